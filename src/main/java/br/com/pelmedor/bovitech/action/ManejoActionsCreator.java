/*
 * Turns requests from the cattle-handling screens into dispatcher events, through one shared
 * instance that every caller reaches with get. Most methods dispatch at once on the calling
 * thread: an action name with no payload, or with one value under a single extra key. The longer
 * operations instead start an AsyncTask subclass that is given the dispatcher and the call's
 * arguments. Each task kind has its own field holding the last instance started. A new request of
 * that kind is dropped while that instance is still running, so through this class at most one
 * task of each kind runs at a time.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ApartacaoManejoCurral;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoCurral;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.model.WrapperAdicionarItemManejoCurral;
import br.com.pelmedor.bovitech.model.WrapperCaracteristicaAnimal;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.tasks.AdicionarItemManejoAbaResumoTask;
import br.com.pelmedor.bovitech.tasks.AdicionarItemManejoTask;
import br.com.pelmedor.bovitech.tasks.InicializarManejoTask;
import br.com.pelmedor.bovitech.tasks.ManejoColetaDadosIniciarTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.ObterLocalidadeParaApartacaoManejoTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemManejoAbaResumoTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemManejoTask;
import br.com.pelmedor.bovitech.tasks.SalvarCadastroManejoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ManejoActionsCreator extends BaseCreator {

    /**
     * Lazily created singleton, stays null until the first call to get.
     */
    private static ManejoActionsCreator instance;

    /**
     * Like the other task fields below, holds the most recently started task of its kind, or null
     * before the first request. It is read only for the running check and is replaced on every
     * accepted request, because an AsyncTask instance can be executed only once.
     */
    private InicializarManejoTask inicializarManejoTask;
    private ManejoColetaDadosIniciarTask manejoColetaDadosIniciarTask;
    private ObterLocalidadeParaApartacaoManejoTask obterLocalidadeParaApartacaoManejoTask;
    private SalvarCadastroManejoTask salvarCadastroManejoTask;
    private ObterAnimalPorIdentificacaoTask obterAnimalPorIdentificacaoTask;
    private AdicionarItemManejoTask adicionarItemManejoTask;
    private RemoverItemManejoTask removerItemManejoTask;
    private AdicionarItemManejoAbaResumoTask adicionarItemManejoAbaResumoTask;
    private RemoverItemManejoAbaResumoTask removerItemManejoAbaResumoTask;

    /**
     * Private so that get is the only way to obtain an instance.
     */
    private ManejoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the dispatcher from the first call is kept. Later calls ignore their argument and
     * return the same instance, so every caller dispatches to that first dispatcher.
     */
    public static ManejoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ManejoActionsCreator(dispatcher);
        }
        return instance;
    }

    /**
     * A request made while the previous initialization is still RUNNING returns silently, with no
     * task and no event. Once the earlier task is FINISHED, a fresh one replaces it in the field.
     */
    public void inicializar() {
        if (inicializarManejoTask != null && inicializarManejoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        inicializarManejoTask = new InicializarManejoTask(dispatcher);
        inicializarManejoTask.execute();
    }

    /**
     * This setter and the ones below it up to setRealizarAlteracaoAnimal keep no state here. Each
     * dispatches its own action name with the flag under the shared "extra_boolean" key, so only
     * the action name tells the listeners which option changed.
     */
    public void setRealizarContagem(boolean param) {
        dispatcher.dispatch("action_realizar_contagem", "extra_boolean", param);
    }

    public void setUtilizarBastao(boolean param) {
        dispatcher.dispatch("action_utilizar_bastao_eletronico", "extra_boolean", param);
    }

    public void setAdicionarIdentificacoes(boolean param) {
        dispatcher.dispatch("action_adicionar_identificacoes", "extra_boolean", param);
    }

    public void setMarcarIdentificacaoPadrao(boolean param) {
        dispatcher.dispatch("action_marcar_identificacao_padrao", "extra_boolean", param);
    }

    public void setMarcarIdentificacaoEletronica(boolean param) {
        dispatcher.dispatch("action_marcar_identificacao_eletronica", "extra_boolean", param);
    }

    public void setAutoColetarIdentificacoes(boolean param) {
        dispatcher.dispatch("action_marcar_auto_coletar_identificacoes", "extra_boolean", param);
    }

    public void setMarcarIdentificacaoFazenda(boolean param) {
        dispatcher.dispatch("action_marcar_identificacao_fazenda", "extra_boolean", param);
    }

    public void setRealizarPesagem(boolean param) {
        dispatcher.dispatch("action_realizar_pesagem", "extra_boolean", param);
    }

    public void setRealizarApartacao(boolean param) {
        dispatcher.dispatch("action_realizar_apartacao", "extra_boolean", param);
    }

    public void setMarcarPesagemAutomatica(boolean param) {
        dispatcher.dispatch("action_marcar_pesagem_automatica", "extra_boolean", param);
    }

    public void setMarcarColetaPesoAutomatica(boolean param) {
        dispatcher.dispatch("action_marcar_coleta_peso_automatica", "extra_boolean", param);
    }

    public void setRealizarZoosanitario(boolean param) {
        dispatcher.dispatch("action_realizar_zoosanitario", "extra_boolean", param);
    }

    public void setRealizarAlteracaoAnimal(boolean param) {
        dispatcher.dispatch("action_realizar_alteracao_animal", "extra_boolean", param);
    }

    /**
     * The whole parameter map goes to the task as its single execute argument. Repeated saves
     * while one is running are dropped, not queued, so the caller gets no sign that they were
     * ignored.
     */
    public void salvarCadastro(Map<String, Object> parametros) {
        if (salvarCadastroManejoTask != null && salvarCadastroManejoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        salvarCadastroManejoTask = new SalvarCadastroManejoTask(dispatcher);
        salvarCadastroManejoTask.execute(parametros);
    }

    /**
     * Follows the same one-at-a-time guard as salvarCadastro, using its own field. A
     * data-collection start can therefore run at the same time as a save.
     */
    public void iniciarColetaDados(ManejoCurral model) {
        if (manejoColetaDadosIniciarTask != null && manejoColetaDadosIniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        manejoColetaDadosIniciarTask = new ManejoColetaDadosIniciarTask(dispatcher);
        manejoColetaDadosIniciarTask.execute(model);
    }

    /**
     * Dispatches the chosen identification synchronously under "extra_identificacao"; no task or
     * guard is involved.
     */
    public void setarIdentificacaoSelecionada(WrapperIdentificacao identificacao) {
        dispatcher.dispatch("action_setar_identificacao_selecionada", "extra_identificacao", identificacao);
    }

    public void confirmarCaracteristicas(WrapperCaracteristicaAnimal table) {
        dispatcher.dispatch("action_confirmar_caracteristicas_animal", "extra_wrapper_caracteristicas_animal", table);
    }

    public void confirmarZoosanitarios(WrapperConfirmacaoZoosanitario model) {
        dispatcher.dispatch("action_confirmar_zoosanitarios", "extra_wrapper_confirmacao_zoosanitario", model);
    }

    public void confirmarPesagem(Peso peso) {
        dispatcher.dispatch("action_confirmar_pesagem", "extra_pesagem", peso);
    }

    public void confirmarLocalidadeApartacao(Localidade localidade) {
        dispatcher.dispatch("action_confirmar_localidade_apartacao", "extra_localidade_apartacao", localidade);
    }

    /**
     * Maps the tab index to an event with no payload: 0 gives "coleta", 1 gives "itens" and 2
     * gives "resumo". Any other index, for example 3 or -1, matches no branch and dispatches
     * nothing.
     */
    public void onPageSelected(int position) {
        if (position == 0) {
            dispatcher.dispatch("coleta");
        } else if (position == 1) {
            dispatcher.dispatch("itens");
        } else if (position == 2) {
            dispatcher.dispatch("resumo");
        }
    }

    /**
     * The id is handed to the task unchanged; this method does not check it for null.
     */
    public void obterLocalidadePorId(Long id) {
        if (obterLocalidadeParaApartacaoManejoTask != null && obterLocalidadeParaApartacaoManejoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        obterLocalidadeParaApartacaoManejoTask = new ObterLocalidadeParaApartacaoManejoTask(dispatcher);
        obterLocalidadeParaApartacaoManejoTask.execute(id);
    }

    /**
     * Both this and onCleaning send bare events with no payload. They differ only in the action
     * name.
     */
    public void limparStore() {
        dispatcher.dispatch("limpar_campos");
    }

    public void onCleaning() {
        dispatcher.dispatch("on_cleaning");
    }

    /**
     * Produtor, fazenda and identificacao are passed to execute as varargs, in this order. A
     * lookup requested while another is still running is dropped even if its identification
     * differs.
     */
    public void obterAnimal(Produtor produtor, Fazenda fazenda, WrapperIdentificacao identificacao) {
        if (obterAnimalPorIdentificacaoTask != null && obterAnimalPorIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        obterAnimalPorIdentificacaoTask = new ObterAnimalPorIdentificacaoTask(dispatcher);
        obterAnimalPorIdentificacaoTask.execute(produtor, fazenda, identificacao);
    }

    public void adicionarItem(WrapperAdicionarItemManejoCurral model) {
        if (adicionarItemManejoTask != null && adicionarItemManejoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        adicionarItemManejoTask = new AdicionarItemManejoTask(dispatcher);
        adicionarItemManejoTask.execute(model);
    }

    /**
     * Dispatches the removal parameters synchronously under "mapa" without starting any task. The
     * actual removal happens only through removerItem.
     */
    public void antesDeRemoverItem(Map<String, Object> params) {
        dispatcher.dispatch("antes-de-remover-item", "mapa", params);
    }

    /**
     * Uses its own field, separate from antesDeRemoverItem, so a removal is refused only while an
     * earlier removal task is running.
     */
    public void removerItem(Map<String, Object> params) {
        if (removerItemManejoTask != null && removerItemManejoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        removerItemManejoTask = new RemoverItemManejoTask(dispatcher);
        removerItemManejoTask.execute(params);
    }

    /**
     * The summary-tab add has its own field and guard, distinct from adicionarItem. An item add
     * and a summary-tab add can therefore run at once.
     */
    public void adicionarItemManejoAbaResumo(Map<String, Object> model) {
        if (adicionarItemManejoAbaResumoTask != null && adicionarItemManejoAbaResumoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        adicionarItemManejoAbaResumoTask = new AdicionarItemManejoAbaResumoTask(dispatcher);
        adicionarItemManejoAbaResumoTask.execute(model);
    }

    /**
     * Guarded independently of removerItem in the same way that the summary-tab add is guarded
     * independently of adicionarItem.
     */
    public void removerItemManejoAbaResumo(Map<String, Object> model) {
        if (removerItemManejoAbaResumoTask != null && removerItemManejoAbaResumoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        removerItemManejoAbaResumoTask = new RemoverItemManejoAbaResumoTask(dispatcher);
        removerItemManejoAbaResumoTask.execute(model);
    }

    /**
     * Dispatches the object itself under the "apartacao" key, with no background task.
     */
    public void removerApartacao(ApartacaoManejoCurral apartacao) {
        dispatcher.dispatch("remover-apartacao", "apartacao", apartacao);
    }

    public void removerMedicamento(MedicamentoManejoCurral medicamento) {
        dispatcher.dispatch("remover-medicamento", "medicamento", medicamento);
    }

    public void antesDeFinalizar() {
        dispatcher.dispatch("antes-de-finalizar");
    }

    public void confirmarExclusaoManejoAnimal() {
        dispatcher.dispatch("confirmar-exclusao-manejo-animal");
    }

    /**
     * Builds a new map on each call. For example, (true, false, true) puts true, false and true
     * under the standard, electronic and farm keys, and the whole map goes under "mapa".
     */
    public void realizarReidentificacao(boolean padrao, boolean eletronica, boolean fazenda) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_adiciona_identificacao_padrao", padrao);
        params.put("extra_adiciona_identificacao_eletronica", eletronica);
        params.put("extra_adiciona_identificacao_fazenda", fazenda);
        dispatcher.dispatch("action_realizar_reidentificacao", "mapa", params);
    }

    public void setarWrapperReidentificacao(ArrayList<WrapperIdentificacao> models) {
        dispatcher.dispatch("action_setar_reidentificacoes", "extra_wrapper_reidentificacoes", models);
    }

    /**
     * Both equipment setters use the same "extra_equipamento" key inside their map. Only the
     * action name distinguishes the wand from the scale.
     */
    public void setSelectedEquipamentoBastao(Equipamento equipamento) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_equipamento", equipamento);
        dispatcher.dispatch("action_equipamento_bastao_selected", "mapa", params);
    }

    public void setSelectedEquipamentoBalanca(Equipamento equipamento) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_equipamento", equipamento);
        dispatcher.dispatch("action_equipamento_balanca_selected", "mapa", params);
    }

    /**
     * The wand and scale address setters share the "extra_address_device" key and differ only in
     * action name.
     */
    public void setarAddressDeviceBastao(String bastaoDevice) {
        dispatcher.dispatch("action_setar_address_device_bastao", "extra_address_device", bastaoDevice);
    }

    public void setarAddressDeviceBalanca(String balancaDevice) {
        dispatcher.dispatch("action_setar_address_device_balanca", "extra_address_device", balancaDevice);
    }

    /**
     * Delegates the calculation to the Kotlin companion object synchronously, on the calling
     * thread. Its result, typed only as Object here, is dispatched as is under "mapa".
     */
    public void obterIndicadoresPesagemLotacao(Long qtdeAnimaisPorPowerpig, Double mediaPesoAnimalAtual) {
        ManejoActionsCreatorKotlin.Companion companionManejoActionCreatorKotlin = ManejoActionsCreatorKotlin.Companion;
        Object model = companionManejoActionCreatorKotlin.obterIndicadoresPesagemLotacao(qtdeAnimaisPorPowerpig, mediaPesoAnimalAtual);
        dispatcher.dispatch("action_obter_indicadores_pesagem_lotacao", "mapa", model);
    }

}
