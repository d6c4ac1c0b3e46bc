/*
 * Replaces a locality with the copy read back by its id through the DAO on a background thread. It
 * dispatches that copy in a map under action_sair_sem_salvar.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudLocalidadeSairSemSalvarTask extends AsyncTask<Localidade, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeSairSemSalvarTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Localidade... params) {
		LocalidadeDao localidadeDao = SingletonCache.getInstance(LocalidadeDaoSugar.class);
		Map<String, Object> retorno = new HashMap<>();
		Localidade localidade = params[0];
		
		// Only the id of the passed object is used, so changes held only in that object are not in
		// what the receiver gets. There is no try block and no extra_sucesso key, so an exception
		// here or a null argument is not turned into a failure map.
		localidade = localidadeDao.obterPorId(localidade.getId());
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
		dispatcher.dispatch("action_sair_sem_salvar", "extra_mapa", resultado);
	}

}
