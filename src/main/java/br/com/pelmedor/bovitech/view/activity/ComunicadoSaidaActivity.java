/*
 * Shows the exit-notice screen and produces its PDF from the store's current exit record and its
 * annex VII data. Initialization is requested through the creator, and its store event loads the
 * fragment. An open request shows a progress dialog and runs gerarRelatorio on a new thread.
 * gerarRelatorio creates the file from the first notice's entry date and number and sends the open
 * stream, exit record and annex to the creator. The generation-finished event hides the dialog and
 * opens the PDF, and each early exit in gerarRelatorio also hides the dialog.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.util.Log;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ComunicadoSaidaAnimal;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentComunicado;
import br.com.pelmedor.bovitech.model.documents.DocumentPrefixComunicadoSaida;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.ComunicadoSaidaFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComunicadoSaidaActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    @Override
    protected void initDependencies() {
        // The creator and the store below are both obtained from this dispatcher, so it is built
        // first.
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);

        // Completion arrives as InicializarComunicadoSaidaChangeEvent, handled by
        // onIniciarComunicadoSaidaFinishedChangeEvent.
        creator.inicializarComunicadoSaida();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        showLoadingContent();
    }

    @Subscribe
    public void onIniciarComunicadoSaidaFinishedChangeEvent(RelatoriosStore.InicializarComunicadoSaidaChangeEvent event) {
        carregarFragment();
    }

    @Subscribe
    public void onAbrirComunicadoSaidaRequestedChangeEvent(RelatoriosStore.AbrirComunicadoSaidaChangeEvent event) {
        showProgressDialog();
        // Generation runs on a new thread. The dialog is hidden on
        // GerarComunicadoSaidaChangeEvent, or in gerarRelatorio when it stops before requesting
        // the report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gerarRelatorio();
            }
        }).start();
    }

    @Subscribe
    public void onGerarComunicadoFinishedChangeEvent(RelatoriosStore.GerarComunicadoSaidaChangeEvent event) {
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(this, event.getNomePdf());
    }

    /**
     * Activity metodos
     */
    public void carregarFragment() {
        loadContentFragment(ComunicadoSaidaFragment.newInstance());
    }

    private void gerarRelatorio() {
        // The exit record from the store is expanded into a list of notices; only the first one
        // names the document.
        List<ComunicadoSaidaAnimal> listaAnimais = store.getComunicadoSaida(store.getSaida());
        if (listaAnimais != null && !listaAnimais.isEmpty()) {
            ComunicadoSaidaAnimal animal = listaAnimais.get(0);
            DocumentPrefixComunicadoSaida prefix = new DocumentPrefixComunicadoSaida();
            // Uses the entry date and the number narrowed with intValue to an Integer; for
            // example, a number of 12 gives Integer 12.
            BioxDocumentComunicado document = new BioxDocumentComunicado(prefix, animal.getDataIngresso(), Integer.valueOf(animal.getNumero().intValue()));
            File file = BioxStorageUtils.createFileForDocument(this, document);
            // Returns without generating anything; the UI work is posted with runOnUiThread
            // because this runs on the background thread.
            if (file == null) {
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Falha ao gerar comunicado de saída!");
                    hideProgressDialog();
                });
                return;
            }

            Map<String, Object> params = new HashMap<>();
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(file);
                params.put("nome-pdf", file.getPath());
                params.put("pdf", outputStream);
                params.put("saida", store.getSaida());
                // Unlike the other notices, the exit report also receives the store's annex VII
                // data, under "anexo-vii".
                params.put("anexo-vii", store.getAnexoVII());
            } catch (FileNotFoundException e) {
                BioxCrashUtils.logException(ComunicadoSaidaActivity.class.getSimpleName(), e);
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Falha ao gerar comunicado de saída!");
                    hideProgressDialog();
                });
                return;
            }

            // Called only after the file and the stream were prepared; completion returns as
            // GerarComunicadoSaidaChangeEvent.
            creator.gerarComunicadoSaida(params);
        } else {
            // A null or empty list produces no file, and the error is reported from this branch.
            BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de saída!");
            hideProgressDialog();
            Log.e("BerranteAplication", "gerarRelatorio comunicado saida - saida null");
        }
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_comunicado_saida;
    }
}
