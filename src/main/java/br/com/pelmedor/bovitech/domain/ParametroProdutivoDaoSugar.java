/*
 * Sugar ORM implementation of ParametroProdutivoDao. It reuses the generic EntidadeDaoSugar and
 * adds the transaction annotation to saving and removal.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

public class ParametroProdutivoDaoSugar extends EntidadeDaoSugar<ParametroProdutivo>implements ParametroProdutivoDao {

    @DoTransactionProcess
    @Override
    public ParametroProdutivo salvar(ParametroProdutivo model) {
        return super.salvar(model);
    }

    @DoTransactionProcess
    @Override
    public ParametroProdutivo remover(ParametroProdutivo o) {
        return super.remover(o);
    }

    @Override
    public ParametroProdutivo obterParametroProdutivoCorrente() {
        // Reads the static Fazenda.fazendaCorrente at call time, so the result follows whichever
        // farm is current at that moment.
        return obter("fazenda", Fazenda.fazendaCorrente);
    }

}
