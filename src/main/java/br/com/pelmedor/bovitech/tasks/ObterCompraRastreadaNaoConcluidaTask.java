/*
 * Finds an incoming entry of type TRANSFERENCIA or RASTREADO whose destination is the current
 * producer and farm and whose state is not CONCLUIDA. If none matches, it creates a new entry
 * instead. The entry is dispatched under "entidade" with the action
 * "obter-compra-rastreada-nao-concluida". The filter reads the static current producer and farm on
 * the background thread, so both must be set before execute.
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
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObterCompraRastreadaNaoConcluidaTask extends AsyncTask<Void, Void, Entrada> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterCompraRastreadaNaoConcluidaTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Entrada doInBackground(Void... params) {
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Map<String, Object> mapaFiltro = new HashMap<String, Object>();
        // Each key names a field to filter on, and this one also carries the != operator, compared
        // against CONCLUIDA.
        mapaFiltro.put("estado !=", Estado.CONCLUIDA);
        mapaFiltro.put("destino", Produtor.produtorCorrente);
        mapaFiltro.put("fazendaDestino", Fazenda.fazendaCorrente);
        List<TipoEntrada> tipoEntradas = new ArrayList<TipoEntrada>();
        tipoEntradas.add(TipoEntrada.TRANSFERENCIA);
        tipoEntradas.add(TipoEntrada.RASTREADO);
        // Passes a list of two accepted entry types under one key, rather than a single value.
        mapaFiltro.put("tipoEntrada", tipoEntradas);
        // obterPorFiltro returns at most one Entrada, even if several would match the filter.
        Entrada entrada = entradaDao.obterPorFiltro(mapaFiltro);
        // When no entry matches, a new one from criar() is dispatched, so the receiver gets an
        // entry to fill in.
        if (entrada == null) {
            entrada = entradaDao.criar();
        }
        return entrada;
    }

    @Override
    protected void onPostExecute(Entrada entrada) {
        super.onPostExecute(entrada);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("obter-compra-rastreada-nao-concluida", "entidade", entrada);
    }
}
