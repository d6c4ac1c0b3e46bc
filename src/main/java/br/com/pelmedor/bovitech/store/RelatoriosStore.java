/*
 * Keeps the state behind the report screens: identification sheets, entry, birth,
 * reidentification, exit and death communiqués, animal change requests, ear-tag cancellation
 * requests and electronic-day reports. onAction receives each Action from the event bus, matches
 * its type string, copies lists or a selected item out of the payload (usually a nested "mapa"
 * map) into fields, and then emits one specific change event through the dispatcher. Views react
 * to that event and read the fields back through the getters, so a field must be set before its
 * event goes out. Most report families follow three steps: an initialise action loads the lists
 * and clears the selection, an open action sets the selected item, and a generate action only
 * forwards a PDF name. The public getComunicado* methods read communiqué rows directly from DAOs
 * and do not go through actions.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.ComunicadoEntradaAnimal;
import br.com.pelmedor.bovitech.domain.ComunicadoEntradaAnimalDao;
import br.com.pelmedor.bovitech.domain.ComunicadoEntradaAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimal;
import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimalDao;
import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ComunicadoNascimento;
import br.com.pelmedor.bovitech.domain.ComunicadoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ComunicadoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.ComunicadoReidentificacao;
import br.com.pelmedor.bovitech.domain.ComunicadoReidentificacaoDao;
import br.com.pelmedor.bovitech.domain.ComunicadoReidentificacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ComunicadoSaidaAnimal;
import br.com.pelmedor.bovitech.domain.ComunicadoSaidaAnimalDao;
import br.com.pelmedor.bovitech.domain.ComunicadoSaidaAnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.LoteBrinco;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.model.WrapperComunicadoEntrada;
import br.com.pelmedor.bovitech.model.WrapperComunicadoMorte;
import br.com.pelmedor.bovitech.model.WrapperComunicadoReidentificacao;
import br.com.pelmedor.bovitech.model.WrapperComunicadoSaida;
import br.com.pelmedor.bovitech.model.WrapperDiaEletronico;
import br.com.pelmedor.bovitech.model.WrapperLotePlanilhaIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Process-wide store, reached only through get(dispatcher), because the constructor is protected.
 * Its fields hold references taken straight from action payloads, so a caller that mutates a
 * returned list also changes what other screens see.
 */
public class RelatoriosStore extends Store
{
    /**
     * Created lazily by get and never reset, so the store's state lasts as long as the class stays
     * loaded.
     */
    private static RelatoriosStore instance;

    /**
     * Sheets for the lot being viewed. Both "abrir-planilha-identificacao" and "detalhar-lote"
     * replace this list, and getPlanilhas sorts it in place.
     */
    private List<PlanilhaIdentificacao> planilhas;
    /**
     * Lot and sheet wrappers loaded by the misspelled "iniciliazar-planilha-identificacao" action.
     * The type string must match exactly, spelling included.
     */
    private List<WrapperLotePlanilhaIdentificacao> listaMapaPlanilha;
    /**
     * No case in onAction assigns this field. Its getter creates an empty list on first use and
     * then returns that same instance, so callers can fill it themselves.
     */
    private List<WrapperLotePlanilhaIdentificacao> listaMapaPlanilhaFiltrada;

    /**
     * Each communiqué family keeps three things: the wrappers that back the list, the raw domain
     * rows, and the one row chosen by the matching "abrir" action.
     */
    private List<WrapperComunicadoEntrada> wrapperComunicadoEntradas;
    private List<Entrada> entradasComunicados;
    private Entrada entrada;
    /**
     * Boxed, and stays null until an "abrir-comunicado-saida" action arrives. Its value is
     * whatever the payload held under "anexo-vii", null included.
     */
    private Boolean anexoVII;
    private List<Saida> saidasComunicado;
    private List<WrapperComunicadoSaida> wrapperComunicadoSaidas;
    private Saida saida;
    private List<WrapperComunicadoMorte> wrapperComunicadoMortes;
    private List<Morte> mortesComunicado;
    private Morte morte;

    /**
     * The change-request list is held as ManejoCurral, the same type used for reidentifications,
     * but it is filled from a different payload key ("alteracoes").
     */
    private List<ManejoCurral> alteracoes;
    private ManejoCurral alteracao;
    /**
     * Filled only by "inicializar-solicitacao-cancelamento-brinco". The single selected request is
     * set by the "abrir-solicitacao-alteracao-animal" action, the hyphenated spelling.
     */
    private List<CancelamentoBrinco> cancelamentosBrincos;
    private CancelamentoBrinco cancelamentoBrinco;

    /**
     * Filled, together with reidentificacoesComunicado, from
     * "inicializar-comunicado-reidentificacao". Both fields are replaced as a pair each time that
     * action runs.
     */
    private List<WrapperComunicadoReidentificacao> wrapperComunicadoReidentificacao;
    private List<ManejoCurral> reidentificacoesComunicado;
    private ManejoCurral reidentificacao;

    /**
     * Electronic-day reports reuse Saida for both the rows and the selected item, alongside their
     * own wrapper list.
     */
    private List<WrapperDiaEletronico> wrapperDiasEletronico;
    private List<Saida> diasEletronicos;
    private Saida diaEletronico;
    /**
     * These are primitives, so the abrir-dia-eletronico case unboxes the payload Booleans into
     * them. Both keys must be present there, or unboxing null throws. Until that action runs, both
     * read false.
     */
    private boolean cotaHilton;
    private boolean naoLiberados;

    protected RelatoriosStore(final Dispatcher dispatcher)
    {
        super(dispatcher);
    }

    /**
     * Only the first call's dispatcher is kept. Later calls return the existing instance and
     * ignore their argument, so every event goes through the dispatcher passed first.
     */
    public static RelatoriosStore get(final Dispatcher dispatcher)
    {
        if (instance == null)
        {
            instance = new RelatoriosStore(dispatcher);
        }

        return instance;
    }

    /**
     * Each list getter works the same way: it replaces a null field with a new empty list, stores
     * it and returns the live reference. An action that copied a null from its payload therefore
     * reads as empty here, not as null.
     */
    public List<WrapperLotePlanilhaIdentificacao> getListaMapaPlanilha()
    {
        if (listaMapaPlanilha == null)
        {
            listaMapaPlanilha = new ArrayList<>();
        }

        return listaMapaPlanilha;
    }

    public List<WrapperLotePlanilhaIdentificacao> getListaMapaPlanilhaFiltrada()
    {
        if (listaMapaPlanilhaFiltrada == null)
        {
            listaMapaPlanilhaFiltrada = new ArrayList<>();
        }

        return listaMapaPlanilhaFiltrada;
    }

    /**
     * Sorts by getNumero on every call, and sorts the stored list in place. For sheets numbered 3,
     * 1, 2, the call returns 1, 2, 3, and any earlier reference to the list now sees that order
     * too.
     */
    public List<PlanilhaIdentificacao> getPlanilhas()
    {
        if (planilhas == null)
        {
            planilhas = new ArrayList<>();
        }

        // Depends on getNumero being non-null and comparable on every sheet. A null number throws
        // during the sort, and a list that cannot be changed throws UnsupportedOperationException.
        Collections.sort(planilhas, (identificacao, t1) -> identificacao.getNumero().compareTo(t1.getNumero()));

        return planilhas;
    }

    /**
     * Shared by the entry and birth flows. Both initialise actions write the same wrapper, row and
     * selection fields, so whichever ran last decides what this returns.
     */
    public List<WrapperComunicadoEntrada> getWrapperEntradaComunicado()
    {
        if (wrapperComunicadoEntradas == null)
        {
            wrapperComunicadoEntradas = new ArrayList<>();
        }

        return wrapperComunicadoEntradas;
    }

    public List<Entrada> getEntradasComunicados()
    {
        if (entradasComunicados == null)
        {
            entradasComunicados = new ArrayList<>();
        }

        return entradasComunicados;
    }

    /**
     * Null after either the entry or the birth initialise action, until the matching open action
     * sets it. Callers must handle null.
     */
    public Entrada getEntrada()
    {
        return entrada;
    }

    public List<Saida> getSaidasComunicado()
    {
        if (saidasComunicado == null)
        {
            saidasComunicado = new ArrayList<>();
        }

        return saidasComunicado;
    }

    public List<WrapperComunicadoSaida> getWrapperSaidasComunicado()
    {
        if (wrapperComunicadoSaidas == null)
        {
            wrapperComunicadoSaidas = new ArrayList<>();
        }

        return wrapperComunicadoSaidas;
    }

    public Saida getSaida()
    {
        return saida;
    }

    /**
     * Boxed return, so it may be null. Unboxing it directly throws when no exit communiqué has
     * been opened, or when the payload omitted "anexo-vii".
     */
    public Boolean getAnexoVII()
    {
        return anexoVII;
    }

    public List<WrapperComunicadoMorte> getWrapperMortesComunicado()
    {
        if (wrapperComunicadoMortes == null)
        {
            wrapperComunicadoMortes = new ArrayList<>();
        }

        return wrapperComunicadoMortes;
    }

    public List<Morte> getMortesComunicado()
    {
        if (mortesComunicado == null)
        {
            mortesComunicado = new ArrayList<>();
        }

        return mortesComunicado;
    }

    public Morte getMorte()
    {
        return morte;
    }

    public List<ManejoCurral> getAlteracoes()
    {
        if (alteracoes == null)
        {
            alteracoes = new ArrayList<>();
        }

        return alteracoes;
    }

    public ManejoCurral getAlteracao()
    {
        return alteracao;
    }

    public List<CancelamentoBrinco> getCancelamentosBrincos()
    {
        if (cancelamentosBrincos == null)
        {
            cancelamentosBrincos = new ArrayList<>();
        }

        return cancelamentosBrincos;
    }

    public CancelamentoBrinco getCancelamentoBrinco()
    {
        return cancelamentoBrinco;
    }

    public List<ManejoCurral> getReidentificacoesComunicado()
    {
        if (reidentificacoesComunicado == null)
        {
            reidentificacoesComunicado = new ArrayList<>();
        }

        return reidentificacoesComunicado;
    }

    public List<WrapperComunicadoReidentificacao> getWrapperComunicadoReidentificacao()
    {
        if (wrapperComunicadoReidentificacao == null)
        {
            wrapperComunicadoReidentificacao = new ArrayList<>();
        }

        return wrapperComunicadoReidentificacao;
    }

    public ManejoCurral getReidentificacao()
    {
        return reidentificacao;
    }

    public List<Saida> getDiasEletronicos()
    {
        if (diasEletronicos == null)
        {
            diasEletronicos = new ArrayList<>();
        }

        return diasEletronicos;
    }

    public List<WrapperDiaEletronico> getWrapperDiasEletronico()
    {
        if (wrapperDiasEletronico == null)
        {
            wrapperDiasEletronico = new ArrayList<>();
        }

        return wrapperDiasEletronico;
    }

    public Saida getDiaEletronico()
    {
        return diaEletronico;
    }

    public boolean isCotaHilton()
    {
        return cotaHilton;
    }

    public boolean isNaoLiberados()
    {
        return naoLiberados;
    }

    /**
     * Receives every Action posted on the Otto bus. Unknown types fall through the switch and
     * change nothing. Apart from the sheet and request initialise cases, each case reads
     * action.getData().get("mapa") without a null check, so those actions need a non-null "mapa"
     * map. Every matched case assigns its fields first and emits its event last, so subscribers
     * always see the updated state.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Subscribe
    public void onAction(Action action)
    {
        // Raw Map: payload values are cast unchecked to the field types, so a wrong element type
        // only fails later, when an element is read.
        Map mapData;

        switch (action.getType())
        {
            // Starts with a fresh empty sheet list, so no sheet from a previous lot survives. The
            // map check then sets the wrapper list: a null or empty map gives a new empty list,
            // while {"planilhas": L} stores L by reference.
            case "iniciliazar-planilha-identificacao":
                planilhas = new ArrayList<>();
                mapData = (Map) action.getData().get("mapa");

                // A map that is non-empty but lacks "planilhas" assigns null here, and
                // getListaMapaPlanilha later turns that into an empty list.
                if ((mapData != null) && !mapData.isEmpty())
                {
                    listaMapaPlanilha = (List<WrapperLotePlanilhaIdentificacao>) mapData.get("planilhas");
                }
                else
                {
                    listaMapaPlanilha = new ArrayList<>();
                }

                emitirInicializarPlanilhaIdentificacaoChangeEvent();
                break;

            // Emits the open-fragment event without changing any field. The lot read from the
            // payload is not stored.
            case "planilhas-fragment":
                LoteBrinco lote = (LoteBrinco) action.getData().get("lote");
                emitirAbrirPlanilhasFragmentChangeEvent();
                break;

            // Replaces the sheet list and passes the current and total sheet numbers as strings,
            // so a view can show a position such as "2" of "5".
            case "abrir-planilha-identificacao":
                mapData = (Map) action.getData().get("mapa");
                planilhas = (List<PlanilhaIdentificacao>) mapData.get("planilhas");
                // Payload key "extra_numero_atual" becomes numberInitial and "extra_numero_total"
                // becomes numberFinal. Both are cast to String, so numbers stored as Integer throw
                // ClassCastException.
                emitirAbrirPlanilhaIdentificacaoChangeEvent((String) mapData.get("extra_numero_atual"), (String) mapData.get("extra_numero_total"));
                break;

            // Unlike the other sheet cases, this one reads "planilhas" directly from the action
            // data, not from a "mapa" map.
            case "detalhar-lote":
                planilhas = (List<PlanilhaIdentificacao>) action.getData().get("planilhas");
                emitirDetalharLoteChangeEvent();
                break;

            // Each "gerar" case changes no state. It only casts the payload's "nome-pdf" to String
            // and hands it to the event, which subscribers use to build the file.
            case "gerar-planilha-identificacao":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarPlanilhaIdentificacaoChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Sets the rows and wrappers from the payload and clears the selected entry, so the
            // open screen cannot show an entry from an earlier list. Missing keys leave the list
            // fields null, and their getters return empty lists.
            case "inicializar-comunicado-entrada":
                mapData = (Map) action.getData().get("mapa");
                entradasComunicados = (List<Entrada>) mapData.get("entradas");
                entrada = null;
                wrapperComunicadoEntradas = (List<WrapperComunicadoEntrada>) mapData.get("extra_wrapper_comunicado_entrada_list");
                emitirInicializarComunicadoEntradaChangeEvent();
                break;

            // Sets the entry that the detail or PDF screen will render. It holds whatever
            // "entrada" contained, null included.
            case "abrir-comunicado-entrada":
                mapData = (Map) action.getData().get("mapa");
                entrada = (Entrada) mapData.get("entrada");
                emitirAbrirComunicadoEntradaChangeEvent();
                break;

            case "gerar-comunicado-entrada":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarComunicadoEntradaChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Writes the same entry fields as the entry-communiqué case, but emits the birth
            // event, so the birth screen reads its data through getEntradasComunicados and
            // getWrapperEntradaComunicado.
            case "inicializar-comunicado-nascimento":
                mapData = (Map) action.getData().get("mapa");
                entradasComunicados = (List<Entrada>) mapData.get("entradas");
                wrapperComunicadoEntradas = (List<WrapperComunicadoEntrada>) mapData.get("extra_wrapper_comunicado_entrada_list");
                entrada = null;
                emitirInicializarComunicadoNascimentoChangeEvent();
                break;

            case "abrir-comunicado-nascimento":
                mapData = (Map) action.getData().get("mapa");
                entrada = (Entrada) mapData.get("entrada");
                emitirAbrirComunicadoNascimentoChangeEvent();
                break;

            case "gerar-comunicado-nascimento":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarComunicadoNascimentoChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Clears the selected reidentification after loading, the same way as the other
            // initialise cases. Rows come from "reidentificacoes" and wrappers from
            // "extra_wrapper_comunicado_reidentificacao_list".
            case "inicializar-comunicado-reidentificacao":
                mapData = (Map) action.getData().get("mapa");
                reidentificacoesComunicado = (List<ManejoCurral>) mapData.get("reidentificacoes");
                wrapperComunicadoReidentificacao = (List<WrapperComunicadoReidentificacao>) mapData.get("extra_wrapper_comunicado_reidentificacao_list");
                reidentificacao = null;
                emitirInicializarComunicadoReidentificacaoChangeEvent();
                break;

            case "abrir-comunicado-reidentificacao":
                mapData = (Map) action.getData().get("mapa");
                reidentificacao = (ManejoCurral) mapData.get("reidentificacao");
                emitirAbrirComunicadoReidentificacaoChangeEvent();
                break;

            case "gerar-comunicado-reidentificacao":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarComunicadoReidentificacaoChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Clears the selected exit but leaves anexoVII as it was. The flag keeps its last
            // value until the next "abrir-comunicado-saida" action.
            case "inicializar-comunicado-saida":
                mapData = (Map) action.getData().get("mapa");
                saidasComunicado = (List<Saida>) mapData.get("saidas");
                wrapperComunicadoSaidas = (List<WrapperComunicadoSaida>) mapData.get("extra_wrapper_comunicado_saida_list");
                saida = null;
                emitirInicializarComunicadoSaidaChangeEvent();
                break;

            // Sets both the selected exit and the anexo-VII flag before emitting, so the screen
            // reads a consistent pair.
            case "abrir-comunicado-saida":
                mapData = (Map) action.getData().get("mapa");
                saida = (Saida) mapData.get("saida");
                anexoVII = (Boolean) mapData.get("anexo-vii");
                emitirAbrirComunicadoSaidaChangeEvent();
                break;

            case "gerar-comunicado-saida":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarComunicadoSaidaChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Loads death rows and wrappers and clears the selected death.
            case "inicializar-comunicado-morte":
                mapData = (Map) action.getData().get("mapa");
                mortesComunicado = (List<Morte>) mapData.get("mortes");
                wrapperComunicadoMortes = (List<WrapperComunicadoMorte>) mapData.get("extra_wrapper_comunicado_morte_list");
                morte = null;
                emitirInicializarComunicadoMorteChangeEvent();
                break;

            case "abrir-comunicado-morte":
                mapData = (Map) action.getData().get("mapa");
                morte = (Morte) mapData.get("morte");
                emitirAbrirComunicadoMorteChangeEvent();
                break;

            case "gerar-comunicado-morte":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarComunicadoMorteChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Clears the selection and starts from an empty list. The list is replaced only when
            // the map is non-null and non-empty: a null map leaves it empty, while {"alteracoes":
            // L} stores L.
            case "inicializar-solicitacao_alteracao_animal":
                alteracao = null;
                alteracoes = new ArrayList<>();
                mapData = (Map) action.getData().get("mapa");

                // A non-empty map without "alteracoes" replaces the empty list with null, which
                // getAlteracoes then turns into a new empty list.
                if ((mapData != null) && !mapData.isEmpty())
                {
                    alteracoes = (List<ManejoCurral>) mapData.get("alteracoes");
                }

                emitirInicializarSolicitacaoAlteracaoAnimalChangeEvent();
                break;

            // The underscore spelling of the type selects a change request, setting alteracao and
            // emitting the alteration open event.
            case "abrir-solicitacao_alteracao_animal":
                mapData = (Map) action.getData().get("mapa");
                alteracao = (ManejoCurral) mapData.get("alteracao");
                emitirAbrirSolicitacaoAlteracaoAnimalChangeEvent();
                break;

            case "gerar-solicitacao_alteracao_animal":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarSolicitacaoAlteracaoAnimalChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Same guard as the change-request case: the list stays empty unless the map is
            // non-null and non-empty. The list then comes from "cancelamentos-brincos".
            case "inicializar-solicitacao-cancelamento-brinco":
                cancelamentoBrinco = null;
                cancelamentosBrincos = new ArrayList<>();
                mapData = (Map) action.getData().get("mapa");

                if ((mapData != null) && !mapData.isEmpty())
                {
                    cancelamentosBrincos = (List<CancelamentoBrinco>) mapData.get("cancelamentos-brincos");
                }

                emitirInicializarSolicitacaoCancelamentoBrincoChangeEvent();
                break;

            // The hyphenated type "abrir-solicitacao-alteracao-animal" is the one that selects a
            // cancellation request. It reads "cancelamento-brinco" and emits
            // AbrirSolicitacaoCancelamentoBrincoChangeEvent, so senders must use this exact
            // spelling to open a cancellation.
            case "abrir-solicitacao-alteracao-animal":
                mapData = (Map) action.getData().get("mapa");
                cancelamentoBrinco = (CancelamentoBrinco) mapData.get("cancelamento-brinco");
                emitirAbrirSolicitacaoCancelamentoBrincoChangeEvent();
                break;

            // The hyphenated spelling also produces the cancellation generate event. Its name is
            // carried as filePath, not nomePdf.
            case "gerar-solicitacao-alteracao-animal":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarSolicitacaoCancelamentoBrincoChangeEvent((String) mapData.get("nome-pdf"));
                break;

            // Loads electronic-day rows and wrappers and clears the selection. It leaves
            // cotaHilton and naoLiberados at their previous values.
            case "inicializar-dia-eletronico":
                mapData = (Map) action.getData().get("mapa");
                diasEletronicos = (List<Saida>) mapData.get("dias-eletronicos");
                wrapperDiasEletronico = (List<WrapperDiaEletronico>) mapData.get("extra_wrapper_dia_eletronico_list");
                diaEletronico = null;
                emitirInicializarDiaEletronicoChangeEvent();
                break;

            // Sets the selected day and its two filters together. If either Boolean key is
            // missing, unboxing throws after diaEletronico is already assigned but before the
            // event goes out.
            case "abrir-dia-eletronico":
                mapData = (Map) action.getData().get("mapa");
                diaEletronico = (Saida) mapData.get("dia-eletronico");
                cotaHilton = (Boolean) mapData.get("cota-hilton");
                naoLiberados = (Boolean) mapData.get("nao-liberados");
                emitirAbrirDiaEletronicoChangeEvent();
                break;

            // The generate event for this family exposes the name through getFilePath.
            case "gerar-dia-eletronico":
                mapData = (Map) action.getData().get("mapa");
                emitirGerarDiaEletronicoChangeEvent((String) mapData.get("nome-pdf"));
                break;
        }
    }

    /**
     * Each emitir* helper wraps a single dispatcher.emitChange call with a new event, so each call
     * creates a distinct event object.
     */
    private void emitirInicializarPlanilhaIdentificacaoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarPlanilhaIdentificacaoChangeEvent());
    }

    private void emitirAbrirPlanilhasFragmentChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirPlanilhasFragmentChangeEvent());
    }

    /**
     * Passes the two sheet-number strings through unchanged. Neither is parsed or checked here.
     */
    private void emitirAbrirPlanilhaIdentificacaoChangeEvent(final String numberInitial, final String numberFinal)
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirPlanilhaIdentificacaoChangeEvent(numberInitial, numberFinal));
    }

    private void emitirDetalharLoteChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.DetalharLoteChangeEvent());
    }

    /**
     * Hands the generated PDF name to subscribers. A null name passes through unchanged.
     */
    private void emitirGerarPlanilhaIdentificacaoChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarPlanilhaIdentificacaoChangeEvent(nomePdf));
    }

    private void emitirInicializarComunicadoEntradaChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarComunicadoEntradaChangeEvent());
    }

    private void emitirAbrirComunicadoEntradaChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirComunicadoEntradaChangeEvent());
    }

    private void emitirGerarComunicadoEntradaChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarComunicadoEntradaChangeEvent(nomePdf));
    }

    private void emitirInicializarComunicadoNascimentoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarComunicadoNascimentoChangeEvent());
    }

    private void emitirAbrirComunicadoNascimentoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirComunicadoNascimentoChangeEvent());
    }

    private void emitirGerarComunicadoNascimentoChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarComunicadoNascimentoChangeEvent(nomePdf));
    }

    private void emitirInicializarComunicadoReidentificacaoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarComunicadoReidentificacaoChangeEvent());
    }

    private void emitirAbrirComunicadoReidentificacaoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirComunicadoReidentificacaoChangeEvent());
    }

    private void emitirGerarComunicadoReidentificacaoChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarComunicadoReidentificacaoChangeEvent(nomePdf));
    }

    private void emitirInicializarComunicadoSaidaChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarComunicadoSaidaChangeEvent());
    }

    private void emitirAbrirComunicadoSaidaChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirComunicadoSaidaChangeEvent());
    }

    private void emitirGerarComunicadoSaidaChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarComunicadoSaidaChangeEvent(nomePdf));
    }

    private void emitirInicializarComunicadoMorteChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarComunicadoMorteChangeEvent());
    }

    private void emitirAbrirComunicadoMorteChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirComunicadoMorteChangeEvent());
    }

    private void emitirGerarComunicadoMorteChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarComunicadoMorteChangeEvent(nomePdf));
    }

    private void emitirInicializarSolicitacaoAlteracaoAnimalChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarSolicitacaoAlteracaoAnimalChangeEvent());
    }

    /**
     * The alteration and cancellation helpers below are interleaved by step, not grouped by
     * family. Match the class names carefully when changing them.
     */
    private void emitirInicializarSolicitacaoCancelamentoBrincoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarSolicitacaoCancelamentoBrincoChangeEvent());
    }

    private void emitirAbrirSolicitacaoAlteracaoAnimalChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirSolicitacaoAlteracaoAnimalChangeEvent());
    }

    private void emitirAbrirSolicitacaoCancelamentoBrincoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirSolicitacaoCancelamentoBrincoChangeEvent());
    }

    private void emitirGerarSolicitacaoAlteracaoAnimalChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarSolicitacaoAlteracaoAnimalChangeEvent(nomePdf));
    }

    private void emitirGerarSolicitacaoCancelamentoBrincoChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarSolicitacaoCancelamentoBrincoChangeEvent(nomePdf));
    }

    private void emitirInicializarDiaEletronicoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.InicializarDiaEletronicoChangeEvent());
    }

    private void emitirAbrirDiaEletronicoChangeEvent()
    {
        dispatcher.emitChange(new RelatoriosStore.AbrirDiaEletronicoChangeEvent());
    }

    private void emitirGerarDiaEletronicoChangeEvent(final String nomePdf)
    {
        dispatcher.emitChange(new RelatoriosStore.GerarDiaEletronicoChangeEvent(nomePdf));
    }

    /**
     * Events without fields act only as signals. Subscribers read the data from the store's
     * getters after receiving them. All events are inner, non-static classes, so each instance
     * keeps a reference to the store.
     */
    public class InicializarPlanilhaIdentificacaoChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirPlanilhasFragmentChangeEvent implements StoreChangeEvent
    {
    }

    /**
     * Constructor is package-private, so only code in this package creates these events.
     * Subscribers just read the two sheet-number strings.
     */
    public class AbrirPlanilhaIdentificacaoChangeEvent implements StoreChangeEvent
    {
        private final String numberInitial;
        private final String numberFinal;

        AbrirPlanilhaIdentificacaoChangeEvent(final String numberInitial, final String numberFinal)
        {
            this.numberInitial = numberInitial;
            this.numberFinal = numberFinal;
        }

        public String getNumberInitial()
        {
            return numberInitial;
        }

        public String getNumberFinal()
        {
            return numberFinal;
        }
    }

    public class DetalharLoteChangeEvent implements StoreChangeEvent
    {
    }

    /**
     * The generate events carry only a name. The rows to print are read from the store's own
     * fields.
     */
    public class GerarPlanilhaIdentificacaoChangeEvent implements StoreChangeEvent
    {
        private String nomePdf;

        GerarPlanilhaIdentificacaoChangeEvent(final String nomePdf)
        {
            this.nomePdf = nomePdf;
        }

        public String getNomePdf()
        {
            return nomePdf;
        }
    }

    public class InicializarComunicadoEntradaChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirComunicadoEntradaChangeEvent implements StoreChangeEvent
    {
    }

    public class GerarComunicadoEntradaChangeEvent implements StoreChangeEvent
    {
        private String nomePdf;

        GerarComunicadoEntradaChangeEvent(final String nomePdf)
        {
            this.nomePdf = nomePdf;
        }

        public String getNomePdf()
        {
            return nomePdf;
        }
    }

    public class InicializarComunicadoNascimentoChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirComunicadoNascimentoChangeEvent implements StoreChangeEvent
    {
    }

    public class GerarComunicadoNascimentoChangeEvent implements StoreChangeEvent
    {
        private String nomePdf;

        GerarComunicadoNascimentoChangeEvent(final String nomePdf)
        {
            this.nomePdf = nomePdf;
        }

        public String getNomePdf()
        {
            return nomePdf;
        }
    }

    public class InicializarComunicadoReidentificacaoChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirComunicadoReidentificacaoChangeEvent implements StoreChangeEvent
    {
    }

    public class GerarComunicadoReidentificacaoChangeEvent implements StoreChangeEvent
    {
        private String nomePdf;

        GerarComunicadoReidentificacaoChangeEvent(final String nomePdf)
        {
            this.nomePdf = nomePdf;
        }

        public String getNomePdf()
        {
            return nomePdf;
        }
    }

    public class InicializarComunicadoSaidaChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirComunicadoSaidaChangeEvent implements StoreChangeEvent
    {
    }

    public class GerarComunicadoSaidaChangeEvent implements StoreChangeEvent
    {
        private String nomePdf;

        GerarComunicadoSaidaChangeEvent(final String nomePdf)
        {
            this.nomePdf = nomePdf;
        }

        public String getNomePdf()
        {
            return nomePdf;
        }
    }

    public class InicializarComunicadoMorteChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirComunicadoMorteChangeEvent implements StoreChangeEvent
    {
    }

    public class GerarComunicadoMorteChangeEvent implements StoreChangeEvent
    {
        private String nomePdf;

        GerarComunicadoMorteChangeEvent(final String nomePdf)
        {
            this.nomePdf = nomePdf;
        }

        public String getNomePdf()
        {
            return nomePdf;
        }
    }

    public class InicializarSolicitacaoAlteracaoAnimalChangeEvent implements StoreChangeEvent
    {
    }

    public class InicializarSolicitacaoCancelamentoBrincoChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirSolicitacaoAlteracaoAnimalChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirSolicitacaoCancelamentoBrincoChangeEvent implements StoreChangeEvent
    {
    }

    public class GerarSolicitacaoAlteracaoAnimalChangeEvent implements StoreChangeEvent
    {
        private String nomePdf;

        GerarSolicitacaoAlteracaoAnimalChangeEvent(final String nomePdf)
        {
            this.nomePdf = nomePdf;
        }

        public String getNomePdf()
        {
            return nomePdf;
        }
    }

    /**
     * Same shape as the other generate events, but the getter is getFilePath. A subscriber written
     * for getNomePdf will not compile against this class.
     */
    public class GerarSolicitacaoCancelamentoBrincoChangeEvent implements StoreChangeEvent
    {
        private String filePath;

        GerarSolicitacaoCancelamentoBrincoChangeEvent(final String filePath)
        {
            this.filePath = filePath;
        }

        public String getFilePath()
        {
            return filePath;
        }
    }

    public class InicializarDiaEletronicoChangeEvent implements StoreChangeEvent
    {
    }

    public class AbrirDiaEletronicoChangeEvent implements StoreChangeEvent
    {
    }

    /**
     * Also exposes the name through getFilePath, matching the cancellation event and not the
     * communiqué events.
     */
    public class GerarDiaEletronicoChangeEvent implements StoreChangeEvent
    {
        private String filePath;

        GerarDiaEletronicoChangeEvent(final String filePath)
        {
            this.filePath = filePath;
        }

        public String getFilePath()
        {
            return filePath;
        }
    }

    /**
     * Each DAO accessor asks SingletonCache for the Sugar implementation by class and returns it
     * as its interface type.
     */
    private ComunicadoEntradaAnimalDao getComunicadoEntradaAnimalDao()
    {
        return SingletonCache.getInstance(ComunicadoEntradaAnimalDaoSugar.class);
    }

    private ComunicadoMorteAnimalDao getComunicadoMorteAnimalDao()
    {
        return SingletonCache.getInstance(ComunicadoMorteAnimalDaoSugar.class);
    }

    private ComunicadoSaidaAnimalDao getComunicadoSaidaDao()
    {
        return SingletonCache.getInstance(ComunicadoSaidaAnimalDaoSugar.class);
    }

    private ComunicadoReidentificacaoDao getComunicadoReidentificacaoDao()
    {
        return SingletonCache.getInstance(ComunicadoReidentificacaoDaoSugar.class);
    }

    private ComunicadoNascimentoDao getComunicadoNascimentoDao()
    {
        return SingletonCache.getInstance(ComunicadoNascimentoDaoSugar.class);
    }

    /**
     * Synchronous query for a given exit, handed straight to the DAO. No field is set and no event
     * is emitted, so views may call it directly.
     */
    public List<ComunicadoSaidaAnimal> getComunicadoSaida(final Saida saida)
    {
        return getComunicadoSaidaDao().getComunicado(saida);
    }

    public List<ComunicadoEntradaAnimal> getComunicadoEntrada(final Entrada entrada)
    {
        return getComunicadoEntradaAnimalDao().getComunicado(entrada);
    }

    /**
     * Birth communiqués are looked up by an Entrada, the same key type as entry communiqués, but
     * through a separate DAO.
     */
    public List<ComunicadoNascimento> getComunicadoNascimento(final Entrada entrada)
    {
        return getComunicadoNascimentoDao().getComunicado(entrada);
    }

    public List<ComunicadoMorteAnimal> getComunicadoMorte(final Morte morte)
    {
        return getComunicadoMorteAnimalDao().getComunicado(morte);
    }

    /**
     * Reidentification communiqués are keyed by the ManejoCurral record, the same type stored in
     * reidentificacao.
     */
    public List<ComunicadoReidentificacao> getComunicadoReidentificacao(final ManejoCurral curral)
    {
        return getComunicadoReidentificacaoDao().getComunicado(curral);
    }

    /**
     * Returns null as its generic event. The store publishes changes only through the specific
     * events built by the emitir* helpers.
     */
    @Override
    StoreChangeEvent changeEvent()
    {
        return null;
    }
}
