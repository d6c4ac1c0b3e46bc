/*
 * Shared transfer size, timeout and literal markers for end of transfer and response status.
 */
package br.com.ralvano.common;

public interface Constants {
	
	int SIZE_TRANSF = 1024;
	
	int TIMEOUT_TRANSF = 0;
	
	String END_OF_TRANSF = "$fim$";
	
	String OK_RESP = "ok";
	
	String ERROR_RESP = "erro";
	
	String RESP_SEPARATOR = ": ";
 
}
