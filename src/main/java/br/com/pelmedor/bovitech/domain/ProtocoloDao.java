/*
 * Data access contract for Protocolo: a manejo-usage check and item retrieval for a given
 * protocol.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ProtocoloDao extends EntidadeDao<Protocolo> {
    boolean isProtocoloUtilizadoEmManejo(Protocolo protocolo);
    List<ItemProtocolo> obterItensProtocolo(Protocolo entidade);
}
