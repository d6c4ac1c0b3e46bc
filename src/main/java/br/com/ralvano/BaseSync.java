/*
 * Declares a record's sync direction relative to the central database.
 */
package br.com.ralvano;

public interface BaseSync {

	Flow getFlow();

	public enum Flow {
		FromCentralDatabase, ToCentralDatabase
	}
}
