/*
 * Fetches one animal change request and renders it as a PDF in the background, then dispatches the
 * input map. The params must be the dispatcher, then a map with the ManejoCurral under "alteracao"
 * and the output stream under "pdf". The map is dispatched unchanged as
 * "gerar-solicitacao_alteracao_animal".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.SolicitacaoAlteracaoAnimal;
import br.com.pelmedor.bovitech.domain.SolicitacaoAlteracaoAnimalDao;
import br.com.pelmedor.bovitech.domain.SolicitacaoAlteracaoAnimalDaoSugar;
import br.com.pelmedor.bovitech.view.report.SolicitacaoAlteracaoAnimalReport;
import br.com.pelmedor.bovitech.view.report.SolicitacaoAlteracaoAnimalReportImpl;
import br.com.valriza.domain.util.SingletonCache;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GerarSolicitacaoAlteracaoAnimalTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private SolicitacaoAlteracaoAnimalReport solicitacaoAlteracaoAnimalReport;
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {

        // The report and the DAO are obtained through SingletonCache rather than created for each
        // run.
        solicitacaoAlteracaoAnimalReport = SingletonCache.getInstance(SolicitacaoAlteracaoAnimalReportImpl.class);

        dispatcher = (Dispatcher) params[0];

        Map<String, Object> dados = (Map<String, Object>) params[1];
        SolicitacaoAlteracaoAnimalDao animalDao = SingletonCache.getInstance(SolicitacaoAlteracaoAnimalDaoSugar.class);
        // The query binds the ManejoCurral to "manejo = ?" and takes a single match.
        SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal = animalDao.obter("manejo = ?", ((ManejoCurral) dados.get("alteracao")));
        // The report takes a list, so the single request is wrapped in a one-element list.
        List<SolicitacaoAlteracaoAnimal> lista = new ArrayList<>();
        lista.add(solicitacaoAlteracaoAnimal);
        solicitacaoAlteracaoAnimalReport.gerarRelatorio(lista, (FileOutputStream) dados.get("pdf"));

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        dispatcher.dispatch("gerar-solicitacao_alteracao_animal", "mapa", stringObjectMap);
    }
}
