/*
 * Loads the latest body condition score assessment for one cow in the background and delivers it
 * through a Dispatcher. Input is one Map with a caller tag and producer, farm and cow ids.
 * doInBackground turns each id into its entity via its DAO, then queries the assessment DAO with
 * all three. Whenever it returns, the map carries "extra_sucesso" and "extra_caller", plus the
 * assessment under "extra_avaliacao_escore_corporal" or a message under "extra_error_message".
 * onPostExecute dispatches it as action "action_obter_ultima_avaliacao_escore_corporal_matriz"
 * with key "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporal;
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporalDao;
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterUltimaAvaliacaoEscoreCorporalTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * The weak reference means the task does not keep the dispatcher alive, and a collected
     * dispatcher gets no result.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterUltimaAvaliacaoEscoreCorporalTask(Dispatcher dispatcher) {

        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        final Map<String, Object> result = new HashMap<>();

        // The cast and key reads sit outside the try, so a missing or wrongly typed argument
        // throws rather than reaching the failure branch.
        final Map<String, Object> bundle = (Map<String, Object>) objects[0];

        final String caller = (String) bundle.get("extra_caller");
        final Long produtorID = (Long) bundle.get("extra_produtor_id");
        final Long fazendaID = (Long) bundle.get("extra_fazenda_id");
        final Long matrizID = (Long) bundle.get("extra_matriz_id");

        try {

            // Rejects a null or empty caller before any entity is loaded.
            if (BioxTextUtils.isNullOrEmpty(caller)) {

                throw new RuntimeException("who's calling is null");
            }

            final Produtor produtor = this.getProdutorDao().obterPorId(produtorID);
            final Fazenda fazenda = this.getFazendaDao().obterPorId(fazendaID);
            final Animal animal = this.getAnimalDao().obterPorId(matrizID);

            // The entities are passed on as loaded, and whatever the assessment DAO returns, null
            // included, is stored on success.
            final AvaliacaoEscoreCorporal avaliacaoEscoreCorporal = getAvaliacaoEscoreCorporalDao().obterUltimaAvaliacaoEscoreCorporalParaMatriz(produtor, fazenda, animal);

            result.put("extra_sucesso", true);
            result.put("extra_caller", caller);
            result.put("extra_avaliacao_escore_corporal", avaliacaoEscoreCorporal);
        } catch (Exception e) {

            BioxCrashUtils.logException("obter ultima avaliação escore corporal", e);

            result.put("extra_sucesso", false);
            // Echoing the caller on failure lets a receiver match the error to the request that
            // caused it.
            result.put("extra_caller", caller);
            result.put("extra_error_message", "erro ao obter ultima avaliação de escore corporal para a matriz");
        }

        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {

        super.onPostExecute(stringObjectMap);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) {

            return;
        }

        dispatcher.dispatch("action_obter_ultima_avaliacao_escore_corporal_matriz", "extra_mapa", stringObjectMap);
    }


    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    private AvaliacaoEscoreCorporalDao getAvaliacaoEscoreCorporalDao() {
        return SingletonCache.getInstance(AvaliacaoEscoreCorporalDaoSugar.class);
    }
}
