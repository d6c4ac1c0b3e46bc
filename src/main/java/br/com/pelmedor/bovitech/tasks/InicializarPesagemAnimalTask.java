/*
 * Collects, off the main thread, the data to start the animal weighing query. It gathers the
 * current farm's sectors, its non-deleted localidades and the supplier producers known from
 * entries. It then sends them in one map to the dispatcher action
 * "action_iniciar_consulta_pesagem_animal". The Dispatcher must be the first execute argument;
 * doInBackground stores it for onPostExecute.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDao;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarPesagemAnimalTask extends AsyncTask<Object, Void, Map<String, Object>> {

  /**
   * Set from objects[0] in doInBackground and read in onPostExecute on the main thread.
   */
  private Dispatcher dispatcher;

  /**
   * Adds nothing beyond the superclass call.
   */
  @Override protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Map<String, Object> doInBackground(Object... objects) {
    LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
    EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
    SetorFazendaDao setorFazendaDao = SingletonCache.getInstance(SetorFazendaDaoSugar.class);

    dispatcher = (Dispatcher) objects[0];
    Map<String, Object> retorno = new HashMap<>();

    List<SetorFazenda> setorFazendas = setorFazendaDao.listar(null, "fazenda", Fazenda.fazendaCorrente);
    // excluido = 0 keeps only localidades not marked as deleted.
    List<Localidade> localidades = localidadeDao.listar(null, "fazenda = ? and excluido = ?", Fazenda.fazendaCorrente, 0);
    // Producers come from the entry DAO's supplier list, not filtered by the current farm here.
    List<Produtor> produtores = entradaDao.listarFornecedores();

    retorno.put("setores", setorFazendas);
    retorno.put("localidades", localidades);
    retorno.put("produtores", produtores);

    return retorno;
  }

  @Override protected void onPostExecute(Map<String, Object> retorno) {
    super.onPostExecute(retorno);
    dispatcher.dispatch("action_iniciar_consulta_pesagem_animal", "mapa", retorno);
  }

}
