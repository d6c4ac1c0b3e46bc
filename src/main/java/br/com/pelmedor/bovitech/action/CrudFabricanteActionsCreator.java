/*
 * Turns Fabricante screen requests into dispatcher actions, either by starting a background task
 * or by dispatching an action string at once. One static instance, made by get, keeps one task
 * reference per kind of work. Each task-starting method returns without effect while its last task
 * is RUNNING, and otherwise executes a fresh task bound to the dispatcher. Payloads travel in a
 * HashMap sent under the "extra_mapa" key.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.tasks.CrudFabricanteExcluirTask;
import br.com.pelmedor.bovitech.tasks.CrudFabricanteIniciarTask;
import br.com.pelmedor.bovitech.tasks.CrudFabricanteNovoTask;
import br.com.pelmedor.bovitech.tasks.CrudFabricanteRecuperarTask;
import br.com.pelmedor.bovitech.tasks.CrudFabricanteSalvarTask;

import java.util.HashMap;
import java.util.Map;

public class CrudFabricanteActionsCreator extends CrudActionsCreator<Fabricante> {

	/**
	 * Created lazily by get and static, so it outlives any single screen and keeps the dispatcher
	 * of the first caller.
	 */
	private static CrudFabricanteActionsCreator instance;

	/**
	 * The last task started for each kind; a null reference or any status other than RUNNING lets
	 * a new one start.
	 */
	private CrudFabricanteIniciarTask iniciarTask;
	private CrudFabricanteNovoTask novoTask;
	private CrudFabricanteSalvarTask salvarTask;
	private CrudFabricanteExcluirTask excluirTask;
	private CrudFabricanteRecuperarTask recuperarTask;

	private CrudFabricanteActionsCreator(final Dispatcher dispatcher) {
		super(dispatcher);
	}

	public static CrudFabricanteActionsCreator get(
			final Dispatcher dispatcher) {
		// Only the first call constructs; later calls return that object and do not use their
		// dispatcher argument.
		if (instance == null) {
			instance = new CrudFabricanteActionsCreator(dispatcher);
		}

		return instance;
	}

	@Override
	public void iniciar() {
		if (iniciarTask != null && iniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		// A new task object is built on each call because an AsyncTask instance can execute only
		// once; calling execute on the old one again would throw.
		iniciarTask = new CrudFabricanteIniciarTask(super.dispatcher);
		iniciarTask.execute();
	}

	@Override
	public void novo() {
		if (novoTask != null && novoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		novoTask = new CrudFabricanteNovoTask(super.dispatcher);
		novoTask.execute();
	}

	public void novoFabricanteMedicamento() {
		// Shares novoTask with novo, so a running novo blocks this call and the reverse also
		// holds.
		if (novoTask != null && novoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		novoTask = new CrudFabricanteNovoTask(super.dispatcher);
		// Passes MEDICAMENTO as the task parameter, where novo passes none.
		novoTask.execute(TipoFabricante.MEDICAMENTO);
	}

	@Override
	public void salvar(final Fabricante entidade) {
		if (salvarTask != null && salvarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		salvarTask = new CrudFabricanteSalvarTask(super.dispatcher);
		salvarTask.execute(entidade);
	}

	@Override
	public void editar(final Fabricante entidade) {
		// No task here: the entity goes into a fresh map under "extra_entidade" and is dispatched
		// at once on the caller's thread.
		final Map<String, Object> map = new HashMap<>();
		map.put("extra_entidade", entidade);

		super.dispatcher.dispatch("action_editar", "extra_mapa", map);
	}

	@Override
	public void confirmarExclusao(final Fabricante entidade) {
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
		super.dispatcher.dispatch("action_sair_sem_salvar");
	}

	@Override
	public void excluir(final Fabricante entidade) {
		if (excluirTask != null && excluirTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		excluirTask = new CrudFabricanteExcluirTask(super.dispatcher);
		excluirTask.execute(entidade);
	}

	@Override
	public void recuperar(final Fabricante entidade) {
		if (recuperarTask != null && recuperarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		recuperarTask = new CrudFabricanteRecuperarTask(super.dispatcher);
		recuperarTask.execute(entidade);
	}

	@Override
	public void atualizarDadosEntidade(final Map<String, Object> map) {
		super.dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", map);
	}

	public void updateTipoFabricanteSelected(final TipoFabricante tipoFabricante) {
		final Map<String, Object> map = new HashMap<>();
		map.put("extra_tipo_fabricante", tipoFabricante);

		super.dispatcher.dispatch("action_atualizar_tipo_fabricante", "extra_mapa", map);
	}
}
