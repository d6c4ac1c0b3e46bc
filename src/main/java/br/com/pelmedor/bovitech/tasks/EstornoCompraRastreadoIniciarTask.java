/*
 * Loads, off the main thread, the entries received by the current producer and farm whose type is
 * TRANSFERENCIA or RASTREADO, highest number first, and counts male and female animals in each.
 * Produtor.produtorCorrente and Fazenda.fazendaCorrente must already be set, as
 * DefinirContextoTask does. Both the raw entries and WrapperEntrada objects carrying the counts
 * are returned and dispatched as "iniciar" with key "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.model.WrapperEntrada;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstornoCompraRastreadoIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public EstornoCompraRastreadoIniciarTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {

        Map<String, Object> retorno = new HashMap<>();

        Map<String, Object> keys = new HashMap<>();
        keys.put("destino", Produtor.produtorCorrente);
        keys.put("fazendaDestino", Fazenda.fazendaCorrente);

        List<Object> tiposEntrada = new ArrayList<>();
        tiposEntrada.add(TipoEntrada.TRANSFERENCIA);
        tiposEntrada.add(TipoEntrada.RASTREADO);

        // Both entry types go in as one list value under "tipoEntrada".
        keys.put("tipoEntrada", tiposEntrada);

        List<Entrada> entradas;

        // SugarRecord.objGraphDepth is static, so it is raised to 2 only around this query and
        // restored in finally even if the query throws; queries running on other threads meanwhile
        // also see 2.
        int objGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            entradas = getEntradaDao().listarPorFiltro("numero desc", keys);

        } finally {
            SugarRecord.objGraphDepth = objGraphDepth;
        }

        List<WrapperEntrada> wrapperEntradas = new ArrayList<>(entradas.size());

        for (Entrada entrada : entradas) {
            // Two count queries per entry: for 3 entries that makes 6 queries after the listing.
            int machos = getEntradaDao().obterTotalPorSexo(entrada.getId(), Sexo.MACHO);
            int femeas = getEntradaDao().obterTotalPorSexo(entrada.getId(), Sexo.FEMEA);

            wrapperEntradas.add(new WrapperEntrada(entrada, machos, femeas));
        }

        retorno.put("entradas", entradas);
        retorno.put("extra_wrapper_entradas", wrapperEntradas);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> retorno) {
        super.onPostExecute(retorno);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("iniciar", "mapa", retorno);
    }

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }

}
