/*
 * Client contract combining connection settings with a generic command call and an Api facade.
 */
package br.com.ralvotec;

import br.com.ralvano.common.rest.IClientRest;

public interface RalvoTec extends IClientRest {
	
	Api getApi();
	
	<E, R> R executar(String comando, E dados, Class<R> classeRetorno);

}
