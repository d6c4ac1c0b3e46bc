/*
 * Runs the estorno of a controle reprodutivo nascimento record. initDependencies binds the store
 * and actions creator to one dispatcher over a new Otto Bus and immediately asks the creator to
 * start the estorno. The store's finished event loads
 * EstornoControleReprodutivoNascimentoFragment. A later store event carries the record id, which
 * is sent with resultReceiver to EstornarControleReprodutivoNascimentoService. On success,
 * onReceiveResult moves to ControleReprodutivoNascimentoActivity and closes this screen; on error,
 * it hides the progress dialog and shows the service's message.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoGenericActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.EstornarControleReprodutivoNascimentoService;
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.EstornoControleReprodutivoNascimentoFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class EstornoControleReprodutivoNascimentoActivity extends BioxBaseActivity<ControleReprodutivoGenericStore, ControleReprodutivoGenericActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Attached to this activity only between onResume and onPause.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resultReceiver.setReceiver(null);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_estorno_controle_reprodutivo_nascimento;
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = ControleReprodutivoGenericStore.get(dispatcher);
        creator = ControleReprodutivoGenericActionsCreator.get(dispatcher);
        // The start request is made during dependency setup, not in onCreate.
        creator.iniciarEstornoControleReprodutivoNascimento();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Subscribe
    public void onInicializarEstornoCRNascimentoFinishedChangeEvent(ControleReprodutivoGenericStore.ControleReprodutivoNascimentoIniciarEstornoFinishedChangeEvent event) {
        carregarFragment();
    }

    @Subscribe
    public void onIniciarServicoEstornarControleReprodutivoNascimentoChangeEvent(ControleReprodutivoGenericStore.IniciarServicoEstornarControleReprodutivoNascimentoChangeEvent event) {
        showProgressDialog();
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, EstornarControleReprodutivoNascimentoService.class);
        // The extra keys here are "extra_result_receiver" and
        // "extra_controle_reprodutivo_nascimento_id", not the plain "receiver" key the other
        // screens use. The service must read these exact names.
        intent.putExtra("extra_result_receiver", resultReceiver);
        intent.putExtra("extra_controle_reprodutivo_nascimento_id", event.getIdControleReprodutivoNascimento());
        startService(intent);
    }

    private void carregarFragment() {
        loadContentFragment(EstornoControleReprodutivoNascimentoFragment.newInstance());
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case EstornarControleReprodutivoNascimentoService.EVENT_RESULT:
                BioxToastUtils.showSuccessToast(this, "Estorno realizado com sucesso!");
                realizarTransicao();
                break;
            case EstornarControleReprodutivoNascimentoService.EVENT_ERROR:
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;
        }
    }

    private void realizarTransicao() {
        // The next screen is opened before the progress dialog is hidden and this activity is
        // finished, so going back does not return to this screen.
        transitionToActivity(ControleReprodutivoNascimentoActivity.class);
        hideProgressDialog();
        finish();
    }

}
