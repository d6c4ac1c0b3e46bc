/*
 * Implements ItemManejoControleReprodutivoDao purely by inheriting EntidadeDaoSugar, adding no
 * code of its own.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class ItemManejoControleReprodutivoDaoSugar extends EntidadeDaoSugar<ItemManejoControleReprodutivo> implements ItemManejoControleReprodutivoDao {
}
