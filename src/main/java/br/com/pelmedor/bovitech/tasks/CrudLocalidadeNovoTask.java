/*
 * Creates a locality through the DAO's criar on a background thread and dispatches that entity
 * directly as extra_entidade under action_novo. Unlike the other locality tasks, the result is not
 * wrapped in a map and has no success flag.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class CrudLocalidadeNovoTask extends AsyncTask<Void, Void, Localidade> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeNovoTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Localidade doInBackground(Void... params) {
		LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
		// An exception from criar is not caught here.
		return localidadeDao.criar();
	}

	@Override
	protected void onPostExecute(Localidade entidade) {
		super.onPostExecute(entidade);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) {
			return;
		}
		dispatcher.dispatch("action_novo", "extra_entidade", entidade);
	}

}
