/*
 * Holds the state of an animal count screen as a single store that reacts to dispatcher actions
 * through onAction. It keeps the filter choices: setor, localidade and produtor check lists, an
 * age range in months, sex flags, a date period and a count type. It also keeps the animal
 * summaries delivered by a background service. Service actions arrive as a header that resets the
 * result set, then partial and complete lists, and finally a finished signal. Each handled action
 * updates fields and usually emits a specific change event that carries a snapshot of the data.
 * Filter maps are shared mutable lists that getters hand out directly.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.type.Idade;
import br.com.pelmedor.bovitech.model.ResumoContagemAnimal;
import br.com.pelmedor.bovitech.util.BioxUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Only one instance exists and it is obtained through get, so filter and result state persist
 * across every caller that uses the same store.
 */
public class ContagemAnimalStore extends Store {

    /**
     * Chosen by the update_tipo_contagem action; ATIVOS is the value that getTipoFiltro and
     * limpar-filtros fall back to.
     */
    public enum TipoContagemAnimalFiltro {
        ATIVOS, CONTADOS, NAO_CONTADOS;
    }

    /**
     * Lazily created by the first get call and reused afterwards.
     */
    private static ContagemAnimalStore instance;

    /**
     * Result set filled only by the complete-list actions; as a HashSet it drops entries equal
     * under ResumoContagemAnimal's equals and hashCode, and it has no defined order.
     */
    private Set<ResumoContagemAnimal> setContagemAnimais;

    /**
     * Each entry is a map with keys id, descricao and checado; localidade maps hold the Localidade
     * object instead of id, and produtor maps hold the Produtor object. Every map gets checado
     * false when built, which the casts in the getters depend on.
     */
    private List<Map<String, Object>> setoresFiltro;
    private List<Map<String, Object>> localidadesFiltro;
    private List<Map<String, Object>> produtoresFiltro;

    /**
     * Boxed so that null can mean not yet set, letting the getters substitute the BioxUtils month
     * limits on first read.
     */
    private Integer idadeMinima;
    private Integer idadeMaxima;
    private boolean machosChecked;
    private boolean femeasChecked;
    private boolean isNaoBND;
    private String strDataInicio;
    private String strDataFim;

    /**
     * Null until set; getTipoFiltro replaces null with ATIVOS, including a null delivered by
     * update_tipo_contagem.
     */
    private TipoContagemAnimalFiltro tipoFiltro;

    /**
     * Set from the service header and zeroed by limparListaAnimaisContados; the total is always
     * recomputed as machos plus femeas rather than read from the action.
     */
    private int headerTotalMachos;
    private int headerTotalFemeas;
    private int headerTotalAnimais;

    /**
     * Full localidade list from the inicializar action, kept so the localidade filter can be
     * rebuilt from it whenever setor checks change.
     */
    private List<Localidade> localidades;

    /**
     * True after the finished action, false again once the result list is cleared.
     */
    private boolean serviceFinished = false;

    private ContagemAnimalStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Later calls return the first instance, and their dispatcher argument is not used.
     */
    public static ContagemAnimalStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ContagemAnimalStore(dispatcher);
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so callers that change its maps change the store's filter
     * state.
     */
    public List<Map<String, Object>> getSetoresFiltro() {
        if (setoresFiltro == null) {
            setoresFiltro = new ArrayList<>();
        }
        return setoresFiltro;
    }

    public List<Map<String, Object>> getLocalidadesFiltro() {
        if (localidadesFiltro == null) {
            localidadesFiltro = new ArrayList<>();
        }
        return localidadesFiltro;
    }

    public List<Map<String, Object>> getProdutoresFiltro() {
        if (produtoresFiltro == null) {
            produtoresFiltro = new ArrayList<>();
        }
        return produtoresFiltro;
    }

    /**
     * Returns a new list on each call, so callers cannot alter the stored set through it, but the
     * element order is whatever the HashSet yields.
     */
    public List<ResumoContagemAnimal> getListaContagemAnimais() {
        if (setContagemAnimais == null) {
            setContagemAnimais = new HashSet<>();
        }
        return new ArrayList<>(setContagemAnimais);
    }

    public boolean isServiceFinished() {
        return serviceFinished;
    }

    /**
     * One entry per stored summary, in the same unordered sequence as getListaContagemAnimais,
     * with duplicate manejo strings kept.
     */
    public List<String> getManejos() {
        List<String> list = new ArrayList<>();
        List<ResumoContagemAnimal> lista = getListaContagemAnimais();

        for (ResumoContagemAnimal rca : lista) {
            list.add(rca.getStrManejo());
        }

        return list;
    }

    public List<Long> getSetoresChecadas() {
        List<Long> list = new ArrayList<>();
        List<Map<String, Object>> lista = getSetoresFiltro();

        // The id is read from the map directly here, while the localidade and produtor variants
        // read the id from the stored domain object.
        for (Map map : lista) {
            if ((boolean) map.get("checado")) {
                list.add((Long) map.get("id"));
            }
        }

        return list;
    }

    public List<Long> getLocalidadesChecadas() {
        List<Long> list = new ArrayList<>();
        List<Map<String, Object>> lista = getLocalidadesFiltro();

        for (Map<String, Object> map : lista) {
            if ((boolean) map.get("checado")) {
                list.add(((Localidade) map.get("localidade")).getId());
            }
        }

        return list;
    }

    public List<Long> getProdutoresChecados() {
        List<Long> list = new ArrayList<>();
        List<Map<String, Object>> lista = getProdutoresFiltro();

        for (Map<String, Object> map : lista) {
            if ((boolean) map.get("checado")) {
                list.add(((Produtor)map.get("produtor")).getId());
            }
        }

        return list;
    }

    public boolean isNaoBND() {
        return isNaoBND;
    }

    public boolean isMachosChecked() {
        return machosChecked;
    }

    public boolean isFemeasChecked() {
        return femeasChecked;
    }

    public String getStrDataInicio() {
        return strDataInicio;
    }

    public String getStrDataFim() {
        return strDataFim;
    }

    /**
     * The first read stores the default, so the field stays non-null afterwards until an update
     * action writes it.
     */
    public int getIdadeMinima() {
        if (idadeMinima == null) {
            idadeMinima = BioxUtils.ANIMAL_AGE_MONTHS_MIN;
        }
        return idadeMinima;
    }

    public int getIdadeMaxima() {
        if (idadeMaxima == null) {
            idadeMaxima = BioxUtils.ANIMAL_AGE_MONTHS_MAX;
        }
        return idadeMaxima;
    }

    public TipoContagemAnimalFiltro getTipoFiltro() {
        if (tipoFiltro == null) {
            tipoFiltro = TipoContagemAnimalFiltro.ATIVOS;
        }

        return tipoFiltro;
    }

    public int getHeaderTotalAnimais() {
        return headerTotalAnimais;
    }

    public int getHeaderTotalMachos() {
        return headerTotalMachos;
    }

    public int getHeaderTotalFemeas() {
        return headerTotalFemeas;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Action types not listed here fall through the switch and are ignored with no event
        // emitted.
        switch (action.getType()) {
            case "inicializar_contagem_animal":
                // The three lists are read from a nested map under extra_mapa. Setores must be
                // built before localidades are used in later setor updates, and every filter
                // starts unchecked.
                final Map bundleGet = (Map) action.getData().get("extra_mapa");
                localidades = (List<Localidade>) bundleGet.get("extra_localidades");
                inicializarSetores((List<SetorFazenda>) bundleGet.get("extra_setores"));
                inicializarLocalidades(localidades);
                inicializarProdutores((List<Produtor>) bundleGet.get("extra_produtores"));
                emitirInicializarChangeEvent();
                break;
            case "update_periodo_inicio":
                final Map bundleDataInicio = (Map) action.getData().get("extra_mapa");
                // The key is spelled extra_pediodo_data_inicio and must match that spelling
                // exactly in the sending code.
                strDataInicio = (String) bundleDataInicio.get("extra_pediodo_data_inicio");
                emitirFiltroChangedEvent();
                break;
            case "update_periodo_fim":
                final Map bundleDataFim = (Map) action.getData().get("extra_mapa");
                strDataFim = (String) bundleDataFim.get("extra_pediodo_data_fim");
                emitirFiltroChangedEvent();
                break;
            case "sevice_update_header":
                final Map bundleHeader = (Map) action.getData().get("extra_mapa");
                // Counts arrive as strings and are parsed here, so a non-numeric value throws
                // NumberFormatException before any field changes. The header also empties the
                // result set, marking the start of a new result, and emits no event of its own.
                headerTotalMachos = Integer.valueOf((String)bundleHeader.get("extra_total_animais_machos"));
                headerTotalFemeas = Integer.valueOf((String)bundleHeader.get("extra_total_animais_femeas"));
                headerTotalAnimais = headerTotalFemeas + headerTotalMachos;
                if (setContagemAnimais == null) {
                    setContagemAnimais = new HashSet<>();
                }
                setContagemAnimais.clear();
                break;
            case "sevice_finished_processing":
                serviceFinished = true;
                emitirServiceFinished();
                break;
            case "sevice_data_list_partial":
                final Map bundleListaDataPartial = (Map) action.getData().get("extra_mapa");
                // The casts unbox Integer values, so a missing total or processed entry throws
                // NullPointerException. Partial lists are only forwarded as events and never added
                // to the stored set.
                int totalDataPartial = (int) bundleListaDataPartial.get("extra_lista_total");
                int processadoDataPartial = (int) bundleListaDataPartial.get("extra_lista_processed");
                List<ResumoContagemAnimal> listaDataPartial = (List<ResumoContagemAnimal>) bundleListaDataPartial.get("extra_lista_partial");
                if (listaDataPartial != null) {
                    emitirListaDataPartialUpdate(totalDataPartial, processadoDataPartial, listaDataPartial);
                }
                break;
            case "sevice_core_list_partial":
                final Map bundleListaCorePartial = (Map) action.getData().get("extra_mapa");
                int totalCorePartial = (int) bundleListaCorePartial.get("extra_lista_total");
                int processadoCorePartial = (int) bundleListaCorePartial.get("extra_lista_processed");
                List<ResumoContagemAnimal> listaCorePartial = (List<ResumoContagemAnimal>) bundleListaCorePartial.get("extra_lista_partial");
                if (listaCorePartial != null) {
                    emitirListaCorePartialUpdate(totalCorePartial, processadoCorePartial, listaCorePartial);
                }
                break;
            case "sevice_data_list_complete":
                final Map bundleListaDataCompleted = (Map) action.getData().get("extra_mapa");
                final List<ResumoContagemAnimal> listaDataCompleted = (List<ResumoContagemAnimal>) bundleListaDataCompleted.get("extra_lista_complete");
                // This case adds to the set without creating it, so it relies on the set already
                // existing from a header, a clear or a getter call. Data and core lists merge into
                // the same set.
                setContagemAnimais.addAll(listaDataCompleted);
                emitirListaDataCompletedUpdate(listaDataCompleted);
                break;
            case "sevice_core_list_complete":
                final Map bundleListaCoreCompleted = (Map) action.getData().get("extra_mapa");
                final List<ResumoContagemAnimal> listaCoreCompleted = (List<ResumoContagemAnimal>) bundleListaCoreCompleted.get("extra_lista_complete");
                setContagemAnimais.addAll(listaCoreCompleted);
                emitirListaCoreCompletedUpdate(listaCoreCompleted);
                break;
            case "marcar-setor":
                // The Boolean value is unboxed on the call, so a missing extra_marcado throws
                // NullPointerException.
                marcarSetor((Long) action.getData().get("extra_setor_id"), (Boolean) action.getData().get("extra_marcado"));
                break;
            case "marcar-localidade":
                marcarLocalidade((Long) action.getData().get("extra_localidade_id"), (Boolean) action.getData().get("extra_marcado"));
                break;
            case "marcar-produtor":
                marcadoProdutor((Long) action.getData().get("extra_produtor_id"), (Boolean) action.getData().get("extra_marcado"));
                break;
            case "update_idade_range":
                final Map bundleValores = (Map) action.getData().get("extra_mapa");
                // The minimum and maximum are stored as given, without any check that the minimum
                // is below the maximum.
                idadeMinima = (int) bundleValores.get("extra_idade-minima");
                idadeMaxima = (int) bundleValores.get("extra_idade-maxima");
                emitirFiltroChangedEvent();
                break;
            case "update_machos_checked":
                final Map bundleMachos = (Map) action.getData().get("extra_mapa");
                machosChecked = (boolean) bundleMachos.get("extra_machos_checked");
                emitirFiltroChangedEvent();
                break;
            case "update_femeas_checked":
                final Map bundleFemeas = (Map) action.getData().get("extra_mapa");
                femeasChecked = (boolean) bundleFemeas.get("extra_femeas_checked");
                emitirFiltroChangedEvent();
                break;
            case "update_isnaobnd":
                final Map bundleIsNaoBND = (Map) action.getData().get("extra_mapa");
                isNaoBND = (boolean) bundleIsNaoBND.get("extra_nao-bnd");
                emitirFiltroChangedEvent();
                break;
            case "update_tipo_contagem":
                final Map bundleTipoContagem = (Map) action.getData().get("extra_mapa");
                tipoFiltro = (TipoContagemAnimalFiltro) bundleTipoContagem.get("extra_tipo_contagem");
                emitirFiltroChangedEvent();
                break;
            case "abrir-consulta-animal":
                emitirAbrirConsultaAnimalChangeEvent((String)action.getData().get("extra_sisbov"));
                break;
            case "gerar-contagem-animal":
                final Map bundleRelatorioNome = (Map) action.getData().get("extra_mapa");
                emitirGerarContagemAnimalChangeEvent((String) bundleRelatorioNome.get("nome-pdf"));
                break;
            case "limpar-filtros":
                // Clearing resets every scalar filter to its default, then empties the results,
                // then unchecks setores. Unchecking the setores rebuilds the localidade list from
                // the full set, so the localidade unchecking that follows sees only fresh maps. A
                // single LimparFiltroChangeEvent is emitted at the end instead of one event per
                // field.
                tipoFiltro = TipoContagemAnimalFiltro.ATIVOS;
                isNaoBND = false;
                machosChecked = false;
                femeasChecked = false;
                strDataInicio = null;
                strDataFim = null;
                idadeMaxima = BioxUtils.ANIMAL_AGE_MONTHS_MAX;
                idadeMinima = BioxUtils.ANIMAL_AGE_MONTHS_MIN;
                limparListaAnimaisContados();
                desmarcarSetores();
                desmarcarLocalidades();
                desmarcarProdutores();
                emitirLimparFiltrosChangeEvent();
                break;
            case "limpar_lista_animais_contados":
                // Unlike limpar-filtros this leaves filters untouched and emits no event.
                limparListaAnimaisContados();
                break;
        }
    }

    private void limparListaAnimaisContados() {
        if (setContagemAnimais == null) {
            setContagemAnimais = new HashSet<>();
        }
        setContagemAnimais.clear();
        headerTotalMachos = 0;
        headerTotalFemeas = 0;
        headerTotalAnimais = 0;
        // Resetting the finished flag lets isServiceFinished report false until the next finished
        // action arrives.
        serviceFinished = false;
    }

    /**
     * Only the first map whose id matches is changed, and an unknown id changes nothing. The
     * localidade list is still rebuilt in every case, so all localidade check marks are reset
     * whenever any setor is marked or unmarked.
     */
    private void marcarSetor(Long id, boolean marcado) {
        List<Map<String, Object>> listaSetores = getSetoresFiltro();
        for (Map<String, Object> map : listaSetores) {
            if (Objects.equals(map.get("id"), id)) {
                map.put("checado", marcado);
                break;
            }
        }
        atualizarLocalidades();
    }

    /**
     * Objects.equals makes the id comparison work for boxed Long values and tolerates a null id in
     * either place.
     */
    private boolean verificarSetorChecado(SetorFazenda setorFazenda) {
        List<Map<String, Object>> listaSetores = getSetoresFiltro();
        for (Map<String, Object> map : listaSetores) {
            if (Objects.equals(map.get("id"), setorFazenda.getId()) && (boolean) map.get("checado")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checked setores narrow the localidades to those whose SetorFazenda is checked. With no setor
     * checked, every stored localidade is offered. For example, with setores 1 and 2 and only 2
     * checked, localidades in setor 1 drop out. The rebuild needs the localidades list from the
     * inicializar action.
     */
    private void atualizarLocalidades() {
        List<Localidade> localidadesFiltradas = new ArrayList<>();
        int numSetoresChecados = 0;

        for (Map<String, Object> map : getSetoresFiltro()) {
            if ((boolean) map.get("checado")) {
                numSetoresChecados++;
            }
        }

        if (numSetoresChecados > 0) {
            for ( Localidade localidade : localidades) {
                if (verificarSetorChecado(localidade.getSetorFazenda())) {
                    localidadesFiltradas.add(localidade);
                }
            }
        } else {
            localidadesFiltradas = new ArrayList<>(localidades);
        }

        inicializarLocalidades(localidadesFiltradas);

    }

    /**
     * The local list shadows the localidades field; it is the filter map list, not the stored
     * domain list.
     */
    private void marcarLocalidade(Long idLocalidade, boolean marcado) {
        List<Map<String, Object>> localidades = getLocalidadesFiltro();
        for (Map<String, Object> map : localidades) {
            if (((Localidade) map.get("localidade")).getId().equals(idLocalidade)) {
                map.put("checado", marcado);
                break;
            }
        }
    }

    /**
     * Unlike marcarSetor, this changes no other filter list.
     */
    private void marcadoProdutor(Long idProdutor, boolean marcado) {
        List<Map<String, Object>> produtores = getProdutoresFiltro();
        for (Map<String, Object> map : produtores) {
            if (((Produtor) map.get("produtor")).getId().equals(idProdutor)) {
                map.put("checado", marcado);
                break;
            }
        }
    }

    private void desmarcarSetores() {
        List<Map<String, Object>> listaSetores = getSetoresFiltro();
        for (Map<String, Object> map : listaSetores) {
            map.put("checado", false);
        }
        atualizarLocalidades();
    }

    private void desmarcarLocalidades() {
        List<Map<String, Object>> localidades = getLocalidadesFiltro();
        for (Map<String, Object> map : localidades) {
            map.put("checado", false);
        }
    }

    private void desmarcarProdutores() {
        List<Map<String, Object>> produtores = getProdutoresFiltro();
        for (Map<String, Object> map : produtores) {
            map.put("checado", false);
        }
    }

    /**
     * Replaces the list instead of clearing it, so lists handed out earlier by getSetoresFiltro no
     * longer reflect the store.
     */
    private void inicializarSetores(List<SetorFazenda> setoresFazenda) {

        setoresFiltro = new ArrayList<>();

        for (SetorFazenda setor : setoresFazenda) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", setor.getId());
            map.put("descricao", setor.getNome());
            map.put("checado", false);
            setoresFiltro.add(map);
        }
    }

    private void inicializarLocalidades(List<Localidade> localidadesFazenda) {

        localidadesFiltro = new ArrayList<>();

        for (Localidade localidade : localidadesFazenda) {
            Map<String, Object> map = new HashMap<>();
            map.put("localidade", localidade);
            map.put("checado", false);
            localidadesFiltro.add(map);
        }
    }

    private void inicializarProdutores(List<Produtor> produtoresFazenda) {

        produtoresFiltro = new ArrayList<>();

        for (Produtor produtor : produtoresFazenda) {
            Map<String, Object> map = new HashMap<>();
            map.put("produtor", produtor);
            map.put("checado", false);
            produtoresFiltro.add(map);
        }
    }

    /**
     * The age in months is turned into days and subtracted from localDate to get a birth date, and
     * the days from that date to today are converted back into months. For example, 12 months
     * gives 365.25, truncated to 365 days. If localDate is today, dias is 365, and 365 / 30.4375
     * truncates to 11 whole months. The remainder 30.1875 divided by 30.4375 rounds to 1, which is
     * wrapped in Idade, and its intValue is added to the 11. A null idadeEmMeses throws
     * NullPointerException when it is unboxed.
     */
    public Integer getIdadeAtualEmMeses(LocalDate localDate, Integer idadeEmMeses) {

        // 30.4375 is the average number of days in a month
        Double idadeEmDias = (idadeEmMeses * 30.4375);

        Integer dias = Days.daysBetween(new LocalDate(getDataNascimento(localDate, idadeEmDias.intValue())), org.joda.time.LocalDate.now()).getDays();

        // Dividing by a double literal makes this a floating-point division, and intValue then
        // truncates it toward zero.
        Integer mesesCompletos = Double.valueOf(dias.intValue() / 30.4375).intValue();

        Double resto = dias.intValue() % 30.4375;
        // The leftover fraction of a month is rounded to the nearest whole month, and its
        // intValue is added to the whole months.
        Idade restoIdade = new Idade((double) Math.round(resto / 30.4375));

        return mesesCompletos + restoIdade.intValue();
    }

    /**
     * Subtracts whole days from the given date and converts the result to a java.util.Date at the
     * start of that day in the default time zone.
     */
    public Date getDataNascimento(LocalDate localDate, Integer idadeEmDias) {
        return localDate.minusDays(idadeEmDias).toDate();
    }

    /**
     * Every emitter wraps its data in a new event object and hands it to the dispatcher inherited
     * from Store.
     */
    private void emitirInicializarChangeEvent() {
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirAbrirConsultaAnimalChangeEvent(String sisbov) {
        dispatcher.emitChange(new AbrirConsultaAnimalChangeEvent(sisbov));
    }

    private void emitirGerarContagemAnimalChangeEvent(String pathPdf) {
        dispatcher.emitChange(new VisualizarContagemAnimalChangeEvent(pathPdf));
    }

    private void emitirLimparFiltrosChangeEvent() {
        dispatcher.emitChange(new LimparFiltroChangeEvent());
    }

    private void emitirListaCorePartialUpdate(int totales, int processados, List<ResumoContagemAnimal> lista) {
        dispatcher.emitChange(new UpdateListaCoreParcialChangeEvent(totales, processados, lista));
    }

    private void emitirListaCoreCompletedUpdate(List<ResumoContagemAnimal> lista) {
        dispatcher.emitChange(new UpdateListaCoreCompletedChangeEvent(lista));
    }

    private void emitirListaDataPartialUpdate(int totales, int processados, List<ResumoContagemAnimal> lista) {
        dispatcher.emitChange(new UpdateListaDataParcialChangeEvent(totales, processados, lista));
    }

    private void emitirListaDataCompletedUpdate(List<ResumoContagemAnimal> lista) {
        dispatcher.emitChange(new UpdateListaDataCompletedChangeEvent(lista));
    }

    private void emitirServiceFinished() {
        dispatcher.emitChange(new ServiceFinishedChangeEvent());
    }

    private void emitirFiltroChangedEvent() {
        dispatcher.emitChange(new FiltroUpdatedChangeEvent());
    }

    /**
     * Returns no event; this store signals changes only through the specific events it builds in
     * each emitter.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * Carries the PDF name taken from nome-pdf in the gerar-contagem-animal action.
     */
    public class VisualizarContagemAnimalChangeEvent implements StoreChangeEvent {

        private final String pathPdf;

        VisualizarContagemAnimalChangeEvent(String pathPdf) {
            this.pathPdf = pathPdf;
        }

        public String getPathPdf() {
            return pathPdf;
        }
    }

    /**
     * Carries the extra_sisbov string from the abrir-consulta-animal action.
     */
    public class AbrirConsultaAnimalChangeEvent implements StoreChangeEvent {

        private String sisbov;

        public AbrirConsultaAnimalChangeEvent(String sisbov) {
            this.sisbov = sisbov;
        }

        public String getSisbov() {
            return sisbov;
        }
    }

    public class ServiceFinishedChangeEvent implements StoreChangeEvent {}

    public class FiltroUpdatedChangeEvent implements StoreChangeEvent {}

    /**
     * Each inner event class is non-static, so every instance holds a reference to the store that
     * created it.
     */
    public class UpdateListaCoreParcialChangeEvent implements StoreChangeEvent {

        private final int total;
        private final int processado;
        private final ArrayList<ResumoContagemAnimal> lista;

        UpdateListaCoreParcialChangeEvent(int total, int processado, List<ResumoContagemAnimal> lista) {
            this.total = total;
            this.processado = processado;
            // Copying the list means later changes to the action's list do not alter what
            // subscribers receive, though getLista hands out this copy itself, which stays
            // mutable.
            this.lista = new ArrayList<>(lista);
        }

        public int getTotal() {
            return total;
        }

        public int getProcessado() {
            return processado;
        }

        public ArrayList<ResumoContagemAnimal> getLista() {
            return lista;
        }
    }

    public class UpdateListaDataParcialChangeEvent implements StoreChangeEvent {

        private final int total;
        private final int processado;
        private final ArrayList<ResumoContagemAnimal> lista;

        UpdateListaDataParcialChangeEvent(int total, int processado, List<ResumoContagemAnimal> lista) {
            this.total = total;
            this.processado = processado;
            // The copy is shallow, so the ResumoContagemAnimal objects themselves are shared with
            // the action's list.
            this.lista = new ArrayList<>(lista);
        }

        public int getTotal() {
            return total;
        }

        public int getProcessado() {
            return processado;
        }

        public ArrayList<ResumoContagemAnimal> getLista() {
            return lista;
        }
    }

    public class UpdateListaCoreCompletedChangeEvent implements StoreChangeEvent {

        private final ArrayList<ResumoContagemAnimal> lista;

        UpdateListaCoreCompletedChangeEvent(List<ResumoContagemAnimal> lista) {
            // Built from the same list that was merged into the stored set, but as a separate list
            // object.
            this.lista = new ArrayList<>(lista);
        }

        public ArrayList<ResumoContagemAnimal> getLista() {
            return lista;
        }
    }

    public class UpdateListaDataCompletedChangeEvent implements StoreChangeEvent {

        private final ArrayList<ResumoContagemAnimal> lista;

        UpdateListaDataCompletedChangeEvent(List<ResumoContagemAnimal> lista) {
            this.lista = new ArrayList<>(lista);
        }

        public ArrayList<ResumoContagemAnimal> getLista() {
            return lista;
        }
    }

    /**
     * Emitted after the inicializar action has rebuilt all three filter lists with nothing
     * checked.
     */
    public class InicializarChangeEvent implements StoreChangeEvent {}

    public class LimparFiltroChangeEvent implements StoreChangeEvent {}
}
