/*
 * Saves a farm through the DAO on a background thread and sends a result map to the dispatcher
 * under action_salvar. Besides extra_sucesso and extra_entidade, the map carries
 * extra_persistente, the entity's persistent flag as it was before saving. extra_mensagem appears
 * only on failure.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudFazendaSalvarTask extends AsyncTask<Fazenda, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudFazendaSalvarTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Fazenda... params) {
		FazendaDao fazendaDao = SingletonCache.getInstance(FazendaDaoSugar.class);
		Map<String, Object> retorno = new HashMap<>();
		boolean sucesso = false;
		Fazenda fazenda = params[0];
		// Read before salvar runs, so the receiver learns whether the farm was already stored when
		// saving began, even if salvar changes the flag.
		boolean isPersistente = fazenda.getPersistente();

		try {
			fazenda = fazendaDao.salvar(fazenda);
			sucesso = true;
		} catch (Exception e) {
			// If salvar throws, extra_entidade is the unsaved argument and extra_sucesso stays
			// false.
			retorno.put("extra_mensagem", e.getMessage());
			BioxCrashUtils.logException("salvar fazenda", e);
		}

		retorno.put("extra_sucesso", sucesso);
		retorno.put("extra_entidade", fazenda);
		retorno.put("extra_persistente", isPersistente);

		return retorno;
	}

	@Override
	protected void onPostExecute(Map<String, Object> resultado) {
		super.onPostExecute(resultado);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) {
			return;
		}
		dispatcher.dispatch("action_salvar", "extra_mapa", resultado);
	}

}
