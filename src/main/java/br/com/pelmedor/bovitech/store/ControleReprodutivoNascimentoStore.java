/*
 * Holds in-memory state for one birth-recording session and for the matriz and cria being entered,
 * as a single static instance driven by dispatched actions. onAction switches on each action's
 * type string and copies values from its data, mostly a map under extra_mapa, into fields or onto
 * flags of the ControleReprodutivoNascimento. It then emits a matching change event through the
 * dispatcher, and views read state back through getters, several of which replace null lists with
 * empty ones. The initialization action must run first, because it sets the session and Sisbov
 * lists that most handlers dereference. cleanCurrentColetaData then resets the per-matriz fields
 * after each saved entry.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ItemGestacaoControleNascimento;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.MedicamentoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.EstadoCria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.pelmedor.bovitech.model.WrapperItemControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperTouro;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.dordedex.domain.type.TipoDispositivo;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Extends Store, so the dispatcher passed at construction is the channel for every emitChange call
 * below. Callers get the one instance through get rather than the private constructor.
 */
public class ControleReprodutivoNascimentoStore extends Store {


    /**
     * Created lazily by get. Once it is set, later get calls return it and ignore their dispatcher
     * argument.
     */
    private static ControleReprodutivoNascimentoStore instance;
    /**
     * Static, so it outlives any one session. get creates it empty together with the instance, and
     * action_lancar_paricao replaces it wholesale with the map that action carries.
     */
    private static Map<String, Object> mapaLancamentoParicao;

    /**
     * The session being edited. Initialization sets it, and the object returned by each successful
     * save, finalize, remove, add-item or medication action replaces it. The checkbox actions
     * write their flags straight into whichever object is current.
     */
    private ControleReprodutivoNascimento controleReprodutivoNascimento;

    /**
     * Sisbov numbers supplied at initialization. retirarNumerosSisbovDasListasSisbov removes those
     * already used by persisted items, and adicionarNumeracaoSisbov keeps the list sorted without
     * duplicates.
     */
    private List<String> listaNumeracaoSisbov;
    /**
     * Sisbov numbers still free for a new cria, filled at initialization.
     * adicionarNumeracaoSisbovDisponivel ignores null and repeated numbers and re-sorts after each
     * insert.
     */
    private List<String> listaNumeracaoSisbovDisponivel;
    /**
     * Boxed flag reset to false at initialization and replaced by
     * action_setar_criar_numeracao_cria.
     */
    private Boolean criarNumeracaoCria = false;
    /**
     * How many entries were already launched for the current matriz, set only by
     * cleanCurrentColetaData (to zero) and by action_quantidade_coletas_matriz_lancada. A value
     * above zero makes isNascimentoGemelar true and makes a successful add-item drop the matriz
     * tag from the active pool.
     */
    private Integer quantidadeColetasMatriz;

    /**
     * Bull lists for choosing the cria's father. The controle reprodutivo and list-by-matriz
     * actions load both lists, cleanCurrentColetaData nulls them, and their getters recreate them
     * empty on demand.
     */
    private ArrayList<WrapperTouro> tourosIndicados;
    private ArrayList<WrapperTouro> demaisTouros;
    /**
     * Chosen father of the cria; null stands for the default label returned by
     * getNomePaiCriaSelecionado. Neither cleanCurrentColetaData nor initialization resets it, so a
     * choice carries over to the next matriz.
     */
    private WrapperTouro paiCriaSelecionado;
    /**
     * Last insemination and gestation data for the matriz, copied from lookup results and exposed
     * unchanged through the getters.
     */
    private AplicacaoInseminacao ultimaAplicacaoInseminacao;
    private Gestacao ultimaGestacao;
    private Gestacao ultimaGestacaoPariu;
    private ControleReprodutivo controleReprodutivo;
    /**
     * All devices loaded by action_init_coleta. getDispositivos filters this list by type before
     * handing it out.
     */
    private ArrayList<WrapperDispositivo> dispositivos;
    /**
     * Address of the reader device. limparDispositivos sets it to an empty string, and the getter
     * also turns null into an empty string.
     */
    private String addressDeviceBastao;

    /**
     * Identification pools for the coleta, loaded by action_init_coleta. The cria's electronic and
     * farm tags are removed from outrasIdentificacoesDisponiveis, its default tag from
     * identificacoesDisponiveis and the matriz tag from identificacoesAtivas. Add-item takes used
     * entries out, and remove-item puts returned ones back.
     */
    private ArrayList<WrapperIdentificacao> outrasIdentificacoesDisponiveis;
    private ArrayList<WrapperIdentificacao> identificacoesAtivas;
    private ArrayList<WrapperIdentificacao> identificacoesDisponiveis;

    /**
     * Weight reading from the latest collection action. getNewPeso substitutes Peso.ZERO while it
     * is null.
     */
    private Peso newPeso;
    /**
     * Null means no weight is held for the current matriz, which is what dadosPesagemColetados
     * reports. cleanCurrentColetaData clears it.
     */
    private Double pesoColetado;

    /**
     * Production parameters handed over at initialization and only read back through the getter.
     */
    private ParametroProdutivo parametroProdutivo;
    /**
     * Primitive flag reset to false at initialization and changed only by
     * action_set_sugerir_brinco_automaticamente.
     */
    private boolean shouldSugerirBrincoAutomaticamente;

    /**
     * Per-matriz entry data, reset by cleanCurrentColetaData. On reset, raça, sexo and idade fall
     * back to the session defaults instead of null, and estadoCria goes back to SAUDAVEL.
     */
    private Animal matriz;
    private Raca racaCria;
    private Sexo sexoCria;
    private WrapperIdentificacao identificacaoPadraoMatrizSelecionada;
    private WrapperIdentificacao identificacaoPadraoCria;
    private WrapperIdentificacao identificacaoEletronicaCria;
    private WrapperIdentificacao identificacaoFazendaCria;
    private EstadoCria estadoCria;
    private Integer idadeCria;
    /**
     * Medications applied to the current cria. action_aplicacao_medicamentos replaces it and each
     * reset nulls it; the getter recreates an empty list.
     */
    private List<MedicamentoAplicadoControleReprodutivoNascimento> medicamentosAplicados;

    /**
     * One list instance reused by getWrapperItensControleReprodutivoNascimento, which clears and
     * refills it on every call.
     */
    private List<WrapperItemControleReprodutivoNascimento> wrapperItens;

    /**
     * Private, so get is the only way to create the store.
     */
    private ControleReprodutivoNascimentoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Callers get an empty string instead of null, so they can test the address with isEmpty or
     * equals directly.
     */
    public String getAddressDeviceBastao() {
        return this.addressDeviceBastao == null ? "" : this.addressDeviceBastao;
    }

    /**
     * Creates the instance and the shared paricao map on the first call only. Later calls neither
     * replace the dispatcher nor reset the map, so state from an earlier screen survives until the
     * next initialization action.
     */
    public static ControleReprodutivoNascimentoStore get(Dispatcher dispatcher) {

        if (instance == null) {
            instance = new ControleReprodutivoNascimentoStore(dispatcher);
            mapaLancamentoParicao = new HashMap<>();
        }
        return instance;
    }

    public ControleReprodutivoNascimento getControleReprodutivoNascimento() {
        return controleReprodutivoNascimento;
    }

    public List<String> getListaNumeracaoSisbov() {
        return listaNumeracaoSisbov;
    }

    public List<String> getListaNumeracaoSisbovDisponivel() {
        return listaNumeracaoSisbovDisponivel;
    }

    public Gestacao getUltimaGestacao() {
        return ultimaGestacao;
    }

    public Gestacao getUltimaGestacaoPariu() {
        return ultimaGestacaoPariu;
    }

    /**
     * Finds the gestation the current session holds for the given matriz. It walks the session's
     * gestation items in order, skips any item with no gestation or no matriz, and returns the id
     * of the first whose matriz id equals the argument's. With items for matrizes 7 and 9, asking
     * for 9 returns the second gestation's id and asking for 5 falls through. Needs an initialized
     * session.
     */
    public Long obterGestacaoCriadaPeloNascimentoCorrente(Animal matriz) {
        for (ItemGestacaoControleNascimento itemGestacao : getControleReprodutivoNascimento().getGestacoes()) {
            if (itemGestacao.getGestacao() != null) {
                if (itemGestacao.getGestacao().getMatriz() != null) {
                    Animal ag = itemGestacao.getGestacao().getMatriz();
                    if (ag.getId().equals(matriz.getId())) {
                        return itemGestacao.getGestacao().getId();
                    }
                }
            }
        }

        // Minus one is the not-found result. The cast makes the literal a long so it boxes to the
        // Long return type.
        return (long) -1;
    }

    /**
     * Creates an empty list on demand, so callers can iterate or add without a null check. After
     * cleanCurrentColetaData nulls the field, the next call starts a fresh list.
     */
    public ArrayList<WrapperTouro> getTourosIndicados() {
        if (this.tourosIndicados == null) {
            this.tourosIndicados = new ArrayList<>();
        }
        return tourosIndicados;
    }

    public ArrayList<WrapperTouro> getDemaisTouros() {
        if (this.demaisTouros == null) {
            this.demaisTouros = new ArrayList<>();
        }
        return demaisTouros;
    }

    public WrapperTouro getPaiCriaSelecionado() {
        return paiCriaSelecionado;
    }

    /**
     * Falls back to a fixed default label when no father is chosen. The automatic-choice action
     * stores null for a negative id, so such a bull also shows this label.
     */
    public String getNomePaiCriaSelecionado() {
        if (paiCriaSelecionado == null) {
            return "TOURO PADR\u00c3O";
        } else {
            return paiCriaSelecionado.getNomeTouro();
        }
    }

    /**
     * True once at least one entry was launched for the current matriz: a count of 1 returns true
     * and 0 returns false. The count is set only after cleanCurrentColetaData or
     * action_quantidade_coletas_matriz_lancada has run, so call this after one of them.
     */
    public boolean isNascimentoGemelar() {
        return quantidadeColetasMatriz > 0;
    }

    public AplicacaoInseminacao getUltimaAplicacaoInseminacao() {
        return ultimaAplicacaoInseminacao;
    }

    public Boolean getCriarNumeracaoCria() {
        return criarNumeracaoCria;
    }

    /**
     * Builds a new wrapper list on every call, pairing each session medication with its confirm
     * flag in session order. Changing the returned list does not change the session's entries.
     */
    public ArrayList<WrapperMedicamento> getWrapperMedicamentos() {
        ArrayList<WrapperMedicamento> medicamentos = new ArrayList<>();

        for (MedicamentoControleReprodutivoNascimento itemMedicamento : this.controleReprodutivoNascimento.getMedicamentos()) {
            WrapperMedicamento wMedicamento = new WrapperMedicamento(itemMedicamento.getMedicamento(), itemMedicamento.getConfirma());
            medicamentos.add(wMedicamento);
        }
        return medicamentos;
    }

    public Animal getMatriz() {
        return matriz;
    }

    /**
     * Merges both free pools into one wrapper, with the outras entries first and the default ones
     * after. Each getter ensures its source list is not null.
     */
    public WrapperIdentificacoes getWrapperIdentificacoesDisponiveis() {
        ArrayList<WrapperIdentificacao> identificacoes = new ArrayList<>();
        identificacoes.addAll(getOutrasIdentificacoesDisponiveis());
        identificacoes.addAll(getIdentificacoesDisponiveis());

        return new WrapperIdentificacoes(identificacoes);
    }

    public Raca getRacaCria() {
        return racaCria;
    }

    public Sexo getSexoCria() {
        return sexoCria;
    }

    public Integer getIdadeCria() {
        return idadeCria;
    }

    /**
     * Derives the birth date by subtracting the age in months from today, so an age of 3 gives the
     * date three months back. Joda-Time clamps the day to the end of a shorter month, so the 31st
     * minus one month can land on the 30th or earlier.
     */
    public LocalDate getDataNascimentoCria() {
        return LocalDate.now().minusMonths(this.idadeCria);
    }

    public EstadoCria getEstadoCria() {
        return estadoCria;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return parametroProdutivo;
    }

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    /**
     * Replaces null with an empty list, which the field is after every cleanCurrentColetaData.
     */
    public List<MedicamentoAplicadoControleReprodutivoNascimento> getMedicamentosAplicados() {
        if (medicamentosAplicados == null) {
            this.medicamentosAplicados = new ArrayList<>();
        }
        return this.medicamentosAplicados;
    }

    /**
     * Unwraps the session's medication entries into plain Medicamento objects, dropping the
     * confirm flag that getWrapperMedicamentos keeps.
     */
    public List<Medicamento> getMedicamentosUtilizados() {
        List<Medicamento> medicamentos = new ArrayList<>();
        for (MedicamentoControleReprodutivoNascimento medicamento : controleReprodutivoNascimento.getMedicamentos()) {
            medicamentos.add(medicamento.getMedicamento());
        }
        return medicamentos;
    }

    /**
     * Reads the flag straight from the session, so the session must already be initialized.
     */
    public boolean isRealizarParicaoChecked() {
        return controleReprodutivoNascimento.getRealizarParicao();
    }

    /**
     * This query and the checkbox queries after it return false while no session exists, so they
     * can be called before initialization.
     */
    public boolean isIdentificarCriaChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return controleReprodutivoNascimento.getIdentificarCria();
    }

    public boolean isNumeroEletronicoChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return controleReprodutivoNascimento.getIdentificacaoEletronica();
    }

    public boolean isNumeroFazendaChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return controleReprodutivoNascimento.getIdentificacaoFazenda();
    }

    /**
     * Automatic electronic-tag collection counts only when the electronic tag is on, the farm tag
     * is off and the auto flag is set. With electronic and farm both on, the result is false
     * whatever the auto flag says.
     */
    public boolean isAutoColetarNumeroEletronicoChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return !controleReprodutivoNascimento.getIdentificacaoFazenda() && controleReprodutivoNascimento.getIdentificacaoEletronica() && controleReprodutivoNascimento.getAutoColetarIdentificacao();
    }

    public boolean isRealizarPesagemChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return controleReprodutivoNascimento.getRealizarPesagem();
    }

    public boolean isPesagemAutomaticaChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return controleReprodutivoNascimento.getPesagemAutomatica();
    }

    /**
     * Automatic weight collection also requires automatic weighing. With automatic weighing off,
     * the result is false even if autoColetarPeso is true.
     */
    public boolean isColetaPesoAutomaticaChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return controleReprodutivoNascimento.getPesagemAutomatica() && controleReprodutivoNascimento.getAutoColetarPeso();
    }

    public boolean isRealizarZoosanitarioChecked() {
        if (controleReprodutivoNascimento == null)
            return false;
        return controleReprodutivoNascimento.getRealizarZoosanitario();
    }

    /**
     * These should* queries read the session's flags without a null check, so they need an
     * initialized session.
     */
    public boolean shouldConfirmarRaca() {
        return controleReprodutivoNascimento.getConfirmarRaca();
    }

    public boolean shouldConfirmarSexo() {
        return controleReprodutivoNascimento.getConfirmarSexo();
    }

    public boolean shouldConfirmarIdade() {
        return controleReprodutivoNascimento.getConfirmarIdade();
    }

    public boolean shouldConfirmarPai() {
        return controleReprodutivoNascimento.getConfirmarPai();
    }

    public boolean shouldRealizarPesagem() {
        return controleReprodutivoNascimento.getRealizarPesagem();
    }

    public boolean shouldRealizarZoosanitarios() {
        return controleReprodutivoNascimento.getRealizarZoosanitario();
    }

    /**
     * Returns the store's own flag, not a session flag, so it survives session replacement until
     * the next initialization.
     */
    public boolean shouldSugerirBrincoAutomaticamente() {
        return this.shouldSugerirBrincoAutomaticamente;
    }

    /**
     * With no matriz there is nothing to weigh, so the weight screen stays hidden whatever the
     * session flag says. Otherwise it follows realizarPesagem.
     */
    public boolean shouldShowColetaPeso() {
        if (matriz == null) return false;
        if (getControleReprodutivoNascimento().getRealizarPesagem()) {
            return true;
        } else {
            return false;
        }

    }

    public boolean dadosPesagemColetados() {
        return pesoColetado != null;
    }

    public Double getPesoColetado() {
        return pesoColetado;
    }

    /**
     * Returns a new filtered list. Scales (BALANCA) pass only while automatic weighing is checked,
     * readers (BASTAO) always pass, and other types are dropped. With a scale and a reader loaded
     * and automatic weighing off, only the reader is returned. A null device list is also replaced
     * with an empty one.
     */
    public ArrayList<WrapperDispositivo> getDispositivos() {
        ArrayList<WrapperDispositivo> lista = new ArrayList<>();
        if (dispositivos == null) {
            dispositivos = new ArrayList<>();
        }
        for (WrapperDispositivo itemDispositivo : dispositivos) {
            if (isPesagemAutomaticaChecked() && itemDispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BALANCA)) {
                lista.add(itemDispositivo);
            } else if (itemDispositivo.getDispositivo().getTipo().equals(TipoDispositivo.BASTAO)) {
                lista.add(itemDispositivo);
            }
        }
        return lista;
    }

    public ArrayList<WrapperIdentificacao> getIdentificacoesAtivas() {
        if (this.identificacoesAtivas == null) {
            this.identificacoesAtivas = new ArrayList<>();
        }
        return identificacoesAtivas;
    }

    public ArrayList<WrapperIdentificacao> getIdentificacoesDisponiveis() {
        if (this.identificacoesDisponiveis == null) {
            this.identificacoesDisponiveis = new ArrayList<>();
        }
        return identificacoesDisponiveis;
    }

    public ArrayList<WrapperIdentificacao> getOutrasIdentificacoesDisponiveis() {
        if (this.outrasIdentificacoesDisponiveis == null) {
            this.outrasIdentificacoesDisponiveis = new ArrayList<>();
        }
        return outrasIdentificacoesDisponiveis;
    }

    /**
     * Calls the getter first so a null list from action_init_coleta becomes an empty list, then
     * hands it to WrapperIdentificacao.sortByNumero.
     */
    private void ordernarIdentificacoesAtivas() {
        getIdentificacoesAtivas();
        WrapperIdentificacao.sortByNumero(identificacoesAtivas);
    }

    /**
     * Same pattern for the outras pool. identificacoesDisponiveis has no matching sort step.
     */
    private void ordernarOutrasIdentificacoes() {
        getOutrasIdentificacoesDisponiveis();
        WrapperIdentificacao.sortByNumero(outrasIdentificacoesDisponiveis);
    }

    public WrapperIdentificacao getIdentificacaoPadraoMatrizSelecionada() {
        return identificacaoPadraoMatrizSelecionada;
    }

    public WrapperIdentificacao getIdentificacaoPadraoCria() {
        return identificacaoPadraoCria;
    }

    public WrapperIdentificacao getIdentificacaoEletronicaCria() {
        return identificacaoEletronicaCria;
    }

    public WrapperIdentificacao getIdentificacaoFazendaCria() {
        return identificacaoFazendaCria;
    }

    /**
     * Returns the static map itself: either the one last set by action_lancar_paricao or the empty
     * map made by get.
     */
    public Map<String, Object> getMapaLancamentoParicao() {
        return mapaLancamentoParicao;
    }

    /**
     * Resets the per-matriz entry so the next cria starts clean. Raça, sexo and idade go back to
     * the session defaults chosen by the select actions, so those choices take effect from the
     * next entry on. The father, identification pools, devices, gestation data and weight reading
     * are left as they are. Needs an initialized session.
     */
    private void cleanCurrentColetaData() {
        this.matriz = null;
        this.racaCria = this.controleReprodutivoNascimento.getDefaultRaca();
        this.sexoCria = this.controleReprodutivoNascimento.getDefaultSexo();
        this.idadeCria = this.controleReprodutivoNascimento.getDefaultIdade();
        this.medicamentosAplicados = null;
        this.estadoCria = EstadoCria.SAUDAVEL;
        this.pesoColetado = null;
        this.identificacaoPadraoMatrizSelecionada = null;
        this.identificacaoPadraoCria = null;
        this.identificacaoEletronicaCria = null;
        this.identificacaoFazendaCria = null;
        this.tourosIndicados = null;
        this.demaisTouros = null;
        this.quantidadeColetasMatriz = 0;
    }

    /**
     * Rebuilds the same list instance from the session items on each call. A list obtained earlier
     * therefore also shows the new contents after a later call.
     */
    public List<WrapperItemControleReprodutivoNascimento> getWrapperItensControleReprodutivoNascimento() {

        if (wrapperItens == null) wrapperItens = new ArrayList<>();

        wrapperItens.clear();

        for (ItemControleReprodutivoNascimento itemControleReprodutivoNascimento : controleReprodutivoNascimento.getItens()) {
            wrapperItens.add(new WrapperItemControleReprodutivoNascimento(itemControleReprodutivoNascimento));
        }

        return wrapperItens;
    }

    /**
     * Adds a number once and re-sorts in String order, not numeric order, so 10 sorts before 9.
     */
    private void adicionarNumeracaoSisbov(String novoNumeroSisbov) {
        if (!listaNumeracaoSisbov.contains(novoNumeroSisbov)) {
            this.listaNumeracaoSisbov.add(novoNumeroSisbov);
            Collections.sort(listaNumeracaoSisbov);
        }
    }

    /**
     * Same rule for the free list, except that a null number is skipped instead of added.
     */
    private void adicionarNumeracaoSisbovDisponivel(String novoNumeroDisponivel) {
        if (novoNumeroDisponivel != null) {
            if (!this.listaNumeracaoSisbovDisponivel.contains(novoNumeroDisponivel)) {
                this.listaNumeracaoSisbovDisponivel.add(novoNumeroDisponivel);
                Collections.sort(listaNumeracaoSisbovDisponivel);
            }
        }
    }

    /**
     * Receives every dispatched action through the Otto subscription. Each case reads its own keys
     * from action.getData(), updates state and emits the matching event. An unknown type matches
     * no case and is ignored without any event.
     */
    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case "action_inicializar_controle_reprodutivo_nascimento": {
                // Loads the session and its side data from the map. The order below matters: the
                // Sisbov cleanup needs the lists and session just set, and cleanCurrentColetaData
                // reads the default raça, sexo and idade from the new session.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");
                this.listaNumeracaoSisbov = (List<String>) mapa.get("extra_lista_sisbov");
                this.listaNumeracaoSisbovDisponivel = (List<String>) mapa.get("extra_lista_sisbov_disponivel");
                this.parametroProdutivo = (ParametroProdutivo) mapa.get("extra_parametro_produtivo");
                this.shouldSugerirBrincoAutomaticamente = false;
                this.criarNumeracaoCria = false;

                limparDispositivos();
                // Takes the numbers of already persisted items out of both Sisbov lists so they
                // are not offered again.
                retirarNumerosSisbovDasListasSisbov();

                cleanCurrentColetaData();

                emitirInicializarFinishedEvent();
            }
            break;
            case "action_inicializar_coleta_por_sexo_controle_reprodutivo_nascimento": {


                // Changes no state; the action only triggers the event.
                this.emitirInicializarColetaPorSexoFinished();
            }
            break;
            case "action_controle_reprodutivo_cadastrar_coleta": {
                // Save result. On success the returned session replaces the current one and the
                // matriz entry is reset; on failure all state is kept and only the error message
                // is passed on.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");

                    this.cleanCurrentColetaData();

                    this.emitirControleReprodutivoSalvarCadastroSuccessChangeEvent();

                } else {
                    this.emitirControleReprodutivoSalvarCadastroErroChangeEvent((String) mapa.get("extra_error_message"));
                }
            }
            break;
            case "action_controle_reprodutivo_finalizar_coleta": {
                // Unlike saving, a successful finalize replaces the session but keeps the current
                // matriz entry.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");

                    this.emitirControleReprodutivoFinalizarSuccessChangeEvent();

                } else {
                    this.emitirControleReprodutivoFinalizarErroChangeEvent((String) mapa.get("extra_error_message"));
                }
            }
            break;
            case "action_controle_reprodutivo_remover_coleta": {
                // A successful removal replaces the session and, like finalize, leaves the
                // per-matriz data untouched.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");

                    this.emitirControleReprodutivoRemoverSuccessChangeEvent();

                } else {
                    this.emitirControleReprodutivoRemoverErroChangeEvent((String) mapa.get("extra_error_message"));
                }
            }
            break;
            case "action_escolher_pai_automaticamente_nascimento_reprodutivo": {
                // A negative id marks no real bull, so it is stored as null and the default label
                // is shown. A null from the map stays null. For example, id -1 gives null and id
                // 12 keeps the bull.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.paiCriaSelecionado = (WrapperTouro) mapa.get("extra_pai_cria");
                if (paiCriaSelecionado != null) {
                    if (paiCriaSelecionado.getId() < 0) {
                        this.paiCriaSelecionado = null;
                    }
                }

                this.emitirSetarPaiCriaEscolhidoAutomaticamenteFinishChangeEvent();
            }
            break;
            case "action_controle_reprodutivo_adicionar_item": {
                // On a successful add, the used tags leave their pools so they cannot be picked
                // for another cria. This must run before cleanCurrentColetaData, which nulls these
                // fields and zeroes the count.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");

                    // Only a repeated entry for the same matriz removes the matriz tag from the
                    // active pool; with a count of 0 the tag stays available.
                    if (quantidadeColetasMatriz > 0) {
                        getIdentificacoesAtivas().remove(identificacaoPadraoMatrizSelecionada);
                    }

                    if (identificacaoPadraoCria != null) {
                        getIdentificacoesDisponiveis().remove(identificacaoPadraoCria);
                    }
                    if (identificacaoEletronicaCria != null) {
                        getOutrasIdentificacoesDisponiveis().remove(identificacaoEletronicaCria);
                    }
                    if (identificacaoFazendaCria != null) {
                        getOutrasIdentificacoesDisponiveis().remove(identificacaoFazendaCria);
                    }

                    this.cleanCurrentColetaData();

                    this.emitirControleReprodutivoAdicionarItemSuccessChangeEvent();
                } else {
                    this.emitirControleReprodutivoAdicionarItemErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
            }
            break;
            case "action_controle_reprodutivo_adicionar_item_medicamento": {
                // Adding a medication only swaps in the returned session; per-matriz data and
                // pools are kept.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");

                    this.emitirControleReprodutivoAdicionarItemMedicamentoSuccessChangeEvent();
                } else {
                    this.emitirControleReprodutivoAdicionarItemMedicamentoErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
            }

            break;
            case "obter-animal-por-numero": {
                // This lookup path uses the keys mapa and entidade instead of extra_mapa. It emits
                // the same event type as the lookup by identification.
                this.matriz = (Animal) ((Map<String, Object>) action.getData().get("mapa")).get("entidade");
                this.emitirObterAnimalEvent();
            }
            break;
            case "action_update_items_medicamentos": {
                // Same success and error pattern as the add-medication case: only the session is
                // swapped on success.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");

                    this.emitirControleReprodutivoUpdateItensMedicamentoSuccessChangeEvent();
                } else {
                    this.emitirControleReprodutivoUpdateItensMedicamentoErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
            }
            break;
            case "action_aplicacao_medicamentos": {
                // Only the applied-medication list is replaced here; the session object is
                // unchanged.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.medicamentosAplicados = (List<MedicamentoAplicadoControleReprodutivoNascimento>) mapa.get("extra_medicamentos_aplicados");

                    this.emitirControleReprodutivoAplicacaoMedicamentosSuccessChangeEvent();
                } else {
                    this.emitirControleReprodutivoAplicacaoMedicamentosErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
            }
            break;
            case "action_obter_ultima_gestacao_matriz": {
                // Stores both gestation results and echoes extra_caller in the event, so the
                // receiving screen can match the reply to its request.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.ultimaGestacao = (Gestacao) mapa.get("extra_gestacao");
                this.ultimaGestacaoPariu = (Gestacao) mapa.get("extra_ultima_gestacao_pariu");

                this.emitirObterUltimaGestacaoEvent((String) mapa.get("extra_caller"));
            }
            break;
            case "action_obter_animal_por_identificacao": {
                // The animal is read directly from the action data, not from a nested map.
                this.matriz = (Animal) action.getData().get("animal");
                this.emitirObterAnimalChangeEvent();
            }
            break;
            case "action_obter_controle_reprodutivo": {
                // Along with the controle and the last insemination, this result also replaces
                // both bull lists.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.controleReprodutivo = (ControleReprodutivo) mapa.get("extra_controle_reprodutivo");
                this.ultimaAplicacaoInseminacao = (AplicacaoInseminacao) mapa.get("extra_aplicacao_inseminacao");
                this.tourosIndicados = (ArrayList<WrapperTouro>) mapa.get("extra_touros_indicados");
                this.demaisTouros = (ArrayList<WrapperTouro>) mapa.get("extra_demais_touros");

                this.emitirObterControleReprodutivoEvent((String) mapa.get("extra_caller"));
            }
            break;

            case "action_adicionar_numero_eletronico": {
                // Changing the electronic-tag option always switches automatic collection off,
                // whether the tag is being turned on or off.
                boolean identificacaoEletronica = (boolean) action.getData().get("extra_boolean");
                this.controleReprodutivoNascimento.setIdentificacaoEletronica(identificacaoEletronica);
                this.controleReprodutivoNascimento.setAutoColetarIdentificacao(false);

                this.emitirAdicionarNumeroEletronicoFinishChangeEvent();
            }
            break;

            case "action_adicionar_numero_fazenda": {
                // Turning the farm tag on switches automatic collection off; turning it off leaves
                // the auto flag as it was.
                boolean identificacaoFazenda = (boolean) action.getData().get("extra_boolean");
                this.controleReprodutivoNascimento.setIdentificacaoFazenda(identificacaoFazenda);
                if (identificacaoFazenda) {
                    this.controleReprodutivoNascimento.setAutoColetarIdentificacao(false);
                }

                this.emitirAdicionarNumeroFazendaFinishChangeEvent();
            }
            break;

            case "action_lancar_paricao": {
                // Replaces the static map with the action's map and forwards its extra_acao value
                // as the reload flag; a null there is passed on as null.
                mapaLancamentoParicao = (Map<String, Object>) action.getData().get("extra_mapa");
                Boolean shouldReloadData = (Boolean) mapaLancamentoParicao.get("extra_acao");

                this.emitirLancamentoParicaoChangeEvent(shouldReloadData);
            }
            break;

            case "action_realizar_pesagem": {
                // Sets only the session flag. The event emitted is the finish event, not
                // RealizarPesagemChecked.
                boolean marcado = (boolean) action.getData().get("extra_boolean");
                controleReprodutivoNascimento.setRealizarPesagem(marcado);

                this.emitirRealizarPesagemFinishChangeEvent();
            }
            break;
            case "action_realizar_zoosanitario": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                // Unchecking health treatments removes every medication from the session. The loop
                // walks a snapshot copy, so removing entries from the session does not disturb the
                // iteration.
                Boolean marcado = (Boolean) mapa.get("extra_realizar_zoosanitario");

                this.controleReprodutivoNascimento.setRealizarZoosanitario(marcado);
                if (!marcado) {
                    for (MedicamentoControleReprodutivoNascimento itemMedicamento : new ArrayList<>(this.controleReprodutivoNascimento.getMedicamentos())) {
                        this.controleReprodutivoNascimento.removeMedicamentos(itemMedicamento);
                    }
                }

                this.emitirRealizarZoosanitarioChecked();
            }
            break;
            case "action_marcar_realizar_paricao": {
                // Sets paricao and cria identification together, to the same value.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean marcado = (boolean) mapa.get("extra_marcado");
                this.controleReprodutivoNascimento.setRealizarParicao(marcado);
                this.controleReprodutivoNascimento.setIdentificarCria(marcado);

                this.emitirIdentificarMatrizChecked();
            }
            break;
            case "action_marcar_identificar_cria": {
                // Unchecking cria identification also turns off the farm tag, the electronic tag,
                // automatic collection and health treatments. Checking it leaves those options as
                // they were.
                boolean marcado = (boolean) action.getData().get("extra_boolean");
                this.controleReprodutivoNascimento.setIdentificarCria(marcado);
                if (!marcado) {
                    this.controleReprodutivoNascimento.setIdentificacaoFazenda(false);
                    this.controleReprodutivoNascimento.setIdentificacaoEletronica(false);
                    this.controleReprodutivoNascimento.setAutoColetarIdentificacao(false);
                    this.controleReprodutivoNascimento.setRealizarZoosanitario(false);
                }

                this.emitirIdentificarCriaChecked();
            }
            break;

            case "action_init_coleta": {
                // Replaces the device list and the three pools with the map's lists, then runs the
                // sort step on the active and outras pools. identificacoesDisponiveis keeps the
                // order it arrived in.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                this.dispositivos = (ArrayList<WrapperDispositivo>) mapa.get("extra_dispositivos");

                this.identificacoesAtivas = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes_ativas");
                this.identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                this.outrasIdentificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_outras_identificacoes");

                this.ordernarIdentificacoesAtivas();
                this.ordernarOutrasIdentificacoes();

                this.emitirInitColetaFinishChangeEvent();
            }
            break;
            case "action_coletar_pesagem": {
                // Only stores the reading; a null value later shows as Peso.ZERO through
                // getNewPeso.
                this.newPeso = (Peso) action.getData().get("extra_pesagem_peso");

                this.emitirColetarPesoAnimalChangeEvent();
            }
            break;
            case "action_setar_novas_identificacoes": {
                // Puts each new tag into a slot by type: ELETRONICO, FAZENDA, and anything else as
                // the default tag. A later tag of the same type overwrites an earlier one, so
                // [FAZENDA a, ELETRONICO b, FAZENDA c] leaves farm c, electronic b and the default
                // slot unchanged.
                List<WrapperIdentificacao> novasIdentificacoes = (List<WrapperIdentificacao>) action.getData().get("extra_novas_identificacoes");
                for (WrapperIdentificacao novaIdentificacao : novasIdentificacoes) {
                    if (novaIdentificacao.getTipo().equals(TipoIdentificacao.ELETRONICO)) {
                        this.identificacaoEletronicaCria = novaIdentificacao;
                    } else if (novaIdentificacao.getTipo().equals(TipoIdentificacao.FAZENDA)) {
                        this.identificacaoFazendaCria = novaIdentificacao;
                    } else {
                        this.identificacaoPadraoCria = novaIdentificacao;
                    }
                }
                this.emitirSetarNovasIdentificacoesFinishChangeEvent();
            }
            break;
            case "action_setar_identificacao_selecionada": {
                this.identificacaoPadraoMatrizSelecionada = (WrapperIdentificacao) action.getData().get("extra_identificacao");

                this.emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
            }
            break;
            case "action_confirmar_pai": {
                // Writes the flag into the session and emits no event, as do the raça, sexo and
                // idade confirmation cases below.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean confirmarPai = (boolean) mapa.get("extra_confirmar_pai");
                this.controleReprodutivoNascimento.setConfirmarPai(confirmarPai);
            }
            break;

            case "action_numero_sisbov_confirmar_tipo_a": {
                // Passes the cria number and the confirm flag on in the event without changing
                // store state.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                String numeroSisbovCria = (String) mapa.get("extra_numero_sisbov_cria");
                boolean isConfirmado = (boolean) mapa.get("extra_numero_sisbov_confirmar");

                this.emitirConfimarNumeroSisbovTipoA(numeroSisbovCria, isConfirmado);
            }
            break;
            case "action_numero_sisbov_not_found_tipo_a": {
                this.emitirNumeroSisbovNaoEncontradoTipoA();
            }
            break;
            case "action_numero_sisbov_confirmar_tipo_b": {
                // Tipo B carries the matriz number, and the confirm flag fills the event's
                // shouldRemoverNumeracao parameter.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                String numeroSisbovMatriz = (String) mapa.get("extra_numero_sisbov_matriz");
                boolean isConfirmado = (boolean) mapa.get("extra_numero_sisbov_confirmar");

                this.emitirConfimarNumeroSisbovTipoB(numeroSisbovMatriz, isConfirmado);
            }
            break;
            case "action_numero_sisbov_not_found_tipo_b": {
                this.emitirNumeroSisbovNaoEncontradoTipoB();
            }
            break;
            case "action_increment_quantidade_machos": {
                // Adds one with no upper bound and emits the shared count-changed event, as all
                // four step cases do.
                Integer quantidadeMachos = this.controleReprodutivoNascimento.getQuantidadeMachosAvulsos();
                quantidadeMachos = quantidadeMachos + 1;
                this.controleReprodutivoNascimento.setQuantidadeMachosAvulsos(quantidadeMachos);

                this.emitirQuantidadeCriasChanged();
            }
            break;
            case "action_increment_quantidade_femeas": {
                Integer quantidadeFemeas = this.controleReprodutivoNascimento.getQuantidadeFemeasAvulsos();
                quantidadeFemeas = quantidadeFemeas + 1;
                this.controleReprodutivoNascimento.setQuantidadeFemeasAvulsos(quantidadeFemeas);

                this.emitirQuantidadeCriasChanged();
            }
            break;
            case "action_decrement_quantidade_machos": {
                // Decrements but never below zero: 0 becomes -1 and is clamped back to 0, and the
                // event is still emitted.
                Integer quantidadeMachos = this.controleReprodutivoNascimento.getQuantidadeMachosAvulsos();
                quantidadeMachos = quantidadeMachos - 1;
                if (quantidadeMachos < 0) {
                    quantidadeMachos = 0;
                }
                this.controleReprodutivoNascimento.setQuantidadeMachosAvulsos(quantidadeMachos);

                this.emitirQuantidadeCriasChanged();
            }
            break;
            case "action_decrement_quantidade_femeas": {
                Integer quantidadeFemeas = this.controleReprodutivoNascimento.getQuantidadeFemeasAvulsos();
                quantidadeFemeas = quantidadeFemeas - 1;
                if (quantidadeFemeas < 0) {
                    quantidadeFemeas = 0;
                }
                this.controleReprodutivoNascimento.setQuantidadeFemeasAvulsos(quantidadeFemeas);

                this.emitirQuantidadeCriasChanged();
            }
            break;
            case "action_update_quantidade_machos": {
                // A missing count leaves the session unchanged and emits nothing. A given value is
                // stored as it is, negative values included.
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                Integer quantidadeMachos = (Integer) mapa.get("extra_quantidade_machos");

                if (quantidadeMachos != null) {
                    this.controleReprodutivoNascimento.setQuantidadeMachosAvulsos(quantidadeMachos);
                    this.emitirQuantidadeCriasChanged();
                }
            }
            break;
            case "action_update_quantidade_femeas": {
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                Integer quantidadeFemeas = (Integer) mapa.get("extra_quantidade_femeas");

                if (quantidadeFemeas != null) {
                    this.controleReprodutivoNascimento.setQuantidadeFemeasAvulsos(quantidadeFemeas);
                    this.emitirQuantidadeCriasChanged();
                }
            }
            break;
            case "action_confirmar_raca": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean shouldConfirmarRaca = (boolean) mapa.get("extra_confirmar_raca");
                this.controleReprodutivoNascimento.setConfirmarRaca(shouldConfirmarRaca);
            }
            break;
            case "action_confirmar_sexo": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean shouldConfirmarSexo = (boolean) mapa.get("extra_confirmar_sexo");
                this.controleReprodutivoNascimento.setConfirmarSexo(shouldConfirmarSexo);
            }
            break;
            case "action_confirmar_idade": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean shouldConfirmarIdade = (boolean) mapa.get("extra_confirmar_idade");
                this.controleReprodutivoNascimento.setConfirmarIdade(shouldConfirmarIdade);
            }
            break;
            case "action_select_raca": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                // Changes the session default, not the current cria: racaCria takes the new value
                // at the next cleanCurrentColetaData. The sexo and idade select cases below work
                // the same way.
                Raca racaSelecionada = (Raca) mapa.get("extra_raca");
                this.controleReprodutivoNascimento.setDefaultRaca(racaSelecionada);
            }
            break;
            case "action_select_sexo": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                Sexo sexoSelecionado = (Sexo) mapa.get("extra_sexo");
                this.controleReprodutivoNascimento.setDefaultSexo(sexoSelecionado);
            }
            break;
            case "action_select_idade": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                Integer idadeSelecionada = (Integer) mapa.get("extra_idade");
                this.controleReprodutivoNascimento.setDefaultIdade(idadeSelecionada);
            }
            break;
            case "action_limpar_matriz": {
                // Resets the matriz entry without touching the session, then tells views to clear
                // their matriz fields.
                this.cleanCurrentColetaData();
                this.emitirLimparCamposEvent();
            }
            break;
            case "action_update_caracteristicas_cria": {
                // Sets the current cria's values directly, unlike the select cases, which change
                // the defaults for later entries.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                this.racaCria = (Raca) mapa.get("extra_raca");
                this.sexoCria = (Sexo) mapa.get("extra_sexo");
                this.idadeCria = (Integer) mapa.get("extra_idade");

                this.emitirDadosCriaAtualizadosEvent();
            }
            break;
            case "action_update_estado_cria": {
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                // Replaces the cria state, which cleanCurrentColetaData resets to SAUDAVEL.
                this.estadoCria = (EstadoCria) mapa.get("extra_estado_cria");

                this.emitirEstadoCriaAtualizadoEvent();
            }
            break;
            case "action_navigation_bar_item_selected": {
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                // Passes the selected bar action on to the listeners unchanged.
                NavigationBarSelectedAction selectedAction = (NavigationBarSelectedAction) mapa.get("extra_navigation_bar_action");

                this.emitirNavigationBarItemSelectedChangeEvent(selectedAction);
            }
            break;
            case "action_desistir_estorno": {
                // Only emits the event; no state is touched.
                this.emitirDesistirEstornoFinalizadoChangeEvent();
            }
            break;
            case "action_set_sugerir_brinco_automaticamente": {
                // Stored on the store, not the session, and read back by
                // shouldSugerirBrincoAutomaticamente.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean sugerirBrinco = (boolean) mapa.get("extra_sugerir_brinco_automaticamente");
                this.shouldSugerirBrincoAutomaticamente = sugerirBrinco;
                this.emitirSugerirBrincoAutomaticamente();
            }
            break;

            case "action_pesagem_automatica": {
                // Switching automatic weighing off also makes isColetaPesoAutomaticaChecked false
                // and hides scales from getDispositivos.
                boolean pesagemAutomatica = (boolean) action.getData().get("extra_boolean");
                this.controleReprodutivoNascimento.setPesagemAutomatica(pesagemAutomatica);
                this.emitirRealizarPesagemAutomaticaFinishChangeEvent();
            }
            break;
            case "action_auto_coletar_numero_eletronico": {
                // Sets the raw auto flag; isAutoColetarNumeroEletronicoChecked still requires the
                // electronic tag on and the farm tag off.
                boolean autoColetarIdentificacao = (boolean) action.getData().get("extra_boolean");
                this.controleReprodutivoNascimento.setAutoColetarIdentificacao(autoColetarIdentificacao);
                this.emitirAutoColetarNumeroEletronicoFinishChangeEvent();
            }
            break;
            case "action_auto_coletar_peso": {
                // Only emits the event; the session's autoColetarPeso flag is not changed here.
                this.emitirAutoColetarPesoFinishChangeEvent();
            }
            break;
            case "action_quantidade_coletas_matriz_lancada": {
                // Feeds isNascimentoGemelar and the matriz-tag removal in the add-item case.
                this.quantidadeColetasMatriz = (Integer) action.getData().get("extra_quantidade");
                this.emitirChecarNascimentoGemelarFinishChangeEvent();
            }
            break;
            case "action_controle_reprodutivo_remover_item": {
                // On success, puts tags freed by the removed entry back into their pools. Each
                // returned tag is added only if contains finds no equal entry, so repeats are
                // skipped. For example, active [A, C] plus returned [B, C] becomes [A, C, B]
                // before the sort step. The active and outras pools are then sorted, and
                // identificacoesDisponiveis stays in append order.
                HashMap<String, Object> mapa = (HashMap<String, Object>) action.getData().get("extra_mapa");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if (sucesso) {
                    this.controleReprodutivoNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");

                    ArrayList<WrapperIdentificacao> identificacoes = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes_ativas");
                    if (identificacoes != null) {
                        for (WrapperIdentificacao identificacao : identificacoes) {
                            if (!getIdentificacoesAtivas().contains(identificacao)) {
                                getIdentificacoesAtivas().add(identificacao);
                            }
                        }
                    }
                    ArrayList<WrapperIdentificacao> identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes");
                    if (identificacoesDisponiveis != null) {
                        for (WrapperIdentificacao identificacaoDisponivel : identificacoesDisponiveis) {
                            if (!getIdentificacoesDisponiveis().contains(identificacaoDisponivel)) {
                                getIdentificacoesDisponiveis().add(identificacaoDisponivel);
                            }
                        }
                    }
                    ArrayList<WrapperIdentificacao> outrasIdentificacoesDisponiveis = (ArrayList<WrapperIdentificacao>) mapa.get("extra_outras_identificacoes");
                    if (outrasIdentificacoesDisponiveis != null) {
                        for (WrapperIdentificacao outraIdentificacao : outrasIdentificacoesDisponiveis) {
                            if (!getOutrasIdentificacoesDisponiveis().contains(outraIdentificacao)) {
                                getOutrasIdentificacoesDisponiveis().add(outraIdentificacao);
                            }
                        }
                    }

                    ordernarIdentificacoesAtivas();
                    ordernarOutrasIdentificacoes();

                    this.emitirControleReprodutivoRemoverItemSuccessChangeEvent();
                } else {
                    this.emitirControleReprodutivoRemoverItemErrorChangeEvent((String) mapa.get("extra_error_message"));
                }
            }
            break;
            case "action_setar_criar_numeracao_cria": {
                // Reads its flag directly from the action data under its own key, not from a
                // nested map.
                this.criarNumeracaoCria = (Boolean) action.getData().get("extra-boolean");
                this.emitirCriarNumeracaoCriaChangeEvent();
            }
            break;
            case "acion_setar_pai_cria_escolhido_manualmente": {
                // A manually chosen bull is stored as given, without the negative-id check of the
                // automatic case.
                this.paiCriaSelecionado = (WrapperTouro) action.getData().get("extra_pai_cria");
                this.emitirSetarPaiCriaEscolhidoManualmenteFinishChangeEvent();
            }
            break;
            case "action_listar_touros_por_matriz": {
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                // Replaces both bull lists; if the map holds null, the getters turn it into an
                // empty list.
                this.tourosIndicados = (ArrayList<WrapperTouro>) mapa.get("extra_touros_indicados");
                this.demaisTouros = (ArrayList<WrapperTouro>) mapa.get("extra_demais_touros");

                this.emitirListarTourosPorMatrizFinishChangeEvent();
            }
            break;
            case "action_setar_address_device_bastao": {
                // Stores the address as given; the getter maps null to an empty string.
                this.addressDeviceBastao = (String) action.getData().get("extra_address_device");
                this.emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();
            }
            break;
            case "abrir-cadastro": {
                // Only emits the event.
                emitirAbrirCadastroChangeEvent();
            }
            break;
        }
    }

    /**
     * Substitutes Peso.ZERO and keeps it while no reading is held, so callers never see null.
     */
    public Peso getNewPeso() {
        if (newPeso == null) {
            newPeso = Peso.ZERO;
        }
        return newPeso;
    }

    /**
     * An empty string stands for no weight. Any other value is formatted by
     * BioxTextUtils.decimalFormatter from its double value, and getNewPeso has already run, so
     * newPeso is not null at that point.
     */
    public String getNewPesoFormatado() {
        if (getNewPeso().compareTo(Peso.ZERO) == 0) return "";
        else return BioxTextUtils.decimalFormatter(newPeso.doubleValue());
    }

    /**
     * Unlike shouldShowColetaPeso, this ignores whether a matriz is loaded and follows only the
     * session flag.
     */
    public boolean shouldShowPeso() {
        return isRealizarPesagemChecked();
    }

    /**
     * Runs only for a persisted session. For each saved item it removes the matriz's default
     * number from the Sisbov list and the item's default tag from the free list, so used numbers
     * are not offered again. List.remove takes out the first equal entry and does nothing when
     * there is none.
     */
    private void retirarNumerosSisbovDasListasSisbov() {
        if (this.controleReprodutivoNascimento.getPersistente()) {
            for (ItemControleReprodutivoNascimento itemDeletado : this.controleReprodutivoNascimento.getItens()) {
                this.listaNumeracaoSisbov.remove(itemDeletado.getMatriz().getNumeracaoPadrao());
                this.listaNumeracaoSisbovDisponivel.remove(itemDeletado.getIdentificacaoPadrao());
            }
        }
    }

    /**
     * Returns the EstoqueDaoSugar instance held by SingletonCache.
     */
    @Deprecated
    public EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }


    // evento - finalizou inicialização...
    private void emitirInicializarFinishedEvent() {
        this.dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirInicializarColetaPorSexoFinished() {
        this.dispatcher.emitChange(new InicializarColetaPorSexoChangeEvent());
    }

    // evento - sucess no salvar cadastro...
    private void emitirControleReprodutivoSalvarCadastroSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoSalvarCadastroSuccessChangeEvent());
    }

    // evento - error ao salvar cadastro...
    private void emitirControleReprodutivoSalvarCadastroErroChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoSalvarCadastroErrorChangeEvent(errorMessage));
    }

    // evento - sucess ao finalizar controle reprodutivo nascimento...
    private void emitirControleReprodutivoFinalizarSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoFinalizarSuccessChangeEvent());
    }

    // evento - error ao finalizar controle reprodutivo nascimento...
    private void emitirControleReprodutivoFinalizarErroChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoFinalizarErrorChangeEvent(errorMessage));
    }

    // evento - sucess ao excluir a coleta lancada...
    private void emitirControleReprodutivoRemoverSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoRemoverSuccessChangeEvent());
    }

    // evento - error ao excluir a coleta lancada...
    private void emitirControleReprodutivoRemoverErroChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoRemoverErrorChangeEvent(errorMessage));
    }

    // evento - sucesso ao adicionar um item...
    private void emitirControleReprodutivoAdicionarItemSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoAdicionarItemSuccess());
    }

    // evento - error ao adicionar um item...
    private void emitirControleReprodutivoAdicionarItemErrorChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoAdicionarItemError(errorMessage));
    }

    // evento - sucesso ao adicionar um item de medicamento...
    private void emitirControleReprodutivoAdicionarItemMedicamentoSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoAdicionarItemMedicamentoSuccess());
    }

    // evento - error ao adicionar um item de medicamento...
    private void emitirControleReprodutivoAdicionarItemMedicamentoErrorChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoAdicionarItemMedicamentoError(errorMessage));
    }

    // evento - sucesso ao update um item...
    private void emitirControleReprodutivoUpdateItensMedicamentoSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoUpdateItensMedicamentoSuccess());
    }

    // evento - error ao update um item...
    private void emitirControleReprodutivoUpdateItensMedicamentoErrorChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoUpdateItensMedicamentoError(errorMessage));
    }

    // evento - sucesso ao aplicar medicamentos em um item...
    private void emitirControleReprodutivoAplicacaoMedicamentosSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoAplicacaoMedicamentoSuccess());
    }

    // evento - error ao aplicar medicamentos em um item...
    private void emitirControleReprodutivoAplicacaoMedicamentosErrorChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoAplicacaoMedicamentoError(errorMessage));
    }

    // evento - sucesso ao remover um item...
    private void emitirControleReprodutivoRemoverItemSuccessChangeEvent() {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoRemoverItemSuccess());
    }

    // evento - error ao remover um item...
    private void emitirControleReprodutivoRemoverItemErrorChangeEvent(String errorMessage) {
        this.dispatcher.emitChange(new ControleReprodutivoNascimentoRemoverItemError(errorMessage));
    }

    // evento - limpar somente os campos referentes a matriz...
    private void emitirLimparCamposEvent() {
        this.dispatcher.emitChange(new LimparMatrizChangeEvent());
    }

    // evento - realizar parição / identificar matriz alterado
    private void emitirIdentificarMatrizChecked() {
        this.dispatcher.emitChange(new IdentificarMatrizChecked());
    }

    // evento - identificar cria alterado
    private void emitirIdentificarCriaChecked() {
        this.dispatcher.emitChange(new IdentificarCriaChecked());
    }

    // evento - realizar pesagem marcado
    private void emitirRealizarPesagemChecked() {
        this.dispatcher.emitChange(new RealizarPesagemChecked());
    }

    // evento - realizar zoosanitatio marcado
    private void emitirRealizarZoosanitarioChecked() {
        this.dispatcher.emitChange(new RealizarZoosanitarioChecked());
    }

    // eventos - inicialização da coleta finalizada com sucesso...
    private void emitirInitColetaFinishChangeEvent() {
        this.dispatcher.emitChange(new InitColetaFinishChangeEvent());
    }

    // evento - seta identificacao selecionada
    private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        this.dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
    }

    // evento - matriz obtida pela identificação
    private void emitirObterAnimalChangeEvent() {
        this.dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    // evento - matriz obtida pelo número
    private void emitirObterAnimalEvent() {

        // Emits the same event type as the lookup by identification, so listeners handle both
        // lookup paths through one event.
        this.dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    // evento - evento de controle reprodutivo...
    private void emitirObterControleReprodutivoEvent(String caller) {
        // Uses the event type declared in ControleReprodutivoGenericStore, carrying the caller
        // string from the action.
        this.dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterControleReprodutivoEvent(caller));
    }

    // evento - evento da ultima gestacao da matriz...
    private void emitirObterUltimaGestacaoEvent(String caller) {
        // Like the controle event above, the gestation event type comes from
        // ControleReprodutivoGenericStore and carries the caller string.
        this.dispatcher.emitChange(new ControleReprodutivoGenericStore.ObterUltimaGestacaoEvent(caller));
    }

    // evento - estado da cria atualizada...
    private void emitirEstadoCriaAtualizadoEvent() {
        this.dispatcher.emitChange(new EstadoCriaAtualizadosChangeEvent());
    }

    // evento - dados cria atualizados...
    private void emitirDadosCriaAtualizadosEvent() {
        this.dispatcher.emitChange(new DadosCriaAtualizadosChangeEvent());
    }

    // evento - numero sisbov cria atualizado...
    private void emitirNumeroCriaAtualizadosEvent() {
        this.dispatcher.emitChange(new NumeroSisbovCriaAtualizadoChangeEvent());
    }

    // evento - navigation bar item selected...
    private void emitirNavigationBarItemSelectedChangeEvent(NavigationBarSelectedAction selectedAction) {
        this.dispatcher.emitChange(new NavigationBarItemSelected(selectedAction));
    }

    /**
     * The add flag travels as the event's confirmar value.
     */
    private void emitirConfimarNumeroSisbovTipoA(String novoNumeroSisbov, boolean shouldAdicionarNumeracao) {
        this.dispatcher.emitChange(new NumeracaoSisbovTipoAChangeEvent(novoNumeroSisbov, shouldAdicionarNumeracao));
    }

    private void emitirNumeroSisbovNaoEncontradoTipoA() {
        this.dispatcher.emitChange(new NumeroSisbovNaoEncontradoTipoAChangeEvent());
    }

    /**
     * For tipo B, the same confirmar field carries the removal flag.
     */
    private void emitirConfimarNumeroSisbovTipoB(String novoNumeroSisbov, boolean shouldRemoverNumeracao) {
        this.dispatcher.emitChange(new NumeracaoSisbovTipoBChangeEvent(novoNumeroSisbov, shouldRemoverNumeracao));
    }

    private void emitirNumeroSisbovNaoEncontradoTipoB() {
        this.dispatcher.emitChange(new NumeroSisbovNaoEncontradoTipoBChangeEvent());
    }

    /**
     * Emitted after the store flag changes, so listeners read the new value through
     * shouldSugerirBrincoAutomaticamente.
     */
    private void emitirSugerirBrincoAutomaticamente() {
        this.dispatcher.emitChange(new SugerirBrincoAutomaticamenteChangeEvent());
    }

    /**
     * Shared by the increment, decrement and update count cases, so listeners re-read both counts
     * from the session.
     */
    private void emitirQuantidadeCriasChanged() {
        this.dispatcher.emitChange(new QuantidadeCriasChangedChangeEvent());
    }

    // evento - coletar pesagem animal
    private void emitirColetarPesoAnimalChangeEvent() {
        this.dispatcher.emitChange(new ColetarPesoAnimalChangeEvent());
    }

    // event - setar novas identificacoes
    private void emitirSetarNovasIdentificacoesFinishChangeEvent() {
        this.dispatcher.emitChange(new SetarNovasIdentificacoesFinishChangeEvent());
    }

    /**
     * Emitted after both bull lists were replaced; listeners read them through the getters.
     */
    private void emitirListarTourosPorMatrizFinishChangeEvent() {
        this.dispatcher.emitChange(new ListarTourosPorMatrizFinishChangeEvent());
    }

    /**
     * Passes on the reload flag taken from the paricao map.
     */
    private void emitirLancamentoParicaoChangeEvent(Boolean shouldReloadData) {
        this.dispatcher.emitChange(new LancarParicaoChangeEvent(shouldReloadData));
    }

    /**
     * Clears only the reader address; the device list loaded by action_init_coleta is kept.
     */
    public void limparDispositivos() {
        this.addressDeviceBastao = "";
    }

    // evento - emitir mudança do evento de adicionar número eletronico
    private void emitirAdicionarNumeroEletronicoFinishChangeEvent() {
        this.dispatcher.emitChange(new AdicionarNumeroEletronicoFinishChangeEvent());
    }

    // evento - emitir mudança do evento de auto coletar número eletronico
    private void emitirAutoColetarNumeroEletronicoFinishChangeEvent() {
        this.dispatcher.emitChange(new AutoColetarNumeroEletronicoFinishChangeEvent());
    }

    // evento - emitir mudança do evento de adicionar número de fazenda
    private void emitirAdicionarNumeroFazendaFinishChangeEvent() {
        this.dispatcher.emitChange(new AdicionarNumeroFazendaFinishChangeEvent());
    }

    // evento - emitir mudança do evento de realizar pesagem
    private void emitirRealizarPesagemFinishChangeEvent() {
        this.dispatcher.emitChange(new RealizarPesagemFinishChangeEvent());
    }

    // evento - emitir mudança do evento de pesagem automatica
    private void emitirRealizarPesagemAutomaticaFinishChangeEvent() {
        this.dispatcher.emitChange(new RealizarPesagemAutomaticaFinishChangeEvent());
    }

    // evento - emitir mudança do evento de autoColetar peso
    private void emitirAutoColetarPesoFinishChangeEvent() {
        this.dispatcher.emitChange(new AutoColetarPesoFinishChangeEvent());
    }

    // evento - emitir mudanca do evento de setar pai da cria escolhido manualmente
    private void emitirSetarPaiCriaEscolhidoManualmenteFinishChangeEvent() {
        this.dispatcher.emitChange(new SetarPaiCriaEscolhidoManualmenteFinishChangeEvent());
    }

    // evento - emitir mudanca do evento de setar pai da cria escolhido automaticamente
    private void emitirSetarPaiCriaEscolhidoAutomaticamenteFinishChangeEvent() {
        this.dispatcher.emitChange(new SetarPaiCriaEscolhidoAutomaticamenteFinishChangeEvent());
    }

    // evento - emitir mudanca do evento de checar nascimento gemelar
    private void emitirChecarNascimentoGemelarFinishChangeEvent() {
        this.dispatcher.emitChange(new ChecarNascimentoGemelarFinishChangeEvent());
    }

    // evento - emitir mudanca do evento de desistir estorno finalizado
    private void emitirDesistirEstornoFinalizadoChangeEvent() {
        this.dispatcher.emitChange(new DesistirEstornoFinalizadoChangeEvent());
    }

    /**
     * Emitted after criarNumeracaoCria was replaced; listeners read it through
     * getCriarNumeracaoCria.
     */
    private void emitirCriarNumeracaoCriaChangeEvent() {
        this.dispatcher.emitChange(new CriarNumeracaoCriaChangeEvent());
    }

    /**
     * Emitted after the reader address was stored; listeners read it through
     * getAddressDeviceBastao.
     */
    private void emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
        this.dispatcher.emitChange(new SetarAddressDeviceBastaoFinalizadoChangeEvent());
    }

    private void emitirAbrirCadastroChangeEvent() {
        this.dispatcher.emitChange(new AbrirCadastroChangeEvent());
    }

    /**
     * No single generic event is produced; listeners get the specific events emitted from
     * onAction.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Bar choices that action_navigation_bar_item_selected passes on through
     * NavigationBarItemSelected.
     */
    public enum NavigationBarSelectedAction {
        COLETAR, FINALIZAR,
    }

    // store change events
    public class InicializarChangeEvent implements StoreChangeEvent {
    }

    /**
     * Most events here are inner classes, so each instance keeps a reference to the store that
     * created it.
     */
    public class InicializarColetaPorSexoChangeEvent implements StoreChangeEvent {
    }

    public class ControleReprodutivoNascimentoSalvarCadastroSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Error events hold the text from extra_error_message. Their private constructors mean only
     * this store creates them.
     */
    public class ControleReprodutivoNascimentoSalvarCadastroErrorChangeEvent implements StoreChangeEvent {
        private final String message;

        private ControleReprodutivoNascimentoSalvarCadastroErrorChangeEvent(String errorMessage) {
            this.message = errorMessage;
        }

        public String getMessage() {
            return this.message;
        }
    }

    public class ControleReprodutivoNascimentoFinalizarSuccessChangeEvent implements StoreChangeEvent {

    }

    public class ControleReprodutivoNascimentoFinalizarErrorChangeEvent implements StoreChangeEvent {
        private final String message;

        private ControleReprodutivoNascimentoFinalizarErrorChangeEvent(String errorMessage) {
            this.message = errorMessage;
        }

        public String getMessage() {
            return this.message;
        }
    }

    public class ControleReprodutivoNascimentoRemoverSuccessChangeEvent implements StoreChangeEvent {

    }

    public class ControleReprodutivoNascimentoRemoverErrorChangeEvent implements StoreChangeEvent {
        private final String message;

        private ControleReprodutivoNascimentoRemoverErrorChangeEvent(String errorMessage) {
            this.message = errorMessage;
        }

        public String getMessage() {
            return this.message;
        }
    }

    public class ControleReprodutivoNascimentoAdicionarItemSuccess implements StoreChangeEvent {

    }

    public class ControleReprodutivoNascimentoAdicionarItemMedicamentoSuccess implements StoreChangeEvent {

    }

    /**
     * The medication, item and removal error events expose their text through getError instead of
     * getMessage.
     */
    public class ControleReprodutivoNascimentoAdicionarItemMedicamentoError implements StoreChangeEvent {
        private final String error;

        private ControleReprodutivoNascimentoAdicionarItemMedicamentoError(String errorMessage) {
            this.error = errorMessage;
        }

        public String getError() {
            return this.error;
        }
    }

    public class ControleReprodutivoNascimentoAdicionarItemError implements StoreChangeEvent {
        private final String error;

        private ControleReprodutivoNascimentoAdicionarItemError(String errorMessage) {
            this.error = errorMessage;
        }

        public String getError() {
            return this.error;
        }
    }

    public class ControleReprodutivoNascimentoUpdateItensMedicamentoSuccess implements StoreChangeEvent {

    }

    public class ControleReprodutivoNascimentoUpdateItensMedicamentoError implements StoreChangeEvent {
        private final String error;

        private ControleReprodutivoNascimentoUpdateItensMedicamentoError(String errorMessage) {
            this.error = errorMessage;
        }

        public String getError() {
            return this.error;
        }
    }

    public class ControleReprodutivoNascimentoAplicacaoMedicamentoSuccess implements StoreChangeEvent {

    }

    public class ControleReprodutivoNascimentoAplicacaoMedicamentoError implements StoreChangeEvent {
        private final String error;

        private ControleReprodutivoNascimentoAplicacaoMedicamentoError(String errorMessage) {
            this.error = errorMessage;
        }

        public String getError() {
            return this.error;
        }
    }

    public class ControleReprodutivoNascimentoRemoverItemSuccess implements StoreChangeEvent {

    }

    public class ControleReprodutivoNascimentoRemoverItemError implements StoreChangeEvent {
        private final String error;

        private ControleReprodutivoNascimentoRemoverItemError(String errorMessage) {
            this.error = errorMessage;
        }

        public String getError() {
            return this.error;
        }
    }

    public class LimparMatrizChangeEvent implements StoreChangeEvent {

    }

    public class IdentificarMatrizChecked implements StoreChangeEvent {

    }

    public class IdentificarCriaChecked implements StoreChangeEvent {

    }

    public class RealizarPesagemChecked implements StoreChangeEvent {

    }

    public class RealizarZoosanitarioChecked implements StoreChangeEvent {

    }

    public class InitColetaFinishChangeEvent implements StoreChangeEvent {

    }

    public class SetarIdentificacaoSelecionadaFinishChangeEvent implements StoreChangeEvent {

    }

    /**
     * Emitted by both animal lookup cases, so one listener covers lookup by number and by
     * identification.
     */
    public class ObterAnimalChangeEvent implements StoreChangeEvent {

    }

    public class EstadoCriaAtualizadosChangeEvent implements StoreChangeEvent {

    }

    public class DadosCriaAtualizadosChangeEvent implements StoreChangeEvent {

    }

    public class NumeroSisbovCriaAtualizadoChangeEvent implements StoreChangeEvent {

    }

    public class QuantidadeCriasChangedChangeEvent implements StoreChangeEvent {

    }

    public class ColetarPesoAnimalChangeEvent implements StoreChangeEvent {

    }

    public class AdicionarNumeroEletronicoFinishChangeEvent implements StoreChangeEvent {

    }

    public class AutoColetarNumeroEletronicoFinishChangeEvent implements StoreChangeEvent {

    }

    public class AdicionarNumeroFazendaFinishChangeEvent implements StoreChangeEvent {

    }

    public class RealizarPesagemFinishChangeEvent implements StoreChangeEvent {

    }

    public class RealizarPesagemAutomaticaFinishChangeEvent implements StoreChangeEvent {

    }

    public class AutoColetarPesoFinishChangeEvent implements StoreChangeEvent {

    }

    /**
     * For tipo A, confirmar holds whether the number should be added.
     */
    public class NumeracaoSisbovTipoAChangeEvent implements StoreChangeEvent {
        private String numero;
        private boolean confirmar;

        private NumeracaoSisbovTipoAChangeEvent(String numero, boolean shouldAdicionarNumeracao) {
            this.numero = numero;
            this.confirmar = shouldAdicionarNumeracao;
        }

        public String getNumero() {
            return numero;
        }

        public boolean isConfirmar() {
            return confirmar;
        }
    }

    public class NumeroSisbovNaoEncontradoTipoAChangeEvent implements StoreChangeEvent {

    }

    /**
     * For tipo B, confirmar holds whether the number should be removed.
     */
    public class NumeracaoSisbovTipoBChangeEvent implements StoreChangeEvent {
        private String numero;
        private boolean confirmar;

        private NumeracaoSisbovTipoBChangeEvent(String numero, boolean shouldRemoverNumeracao) {
            this.numero = numero;
            this.confirmar = shouldRemoverNumeracao;
        }

        public String getNumero() {
            return numero;
        }

        public boolean isConfirmar() {
            return confirmar;
        }
    }

    public class NumeroSisbovNaoEncontradoTipoBChangeEvent implements StoreChangeEvent {

    }

    public class SetarNovasIdentificacoesFinishChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the selected bar action; the package-private constructor limits creation to this
     * package.
     */
    public class NavigationBarItemSelected implements StoreChangeEvent {
        private final NavigationBarSelectedAction selectedAction;

        NavigationBarItemSelected(NavigationBarSelectedAction selectedAction) {
            this.selectedAction = selectedAction;
        }

        public NavigationBarSelectedAction getSelectedAction() {
            return this.selectedAction;
        }
    }

    public class SetarPaiCriaEscolhidoManualmenteFinishChangeEvent implements StoreChangeEvent {

    }

    public class SetarPaiCriaEscolhidoAutomaticamenteFinishChangeEvent implements StoreChangeEvent {

    }

    public class ChecarNascimentoGemelarFinishChangeEvent implements StoreChangeEvent {

    }

    public class DesistirEstornoFinalizadoChangeEvent implements StoreChangeEvent {

    }

    public class SugerirBrincoAutomaticamenteChangeEvent implements StoreChangeEvent {

    }

    /**
     * Static nested, unlike most events here, so instances hold no reference to the store.
     */
    public static class SetarAddressDeviceBastaoFinalizadoChangeEvent implements StoreChangeEvent {

    }

    public static class AbrirCadastroChangeEvent implements StoreChangeEvent {

    }

    public class CriarNumeracaoCriaChangeEvent implements StoreChangeEvent {

    }

    /**
     * result is the extra_acao value from the paricao map and may be null.
     */
    public class LancarParicaoChangeEvent implements StoreChangeEvent {
        final Boolean result;

        LancarParicaoChangeEvent(Boolean shouldReloadData) {
            this.result = shouldReloadData;
        }

        public Boolean getResult() {
            return this.result;
        }
    }

    public class ListarTourosPorMatrizFinishChangeEvent implements StoreChangeEvent {

    }
}
