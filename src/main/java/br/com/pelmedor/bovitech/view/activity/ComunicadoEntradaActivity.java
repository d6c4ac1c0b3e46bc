/*
 * Shows the entry notice screen and generates its PDF. initDependencies requests initialization,
 * and the resulting event loads ComunicadoEntradaFragment. An open request builds the report on a
 * worker thread, which passes the file path, an open output stream and the entry to the creator.
 * The resulting GerarComunicadoEntradaChangeEvent reaches two handlers here: one closes the
 * progress dialog and opens the PDF viewer, and the other removes the loading view.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.util.Log;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ComunicadoEntradaAnimal;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentComunicado;
import br.com.pelmedor.bovitech.model.documents.DocumentPrefixComunicadoEntrada;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.ComunicadoEntradaFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComunicadoEntradaActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);
        creator.inicializarComunicadoEntrada();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        // The loading view is removed only when a GerarComunicadoEntradaChangeEvent arrives, not
        // when the fragment loads.
        showLoadingContent();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_comunicado_entrada;
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(RelatoriosStore.InicializarComunicadoEntradaChangeEvent changeEvent) {
        carregarFragment();
    }

    @Subscribe
    public void onAbrirComunicadoRequestedChangeEvent(RelatoriosStore.AbrirComunicadoEntradaChangeEvent changeEvent) {
        showProgressDialog();
        // The report is built off the main thread. The progress dialog stays up until the
        // generated event arrives, or until gerarRelatorio stops on an error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gerarRelatorio();
            }
        }).start();
    }

    @Subscribe
    public void onGerarComunicadoFinishedChangeEvent(RelatoriosStore.GerarComunicadoEntradaChangeEvent changeEvent) {
        // Otto delivers this event to both subscriber methods of this class, and this code does
        // not set the order between them.
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(this, changeEvent.getNomePdf());
    }

    @Subscribe
    public void gerarComunicadoEntradaChange(RelatoriosStore.GerarComunicadoEntradaChangeEvent event) {
        hideLoadingContent();
    }

    public void carregarFragment() {
        ComunicadoEntradaFragment fragment = ComunicadoEntradaFragment.newInstance();
        loadContentFragment(fragment);
    }

    /**
     * Runs on the worker thread. Only the first animal in the list supplies the entry date and
     * number for the document descriptor, and a null or empty list ends without building a file.
     */
    private void gerarRelatorio() {
        List<ComunicadoEntradaAnimal> animalList = store.getComunicadoEntrada(store.getEntrada());
        if (animalList != null && !animalList.isEmpty()) {
            ComunicadoEntradaAnimal animal = animalList.get(0);

            BioxDocumentComunicado bioxPdf = new BioxDocumentComunicado(
                    new DocumentPrefixComunicadoEntrada(),
                    animal.getDataIngresso(),
                    Integer.valueOf(animal.getNumero().intValue()));

            File pdfComunicadoEntrada = BioxStorageUtils.createFileForDocument(this, bioxPdf);
            if (pdfComunicadoEntrada == null) {
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de entrada!");
                    hideProgressDialog();
                });
            } else {
                Map<String, Object> bundleParams = new HashMap<>();
                try {
                    // The stream is opened here and passed along in the map under 'pdf'. This
                    // method does not close it, so closing is left to whatever handles the map.
                    FileOutputStream fileOutputStream = new FileOutputStream(pdfComunicadoEntrada);

                    bundleParams.put("nome-pdf", pdfComunicadoEntrada.getPath());
                    bundleParams.put("pdf", fileOutputStream);
                    bundleParams.put("entrada", store.getEntrada());
                } catch (FileNotFoundException error) {
                    BioxCrashUtils.logException(ComunicadoEntradaActivity.class.getSimpleName(), error);
                    // UI work from this worker thread goes through runOnUiThread.
                    runOnUiThread(() -> {
                        BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de entrada!");
                        hideProgressDialog();
                    });
                    return;
                }

                // Called from the worker thread, with the map filled in the try block above.
                this.creator.gerarComunicadoEntrada(bundleParams);
            }
        } else {
            Log.e("LOG_COMUNICADO","ENTRADA NULL");
            BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de entrada!");
            hideProgressDialog();
        }
    }

}
