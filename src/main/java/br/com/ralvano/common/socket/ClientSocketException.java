/*
 * Unchecked exception ClientSocket throws when a service call fails, naming the service and
 * keeping the underlying cause.
 */
package br.com.ralvano.common.socket;

public class ClientSocketException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ClientSocketException(String message) {
		super(message);
	}

	public ClientSocketException(Throwable cause) {
		super(cause);
	}

	public ClientSocketException(String message, Throwable cause) {
		super(message, cause);
	}

}
