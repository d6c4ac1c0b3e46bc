package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de equipamentos através
 * de API do Android.
 *
 * <p>
 */
public class EquipamentoDaoSugar extends TabelaDaoSugar<Equipamento> implements EquipamentoDao {

	// --------------------------------------------------------------
    // Métodos utilitários
	// --------------------------------------------------------------
    @DoTransactionProcess
    @Override
    public Equipamento salvar(Equipamento entidade) {
        // The save and remove overrides only add @DoTransactionProcess. Their behaviour is
        // otherwise the parent's.
        return super.salvar(entidade);
    }

    @DoTransactionProcess
    @Override
    public Equipamento remover(Equipamento entidade) {
        return super.remover(entidade);
    }
}
