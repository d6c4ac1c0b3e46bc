/*
 * Concrete, field-less parameter type for commands needing no parameters.
 */
package br.com.ralvano;

public class ServiceParameter extends AbstractServiceParameter {
	
}
