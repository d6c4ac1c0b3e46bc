/*
 * Unchecked exception with message-only, cause-only and message-plus-cause constructors for REST
 * client errors.
 */
package br.com.ralvano.common.rest;

public class ClientRestException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ClientRestException(String message) {
        super(message);
    }

    public ClientRestException(Throwable e) {
        super(e);
    }

    public ClientRestException(String message, Throwable e) {
        super(message, e);
    }

}
