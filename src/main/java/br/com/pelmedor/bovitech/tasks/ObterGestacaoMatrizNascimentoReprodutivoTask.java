/*
 * Looks up two pregnancy records for one dam on a background thread and hands them to a dispatcher
 * on the main thread. doInBackground reads ids from an extras map passed as the first argument. It
 * asks the pregnancy DAO for the last recorded pregnancy, leaving one out when its id is positive,
 * and for the last pregnancy recorded as calved. onPostExecute then dispatches the result map with
 * the caller tag copied from the input, so the receiver can tell which screen asked.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.GestacaoDao;
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterGestacaoMatrizNascimentoReprodutivoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the running task does not keep the dispatcher alive; if it is collected
     * before the work ends, the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterGestacaoMatrizNascimentoReprodutivoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        Map<String, Object> resultado = new HashMap<>();
        // The extras must hold extra_matriz_id, extra_id_gestacao_do_nascimento, extra_produtor_id
        // and extra_fazenda_id as boxed Long values; casting a missing key to long throws.
        Map<String, Object> extras = (Map<String, Object>) objects[0];

        String caller = (String) extras.get("extra_caller");
        long idMatriz = (long) extras.get("extra_matriz_id");
        long idGestacaoDoNascimento = (long) extras.get("extra_id_gestacao_do_nascimento");

        Gestacao gestacao;

        // With a positive id, for example 15, the query skips pregnancy 15 and returns the last
        // other one; with 0 or below nothing is excluded.
        if (idGestacaoDoNascimento > 0) {

            gestacao = getGestacaoDao().obterUltimaGestacaoLancadaDiferente(idMatriz, idGestacaoDoNascimento);
        } else {
            gestacao = getGestacaoDao().obterUltimaGestacaoLancada(idMatriz);
        }

        resultado.put("extra_gestacao", gestacao);
        resultado.put("extra_ultima_gestacao_pariu", obterUltimaGestacaoPariu(extras));
        resultado.put("extra_caller", caller);
        return resultado;
    }

    /**
     * Loads the producer, farm and dam entities by their ids and passes all three to the DAO
     * query, which picks the last calved pregnancy for that combination.
     */
    private Gestacao obterUltimaGestacaoPariu(Map<String, Object> extras) {
        return getGestacaoDao().obterUltimaGestacaoParida(
                getProdutorDao().obterPorId((long) extras.get("extra_produtor_id")),
                getFazendaDao().obterPorId((long) extras.get("extra_fazenda_id")),
                getAnimalDao().obterPorId((long) extras.get("extra_matriz_id"))
        );
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_obter_ultima_gestacao_matriz", "extra_mapa", resultado);
    }


    /**
     * Each DAO is fetched through SingletonCache on every call instead of being stored in a field.
     */
    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }
}
