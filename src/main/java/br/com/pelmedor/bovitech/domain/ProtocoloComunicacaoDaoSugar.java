/*
 * Sugar-based DAO for ProtocoloComunicacao that delegates saving and removal to TabelaDaoSugar.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

public class ProtocoloComunicacaoDaoSugar extends TabelaDaoSugar<ProtocoloComunicacao> implements ProtocoloComunicacaoDao {

    /**
     * These overrides add only the DoTransactionProcess annotation and keep the inherited
     * behaviour.
     */
    @Override
    @DoTransactionProcess
    public ProtocoloComunicacao salvar(ProtocoloComunicacao objeto) {
        return super.salvar(objeto);
    }

    @Override
    @DoTransactionProcess
    public ProtocoloComunicacao remover(ProtocoloComunicacao objeto) {
        return super.remover(objeto);
    }
}
