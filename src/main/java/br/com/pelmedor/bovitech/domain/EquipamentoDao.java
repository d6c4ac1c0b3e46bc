package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de equipamentos.
 *
 * <p>
 */
public interface EquipamentoDao extends TabelaDao<Equipamento> {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------
}
