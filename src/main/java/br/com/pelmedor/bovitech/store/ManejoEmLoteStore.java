/*
 * Keeps the state of a batch-handling screen and reacts to actions delivered through an Otto event
 * bus, where onAction switches on the action's type string. Most cases read their payload from an
 * "extra_mapa" map, change fields, and answer by sending a new change-event object through
 * dispatcher.emitChange. The state covers the locality list with the chosen origin and
 * destination, the listed animals keyed by animal ID, and a set of filters: basic ones plus the
 * matriz, cria and diagnóstico groups, whose master flags cascade into each other. A listing is
 * expected to arrive in order: action_inicializar, then the header action (which empties the items
 * and stores the totals), then one or more complete-list batches, then the finished action.
 * Finishing a manejo or clearing filters resets filters, items, localities and producer marks
 * together.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.model.ItemManejoEmLote;
import br.com.pelmedor.bovitech.util.BioxUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared instance whose fields persist between actions; views read them through the public
 * getters, and only onAction changes them.
 */
public class ManejoEmLoteStore extends Store {

    /**
     * ATIVOS is the default, used when nothing was chosen and restored by limparFiltros.
     */
    public enum TipoContagemAnimalFiltro {ATIVOS, CONTADOS, NAO_CONTADOS}

    /**
     * Passed straight from the action payload into a NavigationBarItemSelected event; the store
     * keeps no field for it.
     */
    public enum NavigationBarSelectedAction {LISTAR, MANEJAR}

    /**
     * Created lazily by get and held statically, so every caller of get shares the same state.
     */
    private static ManejoEmLoteStore instance;

    /**
     * Sent when the cause-list payload is null; the next message is sent when
     * updateFiltroCausasDescarte returns false.
     */
    private static final String ERROR_LISTA_CAUSA_DESCARTE_VAZIA = "Lista de causas de descarte está vazia.";
    private static final String ERROR_LISTA_CAUSA_DESCARTE_INVALIDA = "Lista de causas de descarte invalida.";

    /**
     * Replaced as a whole by action_inicializar with the list from the payload; getLocalidades
     * gives an empty list while this is still null.
     */
    private ArrayList<Localidade> localidades;
    /**
     * Null means no origin chosen; getLocalidadeOrigemID turns null into Localidade.INVALID_ID.
     */
    private Localidade localidadeOrigem;
    private Localidade localidadeDestino;
    /**
     * Placeholder shown at the top of both spinners, built once and reused.
     */
    private Localidade defaultLocalidadeSpinnerItem;
    /**
     * Keyed by animal ID, so an item arriving with an ID already present replaces the earlier one.
     */
    private Map<Long, ItemManejoEmLote> manejoItens;
    /**
     * One marked or unmarked entry per producer, built by inicializarFiltroProdutores or replaced
     * by update_filtro_produtores.
     */
    private ArrayList<EntidadeMarcada> filtroProdutores;

    /**
     * Left null until first read or reset; getTipoFiltro fills in ATIVOS.
     */
    private TipoContagemAnimalFiltro tipoFiltro;
    private boolean isNaoBND;
    private boolean machosChecked;
    private boolean femeasChecked;
    private String strDataContagemInicio;
    private String strDataContagemFim;
    private String strDataPesagemInicio;
    private String strDataPesagemFim;
    /**
     * Boxed so that null means unset; each getter fills in its BioxUtils default on first read and
     * keeps it.
     */
    private Integer idadeMinima;
    private Integer idadeMaxima;
    private Integer pesoMinimo;
    private Integer pesoMaximo;

    /**
     * Master flag of the matriz group; setFiltrarPorMatriz clears its sub-flags when it is turned
     * off.
     */
    private boolean filtrarPorMatriz;
    private boolean filtrarPorMatrizPrenhe;
    private boolean filtrarPorMatrizParida;
    private boolean filtrarPorMatrizAbortada;
    private boolean filtrarPorMatrizPerdaFalha;
    private boolean filtrarPorMatrizDescarte;
    /**
     * One EntidadeMarcada per CausaDescarte value, in enum order, built by
     * initFiltroCausasDescarte or replaced by the user's list.
     */
    private ArrayList<EntidadeMarcada> filtroCausaDescarte;
    private boolean filtrarPorMatrizCriaAoPe;

    /**
     * Master flag of the cria group; without matriz it excludes the diagnóstico group and the
     * reverse.
     */
    private boolean filtrarPorCria;
    private boolean filtrarPorCriaSaudavel;
    private boolean filtrarPorCriaMalformado;
    private boolean filtrarPorCriaDebilitado;
    private String strFiltrarPorCriaDataNascimentoInicio;
    private String strFiltrarPorCriaDataNascimentoFim;

    /**
     * Master flag of the diagnóstico group; turning it on also marks Cheia.
     */
    private boolean filtrarPorDiagnostico;
    private boolean filtrarPorDiagnosticoCheia;
    private boolean filtrarPorDiagnosticoVazia;
    private String strFiltrarPorDiagnosticoDataDiagnosticoInicio;
    private String strFiltrarPorDiagnosticoDataDiagnosticoFim;

    /**
     * Totals of filtered animals as reported by the listing service's header action, not counted
     * from manejoItens.
     */
    private int headerTotalMachos;
    private int headerTotalFemeas;

    /**
     * Set only when the listing service reports it finished; limparItensManejo sets it back to
     * false.
     */
    private boolean serviceFinished = false;

    /**
     * Private so that instances come only from get.
     */
    private ManejoEmLoteStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher of the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static ManejoEmLoteStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ManejoEmLoteStore(dispatcher);
        }
        return instance;
    }

    public boolean isServiceFinished() {
        return serviceFinished;
    }

    /**
     * Private lazy accessor so that copying the list for the spinners works before
     * action_inicializar has run.
     */
    private ArrayList<Localidade> getLocalidades() {
        if (localidades == null) {
            localidades = new ArrayList<>();
        }
        return localidades;
    }

    /**
     * Creates an empty list on first access so callers never receive null.
     */
    public ArrayList<EntidadeMarcada> getFiltroProdutores() {
        if (filtroProdutores == null) {
            filtroProdutores = new ArrayList<>();
        }
        return filtroProdutores;
    }

    /**
     * Copies the localities and inserts the placeholder at posicao, which must be between 0 and
     * the list size or ArrayList.add throws IndexOutOfBoundsException. With three localities and
     * posicao 0, the result has four entries, the placeholder first.
     */
    public ArrayList<Localidade> getLocalidadeOrigemSpinnerItems(int posicao) {
        ArrayList<Localidade> items = new ArrayList<>(getLocalidades());
        items.add(posicao, getDefaultLocalidadeSpinnerItem());
        return items;
    }

    /**
     * Same as the origin list, but the chosen origin is removed (matched by equals) so it cannot
     * also be the destination. With [A, B, C], origin B and posicao 0, the result is [placeholder,
     * A, C]; with no origin chosen, nothing is removed.
     */
    public ArrayList<Localidade> getLocalidadeDestinoSpinnerItems(int posicao) {
        ArrayList<Localidade> items = new ArrayList<>(getLocalidades());
        if (!getLocalidadeOrigemID().equals(Localidade.INVALID_ID)) {
            items.remove(this.localidadeOrigem);
        }
        items.add(posicao, getDefaultLocalidadeSpinnerItem());
        return items;
    }

    /**
     * Linear search by ID; returns null for INVALID_ID and for an ID not in the list.
     */
    public String getNomeLocalidade(Long id) {
        if (id.equals(Localidade.INVALID_ID)) {
            return null;
        }

        for (Localidade localidade : this.localidades) {
            if (localidade.getId().equals(id)) {
                return localidade.getNameToDisplay();
            }
        }
        return null;
    }

    /**
     * Always returns the same object, which lets action_localidade_origem_selected recognise the
     * placeholder with equals.
     */
    private Localidade getDefaultLocalidadeSpinnerItem () {
        if (defaultLocalidadeSpinnerItem == null) {
            defaultLocalidadeSpinnerItem = new Localidade();
            defaultLocalidadeSpinnerItem.setNome("Escolha uma localidade");
            defaultLocalidadeSpinnerItem.setId(Localidade.INVALID_ID);
        }
        return defaultLocalidadeSpinnerItem;
    }

    /**
     * Created on first use; limparItensManejo calls this, which is what creates the map before
     * list batches are stored.
     */
    private Map<Long, ItemManejoEmLote> getManejoItens() {
        if (manejoItens == null) {
            manejoItens = new HashMap<>();
        }
        return manejoItens;
    }

    /**
     * Shallow snapshot in HashMap iteration order, not arrival order; the items themselves are
     * shared with the store.
     */
    public List<ItemManejoEmLote> getManejoItensAsList() {
        return new ArrayList<>(getManejoItens().values());
    }

    /**
     * Returns INVALID_ID both when nothing is chosen and when the placeholder is chosen, since the
     * placeholder carries that ID.
     */
    public Long getLocalidadeOrigemID() {
        if (this.localidadeOrigem == null) {
            return Localidade.INVALID_ID;
        }
        return this.localidadeOrigem.getId();
    }

    public Long getLocalidadeDestinoID() {
        if (this.localidadeDestino == null) {
            return Localidade.INVALID_ID;
        }
        return this.localidadeDestino.getId();
    }

    public boolean isNaoBND () {
        return this.isNaoBND;
    }

    public boolean isMachosChecked() {
        return this.machosChecked;
    }

    public boolean isFemeasChecked() {
        return this.femeasChecked;
    }

    public String getStrDataContagemInicio() {
        return this.strDataContagemInicio;
    }

    public String getStrDataContagemFim() {
        return this.strDataContagemFim;
    }

    public String getStrDataPesagemInicio() {
        return this.strDataPesagemInicio;
    }

    public String getStrDataPesagemFim() {
        return this.strDataPesagemFim;
    }

    /**
     * Stores the default on first read, so later reads return the same value; unboxed to int.
     */
    public int getIdadeMinima() {
        if (this.idadeMinima == null) {
            this.idadeMinima = BioxUtils.ANIMAL_AGE_MONTHS_MIN;
        }
        return this.idadeMinima;
    }

    public int getIdadeMaxima() {
        if (this.idadeMaxima == null) {
            this.idadeMaxima = BioxUtils.ANIMAL_AGE_MONTHS_MAX;
        }
        return this.idadeMaxima;
    }

    /**
     * Unlike the age bounds, limparFiltros does not touch the weight bounds, so they keep their
     * last value after a clear.
     */
    public Integer getPesoMinimo() {
        if (pesoMinimo == null) {
            pesoMinimo = BioxUtils.ANIMAL_PESO_MIN;
        }
        return pesoMinimo;
    }

    public Integer getPesoMaximo() {
        if (pesoMaximo == null) {
            pesoMaximo = BioxUtils.ANIMAL_PESO_MAX;
        }
        return pesoMaximo;
    }

    /**
     * Writes the default into the field so later reads and limparFiltros agree on ATIVOS.
     */
    public TipoContagemAnimalFiltro getTipoFiltro() {
        if (tipoFiltro == null) {
            tipoFiltro = TipoContagemAnimalFiltro.ATIVOS;
        }
        return tipoFiltro;
    }

    public boolean shouldFiltrarPorMatriz() {
        return filtrarPorMatriz;
    }

    public boolean shouldFiltrarPorMatrizPrenhe() {
        return filtrarPorMatrizPrenhe;
    }

    public boolean shouldFiltrarPorMatrizParida() {
        return filtrarPorMatrizParida;
    }

    public boolean shouldFiltrarPorMatrizAbortada() {
        return filtrarPorMatrizAbortada;
    }

    public boolean shouldFiltrarPorMatrizPerdaFalha() {
        return filtrarPorMatrizPerdaFalha;
    }

    public boolean shouldFiltrarPorMatrizDescarte() {
        return filtrarPorMatrizDescarte;
    }

    /**
     * Builds the all-unmarked cause list on first read.
     */
    public ArrayList<EntidadeMarcada> getFiltroCausasDescarte() {
        if (filtroCausaDescarte == null) {
            initFiltroCausasDescarte();
        }
        return filtroCausaDescarte;
    }

    public boolean shouldFiltrarPorMatrizCriaAoPe() {
        return filtrarPorMatrizCriaAoPe;
    }

    public boolean shouldFiltrarPorCria() {
        return filtrarPorCria;
    }

    public boolean shouldFiltrarPorCriaSaudavel() {
        return filtrarPorCriaSaudavel;
    }

    public boolean shouldFiltrarPorCriaMalformado() {
        return filtrarPorCriaMalformado;
    }

    public boolean shouldFiltrarPorCriaDebilitado() {
        return filtrarPorCriaDebilitado;
    }

    public String getStrFiltrarPorCriaDataNascimentoInicio() {
        return strFiltrarPorCriaDataNascimentoInicio;
    }

    public String getStrFiltrarPorCriaDataNascimentoFim() {
        return strFiltrarPorCriaDataNascimentoFim;
    }

    public boolean shouldFiltrarPorDiagnostico() {
        return filtrarPorDiagnostico;
    }

    public boolean shouldFiltrarPorDiagnosticoCheia() {
        return filtrarPorDiagnosticoCheia;
    }

    public boolean shouldFiltrarPorDiagnosticoVazia() {
        return filtrarPorDiagnosticoVazia;
    }

    public String getStrFiltrarPorDiagnosticoDataDiagnosticoInicio() {
        return strFiltrarPorDiagnosticoDataDiagnosticoInicio;
    }

    public String getStrFiltrarPorDiagnosticoDataDiagnosticoFim() {
        return strFiltrarPorDiagnosticoDataDiagnosticoFim;
    }

    /**
     * The field is written first, so the setters called below already see matriz as off. Turning
     * matriz off clears every matriz sub-flag, rebuilds the causes unmarked, and, only if both
     * cria and diagnóstico are on, turns both off. Trace: matriz, cria and diagnóstico all on,
     * then matriz off → cria cleared, then diagnóstico cleared. Turning it on marks "cria ao pé"
     * by default.
     */
    private void setFiltrarPorMatriz(boolean filtrarPorMatriz) {
        this.filtrarPorMatriz = filtrarPorMatriz;

        if (!filtrarPorMatriz) {
            filtrarPorMatrizPrenhe = false;
            filtrarPorMatrizParida = false;
            filtrarPorMatrizAbortada = false;
            filtrarPorMatrizPerdaFalha = false;
            filtrarPorMatrizDescarte = false;
            initFiltroCausasDescarte();
            filtrarPorMatrizCriaAoPe = false;
            // If just one of cria or diagnóstico is on, it stays on, because without matriz the
            // two groups can coexist only singly.
            if (filtrarPorCria && filtrarPorDiagnostico) {
                setFiltrarPorCria(false);
                setFiltrarPorDiagnostico(false);
            }
        } else {
            filtrarPorMatrizCriaAoPe = true;
        }
    }

    /**
     * Turning cria off clears its state flags and birth dates. Turning it on while matriz is off
     * forces diagnóstico off. That call cannot come back here, because
     * setFiltrarPorDiagnostico(false) never calls setFiltrarPorCria.
     */
    private void setFiltrarPorCria(boolean filtrarPorCria) {
        this.filtrarPorCria = filtrarPorCria;

        if (!filtrarPorCria) {
            filtrarPorCriaSaudavel = false;
            filtrarPorCriaMalformado = false;
            filtrarPorCriaDebilitado = false;
            strFiltrarPorCriaDataNascimentoInicio = null;
            strFiltrarPorCriaDataNascimentoFim = null;
        }

        if (filtrarPorCria && !filtrarPorMatriz) {
            setFiltrarPorDiagnostico(false);
        }
    }

    /**
     * Turning diagnóstico on marks Cheia and, while matriz is off, turns cria off. That inner call
     * passes false, so setFiltrarPorCria does not call back and the cascade ends. Example: matriz
     * off, cria on, then diagnóstico on → diagnóstico and Cheia on, cria and its sub-filters
     * cleared.
     */
    private void setFiltrarPorDiagnostico(boolean filtrarPorDiagnostico) {
        this.filtrarPorDiagnostico = filtrarPorDiagnostico;

        if (!filtrarPorDiagnostico) {
            filtrarPorDiagnosticoCheia = false;
            filtrarPorDiagnosticoVazia = false;
            strFiltrarPorDiagnosticoDataDiagnosticoInicio = null;
            strFiltrarPorDiagnosticoDataDiagnosticoFim = null;
        } else {
            this.filtrarPorDiagnosticoCheia = true;
            if (!filtrarPorMatriz) {
                setFiltrarPorCria(false);
            }
        }
    }

    /**
     * Clears and refills the existing list object rather than replacing it, so anyone holding the
     * list sees the rebuilt contents. Entries follow CausaDescarte.values() order, each unmarked,
     * with the cause's ID and description.
     */
    private void initFiltroCausasDescarte() {
        if (filtroCausaDescarte == null) {
            filtroCausaDescarte = new ArrayList<>();
        }
        filtroCausaDescarte.clear();
        CausaDescarte[] coreCausas = CausaDescarte.values();
        for (CausaDescarte coreCausa : coreCausas) {
            EntidadeMarcada item = new EntidadeMarcada(coreCausa.getId());
            item.setDisplayName(coreCausa.getDescricao());
            item.setMarcado(false);
            filtroCausaDescarte.add(item);
        }
    }

    /**
     * Returns false if the cause list was never built. Otherwise it swaps in the given items and
     * returns the result of addAll, which is false for an empty list. Example: an empty list
     * clears the causes, returns false and leads to the INVALIDA error, leaving no causes stored.
     */
    private boolean updateFiltroCausasDescarte(List<EntidadeMarcada> items) {
        if (filtroCausaDescarte == null) {
            return false;
        }
        filtroCausaDescarte.clear();
        return filtroCausaDescarte.addAll(items);
    }

    /**
     * Counts marked items whose sex description equals Sexo.MACHO's description; reads the map
     * field directly, so it expects the map to exist.
     */
    public int getHeaderSelecionadosMachos() {
        int machos = 0;

        for (ItemManejoEmLote item : manejoItens.values()) {
            if (item.getDescricaoSexo().equals(Sexo.MACHO.getDescricao()) && item.isMarcado()) {
                machos += 1;
            }
        }

        return machos;
    }

    /**
     * Same count as for males, matched against Sexo.FEMEA's description.
     */
    public int getHeaderSelecionadosFemeas() {
        int femeas = 0;

        for (ItemManejoEmLote item : manejoItens.values()) {
            if (item.getDescricaoSexo().equals(Sexo.FEMEA.getDescricao()) && item.isMarcado()) {
                femeas += 1;
            }
        }

        return femeas;
    }

    /**
     * Items whose sex description matches neither value are left out of this total.
     */
    public int getHeaderSelecionadosTotal() {
        return this.getHeaderSelecionadosMachos() + this.getHeaderSelecionadosFemeas();
    }

    /**
     * Comes from the header totals, not from the stored items, so it can be non-zero before any
     * list batch arrives.
     */
    public int getHeaderFiltradosMachos() {
        return this.headerTotalMachos;
    }

    public int getHeaderFiltradosFemeas() {
        return this.headerTotalFemeas;
    }

    public int getHeaderFiltradosTotal() {
        return this.getHeaderFiltradosMachos() + this.getHeaderFiltradosFemeas();
    }

    /**
     * IDs of marked items in HashMap iteration order; empty when nothing is marked.
     */
    public List<Long> getAnimaisSelecionados() {
        List<Long> animais = new ArrayList<>();
        for (ItemManejoEmLote item : manejoItens.values()) {
            if (item.isMarcado()) {
                animais.add(item.getAnimalID());
            }
        }
        return animais;
    }

    /**
     * Re-putting an existing key only replaces the value and does not change the map's structure,
     * so iterating values while doing so does not fail.
     */
    private void marcarTodos() {
        for (ItemManejoEmLote item : manejoItens.values()) {
            item.setMarcado(true);
            manejoItens.put(item.getAnimalID(), item);
        }
    }

    /**
     * Same pattern as marcarTodos, setting every item unmarked.
     */
    private void desmarcarTodos() {
        for (ItemManejoEmLote item : manejoItens.values()) {
            item.setMarcado(false);
            manejoItens.put(item.getAnimalID(), item);
        }
    }

    /**
     * Always builds a fresh list, with each producer unmarked and named after its business unit.
     */
    private void inicializarFiltroProdutores(List<Produtor> produtores) {
        filtroProdutores = new ArrayList<>();
        for (Produtor produtor : produtores) {
            EntidadeMarcada filtroProdutor = new EntidadeMarcada(produtor.getId());
            filtroProdutor.setMarcado(false);
            filtroProdutor.setDisplayName(produtor.getUnidadeEmpresarial().getNome());
            filtroProdutores.add(filtroProdutor);
        }
    }

    /**
     * Keeps the producer entries and clears only their marks; it iterates the field directly, so
     * the list must already exist.
     */
    private void desmarcarProdutores() {
        for (EntidadeMarcada filtroProdutor : filtroProdutores) {
            filtroProdutor.setMarcado(false);
        }
    }

    /**
     * Also zeroes the header totals and the finished flag, so a new listing starts from an empty
     * state.
     */
    private void limparItensManejo() {
        this.getManejoItens().clear();
        this.headerTotalMachos = 0;
        this.headerTotalFemeas = 0;
        this.serviceFinished = false;
    }

    private void limparLocalidades() {
        this.localidadeOrigem = null;
        this.localidadeDestino = null;
    }

    /**
     * Matriz is cleared first; because its cascade clears cria and diagnóstico only when both are
     * on, the next two calls cover the case where just one of them was on.
     */
    private void limparFiltros() {
        this.tipoFiltro = TipoContagemAnimalFiltro.ATIVOS;
        this.isNaoBND = false;
        this.machosChecked = false;
        this.femeasChecked = false;
        this.strDataContagemInicio = null;
        this.strDataContagemFim = null;
        this.strDataPesagemInicio = null;
        this.strDataPesagemFim = null;
        this.idadeMaxima = BioxUtils.ANIMAL_AGE_MONTHS_MAX;
        this.idadeMinima = BioxUtils.ANIMAL_AGE_MONTHS_MIN;

        this.setFiltrarPorMatriz(false);
        this.setFiltrarPorCria(false);
        this.setFiltrarPorDiagnostico(false);
    }

        /**
         * Dispatches on the action type string. Payload casts are unchecked: a value of the wrong
         * type throws ClassCastException, and a missing boolean key throws NullPointerException
         * when unboxed. Most cases end by emitting one event.
         */
        @Override
        @Subscribe
        public void onAction(Action action) {
            switch (action.getType()) {
                case "action_inicializar" :

                    // Stores the payload's locality list itself, rebuilds the producer filter
                    // unmarked, and empties the items before announcing the start.
                    Map<String, Object> mapInicializar = (Map<String, Object>)action.getData().get("extra_mapa");
                    this.localidades = (ArrayList<Localidade>)mapInicializar.get("extra_localidades");
                    this.inicializarFiltroProdutores((List<Produtor>)mapInicializar.get("extra_produtores"));
                    this.limparItensManejo();
                    this.emitirInicializarChangeEvent();
                    break;

                // Clears the items before recording the totals, so the batches that follow fill an
                // empty map. Totals arrive as strings; Integer.valueOf throws
                // NumberFormatException on non-numeric text. No event is emitted here.
                case "sevice_listar_update_header" :
                    Map<String, Object> mapHeader = (Map<String, Object>)action.getData().get("extra_mapa");
                    this.limparItensManejo();
                    this.headerTotalMachos = Integer.valueOf((String)mapHeader.get("extra_total_animais_machos"));
                    this.headerTotalFemeas = Integer.valueOf((String)mapHeader.get("extra_total_animais_femeas"));
                    break;

                // Several batches can arrive; each adds to the map, which exists because
                // limparItensManejo ran in action_inicializar or the header action. The event
                // carries only the current batch.
                case "sevice_listar_core_list_complete" :

                    Map<String, Object> listMap = (Map<String, Object>)action.getData().get("extra_mapa");
                    List<ItemManejoEmLote> list = (List<ItemManejoEmLote>)listMap.get("extra_lista_complete");
                    for (ItemManejoEmLote item : list) {
                        this.manejoItens.put(item.getAnimalID(), item);
                    }
                    this.emitirListaCoreCompletedUpdate(list);
                    break;

                // Marks the listing as done so isServiceFinished turns true.
                case "sevice_listar_finished_processing" :
                    this.serviceFinished = true;
                    this.emitirServiceListarFinished();
                    break;

                // Same full reset as limpar-filtros, but it announces that the manejo service
                // finished.
                case "sevice_manejar_finished_processing" :
                    this.limparFiltros();
                    this.limparItensManejo();
                    this.limparLocalidades();
                    this.desmarcarProdutores();
                    this.emitirServiceManejarFinished();
                    break;

                // Resets when a different locality is picked, or when the placeholder is picked
                // even if it was already chosen. The destination is cleared because the
                // destination list depends on the origin. Example: origin A, pick A again → items
                // kept; pick B → destination cleared and items emptied. The event is emitted
                // either way.
                case "action_localidade_origem_selected" :
                    Map<String, Object> mapLocalidadeOrigem = (Map<String, Object>)action.getData().get("extra_mapa");
                    Localidade localidade = (Localidade)mapLocalidadeOrigem.get("extra_localidade");
                    if (!localidade.equals(this.localidadeOrigem) || localidade.equals(this.getDefaultLocalidadeSpinnerItem())) {
                        this.localidadeOrigem = localidade;
                        this.localidadeDestino = null;
                        this.limparItensManejo();
                    }
                    this.emitirLocalidadeOrigemSelectedChangeEvent();
                    break;

                // Stored as given, with no check against the origin.
                case "action_localidade_destino_selected" :
                    Map<String, Object> mapLocalidadeDestino = (Map<String, Object>)action.getData().get("extra_mapa");
                    this.localidadeDestino = (Localidade)mapLocalidadeDestino.get("extra_localidade");
                    this.emitirLocalidadeDestinoSelectedChangeEvent();
                    break;

                case "action_navigation_bar_item_selected" :
                    Map<String, Object> mapNavigation = (Map<String, Object>) action.getData().get("extra_mapa");
                    NavigationBarSelectedAction selectedAction =
                            (NavigationBarSelectedAction)mapNavigation.get("extra_navigation_bar_action");
                    this.emitirNavigationBarItemSelectedChangeEvent(selectedAction);
                    break;

                // Dates are kept as the given strings; each of the four period actions emits its
                // own event type.
                case "update_periodo_contagem_inicio" :
                    Map<String, Object> mapContagemInicio = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strDataContagemInicio = (String)mapContagemInicio.get("extra_pediodo_data_inicio");
                    this.emitirPeriodoContagemInicioChangeEvent();
                    break;

                case "update_periodo_contagem_fim" :
                    Map<String, Object> mapContagemFim = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strDataContagemFim = (String)mapContagemFim.get("extra_pediodo_data_fim");
                    this.emitirPeriodoContagemFimChangeEvent();
                    break;

                case "update_periodo_pesagem_inicio" :
                    Map<String, Object> mapPesagemInicio = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strDataPesagemInicio = (String)mapPesagemInicio.get("extra_pediodo_data_inicio");
                    this.emitirPeriodoPesagemInicioChangeEvent();
                    break;

                case "update_periodo_pesagem_fim" :
                    Map<String, Object> mapPesagemFim = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strDataPesagemFim = (String)mapPesagemFim.get("extra_pediodo_data_fim");
                    this.emitirPeriodoPesagemFimChangeEvent();
                    break;

                // Stores the new count type; a null value here makes getTipoFiltro fall back to
                // ATIVOS.
                case "update_tipo_contagem" :
                    Map<String, Object> mapContagem = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.tipoFiltro = (TipoContagemAnimalFiltro)mapContagem.get("extra_tipo_contagem");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_machos_checked" :
                    Map<String, Object> mapContagemMachos = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.machosChecked = (boolean)mapContagemMachos.get("extra_machos_checked");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_femeas_checked" :
                    Map<String, Object> mapContagemFemeas = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.femeasChecked = (boolean)mapContagemFemeas.get("extra_femeas_checked");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_isnaobnd" :
                    Map<String, Object> mapIsNaoBND = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.isNaoBND = (boolean)mapIsNaoBND.get("extra_nao-bnd");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // All four keys are required; this case emits the range event rather than the
                // filter-success event.
                case "update_peso_idade_ranges" :
                    Map<String, Object> mapPesoIdade = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.idadeMinima = (int)mapPesoIdade.get("extra_idade_minima");
                    this.idadeMaxima = (int)mapPesoIdade.get("extra_idade_maxima");
                    this.pesoMinimo = (int)mapPesoIdade.get("extra_peso_minimo");
                    this.pesoMaximo = (int)mapPesoIdade.get("extra_peso_maximo");
                    this.emitirIdadePesoChangedEvent();
                    break;

                // Replaces the producer list with the payload's list.
                case "update_filtro_produtores" :
                    Map<String, Object> mapFiltroProdutores = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtroProdutores = (ArrayList<EntidadeMarcada>)mapFiltroProdutores.get("extra_produtores");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // Goes through the setter so that the cascade to sub-filters and to cria or
                // diagnóstico runs.
                case "update_filtrar_por_matriz" :
                    Map<String, Object> mapFiltroMatriz = (Map<String, Object>) action.getData().get("extra_mapa");
                    boolean filtrarMatriz = (boolean)mapFiltroMatriz.get("extra_bool_marcado");
                    this.setFiltrarPorMatriz(filtrarMatriz);
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // Sub-flags of the matriz group are set directly, without checking the master
                // flag.
                case "update_filtro_matriz_situacao_prenhe" :
                    Map<String, Object> mapFiltroMatrizPrenhe = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorMatrizPrenhe = (boolean)mapFiltroMatrizPrenhe.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_matriz_situacao_parida" :
                    Map<String, Object> mapFiltroMatrizParida = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorMatrizParida = (boolean)mapFiltroMatrizParida.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_matriz_situacao_abortada" :
                    Map<String, Object> mapFiltroMatrizAbortada = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorMatrizAbortada = (boolean)mapFiltroMatrizAbortada.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_matriz_situacao_perda_falha" :
                    Map<String, Object> mapFiltroMatrizPerdaFalha = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorMatrizPerdaFalha = (boolean)mapFiltroMatrizPerdaFalha.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // Unmarking the discarded state rebuilds the cause list with every cause unmarked.
                case "update_filtro_matriz_situacao_descartada" :
                    Map<String, Object> mapFiltroMatrizDescartada = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorMatrizDescarte = (boolean)mapFiltroMatrizDescartada.get("extra_bool_marcado");
                    if (!this.filtrarPorMatrizDescarte) {
                        this.initFiltroCausasDescarte();
                    }
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // Null list → VAZIA error; an empty list, or a cause list never built, → INVALIDA
                // error.
                case "update_filtro_matriz_lista_causa_descarte" :
                    Map<String, Object> mapFiltroMatrizDescarte = (Map<String, Object>) action.getData().get("extra_mapa");
                    List<EntidadeMarcada> listaCausas = (List<EntidadeMarcada>)mapFiltroMatrizDescarte.get("extra_list_causa_descarte");
                    if (listaCausas == null) {
                        this.emitirFiltroUpdateErrorChangedEvent(ERROR_LISTA_CAUSA_DESCARTE_VAZIA);
                    } else {
                        if (this.updateFiltroCausasDescarte(listaCausas)) {
                            this.emitirFiltroUpdateSuccessChangedEvent();
                        } else {
                            this.emitirFiltroUpdateErrorChangedEvent(ERROR_LISTA_CAUSA_DESCARTE_INVALIDA);
                        }
                    }
                    break;

                case "update_filtro_matriz_crias_ao_pe" :
                    Map<String, Object> mapFiltroMatrizCriaAoPe = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorMatrizCriaAoPe = (boolean)mapFiltroMatrizCriaAoPe.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // Goes through the setter so that cria and diagnóstico stay exclusive while matriz
                // is off.
                case "update_filtrar_por_cria" :
                    Map<String, Object> mapFiltrarPorCria = (Map<String, Object>) action.getData().get("extra_mapa");
                    boolean filtrarCria = (boolean)mapFiltrarPorCria.get("extra_bool_marcado");
                    this.setFiltrarPorCria(filtrarCria);
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_cria_estado_saudavel" :
                    Map<String, Object> mapFiltroCriaEstadoSaudavel = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorCriaSaudavel = (boolean)mapFiltroCriaEstadoSaudavel.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_cria_estado_malformado" :
                    Map<String, Object> mapFiltroCriaEstadoMalformado = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorCriaMalformado = (boolean)mapFiltroCriaEstadoMalformado.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_cria_estado_debilitado" :
                    Map<String, Object> mapFiltroCriaEstadoDebilitado = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorCriaDebilitado = (boolean)mapFiltroCriaEstadoDebilitado.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_cria_data_nascimento_inicio" :
                    Map<String, Object> mapFiltroCriaNascimentoInicio = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strFiltrarPorCriaDataNascimentoInicio = (String)mapFiltroCriaNascimentoInicio.get("extra_pediodo_data_inicio");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_cria_data_nascimento_fim" :
                    Map<String, Object> mapFiltroCriaNascimentoFim = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strFiltrarPorCriaDataNascimentoFim = (String)mapFiltroCriaNascimentoFim.get("extra_pediodo_data_fim");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // Goes through the setter, which also marks Cheia and may turn cria off.
                case "update_filtrar_por_diagnostico" :
                    Map<String, Object> mapFiltrarPorDiagnostico = (Map<String, Object>) action.getData().get("extra_mapa");
                    boolean filtrarDiagnostico = (boolean)mapFiltrarPorDiagnostico.get("extra_bool_marcado");
                    this.setFiltrarPorDiagnostico(filtrarDiagnostico);
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_diagnostico_situacao_cheia" :
                    Map<String, Object> mapFiltroDiagnosticoSituacaoCheia = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorDiagnosticoCheia = (boolean)mapFiltroDiagnosticoSituacaoCheia.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_diagnostico_situacao_vazia" :
                    Map<String, Object> mapFiltroDiagnosticoSituacaoVazia = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.filtrarPorDiagnosticoVazia = (boolean)mapFiltroDiagnosticoSituacaoVazia.get("extra_bool_marcado");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_diagnostico_data_diagnostico_inicio" :
                    Map<String, Object> mapFiltroDiagnosticoDataDiagnosticoInicio = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strFiltrarPorDiagnosticoDataDiagnosticoInicio = (String)mapFiltroDiagnosticoDataDiagnosticoInicio.get("extra_pediodo_data_inicio");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                case "update_filtro_diagnostico_data_diagnostico_fim" :
                    Map<String, Object> mapFiltroDiagnosticoDataDiagnosticoFim = (Map<String, Object>) action.getData().get("extra_mapa");
                    this.strFiltrarPorDiagnosticoDataDiagnosticoFim = (String)mapFiltroDiagnosticoDataDiagnosticoFim.get("extra_pediodo_data_fim");
                    this.emitirFiltroUpdateSuccessChangedEvent();
                    break;

                // Clears filters, items and localities, and unmarks producers while keeping the
                // producer list.
                case "limpar-filtros" :
                    this.limparFiltros();
                    this.limparItensManejo();
                    this.limparLocalidades();
                    this.desmarcarProdutores();
                    this.emitirLimparFiltrosChangeEvent();
                    break;

                // Both select-all actions emit the same event type.
                case "action_marcar_todos" :
                    this.marcarTodos();
                    this.emitirTodosItensMarcadadosOuDesmarcadosChangeEvent();
                    break;

                case "action_desmarcar_todos" :
                    this.desmarcarTodos();
                    this.emitirTodosItensMarcadadosOuDesmarcadosChangeEvent();
                    break;

                // Changes the stored item looked up by animal ID, not the payload object. A null
                // item or an unknown ID changes nothing, but the event is still emitted.
                case "action_atualizar_item_manejo" :
                    Map<String, Object> mapAtualizarItem = (Map<String, Object>)action.getData().get("extra_mapa");
                    ItemManejoEmLote item = (ItemManejoEmLote)mapAtualizarItem.get("extra_item_manejo");
                    boolean isChecked = (boolean)mapAtualizarItem.get("extra_bool_marcado");
                    if (item != null) {
                        ItemManejoEmLote originalItem = manejoItens.get(item.getAnimalID());
                        if (originalItem != null) {
                            originalItem.setMarcado(isChecked);
                            manejoItens.put(originalItem.getAnimalID(), originalItem);
                        }
                    }
                    this.emitirUpdateItemStatusChangeEvent();
                    break;

                // Reads the number straight from the action data, not from "extra_mapa".
                case "action_abrir_detalhes_animal" :
                    String sisbov = (String) action.getData().get("extra_numero_sisbov");
                    this.emitirAbrirConsultaAnimalChangeEvent(sisbov);
                    break;

                // Unknown action types are ignored and emit no event.
                default:
                    break;
            }
        }

    // ----- Events: -----

        public class AbrirConsultaAnimalChangeEvent implements StoreChangeEvent {
            /**
             * Number passed from action_abrir_detalhes_animal.
             */
            private String sisbov;

            AbrirConsultaAnimalChangeEvent(String sisbov) {
                this.sisbov = sisbov;
            }

            public String getSisbov () {
                return this.sisbov;
            }
        }

        /**
         * Event classes are non-static inner classes, so each instance holds a reference to this
         * store.
         */
        public class InicializarChangeEvent implements StoreChangeEvent {}

        public class LocalidadeOrigemSelectedChangeEvent implements StoreChangeEvent {}

        public class LocalidadeDestinoSelectedChangeEvent implements StoreChangeEvent {}

        public class NavigationBarItemSelected implements StoreChangeEvent {
            private final NavigationBarSelectedAction selectedAction;

            NavigationBarItemSelected(NavigationBarSelectedAction selectedAction) {
                this.selectedAction = selectedAction;
            }

            public NavigationBarSelectedAction getSelectedAction() {
                return this.selectedAction;
            }
        }

        public class ManejoItemUpdateStatusChangeEvent implements StoreChangeEvent {}

        public class UpdateIdadePesoRangeChangeEvent implements StoreChangeEvent {}

        public class FiltroUpdateSuccessChangeEvent implements StoreChangeEvent {}

        /**
         * Carries one of the two cause-list error messages.
         */
        public class FiltroUpdateErrorChangeEvent implements StoreChangeEvent {
            private final String errorMessage;

            FiltroUpdateErrorChangeEvent (String errorMessage) {
                this.errorMessage = errorMessage;
            }

            public String getErrorMessage() {
                return this.errorMessage;
            }
        }

        public class PeriodoContagemInicioChangeEvent implements StoreChangeEvent {}

        public class PeriodoContagemFimChangeEvent implements StoreChangeEvent {}

        public class PeriodoPesagemInicioChangeEvent implements StoreChangeEvent {}

        public class PeriodoPesagemFimChangeEvent implements StoreChangeEvent {}

        public class LimparFiltroChangeEvent implements StoreChangeEvent {}

        /**
         * Copies the batch when created, so later changes to the caller's list do not alter the
         * event; the items themselves are shared.
         */
        public class UpdateListaCoreCompletedChangeEvent implements  StoreChangeEvent {
            private final ArrayList<ItemManejoEmLote> lista;

            UpdateListaCoreCompletedChangeEvent(List<ItemManejoEmLote> lista) {
                this.lista = new ArrayList<>(lista);
            }

            public ArrayList<ItemManejoEmLote> getLista() {
                return this.lista;
            }
        }

        public class ServiceListarFinishedChangeEvent implements StoreChangeEvent {}

        public class ServiceManejarFinishedChangeEvent implements StoreChangeEvent {}

        public class TodosItensMarcadosOuDesmarcadosChangeEvent implements StoreChangeEvent {}

    // ----- ChangeEvents: -----

        @Override
        StoreChangeEvent changeEvent() {
            return null;
        }

        /**
         * Each emit helper builds a fresh event object per call and hands it to
         * dispatcher.emitChange; none of them changes store state.
         */
        private void emitirAbrirConsultaAnimalChangeEvent (String sisbov) {
            dispatcher.emitChange(new AbrirConsultaAnimalChangeEvent(sisbov));
        }

        private void emitirInicializarChangeEvent () {
            dispatcher.emitChange(new InicializarChangeEvent());
        }

        private void emitirLocalidadeOrigemSelectedChangeEvent() {
            dispatcher.emitChange(new LocalidadeOrigemSelectedChangeEvent());
        }

        private void emitirLocalidadeDestinoSelectedChangeEvent() {
            dispatcher.emitChange(new LocalidadeDestinoSelectedChangeEvent());
        }

        private void emitirNavigationBarItemSelectedChangeEvent(NavigationBarSelectedAction selectedAction) {
            dispatcher.emitChange(new NavigationBarItemSelected(selectedAction));
        }

        private void emitirUpdateItemStatusChangeEvent() {
            dispatcher.emitChange(new ManejoItemUpdateStatusChangeEvent());
        }

        private void emitirIdadePesoChangedEvent() {
            dispatcher.emitChange(new UpdateIdadePesoRangeChangeEvent());
        }

        /**
         * Used by most filter cases, so listeners cannot tell from the event which filter changed
         * and must re-read the getters.
         */
        private void emitirFiltroUpdateSuccessChangedEvent() {
            dispatcher.emitChange(new FiltroUpdateSuccessChangeEvent());
        }

        private void emitirFiltroUpdateErrorChangedEvent(String errorMsg) {
            dispatcher.emitChange(new FiltroUpdateErrorChangeEvent(errorMsg));
        }

        private void emitirPeriodoContagemInicioChangeEvent(){
            dispatcher.emitChange(new PeriodoContagemInicioChangeEvent());
        }

        private void emitirPeriodoContagemFimChangeEvent(){
            dispatcher.emitChange(new PeriodoContagemFimChangeEvent());
        }

        private void emitirPeriodoPesagemInicioChangeEvent(){
            dispatcher.emitChange(new PeriodoPesagemInicioChangeEvent());
        }

        private void emitirPeriodoPesagemFimChangeEvent(){
            dispatcher.emitChange(new PeriodoPesagemFimChangeEvent());
        }

        private void emitirLimparFiltrosChangeEvent() {
            dispatcher.emitChange(new LimparFiltroChangeEvent());
        }

        /**
         * Receives only the batch just stored, not the whole map.
         */
        private void emitirListaCoreCompletedUpdate(List<ItemManejoEmLote> lista) {
            dispatcher.emitChange(new UpdateListaCoreCompletedChangeEvent(lista));
        }

        private void emitirServiceListarFinished() {
            dispatcher.emitChange(new ServiceListarFinishedChangeEvent());
        }

        private void emitirServiceManejarFinished() {
            dispatcher.emitChange(new ServiceManejarFinishedChangeEvent());
        }

        private void emitirTodosItensMarcadadosOuDesmarcadosChangeEvent() {
            dispatcher.emitChange(new TodosItensMarcadosOuDesmarcadosChangeEvent());
        }
}
