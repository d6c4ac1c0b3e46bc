/*
 * Turns medication CRUD requests from the UI into dispatcher actions. Calls that load or persist
 * data each start a new background AsyncTask built with the shared dispatcher. Calls that only
 * change UI state (edit, confirm delete, leave without saving, entity updates, manufacturer
 * selection) dispatch an action string at once. Each task kind keeps its last instance in a field,
 * so a second request of the same kind is dropped while the first is still running. One instance
 * is shared through a static field returned by get.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.tasks.CrudMedicamentoExcluirTask;
import br.com.pelmedor.bovitech.tasks.CrudMedicamentoIniciarTask;
import br.com.pelmedor.bovitech.tasks.CrudMedicamentoNovoTask;
import br.com.pelmedor.bovitech.tasks.CrudMedicamentoRecuperarTask;
import br.com.pelmedor.bovitech.tasks.CrudMedicamentoSalvarTask;
import br.com.pelmedor.bovitech.tasks.ObterFabricantePorIdTask;

import java.util.HashMap;
import java.util.Map;

public class CrudMedicamentoActionsCreator extends CrudActionsCreator<Medicamento> {

    /**
     * Created on the first call to get; the dispatcher passed on that first call stays bound for
     * as long as the class is loaded.
     */
    private static CrudMedicamentoActionsCreator instance;

    /**
     * Last task started for each operation, kept only so the RUNNING checks below can drop
     * overlapping requests of the same kind.
     */
    private CrudMedicamentoIniciarTask iniciarTask;
    private CrudMedicamentoNovoTask novoTask;
    private CrudMedicamentoSalvarTask salvarTask;
    private CrudMedicamentoExcluirTask excluirTask;
    private CrudMedicamentoRecuperarTask recuperarTask;
    private ObterFabricantePorIdTask obterFabricanteTask;

    private CrudMedicamentoActionsCreator(final Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call's dispatcher is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static CrudMedicamentoActionsCreator get(final Dispatcher dispatcher) {
        if (instance == null)
            instance = new CrudMedicamentoActionsCreator(dispatcher);

        return instance;
    }

    @Override
    public void iniciar() {
        // Skips the request while the previous run is still RUNNING, so a double tap starts one
        // load, not two. A task that has finished falls through and is replaced.
        if (this.iniciarTask != null && this.iniciarTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        // A new task is built on each call because an AsyncTask instance can be executed only
        // once; calling execute again on a finished one throws.
        this.iniciarTask = new CrudMedicamentoIniciarTask(this.dispatcher);
        this.iniciarTask.execute();
    }

    @Override
    public void novo() {
        if (this.novoTask != null && this.novoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.novoTask = new CrudMedicamentoNovoTask(this.dispatcher);
        this.novoTask.execute();
    }

    @Override
    public void salvar(final Medicamento entidade) {
        // The entity is ignored if a save is already running, not queued, so a second save issued
        // during the first is lost.
        if (this.salvarTask != null && this.salvarTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.salvarTask = new CrudMedicamentoSalvarTask(this.dispatcher);
        this.salvarTask.execute(entidade);
    }

    @Override
    public void editar(final Medicamento entidade) {
        // The entity travels inside a map under extra_entidade, and that map under extra_mapa, so
        // receivers unwrap two levels to reach it.
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_entidade", entidade);

        this.dispatcher.dispatch("action_editar", "extra_mapa", mapa);
    }

    @Override
    public void confirmarExclusao(final Medicamento entidade) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_entidade", entidade);

        this.dispatcher.dispatch("action_confirmar_excluir", "extra_mapa", mapa);
    }

    @Override
    public void confirmarSairSemSalvar() {
        // Dispatched with no payload; the action name alone carries the request.
        this.dispatcher.dispatch("action_confirmar_sair_sem_salvar");
    }

    @Override
    public void sairSemSalvar() {
        this.dispatcher.dispatch("action_sair_sem_salvar");
    }

    @Override
    public void excluir(final Medicamento entidade) {
        if (this.excluirTask != null && this.excluirTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.excluirTask = new CrudMedicamentoExcluirTask(this.dispatcher);
        this.excluirTask.execute(entidade);
    }

    @Override
    public void recuperar(final Medicamento entidade) {
        if (this.recuperarTask != null && this.recuperarTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.recuperarTask = new CrudMedicamentoRecuperarTask(this.dispatcher);
        this.recuperarTask.execute(entidade);
    }

    @Override
    public void atualizarDadosEntidade(final Map<String, Object> mapa) {
        // The caller-built map is forwarded unchanged under extra_mapa, so its keys are whatever
        // the caller chose.
        this.dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", mapa);
    }

    /**
     * Uses the same drop-if-running rule as the CRUD tasks: a second lookup while one is in flight
     * is ignored even if the id differs. Nothing is returned here; the task only receives the
     * dispatcher and the id.
     */
    public void obterFabricante(final Long idFabricante) {
        if (this.obterFabricanteTask != null && this.obterFabricanteTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.obterFabricanteTask = new ObterFabricantePorIdTask(this.dispatcher);
        this.obterFabricanteTask.execute(idFabricante);
    }

    public void updateSelectedFabricante(final Fabricante fabricante) {
        // Wraps the selected manufacturer under extra_fabricante inside the extra_mapa payload,
        // the same two-level shape used by editar.
        Map<String, Object> mapa = new HashMap<String, Object>();

        mapa.put("extra_fabricante", fabricante);
        this.dispatcher.dispatch("action_update_selected_fabricante", "extra_mapa", mapa);
    }
}
