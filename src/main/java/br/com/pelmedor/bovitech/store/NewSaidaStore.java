/*
 * Keeps the state of one outgoing animal transfer (a Saida) while its registration and collection
 * screens run, following the Store pattern: onAction takes actions from the Otto bus, changes the
 * Saida or the collection fields, and answers each handled action by emitting one change event
 * through the dispatcher. Screens then read the result through the getters, and most of them
 * return an empty string, an empty list or false when no Saida is loaded. Collection goes one
 * animal at a time: an identification is picked, the animal and its weight arrive, the item is
 * added as shipped or rejected, and limparDadosColeta then wipes the per-animal fields and the
 * state machine. The rejection progress indicators live in static fields, so every instance shares
 * them, and they are reset each time collection starts.
 */
package br.com.pelmedor.bovitech.store;

import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEquipamento;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoRefugoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.model.ControleGta;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.OptionsMenuItens;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperSaidaGta;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;
import br.com.dordedex.domain.type.TipoDispositivo;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Obtained through get, which keeps one shared instance, so every screen that reads the store sees
 * the same Saida and collection state.
 */
public class NewSaidaStore extends Store {

    /**
     * Divisor in the rejection percentage formula, applied before the area. Example with peso
     * 9000, area 10 and suporte 2: 9000 / 450 = 20, then / 10 = 2, then * 100 = 200, then / 2 =
     * 100, and 100 is handed to decimalFormatter.
     */
    private static final Double PESO_450 = 450.0;
    /**
     * Multiplier in the same formula, applied after dividing by the area and before dividing by
     * the suporte.
     */
    private static final Double PESO_100 = 100.0;
    /**
     * The transfer being edited. The setar actions change it in place. It is replaced as a whole
     * by the Saida carried in action_iniciar, action_inserir_saida_gta, request_salvar_cadastro
     * and the successful add and remove item responses.
     */
    private Saida saida;

    /**
     * Filled only by action_iniciar. Its getter swaps a null list for an empty one, so screens can
     * iterate without checks.
     */
    private List<Produtor> produtores;
    private List<Frigorifico> frigorificos;
    private List<Localidade> localidades;
    /**
     * Every registered device. The bastão and balança getters filter it by TipoEquipamento on each
     * call, and a null value becomes an empty list first, so the loops never meet null.
     */
    private List<Equipamento> equipamentos;
    /**
     * Per-row summary data, replaced whole by action_on_aba_resumo from the "aba-resumo-embarques"
     * entry.
     */
    private List<SparseArray<Object>> embarques;

    /**
     * Default destination for a rejected animal. It starts as the animal's current localidade when
     * the animal is obtained. It becomes the Saida's refugo when a collected weight falls outside
     * the range while apartação is on. getNewItemRefugo falls back to it when no route is given.
     */
    private Localidade newLocalidadeRefugo;
    /**
     * Per-animal field, set by action_setar_identificacao_selecionada and cleared by
     * limparDadosColeta.
     */
    private WrapperIdentificacao identificacaoPadraoSelecionada;
    /**
     * Animal returned for the scanned identification. It may be null, and limparDadosColeta resets
     * it after every add, clean or abort.
     */
    private Animal animalSelecionado;
    /**
     * Weight collected for the current animal. Null stands for zero, because getNewPeso lazily
     * replaces null with Peso.ZERO.
     */
    private Peso newPeso;
    /**
     * Rebuilt from scratch on each getFazendas call, so it never keeps farms from a producer
     * chosen earlier.
     */
    private ArrayList<Fazenda> fazendas;
    /**
     * Identifications still waiting to be shipped or rejected. It is loaded at collection start,
     * loses entries as items are added, and gets entries back with a re-sort when an item is
     * removed.
     */
    private ArrayList<WrapperIdentificacao> identificacoes;
    /**
     * Loaded at collection start and replaced when a shipped, non-rejected item is removed.
     */
    private ControleGta controleGta;

    /**
     * Both totals come from action_on_aba_resumo and stay at their last value until that action
     * runs again.
     */
    private int totalGeral;
    private int totalEmbarcados;

    /**
     * Rejection indicators for the summary tab. Because they are static, every instance shares
     * them. iniciarAbaResumo resets them to zero, and adding or removing a rejected item moves the
     * weight, the progress value and the percentage text together.
     */
    private static Peso pesoEvoluidoAnimaisRefugados;
    private static Peso areaRefugo;
    private static Peso suporteRefugo;
    private static int progressoRefugados;
    private static int maxRefugados;
    private static String percentualRefugados;
    /**
     * Same indicators for rejections without finish. They are loaded only when confirmaEmbarque is
     * true at collection start, and are otherwise left at zero.
     */
    private static Peso pesoEvoluidoAnimaisRefugadosSemAcabamento;
    private static Peso areaRefugoSemAcabamento;
    private static Peso suporteRefugoSemAcabamento;
    private static int progressoRefugadosSemAcabamento;
    private static int maxRefugadosSemAcabamento;
    private static String percentualRefugadosSemAcabamento;

    /**
     * Built lazily by getStateMachine, or rebuilt for the current animal by
     * initElementsMaquinaEstados. limparDadosColeta sets it to null, so the next read builds a
     * fresh default machine.
     */
    private MaquinaEstados stateMachine;
    /**
     * Every device handed over at collection start. getDispositivos filters it on each call by the
     * current weighing setting.
     */
    private ArrayList<WrapperDispositivo> dispositivos;
    /**
     * Connected device addresses. limparDispositivos sets them to empty strings when the store
     * starts, and the getters also turn null into an empty string.
     */
    private String addressDeviceBastao;
    private String addressDeviceBalanca;

    /**
     * Lazily created process-wide instance. It is never cleared here.
     */
    private static NewSaidaStore instance;

    protected NewSaidaStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Creates the instance on the first call. Later calls ignore their dispatcher argument and
     * return the existing store, bound to the first dispatcher.
     */
    public static NewSaidaStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new NewSaidaStore(dispatcher);
        }
        return instance;
    }

    /**
     * Collects the animals of shipped items that already carry a dataSaida. A null estorno counts
     * as no estorno. When estorno is true the list is always empty.
     */
    public ArrayList<WrapperAnimal> conferirAnimaisEstoque() {
        ArrayList<WrapperAnimal> estoque = new ArrayList<>();
        // Both getSaida calls assume a Saida has been loaded by action_iniciar.
        if (getSaida().getEstorno() == null || !getSaida().getEstorno()) {
            for (ItemSaida item : getSaida().getItens()) {
                if (item.getAnimal().getDataSaida() != null) {
                    estoque.add(new WrapperAnimal(item.getAnimal()));
                }
            }
        }
        return estoque;
    }

    /**
     * Returns the equipment whose type is LEITOR, in list order. Each call builds a new list, so
     * callers may change the result freely.
     */
    public List<Equipamento> getEquipamentosTipoBastao() {
        List<Equipamento> equipamentosTipoBastao = new ArrayList<>();

        if (equipamentos == null)
            equipamentos = new ArrayList<>();

        for (Equipamento equipamento : equipamentos) {
            if (TipoEquipamento.LEITOR.equals(equipamento.getTipo())) {
                equipamentosTipoBastao.add(equipamento);
            }
        }
        return equipamentosTipoBastao;
    }

    /**
     * Returns the equipment whose type is BALANCA, in list order, built anew on each call.
     */
    public List<Equipamento> getEquipamentosTipoBalanca() {
        List<Equipamento> equipamentoTipoBalanca = new ArrayList<>();

        if (equipamentos == null)
            equipamentos = new ArrayList<>();

        for (Equipamento equipamento : equipamentos) {
            if (TipoEquipamento.BALANCA.equals(equipamento.getTipo())) {
                equipamentoTipoBalanca.add(equipamento);
            }
        }
        return equipamentoTipoBalanca;
    }

    /**
     * Never returns null, so callers can compare or display the address without checks.
     */
    public String getAddressDeviceBastao() {
        return addressDeviceBastao == null ? "" : addressDeviceBastao;
    }

    public String getAddressDeviceBalanca() {
        return addressDeviceBalanca == null ? "" : addressDeviceBalanca;
    }

    /**
     * Handles every action type this store knows. Any other type falls through the switch with no
     * event. Each payload is cast from action.getData(), so a wrong type throws
     * ClassCastException, and a missing Boolean throws NullPointerException where it is unboxed.
     */
    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            // Loads the Saida and the reference lists from the nested "extra_mapa" map. The
            // equipment list sits under the plain "equipamentos" key. Device addresses are cleared
            // so a new session starts with no device.
            case "action_iniciar":
                Map<String, Object> extraMapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.saida = (Saida) extraMapa.get("extra_SAIDA");
                this.produtores = (List<Produtor>) extraMapa.get("extra_produtores");
                this.frigorificos = (List<Frigorifico>) extraMapa.get("extra_frigorificos");
                this.localidades = (List<Localidade>) extraMapa.get("extra_localidades");
                this.equipamentos = (List<Equipamento>) extraMapa.get("equipamentos");
                limparDispositivos();
                emitirIniciarFinishChangeEvent();
                break;
            case "action_abrir_cadastro":
                emitirAbrirCadastroChangeEvent();
                break;
            case "action_iniciar_cadastro":
                emitirIniciarCadastroChangeEvent();
                break;
            // Choosing a slaughterhouse clears the destination producer and farm, so only one kind
            // of destination stays on the Saida.
            case "action_setar_tipo_frigorifico":
                this.saida.setTipoSaida(TipoSaida.FRIGORIFICO);
                this.saida.setProdutorDestino(null);
                this.saida.setFazendaDestino(null);
                emitirSetarTipoSaidaFinishChangeEvent();
                break;
            case "action_setar_frigorifico":
                this.saida.setFrigorifico((Frigorifico) action.getData().get("extra_frigorifico"));
                emitirSetarFrigorificoFinishChangeEvent();
                break;
            // Choosing a property clears the slaughterhouse, which mirrors the frigorifico branch
            // above.
            case "action_setar_tipo_propriedade":
                this.saida.setTipoSaida(TipoSaida.PROPRIEDADE);
                this.saida.setFrigorifico(null);
                emitirSetarTipoSaidaFinishChangeEvent();
                break;
            case "action_setar_produtor":
                this.saida.setProdutorDestino((Produtor) action.getData().get("extra_produtor"));
                emitirSetarProdutorFinishChangeEvent();
                break;
            // Stores the producer the same way as action_setar_produtor, but emits its own event
            // so the listener can tell a lookup by id from a user choice.
            case "request_obter_produtor_por_id":
                this.saida.setProdutorDestino((Produtor) action.getData().get("extra_produtor"));
                emitirObterProdutorPorIdFinishChangeEvent();
                break;
            case "action_setar_fazenda":
                this.saida.setFazendaDestino((Fazenda) action.getData().get("extra_fazenda"));
                emitirSetarFazendaFinishChangeEvent();
                break;

            // requireNonNull throws NullPointerException when the payload has no GTA. Adding a GTA
            // zeroes the male and female quantities.
            case "action_adicionar_gta":
                this.saida.addGtas((SaidaGta) Objects.requireNonNull(action.getData().get("extra_gta")));
                this.saida.setQuantidadeMachos(0);
                this.saida.setQuantidadeFemeas(0);
                emitirAdcionarGtaFinishChangeEvent();
                break;

            // Removes each GTA from the wrapper. When none remain, the date is cleared, since
            // getDatasValidasParaDataSaida has no GTA range left to offer dates from.
            case "action_remover_gtas":
                for (SaidaGta saidaGta : ((WrapperSaidaGta) action.getData().get("extra_wrapper_gta")).getLista()) {
                    this.saida.removeGtas(saidaGta);
                }
                if (this.saida.getGtas().isEmpty()) {
                    this.saida.setData(null);
                }
                emitirRemoverGtaFinishChangeEvent();
                break;

            case "action_setar_data":
                this.saida.setData((Date) action.getData().get("extra_data"));
                emitirSetarDataFinishChangeEvent();
                break;

            // The payload is unboxed into a primitive, so it must be present. Turning weighing off
            // also turns off automatic weighing and auto-collect, which depend on it.
            case "action_setar_realizar_pesagm":
                final boolean isPesagem = (Boolean) action.getData().get("extra_boolean");
                this.saida.setRealizaPesagem(isPesagem);
                if (!isPesagem) {
                    this.saida.setPesagemAutomatica(false);
                    this.saida.setAutoColetarPeso(false);
                }
                emitirSetarRealizarPesagemFinishChangeEvent();
                break;

            // Automatic weighing and auto-collect are set together. action_setar_auto_coletar_peso
            // can later change auto-collect on its own.
            case "action_setar_pesagem_automatica":
                final Boolean isPesagemAutomatica = (Boolean) action.getData().get("extra_boolean");
                this.saida.setPesagemAutomatica(isPesagemAutomatica);
                this.saida.setAutoColetarPeso(isPesagemAutomatica);
                emitirSetarPesagemAutomaticaFinishChangeEvent();
                break;

            case "action_setar_auto_coletar_peso":
                this.saida.setAutoColetarPeso((Boolean) action.getData().get("extra_boolean"));
                emitirSetarAutoColetarPesoFinishChangeEvent();
                break;

            // Turning apartação off also clears every setting that depends on it: confirm
            // embarque, the two rejection localidades, the weight range and confirm refugo.
            case "action_setar_realizar_apartacao":
                final boolean isApartacao = (Boolean) action.getData().get("extra_boolean");
                this.saida.setRealizaApartacao(isApartacao);
                if (!isApartacao) {
                    this.saida.setConfirmaEmbarque(false);
                    this.saida.setRefugoSemAcabamento(null);
                    this.saida.setPesoMinimo(null);
                    this.saida.setPesoMaximo(null);
                    this.saida.setRefugo(null);
                    this.saida.setConfirmaRefugo(false);
                }
                emitirSetarRealizarApartacaoFinishChangeEvent();
                break;

            // Without confirm embarque, the localidade for rejections without finish is cleared,
            // as isRefugoSemAcabamentoSetado also requires the flag.
            case "action_setar_confirmar_embarque":
                final boolean isConfirmarEmbarque = (Boolean) action.getData().get("extra_boolean");
                this.saida.setConfirmaEmbarque(isConfirmarEmbarque);
                if (!isConfirmarEmbarque) {
                    this.saida.setRefugoSemAcabamento(null);
                }
                emitirSetarConfirmarEmbarqueFinishChangeEvent();
                break;

            case "action_setar_localidade_refugo_sem_acabamento":
                this.saida.setRefugoSemAcabamento((Localidade) action.getData().get("extra_localidade"));
                emitirSetarLocalidadeRefugoSemAcabamentoFinishChangeEvent();
                break;

            // Keeps the maximum strictly above the minimum by dropping the maximum. Example:
            // maximum 500 and new minimum 500 gives 500 >= 500, so the maximum becomes null.
            case "action_setar_peso_minimo":
                this.saida.setPesoMinimo((Integer) action.getData().get("extra_peso"));
                if (this.saida.getPesoMaximo() != null && this.saida.getPesoMinimo() >= this.saida.getPesoMaximo()) {
                    this.saida.setPesoMaximo(null);
                }
                emitirSetarPesoMinimoFinishChangeEvent();
                break;

            // Here the new maximum itself is dropped when it is not above the minimum. Example:
            // minimum 300 and new maximum 250 gives 250 <= 300, so the maximum is null again.
            case "action_setar_peso_maximo":
                this.saida.setPesoMaximo((Integer) action.getData().get("extra_peso"));
                if (this.saida.getPesoMinimo() != null && this.saida.getPesoMaximo() <= this.saida.getPesoMinimo()) {
                    this.saida.setPesoMaximo(null);
                }
                emitirSetarPesoMaximoFinishChangeEvent();
                break;
            case "action_etar_localidade_refugo":
                this.saida.setRefugo((Localidade) action.getData().get("extra_localidade"));
                emitirSetarLocalidadeRefugoFinishChangeEvent();
                break;

            case "action_setar_confirmar_localidade_refugo":
                this.saida.setConfirmaRefugo((Boolean) action.getData().get("extra_boolean"));
                emitirSetarConfirmarLocalidadeRefugoFinishChangeEvent();
                break;

            case "action_setar_utilizar_bastao":
                this.saida.setBastaoEletronico((Boolean) action.getData().get("extra_boolean"));
                emitirSetarUtilizarBastaoFinishChangeEvent();
                break;

            // Always clears the chosen date. When GTA data is to be entered, the male and female
            // quantities are zeroed.
            case "action_inserir_dados_gta":
                boolean isInserirDadosGta = (Boolean) action.getData().get("extra_boolean");
                this.saida.setInserirDadosGta(isInserirDadosGta);
                this.saida.setData(null);
                if (isInserirDadosGta) {
                    this.saida.setQuantidadeMachos(0);
                    this.saida.setQuantidadeFemeas(0);
                }
                emitirInserirDadosGtaFinishChangeEvent();
                break;
            // The whole Saida is swapped for the one in the nested map.
            case "action_inserir_saida_gta":
                Map<String, Object> saidaGtaMap = (Map<String, Object>) action.getData().get("extra_mapa");
                this.saida = (Saida) saidaGtaMap.get("extra_SAIDA");
                emitirSaidaGtaInseridaComSucessoChangeEvent();
                break;

            case "action_abrir_coleta":
                emitirAbrirColetaChangeEvent();
                break;

            // Order matters here. iniciarAbaResumo reads the apartação flag of the Saida already
            // loaded. limparDadosColeta drops leftover per-animal data. The two removal calls must
            // run after identificacoes is loaded, so that identifications of shipped and rejected
            // items leave the new list.
            case "action_iniciar_coleta":
                final Map<String, Object> coletaMap = (Map<String, Object>) action.getData().get("extra_mapa");
                iniciarAbaResumo(coletaMap);
                limparDadosColeta();
                this.identificacoes = (ArrayList<WrapperIdentificacao>) coletaMap.get("extra_identificacoes");
                this.dispositivos = (ArrayList<WrapperDispositivo>) coletaMap.get("extra_dispositivos");
                this.controleGta = (ControleGta) coletaMap.get("extra_controle_gta");

                removerIdentificacaoEmbarcada();
                removerIdentificacaoRefugada();

                emitirIniciarColetaChangeEvent();
                break;

            case "action_setar_identificacao_selecionada":
                this.identificacaoPadraoSelecionada = (WrapperIdentificacao) action.getData().get("extra_identificacao");
                emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
                break;

            // The animal may be null. Only a found animal sets the default rejection localidade to
            // its current localidade.
            case "action_obter_animal_por_identificacao":
                this.animalSelecionado = (Animal) action.getData().get("animal");
                if (this.animalSelecionado != null) {
                    this.newLocalidadeRefugo = this.animalSelecionado.getLocalidade();
                }
                emitirObterAnimalChangeEvent();
                break;
            // limparDadosColeta nulls the state machine, so updateManejoStateFinished rebuilds it
            // through getStateMachine, which reads getSaida. State 9 changes only if the rebuilt
            // machine returns it from obterEstado.
            case "action_limpar_dados_coleta":
                limparDadosColeta();
                this.updateManejoStateFinished(9, true);
                emitirLimparColetaDadosChangeEvent();
                break;

            case "action_cleaning":
                limparDadosColeta();
                this.updateManejoStateFinished(9, true);
                emitirOnCleaningChangeEvent();
                break;

            // When apartação is on and the weight falls outside the range, the default destination
            // switches from the animal's localidade to the Saida's refugo.
            case "action_setar_pesagem_coleta":
                this.newPeso = (Peso) action.getData().get("extra_peso");
                if (isRealizarApartacaoChecked() && isPesoRefugo()) {
                    this.newLocalidadeRefugo = getSaida().getRefugo();
                }
                emitirSetarPesagemColetaChangeEvent();
                break;

            // The Boolean is unboxed by the if, so the map must carry it. On success the selected
            // animal's identifications leave the pending list. This must happen before
            // limparDadosColeta, which sets animalSelecionado to null.
            case "request_adicionar_item":
                final Map<String, Object> request_adicionar_item_mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                final Boolean sucesso = (Boolean) request_adicionar_item_mapa.get("extra_boolean");
                if (sucesso) {
                    this.saida = (Saida) request_adicionar_item_mapa.get("extra_SAIDA");
                    for (IdentificacaoAnimal identificacao : this.getAnimalSelecionado().getIdentificacoes()) {
                        removerIdentificacao(identificacao.getIdentificacao().getNumero(), identificacao.getIdentificacao().getTipo());
                    }
                    limparDadosColeta();
                    emitirRequestAdicionarItemFinishChangeEvent();
                } else {
                    emitirRequestAdicionarItemErrorChangeEvent();
                }
                break;

            // On success the rejected item's evolved weight is added to the summary indicators.
            // Only ATIVO identifications of its animal leave the pending list, then the per-animal
            // data is cleared.
            case "request_adicionar_item_refugo":
                final Map<String, Object> request_adicionar_item_refugo_mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                final Boolean sucessoRefugo = (Boolean) request_adicionar_item_refugo_mapa.get("extra_boolean");
                if (sucessoRefugo) {
                    this.saida = (Saida) request_adicionar_item_refugo_mapa.get("extra_SAIDA");
                    final ItemRefugo item = (ItemRefugo) request_adicionar_item_refugo_mapa.get("extra_item_saida");
                    updateProgressAbaResumo(request_adicionar_item_refugo_mapa);
                    for (IdentificacaoAnimal identificacao : item.getAnimal().getIdentificacoes()) {
                        if (identificacao.getStatus().equals(StatusIdentificacaoAnimal.ATIVO)) {
                            removerIdentificacao(identificacao.getIdentificacao().getNumero(), identificacao.getIdentificacao().getTipo());
                        }
                    }
                    limparDadosColeta();
                    emitirRequestAdicionarItemRefugoFinishChangeEvent();
                } else {
                    emitirRequestAdicionarItemRefugoErrorChangeEvent();
                }
                break;

            // On success, a rejected item subtracts its evolved weight from the counter named by
            // extra_sem_acabamento, and a shipped item brings a new ControleGta. In both cases the
            // returned identifications rejoin the pending list, which is re-sorted by number.
            case "request_remover_item":
                final Map<String, Object> request_remover_item_mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                final Boolean removidoSucesso = (Boolean) request_remover_item_mapa.get("extra_boolean");

                if (removidoSucesso) {
                    this.saida = (Saida) request_remover_item_mapa.get("extra_SAIDA");

                    final Boolean isItemTipoRefugo = (Boolean) request_remover_item_mapa.get("extra_is_item_tipo_refugo");

                    if (isItemTipoRefugo) {
                        if (isRealizarApartacaoChecked()) {
                            final Peso pesoEvoluidoAnimal = (Peso) request_remover_item_mapa.get("extra_peso_evoluido");
                            if ((Boolean) request_remover_item_mapa.get("extra_sem_acabamento")) {
                                // Reverses updateProgressAbaResumo for one animal. Example: 9450 -
                                // 450 = 9000, so progress goes back to 9000, and with area 10 and
                                // suporte 2 the percentage goes back to 100.
                                this.pesoEvoluidoAnimaisRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.subtract(pesoEvoluidoAnimal);
                                this.progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                                this.percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter((pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue()) * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
                            } else {
                                this.pesoEvoluidoAnimaisRefugados = pesoEvoluidoAnimaisRefugados.subtract(pesoEvoluidoAnimal);
                                this.progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                                this.percentualRefugados = BioxTextUtils.decimalFormatter((pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue()) * PESO_100 / suporteRefugo.doubleValue()) + "%";
                            }
                        }
                    } else {
                        this.controleGta = (ControleGta) request_remover_item_mapa.get("extra_controle_gta");
                    }

                    final ArrayList<WrapperIdentificacao> identificacoes = (ArrayList<WrapperIdentificacao>) request_remover_item_mapa.get("extra_identificacoes");
                    if (identificacoes != null && !identificacoes.isEmpty()) {
                        this.identificacoes.addAll(identificacoes);
                    }
                    WrapperIdentificacao.sortByNumero(this.identificacoes);
                    emitirRequestRemoverItemFinishChangeEvent();
                } else {
                    emitirRequestRemoverItemErrorChangeEvent();
                }
                break;

            case "action_iniciar_aba_resumo":
                emitirIniciarAbaResumoFinishChangeEvent();
                break;

            case "action_on_aba_coleta":
                emitirOnAbaColetaChangeEvent();
                break;

            // Both totals are unboxed into ints, so the map must carry them as Integer values.
            case "action_on_aba_resumo":
                final Map<String, Object> embarquesMap = (Map<String, Object>) action.getData().get("extra_mapa");
                this.embarques = (List<SparseArray<Object>>) embarquesMap.get("aba-resumo-embarques");
                this.totalGeral = (Integer) embarquesMap.get("aba-resumo-total-geral");
                this.totalEmbarcados = (Integer) embarquesMap.get("aba-resumo-total-embarcados");
                emitirOnAbaResumoChangeEvent();
                break;

            case "action_on_aba_itens":
                emitirOnAbaItensChangeEvent();
                break;

            // A consistent Saida finishes at once. Otherwise a dialog reports the divergence, and
            // the user may answer with action_aceitar_divergencia_e_finalizar.
            case "action_antes_de_finalizar":
                if (podeFinalizar()) {
                    emitirFinalizarSaidaChangeEvent();
                } else {
                    emitirAbrirDialogSaidaInconsistenteChangeEvent();
                }
                break;

            // The finish button follows the same podeFinalizar check, so it shows only when
            // finishing needs no confirmation.
            case "action_consistir_fab_finalizar":
                if (podeFinalizar()) {
                    emitirShowFabFinalizarChangeEvent();
                } else {
                    emitirHideFabFinalizarChangeEvent();
                }
                break;

            // Finishes without podeFinalizar, because the user has already accepted the
            // divergence.
            case "action_aceitar_divergencia_e_finalizar":
                emitirFinalizarSaidaChangeEvent();
                break;

            case "action_desistir_estorno":
                emitirDesistirEstornoFinalizadoChangeEvent();
                break;

            // Same cleanup as action_limpar_dados_coleta, with its own event for an animal that
            // was not selected.
            case "action_animal_nao_selecionado":
                limparDadosColeta();
                this.updateManejoStateFinished(9, true);
                emitirAnimalNaoSelecionadoChangeEvent();
                break;

            // The chosen equipment is stored on the Saida itself, not in the store.
            case "action_equipamento_bastao_selected":
                final Map<String, Object> equipamentoMap = (Map<String, Object>) action.getData().get("extra_mapa");
                this.saida.setEquipamentoBastao((Equipamento) equipamentoMap.get("extra_equipamento"));
                emitirEquipamentoBastaoSelected();
                break;

            case "action_equipamento_balanca_selected":
                final Map<String, Object> equipamentoBalancaMap = (Map<String, Object>) action.getData().get("extra_mapa");
                this.saida.setEquipamentoBalanca((Equipamento) equipamentoBalancaMap.get("extra_equipamento"));
                emitirEquipamentoBalancaSelected();
                break;

            // The map is passed on unchanged inside the event, so subscribers read the indicators
            // from it.
            case "action_obter_indicadores_pesagem_lotacao":
                final Map<String, Object> indicadoresPesagemLotacaoMap = (Map<String, Object>) action.getData().get("extra_mapa");
                emitirObterIndicadoresPesagemLotacaoChangeEvent(indicadoresPesagemLotacaoMap);
                break;

            case "action_setar_address_device_bastao":
                this.addressDeviceBastao = (String) action.getData().get("extra_address_device");
                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();
                break;

            case "action_setar_address_device_balanca":
                this.addressDeviceBalanca = (String) action.getData().get("extra_address_device");
                emitirSetarAddressDeviceBalancaFinalizadoChangeEvent();
                break;

            // Replaces the Saida with the one that was saved.
            case "request_salvar_cadastro":
                this.saida = (Saida) action.getData().get("extra_SAIDA");
                emitirRequestSalvarCadastroFinishChangeEvent();
                break;
        }
    }

    /**
     * Adds one rejected animal's evolved weight to the counter named by extra_sem_acabamento, then
     * recomputes progress and percentage. Example: 9000 + 450 = 9450, then 9450 / 450 = 21, / 10 =
     * 2.1, * 100 = 210, / 2 = 105. With apartação off nothing changes.
     */
    private void updateProgressAbaResumo(final Map<String, Object> request_adicionar_item_refugo_mapa) {
        if (isRealizarApartacaoChecked()) {

            final Peso pesoEvoluidoAnimal = (Peso) request_adicionar_item_refugo_mapa.get("extra_peso_evoluido");
            if ((Boolean) request_adicionar_item_refugo_mapa.get("extra_sem_acabamento")) {
                this.pesoEvoluidoAnimaisRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.add(pesoEvoluidoAnimal);
                this.progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                this.percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter((pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue()) * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
            } else {
                this.pesoEvoluidoAnimaisRefugados = pesoEvoluidoAnimaisRefugados.add(pesoEvoluidoAnimal);
                this.progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                this.percentualRefugados = BioxTextUtils.decimalFormatter((pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue()) * PESO_100 / suporteRefugo.doubleValue()) + "%";
            }
        }
    }

    /**
     * Removes from the pending list each identification of each shipped item, whatever its status,
     * matched by number and type.
     */
    private void removerIdentificacaoEmbarcada() {
        for (ItemSaida item : getSaida().getItens()) {
            for (IdentificacaoAnimal identificacao : item.getAnimal().getIdentificacoes()) {
                removerIdentificacao(identificacao.getIdentificacao().getNumero(), identificacao.getIdentificacao().getTipo());
            }
        }
    }

    /**
     * Same for rejected items. Unlike request_adicionar_item_refugo, it does not filter by ATIVO
     * status.
     */
    private void removerIdentificacaoRefugada() {
        for (ItemRefugo item : getSaida().getItensRefugo()) {
            for (IdentificacaoAnimal identificacao : item.getAnimal().getIdentificacoes()) {
                removerIdentificacao(identificacao.getIdentificacao().getNumero(), identificacao.getIdentificacao().getTipo());
            }
        }
    }

    public Saida getSaida() {
        return this.saida;
    }

    /**
     * Builds a default machine when none exists, holding states 500 and 600 seeded from the bastão
     * and automatic weighing flags. It needs a loaded Saida, and later calls reuse the same
     * machine until it is set to null.
     */
    public MaquinaEstados getStateMachine() {
        if (stateMachine == null) {
            stateMachine = new MaquinaEstados();
            stateMachine.addEstado(new EstadoAutomato(500, getSaida().getBastaoEletronico()));
            stateMachine.addEstado(new EstadoAutomato(600, getSaida().getPesagemAutomatica()));
        }
        return stateMachine;
    }

    /**
     * Replaces the machine with states for the selected animal. States 11 and 13 are added only
     * for a SISBOV origin farm. The animal must be set. With no Saida, the previous machine is
     * kept.
     */
    public void initElementsMaquinaEstados() {
        if (saida != null) {
            stateMachine = new MaquinaEstados();
            stateMachine.addEstado(new EstadoAutomato(14, isRealizarPesagemChecked()));
            stateMachine.addEstado(new EstadoAutomato(15, isConfirmarLocalidadeRefugoChecked()));
            stateMachine.addEstado(new EstadoAutomato(16, isConfirmarEmbarqueChecked()));
            stateMachine.addEstado(new EstadoAutomato(10, getAnimalSelecionado().isCarencia()));
            stateMachine.addEstado(new EstadoAutomato(12, isSexoTrocado(getAnimalSelecionado().getSexo())));
            if (saida.getFazendaOrigem().getParticipaSisbov()) {
                stateMachine.addEstado(new EstadoAutomato(11, isTipoFrigorificoChecked() && getAnimalSelecionado().isNoventenaQuarentena()));
                stateMachine.addEstado(new EstadoAutomato(13, isTipoFrigorificoSif() && getAnimalSelecionado().isCotaHilton()));
            }
        }
    }

    /**
     * Drops the current machine, then resets a freshly built default machine with states 500 and
     * 600.
     */
    public void resetMaquinaEstados() {
        stateMachine = null;
        getStateMachine().reset();
    }

    /**
     * Marks the state only if the machine returns it. The second getStateMachine call yields the
     * same machine, because the first call made sure one exists.
     */
    public void updateManejoStateFinished(final int typeId, final boolean finished) {
        EstadoAutomato state = getStateMachine().obterEstado(typeId);
        if (state != null) {
            state.setFinished(finished);
            getStateMachine().addEstado(state);
        }
    }

    /**
     * Returns the bastão devices, and the balança devices only while automatic weighing is on.
     * Devices of any other type are left out. Example: [BALANCA, BASTAO] with automatic weighing
     * off gives [BASTAO].
     */
    public ArrayList<WrapperDispositivo> getDispositivos() {
        ArrayList<WrapperDispositivo> dispositivosVisiveis = new ArrayList<>();
        if (dispositivos == null) {
            dispositivos = new ArrayList<>();
        }
        for (WrapperDispositivo dispositivo : dispositivos) {
            if (isPesagemAutomaticaChecked() && dispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BALANCA)) {
                dispositivosVisiveis.add(dispositivo);
            } else if (dispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BASTAO)) {
                dispositivosVisiveis.add(dispositivo);
            }
        }
        return dispositivosVisiveis;
    }

    /**
     * Returns the live list, so changes made by callers change the store's pending
     * identifications.
     */
    public ArrayList<WrapperIdentificacao> getIdentificacoes() {
        if (identificacoes == null) {
            identificacoes = new ArrayList<>();
        }
        return identificacoes;
    }

    /**
     * True when the Saida expects no animals of this sex. Example: 10 males and 0 females, and a
     * female animal, gives true. False with no Saida, when GTA data is pending and no GTA exists
     * yet, or for a sex other than the two checked.
     */
    private Boolean isSexoTrocado(final Sexo sexo) {
        if (saida == null || (saida.getInserirDadosGta() && getSaida().getGtas().isEmpty())) {
            return false;
        }
        if (sexo.equals(Sexo.MACHO)) {
            if (getSaida().obterTotalMacho() == 0) {
                return true;
            }
        } else if (sexo.equals(Sexo.FEMEA)) {
            if (getSaida().obterTotalFemea() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Embarking needs an animal and no required state left unfinished in the current machine.
     */
    public boolean getPodeEmbarcar() {
        return getStateMachine().nextRequiredNotFinished() == null && getAnimalSelecionado() != null;
    }

    public boolean isTipoFrigorificoChecked() {
        return saida != null && TipoSaida.FRIGORIFICO.equals(saida.getTipoSaida());
    }

    /**
     * Both the slaughterhouse and its SIF flag must be present.
     */
    public boolean isTipoFrigorificoSif() {
        return saida != null && saida.getFrigorifico() != null && saida.getFrigorifico().getParticipaSIF();
    }

    public String getNomeFrigorifico() {
        return saida != null && saida.getFrigorifico() != null ? saida.getFrigorifico().getNome() : "";
    }

    public String getNomeCidadeFrigorifico() {
        // Walks address, city and name, so the slaughterhouse must carry a full address.
        return saida != null && saida.getFrigorifico() != null ? saida.getFrigorifico().getEndereco().getCidade().getNome() : "";
    }

    public boolean isTipoPropriedadeChecked() {
        return saida != null && TipoSaida.PROPRIEDADE.equals(saida.getTipoSaida());
    }

    public String getNomeProdutorDestino() {
        return saida != null && saida.getProdutorDestino() != null ? saida.getProdutorDestino().getUnidadeEmpresarial().getNome() : "";
    }

    /**
     * A farm counts only while a destination producer is also set.
     */
    public Fazenda getFazendaDestino() {
        return saida != null && saida.getProdutorDestino() != null && saida.getFazendaDestino() != null ? saida.getFazendaDestino() : null;
    }

    public boolean isEmptyGta() {
        return saida == null || saida.getGtas().isEmpty();
    }

    public boolean isRealizarPesagemChecked() {
        return saida != null && saida.getRealizaPesagem();
    }

    public boolean isPesagemAutomaticaChecked() {
        return saida != null && saida.getPesagemAutomatica();
    }

    /**
     * Auto-collect counts only while automatic weighing is also on.
     */
    public boolean isAutoColetaChecked() {
        return saida != null && saida.getPesagemAutomatica() && saida.getAutoColetarPeso();
    }

    public boolean isRealizarApartacaoChecked() {
        return saida != null && Boolean.TRUE.equals(saida.getRealizaApartacao());
    }

    /**
     * Confirm embarque counts only while apartação is on, whatever the stored flag says.
     */
    public boolean isConfirmarEmbarqueChecked() {
        return saida != null && isRealizarApartacaoChecked() && saida.getConfirmaEmbarque();
    }
    /**
     * With no Saida, or with a SISBOV origin farm, GTA data is always required, whatever the
     * stored flag says.
     */
    public boolean isInserirDadosGta() {
        if(saida == null) {
            return true;
        }
        if(saida.getFazendaOrigem().getParticipaSisbov()) {
            return true;
        }
        else {
            return saida.getInserirDadosGta();
        }
    }

    /**
     * Formats the integer value, or gives an empty string when no minimum is set.
     */
    public String getPesoMinimo() {
        return saida != null && saida.getPesoMinimo() != null ? BioxTextUtils.decimalFormatter(saida.getPesoMinimo().intValue()) : "";
    }

    public String getPesoMaximo() {
        return saida != null && saida.getPesoMaximo() != null ? BioxTextUtils.decimalFormatter(saida.getPesoMaximo().intValue()) : "";
    }

    /**
     * The localidade for rejections without finish counts only while apartação and confirm
     * embarque are both on.
     */
    public boolean isRefugoSemAcabamentoSetado() {
        return saida != null && isRealizarApartacaoChecked() && isConfirmarEmbarqueChecked() && saida.getRefugoSemAcabamento() != null;
    }

    /**
     * The rejection localidade counts only while apartação is on.
     */
    public boolean isRefugoSetado() {
        return saida != null && isRealizarApartacaoChecked() && saida.getRefugo() != null;
    }

    public boolean isConfirmarLocalidadeRefugoChecked() {
        return saida != null && isRealizarApartacaoChecked() && saida.getConfirmaRefugo();
    }

    public boolean isUtilizaBastaoChecked() {
        return saida != null && saida.getBastaoEletronico();
    }

    /**
     * Wraps a new list holding the Saida's GTAs, so the wrapper's list is separate from the
     * Saida's.
     */
    public WrapperSaidaGta getWrapperSaidaGta() {
        return new WrapperSaidaGta(new ArrayList<>(getSaida().getGtas()));
    }

    /**
     * Builds one date set per GTA, from emission to validity, through Util.popularConjunto. It
     * folds each set into a running set with Util.verificarInterseccao, starting from an empty
     * set, and returns the result in ascending order. With no GTAs the result is an empty list.
     */
    public List<LocalDate> getDatasValidasParaDataSaida() {

        List<Set<LocalDate>> datas = new ArrayList<>();
        for (SaidaGta saidaGta : this.saida.getGtas()) {
            datas.add(Util.popularConjunto(BioxDateUtils.converterDateInLocalDate(saidaGta.getEmissao()), BioxDateUtils.converterDateInLocalDate(saidaGta.getValidade())));
        }
        Set<LocalDate> conjuntoUniao = new HashSet<>();
        for (Set<LocalDate> conjunto : datas) {
            conjuntoUniao = Util.verificarInterseccao(conjuntoUniao, conjunto);
        }
        List<LocalDate> vetor = new ArrayList<>(conjuntoUniao);
        Collections.sort(vetor);
        return vetor;
    }

    public List<Frigorifico> getFrigorificos() {
        if (this.frigorificos == null) {
            this.frigorificos = new ArrayList<>();
        }
        return this.frigorificos;
    }

    public List<Produtor> getProdutores() {
        if (this.produtores == null) {
            this.produtores = new ArrayList<>();
        }
        return this.produtores;
    }

    /**
     * Lists the farms linked to the destination producer, in link order. Without a Saida or a
     * producer the list is empty.
     */
    public ArrayList<Fazenda> getFazendas() {
        fazendas = new ArrayList<>();

        if (saida == null || saida.getProdutorDestino() == null) {
            return this.fazendas;
        }

        for (ProdutorFazenda produtorFazenda : this.saida.getProdutorDestino().getFazendas()) {
            this.fazendas.add(produtorFazenda.getFazenda());
        }
        return this.fazendas;
    }

    public List<Localidade> getLocalidades() {
        if (this.localidades == null) {
            this.localidades = new ArrayList<>();
        }
        return this.localidades;
    }

    /**
     * Numeração, embarcados and refugados are always offered. Pesagem is added only while weighing
     * is on.
     */
    public List<OptionsMenuItens> getFilterSpinnerMenu() {
        List<OptionsMenuItens> list = new ArrayList<>();
        list.add(OptionsMenuItens.NUMERACAO);
        list.add(OptionsMenuItens.EMBARCADOS);
        list.add(OptionsMenuItens.REFUGADOS);
        if (saida != null && saida.getRealizaPesagem()) {
            list.add(OptionsMenuItens.PESAGEM);
        }
        return list;
    }

    /**
     * Leaves out the localidade chosen for rejections without finish, compared by id, so both
     * destinations cannot be set to the same place.
     */
    public List<Localidade> getLocalidadesRefugo() {
        List<Localidade> localidadesFiltradas = new ArrayList<>();
        for (Localidade localidade : getLocalidades()) {
            if (isRefugoSemAcabamentoSetado()) {
                if (!localidade.getId().equals(saida.getRefugoSemAcabamento().getId())) {
                    localidadesFiltradas.add(localidade);
                }
            } else {
                localidadesFiltradas.add(localidade);
            }
        }
        return localidadesFiltradas;
    }

    /**
     * Mirror of getLocalidadesRefugo: leaves out the rejection localidade while it is set.
     */
    public List<Localidade> getLocalidadesRefugoSemAcabamento() {
        List<Localidade> localidadesFiltradas = new ArrayList<>();
        for (Localidade localidade : getLocalidades()) {
            if (isRefugoSetado()) {
                if (!localidade.getId().equals(saida.getRefugo().getId())) {
                    localidadesFiltradas.add(localidade);
                }
            } else {
                localidadesFiltradas.add(localidade);
            }
        }
        return localidadesFiltradas;
    }

    public WrapperIdentificacao getIdentificacaoPadraoSelecionada() {
        return this.identificacaoPadraoSelecionada;
    }

    public Animal getAnimalSelecionado() {
        return this.animalSelecionado;
    }

    /**
     * Turns a null weight into Peso.ZERO, so callers always get a value to compare.
     */
    public Peso getNewPeso() {
        if (newPeso == null) {
            this.newPeso = Peso.ZERO;
        }
        return this.newPeso;
    }

    /**
     * A zero weight shows as an empty field rather than a formatted zero.
     */
    public String getNewPesoFormatado() {
        if (getNewPeso().compareTo(Peso.ZERO) == 0) {
            return "";
        } else {
            return BioxTextUtils.decimalFormatter(this.newPeso.doubleValue());
        }
    }

    public ControleGta getControleGta() {
        return this.controleGta;
    }

    public List<SparseArray<Object>> getEmbarques() {
        if (this.embarques == null) {
            this.embarques = new ArrayList<>();
        }
        return this.embarques;
    }

    public int getTotalGeral() {
        return this.totalGeral;
    }

    public int getTotalEmbarcados() {
        return this.totalEmbarcados;
    }

    public Localidade getLocalidadeRefugo() {
        return this.newLocalidadeRefugo;
    }

    /**
     * Needs a selected animal and a loaded Saida. The age at embarkation is the animal's current
     * age in months, and gpdSaida is left null.
     */
    public ItemSaida getNewItemSaida() {
        final ItemSaida item = new ItemSaida();
        item.setAnimal(getAnimalSelecionado());
        item.setSaida(getSaida());
        item.setIdadeEmbarque(getAnimalSelecionado().getIdadeAtualEmMeses());
        item.setGpdSaida(null);
        // getNewPeso treats a weight nulled by limparDadosColeta as zero. A zero weight leaves
        // peso unset on the item.
        if (getNewPeso().compareTo(Peso.ZERO) > 0) {
            item.setPeso(this.newPeso.doubleValue());
        }
        return item;
    }

    /**
     * An explicit route wins over the default rejection localidade. A null route falls back to
     * getLocalidadeRefugo, which may itself be null.
     */
    public ItemRefugo getNewItemRefugo(final TipoRefugoSaida tipoRefugo, final Localidade rota) {
        final ItemRefugo item = new ItemRefugo();
        item.setSaida(getSaida());
        item.setAnimal(getAnimalSelecionado());
        if (getNewPeso().compareTo(Peso.ZERO) > 0) {
            item.setPeso(this.newPeso.doubleValue());
        }
        if (rota == null) {
            item.setRefugo(getLocalidadeRefugo());
        } else {
            item.setRefugo(rota);
        }
        item.setTipo(tipoRefugo);
        return item;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return ParametroProdutivo.parametroProdutivoCorrente;
    }

    /**
     * The static getters read the shared indicators, so they can be called without the store
     * instance.
     */
    public static int getProgressoRefugados() {
        return progressoRefugados;
    }

    public static int getMaxRefugados() {
        return maxRefugados;
    }

    public static int getProgressoRefugadosSemAcabamento() {
        return progressoRefugadosSemAcabamento;
    }

    public static int getMaxRefugadosSemAcabamento() {
        return maxRefugadosSemAcabamento;
    }

    public static String getPercentualRefugados() {
        return percentualRefugados;
    }

    public static String getPercentualRefugadosSemAcabamento() {
        return percentualRefugadosSemAcabamento;
    }

    /**
     * The localidade field is shown when either apartação or weighing is on.
     */
    public boolean shouldShowLocalidade() {
        return isRealizarApartacaoChecked() || isRealizarPesagemChecked();
    }

    public boolean shouldShowPeso() {
        return isRealizarPesagemChecked();
    }

    /**
     * Out of range means below the minimum or above the maximum, both bounds included. Example
     * with 300 to 500: 299 gives true, 300 gives false, 500 gives false, 501 gives true. It needs
     * a loaded Saida with both bounds set.
     */
    public boolean isPesoRefugo() {
        final Integer pesoInt = getNewPeso().intValue();
        return pesoInt < getSaida().getPesoMinimo() || pesoInt > getSaida().getPesoMaximo();
    }

    /**
     * Same range test, but it is false while apartação is off or no positive weight has been
     * collected.
     */
    public boolean isPesoSemAcabamento() {
        if (!isRealizarApartacaoChecked() || getNewPeso().compareTo(Peso.ZERO) <= 0) {
            return false;
        }
        final Integer pesoInt = getNewPeso().intValue();
        return pesoInt < getSaida().getPesoMinimo() || pesoInt > getSaida().getPesoMaximo();
    }

    /**
     * Clears only the per-animal data and the state machine. The Saida, the pending
     * identifications and the indicators are kept.
     */
    private void limparDadosColeta() {
        this.identificacaoPadraoSelecionada = null;
        this.animalSelecionado = null;
        this.newPeso = null;
        this.newLocalidadeRefugo = null;
        this.stateMachine = null;
    }

    /**
     * No single shared event. Each action emits its own event type instead.
     */
    @Override
    Store.StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Carries the indicator map from action_obter_indicadores_pesagem_lotacao, held exactly as
     * received.
     */
    public static class ObterIndicadoresPesagemLotacaoChangeEvent implements Store.StoreChangeEvent {
        private final Map<String, Object> mapa;

        public ObterIndicadoresPesagemLotacaoChangeEvent(Map<String, Object> mapa) {
            this.mapa = mapa;
        }

        public Map<String, Object> getMapa() {
            return mapa;
        }
    }

    private void adicionarIdentificacao(final IdentificacaoAnimal identificacao) {
        final WrapperIdentificacao wrapper = new WrapperIdentificacao(
                identificacao.getId(),
                identificacao.getIdentificacao().getNumero(),
                identificacao.getIdentificacao().getTipo(),
                Boolean.TRUE);
        getIdentificacoes().add(wrapper);
    }

    /**
     * Removes the first entry matching both number and tipo. A duplicate keeps its later copies.
     * With no match the list is left unchanged.
     */
    private void removerIdentificacao(final String numero, final TipoIdentificacao tipo) {
        WrapperIdentificacao identificacao = null;
        for (WrapperIdentificacao wrapper : getIdentificacoes()) {
            if (wrapper.getNumero().equals(numero) && wrapper.getTipo().equals(tipo)) {
                identificacao = wrapper;
                break;
            }
        }
        if (identificacao != null)
            getIdentificacoes().remove(identificacao);

    }

    /**
     * Resets both indicator groups to zero first, so a session without apartação shows empty
     * indicators. The map values are then loaded only for the counters the Saida uses. Example:
     * 9000, area 10 and suporte 2 give percentage 100.
     */
    private void iniciarAbaResumo(final Map<String, Object> coletaMap) {
        pesoEvoluidoAnimaisRefugados = Peso.ZERO;
        areaRefugo = Peso.ZERO;
        suporteRefugo = Peso.ZERO;
        progressoRefugados = 0;
        maxRefugados = 0;
        percentualRefugados = "";
        pesoEvoluidoAnimaisRefugadosSemAcabamento = Peso.ZERO;
        areaRefugoSemAcabamento = Peso.ZERO;
        suporteRefugoSemAcabamento = Peso.ZERO;
        progressoRefugadosSemAcabamento = 0;
        maxRefugadosSemAcabamento = 0;
        percentualRefugadosSemAcabamento = "";

        if (isRealizarApartacaoChecked()) {
            this.pesoEvoluidoAnimaisRefugados = (Peso) coletaMap.get("extra_peso_evoluido_refugados");
            this.areaRefugo = (Peso) coletaMap.get("extra_area_refugo");
            this.suporteRefugo = (Peso) coletaMap.get("extra_suporte_refugo");
            this.progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
            this.maxRefugados = (Integer) coletaMap.get("extra_max_refugados");
            this.percentualRefugados = BioxTextUtils.decimalFormatter((pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue()) * PESO_100 / suporteRefugo.doubleValue()) + "%";

            // A null confirmaEmbarque counts as false here, so the indicators for rejections
            // without finish stay at zero.
            if (saida.getConfirmaEmbarque() != null && saida.getConfirmaEmbarque()) {
                this.pesoEvoluidoAnimaisRefugadosSemAcabamento = (Peso) coletaMap.get("extra_peso_evoluido_refugados_sem_acabamento");
                this.areaRefugoSemAcabamento = (Peso) coletaMap.get("extra_area_refugo_sem_acabamento");
                this.suporteRefugoSemAcabamento = (Peso) coletaMap.get("extra_suporte_refugo_sem_acabamento");
                this.progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                this.maxRefugadosSemAcabamento = (Integer) coletaMap.get("extra_max_refugados_sem_acabamento");
                this.percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter((pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue()) * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";

            }
        }
    }

    /**
     * A SISBOV origin farm with no GTA can never finish. Otherwise the shipped items must match
     * the expected totals. Any animal that is not MACHO counts as female. Example: expected 3
     * males and 2 females, shipped 3 and 1, gives false.
     */
    private boolean podeFinalizar() {
        if (saida.getFazendaOrigem().getParticipaSisbov() && saida.getGtas().isEmpty()) {
            return false;
        }
        int femeas = 0;
        int machos = 0;
        for (ItemSaida item : saida.getItens()) {
            if (item.getAnimal().getSexo().equals(Sexo.MACHO)) {
                machos++;
            } else {
                femeas++;
            }
        }
        return femeas == saida.obterTotalFemea() && machos == saida.obterTotalMacho();
    }

    /**
     * Each emitter posts a new event instance through the inherited dispatcher. Subscribers tell
     * the events apart only by their class.
     */
    private void emitirIniciarFinishChangeEvent() {
        dispatcher.emitChange(new IniciarFinishChangeEvent());
    }

    private void emitirAbrirCadastroChangeEvent() {
        dispatcher.emitChange(new AbrirCadastroChangeEvent());
    }

    private void emitirIniciarCadastroChangeEvent() {
        dispatcher.emitChange(new IniciarCadastroChangeEvent());
    }

    private void emitirSetarTipoSaidaFinishChangeEvent() {
        dispatcher.emitChange(new SetarTipoSaidaFinishChangeEvent());
    }

    private void emitirSetarFrigorificoFinishChangeEvent() {
        dispatcher.emitChange(new SetarFrigorificoFinishChangeEvent());
    }

    private void emitirSetarProdutorFinishChangeEvent() {
        dispatcher.emitChange(new SetarProdutorFinishChangeEvent());
    }

    private void emitirObterProdutorPorIdFinishChangeEvent() {
        dispatcher.emitChange(new ObterProdutorPorIdFinishChangeEvent());
    }

    private void emitirSetarFazendaFinishChangeEvent() {
        dispatcher.emitChange(new SetarFazendaFinishChangeEvent());
    }

    private void emitirAdcionarGtaFinishChangeEvent() {
        dispatcher.emitChange(new AdcionarGtaFinishChangeEvent());
    }

    private void emitirRemoverGtaFinishChangeEvent() {
        dispatcher.emitChange(new RemoverGtaFinishChangeEvent());
    }

    private void emitirSetarDataFinishChangeEvent() {
        dispatcher.emitChange(new SetarDataFinishChangeEvent());
    }

    private void emitirSetarRealizarPesagemFinishChangeEvent() {
        dispatcher.emitChange(new SetarRealizarPesagemFinishChangeEvent());
    }

    private void emitirSetarPesagemAutomaticaFinishChangeEvent() {
        dispatcher.emitChange(new SetarPesagemAutomaticaFinishChangeEvent());
    }

    private void emitirSetarAutoColetarPesoFinishChangeEvent() {
        dispatcher.emitChange(new SetarAutoColetarPesoFinishChangeEvent());
    }

    private void emitirSetarRealizarApartacaoFinishChangeEvent() {
        dispatcher.emitChange(new SetarRealizarApartacaoFinishChangeEvent());
    }

    private void emitirSetarConfirmarEmbarqueFinishChangeEvent() {
        dispatcher.emitChange(new SetarConfirmarEmbarqueFinishChangeEvent());
    }

    private void emitirSetarLocalidadeRefugoSemAcabamentoFinishChangeEvent() {
        dispatcher.emitChange(new SetarLocalidadeRefugoSemAcabamentoFinishChangeEvent());
    }

    private void emitirSetarPesoMinimoFinishChangeEvent() {
        dispatcher.emitChange(new SetarPesoMinimoFinishChangeEvent());
    }

    private void emitirSetarPesoMaximoFinishChangeEvent() {
        dispatcher.emitChange(new SetarPesoMaximoFinishChangeEvent());
    }

    private void emitirSetarLocalidadeRefugoFinishChangeEvent() {
        dispatcher.emitChange(new SetarLocalidadeRefugoFinishChangeEvent());
    }

    private void emitirSetarConfirmarLocalidadeRefugoFinishChangeEvent() {
        dispatcher.emitChange(new SetarConfirmarLocalidadeRefugoFinishChangeEvent());
    }

    private void emitirSetarUtilizarBastaoFinishChangeEvent() {
        dispatcher.emitChange(new SetarUtilizarBastaoFinishChangeEvent());
    }

    private void emitirRequestSalvarCadastroFinishChangeEvent() {
        dispatcher.emitChange(new RequestSalvarCadastroFinishChangeEvent());
    }

    private void emitirAbrirColetaChangeEvent() {
        dispatcher.emitChange(new AbrirColetaChangeEvent());
    }

    private void emitirIniciarColetaChangeEvent() {
        dispatcher.emitChange(new IniciarColetaChangeEvent());
    }

    private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
    }

    private void emitirObterAnimalChangeEvent() {
        dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    private void emitirLimparColetaDadosChangeEvent() {
        dispatcher.emitChange(new LimparColetaDadosChangeEvent());
    }

    private void emitirOnCleaningChangeEvent() {
        dispatcher.emitChange(new OnCleaningChangeEvent());
    }

    private void emitirSetarPesagemColetaChangeEvent() {
        dispatcher.emitChange(new SetarPesagemColetaChangeEvent());
    }

    private void emitirRequestAdicionarItemFinishChangeEvent() {
        dispatcher.emitChange(new RequestAdicionarItemFinishChangeEvent());
    }

    private void emitirRequestAdicionarItemErrorChangeEvent() {
        dispatcher.emitChange(new RequestAdicionarItemErrorChangeEvent());
    }

    private void emitirRequestAdicionarItemRefugoFinishChangeEvent() {
        dispatcher.emitChange(new RequestAdicionarItemRefugoFinishChangeEvent());
    }

    private void emitirRequestAdicionarItemRefugoErrorChangeEvent() {
        dispatcher.emitChange(new RequestAdicionarItemRefugoErrorChangeEvent());
    }

    private void emitirRequestRemoverItemFinishChangeEvent() {
        dispatcher.emitChange(new RequestRemoverItemFinishChangeEvent());
    }

    private void emitirRequestRemoverItemErrorChangeEvent() {
        dispatcher.emitChange(new RequestRemoverItemErrorChangeEvent());
    }

    private void emitirIniciarAbaResumoFinishChangeEvent() {
        dispatcher.emitChange(new IniciarAbaResumoFinishChangeEvent());
    }

    private void emitirOnAbaColetaChangeEvent() {
        dispatcher.emitChange(new OnAbaColetaChangeEvent());
    }

    private void emitirOnAbaResumoChangeEvent() {
        dispatcher.emitChange(new OnAbaResumoChangeEvent());
    }

    private void emitirOnAbaItensChangeEvent() {
        dispatcher.emitChange(new OnAbaItensChangeEvent());
    }

    private void emitirFinalizarSaidaChangeEvent() {
        dispatcher.emitChange(new FinalizarSaidaChangeEvent());
    }

    private void emitirAbrirDialogSaidaInconsistenteChangeEvent() {
        dispatcher.emitChange(new AbrirDialogSaidaInconsistenteChangeEvent());
    }

    private void emitirSaidaGtaInseridaComSucessoChangeEvent() {
        dispatcher.emitChange(new SaidaGtaInseridaComSucessoChangeEvent());
    }

    private void emitirShowFabFinalizarChangeEvent() {
        dispatcher.emitChange(new ShowFabFinalizarChangeEvent());
    }

    private void emitirHideFabFinalizarChangeEvent() {
        dispatcher.emitChange(new HideFabFinalizarChangeEvent());
    }

    private void emitirDesistirEstornoFinalizadoChangeEvent() {
        dispatcher.emitChange(new DesistirEstornoFinalizadoChangeEvent());
    }

    private void emitirAnimalNaoSelecionadoChangeEvent() {
        dispatcher.emitChange(new AnimalNaoSelecionadoChangeEvent());
    }

    private void emitirInserirDadosGtaFinishChangeEvent() {
        dispatcher.emitChange(new InserirDadosGtaFinishChangeEvent());
    }

    private void emitirEquipamentoBastaoSelected() {
        dispatcher.emitChange(new EquipamentoBastaoSelectChangeEvent());
    }

    private void emitirEquipamentoBalancaSelected() {
        dispatcher.emitChange(new EquipamentoBalancaSelectChangeEvent());
    }

    private void emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
        dispatcher.emitChange(new SetarAddressDeviceBastaoFinalizadoChangeEvent());
    }

    private void emitirSetarAddressDeviceBalancaFinalizadoChangeEvent() {
        dispatcher.emitChange(new SetarAddressDeviceBalancaFinalizadoChangeEvent());
    }

    /**
     * Uses empty strings rather than null. The getters give "" in both cases.
     */
    public void limparDispositivos() {
        this.addressDeviceBastao = "";
        this.addressDeviceBalanca = "";
    }

    /**
     * Wraps the map given by the action so subscribers can read it through getMapa.
     */
    private void emitirObterIndicadoresPesagemLotacaoChangeEvent(Map<String, Object> mapa) {
        dispatcher.emitChange(new ObterIndicadoresPesagemLotacaoChangeEvent(mapa));
    }

    /**
     * The event classes below carry no data. They are inner classes, so each instance also holds a
     * reference to this store.
     */
    public class IniciarFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class AbrirCadastroChangeEvent implements Store.StoreChangeEvent {
    }

    public class IniciarCadastroChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarTipoSaidaFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarFrigorificoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarProdutorFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class ObterProdutorPorIdFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarFazendaFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class AdcionarGtaFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class RemoverGtaFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarDataFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarRealizarPesagemFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarPesagemAutomaticaFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarAutoColetarPesoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarRealizarApartacaoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarConfirmarEmbarqueFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarLocalidadeRefugoSemAcabamentoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarPesoMinimoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarPesoMaximoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarLocalidadeRefugoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarConfirmarLocalidadeRefugoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarUtilizarBastaoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class RequestSalvarCadastroFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class AbrirColetaChangeEvent implements Store.StoreChangeEvent {
    }

    public class IniciarColetaChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarIdentificacaoSelecionadaFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class ObterAnimalChangeEvent implements Store.StoreChangeEvent {
    }

    public class LimparColetaDadosChangeEvent implements Store.StoreChangeEvent {
    }

    public class OnCleaningChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarPesagemColetaChangeEvent implements Store.StoreChangeEvent {
    }

    public class RequestAdicionarItemFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class RequestAdicionarItemErrorChangeEvent implements Store.StoreChangeEvent {
    }

    public class RequestAdicionarItemRefugoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class RequestAdicionarItemRefugoErrorChangeEvent implements Store.StoreChangeEvent {
    }

    public class RequestRemoverItemFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class RequestRemoverItemErrorChangeEvent implements Store.StoreChangeEvent {
    }

    public class IniciarAbaResumoFinishChangeEvent implements Store.StoreChangeEvent {
    }

    public class OnAbaColetaChangeEvent implements Store.StoreChangeEvent {
    }

    public class OnAbaResumoChangeEvent implements Store.StoreChangeEvent {
    }

    public class OnAbaItensChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Emitted both after a consistent finish check and after the user accepts a divergence.
     */
    public class FinalizarSaidaChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Emitted when podeFinalizar fails during action_antes_de_finalizar.
     */
    public class AbrirDialogSaidaInconsistenteChangeEvent implements Store.StoreChangeEvent {
    }

    public class SaidaGtaInseridaComSucessoChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Show and hide are paired and follow the result of podeFinalizar.
     */
    public class ShowFabFinalizarChangeEvent implements Store.StoreChangeEvent {
    }

    public class HideFabFinalizarChangeEvent implements Store.StoreChangeEvent {
    }

    public class DesistirEstornoFinalizadoChangeEvent implements Store.StoreChangeEvent {
    }

    public class AnimalNaoSelecionadoChangeEvent implements Store.StoreChangeEvent {
    }

    public class InserirDadosGtaFinishChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Emitted after the selected reader equipment is stored on the Saida.
     */
    public class EquipamentoBastaoSelectChangeEvent implements Store.StoreChangeEvent {
    }

    /**
     * Emitted after the selected scale equipment is stored on the Saida.
     */
    public class EquipamentoBalancaSelectChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarAddressDeviceBastaoFinalizadoChangeEvent implements Store.StoreChangeEvent {
    }

    public class SetarAddressDeviceBalancaFinalizadoChangeEvent implements Store.StoreChangeEvent {
    }

    public class SaidaGtaRemovidaComSucessoEvent implements Store.StoreChangeEvent {
    }

    public class SaidaGtaInseridaComSucessoEvent implements Store.StoreChangeEvent {
    }
}
