/*
 * Applies the same request-to-action scheme as the other CRUD creators to Fazenda records, adding
 * a Cidade lookup by id and a selected-Cidade update. Task methods skip the call while their
 * previous task is RUNNING and otherwise execute a new task bound to the dispatcher. The remaining
 * methods dispatch a string action at once, with payloads wrapped in a map under "extra_mapa". A
 * single static instance, made on the first get, holds the task references between calls.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.tasks.CrudFazendaExcluirTask;
import br.com.pelmedor.bovitech.tasks.CrudFazendaIniciarTask;
import br.com.pelmedor.bovitech.tasks.CrudFazendaNovoTask;
import br.com.pelmedor.bovitech.tasks.CrudFazendaRecuperarTask;
import br.com.pelmedor.bovitech.tasks.CrudFazendaSalvarTask;
import br.com.pelmedor.bovitech.tasks.ObterCidadePorIdTask;
import br.com.valriza.domain.Cidade;

import java.util.HashMap;
import java.util.Map;

public class CrudFazendaActionsCreator extends CrudActionsCreator<Fazenda> {

	private static CrudFazendaActionsCreator instance;

	private CrudFazendaIniciarTask iniciarTask;
	private CrudFazendaNovoTask novoTask;
	private CrudFazendaSalvarTask salvarTask;
	/**
	 * Guarded separately from the CRUD task fields, so a Cidade lookup can run alongside a save or
	 * a load.
	 */
	private ObterCidadePorIdTask obterCidadeTask;
	private CrudFazendaExcluirTask excluirTask;
	private CrudFazendaRecuperarTask recuperarTask;

	private CrudFazendaActionsCreator(final Dispatcher dispatcher) {
		super(dispatcher);
	}

	public static CrudFazendaActionsCreator get(
			final Dispatcher dispatcher) {
		// Later calls get the first instance; their dispatcher argument is not used.
		if (instance == null) {
			instance = new CrudFazendaActionsCreator(dispatcher);
		}

		return instance;
	}

	@Override
	public void iniciar() {
		if (iniciarTask != null && iniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		iniciarTask = new CrudFazendaIniciarTask(super.dispatcher);
		iniciarTask.execute();
	}

	@Override
	public void novo() {
		if (novoTask != null && novoTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		novoTask = new CrudFazendaNovoTask(super.dispatcher);
		novoTask.execute();
	}

	@Override
	public void salvar(final Fazenda entidade) {
		// A second save requested while one is RUNNING is dropped silently and nothing is
		// dispatched for it.
		if (salvarTask != null && salvarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		salvarTask = new CrudFazendaSalvarTask(super.dispatcher);
		salvarTask.execute(entidade);
	}

	@Override
	public void editar(final Fazenda entidade) {
		final Map<String, Object> map = new HashMap<>();
		map.put("extra_entidade", entidade);

		super.dispatcher.dispatch("action_editar", "extra_mapa", map);
	}

	@Override
	public void confirmarExclusao(final Fazenda entidade) {
		final Map<String, Object> map = new HashMap<>();
		map.put("extra_entidade", entidade);

		super.dispatcher.dispatch("action_confirmar_excluir", "extra_mapa", map);
	}

	@Override
	public void confirmarSairSemSalvar() {
		// Dispatches with no payload, using the same action string as the Fabricante creator.
		super.dispatcher.dispatch("action_confirmar_sair_sem_salvar");
	}

	@Override
	public void sairSemSalvar() {
		super.dispatcher.dispatch("action_sair_sem_salvar");
	}

	@Override
	public void excluir(final Fazenda entidade) {
		if (excluirTask != null && excluirTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		excluirTask = new CrudFazendaExcluirTask(super.dispatcher);
		excluirTask.execute(entidade);
	}

	@Override
	public void recuperar(final Fazenda entidade) {
		if (recuperarTask != null && recuperarTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		recuperarTask = new CrudFazendaRecuperarTask(super.dispatcher);
		recuperarTask.execute(entidade);
	}

	@Override
	public void atualizarDadosEntidade(final Map<String, Object> map) {
		super.dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", map);
	}

	public void obterCidade(final Long cidadeId) {
		if (obterCidadeTask != null && obterCidadeTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		this.obterCidadeTask = new ObterCidadePorIdTask(super.dispatcher);
		// The id is passed unchanged as the task's single parameter; a null id reaches the task as
		// is.
		this.obterCidadeTask.execute(cidadeId);
	}

	public void updateSelectedCity(final Cidade cidade) {
		final Map<String, Object> map = new HashMap<>();
		// The key and action come from CrudFazendaActions, while the outer key "extra_mapa" is a
		// literal, as elsewhere in this class.
		map.put(CrudFazendaActions.EXTRA_CIDADE, cidade);

		super.dispatcher.dispatch(CrudFazendaActions.UPDATE_SELECTED_CIDADE, "extra_mapa", map);
	}
}
