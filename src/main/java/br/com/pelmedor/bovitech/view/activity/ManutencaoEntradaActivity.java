/*
 * Hosts the entry-maintenance screen: it wires EntradaStore and EntradaActionsCreator to a new
 * Otto bus and shows ManutencaoCadastroEntradaFragment as its content.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.view.fragment.ManutencaoCadastroEntradaFragment;

import com.squareup.otto.Bus;

public class ManutencaoEntradaActivity extends BioxBaseActivity<EntradaStore, EntradaActionsCreator> {

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_manutencao_entrada;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, so the fragment is loaded even when savedInstanceState is not
        // null.
        abrirFragmentoPorEstado();
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    /**
     * Opens the registration fragment whatever the store holds.
     */
    private void abrirFragmentoPorEstado() {
        loadContentFragment(ManutencaoCadastroEntradaFragment.newInstance());
    }
}
