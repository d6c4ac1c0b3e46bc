/*
 * Turns screen events about a Saida and its GTAs into work for the shared Dispatcher. Simple
 * events are dispatched at once by name, while lookups and saves run as AsyncTasks that are handed
 * the dispatcher and report through it. One lazily created instance keeps a field per task kind.
 * Each task method refuses to start a new task while the previous one of that kind is still
 * RUNNING. Two inner event classes carry Sisbov number results through emitChange instead of
 * dispatch.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.model.ControleGta;
import br.com.pelmedor.bovitech.store.Store;
import br.com.pelmedor.bovitech.tasks.AdicionaItemSaidaTask;
import br.com.pelmedor.bovitech.tasks.AdicionarItemRefugoTask;
import br.com.pelmedor.bovitech.tasks.CarregarInformacoesEmbarquesTask;
import br.com.pelmedor.bovitech.tasks.InicializarColetaSaidaTask;
import br.com.pelmedor.bovitech.tasks.InicializarSaidaTask;
import br.com.pelmedor.bovitech.tasks.InserirSaidaGtaTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorIdTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorNumeroSisbovTask;
import br.com.pelmedor.bovitech.tasks.ObterFrigorificoParaSaidaTask;
import br.com.pelmedor.bovitech.tasks.ObterLocalidadeRefugoParaEmbarqueTask;
import br.com.pelmedor.bovitech.tasks.ObterLocalidadeRefugoSemAcabamentoParaEmbarqueTask;
import br.com.pelmedor.bovitech.tasks.ObterProdutorParaSaidaTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemDaSaidaTask;
import br.com.pelmedor.bovitech.tasks.RemoverSaidaGtaTask;
import br.com.pelmedor.bovitech.tasks.SalvarCadastroSaidaTask;
import br.com.valriza.domain.Entidade;

import java.util.Map;

public class ActionsCreator extends BaseCreator {

    /**
     * Set by the first get call and reused afterwards, so the dispatcher passed to any later get
     * call is ignored.
     */
    private static ActionsCreator instance;

    /**
     * Each field keeps the last task started for its kind. A new task object is built for every
     * request because an AsyncTask can execute only once; a second execute throws
     * IllegalStateException. The field is used only to check whether the previous task is still
     * RUNNING.
     */
    private InicializarSaidaTask inicializarSaidaTask;
    private SalvarCadastroSaidaTask salvarCadastroSaidaTask;
    private CarregarInformacoesEmbarquesTask carregarInformacoesEmbarquesTask;
    private AdicionaItemSaidaTask adicionaItemSaidaTask;
    private AdicionarItemRefugoTask adicionarItemRefugoTask;
    private RemoverItemDaSaidaTask removerItemDaSaidaTask;
    private InserirSaidaGtaTask inserirSaidaGtaTask;
    private RemoverSaidaGtaTask removerSaidaGtaTask;
    private ObterProdutorParaSaidaTask obterProdutorParaSaidaTask;
    private ObterFrigorificoParaSaidaTask obterFrigorificoParaSaidaTask;
    private ObterLocalidadeRefugoParaEmbarqueTask obterLocalidadeParaEmbarqueTask;
    private ObterLocalidadeRefugoSemAcabamentoParaEmbarqueTask obterLocalidadeRefugoSemAcabamentoParaEmbarqueTask;
    private ObterAnimalPorIdTask obterAnimalPorIdTask;
    private ObterAnimalPorNumeroSisbovTask obterAnimalPorNumeroSisbovTask;
    private InicializarColetaSaidaTask inicializarColetaSaidaTask;

    /**
     * Returns the single instance, creating it with this dispatcher the first time. For example,
     * get(a) followed by get(b) returns an instance still bound to a.
     */
    public static ActionsCreator get(Dispatcher dispatcher) {

        if (instance == null) {
            instance = new ActionsCreator(dispatcher);
        }

        return instance;
    }

    private ActionsCreator(Dispatcher dispatcher){
        super(dispatcher);
    }

    /**
     * Unlike the dispatch calls below, this sends a ready-made StoreChangeEvent through
     * emitChange. The event carries the number and whether it was confirmed.
     */
    public void emitirConfirmacaoNumeroSisbov(String numero, boolean sucesso) {
        dispatcher.emitChange(new NumeracaoSisbovChangeEvent(numero, sucesso));
    }

    public void emitirNumeroSisbovNaoEncontradoChange() {
        dispatcher.emitChange(new NumeroSisbovNaoEncontradoChangeEvent());
    }

    /**
     * Every task method below repeats this guard. If a task of this kind is RUNNING, the request
     * is dropped silently and nothing is dispatched. Otherwise (no task yet, or a finished one) a
     * fresh task replaces it.
     */
    public void inicializarSaida() {
        if (inicializarSaidaTask != null && inicializarSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;
        inicializarSaidaTask = new InicializarSaidaTask();
        inicializarSaidaTask.execute(dispatcher);
    }

    /**
     * params must hold a Boolean under "entrada"; a missing or null value throws
     * NullPointerException on unboxing. Whichever the flag, the whole map is dispatched under
     * "detalhar-gta" with the key "mapa-gta".
     */
    public void detalharGta(Map<String, Object> params) {
        if((Boolean) params.get("entrada")) {
            dispatcher.dispatch("detalhar-gta", "mapa-gta", params);
        } else {
            dispatcher.dispatch("detalhar-gta", "mapa-gta", params);
        }
    }

    /**
     * Expects a Boolean under "entrada" and an item under "item", plus "saida" when entrada is
     * false. Entrada items and SaidaGta items not yet persisted are only dispatched as
     * "remover-gta". A persisted SaidaGta goes to RemoverSaidaGtaTask together with its Saida, and
     * is dropped without notice if that task is already running.
     */
    public void removerGta(Map<String, Object> params) {
        if((Boolean) params.get("entrada")) {
            dispatcher.dispatch("remover-gta", "item-gta", params.get("item"));
        } else {
            // These casts throw ClassCastException if the map holds other types under "saida" or
            // "item".
            Saida saida = (Saida) params.get("saida");
            SaidaGta item = (SaidaGta) params.get("item");
            // GTA já persistida é removida em segundo plano
            if (item.getPersistente()){
                if (removerSaidaGtaTask != null && removerSaidaGtaTask.getStatus() == AsyncTask.Status.RUNNING)
                    return;
                removerSaidaGtaTask = new RemoverSaidaGtaTask();
                removerSaidaGtaTask.execute(dispatcher, saida, item);
            } else {
                dispatcher.dispatch("remover-gta", "item-gta", params.get("item"));
            }
        }
    }

    public void salvarCadastroSaida(Saida saida) {
        if (salvarCadastroSaidaTask != null && salvarCadastroSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        salvarCadastroSaidaTask = new SalvarCadastroSaidaTask();
        salvarCadastroSaidaTask.execute(dispatcher, saida);
    }

    public void onAbaColetaSaidaChange() {
        dispatcher.dispatch("aba-coleta-change");
    }

    /**
     * Unlike the coleta and itens tab methods, which only dispatch a name, switching to the resumo
     * tab reloads shipment information in the background.
     */
    public void onAbaResumoSaidaChange(Saida saida) {

        if (carregarInformacoesEmbarquesTask != null && carregarInformacoesEmbarquesTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        carregarInformacoesEmbarquesTask = new CarregarInformacoesEmbarquesTask();
        carregarInformacoesEmbarquesTask.execute(dispatcher, saida);

    }

    public void onAbaItensSaidaChange() {
        dispatcher.dispatch("aba-itens-change");
    }

    public void adicionarItemSaida(ItemSaida item) {
        if (adicionaItemSaidaTask != null && adicionaItemSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        adicionaItemSaidaTask = new AdicionaItemSaidaTask();
        adicionaItemSaidaTask.execute(dispatcher, item);
    }

    public void adicionarItemRefugo(ItemRefugo item) {
        if (adicionarItemRefugoTask != null && adicionarItemRefugoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        adicionarItemRefugoTask = new AdicionarItemRefugoTask();
        adicionarItemRefugoTask.execute(dispatcher, item);
    }

    /**
     * Here the dispatcher goes to the task constructor, and execute receives the saida, the entity
     * and its ControleGta. For tasks built with no arguments, the dispatcher is instead the first
     * execute argument. A change to a task's constructor or parameters must be matched at its call
     * here.
     */
    public void removerItemDaSaida(Saida saida, Entidade<?> object, ControleGta controleGta) {
        if (removerItemDaSaidaTask != null && removerItemDaSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        removerItemDaSaidaTask = new RemoverItemDaSaidaTask(dispatcher);
        removerItemDaSaidaTask.execute(saida, object, controleGta);
    }

    /**
     * These four methods dispatch only an action name with no data.
     */
    public void habilitarFinalizarSaida() {
        dispatcher.dispatch("habilitar-finalizar");
    }

    public void verificarPodeFinalizar() {
        dispatcher.dispatch("verificar-pode-finalizar");
    }

    public void antesDeFinalizar() {
        dispatcher.dispatch("antes-de-finalizar");
    }

    public void aceitarDivergenciaEFinalizar() {
        dispatcher.dispatch("aceitar-divergencia-e-finalizar");
    }

    public void inserirSaidaGta(Long controleGtaChaveCloud, SaidaGta saidaGta) {
        if (inserirSaidaGtaTask != null && inserirSaidaGtaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inserirSaidaGtaTask = new InserirSaidaGtaTask();
        inserirSaidaGtaTask.execute(dispatcher, controleGtaChaveCloud, saidaGta);
    }

    /**
     * The lookup methods below forward one id or number to their task. Results arrive later
     * through the dispatcher the task was given, not as a return value.
     */
    public void obterProdutorPorId(Long id) {
        if (obterProdutorParaSaidaTask != null && obterProdutorParaSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        obterProdutorParaSaidaTask = new ObterProdutorParaSaidaTask(dispatcher);
        obterProdutorParaSaidaTask.execute(id);
    }

    public void obterFrigorificoPorId(Long id) {
        if (obterFrigorificoParaSaidaTask != null && obterFrigorificoParaSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        obterFrigorificoParaSaidaTask = new ObterFrigorificoParaSaidaTask(dispatcher);
        obterFrigorificoParaSaidaTask.execute(id);
    }

    public void obterLocalidadeRefugoPorId(Long id) {
        if (obterLocalidadeParaEmbarqueTask != null && obterLocalidadeParaEmbarqueTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        obterLocalidadeParaEmbarqueTask = new ObterLocalidadeRefugoParaEmbarqueTask(dispatcher);
        obterLocalidadeParaEmbarqueTask.execute(id);
    }

    public void obterLocalidadeRefugoSemAcabamentoPorId(Long id) {
        if (obterLocalidadeRefugoSemAcabamentoParaEmbarqueTask != null && obterLocalidadeRefugoSemAcabamentoParaEmbarqueTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        obterLocalidadeRefugoSemAcabamentoParaEmbarqueTask = new ObterLocalidadeRefugoSemAcabamentoParaEmbarqueTask(dispatcher);
        obterLocalidadeRefugoSemAcabamentoParaEmbarqueTask.execute(id);
    }

    public void obterAnimalPorId(Long id) {
        if (obterAnimalPorIdTask != null && obterAnimalPorIdTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        obterAnimalPorIdTask = new ObterAnimalPorIdTask(dispatcher);
        obterAnimalPorIdTask.execute(id);
    }

    public void obterAnimalNoEstoque(String numeroSisbov) {
        if (obterAnimalPorNumeroSisbovTask != null && obterAnimalPorNumeroSisbovTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        obterAnimalPorNumeroSisbovTask = new ObterAnimalPorNumeroSisbovTask(dispatcher);
        obterAnimalPorNumeroSisbovTask.execute(numeroSisbov);
    }

    public void inicializarColeta(Saida saida) {
        if (inicializarColetaSaidaTask != null && inicializarColetaSaidaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inicializarColetaSaidaTask = new InicializarColetaSaidaTask(dispatcher);
        inicializarColetaSaidaTask.execute(saida);
    }


    /**
     * Non-static inner class, so each event keeps a reference to the ActionsCreator that built it.
     * It is created only by emitirConfirmacaoNumeroSisbov.
     */
    public class NumeracaoSisbovChangeEvent implements Store.StoreChangeEvent {

        private String numero;
        private boolean confirmar;

        public NumeracaoSisbovChangeEvent(String numero, boolean confirmar) {
            this.numero = numero;
            this.confirmar = confirmar;
        }

        public String getNumero() {
            return numero;
        }

        public boolean isConfirmar() {
            return confirmar;
        }
    }

    /**
     * Carries no data: its type alone tells receivers that a Sisbov number was not found.
     */
    public class NumeroSisbovNaoEncontradoChangeEvent implements Store.StoreChangeEvent {

    }

}
