/*
 * Unchecked exception with message-only and message-plus-cause constructors.
 */
package br.com.ralvotec;

public class RalvoTecException extends RuntimeException {

	private static final long serialVersionUID = 8669113564890068775L;

	public RalvoTecException(String mensagem) {
		super(mensagem);
	}

	public RalvoTecException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}

}
