package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de produtos através de
 * API do Android.
 *
 * <p>
 */
public interface EstoqueProdutoDao extends EntidadeDao<EstoqueProduto> {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------
}
