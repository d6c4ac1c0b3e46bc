/*
 * Contract for ParametroProdutivo persistence, plus a lookup of the current farm's record.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ParametroProdutivoDao extends EntidadeDao<ParametroProdutivo> {

    /**
     * Returns the parameters record tied to the farm currently selected in the app.
     */
    ParametroProdutivo obterParametroProdutivoCorrente();

}
