/*
 * Declares lookups of animal exit notices by exit, given either the entity or its id.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ComunicadoSaidaAnimalDao extends EntidadeDao<ComunicadoSaidaAnimal> {

	List<ComunicadoSaidaAnimal> getComunicado(Saida saida);

	List<ComunicadoSaidaAnimal> getComunicado(Long saidaId);

}
