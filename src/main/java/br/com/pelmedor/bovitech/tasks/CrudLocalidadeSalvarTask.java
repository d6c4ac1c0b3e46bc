/*
 * Saves a locality through the DAO on a background thread. It dispatches a map under action_salvar
 * with extra_sucesso, extra_entidade and extra_persistente, plus extra_mensagem if salvar throws.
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

public class CrudLocalidadeSalvarTask extends AsyncTask<Localidade, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeSalvarTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Localidade... params) {
		LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
		Map<String, Object> retorno = new HashMap<>();
		boolean sucesso = false;
		Localidade localidade = params[0];
		// Captured before salvar, so extra_persistente reports whether the locality was already
		// stored when saving began, whatever salvar then does to the flag.
		boolean isPersistente = localidade.getPersistente();

		try {
			localidade = localidadeDao.salvar(localidade);
			sucesso = true;
		} catch (Exception e) {
			// On failure extra_entidade is the unsaved argument and the message is the exception's
			// own text, possibly null.
			retorno.put("extra_mensagem", e.getMessage());
			BioxCrashUtils.logException("salvar localidade", e);
		}

		retorno.put("extra_sucesso", sucesso);
		retorno.put("extra_entidade", localidade);
		retorno.put("extra_persistente", isPersistente);

		return retorno;
	}

	@Override
	protected void onPostExecute(Map<String, Object> resultado) {
		super.onPostExecute(resultado);

		// If the dispatcher has been collected, the result is dropped without notice.
		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) {
			return;
		}
		dispatcher.dispatch("action_salvar", "extra_mapa", resultado);
	}

}
