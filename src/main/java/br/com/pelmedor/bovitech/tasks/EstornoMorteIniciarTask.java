/*
 * Lists, off the main thread, the deaths in state CONCLUIDA whose origin is the current producer
 * and farm, highest number first, and dispatches them as "iniciar" with key "mapa".
 * Produtor.produtorCorrente and Fazenda.fazendaCorrente must be set beforehand. Each death is
 * returned inside its own small map, together with Atualizacao.getFalhaSincronizacao and
 * BeanUtils.wasCreatedLocally for it.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstornoMorteIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public EstornoMorteIniciarTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {

        // The DAO is looked up from SingletonCache on each run rather than held in a field.
        MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);

        Map<String, Object> keys = new HashMap<>();
        keys.put("origem", Produtor.produtorCorrente);
        keys.put("fazendaOrigem", Fazenda.fazendaCorrente);
        keys.put("estado", EstadoMorte.CONCLUIDA);

        List<Morte> mortes = morteDao.listarPorFiltro("numero desc", keys);

        List<Map<String, Object>> listaMap = new ArrayList<>();
        for (Morte morte : mortes) {

            // A new map per death, keyed "morte", "falha_sincronizacao" and "criado_localmente",
            // added in the query's order.
            Map<String, Object> tmpKeys = new HashMap<>();
            tmpKeys.put("morte", morte);
            tmpKeys.put("falha_sincronizacao", Atualizacao.getFalhaSincronizacao(morte));
            tmpKeys.put("criado_localmente", BeanUtils.wasCreatedLocally(morte));

            listaMap.add(tmpKeys);
        }

        Map<String, Object> retorno = new HashMap<>();
        retorno.put("mortes", listaMap);
        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> retorno) {
        super.onPostExecute(retorno);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        // A collected dispatcher means the list is discarded.
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("iniciar", "mapa", retorno);
    }
}
