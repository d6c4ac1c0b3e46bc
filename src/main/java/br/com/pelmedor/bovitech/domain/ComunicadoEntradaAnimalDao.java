/*
 * Finds the notices of an entry, given the entry or its id; the Sugar implementation creates one
 * when none exists.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ComunicadoEntradaAnimalDao extends EntidadeDao<ComunicadoEntradaAnimal> {
    List<ComunicadoEntradaAnimal> getComunicado(Entrada entrada);

    List<ComunicadoEntradaAnimal> getComunicado(Long entradaId);
}
