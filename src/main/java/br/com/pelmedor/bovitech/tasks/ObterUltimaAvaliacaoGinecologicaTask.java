/*
 * Retrieves the most recent gynecological assessment for one cow off the UI thread and passes it
 * to a Dispatcher. A single Map argument supplies a caller tag and producer, farm and cow ids,
 * which doInBackground resolves to entities before querying the assessment DAO. The reply map
 * holds "extra_sucesso", the echoed "extra_caller" and either "extra_avaliacao_ginecologica" or
 * "extra_error_message". onPostExecute, which runs on the UI thread, dispatches it under
 * "action_obter_ultima_avaliacao_ginecologica_matriz" with key "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.AvaliacaoGinecologicaDao;
import br.com.pelmedor.bovitech.domain.AvaliacaoGinecologicaDaoSugar;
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

public class ObterUltimaAvaliacaoGinecologicaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the task never keeps the dispatcher reachable; if the dispatcher is gone when
     * the work finishes, the result is discarded.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterUltimaAvaliacaoGinecologicaTask(Dispatcher dispatcher) {

        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        final Map<String, Object> result = new HashMap<>();

        // Read outside the try, so a missing first argument, a non-Map value or a non-Long id
        // throws out of doInBackground instead of producing a failure map.
        final Map<String, Object> bundle = (Map<String, Object>) objects[0];

        final String caller = (String) bundle.get("extra_caller");
        final Long produtorID = (Long) bundle.get("extra_produtor_id");
        final Long fazendaID = (Long) bundle.get("extra_fazenda_id");
        final Long matrizID = (Long) bundle.get("extra_matriz_id");

        try {

            // A null or empty caller aborts into the failure branch before any lookup.
            if (BioxTextUtils.isNullOrEmpty(caller)) {

                throw new RuntimeException("who's calling is null");
            }

            final Produtor produtor = this.getProdutorDao().obterPorId(produtorID);
            final Fazenda fazenda = this.getFazendaDao().obterPorId(fazendaID);
            final Animal animal = this.getAnimalDao().obterPorId(matrizID);

            // The three ids are resolved separately first, and their results are passed to this
            // query as loaded.
            final AvaliacaoGinecologica avaliacaoGinecologica = getAvaliacaoGinecologicaDao().obterUltimaAvaliacaoGinecologicaParaMatriz(produtor, fazenda, animal);

            result.put("extra_sucesso", true);
            result.put("extra_caller", caller);
            result.put("extra_avaliacao_ginecologica", avaliacaoGinecologica);
        } catch (Exception e) {

            BioxCrashUtils.logException("obter ultima avaliacao ginecologica", e);

            result.put("extra_sucesso", false);
            // The caller is echoed on failure too, so a receiver can tie the error back to its
            // request.
            result.put("extra_caller", caller);
            result.put("extra_error_message", "erro ao obter última avaliação ginecologica para a matriz");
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

        dispatcher.dispatch("action_obter_ultima_avaliacao_ginecologica_matriz", "extra_mapa", stringObjectMap);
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

    private AvaliacaoGinecologicaDao getAvaliacaoGinecologicaDao() {
        return SingletonCache.getInstance(AvaliacaoGinecologicaDaoSugar.class);
    }
}
