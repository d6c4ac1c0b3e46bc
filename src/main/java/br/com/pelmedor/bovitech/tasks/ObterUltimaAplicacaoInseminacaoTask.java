/*
 * Fetches the latest insemination application for one cow in the background and reports it through
 * a Dispatcher. The caller passes a single Map carrying a caller tag and producer, farm and cow
 * ids. doInBackground resolves each id to its entity, asks the insemination DAO for the last
 * application, and returns a map with "extra_sucesso", "extra_caller" and either the application
 * or an error message. onPostExecute sends that map under action
 * "action_obter_ultima_aplicacao_inseminacao_matriz" with key "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDaoSugar;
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

public class ObterUltimaAplicacaoInseminacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the task never extends the dispatcher's lifetime; if the dispatcher has been
     * collected by the time the work ends, nothing is dispatched.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterUltimaAplicacaoInseminacaoTask(Dispatcher dispatcher) {

        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        final Map<String, Object> result = new HashMap<>();

        // The first argument must be this Map. The cast and the four reads below run outside the
        // try, so a missing argument or a value of the wrong type throws instead of producing a
        // failure map.
        final Map<String, Object> bundle = (Map<String, Object>) objects[0];

        final String caller = (String) bundle.get("extra_caller");
        final Long produtorID = (Long) bundle.get("extra_produtor_id");
        final Long fazendaID = (Long) bundle.get("extra_fazenda_id");
        final Long matrizID = (Long) bundle.get("extra_matriz_id");

        try {

            // Checked before any query, so a null or empty caller goes straight to the failure
            // branch without touching the database.
            if (BioxTextUtils.isNullOrEmpty(caller)) {

                throw new RuntimeException("who's calling is null");
            }

            final Produtor produtor = this.getProdutorDao().obterPorId(produtorID);
            final Fazenda fazenda = this.getFazendaDao().obterPorId(fazendaID);
            final Animal animal = this.getAnimalDao().obterPorId(matrizID);

            final AplicacaoInseminacao aplicacaoInseminacao = getAplicacaoInseminacaoDao().obterUltimaAplicacaoInseminacaoParaMatriz(produtor, fazenda, animal);

            result.put("extra_sucesso", true);
            result.put("extra_caller", caller);
            result.put("extra_aplicacao_inseminacao", aplicacaoInseminacao);
        } catch (Exception e) {

            BioxCrashUtils.logException("erro ao obter ultima inseminação para matriz", e);

            result.put("extra_sucesso", false);
            // The caller read before the try is echoed on failure too, which lets a receiver match
            // the error to its request. When the check above rejected it, this is the null or
            // empty value that was passed in.
            result.put("extra_caller", caller);
            result.put("extra_error_message", "erro ao obter ultima inseminação para matriz");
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

        dispatcher.dispatch("action_obter_ultima_aplicacao_inseminacao_matriz", "extra_mapa", stringObjectMap);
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

    private AplicacaoInseminacaoDao getAplicacaoInseminacaoDao() {
        return SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar.class);
    }
}
