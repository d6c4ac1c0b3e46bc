/*
 * Loads the current ParametroProdutivo in the background and sends it under "parametro-produtivo"
 * to the dispatcher action "inicializarDefinicaoContexto".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDao;
import br.com.pelmedor.bovitech.domain.ParametroProdutivoDaoSugar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InicializarParametroProdutivoTask extends AsyncTask<Void, Void, Map<String, Object>> {

  /**
   * Weak so the task does not keep the dispatcher alive; when it has been collected, onPostExecute
   * returns without dispatching.
   */
  private WeakReference<Dispatcher> dispatcherWeakReference;

  public InicializarParametroProdutivoTask(Dispatcher dispatcher) {
    this.dispatcherWeakReference = new WeakReference<>(dispatcher);
  }

  @Override
  protected Map<String, Object> doInBackground(Void... objects) {
    // A new DAO instance is created here rather than taken from SingletonCache.
    ParametroProdutivoDao parametroProdutivoDao = new ParametroProdutivoDaoSugar();
    Map<String, Object> retorno = new HashMap<>();

    ParametroProdutivo parametroProdutivo = parametroProdutivoDao.obterParametroProdutivoCorrente();
    // The result is never null; without a current record, a new one from criar is returned, tied
    // to the current farm so that obterParametroProdutivoCorrente finds it once saved.
    if (parametroProdutivo == null) {
      parametroProdutivo = parametroProdutivoDao.criar();
      parametroProdutivo.setFazenda(Fazenda.fazendaCorrente);
    }

    retorno.put("parametro-produtivo", parametroProdutivo);
    return retorno;
  }

  @Override protected void onPostExecute(Map<String, Object> retorno) {
    super.onPostExecute(retorno);
    Dispatcher dispatcher = dispatcherWeakReference.get();
    if (dispatcher == null) {
      return;
    }
    dispatcher.dispatch("inicializarDefinicaoContexto", "mapa", retorno);
  }
}
