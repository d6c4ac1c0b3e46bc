/*
 * Shows the death-notice screen and turns the store's current death record into a PDF.
 * initDependencies obtains the creator and store from one dispatcher and requests initialization.
 * The store's initialization event loads the fragment, and an open-request event runs
 * gerarRelatorio on a background thread. gerarRelatorio opens an output file and passes it, with
 * the death record, to the creator. The generation-finished event hides the progress dialog and
 * opens the PDF by name. The dialog shown on the open request stays up until one of these paths
 * hides it.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.util.Log;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimal;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentComunicado;
import br.com.pelmedor.bovitech.model.documents.DocumentPrefixComunicadoMorte;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.ComunicadoMorteFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComunicadoMorteActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    /**
     * Dependencies
     */
    @Override
    protected void initDependencies() {
        // The dispatcher is created first because the creator and the store are both obtained from
        // it.
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);

        // Requested after the store is set; completion arrives as
        // InicializarComunicadoMorteChangeEvent, which onInicializarFinishedChangeEvent handles by
        // loading the fragment.
        creator.inicializarComunicadoMorte();
    }

    /**
     * SetUp Layout
     */
    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        // The loading view stays until the initialization event replaces it with the fragment.
        showLoadingContent();
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(RelatoriosStore.InicializarComunicadoMorteChangeEvent event) {
        carregarFragment();
    }

    @Subscribe
    public void onAbrirComunicadoRequestedChangeEvent(RelatoriosStore.AbrirComunicadoMorteChangeEvent event) {
        showProgressDialog();
        // The report is built off the main thread. The progress dialog shown above is hidden by
        // onGerarComunicadoFinishedChangeEvent, or by gerarRelatorio when it stops before
        // requesting the report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gerarRelatorio();
            }
        }).start();
    }

    @Subscribe
    public void onGerarComunicadoFinishedChangeEvent(RelatoriosStore.GerarComunicadoMorteChangeEvent event) {
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(this, event.getNomePdf());
    }

    /**
     * Activity metodos
     */
    public void carregarFragment() {
        loadContentFragment(ComunicadoMorteFragment.newInstance());
    }

    private void gerarRelatorio() {
        // Only the first entry of the list built from the store's death record is used; its
        // inclusion date and number name the output document.
        List<ComunicadoMorteAnimal> listaAnimais = store.getComunicadoMorte(store.getMorte());
        if (listaAnimais != null && !listaAnimais.isEmpty()) {
            ComunicadoMorteAnimal animal = listaAnimais.get(0);
            DocumentPrefixComunicadoMorte prefix = new DocumentPrefixComunicadoMorte();
            // The number is converted with intValue and boxed, so the document is keyed by an int;
            // for example, a number of 15 gives Integer 15.
            BioxDocumentComunicado document = new BioxDocumentComunicado(prefix, animal.getDataInclusao(), Integer.valueOf(animal.getNumero().intValue()));
            File file = BioxStorageUtils.createFileForDocument(this, document);
            // A null file ends generation here; the toast and the dialog hiding are posted to the
            // UI thread because this method runs on the background thread.
            if (file == null) {
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Erro ao gerar comunicado de morte!");
                    hideProgressDialog();
                });
                return;
            }
            Map<String, Object> params = new HashMap<>();
            FileOutputStream outputStream;
            try {
                // The stream is handed over still open under "pdf", together with the file path
                // under "nome-pdf" and the death record under "morte".
                outputStream = new FileOutputStream(file);
                params.put("nome-pdf", file.getPath());
                params.put("pdf", outputStream);
                params.put("morte", store.getMorte());
            } catch (FileNotFoundException e) {
                BioxCrashUtils.logException(ComunicadoMorteActivity.class.getSimpleName(), e);
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Erro ao gerar comunicado de morte!");
                    hideProgressDialog();
                });
                return;
            }

            // Reached only when both the file and the stream were created; completion comes back
            // as GerarComunicadoMorteChangeEvent.
            creator.gerarComunicadoMorte(params);
        } else {
            // A null or empty list means no file is created and the error is reported from this
            // branch.
            Log.e("LOG_COMUNICADO", "MORTE NULL");
            BioxToastUtils.showErrorToast(this, "Erro ao gerar comunicado de morte!");
            hideProgressDialog();
        }
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_comunicado_morte;
    }
}
