/*
 * Lists the concluded deaths whose origin is the current producer and farm, highest number first,
 * and wraps each with its animal count from a separate query. The map is dispatched under
 * "inicializar-comunicado-morte" only while the weakly held Dispatcher still exists.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.model.WrapperComunicadoMorte;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarComunicadoMorteTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarComunicadoMorteTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);
        Map<String, Object> map = new HashMap<>();

        // Saves the static depth so the finally block can restore it after the listing runs at
        // depth 2.
        int originalObjGraphDepth = SugarRecord.objGraphDepth;

        SugarRecord.objGraphDepth = 2;
        List<Morte> mortes;

        try {
            // The positional arguments follow the order of the ? marks: state, origin producer,
            // origin farm.
            mortes = new ArrayList<>(morteDao.listar("NUMERO desc", "estado = ? and origem = ? and fazendaOrigem = ?", EstadoMorte.CONCLUIDA, Produtor.produtorCorrente, Fazenda.fazendaCorrente));
        } finally {
            SugarRecord.objGraphDepth = originalObjGraphDepth;
        }

        List<WrapperComunicadoMorte> wrapperComunicadoMorteList = new ArrayList<>();

        for (Morte morte : mortes) {
            // Each wrapper needs its own count query by morte id.
            wrapperComunicadoMorteList.add(new WrapperComunicadoMorte(morte, morteDao.obterQuantidadeAnimaisMorte(morte.getId())));
        }

        map.put("mortes", mortes);
        map.put("extra_wrapper_comunicado_morte_list", wrapperComunicadoMorteList);

        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        // If the dispatcher has already been collected, the result is dropped.
        Dispatcher originalDispatcher = dispatcherWeakReference.get();
        if (originalDispatcher == null) {
            return;
        }

        originalDispatcher.dispatch("inicializar-comunicado-morte", "mapa", mapa);
    }

}
