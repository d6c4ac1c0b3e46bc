/*
 * Shows the re-identification notice screen and generates its PDF from the store's current
 * re-identification record. initDependencies obtains the creator and the store from one dispatcher
 * and starts initialization, whose event loads the fragment. An open request shows a progress
 * dialog and runs gerarRelatorio on a separate thread. gerarRelatorio prepares the output file and
 * the stream and asks the creator to generate the report. The generation-finished event hides the
 * dialog and opens the PDF named on the event, and each early exit in gerarRelatorio hides the
 * dialog as well.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.util.Log;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ComunicadoReidentificacao;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentComunicado;
import br.com.pelmedor.bovitech.model.documents.DocumentPrefixComunicadoReidentificacao;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.ComunicadoReidentificacaoFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComunicadoReidentificacaoActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    @Override
    protected void initDependencies() {
        // Created first because both the creator and the store are obtained from this dispatcher.
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);

        // The store answers with InicializarComunicadoReidentificacaoChangeEvent, which loads the
        // fragment through carregarFragment.
        creator.inicializarComunicadoReidentificacao();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        // The loading view is shown until initialization finishes and the fragment replaces it.
        showLoadingContent();
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(RelatoriosStore.InicializarComunicadoReidentificacaoChangeEvent event) {
        carregarFragment();
    }

    @Subscribe
    public void onAbrirComunicadoRequestedChangeEvent(RelatoriosStore.AbrirComunicadoReidentificacaoChangeEvent event) {
        showProgressDialog();
        // Generation runs off the main thread. The progress dialog is hidden on
        // GerarComunicadoReidentificacaoChangeEvent, or in gerarRelatorio when generation cannot
        // start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gerarRelatorio();
            }
        }).start();
    }

    @Subscribe
    public void onGerarComunicadoFinishedChangeEvent(RelatoriosStore.GerarComunicadoReidentificacaoChangeEvent event) {
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(this, event.getNomePdf());
    }

    /**
     * Activity metodos
     */
    public void carregarFragment() {
        loadContentFragment(ComunicadoReidentificacaoFragment.newInstance());
    }

    private void gerarRelatorio() {
        // The store's re-identification record is turned into a list of notices; only the first
        // notice supplies the date and number for the file name.
        List<ComunicadoReidentificacao> listaAnimais = store.getComunicadoReidentificacao(store.getReidentificacao());
        if (listaAnimais != null && !listaAnimais.isEmpty()) {
            ComunicadoReidentificacao animal = listaAnimais.get(0);
            DocumentPrefixComunicadoReidentificacao prefix = new DocumentPrefixComunicadoReidentificacao();
            // The number goes through intValue into an Integer, so the document key is an int; for
            // example, a number of 3 gives Integer 3.
            BioxDocumentComunicado document = new BioxDocumentComunicado(prefix, animal.getDataIdentificacao(), Integer.valueOf(animal.getNumero().intValue()));
            File file = BioxStorageUtils.createFileForDocument(this, document);

            // When no file could be created, generation stops; the toast and the dialog hiding run
            // on the UI thread because this code runs on a worker thread.
            if (file == null) {
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de reidentificacao!");
                    hideProgressDialog();
                });
                return;
            }

            Map<String, Object> params = new HashMap<>();
            FileOutputStream outputStream;
            try {
                // If the stream opens, params hold the path under "nome-pdf", the stream under
                // "pdf" and the record under "reidentificacao"; a FileNotFoundException skips all
                // three.
                outputStream = new FileOutputStream(file);
                params.put("nome-pdf", file.getPath());
                params.put("pdf", outputStream);
                params.put("reidentificacao", store.getReidentificacao());
            } catch (FileNotFoundException e) {
                BioxCrashUtils.logException(ComunicadoReidentificacaoActivity.class.getSimpleName(), e);
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de reidentificacao!");
                    hideProgressDialog();
                });
                return;
            }

            // Reached only with a created file and an open stream; completion comes back as
            // GerarComunicadoReidentificacaoChangeEvent.
            creator.gerarComunicadoReidentificacao(params);
        } else {
            // A null or empty list leaves no file to fill and reports the error from this branch.
            Log.e("LOG_COMUNICADO", "REIDENTIFICAO NULL");
            BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de reidentificacao!");
            hideProgressDialog();
        }
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_comunicado_reidentificacao;
    }
}
