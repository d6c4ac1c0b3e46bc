package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de estoques das
 * vacas da criação através de API do Android.
 *
 * <p>
 */
public interface EstoqueCriaDao extends EntidadeDao<EstoqueCria> {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------
}
