/*
 * Shows the dia eletrônico screen and generates its PDF report through the relatórios creator and
 * store. A loading view stays up until InicializarDiaEletronicoChangeEvent loads
 * DiaEletronicoFragment. An AbrirDiaEletronico event shows a progress dialog, creates the output
 * file and passes its parameters to the creator. The later GerarDiaEletronico event closes the
 * dialog and opens the resulting PDF in a viewer.
 */
package br.com.pelmedor.bovitech.view.activity;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentAnexoXI;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.view.fragment.DiaEletronicoFragment;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class DiaEletronicoActivity extends BioxBaseActivity<RelatoriosStore, RelatoriosActionsCreator> {

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);
        creator.inicializarDiaEletronico();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        showLoadingContent();
    }

    @Subscribe
    public void inicializarComunicadoChange(RelatoriosStore.InicializarDiaEletronicoChangeEvent event) {
        updateUI();
    }

    private void updateUI() {
        DiaEletronicoFragment mDiaEletronicoFragment = DiaEletronicoFragment.newInstance();
        loadContentFragment(mDiaEletronicoFragment);
    }

    @Subscribe
    public void gerarRelatorioChangeEvent(RelatoriosStore.AbrirDiaEletronicoChangeEvent event) {
        // The dialog stays up until GerarDiaEletronicoChangeEvent arrives or one of the failure
        // paths in gerarRelatorio hides it.
        showProgressDialog();
        gerarRelatorio();
    }

    @Subscribe
    public void visualizarRelatorioChangeEvent(RelatoriosStore.GerarDiaEletronicoChangeEvent event) {
        hideProgressDialog();
        // The viewer opens the path carried by the event, not the path of the file created in
        // gerarRelatorio.
        BioxStorageUtils.showVisualizadorArquivoPdf(DiaEletronicoActivity.this, event.getFilePath());
    }

    private void gerarRelatorio() {
        BioxDocumentAnexoXI bioxDocumentAnexoXI = new BioxDocumentAnexoXI(store.getDiaEletronico(), null);
        File pdf = BioxStorageUtils.createFileForDocument(this, bioxDocumentAnexoXI);

        // If the file cannot be created, the progress dialog is hidden, a message is shown and
        // nothing is dispatched to the creator.
        if (pdf == null) {
            hideProgressDialog();
            Mensagem.mensagem(this, "Falha ao gerar dia eletrônico!");
            return;
        }

        // The creator receives the file path, the open output stream, the dia eletrônico data and
        // two flags from the store. The stream is not closed in this method, so whoever consumes
        // the map owns it.
        Map<String, Object> vars = new HashMap<>();
        FileOutputStream file;
        try {
            file = new FileOutputStream(pdf);
            vars.put("nome-pdf", pdf.getPath());
            vars.put("pdf", file);
            vars.put("dia-eletronico", store.getDiaEletronico());
            vars.put("cota-hilton", store.isCotaHilton());
            vars.put("nao-liberados", store.isNaoLiberados());
        } catch (FileNotFoundException e) {
            // If the stream cannot be opened, the exception is logged, the dialog is closed and a
            // failure message is shown. Nothing is sent to the creator.
            BioxCrashUtils.logException("DiaEletronicoActivity", e);
            hideProgressDialog();
            Mensagem.mensagem(this, "Falha ao gerar dia eletrônico!");
            return;
        }

        creator.gerarDiaEletronico(vars);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_dia_eletronico;
    }
}
