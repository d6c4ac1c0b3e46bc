/*
 * Reloads a locality through the DAO's recuperar on a background thread. It dispatches a map under
 * action_recuperar with extra_sucesso and extra_entidade, plus extra_mensagem only when recuperar
 * throws.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudLocalidadeRecuperarTask extends AsyncTask<Localidade, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeRecuperarTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Localidade... params) {
		LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
		Map<String, Object> retorno = new HashMap<>();
		boolean sucesso = false;
		// Only the first argument is used.
		Localidade localidade = params[0];

		try {
			localidade = localidadeDao.recuperar(localidade);
			sucesso = true;
		} catch (Exception e) {
			// On this path localidade was never reassigned, so extra_entidade is the argument as
			// passed in; the message may itself be null.
			retorno.put("extra_mensagem", e.getMessage());
			BioxCrashUtils.logException("recuperar localidade", e);
		}

		retorno.put("extra_sucesso", sucesso);
		retorno.put("extra_entidade", localidade);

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
