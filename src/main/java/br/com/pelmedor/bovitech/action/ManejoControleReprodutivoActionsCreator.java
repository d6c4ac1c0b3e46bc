/*
 * Turns screen events from the reproductive-control handling flow into dispatcher actions, either
 * directly or through background tasks. Simple toggles and selections are sent at once, usually as
 * one map under "extra_mapa" or as one value under a named extra. Lookups and changes to the
 * handling record run in AsyncTask subclasses that receive the dispatcher and report their results
 * through it. Each kind of task has its own field, and a new request is dropped while the previous
 * task of the same kind is still RUNNING. A single shared instance holds these fields, so the
 * guards hold across every caller that uses get().
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo;
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica;
import br.com.pelmedor.bovitech.model.WrapperApartacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperItemProtocolo;
import br.com.pelmedor.bovitech.model.WrapperLocalidade;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperProtocolo;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoAdicionarAplicacaoMedicamentoTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoAdicionarItemApartacaoTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoAdicionarItemMedicamentoTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoAdicionarItemTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoColetaDadosIniciarTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoInicializarTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoProcessarApartacaoTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoRemoverItemTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoRemoverTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoSalvarCadastroTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoSetRealizarInseminacaoTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoUpdateItemInseminacaoTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoUpdateItensApartacaoTask;
import br.com.pelmedor.bovitech.tasks.ManejoControleReprodutivoUpdateItensMedicamentoTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorNumeroSisbovTask;
import br.com.pelmedor.bovitech.tasks.ObterControleReprodutivoByAnimalIDTask;
import br.com.pelmedor.bovitech.tasks.ObterItemCriaPorAnimalIDTask;
import br.com.pelmedor.bovitech.tasks.ObterItemProtocoloMedicamentosTask;
import br.com.pelmedor.bovitech.tasks.ObterUltimaAplicacaoInseminacaoTask;
import br.com.pelmedor.bovitech.tasks.ObterUltimaAplicacaoProtocoloTask;
import br.com.pelmedor.bovitech.tasks.ObterUltimaAvaliacaoEscoreCorporalTask;
import br.com.pelmedor.bovitech.tasks.ObterUltimaAvaliacaoGinecologicaTask;
import br.com.pelmedor.bovitech.tasks.ObterUltimaGestacaoTask;
import br.com.pelmedor.bovitech.tasks.ObterUltimaPesagemPorAnimalIDTask;
import br.com.pelmedor.bovitech.tasks.ObterUltimoDiagnosticoMatrizTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dispatcher used throughout is not declared here, so it comes from BaseCreator through the
 * constructor's super call; every method sends through it or hands it to a task.
 */
public class ManejoControleReprodutivoActionsCreator extends BaseCreator {

    /**
     * Lazily created shared instance. Because the task fields live on it, a request from one
     * screen can block the same request from another screen while the first is still running.
     */
    private static ManejoControleReprodutivoActionsCreator instance;

    /**
     * Each task field below keeps only the most recent task started for one operation. It is read
     * only to check getStatus() before starting a replacement, so it never holds more than one
     * live task per operation.
     */
    private ManejoControleReprodutivoInicializarTask inicializarTask;
    private ManejoControleReprodutivoSalvarCadastroTask salvarCadastroTask;
    private ManejoControleReprodutivoRemoverTask removerTask;
    private ManejoControleReprodutivoSetRealizarInseminacaoTask realizarInseminacaoTask;
    private ManejoControleReprodutivoAdicionarItemApartacaoTask adicionarItemApartacaoTask;
    private ManejoControleReprodutivoUpdateItensApartacaoTask updateItensApartacaoTask;
    private ManejoControleReprodutivoUpdateItemInseminacaoTask updateItensInseminacaoTask;
    private ManejoControleReprodutivoAdicionarItemMedicamentoTask adicionarItemMedicamentoTask;
    private ManejoControleReprodutivoUpdateItensMedicamentoTask updateItensMedicamentoTask;
    private ObterAnimalPorNumeroSisbovTask obterAnimalPorNumeroSisbovTask;
    private ObterUltimaPesagemPorAnimalIDTask obterUltimaPesagemPorAnimalIDTask;
    private ObterItemCriaPorAnimalIDTask obterItemCriaPorAnimalIDTask;
    /**
     * Used by obterControleReprodutivoPorAnimalID, not by a method with a matching name.
     */
    private ObterControleReprodutivoByAnimalIDTask obterControleReprodutivoByIDTask;
    private ObterUltimaGestacaoTask obterUltimaGestacaoTask;
    private ObterUltimaAvaliacaoEscoreCorporalTask obterUltimaAvaliacaoEscoreCorporalTask;
    private ObterUltimaAvaliacaoGinecologicaTask obterUltimaAvaliacaoGinecologicaTask;
    private ObterUltimaAplicacaoProtocoloTask obterUltimaAplicacaoProtocoloTask;
    private ObterUltimaAplicacaoInseminacaoTask obterUltimaAplicacaoInseminacaoTask;
    private ObterUltimoDiagnosticoMatrizTask obterUltimoDiagnosticoMatrizTask;
    private ManejoControleReprodutivoAdicionarItemTask adicionarItemTask;
    private ManejoControleReprodutivoRemoverItemTask removerItemTask;
    private ManejoControleReprodutivoProcessarApartacaoTask processarApartacaoTask;
    /**
     * Started by coletarAplicacaoItemProtocolo, so collecting a protocol item goes through this
     * medication lookup rather than a direct dispatch.
     */
    private ObterItemProtocoloMedicamentosTask obterItemProtocoloMedicamentosTask;
    /**
     * Started by aplicarItensMedicamento.
     */
    private ManejoControleReprodutivoAdicionarAplicacaoMedicamentoTask adicionarAplicacaoMedicamentoTask;
    private ManejoControleReprodutivoColetaDadosIniciarTask manejoColetaDadosIniciarTask;
    private ObterAnimalPorIdentificacaoTask obterAnimalPorIdentificacaoTask;

    /**
     * Private so that get() is the only way to obtain an instance.
     */
    private ManejoControleReprodutivoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call uses its dispatcher argument. Later calls return the same instance,
     * still bound to the dispatcher it was first given, whatever argument they pass.
     */
    public static ManejoControleReprodutivoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ManejoControleReprodutivoActionsCreator(dispatcher);
        }
        return instance;
    }

    /**
     * Starts the handling's initial load in the background, unless a previous initialisation is
     * still running.
     */
    public void inicializar() {
        // A null field means no task of this kind has started yet. A FINISHED or PENDING task does
        // not block, so only a task with status RUNNING suppresses the new request. For example,
        // two quick calls leave the second as a no-op while the first is in progress.
        if (inicializarTask != null) {
            if (inicializarTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }

        // A new task object is created on every accepted call because an AsyncTask instance can be
        // executed only once; calling execute() again on a finished one throws
        // IllegalStateException.
        inicializarTask = new ManejoControleReprodutivoInicializarTask(dispatcher);
        inicializarTask.execute();
    }

    /**
     * Sends a bare action with no payload. Whatever listens clears its collected animal on the
     * action name alone.
     */
    public void limparAnimal() {
        this.dispatcher.dispatch("action_limpar_animal_coletado");
    }

    /**
     * Success and failure share one action name. Listeners tell them apart by the boolean under
     * "extra_sucesso", which is true here and comes with the handling record.
     */
    public void coletaFinalizadaSuccess(ManejoControleReprodutivo manejoControleReprodutivo) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_sucesso", true);
        extras.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        this.dispatcher.dispatch("action_manejo_controle_reprodutivo_finalizar_coleta", "extra_mapa", extras);
    }

    /**
     * Failure variant of the finish action. "extra_sucesso" is false and the message travels under
     * "extra_error_message", with no handling record in the map.
     */
    public void coletaFinalizadaError(String errorMessage) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_sucesso", false);
        extras.put("extra_error_message", errorMessage);

        this.dispatcher.dispatch("action_manejo_controle_reprodutivo_finalizar_coleta", "extra_mapa", extras);
    }

    /**
     * The handling record is passed straight to the task as its single parameter. A save requested
     * while another save is RUNNING is dropped, not queued.
     */
    public void salvarCadastro(ManejoControleReprodutivo manejoControleReprodutivo) {
        if (salvarCadastroTask != null) {
            if (salvarCadastroTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        salvarCadastroTask = new ManejoControleReprodutivoSalvarCadastroTask(dispatcher);
        salvarCadastroTask.execute(manejoControleReprodutivo);
    }

    /**
     * The caller builds the map; it is passed to the removal task unchanged, so its keys must
     * match what that task reads.
     */
    public void removerColeta(Map<String, Object> extras) {
        if (removerTask != null) {
            if (removerTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        removerTask = new ManejoControleReprodutivoRemoverTask(dispatcher);
        removerTask.execute(extras);
    }

    /**
     * Sends at once on the calling thread with no task. The flag is wrapped in a map under
     * "extra_marcado" instead of being sent as "extra_boolean".
     */
    public void setRealizarDiagnostico(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        dispatcher.dispatch("action_marcar_realizar_diagnostico", "extra_mapa", extras);
    }

    /**
     * Same map shape as the diagnosis toggle; only the action name differs, so listeners route on
     * the action and read "extra_marcado".
     */
    public void setRealizarProtocolo(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_protocolo", "extra_mapa", extras);
    }

    /**
     * Sends the chosen protocol wrapper as the default selection, wrapped in the standard
     * "extra_mapa" map.
     */
    public void setDefaultProtocolo(WrapperProtocolo wrapperProtocolo) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_wrapper_protocolo", wrapperProtocolo);

        this.dispatcher.dispatch("action_select_default_protocolo", "extra_mapa", extras);
    }

    /**
     * Same pattern as setDefaultProtocolo, one level down for the protocol item.
     */
    public void setDefaultItemProtocolo(WrapperItemProtocolo wrapperItemProtocolo) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_wrapper_item_protocolo", wrapperItemProtocolo);

        this.dispatcher.dispatch("action_select_default_item_protocolo", "extra_mapa", extras);
    }

    /**
     * Toggles whether the body-condition score is evaluated, using the shared "extra_marcado" key.
     */
    public void setRealizarAvaliacaoEscoreCorporal(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_avaliacao_escore_corporal", "extra_mapa", extras);
    }

    /**
     * Sends the default score under "extra_escore_corporal", the same key coletarEscoreCorporal
     * uses, but under a different action name.
     */
    public void setDefaultEscoreCorporal(EscoreCorporal escoreCorporal) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_escore_corporal", escoreCorporal);

        this.dispatcher.dispatch("action_select_default_escore_corporal", "extra_mapa", extras);
    }

    /**
     * Separate action from setRealizarAvaliacaoEscoreCorporal even though the payload shape is
     * identical, so the two toggles can be handled independently.
     */
    public void setConfirmarAvaliacaoEscoreCorporal(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_confirmar_realizar_avaliacao_escore_corporal", "extra_mapa", extras);
    }

    /**
     * Gynecological-evaluation toggle with the same "extra_marcado" map shape as the other
     * toggles.
     */
    public void setRealizarAvaliacaoGinecologica(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_avaliacao_ginecologica", "extra_mapa", extras);
    }

    /**
     * Unlike the sibling toggles, this one needs the handling record and runs through a background
     * task instead of dispatching directly.
     */
    public void setRealizarInseminacao(ManejoControleReprodutivo manejoControleReprodutivo, boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        extras.put("extra_marcado", marcado);

        // The extras map is built before this check, so a call that arrives while the previous
        // task is RUNNING simply discards the map it built.
        if (realizarInseminacaoTask != null) {
            if (realizarInseminacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        realizarInseminacaoTask = new ManejoControleReprodutivoSetRealizarInseminacaoTask(dispatcher);
        realizarInseminacaoTask.execute(extras);
    }

    /**
     * Weaning toggle in the standard "extra_marcado" form.
     */
    public void setRealizarDesmama(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_desmama", "extra_mapa", extras);
    }

    /**
     * Counting toggle in the standard "extra_marcado" form.
     */
    public void setRealizarContagem(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_contagem", "extra_mapa", extras);
    }

    /**
     * Weighing toggle in the standard "extra_marcado" form.
     */
    public void setRealizarPesagem(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_pesagem", "extra_mapa", extras);
    }

    /**
     * The flag goes directly under "extra_boolean" with no map, so listeners for this action read
     * a Boolean, not a Map.
     */
    public void setMarcarPesagemAutomatica(boolean pesagemAutomatica) {
        this.dispatcher.dispatch("action_marcar_pesagem_automatica", "extra_boolean", pesagemAutomatica);
    }

    /**
     * Same direct "extra_boolean" form as setMarcarPesagemAutomatica, under its own action name.
     */
    public void setMarcarColetaPesoAutomatica(boolean coletarPeso) {
        this.dispatcher.dispatch("action_marcar_coleta_peso_automatica", "extra_boolean", coletarPeso);
    }

    /**
     * Sorting toggle in the standard "extra_marcado" form.
     */
    public void setRealizarApartacao(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_apartacao", "extra_mapa", extras);
    }

    /**
     * Zoosanitary toggle in the standard "extra_marcado" form.
     */
    public void setRealizarZoosanitario(boolean marcado) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_marcado", marcado);

        this.dispatcher.dispatch("action_marcar_realizar_zoosanitario", "extra_mapa", extras);
    }

    /**
     * Direct "extra_boolean" form, like the other on/off settings that are not map-wrapped.
     */
    public void setUtilizarBastao(boolean bastao) {
        dispatcher.dispatch("action_utilizar_bastao_eletronico", "extra_boolean", bastao);
    }

    /**
     * The wand and the scale both use "extra_equipamento", so only the action name tells which
     * device was selected.
     */
    public void setSelectedEquipamentoBastao(Equipamento equipamentoBastao) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_equipamento", equipamentoBastao);

        this.dispatcher.dispatch("action_equipamento_bastao_selected", "extra_mapa", extras);
    }

    /**
     * Scale counterpart of setSelectedEquipamentoBastao, with the same key and a different action.
     */
    public void setSelectedEquipamentoBalanca(Equipamento equipamentoBalanca) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_equipamento", equipamentoBalanca);

        this.dispatcher.dispatch("action_equipamento_balanca_selected", "extra_mapa", extras);
    }

    /**
     * The address string is sent as a single value under "extra_address_device". The scale variant
     * uses the same key with its own action.
     */
    public void setarAddressDeviceBastao(String addressBastao) {
        this.dispatcher.dispatch("action_setar_address_device_bastao", "extra_address_device", addressBastao);
    }

    /**
     * Scale counterpart of setarAddressDeviceBastao.
     */
    public void setarAddressDeviceBalanca(String addressBalanca) {
        this.dispatcher.dispatch("action_setar_address_device_balanca", "extra_address_device", addressBalanca);
    }

    /**
     * Flattens one sorting wrapper into separate map entries so the task gets plain values. A null
     * item throws NullPointerException on the first getter, before the running check is reached.
     */
    public void adicionarItemAparacao(ManejoControleReprodutivo parent, WrapperApartacao item) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", parent);
        extras.put("extra_apartacao_localidade_id", item.getLocalidadeID());
        extras.put("extra_apartacao_estado_diagnostico", item.getEstadoDiagnostico());
        extras.put("extra_apartacao_matriz_descartada", item.getMatrizDescartada());
        extras.put("extra_apartacao_categoria_matriz", item.getCategoriaMatriz());
        // This key has no "apartacao" prefix, unlike its neighbours; processarApartacao uses a
        // different, prefixed key for the same kind of value.
        extras.put("extra_tipo_protocolo_reprodutivo", item.getTipoProtocoloReprodutivo());
        extras.put("extra_apartacao_peso_inicial_matriz", item.getPesoInicialMatriz());
        extras.put("extra_apartacao_peso_final_matriz", item.getPesoFinalMatriz());
        extras.put("extra_apartacao_raca_cria", item.getRacaCria());
        extras.put("extra_apartacao_sexo_cria", item.getSexoCria());
        extras.put("extra_apartacao_idade_inicial_cria", item.getIdadeInicialCria());
        extras.put("extra_apartacao_idade_final_cria", item.getIdadeFinalCria());

        // While an add-sorting-item task is RUNNING, a second item added quickly is dropped, not
        // queued, so callers must not expect every call to produce an item.
        if (adicionarItemApartacaoTask != null) {
            if (adicionarItemApartacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        adicionarItemApartacaoTask = new ManejoControleReprodutivoAdicionarItemApartacaoTask(dispatcher);
        adicionarItemApartacaoTask.execute(extras);
    }

    /**
     * The list is placed in the map by reference, so changes the caller makes to it before the
     * task reads it will be seen by the task.
     */
    public void updateItensApartacao(ManejoControleReprodutivo parent, List<WrapperApartacao> items) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", parent);
        extras.put("extra_apartacao_wrapper_list", items);

        if (updateItensApartacaoTask != null) {
            if (updateItensApartacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        updateItensApartacaoTask = new ManejoControleReprodutivoUpdateItensApartacaoTask(dispatcher);
        updateItensApartacaoTask.execute(extras);
    }

    /**
     * The bull list travels under "extra_touros" together with the parent record. The field
     * holding this task is named in the plural while its type is singular.
     */
    public void updateItensInseminacao(ManejoControleReprodutivo parent, List<Touro> touros) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", parent);
        extras.put("extra_touros", touros);
        if (updateItensInseminacaoTask != null) {
            if (updateItensInseminacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        updateItensInseminacaoTask = new ManejoControleReprodutivoUpdateItemInseminacaoTask(dispatcher);
        updateItensInseminacaoTask.execute(extras);
    }

    /**
     * The paraTodos argument is stored under "extra_medicamento_confirmar", so the task reads the
     * apply-to-all choice from that key.
     */
    public void adicionarItemMedicamento(ManejoControleReprodutivo manejoControleReprodutivo, Medicamento medicamento, boolean paraTodos) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        extras.put("extra_medicamento", medicamento);
        extras.put("extra_medicamento_confirmar", paraTodos);

        if (adicionarItemMedicamentoTask != null) {
            if (adicionarItemMedicamentoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        adicionarItemMedicamentoTask = new ManejoControleReprodutivoAdicionarItemMedicamentoTask(dispatcher);
        adicionarItemMedicamentoTask.execute(extras);
    }

    /**
     * Replaces the medication items using the wrapper list, passed by reference like the sorting
     * list.
     */
    public void updateItensMedicamento(ManejoControleReprodutivo manejoControleReprodutivo, List<WrapperMedicamento> medicamentoWrapper) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        extras.put("extra_medicamento_wrapper_list", medicamentoWrapper);

        if (updateItensMedicamentoTask != null) {
            if (updateItensMedicamentoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        updateItensMedicamentoTask = new ManejoControleReprodutivoUpdateItensMedicamentoTask(dispatcher);
        updateItensMedicamentoTask.execute(extras);
    }

    /**
     * Unlike most lookups, the number is passed as the task's direct parameter rather than inside
     * a map.
     */
    public void obterAnimalPorNumeroSisbov(String numeroSisbovMatriz) {
        if (obterAnimalPorNumeroSisbovTask != null) {
            if (obterAnimalPorNumeroSisbovTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterAnimalPorNumeroSisbovTask = new ObterAnimalPorNumeroSisbovTask(dispatcher);
        obterAnimalPorNumeroSisbovTask.execute(numeroSisbovMatriz);
    }

    /**
     * Payload-free action sent when a lookup by number finds no animal.
     */
    public void numeroSisbovNaoEncontrado() {
        dispatcher.dispatch("action_numero_sisbov_not_found");
    }

    /**
     * The boolean under "extra_numero_sisbov_confirmar" says whether a new dam should be created
     * for the number, which is carried under "extra_numero_sisbov_matriz".
     */
    public void confirmarNumeroSisbov(String numeroSisbov, boolean criarNovaMatriz) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_numero_sisbov_matriz", numeroSisbov);
        extras.put("extra_numero_sisbov_confirmar", criarNovaMatriz);

        dispatcher.dispatch("action_numero_sisbov_confirmar", "extra_mapa", extras);
    }

    /**
     * The ID is a boxed Long and may be null; HashMap accepts null values, so whether null is
     * valid is decided inside the task.
     */
    public void obterUltimoPesoPorAnimalID(Long animalID) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_animal_id", animalID);

        if (obterUltimaPesagemPorAnimalIDTask != null) {
            if (obterUltimaPesagemPorAnimalIDTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterUltimaPesagemPorAnimalIDTask = new ObterUltimaPesagemPorAnimalIDTask(dispatcher);
        obterUltimaPesagemPorAnimalIDTask.execute(extras);
    }

    /**
     * The dam's ID is stored under the generic "extra_animal_id" key, the same key the weight
     * lookup uses.
     */
    public void obterItemCriaPorAnimalID(Long mamaeID) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_animal_id", mamaeID);

        if (obterItemCriaPorAnimalIDTask != null) {
            if (obterItemCriaPorAnimalIDTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterItemCriaPorAnimalIDTask = new ObterItemCriaPorAnimalIDTask(dispatcher);
        obterItemCriaPorAnimalIDTask.execute(extras);
    }

    /**
     * Calling getId() on the producer, farm and dam happens before the running check. A null
     * argument throws NullPointerException even when the call would otherwise have been dropped.
     */
    public void obterControleReprodutivoPorAnimalID(Produtor produtor, Fazenda fazenda, Animal matriz) {
        Map<String, Object> extras = new HashMap<>();
        // A fixed caller tag travels with the IDs. All six lookups below that take producer, farm
        // and dam send the same string.
        extras.put("extra_caller", "ManejoControleReprodutivoStore");
        extras.put("extra_produtor_id", produtor.getId());
        extras.put("extra_fazenda_id", fazenda.getId());
        extras.put("extra_matriz_id", matriz.getId());

        if (obterControleReprodutivoByIDTask != null) {
            if (obterControleReprodutivoByIDTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterControleReprodutivoByIDTask = new ObterControleReprodutivoByAnimalIDTask(dispatcher);
        obterControleReprodutivoByIDTask.execute(extras);
    }

    /**
     * Same map as the reproductive-control lookup, but a separate task field. The two lookups can
     * run at once, and only a repeat of the same lookup is dropped.
     */
    public void obterGestacaoMatriz(Produtor produtor, Fazenda fazenda, Animal matriz) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_caller", "ManejoControleReprodutivoStore");
        extras.put("extra_produtor_id", produtor.getId());
        extras.put("extra_fazenda_id", fazenda.getId());
        extras.put("extra_matriz_id", matriz.getId());

        if (obterUltimaGestacaoTask != null) {
            if (obterUltimaGestacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterUltimaGestacaoTask = new ObterUltimaGestacaoTask(dispatcher);
        obterUltimaGestacaoTask.execute(extras);
    }

    /**
     * Same three-ID map and caller tag, fetching the latest body-condition evaluation through its
     * own guarded task.
     */
    public void obterUltimaAvaliacaoEscoreCorporal(Produtor produtor, Fazenda fazenda, Animal matriz) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_caller", "ManejoControleReprodutivoStore");
        extras.put("extra_produtor_id", produtor.getId());
        extras.put("extra_fazenda_id", fazenda.getId());
        extras.put("extra_matriz_id", matriz.getId());

        if (obterUltimaAvaliacaoEscoreCorporalTask != null) {
            if (obterUltimaAvaliacaoEscoreCorporalTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterUltimaAvaliacaoEscoreCorporalTask = new ObterUltimaAvaliacaoEscoreCorporalTask(dispatcher);
        obterUltimaAvaliacaoEscoreCorporalTask.execute(extras);
    }

    /**
     * Same three-ID pattern, for the latest gynecological evaluation.
     */
    public void obterUltimaAvaliacaoGinecologica(Produtor produtor, Fazenda fazenda, Animal matriz) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_caller", "ManejoControleReprodutivoStore");
        extras.put("extra_produtor_id", produtor.getId());
        extras.put("extra_fazenda_id", fazenda.getId());
        extras.put("extra_matriz_id", matriz.getId());

        if (obterUltimaAvaliacaoGinecologicaTask != null) {
            if (obterUltimaAvaliacaoGinecologicaTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterUltimaAvaliacaoGinecologicaTask = new ObterUltimaAvaliacaoGinecologicaTask(dispatcher);
        obterUltimaAvaliacaoGinecologicaTask.execute(extras);
    }

    /**
     * Despite the "Task" suffix in its name, this is an ordinary method that starts the
     * latest-protocol-application lookup.
     */
    public void obterUltimaAplicacaoItemProtocoloTask(Produtor produtor, Fazenda fazenda, Animal matriz) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_caller", "ManejoControleReprodutivoStore");
        extras.put("extra_produtor_id", produtor.getId());
        extras.put("extra_fazenda_id", fazenda.getId());
        extras.put("extra_matriz_id", matriz.getId());

        if (obterUltimaAplicacaoProtocoloTask != null) {
            if (obterUltimaAplicacaoProtocoloTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterUltimaAplicacaoProtocoloTask = new ObterUltimaAplicacaoProtocoloTask(dispatcher);
        obterUltimaAplicacaoProtocoloTask.execute(extras);
    }

    /**
     * Same naming and pattern as the protocol lookup above, for the latest insemination
     * application.
     */
    public void obterUltimaAplicacaoInseminacaoTask(Produtor produtor, Fazenda fazenda, Animal matriz) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_caller", "ManejoControleReprodutivoStore");
        extras.put("extra_produtor_id", produtor.getId());
        extras.put("extra_fazenda_id", fazenda.getId());
        extras.put("extra_matriz_id", matriz.getId());

        if (obterUltimaAplicacaoInseminacaoTask != null) {
            if (obterUltimaAplicacaoInseminacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterUltimaAplicacaoInseminacaoTask = new ObterUltimaAplicacaoInseminacaoTask(dispatcher);
        obterUltimaAplicacaoInseminacaoTask.execute(extras);
    }

    /**
     * Same three-ID pattern, for the dam's latest diagnosis.
     */
    public void obterUltimoDiagnosticoMatriz(Produtor produtor, Fazenda fazenda, Animal matriz) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_caller", "ManejoControleReprodutivoStore");
        extras.put("extra_produtor_id", produtor.getId());
        extras.put("extra_fazenda_id", fazenda.getId());
        extras.put("extra_matriz_id", matriz.getId());

        if (obterUltimoDiagnosticoMatrizTask != null) {
            if (obterUltimoDiagnosticoMatrizTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterUltimoDiagnosticoMatrizTask = new ObterUltimoDiagnosticoMatrizTask(dispatcher);
        obterUltimoDiagnosticoMatrizTask.execute(extras);
    }

    /**
     * The caller supplies the complete extras map. This method adds no keys and only applies the
     * running guard.
     */
    public void adicionarItemManejoControleReprodutivo(Map<String, Object> manejoControleReprodutivoExtras) {
        if(adicionarItemTask != null){
            if(adicionarItemTask.getStatus() == AsyncTask.Status.RUNNING){
                return;
            }
        }

        adicionarItemTask = new ManejoControleReprodutivoAdicionarItemTask(dispatcher);
        adicionarItemTask.execute(manejoControleReprodutivoExtras);
    }

    /**
     * Payload-free action under the plain name "on_cleaning", without the "action_" prefix the
     * other actions use.
     */
    public void onCleaning() {
        dispatcher.dispatch("on_cleaning");
    }

    /**
     * This and the four identification settings below send a direct "extra_boolean" value, each
     * under its own action name.
     */
    public void setAdicionarIdentificacoes(boolean adicionarIdentificacoes) {
        dispatcher.dispatch("action_adicionar_identificacoes", "extra_boolean", adicionarIdentificacoes);
    }

    public void setMarcarIdentificacaoPadrao(boolean identificacaoPadrao) {
        dispatcher.dispatch("action_marcar_identificacao_padrao", "extra_boolean", identificacaoPadrao);
    }

    public void setMarcarIdentificacaoEletronica(boolean identificacaoEletronica) {
        dispatcher.dispatch("action_marcar_identificacao_eletronica", "extra_boolean", identificacaoEletronica);
    }

    public void setAutoColetarIdentificacoes(boolean autoColetarIdentificacoes) {
        dispatcher.dispatch("action_marcar_auto_coletar_identificacoes", "extra_boolean", autoColetarIdentificacoes);
    }

    public void setMarcarIdentificacaoFazenda(boolean identificacaoFazenda) {
        dispatcher.dispatch("action_marcar_identificacao_fazenda", "extra_boolean", identificacaoFazenda);
    }

    /**
     * The list is sent as the single value of "extra_wrapper_reidentificacoes"; the parameter
     * requires an ArrayList specifically, not any List.
     */
    public void setarNovasIdentificacoes(ArrayList<WrapperIdentificacao> reidentificacoes) {
        dispatcher.dispatch("action_setar_reidentificacoes", "extra_wrapper_reidentificacoes", reidentificacoes);
    }

    /**
     * Direct boolean under "extra_boolean" for the weaning adjustment tied to the age threshold in
     * the action name.
     */
    public void ajustarDesmamaAnimalIdadeMaiorQue12Meses(boolean ajustarDesmama) {
        dispatcher.dispatch("action_ajustar_desmama_animal_idade_maior_que_12_meses", "extra_boolean", ajustarDesmama);
    }

    /**
     * Both the parent record and the items to remove go to the task. Removing while a previous
     * removal is RUNNING is dropped.
     */
    public void removerItemManejoControleReprodutivo(ManejoControleReprodutivo manejoControleReprodutivo, List<ItemManejoControleReprodutivo> itensARemover) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        extras.put("extra_list_item_manejo_controle_reprodutivo", itensARemover);

        if (removerItemTask != null) {
            if (removerItemTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        removerItemTask = new ManejoControleReprodutivoRemoverItemTask(dispatcher);
        removerItemTask.execute(extras);
    }

    /**
     * Packs the collected sorting inputs together with the dam for the task. Boxed values such as
     * pesoFinal may be null, and the task decides how to treat that.
     */
    public void processarApartacao(ManejoControleReprodutivo manejoControleReprodutivo, Animal matriz, EstadoDiagnosticoReprodutivo estadoDiagnosticoReprodutivo, CausaDescarte causaDescarte, Double pesoFinal, TipoProtocoloReprodutivo tipoProtocoloReprodutivo) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        extras.put("extra_animal", matriz);
        extras.put("extra_apartacao_estado_diagnostico_coletado", estadoDiagnosticoReprodutivo);
        extras.put("extra_apartacao_causa_descarte_coletado", causaDescarte);
        extras.put("extra_apartacao_peso_coletado", pesoFinal);
        // Stored under the prefixed key, unlike the unprefixed key used by adicionarItemAparacao.
        extras.put("extra_apartacao_tipo_protocolo_reprodutivo", tipoProtocoloReprodutivo);

        if (processarApartacaoTask != null) {
            if (processarApartacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        processarApartacaoTask = new ManejoControleReprodutivoProcessarApartacaoTask(dispatcher);
        processarApartacaoTask.execute(extras);
    }

    /**
     * Sends the keep-last-score choice in a map under its own key rather than "extra_marcado".
     */
    public void setManterUltimaAvaliacaoEscoreCorporal(boolean manterUltimaAvaliacaoEscoreCorporal) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manter_ultima_avaliacao_escore_corporal", manterUltimaAvaliacaoEscoreCorporal);

        dispatcher.dispatch("action_status_manter_ultima_avaliacao_escore_corporal", "extra_mapa",  extras);
    }

    /**
     * Collects a score directly, with no task. It shares the "extra_escore_corporal" key with
     * setDefaultEscoreCorporal, so the action name alone separates a collected score from a
     * default one.
     */
    public void coletarEscoreCorporal(EscoreCorporal escoreCorporal) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_escore_corporal", escoreCorporal);

        dispatcher.dispatch("action_coletar_avaliacao_escore_corporalllll", "extra_mapa", extras);
    }

    /**
     * The evaluation type and the list of changes are sent together in one map, with the list by
     * reference.
     */
    public void coletarAvaliacaoGinecologica(TipoAvaliacaoGinecologica tipoAvaliacaoGinecologica, List<WrapperAlteracaoGinecologica> alteracoesGinecologicas) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_tipo_avaliacao_ginecologica", tipoAvaliacaoGinecologica);
        extras.put("extra_alteracoes_ginecologicas", alteracoesGinecologicas);

        dispatcher.dispatch("action_coletar_avaliacao_ginecologica", "extra_mapa", extras);
    }

    /**
     * Although named as collection, this starts a medication lookup for the protocol item instead
     * of dispatching directly, and it is dropped if the previous lookup is RUNNING.
     */
    public void coletarAplicacaoItemProtocolo(AplicacaoProtocolo aplicacaoProtocolo, ItemProtocolo itemProtocolo) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_aplicacao_protocolo", aplicacaoProtocolo);
        extras.put("extra_item_protocolo", itemProtocolo);

        if (obterItemProtocoloMedicamentosTask != null) {
            if (obterItemProtocoloMedicamentosTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterItemProtocoloMedicamentosTask = new ObterItemProtocoloMedicamentosTask(dispatcher);
        obterItemProtocoloMedicamentosTask.execute(extras);
    }

    /**
     * Direct dispatch carrying only the chosen bull.
     */
    public void coletarInseminacao(Touro touro) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_touro", touro);

        dispatcher.dispatch("action_coletar_aplicacao_inseminacaooooo", "extra_mapa", extras);
    }

    /**
     * Carries a localidade wrapper that differs from the protocol's location, under
     * "extra_wrapper_localidade".
     */
    public void coletarLocalidadeProtocoloDivergente(WrapperLocalidade localidadeDivergente) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_wrapper_localidade", localidadeDivergente);

        dispatcher.dispatch("action_coletar_localidade_protocolo_divergente",  "extra_mapa", extras);
    }

    /**
     * The map holds only the weight, under "extra_pesagem_peso".
     */
    public void coletaPesoAnimal(String numeroSisbov, Double peso) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_pesagem_peso", peso);

        dispatcher.dispatch("action_coletar_pesagem", "extra_mapa", extras);
    }

    /**
     * Sends a plain Localidade under "extra_apartacao_localidade".
     */
    public void coletaLocalidadeApartacao(Localidade localidade) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_apartacao_localidade", localidade);

        dispatcher.dispatch("action_coletar_localidade_apartacaoooo", "extra_mapa", extras);
    }

    /**
     * The identifier string is stored under "extra_numero_sisbov_matriz", the same key
     * confirmarNumeroSisbov uses for the dam's number.
     */
    public void aplicarItensMedicamento(ManejoControleReprodutivo manejoControleReprodutivo, String numeroSisbovEletronico, List<WrapperMedicamento> aplicar) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);
        extras.put("extra_medicamento_wrapper_list", aplicar);
        extras.put("extra_numero_sisbov_matriz", numeroSisbovEletronico);

        if (adicionarAplicacaoMedicamentoTask != null) {
            if (adicionarAplicacaoMedicamentoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        adicionarAplicacaoMedicamentoTask = new ManejoControleReprodutivoAdicionarAplicacaoMedicamentoTask(dispatcher);
        adicionarAplicacaoMedicamentoTask.execute(extras);
    }

    /**
     * Wraps the selected bar action so listeners can branch on it from the map.
     */
    public void onNavigationBarItemSelected(NavigationBarSelectedAction action) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_navigation_bar_action", action);

        dispatcher.dispatch("action_navigation_bar_item_selected", "extra_mapa", extras);
    }

    /**
     * The status is always FINALIZADA here; the stage comes from the caller.
     */
    public void alterarUltimaGestacaoFinalizarPorTempo(EstagioGestacao estagioGestacao) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_ultima_gestacao_estagio", estagioGestacao);
        extras.put("extra_ultima_gestacao_status", StatusGestacao.FINALIZADA);
        dispatcher.dispatch("action_alterar_ultima_gestacao_finalizar_por_tempo", "extra_mapa", extras);
    }

    /**
     * Builds the same map as alterarUltimaGestacaoFinalizarPorTempo, FINALIZADA included, so
     * listeners tell the two cases apart only by action name.
     */
    public void alterarUltimaGestacaoSobrescrever(EstagioGestacao estagioGestacao) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_ultima_gestacao_estagio", estagioGestacao);
        extras.put("extra_ultima_gestacao_status", StatusGestacao.FINALIZADA);
        dispatcher.dispatch("action_alterar_ultima_gestacao_sobrescrever", "extra_mapa", extras);
    }

    /**
     * Boolean kept in a map under its own descriptive key, not "extra_marcado".
     */
    public void setManterUltimoDiagnostico(boolean manterDiagnostico) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_boolean_manter_ultimo_diagnostico", manterDiagnostico);
        dispatcher.dispatch("action_alterar_status_manter_ultimo_diagnostico", "extra_mapa", extras);
    }

    /**
     * Uses the same "extra_apartacao_localidade" key as coletaLocalidadeApartacao, but the value
     * here is a WrapperLocalidade, not a Localidade. Listeners must check the action before
     * casting.
     */
    public void setLocalidadeApartacaoAutomatica(WrapperLocalidade wrapperLocalidade) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_apartacao_localidade", wrapperLocalidade);
        dispatcher.dispatch("action_coletar_localidade_apartacao_automatica", "extra_mapa", extras);
    }

    /**
     * Starts data collection for the given handling record, dropped while a previous start is
     * RUNNING.
     */
    public void iniciarColetaDados(ManejoControleReprodutivo wrapper) {
        if (manejoColetaDadosIniciarTask != null) {
            if (manejoColetaDadosIniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        manejoColetaDadosIniciarTask = new ManejoControleReprodutivoColetaDadosIniciarTask(dispatcher);
        manejoColetaDadosIniciarTask.execute(wrapper);
    }

    /**
     * The selected identifier wrapper is sent directly under "extra_identificacao", with no map.
     */
    public void setarIdentificacaoSelecionada(WrapperIdentificacao wrapperIdentificacao) {
        dispatcher.dispatch("action_setar_identificacao_selecionada", "extra_identificacao", wrapperIdentificacao);
    }

    /**
     * The weight object is sent directly under "extra_pesagem", with no map.
     */
    public void confirmarPesagem(Peso pesagem) {
        dispatcher.dispatch("action_confirmar_pesagemmmm", "extra_pesagem", pesagem);
    }

    /**
     * Passes three positional parameters, so the task sees producer, farm and identifier at
     * indices 0, 1 and 2 of its params array, in that order.
     */
    public void obterAnimal(Produtor produtor, Fazenda fazenda, WrapperIdentificacao identificacao) {
        if (obterAnimalPorIdentificacaoTask != null) {
            if (obterAnimalPorIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        obterAnimalPorIdentificacaoTask = new ObterAnimalPorIdentificacaoTask(dispatcher);
        obterAnimalPorIdentificacaoTask.execute(produtor, fazenda, identificacao);
    }
}
