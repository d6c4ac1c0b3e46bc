/*
 * Drives the reversal of an entrada through store events: initDependencies wires a dispatcher,
 * creator and store on a new Otto Bus and at once asks the creator to start the reversal. The
 * @Subscribe methods react to EntradaStore events. The start event loads the form fragment, and
 * the before-reversal event shows progress and reverses the store's current entrada. A failure
 * hides progress and shows a dialog with the message; success opens EntradaActivity and finishes
 * this screen.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.view.fragment.EstornoEntradaFragment;
import br.com.pelmedor.bovitech.view.fragment.EstornoEntradaNaoRealizadoDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class EstornoEntradaActivity extends BioxBaseActivity<EntradaStore, EntradaActionsCreator> {

    private static final String REMOVER_ENTRADA_SUCCESS = "Entrada removida.";
    private static final String REMOVER_ENTRADA_ERROR = "Erro ao remover entrada.";
    private static final int RESQUEST_CONSULTA_DETALHES_ANIMAL = 98;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDependencies() {
        // Creator and store come from the same dispatcher, so the creator's actions and the
        // store's events travel over this one Bus.
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
        // Runs before any content exists; setUpInitialContent then shows loading, which stays
        // until InicializarEstornoChangeEvent loads the fragment.
        creator.inicializarEstorno();
    }

    @Override
    public void setUpInitialContent(){
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void inicializarChange(EntradaStore.InicializarEstornoChangeEvent event) {
        carregarFragment();
    }

    @Subscribe
    public void antesDeEstornarChange(EntradaStore.AntesDeEstornarChangeEvent event) {
        showProgressDialog();
        // The entrada is read from the store at event time, so it is whatever the store holds when
        // the reversal is confirmed.
        creator.estornarEntrada(store.getEntrada());
    }

    @Subscribe
    public void naoEstornadoChange(EntradaStore.NaoEstornadoChangeEvent event) {
        hideProgressDialog();
        showEstornoNaoRealizadoDialog(event.getMensagem());
    }

    @Subscribe
    public void estornarChange(EntradaStore.EstornarChangeEvent event) {
        // Finishing after the transition drops this screen from the back stack, so back from
        // EntradaActivity does not return to a reversal already done.
        transitionToActivity(EntradaActivity.class);
        hideProgressDialog();
        finish();
    }

    public void carregarFragment() {
        loadContentFragment(EstornoEntradaFragment.newInstance());
    }

    private void showEstornoNaoRealizadoDialog(String mensagem) {
        EstornoEntradaNaoRealizadoDialog.newInstance(mensagem).abrir(getSupportFragmentManager());
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_estorno_entrada;
    }
}
