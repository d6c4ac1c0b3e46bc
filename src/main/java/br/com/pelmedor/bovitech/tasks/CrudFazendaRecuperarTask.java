/*
 * Reloads a given farm through the DAO's recuperar on a background thread and reports to the
 * dispatcher with a map under action_recuperar. The map always holds extra_sucesso and
 * extra_entidade; extra_mensagem is added only when recuperar throws.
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

public class CrudFazendaRecuperarTask extends AsyncTask<Fazenda, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudFazendaRecuperarTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Fazenda... params) {
		FazendaDao fazendaDao = SingletonCache.getInstance(FazendaDaoSugar.class);
		Map<String, Object> retorno = new HashMap<>();
		boolean sucesso = false;
		// Only the first argument is used, so execute must receive at least one farm.
		Fazenda fazenda = params[0];

		try {
			fazenda = fazendaDao.recuperar(fazenda);
			sucesso = true;
		} catch (Exception e) {
			// On failure fazenda was never reassigned, so extra_entidade carries the farm as
			// passed in; the message is the exception's own and may be null.
			retorno.put("extra_mensagem", e.getMessage());
			BioxCrashUtils.logException("recuperar fazenda", e);
		}

		retorno.put("extra_sucesso", sucesso);
		retorno.put("extra_entidade", fazenda);

		return retorno;
	}

	@Override
	protected void onPostExecute(Map<String, Object> resultado) {
		super.onPostExecute(resultado);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) {
			return;
		}
		dispatcher.dispatch("action_recuperar", "extra_mapa", resultado);
	}

}
