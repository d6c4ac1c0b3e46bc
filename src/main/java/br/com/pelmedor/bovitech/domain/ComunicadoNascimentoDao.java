/*
 * Finds the birth notices of an entry, given the entry or its id; the Sugar implementation creates
 * one for birth entries.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ComunicadoNascimentoDao extends EntidadeDao<ComunicadoNascimento> {
    List<ComunicadoNascimento> getComunicado(Entrada entrada);

    List<ComunicadoNascimento> getComunicado(Long entradaId);
}
