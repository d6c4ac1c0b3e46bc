/*
 * Finds or prepares the re-entry record for the current producer and farm on a background thread,
 * and dispatches it as iniciar. It looks for a re-entry that is not CONCLUIDA and whose
 * destination is the current producer and farm. When none exists it builds a new one in CADASTRO
 * state, so an unfinished re-entry is resumed instead of a second one being started.
 * Produtor.produtorCorrente and Fazenda.fazendaCorrente are static state that must be set before
 * execute.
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
import java.util.HashMap;
import java.util.Map;

public class ReentradaIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {

	private WeakReference<Dispatcher> dispatcherWeakReference;

	public ReentradaIniciarTask(Dispatcher dispatcher) {
		this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Void... params) {

		EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);;

		Map<String, Object> filtros = new HashMap<String, Object>();
		// The comparison operator is written into the key string, and here it excludes concluded
		// entries.
		filtros.put("estado !=", Estado.CONCLUIDA);
		filtros.put("destino", Produtor.produtorCorrente);
		filtros.put("fazendaDestino", Fazenda.fazendaCorrente);
		filtros.put("tipoEntrada", TipoEntrada.REENTRADA);

		Entrada entrada = entradaDao.obterPorFiltro(filtros);

		if (entrada == null) {
			// The new entry is only filled in here and is not saved by this task. It reaches the
			// receiver as returned by criar plus these four fields.
			entrada = entradaDao.criar();

			entrada.setDestino(Produtor.produtorCorrente);
			entrada.setFazendaDestino(Fazenda.fazendaCorrente);
			entrada.setTipoEntrada(TipoEntrada.REENTRADA);
			entrada.setEstado(Estado.CADASTRO);
		}

		Map<String, Object> resultado = new HashMap<String, Object>();
		resultado.put("entrada", entrada);
		return resultado;
	}

	@Override
	protected void onPostExecute(Map<String, Object> params) {
		super.onPostExecute(params);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) return;

		dispatcher.dispatch("iniciar", "mapa", params);
	}

}
