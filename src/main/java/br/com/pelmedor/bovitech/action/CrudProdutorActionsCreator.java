/*
 * Turns producer CRUD requests into dispatcher actions, like the medication creator, with extra
 * form actions for person type, farm, city, state and producer–farm links. Calls that load or
 * persist data each start a new AsyncTask, and a request is dropped while the previous task of the
 * same kind is RUNNING. The other calls dispatch at once, mostly with a HashMap payload under
 * extra_mapa whose keys come from CrudProdutorActions. Editing can start from a loaded Produtor,
 * which is dispatched directly, or from an id, which is loaded in the background first. One
 * instance is kept in a static field.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.type.TipoPessoa;
import br.com.pelmedor.bovitech.tasks.CrudProdutorExcluirTask;
import br.com.pelmedor.bovitech.tasks.CrudProdutorIniciarTask;
import br.com.pelmedor.bovitech.tasks.CrudProdutorNovoTask;
import br.com.pelmedor.bovitech.tasks.CrudProdutorRecuperarTask;
import br.com.pelmedor.bovitech.tasks.CrudProdutorSalvarTask;
import br.com.pelmedor.bovitech.tasks.ObterCidadePorIdTask;
import br.com.pelmedor.bovitech.tasks.ObterProdutorPorIdTask;
import br.com.pelmedor.bovitech.tasks.SalvarCidadeAntesDeAddProdutorFazendaTask;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.type.UF;

import java.util.HashMap;
import java.util.Map;

public class CrudProdutorActionsCreator extends CrudActionsCreator<Produtor> {

    /**
     * Created on the first call to get; the dispatcher from that call is the one every task and
     * dispatch uses afterwards.
     */
    private static CrudProdutorActionsCreator instance;

    /**
     * Last instance of each task kind, kept only so its RUNNING status can be checked before
     * starting another.
     */
    private CrudProdutorIniciarTask iniciarTask;
    private CrudProdutorNovoTask novoTask;
    private CrudProdutorSalvarTask salvarTask;
    private CrudProdutorExcluirTask excluirTask;
    private CrudProdutorRecuperarTask recuperarTask;
    private ObterCidadePorIdTask obterCidadeTask;
    private SalvarCidadeAntesDeAddProdutorFazendaTask salvarCidadeAntesDeAddProdutorFazendaTask;
    private ObterProdutorPorIdTask obterProdutorPorIdTask;

    private CrudProdutorActionsCreator(final Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Later calls return the first instance and ignore the dispatcher they pass.
     */
    public static CrudProdutorActionsCreator get(final Dispatcher dispatcher) {
        if (instance == null)
            instance = new CrudProdutorActionsCreator(dispatcher);

        return instance;
    }

    @Override
    public void iniciar() {
        // An in-flight task of the same kind makes the call a no-op; after it finishes, a new one
        // can start.
        if (this.iniciarTask != null && this.iniciarTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        // A new instance each time, since an AsyncTask can be executed only once.
        this.iniciarTask = new CrudProdutorIniciarTask(this.dispatcher);
        this.iniciarTask.execute();
    }

    @Override
    public void novo() {
        if (this.novoTask != null && this.novoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.novoTask = new CrudProdutorNovoTask(this.dispatcher);
        this.novoTask.execute();
    }

    @Override
    public void salvar(final Produtor entidade) {
        if (this.salvarTask != null && this.salvarTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.salvarTask = new CrudProdutorSalvarTask(this.dispatcher);
        this.salvarTask.execute(entidade);
    }

    /**
     * Overload taking an id: instead of dispatching action_editar it loads the producer with
     * ObterProdutorPorIdTask. A call made while a previous lookup runs is ignored, even when the
     * id differs.
     */
    public void editar(final Long entidadeId) {
        if (this.obterProdutorPorIdTask != null && this.obterProdutorPorIdTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.obterProdutorPorIdTask = new ObterProdutorPorIdTask(this.dispatcher);
        this.obterProdutorPorIdTask.execute(entidadeId);
    }

    @Override
    public void editar(final Produtor entidade) {
        Map<String, Object> mapa = new HashMap<>();
        // Entity wrapped under extra_entidade inside the extra_mapa payload, the same shape the
        // medication creator uses.
        mapa.put("extra_entidade", entidade);

        this.dispatcher.dispatch("action_editar", "extra_mapa", mapa);
    }

    @Override
    public void confirmarExclusao(final Produtor entidade) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_entidade", entidade);

        this.dispatcher.dispatch("action_confirmar_excluir", "extra_mapa", mapa);
    }

    @Override
    public void confirmarSairSemSalvar() {
        this.dispatcher.dispatch("action_confirmar_sair_sem_salvar");
    }

    @Override
    public void sairSemSalvar() {
        this.dispatcher.dispatch("action_sair_sem_salvar");
    }

    @Override
    public void excluir(final Produtor entidade) {
        if (this.excluirTask != null && this.excluirTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.excluirTask = new CrudProdutorExcluirTask(this.dispatcher);
        this.excluirTask.execute(entidade);
    }

    @Override
    public void recuperar(final Produtor entidade) {
        if (this.recuperarTask != null && this.recuperarTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.recuperarTask = new CrudProdutorRecuperarTask(this.dispatcher);
        this.recuperarTask.execute(entidade);
    }

    @Override
    public void atualizarDadosEntidade(final Map<String, Object> mapa) {
        this.dispatcher.dispatch("action_atualizar_dados_entidade", "extra_mapa", mapa);
    }

    public void limparDados() {
        // Dispatched with no payload.
        this.dispatcher.dispatch(CrudProdutorActions.LIMPAR_DADOS);
    }

    public void limparDadosFazendaAndCidade() {
        this.dispatcher.dispatch(CrudProdutorActions.LIMPAR_DADOS_FAZENDA_CIDADE_UF);
    }

    /**
     * Each atualizar method below puts one value under its own EXTRA key and sends that map under
     * extra_mapa with the matching ATUALIZAR action. For example, atualizarCidadeUF(uf) dispatches
     * action_atualizar_cidade_uf with a map {extra_unidade_federativa: uf}.
     */
    public void atualizarTipoPessoa(final TipoPessoa tipoPessoa) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put(CrudProdutorActions.EXTRA_TIPO_PESSOA, tipoPessoa);

        this.dispatcher.dispatch(CrudProdutorActions.ATUALIZAR_DADOS_TIPO_PESSOA, "extra_mapa", mapa);
    }

    public void atualizarFazenda(final Fazenda fazenda) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put(CrudProdutorActions.EXTRA_FAZENDA, fazenda);

        this.dispatcher.dispatch(CrudProdutorActions.ATUALIZAR_DADOS_FAZENDA, "extra_mapa", mapa);
    }

    public void atualizarCidade(final Cidade cidade) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put(CrudProdutorActions.EXTRA_CIDADE, cidade);

        this.dispatcher.dispatch(CrudProdutorActions.ATUALIZAR_DADOS_CIDADE, "extra_mapa", mapa);
    }

    public void atualizarCidadeUF(final UF uf) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put(CrudProdutorActions.EXTRA_UF, uf);

        this.dispatcher.dispatch(CrudProdutorActions.ATUALIZAR_DADOS_CIDADE_UF, "extra_mapa", mapa);
    }

    public void obterCidade(final Long cidadeId) {
        // Only the first id reaches the task while a lookup is running; later ids are dropped, not
        // queued.
        if (this.obterCidadeTask != null && this.obterCidadeTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.obterCidadeTask = new ObterCidadePorIdTask(this.dispatcher);
        this.obterCidadeTask.execute(cidadeId);
    }

    /**
     * The caller's map goes unchanged to SalvarCidadeAntesDeAddProdutorFazendaTask. Nothing is
     * dispatched from this method itself, and ADD_PRODUTOR_FAZENDA is not sent here.
     */
    public void addProdutorFazenda(final Map<String, Object> map) {
        if (this.salvarCidadeAntesDeAddProdutorFazendaTask != null && this.salvarCidadeAntesDeAddProdutorFazendaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        this.salvarCidadeAntesDeAddProdutorFazendaTask = new SalvarCidadeAntesDeAddProdutorFazendaTask(this.dispatcher);
        this.salvarCidadeAntesDeAddProdutorFazendaTask.execute(map);
    }

    public void confirmarRemoveProdutorFazenda(final ProdutorFazenda produtorFazenda) {
        // Unlike the map-based methods, the ProdutorFazenda is sent directly as the value of
        // extra_produtor_fazenda, not wrapped in extra_mapa. removerProdutorFazenda below uses the
        // same shape.
        this.dispatcher.dispatch(CrudProdutorActions.CONFIRMAR_REMOVE_PRODUTOR_FAZENDA, CrudProdutorActions.EXTRA_PRODUTOR_FAZENDA, produtorFazenda);
    }

    public void removerProdutorFazenda(final ProdutorFazenda produtorFazenda) {
        this.dispatcher.dispatch(CrudProdutorActions.REMOVER_PRODUTOR_FAZENDA, CrudProdutorActions.EXTRA_PRODUTOR_FAZENDA, produtorFazenda);
    }

    public void requestViewFocus(final int viewId) {
        // The int view id is sent directly under extra_view_id, with no map.
        this.dispatcher.dispatch(CrudProdutorActions.REQUEST_VIEW_FOCUS, CrudProdutorActions.EXTRA_VIEW_ID, viewId);
    }
}
