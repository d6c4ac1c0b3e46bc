/*
 * Lists the concluded entradas whose destination is the current producer and farm and whose type
 * is NORMAL, TRANSFERENCIA or RASTREADO, highest number first. Each one is paired with its animal
 * count in a WrapperComunicadoEntrada. The Dispatcher arrives as params[0], is kept in a field and
 * is used by onPostExecute to send the map under "inicializar-comunicado-entrada".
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

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarComunicadoEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * A strong reference assigned in doInBackground, so execute must receive the Dispatcher as its
     * first argument before onPostExecute can use it.
     */
    private Dispatcher dispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        EntradaDao entradaDao = new EntradaDaoSugar();
        dispatcher = (Dispatcher) params[0];

        final Map<String, Object> mapa = new HashMap<>();
        List<Entrada> entradas;

        Map<String, Object> filtros = new HashMap<>();
        filtros.put("estado", Estado.CONCLUIDA);
        filtros.put("destino", Produtor.produtorCorrente);
        filtros.put("fazendaDestino", Fazenda.fazendaCorrente);

        List<TipoEntrada> tiposEntradas = new ArrayList<>();
        tiposEntradas.add(TipoEntrada.NORMAL);
        tiposEntradas.add(TipoEntrada.TRANSFERENCIA);
        tiposEntradas.add(TipoEntrada.RASTREADO);

        filtros.put("tipoEntrada", tiposEntradas);

        // The static depth is raised to 2 only for the listing, and the finally block restores it
        // even when the query throws.
        int originalObjGraphDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;

        try {
            // The DAO result is wrapped in a new ArrayList, which both map entries are then built
            // from.
            entradas = new ArrayList<>(entradaDao.listarPorFiltro("NUMERO desc", filtros));
        } finally {
            SugarRecord.objGraphDepth = originalObjGraphDepth;
        }

        final List<WrapperComunicadoEntrada> wrapperComunicadoEntradaList = new ArrayList<>();
        for (Entrada entrada : entradas) {
            // Runs one count query per entrada, so n entradas cost n extra queries after the
            // listing.
            WrapperComunicadoEntrada wrapperComunicadoEntrada = new WrapperComunicadoEntrada(entrada, entradaDao.obterQuantidadeAnimaisEntrada(entrada.getId()));
            wrapperComunicadoEntradaList.add(wrapperComunicadoEntrada);
        }

        mapa.put("entradas", entradas);
        mapa.put("extra_wrapper_comunicado_entrada_list", wrapperComunicadoEntradaList);

        return mapa;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> mapa) {
        super.onPostExecute(mapa);

        // Unlike the other tasks, it has no null check, because the dispatcher is held directly.
        dispatcher.dispatch("inicializar-comunicado-entrada", "mapa", mapa);
    }

}
