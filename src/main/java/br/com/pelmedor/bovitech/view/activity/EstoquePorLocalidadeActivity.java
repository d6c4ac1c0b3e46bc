/*
 * Shows the stock-by-localidade screen. initDependencies binds the store and actions creator to
 * one dispatcher over a new Otto Bus, and onCreate calls creator.inicializar(). The store's
 * InicializarChangeEvent swaps the loading placeholder for EstoquePorLocalidadeFragment.
 * AbrirDetalheLocalidadeChangeEvent opens DetalheLocalidadeActivity.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.EstoquePorLocalidadeStore;
import br.com.pelmedor.bovitech.view.fragment.EstoquePorLocalidadeFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class EstoquePorLocalidadeActivity extends BioxBaseActivity<EstoquePorLocalidadeStore, EstoquePorLocalidadeActionsCreator> {

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_estoque_por_localidade;
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creator.inicializar();
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = EstoquePorLocalidadeStore.get(dispatcher);
        // Unlike the store, the creator is obtained through its Kotlin companion object's
        // getInstance.
        creator = EstoquePorLocalidadeActionsCreator.Companion.getInstance(dispatcher);
    }

    private void updateUI() {
        loadContentFragment(EstoquePorLocalidadeFragment.newInstance());
    }

    @Subscribe
    public void inicializarChange(EstoquePorLocalidadeStore.InicializarChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void abrirDetalheLocalidadeChange(EstoquePorLocalidadeStore.AbrirDetalheLocalidadeChangeEvent event) {
        Intent intent = new Intent(this, DetalheLocalidadeActivity.class);
        startActivity(intent);
    }

}
