/*
 * Runs the supplementation query screen. It builds its own bus, dispatcher, store and creator,
 * starts initialization in onCreate, and answers store events by swapping fragments or starting
 * background services. Each service gets the shared BioxResultReceiver. That receiver is pointed
 * at this activity in onResume and cleared in onPause, and results come back into onReceiveResult.
 * onReceiveResult turns numeric result codes into creator calls or toasts. Leaving with back stops
 * the maintenance service.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaSuplementacaoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.ConsultaSuplementacaoDetalheLocalidadeService;
import br.com.pelmedor.bovitech.service.ConsultaSuplementacaoDetalheProdutosService;
import br.com.pelmedor.bovitech.service.ManutencaoSuplementacaoService;
import br.com.pelmedor.bovitech.store.ConsultaSuplementacaoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.ConsultaSuplementacaoDetalheLocalidadeFragment;
import br.com.pelmedor.bovitech.view.fragment.ConsultaSuplementacaoDetalheProdutosFragment;
import br.com.pelmedor.bovitech.view.fragment.ConsultaSuplementacaoFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class ConsultaSuplementacaoActivity extends
        BioxBaseActivity<ConsultaSuplementacaoStore, ConsultaSuplementacaoActionsCreator>
        implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Created in onCreate and handed to every service this activity starts. Its target is switched
     * on and off with the resume/pause lifecycle.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_consulta_suplementacao;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Each result is repacked into a new map under the key the creator expects. For example,
        // code 10 moves the bundle value "extra_wrapper_consulta_suplementacao" to
        // "extra_wrapper_detalhe_suplementacao".
        Map<String, Object> args = new HashMap<>();
        // Codes other than the six listed fall through with no effect.
        switch (resultCode) {
            // The list value is forwarded as it is, even when the bundle lacks the key.
            case 1:
                args.put("extra_suplementacoes", resultData.get("extra_string_suplementacoes"));
                creator.serviceEvolutionAllFinished(args);
                break;
            case 2:
                Suplementacao suplementacao = (Suplementacao) resultData.get("extra_string_suplementacao");
                // A missing single result is dropped quietly, and the creator is not notified.
                if (suplementacao != null) {
                    args.put("extra_suplementacao", suplementacao);
                    creator.serviceEvolutionSingleFinished(args);
                }
                break;
            // Codes 10 and 20 read the same bundle key. They differ only in which creator callback
            // receives it: the locality one or the product one.
            case 10:
                args.put("extra_wrapper_detalhe_suplementacao", resultData.get("extra_wrapper_consulta_suplementacao"));
                creator.serviceConsultaSuplementacaoDetalheLocalidadeUpdateFinished(args);
                break;
            case 20:
                args.put("extra_wrapper_detalhe_suplementacao", resultData.get("extra_wrapper_consulta_suplementacao"));
                creator.serviceConsultaSuplementacaoDetalheProdutoListUpdateFinished(args);
                break;
            // Shows the service's error text, or a fixed fallback text when the bundle has none.
            case 1000:
                String ERROR_MESSAGE_ERROR_TOAST = "error_message";
                String errorMessage = (String) resultData.get(ERROR_MESSAGE_ERROR_TOAST);
                errorMessage = errorMessage != null ? errorMessage : "even the error message is null, damn you are fucked up";
                BioxToastUtils.showErrorToast(this, errorMessage);
                break;
            case 1001:
                // Code 1001 expects a Long locality id. When the id is present, the store resolves
                // it so the toast can show that locality's display name.
                Long localidadeID = (Long) resultData.get("extra_something");
                if (localidadeID == null) {
                    BioxToastUtils.showErrorToast(this, "even the result" + "is null, damn you are fucked up");
                } else {
                    BioxToastUtils.showSuccessToast(
                            this, "job for : " + store.getLocalidadeById(localidadeID).getNameToDisplay()
                    );
                }
                break;
        }
    }

    @Override
    protected void initDependencies() {
        // Each instance gets a fresh Bus. The dispatcher, store and creator are all obtained
        // through get(...) with it.
        Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        store = ConsultaSuplementacaoStore.get(dispatcher);
        creator = ConsultaSuplementacaoActionsCreator.get(dispatcher);
    }

    /**
     * Overridden with an empty body, so this screen sets up no window animations of its own.
     */
    @Override
    protected void setUpWindowAnimations() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler with no arguments binds to the current thread's looper. In onCreate that is the
        // main thread.
        resultReceiver = new BioxResultReceiver(new Handler());
        // Initialization is requested only after the receiver exists. The events that follow can
        // start services that need it.
        creator.inicializar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the receiver's results at this activity while it is in the foreground.
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the receiver target, so results do not call into a paused activity.
        resultReceiver.setReceiver(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the screen also stops ManutencaoSuplementacaoService.
        killManutencaoSuplementacaoService();
    }

    @Subscribe
    public void onInicializacaoFinishedWithSuccessChangeEvent(
            ConsultaSuplementacaoStore.InicializacaoSuccessChangeEvent __) {
        // A successful initialization replaces the loading view with the main query fragment.
        updateUI();
    }

    @Subscribe
    public void onInicializacaoFinishedWithErrorChangeEvent(
            ConsultaSuplementacaoStore.InicializacaoErrorChangeEvent event) {
        // Initialization failure shows the store's error message, then closes the screen.
        BioxToastUtils.showErrorToast(this, event.getErrorMessage());
        finish();
    }

    @Subscribe
    public void onConsultaSuplementacaoFragemtnLoadedChangedEvent(ConsultaSuplementacaoStore.ServiceEvolutionAllRequested event) {
        // A full-update request from the store starts the maintenance service.
        launchUpdateServiceUpdateAll();
    }

    @Subscribe
    public void onDetalhesSuplementacaoLocalidadeInitializedChangeEvent(ConsultaSuplementacaoStore.DetalhesSuplementacaoLocalidadeInitializedChangeEvent event) {
        launchDetalhesSuplementacaoPorLocalidadeFragment();
    }

    @Subscribe
    public void onDetalhesSuplementacaoLocalidadeUpdateRequestedChangeEvent(ConsultaSuplementacaoStore.DetalhesSuplementacaoLocalidadeUpdateRequestedChangeEvent event) {
        launchUpdateConsultaSuplementacaoLocalidade();
    }

    @Subscribe
    public void onDetalhesSuplementacaoProdutoInitilizedChangeEvent(ConsultaSuplementacaoStore.DetalhesSuplementacaoProdutoInitilizedChangeEvent event) {
        launchDetalhesSuplementacaoPorProdutosFragment();
    }

    @Subscribe
    public void onDetalhesSuplementacaoProdutoUpdatedRequestedChangeEvent(
            ConsultaSuplementacaoStore.DetalhesSuplementacaoProdutoUpdatedRequestedChangeEvent event) {
        launchUpdateConsultaSuplementacaoProdutos();
    }

    private void updateUI() {
        loadContentFragment(ConsultaSuplementacaoFragment.Companion.newInstance());
    }

    private void launchDetalhesSuplementacaoPorLocalidadeFragment() {
        loadContentFragment(ConsultaSuplementacaoDetalheLocalidadeFragment.newInstance(), true);
    }

    private void launchDetalhesSuplementacaoPorProdutosFragment() {
        loadContentFragment(ConsultaSuplementacaoDetalheProdutosFragment.newInstance(), true);
    }

    private void launchUpdateServiceUpdateAll() {
        Intent intent = new Intent(this, ManutencaoSuplementacaoService.class);
        // The payload bundle is empty, so putExtras adds nothing. The receiver is the only extra
        // the service gets.
        Bundle payload = new Bundle();
        intent.putExtra("extra_result_receiver", resultReceiver);
        intent.putExtras(payload);
        startService(intent);
    }

    private void launchUpdateConsultaSuplementacaoLocalidade() {
        int quantidadeSalgas = store.getQuantidadeSalgas();
        // A zero count starts no service, so no result code 10 will follow.
        if (quantidadeSalgas == 0) {
            return;
        }

        // The ids are read from the store at call time. Producer, farm and selected locality must
        // already be set there.
        Long idProdutor = store.getProdutor().getId();
        Long idFazenda = store.getFazenda().getId();
        Long idLocalidade = store.getSelectedLocalidade().getId();

        new ConsultaSuplementacaoDetalheLocalidadeService.Builder(this)
                .withProdutorId(idProdutor)
                .withFazendaId(idFazenda)
                .withLocalidadeID(idLocalidade)
                .withQuantidadeSalgas(quantidadeSalgas)
                .startService(resultReceiver);
    }

    private void launchUpdateConsultaSuplementacaoProdutos() {
        int quantidadeMeses = store.getQuantidadeMeses();
        // A zero month count starts no service, so no result code 20 will follow.
        if (quantidadeMeses == 0) {
            return;
        }

        Long produtorId = store.getProdutor().getId();
        Long fazendaId = store.getFazenda().getId();

        new ConsultaSuplementacaoDetalheProdutosService.Builder(this)
                .withProdutorId(produtorId)
                .withFazendaId(fazendaId)
                .withProdutos(store.getSelectedProdutos())
                .withQuantidadeMeses(quantidadeMeses)
                .startService(resultReceiver);

    }

    public void killManutencaoSuplementacaoService(){
        // Stops the service by class. Android treats this as a no-op when the service is not
        // running.
        stopService(new Intent(this, ManutencaoSuplementacaoService.class));
    }
}
