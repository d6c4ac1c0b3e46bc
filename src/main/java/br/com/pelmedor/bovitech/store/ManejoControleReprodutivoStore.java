/*
 * Holds the state of one reproductive-control handling session and of the animal being collected
 * in it, and changes that state only in reaction to dispatched actions. onAction switches on the
 * action type, reads the payload map, overwrites fields or replaces the whole session object, and
 * then emits a matching change event through the dispatcher so that screens can re-read the
 * getters. A session is loaded by the initialise action. Each animal's collection then begins with
 * the start-collection action, which wipes the per-animal fields. Lookup answers fill in the last
 * diagnosis, weighing, gestation and protocol data, and montarMapaItemManejoControleReprodutivo
 * packs the gathered values into a map for the add-item step. Readiness checks such as
 * podeColetarAnimal rest on the dados*Coletados helpers, which test whether a field is set, and
 * the is*Checked helpers read the session's option flags, returning false while no session is
 * loaded.
 */
package br.com.pelmedor.bovitech.store;

import android.util.Log;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacao;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporal;
import br.com.pelmedor.bovitech.domain.AvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemAlteracaoGinecologicaManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemApartacaoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.domain.ItemInseminacaoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Protocolo;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.type.TipoEquipamento;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica;
import br.com.pelmedor.bovitech.model.WrapperApartacao;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.pelmedor.bovitech.model.WrapperItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.model.WrapperItemProtocolo;
import br.com.pelmedor.bovitech.model.WrapperLocalidade;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperProtocolo;
import br.com.pelmedor.bovitech.model.WrapperTouro;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;
import br.com.dordedex.domain.type.TipoDispositivo;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * The dispatcher field inherited from Store is what every emitir helper sends change events
 * through. The constructor is private, so the only way to get an instance is through get.
 */
public class ManejoControleReprodutivoStore extends Store {

    /**
     * The single instance behind get. Every screen that asks for the store reads and writes this
     * same set of session and animal fields.
     */
    private static ManejoControleReprodutivoStore instance;

    /**
     * Builds the store on the first call, using that call's dispatcher. Later calls return the
     * same instance and ignore the dispatcher they pass in.
     */
    public static ManejoControleReprodutivoStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ManejoControleReprodutivoStore(dispatcher);
        }
        return instance;
    }

    private static final String LOG_TAG = "ManejoControleReprodutivoStore";

    /**
     * The session being edited. Most success branches in onAction replace it with the object
     * returned in their payload, so a reference taken before such an action may no longer be the
     * stored one. It is null until initialisation, and several getters dereference it without a
     * check.
     */
    private ManejoControleReprodutivo manejoControleReprodutivo;

    /**
     * The animal now being collected. The two obter-animal actions set it and
     * cleanCurrentColetaData clears it. podeFinalizarColeta requires it to be null, while
     * podeColetarAnimal and the shouldShow* helpers require it to be set.
     */
    private Animal animal;

    private ControleReprodutivo controleReprodutivo;

    // RESUMO
    private ItemDiagnostico ultimoDiagnostico;
    /**
     * The answer to the last body-condition lookup for the current animal. It is cleared with the
     * other per-animal data before each collection.
     */
    private AvaliacaoEscoreCorporal ultimaAvaliacaoEscoreCorporal;
    /**
     * Set to true when the body-condition lookup answers, whether the lookup succeeded or failed.
     * Reset to false for each animal.
     */
    private boolean obterUltimaAvaliacaoEscoreCorporalConcluido;
    /**
     * Stored only when the gynaecological lookup succeeds. cleanCurrentColetaData clears it.
     */
    private AvaliacaoGinecologica ultimaAvaliacaoGinecologica;

    // COLETA DE DADOS
    private ItemCria itemCria;
    /**
     * Filled by the protocol-application lookup on success. It can also be set from outside
     * through its public setter.
     */
    private AplicacaoProtocolo ultimaAplicacaoProtocolo;
    /**
     * Filled by the insemination lookup on success and cleared for each animal.
     */
    private AplicacaoInseminacao ultimaAplicacaoInseminacao;

    // ZOOSANITARIO
    private List<MedicamentoAplicadoManejoControleReprodutivo> medicamentosAplicados;

    // ULTIMA GESTACAO
    private Gestacao ultimaGestacao;

    // PESAGEM
    private AnimalPesagem ultimaPesagem;

    // DIAGNOSTICO GESTACAO
    private Integer mesesGestacao;

    // ULTIMA AVALIACAO GINECOLOGICA
    private boolean obterUltimaAvaliacaoGinecologociaConcluido;

    // ULTIMA APLICACAO PROTOCOLO
    private boolean obterUltimaAplicacaoItemProtocoloConcluido;
    /**
     * Holds the value sent with action_marcar_ressincronizar_matriz. It is reset to false for each
     * animal.
     */
    private boolean ressincronizarMatriz;
    /**
     * Filled only by a successful protocol collection, together with diaManejoReal. These days are
     * passed into the item map only while a protocol item has been collected.
     */
    private DiaManejoProtocolo diaManejoMeta;
    private DiaManejoProtocolo diaManejoReal;
    /**
     * The reset gives this NAO_PROTOCOLADAS for each animal. A successful protocol collection
     * switches it to PROTOCOLADAS. It is sent in the item map with the protocol data.
     */
    private TipoProtocoloReprodutivo tipoProtocoloReprodutivo;

    // ULTIMA INSEMINACAO
    private boolean obterUltimaAplicacaoInseminacao;

    //<editor-fold desc="Store Data">
    private ParametroProdutivo parametroProdutivo;
    /**
     * SISBOV numbers offered for selection. At initialisation, the numbers of animals already
     * collected in a persisted session are removed from it.
     */
    private List<String> listaNumeracaoSisbov;
    /**
     * The bull catalogue supplied at initialisation. The bull map, the marked-entity list and the
     * inseminations all look bulls up through it.
     */
    private List<Touro> touros;
    private List<Localidade> localidades;
    private List<Protocolo> protocolos;
    /**
     * Semen stock balances from initialisation. getSaldoSemen searches them by product id, and a
     * null list means no stock is known.
     */
    private List<SaldoEstoqueProduto> saldoSemens;
    /**
     * Cache of localidades keyed by id, built lazily by getMapLocalidades. Initialisation sets it
     * to null so that it is rebuilt.
     */
    private LongSparseArray<Localidade> mapLocalidades;
    /**
     * Equipment list from initialisation. The two getEquipamentosTipo* methods filter it by type,
     * and replace null with an empty list.
     */
    private List<Equipamento> equipamentos;
    //</editor-fold>

    //<editor-fold desc="Wrapper Animal Colection Data">
    private boolean aplicacaoProtocoloInterrompido;
    /**
     * The values gathered by the collection screens for the current animal. Each dados*Coletados
     * predicate tests one of them to decide whether its step is done, and cleanCurrentColetaData
     * resets them.
     */
    private EscoreCorporal escoreCorporalColetado;
    private TipoAvaliacaoGinecologica tipoAvaliacaoGinecologica;
    private Double pesoColetado;
    /**
     * The diagnosis state. CHEIA also needs mesesGestacao to count as collected, while VAZIA
     * counts on its own.
     */
    private EstadoDiagnosticoReprodutivo estadoDiagnosticoReprodutivo;
    /**
     * Created lazily and reused. The gynaecological action and the reset clear it in place rather
     * than replacing it, so the list object handed out by the item map stays the same one.
     */
    private ArrayList<WrapperAlteracaoGinecologica> alteracoesGinecologicas;
    private ItemProtocolo itemProtocoloColetado;
    private Touro touroColetado;
    /**
     * Starts false for each animal. When set to true it wipes any diagnosis and gestation values
     * already collected, and it lets podeColetarAnimal pass the diagnosis step without new data.
     */
    private boolean manterUltimoDiagnostico;
    /**
     * Starts true for each animal, and a null value in its action also falls back to true. It is
     * sent in the item map only together with a collected body-condition score.
     */
    private boolean manterUltimaAvaliacaoEscoreCorporal;
    private CausaDescarte causaDescarte;
    /**
     * These four copy the last gestation found by the lookup. The finish-by-time and overwrite
     * actions change them, and the item map sends them only when all four are set.
     */
    private Date ultimaGestacaoDataInicio;
    private Date ultimaGestacaoDataFim;
    private EstagioGestacao ultimaGestacaoEstagio;
    private StatusGestacao ultimaGestacaoStatus;
    /**
     * The pen chosen for sorting. Unlike the other per-animal values, it survives the reset while
     * weighing or sorting is enabled, so the chosen pen carries over to the next animal.
     */
    private Localidade localidadeApartacao;
    private ArrayList<WrapperDispositivo> dispositivos;
    private boolean realizarReidentificacao;
    /**
     * Identifications offered for reidentification. Each one chosen through
     * action_setar_reidentificacoes is taken out of this list.
     */
    private ArrayList<WrapperIdentificacao> identificacoesDisponiveis;
    /**
     * The active identifications supplied when collection starts. Identifications of animals
     * already in the session are removed from it, and removing an item adds its identifications
     * back.
     */
    private ArrayList<WrapperIdentificacao> identificacoes;
    /**
     * The reidentifications chosen for the current animal. Null or empty means none, and in that
     * case the item map omits them.
     */
    private ArrayList<WrapperIdentificacao> newReidentificacoes;
    /**
     * One slot per identification type, filled from the reidentification list. A later entry of
     * the same type overwrites an earlier one.
     */
    private WrapperIdentificacao newIdentificacaoPadrao;
    private WrapperIdentificacao newIdentificacaoEletronica;
    private WrapperIdentificacao newIdentificacaoFazenda;
    private WrapperIdentificacao identificacaoPadraoSelecionada;
    /**
     * When true, the weaning date in the item map is the birth date plus seven months instead of
     * the current date.
     */
    private boolean ajustarDesmamaAnimalIdadeMaiorQue12Meses;
    //</editor-fold>

    private String addressDeviceBastao;
    /**
     * Device addresses for the reader wand and the scale. limparDispositivos empties them at
     * initialisation, and their getters never return null.
     */
    private String addressDeviceBalanca;

    /**
     * Rebuilt on every call to getWrapperIdentificacoesDisponiveis. It keeps only the last wrapper
     * handed out.
     */
    private WrapperIdentificacoes wrapperIdentificacoesDisponiveis;

    /**
     * The pens returned by automatic sorting. Replaced wholesale by that action and read lazily as
     * an empty list when unset.
     */
    private List<Localidade> localidadesApartacaoAutomatica;

    /**
     * One list reused across calls to getWrapperItensManejoControleReprodutivo. Each call clears
     * and refills it, so a list returned earlier changes under its holder.
     */
    private List<WrapperItemManejoControleReprodutivo> wrapperItens;

    /**
     * Wraps every session item whose animal has a known pen. Items without an animal are skipped
     * silently, and items whose pen id is missing from the map are logged and skipped. For
     * example, three items, one with no animal and one whose pen is unknown, give a single
     * wrapper.
     */
    public List<WrapperItemManejoControleReprodutivo> getWrapperItensManejoControleReprodutivo() {

        if (wrapperItens == null) {
            wrapperItens = new ArrayList<>();
        }

        // Cleared on each call, so the result reflects only the current session.
        wrapperItens.clear();

        List<ItemManejoControleReprodutivo> itens = manejoControleReprodutivo.getItens();
        // The whole list of gynaecological alterations goes to every wrapper. Each wrapper
        // receives the session-wide list, not only its own animal's entries.
        List<ItemAlteracaoGinecologicaManejoControleReprodutivo> alteracoesGinecologicas = manejoControleReprodutivo.getAlteracoes();

        for (ItemManejoControleReprodutivo item : itens) {
            Animal animal = item.getAnimal();
            if (animal == null) {
                continue;
            }
            // Finds the pen through the id-keyed cache. The animal's localidade must be set,
            // because its id is read directly.
            Localidade localidade = getMapLocalidades().get(animal.getLocalidade().getId());
            if (localidade != null) {
                wrapperItens.add(new WrapperItemManejoControleReprodutivo(item, alteracoesGinecologicas, localidade, item.getAnimal().getNumeracaoPadrao()));
            } else {
                Log.e(LOG_TAG, "localidade não encontrada");
            }
        }
        return wrapperItens;
    }

    public ManejoControleReprodutivo getManejoControleReprodutivo() {
        return manejoControleReprodutivo;
    }

    public Animal getAnimal() {
        return animal;
    }

    public WrapperIdentificacoes getWrapperIdentificacoesDisponiveis() {
        // Wraps the list that is current at call time. A new wrapper object is made on every call.
        wrapperIdentificacoesDisponiveis = new WrapperIdentificacoes(this.identificacoesDisponiveis);
        return wrapperIdentificacoesDisponiveis;
    }

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    public ItemDiagnostico getUltimoDiagnostico() {
        return ultimoDiagnostico;
    }

    public ItemCria getItemCria() {
        return itemCria;
    }

    public EstadoDiagnosticoReprodutivo getEstadoDiagnosticoColetado() {
        return estadoDiagnosticoReprodutivo;
    }

    public CausaDescarte getCausaDescarteColetado() {
        return causaDescarte;
    }

    /**
     * Turns null into 0, so "not collected" and zero months look alike here. The item map reads
     * the field directly, and only when the diagnosis is collected.
     */
    public Integer getMesesGestacao() {
        return mesesGestacao == null ? 0 : mesesGestacao;
    }

    public Gestacao getUltimaGestacao() {
        return ultimaGestacao;
    }

    public StatusGestacao getUltimaGestacaoStatus() {
        return ultimaGestacaoStatus;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return parametroProdutivo;
    }

    public List<Localidade> getLocalidades() {
        return localidades;
    }

    /**
     * Builds a fresh id-keyed map on each call. If two bulls share an id, the later one in the
     * list wins. touros must already be loaded by initialisation.
     */
    public LongSparseArray<Touro> getTourosMap() {
        LongSparseArray<Touro> map = new LongSparseArray<>();
        for (Touro touro : touros) {
            map.put(touro.getId(), touro);
        }
        return map;
    }

    public AvaliacaoEscoreCorporal getUltimaAvaliacaoEscoreCorporal() {
        return ultimaAvaliacaoEscoreCorporal;
    }

    public boolean isObterUltimaAvaliacaoEscoreCorporalConcluido() {
        return obterUltimaAvaliacaoEscoreCorporalConcluido;
    }

    public EscoreCorporal getEscoreCorporalColetado() {
        return escoreCorporalColetado;
    }

    public TipoAvaliacaoGinecologica getTipoAvaliacaoGinecologica() {
        return tipoAvaliacaoGinecologica;
    }

    /**
     * Created on first use and then reused. Callers get the same list object that the reset and
     * the gynaecological action clear in place.
     */
    public ArrayList<WrapperAlteracaoGinecologica> getAlteracoesGinecologicas() {
        if (alteracoesGinecologicas == null) {
            alteracoesGinecologicas = new ArrayList<>();
        }
        return alteracoesGinecologicas;
    }

    public AplicacaoProtocolo getUltimaAplicacaoProtocolo() {
        return ultimaAplicacaoProtocolo;
    }

    /**
     * The only setter for the protocol result. It lets code outside onAction overwrite the value
     * that the lookup filled in.
     */
    public void setUltimaAplicacaoProtocolo(AplicacaoProtocolo ultimaAplicacaoProtocolo) {
        this.ultimaAplicacaoProtocolo = ultimaAplicacaoProtocolo;
    }

    public boolean isObterUltimaAplicacaoItemProtocoloConcluido() {
        return obterUltimaAplicacaoItemProtocoloConcluido;
    }

    public ItemProtocolo getItemProtocoloColetado() {
        return itemProtocoloColetado;
    }

    public TipoProtocoloReprodutivo getTipoProtocoloReprodutivoColetado() {
        return tipoProtocoloReprodutivo;
    }

    public Touro getTouroColetado() {
        return touroColetado;
    }

    public AnimalPesagem getUltimaPesagem() {
        return ultimaPesagem;
    }

    public Double getPesoColetado() {
        return pesoColetado;
    }

    public Localidade getLocalidadeApartacao() {
        return localidadeApartacao;
    }

    public WrapperIdentificacao getIdentificacaoPadraoSelecionada() {
        return identificacaoPadraoSelecionada;
    }

    /**
     * Returns a new filtered list, and never the stored one. Wand devices are always included,
     * while scales are included only while automatic weighing is on. Any other device type is
     * dropped.
     */
    public ArrayList<WrapperDispositivo> getDispositivos() {
        ArrayList<WrapperDispositivo> dispositivosDisponiveis = new ArrayList<>();
        if (dispositivos == null) {
            dispositivos = new ArrayList<>();
        }
        for (WrapperDispositivo wrapperDispositivo : dispositivos) {
            // For example, one scale and one wand with automatic weighing off give only the wand.
            // With automatic weighing on, both are returned.
            if (isPesagemAutomaticaChecked() && wrapperDispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BALANCA) ) {
                dispositivosDisponiveis.add(wrapperDispositivo);
            } else if(wrapperDispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BASTAO)) {
                dispositivosDisponiveis.add(wrapperDispositivo);
            }
        }
        return dispositivosDisponiveis;
    }

    public ArrayList<WrapperIdentificacao> getIdentificacoes() {
        return identificacoes;
    }

    public ArrayList<WrapperIdentificacao> getIdentificacoesDisponiveis() {
        return identificacoesDisponiveis;
    }

    public ArrayList<WrapperIdentificacao> getNewReidentificacoes() {
        if (newReidentificacoes == null) {
            newReidentificacoes = new ArrayList<>();
        }
        return newReidentificacoes;
    }

    public WrapperIdentificacao getNewIdentificacaoPadrao() {
        return newIdentificacaoPadrao;
    }

    public WrapperIdentificacao getNewIdentificacaoEletronica() {
        return newIdentificacaoEletronica;
    }

    public WrapperIdentificacao getNewIdentificacaoFazenda() {
        return newIdentificacaoFazenda;
    }

    /**
     * Wraps every protocol in catalogue order. It depends on initialisation having set protocolos.
     */
    public ArrayList<WrapperProtocolo> getWrapperProtocolos() {
        ArrayList<WrapperProtocolo> wrapperProtocolos = new ArrayList<>();
        for (Protocolo protocolo : protocolos) {
            wrapperProtocolos.add(new WrapperProtocolo(protocolo));
        }
        return wrapperProtocolos;
    }

    public Protocolo getDefaultProtocolo() {
        return manejoControleReprodutivo.getDefaultProtocolo();
    }

    /**
     * Returns an empty list when no default protocol is chosen. Otherwise it gives one wrapper per
     * item, in the protocol's own order.
     */
    public ArrayList<WrapperItemProtocolo> getWrapperItensProtocolo() {
        ArrayList<WrapperItemProtocolo> wrapperItens = new ArrayList<>();

        Protocolo protocolo = getDefaultProtocolo();
        if (protocolo != null) {
            for (ItemProtocolo itemProtocolo : protocolo.getItens()) {
                WrapperItemProtocolo wrapperItemProtocolo = new WrapperItemProtocolo(itemProtocolo);
                wrapperItens.add(wrapperItemProtocolo);
            }
        }

        return wrapperItens;
    }

    public ItemProtocolo getDefaultItemProtocolo() {
        return manejoControleReprodutivo.getDefaultItemProtocolo();
    }

    /**
     * Linear search that compares product ids with equals and returns the first match. It returns
     * null when no balances were loaded or none match.
     */
    private SaldoEstoqueProduto getSaldoSemen(Produto produtoSemen) {
        if (saldoSemens == null) {
            return null;
        }
        for (SaldoEstoqueProduto saldoSemen : saldoSemens) {
            if (saldoSemen.getProduto().getId().equals(produtoSemen.getId())) {
                return saldoSemen;
            }
        }
        return null;
    }

    /**
     * Stock is counted only for unit-measured semen products that have a balance. The result is
     * the balance minus the shots already committed in this session, and it must stay above zero.
     * For example, a balance of 3 with two inseminating items on that semen leaves 1, which gives
     * true. A balance of 2 leaves 0, which gives false.
     */
    public boolean existeEstoqueParaSemen(Produto produto) {
        if (produto == null) {
            return false;
        }

        if (produto.getGrupoProduto() != GrupoProduto.SEMEN) {
            return false;
        }

        if (produto.getUnidadeMedida() != UnidadeMedida.UNIDADE) {
            return false;
        }

        SaldoEstoqueProduto saldoEstoqueProdutoSemen = getSaldoSemen(produto);
        if (saldoEstoqueProdutoSemen == null) {
            return false;
        }


        // Counts shots from the items already in the session, so each added inseminating item
        // lowers the remaining stock without a new balance being loaded.
        double quantidadeShotsSemenConsumida = getQuantidadeShotsSemenConsumida(produto);

        double result = saldoEstoqueProdutoSemen.getSaldo() - quantidadeShotsSemenConsumida;

        return result > 0;
    }

    /**
     * Adds one shot for each session item that meets the test below, comparing the bull's semen by
     * product id. It returns 0 when no session is loaded. The count is a double so it can be
     * subtracted straight from the balance.
     */
    private double getQuantidadeShotsSemenConsumida(Produto produtoSemen) {

        if (getManejoControleReprodutivo() == null) {
            return 0;
        }

        double consumido = 0;
        for (ItemManejoControleReprodutivo item : getManejoControleReprodutivo().getItens()) {
            // só computa o shot se estiver marcada inseminação
            // e houver touro com o mesmo sêmen
            if (item.getRealizarInseminacao()) {
                if (item.getTouro() != null) {
                    Produto semen = item.getTouro().getSemen();
                    if (semen != null && semen.getId().equals(produtoSemen.getId())) {
                        consumido++;
                    }
                }
            }
        }
        return consumido;
    }

    /**
     * Lazily replaces null with an empty list. The automatic-sorting action may later swap in a
     * new list.
     */
    private List<Localidade> getLocalidadesApartacaoAutomatica() {
        if (localidadesApartacaoAutomatica == null) {
            localidadesApartacaoAutomatica = new ArrayList<>();
        }
        return localidadesApartacaoAutomatica;
    }

    /**
     * Wraps the automatic-sorting pens in list order. The result is empty before any automatic
     * sorting has run.
     */
    public ArrayList<WrapperLocalidade> getLocalidadesApartacaoAutomaticaAsWrapper() {
        ArrayList<WrapperLocalidade> wrapperLocalidades = new ArrayList<>();
        for (Localidade localidade : getLocalidadesApartacaoAutomatica()) {
            wrapperLocalidades.add(new WrapperLocalidade(localidade));
        }
        return wrapperLocalidades;
    }

    /**
     * Animals' pens are looked up by id through this map. Initialisation must have assigned
     * localidades before the first call.
     */
    private LongSparseArray<Localidade> getMapLocalidades() {
        if (mapLocalidades == null) {
            mapLocalidades = new LongSparseArray<>();
        }
        // The cache is rebuilt only when its size differs from localidades. Initialization drops
        // the cache, so a new list is always mapped afresh.
        if (mapLocalidades.size() != localidades.size()) {
            mapLocalidades.clear();
            for (Localidade localidade : localidades) {
                mapLocalidades.put(localidade.getId(), localidade);
            }
        }
        return mapLocalidades;
    }

    /**
     * Returns null both when no animal is loaded and when the animal's pen id is missing from the
     * cache.
     */
    public Localidade getLocalidadeAnimal() {
        if (animal == null) {
            return null;
        } else {
            return getMapLocalidades().get(animal.getLocalidade().getId());
        }
    }

    /**
     * Keyed by pen id, so pens that share an id end up as a single wrapper, and the later one in
     * the list wins.
     */
    public List<WrapperLocalidade> getWrapperLocalidades() {
        LongSparseArray<WrapperLocalidade> mapWrappers = new LongSparseArray<>();

        List<Localidade> localidades = getLocalidades();
        for (Localidade localidade : localidades) {
            WrapperLocalidade wrapperLocalidade = new WrapperLocalidade(localidade);
            mapWrappers.append(localidade.getId(), wrapperLocalidade);
        }

        return BioxUtils.asList(mapWrappers);
    }

    /**
     * First lists every bull as unmarked, then marks each bull used in a session insemination. A
     * bull that is used but absent from the catalogue is added already marked. For example, a
     * catalogue with A and B and inseminations with B and C yields A unmarked and B and C marked.
     */
    public List<EntidadeMarcada> getTourosAsEntidadesMarcadas() {
        LongSparseArray<EntidadeMarcada> mapEntidadesMarcadas = new LongSparseArray<>();

        // adiciona os touros
        for (Touro touro : touros) {
            EntidadeMarcada entidadeMarcada = new EntidadeMarcada(touro.getId(), touro.getNome(), false);
            mapEntidadesMarcadas.put(entidadeMarcada.getId(), entidadeMarcada);
        }
        // marca os touros das inseminações
        List<ItemInseminacaoManejoControleReprodutivo> listaInseminacoes = manejoControleReprodutivo.getInseminacoes();
        for (ItemInseminacaoManejoControleReprodutivo inseminacao : listaInseminacoes) {
            Touro touro = inseminacao.getTouro();

            // Looks the bull up by id so that a catalogue entry is marked in place rather than
            // added twice.
            EntidadeMarcada entidadeMarcada = mapEntidadesMarcadas.get(touro.getId());
            if (entidadeMarcada == null) {
                entidadeMarcada = new EntidadeMarcada(touro.getId(), touro.getNome(), false);
            }

            entidadeMarcada.setMarcado(true);

            mapEntidadesMarcadas.put(entidadeMarcada.getId(), entidadeMarcada);
        }

        return BioxUtils.asList(mapEntidadesMarcadas);
    }

    /**
     * Collects the bull of each insemination that listarInseminacoes(2) returns, in that order.
     * The same bull can appear more than once.
     */
    public List<Touro> getTourosForInseminacao() {
        List<Touro> touros = new ArrayList<>();
        List<ItemInseminacaoManejoControleReprodutivo> inseminacaos = manejoControleReprodutivo.listarInseminacoes(2);
        for (ItemInseminacaoManejoControleReprodutivo inseminacao : inseminacaos) {
            touros.add(inseminacao.getTouro());
        }

        return touros;
    }

    public ArrayList<WrapperTouro> getTourosAsWrapperList() {
        ArrayList<WrapperTouro> wrapperTouros = new ArrayList<>();
        for (Touro touro : getTourosForInseminacao()) {
            wrapperTouros.add(new WrapperTouro(touro));
        }
        return wrapperTouros;
    }

    /**
     * Boxes the primitive field, so the result is never null. It is reset to false for each
     * animal.
     */
    public Boolean isRessincronizarMatriz() {
        return ressincronizarMatriz;
    }

    /**
     * Turns true only through action_marcar_aplicacao_protocolo_matriz_interrompido and goes back
     * to false for each animal.
     */
    public Boolean isProtocoloInterrompido() {
        return aplicacaoProtocoloInterrompido;
    }

    /**
     * True as soon as any sorting rule in the session names a reproductive-protocol type. Rules
     * that filter only on other criteria do not count.
     */
    public Boolean isApartacaoTipoProtocoloReprodutivo() {
        List<ItemApartacaoManejoControleReprodutivo> apartacoes = manejoControleReprodutivo.getApartacoes();
        for (ItemApartacaoManejoControleReprodutivo apartacao : apartacoes) {
            if (apartacao.getTipoProtocoloReprodutivo() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies each rule that listarApartacoes(2) returns into a wrapper carrying the session id,
     * the pen and every filter criterion.
     */
    public ArrayList<WrapperApartacao> getWrapperApartacoes() {
        ArrayList<WrapperApartacao> apartacoes = new ArrayList<>();
        List<ItemApartacaoManejoControleReprodutivo> itens = manejoControleReprodutivo.listarApartacoes(2);
        for (ItemApartacaoManejoControleReprodutivo item : itens) {
            WrapperApartacao apartacao = new WrapperApartacao(manejoControleReprodutivo.getId(), item.getLocalidade());
            apartacao.setCategoriaMatriz(item.getCategoriaMatriz());
            apartacao.setTipoProtocoloReprodutivo(item.getTipoProtocoloReprodutivo());
            apartacao.setEstadoDiagnostico(item.getEstadoDiagnostico());
            apartacao.setMatrizDescartada(item.getMatrizDescartada());
            apartacao.setPesoInicialMatriz(item.getPesoInicialMatriz());
            apartacao.setPesoFinalMatriz(item.getPesoFinalMatriz());
            apartacao.setRacaCria(item.getRacaCria());
            apartacao.setSexoCria(item.getSexoCria());
            apartacao.setIdadeInicialCria(item.getIdadeInicialCria());
            apartacao.setIdadeFinalCria(item.getIdadeFinalCria());
            apartacoes.add(apartacao);
        }
        return apartacoes;

    }

    @SuppressWarnings("Convert2streamapi")
    public ArrayList<WrapperMedicamento> getWrapperMedicamentos() {
        ArrayList<WrapperMedicamento> medicamentos = new ArrayList<>();
        // One wrapper per session medicine, carrying that entry's confirm-application flag.
        List<MedicamentoManejoControleReprodutivo> itens = manejoControleReprodutivo.getMedicamentos();
        for (MedicamentoManejoControleReprodutivo item : itens) {
            WrapperMedicamento medicamento = new WrapperMedicamento(item.getMedicamento(), item.getConfirmarAplicacao());
            medicamentos.add(medicamento);
        }
        return medicamentos;
    }

    /**
     * Returns only the medicine objects, in session order, without the confirm flags.
     */
    public List<Medicamento> getMedicamentosUtilizados() {
        List<Medicamento> medicamentos = new ArrayList<>();
        for (MedicamentoManejoControleReprodutivo medicamentoMCR : manejoControleReprodutivo.getMedicamentos()) {
            medicamentos.add(medicamentoMCR.getMedicamento());
        }
        return medicamentos;
    }

    /**
     * Packs the current animal's collected values for the add-item step. Every step always gets
     * its *_coletado flag, while its value keys are added only when that flag is true, so whoever
     * reads the map must check the flag before reading those keys.
     */
    public Map<String, Object> montarMapaItemManejoControleReprodutivo() {
        Map<String, Object> mapaItem = new HashMap<>();

        mapaItem.put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo);

        mapaItem.put("extra_animal", animal);

        // The predicate is evaluated twice, once for the flag and once for the branch. Both calls
        // read the same fields, so they agree.
        mapaItem.put("extra_diagnostico_coletado", dadosDiagnosticoColetados());
        if (dadosDiagnosticoColetados()) {
            mapaItem.put("extra_diagnostico_estado", estadoDiagnosticoReprodutivo);
            mapaItem.put("extra_diagnostico_meses_gestacao", mesesGestacao);
            mapaItem.put("extra_diagnostico_causa_descarte", causaDescarte);
        }

        mapaItem.put("extra_avaliacao_escore_corporal_coletado", dadosAvaliacaoEscoreCorporalColetados());
        if (dadosAvaliacaoEscoreCorporalColetados()) {
            mapaItem.put("extra_avaliacao_escore_corporal_manter", manterUltimaAvaliacaoEscoreCorporal);
            mapaItem.put("extra_escore_corporal", escoreCorporalColetado);
        }

        mapaItem.put("extra_avaliacao_ginecologica_coletado", dadosAvaliacaoGinecologicaColetados());
        if (dadosAvaliacaoGinecologicaColetados()) {
            mapaItem.put("extra_tipo_avaliacao_ginecologica", tipoAvaliacaoGinecologica);
            mapaItem.put("extra_alteracoes_ginecologicas", alteracoesGinecologicas);
        }

        mapaItem.put("extra_protocolo_coletado", dadosProtocoloColetados());
        if (dadosProtocoloColetados()) {
            mapaItem.put("extra_item_protocolo", itemProtocoloColetado);
            mapaItem.put("extra_dia_manejo_meta", diaManejoMeta);
            mapaItem.put("extra_dia_manejo_real", diaManejoReal);
            mapaItem.put("extra_tipo_protocolo_reprodutivo", tipoProtocoloReprodutivo);
            // The gestation stage key can be written by the protocol, insemination and gestation
            // blocks. All of them store the same field, so the value is the same whichever block
            // wrote it last.
            if (ultimaGestacaoEstagio != null) {
                mapaItem.put("extra_ultima_gestacao_estagio", ultimaGestacaoEstagio);
            }
        } else {
            // The interrupted flag is sent only when no protocol item was collected for this
            // animal.
            mapaItem.put("extra_aplicacao_protocolo_matriz_interrompido", aplicacaoProtocoloInterrompido);
        }

        mapaItem.put("extra_inseminacao_coletado", dadosInseminacaoColetados());
        if (dadosInseminacaoColetados()) {
            mapaItem.put("extra_touro", touroColetado);
            if (ultimaGestacaoEstagio != null) {
                mapaItem.put("extra_ultima_gestacao_estagio", ultimaGestacaoEstagio);
            }
        }

        mapaItem.put("extra_ultima_gestacao_atualizado", dadosUltimaGestacaoModificados());
        if (dadosUltimaGestacaoModificados()) {
            mapaItem.put("extra_ultima_gestacao", ultimaGestacao);
            mapaItem.put("extra_ultima_gestacao_data_inicio", ultimaGestacaoDataInicio);
            mapaItem.put("extra_ultima_gestacao_data_fim", ultimaGestacaoDataFim);
            mapaItem.put("extra_ultima_gestacao_estagio", ultimaGestacaoEstagio);
            mapaItem.put("extra_ultima_gestacao_status", ultimaGestacaoStatus);
        }

        mapaItem.put("extra_desmama_coletado", dadosDesmamaColetados());
        if (dadosDesmamaColetados()) {

            Date dataDesmama;
            // With the adjust flag set, the weaning date is the birth date plus seven months.
            // Joda's plusMonths moves a day that does not exist in the target month back to that
            // month's last day, so a birth on day 31 followed seven months later by a 30-day month
            // gives day 30.
            if (ajustarDesmamaAnimalIdadeMaiorQue12Meses) {
                LocalDate dataNascimento = new LocalDate(getAnimal().getDataNascimento());
                LocalDate dataCorreta = dataNascimento.plusMonths(7);
                dataDesmama = dataCorreta.toDate();
            } else {
                dataDesmama = new Date();
            }

            // The flag is stored under the same string that the adjust action uses as its type.
            mapaItem.put("action_ajustar_desmama_animal_idade_maior_que_12_meses", ajustarDesmamaAnimalIdadeMaiorQue12Meses);
            mapaItem.put("extra_data_desmama", dataDesmama);

        }

        mapaItem.put("extra_pesagem_coletado", dadosPesagemColetados());
        if (dadosPesagemColetados()) {
            mapaItem.put("extra_pesagem_peso", pesoColetado);
        }

        mapaItem.put("extra_apartacao_coletado", dadosApartacaoColetados());
        if (dadosApartacaoColetados()) {
            mapaItem.put("extra_apartacao_localidade", localidadeApartacao);
        }

        // Zoosanitary data counts as collected as soon as the list of applied medicines is
        // non-null, even when that list is empty.
        mapaItem.put("extra_realizar_zoosanitario", dadosZoosanitarioColetados());
        if (dadosZoosanitarioColetados()) {
            mapaItem.put("extra_medicamentos_aplicados", medicamentosAplicados);
        }

        // Sent only when at least one reidentification was chosen.
        mapaItem.put("extra_novas_identificacoes_coletado", dadosIdentificacoesColetados());
        if (dadosIdentificacoesColetados()) {
            mapaItem.put("extra_novas_identificacoes", newReidentificacoes);
        }

        return mapaItem;
    }

    public List<String> getListaNumeracaoSisbov() {
        return listaNumeracaoSisbov;
    }

    /**
     * Finishing is allowed only between animals, with no animal loaded, and only once the session
     * holds at least one item.
     */
    public boolean podeFinalizarColeta() {
        if (animal != null) {
            return false;
        }

        if (manejoControleReprodutivo.getItens().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Each enabled step must have its data before the animal can be added. Body condition,
     * protocol and insemination are not required here. The diagnosis check comes last and returns
     * directly, so with diagnosis enabled, keeping the last diagnosis is enough. For example, with
     * weighing enabled and no weight collected, the result is false.
     */
    public boolean podeColetarAnimal() {

        if (manejoControleReprodutivo == null) {
            return false;
        }

        if (animal == null) {
            return false;
        }

        if (isRealizarAvaliacaoGinecologicaChecked() && !dadosAvaliacaoGinecologicaColetados()) {
            return false;
        }

        if (isRealizarDesmamaChecked() && !dadosDesmamaColetados()) {
            return false;
        }

        if (isRealizarPesagemChecked() && !dadosPesagemColetados()) {
            return false;
        }

        if (isRealizarApartacaoChecked() && !dadosApartacaoColetados()) {
            return false;
        }

        if (isRealizarZoosanitarioChecked() && !dadosZoosanitarioColetados()) {
            return false;
        }

        // Keeping the last diagnosis lets the diagnosis step pass without new data. Otherwise a
        // complete new diagnosis is needed.
        if (isRealizarDiagnosticoChecked()) {
            if (manterUltimoDiagnostico) {
                // permite a continuidade, pois já existe um diagnóstico
                return true;
            } else {
                return dadosDiagnosticoColetados();
            }
        }

        return true;
    }

    private boolean dadosAvaliacaoEscoreCorporalColetados() {
        return escoreCorporalColetado != null;
    }

    /**
     * An APTA result is enough on its own. Any other type needs at least one recorded alteration,
     * and no type at all means nothing was collected.
     */
    private boolean dadosAvaliacaoGinecologicaColetados() {
        if (tipoAvaliacaoGinecologica == null) {
            return false;
        } else if (tipoAvaliacaoGinecologica == TipoAvaliacaoGinecologica.APTA) {
            return true;
        } else return !getAlteracoesGinecologicas().isEmpty();
    }

    private boolean dadosProtocoloColetados() {
        return itemProtocoloColetado != null;
    }

    private boolean dadosInseminacaoColetados() {
        return touroColetado != null;
    }

    /**
     * CHEIA counts as collected only when the months of gestation are known. VAZIA counts on its
     * own, and every other state gives false. For example, CHEIA with mesesGestacao null gives
     * false.
     */
    private boolean dadosDiagnosticoColetados() {
        if (estadoDiagnosticoReprodutivo == null) {
            return false;
        }
        switch (estadoDiagnosticoReprodutivo) {
            case CHEIA: {
                if (mesesGestacao != null) {
                    return true;
                }
                break;
            }
            case VAZIA: {
                return true;
            }
        }
        return false;
    }

    private boolean dadosDesmamaColetados() {
        return itemCria != null;
    }

    /**
     * Gestation changes are sent only alongside a collected diagnosis, and only when the gestation
     * and all four of its copied values are set. If any of them is missing, the whole gestation
     * block is left out of the item map.
     */
    private boolean dadosUltimaGestacaoModificados() {

        if (dadosDiagnosticoColetados() == false) {
            return false;
        }

        if (ultimaGestacao == null) {
            return false;
        }
        if (ultimaGestacaoDataInicio == null) {
            return false;
        }
        if (ultimaGestacaoDataFim == null) {
            return false;
        }
        if (ultimaGestacaoEstagio == null) {
            return false;
        }
        if (ultimaGestacaoStatus == null) {
            return false;
        }
        return true;
    }

    private boolean dadosPesagemColetados() {
        return pesoColetado != null;
    }

    private boolean dadosApartacaoColetados() {
        return localidadeApartacao != null;
    }

    private boolean dadosZoosanitarioColetados() {
        return medicamentosAplicados != null;
    }

    /**
     * Both null and an empty list mean that no reidentification was chosen.
     */
    private boolean dadosIdentificacoesColetados() {
        return newReidentificacoes != null && !newReidentificacoes.isEmpty();
    }

    public boolean isRealizarDiagnosticoChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarDiagnosticoGestacao();
    }

    /**
     * True when any of three conditions holds: the diagnosis says CHEIA, a discard cause was
     * recorded, or the gynaecological result is INAPTA.
     */
    public boolean isMatrizCheiaOuInapta() {

        boolean isCheiaOuInapta = false;

        if (getEstadoDiagnosticoColetado() != null &&
                getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
            isCheiaOuInapta = true;
        }

        if (getCausaDescarteColetado() != null) {
            isCheiaOuInapta = true;
        }

        if (getTipoAvaliacaoGinecologica() != null &&
            getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA) {
            isCheiaOuInapta = true;
        }

        return isCheiaOuInapta;
    }

    public boolean isRealizarProtocoloChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarProtocolo();
    }

    public boolean isRealizarAvaliacaoEscoreCorporalChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarAvaliacaoEscoreCorporal();
    }

    public boolean isConfirmarRealizarEscoreCorporalChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getConfirmarRealizarAvaliacaoEscoreCorporal();
    }

    public boolean isRealizarAvaliacaoGinecologicaChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarAvaliacaoGinecologica();
    }

    public boolean isRealizarInseminacaoChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarInseminacao();
    }

    public boolean isRealizarDesmamaChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarDesmama();
    }

    public boolean isRealizarContagemChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarContagem();
    }

    public boolean isRealizarPesagemChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarPesagem();
    }

    /**
     * Returns false when no session is loaded, like the other option helpers. It feeds
     * getDispositivos, which offers scales only while this is on.
     */
    public boolean isPesagemAutomaticaChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getPesagemAutomatica();
    }

    /**
     * True only when automatic weighing and automatic weight capture are both on.
     */
    public boolean isColetaPesoAutomaticaChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getPesagemAutomatica() && manejoControleReprodutivo.getAutoColetarPeso();
    }

    public boolean isRealizarApartacaoChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarApartacao();
    }

    public boolean isRealizarZoosanitarioChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getRealizarZoosanitario();
    }

    public boolean isUtilizarBastaoEletronicoChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }

        return manejoControleReprodutivo.getBastaoEletronico();
    }

    public boolean shouldManterUltimoDiagnostico() {
        return manterUltimoDiagnostico;
    }

    public boolean shouldManterUltimaAvaliacaoEscoreCorporal() {
        return manterUltimaAvaliacaoEscoreCorporal;
    }

    /**
     * The pen step is shown for the current animal when weaning, sorting or weighing is enabled.
     * With no animal loaded it is never shown.
     */
    public boolean shouldShowColetaLocalidade() {
        if (animal == null) {
            return false;
        }

        return
                getManejoControleReprodutivo().getRealizarDesmama() ||
                        getManejoControleReprodutivo().getRealizarApartacao() ||
                        getManejoControleReprodutivo().getRealizarPesagem();
    }

    /**
     * The weight step is shown when weaning or weighing is enabled. Sorting alone does not show
     * it.
     */
    public boolean shouldShowColetaPeso() {
        if (animal == null) {
            return false;
        }

        return
                getManejoControleReprodutivo().getRealizarDesmama() ||
                        getManejoControleReprodutivo().getRealizarPesagem();
    }

    /**
     * Resets every per-animal value before the next animal. The session, the catalogues, the
     * device addresses, the active identification lists and the automatic-sorting pens are left
     * untouched. The two manter flags reset to different defaults: true for body condition and
     * false for diagnosis.
     */
    private void cleanCurrentColetaData() {
        this.animal = null;
        this.controleReprodutivo = null;

        this.ultimaPesagem = null;
        this.pesoColetado = null;
        // Keeps the chosen pen while weighing or sorting is enabled, so animals in a row can go to
        // the same pen without choosing it again.
        if (!isRealizarPesagemChecked() && !isRealizarApartacaoChecked()) {
            this.localidadeApartacao = null;
        }
        this.medicamentosAplicados = null;
        this.itemCria = null;
        this.ultimaGestacao = null;
        this.ultimaGestacaoDataInicio = null;
        this.ultimaGestacaoDataFim = null;
        this.ultimaGestacaoEstagio = null;
        this.ultimaGestacaoStatus = null;
        this.ultimaAvaliacaoEscoreCorporal = null;

        this.obterUltimaAvaliacaoEscoreCorporalConcluido = false;
        this.manterUltimaAvaliacaoEscoreCorporal = true;
        this.escoreCorporalColetado = null;
        this.ultimaAvaliacaoGinecologica = null;

        this.obterUltimaAvaliacaoGinecologociaConcluido = false;
        this.tipoAvaliacaoGinecologica = null;
        // Empties the shared list in place, so earlier holders of the list see it empty too.
        this.getAlteracoesGinecologicas().clear();
        this.ultimaAplicacaoProtocolo = null;
        this.obterUltimaAplicacaoItemProtocoloConcluido = false;
        this.itemProtocoloColetado = null;
        // Resets the type to NAO_PROTOCOLADAS rather than null, so the item map sends a defined
        // type once a protocol is collected.
        this.tipoProtocoloReprodutivo = TipoProtocoloReprodutivo.NAO_PROTOCOLADAS;
        this.diaManejoMeta = null;
        this.diaManejoReal = null;
        this.aplicacaoProtocoloInterrompido = false;
        this.ressincronizarMatriz = false;
        this.ultimaAplicacaoInseminacao = null;
        this.obterUltimaAplicacaoInseminacao = false;
        this.ultimoDiagnostico = null;
        this.touroColetado = null;
        this.estadoDiagnosticoReprodutivo = null;
        this.causaDescarte = null;
        this.mesesGestacao = null;
        this.manterUltimoDiagnostico = false;

        this.identificacaoPadraoSelecionada = null;

        // Setting the list to null makes dadosIdentificacoesColetados false. The per-type slots
        // are cleared alongside it.
        this.newReidentificacoes = null;
        this.newIdentificacaoPadrao = null;
        this.newIdentificacaoEletronica = null;
        this.newIdentificacaoFazenda = null;

        ajustarDesmamaAnimalIdadeMaiorQue12Meses = false;
    }

    /**
     * True when diagnosis, body-condition or gynaecological evaluation is enabled. It has no null
     * check, so a session must be loaded.
     */
    public boolean containTabResumo() {
        return manejoControleReprodutivo.getRealizarDiagnosticoGestacao() ||
                manejoControleReprodutivo.getRealizarAvaliacaoEscoreCorporal() ||
                manejoControleReprodutivo.getRealizarAvaliacaoGinecologica();
    }

    /**
     * Lists the session animals that already have an exit date. Items without an animal are
     * skipped.
     */
    public ArrayList<WrapperAnimal> conferirAnimaisEstoque() {
        ArrayList<WrapperAnimal> wrapperAnimals = new ArrayList<>();

        List<ItemManejoControleReprodutivo> itens = getManejoControleReprodutivo().getItens();
        for (ItemManejoControleReprodutivo item : itens) {
            if (item.getAnimal() != null) {
                if (item.getAnimal().getDataSaida() != null) {
                    wrapperAnimals.add(new WrapperAnimal(item.getAnimal()));
                }
            }
        }

        return wrapperAnimals;
    }

    public boolean isAdicionarIdentificacoesChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getAdicionarIdentificacoes();
    }

    /**
     * Each identification-type flag counts only while the master add-identifications flag is also
     * on.
     */
    public boolean isIdentificacaoPadraoChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getAdicionarIdentificacoes() && manejoControleReprodutivo.getAdicionarIdentificacaoPadrao();
    }

    public boolean isIdentificacaoEletronicaChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getAdicionarIdentificacoes() && manejoControleReprodutivo.getAdicionarIdentificacaoEletronica();
    }

    /**
     * Auto-collection applies only when electronic identification is the only type chosen and its
     * auto flag is set. The master flag is not consulted here.
     */
    public boolean isAutoColetarIdentificacoesChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getAdicionarIdentificacaoEletronica() &&
                !manejoControleReprodutivo.getAdicionarIdentificacaoPadrao() &&
                !manejoControleReprodutivo.getAdicionarIdentificacaoFazenda() &&
                manejoControleReprodutivo.getAutoColetarIdentificacao();
    }

    public boolean isIdentificacaoFazendaChecked() {
        if (manejoControleReprodutivo == null) {
            return false;
        }
        return manejoControleReprodutivo.getAdicionarIdentificacoes() && manejoControleReprodutivo.getAdicionarIdentificacaoFazenda();
    }

    /**
     * Wand equipment is the equipment of type LEITOR. If equipamentos is null it becomes an empty
     * list, so the result is never null.
     */
    public List<Equipamento> getEquipamentosTipoBastao() {
        List<Equipamento> equipamentosTipo = new ArrayList<>();
        if (equipamentos == null) {
            equipamentos = new ArrayList<>();
        }
        for(Equipamento equipamento : equipamentos) {
            if (TipoEquipamento.LEITOR.equals(equipamento.getTipo())) {
                equipamentosTipo.add(equipamento);
            }
        }
        return equipamentosTipo;
    }

    public List<Equipamento> getEquipamentosTipoBalanca() {
        List<Equipamento> equipamentosTipo = new ArrayList<>();
        if (equipamentos == null) {
            equipamentos = new ArrayList<>();
        }
        for(Equipamento equipamento : equipamentos) {
            if (TipoEquipamento.BALANCA.equals(equipamento.getTipo())) {
                equipamentosTipo.add(equipamento);
            }
        }
        return equipamentosTipo;
    }

    /**
     * Returns an empty string in place of null.
     */
    public String getAddressDeviceBastao() {
        if (addressDeviceBastao == null) {
            return "";
        }

        return addressDeviceBastao;
    }

    public String getAddressDeviceBalanca() {
        if (addressDeviceBalanca == null) {
            return "";
        }

        return addressDeviceBalanca;
    }

    /**
     * Otto delivers every dispatched action here. Each case reads its own payload keys, changes
     * fields, and emits one change event. An unknown type falls through without effect.
     */
    @Override
    @Subscribe
    @SuppressWarnings("rawtypes")
    public void onAction(Action action) {
        // Boolean payload values are cast to the primitive boolean throughout, so a missing key
        // fails on unboxing. Those keys must always be present in the payload.
        switch (action.getType()) {
            case "action_inicializar_manejo_controle_reprodutivo": {
                // This case casts the payload to HashMap, while some other cases accept any Map.
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                parametroProdutivo = (ParametroProdutivo) mapa.get("extra_parametro_reprodutivo");

                listaNumeracaoSisbov = (List<String>) mapa.get("extra_lista_sisbov");

                localidades = (List<Localidade>) mapa.get("extra_localidades");
                // Dropping the cache forces getMapLocalidades to remap the new list of pens.
                mapLocalidades = null;

                protocolos = (List<Protocolo>) mapa.get("extra_protocolos");

                touros = (List<Touro>) mapa.get("extra_touros");

                saldoSemens = (List<SaldoEstoqueProduto>) mapa.get("extra_saldo_semens");

                equipamentos = (List<Equipamento>) mapa.get("equipamentos");

                // Has to run after the session and the SISBOV list are assigned above, because it
                // reads the first and removes from the second.
                retirarNumerosSisbovDasListasSisbov();

                // Empties both device addresses for the new session.
                limparDispositivos();

                emitirInicializarFinishedEvent();
                break;
            }
            case "action_obter_controle_reprodutivo": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                controleReprodutivo = (ControleReprodutivo) mapa.get("extra_controle_reprodutivo");

                emitirObterControleReprodutivoEvent((String) mapa.get("extra_caller"));
                break;
            }
            case "action_iniciar_coleta_dados": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                // The cleanup runs before the new lists are assigned.
                // removerIdentificacoesColetadas reads identificacoes, so it must follow the
                // assignment below.
                cleanCurrentColetaData();

                identificacoes = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_wrapper_reidentificacoes");
                // Takes the identifications of animals already collected out of the new active
                // list.
                removerIdentificacoesColetadas();

                emitirIniciarColetaDadosChangeEvent();
                break;
            }
            case "on_cleaning": {
                cleanCurrentColetaData();

                emitirOnCleaningChangeEvent();
                break;
            }
            // Only clears the collected score. The stored last evaluation stays as it was.
            case "action_coletar_avaliacao_escore_corporal_canceledddddd": {
                escoreCorporalColetado = null;

                emitirColetarAvaliacaoEscoreCorporalCanceledChangeEvent();
                break;
            }
            case "action_coletar_avaliacao_escore_corporalllll": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                escoreCorporalColetado = (EscoreCorporal) mapa.get("extra_escore_corporal");

                emitirColetarAvaliacaoEscoreCorporalSuccessChangeEvent();
                break;
            }
            case "action_coletar_avaliacao_ginecologica": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                tipoAvaliacaoGinecologica = (TipoAvaliacaoGinecologica) mapa.get("extra_tipo_avaliacao_ginecologica");

                // Replaces the list's contents instead of the list itself, so holders of the
                // previously handed-out list see the new alterations.
                getAlteracoesGinecologicas().clear();
                getAlteracoesGinecologicas().addAll((List<WrapperAlteracaoGinecologica>) mapa.get("extra_alteracoes_ginecologicas"));

                emitirColetarAvaliacaoGinecologicaChangeEvent();
                break;
            }
            case "action_coletar_aplicacao_item_protocoloooo": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                // On failure nothing is stored, and only the error message is passed on.
                if ((boolean) mapa.get("extra_sucesso")) {
                    itemProtocoloColetado = (ItemProtocolo) mapa.get("extra_item_protocolo");

                    diaManejoMeta = (DiaManejoProtocolo) mapa.get("extra_dia_manejo_meta");
                    diaManejoReal = (DiaManejoProtocolo) mapa.get("extra_dia_manejo_real");

                    // A successful collection marks the animal as protocoled. The reset returns it
                    // to NAO_PROTOCOLADAS.
                    tipoProtocoloReprodutivo = TipoProtocoloReprodutivo.PROTOCOLADAS;

                    emitirColetarAplicacaoItemProtocoloSuccessChangeEvent();
                } else {
                    emitirColetarAplicacaoItemProtocoloErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_coletar_aplicacao_inseminacaooooo": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                touroColetado = (Touro) mapa.get("extra_touro");

                emitirColetarAplicacaoInseminacaoChangeEvent();
                break;
            }
            case "action_ajustar_desmama_animal_idade_maior_que_12_meses": {
                // The flag decides, in the item map, whether the weaning date is computed from the
                // birth date.
                ajustarDesmamaAnimalIdadeMaiorQue12Meses = (boolean) action.getData().get("extra_boolean");

                emitirAjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent();
                break;
            }
            case "action_marcar_identificacao_eletronica": {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");

                manejoControleReprodutivo.setAdicionarIdentificacaoEletronica(isChecked);
                // Unchecking electronic identification also turns off auto-collection. Checking it
                // turns auto-collection on only when neither the farm nor the standard type is
                // active, which matches the rule in isAutoColetarIdentificacoesChecked.
                if (isChecked == false) {
                    manejoControleReprodutivo.setAutoColetarIdentificacao(false);
                } else if (!isIdentificacaoFazendaChecked() &&
                           !isIdentificacaoPadraoChecked()) {
                    manejoControleReprodutivo.setAutoColetarIdentificacao(true);
                }

                // Electronic identification needs the wand, so checking it also turns the wand on.
                // Unchecking it leaves the wand setting as it was.
                if (isChecked) {
                    manejoControleReprodutivo.setBastaoEletronico(true);
                }

                emitirMarcarIdentificacaoEletronicaFinishChangeEvent();
                break;
            }
            case "action_marcar_identificacao_fazenda": {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");

                manejoControleReprodutivo.setAdicionarIdentificacaoFazenda(isChecked);

                emitirMarcarIdentificacaoFazendaFinishChangeEvent();
                break;
            }
            case "action_realizar_reidentificacao": {
                // This flag is set here and is not reset by cleanCurrentColetaData.
                realizarReidentificacao = true;

                emitirRealizarReidentificacaoFinishChangeEvent();
                break;
            }
            case "action_adicionar_identificacoes":    {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");

                manejoControleReprodutivo.setAdicionarIdentificacoes(isChecked);

                // Turning off the master flag also turns off every identification type and
                // auto-collection, so the sub-flags cannot stay on under a disabled master.
                if (isChecked == false) {
                    manejoControleReprodutivo.setAdicionarIdentificacaoPadrao(false);

                    manejoControleReprodutivo.setAdicionarIdentificacaoEletronica(false);
                    manejoControleReprodutivo.setAutoColetarIdentificacao(false);

                    manejoControleReprodutivo.setAdicionarIdentificacaoFazenda(false);
                }

                emitirAdicionarIdentificacoesFinishChangeEvent();
                break;
            }
            case "action_marcar_coleta_peso_automatica": {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");

                manejoControleReprodutivo.setAutoColetarPeso(isChecked);

                emitirMarcarColetaPesoAutomaticaFinishChangeEvent();
                break;
            }
            case "action_marcar_auto_coletar_identificacoes":   {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");
                manejoControleReprodutivo.setAutoColetarIdentificacao(isChecked);

                emitirMarcarAutoColetarIdentificacoesFinishChangeEvent();
                break;
            }
            case "action_marcar_identificacao_padrao": {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");
                manejoControleReprodutivo.setAdicionarIdentificacaoPadrao(isChecked);

                emitirMarcarIdentificacaoPadraoFinishChangeEvent();
                break;
            }
            case "action_marcar_pesagem_automatica":   {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");
                manejoControleReprodutivo.setPesagemAutomatica(isChecked);
                // Automatic weighing and automatic weight capture are switched together here. The
                // separate capture action can later change the capture flag on its own.
                manejoControleReprodutivo.setAutoColetarPeso(isChecked);

                emitirMarcarPesagemAutomaticaFinishChangeEvent();
                break;
            }
            case "action_setar_address_device_bastao": {
                String addressDeviceBastao = (String) action.getData().get("extra_address_device");
                this.addressDeviceBastao = addressDeviceBastao;

                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();
                break;
            }
            case "action_setar_address_device_balanca": {
                String addressDeviceBalanca = (String) action.getData().get("extra_address_device");
                this.addressDeviceBalanca = addressDeviceBalanca;

                emitirSetarAddressDeviceBalancaFinalizadoChangeEvent();
                break;
            }
            case "action_numero_sisbov_confirmar": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                String numeroSisbovMatriz = (String) mapa.get("extra_numero_sisbov_matriz");
                boolean numeroSisbovConfirmar = (boolean) mapa.get("extra_numero_sisbov_confirmar");

                // Passes the number and the confirmation straight on as an event. Nothing is
                // stored.
                emitirConfimarNumeroSisbov(numeroSisbovMatriz, numeroSisbovConfirmar);
                break;
            }
            case "action_marcar_aplicacao_protocolo_matriz_interrompido": {
                // The payload is ignored and the flag is only ever set to true here. It is cleared
                // by the per-animal reset.
                aplicacaoProtocoloInterrompido = true;

                emitirMarcarAplicacaoProtocoloMatrizInterrompidoChangeEvent();
                break;
            }
            case "action_marcar_ressincronizar_matriz": {
                // The ressincronizar value is read from the payload itself, not from an
                // extra_mapa.
                ressincronizarMatriz = (boolean) action.getData().get("extra_boolean_ressincronizar_matriz");

                emitirMarcarRessincronizarMatrizChangeEvent();
                break;
            }
            case "action_confirmar_pesagemmmm": {
                Peso pesagem = (Peso) action.getData().get("extra_pesagem");
                // A null weight leaves the previously collected weight in place.
                if (pesagem != null) {
                    pesoColetado = pesagem.doubleValue();
                }

                emitirConfirmarPesagemFinishChangeEvent();
                break;
            }
            case "action_limpar_animal_coletado": {
                cleanCurrentColetaData();

                emitirLimparCamposEvent();
                break;
            }
            case "action_manejo_controle_reprodutivo_adicionar_item": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    // On success the returned session replaces the stored one. The animal still
                    // held by the store is then used, so this action must arrive before the
                    // per-animal cleanup.
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    // retira das identificações ativas, uma a uma, as do animal coletado
                    List<IdentificacaoAnimal> identificacoes = getAnimal().getIdentificacoes();
                    for (IdentificacaoAnimal identificacao : identificacoes) {

                        String numero = identificacao.getIdentificacao().getNumero();
                        TipoIdentificacao tipo = identificacao.getIdentificacao().getTipo();
                        // Removes one matching active identification, compared by number and type,
                        // for each of the animal's identifications.
                        removerIdentificacao(numero, tipo);
                    }

                    emitirItemManejoControleReprodutivoAdicionarSuccessChangeEvent();
                } else {
                    emitirItemManejoControleReprodutivoAdicionarErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_remover_item": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    // Returns the removed item's identifications to the active list, one call per
                    // identification.
                    List<WrapperIdentificacao> identificacoes = (List<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                    for (WrapperIdentificacao identificacao : identificacoes) {
                        adicionarIdentificacaoAtiva(identificacao);
                    }
                    emitirItemManejoControleReprodutivoRemoverSuccessChangeEvent();
                } else {
                    emitirItemManejoControleReprodutivoRemoverErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_remover_coleta": {
                Map mapa = (Map) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    emitirControleReprodutivoRemoverSuccessChangeEvent();
                } else {
                    emitirControleReprodutivoRemoverErroChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_cadastrar_coleta": {
                Map mapa = (Map) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    // Saving the session record also wipes the current animal's collected values.
                    cleanCurrentColetaData();

                    emitirControleReprodutivoSalvarCadastroSuccessChangeEvent();
                } else {
                    emitirControleReprodutivoSalvarCadastroErroChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_finalizar_coleta": {
                Map mapa = (Map) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    emitirControleReprodutivoFinalizarSuccessChangeEvent();
                } else {
                    emitirControleReprodutivoFinalizarErroChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_update_medicamentos": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    emitirControleReprodutivoUpdateItensMedicamentoSuccessChangeEvent();
                } else {
                    emitirControleReprodutivoUpdateItensMedicamentoErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_adicionar_aplicacao_medicamento": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    // Only this case stores the applied medicines. A non-null list, even an empty
                    // one, marks the zoosanitary step as collected.
                    medicamentosAplicados = (List<MedicamentoAplicadoManejoControleReprodutivo>) mapa.get("extra_medicamentos_aplicados");

                    emitirControleReprodutivoAplicacaoMedicamentosSuccessChangeEvent();
                } else {
                    emitirControleReprodutivoAplicacaoMedicamentosErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_update_itens_inseminacao": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    emitirControleReprodutivoUpdateItensInseminacaoSuccessChangeEvent();
                } else {
                    emitirControleReprodutivoUpdateItensInseminacaoErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_update_apartacao": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    emitirControleReprodutivoUpdateItensApartacaoSuccessChangeEvent();
                } else {
                    emitirControleReprodutivoUpdateItensApartacaoErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_adicionar_medicamento": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    emitirItemMedicamentoManejoControleReprodutivoAdicionarSuccessChangeEvent();
                } else {
                    emitirItemMedicamentoManejoControleReprodutivoAdicionarErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_adicionar_apartacao": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    emitirManejoControleReprodutivoAdicionarItemApartacaoSuccessChangeEvent();
                } else {
                    emitirManejoControleReprodutivoAdicionarItemApartacaoErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_manejo_controle_reprodutivo_processar_apartacao_automatica": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");
                if ((boolean) mapa.get("extra_sucesso")) {
                    manejoControleReprodutivo = (ManejoControleReprodutivo) mapa.get("extra_manejo_controle_reprodutivo");

                    // The list from the payload replaces the stored one, even when the payload
                    // value is null.
                    localidadesApartacaoAutomatica = (List<Localidade>) mapa.get("extra_localidades_apartacao_automatica");
                    // A single candidate pen is chosen automatically. With zero or several
                    // candidates, the previously chosen pen stays.
                    if (localidadesApartacaoAutomatica != null && localidadesApartacaoAutomatica.size() == 1) {
                        localidadeApartacao = localidadesApartacaoAutomatica.get(0);
                    }

                    emitirProcessarApartacaoAutomaticoSuccessChangeEvent();
                } else {
                    emitirProcessarApartacaoAutomaticoErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "obter-animal-por-numero": {
                // This animal lookup nests the animal under "mapa" and "entidade", while the
                // identification lookup below reads it straight from "animal".
                animal = (Animal) ((Map) action.getData().get("mapa")).get("entidade");

                emitirObterAnimalEvent();
                break;
            }
            case "action_obter_animal_por_identificacao": {
                animal = (Animal) action.getData().get("animal");

                emitirObterAnimalChangeEvent();
                break;
            }
            case "action_obter_ultima_avaliacao_escore_corporal_matriz": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                // The lookup counts as finished even when it fails.
                obterUltimaAvaliacaoEscoreCorporalConcluido = true;
                // While body-condition evaluation is enabled, any answer to the lookup resets the
                // collected score to the session default, overwriting a score collected earlier.
                if (isRealizarAvaliacaoEscoreCorporalChecked()) {
                    // define o escore corporal padrão
                    escoreCorporalColetado = manejoControleReprodutivo.getDefaultEscoreCorporal();
                }

                if (sucesso) {
                    ultimaAvaliacaoEscoreCorporal = (AvaliacaoEscoreCorporal) mapa.get("extra_avaliacao_escore_corporal");

                    emitirObterUltimaAvaliacaoEscoreCorporalSuccessChangeEvent((String) mapa.get("extra_caller"));
                } else {
                    String mensagemErro = (String) mapa.get("extra_error_message");
                    emitirObterUltimaAvaliacaoEscoreCorporalErrorChangeEvent((String) mapa.get("extra_caller"), mensagemErro);
                }
                break;
            }
            case "action_obter_ultimo_diagnostico_matriz": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                boolean sucesso = (boolean) mapa.get("extra_sucesso");

                if (sucesso) {
                    ultimoDiagnostico = (ItemDiagnostico) mapa.get("extra_item_diagnostico");

                    emitirObterUltimoDiagnosticoSuccessChangeEvent((String) mapa.get("extra_caller"));
                } else {
                    String mensagemErro = (String) mapa.get("extra_error_message");
                    emitirObterUltimoDiagnosticoErrorChangeEvent((String) mapa.get("extra_caller"), mensagemErro);
                }
                break;
            }
            case "action_obter_ultima_gestacao_matriz": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                // When no gestation is found, the copied gestation fields are left as they were.
                // The reset at the start of collection normally leaves them empty.
                ultimaGestacao = (Gestacao) mapa.get("extra_gestacao");
                if (ultimaGestacao != null) {
                    ultimaGestacaoEstagio= ultimaGestacao.getEstagioGestacao();
                    ultimaGestacaoStatus = ultimaGestacao.getStatusGestacao();

                    ultimaGestacaoDataInicio = ultimaGestacao.getMesInicioGestacao();
                    ultimaGestacaoDataFim = ultimaGestacao.getMesFimGestacao();
                }

                emitirObterUltimaGestacaoEvent((String) mapa.get("extra_caller"));
                break;
            }
            case "action_obter_ultima_avaliacao_ginecologica_matriz": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                // As with body condition, the lookup counts as finished even when it fails.
                obterUltimaAvaliacaoGinecologociaConcluido = true;

                if (sucesso) {
                    ultimaAvaliacaoGinecologica = (AvaliacaoGinecologica) mapa.get("extra_avaliacao_ginecologica");

                    emitirObterUltimaAvaliacaoGinecologicaSuccessChangeEvent((String) mapa.get("extra_caller"));
                } else {
                    String mensagemErro = (String) mapa.get("extra_error_message");
                    emitirObterUltimaAvaliacaoGinecologicaErrorChangeEvent((String) mapa.get("extra_caller"), mensagemErro);
                }
                break;
            }
            case "action_obter_ultima_aplicacao_item_protocolo_matriz": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                // Marked finished before the success check, so a failed lookup also counts as
                // done.
                obterUltimaAplicacaoItemProtocoloConcluido = true;

                if (sucesso) {
                    ultimaAplicacaoProtocolo = (AplicacaoProtocolo) mapa.get("extra_aplicacao_protocolo");

                    emitirObterUltimaAplicacaoProtocoloSuccessChangeEvent((String) mapa.get("extra_caller"));
                } else {
                    String mensagemErro = (String) mapa.get("extra_error_message");
                    emitirObterUltimaAplicacaoItemProtocoloErrorChangeEvent((String) mapa.get("extra_caller"), mensagemErro);
                }
                break;
            }
            case "action_obter_ultima_aplicacao_inseminacao_matriz": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                obterUltimaAplicacaoInseminacao = true;

                if (sucesso) {
                    ultimaAplicacaoInseminacao = (AplicacaoInseminacao) mapa.get("extra_aplicacao_inseminacao");

                    emitirObterUltimaAplicacaoInseminacaoSuccessChangeEvent((String) mapa.get("extra_caller"));
                } else {
                    String mensagemErro = (String) mapa.get("extra_error_message");
                    emitirObterUltimaAplicacaoInseminacaoErrorChangeEvent((String) mapa.get("extra_caller"), mensagemErro);
                }
                break;
            }
            case "action_diagnosticar_matriz": {
                Map mapa = (Map) action.getData().get("extra_mapa");
                // A collected diagnosis replaces all three diagnosis values, even with nulls. A
                // diagnosis not collected also clears every copied gestation value, so the item
                // map then sends no gestation change.
                if ((boolean) mapa.get("extra_diagnostico_coletado")) {
                    estadoDiagnosticoReprodutivo = (EstadoDiagnosticoReprodutivo) mapa.get("extra_diagnostico_estado");
                    causaDescarte = (CausaDescarte) mapa.get("extra_diagnostico_causa_descarte");
                    mesesGestacao = (Integer) mapa.get("extra_diagnostico_meses_gestacao");

                    emitirDiagnosticoColetadoChangeEvent();
                } else {
                    estadoDiagnosticoReprodutivo = null;
                    causaDescarte = null;
                    mesesGestacao = null;

                    ultimaGestacao = null;
                    ultimaGestacaoEstagio= null;
                    ultimaGestacaoStatus = null;

                    ultimaGestacaoDataInicio = null;
                    ultimaGestacaoDataFim = null;

                    emitirDiagnosticoNaoColetadoChangeEvent();
                }
                break;
            }
            case "action_obter_ultima_pesagem_por_animal_id": {
                Map mapa = (Map) action.getData().get("mapa");
                if ((boolean) mapa.get("sucesso")) {
                    ultimaPesagem = (AnimalPesagem) mapa.get("extra_animal_pesagem");

                    emitirObterUltimaPesagemAnimalSucessEvent();
                } else {
                    emitirObterUltimaPesagemAnimalErrorEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_obter_item_cria_por_animal_id": {
                Map mapa = (Map) action.getData().get("mapa");
                if ((boolean) mapa.get("sucesso")) {
                    itemCria = (ItemCria) mapa.get("extra_item_cria");

                    emitirObterItemCriaAnimalSuccessEvent();
                } else {
                    emitirObterItemCriaAnimalErrorEvent((String) mapa.get("extra_error_message"));
                }
                break;
            }
            case "action_coletar_localidade_apartacaoooo": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                localidadeApartacao = (Localidade) mapa.get("extra_apartacao_localidade");

                emitirLocalidadeApartacaoAlteradoChangeEvent();
                break;
            }
            case "action_coletar_localidade_protocolo_divergente": {
                Map mapa = (HashMap) action.getData().get("extra_mapa");

                WrapperLocalidade wrapper = (WrapperLocalidade) mapa.get("extra_wrapper_localidade");

                // Linear search of the catalogue by pen id. If no pen matches, the previously
                // chosen pen stays.
                for (Localidade localidade : localidades) {
                    if (localidade.getId().longValue() == wrapper.getLocalidadeId()) {
                        localidadeApartacao = localidade;
                        break;
                    }
                }

                emitirColetarLocalidadeProtocoloDivergenteChangeEvent();
                break;
            }
            case "action_coletar_localidade_apartacao_automatica": {
                WrapperLocalidade wrapper = (WrapperLocalidade) action.getData().get("extra_apartacao_localidade");

                // Same lookup as the divergent-pen case, but here the wrapper comes straight from
                // the payload rather than from an extra_mapa.
                for (Localidade localidade : localidades) {
                    if (localidade.getId().longValue() == wrapper.getLocalidadeId()) {
                        localidadeApartacao = localidade;
                        break;
                    }
                }

                emitirColetaLocalidadeApartacaoAutomaticaChangeEvent();
                break;
            }
            case "action_status_manter_ultima_avaliacao_escore_corporal": {
                Boolean manter = (Boolean) ((Map)action.getData().get("extra_mapa")).get("extra_manter_ultima_avaliacao_escore_corporal");

                // A missing value falls back to keeping the last evaluation.
                manterUltimaAvaliacaoEscoreCorporal = manter != null ? manter : true;

                emitirAtualizarManterUltimaAvaliacaoEscoreCorporalChangeEvent();
                break;
            }
            case "action_alterar_status_manter_ultimo_diagnostico": {
                Boolean manter = (Boolean) ((Map)action.getData().get("extra_mapa")).get("extra_boolean_manter_ultimo_diagnostico");

                // A missing value means a new diagnosis is wanted. Choosing to keep the last
                // diagnosis discards any diagnosis and gestation data already collected.
                manterUltimoDiagnostico = manter != null ? manter : false;
                if (manterUltimoDiagnostico) {
                    estadoDiagnosticoReprodutivo = null;
                    causaDescarte = null;
                    mesesGestacao = null;

                    ultimaGestacao = null;
                    ultimaGestacaoEstagio= null;
                    ultimaGestacaoStatus = null;

                    ultimaGestacaoDataInicio = null;
                    ultimaGestacaoDataFim = null;
                }

                emitirAtualizarManterUltimoDiagnosticoChangeEvent();
                break;
            }
            case "action_alterar_ultima_gestacao_finalizar_por_tempo": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                // Sets the gestation end to the current moment and takes the stage and status from
                // the payload. The overwrite action below does exactly the same and differs only
                // in the event it emits.
                ultimaGestacaoDataFim = new Date();
                ultimaGestacaoEstagio= (EstagioGestacao) mapa.get("extra_ultima_gestacao_estagio");
                ultimaGestacaoStatus = (StatusGestacao) mapa.get("extra_ultima_gestacao_status");

                emitirAtualizarUltimaGestacaoFinalizarPorTempo();
                break;
            }
            case "action_alterar_ultima_gestacao_sobrescrever": {
                Map mapa = (Map) action.getData().get("extra_mapa");

                ultimaGestacaoDataFim = new Date();
                ultimaGestacaoEstagio= (EstagioGestacao) mapa.get("extra_ultima_gestacao_estagio");
                ultimaGestacaoStatus = (StatusGestacao) mapa.get("extra_ultima_gestacao_status");
                emitirAtualizarUltimaGestacaoSobrescrever();
                break;
            }
            case "action_select_default_protocolo": {
                WrapperProtocolo wrapper = (WrapperProtocolo) ((Map) action.getData().get("extra_mapa")).get("extra_wrapper_protocolo");

                // A null wrapper clears the default protocol. Either way the default protocol item
                // is cleared, since an item belongs to a single protocol.
                if (wrapper != null) {
                    Protocolo protocoloSelecionado = null;
                    // Matches by id within the loaded catalogue. An unknown id leaves the default
                    // protocol null.
                    for (Protocolo protocolo : protocolos) {
                        if (protocolo.getId().longValue() == wrapper.getProtocoloId()) {
                            protocoloSelecionado = protocolo;
                            break;
                        }
                    }

                    manejoControleReprodutivo.setDefaultProtocolo(protocoloSelecionado);
                    manejoControleReprodutivo.setDefaultItemProtocolo(null);
                } else {
                    manejoControleReprodutivo.setDefaultProtocolo(null);
                    manejoControleReprodutivo.setDefaultItemProtocolo(null);
                }

                Log.d("Berrante", "SELECT_DEFAULT_PROTOCOLO");
                emitirAtualizacaoSelectedProtocoloChangeEvent();
                break;
            }
            case "action_select_default_item_protocolo": {
                WrapperItemProtocolo wrapper = (WrapperItemProtocolo) ((Map) action.getData().get("extra_mapa")).get("extra_wrapper_item_protocolo");

                Protocolo protocolo = manejoControleReprodutivo.getDefaultProtocolo();
                // Nothing changes without a default protocol or a wrapper. An id not found among
                // the protocol's items clears the default item.
                if (protocolo != null && wrapper != null) {

                    ItemProtocolo item = null;
                    for (ItemProtocolo itemProtocolo : protocolo.getItens()) {
                        if (itemProtocolo.getId().longValue() == wrapper.getItemProtocoloId()) {
                            item = itemProtocolo;
                            break;
                        }
                    }

                    manejoControleReprodutivo.setDefaultItemProtocolo(item);

                    // An item that requires insemination switches insemination on and clears the
                    // default bull. The inseminação action undoes this pairing by dropping such an
                    // item when insemination is turned off.
                    if (item != null && item.getRealizarInseminacao()) {
                        manejoControleReprodutivo.setRealizarInseminacao(true);
                        manejoControleReprodutivo.setDefaultTouro(null);
                    }
                }

                Log.d("Berrante", "SELECT_DEFAULT_ITEM_PROTOCOLO");
                emitirAtualizacaoSelectedItemProtocoloChangeEvent();
                break;
            }

            case "action_marcar_realizar_pesagem": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                manejoControleReprodutivo.setRealizarPesagem(isChecked);
                if (!isChecked) {
                    manejoControleReprodutivo.setPesagemAutomatica(false);
                    manejoControleReprodutivo.setAutoColetarPeso(false);

                    // Removes the sorting rules one at a time, always taking the first. The loop
                    // ends only once getApartacoes() reports empty, so it relies on each
                    // removeApartacao call shrinking that list.
                    while (!manejoControleReprodutivo.getApartacoes().isEmpty()) {
                        manejoControleReprodutivo.removeApartacao(manejoControleReprodutivo.getApartacoes().get(0));
                    }
                }

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_apartacao": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                manejoControleReprodutivo.setRealizarApartacao(isChecked);
                // Turning sorting off discards every sorting rule in the session.
                if (!isChecked) {
                    manejoControleReprodutivo.removeAllApartacoes();
                }

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_zoosanitario": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                manejoControleReprodutivo.setRealizarZoosanitario(isChecked);
                // Turning zoosanitary handling off discards every session medicine.
                if (!isChecked) {
                    manejoControleReprodutivo.removeAllMedicamentos();
                }

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_diagnostico": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                // Weaning cannot be combined with diagnosis, protocol, insemination or either
                // evaluation. Checking any of these turns weaning off, and checking weaning turns
                // all of them off.
                if (isChecked) {
                    manejoControleReprodutivo.setRealizarDesmama(false);
                }
                manejoControleReprodutivo.setRealizarDiagnosticoGestacao(isChecked);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_protocolo": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                if (isChecked) {
                    manejoControleReprodutivo.setRealizarDesmama(false);
                } else {
                    // Turning the protocol off also clears the default protocol and its item.
                    manejoControleReprodutivo.setDefaultProtocolo(null);
                    manejoControleReprodutivo.setDefaultItemProtocolo(null);
                }
                manejoControleReprodutivo.setRealizarProtocolo(isChecked);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_inseminacao": {
                Map mapa = (Map) action.getData().get("extra_mapa");
                // This case alone carries a success flag. On failure the insemination setting is
                // left unchanged and an error event is emitted instead.
                if ((boolean) mapa.get("extra_sucesso")) {
                    boolean isChecked = (boolean) mapa.get("extra_marcado");
                    if (isChecked) {
                        manejoControleReprodutivo.setRealizarDesmama(false);
                    } else {
                        // Looks at the default protocol item when insemination is being turned
                        // off.
                        ItemProtocolo defaultItemprotocolo = manejoControleReprodutivo.getDefaultItemProtocolo();
                        if (defaultItemprotocolo != null) {
                            if (defaultItemprotocolo.getRealizarInseminacao()) {
                                // remove o item de protocolo padrão, pois ele exige inseminação
                                manejoControleReprodutivo.setDefaultItemProtocolo(null);
                            }
                        }
                    }
                    manejoControleReprodutivo.setRealizarInseminacao(isChecked);

                    emitirAtualizacaoCadastro();
                } else {
                    emitirAtualizacaoCadastroErrorChangeEvent((String) mapa.get("extra_error_message"));
                }

                break;
            }
            case "action_marcar_realizar_contagem": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                manejoControleReprodutivo.setRealizarContagem(isChecked);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_avaliacao_ginecologica": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                if (isChecked) {
                    manejoControleReprodutivo.setRealizarDesmama(false);
                }
                manejoControleReprodutivo.setRealizarAvaliacaoGinecologica(isChecked);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_avaliacao_escore_corporal": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                if (isChecked) {
                    manejoControleReprodutivo.setRealizarDesmama(false);
                } else {
                    // Turning body condition off resets its default score to MODERADA and switches
                    // confirmation back on, so the next time it is enabled it starts from those
                    // values.
                    manejoControleReprodutivo.setDefaultEscoreCorporal(EscoreCorporal.MODERADA);
                    manejoControleReprodutivo.setConfirmarRealizarAvaliacaoEscoreCorporal(true);
                }
                manejoControleReprodutivo.setRealizarAvaliacaoEscoreCorporal(isChecked);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_confirmar_realizar_avaliacao_escore_corporal": {
                boolean confirmado = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                manejoControleReprodutivo.setConfirmarRealizarAvaliacaoEscoreCorporal(confirmado);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_select_default_touro": {
                Touro touro = (Touro) ((Map)action.getData().get("extra_mapa")).get("extra_touro");
                manejoControleReprodutivo.setDefaultTouro(touro);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_marcar_realizar_desmama": {
                boolean isChecked = (boolean) ((Map)action.getData().get("extra_mapa")).get("extra_marcado");
                // Weaning clears the conflicting steps along with the default protocol and its
                // item. Counting, weighing, sorting and zoosanitary handling stay as they were.
                if (isChecked) {
                    manejoControleReprodutivo.setRealizarDiagnosticoGestacao(false);
                    manejoControleReprodutivo.setRealizarAvaliacaoEscoreCorporal(false);
                    manejoControleReprodutivo.setRealizarAvaliacaoGinecologica(false);
                    manejoControleReprodutivo.setRealizarProtocolo(false);

                    manejoControleReprodutivo.setDefaultProtocolo(null);
                    manejoControleReprodutivo.setDefaultItemProtocolo(null);

                    manejoControleReprodutivo.setRealizarInseminacao(false);
                }
                manejoControleReprodutivo.setRealizarDesmama(isChecked);

                emitirAtualizacaoCadastro();
                break;
            }
            case "action_utilizar_bastao_eletronico":    {
                boolean isChecked = (boolean) action.getData().get("extra_boolean");

                // Only the wand flag changes here. Turning the wand off does not touch electronic
                // identification.
                manejoControleReprodutivo.setBastaoEletronico(isChecked);

                emitirUtilizarBastaoEletronico();
                break;
            }
            case "action_navigation_bar_item_selected": {
                NavigationBarSelectedAction selectedAction = (NavigationBarSelectedAction) ((Map)action.getData().get("extra_mapa")).get("extra_navigation_bar_action");

                // Passes the selection through as an event without storing it.
                emitirNavigationBarItemSelectedChangeEvent(selectedAction);
                break;
            }
            case "action_equipamento_bastao_selected":
                Map mapaSetarEquipamento = (Map) action.getData().get("extra_mapa");

                // Stores the chosen reader on the session. A null equipment from the payload is
                // stored as well.
                manejoControleReprodutivo.setEquipamentoBastao((Equipamento) mapaSetarEquipamento.get("extra_equipamento"));

                emitirEquipamentoBastaoSelected();
                break;
            case "action_equipamento_balanca_selected":
                Map mapaSetarEquipamentoBalanca = (Map) action.getData().get("extra_mapa");

                manejoControleReprodutivo.setEquipamentoBalanca((Equipamento) mapaSetarEquipamentoBalanca.get("extra_equipamento"));

                emitirEquipamentoBalancaSelected();
                break;
            case "action_select_default_escore_corporal":
                Map map = (Map) action.getData().get("extra_mapa");

                EscoreCorporal escoreCorporal = (EscoreCorporal) map.get("extra_escore_corporal");
                // Sets the session default score, which the body-condition lookup copies into the
                // collected score for each animal.
                manejoControleReprodutivo.setDefaultEscoreCorporal(escoreCorporal);

                emitirAtualizacaoCadastro();
                break;
            case "action_setar_reidentificacoes":    {
                ArrayList<WrapperIdentificacao> novasIdentificacoes = (ArrayList<WrapperIdentificacao>) action.getData().get("extra_wrapper_reidentificacoes");

                // The list replaces the previous one even when null. A null list leaves the
                // per-type slots unchanged.
                this.newReidentificacoes = novasIdentificacoes;
                if (novasIdentificacoes != null) {
                    for (WrapperIdentificacao wrapperIdentificacao : novasIdentificacoes) {
                        // Each chosen identification fills the slot for its type and is taken out
                        // of the available list. Two entries of one type leave the later one in
                        // the slot.
                        switch (wrapperIdentificacao.getTipo()) {
                            case ELETRONICO: {
                                newIdentificacaoEletronica = wrapperIdentificacao;
                                removerIdentificacaoDisponiveis(newIdentificacaoEletronica.getNumero(), newIdentificacaoEletronica.getTipo());
                                break;
                            }
                            case FAZENDA: {
                                newIdentificacaoFazenda = wrapperIdentificacao;
                                removerIdentificacaoDisponiveis(newIdentificacaoFazenda.getNumero(), newIdentificacaoFazenda.getTipo());
                                break;
                            }
                            // Every type other than ELETRONICO and FAZENDA fills the standard
                            // slot.
                            default: {
                                newIdentificacaoPadrao = wrapperIdentificacao;
                                removerIdentificacaoDisponiveis(newIdentificacaoPadrao.getNumero(), newIdentificacaoPadrao.getTipo());
                                break;
                            }
                        }
                    }
                }

                emitirSetarReidentificacaoFinishChangeEvent();
                break;
            }
            case "action_setar_identificacao_selecionada": {
                WrapperIdentificacao identificacao = (WrapperIdentificacao) action.getData().get("extra_identificacao");

                // Stores the selected standard identification, which the reset clears for each
                // animal.
                identificacaoPadraoSelecionada = identificacao;

                emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
                break;
            }
            case "action_numero_sisbov_not_found": {
                // No state changes. The action only produces its event.
                emitirNumeroSisbovNaoEncontrado();
                break;
            }
        }
    }

    /**
     * Removes the first available identification whose number and type both match. Nothing happens
     * when none matches, and any other duplicates stay in the list.
     */
    private void removerIdentificacaoDisponiveis(String numero, TipoIdentificacao tipo) {
        WrapperIdentificacao identificacaoTmp = null;
        for (WrapperIdentificacao identificacao : getIdentificacoesDisponiveis()) {
            // The number comparison calls equals on the stored entry, so stored numbers must not
            // be null.
            if (identificacao.getNumero().equals(numero) && identificacao.getTipo().equals(tipo)) {
                identificacaoTmp = identificacao;
                break;
            }
        }
        if (identificacaoTmp != null) {
            getIdentificacoesDisponiveis().remove(identificacaoTmp);
        }
    }

    /**
     * Returns the shared EstoqueDaoSugar instance from SingletonCache.
     */
    @Deprecated
    public EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    /**
     * Retira o número SISBOV do animal associado da lista de números SISBOV disponíveis
     */
    private void retirarNumerosSisbovDasListasSisbov() {
        // Only a persisted session can already hold collected animals whose numbers must be
        // withheld.
        if (!manejoControleReprodutivo.getPersistente()) {
            return;
        }

        List<ItemManejoControleReprodutivo> itens = manejoControleReprodutivo.getItens();
        for (ItemManejoControleReprodutivo item : itens) {
            if (item.getAnimal() == null) {
                continue;
            }
            // Items with no interrupt flag, or with the flag set to true, keep their number in the
            // list. Only items marked as not interrupted have their number removed.
            if (item.getInterromperAplicacaoProtocolo() == null ||
                    item.getInterromperAplicacaoProtocolo().booleanValue() == true) {
                continue;
            }

            // List.remove(Object) removes just the first equal entry, so each item withdraws a
            // single occurrence of its number.
            listaNumeracaoSisbov.remove(item.getAnimal().getNumeracaoPadrao());
        }
    }

    /**
     * Appends without checking for duplicates. Removing an item twice would add its
     * identifications twice.
     */
    private void adicionarIdentificacaoAtiva(WrapperIdentificacao identificacao) {
        identificacoes.add(identificacao);
    }

    private void removerIdentificacoesColetadas() {
        // A session that is not persisted has no collected items, so there is nothing to remove.
        if (!getManejoControleReprodutivo().getPersistente()) {
            return;
        }

        List<ItemManejoControleReprodutivo> itens = getManejoControleReprodutivo().getItens();
        for (ItemManejoControleReprodutivo item : itens) {
            if (item.getAnimal() == null) {
                continue;
            }
            // remove a identificacao uma a uma
            List<IdentificacaoAnimal> identificacoesAnimal = item.getAnimal().getIdentificacoes();
            for (IdentificacaoAnimal identificacaoAnimal : identificacoesAnimal) {
                String numero = identificacaoAnimal.getIdentificacao().getNumero();
                TipoIdentificacao tipo = identificacaoAnimal.getIdentificacao().getTipo();
                // Removes one active entry for each identification the collected animal carries.
                removerIdentificacao(numero, tipo);
            }
        }
    }

    /**
     * Removes the first active identification that matches both number and type. Duplicates beyond
     * the first remain.
     */
    private void removerIdentificacao(String numero, TipoIdentificacao tipo) {
        WrapperIdentificacao identificacaoTmp = null;
        for (WrapperIdentificacao identificacao : getIdentificacoes()) {
            if (identificacao.getNumero().equals(numero) && identificacao.getTipo().equals(tipo)) {
                identificacaoTmp = identificacao;
                break;
            }
        }
        if (identificacaoTmp != null) {
            getIdentificacoes().remove(identificacaoTmp);
        }
    }

    /**
     * Each emitir helper wraps one new event object and hands it to the dispatcher. Listeners tell
     * the outcome apart by the event class, and for errors by the message it carries.
     */
    private void emitirInicializarFinishedEvent() {
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    /**
     * Shared by the option-toggle actions, so a listener can refresh the whole setup screen from a
     * single event type.
     */
    private void emitirAtualizacaoCadastro() {
        dispatcher.emitChange(new AtualizacaoCadastroChangeEvent());
    }

    private void emitirSetarReidentificacaoFinishChangeEvent() {
        dispatcher.emitChange(new SetarReidentificacaoFinishChangeEvent());
    }

    private void emitirUtilizarBastaoEletronico() {
        dispatcher.emitChange(new UtilizarBastaoEletronicoChangeEvent());
    }

    private void emitirMarcarPesagemAutomaticaFinishChangeEvent() {
        dispatcher.emitChange(new MarcarPesagemAutomaticaFinishChangeEvent());
    }

    private void emitirMarcarColetaPesoAutomaticaFinishChangeEvent() {
        dispatcher.emitChange(new MarcarColetaPesoAutomaticaFinishChangeEvent());
    }

    private void emitirAtualizacaoCadastroErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new AtualizacaoCadastroErrorChangeEvent(errorMessage));
    }

    private void emitirAtualizacaoSelectedProtocoloChangeEvent() {
        dispatcher.emitChange(new AtualizacaoSelectedProtocoloChangeEvent());
    }

    private void emitirAtualizacaoSelectedItemProtocoloChangeEvent() {
        dispatcher.emitChange(new AtualizacaoSelectedItemProtocoloChangeEvent());
    }

    private void emitirLimparCamposEvent() {
        dispatcher.emitChange(new LimparAnimalColetadoChangeEvent());
    }

    private void emitirControleReprodutivoSalvarCadastroSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoSalvarCadastroSuccessChangeEvent());
    }

    private void emitirControleReprodutivoSalvarCadastroErroChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoSalvarCadastroErrorChangeEvent(message));
    }

    private void emitirControleReprodutivoFinalizarSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoFinalizarSuccessChangeEvent());
    }

    private void emitirControleReprodutivoFinalizarErroChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoFinalizarErrorChangeEvent(message));
    }

    private void emitirControleReprodutivoRemoverSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoRemoverSuccessChangeEvent());
    }

    private void emitirControleReprodutivoRemoverErroChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoRemoverErrorChangeEvent(message));
    }

    private void emitirObterAnimalEvent() {
        dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    /**
     * The lookup events reuse ControleReprodutivoGenericStore's event classes and pass on the
     * caller tag from the payload, so each screen can pick out its own answers.
     */
    private void emitirObterControleReprodutivoEvent(String caller) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterControleReprodutivoEvent(caller));
    }

    private void emitirConfimarNumeroSisbov(String numero, boolean confirmar) {
        dispatcher.emitChange(new NumeracaoSisbovChangeEvent(numero, confirmar));
    }

    private void emitirNumeroSisbovNaoEncontrado() {
        dispatcher.emitChange(new NumeroSisbovNaoEncontradoChangeEvent());
    }

    /**
     * Emitted whether or not a gestation was found. Listeners read getUltimaGestacao and must
     * handle null.
     */
    private void emitirObterUltimaGestacaoEvent(String caller) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaGestacaoEvent(caller));
    }

    private void emitirObterUltimoDiagnosticoSuccessChangeEvent(String caller) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimoDiagnosticoSuccessChangeEvent(caller));
    }

    private void emitirObterUltimoDiagnosticoErrorChangeEvent(String caller, String mensagemErro) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimoDiagnosticoErrorChangeEvent(caller, mensagemErro));
    }

    private void emitirObterUltimaAvaliacaoEscoreCorporalSuccessChangeEvent(String caller) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAvaliacaoEscoreCorporalSuccessChangeEvent(caller));
    }

    private void emitirObterUltimaAvaliacaoEscoreCorporalErrorChangeEvent(String caller, String mensagem) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAvaliacaoEscoreCorporalErrorChangeEvent(caller, mensagem));
    }

    private void emitirObterUltimaAvaliacaoGinecologicaSuccessChangeEvent(String caller) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAvaliacaoGinecologicaSuccessChangeEvent(caller));
    }

    private void emitirObterUltimaAvaliacaoGinecologicaErrorChangeEvent(String caller, String mensagem) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAvaliacaoGinecologicaErrorChangeEvent(caller, mensagem));
    }

    private void emitirObterUltimaAplicacaoProtocoloSuccessChangeEvent(String caller) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAplicacaoProtocoloSuccessChangeEvent(caller));
    }

    private void emitirObterUltimaAplicacaoItemProtocoloErrorChangeEvent(String caller, String mensagem) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAplicacaoItemProtocoloErrorChangeEvent(caller, mensagem));
    }

    private void emitirObterUltimaAplicacaoInseminacaoSuccessChangeEvent(String caller) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAplicacaoInseminacaoSuccessChangeEvent(caller));
    }

    private void emitirObterUltimaAplicacaoInseminacaoErrorChangeEvent(String caller, String mensagem) {
        dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaAplicacaoInseminacaoErrorChangeEvent(caller, mensagem));
    }

    private void emitirDiagnosticoColetadoChangeEvent() {
        dispatcher.emitChange(new DiagnosticoGestacaoColetadoChangeEvent());
    }

    private void emitirDiagnosticoNaoColetadoChangeEvent() {
        dispatcher.emitChange(new DiagnosticoGestacaoNaoColetadoChangeEvent());
    }

    private void emitirObterUltimaPesagemAnimalSucessEvent() {
        dispatcher.emitChange(new ObterUltimaPesagemAnimalSuccessChangeEvent());
    }

    private void emitirObterUltimaPesagemAnimalErrorEvent(String message) {
        dispatcher.emitChange(new ObterUltimaPesagemAnimalErrorChangeEvent(message));
    }

    private void emitirObterItemCriaAnimalSuccessEvent() {
        dispatcher.emitChange(new ObterItemCriaAnimalSuccessChangeEvent());
    }

    private void emitirObterItemCriaAnimalErrorEvent(String message) {
        dispatcher.emitChange(new ObterItemCriaAnimalErrorChangeEvent(message));
    }

    private void emitirColetarAvaliacaoEscoreCorporalSuccessChangeEvent() {
        dispatcher.emitChange(new ColetarAvaliacaoEscoreCorporalSuccessChangeEvent());
    }

    private void emitirColetarAvaliacaoEscoreCorporalCanceledChangeEvent() {
        dispatcher.emitChange(new ColetarAvaliacaoEscoreCorporalCanceledChangeEvent());
    }

    private void emitirColetarAvaliacaoGinecologicaChangeEvent() {
        dispatcher.emitChange(new ColetarAvaliacaoGinecologicaSuccessChangeEvent());
    }

    private void emitirMarcarAplicacaoProtocoloMatrizInterrompidoChangeEvent() {
        dispatcher.emitChange(new MarcarAplicacaoProtocoloMatrizInterrompidoSuccessChangeEvent());
    }

    private void emitirMarcarRessincronizarMatrizChangeEvent() {
        dispatcher.emitChange(new MarcarRessincronizarMatrizChangeEvent());
    }

    private void emitirColetarAplicacaoItemProtocoloSuccessChangeEvent() {
        dispatcher.emitChange(new ColetarAplicacaoItemProtocoloSuccessChangeEvent());
    }

    private void emitirColetarAplicacaoItemProtocoloErrorChangeEvent(String message) {
        dispatcher.emitChange(new ColetarAplicacaoItemProtocoloErrorChangeEvent(message));
    }

    private void emitirColetarAplicacaoInseminacaoChangeEvent() {
        dispatcher.emitChange(new ColetarAplicacaoInseminacaoSuccessChangeEvent());
    }

    private void emitirColetarLocalidadeProtocoloDivergenteChangeEvent() {
        dispatcher.emitChange(new ColetarLocalidadeProtocoloDivergenteChangeEvent());
    }

    private void emitirProcessarApartacaoAutomaticoSuccessChangeEvent() {
        dispatcher.emitChange(new ProcessarApartacaoAutomaticoSuccessChangeEvent());
    }

    private void emitirProcessarApartacaoAutomaticoErrorChangeEvent(String message) {
        dispatcher.emitChange(new ProcessarApartacaoAutomaticoErrorChangeEvent(message));
    }

    private void emitirLocalidadeApartacaoAlteradoChangeEvent() {
        dispatcher.emitChange(new LocalidadeApartacaoAlteradoChangeEvent());
    }

    private void emitirColetaLocalidadeApartacaoAutomaticaChangeEvent() {
        dispatcher.emitChange(new ColetaLocalidadeApartacaoAutomaticaChangeEvent());
    }

    private void emitirItemManejoControleReprodutivoAdicionarSuccessChangeEvent() {
        dispatcher.emitChange(new ItemManejoControleReprodutivoAdicionarSuccessEvent());
    }

    private void emitirItemManejoControleReprodutivoAdicionarErrorChangeEvent(String message) {
        dispatcher.emitChange(new ItemManejoControleReprodutivoAdicionarErrorEvent(message));
    }

    private void emitirItemManejoControleReprodutivoRemoverSuccessChangeEvent() {
        dispatcher.emitChange(new ItemManejoControleReprodutivoRemoverSuccessEvent());
    }

    private void emitirItemManejoControleReprodutivoRemoverErrorChangeEvent(String message) {
        dispatcher.emitChange(new ItemManejoControleReprodutivoRemoverErrorEvent(message));
    }

    private void emitirManejoControleReprodutivoAdicionarItemApartacaoSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoAdicionarItemApartacaoSuccess());
    }

    private void emitirManejoControleReprodutivoAdicionarItemApartacaoErrorChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoAdicionarItemApartacaoError(message));
    }

    private void emitirControleReprodutivoUpdateItensApartacaoSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoUpdateItensApartacaoSuccess());
    }

    private void emitirControleReprodutivoUpdateItensApartacaoErrorChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoUpdateItensApartacaoError(message));
    }

    private void emitirControleReprodutivoUpdateItensInseminacaoSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoUpdateItensInseminacaoSuccess());
    }

    private void emitirControleReprodutivoUpdateItensInseminacaoErrorChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoUpdateItensInseminacaoError(message));
    }

    private void emitirItemMedicamentoManejoControleReprodutivoAdicionarSuccessChangeEvent() {
        dispatcher.emitChange(new ItemMedicamentoManejoControleReprodutivoAdicionarSuccessEvent());
    }

    private void emitirItemMedicamentoManejoControleReprodutivoAdicionarErrorChangeEvent(String message) {
        dispatcher.emitChange(new ItemMedicamentoManejoControleReprodutivoAdicionarErrorEvent(message));
    }

    private void emitirControleReprodutivoUpdateItensMedicamentoSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoUpdateItensMedicamentoSuccess());
    }

    private void emitirControleReprodutivoUpdateItensMedicamentoErrorChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoUpdateItensMedicamentoError(message));
    }

    private void emitirControleReprodutivoAplicacaoMedicamentosSuccessChangeEvent() {
        dispatcher.emitChange(new ManejoControleReprodutivoAplicacaoMedicamentoSuccess());
    }

    private void emitirControleReprodutivoAplicacaoMedicamentosErrorChangeEvent(String message) {
        dispatcher.emitChange(new ManejoControleReprodutivoAplicacaoMedicamentoError(message));
    }

    private void emitirNavigationBarItemSelectedChangeEvent(NavigationBarSelectedAction selectedAction) {
        dispatcher.emitChange(new NavigationBarItemSelected(selectedAction));
    }

    private void emitirAtualizarManterUltimaAvaliacaoEscoreCorporalChangeEvent() {
        dispatcher.emitChange(new AtualizarManterUltimaAvaliacaoEscoreCorporalChangeEvent());
    }

    private void emitirAtualizarUltimaGestacaoFinalizarPorTempo() {
        dispatcher.emitChange(new AlterarUltimaGestacaoFinalizarPorTempoChangeEvent());
    }

    private void emitirAtualizarUltimaGestacaoSobrescrever() {
        dispatcher.emitChange(new AlterarUltimaGestacaoSobrescreverChangeEvent());
    }

    private void emitirAtualizarManterUltimoDiagnosticoChangeEvent() {
        dispatcher.emitChange(new AtualizarManterUltimoDiagnosticoChangeEvent());
    }

    /**
     * Empties both device addresses. Initialisation calls this, and it is public so that other
     * code can reset the devices too.
     */
    public void limparDispositivos() {
        addressDeviceBastao = "";
        addressDeviceBalanca = "";
    }

    /**
     * Private, so the only way in is through get.
     */
    private ManejoControleReprodutivoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    private void emitirIniciarColetaDadosChangeEvent() {
        dispatcher.emitChange(new IniciarColetaDadosChangeEvent());
    }

    private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
    }

    private void emitirObterAnimalChangeEvent() {
        dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    private void emitirConfirmarPesagemFinishChangeEvent() {
        dispatcher.emitChange(new ConfirmarPesagemFinishChangeEvent());
    }

    private void emitirOnCleaningChangeEvent() {
        dispatcher.emitChange(new OnCleaningChangeEvent());
    }

    private void emitirAdicionarIdentificacoesFinishChangeEvent() {
        dispatcher.emitChange(new AdicionarIdentificacoesFinishChangeEvent());
    }

    private void emitirMarcarIdentificacaoPadraoFinishChangeEvent() {
        dispatcher.emitChange(new MarcarIdentificacaoPadraoFinishChangeEvent());
    }

    private void emitirMarcarIdentificacaoEletronicaFinishChangeEvent() {
        dispatcher.emitChange(new MarcarIdentificacaoEletronicaFinishChangeEvent());
    }

    private void emitirMarcarAutoColetarIdentificacoesFinishChangeEvent() {
        dispatcher.emitChange(new MarcarAutoColetarIdentificacoesFinishChangeEvent());
    }

    private void emitirMarcarIdentificacaoFazendaFinishChangeEvent() {
        dispatcher.emitChange(new MarcarIdentificacaoFazendaFinishChangeEvent());
    }

    private void emitirRealizarReidentificacaoFinishChangeEvent() {
        dispatcher.emitChange(new RealizarReidentificacaoFinishChangeEvent());
    }

    private void emitirAjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent() {
        dispatcher.emitChange(new AjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent());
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
     * Returns null. The store publishes its events through the emitir helpers instead.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Emitted after the ressincronizar flag is stored. Listeners read isRessincronizarMatriz for
     * the new value.
     */
    public static class MarcarRessincronizarMatrizChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the default protocol changes. The default item has already been cleared by
     * then.
     */
    public static class AtualizacaoSelectedProtocoloChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the default item changes, including when it turned insemination on.
     */
    public static class AtualizacaoSelectedItemProtocoloChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted only when the insemination toggle reports failure. It carries the message from the
     * payload.
     */
    public static class AtualizacaoCadastroErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        AtualizacaoCadastroErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Emitted even when the weight was null and left unchanged, so listeners should re-read
     * getPesoColetado.
     */
    public static class ConfirmarPesagemFinishChangeEvent implements StoreChangeEvent {

    }

    /**
     * The shared event for setup toggles and default selections. It carries no detail, so
     * listeners re-read the option getters.
     */
    public static class AtualizacaoCadastroChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the navigation selection exactly as it arrived in the payload.
     */
    public static class NavigationBarItemSelected implements StoreChangeEvent {

        private final NavigationBarSelectedAction selectedAction;

        NavigationBarItemSelected(NavigationBarSelectedAction selectedAction) {
            this.selectedAction = selectedAction;
        }

        public NavigationBarSelectedAction getSelectedAction() {
            return selectedAction;
        }
    }

    public static class ManejoControleReprodutivoRemoverSuccessChangeEvent implements StoreChangeEvent {

    }

    public static class ManejoControleReprodutivoAdicionarItemApartacaoSuccess implements StoreChangeEvent {

    }

    /**
     * Carries the failure message returned by the add-sorting-rule step.
     */
    public static class ManejoControleReprodutivoAdicionarItemApartacaoError implements StoreChangeEvent {

        private final String error;

        private ManejoControleReprodutivoAdicionarItemApartacaoError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Emitted when removing the session record fails, with the payload's message.
     */
    public static class ManejoControleReprodutivoRemoverErrorChangeEvent implements StoreChangeEvent {

        private final String message;

        private ManejoControleReprodutivoRemoverErrorChangeEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ManejoControleReprodutivoSalvarCadastroSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted when saving the session fails. In that case the per-animal data is kept, because the
     * cleanup runs only on success.
     */
    public static class ManejoControleReprodutivoSalvarCadastroErrorChangeEvent implements StoreChangeEvent {

        private final String message;

        private ManejoControleReprodutivoSalvarCadastroErrorChangeEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ManejoControleReprodutivoFinalizarSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed session finish.
     */
    public static class ManejoControleReprodutivoFinalizarErrorChangeEvent implements StoreChangeEvent {

        private final String message;

        private ManejoControleReprodutivoFinalizarErrorChangeEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Emitted after a pen is picked by hand. The payload may also have set it to null.
     */
    public static class LocalidadeApartacaoAlteradoChangeEvent implements StoreChangeEvent {

    }

    public static class LimparAnimalColetadoChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the session is replaced and the animal's identifications have left the active
     * list.
     */
    public static class ItemManejoControleReprodutivoAdicionarSuccessEvent implements StoreChangeEvent {

    }

    public static class ItemManejoControleReprodutivoRemoverSuccessEvent implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed add. In that case the active identifications are left
     * unchanged.
     */
    public static class ItemManejoControleReprodutivoAdicionarErrorEvent implements StoreChangeEvent {

        private final String error;

        private ItemManejoControleReprodutivoAdicionarErrorEvent(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Carries the message from a failed remove. No identifications are returned to the active
     * list.
     */
    public static class ItemManejoControleReprodutivoRemoverErrorEvent implements StoreChangeEvent {

        private final String errorMessage;

        private ItemManejoControleReprodutivoRemoverErrorEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class ItemMedicamentoManejoControleReprodutivoAdicionarSuccessEvent implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed add of a session medicine.
     */
    public static class ItemMedicamentoManejoControleReprodutivoAdicionarErrorEvent implements StoreChangeEvent {

        private final String error;

        private ItemMedicamentoManejoControleReprodutivoAdicionarErrorEvent(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public static class ManejoControleReprodutivoUpdateItensInseminacaoSuccess implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed update of the insemination items.
     */
    public static class ManejoControleReprodutivoUpdateItensInseminacaoError implements StoreChangeEvent {

        private final String error;

        private ManejoControleReprodutivoUpdateItensInseminacaoError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public static class ManejoControleReprodutivoUpdateItensApartacaoSuccess implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed update of the sorting rules.
     */
    public static class ManejoControleReprodutivoUpdateItensApartacaoError implements StoreChangeEvent {

        private final String error;

        private ManejoControleReprodutivoUpdateItensApartacaoError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public static class ManejoControleReprodutivoUpdateItensMedicamentoSuccess implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed update of the medicine items.
     */
    public static class ManejoControleReprodutivoUpdateItensMedicamentoError implements StoreChangeEvent {

        private final String error;

        private ManejoControleReprodutivoUpdateItensMedicamentoError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public static class ManejoControleReprodutivoAplicacaoMedicamentoSuccess implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed recording of applied medicines. The stored list is left as
     * it was.
     */
    public static class ManejoControleReprodutivoAplicacaoMedicamentoError implements StoreChangeEvent {

        private final String error;

        private ManejoControleReprodutivoAplicacaoMedicamentoError(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Has no payload. It relays action_numero_sisbov_not_found as it stands.
     */
    public static class NumeroSisbovNaoEncontradoChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the on_cleaning action has wiped the per-animal data.
     */
    public static class OnCleaningChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted once the per-animal data is reset and the new identification lists are in place.
     */
    public static class IniciarColetaDadosChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted once the session, the catalogues and the device addresses are set.
     */
    public static class InicializarChangeEvent implements StoreChangeEvent {

    }

    public static class ColetarAvaliacaoEscoreCorporalSuccessChangeEvent implements StoreChangeEvent {

    }

    public static class ColetarAvaliacaoEscoreCorporalCanceledChangeEvent implements StoreChangeEvent {

    }

    public static class ColetarAvaliacaoGinecologicaSuccessChangeEvent implements StoreChangeEvent {

    }

    public static class ColetarAplicacaoItemProtocoloSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the error message from a failed protocol collection. Its constructor is public,
     * unlike those of most other error events here.
     */
    public static class ColetarAplicacaoItemProtocoloErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        public ColetarAplicacaoItemProtocoloErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class ColetarAplicacaoInseminacaoSuccessChangeEvent implements StoreChangeEvent {

    }

    public static class ColetarLocalidadeProtocoloDivergenteChangeEvent implements StoreChangeEvent {

    }

    public static class ColetarPesoAnimalSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after a collected diagnosis is stored. The diagnosis values may still be null if the
     * payload held nulls.
     */
    public static class DiagnosticoGestacaoColetadoChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the diagnosis and the copied gestation values have been cleared.
     */
    public static class DiagnosticoGestacaoNaoColetadoChangeEvent implements StoreChangeEvent {

    }

    public static class ObterUltimaPesagemAnimalSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed weighing lookup. The last weighing stays as it was.
     */
    public static class ObterUltimaPesagemAnimalErrorChangeEvent implements StoreChangeEvent {

        private final String message;

        private ObterUltimaPesagemAnimalErrorChangeEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ColetaLocalidadeApartacaoAutomaticaChangeEvent implements StoreChangeEvent {

    }

    public static class ProcessarApartacaoAutomaticoSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the message from failed automatic sorting. The candidate pens and the chosen pen
     * stay as they were.
     */
    public static class ProcessarApartacaoAutomaticoErrorChangeEvent implements StoreChangeEvent {

        private final String error;

        private ProcessarApartacaoAutomaticoErrorChangeEvent(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public static class ObterItemCriaAnimalSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the message from a failed calf lookup. itemCria keeps its value, so weaning data may
     * still count as collected.
     */
    public static class ObterItemCriaAnimalErrorChangeEvent implements StoreChangeEvent {

        private final String message;

        private ObterItemCriaAnimalErrorChangeEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Emitted by both animal lookups after the animal field is replaced, which may leave it null.
     */
    public static class ObterAnimalChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the SISBOV number and the confirm choice from action_numero_sisbov_confirmar. The
     * store keeps neither.
     */
    public static class NumeracaoSisbovChangeEvent implements StoreChangeEvent {

        private final String numero;
        private final boolean confirmar;

        private NumeracaoSisbovChangeEvent(String numero, boolean confirmar) {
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
     * Emitted after the reidentifications are stored and removed from the available list.
     */
    public static class SetarReidentificacaoFinishChangeEvent implements StoreChangeEvent {

    }

    public static class MarcarIdentificacaoPadraoFinishChangeEvent implements StoreChangeEvent {

    }

    public static class MarcarIdentificacaoEletronicaFinishChangeEvent implements StoreChangeEvent {

    }

    public static class MarcarAutoColetarIdentificacoesFinishChangeEvent implements StoreChangeEvent {

    }

    public static class RealizarReidentificacaoFinishChangeEvent implements StoreChangeEvent {

    }

    public static class AdicionarIdentificacoesFinishChangeEvent implements StoreChangeEvent {

    }

    public static class MarcarIdentificacaoFazendaFinishChangeEvent implements StoreChangeEvent {

    }

    public static class MarcarPesagemAutomaticaFinishChangeEvent implements StoreChangeEvent {

    }

    public static class MarcarColetaPesoAutomaticaFinishChangeEvent implements StoreChangeEvent {

    }

    public static class SetarIdentificacaoSelecionadaFinishChangeEvent implements StoreChangeEvent {

    }

    public static class SetarAddressDeviceBastaoFinalizadoChangeEvent implements StoreChangeEvent {

    }

    public static class SetarAddressDeviceBalancaFinalizadoChangeEvent implements StoreChangeEvent {

    }

    public static class EquipamentoBastaoSelectChangeEvent implements StoreChangeEvent {

    }

    public static class EquipamentoBalancaSelectChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the keep-body-condition flag is stored. Listeners read
     * shouldManterUltimaAvaliacaoEscoreCorporal.
     */
    public static class AtualizarManterUltimaAvaliacaoEscoreCorporalChangeEvent implements StoreChangeEvent {

    }

    public static class MarcarAplicacaoProtocoloMatrizInterrompidoSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the weaning-adjust flag is stored. The date itself is computed only when the
     * item map is built.
     */
    public static class AjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent implements StoreChangeEvent {

    }

    /**
     * The two gestation events follow identical state changes, and only their types differ.
     */
    public static class AlterarUltimaGestacaoFinalizarPorTempoChangeEvent implements StoreChangeEvent {

    }

    public static class AlterarUltimaGestacaoSobrescreverChangeEvent implements StoreChangeEvent {

    }

    public static class UtilizarBastaoEletronicoChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted after the keep-diagnosis flag is stored and, when it is true, after the diagnosis
     * data is wiped.
     */
    public static class AtualizarManterUltimoDiagnosticoChangeEvent implements StoreChangeEvent {

    }
}
