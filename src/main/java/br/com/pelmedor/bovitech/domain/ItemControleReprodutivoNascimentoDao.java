/*
 * Declares the DAO type for ItemControleReprodutivoNascimento and adds nothing to the generic
 * EntidadeDao contract.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ItemControleReprodutivoNascimentoDao extends EntidadeDao<ItemControleReprodutivoNascimento> {
}
