/*
 * Runs the product lookup screen. It builds a private Otto bus, then wraps it in a dispatcher, the
 * product store and the action creator, and asks the creator to start the lookup while a loading
 * view shows. Store events then pick the content. The init event shows the product list fragment.
 * The movement event puts the movements fragment on the back stack, after removing any fragment
 * with the shared tag.
 */
package br.com.pelmedor.bovitech.view.activity;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.ProdutoStore;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.ConsultaProdutosFragment;
import br.com.pelmedor.bovitech.view.fragment.VisualizacaoMovimentacoesProdutoFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ConsultaProdutosActivity extends BioxBaseActivity<ProdutoStore, ProdutoActionsCreator> {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a fragment with the shared tag that is still present
        // means there is nothing to restore. Otherwise the list fragment is loaded again.
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            return;
        }
        showConsultaProdutosFragment();
    }

    @Override
    protected void initDependencies() {
        Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        store = ProdutoStore.get(dispatcher);
        creator = ProdutoActionsCreator.get(dispatcher);
        // The lookup starts here, during dependency setup. onInitFinished below shows the list
        // when the store posts InicializarConsultaChangeEvent.
        creator.inicializarConsultaProdutos();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_consulta_produtos;
    }

    @Subscribe
    public void onInitFinished(ProdutoStore.InicializarConsultaChangeEvent event){
        showConsultaProdutosFragment();
    }

    @Subscribe
    public void onInitVisualizacaoMovimentacao(ProdutoStore.InicializarVisualizacaoMovimentacaoProduto event){
        showVisualizacaoProdutosFragment();
    }

    private void showVisualizacaoProdutosFragment() {
        // A tagged fragment is popped first, so repeated requests replace the movements view
        // instead of stacking copies of it.
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }
        loadContentFragment(
                VisualizacaoMovimentacoesProdutoFragment.newInstance(), true);
    }

    private void showConsultaProdutosFragment() {
        loadContentFragment(ConsultaProdutosFragment.newInstance());
    }
}
