package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.TabelaDao;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de fazendas através de
 * API do Android.
 *
 * <p>
 */
public interface FazendaDao extends TabelaDao<Fazenda> {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------
}
