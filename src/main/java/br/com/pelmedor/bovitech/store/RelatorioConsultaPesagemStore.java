/*
 * Holds the state behind a weighing-report query screen and turns dispatcher actions into change
 * events. It keeps checkable filters for sectors, localities and producers, the gain type, a
 * previous-period flag, the current result list and a header map of totals. The start action must
 * run first, because it loads the source lists, creates the header map and result list, and builds
 * the filters that the other actions read or replace. A "consultar" action swaps in a new result
 * list and recomputes the header through carregarMapaAnimal. Changing the sector filter rebuilds
 * the locality filter. Each handled action ends by emitting its own change event, and listeners
 * then read the getters.
 */
package br.com.pelmedor.bovitech.store;

import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.action.PesagemAnimalActions;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.type.GanhoMedioDiario;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoGanho;
import br.com.pelmedor.bovitech.domain.type.TipoRelatorioGMD;
import br.com.pelmedor.bovitech.model.ConsultaPesagemResult;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class RelatorioConsultaPesagemStore extends Store {

    /**
     * One shared instance; it is created on the first call to get, and later calls return it
     * whatever dispatcher they pass.
     */
    private static RelatorioConsultaPesagemStore instance;
    private List<Produtor> produtores;
    private List<SetorFazenda> setores;
    /**
     * Checkable entries built from setores; an entry with marcado set restricts which localities
     * are offered.
     */
    private List<EntidadeMarcada> filtroSetores;
    private List<Localidade> localidades;
    private List<EntidadeMarcada> filtroLocalidades;
    private List<EntidadeMarcada> filtroProdutores;
    /**
     * Replaced wholesale by the list carried in each "consultar" action.
     */
    private ArrayList<ConsultaPesagemResult> listaConsultaPesagemResult;
    /**
     * Keyed by the PesagemAnimalActions EXTRA_ constants; every value is an already formatted
     * display string.
     */
    private SparseArray<String> cabecalhoLista;
    /**
     * Set only by "action_marcar_periodo_peso_anterior"; limparFiltros leaves it unchanged.
     */
    private boolean periodoPesagemAnterior;
    /**
     * Chooses which gain figure is summed and which label is shown; reset to GMD by limparFiltros.
     */
    private TipoGanho tipoGanho;

    private RelatorioConsultaPesagemStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static RelatorioConsultaPesagemStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new RelatorioConsultaPesagemStore(dispatcher);
        }

        return instance;
    }

    /**
     * Returns fresh copies built with copy, so a caller can tick entries without changing the
     * store until it sends them back in "action_update_filtro_setores". The filters exist only
     * after the start action has run.
     */
    public ArrayList<EntidadeMarcada> getFiltroSetores() {
        ArrayList<EntidadeMarcada> setores = new ArrayList<EntidadeMarcada>(filtroSetores.size());
        for (EntidadeMarcada entidadeMarcada : filtroSetores) {
            setores.add(entidadeMarcada.copy(entidadeMarcada.getId(),
                    entidadeMarcada.getDisplayName(), entidadeMarcada.isMarcado()));
        }
        return setores;
    }

    /**
     * Same copy rule as getFiltroSetores; changes come back through
     * "action_update_filtro_localidades".
     */
    public ArrayList<EntidadeMarcada> getFiltroLocalidades() {
        ArrayList<EntidadeMarcada> localidades =
                new ArrayList<EntidadeMarcada>(filtroLocalidades.size());
        for (EntidadeMarcada entidadeMarcada : filtroLocalidades) {
            localidades.add(entidadeMarcada.copy(entidadeMarcada.getId(),
                    entidadeMarcada.getDisplayName(), entidadeMarcada.isMarcado()));
        }
        return localidades;
    }

    /**
     * Same copy rule; the first entry is the current producer, as built by
     * inicializarFiltroProdutores.
     */
    public ArrayList<EntidadeMarcada> getFiltroProdutores() {
        ArrayList<EntidadeMarcada> produtores =
                new ArrayList<EntidadeMarcada>(filtroProdutores.size());
        for (EntidadeMarcada entidadeMarcada : filtroProdutores) {
            produtores.add(entidadeMarcada.copy(entidadeMarcada.getId(),
                    entidadeMarcada.getDisplayName(), entidadeMarcada.isMarcado()));
        }
        return produtores;
    }

    /**
     * Rebuilds the sector filter in place with every entry unmarked. With a null list the filter
     * is left empty and the locality filter is not touched.
     */
    private void inicializarFiltroSetores(List<SetorFazenda> setores) {
        if (this.filtroSetores == null) {
            this.filtroSetores = new ArrayList<EntidadeMarcada>();
        }
        this.filtroSetores.clear();
        if (setores == null) {
            return;
        }
        for (SetorFazenda setor : setores) {
            EntidadeMarcada entidadeMarcada = new EntidadeMarcada(setor.getId());
            entidadeMarcada.setMarcado(false);
            entidadeMarcada.setDisplayName(setor.getNome());
            this.filtroSetores.add(entidadeMarcada);
        }

        // No sector is marked at this point, so this fills the locality filter with every loaded
        // locality.
        atualizarLocalidades();
    }

    private void inicializarFiltroLocalidades(List<Localidade> localidades) {
        if (this.filtroLocalidades == null) {
            this.filtroLocalidades = new ArrayList<EntidadeMarcada>();
        }
        this.filtroLocalidades.clear();
        if (localidades == null) {
            return;
        }
        for (Localidade localidade : localidades) {
            EntidadeMarcada entidadeMarcada = new EntidadeMarcada(localidade.getId());
            entidadeMarcada.setMarcado(false);
            entidadeMarcada.setDisplayName(localidade.getNome());
            this.filtroLocalidades.add(entidadeMarcada);
        }
    }

    /**
     * Puts the current producer first, then each producer in the list, all unmarked and labelled
     * with the name of their unidade empresarial. A null list leaves the filter empty, without the
     * current producer.
     */
    private void inicializarFiltroProdutores(List<Produtor> produtores) {
        if (this.filtroProdutores == null) {
            this.filtroProdutores = new ArrayList<EntidadeMarcada>();
        }
        this.filtroProdutores.clear();
        if (produtores == null) {
            return;
        }
        final Produtor corrente = Produtor.produtorCorrente;
        EntidadeMarcada entidadeMarcada = new EntidadeMarcada(corrente.getId());
        entidadeMarcada.setMarcado(false);
        entidadeMarcada.setDisplayName(corrente.getUnidadeEmpresarial().getNome());
        this.filtroProdutores.add(entidadeMarcada);
        for (Produtor produtor : produtores) {
            entidadeMarcada = new EntidadeMarcada(produtor.getId());
            entidadeMarcada.setMarcado(false);
            entidadeMarcada.setDisplayName(produtor.getUnidadeEmpresarial().getNome());
            this.filtroProdutores.add(entidadeMarcada);
        }
    }

    /**
     * Swaps in a new empty list sized for tamanhoAtual. It expects the result list to exist
     * already, which the start action ensures.
     */
    public void resultListClean(int tamanhoAtual) {
        if (listaConsultaPesagemResult.isEmpty() == false) {
            listaConsultaPesagemResult.clear();
        }
        listaConsultaPesagemResult = new ArrayList<ConsultaPesagemResult>(tamanhoAtual);
    }

    public void resultListAddElement(SparseArray<Object> lancamento) {

    }

    public SparseArray<String> getCabecalhoLista() {
        return this.cabecalhoLista;
    }

    public ArrayList<ConsultaPesagemResult> getListaConsultaPesagemResult() {
        return listaConsultaPesagemResult;
    }

    /**
     * Null-guarded so that it can also run on a store that has not yet received any results.
     */
    private void limparListaResultados() {
        if (this.listaConsultaPesagemResult != null) {
            this.listaConsultaPesagemResult.clear();
        }
    }

    public TipoGanho getTipoGanho() {
        return tipoGanho;
    }

    public boolean isPeriodoPesagemAnterior() {
        return periodoPesagemAnterior;
    }

    /**
     * Maps the gain type to a report type: GMD to GMD, GPD to GPD, and anything else, such as
     * NENHUM, to PESO_ENTRADA. For enums, compareTo returning 0 means the same constant. tipoGanho
     * must be non-null.
     */
    public TipoRelatorioGMD getTipoRelatorioGMD() {
        final TipoRelatorioGMD valorPadrao = TipoRelatorioGMD.PESO_ENTRADA;
        if (getTipoGanho().compareTo(TipoGanho.GMD) == 0) {
            return TipoRelatorioGMD.GMD;
        } else if (getTipoGanho().compareTo(TipoGanho.GPD) == 0) {
            return TipoRelatorioGMD.GPD;
        }
        return valorPadrao;
    }

    /**
     * Collects the ids of the marked sectors and keeps only the localities whose sector id is
     * among them. For example, with sectors 1 and 3 marked, a locality of sector 2 is dropped. The
     * rebuilt filter starts unmarked, so earlier locality choices are lost.
     */
    private void atualizarLocalidades() {
        List<Localidade> localidades = new ArrayList<Localidade>();
        List<Long> ids = new ArrayList<Long>();
        for (EntidadeMarcada entidadeMarcada : filtroSetores) {
            if (entidadeMarcada.isMarcado() == false) {
                continue;
            }
            ids.add(entidadeMarcada.getId());
        }
        // No marked sector means no restriction: all localities are offered.
        if (ids.isEmpty() == true) {
            localidades.addAll(this.localidades);
        } else {
            for (Localidade outro : this.localidades) {
                // longValue is autoboxed back to Long, so contains matches by Long equality
                // against the collected ids.
                if (ids.contains(outro.getSetorFazenda().getId().longValue()) == false) {
                    continue;
                }
                localidades.add(outro);
            }
        }
        inicializarFiltroLocalidades(localidades);
    }

    /**
     * Recomputes the header from the current results. In one pass it sums a weight, the gain and
     * the goal, and counts sexes. It then averages by the animal count and adds the plain sums of
     * entry and last weights. Nothing is written when the list is empty.
     */
    private void carregarMapaAnimal() {
        final String ganhoLabel;
        switch (tipoGanho) {
            case NENHUM:
                ganhoLabel = "";
                break;
            case GMD:
                ganhoLabel = "GMD: ";
                break;
            case GPD:
                ganhoLabel = "GPD: ";
                break;
            default:
                ganhoLabel = "";
        }
        // total is assigned only after the loop, as macho plus femea.
        int macho = 0, femea = 0, total = 0;
        BigDecimal somaPesos = BigDecimal.ZERO;
        BigDecimal somaGanho = BigDecimal.ZERO;
        BigDecimal somaMeta = BigDecimal.ZERO;
        BigDecimal somaPesoEntrada = BigDecimal.ZERO;
        BigDecimal somaUltimoPeso = BigDecimal.ZERO;
        for (ConsultaPesagemResult resultado : listaConsultaPesagemResult) {
            // With no gain type, the average weight is based on entry weights. Otherwise it uses
            // the last weights, and the gain and goal are summed as well.
            if (TipoGanho.NENHUM.compareTo(tipoGanho) == 0) {
                somaPesos = somaPesos.add(resultado.getPesoEntrada());
            } else {
                if (TipoGanho.GMD.compareTo(tipoGanho) == 0) {
                    somaGanho = somaGanho.add(resultado.getGmd());
                    somaMeta = somaMeta.add(resultado.getMeta());
                } else if (TipoGanho.GPD.compareTo(tipoGanho) == 0) {
                    somaGanho = somaGanho.add(resultado.getGpd());
                    somaMeta = somaMeta.add(resultado.getMeta());
                }
                somaPesos = somaPesos.add(resultado.getUltimoPeso());
            }
            // Any sex other than MACHO is counted as female.
            if (resultado.getSexo().equals(Sexo.MACHO)) {
                ++macho;
            } else {
                ++femea;
            }
        }
        // This guard keeps the count used as divisor above zero; an empty result list leaves the
        // header without entries.
        if (listaConsultaPesagemResult.isEmpty() == false) {
            total = macho + femea;
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_TOTAL_ANIMAIS, String.valueOf(total));
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_TOTAL_MACHO, String.valueOf(macho));
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_TOTAL_FEMEA, String.valueOf(femea));

            // The count is wrapped as a Peso so that it can divide the Peso sums. For example,
            // last weights of 300 and 340 under GMD give a pesoTotal of 640 over 2, that is, an
            // average of 320 Kg.
            final Peso quantidade = new Peso(total);
            final Peso pesoTotal = new Peso(somaPesos);
            final Peso ganhoTotal = new Peso(somaGanho);
            final Peso metaTotal = new Peso(somaMeta);

            // The entry and last-weight sums cover every animal, whatever the gain type.
            for (ConsultaPesagemResult resultado : listaConsultaPesagemResult) {
                somaPesoEntrada = somaPesoEntrada.add(resultado.getPesoEntrada());
            }

            for (ConsultaPesagemResult resultado : listaConsultaPesagemResult) {
                somaUltimoPeso = somaUltimoPeso.add(resultado.getUltimoPeso());
            }

            // The weight average and the last-weight sum use decimalFormatter; the other figures
            // use decimalFormatter3.
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_PESO_MEDIO,
                    BioxTextUtils.decimalFormatter(pesoTotal.divide(quantidade).doubleValue())
                            + " Kg");
            // The label is empty for NENHUM, so the gain line shows no prefix.
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_GANHO_MEDIO_LABEL, ganhoLabel);
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_GANHO_MEDIO_CONTENT,
                    BioxTextUtils.decimalFormatter3(ganhoTotal.divide(quantidade).doubleValue())
                            + " Kg");
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_META_MEDIA,
                    BioxTextUtils.decimalFormatter3(metaTotal.divide(quantidade).doubleValue())
                            + " Kg");
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_SOMA_ENTRADA,
                    BioxTextUtils.decimalFormatter3(somaPesoEntrada.doubleValue()) + " Kg");
            this.cabecalhoLista.put(PesagemAnimalActions.EXTRA_SOMA_ULTIMA_PESAGEM,
                    BioxTextUtils.decimalFormatter(somaUltimoPeso.doubleValue()) + " Kg");
        }
    }

    /**
     * Gain per day is the last weight minus the first weight, divided by the days between the two
     * dates. For example, 200 to 260 Kg over 30 days gives 2.0. A zero or negative day count is
     * treated as 1, so same-day dates give the raw difference.
     */
    private GanhoMedioDiario calcularGanho(Peso peso, Peso ultimoPeso, LocalDate entrada,
            LocalDate ultimoGanho) {
        Days days = Days.daysBetween(entrada, ultimoGanho);
        int d = days.getDays();
        if (d <= 0) {
            d = 1;
        }
        Double ganhoMedio = ultimoPeso.subtract(peso).doubleValue() / d;

        return new GanhoMedioDiario(ganhoMedio);
    }

    /**
     * Resets the gain type to GMD, empties the results, and rebuilds the sector filter (and
     * through it the locality filter) and the producer filter, all unmarked. It reads the lists
     * stored by the start action.
     */
    private void limparFiltros() {

        this.tipoGanho = TipoGanho.GMD;

        limparListaResultados();

        inicializarFiltroSetores(setores);
        inicializarFiltroProdutores(produtores);
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        final Map<String, Object> map;
        final Map<String, Object> extras = action.getData();
        switch (action.getType()) {
            // Stores the three source lists from "mapa" and creates the header map and result list
            // before limparFiltros, which needs them.
            case "action_iniciar_consulta_pesagem_animal": {
                map = (Map<String, Object>) extras.get("mapa");
                this.produtores = (List<Produtor>) map.get("produtores");
                this.setores = (List<SetorFazenda>) map.get("setores");
                this.localidades = (List<Localidade>) map.get("localidades");

                this.cabecalhoLista = new SparseArray<String>();

                this.listaConsultaPesagemResult = new ArrayList<ConsultaPesagemResult>();

                limparFiltros();

                emitirInicializarChangeEvent();
                break;
            }
            case "consultar": {

                // The header is cleared first, so that an empty new result, which puts no keys,
                // leaves no stale totals behind.
                this.cabecalhoLista.clear();
                this.listaConsultaPesagemResult.clear();

                this.listaConsultaPesagemResult =
                        (ArrayList<ConsultaPesagemResult>) extras.get("extra_result");

                carregarMapaAnimal();

                emitirConsultarChangeEvent();
                break;
            }
            case "abrir-consulta-animal": {
                // The SISBOV number is passed through unchecked in the event.
                final String sisbov = (String) extras.get("extra_numero_sisbov");
                emitirAbrirConsultaAnimalChangeEvent(sisbov);
                break;
            }
            // Replaces the sector entries with the ones sent back, usually edited copies from
            // getFiltroSetores, and then rebuilds localities. A null or empty list is rejected
            // with an error event, and the state stays unchanged.
            case "action_update_filtro_setores": {
                map = (Map<String, Object>) extras.get("mapa");
                List<EntidadeMarcada> setores =
                        (List<EntidadeMarcada>) map.get("extra_filtro_setores");
                if (setores == null || setores.isEmpty()) {
                    emitirFiltroUpdatedErrorChangeEvent("filtro de setores invalido");
                    return;
                }
                this.filtroSetores.clear();
                this.filtroSetores.addAll(setores);
                atualizarLocalidades();

                emitirFiltroUpdatedSuccessChangeEvent();
                break;
            }
            // Same validation as the sector update, but no other filter is rebuilt.
            case "action_update_filtro_localidades": {
                map = (Map<String, Object>) extras.get("mapa");
                List<EntidadeMarcada> postos =
                        (List<EntidadeMarcada>) map.get("extra_filtro_localidades");
                if (postos == null || postos.isEmpty()) {
                    emitirFiltroUpdatedErrorChangeEvent("filtro de localidades invalido");
                    return;
                }
                this.filtroLocalidades.clear();
                this.filtroLocalidades.addAll(postos);

                emitirFiltroUpdatedSuccessChangeEvent();
                break;
            }
            // Same validation; the list sent back replaces the producer entries as given.
            case "action_update_filtro_produtores": {
                map = (Map<String, Object>) extras.get("mapa");
                List<EntidadeMarcada> produtores =
                        (List<EntidadeMarcada>) map.get("extra_filtro_produtores");
                if (produtores == null || produtores.isEmpty()) {
                    emitirFiltroUpdatedErrorChangeEvent("filtro de produtores invalido");
                    return;
                }
                this.filtroProdutores.clear();
                this.filtroProdutores.addAll(produtores);

                emitirFiltroUpdatedSuccessChangeEvent();
                break;
            }
            // Resets the filters and the results from the lists already loaded by the start
            // action.
            case "limpar-filtros":
                limparFiltros();

                emitirLimparFiltroCompletedChangeEvent();
                break;
            case "action_marcar_periodo_peso_anterior": {
                map = (Map<String, Object>) extras.get("mapa");
                // extra_marcado must be present, because unboxing a missing value throws.
                this.periodoPesagemAnterior = (boolean) map.get("extra_marcado");

                emitirPeriodoPesoAnteriorSelecionado();
                break;
            }
            // Ticking sets GMD; unticking sets NENHUM even if GPD was chosen before. The last
            // checkbox action decides, which keeps GMD and GPD exclusive.
            case "action_marcar_tipo_gmd": {
                map = (Map<String, Object>) extras.get("mapa");
                boolean marcado = (boolean) map.get("extra_marcado");
                if (marcado == true) {
                    tipoGanho = TipoGanho.GMD;
                } else {
                    tipoGanho = TipoGanho.NENHUM;
                }

                emitirTipoGanhoSelecionado();
                break;
            }
            // Mirrors the GMD case: unticking GPD also falls back to NENHUM.
            case "action_marcar_tipo_gpd": {
                map = (Map<String, Object>) extras.get("mapa");
                boolean marcado = (boolean) map.get("extra_marcado");
                if (marcado == true) {
                    tipoGanho = TipoGanho.GPD;
                } else {
                    tipoGanho = TipoGanho.NENHUM;
                }

                emitirTipoGanhoSelecionado();
                break;
            }
            // No state changes; this only signals the listeners.
            case "aguardar-evolucao":
                emitirAguardarEvolucaoAnimalFinalizarChangeEvent();
                break;
            default:
                break;
        }
    }

    /**
     * The events below without fields carry no data; listeners read what they need through the
     * store's getters.
     */
    public class InicializarChangeEvent implements StoreChangeEvent {

    }

    public class FiltroUpdatedSuccessChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the validation message from a rejected filter update.
     */
    public class FiltroUpdatedErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        public FiltroUpdatedErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class ConsultarChangeEvent implements StoreChangeEvent {

    }

    public class AbrirConsultaAnimalChangeEvent implements StoreChangeEvent {

        private String sisbov;

        AbrirConsultaAnimalChangeEvent(String sisbov) {
            this.sisbov = sisbov;
        }

        public String getSisbov() {
            return sisbov;
        }
    }

    public class AguardarEvolucaoAnimalFinalizarChangeEvent implements StoreChangeEvent {

    }

    public class TipoGanhoSelecionadoChangeEvent implements StoreChangeEvent {

    }

    public class PeriodoPesoAnteriorSelecionadoChangeEvent implements StoreChangeEvent {

    }

    public class LimparFiltroCompletedChangeEvent implements StoreChangeEvent {

    }

    /**
     * Each emitir helper builds one event and hands it to dispatcher.emitChange, which is the only
     * way this store notifies listeners.
     */
    private void emitirInicializarChangeEvent() {
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirFiltroUpdatedSuccessChangeEvent() {
        dispatcher.emitChange(new FiltroUpdatedSuccessChangeEvent());
    }

    private void emitirFiltroUpdatedErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new FiltroUpdatedErrorChangeEvent(errorMessage));
    }

    private void emitirConsultarChangeEvent() {
        dispatcher.emitChange(new ConsultarChangeEvent());
    }

    private void emitirAbrirConsultaAnimalChangeEvent(String sisbov) {
        dispatcher.emitChange(new AbrirConsultaAnimalChangeEvent(sisbov));
    }

    private void emitirAguardarEvolucaoAnimalFinalizarChangeEvent() {
        dispatcher.emitChange(new AguardarEvolucaoAnimalFinalizarChangeEvent());
    }

    private void emitirTipoGanhoSelecionado() {
        dispatcher.emitChange(new TipoGanhoSelecionadoChangeEvent());
    }

    private void emitirPeriodoPesoAnteriorSelecionado() {
        dispatcher.emitChange(new PeriodoPesoAnteriorSelecionadoChangeEvent());
    }

    private void emitirLimparFiltroCompletedChangeEvent() {
        dispatcher.emitChange(new LimparFiltroCompletedChangeEvent());
    }

    /**
     * Returns no event; this store announces its changes through the specific events emitted in
     * onAction.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }
}
