/*
 * Generates the ear tag cancellation request PDF with the same flow as the other request screens:
 * the creator is asked to initialize during wiring, and the fragment is loaded once the store's
 * initialization event arrives. The open event starts gerarRelatorio on a background thread. It
 * creates the file through BioxStorageUtils for a cancellation document, opens a stream on it and
 * passes the path, the stream and the store's cancellation data to the creator. Each failure hops
 * to the UI thread to hide the dialog and show a message, then returns without dispatching. The
 * generated event opens the viewer with the event's file path.
 */
package br.com.pelmedor.bovitech.view.activity;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentSolicitacaoCancelamento;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.view.fragment.SolicitacaoCancelamentoBrincoFragment;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SolicitacaoCancelamentoBrincoActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);

        // Its answer is handled by inicializarChange, which loads the fragment.
        creator.inicializarSolicitacaoCancelamentoBrinco();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        // Loading content stays visible until the initialization event arrives.
        showLoadingContent();
    }

    @Subscribe
    public void inicializarChange(RelatoriosStore.InicializarSolicitacaoCancelamentoBrincoChangeEvent event) {
        carregarFragment();
    }

    @Subscribe
    public void onAbrirComunicadoRequestedChangeEvent(RelatoriosStore.AbrirSolicitacaoCancelamentoBrincoChangeEvent event) {
        showProgressDialog();
        // Generation runs on a separate thread, and the progress dialog shown just before stays
        // until the finished event, or until gerarRelatorio stops on an error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gerarRelatorio();
            }
        }).start();
    }

    @Subscribe
    public void onGerarComunicadoFinishedChangeEvent(RelatoriosStore.GerarSolicitacaoCancelamentoBrincoChangeEvent event) {
        // The path comes from the event rather than from the file created in gerarRelatorio.
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(this, event.getFilePath());
    }

    public void carregarFragment() {
        loadContentFragment(SolicitacaoCancelamentoBrincoFragment.newInstance());
    }

    private void gerarRelatorio() {
        // The document object is only passed to createFileForDocument, which decides the file to
        // create.
        BioxDocumentSolicitacaoCancelamento bioxDocumentSolicitacaoCancelamento = new BioxDocumentSolicitacaoCancelamento();
        // When no file can be created, the progress dialog is hidden, a message is shown and
        // nothing is dispatched.
        File f = BioxStorageUtils.createFileForDocument(this, bioxDocumentSolicitacaoCancelamento);
        if (f == null) {
            // gerarRelatorio runs on a worker thread, so the dialog and the message are posted to
            // the UI thread.
            runOnUiThread(() -> {
                hideProgressDialog();
                Mensagem.mensagem(this, "Falha ao gerar a solicitação de cancelamento de códigos!");
            });
            return;
        }

        // Map keys read downstream: "nome-pdf" holds the path, "pdf" the open stream,
        // "cancelamento-brinco" the store's data.
        Map<String, Object> map = new HashMap<>();
        try {
            // Gerar um documento e colocar dentro do map parâmetro
            FileOutputStream pdfFile = new FileOutputStream(f);
            map.put("nome-pdf", f.getPath());
            map.put("pdf", pdfFile);

            // Adiciona o cancelamento guardado no store
            map.put("cancelamento-brinco", store.getCancelamentoBrinco());
        } catch (FileNotFoundException e) {
            // Logged under the class name before the UI is notified.
            BioxCrashUtils.logException("SolicitacaoCancelamentoBrincoActivity", e);
            runOnUiThread(() -> {
                hideProgressDialog();
                Mensagem.mensagem(this, "Falha ao gerar a solicitação de cancelamento de códigos!");
            });
            return;
        }

        // The stream placed in the map is not closed here.
        creator.gerarSolicitacaoCancelamentoBrinco(map);
    }

    @Override
    public int getToolbarTitleResource() {
        // Toolbar title resource shown for this screen.
        return R.string.title_activity_solicitacao_cancelamento_brinco;
    }
}
