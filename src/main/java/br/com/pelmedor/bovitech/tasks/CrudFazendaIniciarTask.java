/*
 * Loads, on a background thread, the lists a farm form starts with: farms of the current producer
 * whose participaSisbov is false, excluding the current farm, and the not-deleted cities ordered
 * by name. Both lists go into one map with a success flag. onPostExecute then hands that map to
 * the dispatcher on the main thread under action_iniciar and extra_mapa.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrudFazendaIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {
	/**
	 * Held weakly so a pending task does not keep the dispatcher alive; if it has been collected
	 * by the time the task ends, the result is dropped.
	 */
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudFazendaIniciarTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		Map<String, Object> retorno = new HashMap<>();

		try {
			// Filters by Produtor.produtorCorrente and leaves out the current farm by id; a null
			// fazendaCorrente throws here and lands in the failure branch.
			List<Fazenda> fazendas = getFazendaDao().listar(null, "produtor = ? and participaSisbov = ? and id != ?" ,
					Produtor.produtorCorrente, 0, Fazenda.fazendaCorrente.getId()); // 0 = false
			List<Cidade> cidades = getCidadeDao().listar("nome", "excluido = ?", BioxUtils.BOOLEAN_EXCLUIDO_FALSE);

			retorno.put("extra_sucesso", true);
			retorno.put("extra_entidades", fazendas);
			retorno.put("extra_cidades", cidades);
		} catch (Exception e) {
			// On failure neither list is put, so receivers must check extra_sucesso before reading
			// extra_entidades or extra_cidades.
			retorno.put("extra_sucesso", false);
			retorno.put("extra_mensagem", "erro ao iniciar cadastro fazenda");
			BioxCrashUtils.logException("erro ao iniciar cadastro fazenda", e);
		}
		return retorno;
	}

	@Override
	protected void onPostExecute(Map<String, Object> resultado) {
		super.onPostExecute(resultado);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) {
			return;
		}
		dispatcher.dispatch("action_iniciar", "extra_mapa", resultado);
	}


	private FazendaDao getFazendaDao() {
		return SingletonCache.getInstance(FazendaDaoSugar.class);
	}
	private CidadeDao getCidadeDao() {
		return SingletonCache.getInstance(CidadeDaoSugar.class);
	}
}
