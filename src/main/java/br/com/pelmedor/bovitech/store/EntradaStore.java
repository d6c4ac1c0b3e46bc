/*
 * Holds the screen state for recording an entry (entrada) of animals and reacts to actions from
 * the dispatcher. `onAction` switches on the action's type string and reads its payload from
 * `action.getData()`, most often from a nested "mapa". It then updates `entrada` or the side lists
 * and usually calls a private emitir helper, which posts one inner `StoreChangeEvent` for that
 * outcome. Views read derived flags (checkboxes, panels, menu items, filtered device lists) that
 * are computed from `entrada`, and many getters create empty collections on first access. The step
 * machine is built either by `getStateMachine` (ids 500 and 600) or by
 * `initElementsMaquinaEstados` (ids 100 to 400), whichever runs first after a reset.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.domain.EntradaZoosanitario;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoEquipamento;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.OptionsMenuItens;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.pelmedor.bovitech.model.WrapperItemConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.dordedex.domain.type.TipoDispositivo;
import br.com.valriza.domain.Tabela;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One shared store per process, obtained through `get`; the `dispatcher` used by every emitir
 * helper is inherited from `Store`.
 */
public class EntradaStore extends Store {

    /**
     * Created on the first call to `get` and kept for the rest of the process.
     */
    private static EntradaStore instance;
    /**
     * The entry being edited; several actions replace it with the instance carried in their
     * payload, so views should re-read it after each change event rather than keep an old
     * reference.
     */
    private Entrada entrada;
    private ParametroProdutivo parametroProdutivo;
    private EntradaGta entradaGta;
    private Localidade localidadeApartacao;
    private TipoEntrada tipoEntrada;
    /**
     * Set by "antes-de-remover-item" so a later confirmation step can reach the item chosen for
     * removal.
     */
    private ItemEntrada itemEntradaARemover;
    /**
     * Filled by "adicionar-zoosanitarios" and set back to null only by `limparZoosanitarios`.
     */
    private WrapperConfirmacaoZoosanitario newZoosanitariosAplicados;
    /**
     * Identification the operator has chosen for the animal being collected; "adicionar-item"
     * removes its match from the available list, and `adicionarTodosZoosanitarios` reads its
     * number.
     */
    private WrapperIdentificacao wrapperIdentificacaoSelecionada;
    /**
     * Filled from `novasIdentificacoes` by tipo: `ELETRONICO` goes here and any other tipo goes to
     * the fazenda field below.
     */
    private WrapperIdentificacao wrapperIdentificacaoEletronica;
    private WrapperIdentificacao wrapperIdentificacaoFazenda;
    private List<WrapperIdentificacao> novasIdentificacoes;
    /**
     * Summary per Localidade id; each value map uses the keys "localidade", "lotacao-ua",
     * "peso-evoluido", "quantidade-estoque" and "quantidade-apartados", and is kept up to date by
     * the add and remove summary actions.
     */
    private Map<Long, Map<String, Object>> mapaInformacoesLocalidade;
    /**
     * One map per entry that can be reversed; a successful "estornar" drops every map that holds
     * the reversed entrada as a value.
     */
    private List<Map<String, Object>> mapaEntrada;
    private List<Animal> animaisMortos;
    private List<Animal> animaisVendidos;
    /**
     * Built lazily by `getStateMachine` or rebuilt by `initElementsMaquinaEstados`; set to null
     * only in `resetMaquinaEstados`.
     */
    private MaquinaEstados stateMachine;
    private List<Tabela<?>> localidades;
    private List<Produtor> produtores;
    private List<Equipamento> equipamentos;
    /**
     * May be null until set; the getters return "" in that case, and `limparDispositivos` stores
     * "".
     */
    private String addressDeviceBastao;
    private String addressDeviceBalanca;
    /**
     * Boxed so the "action_realizando_leitura_barcode_scanner" cast can store the payload value
     * directly; if the key is missing, the field becomes null.
     */
    private Boolean realizandoLeituraBarcodeScanner = false;
    private Produtor produtor;
    /**
     * Static, so the value is shared by every instance and survives re-initialisation; it is
     * cleared in "action_iniciar_coleta_dados" and set in
     * "action_setar_criterios_pesquisa_numeracao_padrao".
     */
    private static boolean tipoSisbov;
    private static boolean tipoBerrante;
    /**
     * Replaced as a whole by "action_iniciar_coleta_dados"; the three list getters recreate an
     * empty list if the payload left a field null.
     */
    private ArrayList<WrapperDispositivo> dispositivos;
    private ArrayList<WrapperIdentificacao> identificacoesDisponiveis;
    private ArrayList<WrapperIdentificacao> outrasIdentificacoesDisponiveis;


    /**
     * Protected so callers go through `get`, which keeps a single instance.
     */
    protected EntradaStore(final Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * May return null, because the field is boxed and set from a payload cast.
     */
    public Boolean getRealizandoLeituraBarcodeScanner() {
        return realizandoLeituraBarcodeScanner;
    }

    /**
     * Each `isXChecked` below returns false while no `entrada` is loaded, so checkboxes can be
     * drawn before initialisation; otherwise it mirrors the matching `Entrada` flag.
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
    public boolean isRealizarPesagemChecked() {
        if (entrada == null) return false;
        return entrada.getRealizaPesagem();
    }
    public boolean isRealizarApartacaoChecked() {
        if (entrada == null) return false;
        return entrada.getRealizaApartacao();
    }

    /**
     * Both flags must be on, because the apartação buttons depend on weighing. For example,
     * apartação true with pesagem false gives false.
     */
    public boolean isHabilitarBotoesAdicionarApartacao() {
        if (entrada == null) return false;
        return entrada.getRealizaApartacao() && entrada.getRealizaPesagem();
    }
    public boolean isRealizarZoosanitarioChecked() {
        if (entrada == null) return false;
        return entrada.getRealizaZoosanitario();
    }
    public boolean isPesagemAutomaticaChecked() {
        if (entrada == null) return false;
        return entrada.getPesagemAutomatica();
    }
    /**
     * Automatic weight capture counts only while automatic weighing is on. For example,
     * autoColetarPeso true with pesagemAutomatica false gives false.
     */
    public boolean isColetaPesoAutomaticaChecked() {
        if (entrada == null) return false;
        return entrada.getPesagemAutomatica() && entrada.getAutoColetarPeso();
    }

    /**
     * Auto-collect applies only when the electronic number is the sole identification. For
     * example, eletronica true, fazenda false and autoColetar true gives true, while turning
     * fazenda on gives false even though the stored flag stays true.
     */
    public boolean isAutoColetarChecked() {
        if (entrada == null) return false;
        return !entrada.getIdentificacaoFazenda() && entrada.getIdentificacaoEletronica()
                && entrada.getAutoColetarIdentificacao();
    }

    /**
     * Reads the static flag, so the value reflects the last criteria action, whichever instance
     * handled it.
     */
    public boolean isTipoBerrante() {
        return tipoBerrante;
    }

    public boolean isTipoSisbov() {
        return tipoSisbov;
    }
    /**
     * Builds a new filtered list on each call, so callers may change it freely. When automatic
     * weighing is on, both `BALANCA` and `BASTAO` devices are kept; otherwise only `BASTAO`
     * devices are kept, because a scale then falls through to the `else-if` and fails the `BASTAO`
     * test. Other device types are always left out.
     */
    public ArrayList<WrapperDispositivo> getDispositivos() {
        ArrayList<WrapperDispositivo> retorno = new ArrayList<>();

        // Stores the empty list in the field, so later calls and the loop below never see null.
        if (dispositivos == null) dispositivos = new ArrayList<>();

        for (WrapperDispositivo dispositivo : dispositivos) {

            if (isPesagemAutomaticaChecked()
                    && dispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BALANCA)) {
                retorno.add(dispositivo);

            } else if (dispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BASTAO)) {
                retorno.add(dispositivo);

            }
        }
        return retorno;
    }


    /**
     * Returns the live field, not a copy; `removerIdentificacao` and "remover-item" change this
     * same list, so callers see those changes and their own edits change the store's state.
     */
    public ArrayList<WrapperIdentificacao> getIdentificacoesDisponiveis() {
        if (identificacoesDisponiveis == null) identificacoesDisponiveis = new ArrayList<>();

        return identificacoesDisponiveis;
    }

    public ArrayList<WrapperIdentificacao> getOutrasIdentificacoesDisponiveis() {
        if (outrasIdentificacoesDisponiveis == null) outrasIdentificacoesDisponiveis = new ArrayList<>();

        return outrasIdentificacoesDisponiveis;
    }

    /**
     * Wraps the live "outras" list, after creating it if needed, in a new `WrapperIdentificacoes`
     * on each call.
     */
    public WrapperIdentificacoes getWrapperIdentificacoesDisponiveis() {
        return new WrapperIdentificacoes(getOutrasIdentificacoesDisponiveis());
    }


    public void limparZoosanitarios() {
        newZoosanitariosAplicados = null;
    }

    /**
     * Uses "" rather than null so the address getters and any comparisons work the same before a
     * device is chosen; "inicializarDefinicaoContexto" calls it on every start.
     */
    public void limparDispositivos() {
        addressDeviceBalanca = "";
        addressDeviceBastao = "";
    }

    /**
     * Returns true when no `entrada` is loaded, or when the origin farm participates in Sisbov;
     * otherwise it returns true only if GTAs already exist or the tipo is `NORMAL`. For example, a
     * non-Sisbov farm with no GTAs and tipo `NASCIMENTO` gives false. When an `entrada` exists,
     * its `fazendaOrigem` must be non-null.
     */
    public boolean isInserirDadosGta() {
        if (entrada == null) return true;
        if (entrada.getFazendaOrigem().getParticipaSisbov()) return true;
        else return !entrada.getEntradaGtas().isEmpty() || entrada.getTipoEntrada().equals(TipoEntrada.NORMAL);
    }

    /**
     * Only the dispatcher passed on the first call is kept; arguments of later calls are ignored.
     */
    public static EntradaStore get(final Dispatcher dispatcher) {
      if (instance == null) {
          instance = new EntradaStore(dispatcher);
      }

      return instance;
    }

    @Override
    EntradaStore.StoreChangeEvent changeEvent() {
        return null;
    }

    public Entrada getEntrada() {
        return entrada;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return parametroProdutivo;
    }

    public Map<Long, Map<String, Object>> getMapaInformacoesLocalidade() {
        if (mapaInformacoesLocalidade == null)  {
            mapaInformacoesLocalidade = new HashMap<>();
        }

        return mapaInformacoesLocalidade;
    }

    public List<Tabela<?>> getLocalidades() {
        if (localidades == null) {
            localidades = new ArrayList<>();
        }

        return localidades;
    }

    /**
     * Casts each `Tabela` to `Localidade`, so the localidades list must hold only `Localidade`
     * objects, or a `ClassCastException` is thrown; the result is a new list on each call.
     */
    public List<Localidade> getLocalidadesList() {
        final List<Localidade> localidadesList = new ArrayList<>();

        for (Tabela<?> localidade : getLocalidades())
            localidadesList.add((Localidade) localidade);

        return localidadesList;
    }

    public List<Produtor> getProdutores() {
        if (produtores == null) {
            produtores = new ArrayList<>();
        }

        return produtores;
    }

    public List<Equipamento> getEquipamentos() {
        if (equipamentos == null) {
            equipamentos = new ArrayList<>();
        }

        return equipamentos;
    }

    /**
     * Bastão equipment is the one typed `LEITOR`; `equals` is called on the constant, so equipment
     * with a null tipo is skipped rather than throwing.
     */
    public List<Equipamento> getEquipamentosTipoBastao() {
        final List<Equipamento> retorno = new ArrayList<>();

        if (equipamentos == null) equipamentos = new ArrayList<>();

        for (Equipamento equipamento: equipamentos) {
            if (TipoEquipamento.LEITOR.equals(equipamento.getTipo())) {
                retorno.add(equipamento);
            }
        }

        return retorno;
    }

    /**
     * Same filter as above for `TipoEquipamento.BALANCA`, returning a new list each time.
     */
    public List<Equipamento> getEquipamentosTipoBalanca() {
        final List<Equipamento> retorno = new ArrayList<>();

        if (equipamentos == null) equipamentos = new ArrayList<>();

        for (Equipamento equipamento: equipamentos) {
            if (TipoEquipamento.BALANCA.equals(equipamento.getTipo())) {
                retorno.add(equipamento);
            }
        }

        return retorno;
    }

    public List<Map<String, Object>> getMapaEntrada() {
        if (mapaEntrada == null)  {
            mapaEntrada = new ArrayList<>();
        }

        return mapaEntrada;
    }

    /**
     * Created empty on first access; callers fill it through the returned reference.
     */
    public List<Animal> getAnimaisVendidos() {
        if (animaisVendidos == null) {
            animaisVendidos = new ArrayList<>();
        }

        return animaisVendidos;
    }
    public List<Animal> getAnimaisMortos() {
        if (animaisMortos == null) {
            animaisMortos = new ArrayList<>();
        }

        return animaisMortos;
    }

    public EntradaGta getEntradaGta() {
        return entradaGta;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public Localidade getLocalidadeApartacao() {
        return localidadeApartacao;
    }

    public TipoEntrada getTipoEntrada() {
        return tipoEntrada;
    }

    public ItemEntrada getItemEntradaARemover() {
        return itemEntradaARemover;
    }

    public WrapperIdentificacao getWrapperIdentificacaoSelecionada() {
        return wrapperIdentificacaoSelecionada;
    }

    public WrapperIdentificacao getWrapperIdentificacaoEletronica() {
        return wrapperIdentificacaoEletronica;
    }

    public WrapperIdentificacao getWrapperIdentificacaoFazenda() {
        return wrapperIdentificacaoFazenda;
    }

    /**
     * Unlike most list getters, this one can return null, both before
     * "action_setar_novas_identificacoes" and after "action_limpar_identificacao_selecionada".
     */
    public List<WrapperIdentificacao> getNovasIdentificacoes() {
        return novasIdentificacoes;
    }

    public WrapperConfirmacaoZoosanitario getNewZoosanitariosAplicados() {
        return newZoosanitariosAplicados;
    }


    /**
     * The `shouldEnable` methods have no null guard, so they may be called only after `entrada`
     * has been loaded.
     */
    public boolean shouldEnablePainelApartacao() {
        return (entrada.getRealizaApartacao() && entrada.getRealizaPesagem());
    }

    /**
     * The purchase panel is shown for every tipo except `NASCIMENTO` and `INCLUSAO`;
     * `entrada.getTipoEntrada()` must be non-null.
     */
    public boolean shouldEnablePainelCompra() {
        final TipoEntrada tipo = entrada.getTipoEntrada();
        return !tipo.equals(TipoEntrada.NASCIMENTO) && !tipo.equals(TipoEntrada.INCLUSAO);
    }

    public boolean shouldEnablePainelZoosanitario() {
        return (entrada.getRealizaZoosanitario());
    }

    /**
     * True when any one of race, sex or age must be confirmed per animal; it feeds step 100 of the
     * state machine.
     */
    public boolean isConfirmarCarateristicas() {
        if (entrada == null) return false;
        return entrada.getConfirmaRaca() || entrada.getConfirmaSexo()
                || entrada.getConfirmaIdade();
    }

    public boolean isConfirmarZoosanitario() {
        if (entrada == null) return false;
        return entrada.getRealizaZoosanitario();
    }

    /**
     * True when either kind of identification is requested; it feeds step 300.
     */
    public boolean isAdicionarIdentificacao() {
        if (entrada == null) return false;
        return entrada.getIdentificacaoEletronica() || entrada.getIdentificacaoFazenda();
    }

    public boolean isConfirmarPesagem() {
        if (entrada == null) return false;
        return entrada.getRealizaPesagem();
    }

    /**
     * Returns "" when no address has been set, so callers never receive null.
     */
    public String getAddressDeviceBastao() {
        String retorno = addressDeviceBastao;

        if (retorno == null) retorno = "";

        return retorno;
    }

    public String getAddressDeviceBalanca() {
        String retorno = addressDeviceBalanca;

        if (retorno == null) retorno = "";

        return retorno;
    }

    /**
     * Builds the machine only when none exists, with step 500 tied to the electronic
     * identification flag and step 600 tied to automatic weighing; it requires `entrada` to be
     * loaded at that moment. If `initElementsMaquinaEstados` ran first, the existing machine with
     * steps 100 to 400 is returned, and 500 and 600 are not added.
     */
    public MaquinaEstados getStateMachine() {
        if (stateMachine == null) {
            stateMachine = new MaquinaEstados();

            stateMachine.addEstado(new EstadoAutomato(500, getEntrada().getIdentificacaoEletronica()));
            stateMachine.addEstado(new EstadoAutomato(600, getEntrada().getPesagemAutomatica()));

        }

        return stateMachine;
    }

    /**
     * Rebuilds only when both an `entrada` and a selected identification exist; otherwise the
     * current machine, possibly null, is left unchanged. Each step id is paired with the
     * `Entrada`-derived flag from the matching `isConfirmar`/`isAdicionar` method, read at build
     * time.
     */
    public void initElementsMaquinaEstados() {
        if (entrada != null && wrapperIdentificacaoSelecionada != null) {
            stateMachine = new MaquinaEstados();

            stateMachine.addEstado(new EstadoAutomato(100, isConfirmarCarateristicas()));
            stateMachine.addEstado(new EstadoAutomato(200, isConfirmarZoosanitario()));
            stateMachine.addEstado(new EstadoAutomato(300, isAdicionarIdentificacao()));
            stateMachine.addEstado(new EstadoAutomato(400, isConfirmarPesagem()));
        }
    }

    /**
     * Setting the field to null first forces `getStateMachine` to build a fresh machine holding
     * steps 500 and 600, so `entrada` must be loaded; `reset` is then called on that new machine.
     */
    public void resetMaquinaEstados() {
        stateMachine = null;
        getStateMachine().reset();
    }

    /**
     * Looks the step up through `getStateMachine`, which can create the machine; if no step is
     * returned for the id, nothing changes. Otherwise the finished flag is set and the step is
     * passed back to `addEstado`.
     */
    public void updateManejoStateFinished(int id, boolean finished) {
        EstadoAutomato estado = getStateMachine().obterEstado(id);

        if (estado != null) {
            estado.setFinished(finished);
            getStateMachine().addEstado(estado);
        }
    }

    /**
     * `NUMERACAO` always comes first, then `APARTACAO` and `PESAGEM` in that order when their
     * flags are on. For example, apartação false and pesagem true gives [NUMERACAO, PESAGEM], and
     * with no `entrada` loaded the list is just [NUMERACAO].
     */
    public List<OptionsMenuItens> getFilterSpinnerMenu() {
        final List<OptionsMenuItens> retorno = new ArrayList<>();
        retorno.add(OptionsMenuItens.NUMERACAO);

        if (entrada != null) {
            if (entrada.getRealizaApartacao()) {
                retorno.add(OptionsMenuItens.APARTACAO);
            }
            if (entrada.getRealizaPesagem()) {
                retorno.add(OptionsMenuItens.PESAGEM);
            }
        }

        return retorno;
    }

    /**
     * Otto calls this for each posted `Action`; unknown types fall through to `default` and are
     * ignored.
     */
    @Subscribe
    @Override
    public void onAction(final Action action) {
        // Declared final yet assigned in many cases; this compiles because every case ends in
        // `break`, so each path assigns it at most once.
        final Map<String, Object> mapa;

        switch (action.getType() ) {
            // The reversal screen needs only the list of reversible entries and the producers;
            // `entrada` and the other context fields are left as they were.
            case "inicializarDefinicaoContexto-estorno":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                mapaEntrada = (List<Map<String, Object>>) mapa.get("item-estorno-entrada");
                produtores =  (List<Produtor>) mapa.get("produtores");

                emitirInicializarEstornoChangeEvent();
                break;
            // Starts a fresh summary map before loading the full context, so summaries from an
            // earlier entry never leak into this one. Device addresses are cleared, so each
            // session must choose its devices again.
            case "inicializarDefinicaoContexto":
                mapaInformacoesLocalidade = new HashMap<>();
                mapa = (Map<String, Object>) action.getData().get("mapa");
                parametroProdutivo = (ParametroProdutivo) mapa.get("parametro-produtivo");
                entrada = (Entrada) mapa.get("entrada");
                localidades = (List<Tabela<?>>) mapa.get("localidades");
                produtores = (List<Produtor>) mapa.get("produtores");
                equipamentos = (List<Equipamento>) mapa.get("equipamentos");
                limparDispositivos();

                // Summary rows are loaded only for an entry that already has items and uses
                // apartação, and "itens-aba-resumo" must then be present. Rows are keyed by their
                // localidade id, so a later row with the same id replaces an earlier one.
                if (entrada.getRealizaApartacao() && !entrada.getItens().isEmpty()) {
                    final List<Map<String, Object>> itensAbaResumo = (List<Map<String, Object>>) mapa.get("itens-aba-resumo");
                    for (final Map<String,Object> item : itensAbaResumo) {
                        final Localidade localidade = (Localidade) item.get("localidade");
                        mapaInformacoesLocalidade.put(localidade.getId(), item);
                    }
                }

                emitirInicializarChangeEvent();
                break;
            // Appends to the field directly, not through `getProdutores`, so an init case must
            // have loaded `produtores` first.
            case "obter-produtor":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                produtor = (Produtor) mapa.get("produtor");
                produtores.add(produtor);

                emitirObterProdutorChangeEvent();
                break;
            case "obter-localidade":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                localidadeApartacao = (Localidade) mapa.get("localidade");

                emitirObterLocalidadeChangeEvent();

                break;
            // Stores the tipo both in the store and on `entrada`, so `getTipoEntrada` and
            // `shouldEnablePainelCompra` agree.
            case "abrir-entrada-por-tipo":
                tipoEntrada = (TipoEntrada) action.getData().get("tipo-entrada");
                entrada.setTipoEntrada(tipoEntrada);
                emitirAbrirEntradaPorTipoChangeEvent();
                break;
            case "abrir-entrada-rastreados":
                emitirAbrirEntradaRastreadosChangeEvent();
                break;
            case "abrir-transferencia":
                emitirAbrirTransferenciaChangeEvent();
                break;
            case "abrir-cadastro":
                emitirAbrirCadastroChangeEvent();
                break;
            // The entry to remove is kept as the current `entrada` before the event goes out, so
            // the confirmation handler can read it.
            case "remover-entrada":
                entrada = (Entrada) action.getData().get("entrada");
                emitirRemoverEntradaChangeEvent();
                break;
            // Both a failed removal and "cancelar-remocao" emit `EntradaNaoRemovidaChangeEvent`,
            // so listeners treat them alike.
            case "remover":
                mapa = (Map<String, Object>) action.getData().get("mapa");

                final boolean removido = (boolean) mapa.get("removido");

                if (removido) {
                    emitirEntradaRemovidaChangeEvent();
                } else {
                    emitirEntradaNaoRemovidaChangeEvent();
                }

                break;
            case "cancelar-remocao":
                emitirEntradaNaoRemovidaChangeEvent();
                break;
            case "editar-gta":
                entradaGta = (EntradaGta) action.getData().get("item-gta");

                emitirEditarGtaChangeEvent();
                break;
            case "detalhar-gta":
                // This local lives in the switch block's single scope, so "remover-gta" below
                // reuses it without a new declaration.
                int position = (int) action.getData().get("position");

                emitirDetalharGtaChangeEvent(position);
                break;
            // Takes one animal out of a location's summary: the count drops by one and its evolved
            // weight is subtracted. For example, a row with 2 animals and 500 becomes 1 and 300
            // after removing 200, and the next removal brings the count to 0 and deletes the row.
            // A row for the localidade id must already exist.
            case "remover-item-aba-resumo":

                mapa = (Map<String, Object>) action.getData().get("mapa");
                final Localidade localidade = (Localidade) mapa.get("localidade");
                final Peso peso = (Peso) mapa.get("peso-evoluido");
                final Map<String, Object> item = mapaInformacoesLocalidade.get(localidade.getId());
                Peso pesoTotal = (Peso) item.get("peso-evoluido");
                // The value returned by `subtract` is what is stored back below.
                pesoTotal = pesoTotal.subtract(peso);
                Integer qtdApartados = (Integer) item.get("quantidade-apartados");
                qtdApartados -= 1;
                item.put("quantidade-apartados", qtdApartados);
                item.put("peso-evoluido", pesoTotal);

                // `qtdApartados` is an `Integer`, so `==` with the int literal unboxes it and
                // compares by value.
                if (qtdApartados == 0) {
                    mapaInformacoesLocalidade.remove(localidade.getId());
                } else {
                    mapaInformacoesLocalidade.put(localidade.getId(), item);
                }

                emitirRemoverItemAbaResumoChangeEvent();
                break;
            // With "criado" true, a new row is built from the payload, including its starting
            // counts. Otherwise the existing row for that localidade gets the weight added and its
            // count raised by one. For example, 3 animals and 900 plus 250 becomes 4 and 1150.
            // When "criado" is false, a row for the id must already exist.
            case "adicionar-item-aba-resumo":

                mapa = (Map<String, Object>) action.getData().get("mapa");
                final Map<String, Object> itemAbaResumo;
                final Localidade localidadeResumo = (Localidade) mapa.get("localidade");
                final Peso pesoEvoluido = (Peso) mapa.get("peso-evoluido");

                final boolean criado = (boolean) mapa.get("criado");

                if (criado) {
                    final Peso lotacao = (Peso) mapa.get("lotacao-ua");
                    itemAbaResumo = new HashMap<>();
                    itemAbaResumo.put("localidade", localidadeResumo);
                    itemAbaResumo.put("lotacao-ua", lotacao);
                    itemAbaResumo.put("peso-evoluido", pesoEvoluido);
                    itemAbaResumo.put("quantidade-estoque", mapa.get("quantidade-estoque"));
                    itemAbaResumo.put("quantidade-apartados", mapa.get("quantidade-apartados"));
                } else {
                    itemAbaResumo = mapaInformacoesLocalidade.get(localidadeResumo.getId());
                    Peso pesoT = (Peso) itemAbaResumo.get("peso-evoluido");
                    pesoT = pesoT.add(pesoEvoluido);
                    // The cast to int unboxes, so "quantidade-apartados" must hold a non-null
                    // `Integer`.
                    int qtddApartados = (int) itemAbaResumo.get("quantidade-apartados");
                    qtddApartados += 1;
                    itemAbaResumo.put("peso-evoluido", pesoT);
                    itemAbaResumo.put("quantidade-apartados", qtddApartados);
                }

                // In the "criado" case this inserts the new row; in the other case it re-puts the
                // same row under the same key.
                mapaInformacoesLocalidade.put(localidadeResumo.getId(), itemAbaResumo);

                emitirAdicionarItemAbaResumoChangeEvent();
                break;
            // Keeps the chosen item for later and forwards the same payload map inside the event,
            // so listeners can read any other keys it carries.
            case "antes-de-remover-item":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                itemEntradaARemover = (ItemEntrada) mapa.get("item");

                emitirAntesDeRemoverItemChangeEvent((Map<String, Object>) action.getData().get("mapa"));
                break;
            // On success, the updated `entrada` from the payload replaces the current one, and the
            // identifications freed by the removed item return to the two available lists. Entries
            // already present, by `WrapperIdentificacao` equality, are not added again, and either
            // payload list may be null. The finalize-button check is then emitted after the
            // success event.
            case "remover-item":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                final boolean removidoItem = (boolean) mapa.get("removido");

                if (removidoItem) {
                    entrada = (Entrada) mapa.get("entrada");
                    final List<WrapperIdentificacao> identificacoes = (List<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                    final List<WrapperIdentificacao> outrasIdentificacoes = (List<WrapperIdentificacao>) mapa.get("extra_outras_identificacoes");
                    if (identificacoes != null) {
                        for (final WrapperIdentificacao wrapperIdentificacao : identificacoes) {
                            if (!getIdentificacoesDisponiveis().contains(wrapperIdentificacao)) {
                                getIdentificacoesDisponiveis().add(wrapperIdentificacao);
                            }
                        }
                    }
                    if (outrasIdentificacoes != null) {
                        for (final WrapperIdentificacao wrapperIdentificacao : outrasIdentificacoes) {
                            if (!getOutrasIdentificacoesDisponiveis().contains(wrapperIdentificacao)) {
                                getOutrasIdentificacoesDisponiveis().add(wrapperIdentificacao);
                            }
                        }
                    }

                    emitirRemoverItemSuccessChangeEvent();
                    emitirConsistirBotaoFinalizarChangeEvent();
                } else {
                    emitirRemoverItemErrorChangeEvent();
                }

                break;
            case "antes-de-finalizar":
                emitirAntesDeFinalizarChangeEvent();
                break;
            // Turning zoosanitário off also removes every zoosanitário from the entry; turning it
            // on leaves the existing ones as they are.
            case "action_realizar_zoosanitario":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                final boolean flag = (boolean) mapa.get("extra_realizar_zoosanitario");

                entrada.setRealizaZoosanitario(flag);

                if (!flag) {
                    // Iterates over a copy so that removing items does not change the list being
                    // traversed.
                    for (final EntradaZoosanitario entradaZoosanitario : new ArrayList<>(entrada.getZoosanitarios())) {
                        entrada.removeZoosanitarios(entradaZoosanitario);
                    }
                }

                emitirRealizarZoosanitario();
                break;
            // The removal result from `Entrada` decides between the success and error events.
            case "remover-apartacao":
                final EntradaApartacao apartacao = (EntradaApartacao) action.getData().get("apartacao");
                final boolean removidoApartacao = entrada.removeApartacoes(apartacao);

                if (removidoApartacao) {
                    emitirRemoverApartacaoSucessoChangeEvent();
                } else {
                    emitirRemoverApartacaoErrorChangeEvent();
                }
                break;
            case "action_realizar_apartacao":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                // Turning apartação off clears every apartação by repeatedly removing the first
                // one; each call must shrink the list, or the loop does not end.
                final boolean flagApartacao = (boolean) mapa.get("extra_realizar_apartacao");

                entrada.setRealizaApartacao(flagApartacao);

                if (!flagApartacao) {
                    while (!entrada.getApartacoes().isEmpty()) {
                        entrada.removeApartacoes(entrada.getApartacoes().get(0));
                    }
                }

                emitirRealizarApartacao();
                break;
            case "remover-medicamento":
                final EntradaZoosanitario entradaZoosanitario = (EntradaZoosanitario) action.getData().get("medicamento");
                final boolean removidoEzoo = entrada.removeZoosanitarios(entradaZoosanitario);

                if (removidoEzoo) {
                    emitirRemoverMedicamentoSucessoChangeEvent();
                } else {
                    emitirRemoverMedicamentoErrorChangeEvent();
                }
                break;
            // Turning weighing off also turns off automatic weighing and automatic weight capture,
            // and clears every apartação, because apartação requires weighing. The
            // `realizaApartacao` flag itself is left unchanged.
            case "action_realizar_pesagem":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                final boolean flagPesagem = (boolean) mapa.get("extra_realizar_pesagem");

                entrada.setRealizaPesagem(flagPesagem);

                if (!flagPesagem) {
                    entrada.setPesagemAutomatica(false);
                    entrada.setAutoColetarPeso(false);
                    while (!entrada.getApartacoes().isEmpty()) {
                        entrada.removeApartacoes(entrada.getApartacoes().get(0));
                    }
                }

                emitirRealizarPesagem();
                break;
            case "coleta":
                emitirOnPageColetaChangeEvent();
                break;
            // On success, the returned `entrada` replaces the current one, and the identification
            // just used is removed from the available list so it cannot be picked again. The
            // finalize-button check then follows.
            case "adicionar-item":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                final boolean adicionado = (boolean) mapa.get("adicionado");

                if (adicionado) {
                    entrada = (Entrada) mapa.get("entrada");
                    removerIdentificacao(wrapperIdentificacaoSelecionada);
                    emitirAdicionarItemChangeEvent();
                    emitirConsistirBotaoFinalizarChangeEvent();
                } else {
                    emitirItemNaoAdicionadoChangeEvent();
                }
                break;
            case "itens":
                emitirOnPageItensChangeEvent();
                break;
            case "resumo":
                emitirOnPageResumoChangeEvent();
                break;
            // Both save actions share one handler: the saved `entrada` is read from the nested map
            // and becomes current.
            case "salvar-manutencao-cadastro":
            case "salvar-cadastro":
                entrada = (Entrada) ((Map<String, Object>)
                        action.getData().get("mapa")).get("entrada");

                emitirSalvarCadastroChangeEvent();
                break;
            // The maintenance screen loads only the `entrada` and the producers; the localidade
            // summary and devices are not touched.
            case "inicializarDefinicaoContexto-manutencao-cadastro":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada = (Entrada) mapa.get("entrada");
                produtores =  (List<Produtor>) mapa.get("produtores");

                emitirInicializarManutencaoCadastroChangeEvent();
                break;
            case "remover-gta":
                // Removes by index from the current entry's GTA list, so the position must match
                // that list's order as shown to the user.
                position = (int) action.getData().get("position");
                entrada.removeEntradaGtas(entrada.getEntradaGtas().get(position));

                emitirGtaRemovidaChangeEvent();
                break;
            case "atualizar-lista-gta":
                emitirAtualizarListaGtaChangeEvent();
                break;
            // `entrada` is replaced whether or not reversal is allowed. When it is not allowed, a
            // fixed message is sent instead of one from the payload.
            case "antes-de-estornar":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                final boolean estorno = (boolean) mapa.get("pode-estornar");
                entrada = (Entrada) mapa.get("entrada");

                if (estorno) {
                    emitirAntesDeEstornarChangeEvent();
                } else {
                    emitirNaoEstornadoChangeEvent("Os animais desta entrada foram movimentados por outro lançamento.");
                }
                break;
            // On success, every reversible-entry map that holds the reversed `entrada` as a value
            // (via `containsValue`/`equals`) is removed. The iterator's own `remove` is used so
            // the list can shrink during the loop, and `mapaEntrada` must have been loaded by the
            // reversal init case. On failure, the message comes from the payload.
            case "estornar":
                mapa = (Map<String, Object>) action.getData().get("mapa");

                entrada = (Entrada) mapa.get("entrada");
                final boolean estornado = (boolean) mapa.get("estornado");

                if (estornado) {
                    final Iterator<Map<String, Object>> itensEstorno = mapaEntrada.iterator();
                    while (itensEstorno.hasNext()) {
                        if (itensEstorno.next().containsValue(entrada)) {
                            itensEstorno.remove();
                        }
                    }
                    emitirEstornarChangeEvent();
                } else {
                    emitirNaoEstornadoChangeEvent((String) mapa.get("mensagem"));
                }
                break;
            case "action_desistir_estorno":
                emitirDesistirEstornoFinalizadoChangeEvent();
                break;
            case "abrir-consulta-animal":
                emitirAbrirConsultaAnimalChangeEvent( (String) action.getData().get("sisbov") );
                break;
            case "action_abrir_barcode_scanner":
                emitirAbrirBarcodeScannerChangeEvent();
                break;
            // Stores the confirmation wrapper for later reading through
            // `getNewZoosanitariosAplicados`.
            case "adicionar-zoosanitarios":
                newZoosanitariosAplicados = (WrapperConfirmacaoZoosanitario)
                        action.getData().get("extra_wrapper_confirmacao_zoosanitario");

                emitirAdicionarZoosanitariosChangeEvent();
                break;
            // Only records the flag; no change event is emitted.
            case "action_realizando_leitura_barcode_scanner":
                realizandoLeituraBarcodeScanner = (Boolean)
                        action.getData().get("extra-boolean");
                break;
            case "action_setar_address_device_bastao":
                addressDeviceBastao = (String) action.getData().get("extra_address_device");

                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();
                break;
            case "action_setar_address_device_balanca":
                addressDeviceBalanca = (String) action.getData().get("extra_address_device");

                emitirSetarAddressDeviceBalancaFinalizadoChangeEvent();
                break;
            case "action_setar_identificacao_selecionada":
                wrapperIdentificacaoSelecionada = (WrapperIdentificacao)
                        action.getData().get("extra_identificacao");

                emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
                break;
            case "action_retirar_identificacao":
                removerIdentificacao((WrapperIdentificacao) action.getData().get("extra_identificacao"));

                emitirRemoverNumeroSisbovChangeEvent();
                break;
            // Clears the selection and the new identifications together, with no event, so the
            // next animal starts empty.
            case "action_limpar_identificacao_selecionada":
                wrapperIdentificacaoSelecionada = null;
                wrapperIdentificacaoEletronica = null;
                wrapperIdentificacaoFazenda = null;
                novasIdentificacoes = null;
                break;
            // Sorts each new identification by tipo: `ELETRONICO` goes to the electronic field and
            // any other tipo to the fazenda field, and when there are several of one tipo the last
            // wins. Earlier values are not cleared first, so a list with only an electronic number
            // leaves a previous fazenda value in place; the list must be non-null.
            case "action_setar_novas_identificacoes":
                novasIdentificacoes = (List<WrapperIdentificacao>) action.getData().get("extra_novas_identificacoes");

                for (final WrapperIdentificacao wrapperIdentificacao : novasIdentificacoes) {
                    if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.ELETRONICO)) {
                        wrapperIdentificacaoEletronica = wrapperIdentificacao;
                    } else {
                        wrapperIdentificacaoFazenda = wrapperIdentificacao;
                    }
                }

                emitirSetarNovasIdentificacoesFinishChangeEvent();
                break;
            // Forwards both payload booleans unchanged; both keys must be present, because the
            // casts unbox.
            case "action_verificar_identificacao":
                mapa = (Map<String, Object>) action.getData().get("mapa");

                emitirVerificarIdentificacaoFinishChangeEvent((boolean) mapa.get("extra-boolean"),
                        (boolean) mapa.get("extra_numeracao_coletada"));
                break;
            case "action_iniciar_cadastro":
                emitirIniciarCadastroChangeEvent();
                break;
            // Starting data collection resets both static numbering criteria to false and replaces
            // the devices and both identification lists with the payload's.
            case "action_iniciar_coleta_dados":
                mapa = (Map<String, Object>) action.getData().get("mapa");

                tipoSisbov = false;
                tipoBerrante = false;

                dispositivos = (ArrayList<WrapperDispositivo>) mapa.get("extra_dispositivos");
                identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                outrasIdentificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_outras_identificacoes");

                emitirIniciarColetaDadosChangeEvent();

                break;
            case "consistir-botao-finalizar":
                emitirConsistirBotaoFinalizarChangeEvent();
                break;
            // Both keys must be present, because the casts unbox to `boolean`.
            case "action_setar_criterios_pesquisa_numeracao_padrao":
                tipoBerrante = (boolean) action.getData().get("extra_tipo_berrante");
                tipoSisbov = (boolean) action.getData().get("extra_tipo_sisbov");
                break;
            // The three confirmation toggles only update `entrada` and emit no event; they take
            // effect when the state machine is next built.
            case "action_confirm_raca":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setConfirmaRaca((Boolean) mapa.get("extra_confirm_raca"));
                break;
            case "action_confirm_sexo":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setConfirmaSexo((Boolean) mapa.get("extra_confirm_sexo"));
                break;
            case "action_confirm_idade":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setConfirmaIdade((Boolean) mapa.get("extra_confirm_idade"));
                break;
            // The selected race, sex and age are stored on `entrada`, and a selection event
            // follows each.
            case "action_raca_selected":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setRaca((Raca) mapa.get("extra_raca"));

                emitirRacaSelected();
                break;
            case "action_sexo_selected":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setSexo((Sexo) mapa.get("extra_sexo"));

                emitirSexoSelected();
                break;
            case "action_idade_selected":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setIdade((Integer) mapa.get("extra_idade"));

                emitirIdadeSelected();
                break;
            // The chosen equipment is stored on `entrada` as bastão or balança, and a matching
            // event follows.
            case "action_equipamento_bastao_selected":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setEquipamentoBastao((Equipamento) mapa.get("extra_equipamento"));

                emitirEquipamentoBastaoSelected();
                break;
            case "action_equipamento_balanca_selected":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                entrada.setEquipamentoBalanca((Equipamento) mapa.get("extra_equipamento"));

                emitirEquipamentoBalancaSelected();
                break;
            // Changing the electronic number always turns auto-collect off; if neither
            // identification is left on, the master "add identifications" flag is cleared too. For
            // example, eletronica false with fazenda false sets `adicionarIdentificacao` to false.
            case "action_marcar_numero_eletronico":
                final boolean eletronico = (Boolean) action.getData().get("extra-boolean");
                entrada.setIdentificacaoEletronica(eletronico);
                entrada.setAutoColetarIdentificacao(false);
                if (!eletronico && !entrada.getIdentificacaoFazenda()) {
                    entrada.setAdicionarIdentificacao(false);
                }

                emitirMarcarNumeroEletronicoFinishChangeEvent();
                break;
            // Turning the farm number on disables auto-collect, matching `isAutoColetarChecked`,
            // which allows it only for the electronic number alone; turning it off leaves
            // auto-collect as it was.
            case "action_marcar_numero_fazenda":
                final boolean fazenda = (Boolean) action.getData().get("extra-boolean");
                entrada.setIdentificacaoFazenda(fazenda);
                if (fazenda) {
                    entrada.setAutoColetarIdentificacao(false);
                }
                if (!fazenda && !entrada.getIdentificacaoEletronica()) {
                    entrada.setAdicionarIdentificacao(false);
                }

                emitirMarcarSegundaIdentificacaoFinishChangeEvent();
                break;
            // The master switch on turns on the electronic number and auto-collect and leaves the
            // farm number unchanged; off clears all three identification flags.
            case "action_marcar_adicionar_identificacoes":
                final boolean adicionarIdentificacao = (Boolean) action.getData().get("extra-boolean");
                entrada.setAdicionarIdentificacao(adicionarIdentificacao);
                if (adicionarIdentificacao) {
                    entrada.setIdentificacaoEletronica(true);
                    entrada.setAutoColetarIdentificacao(true);
                } else {
                    entrada.setIdentificacaoFazenda(false);
                    entrada.setIdentificacaoEletronica(false);
                    entrada.setAutoColetarIdentificacao(false);
                }

                emitirMarcarDefinirIdentificacoesFinishChangeEvent();
                break;
            case "action_marcar_auto_coletar":
                entrada.setAutoColetarIdentificacao((Boolean) action.getData().get("extra-boolean"));

                emitirMarcarAutoColetarFinishChangeEvent();
                break;
            // Automatic weight capture follows automatic weighing whenever the latter is toggled,
            // and can then be changed on its own by the next case.
            case "action_marcar_pesagem_automatica":
                final boolean flagPesagemAutomatica = (Boolean) action.getData().get("extra-boolean");
                entrada.setPesagemAutomatica(flagPesagemAutomatica);
                entrada.setAutoColetarPeso(flagPesagemAutomatica);

                emitirMarcarPesagemAutomaticaFinishChangeEvent();
                break;
            case "action_marcar_coleta_peso_automatica":
                entrada.setAutoColetarPeso((Boolean) action.getData().get("extra-boolean"));

                emitirMarcarColetaPesoAutomaticaFinishChangeEvent();
                break;
            // The flag sent is the inverse of the payload's:
            // `extra_controle_reprodutivo_nascimento` true sends `temCR` `FALSE`, and false sends
            // `TRUE`. The payload value must be non-null, because the `if` unboxes it, and
            // `entrada` is replaced by the payload's.
            case "action_verificar_existencia_controle_reprodutivo_nascimento":
                mapa = (Map<String, Object>) action.getData().get("mapa");
                Boolean controleReprodutivoNascimento = (Boolean) mapa.get("extra_controle_reprodutivo_nascimento");
                TipoOperacao operacao = (TipoOperacao) mapa.get("extra_tipo_operacao");
                entrada = (Entrada) mapa.get("entrada");

                if (controleReprodutivoNascimento) {
                    emitirVerificarExistenciaCRNascimento(entrada, operacao, Boolean.FALSE);
                } else {
                    emitirVerificarExistenciaCRNascimento(entrada, operacao, Boolean.TRUE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one confirmation item, with false as its second argument, for each zoosanitário
     * flagged to confirm; the wrapper's first argument is null, and `entrada` must be loaded.
     */
    public WrapperConfirmacaoZoosanitario getWrapperConfirmacaoZoosanitario() {
        final ArrayList<WrapperItemConfirmacaoZoosanitario> itens = new ArrayList<>();

        for (EntradaZoosanitario entradaZoosanitario : getEntrada().getZoosanitarios()) {
            if (entradaZoosanitario.getConfirmar()) {
                itens.add(new WrapperItemConfirmacaoZoosanitario(entradaZoosanitario.getMedicamento(), false));
            }
        }

        return new WrapperConfirmacaoZoosanitario(null, itens);
    }

    /**
     * Adds one `ItemZoosanitario` per zoosanitário of the entry, each linked to `entrada` and
     * stamped with the selected identification's number. A selection must exist whenever the entry
     * has zoosanitários.
     */
    public void adicionarTodosZoosanitarios() {
        if (entrada != null && !entrada.getZoosanitarios().isEmpty()) {
            for (EntradaZoosanitario entradaZoosanitario : entrada.getZoosanitarios()) {
                final ItemZoosanitario itemZoosanitario = new ItemZoosanitario();
                itemZoosanitario.setEntrada(entrada);
                itemZoosanitario.setNumeroSisbov(wrapperIdentificacaoSelecionada.getNumero());
                itemZoosanitario.setMedicamento(entradaZoosanitario.getMedicamento());
                entrada.addItemZoosanitarios(itemZoosanitario);
            }
        }
    }

    /**
     * Returns true as soon as one zoosanitário is flagged to confirm; it returns false with no
     * `entrada` or with an empty list.
     */
    public boolean isConfirmarZoosanitarios() {
        if (entrada != null && !entrada.getZoosanitarios().isEmpty()) {
            for (EntradaZoosanitario entradaZoosanitario : entrada.getZoosanitarios()) {
                if (entradaZoosanitario.getConfirmar()) {
                    return true;
                }
            }
        }

        return false;
    }

    // Remove from the available list the first entry with the same number and type
    private void removerIdentificacao(final WrapperIdentificacao identificacao) {
        WrapperIdentificacao encontrada = null;

        // Matches by numero and tipo values rather than by reference, so a wrapper taken from
        // another list still finds its counterpart; `identificacao` must be non-null.
        for (WrapperIdentificacao disponivel : getIdentificacoesDisponiveis()) {
            if (disponivel.getNumero().equals(identificacao.getNumero())
                    && disponivel.getTipo().equals(identificacao.getTipo())) {
                encontrada = disponivel;
                break;
            }
        }

        // Removal happens after the loop, so the list is not changed while it is being iterated;
        // when no match is found, the list stays as it was.
        if (encontrada != null) {
            identificacoesDisponiveis.remove(encontrada);
        }
    }

    private void adicionarIdentificacao(final String numero, final TipoIdentificacao tipo) {
        identificacoesDisponiveis.add(new WrapperIdentificacao(null, numero, tipo, false));
    }

    /**
     * Builds one display row per GTA of the current entry. Dates go through
     * `BioxDateUtils.formatarData`, and each age and sex count is turned into a `String` with
     * `String.valueOf`. The row also keeps the `EntradaGta` itself under "item" and marks
     * "entrada" true; `entrada` must be loaded.
     */
    public List<Map<String, Object>> montarMapaGtasDialog() {
        final List<Map<String, Object>> retorno = new ArrayList<>();

        for (EntradaGta gta : entrada.getEntradaGtas()) {
            final Map<String, Object> item = new HashMap<>();
            item.put("nome", gta.getNumero());
            item.put("serie", gta.getSerie());
            item.put("emissao", BioxDateUtils.formatarData(gta.getEmissao()));
            item.put("validade", BioxDateUtils.formatarData(gta.getValidade()));
            item.put("machoAte12", String.valueOf(gta.getMachoAte12()));
            item.put("macho13_24", String.valueOf(gta.getMacho13A24()));
            item.put("macho25_36", String.valueOf(gta.getMacho25A36()));
            item.put("machoAcima36", String.valueOf(gta.getMachoAcima36()));
            item.put("femeaAte12", String.valueOf(gta.getFemeaAte12()));
            item.put("femea13_24", String.valueOf(gta.getFemea13A24()));
            item.put("femea25_36", String.valueOf(gta.getFemea25A36()));
            item.put("femeaAcima36", String.valueOf(gta.getFemeaAcima36()));
            item.put("item", gta);
            item.put("entrada", true);
            retorno.add(item);
        }

        return retorno;
    }

    /**
     * Each emitir helper posts a new event instance through the inherited `dispatcher`, so
     * listeners tell outcomes apart by event class.
     */
    private void emitirInicializarChangeEvent() {
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirRemoverApartacaoSucessoChangeEvent() {
        dispatcher.emitChange(new RemoverApartacaoSucessoChangeEvent());
    }

    private void emitirRemoverApartacaoErrorChangeEvent() {
        dispatcher.emitChange(new RemoverApartacaoErrorChangeEvent());
    }

    private void emitirRemoverMedicamentoSucessoChangeEvent() {
        dispatcher.emitChange(new RemoverMedicamentoSucessoChangeEvent());
    }

    private void emitirRemoverMedicamentoErrorChangeEvent() {
        dispatcher.emitChange(new RemoverMedicamentoErrorChangeEvent());
    }

    private void emitirInicializarManutencaoCadastroChangeEvent() {
        dispatcher.emitChange(new InicializarManutencaoCadastroChangeEvent());
    }

    private void emitirSalvarCadastroChangeEvent() {
        dispatcher.emitChange(new SalvarCadastroChangeEvent());
    }

    private void emitirObterProdutorChangeEvent() {
        dispatcher.emitChange(new ObterProdutorChangeEvent());
    }

    private void emitirObterLocalidadeChangeEvent() {
        dispatcher.emitChange(new ObterLocalidadeChangeEvent());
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

    private void emitirAdicionarItemChangeEvent() {
        dispatcher.emitChange(new AdicionarItemSuccessChangeEvent());
    }

    private void emitirItemNaoAdicionadoChangeEvent() {
        dispatcher.emitChange(new AdicionarItemErrorChangeEvent());
    }

    private void emitirAdicionarItemAbaResumoChangeEvent() {
        dispatcher.emitChange(new AdicionarItemAbaResumoChangeEvent());
    }

    private void emitirRemoverItemAbaResumoChangeEvent() {
        dispatcher.emitChange(new RemoverItemAbaResumoChangeEvent());
    }

    private void emitirAntesDeRemoverItemChangeEvent(final Map<String, Object> mapa) {
        dispatcher.emitChange(new AntesDeRemoverItemChangeEvent(mapa));
    }

    private void emitirRemoverItemSuccessChangeEvent() {
        dispatcher.emitChange(new RemoverItemSuccessChangeEvent());
    }

    private void emitirRemoverItemErrorChangeEvent() {
        dispatcher.emitChange(new RemoverItemErrorChangeEvent());
    }

    private void emitirDetalharGtaChangeEvent(final int position) {
        dispatcher.emitChange(new DetalharGtaChangeEvent(position));
    }

    private void emitirGtaRemovidaChangeEvent() {
        dispatcher.emitChange(new GtaRemovidaChangeEvent());
    }

    private void emitirConsistirBotaoFinalizarChangeEvent() {
        dispatcher.emitChange(new ConsistirBotaoFinalizarChangeEvent());
    }

    private void emitirAntesDeFinalizarChangeEvent() {
        dispatcher.emitChange(new AntesDeFinalizarChangeEvent());
    }

    private void emitirEntradaRemovidaChangeEvent() {
        dispatcher.emitChange(new EntradaRemovidaChangeEvent());
    }

    private void emitirEntradaNaoRemovidaChangeEvent() {
        dispatcher.emitChange(new EntradaNaoRemovidaChangeEvent());
    }

    private void emitirInicializarEstornoChangeEvent() {
        dispatcher.emitChange(new InicializarEstornoChangeEvent());
    }

    private void emitirVerificarExistenciaCRNascimento(final Entrada entrada, final TipoOperacao operacao,
                                                        final Boolean temCR) {
        dispatcher.emitChange(new VerificarExistenciaCRNascimento(entrada, operacao, temCR));
    }

    private void emitirAntesDeEstornarChangeEvent() {
        dispatcher.emitChange(new AntesDeEstornarChangeEvent());
    }

    private void emitirEstornarChangeEvent() {
        dispatcher.emitChange(new EstornarChangeEvent());
    }

    private void emitirNaoEstornadoChangeEvent(final String mensagem) {
        dispatcher.emitChange(new NaoEstornadoChangeEvent(mensagem));
    }

    private void emitirAbrirConsultaAnimalChangeEvent(final String sisbov) {
        dispatcher.emitChange(new AbrirConsultaAnimalChangeEvent(sisbov));
    }

    private void emitirEditarGtaChangeEvent() {
        dispatcher.emitChange(new EditarGtaChangeEvent());
    }

    private void emitirAtualizarListaGtaChangeEvent() {
        dispatcher.emitChange(new AtualizarListaGtaChangeEvent());
    }

    private void emitirRemoverNumeroSisbovChangeEvent() {
        dispatcher.emitChange(new RemoverNumeroSisbovChangeEvent());
    }

    private void emitirAdicionarZoosanitariosChangeEvent() {
        dispatcher.emitChange(new AdicionarZoosanitariosChangeEvent());
    }

    private void emitirRemoverEntradaChangeEvent() {
        dispatcher.emitChange(new RemoverEntradaChangeEvent());
    }

    private void emitirAbrirEntradaPorTipoChangeEvent() {
        dispatcher.emitChange(new AbrirEntradaPorTipoChangeEvent());
    }

    private void emitirAbrirEntradaRastreadosChangeEvent() {
        dispatcher.emitChange(new AbrirEntradaRastreadosChangeEvent());
    }

    private void emitirAbrirTransferenciaChangeEvent() {
        dispatcher.emitChange(new AbrirTransferenciaChangeEvent());
    }

    private void emitirAbrirCadastroChangeEvent() {
        dispatcher.emitChange(new AbrirCadastroChangeEvent());
    }

    private void emitirRealizarApartacao() {
        dispatcher.emitChange(new RealizarApartacaoChangeEvent());
    }

    private void emitirRealizarPesagem() {
        dispatcher.emitChange(new RealizarPesagemChangeEvent());
    }

    private void emitirRealizarZoosanitario() {
        dispatcher.emitChange(new RealizarZoosanitarioChangeEvent());
    }

    private void emitirMarcarDefinirIdentificacoesFinishChangeEvent() {
        dispatcher.emitChange(new MarcarDefinirIdentificacoesFinishChangeEvent());
    }

    private void emitirMarcarSegundaIdentificacaoFinishChangeEvent() {
        dispatcher.emitChange(new MarcarSegundaIdentificacaoFinishChangeEvent());
    }

    private void emitirMarcarNumeroEletronicoFinishChangeEvent() {
        dispatcher.emitChange(new MarcarNumeroEletronicoFinishChangeEvent());
    }

    private void emitirMarcarAutoColetarFinishChangeEvent() {
        dispatcher.emitChange(new MarcarAutoColetarFinishChangeEvent());
    }

    private void emitirMarcarPesagemAutomaticaFinishChangeEvent() {
        dispatcher.emitChange(new MarcarPesagemAutomaticaFinishChangeEvent());
    }

    private void emitirMarcarColetaPesoAutomaticaFinishChangeEvent() {
        dispatcher.emitChange(new MarcarColetaPesoAutomaticaFinishChangeEvent());
    }

    private void emitirIniciarColetaDadosChangeEvent() {
        dispatcher.emitChange(new IniciarColetaDadosChangeEvent());
    }

    private void emitirIniciarColetaDadosDispositivosChangeEvent() {
        dispatcher.emitChange(new IniciarColetaDadosDispositivosChangeEvent());
    }

    private void emitirIniciarCadastroChangeEvent() {
        dispatcher.emitChange(new IniciarCadastroChangeEvent());
    }

    private void emitirVerificarIdentificacaoFinishChangeEvent(final boolean existente, final boolean coletada) {
        dispatcher.emitChange(new VerificarIdentificacaoFinishChangeEvent(existente, coletada));
    }

    private void emitirSetarNovasIdentificacoesFinishChangeEvent() {
        dispatcher.emitChange(new SetarNovasIdentificacoesFinishChangeEvent());
    }

    private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
    }

    private void emitirDesistirEstornoFinalizadoChangeEvent() {
        dispatcher.emitChange(new DesistirEstornoFinalizadoChangeEvent());
    }

    private void emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
        dispatcher.emitChange(new SetarAddressDeviceBastaoFinalizadoChangeEvent());
    }

    private void emitirSetarAddressDeviceBalancaFinalizadoChangeEvent() {
        dispatcher.emitChange(new SetarAddressDeviceBalancaFinalizadoChangeEvent());
    }

    private void emitirRacaSelected() {
        dispatcher.emitChange(new RacaSelecteChangeEvent());
    }

    private void emitirSexoSelected() {
        dispatcher.emitChange(new SexoSelecteChangeEvent());
    }

    private void emitirIdadeSelected() {
        dispatcher.emitChange(new IdadeSelecteChangeEvent());
    }

    private void emitirEquipamentoBastaoSelected() {
        dispatcher.emitChange(new EquipamentoBastaoSelectChangeEvent());
    }

    private void emitirEquipamentoBalancaSelected() {
        dispatcher.emitChange(new EquipamentoBalancaSelectChangeEvent());
    }

    private void emitirAbrirBarcodeScannerChangeEvent() {
        dispatcher.emitChange(new AbrirBarcodeScannerChangeEvent());
    }

    /**
     * Events are inner (non-static) classes, so each instance is tied to this store; most carry no
     * data and act only as signals.
     */
    public class InicializarChangeEvent implements StoreChangeEvent {}
    public class InicializarEstornoChangeEvent implements StoreChangeEvent {}
    public class ObterLocalidadeChangeEvent implements StoreChangeEvent {}
    public class AbrirCadastroChangeEvent implements StoreChangeEvent {}
    public class AbrirBarcodeScannerChangeEvent implements StoreChangeEvent {}
    public class ObterProdutorChangeEvent implements StoreChangeEvent {}
    public class AdicionarItemSuccessChangeEvent implements StoreChangeEvent {}
    public class AdicionarItemErrorChangeEvent implements StoreChangeEvent {}
    public class DesistirEstornoFinalizadoChangeEvent implements StoreChangeEvent {}
    public class InicializarManutencaoCadastroChangeEvent implements StoreChangeEvent {}
    public class RemoverMedicamentoSucessoChangeEvent implements StoreChangeEvent {}
    public class RemoverItemSuccessChangeEvent implements StoreChangeEvent {}
    public class RemoverItemErrorChangeEvent implements StoreChangeEvent {}
    public class RemoverMedicamentoErrorChangeEvent implements StoreChangeEvent {}
    public class RemoverApartacaoSucessoChangeEvent implements StoreChangeEvent {}
    public class RemoverApartacaoErrorChangeEvent implements StoreChangeEvent {}
    public class MarcarPesagemAutomaticaFinishChangeEvent implements StoreChangeEvent {}
    public class MarcarColetaPesoAutomaticaFinishChangeEvent implements StoreChangeEvent {}
    public class MarcarAutoColetarFinishChangeEvent implements StoreChangeEvent {}
    public class RemoverItemAbaResumoChangeEvent implements StoreChangeEvent {}
    public class AdicionarItemAbaResumoChangeEvent implements StoreChangeEvent {}
    public class OnPageColetaChangeEvent implements StoreChangeEvent {}
    public class OnPageItensChangeEvent implements StoreChangeEvent {}
    public class OnPageResumoChangeEvent implements StoreChangeEvent {}
    public class SalvarCadastroChangeEvent implements StoreChangeEvent {}
    /**
     * Carries the entry, the operation and whether a birth reproductive-control record exists.
     */
    public class VerificarExistenciaCRNascimento implements StoreChangeEvent {
        private final Entrada entrada;
        private final TipoOperacao tipoOperacao;
        private final boolean existeCRNascimento;

        /**
         * Unboxes `temCR` into a primitive, so a null argument would throw.
         */
        VerificarExistenciaCRNascimento(Entrada entrada, TipoOperacao tipoOperacao, Boolean temCR) {
            this.entrada = entrada;
            this.tipoOperacao = tipoOperacao;
            existeCRNascimento = temCR;
        }

        public Entrada getEntrada() {
            return entrada;
        }

        public boolean existeCRNascimento() {
            return existeCRNascimento;
        }

        public TipoOperacao getTipoOperacao() {
            return tipoOperacao;
        }
    }

    public class AbrirTransferenciaChangeEvent implements StoreChangeEvent {}
    public class AbrirEntradaPorTipoChangeEvent implements StoreChangeEvent {}
    public class AbrirEntradaRastreadosChangeEvent implements StoreChangeEvent {}
    public class RealizarApartacaoChangeEvent implements StoreChangeEvent {}
    public class RealizarPesagemChangeEvent implements StoreChangeEvent {}
    public class RealizarZoosanitarioChangeEvent implements StoreChangeEvent {}
    public class MarcarDefinirIdentificacoesFinishChangeEvent implements StoreChangeEvent {}
    public class MarcarNumeroEletronicoFinishChangeEvent implements StoreChangeEvent {}
    public class MarcarSegundaIdentificacaoFinishChangeEvent implements StoreChangeEvent {}
    public class SetarAddressDeviceBastaoFinalizadoChangeEvent implements StoreChangeEvent {}
    public class SetarAddressDeviceBalancaFinalizadoChangeEvent implements StoreChangeEvent {}
    public class IniciarCadastroChangeEvent implements StoreChangeEvent {}
    public class IniciarColetaDadosDispositivosChangeEvent implements StoreChangeEvent {}
    public class IniciarColetaDadosChangeEvent implements StoreChangeEvent {}
    /**
     * Carries the two payload flags from "action_verificar_identificacao".
     */
    public class VerificarIdentificacaoFinishChangeEvent implements StoreChangeEvent {
        private boolean existente;
        private boolean coletada;

        VerificarIdentificacaoFinishChangeEvent(boolean existente, boolean coletada) {
            this.existente = existente;
            this.coletada = coletada;
        }

        public boolean isExistente() {
            return existente;
        }

        public boolean isColetada() {
            return coletada;
        }

    }

    public class SetarNovasIdentificacoesFinishChangeEvent implements StoreChangeEvent {}
    public class SetarIdentificacaoSelecionadaFinishChangeEvent implements StoreChangeEvent {}
    public class AntesDeEstornarChangeEvent implements StoreChangeEvent {}
    public class EstornarChangeEvent implements StoreChangeEvent {}
    public class NaoEstornadoChangeEvent implements StoreChangeEvent {
        public final String mensagem;

        /**
         * Private, yet the enclosing store can still call it; other classes only read the message.
         */
        private NaoEstornadoChangeEvent(final String mensagem) {
            this.mensagem = mensagem;
        }

        public String getMensagem() {
            return mensagem;
        }
    }
    public class AbrirConsultaAnimalChangeEvent implements StoreChangeEvent {
        private String sisbov;
        public AbrirConsultaAnimalChangeEvent(String sisbov) { this.sisbov = sisbov; }
        public String getSisbov() { return sisbov; }
    }
    /**
     * Carries the GTA list position from "detalhar-gta".
     */
    public class DetalharGtaChangeEvent implements StoreChangeEvent {
        private int position;

        DetalharGtaChangeEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
    public class ConsistirBotaoFinalizarChangeEvent implements StoreChangeEvent {}
    public class EditarGtaChangeEvent implements StoreChangeEvent {}
    public class AtualizarListaGtaChangeEvent implements StoreChangeEvent {}
    public class AntesDeFinalizarChangeEvent implements StoreChangeEvent {}
    public class AdicionarZoosanitariosChangeEvent implements StoreChangeEvent {}
    public class RemoverNumeroSisbovChangeEvent implements StoreChangeEvent {}
    public class GtaRemovidaChangeEvent implements StoreChangeEvent {}
    public class EntradaRemovidaChangeEvent implements StoreChangeEvent {}
    public class EntradaNaoRemovidaChangeEvent implements StoreChangeEvent {}
    public class RemoverEntradaChangeEvent implements StoreChangeEvent {}
    /**
     * Wraps the same payload map that "antes-de-remover-item" received.
     */
    public class AntesDeRemoverItemChangeEvent implements StoreChangeEvent {
        private Map<String, Object> mapa;

        public AntesDeRemoverItemChangeEvent(Map<String, Object> mapa) {
            this.mapa = mapa;
        }

        public Map<String, Object> getMapa() { return mapa; }
    }
    public class RacaSelecteChangeEvent implements StoreChangeEvent {}
    public class SexoSelecteChangeEvent implements StoreChangeEvent {}
    public class IdadeSelecteChangeEvent implements StoreChangeEvent {}
    public class EquipamentoBastaoSelectChangeEvent implements StoreChangeEvent {}
    public class EquipamentoBalancaSelectChangeEvent implements StoreChangeEvent {}

    /**
     * Read from "extra_tipo_operacao" and returned unchanged in `VerificarExistenciaCRNascimento`.
     */
    public enum TipoOperacao {
        ESTORNAR,
        REMOVER;
    }
}
