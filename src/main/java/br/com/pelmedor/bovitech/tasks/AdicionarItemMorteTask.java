package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdicionarItemMorteTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AdicionarItemMorteTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);

        Map<String, Object> map = new HashMap<>();

        boolean itemAdicionado = false;

        ItemMorte itemMorte = (ItemMorte) params[0];

        Morte morte = itemMorte.getMorte();

        try {
            boolean adicionado = morte.addItens(itemMorte);
            if (adicionado) {
                if (!morte.getPersistente()) {
                    morte.setEstado(EstadoMorte.COLETA);
                }

                morteDao.salvarItemMorte(itemMorte);
            }
            itemAdicionado = adicionado;
        } catch (Exception e) {
            BioxCrashUtils.logException("adicionar item morte", e);
        }

        map.put("extra_boolean", itemAdicionado);
        map.put("extra_MORTE", morte);
        map.put("extra_item_morte", itemMorte);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        super.onPostExecute(map);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;

        dispatcher.dispatch("request_adicionar_item", "extra_mapa", map);
    }
}
