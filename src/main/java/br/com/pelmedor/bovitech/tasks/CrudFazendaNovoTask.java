/*
 * Creates a farm through the DAO's criar on a background thread, sets participaSisbov to false,
 * and dispatches the entity itself, not a map, as extra_entidade under action_novo.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class CrudFazendaNovoTask extends AsyncTask<Void, Void, Fazenda> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudFazendaNovoTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Fazenda doInBackground(Void... params) {
		FazendaDao fazendaDao = SingletonCache.getInstance(FazendaDaoSugar.class);
		// There is no try block, so an exception from criar is not turned into a failure result.
		Fazenda fazenda = fazendaDao.criar();
		// Sets the flag explicitly, whatever default criar gives it.
		fazenda.setParticipaSisbov(false);
		return fazenda;
	}

	@Override
	protected void onPostExecute(Fazenda entidade) {
		super.onPostExecute(entidade);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) {
			return;
		}
		dispatcher.dispatch("action_novo", "extra_entidade", entidade);
	}

}
