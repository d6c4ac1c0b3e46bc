/*
 * Loads the reproductive control record for one dam in the background and dispatches it to the
 * receiver. The producer, farm and dam are first reloaded by their ids. Then the record's abortion
 * count is set from the dam's gestation records, and each of its calves is wrapped. Everything
 * goes back in one map, together with the caller tag, under the action
 * "action_obter_controle_reprodutivo". Any exception during loading is logged and swallowed, so
 * the map is dispatched even when loading fails part way.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDao;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.GestacaoDao;
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.model.WrapperItemCria;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObterControleReprodutivoByAnimalIDTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterControleReprodutivoByAnimalIDTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> mapa = new HashMap<String, Object>();
        // The only argument must be a Map holding the keys extra_caller, extra_produtor_id,
        // extra_fazenda_id and extra_matriz_id. The cast is unchecked.
        Map<String, Object> parametros = (Map<String, Object>)params[0];
        // The caller value is copied unchanged into the result under the same key.
        String caller = (String)parametros.get("extra_caller");
        Long legacyIdProdutor = (Long)parametros.get("extra_produtor_id");
        Long legacyIdFazenda = (Long)parametros.get("extra_fazenda_id");
        Long matrizId = (Long)parametros.get("extra_matriz_id");
        // The record starts as null and the list starts empty, so both result keys are always
        // present, even after a failure.
        ControleReprodutivo controleReprodutivo = null;
        List<WrapperItemCria> wrapperItemCrias = new ArrayList<WrapperItemCria>();
        try {
            Produtor produtor = getProdutorDao().obterPorId(legacyIdProdutor);
            Fazenda fazenda = getFazendaDao().obterPorId(legacyIdFazenda);
            Animal matriz = getAnimalDao().obterPorId(matrizId);
            controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(produtor, fazenda, matriz);
            // Replaces any stored abortion count with the number of the dam's gestations in the
            // ABORTADO stage.
            controleReprodutivo.setQuantidadeAbortos(getGestacaoDao().contarGestacoesPorEstagio(matriz, EstagioGestacao.ABORTADO));
            // Wraps the calves in the order getCrias returns them.
            for (ItemCria itemCria : controleReprodutivo.getCrias()) {
                wrapperItemCrias.add(new WrapperItemCria(itemCria));
            }
        } catch (Exception ex) {
            BioxCrashUtils.logException("obter controle reprodutivo", ex);
        }
        mapa.put("extra_controle_reprodutivo", controleReprodutivo);
        mapa.put("extra_wrapper_itens_cria", wrapperItemCrias);
        mapa.put("extra_caller", caller);
        return mapa;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_obter_controle_reprodutivo", "extra_mapa", mapa);
    }

    /**
     * Each DAO getter resolves its instance through SingletonCache on every call.
     */
    private ControleReprodutivoDao getControleReprodutivoDao() {
        return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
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

    private AplicacaoInseminacaoDao getAplicacaoInseminacaoDao() {
        return SingletonCache.getInstance(AplicacaoInseminacaoDaoSugar.class);
    }

    private GestacaoDao getGestacaoDao() {
        return SingletonCache.getInstance(GestacaoDaoSugar.class);
    }

}
