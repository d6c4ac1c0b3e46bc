/*
 * Marker interface adding nothing beyond SyncId's id and flow.
 */
package br.com.ralvano;

public interface AssociationSyncId extends SyncId {

}
