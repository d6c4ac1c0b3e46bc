/*
 * Extends the socket client contract with the URL path and credentials, which ClientRest sends as
 * query parameters.
 */
package br.com.ralvano.common.rest;

import br.com.ralvano.common.socket.IClientSocket;

public interface IClientRest extends IClientSocket {

	String getPath();
	
	void setPath(String path);

	String getUsuario();

	void setUsuario(String usuario);

	String getSenha();

	void setSenha(String senha);
}
