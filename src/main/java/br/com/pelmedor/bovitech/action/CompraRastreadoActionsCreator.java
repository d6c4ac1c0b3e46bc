/*
 * Turns screen events into named actions on a shared Dispatcher. Simple events are sent at once
 * through dispatch(type, key, value, ...), where extras follow the type as alternating key and
 * value arguments. Slower work is handed to an AsyncTask that is given the same dispatcher and
 * reports back through it. One lazily built instance serves all callers. It keeps one field per
 * task kind so that only one task of each kind runs at a time. get(dispatcher) must be called
 * before any other method, because the constructor is private.
 */
package br.com.pelmedor.bovitech.action;

import android.net.Uri;
import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperInitDispositivo;
import br.com.pelmedor.bovitech.tasks.AdicionarItemCompraRastreadoAbaResumoTask;
import br.com.pelmedor.bovitech.tasks.AdicionarItemEntradaTask;
import br.com.pelmedor.bovitech.tasks.CompraRastreadoObterAnimalPorIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.CompraRastreadoObterAnimalTask;
import br.com.pelmedor.bovitech.tasks.CompraRastreadoSalvarCadastroTask;
import br.com.pelmedor.bovitech.tasks.InicializarCadastroCompraRastreadoTask;
import br.com.pelmedor.bovitech.tasks.InicializarColetaCompraRastreadoTask;
import br.com.pelmedor.bovitech.tasks.InicializarCompraRastreadoTask;
import br.com.pelmedor.bovitech.tasks.ObterLocalidadeParaApartacaoCompraRastreadoTask;
import br.com.pelmedor.bovitech.tasks.ObterProdutorPorIdTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemCompraRastreadoAbaResumoTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemEntradaTask;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton action creator. It uses the dispatcher field held by BaseCreator and overrides the
 * removal-cancel and GTA methods, so code typed as BaseCreator also reaches this class's action
 * names.
 */
public class CompraRastreadoActionsCreator extends BaseCreator {

    /**
     * Created on the first get call and kept in a static field, so it lives as long as the class
     * stays loaded.
     */
    private static CompraRastreadoActionsCreator instance;

    /**
     * Each task field holds the last task started of its kind, so its status can be checked later.
     * A new task object is built for every run, because an AsyncTask instance can be executed only
     * once.
     */
    private AdicionarItemEntradaTask adicionarItemEntradaTask;
    private ObterProdutorPorIdTask obterProdutorPorIdTask;
    private ObterLocalidadeParaApartacaoCompraRastreadoTask obterLocalizacaoTask;
    private CompraRastreadoObterAnimalTask obterAnimalTask;
    private CompraRastreadoObterAnimalPorIdentificacaoTask obterAnimalPorIdentificacaoTask;
    private CompraRastreadoSalvarCadastroTask compraRastreadoSalvarCadastroTask;
    private AdicionarItemCompraRastreadoAbaResumoTask adicionarItemCompraRastreadoAbaResumoTask;
    private RemoverItemCompraRastreadoAbaResumoTask removerItemCompraRastreadoAbaResumoTask;
    private RemoverItemEntradaTask removerItemEntradaTask;
    private InicializarCompraRastreadoTask inicializarTask;
    private InicializarColetaCompraRastreadoTask inicializarColetaTask;
    private InicializarCadastroCompraRastreadoTask inicializarCadastroTask;

    /**
     * Private so that instances come only from get.
     */
    private CompraRastreadoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher argument is used only when no instance exists yet. Later calls return the
     * existing instance and ignore the argument, even when a different dispatcher is passed.
     */
    public static CompraRastreadoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CompraRastreadoActionsCreator(dispatcher);
        }
        return instance;
    }

    @Override
    public void cancelarRemocaoEntidade() {
        // Sends the action type alone, with no extras.
        dispatcher.dispatch("cancelar-remocao-entidade");
    }

    /**
     * The guard starts a task when none exists yet or the previous one is no longer RUNNING. A
     * call made while a task is running is dropped, not queued. For example, two quick taps start
     * only one initialization. execute() moves the status to RUNNING before returning, so the
     * second tap sees it.
     */
    public void inicializar() {
        if(inicializarTask == null || inicializarTask.getStatus() != AsyncTask.Status.RUNNING) {
            inicializarTask = new InicializarCompraRastreadoTask(dispatcher);
            inicializarTask.execute();
        }
    }

    /**
     * The entrada is the task's only parameter, and the task dispatches its own result.
     */
    public void inicializarCadastro(Entrada entrada) {
        if(inicializarCadastroTask == null || inicializarCadastroTask.getStatus() != AsyncTask.Status.RUNNING) {
            inicializarCadastroTask = new InicializarCadastroCompraRastreadoTask(dispatcher);
            inicializarCadastroTask.execute(entrada);
        }
    }

    /**
     * The entrada is read here on the calling thread, before the task starts, so it must be
     * non-null whenever no collection task is running.
     */
    public void inicializarColeta(Entrada entrada, List<ItemEntrada> itens) {
        if (inicializarColetaTask == null || inicializarColetaTask.getStatus() != AsyncTask.Status.RUNNING) {
            // Copies the two auto-collect flags from the entrada into a device-init wrapper. The
            // task receives the entrada, the item list and this wrapper, in that order.
            WrapperInitDispositivo initDispositivo = new WrapperInitDispositivo();
            initDispositivo.setAutoColetarIdentificacao(entrada.getAutoColetarIdentificacao());
            initDispositivo.setAutoColetarPeso(entrada.getAutoColetarPeso());

            inicializarColetaTask = new InicializarColetaCompraRastreadoTask(dispatcher);
            inicializarColetaTask.execute(entrada, itens, initDispositivo);
        }
    }

    /**
     * Only announces the URI under the key "uri". Starting any upload is left to whoever handles
     * "start-upload-extrato".
     */
    public void startUploadExtratoService(Uri uri) {
        dispatcher.dispatch("start-upload-extrato", "uri", uri);
    }

    /**
     * The nested map is passed on as given, under "extra_mapa", without being copied.
     */
    public void carregarExtrato(Map<String, Map<String, Object>> extrato) {
        dispatcher.dispatch("carregar-extrato", "extra_mapa", extrato);
    }

    public void limparExtrato() {
        dispatcher.dispatch("limpar-extrato");
    }

    /**
     * Carries the failure text under "mensagem"; a null message is passed through unchanged.
     */
    public void informarFalhaCarregamentoExtrato(String mensagem) {
        dispatcher.dispatch("falha-carregar-extrato", "mensagem", mensagem);
    }

    @Override
    public void detalharGta(int position) {
        // Sends the list position as an int, with no bounds check here.
        dispatcher.dispatch("detalhar-gta", "position", position);
    }

    @Override
    public void removerGta(int position) {
        dispatcher.dispatch("remover-gta", "position", position);
    }

    /**
     * Dispatch only; no task runs for this consistency check.
     */
    public void consistirCadastro() {
        dispatcher.dispatch("consistir-cadastro");
    }

    /**
     * Guarded like the other tasks. If a save is already running, the entrada of this call is not
     * saved and nothing is dispatched.
     */
    public void salvarCadastro(Entrada entrada) {
        if(compraRastreadoSalvarCadastroTask == null || compraRastreadoSalvarCadastroTask.getStatus() != AsyncTask.Status.RUNNING) {
            compraRastreadoSalvarCadastroTask = new CompraRastreadoSalvarCadastroTask(dispatcher);
            compraRastreadoSalvarCadastroTask.execute(entrada);
        }
    }

    /**
     * Maps a pager index to an action type: 0 sends "coleta", 1 sends "itens" and 2 sends
     * "resumo". Any other index, such as 3 or -1, sends nothing.
     */
    public void onPageSelected(int position) {
        if(position == 0) {
            dispatcher.dispatch("coleta");
        } else if(position == 1) {
            dispatcher.dispatch("itens");
        } else if(position == 2) {
            dispatcher.dispatch("resumo");
        }
    }

    public void confirmarSisbov(String sisbov, boolean confirmou) {
        // Carries two extras, the sisbov string and the confirmation flag under the key "boolean".
        dispatcher.dispatch("confirmar-sisbov", "sisbov", sisbov, "boolean", confirmou);
    }

    public void informarSisbovNaoEncontrado() {
        dispatcher.dispatch("informar-sisbov-nao-encontrado");
    }

    public void confirmarZoosanitarios(WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario) {
        // Sent under the action type "adicionar-zoosanitarios", so handlers must listen for that
        // type and not for the method name.
        dispatcher.dispatch("adicionar-zoosanitarios", "extra_wrapper_confirmacao_zoosanitario", wrapperConfirmacaoZoosanitario);
    }

    public void removerApartacao(EntradaApartacao apartacao) {
        dispatcher.dispatch("action_remover_apartacao", "extra_apartacao", apartacao);
    }

    public void removerMedicamento(EntradaZoosanitario medicamento) {
        dispatcher.dispatch("remover-medicamento", "medicamento", medicamento);
    }

    /**
     * The argument map goes unchanged to a single add-item task. A second add while one is running
     * is dropped.
     */
    public void adicionarItem(Map<String, Object> arguments) {
        if(adicionarItemEntradaTask == null || adicionarItemEntradaTask.getStatus() != AsyncTask.Status.RUNNING) {
            adicionarItemEntradaTask = new AdicionarItemEntradaTask(dispatcher);
            adicionarItemEntradaTask.execute(arguments);
        }
    }

    /**
     * The id and origem are passed as the task's two parameters. A null id is not checked here.
     */
    public void obterProdutorPorId(Long id, int origem) {
        if(obterProdutorPorIdTask == null || obterProdutorPorIdTask.getStatus() != AsyncTask.Status.RUNNING) {
            obterProdutorPorIdTask = new ObterProdutorPorIdTask(dispatcher);
            obterProdutorPorIdTask.execute(id, origem);
        }
    }

    public void obterLocalidadePorId(Long idLocalidade) {
        if(obterLocalizacaoTask == null || obterLocalizacaoTask.getStatus() != AsyncTask.Status.RUNNING) {
            obterLocalizacaoTask = new ObterLocalidadeParaApartacaoCompraRastreadoTask(dispatcher);
            obterLocalizacaoTask.execute(idLocalidade);
        }
    }

    /**
     * The brinco lookup has its own task field, separate from the identification lookup below, so
     * the two overloads can run at the same time. Each is guarded only against itself.
     */
    public void obterAnimal(Produtor produtorDestino, Fazenda fazendaDestino, String brinco) {
        if(obterAnimalTask == null || obterAnimalTask.getStatus() != AsyncTask.Status.RUNNING) {
            obterAnimalTask = new CompraRastreadoObterAnimalTask(dispatcher);
            obterAnimalTask.execute(produtorDestino, fazendaDestino, brinco);
        }
    }

    /**
     * The isAdicionadoManualmente flag travels to the task as the fourth parameter, after the
     * identification wrapper.
     */
    public void obterAnimal(Produtor produtor, Fazenda fazenda, WrapperIdentificacao identificacao, boolean isAdicionadoManualmente) {
        if(obterAnimalPorIdentificacaoTask == null || obterAnimalPorIdentificacaoTask.getStatus() != AsyncTask.Status.RUNNING) {
            obterAnimalPorIdentificacaoTask = new CompraRastreadoObterAnimalPorIdentificacaoTask(dispatcher);
            obterAnimalPorIdentificacaoTask.execute(produtor, fazenda, identificacao, isAdicionadoManualmente);
        }
    }

    public void setarSugestao(boolean sugestao) {
        dispatcher.dispatch("setar-sugestao", "boolean", sugestao);
    }

    /**
     * Dispatch only. It sends the same argument map under "extra_mapa" without starting the
     * removal task.
     */
    public void antesDeRemoverItem(Map<String, Object> arguments) {
        dispatcher.dispatch("antes-de-remover-item", "extra_mapa", arguments);
    }

    /**
     * Unlike the other tasks, this one is built without a dispatcher and receives it as the first
     * execute parameter, followed by the argument map.
     */
    public void removerItemEntrada(Map<String, Object> arguments) {
        if(removerItemEntradaTask == null || removerItemEntradaTask.getStatus() != AsyncTask.Status.RUNNING) {
            removerItemEntradaTask = new RemoverItemEntradaTask();
            removerItemEntradaTask.execute(dispatcher, arguments);
        }
    }

    public void setarTipoCompra(CompraRastreadoActivity.TipoCompra tipoCompra) {
        dispatcher.dispatch("setar-tipo_compra", "tipo-compra", tipoCompra);
    }

    /**
     * The summary-tab add and remove tasks use separate fields, so an add and a remove can
     * overlap. Two adds cannot.
     */
    public void adicionarItemAbaResumo(Map<String, Object> arguments) {
        if(adicionarItemCompraRastreadoAbaResumoTask == null || adicionarItemCompraRastreadoAbaResumoTask.getStatus() != AsyncTask.Status.RUNNING) {
            adicionarItemCompraRastreadoAbaResumoTask = new AdicionarItemCompraRastreadoAbaResumoTask(dispatcher);
            adicionarItemCompraRastreadoAbaResumoTask.execute(arguments);
        }
    }

    public void removerItemAbaResumo(Map<String, Object> arguments) {
        if(removerItemCompraRastreadoAbaResumoTask == null || removerItemCompraRastreadoAbaResumoTask.getStatus() != AsyncTask.Status.RUNNING) {
            removerItemCompraRastreadoAbaResumoTask = new RemoverItemCompraRastreadoAbaResumoTask(dispatcher);
            removerItemCompraRastreadoAbaResumoTask.execute(arguments);
        }
    }

    /**
     * The flag is wrapped in a fresh map under "extra_confirmar_raca", and the map travels under
     * "extra_mapa". Handlers read the flag from inside the map, unlike the setters that pass a
     * bare boolean.
     */
    public void setConfirmaRaca(boolean confirmaRaca) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_confirmar_raca", confirmaRaca);

        dispatcher.dispatch("action_confirmar_raca", "extra_mapa", mapa);
    }

    /**
     * Same map wrapping as the breed flag, with the key "extra_confirmar_idade".
     */
    public void setConfirmaIdade(boolean confirmaIdade) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_confirmar_idade", confirmaIdade);

        dispatcher.dispatch("action_confirmar_idade", "extra_mapa", mapa);
    }

    /**
     * Same map wrapping again, keyed "extra_confirmar_sexo".
     */
    public void setConfirmaSexo(boolean confirmaSexo) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_confirmar_sexo", confirmaSexo);

        dispatcher.dispatch("action_confirmar_sexo", "extra_mapa", mapa);
    }

    public void setRealizarZoosanitario(boolean realizarZoosanitario) {
        // The flag goes directly under the key "boolean" with no map.
        dispatcher.dispatch("action_realizar_zoosanitario", "boolean", realizarZoosanitario);
    }

    public void abrirCadastro() {
        dispatcher.dispatch("abrir-cadastro");
    }

    public void abrirImportacaoExtrato() {
        dispatcher.dispatch("abrir_importacao_extrato");
    }

    public void setUtilizarBastaoChecked(boolean checked) {
        // Uses the key "boolean", while the setters below use "extra_boolean". A handler must read
        // the key that matches its action.
        dispatcher.dispatch("action_setar_utilizar_bastao", "boolean", checked);
    }

    public void setAdicionarIdentificacoes(boolean adicionarIdentificacoes) {
        // The boolean sits under "extra_boolean", as in every setter that follows up to
        // setRealizarApartacao.
        dispatcher.dispatch("action_adicionar_identificacoes", "extra_boolean", adicionarIdentificacoes);
    }

    public void setAdicionarNumeroEletronico(boolean adicionarNumeroEletronico) {
        dispatcher.dispatch("action_adicionar_numero_eletronico", "extra_boolean", adicionarNumeroEletronico);
    }

    public void setAutoColetarNumeroEletronico(boolean autoColetarNumeroEletronico) {
        dispatcher.dispatch("action_auto_coletar_numero_eletronico", "extra_boolean", autoColetarNumeroEletronico);
    }

    public void setAdicionarNumeroFazenda(boolean adicionarNumeroFazenda) {
        dispatcher.dispatch("action_adicionar_numero_fazenda", "extra_boolean", adicionarNumeroFazenda);
    }

    public void setRealizarPesagem(boolean realizarPesagem) {
        dispatcher.dispatch("action_realizar_pesagem", "extra_boolean", realizarPesagem);
    }

    public void setPesagemAutomatica(boolean pesagemAutomatica) {
        dispatcher.dispatch("action_pesagem_automatica", "extra_boolean", pesagemAutomatica);
    }

    public void setAutoColetarPeso(boolean autoColetarPeso) {
        dispatcher.dispatch("action_auto_coletar_peso", "extra_boolean", autoColetarPeso);
    }

    public void setRealizarApartacao(boolean realizarApartacao) {
        dispatcher.dispatch("action_realizar_apartacao", "extra_boolean", realizarApartacao);
    }

    public void setarIdentificacaoSelecionada(WrapperIdentificacao identificacao) {
        // Sends the selected identification as is, under "extra_identificacao".
        dispatcher.dispatch("action_setar_identificacao_selecionada", "extra_identificacao", identificacao);
    }

    public void setarNovasIdentificacoes(List<WrapperIdentificacao> novasIdentificacoes) {
        // The list is passed by reference under "extra_novas_identificacoes". Later changes made
        // by the caller reach any handler that keeps it.
        dispatcher.dispatch("action_setar_novas_identificacoes", "extra_novas_identificacoes", novasIdentificacoes);
    }

    public void limparCampos() {
        dispatcher.dispatch("action_limpar_campos");
    }

    public void setSelectedEquipamentoBastao(Equipamento equipamento) {
        // Both equipment setters put the device under the same key, "extra_equipamento". Only the
        // action type tells handlers whether it is the wand or the scale.
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_equipamento", equipamento);

        dispatcher.dispatch("action_equipamento_bastao_selected", "extra_mapa", mapa);
    }

    public void setSelectedEquipamentoBalanca(Equipamento equipamento) {
        // Mirrors the wand setter, but with the action type "action_equipamento_balanca_selected".
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_equipamento", equipamento);

        dispatcher.dispatch("action_equipamento_balanca_selected", "extra_mapa", mapa);
    }

    public void setarAddressDeviceBastao(String addressDeviceBastao) {
        // Both address setters use the key "extra_address_device", so the action type alone tells
        // the two devices apart.
        dispatcher.dispatch("action_setar_address_device_bastao", "extra_address_device", addressDeviceBastao);
    }

    public void setarAddressDeviceBalanca(String addressDeviceBalanca) {
        dispatcher.dispatch("action_setar_address_device_balanca", "extra_address_device", addressDeviceBalanca);
    }
}
