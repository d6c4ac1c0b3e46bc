/*
 * Abstract Entidade subtype that also implements AssociationSyncId, adding no members.
 */
package br.com.valriza.domain;

import br.com.ralvano.AssociationSyncId;

public abstract class Associacao<E extends Associacao<E>> extends Entidade<E> implements AssociationSyncId {

    private static final long serialVersionUID = 1L;

}
