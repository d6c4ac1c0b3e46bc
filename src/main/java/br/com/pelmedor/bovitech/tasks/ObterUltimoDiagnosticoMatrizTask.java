/*
 * Looks up, on a background thread, the reproductive-control record for one dam by producer, farm
 * and dam ids, and returns that record's latest diagnosis item in a result map. doInBackground
 * reads the ids from the map passed as the first parameter. onPostExecute then hands the result
 * map to the dispatcher on the UI thread. Any failure, including a missing record, produces a map
 * with extra_sucesso false and an error message, so the receiver must check that flag before
 * reading extra_item_diagnostico.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObterUltimoDiagnosticoMatrizTask extends AsyncTask<Object, Void, Map<String, Object>> {

	/**
	 * Held weakly so the task does not keep its dispatcher alive. If the dispatcher has been
	 * collected by the time the result is ready, the result is dropped.
	 */
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public ObterUltimoDiagnosticoMatrizTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<>(dispatcher);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> doInBackground(Object... params) {

		Map<String, Object> resultado = new HashMap<String, Object>();
		// params[0] must be a Map. A missing key gives a null id, which is handed to the DAO query
		// as is.
		Map<String, Object> arguments = (Map<String, Object>) params[0];

		String caller = (String) arguments.get("extra_caller");
		Long idProdutor = (Long) arguments.get("extra_produtor_id");
		Long idFazenda = (Long) arguments.get("extra_fazenda_id");
		Long idMatriz = (Long) arguments.get("extra_matriz_id");

		try {
			ControleReprodutivo controleReprodutivo = getControleReprodutivoDao().obterControleReprodutivoParaMatriz(idProdutor, idFazenda, idMatriz);

			// Throwing sends the missing-record case into the same catch as DAO errors, so the
			// receiver sees the generic failure message rather than a specific reason.
			if (controleReprodutivo == null) {
				throw new RuntimeException("matriz não possui controle reprodutivo");
			}

			ItemDiagnostico itemDiagnostico = controleReprodutivo.obterUltimoDiagnostico();

			resultado.put("extra_sucesso", true);
			// The caller tag is echoed in both branches so the receiver can route the reply back
			// to whichever requester set it.
			resultado.put("extra_caller", caller);
			resultado.put("extra_item_diagnostico", itemDiagnostico);

		} catch (Exception e) {
			BioxCrashUtils.logException("obter ultimo diagnostico", e);

			resultado.put("extra_sucesso", false);
			resultado.put("extra_caller", caller);
			resultado.put("extra_error_message", "falha ao obter ultimo diagnostico");
		}

		return resultado;
	}

	@Override
	protected void onPostExecute(Map<String, Object> params) {
		super.onPostExecute(params);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) return;

		dispatcher.dispatch("action_obter_ultimo_diagnostico_matriz", "extra_mapa", params);
	}

	private ControleReprodutivoDao getControleReprodutivoDao() {
		return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
	}
}
