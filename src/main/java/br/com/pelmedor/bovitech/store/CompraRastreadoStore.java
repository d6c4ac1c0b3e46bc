/*
 * Holds the working state of one tracked-purchase entry screen flow and turns incoming actions
 * into state changes plus change events. Otto delivers each Action to onAction, which switches on
 * the type string, unpacks the payload map, updates the current Entrada, the identification lists,
 * the per-locality summary map or the device settings, then asks the dispatcher to emit a matching
 * event class. Views react to those events by reading the getters and the is…Checked flags, which
 * derive their answers from the Entrada flags and the selected default identification. The store
 * is a single shared instance, and most branches dereference entrada, so an initialization action
 * that sets it must be handled before them. The state machine and the extrato-based identification
 * list are rebuilt from that same Entrada when asked.
 */
package br.com.pelmedor.bovitech.store;

import android.net.Uri;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoEquipamento;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.pelmedor.bovitech.model.WrapperItemConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;
import br.com.dordedex.domain.type.TipoDispositivo;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton store: the constructor is private and get hands out the one instance, so every screen
 * that subscribes sees the same fields until they are overwritten or cleared by limparStore.
 */
public class CompraRastreadoStore extends Store {

    /**
     * Created on the first call to get; later calls return it unchanged and ignore the dispatcher
     * they pass.
     */
    private static CompraRastreadoStore instance;

    private List<ItemEntrada> itensEntrada;
    private Entrada entrada;
    private Animal animal;
    /**
     * Static, set only by the start-upload-extrato action and read back through getUri.
     */
    private static Uri uri;
    /**
     * Keyed by the numbering strings of an imported extrato; carregarNumeracoesExtrato turns these
     * keys into available SISBOV identifications. It is emptied on first creation and by
     * limpar-extrato.
     */
    private static Map<String, Map<String, Object>> mapaExtrato;
    private List<Localidade> localidades;
    private List<Produtor> produtores;
    /**
     * Set by the adicionar-zoosanitarios action and cleared to null by limparStore.
     */
    private WrapperConfirmacaoZoosanitario newZoosanitariosAplicados;
    /**
     * Reset to false each time coleta initialization succeeds, and set from the setar-sugestao
     * payload.
     */
    private boolean sugerirSisbov;
    //Aba Cadastro
    private Produtor produtor;
    //Aba Itens
    private Localidade localidadeApartacao;
    //Aba Coleta
    private CompraRastreadoActivity.TipoCompra tipoCompra;
    /**
     * Per-locality summary keyed by Localidade id; each value map carries localidade, lotacao-ua,
     * peso-evoluido, quantidade_estoque and quantidade_apartados. Rebuilt when coleta initializes
     * and adjusted by the add and remove summary actions.
     */
    private Map<Long, Map<String, Object>> mapaInformacoesLocalidade;
    /**
     * Stored as given by the set-address actions; the getter turns null into an empty string, and
     * limparDispositivos writes empty strings directly.
     */
    private String addressDeviceBalanca;
    private String addressDeviceBastao;


    /**
     * Private so that instances are only made through get.
     */
    private CompraRastreadoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazily creates the shared store; mapaExtrato is initialized in the same branch, so it starts
     * as an empty map whenever the instance is first built.
     */
    public static CompraRastreadoStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CompraRastreadoStore(dispatcher);
            mapaExtrato = new HashMap<>();
        }
        return instance;
    }

    //<editor-fold desc=Maquina Estados>

    private MaquinaEstados stateMachine;

    /**
     * Builds a default machine on first use with three states whose codes are fixed and whose
     * flags come from the Entrada's automatic-weighing, electronic-identification and
     * electronic-wand settings, in that order. entrada must already be set when this first runs,
     * because getEntrada() is dereferenced directly.
     */
    public MaquinaEstados getStateMachine() {
        if (stateMachine == null) {
            stateMachine = new MaquinaEstados();
            stateMachine.addEstado(new EstadoAutomato(666, getEntrada().getPesagemAutomatica()));
            stateMachine.addEstado(new EstadoAutomato(555, getEntrada().getIdentificacaoEletronica()));
            stateMachine.addEstado(new EstadoAutomato(555, getEntrada().getBastaoEletronico()));
        }
        return stateMachine;
    }

    /**
     * Replaces the machine with four states whose flags come from the is… predicates below, so
     * each state reflects whether that step applies to the current Entrada and selected
     * identification; the codes are plain products, e.g. 100 * 7 gives 700. When entrada is null
     * nothing is rebuilt and any previous machine stays.
     */
    public void initElementsMaquinaEstados() {
        if (getEntrada() != null) {
            stateMachine = new MaquinaEstados();

            stateMachine.addEstado(new EstadoAutomato(100 * 7, isConfirmarCaracteristicas()));
            stateMachine.addEstado(new EstadoAutomato(100 * 9, isAdicionarIdentificacoes()));
            stateMachine.addEstado(new EstadoAutomato(100 * 8, isConfirmarZoosanitario()));
            stateMachine.addEstado(new EstadoAutomato(100 * 6, isRealizarPesagem()));
        }
    }

    /**
     * Clearing the field first forces getStateMachine to build the three-state default again, so a
     * machine set up by initElementsMaquinaEstados is discarded here. Requires entrada to be
     * non-null.
     */
    public void resetMaquinaEstados() {
        stateMachine = null;
        getStateMachine().reset();
    }

    /**
     * Looks the state up by its code; when no state has that code the call does nothing. A found
     * state gets its finished flag updated and is passed back to addEstado.
     */
    public void updateManejoStateFinished(int estado, boolean finished) {
        EstadoAutomato estadoAtual = getStateMachine().obterEstado(estado);
        if (estadoAtual != null) {
            estadoAtual.setFinished(finished);
            getStateMachine().addEstado(estadoAtual);
        }
    }

    /**
     * True when the Entrada asks for an electronic or farm number, or for weighing; e.g.
     * electronic off, farm off, weighing on gives true. Returns false with no Entrada.
     */
    public boolean isUtilizarDispositivoEletronico() {
        boolean isEnabled = false;
        if (getEntrada() == null) {
            return isEnabled;
        }
        boolean addNumeroEletronico = getEntrada().getIdentificacaoEletronica() || getEntrada().getIdentificacaoFazenda();
        boolean realizaPesagem = getEntrada().getRealizaPesagem();
        return addNumeroEletronico || realizaPesagem;
    }

    /**
     * Needs both an Entrada and a selected default identification; then true if any of the age,
     * breed or sex confirmation flags is set. Either missing input gives false.
     */
    public boolean isConfirmarCaracteristicas() {
        boolean isEnabled = false;
        WrapperIdentificacao identPadraoSelecionada = getIdentificacaoPadraoSelecionada();
        if (getEntrada() == null || identPadraoSelecionada == null) {
            return isEnabled;
        }
        boolean confirmaIdade = getEntrada().getConfirmaIdade();
        boolean confirmaRaca = getEntrada().getConfirmaRaca();
        boolean confirmaSexo = getEntrada().getConfirmaSexo();

        return confirmaIdade || confirmaRaca || confirmaSexo;
    }

    /**
     * Same gate as isConfirmarCaracteristicas, then true if either electronic or farm
     * identification is requested.
     */
    public boolean isAdicionarIdentificacoes() {
        boolean isEnabled = false;
        if (getEntrada() == null || getIdentificacaoPadraoSelecionada() == null) {
            return isEnabled;
        }
        return getEntrada().getIdentificacaoEletronica() || getEntrada().getIdentificacaoFazenda();
    }

    /**
     * Short-circuit evaluation keeps getEntrada() from being dereferenced when it is null.
     */
    public boolean isConfirmarZoosanitario() {
        return getEntrada() != null && getIdentificacaoPadraoSelecionada() != null && getEntrada().getRealizaZoosanitario();
    }

    /**
     * Same gate as the zoosanitary check, applied to the weighing flag.
     */
    public boolean isRealizarPesagem() {
        return getEntrada() != null && getIdentificacaoPadraoSelecionada() != null && getEntrada().getRealizaPesagem();
    }

    //</editor-fold>

    public Entrada getEntrada() {
        return entrada;
    }

    public Animal getAnimal() {
        return animal;
    }

    public List<ItemEntrada> getItensEntrada() {
        return itensEntrada;
    }

    /**
     * Returns the static uri, which stays null until start-upload-extrato has been handled.
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * Lazily replaces null with an empty map so callers can iterate without a null check.
     */
    public Map<String, Map<String, Object>> getMapaExtrato() {
        if (mapaExtrato == null) {
            mapaExtrato = new HashMap<>();
        }
        return mapaExtrato;
    }

    /**
     * Never returns null: a null list, including one set from a payload without localidades, is
     * swapped for an empty list.
     */
    public List<Localidade> getLocalidades() {
        if (localidades == null) {
            localidades = new ArrayList<>();
        }
        return localidades;
    }

    /**
     * Same lazy empty-list rule as getLocalidades.
     */
    public List<Produtor> getProdutores() {
        if (produtores == null) {
            produtores = new ArrayList<>();
        }
        return produtores;
    }

    public WrapperConfirmacaoZoosanitario getNewZoosanitariosAplicados() {
        return newZoosanitariosAplicados;
    }

    public boolean isSugerirSisbov() {
        return sugerirSisbov;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public Localidade getLocalidadeApartacao() {
        return localidadeApartacao;
    }

    /**
     * Defaults to EXTRATO_BND when setar-tipo_compra has not yet run; the default is stored, not
     * only returned.
     */
    public CompraRastreadoActivity.TipoCompra getTipoCompra() {
        if (tipoCompra == null) {
            tipoCompra = CompraRastreadoActivity.TipoCompra.EXTRATO_BND;
        }
        return tipoCompra;
    }

    public Map<Long, Map<String, Object>> getMapaInformacoesLocalidade() {
        if (mapaInformacoesLocalidade == null) {
            mapaInformacoesLocalidade = new HashMap<>();
        }
        return mapaInformacoesLocalidade;
    }

    public String getAddressDeviceBastao() {
        // Maps a null address to an empty string so callers never receive null.
        return addressDeviceBastao == null ? "" : addressDeviceBastao;
    }

    public String getAddressDeviceBalanca() {
        return addressDeviceBalanca == null ? "" : addressDeviceBalanca;
    }

    /**
     * Single entry point for actions. Unknown type strings fall through the switch and do nothing.
     * Payload values are cast without checks, so a missing Boolean key throws NullPointerException
     * on unboxing and a value of the wrong type throws ClassCastException.
     */
    @Subscribe
    @Override
    public void onAction(Action action) {
        switch (action.getType()) {

            //<editor-fold desc=Inicializar>
            case "action_inicializar_compra_rastreado": {
                // Initialization results arrive nested under extra_mapa, with extra_sucesso
                // choosing between the success and error paths.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                // Device addresses are cleared before the success check, so they are reset even
                // when initialization fails.
                limparDispositivos();
                if ((Boolean) mapa.get("extra_sucesso")) {
                    entrada = (Entrada) mapa.get("entrada");
                    itensEntrada = (List<ItemEntrada>) mapa.get("extra_itens_entrada");
                    // equipamentos and localidades are replaced wholesale; if the payload lacks
                    // them the fields become null and the lazy getters later substitute empty
                    // lists.
                    equipamentos = (List<Equipamento>) mapa.get("equipamentos");
                    localidades = (List<Localidade>) mapa.get("localidades");
                    emitirInicializarSuccessChangeEvent();
                } else {
                    emitirInicializarErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_inicializar_compra_rastreado_cadastro": {
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucess = (Boolean) mapa.get("extra_sucesso");
                // produtores is taken from the payload before the success flag is checked, so a
                // failed load still overwrites the list.
                produtores = (List<Produtor>) mapa.get("produtores");
                if (sucess) {
                    emitirInicializarCadastroSuccessChangeEvent();
                } else {
                    // Uses a fixed message rather than one from the payload.
                    emitirInicializarCadastroErrorChangeEvent("Falha ao inicializar a lista de produtores!");
                }
                break;
            }
            case "action_inicializar_compra_rastreado_coleta": {
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                if ((Boolean) mapa.get("extra_sucesso")) {

                    // Needs entrada to be set. Only TRANSFERENCIA entries take their main
                    // identification list from this payload; other types keep the list built by
                    // carregarNumeracoesExtrato.
                    if (getEntrada().getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
                        identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                    }
                    outrasIdentificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_outras_identificacoes");

                    // Each successful coleta start turns the SISBOV suggestion off and starts a
                    // fresh locality summary.
                    sugerirSisbov = false;
                    mapaInformacoesLocalidade = new HashMap<>();

                    // Copies each payload entry into a new map keyed by locality id, so later
                    // summary updates never write into the payload's maps. Two entries with the
                    // same id leave only the last one.
                    if (getEntrada().getRealizaApartacao()) {
                        List<Map<String, Object>> informacoesLocalidade = (List<Map<String, Object>>) mapa.get("itens-aba-resumo");
                        for (Map<String, Object> mapaInformacoes : informacoesLocalidade) {
                            Localidade localidade = (Localidade) mapaInformacoes.get("localidade");
                            Peso pesoEvoluido = (Peso) mapaInformacoes.get("peso-evoluido");
                            Peso lotacaoUA = (Peso) mapaInformacoes.get("lotacao-ua");

                            Map<String, Object> novoMapa = new HashMap<>();
                            novoMapa.put("localidade", localidade);
                            novoMapa.put("lotacao-ua", lotacaoUA);
                            novoMapa.put("peso-evoluido", pesoEvoluido);
                            novoMapa.put("quantidade_estoque", mapaInformacoes.get("quantidade_estoque"));
                            novoMapa.put("quantidade_apartados", mapaInformacoes.get("quantidade_apartados"));

                            mapaInformacoesLocalidade.put(localidade.getId(), novoMapa);
                        }
                    }

                    emitirInicializarColetaSuccessChangeEvent();
                } else {
                    emitirInicializarColetaErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            // Unlike the coleta initialization above, this case has no success flag and always
            // replaces equipment and both identification lists, including for non-TRANSFERENCIA
            // entries.
            case "action_init_coleta": {
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                equipamentos = (List<Equipamento>) mapa.get("equipamentos");
                identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                outrasIdentificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_outras_identificacoes");
                emitirInitColetaFinishChangeEvent();
                break;
            }
            //</editor-fold>

            //<editor-fold desc=Numero Eletronico>
            case "action_obter_animal":
                // Success replaces animal; failure leaves the previous animal in place and
                // forwards the payload's message.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                if ((Boolean) mapa.get("extra_sucesso")) {
                    animal = (Animal) mapa.get("extra_animal");
                    emitirObterAnimalSuccessChangeEvent();
                } else {
                    emitirObterAnimalErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            case "action_obter_animal_por_identificacao":
                // Replaces animal without any success check, so a missing key sets it to null.
                animal = (Animal) action.getData().get("animal");
                emitirObterAnimalChangeEvent();
                break;
            //</editor-fold>

            //<editor-fold desc=Definir Identificações>
            case "action_setar_novas_identificacoes": {
                // Each ELETRONICO wrapper becomes the electronic identification and any other type
                // becomes the farm one; with several of a kind the last one wins. A kind absent
                // from the list keeps its previous wrapper.
                novasIdentificacoes = (List<WrapperIdentificacao>) action.getData().get("extra_novas_identificacoes");
                for (WrapperIdentificacao identificacao : novasIdentificacoes) {
                    if (identificacao.getTipo().equals(TipoIdentificacao.ELETRONICO)) {
                        wrapperIdentificacaoEletronica = identificacao;
                    } else {
                        wrapperIdentificacaoFazenda = identificacao;
                    }
                }
                emitirSetarNovasIdentificacoesFinishChangeEvent();
                break;
            }
            //</editor-fold>

            //<editor-fold desc=Medicação>
            case "action_realizar_zoosanitario": {
                // Turning zoosanitary handling off removes every zoosanitary entry. The loop walks
                // a copy so that removals cannot disturb the iteration; turning it on leaves the
                // entries untouched.
                boolean isRealizarZoosanitario = (Boolean) action.getData().get("boolean");
                entrada.setRealizaZoosanitario(isRealizarZoosanitario);
                if (!isRealizarZoosanitario) {
                    for (EntradaZoosanitario ez : new ArrayList<>(entrada.getZoosanitarios())) {
                        entrada.removeZoosanitarios(ez);
                    }
                }
                emitirRealizarZoosanitarioFinishChangeEvent();
                break;
            }
            //</editor-fold>

            //<editor-fold desc=Pesagem>
            case "action_auto_coletar_peso": {
                // Only the auto-collect flag changes; automatic weighing keeps its value.
                boolean isAutoColetaPeso = (Boolean) action.getData().get("extra_boolean");
                entrada.setAutoColetarPeso(isAutoColetaPeso);
                emitirAutoColetarPesoFinishChangeEvent();
                break;
            }
            case "action_pesagem_automatica": {
                // Automatic weighing and auto-collection of weight are set together, so enabling
                // one enables the other and disabling clears both.
                boolean isPesagemAutomatica = (Boolean) action.getData().get("extra_boolean");
                entrada.setPesagemAutomatica(isPesagemAutomatica);
                entrada.setAutoColetarPeso(isPesagemAutomatica);
                emitirRealizarPesagemAutomaticaFinishChangeEvent();
                break;
            }

            //</editor-fold>

            //<editor-fold desc=Importação Extrato>
            case "carregar-extrato":
                // The new extrato replaces the old map, and the available identification list is
                // rebuilt from it before listeners are told.
                mapaExtrato = (Map<String, Map<String, Object>>) action.getData().get("extra_mapa");

                carregarNumeracoesExtrato();

                emitirCarregamentoExtratoRealizadoChangeEvent();
                break;
            //</editor-fold>

            //<editor-fold desc=Apartação>
            case "action_realizar_apartacao":
                // Disabling removes apartações one by one from the front until the list is empty;
                // the loop ends only because each removal shrinks the list.
                boolean isRealizarApartacao = (Boolean) action.getData().get("extra_boolean");
                entrada.setRealizaApartacao(isRealizarApartacao);
                if (!isRealizarApartacao) {
                    while (!entrada.getApartacoes().isEmpty()) {
                        entrada.removeApartacoes(entrada.getApartacoes().get(0));
                    }
                }
                emitirRealizarApartacaoFinishChangeEvent();
                break;
            case "action_obter_localidade":
                // The locality is read from the nested extra_mapa payload and kept for the
                // apartação screen.
                localidadeApartacao = (Localidade) ((Map<String, Object>) action.getData().get("extra_mapa")).get("localidade");
                emitirObterLocalidadeChangeEvent();
                break;
            case "action_remover_apartacao":
                EntradaApartacao apartacao = (EntradaApartacao) action.getData().get("extra_apartacao");
                // The event chosen depends on whether the Entrada reported that the apartação was
                // actually removed.
                if (entrada.removeApartacoes(apartacao)) {
                    emitirRemoverApartacaoSucessoChangeEvent();
                } else {
                    emitirRemoverApartacaoErrorChangeEvent();
                }
                break;
            //</editor-fold>

            //<editor-fold desc=Extra>
            case "action_desistir_estorno":
                emitirDesistirEstornoFinalizadoChangeEvent();
                break;
            case "action_limpar_campos":
                // Clears selection and transient data through limparStore before announcing it, so
                // listeners read the cleared state.
                limparStore();
                emitirLimparCamposFinishChangeEvent();
                break;
            //</editor-fold>

            //<editor-fold desc=Abas>
            case "adicionar-item-aba-resumo":
                // Either creates a summary entry for a new locality or adds to an existing one.
                // Example: an entry with peso-evoluido 300 and quantidade_apartados 2, receiving
                // 150 with criado false, becomes 450 and 3. When criado is false an entry for that
                // id must already exist, or the lookup returns null and the next line throws.
                Map<String, Object> mapaAdicionarItens = (Map<String, Object>) action.getData().get("extra_mapa");
                Localidade localidadeMapaAdicionar = (Localidade) mapaAdicionarItens.get("localidade");
                Peso pesoEvoluidoMapaAdicionar = (Peso) mapaAdicionarItens.get("peso-evoluido");
                boolean isLocalidadeCriada = (Boolean) mapaAdicionarItens.get("criado");
                Map<String, Object> localidadeAdicionada;
                if (isLocalidadeCriada) {
                    // A newly created entry takes both counts from the payload instead of
                    // incrementing anything.
                    Peso lotacaoUAMapaAdicionar = (Peso) mapaAdicionarItens.get("lotacao-ua");
                    localidadeAdicionada = new HashMap<>();
                    localidadeAdicionada.put("localidade", localidadeMapaAdicionar);
                    localidadeAdicionada.put("lotacao-ua", lotacaoUAMapaAdicionar);
                    localidadeAdicionada.put("peso-evoluido", pesoEvoluidoMapaAdicionar);
                    localidadeAdicionada.put("quantidade_estoque", mapaAdicionarItens.get("quantidade_estoque"));
                    localidadeAdicionada.put("quantidade_apartados", mapaAdicionarItens.get("quantidade_apartados"));
                } else {
                    localidadeAdicionada = mapaInformacoesLocalidade.get(localidadeMapaAdicionar.getId());
                    Peso pesoEvoluidoSomado = ((Peso) localidadeAdicionada.get("peso-evoluido")).add(pesoEvoluidoMapaAdicionar);
                    localidadeAdicionada.put("peso-evoluido", pesoEvoluidoSomado);
                    localidadeAdicionada.put("quantidade_apartados", (Integer) localidadeAdicionada.get("quantidade_apartados") + 1);
                }
                // For an existing locality this puts back the same map object that was already
                // changed in place.
                mapaInformacoesLocalidade.put(localidadeMapaAdicionar.getId(), localidadeAdicionada);
                emitirAdicionarItemAbaResumoChangeEvent();
                break;
            case "remover-item-aba-resumo":
                // Undoes one apartação for a locality: subtracts its weight and decrements the
                // count. Example: 450 and 3, minus 150, becomes 300 and 2. The locality must
                // already be in the summary map, otherwise the lookup yields null and the
                // subtraction throws.
                Map<String, Object> mapaRemoverItens = (Map<String, Object>) action.getData().get("extra_mapa");
                Localidade localidadeMapaRemover = (Localidade) mapaRemoverItens.get("localidade");
                Peso pesoEvoluidoMapaRemover = (Peso) mapaRemoverItens.get("peso-evoluido");

                Map<String, Object> localidadeRemovida = mapaInformacoesLocalidade.get(localidadeMapaRemover.getId());
                Peso pesoEvoluidoSubtraido = ((Peso) localidadeRemovida.get("peso-evoluido")).subtract(pesoEvoluidoMapaRemover);
                Integer quantidadeApartados = ((Integer) localidadeRemovida.get("quantidade_apartados")) - 1;
                localidadeRemovida.put("quantidade_apartados", quantidadeApartados);
                localidadeRemovida.put("peso-evoluido", pesoEvoluidoSubtraido);

                // When the count reaches zero the whole locality entry is dropped, so the summary
                // lists only localities that still have apartados.
                if (quantidadeApartados == 0) {
                    mapaInformacoesLocalidade.remove(localidadeMapaRemover.getId());
                } else {
                    mapaInformacoesLocalidade.put(localidadeMapaRemover.getId(), localidadeRemovida);
                }

                emitirRemoverItemAbaResumoChangeEvent();
                break;
            //</editor-fold>

            //<editor-fold desc=Identificações>

            case "action_setar_identificacao_selecionada":
                // Both selection fields receive the same wrapper. identificacaoPadraoSelecionada
                // gates the is… predicates and is later removed from the available list when an
                // item is added.
                identificacaoPadraoSelecionada = (WrapperIdentificacao) action.getData().get("extra_identificacao");
                wrapperIdentificacaoSelecionada = (WrapperIdentificacao) action.getData().get("extra_identificacao");
                emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
                break;
            case "action_adicionar_numero_eletronico": {
                // Turning the electronic number on also turns the electronic wand on; turning it
                // off leaves the wand flag as it was. Auto-collection of the identification is
                // switched off either way.
                boolean isAdicionarNumeroEletronico = (Boolean) action.getData().get("extra_boolean");
                entrada.setIdentificacaoEletronica(isAdicionarNumeroEletronico);
                entrada.setAutoColetarIdentificacao(false);
                if (isAdicionarNumeroEletronico)
                    entrada.setBastaoEletronico(true);
                emitirAdicionarNumeroEletronicoFinishChangeEvent();
                // The wand flag may have changed above, so its event is sent as well.
                emitirSetarUtilizarBastaoFinishChangeEvent();
                break;
            }
            case "action_auto_coletar_numero_eletronico":
                // Sets only the flag; isAutoColetarNumeroEletronicoChecked still reports false
                // unless the electronic number is on and the farm number is off.
                boolean isAutoColetarNumeroEletronico = (Boolean) action.getData().get("extra_boolean");
                entrada.setAutoColetarIdentificacao(isAutoColetarNumeroEletronico);
                emitirAutoColetarNumeroEletronicoFinishChangeEvent();
                break;
            case "action_adicionar_numero_fazenda": {
                // Enabling the farm number switches identification auto-collection off; disabling
                // it leaves auto-collection unchanged.
                boolean isAdicionarNumeroFazenda = (Boolean) action.getData().get("extra_boolean");
                entrada.setIdentificacaoFazenda(isAdicionarNumeroFazenda);
                if (isAdicionarNumeroFazenda)
                    entrada.setAutoColetarIdentificacao(false);
                emitirAdicionarNumeroFazendaFinishChangeEvent();
                break;
            }
            case "action_adicionar_identificacoes": {
                // Enabling turns on electronic identification, auto-collection and the wand
                // together; disabling clears those and the farm number as well.
                boolean isAdicionar = (Boolean) action.getData().get("extra_boolean");
                entrada.setAdicionarIdentificacao(isAdicionar);
                if (isAdicionar) {
                    entrada.setIdentificacaoEletronica(true);
                    entrada.setAutoColetarIdentificacao(true);
                    entrada.setBastaoEletronico(true);
                } else {
                    entrada.setIdentificacaoFazenda(false);
                    entrada.setIdentificacaoEletronica(false);
                    entrada.setAutoColetarIdentificacao(false);
                    entrada.setBastaoEletronico(false);
                }
                emitirAdicionarIdentificacoesFinishChangeEvent();
                emitirSetarUtilizarBastaoFinishChangeEvent();
                break;
            }
            case "action_confirmar_idade":
                // The three confirmation cases update the Entrada flag silently: no change event
                // is emitted.
                Map<String, Object> mapaIdade = (Map<String, Object>) action.getData().get("extra_mapa");
                entrada.setConfirmaIdade((Boolean) mapaIdade.get("extra_confirmar_idade"));
                break;
            case "action_confirmar_sexo":
                Map<String, Object> mapaSexo = (Map<String, Object>) action.getData().get("extra_mapa");
                entrada.setConfirmaSexo((Boolean) mapaSexo.get("extra_confirmar_sexo"));
                break;
            case "action_confirmar_raca":
                Map<String, Object> mapaRaca = (Map<String, Object>) action.getData().get("extra_mapa");
                entrada.setConfirmaRaca((Boolean) mapaRaca.get("extra_confirmar_raca"));
                break;

            case "action_setar_utilizar_bastao":
                // Reads the payload under the key "boolean", unlike most flag actions here that
                // use extra_boolean.
                entrada.setBastaoEletronico((Boolean) action.getData().get("boolean"));
                emitirSetarUtilizarBastaoFinishChangeEvent();
                break;
            //</editor-fold>

            //<editor-fold desc=Remover>
            case "remover":
                // entrada is replaced before the removido flag is checked, so the returned Entrada
                // is kept even when removal failed.
                Map<String, Object> mapaRemover = (Map<String, Object>) action.getData().get("mapa");
                this.entrada = (Entrada) mapaRemover.get("entrada");
                if ((Boolean) mapaRemover.get("removido")) {
                    emitirRemoverEntidadeChangeEvent();
                } else {
                    emitirEntidadeNaoRemovidaChangeEvent((String) mapaRemover.get("mensagem"));
                }
                break;
            case "cancelar-remocao-entidade":
                emitirCancelarRemocaoEntidadeChangeEvent();
                break;

            //</editor-fold>

            //<editor-fold desc=Adicionar>
            case "adicionar-item":
                // On success the saved Entrada replaces the current one and the selected default
                // identification is taken out of the available list, matching by number and type.
                // On failure nothing changes.
                Map<String, Object> mapaAdicionar = (Map<String, Object>) action.getData().get("mapa");
                if ((Boolean) mapaAdicionar.get("adicionado")) {
                    this.entrada = (Entrada) mapaAdicionar.get("entrada");
                    removerIdentificacao(identificacaoPadraoSelecionada);
                    emitirAdicionarItemChangeEvent();
                } else
                    emitirItemNaoAdicionadoChangeEvent();
                break;
            case "remover-gta":
                // The position indexes the Entrada's GTA list directly, so it must be a valid
                // index in that list.
                int position = (Integer) action.getData().get("position");
                entrada.removeEntradaGtas(entrada.getEntradaGtas().get(position));
                emitirGtaRemovidaChangeEvent();
                break;

            //</editor-fold>

            //<editor-fold desc=Novas Ações>
            case "remover-item":
                // On success the returned identifications are put back into the available lists,
                // skipping any the list already contains, and only the main list is re-sorted by
                // number. Both available lists must have been initialized, since their getters can
                // return null.
                Map<String, Object> mapaRemoverItem = (Map<String, Object>) action.getData().get("mapa");

                if ((Boolean) mapaRemoverItem.get("removido")) {
                    this.entrada = (Entrada) mapaRemoverItem.get("entrada");
                    ArrayList<WrapperIdentificacao> identificacoes = (ArrayList<WrapperIdentificacao>) mapaRemoverItem.get("extra_identificacoes");
                    ArrayList<WrapperIdentificacao> outrasIdentificacoes = (ArrayList<WrapperIdentificacao>) mapaRemoverItem.get("extra_outras_identificacoes");

                    if (identificacoes != null) {
                        for (WrapperIdentificacao identificacao : identificacoes) {
                            if (!getIdentificacoesDisponiveis().contains(identificacao)) {
                                getIdentificacoesDisponiveis().add(identificacao);
                            }
                        }

                    }
                    if (outrasIdentificacoes != null) {
                        for (WrapperIdentificacao identificacao : outrasIdentificacoes) {
                            if (!getOutrasIdentificacoesDisponiveis().contains(identificacao)) {
                                getOutrasIdentificacoesDisponiveis().add(identificacao);
                            }
                        }
                    }

                    WrapperIdentificacao.sortByNumero(getIdentificacoesDisponiveis());
                    emitirRemoverItemEntradaSuccessChangeEvent();
                } else {
                    emitirRemoverItemEntradaErrorChangeEvent();
                }
                break;
            case "antes-de-remover-item":
                Map<String, Object> mapaAntesRemover = (Map<String, Object>) action.getData().get("extra_mapa");
                // Remembers the item awaiting removal and forwards the same payload map to
                // listeners so they can confirm it.
                itemEntradaARemover = (ItemEntrada) mapaAntesRemover.get("item");
                emitirAntesDeRemoverItemChangeEvent((Map<String, Object>) action.getData().get("extra_mapa"));
                break;
            case "obter-produtor":
                Map<String, Object> mapaProdutor = (Map<String, Object>) action.getData().get("mapa");
                produtor = (Produtor) mapaProdutor.get("produtor");
                // The request code is unboxed from the payload and echoed in the event so the
                // caller can match its own request.
                emitirObterProdutorChangeEvent((Integer) mapaProdutor.get("request-code"));
                break;
            case "action_salvar_cadastro":
                // Only moves the local Entrada to COLETA_DADOS; the salvar-cadastro case is the
                // one that replaces entrada with a saved entity.
                entrada.setEstado(Estado.COLETA_DADOS);
                emitirSalvarCadastroFinishChangeEvent();
                break;
            case "consistir-cadastro":
                emitirConsistirCadastroChangeEvent();
                break;
            case "salvar-cadastro":
                Map<String, Object> mapaSalvarCadastro = (Map<String, Object>) action.getData().get("mapa");
                if ((Boolean) mapaSalvarCadastro.get("sucesso")) {
                    // The saved entity replaces entrada only on success; the failure branch keeps
                    // the current one and forwards the message.
                    entrada = (Entrada) mapaSalvarCadastro.get("entidade");
                    emitirCadastroSalvoComSucessoChangeEvent();
                } else
                    emitirFalhaAoSalvarCadastroChangeEvent((String) mapaSalvarCadastro.get("mensagem"));
                break;
            case "abrir-cadastro":
                emitirAbrirCadastroChangeEvent();
                break;
            case "abrir_importacao_extrato":
                emitirAbrirImportacaoExtratoChangeEvent();
                break;
            case "remover-medicamento":
                EntradaZoosanitario ez = (EntradaZoosanitario) action.getData().get("medicamento");
                if (entrada.removeZoosanitarios(ez))
                    emitirRemoverMedicamentoSucessoChangeEvent();
                else
                    emitirRemoverMedicamentoErrorChangeEvent();
                break;
            case "adicionar-zoosanitarios":
                newZoosanitariosAplicados = (WrapperConfirmacaoZoosanitario) action.getData().get("extra_wrapper_confirmacao_zoosanitario");
                emitirAdicionarZoosanitariosChangeEvent();
                break;
            case "informar-sisbov-nao-encontrado":
                emitirSisbovNaoEncontradoChangeEvent();
                break;
            case "confirmar-sisbov": {
                String sisbov = (String) action.getData().get("sisbov");
                Boolean confirmar = (Boolean) action.getData().get("boolean");
                // Passes the number and flag through untouched; the Boolean is unboxed on the
                // call, so a missing value throws.
                emitirConfirmacaoSisbovChangeEvent(sisbov, confirmar);
                break;
            }
            case "setar-sugestao":
                sugerirSisbov = (Boolean) action.getData().get("boolean");
                emitirHabilitarSugestaoChangeEvent();
                break;
            case "limpar-extrato":
                // Empties only the extrato map; the available identification list built from it
                // stays as it was.
                mapaExtrato = new HashMap<>();
                break;
            case "setar-tipo_compra":
                // EXTRATO_BND makes the Entrada RASTREADO and every other purchase type makes it
                // TRANSFERENCIA. A missing tipo-compra sets the field to null and the equals call
                // throws.
                tipoCompra = (CompraRastreadoActivity.TipoCompra) action.getData().get("tipo-compra");
                if (tipoCompra.equals(CompraRastreadoActivity.TipoCompra.EXTRATO_BND)) {
                    getEntrada().setTipoEntrada(TipoEntrada.RASTREADO);
                } else {
                    getEntrada().setTipoEntrada(TipoEntrada.TRANSFERENCIA);
                }
                emitirSetarTipoCompraChangeEvent();
                break;
            case "detalhar-gta":
                Integer itemDrawer = (Integer) action.getData().get("position");
                emitirDetalharGtaChangeEvent(itemDrawer);
                break;
            case "resumo":
                emitirOnPageResumoChangeEvent();
                break;
            case "coleta":
                emitirOnPageColetaChangeEvent();
                break;
            case "itens":
                emitirOnPageItensChangeEvent();
                break;

            // Turning weighing off also clears automatic weighing and weight auto-collection and
            // removes all apartações; the apartação flag itself is left as it was.
            case "action_realizar_pesagem": {
                boolean isRealizarPesagem = (Boolean) action.getData().get("extra_boolean");
                entrada.setRealizaPesagem(isRealizarPesagem);
                if (!isRealizarPesagem) {
                    entrada.setPesagemAutomatica(false);
                    entrada.setAutoColetarPeso(false);

                    while (!entrada.getApartacoes().isEmpty()) {
                        entrada.removeApartacoes(entrada.getApartacoes().get(0));
                    }
                }
                emitirRealizarPesagemFinishChangeEvent();
                break;
            }
            //</editor-fold>
            case "action_setar_address_device_bastao":
                // Stores the address as given, including null, which getAddressDeviceBastao later
                // reports as an empty string.
                addressDeviceBastao = (String) action.getData().get("extra_address_device");
                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();

                break;
            case "action_setar_address_device_balanca":
                addressDeviceBalanca = (String) action.getData().get("extra_address_device");
                emitirSetarAddressDeviceBalancaFinalizadoChangeEvent();
                break;
            case "action_equipamento_balanca_selected":
                Map<String, Object> mapaEquipamentoBalanca = (Map<String, Object>) action.getData().get("extra_mapa");
                // The selected equipment is written into the Entrada, so it is kept with the entry
                // rather than in the store.
                entrada.setEquipamentoBalanca((Equipamento) mapaEquipamentoBalanca.get("extra_equipamento"));
                emitirEquipamentoBalancaSelected();
                break;

            case "action_equipamento_bastao_selected":
                Map<String, Object> mapaEquipamentoBastao = (Map<String, Object>) action.getData().get("extra_mapa");
                entrada.setEquipamentoBastao((Equipamento) mapaEquipamentoBastao.get("extra_equipamento"));
                emitirEquipamentoBastaoSelected();
                break;
            case "show-progress_bar":
                emitirShowProgressDialogChangeEvent();
                break;
            case "start-upload-extrato":
                // Kept in the static uri field for whoever starts the upload after the event.
                uri = (Uri) action.getData().get("uri");
                emitirStartUploadExtratoServiceChangeEvent();
                break;
            case "falha-carregar-extrato":
                emitirFalhaCarregamentoExtratoChangeEvent((String) action.getData().get("mensagem"));
                break;
        }
    }

    /**
     * True as soon as one zoosanitary entry is marked for confirmation; false with no Entrada or
     * an empty list.
     */
    public boolean isConfirmarZoosanitarios() {
        boolean confirmar = false;

        if (entrada == null || entrada.getZoosanitarios().isEmpty()) {
            return confirmar;
        }
        for (EntradaZoosanitario ez : entrada.getZoosanitarios()) {
            if (ez.getConfirmar()) {
                confirmar = true;
                break;
            }
        }
        return confirmar;
    }

    /**
     * Adds one new ItemZoosanitario per zoosanitary entry, whether or not it is marked for
     * confirmation, linking each to the current Entrada and its medicine. Nothing here checks for
     * items already added by an earlier call.
     */
    public void adicionarTodosZoosanitarios() {

        if (entrada == null || entrada.getZoosanitarios().isEmpty()) {
            return;
        }
        for (EntradaZoosanitario ez : entrada.getZoosanitarios()) {
            ItemZoosanitario itemZoosanitario = new ItemZoosanitario();
            itemZoosanitario.setEntrada(entrada);
            itemZoosanitario.setMedicamento(ez.getMedicamento());
            entrada.addItemZoosanitarios(itemZoosanitario);
        }
    }

    /**
     * Collects the medicines of entries marked for confirmation, each wrapped with the flag FALSE,
     * into a wrapper whose first argument is null. entrada must be set, because getEntrada() is
     * dereferenced directly.
     */
    public WrapperConfirmacaoZoosanitario getWrapperConfirmacaoZoosanitario() {
        ArrayList<WrapperItemConfirmacaoZoosanitario> itensZoosanitario = new ArrayList<>();
        for (EntradaZoosanitario ez : getEntrada().getZoosanitarios()) {
            if (ez.getConfirmar()) {
                itensZoosanitario.add(new WrapperItemConfirmacaoZoosanitario(ez.getMedicamento(), Boolean.FALSE));
            }
        }
        return new WrapperConfirmacaoZoosanitario(null, itensZoosanitario);
    }

//<editor-fold desc=Identificações Private>

    private void adicionarIdentificacao(IdentificacaoAnimal identificacaoAnimal) {
        // Wraps an animal's existing identification with its id, number and type, flagged TRUE,
        // and appends it to the available list.
        WrapperIdentificacao identificacao = new WrapperIdentificacao(identificacaoAnimal.getIdentificacao().getId(), identificacaoAnimal.getIdentificacao().getNumero(), identificacaoAnimal.getIdentificacao().getTipo(), Boolean.TRUE);
        getIdentificacoesDisponiveis().add(identificacao);
    }

    private void adicionarIdentificacao(String numeracao, TipoIdentificacao tipoIdentificacao) {
        // Builds a wrapper with no id and the flag FALSE, in contrast to the TRUE flag used for
        // identifications that come from the extrato or an animal.
        identificacoesDisponiveis.add(new WrapperIdentificacao(null, numeracao, tipoIdentificacao, Boolean.FALSE));
    }

    /**
     * Finds the first wrapper with the same number and type and removes only that one; duplicates
     * further on stay. The match is found first and removed after the loop ends, so the list is
     * not changed while it is being iterated.
     */
    private void removerIdentificacao(String numeracao, TipoIdentificacao tipoIdentificacao) {
        WrapperIdentificacao removerIdentificacao = null;
        for (WrapperIdentificacao identificacao :
                getIdentificacoesDisponiveis()) {
            if (identificacao.getNumero().equals(numeracao) && identificacao.getTipo().equals(tipoIdentificacao)) {
                removerIdentificacao = identificacao;
                break;
            }
        }
        if (removerIdentificacao != null) {
            getIdentificacoesDisponiveis().remove(removerIdentificacao);
        }
    }

    /**
     * Same first-match search as the overload above, but the number and type come from the given
     * wrapper, which must not be null.
     */
    private void removerIdentificacao(WrapperIdentificacao wrapperIdentificacao) {
        WrapperIdentificacao removerIdentificacao = null;
        for (WrapperIdentificacao identificacao :
                getIdentificacoesDisponiveis()) {
            if (identificacao.getNumero().equals(wrapperIdentificacao.getNumero()) && identificacao.getTipo().equals(wrapperIdentificacao.getTipo())) {
                removerIdentificacao = identificacao;
                break;
            }
        }
        if (removerIdentificacao != null) {
            identificacoesDisponiveis.remove(removerIdentificacao);
        }
    }

    /**
     * Rebuilds the main available list from the extrato keys as SISBOV wrappers flagged TRUE, then
     * removes every number already used as an item's default identification. Example: keys A, B
     * and C with one item whose default identification is B leave A and C. The order follows the
     * map's key iteration and is not sorted here.
     */
    private void carregarNumeracoesExtrato() {
        identificacoesDisponiveis = new ArrayList<>();

        ArrayList<String> numeracoesExtrato = new ArrayList<>(mapaExtrato.keySet());

        for (String numeracao : numeracoesExtrato) {
            identificacoesDisponiveis.add(new WrapperIdentificacao(null, numeracao, TipoIdentificacao.SISBOV, Boolean.TRUE));
        }

        for (ItemEntrada item : entrada.getItens()) {
            removerIdentificacao(item.getIdentificacaoPadrao(), TipoIdentificacao.SISBOV);
        }
    }

//</editor-fold>

//<editor-fold desc=Events>

    //<editor-fold desc=Extrato, Coleta>

    public static class CarregamentoExtratoRealizadoChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the failure message from the falha-carregar-extrato payload.
     */
    public static class FalhaCarregamentoExtratoChangeEvent implements StoreChangeEvent {
        private String mensagem;

        FalhaCarregamentoExtratoChangeEvent(String mensagem) {
            this.mensagem = mensagem;
        }

        public String getMensagem() {
            return mensagem;
        }
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to the store that
     * created it.
     */
    public class InicializarSuccessChangeEvent implements StoreChangeEvent {
    }

    public class InicializarErrorChangeEvent implements StoreChangeEvent {
        final String errorMessage;

        InicializarErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class InicializarColetaSuccessChangeEvent implements StoreChangeEvent {
    }

    public static class InicializarColetaErrorChangeEvent implements StoreChangeEvent {
        final String errorMessage;

        InicializarColetaErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /**
         * Returns the message taken from extra_error_message in the coleta initialization payload.
         */
        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class InicializarCadastroSuccessChangeEvent implements StoreChangeEvent {
    }

    public static class InicializarCadastroErrorChangeEvent implements StoreChangeEvent {
        final String errorMessage;

        InicializarCadastroErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /**
         * For the cadastro case this is always the fixed message set in onAction.
         */
        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class SetarTipoCompraChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the drawer position received with detalhar-gta.
     */
    public static class DetalharGtaChangeEvent implements StoreChangeEvent {
        private int position;

        DetalharGtaChangeEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class GtaRemovidaChangeEvent implements StoreChangeEvent {
    }

    //</editor-fold>

    public static class RemoverEntidadeChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the message returned with a failed removal.
     */
    public static class EntidadeNaoRemovidaChangeEvent implements StoreChangeEvent {
        private String mensagem;

        EntidadeNaoRemovidaChangeEvent(String mensagem) {
            this.mensagem = mensagem;
        }

        public String getMensagem() {
            return mensagem;
        }
    }

    public static class CancelarRemocaoEntidadeChangeEvent implements StoreChangeEvent {
    }

    //<editor-fold desc=Abas>

    public static class OnPageColetaChangeEvent implements StoreChangeEvent {
    }

    public static class OnPageItensChangeEvent implements StoreChangeEvent {
    }

    public static class OnPageResumoChangeEvent implements StoreChangeEvent {
    }
    //</editor-fold>

    //<editor-fold desc=Importar, Salvar>
    public static class StartUploadExtratoServiceChangeEvent implements StoreChangeEvent {
    }

    public static class ConsistirCadastroChangeEvent implements StoreChangeEvent {
    }


    public static class CadastroSalvoComSucessoChangeEvent implements StoreChangeEvent {
    }

    public static class FalhaAoSalvarCadastroChangeEvent implements StoreChangeEvent {
        private String mensagem;

        FalhaAoSalvarCadastroChangeEvent(String mensagem) {
            this.mensagem = mensagem;
        }

        public String getMensagem() {
            return mensagem;
        }

    }
    //</editor-fold>

    //<editor-fold desc=Add, Remove>
    public static class ConfirmacaoSisbovChangeEvent implements StoreChangeEvent {
        private String numero;
        private boolean confirmar;

        /**
         * Holds the number and decision exactly as received in the confirmar-sisbov action.
         */
        ConfirmacaoSisbovChangeEvent(String numero, boolean confirmar) {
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

    public static class SisbovNaoEncontradoChangeEvent implements StoreChangeEvent {
    }

    public static class HabilitarSugestaoChangeEvent implements StoreChangeEvent {
    }

    public static class AdicionarItemSuccessChangeEvent implements StoreChangeEvent {
    }

    public static class AdicionarItemErrorChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the raw payload of antes-de-remover-item, so listeners see every key the sender put
     * in it, including item.
     */
    public static class AntesDeRemoverItemChangeEvent implements StoreChangeEvent {
        private Map<String, Object> mapa;

        public AntesDeRemoverItemChangeEvent(Map<String, Object> mapa) {
            this.mapa = mapa;
        }

        public Map<String, Object> getMapa() {
            return mapa;
        }
    }

    public static class RemoverItemEntradaSuccessChangeEvent implements StoreChangeEvent {
    }

    public static class RemoverItemEntradaErrorChangeEvent implements StoreChangeEvent {
    }

    /**
     * Echoes the request code from the obter-produtor payload.
     */
    public static class ObterProdutorChangeEvent implements StoreChangeEvent {
        private int requestCode;

        ObterProdutorChangeEvent(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    public static class AdicionarItemAbaResumoChangeEvent implements StoreChangeEvent {
    }

    public static class RemoverItemAbaResumoChangeEvent implements StoreChangeEvent {
    }

    public static class AbrirCadastroChangeEvent implements StoreChangeEvent {
    }

    public static class AbrirImportacaoExtratoChangeEvent implements StoreChangeEvent {
    }

    public static class RemoverMedicamentoSucessoChangeEvent implements StoreChangeEvent {
    }

    public static class RemoverMedicamentoErrorChangeEvent implements StoreChangeEvent {
    }

    public static class RemoverApartacaoSucessoChangeEvent implements StoreChangeEvent {
    }

    public static class RemoverApartacaoErrorChangeEvent implements StoreChangeEvent {
    }

    public static class AdicionarZoosanitariosChangeEvent implements StoreChangeEvent {
    }

    //</editor-fold>

    //<editor-fold desc=Apartação, Pesagem, Medicação, Numero Eletronico, Obter Animal, Obter Localidade>

    public static class RealizarApartacaoChangeEvent implements StoreChangeEvent {
    }

    public static class RealizarPesagemChangeEvent implements StoreChangeEvent {
    }

    public static class RealizarZoosanitarioChangeEvent implements StoreChangeEvent {
    }

    public static class ObterLocalidadeChangeEvent implements StoreChangeEvent {
    }

    public static class ObterAnimalSuccessChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the message from extra_error_message when looking up an animal fails.
     */
    public static class ObterAnimalErrorChangeEvent implements StoreChangeEvent {
        private final String errorMessage;

        public ObterAnimalErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    //</editor-fold>

    //<editor-fold desc=Novas Ações>

    public static class InitColetaFinishChangeEvent implements StoreChangeEvent {
    }

    public static class ObterAnimalChangeEvent implements StoreChangeEvent {
    }

    public static class AdicionarIdentificacoesFinishChangeEvent implements StoreChangeEvent {
    }

    public static class AdicionarNumeroEletronicoFinishChangeEvent implements StoreChangeEvent {
    }

    public static class AutoColetarNumeroEletronicoFinishChangeEvent implements StoreChangeEvent {
    }

    public static class AdicionarNumeroFazendaFinishChangeEvent implements StoreChangeEvent {
    }

    public static class RealizarPesagemFinishChangeEvent implements StoreChangeEvent {
    }

    public static class RealizarPesagemAutomaticaFinishChangeEvent implements StoreChangeEvent {
    }

    public static class AutoColetarPesoFinishChangeEvent implements StoreChangeEvent {
    }

    public static class RealizarApartacaoFinishChangeEvent implements StoreChangeEvent {
    }

    public static class RealizarZoosanitarioFinishChangeEvent implements StoreChangeEvent {
    }

    public static class SalvarCadastroFinishChangeEvent implements StoreChangeEvent {
    }

    public static class SetarIdentificacaoSelecionadaFinishChangeEvent implements StoreChangeEvent {
    }

    public static class SetarNovasIdentificacoesFinishChangeEvent implements StoreChangeEvent {
    }

    public static class LimparCamposFinishChangeEvent implements StoreChangeEvent {
    }

    public static class DesistirEstornoFinalizadoChangeEvent implements StoreChangeEvent {
    }

    //</editor-fold>

    //<editor-fold desc=Dispositivos>

    public static class SetarUtilizarBastaoFinishChangeEvent implements StoreChangeEvent {
    }

    public static class EquipamentoBastaoSelectChangeEvent implements StoreChangeEvent {
    }

    public static class EquipamentoBalancaSelectChangeEvent implements StoreChangeEvent {
    }

    //</editor-fold>

    //<editor-fold desc=Aux>
    public static class SetarAddressDeviceBastaoFinalizadoChangeEvent implements StoreChangeEvent {
    }

    public static class SetarAddressDeviceBalancaFinalizadoChangeEvent implements StoreChangeEvent {
    }

    /**
     * Non-static inner class like InicializarSuccessChangeEvent, so it can only be created from a
     * store instance.
     */
    public class ShowProgressDialogChangeEvent implements StoreChangeEvent {

        public ShowProgressDialogChangeEvent() {

        }

    }
    //</editor-fold>

//</editor-fold>

    public static class InitFinishChangeEvent implements StoreChangeEvent {
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Each emitir helper creates a fresh event and passes it to the dispatcher's emitChange; most
     * events carry no data, so listeners read the store's getters for the new state.
     */
    private void emitirShowProgressDialogChangeEvent(){
        dispatcher.emitChange(new ShowProgressDialogChangeEvent());
    }

    private void emitirSetarTipoCompraChangeEvent(){
        dispatcher.emitChange(new SetarTipoCompraChangeEvent());
    }

    private void emitirDetalharGtaChangeEvent(int position){
        dispatcher.emitChange(new DetalharGtaChangeEvent(position));
    }

    private void emitirGtaRemovidaChangeEvent() {
        dispatcher.emitChange(new GtaRemovidaChangeEvent());
    }

    private void emitirRemoverEntidadeChangeEvent() {
        dispatcher.emitChange(new RemoverEntidadeChangeEvent());
    }

    private void emitirEntidadeNaoRemovidaChangeEvent(String mensagem){
        dispatcher.emitChange(new EntidadeNaoRemovidaChangeEvent(mensagem));
    }

    private void emitirCancelarRemocaoEntidadeChangeEvent() {
        dispatcher.emitChange(new CancelarRemocaoEntidadeChangeEvent());
    }

    private void emitirOnPageColetaChangeEvent() {
        dispatcher.emitChange(new OnPageColetaChangeEvent());
    }

    private void emitirOnPageItensChangeEvent() {
        dispatcher.emitChange(new OnPageItensChangeEvent());
    }

    private void emitirOnPageResumoChangeEvent() {
        dispatcher.emitChange(new OnPageResumoChangeEvent());
    }

    private void emitirInicializarSuccessChangeEvent() {
        dispatcher.emitChange(new InicializarSuccessChangeEvent());
    }

    private void emitirInicializarErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new InicializarErrorChangeEvent(errorMessage));
    }

    private void emitirInicializarCadastroSuccessChangeEvent() {
        dispatcher.emitChange(new InicializarCadastroSuccessChangeEvent());
    }

    private void emitirInicializarCadastroErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new InicializarCadastroErrorChangeEvent(errorMessage));
    }

    private void emitirInicializarColetaSuccessChangeEvent() {
        dispatcher.emitChange(new InicializarColetaSuccessChangeEvent());
    }

    private void emitirInicializarColetaErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new InicializarColetaErrorChangeEvent(errorMessage));
    }

    private void emitirStartUploadExtratoServiceChangeEvent() {
        dispatcher.emitChange(new StartUploadExtratoServiceChangeEvent());
    }

    private void emitirCarregamentoExtratoRealizadoChangeEvent() {
        dispatcher.emitChange(new CarregamentoExtratoRealizadoChangeEvent());
    }

    private void emitirFalhaCarregamentoExtratoChangeEvent(String mensagem) {
        dispatcher.emitChange(new FalhaCarregamentoExtratoChangeEvent(mensagem));
    }

    private void emitirConsistirCadastroChangeEvent() {
        dispatcher.emitChange(new ConsistirCadastroChangeEvent());
    }

    private void emitirCadastroSalvoComSucessoChangeEvent() {
        dispatcher.emitChange(new CadastroSalvoComSucessoChangeEvent());
    }

    private void emitirFalhaAoSalvarCadastroChangeEvent(String mensagem) {
        dispatcher.emitChange(new FalhaAoSalvarCadastroChangeEvent(mensagem));
    }

    /**
     * Public, unlike most helpers here, so code outside onAction can emit the SISBOV confirmation
     * directly.
     */
    public void emitirConfirmacaoSisbovChangeEvent(String sisbov, boolean confirmado) {
        dispatcher.emitChange(new ConfirmacaoSisbovChangeEvent(sisbov, confirmado));
    }

    public void emitirSisbovNaoEncontradoChangeEvent() {
        dispatcher.emitChange(new SisbovNaoEncontradoChangeEvent());
    }

    private void emitirHabilitarSugestaoChangeEvent() {
        dispatcher.emitChange(new HabilitarSugestaoChangeEvent());
    }

    private void emitirAdicionarItemChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.AdicionarItemSuccessChangeEvent());
    }

    private void emitirItemNaoAdicionadoChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.AdicionarItemErrorChangeEvent());
    }

    /**
     * Passes the caller's map through unchanged into the event.
     */
    private void emitirAntesDeRemoverItemChangeEvent(Map<String, Object> mapa) {
        dispatcher.emitChange(new AntesDeRemoverItemChangeEvent(mapa));
    }

    private void emitirRemoverItemEntradaSuccessChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.RemoverItemEntradaSuccessChangeEvent());
    }

    private void emitirRemoverItemEntradaErrorChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.RemoverItemEntradaErrorChangeEvent());
    }

    private void emitirObterProdutorChangeEvent(int requestCode) {
        dispatcher.emitChange(new ObterProdutorChangeEvent(requestCode));
    }

    private void emitirAdicionarItemAbaResumoChangeEvent() {
        dispatcher.emitChange(new AdicionarItemAbaResumoChangeEvent());
    }

    private void emitirRemoverItemAbaResumoChangeEvent() {
        dispatcher.emitChange(new RemoverItemAbaResumoChangeEvent());
    }

    private void emitirAbrirCadastroChangeEvent() {
        dispatcher.emitChange(new AbrirCadastroChangeEvent());
    }

    private void emitirAbrirImportacaoExtratoChangeEvent() {
        dispatcher.emitChange(new AbrirImportacaoExtratoChangeEvent());
    }

    private void emitirRemoverMedicamentoSucessoChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.RemoverMedicamentoSucessoChangeEvent());
    }

    private void emitirRemoverMedicamentoErrorChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.RemoverMedicamentoErrorChangeEvent());
    }

    private void emitirRemoverApartacaoSucessoChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.RemoverApartacaoSucessoChangeEvent());
    }

    private void emitirRemoverApartacaoErrorChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.RemoverApartacaoErrorChangeEvent());
    }

    private void emitirAdicionarZoosanitariosChangeEvent() {
        dispatcher.emitChange(new CompraRastreadoStore.AdicionarZoosanitariosChangeEvent());
    }

    private void emitirRealizarApartacao() {
        dispatcher.emitChange(new CompraRastreadoStore.RealizarApartacaoChangeEvent());
    }

    private void emitirRealizarPesagem() {
        dispatcher.emitChange(new CompraRastreadoStore.RealizarPesagemChangeEvent());
    }

    private void emitirRealizarZoosanitario() {
        dispatcher.emitChange(new CompraRastreadoStore.RealizarZoosanitarioChangeEvent());
    }

    private void emitirObterLocalidadeChangeEvent() {
        dispatcher.emitChange(new ObterLocalidadeChangeEvent());
    }

    private void emitirObterAnimalSuccessChangeEvent() {
        dispatcher.emitChange(new ObterAnimalSuccessChangeEvent());
    }

    private void emitirObterAnimalErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new CompraRastreadoStore.ObterAnimalErrorChangeEvent(errorMessage));
    }

    /**
     * Writes empty strings rather than null; the address getters give the same result for both.
     */
    public void limparDispositivos() {
        addressDeviceBastao = "";
        addressDeviceBalanca = "";
    }

    /**
     * Clears only selection and transient data: both selected identifications, the pending
     * zoosanitary wrapper, the animal, the weight and the state machine. entrada, the
     * identification lists, the extrato, the locality summary and the device addresses keep their
     * values.
     */
    private void limparStore() {
        wrapperIdentificacaoSelecionada = null;
        identificacaoPadraoSelecionada = null;
        newZoosanitariosAplicados = null;
        animal = null;
        newPeso = null;
        stateMachine = null;
    }

    /**
     * Each …Checked method returns false when there is no Entrada and otherwise reads the matching
     * Entrada flag.
     */
    public boolean isDefinirIdentificacoesChecked() {
        if (entrada == null) return false;
        return entrada.getAdicionarIdentificacao();
    }

    public boolean isNumeroEletronicoChecked() {
        if (entrada == null) return false;
        return entrada.getIdentificacaoEletronica();
    }

    public boolean isNumeroFazendaChecked() {
        if (entrada == null) return false;
        return entrada.getIdentificacaoFazenda();
    }

    /**
     * Auto-collection is reported only when the farm number is off and both the electronic number
     * and auto-collection are on; e.g. farm on, electronic on, auto on gives false.
     */
    public boolean isAutoColetarNumeroEletronicoChecked() {
        if (entrada == null) return false;
        return !entrada.getIdentificacaoFazenda() && entrada.getIdentificacaoEletronica() && entrada.getAutoColetarIdentificacao();
    }

    public boolean isRealizarPesagemChecked() {
        if (entrada == null) return false;
        return entrada.getRealizaPesagem();
    }

    public boolean isPesagemAutomaticaChecked() {
        if (entrada == null) return false;
        return entrada.getPesagemAutomatica();
    }

    public boolean isColetaPesoAutomaticaChecked() {
        if (entrada == null) return false;
        // Requires automatic weighing as well, so an auto-collect flag left on without automatic
        // weighing reads as false.
        return entrada.getPesagemAutomatica() && entrada.getAutoColetarPeso();
    }

    public boolean isRealizarApartacaoChecked() {
        if (entrada == null) return false;
        return entrada.getRealizaApartacao();
    }

    public boolean isHabilitarBotoesAdicionarApartacao() {
        if (entrada == null) return false;
        // The apartação add buttons need both apartação and weighing enabled.
        return entrada.getRealizaApartacao() && entrada.getRealizaPesagem();
    }

    public boolean isRealizarZoosanitarioChecked() {
        if (entrada == null) return false;
        return entrada.getRealizaZoosanitario();
    }

    public boolean isUtilizaBastaoChecked() {
        if (entrada == null) return false;
        return entrada.getBastaoEletronico();
    }

    private List<Equipamento> equipamentos;
    private ArrayList<WrapperDispositivo> dispositivos;

    /**
     * Returns a new filtered list on each call: scales are included only while automatic weighing
     * is checked, and wands are always included. A null source list is first replaced by an empty
     * one.
     */
    public ArrayList<WrapperDispositivo> getDispositivos() {
        ArrayList<WrapperDispositivo> dispositivosFiltrados = new ArrayList<>();
        if (dispositivos == null) {
            dispositivos = new ArrayList<>();
        }
        for (WrapperDispositivo dispositivo : dispositivos) {
            if (isPesagemAutomaticaChecked() && dispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BALANCA)) {
                dispositivosFiltrados.add(dispositivo);
            } else if (dispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BASTAO)) {
                dispositivosFiltrados.add(dispositivo);
            }
        }
        return dispositivosFiltrados;
    }

    /**
     * Main available identifications, replaced by coleta initialization, init_coleta or the
     * extrato rebuild, and shrunk or grown as items are added and removed.
     */
    private ArrayList<WrapperIdentificacao> identificacoesDisponiveis;
    private ArrayList<WrapperIdentificacao> outrasIdentificacoesDisponiveis;
    private WrapperIdentificacao identificacaoPadraoSelecionada;
    private WrapperIdentificacao wrapperIdentificacaoSelecionada;

    public ArrayList<WrapperIdentificacao> getIdentificacoesDisponiveis() {
        return identificacoesDisponiveis;
    }

    public ArrayList<WrapperIdentificacao> getOutrasIdentificacoesDisponiveis() {
        return outrasIdentificacoesDisponiveis;
    }

    public WrapperIdentificacao getIdentificacaoPadraoSelecionada() {
        return identificacaoPadraoSelecionada;
    }

    public WrapperIdentificacao getWrapperIdentificacaoSelecionada() {
        return wrapperIdentificacaoSelecionada;
    }

    //Definir Numeros
    private WrapperIdentificacao wrapperIdentificacaoEletronica;
    /**
     * Set from the novas-identificações action, which splits each wrapper by type into the
     * electronic or this farm slot.
     */
    private WrapperIdentificacao wrapperIdentificacaoFazenda;
    private List<WrapperIdentificacao> novasIdentificacoes;

    public WrapperIdentificacao getWrapperIdentificacaoEletronica() {
        return wrapperIdentificacaoEletronica;
    }

    public WrapperIdentificacao getWrapperIdentificacaoFazenda() {
        return wrapperIdentificacaoFazenda;
    }

    public List<WrapperIdentificacao> getNovasIdentificacoes() {
        return novasIdentificacoes;
    }

    /**
     * Wraps the secondary list only; the main available list is not included.
     */
    public WrapperIdentificacoes getWrapperIdentificacoesDisponiveis() {
        return new WrapperIdentificacoes(getOutrasIdentificacoesDisponiveis());
    }

    //Peso
    private Peso newPeso;

    /**
     * Null is treated as zero, and the zero value is stored so later calls return it directly.
     */
    public Peso getNewPeso() {
        if (newPeso == null) {
            newPeso = Peso.ZERO;
        }
        return newPeso;
    }

    /**
     * A zero weight yields an empty string so the field shows blank; any other value goes through
     * BioxTextUtils.decimalFormatter as a double.
     */
    public String getNewPesoFormatado() {
        String pesoFormatado = "";
        if (getNewPeso().compareTo(Peso.ZERO) == 0) {
            return pesoFormatado;
        } else {
            return BioxTextUtils.decimalFormatter(newPeso.doubleValue());
        }
    }

    //Remover Item

    private ItemEntrada itemEntradaARemover;

    /**
     * Set by antes-de-remover-item from the payload's item key.
     */
    public ItemEntrada getItemEntradaARemover() {
        return itemEntradaARemover;
    }

    /**
     * Lazy empty list, as with localidades, so callers never receive null.
     */
    public List<Equipamento> getEquipamentos() {
        if (equipamentos == null) {
            equipamentos = new ArrayList<>();
        }
        return equipamentos;
    }

    /**
     * Keeps only LEITOR equipment; calling equals on the constant avoids a NullPointerException
     * when an item's type is null.
     */
    public List<Equipamento> getEquipamentosTipoBastao() {
        List<Equipamento> equipamentosFiltrados = new ArrayList<>();
        if (equipamentos == null) {
            equipamentos = new ArrayList<>();
        }
        for (Equipamento equipamento : equipamentos) {
            if (TipoEquipamento.LEITOR.equals(equipamento.getTipo())) {
                equipamentosFiltrados.add(equipamento);
            }
        }
        return equipamentosFiltrados;
    }

    /**
     * Same filter for BALANCA equipment, returning a new list each call.
     */
    public List<Equipamento> getEquipamentosTipoBalanca() {
        List<Equipamento> equipamentosFiltrados = new ArrayList<>();
        if (equipamentos == null) {
            equipamentos = new ArrayList<>();
        }
        for (Equipamento equipamento : equipamentos) {
            if (TipoEquipamento.BALANCA.equals(equipamento.getTipo())) {
                equipamentosFiltrados.add(equipamento);
            }
        }
        return equipamentosFiltrados;
    }

    /**
     * These helpers follow the same pattern as the ones above, one fresh event per call.
     */
    private void emitirInitColetaFinishChangeEvent() {
        dispatcher.emitChange(new InitColetaFinishChangeEvent());
    }

    private void emitirObterAnimalChangeEvent() {
        dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    private void emitirAdicionarIdentificacoesFinishChangeEvent() {
        dispatcher.emitChange(new AdicionarIdentificacoesFinishChangeEvent());
    }

    private void emitirAdicionarNumeroEletronicoFinishChangeEvent() {
        dispatcher.emitChange(new AdicionarNumeroEletronicoFinishChangeEvent());
    }

    private void emitirAutoColetarNumeroEletronicoFinishChangeEvent() {
        dispatcher.emitChange(new AutoColetarNumeroEletronicoFinishChangeEvent());
    }

    private void emitirAdicionarNumeroFazendaFinishChangeEvent() {
        dispatcher.emitChange(new AdicionarNumeroFazendaFinishChangeEvent());
    }

    private void emitirRealizarPesagemFinishChangeEvent() {
        dispatcher.emitChange(new RealizarPesagemFinishChangeEvent());
    }

    private void emitirRealizarPesagemAutomaticaFinishChangeEvent() {
        dispatcher.emitChange(new RealizarPesagemAutomaticaFinishChangeEvent());
    }

    private void emitirAutoColetarPesoFinishChangeEvent() {
        dispatcher.emitChange(new AutoColetarPesoFinishChangeEvent());
    }

    private void emitirRealizarApartacaoFinishChangeEvent() {
        dispatcher.emitChange(new RealizarApartacaoFinishChangeEvent());
    }

    private void emitirRealizarZoosanitarioFinishChangeEvent() {
        dispatcher.emitChange(new RealizarZoosanitarioFinishChangeEvent());
    }

    private void emitirSalvarCadastroFinishChangeEvent() {
        dispatcher.emitChange(new SalvarCadastroFinishChangeEvent());
    }

    private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
    }

    private void emitirSetarNovasIdentificacoesFinishChangeEvent() {
        dispatcher.emitChange(new SetarNovasIdentificacoesFinishChangeEvent());
    }

    private void emitirLimparCamposFinishChangeEvent() {
        dispatcher.emitChange(new LimparCamposFinishChangeEvent());
    }

    private void emitirDesistirEstornoFinalizadoChangeEvent() {
        dispatcher.emitChange(new DesistirEstornoFinalizadoChangeEvent());
    }

    private void emitirSetarUtilizarBastaoFinishChangeEvent() {
        dispatcher.emitChange(new SetarUtilizarBastaoFinishChangeEvent());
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

}
