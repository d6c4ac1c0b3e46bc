/*
 * Builds a new forage item from values in a map and tries to attach it to a locality in memory. No
 * DAO is called, so nothing is stored here. The outcome goes to the dispatcher under
 * action_adicionar_item_localidade as a map holding the locality, the new item and a success flag.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.domain.ItemLocalidade;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CrudLocalidadeAdicionarItemLocalidadeTask extends AsyncTask<Object, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeAdicionarItemLocalidadeTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		boolean sucesso = false;
		// params[0] must be a HashMap with the extra_* keys read below. These casts run outside
		// the try, so a wrong type makes the task throw instead of returning a failure map.
		HashMap hashMap = (HashMap) params[0];
		Map<String, Object> retorno = new HashMap<>();
		Localidade localidade = (Localidade) hashMap.get("extra_entidade");
		Forrageira forrageira = (Forrageira) hashMap.get("extra_forrageira");
		// The three measures are copied in as strings, unparsed and unchecked.
		String area = (String) hashMap.get("extra_area");
		String suporteAgua = (String) hashMap.get("extra_suporte_agua");
		String suporteSeca = (String) hashMap.get("extra_suporte_seca");

		ItemLocalidade itemLocalidade = new ItemLocalidade();
		itemLocalidade.setArea(area);
		itemLocalidade.setSuporteAgua(suporteAgua);
		itemLocalidade.setSuporteSeca(suporteSeca);
		itemLocalidade.setForrageira(forrageira);

		try {
			// A false return from addItens is reported with the fixed already-added message and
			// extra_sucesso false; a null locality throws here and is caught.
			boolean adicionado = localidade.addItens(itemLocalidade);

			if (!adicionado) {
				retorno.put("extra_mensagem", "Forrageira já adicionada!");
			}

			sucesso = adicionado;

		} catch (Exception e) {
			retorno.put("extra_mensagem", e.getMessage());
			BioxCrashUtils.logException("adicionar item localidade", e);
		}

		retorno.put("extra_sucesso", sucesso);
		retorno.put("extra_entidade", localidade);
		// The item is returned even when it was not added.
		retorno.put("extra_item_localidade", itemLocalidade);

		return retorno;
	}

	@Override
	protected void onPostExecute(Map<String, Object> resultado) {
		super.onPostExecute(resultado);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) {
			return;
		}
		dispatcher.dispatch("action_adicionar_item_localidade", "extra_mapa", resultado);
	}

}
