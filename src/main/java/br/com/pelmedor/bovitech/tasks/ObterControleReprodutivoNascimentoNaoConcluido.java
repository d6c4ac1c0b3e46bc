/*
 * Fetches, for the current producer and farm, a birth control record whose collection state is not
 * CONCLUIDA. If none exists, it creates a new one. The record is dispatched in a map under
 * "extra_controle_reprodutivo_nascimento" with the action
 * "action_obter_controle_reprodutivo_nao_concluido". The static current producer and farm are read
 * on the background thread, so they must be set before execute.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObterControleReprodutivoNascimentoNaoConcluido extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterControleReprodutivoNascimentoNaoConcluido(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        Map<String, Object> mapa = new HashMap<String, Object>();
        // The three placeholders are bound in order, so the trailing arguments must stay in the
        // order producer, farm, then state.
        List<ControleReprodutivoNascimento> controleReprodutivoNascimentos = getControleReprodutivoNascimentoDao().
                listar(null, "produtor = ? and fazenda = ? and estado_coleta != ?",
                        Produtor.produtorCorrente, Fazenda.fazendaCorrente, EstadoControleReprodutivoNascimento.CONCLUIDA);
        ControleReprodutivoNascimento controleReprodutivoNascimento;
        // An empty result falls back to a new record from criar(), so the map always carries a
        // record.
        if (controleReprodutivoNascimentos.isEmpty()) {
            controleReprodutivoNascimento = getControleReprodutivoNascimentoDao().criar();
        } else {
            // When several records match, only the first in the order listar returns them is used.
            controleReprodutivoNascimento = controleReprodutivoNascimentos.get(0);
        }
        mapa.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_obter_controle_reprodutivo_nao_concluido", "extra_mapa", mapa);
    }

    /**
     * Resolves the DAO through SingletonCache on each call, which happens twice when no record
     * exists.
     */
    private ControleReprodutivoNascimentoDao getControleReprodutivoNascimentoDao() {
        return SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
    }
}
