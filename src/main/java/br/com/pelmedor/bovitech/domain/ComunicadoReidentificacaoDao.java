/*
 * Declares lookups of reidentification notices by corral handling, given either the entity or its
 * id.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface ComunicadoReidentificacaoDao extends EntidadeDao<ComunicadoReidentificacao> {
	
	List<ComunicadoReidentificacao> getComunicado(ManejoCurral curral);
	List<ComunicadoReidentificacao> getComunicado(Long curralId);

}
