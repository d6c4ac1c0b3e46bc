/*
 * Sends edit and delete actions for a table record through the dispatcher, each carrying the
 * record under the shared table extra key.
 */
package br.com.pelmedor.bovitech.action;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.valriza.domain.Entidade;

public class TabelaSearchableActionsCreator extends BaseActionsCreator {

    private static TabelaSearchableActionsCreator instance;
    final Dispatcher dispatcher;

    private TabelaSearchableActionsCreator(final Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Lazily creates the single instance; later calls keep the first dispatcher and ignore the
     * argument.
     */
    public static TabelaSearchableActionsCreator get(final Dispatcher dispatcher){
        if (instance == null) {
            instance = new TabelaSearchableActionsCreator(dispatcher);
        }
        return instance;
    }

    public void editar(final Entidade<?> tabela) {
        dispatcher.dispatch(TabelaSearchableActions.EDITAR, TabelaSearchableActions.EXTRA_TABELA, tabela);
    }

    public void excluir(final Entidade<?> tabela) {
        dispatcher.dispatch(TabelaSearchableActions.EXCLUIR, TabelaSearchableActions.EXTRA_TABELA, tabela);
    }

}
