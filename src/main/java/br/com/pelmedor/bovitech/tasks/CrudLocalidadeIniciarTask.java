/*
 * Gathers, on a background thread, what the locality screen starts with. That is the current
 * farm's not-deleted localities ordered by sector then name, the farm's sectors minus the
 * SEM_SETOR one, and the not-deleted forages. All three lists go into a map with extra_sucesso
 * true. If any query throws, the map instead holds a fixed message and false. The map is
 * dispatched under action_iniciar.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.domain.ForrageiraDao;
import br.com.pelmedor.bovitech.domain.ForrageiraDaoSugar;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDao;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoSetor;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrudLocalidadeIniciarTask extends AsyncTask<Void, Void, Map<String, Object>> {
	private WeakReference<Dispatcher> dispatcherWeakReference;

	public CrudLocalidadeIniciarTask(Dispatcher dispatcher) {
		dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
	}

	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		Map<String, Object> retorno = new HashMap<>();

		try {
			List<Localidade> localidades =
					getLocalidadeDao().listar("setor_fazenda_id, nome", "fazenda = ? and excluido = ?" , Fazenda.fazendaCorrente, 0);
			// The where clause is the bare column name fazenda, and this query has no excluido
			// filter.
			List<SetorFazenda> setores = getSetorFazendaDao().listar(null, "fazenda", Fazenda.fazendaCorrente);

			// Only the first sector whose tipo is SEM_SETOR is dropped. The break right after
			// remove ends the for-each, so the iterator never advances over the list it has just
			// changed. A null tipo throws and ends in the failure branch.
			for (SetorFazenda setorFazenda : setores) {
				if (setorFazenda.getTipo().equals(TipoSetor.SEM_SETOR)) {
					setores.remove(setorFazenda);
					break;
				}
			}

			// Same bare-column style as the sector query, with 0 for excluido.
			List<Forrageira> forrageiras = getForrageiraDao().listar(null, "excluido", 0);

			retorno.put("extra_sucesso", true);
			retorno.put("extra_entidades", localidades);
			retorno.put("extra_setores", setores);
			retorno.put("extra_forrageiras", forrageiras);
		} catch (Exception e) {
			retorno.put("extra_sucesso", false);
			retorno.put("extra_mensagem", "erro ao iniciar cadastro localidade");
			BioxCrashUtils.logException("erro ao iniciar cadastro localidade", e);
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


	private LocalidadeDao getLocalidadeDao() {
		return SingletonCache.getInstance(LocalidadeDaoSugar.class);
	}

	private ForrageiraDao getForrageiraDao() {
		return SingletonCache.getInstance(ForrageiraDaoSugar.class);
	}

	private SetorFazendaDao getSetorFazendaDao() {
		return SingletonCache.getInstance(SetorFazendaDaoSugar.class);
	}
}
