/*
 * Builds, off the UI thread, the ManejoCurral records that have reidentifications for the current
 * fazenda and produtor, ordered by NUMERO descending, and wraps each one with its count of
 * reidentified animals. Selection takes two steps: a query for the matching ids, then a listing of
 * those ids with the ORM object-graph depth raised to 2. onPostExecute sends the map, with keys
 * "reidentificacoes" and "extra_wrapper_comunicado_reidentificacao_list", to the dispatcher as
 * "inicializar-comunicado-reidentificacao".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.WrapperComunicadoReidentificacao;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarComunicadoReidentificacaoTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarComunicadoReidentificacaoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        ManejoCurralDao manejoCurralDao = new ManejoCurralDaoSugar();

        Map<String, Object> data = new HashMap<>();

        List<ManejoCurral> manejos = new ArrayList<>();

        // The old depth is put back in finally, so other ORM users see it again even if a query
        // throws.
        int depth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            List<Long> listaIdManejos = manejoCurralDao.listarManejosComReidentificacoes(
                    Fazenda.fazendaCorrente, Produtor.produtorCorrente);
            // With no matching ids the listing by id is not run. manejos stays the empty list
            // created above, so both result entries are empty lists.
            if (!listaIdManejos.isEmpty()) {
                manejos = manejoCurralDao.listar("NUMERO desc", "id", listaIdManejos);
                manejos = new ArrayList<>(manejos);
            }
        } finally {
            SugarRecord.objGraphDepth = depth;
        }

        List<WrapperComunicadoReidentificacao> wrappers = new ArrayList<>();

        // The count queries run after the depth has been restored, one per manejo, and the
        // wrappers follow the NUMERO order.
        for (ManejoCurral manejoCurral : manejos) {

            int qtdAnimais = manejoCurralDao.obterQuantidadeAnimaisReidentificados(manejoCurral.getId());

            WrapperComunicadoReidentificacao wrapper = new WrapperComunicadoReidentificacao(manejoCurral, qtdAnimais);

            wrappers.add(wrapper);
        }

        data.put("reidentificacoes", manejos);
        data.put("extra_wrapper_comunicado_reidentificacao_list", wrappers);

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        // A collected dispatcher means nothing receives the result, so it is discarded.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch("inicializar-comunicado-reidentificacao", "mapa", data);
    }
    
}
