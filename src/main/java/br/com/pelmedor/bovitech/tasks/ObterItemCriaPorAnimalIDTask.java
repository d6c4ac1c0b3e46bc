/*
 * Fetches, in the background, the calf item whose numero_sisbov column equals an animal's standard
 * numbering and dispatches it with a success flag. doInBackground loads the animal by
 * extra_animal_id and runs the item query with SugarRecord.objGraphDepth raised to 2. A failure is
 * logged and stored as an error message. onPostExecute passes the map to the dispatcher under
 * "mapa" if the dispatcher still exists.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemCriaDao;
import br.com.pelmedor.bovitech.domain.ItemCriaDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterItemCriaPorAnimalIDTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterItemCriaPorAnimalIDTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        // sucesso turns true as soon as the query returns, whatever it returns, so extra_item_cria
        // can be null while sucesso is true.
        boolean sucesso = false;
        Map<String, Object> resultado = new HashMap<>();
        Map<String, Object> extras = (Map<String, Object>) objects[0];

        Long idAnimal = (Long) extras.get("extra_animal_id");
        // Loaded before the try block, so only the item query below is covered by the error
        // handling and the error message.
        Animal animal = getAnimalDao().obterPorId(idAnimal);
        ItemCria itemCria = null;
        // The depth is a shared static setting, so the old value is saved here to be put back
        // afterwards.
        int objGraphDephtAntigo = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            itemCria = getItemCriaDao().obter("numero_sisbov = ?", animal.getNumeracaoPadrao());
            sucesso = true;
        } catch (Exception ex) {
            resultado.put("extra_error_message", "Falha ao obter item cria animal");
            BioxCrashUtils.logException("obter item cria por animal", ex);
        } finally {
            // Restoring in finally keeps later queries at the previous depth even when this query
            // throws.
            SugarRecord.objGraphDepth = objGraphDephtAntigo;
        }

        resultado.put("sucesso", sucesso);
        resultado.put("extra_item_cria", itemCria);
        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_obter_item_cria_por_animal_id", "mapa", stringObjectMap);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private ItemCriaDao getItemCriaDao() {
        return SingletonCache.getInstance(ItemCriaDaoSugar.class);
    }
}
