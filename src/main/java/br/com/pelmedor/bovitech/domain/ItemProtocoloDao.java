/*
 * Data access for protocol items, including decoding their stored medication list.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ItemProtocoloDao extends EntidadeDao<ItemProtocolo> {

    List<Medicamento> obterMedicamentos(ItemProtocolo item);
}
