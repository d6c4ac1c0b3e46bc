package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de forrageiras através
 * de API do Android.
 *
 * <p>
 */
public interface ForrageiraDao extends TabelaDao<Forrageira> {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------

}
