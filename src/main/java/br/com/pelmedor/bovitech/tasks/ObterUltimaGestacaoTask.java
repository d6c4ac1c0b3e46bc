/*
 * Looks up the latest unfinished gestation for one cow in the background and delivers it through a
 * Dispatcher. doInBackground reads a caller tag and producer, farm and cow ids from a single Map
 * argument, resolves each id with its DAO, and stores the gestation DAO's answer with the caller
 * in the reply. onPostExecute dispatches that map under action
 * "action_obter_ultima_gestacao_matriz" with key "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.GestacaoDao;
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterUltimaGestacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the dispatcher's lifetime is not tied to the task; a collected dispatcher
     * receives nothing.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterUltimaGestacaoTask(final Dispatcher dispatcher) {

        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {

        final Map<String, Object> response = new HashMap<>();

        final Map<String, Object> args = (Map<String, Object>) params[0];

        final String caller = (String) args.get("extra_caller");
        final Long produtorId = (Long) args.get("extra_produtor_id");
        final Long fazendaId = (Long) args.get("extra_fazenda_id");
        final Long matrizId = (Long) args.get("extra_matriz_id");

        // No try block or caller check surrounds these lookups, so any exception here leaves
        // doInBackground. The reply carries no success flag or error message, unlike the sibling
        // tasks.
        final Produtor produtor = this.getProdutorDao().obterPorId(produtorId);
        final Fazenda fazenda = this.getFazendaDao().obterPorId(fazendaId);
        final Animal animal = this.getAnimalDao().obterPorId(matrizId);

        // Whatever the gestation DAO returns is stored under "extra_gestacao" with no further
        // filtering.
        response.put("extra_gestacao", this.getGestacaoDao().obterUltimaGestacaoNaoFinalizada(produtor, fazenda, animal));
        // The caller is stored exactly as read, even if it is null.
        response.put("extra_caller", caller);

        return response;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> response) {

        super.onPostExecute(response);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) {

            return;
        }

        dispatcher.dispatch("action_obter_ultima_gestacao_matriz", "extra_mapa", response);
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }
}
