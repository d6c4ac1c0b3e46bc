/*
 * Base for per-entity CRUD action creators. It adds start, exit and confirmation steps to the CRUD
 * calls of CrudCreatorInterface and passes the dispatcher up to BaseCreator.
 */
package br.com.pelmedor.bovitech.action;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.view.listener.CrudCreatorInterface;
import br.com.valriza.domain.Entidade;

public abstract class CrudActionsCreator<E extends Entidade> extends BaseCreator implements CrudCreatorInterface<E> {

    /**
     * Package-private, so only creators in this package can subclass it.
     */
    CrudActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public abstract void iniciar();

    public abstract void sairSemSalvar();

    public abstract void confirmarExclusao(E entidade);

    public abstract void confirmarSairSemSalvar();
}
