/*
 * Adds a nullable Long identifier to a record that also declares its sync flow.
 */
package br.com.ralvano;

public interface SyncId extends BaseSync {

	Long getId();

	void setId(Long id);
}
