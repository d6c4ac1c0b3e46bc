/*
 * HTTP implementation of RalvoTec: connection settings and request handling come from ClientRest.
 * executar becomes public by delegating to ClientRest's protected method. Each instance builds its
 * own Api bound to itself.
 */
package br.com.ralvotec.rest;

import br.com.ralvotec.Api;
import br.com.ralvotec.RalvoTec;
import br.com.ralvano.common.rest.ClientRest;

public class RalvoTecRest extends ClientRest implements RalvoTec {

	/**
	 * The field initializer runs after the superclass constructor, so getApi never returns null.
	 */
	private Api api = new Api(this);

	public RalvoTecRest() {
	}

	public RalvoTecRest(String host, int port, String path, String usuario,
			String senha) {
		super(host, port, path, usuario, senha);
	}

	public RalvoTecRest(String host, int port, String path, String usuario,
			String senha, String tokenId) {
		super(host, port, path, usuario, senha, tokenId);
	}

	@Override
	public Api getApi() {
		return api;
	}

	@Override
	public <E, R> R executar(String comando, E dados, Class<R> classeRetorno) {
		return super.executar(comando, dados, classeRetorno);
	}
}
