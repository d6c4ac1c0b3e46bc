/*
 * Detaches an item from a locality in memory, with no DAO call. It dispatches a map under
 * action_remover_item_localidade holding the locality and a success flag taken from removeItens.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudLocalidadeRemoverItemLocalidadeTask extends AsyncTask<Object, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeRemoverItemLocalidadeTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		boolean sucesso = false;
		// params[0] must be a HashMap carrying extra_entidade and extra_item_localidade; these
		// casts run outside the try, so a wrong type makes the task throw.
		HashMap hashMap = (HashMap) params[0];
		Map<String, Object> retorno = new HashMap<>();
		Localidade localidade = (Localidade) hashMap.get("extra_entidade");
		ItemLocalidade itemLocalidade = (ItemLocalidade) hashMap.get("extra_item_localidade");

		try {
			// A false return from removeItens gives extra_sucesso false with no extra_mensagem,
			// which is added only when an exception is thrown.
			sucesso = localidade.removeItens(itemLocalidade);
		} catch (Exception e) {
			retorno.put("extra_mensagem", e.getMessage());
			BioxCrashUtils.logException("remover item localidade", e);
		}

		retorno.put("extra_sucesso", sucesso);
		// The item itself is not put back in the map, unlike in the add task.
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
		dispatcher.dispatch("action_remover_item_localidade", "extra_mapa", resultado);
	}

}
