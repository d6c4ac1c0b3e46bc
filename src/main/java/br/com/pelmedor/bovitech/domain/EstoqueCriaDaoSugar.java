package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de estoques das vacas da
 * criação através de API do Android.
 *
 * <p>
 */
public class EstoqueCriaDaoSugar extends EntidadeDaoSugar<EstoqueCria> implements EstoqueCriaDao {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------

}
