/*
 * Lists the identification spreadsheets of the current producer and farm in the background and
 * sends them under "planilhas" to the dispatcher action "iniciliazar-planilha-identificacao".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacaoDao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

public class InicializarPlanilhaIdentificacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {
  /**
   * Taken from the first execute argument in doInBackground; onPostExecute needs it, so the task
   * must be started with a Dispatcher.
   */
  private Dispatcher dispatcher;

  @Override
  protected Map<String, Object> doInBackground(Object... objects) {
    PlanilhaIdentificacaoDao planilhaIdentificacaoDao = SingletonCache.getInstance(PlanilhaIdentificacaoDaoSugar.class);
    dispatcher = (Dispatcher) objects[0];

    Map<String, Object> retorno = new HashMap<>();
    retorno.put("planilhas", planilhaIdentificacaoDao.listarPlanilhaIdentificacao(Produtor.produtorCorrente, Fazenda.fazendaCorrente));

    return retorno;
  }

  @Override
  protected void onPostExecute(Map<String, Object> map) {
    super.onPostExecute(map);
    dispatcher.dispatch("iniciliazar-planilha-identificacao", "mapa", map);
  }
}
