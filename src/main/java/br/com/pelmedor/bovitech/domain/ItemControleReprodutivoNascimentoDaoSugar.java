/*
 * Binds ItemControleReprodutivoNascimentoDao to the generic EntidadeDaoSugar implementation, with
 * no overrides or extra queries.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class ItemControleReprodutivoNascimentoDaoSugar extends EntidadeDaoSugar<ItemControleReprodutivoNascimento> implements ItemControleReprodutivoNascimentoDao{
}
