/*
 * Typed data-access contract for ItemManejoControleReprodutivo that declares nothing beyond
 * EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ItemManejoControleReprodutivoDao extends EntidadeDao<ItemManejoControleReprodutivo> {
}
