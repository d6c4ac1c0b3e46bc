/*
 * Generates the animal change request PDF. initDependencies wires dispatcher, creator and store
 * and immediately asks the creator to initialize; loading content is shown until the
 * initialization event loads the fragment. The open event shows a progress dialog and runs
 * gerarRelatorio on a new thread, which opens an output file on external storage and hands a map
 * with its name, stream and the store's change data to the creator. The generated event hides the
 * dialog and opens the PDF viewer with the name the event carries.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Environment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.view.fragment.SolicitacaoAlteracaoAnimalFragment;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SolicitacaoAlteracaoAnimalActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);

        // The request is sent while wiring; its answer is handled by inicializarChange.
        creator.inicializarSolicitacaoAlteracaoAnimal();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        // The loading placeholder stays until inicializarChange replaces it with the fragment.
        showLoadingContent();
    }

    @Subscribe
    public void inicializarChange(RelatoriosStore.InicializarSolicitacaoAlteracaoAnimalChangeEvent event) {
        carregarFragment();
    }

    @Subscribe
    public void onAbrirComunicadoRequestedChangeEvent(RelatoriosStore.AbrirSolicitacaoAlteracaoAnimalChangeEvent event) {
        showProgressDialog();
        // Report generation runs off the UI thread; the dialog stays until the generated event
        // arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gerarRelatorio();
            }
        }).start();
    }

    @Subscribe
    public void onGerarComunicadoFinishedChangeEvent(RelatoriosStore.GerarSolicitacaoAlteracaoAnimalChangeEvent event) {
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(this, event.getNomePdf());
    }

    public void carregarFragment() {
        loadContentFragment(SolicitacaoAlteracaoAnimalFragment.newInstance());
    }

    private void gerarRelatorio() {
        // A fixed name at the external storage root, so each run writes over the previous file.
        String nomePDF = Environment.getExternalStorageDirectory() + "/solicitacao_alteracao_animal.pdf";

        Map<String, Object> map = new HashMap<>();
        try {
            // Gerar um documento e colocar dentro do map parâmetro
            FileOutputStream pdfFile = new FileOutputStream(new File(nomePDF));
            map.put("nome-pdf", nomePDF);
            map.put("pdf", pdfFile);

            // Adiciona a alteração guardada no store
            map.put("alteracao", store.getAlteracao());
        } catch (FileNotFoundException e) {
            BioxCrashUtils.logException("Falha ao gerar a solicitação de alteração animal!", e);
            Mensagem.mensagem(this, "Falha ao gerar a solicitação de alteração animal!");
        }

        creator.gerarSolicitacaoAlteracaoAnimal(map);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_solicitacao_alteracao_animal;
    }
}
