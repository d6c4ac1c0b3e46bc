/*
 * Deletes a locality through the DAO's excluir on a background thread. It hands the dispatcher a
 * map under action_excluir with extra_sucesso and extra_entidade, plus extra_mensagem when excluir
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

public class CrudLocalidadeExcluirTask extends AsyncTask<Localidade, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeExcluirTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Localidade... params) {
		LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
		Map<String, Object> retorno = new HashMap<>();
		boolean sucesso = false;
		// Only params[0] is used.
		Localidade localidade = params[0];

		try {
			// extra_entidade becomes whatever excluir returns, or stays the argument if excluir
			// throws; extra_sucesso is true only when no exception occurred.
			localidade = localidadeDao.excluir(localidade);
			sucesso = true;
		} catch (Exception e) {
			retorno.put("extra_mensagem", e.getMessage());
			BioxCrashUtils.logException("excluir localidade", e);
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
		dispatcher.dispatch("action_excluir", "extra_mapa", resultado);
	}

}
