/*
 * Drives the Localidade screens through the dispatcher: CRUD steps, lookups of a SetorFazenda and
 * a Forrageira by id, selection updates, and adding or removing Localidade items. Background work
 * goes through one task field per kind. Each starter returns without effect while its last task is
 * RUNNING, so the same kind never runs twice at once, while different kinds may overlap. Selection
 * updates and simple navigation dispatch at once, with payloads in a map under "extra_mapa". The
 * single instance comes from get and keeps these fields across calls.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeAdicionarItemLocalidadeTask;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeExcluirTask;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeIniciarTask;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeNovoTask;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeRecuperarTask;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeRemoverItemLocalidadeTask;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeSairSemSalvarTask;
import br.com.pelmedor.bovitech.tasks.CrudLocalidadeSalvarTask;
import br.com.pelmedor.bovitech.tasks.ObterForrageiraPorIdTask;
import br.com.pelmedor.bovitech.tasks.ObterSetorFazendaPorIdTask;

import java.util.HashMap;
import java.util.Map;

public class CrudLocalidadeActionsCreator extends CrudActionsCreator<Localidade> {

	private static CrudLocalidadeActionsCreator instance;

	private CrudLocalidadeIniciarTask iniciarTask;
	private CrudLocalidadeNovoTask novoTask;
	private CrudLocalidadeSalvarTask salvarTask;
	/**
	 * Used only by the overload sairSemSalvar(Localidade); the no-argument sairSemSalvar starts no
	 * task.
	 */
	private CrudLocalidadeSairSemSalvarTask sairSemSalvarTask;
	private CrudLocalidadeExcluirTask excluirTask;
	private CrudLocalidadeRecuperarTask recuperarTask;

	/**
	 * Each lookup kind has its own field and guard, so a setor lookup and a forrageira lookup can
	 * run together, but two setor lookups cannot.
	 */
	private ObterSetorFazendaPorIdTask obterSetorFazendaPorIdTask;
	private ObterForrageiraPorIdTask obterForrageiraPorIdTask;

	/**
	 * Add and remove are guarded separately, so both may be in flight at the same time.
	 */
	private CrudLocalidadeAdicionarItemLocalidadeTask adicionarItemLocalidadeTask;
	private CrudLocalidadeRemoverItemLocalidadeTask removerItemLocalidadeTask;

	private CrudLocalidadeActionsCreator(final Dispatcher dispatcher) {
		super(dispatcher);
	}

	public static CrudLocalidadeActionsCreator get(
			final Dispatcher dispatcher) {
		// The first call builds the instance; later dispatcher arguments are ignored.
		if (instance == null) {
			instance = new CrudLocalidadeActionsCreator(dispatcher);
		}

		return instance;
	}

	@Override
	public void iniciar() {
		if (iniciarTask != null && iniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		iniciarTask = new CrudLocalidadeIniciarTask(super.dispatcher);
		// A fresh task is built each time, since an AsyncTask object executes only once.
		iniciarTask.execute();
	}

	@Override
	public void novo() {
		if (novoTask != null && novoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		novoTask = new CrudLocalidadeNovoTask(super.dispatcher);
		novoTask.execute();
	}

	@Override
	public void salvar(final Localidade entidade) {
		if (salvarTask != null && salvarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		salvarTask = new CrudLocalidadeSalvarTask(super.dispatcher);
		salvarTask.execute(entidade);
	}

	@Override
	public void editar(final Localidade entidade) {
		final Map<String, Object> map = new HashMap<>();
		map.put("extra_entidade", entidade);

		super.dispatcher.dispatch("action_editar", "extra_mapa", map);
	}

	@Override
	public void confirmarExclusao(final Localidade entidade) {
		final Map<String, Object> map = new HashMap<>();
		map.put("extra_entidade", entidade);

		super.dispatcher.dispatch("action_confirmar_excluir", "extra_mapa", map);
	}

	@Override
	public void confirmarSairSemSalvar() {
		super.dispatcher.dispatch("action_confirmar_sair_sem_salvar");
	}

	@Override
	public void sairSemSalvar() {
		// Dispatches "action_sair_sem_salvar_list" rather than the "action_sair_sem_salvar" string
		// sent by the Fabricante and Fazenda creators, and starts no task.
		super.dispatcher.dispatch("action_sair_sem_salvar_list");
	}

	/**
	 * This overload hands the entity to a background task instead of dispatching directly, and is
	 * skipped while an earlier call's task is RUNNING.
	 */
	public void sairSemSalvar(final Localidade entidade) {
		if (sairSemSalvarTask != null && sairSemSalvarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		sairSemSalvarTask = new CrudLocalidadeSairSemSalvarTask(super.dispatcher);
		sairSemSalvarTask.execute(entidade);
	}

	@Override
	public void excluir(final Localidade entidade) {
		if (excluirTask != null && excluirTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		excluirTask = new CrudLocalidadeExcluirTask(super.dispatcher);
		excluirTask.execute(entidade);
	}

	@Override
	public void recuperar(final Localidade entidade) {
		if (recuperarTask != null && recuperarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		recuperarTask = new CrudLocalidadeRecuperarTask(super.dispatcher);
		recuperarTask.execute(entidade);
	}

	@Override
	public void atualizarDadosEntidade(final Map<String, Object> map) {
		super.dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", map);
	}

	/**
	 * A second lookup requested while the first is RUNNING is dropped, not queued, so only the
	 * first id is looked up.
	 */
	public void obterSetorFazendaPorID(final Long setorId) {
		if (obterSetorFazendaPorIdTask != null && obterSetorFazendaPorIdTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		obterSetorFazendaPorIdTask = new ObterSetorFazendaPorIdTask(super.dispatcher);
		obterSetorFazendaPorIdTask.execute(setorId);
	}

	public void obterForrageiraPorId(final Long forrageiraId) {
		if (obterForrageiraPorIdTask != null && obterForrageiraPorIdTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		obterForrageiraPorIdTask = new ObterForrageiraPorIdTask(super.dispatcher);
		obterForrageiraPorIdTask.execute(forrageiraId);
	}

	public void updateSelectedSetor(final SetorFazenda setor) {
		final Map<String, Object> map = new HashMap<>();
		// A null setor is stored and dispatched as is, since HashMap accepts null values.
		map.put(CrudLocalidadeActions.EXTRA_SETOR_FAZENDA, setor);

		super.dispatcher.dispatch(CrudLocalidadeActions.UPDATE_SELECTED_SETOR_FAZENDA, "extra_mapa", map);
	}

	public void updateSelectedForrageira(final Forrageira forrageira) {
		final Map<String, Object> map = new HashMap<>();
		map.put(CrudLocalidadeActions.EXTRA_FORRAGEIRA, forrageira);

		super.dispatcher.dispatch(CrudLocalidadeActions.UPDATE_SELECTED_FORRAGEIRA, "extra_mapa", map);
	}

	/**
	 * The caller's map is passed straight to the task as its single parameter, so its keys must
	 * match what that task reads; this method builds no map of its own.
	 */
	public void adicionarItemLocalidade(final Map<String, Object> map) {
		if (adicionarItemLocalidadeTask != null && adicionarItemLocalidadeTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		adicionarItemLocalidadeTask = new CrudLocalidadeAdicionarItemLocalidadeTask(super.dispatcher);
		adicionarItemLocalidadeTask.execute(map);
	}

	/**
	 * Follows the same pattern as adicionarItemLocalidade with its own task field, so a removal is
	 * not blocked by a running add.
	 */
	public void removerItemLocalidade(final Map<String, Object> map) {
		if (removerItemLocalidadeTask != null && removerItemLocalidadeTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		removerItemLocalidadeTask = new CrudLocalidadeRemoverItemLocalidadeTask(super.dispatcher);
		removerItemLocalidadeTask.execute(map);
	}
}
