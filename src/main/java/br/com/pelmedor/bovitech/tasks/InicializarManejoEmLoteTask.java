/*
 * Loads the lists a batch-handling screen starts with and passes them to the dispatcher as
 * "action_inicializar". It reads the current farm's localities and the producers returned by
 * EntradaDao.listarFornecedores, and stores them under "extra_localidades" and "extra_produtores".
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
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarManejoEmLoteTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarManejoEmLoteTask(Dispatcher d) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(d);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);

        Map<String, Object> retorno = new HashMap<>();
        // Sorted by setor_fazenda_id and then by nome; only rows of Fazenda.fazendaCorrente whose
        // excluido column equals 0 are returned, so the current farm must be set before the task
        // runs.
        List<Localidade> lista = localidadeDao.listar("setor_fazenda_id, nome", "fazenda = ? and excluido = ?", Fazenda.fazendaCorrente, 0);
        List<Produtor> listProdutoresFornecedores = entradaDao.listarFornecedores();

        retorno.put("extra_localidades", lista);
        retorno.put("extra_produtores", listProdutoresFornecedores);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapResponse) {
        super.onPostExecute(mapResponse);
        // If the dispatcher was garbage collected while the queries ran, the loaded lists are
        // discarded and nothing is dispatched.
        Dispatcher d = dispatcherWeakReference.get();
        if (d == null) {
            return;
        }
        d.dispatch("action_inicializar", "extra_mapa", mapResponse);
    }

}
