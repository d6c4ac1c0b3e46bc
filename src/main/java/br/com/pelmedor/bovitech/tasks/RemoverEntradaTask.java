/*
 * Undoes a reversal entry on a background thread. Given an entry, it deletes the entry that
 * getIdEntradaEstornada points to and returns the tags of both entries to DISPONIVEL. getBrincos
 * gathers the tags and marks them in memory before the delete; they are saved afterwards, first
 * those of the deleted entry and then those of the given one. The dispatched map always carries
 * removido and the given entry, plus mensagem when any step threw.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoverEntradaTask extends AsyncTask<Entrada, Void, Map<String, Object>> {

	private WeakReference<Dispatcher> dispatcherWeakReference;
	/**
	 * Assigned at the start of doInBackground and read by getBrincos, so getBrincos must only run
	 * after that assignment.
	 */
	private BrincoDao brincoDao;

	public RemoverEntradaTask(Dispatcher dispatcher) {
		this.dispatcherWeakReference = new WeakReference<>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Entrada... params) {

		EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
		brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

		Map<String, Object> resultado = new HashMap<>();

		boolean removido = false;

		Entrada entrada = params[0];

		try {
			List<Brinco> brincosEstorno = getBrincos(entrada);

			// The given entry itself is not deleted. Only the entry it refers to is removed.
			Entrada entradaEstornada = entradaDao.obterPorId(entrada.getIdEntradaEstornada());
			List<Brinco> brincosEntradaEstornada = getBrincos(entradaEstornada);

			// Tags of the referenced entry are collected before this delete because getBrincos
			// reads that entry's items, producer and farm.
			entradaDao.remover(entradaEstornada);

			for (Brinco brinco : brincosEntradaEstornada) {
				brincoDao.salvar(brinco);
			}

			for (Brinco brinco : brincosEstorno) {
				brincoDao.salvar(brinco);
			}

			// Reached only when no step threw. Any exception leaves removido false.
			removido = true;

		} catch (Exception e) {
			resultado.put("mensagem", e.getMessage());
			BioxCrashUtils.logException("remover entrada", e);
		}

		resultado.put("removido", removido);
		resultado.put("entrada", entrada);
		return resultado;
	}

	private List<Brinco> getBrincos(Entrada entrada) {
		List<Brinco> brincos = new ArrayList<>();

		// Items whose standard identification matches no tag for the entry's destination producer
		// and farm are skipped, so the returned list can be shorter than the item list.
		for (ItemEntrada item : entrada.getItens()) {

			Brinco brinco = brincoDao.obterBrinco(entrada.getDestino(), entrada.getFazendaDestino(), item.getIdentificacaoPadrao());
			if (brinco == null) continue;

			// Only the in-memory status changes here. doInBackground persists it later through
			// salvar.
			brinco.setStatus(StatusBrinco.DISPONIVEL);

			brincos.add(brinco);
		}

		return brincos;
	}

	@Override
	protected void onPostExecute(Map<String, Object> params) {
		super.onPostExecute(params);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) return;

		dispatcher.dispatch("remover", "mapa", params);
	}
}
