/*
 * Unchecked exception carrying a message and, optionally, the cause that triggered it.
 */
package br.com.valriza.domain.exception;

public class EntityException extends RuntimeException {
	private static final long serialVersionUID = -4894345172719991249L;
	public EntityException(String message) {
		super(message);
	}
	public EntityException(String message, Throwable cause) {
		super(message,cause);
	}
}
