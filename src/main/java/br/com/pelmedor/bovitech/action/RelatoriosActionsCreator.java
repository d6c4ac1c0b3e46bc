/*
 * Turns UI requests for reports into dispatcher actions, either by dispatching an action type with
 * its payload straight away or by starting a background AsyncTask that does the work and reports
 * through the same Dispatcher. One shared instance, created by get, keeps the last task started
 * for each operation in its own field. Before starting a new task, a method checks that field and
 * silently returns while the task is still RUNNING, so these methods never run two tasks from one
 * field at once. Tasks receive the dispatcher either through their constructor or as the first
 * argument to execute, depending on the task class.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.LoteBrinco;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.tasks.AbrirPlanilhaIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.GerarComunicadoEntradaTask;
import br.com.pelmedor.bovitech.tasks.GerarComunicadoMorteTask;
import br.com.pelmedor.bovitech.tasks.GerarComunicadoNascimentoTask;
import br.com.pelmedor.bovitech.tasks.GerarComunicadoReidentificacaoTask;
import br.com.pelmedor.bovitech.tasks.GerarComunicadoSaidaTask;
import br.com.pelmedor.bovitech.tasks.GerarDiaEletronicoTask;
import br.com.pelmedor.bovitech.tasks.GerarPlanilhaIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.GerarPlanilhasIdentificacaoPorEntradaTask;
import br.com.pelmedor.bovitech.tasks.GerarSolicitacaoAlteracaoAnimalTask;
import br.com.pelmedor.bovitech.tasks.GerarSolicitacaoCancelamentoBrincoTask;
import br.com.pelmedor.bovitech.tasks.InicializarComunicadoEntradaTask;
import br.com.pelmedor.bovitech.tasks.InicializarComunicadoMorteTask;
import br.com.pelmedor.bovitech.tasks.InicializarComunicadoNascimentoTask;
import br.com.pelmedor.bovitech.tasks.InicializarComunicadoReidentificacaoTask;
import br.com.pelmedor.bovitech.tasks.InicializarComunicadoSaidaTask;
import br.com.pelmedor.bovitech.tasks.InicializarDiaEletronicoTask;
import br.com.pelmedor.bovitech.tasks.InicializarPlanilhaIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.InicializarSolicitacaoAlteracaoAnimalTask;
import br.com.pelmedor.bovitech.tasks.InicializarSolicitacaoCancelamentoBrincoTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseCreator for the dispatcher it holds, and implements RelatoriosActions only to use
 * its constants without a prefix.
 */
public class RelatoriosActionsCreator extends BaseCreator implements RelatoriosActions {

    /**
     * Each field holds the last task started for one operation, or null before the first call. It
     * is read only to see whether that task is still running, never to cancel or re-execute it.
     */
    private InicializarPlanilhaIdentificacaoTask inicializarPlanilhaIdentificacaoTask;
    /**
     * Shared by abrirPlanilhaItemMapa and abrirPlanilhas, so while a task started by either one is
     * running, a call to the other is dropped too.
     */
    private AbrirPlanilhaIdentificacaoTask abrirPlanilhaIdentificacaoTask;
    private GerarPlanilhaIdentificacaoTask gerarPlanilhaIdentificacaoTask;
    private InicializarComunicadoEntradaTask inicializarComunicadoEntradaTask;
    private GerarComunicadoEntradaTask gerarComunicadoEntradaTask;
    private InicializarComunicadoNascimentoTask inicializarComunicadoNascimentoTask;
    private GerarPlanilhasIdentificacaoPorEntradaTask gerarPlanilhasIdentificacaoPorEntradaTask;
    private GerarComunicadoNascimentoTask gerarComunicadoNascimentoTask;
    private InicializarComunicadoReidentificacaoTask inicializarComunicadoReidentificacaoTask;
    private GerarComunicadoReidentificacaoTask gerarComunicadoReidentificacaoTask;
    private InicializarComunicadoSaidaTask inicializarComunicadoSaidaTask;
    private GerarComunicadoSaidaTask gerarComunicadoSaidaTask;
    private InicializarComunicadoMorteTask inicializarComunicadoMorteTask;
    private GerarComunicadoMorteTask gerarComunicadoMorteTask;
    private InicializarSolicitacaoCancelamentoBrincoTask inicializarSolicitacaoCancelamentoBrincoTask;
    private InicializarSolicitacaoAlteracaoAnimalTask inicializarSolicitacaoAlteracaoAnimalTask;
    private GerarSolicitacaoAlteracaoAnimalTask gerarSolicitacaoAlteracaoAnimalTask;
    private InicializarDiaEletronicoTask inicializarDiaEletronicoTask;
    private GerarDiaEletronicoTask gerarDiaEletronicoTask;
    private GerarSolicitacaoCancelamentoBrincoTask gerarSolicitacaoCancelamentoBrincoTask;

    /**
     * Lazily created single instance; it stays bound to the dispatcher passed to the first get
     * call.
     */
    private static RelatoriosActionsCreator instance;

    /**
     * Private, so instances come only from get; the dispatcher goes to BaseCreator, and the
     * methods below read it there as dispatcher.
     */
    private RelatoriosActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Returns the existing instance when there is one and ignores the argument in that case; for
     * example get(a) then get(b) both return the creator bound to a.
     */
    public static RelatoriosActionsCreator get(Dispatcher dispatcher) {
        if(instance == null) instance = new RelatoriosActionsCreator(dispatcher);

        return instance;
    }

    /**
     * Starts a task with the dispatcher as its execute argument. As in every guarded method here,
     * a call made while the previous task is RUNNING returns without doing anything or queueing,
     * while a PENDING or FINISHED task is simply replaced.
     */
    public void inicializarPlanilhaIdentificacao(){
        if(inicializarPlanilhaIdentificacaoTask != null && inicializarPlanilhaIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        // A new task is created on each call because an AsyncTask instance can be executed only
        // once; executing an already used one throws IllegalStateException.
        inicializarPlanilhaIdentificacaoTask = new InicializarPlanilhaIdentificacaoTask();

        inicializarPlanilhaIdentificacaoTask.execute(dispatcher);
    }

    /**
     * Dispatched directly with the lote under EXTRA_LOTE, with no task and no running guard.
     */
    public void abrirPlanilhasFragment(LoteBrinco lote){
        dispatcher.dispatch(ABRIR_PLANILHAS_FRAGMENT, EXTRA_LOTE, lote);
    }

    /**
     * The caller's map is the single execute argument; the dispatcher was given through the task
     * constructor.
     */
    public void abrirPlanilhaItemMapa(Map<String, Object> params){
        if(abrirPlanilhaIdentificacaoTask != null && abrirPlanilhaIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        abrirPlanilhaIdentificacaoTask = new AbrirPlanilhaIdentificacaoTask(dispatcher);

        abrirPlanilhaIdentificacaoTask.execute(params);
    }

    public void detalharLote(List<PlanilhaIdentificacao> lote){
        dispatcher.dispatch(DETALHAR_LOTE, EXTRA_PLANILHAS, lote);
    }

    /**
     * Wraps one planilha in a new one-element list, so the same task class receives a List here
     * instead of the Map passed by abrirPlanilhaItemMapa.
     */
    public void abrirPlanilhas(PlanilhaIdentificacao planilhaIdentificacao){
        if(abrirPlanilhaIdentificacaoTask != null && abrirPlanilhaIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        abrirPlanilhaIdentificacaoTask = new AbrirPlanilhaIdentificacaoTask(dispatcher);

        List<PlanilhaIdentificacao> planilhas = new ArrayList<>();
        planilhas.add(planilhaIdentificacao);

        abrirPlanilhaIdentificacaoTask.execute(planilhas);
    }

    /**
     * This task takes no constructor argument, so the dispatcher and the map both go to execute
     * with the dispatcher first; the task receives them as two varargs elements in that order.
     */
    public void gerarPlanilhaItemMapa(Map<String, Object> params){
        if(gerarPlanilhaIdentificacaoTask != null && gerarPlanilhaIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarPlanilhaIdentificacaoTask = new GerarPlanilhaIdentificacaoTask();

        gerarPlanilhaIdentificacaoTask.execute(dispatcher, params);
    }

    public void inicializarComunicadoEntrada(){
        if(inicializarComunicadoEntradaTask != null && inicializarComunicadoEntradaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarComunicadoEntradaTask = new InicializarComunicadoEntradaTask();

        inicializarComunicadoEntradaTask.execute(dispatcher);
    }

    /**
     * ABRIR methods dispatch the params map under EXTRA_MAPA without a task, so the RUNNING guard
     * does not apply and every call dispatches again.
     */
    public void abrirComunicadoEntrada(Map<String, Object> params){
        dispatcher.dispatch(ABRIR_COMUNICADO_ENTRADA, EXTRA_MAPA, params);
    }

    public void gerarComunicadoEntrada(Map<String, Object> params){
        if(gerarComunicadoEntradaTask != null && gerarComunicadoEntradaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarComunicadoEntradaTask = new GerarComunicadoEntradaTask(dispatcher);

        gerarComunicadoEntradaTask.execute(params);
    }

    /**
     * The task is built with the dispatcher and started with no execute arguments, unlike
     * inicializarComunicadoEntrada, which passes the dispatcher to execute.
     */
    public void inicializarComunicadoNascimento(){
        if(inicializarComunicadoNascimentoTask != null && inicializarComunicadoNascimentoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarComunicadoNascimentoTask = new InicializarComunicadoNascimentoTask(dispatcher);

        inicializarComunicadoNascimentoTask.execute();
    }

    /**
     * Starts a GerarPlanilhasIdentificacaoPorEntradaTask rather than dispatching directly, passing
     * the dispatcher and the map to execute, and is guarded by its own field.
     */
    public void abrirPlanilhasDoComunicadoEntrada(Map<String, Object> params){
        if(gerarPlanilhasIdentificacaoPorEntradaTask != null && gerarPlanilhasIdentificacaoPorEntradaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarPlanilhasIdentificacaoPorEntradaTask = new GerarPlanilhasIdentificacaoPorEntradaTask();

        gerarPlanilhasIdentificacaoPorEntradaTask.execute(dispatcher, params);
    }

    public void abrirComunicadoNascimento(Map<String, Object> params){
        dispatcher.dispatch(ABRIR_COMUNICADO_NASCIMENTO, EXTRA_MAPA, params);
    }

    public void gerarComunicadoNascimento(Map<String, Object> params){
        if(gerarComunicadoNascimentoTask != null && gerarComunicadoNascimentoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarComunicadoNascimentoTask = new GerarComunicadoNascimentoTask(dispatcher);

        gerarComunicadoNascimentoTask.execute(params);
    }

    public void inicializarComunicadoReidentificacao(){
        if(inicializarComunicadoReidentificacaoTask != null && inicializarComunicadoReidentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarComunicadoReidentificacaoTask = new InicializarComunicadoReidentificacaoTask(dispatcher);

        inicializarComunicadoReidentificacaoTask.execute();
    }

    public void abrirComunicadoReidentificacao(Map<String, Object> params){
        dispatcher.dispatch(ABRIR_COMUNICADO_REIDENTIFICACAO, EXTRA_MAPA, params);
    }

    /**
     * The dispatcher goes into execute here, whereas gerarComunicadoEntrada,
     * gerarComunicadoNascimento and gerarComunicadoSaida give it to the constructor; the execute
     * arguments must be in the order each task class reads them.
     */
    public void gerarComunicadoReidentificacao(Map<String, Object> params){
        if(gerarComunicadoReidentificacaoTask != null && gerarComunicadoReidentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarComunicadoReidentificacaoTask = new GerarComunicadoReidentificacaoTask();

        gerarComunicadoReidentificacaoTask.execute(dispatcher, params);
    }

    public void inicializarComunicadoSaida(){
        if(inicializarComunicadoSaidaTask != null && inicializarComunicadoSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarComunicadoSaidaTask = new InicializarComunicadoSaidaTask(dispatcher);

        inicializarComunicadoSaidaTask.execute();
    }

    public void abrirComunicadoSaida(Map<String, Object> params){
        dispatcher.dispatch(ABRIR_COMUNICADO_SAIDA, EXTRA_MAPA, params);
    }

    public void gerarComunicadoSaida(Map<String, Object> params){
        if(gerarComunicadoSaidaTask != null && gerarComunicadoSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarComunicadoSaidaTask = new GerarComunicadoSaidaTask(dispatcher);

        gerarComunicadoSaidaTask.execute(params);
    }

    public void inicializarComunicadoMorte(){
        if(inicializarComunicadoMorteTask != null && inicializarComunicadoMorteTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarComunicadoMorteTask = new InicializarComunicadoMorteTask(dispatcher);

        inicializarComunicadoMorteTask.execute();
    }

    public void abrirComunicadoMorte(Map<String, Object> params){
        dispatcher.dispatch(ABRIR_COMUNICADO_MORTE, EXTRA_MAPA, params);
    }

    public void gerarComunicadoMorte(Map<String, Object> params){
        if(gerarComunicadoMorteTask != null && gerarComunicadoMorteTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarComunicadoMorteTask = new GerarComunicadoMorteTask();

        gerarComunicadoMorteTask.execute(dispatcher, params);
    }

    public void inicializarSolicitacaoAlteracaoAnimal() {
        if(inicializarSolicitacaoAlteracaoAnimalTask != null && inicializarSolicitacaoAlteracaoAnimalTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarSolicitacaoAlteracaoAnimalTask = new InicializarSolicitacaoAlteracaoAnimalTask(dispatcher);

        inicializarSolicitacaoAlteracaoAnimalTask.execute();
    }

    /**
     * Like InicializarPlanilhaIdentificacaoTask and InicializarComunicadoEntradaTask, this task
     * receives the dispatcher through execute rather than its constructor.
     */
    public void inicializarSolicitacaoCancelamentoBrinco() {
        if(inicializarSolicitacaoCancelamentoBrincoTask != null && inicializarSolicitacaoCancelamentoBrincoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarSolicitacaoCancelamentoBrincoTask = new InicializarSolicitacaoCancelamentoBrincoTask();

        inicializarSolicitacaoCancelamentoBrincoTask.execute(dispatcher);
    }

    public void abrirSolicitacaoCancelamentoBrinco(Map<String, Object> params) {
        dispatcher.dispatch(ABRIR_SOLICITACAO_CANCELAMENTO_BRINCO, EXTRA_MAPA, params);
    }

    public void abrirSolicitacaoAlteracaoAnimal(Map<String, Object> params) {
        // Qualified with the interface name here; it resolves to the same constant as the
        // unqualified names used elsewhere in this class.
        dispatcher.dispatch(RelatoriosActions.ABRIR_SOLICITACAO_ALTERACAO_ANIMAL, EXTRA_MAPA, params);
    }

    public void gerarSolicitacaoAlteracaoAnimal(Map<String, Object> params) {
        if(gerarSolicitacaoAlteracaoAnimalTask != null && gerarSolicitacaoAlteracaoAnimalTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarSolicitacaoAlteracaoAnimalTask = new GerarSolicitacaoAlteracaoAnimalTask();

        gerarSolicitacaoAlteracaoAnimalTask.execute(dispatcher, params);
    }

    /**
     * As in gerarSolicitacaoAlteracaoAnimal, the task gets the dispatcher and then the map through
     * execute. Because it has its own field, it can run while an alteracao task is also running.
     */
    public void gerarSolicitacaoCancelamentoBrinco(Map<String, Object> params) {
        if(gerarSolicitacaoCancelamentoBrincoTask != null && gerarSolicitacaoCancelamentoBrincoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarSolicitacaoCancelamentoBrincoTask = new GerarSolicitacaoCancelamentoBrincoTask();

        gerarSolicitacaoCancelamentoBrincoTask.execute(dispatcher, params);
    }

    /**
     * Dia eletronico follows the comunicado pattern: an initialising task built with the
     * dispatcher, a direct ABRIR dispatch, and a generating task that takes only the map in
     * execute.
     */
    public void inicializarDiaEletronico() {
        if(inicializarDiaEletronicoTask != null && inicializarDiaEletronicoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarDiaEletronicoTask = new InicializarDiaEletronicoTask(dispatcher);

        inicializarDiaEletronicoTask.execute();
    }

    public void abrirDiaEletronico(Map<String, Object> params) {
        dispatcher.dispatch(ABRIR_DIA_ELETRONICO, EXTRA_MAPA, params);
    }

    public void gerarDiaEletronico(Map<String, Object> params) {
        if(gerarDiaEletronicoTask != null && gerarDiaEletronicoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        gerarDiaEletronicoTask = new GerarDiaEletronicoTask(dispatcher);

        // Only the params map goes to execute, because the dispatcher was given to the constructor
        // on the line above.
        gerarDiaEletronicoTask.execute(params);
    }
}
