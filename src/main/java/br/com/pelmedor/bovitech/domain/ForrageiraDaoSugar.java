package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de forrageiras através
 * de API do Android.
 *
 * <p>
 */
public class ForrageiraDaoSugar extends TabelaDaoSugar<Forrageira> implements ForrageiraDao {

	// --------------------------------------------------------------
	// Métodos utilitários
	// --------------------------------------------------------------
    @DoTransactionProcess
    @Override
    public Forrageira salvar(Forrageira entidade) {
        // Both overrides only add @DoTransactionProcess around the parent's save and remove.
        return super.salvar(entidade);
    }

    @DoTransactionProcess
    @Override
    public Forrageira remover(Forrageira entidade) {
        return super.remover(entidade);
    }
}
