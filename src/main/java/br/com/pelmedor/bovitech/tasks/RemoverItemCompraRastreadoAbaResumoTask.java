/*
 * Reads the locality and weight of the entry item passed under item in the argument map, on a
 * background thread, and dispatches them as remover-item-aba-resumo.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.type.Peso;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RemoverItemCompraRastreadoAbaResumoTask extends AsyncTask<Object, Void, Map<String, Object>> {

	private WeakReference<Dispatcher> dispatcherWeakReference;

	public RemoverItemCompraRastreadoAbaResumoTask(Dispatcher dispatcher) {
		this.dispatcherWeakReference = new WeakReference<>(dispatcher);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> doInBackground(Object... params) {
		Map<String, Object> objects = (Map<String, Object>) params[0];

		Map<String, Object> resultado = new HashMap<String, Object>();
		// The map must hold an ItemEntrada under item. A null here throws on the next line and
		// nothing is dispatched.
		ItemEntrada item = (ItemEntrada) objects.get("item");

		resultado.put("localidade", item.getLocalidade());

		// A null weight becomes Peso.ZERO, so the receiver always gets a Peso under peso-evoluido.
		// Otherwise a new Peso is built from the item's weight.
		if (item.getPeso() != null) {
			resultado.put("peso-evoluido", new Peso(item.getPeso()));
		} else {
			resultado.put("peso-evoluido", Peso.ZERO);
		}

		return resultado;
	}

	@Override
	protected void onPostExecute(Map<String, Object> params) {
		super.onPostExecute(params);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) return;

		dispatcher.dispatch("remover-item-aba-resumo", "extra_mapa", params);
	}
}
