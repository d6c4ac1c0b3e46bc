/*
 * Loads, on a background thread, the concluded birth entries (TipoEntrada.NASCIMENTO) whose
 * destination is the current produtor and fazenda, newest NUMERO first, and pairs each one with
 * its animal count. doInBackground puts the entries under "entradas" and the wrapped entries under
 * "extra_wrapper_comunicado_entrada_list" in one map. onPostExecute, on the UI thread, hands that
 * map to the dispatcher as action "inicializar-comunicado-nascimento" with key "mapa". The static
 * Produtor.produtorCorrente and Fazenda.fazendaCorrente are read when the task runs, so they must
 * be set before it executes.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.model.WrapperComunicadoEntrada;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarComunicadoNascimentoTask extends AsyncTask<Void, Void, Map<String, Object>> {

    /**
     * Held weakly so that a pending task does not keep the dispatcher alive; if the dispatcher has
     * been collected by the time the work ends, the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarComunicadoNascimentoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);

        Map<String, Object> data = new HashMap<>();
        List<Entrada> entradas;
        List<WrapperComunicadoEntrada> wrappers = new ArrayList<>();

        // SugarRecord.objGraphDepth is a static shared by every ORM query. It is set to 2 only for
        // this listing and restored in finally, so a failing query does not leave the changed
        // value behind for other callers.
        int depth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            entradas = entradaDao.listar(
                    "NUMERO DESC",
                    "estado = ? and destino = ? and fazendaDestino = ? and tipoEntrada = ?",
                    Estado.CONCLUIDA,
                    Produtor.produtorCorrente,
                    Fazenda.fazendaCorrente,
                    TipoEntrada.NASCIMENTO);

            entradas = new ArrayList<>(entradas);
        } finally {
            SugarRecord.objGraphDepth = depth;
        }

        // One count query runs per entry, and the wrappers keep the order of the listing.
        for (Entrada entrada : entradas) {
            int qtdAnimais = entradaDao.obterQuantidadeAnimaisEntrada(entrada.getId());

            WrapperComunicadoEntrada wrapper = new WrapperComunicadoEntrada(entrada, qtdAnimais);
            wrappers.add(wrapper);
        }

        data.put("entradas", entradas);
        data.put("extra_wrapper_comunicado_entrada_list", wrappers);

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch("inicializar-comunicado-nascimento", "mapa", data);
    }
    
}
