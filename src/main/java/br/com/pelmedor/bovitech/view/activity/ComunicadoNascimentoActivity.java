/*
 * Shows the birth-notice screen and builds a PDF from the store's current entry record. After
 * dependencies are wired, the store's initialization event loads the fragment, and an open-request
 * event starts gerarRelatorio on a new thread. gerarRelatorio creates the output file from the
 * first notice's identification date and number, then passes the open stream and the entry record
 * to the creator. When the generation event arrives, the progress dialog is hidden and the PDF is
 * opened. Each early exit in gerarRelatorio also hides the dialog.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.util.Log;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ComunicadoNascimento;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentComunicado;
import br.com.pelmedor.bovitech.model.documents.DocumentPrefixComunicadoNascimento;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.ComunicadoNascimentoFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComunicadoNascimentoActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    @Override
    protected void initDependencies() {
        // The creator and the store are both obtained from this dispatcher, so it must exist
        // before either of them.
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);

        // Completion is published as InicializarComunicadoNascimentoChangeEvent and handled by the
        // first onInicializarFinishedChangeEvent.
        creator.inicializarComunicadoNascimento();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        showLoadingContent();
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(RelatoriosStore.InicializarComunicadoNascimentoChangeEvent event) {
        carregarFragment();
    }

    /**
     * This handler shares its name with the one above; Otto picks subscribers by event parameter
     * type, so each event reaches only its own method.
     */
    @Subscribe
    public void onInicializarFinishedChangeEvent(RelatoriosStore.AbrirComunicadoNascimentoChangeEvent event) {
        showProgressDialog();
        // Generation runs on a new thread. The dialog is hidden when
        // GerarComunicadoNascimentoChangeEvent arrives, or in gerarRelatorio when it stops before
        // requesting the report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gerarRelatorio();
            }
        }).start();
    }

    @Subscribe
    public void onGerarComunicadoFinishedChangeEvent(RelatoriosStore.GerarComunicadoNascimentoChangeEvent event) {
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(this, event.getNomePdf());
    }

    /**
     * Activity metodos
     */
    public void carregarFragment() {
        loadContentFragment(ComunicadoNascimentoFragment.newInstance());
    }

    private void gerarRelatorio() {
        // The list is derived from the store's entry record, and only its first element names the
        // document.
        List<ComunicadoNascimento> listaAnimais = store.getComunicadoNascimento(store.getEntrada());
        if (listaAnimais != null && !listaAnimais.isEmpty()) {
            ComunicadoNascimento animal = listaAnimais.get(0);
            DocumentPrefixComunicadoNascimento prefix = new DocumentPrefixComunicadoNascimento();
            // The identification date and the number, narrowed with intValue to an Integer,
            // identify the file; for example, a number of 7 gives Integer 7.
            BioxDocumentComunicado document = new BioxDocumentComunicado(prefix, animal.getDataIdentificacao(), Integer.valueOf(animal.getNumero().intValue()));
            File file = BioxStorageUtils.createFileForDocument(this, document);

            // This method runs off the main thread, so the error toast and the dialog hiding are
            // posted through runOnUiThread before returning.
            if (file == null) {
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de nascimento!");
                    hideProgressDialog();
                });
                return;
            }

            Map<String, Object> params = new HashMap<>();
            FileOutputStream outputStream;
            try {
                // On success the params carry the file path under "nome-pdf", the still-open
                // stream under "pdf" and the entry record under "entrada".
                outputStream = new FileOutputStream(file);
                params.put("nome-pdf", file.getPath());
                params.put("pdf", outputStream);
                params.put("entrada", store.getEntrada());
            } catch (FileNotFoundException e) {
                BioxCrashUtils.logException(ComunicadoNascimentoActivity.class.getSimpleName(), e);
                runOnUiThread(() -> {
                    BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de nascimento!");
                    hideProgressDialog();
                });
                return;
            }

            // Only reached once the file and the stream exist; the result returns as
            // GerarComunicadoNascimentoChangeEvent.
            creator.gerarComunicadoNascimento(params);
        } else {
            // A null or empty list skips file creation entirely and reports the error from this
            // branch.
            Log.e("LOG_COMUNICADO", "NASCIMENTO NULL");
            BioxToastUtils.showErrorToast(this, "Erro ao criar comunicado de nascimento!");
            hideProgressDialog();
        }
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_comunicado_nascimento;
    }
}
