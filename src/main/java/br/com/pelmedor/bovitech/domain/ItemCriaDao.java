/*
 * Declares lookups of an ItemCria by SISBOV number on top of EntidadeDao. A lookup can use the
 * number alone, or narrow it to a Fazenda, or to both a Fazenda and a Produtor.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ItemCriaDao extends EntidadeDao<ItemCria> {
    ItemCria obterItemCriaFromNumeroSisbov(String numeroSisbov);
    ItemCria obterItemCria(Fazenda fazenda, String numeroSisbov);
    ItemCria obterItemCria(Fazenda fazenda, Produtor produtor, String numeroSisbov);
}
