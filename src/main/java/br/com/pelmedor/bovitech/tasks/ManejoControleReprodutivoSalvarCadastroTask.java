/*
 * Saves a reproductive-control manejo in the background after moving it into the COLETA_DADOS
 * state, then dispatches a result map to listeners on the main thread. The entity comes in as the
 * first task argument. The map carries a success flag and, on success, the instance returned by
 * the DAO.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ManejoControleReprodutivoSalvarCadastroTask
        extends AsyncTask<ManejoControleReprodutivo, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ManejoControleReprodutivoSalvarCadastroTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(ManejoControleReprodutivo... dados) {
        ManejoControleReprodutivo manejoControleReprodutivo = dados[0];

        Map<String, Object> map = new HashMap<>();

        try {
            // The state is set on the passed object before saving, so the caller's instance keeps
            // COLETA_DADOS even when the save then throws.
            manejoControleReprodutivo.setEstadoColeta(EstadoManejoControleReprodutivo.COLETA_DADOS);
            // Reassigned to the DAO's return value so the map carries whatever instance salvar
            // hands back.
            manejoControleReprodutivo = getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);

            map.put("extra_sucesso", true);
            map.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        } catch (Exception error) {
            // On failure the entity key is not written, so listeners must check extra_sucesso
            // before reading extra_manejo_controle_reprodutivo.
            map.put("extra_sucesso", false);
            map.put("extra_error_message", "erro ao salvar cadastro");
            BioxCrashUtils.logException("erro ao salvar cadastro", error);
        }
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // A dispatcher that has already been collected means nobody is listening, so the result is
        // discarded.
        if(dispatcher == null)
            return;
        dispatcher.dispatch("action_manejo_controle_reprodutivo_cadastrar_coleta", "extra_mapa", result);
    }

    private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
        return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
    }
}
