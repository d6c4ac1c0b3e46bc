/*
 * Creates the city CRUD actions as one shared instance. iniciar, novo, salvar, excluir and
 * recuperar each start a background task, and each skips the request while its own previous task
 * is RUNNING. editar, confirmarExclusao, confirmarSairSemSalvar, sairSemSalvar and
 * atualizarDadosEntidade dispatch at once on the caller's thread. When a message carries a city,
 * it is wrapped in a map under CrudActions.EXTRA_ENTIDADE and sent under CrudActions.EXTRA_MAPA.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.tasks.CrudCidadeExcluirTask;
import br.com.pelmedor.bovitech.tasks.CrudCidadeIniciarTask;
import br.com.pelmedor.bovitech.tasks.CrudCidadeNovoTask;
import br.com.pelmedor.bovitech.tasks.CrudCidadeRecuperarTask;
import br.com.pelmedor.bovitech.tasks.CrudCidadeSalvarTask;
import br.com.valriza.domain.Cidade;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("Duplicates")
public class CrudCidadeActionsCreator extends CrudActionsCreator<Cidade> {

    /**
     * One field per task kind, each guarding only its own kind. A salvar call made while excluir
     * runs still starts.
     */
    private CrudCidadeIniciarTask iniciarTask;
    private CrudCidadeNovoTask novoTask;
    private CrudCidadeSalvarTask salvarTask;
    private CrudCidadeExcluirTask excluirTask;
    private CrudCidadeRecuperarTask recuperarTask;

    private static CrudCidadeActionsCreator instance;

    private CrudCidadeActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first dispatcher passed in is kept; later arguments are ignored.
     */
    public static CrudCidadeActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CrudCidadeActionsCreator(dispatcher);
        }
        return instance;
    }

    @Override
    public void iniciar() {
        // Only a RUNNING task blocks. A finished or pending one is replaced, since an AsyncTask
        // cannot be executed twice.
        if(iniciarTask != null && iniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        iniciarTask = new CrudCidadeIniciarTask(dispatcher);
        iniciarTask.execute();
    }

    @Override
    public void novo() {
        if(novoTask != null && novoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        novoTask = new CrudCidadeNovoTask(dispatcher);
        novoTask.execute();
    }

    @Override
    public void salvar(Cidade entidade) {
        // A save requested while another save runs is dropped, so the entity from the second call
        // is not saved.
        if(salvarTask != null && salvarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        salvarTask = new CrudCidadeSalvarTask(dispatcher);
        salvarTask.execute(entidade);
    }

    @Override
    public void editar(Cidade entidade) {
        // Editing needs no background work, so the city is dispatched straight away inside the
        // map.
        Map<String, Object> mapa = new HashMap<>();
        mapa.put(CrudActions.EXTRA_ENTIDADE, entidade);
        dispatcher.dispatch(
                CrudActions.EDITAR,
                CrudActions.EXTRA_MAPA,
                mapa
        );
    }

    @Override
    public void confirmarExclusao(Cidade entidade) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put(CrudActions.EXTRA_ENTIDADE, entidade);
        dispatcher.dispatch(CrudActions.CONFIRMAR_EXCLUSAO, CrudActions.EXTRA_MAPA, mapa);
    }

    @Override
    public void confirmarSairSemSalvar() {
        // Sent with no payload, since only the request to confirm leaving is needed.
        dispatcher.dispatch(CrudActions.CONFIRMAR_SAIR_SEM_SALVAR);
    }

    @Override
    public void sairSemSalvar() {
        dispatcher.dispatch(CrudActions.SAIR_SEM_SALVAR);
    }

    @Override
    public void excluir(Cidade entidade) {
        if(excluirTask != null && excluirTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        excluirTask = new CrudCidadeExcluirTask(dispatcher);
        excluirTask.execute(entidade);
    }

    @Override
    public void recuperar(Cidade entidade) {
        if(recuperarTask != null && recuperarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        recuperarTask = new CrudCidadeRecuperarTask(dispatcher);
        recuperarTask.execute(entidade);
    }

    @Override
    public void atualizarDadosEntidade(Map<String, Object> mapa) {
        // Forwards the caller's map unchanged; its keys are chosen by the caller, not built here.
        dispatcher.dispatch(CrudActions.ATUALIZAR_DADOS_ENTIDADE, CrudActions.EXTRA_MAPA, mapa);
    }
}
