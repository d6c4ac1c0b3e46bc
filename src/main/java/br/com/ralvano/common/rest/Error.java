/*
 * Holds one error message string, readable through getErro; no setter is offered.
 */
package br.com.ralvano.common.rest;

public class Error {

	private String erro;

	public String getErro() {
		return erro;
	}
}
