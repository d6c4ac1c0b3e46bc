/*
 * Socket implementation of RalvoTec on ClientSocket, exposing its executar publicly with an Api
 * bound to itself. The path and credential accessors that IClientRest requires do nothing: getters
 * return null and setters discard the value.
 */
package br.com.ralvotec.socket;

import br.com.ralvotec.Api;
import br.com.ralvotec.RalvoTec;
import br.com.ralvano.common.socket.ClientSocket;

public class RalvoTecSocket extends ClientSocket implements RalvoTec {

	/**
	 * Built at construction with this client, so each instance has its own facade.
	 */
	private Api api = new Api(this);

	public RalvoTecSocket() {
	}

	public RalvoTecSocket(String host, int port) {
		super(host, port);
	}

	@Override
	public Api getApi() {
		return api;
	}

	@Override
	public <E, R> R executar(String comando, E dados, Class<R> classeRetorno) {
		return super.executar(comando, dados, classeRetorno);
	}

	@Override
	public String getPath() {
		return null;
	}

	@Override
	public void setPath(String path) {
	}

	@Override
	public String getUsuario() {
		return null;
	}

	@Override
	public void setUsuario(String usuario) {
	}

	@Override
	public String getSenha() {
		return null;
	}

	@Override
	public void setSenha(String senha) {
	}
}
