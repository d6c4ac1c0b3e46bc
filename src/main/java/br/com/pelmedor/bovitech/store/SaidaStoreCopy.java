/*
 * Holds the state of one saida session as a single store and reacts to dispatcher actions.
 * onAction receives each Action through the Otto @Subscribe hook and switches on its type string.
 * It copies values out of the action's data map into fields, most of them static, and updates
 * running refugo weight totals and percentages. It flags sisbov ear-tag wrappers as used or free,
 * then emits a specific StoreChangeEvent subclass so views can read the new state through the
 * getters. The "inicializacao-saida" action has to come first: it sets saida, listaNumeracaoSisbov
 * and the refugo counters that later actions read, add to or subtract from. After each change to
 * items or GTAs, consistirSaida re-runs the finalize check and tells the view whether finishing is
 * allowed.
 */
package br.com.pelmedor.bovitech.store;

import android.util.SparseArray;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.ControleGta;
import br.com.pelmedor.bovitech.model.WrapperSaidaItemColeta;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaidaStoreCopy extends Store {
    private static Animal animalCorrente;
    private static Saida saida;
    private static ParametroProdutivo parametroProdutivo;
    private static List<Produtor> produtores;
    private static List<Frigorifico> frigorificos;
    private static List<Localidade> localidades;
    /**
     * Unlike the session fields around it, this list is an instance field; it is filled only by
     * "aba-resumo-change", and getEmbarques replaces null with an empty list.
     */
    private List<SparseArray<Object>> embarques;
    private static List<WrapperSaidaItemColeta> listaNumeracaoSisbov;
    private static ControleGta controleGta;
    /**
     * Integer part of the matching refugo weight total, taken with intValue each time that total
     * changes, for use as a progress value.
     */
    private static int progressoRefugados;
    private static int progressoRefugadosSemAcabamento;
    private static Peso pesoEvoluidoAnimaisRefugados;
    private static Peso pesoEvoluidoAnimaisRefugadosSemAcabamento;
    private static Peso areaRefugoSemAcabamento;
    private static Peso suporteRefugoSemAcabamento;
    private static Peso areaRefugo;
    private static Peso suporteRefugo;
    /**
     * Comes as-is from the "maxRefugados" entry at session start; it is not changed by later item
     * actions.
     */
    private static int maxRefugados;
    /**
     * Text built by BioxTextUtils.decimalFormatter plus a "%" suffix; it is empty until a session
     * with apartacao fills it.
     */
    private static String percentualRefugados;
    private static int maxRefugadosSemAcabamento;
    private static String percentualRefugadosSemAcabamento;
    private static List<Saida> saidas;
    private static Produtor produtor;
    private static Frigorifico frigorifico;
    /**
     * Filled from the first looked-up animal's localidade while still null, and replaced only by
     * the "obter_localidade_refugo" action.
     */
    private static Localidade localidadeRefugo;
    private static Localidade localidadeRefugoSemAcabamento;

    /**
     * Single store object, created lazily by get.
     */
    private static SaidaStoreCopy instance;

    /**
     * Reference weight that divides the evolved refugo weight in the percentage formula, before
     * the area and support divisions.
     */
    private static final Double PESO_450 = 450D;
    private static final Double PESO_100 = 100D;

    protected SaidaStoreCopy(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the dispatcher passed on the first call is used; later calls return the same store and
     * ignore their argument.
     */
    public static SaidaStoreCopy get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new SaidaStoreCopy(dispatcher);
        }
        return instance;
    }

    /**
     * Resets both refugo tallies to zero and both percentages to empty text. A session without
     * apartacao therefore shows zeros and not the last session's values, and later add/subtract
     * calls start from Peso.ZERO and not from null.
     */
    private void iniciarAbaResumo() {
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
    }

    /**
     * Central action handler: each case reads its own keys from action.getData(), usually inside a
     * nested "mapa", updates fields and emits one or more change events; unknown types fall
     * through the switch and do nothing.
     */
    @Subscribe
    @SuppressWarnings("unchecked")
    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "abrir-progress-dialog":
                abrirProgressDialog();
                break;
            case "obter-animal-por-numero":
                // Data is nested: the action's data holds "mapa", whose "entidade" entry is cast
                // to Animal.
                animalCorrente = (Animal) ((Map<String, Object>) action.getData().get("mapa")).get("entidade");
                // Only a still-unset refugo localidade takes the animal's localidade, so the first
                // animal looked up in a session decides it unless the user picks another.
                if (localidadeRefugo == null) {
                    localidadeRefugo =  animalCorrente.getLocalidade();
                }
                if (localidadeRefugoSemAcabamento == null) {
                    localidadeRefugoSemAcabamento =  animalCorrente.getLocalidade();
                }
                emitirObterAnimalPorNumeroChangeEvent();
                break;
            case "obter-animal-por-id":
                animalCorrente = (Animal) ((Map<String, Object>) action.getData().get("mapa")).get("entidade");
                if (localidadeRefugo == null) {
                    localidadeRefugo =  animalCorrente.getLocalidade();
                }
                if (localidadeRefugoSemAcabamento == null) {
                    localidadeRefugoSemAcabamento =  animalCorrente.getLocalidade();
                }
                emitirObterAnimalPorIdChangeEvent();
                break;
            case "inicializacao-saida":
                // Reset must run before the map is read, so fields that this session does not
                // supply go back to zero and empty text.
                iniciarAbaResumo();
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("mapa");
                saida = (Saida) mapa.get("saida");

                parametroProdutivo = (ParametroProdutivo) mapa.get("parametroProdutivo");
                produtores = (List<Produtor>) mapa.get("produtores");
                frigorificos = (List<Frigorifico>) mapa.get("frigorificos");
                localidades = (List<Localidade>) mapa.get("localidades");
                listaNumeracaoSisbov = (List<WrapperSaidaItemColeta>) mapa.get("listagemWrapper");

                // Null-safe check on the Boolean: a null realizaApartacao counts as false and
                // leaves the reset values in place.
                if (saida.getRealizaApartacao() != null && saida.getRealizaApartacao()) {

                    pesoEvoluidoAnimaisRefugados = (Peso) mapa.get("pesoEvoluidoRefugados");
                    areaRefugo = (Peso) mapa.get("areaRefugo");
                    suporteRefugo = (Peso) mapa.get("suporteRefugo");
                    progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                    // The Integer from the map is unboxed here, so a missing "maxRefugados" entry
                    // throws a NullPointerException.
                    maxRefugados = (Integer) mapa.get("maxRefugados");
                    /**
                     *((100 * (PESO CALCULADO/450) / (AREA REFUGO) / (SUPORTE REFUGO)
                     */
                    percentualRefugados = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue() * PESO_100 / suporteRefugo.doubleValue()) + "%";

                    // The sem-acabamento tally is loaded only when both apartacao and
                    // confirmaEmbarque are true; otherwise it keeps the zeros set by
                    // iniciarAbaResumo.
                    if (saida.getConfirmaEmbarque() != null && saida.getConfirmaEmbarque()) {
                        pesoEvoluidoAnimaisRefugadosSemAcabamento = (Peso) mapa.get("pesoEvoluidoRefugadosSemAcabamento");
                        areaRefugoSemAcabamento = (Peso) mapa.get("areaRefugoSemAcabamento");
                        suporteRefugoSemAcabamento = (Peso) mapa.get("suporteRefugoSemAcabamento");
                        progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                        maxRefugadosSemAcabamento = (Integer) mapa.get("maxRefugadosSemAcabamento");
                        percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue() * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
                    }
                }

                // Runs after saida and listaNumeracaoSisbov are assigned, because it reads both.
                // The enable check comes last, so the view already has the new session before it
                // gets the HabilitarFinalizarEvent.
                identificarNumeracaoSisbovJaEmbarcada();
                inicializarSaidaChangeEvent();
                consistirSaida();
                break;
            case "aba-resumo-change":
                Map<String, Object> mapaResumo = (Map<String, Object>) action.getData().get("mapa");
                embarques = (List<SparseArray<Object>>) mapaResumo.get("aba-resumo-embarques");
                // The (int) cast on an Object unboxes an Integer; a missing key throws.
                totalGeral = (int) mapaResumo.get("aba-resumo-total-geral");
                totalEmbarcados = (int) mapaResumo.get("aba-resumo-total-embarcados");
                emitirOnPageResumoChangeEvent();
                break;
            case "aba-coleta-change":
                emitirOnPageColetaChangeEvent();
                break;
            case "aba-itens-change":
                emitirOnPageItensChangeEvent();
                break;
            case "adicionar-item-saida":
                // The "adicionou" Boolean decides between the success and failure paths; a null
                // value throws on unboxing.
                if ((Boolean) action.getData().get("adicionou")) {
                    saida = (Saida) action.getData().get("saida");
                    // Flags the added animal's tag as used so it drops out of getListagemBrincos.
                    removerNumeracaoSisbov((String) action.getData().get("numero-sisbov"));
                    emitirItemSaidaAdicionadoChangeEvent();
                    consistirSaida();
                    // Cleared only after a successful add, so the next item needs a new animal
                    // lookup; a failed add keeps the current animal.
                    animalCorrente = null;
                } else {
                    emitirItemSaidaNaoAdicionadoChangeEvent();
                }
                break;
            case "adicionar-item-refugo":
                Map<String, Object> mapItemRefugo = (Map<String, Object>) action.getData().get("mapa");
                if ((Boolean) mapItemRefugo.get("adicionou")) {
                    saida = (Saida) mapItemRefugo.get("saida");
                    // Boolean.TRUE.equals keeps a null realizaApartacao on the no-weight path
                    // without unboxing.
                    if (Boolean.TRUE.equals(saida.getRealizaApartacao())) {

                        Peso pesoEvoluido = (Peso) mapItemRefugo.get("pesoEvoluido");

                        if ((Boolean) mapItemRefugo.get("semAcabamento")) {
                            // Adds to the running total and then recomputes progress and
                            // percentage from it, so all three stay in step. Example: 9000 plus
                            // 450 gives 9450, progress 9450.
                            pesoEvoluidoAnimaisRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.add(pesoEvoluido);
                            progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                            percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue() * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
                        } else {
                            pesoEvoluidoAnimaisRefugados = pesoEvoluidoAnimaisRefugados.add(pesoEvoluido);
                            progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                            percentualRefugados = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue() * PESO_100 / suporteRefugo.doubleValue()) + "%";
                        }

                    }
                    // The tag is flagged as used even when apartacao is off, so no weight is
                    // tallied.
                    removerNumeracaoSisbov((String) mapItemRefugo.get("numero-sisbov"));
                    emitirItemRefugoAdicionadoChangeEvent();
                } else {
                    emitirItemRefugoNaoAdicionadoChangeEvent();
                }
                break;
            case "item-excluido":
                Map<String, Object> mapaItemExcluido = (Map<String, Object>) action.getData().get("mapa");
                if ((Boolean) mapaItemExcluido.get("removido")) {
                    saida = (Saida) mapaItemExcluido.get("saida");

                    // controleGta is replaced only when the removed item is not a refugo item.
                    if (!(Boolean) mapaItemExcluido.get("item-refugo")) {
                        controleGta = (ControleGta) mapaItemExcluido.get("controle-gta");
                    }

                    // Weight is taken back only under apartacao and only when the "itemSaida" flag
                    // is false. This is a different key from "item-refugo" checked just above.
                    if (Boolean.TRUE.equals(saida.getRealizaApartacao()) && !(Boolean) mapaItemExcluido.get("itemSaida")) {

                        Peso pesoEvoluido = (Peso) mapaItemExcluido.get("pesoEvoluido");

                        if ((Boolean) mapaItemExcluido.get("semAcabamento")) {
                            // Exact reverse of the add branch: subtracts the item's evolved weight
                            // and rebuilds progress and percentage from the new total.
                            pesoEvoluidoAnimaisRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.subtract(pesoEvoluido);
                            progressoRefugadosSemAcabamento = pesoEvoluidoAnimaisRefugadosSemAcabamento.intValue();
                            percentualRefugadosSemAcabamento = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugadosSemAcabamento.doubleValue() / PESO_450 / areaRefugoSemAcabamento.doubleValue() * PESO_100 / suporteRefugoSemAcabamento.doubleValue()) + "%";
                        } else {
                            pesoEvoluidoAnimaisRefugados = pesoEvoluidoAnimaisRefugados.subtract(pesoEvoluido);
                            progressoRefugados = pesoEvoluidoAnimaisRefugados.intValue();
                            percentualRefugados = BioxTextUtils.decimalFormatter(pesoEvoluidoAnimaisRefugados.doubleValue() / PESO_450 / areaRefugo.doubleValue() * PESO_100 / suporteRefugo.doubleValue()) + "%";
                        }

                    }
                    // Frees the tag again so it reappears in getListagemBrincos.
                    adicionarNumeracaoSisbov((String) mapaItemExcluido.get("numero-sisbov"));
                    emitirItemRemovidoChangeEvent();
                    consistirSaida();
                } else {
                    emitirItemNaoRemovidoChangeEvent();
                }
                break;
            case "antes-de-finalizar":
                emitirAntesDeFinalizarChangeEvent();
                break;
            case "verificar-pode-finalizar":
                // The finalize event is emitted only when the counts match; otherwise the view is
                // told to open the inconsistency dialog.
                if (podeFinalizar()) {
                    emitirFinalizarSaidaChangeEvent();
                } else {
                    emitirAbrirDialogSaidaInconsistenteChangeEvent();
                }
                break;
            case "detalhar-gta":
                detalharGtaChangeEvent((Map<String, Object>)action.getData().get("mapa-gta"));
                break;
            case "salvar-cadastro":
                saida = (Saida) action.getData().get("saida");
                salvarCadastroChangeEvent();
                break;
            case "inicializar-cadastro":
                emitirInicializarCadastroChangeEvent();
                break;
            case "saida-finalizada-sucesso":
                emitirSaidaFinalizadaComSucessoChangeEvent();
                break;
            case "falha-finalizar-saida":
                emitirFalhaFinalizarSaidaChangeEvent();
                break;
            case "aceitar-divergencia-e-finalizar":
                // Emits the finalize event without calling podeFinalizar, so a mismatch the user
                // accepted does not block finishing.
                emitirFinalizarSaidaChangeEvent();
                break;
            case "inicializar-coleta":
                controleGta = (ControleGta) action.getData().get("controle-gta");
                inicializarColetaChangeEvent();
                break;
            case "inserir-saida-gta":
                Map<String, Object> m = (Map<String, Object>) action.getData().get("mapa");
                saida = (Saida) m.get("saida");
                emitirSaidaGtaInseridaComSucessoChangeEvent();
                consistirSaida();
                break;
            case "remover-saida-gta":
                Map<String, Object> inf = (Map<String, Object>) action.getData().get("mapa");
                saida = (Saida) inf.get("saida");
                emitirSaidaGtaRemovidaComSucessoChangeEvent((SaidaGta) inf.get("item-gta"));
                consistirSaida();
                break;
            case "remover-gta":
                // Changes the stored saida in place: the GTA is detached, its age-band counts are
                // subtracted, and the event then carries the same SaidaGta.
                saida.removeGtas(((SaidaGta) action.getData().get("item-gta")));
                removerFaixasEtarias((SaidaGta) action.getData().get("item-gta"));
                removerGtaChangeEvent(((SaidaGta) action.getData().get("item-gta")));
                break;
            case "remover":
                // Primitive cast unboxes the "removido" flag; null would throw.
                boolean removido = (boolean)((Map<String, Object>)action.getData().get("mapa")).get("removido");
                if (removido) {
                    emitirSaidaRemovidaChangeEvent();
                } else {
                    emitirSaidaNaoRemovidaChangeEvent();
                }
                break;
            case "iniciliazar-estorno":
                saidas = (List<Saida>) ((Map<String, Object>)action.getData().get("mapa")).get("saidas");
                emitirInicializarEstornoChangeEvent();
                break;
            case "estornar":
                saida = (Saida) ((Map<String, Object>)action.getData().get("mapa")).get("saida");
                // List.remove(Object) drops the first element equal to saida by equals, if any.
                saidas.remove(saida);
                emitirEstornarChangeEvent();
                break;
            case "cancelar-remocao":
                emitirSaidaNaoRemovidaChangeEvent();
                break;
            case "obter_produtor":
                produtor = (Produtor) ((Map<String, Object>)action.getData().get("mapa")).get("produtor");
                emitirObterProdutorChangeEvent();
                break;
            case "obter_frigorifico":
                frigorifico = (Frigorifico) ((Map<String, Object>)action.getData().get("mapa")).get("frigorifico");
                emitirObterFrigorificoChangeEvent();
                break;
            case "obter_localidade_refugo":
                localidadeRefugo = (Localidade) ((Map<String, Object>)action.getData().get("mapa")).get("localidade_refugo");
                emitirObterLocalidadeRefugoChangeEvent();
                break;
            case "obter_localidade_refugo_sem_acabamento":
                localidadeRefugoSemAcabamento = (Localidade) ((Map<String, Object>)action.getData().get("mapa")).get("localidade_refugo_sem_acabamento");
                emitirObterLocalidadeRefugoSemAcabamentoChangeEvent();
                break;
            case "habilitar-finalizar":
                // Only re-runs the finalize check and emits the enable flag.
                consistirSaida();
                break;
        }
    }

    /**
     * Always emits a HabilitarFinalizarEvent, true or false, so the view gets a fresh flag after
     * every change even when the result did not change.
     */
    private void consistirSaida() {
        if (podeFinalizar()) {
            emitirHabiliarFinalizarChangeEvent(true);
        } else {
            emitirHabiliarFinalizarChangeEvent(false);
        }
    }

    private void emitirObterProdutorChangeEvent() {
        dispatcher.emitChange(new ObterProdutorChangeEvent());
    }

    /**
     * Marker event like most here: it carries no data, and listeners read the new value through
     * the store's getters; as a non-static inner class each event keeps a reference to the store.
     */
    public class ObterProdutorChangeEvent implements StoreChangeEvent {
    }

    private void emitirObterFrigorificoChangeEvent() {
        dispatcher.emitChange(new ObterFrigorificoChangeEvent());
    }

    public class ObterFrigorificoChangeEvent implements StoreChangeEvent {
    }

    private void emitirObterLocalidadeRefugoChangeEvent() {
        dispatcher.emitChange(new ObterLocalidadeRefugoChangeEvent());
    }

    public class ObterLocalidadeRefugoChangeEvent implements StoreChangeEvent {
    }

    private void emitirObterLocalidadeRefugoSemAcabamentoChangeEvent() {
        dispatcher.emitChange(new ObterLocalidadeRefugoSemAcabamentoChangeEvent());
    }

    public class ObterLocalidadeRefugoSemAcabamentoChangeEvent implements StoreChangeEvent {
    }

    /**
     * Finishing needs at least one GTA, and the per-sex item counts must equal the saida's
     * expected totals. Example: 3 MACHO items and 2 others pass when obterTotalMacho is 3 and
     * obterTotalFemea is 2, and fail if obterTotalFemea is 1.
     */
    private boolean podeFinalizar() {
        if (saida.getGtas().isEmpty()) {
            return false;
        }

        /**
         * Contagem de animais
         */
        int totalMacho = 0;
        int totalFemea = 0;
        // Only getItens is counted; refugo items play no part in the check.
        for (ItemSaida itemSaida : saida.getItens()) {
            // Any sex other than MACHO counts as female; an animal with a null sex throws here.
            if (itemSaida.getAnimal().getSexo().equals(Sexo.MACHO)) {
                totalMacho++;
            } else {
                totalFemea++;
            }
        }

        if (totalFemea != saida.obterTotalFemea().intValue() || totalMacho != saida.obterTotalMacho().intValue()) {
            return false;
        }
        return true;
    }

    /**
     * A saida that is already persistent already has items, so their tags, from both regular and
     * refugo items, are flagged as used before the view shows the available list.
     */
    private void identificarNumeracaoSisbovJaEmbarcada() {

        if (saida.getPersistente()) {

            for (ItemSaida item : saida.getItens()) {
                removerNumeracaoSisbov(item.getAnimal().getNumeracaoPadrao());
            }
            for (ItemRefugo itemRefugo : saida.getItensRefugo()) {
                removerNumeracaoSisbov(itemRefugo.getAnimal().getNumeracaoPadrao());
            }
        }
    }

    /**
     * Does not take the entry out of the list: it flags the first wrapper whose tag equals the
     * argument as used and stops. With no match nothing changes.
     */
    private void removerNumeracaoSisbov(String numeroSisbov) {
        for (WrapperSaidaItemColeta item : listaNumeracaoSisbov) {
            if (item.getNumeroBrinco().equals(numeroSisbov)) {
                item.setUtilizado(true);
                break;
            }
        }
    }

    /**
     * Inverse of removerNumeracaoSisbov: flags the first matching wrapper as unused; with no match
     * nothing changes.
     */
    private void adicionarNumeracaoSisbov(String numeroSisbov) {
        for (WrapperSaidaItemColeta item : listaNumeracaoSisbov) {
            if (item.getNumeroBrinco().equals(numeroSisbov)) {
                item.setUtilizado(false);
                break;
            }
        }
    }

    public Animal getAnimalCorrente() {
        return animalCorrente;
    }

    private void emitirObterAnimalPorNumeroChangeEvent() {
        dispatcher.emitChange(new ObterAnimalPorNumeroEvent());
    }

    public class ObterAnimalPorNumeroEvent implements StoreChangeEvent {
    }

    private void emitirObterAnimalPorIdChangeEvent() {
        dispatcher.emitChange(new ObterAnimalPorIdEvent());
    }

    public class ObterAnimalPorIdEvent implements StoreChangeEvent {
    }

    /**
     * Returns null; this store sends its own specific events through dispatcher.emitChange instead
     * of one generic change event.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    private void abrirProgressDialog() {
        dispatcher.emitChange(new AbrirProgressBarDialogChangeEvent());
    }

    public class AbrirProgressBarDialogChangeEvent implements StoreChangeEvent {
    }

    /**
     * Lazily replaces null with an empty list, so callers get a list even before the first
     * "aba-resumo-change".
     */
    public List<SparseArray<Object>> getEmbarques() {
        if (embarques == null) {
            embarques = new ArrayList<>();
        }
        return embarques;
    }

    /**
     * Instance counters filled only by "aba-resumo-change"; until then they read 0.
     */
    private int totalGeral;
    private int totalEmbarcados;

    public int getTotalGeral() {
        return totalGeral;
    }

    public int getTotalEmbarcados() {
        return totalEmbarcados;
    }

    public Saida getSaida() {
        return saida;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return parametroProdutivo;
    }

    public List<Produtor> getProdutores() {
        return produtores;
    }

    public List<Frigorifico> getFrigorificos() {
        return frigorificos;
    }

    public List<Localidade> getLocalidades() {
        return localidades;
    }

    public List<WrapperSaidaItemColeta> getListaNumeracaoSisbov() {
        return listaNumeracaoSisbov;
    }

    /**
     * Builds a new list, in list order, of tag numbers whose wrapper is not flagged as used. It is
     * empty if all are used.
     */
    public List<String> getListagemBrincos() {
        List<String> brincos = new ArrayList<>();
        for (WrapperSaidaItemColeta itemColeta : listaNumeracaoSisbov) {
            if (itemColeta.isUtilizado()) {
                continue;
            }
            brincos.add(itemColeta.getNumeroBrinco());
        }
        return brincos;
    }

    public ControleGta getControleGta() {
        return controleGta;
    }

    /**
     * The static getters read the shared static counters and can be called without the store
     * object.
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

    public String getPercentualRefugados() {
        return percentualRefugados;
    }

    public String getPercentualRefugadosSemAcabamento() {
        return percentualRefugadosSemAcabamento;
    }

    private void emitirSaidaFinalizadaComSucessoChangeEvent() {
        dispatcher.emitChange(new SaidaFinalizadaComSucessoEvent());
    }

    public class SaidaFinalizadaComSucessoEvent implements StoreChangeEvent {}

    private void emitirAntesDeFinalizarChangeEvent() {
        dispatcher.emitChange(new AntesDeFinalizarChangeEvent());
    }

    public class AntesDeFinalizarChangeEvent implements StoreChangeEvent {}

    private void salvarCadastroChangeEvent() {
        dispatcher.emitChange(new SalvarCadastroChangeEvent());
    }

    public class SalvarCadastroChangeEvent implements StoreChangeEvent {}

    private void emitirFalhaFinalizarSaidaChangeEvent() {
        dispatcher.emitChange(new FalhaFinalizarSaidaEvent());
    }

    public class FalhaFinalizarSaidaEvent implements StoreChangeEvent {}

    private void detalharGtaChangeEvent(Map<String, Object> mapaGta) {
        // The GTA map is passed to listeners as received, without copying or validation.
        dispatcher.emitChange(new DetalhaGtaChangeEvent(mapaGta));
    }

    public class DetalhaGtaChangeEvent implements StoreChangeEvent {

        private Map<String, Object> mapa;

        public DetalhaGtaChangeEvent(Map<String, Object> mapa) {
            this.mapa = mapa;
        }

        public Map<String, Object> getMapa() {
            return mapa;
        }
    }

    private void inicializarColetaChangeEvent() {
        dispatcher.emitChange(new InicializarColetaChangeEvent());
    }

    private void emitirInicializarCadastroChangeEvent() {
        dispatcher.emitChange(new InicializarCadastroChangeEvent());
    }

    public class InicializarCadastroChangeEvent implements StoreChangeEvent {}

    public class InicializarColetaChangeEvent implements StoreChangeEvent {}

    private void removerGtaChangeEvent(SaidaGta saidaGta) {
        dispatcher.emitChange(new RemoveGtaChangeEvent(saidaGta));
    }

    public class RemoveGtaChangeEvent implements StoreChangeEvent {

        private SaidaGta saidaGta;

        public RemoveGtaChangeEvent(SaidaGta saidaGta) {
            this.saidaGta = saidaGta;
        }

        public SaidaGta getSaidaGta() {
            return saidaGta;
        }
    }

    private void emitirOnPageColetaChangeEvent() {
        dispatcher.emitChange(new OnPageColetaChangeEvent());
    }

    public class OnPageColetaChangeEvent implements StoreChangeEvent {}

    private void emitirOnPageResumoChangeEvent() {
        dispatcher.emitChange(new OnPageResumoChangeEvent());
    }

    public class OnPageResumoChangeEvent implements StoreChangeEvent {}

    private void emitirOnPageItensChangeEvent() {
        dispatcher.emitChange(new OnPageItensChangeEvent());
    }

    public class OnPageItensChangeEvent implements StoreChangeEvent {}

    private void inicializarSaidaChangeEvent() {
        dispatcher.emitChange(new InicializacaoSaidaChangeEvent());
    }

    public class InicializacaoSaidaChangeEvent implements StoreChangeEvent {}

    private void emitirItemSaidaAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemSaidaAdicionadoEvent());
    }

    public class ItemSaidaAdicionadoEvent implements StoreChangeEvent {}

    private void emitirItemSaidaNaoAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemSaidaNaoAdicionadoEvent());
    }

    public class ItemSaidaNaoAdicionadoEvent implements StoreChangeEvent {}

    private void emitirItemRefugoAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemRefugoAdicionadoEvent());
    }

    public class ItemRefugoAdicionadoEvent implements StoreChangeEvent {}

    private void emitirItemRefugoNaoAdicionadoChangeEvent() {
        dispatcher.emitChange(new ItemRefugoNaoAdicionadoEvent());
    }

    public class ItemRefugoNaoAdicionadoEvent implements StoreChangeEvent {}

    private void emitirHabiliarFinalizarChangeEvent(boolean habilitado) {
        // The only store-to-view payload for the finalize button: the flag podeFinalizar computed
        // in consistirSaida.
        dispatcher.emitChange(new HabilitarFinalizarEvent(habilitado));
    }

    private void emitirFinalizarSaidaChangeEvent() {
        dispatcher.emitChange(new FinalizarSaidaEvent());
    }

    private void emitirAbrirDialogSaidaInconsistenteChangeEvent() {
        dispatcher.emitChange(new AbrirDialogSaidaInconsistenteEvent());
    }

    private void emitirItemRemovidoChangeEvent() {
        dispatcher.emitChange(new ItemRemovidoEvent());
    }

    private void emitirItemNaoRemovidoChangeEvent() {
        dispatcher.emitChange(new ItemNaoRemovidoEvent());
    }

    public class AbrirDialogSaidaInconsistenteEvent implements StoreChangeEvent {

    }

    public class FinalizarSaidaEvent implements StoreChangeEvent {
    }

    public class HabilitarFinalizarEvent implements StoreChangeEvent {

        private boolean habilitado;

        public HabilitarFinalizarEvent(boolean habilitado) {
            this.habilitado = habilitado;
        }

        public boolean isHabilitado() {
            return habilitado;
        }

    }

    public class ItemRemovidoEvent implements StoreChangeEvent {

    }

    public class ItemNaoRemovidoEvent implements StoreChangeEvent {

    }

    private void emitirSaidaGtaInseridaComSucessoChangeEvent() {
        dispatcher.emitChange(new SaidaGtaInseridaComSucessoEvent());
    }

    public class SaidaGtaInseridaComSucessoEvent implements StoreChangeEvent {}

    public List<Saida> getSaidas() {
        return saidas;
    }

    private void emitirSaidaGtaRemovidaComSucessoChangeEvent(SaidaGta saidaGta) {
        // Carries the removed SaidaGta so the view can drop that row; the saida itself was already
        // replaced from the action map.
        dispatcher.emitChange(new SaidaGtaRemovidaComSucessoEvent(saidaGta));
    }

    public class SaidaGtaRemovidaComSucessoEvent implements StoreChangeEvent {

        private SaidaGta saidaGta;

        public SaidaGtaRemovidaComSucessoEvent(SaidaGta saidaGta) {
            this.saidaGta = saidaGta;
        }

        public SaidaGta getSaidaGta() {
            return saidaGta;
        }
    }

    private void emitirSaidaRemovidaChangeEvent() {
        dispatcher.emitChange(new SaidaRemovidaChangeEvent());
    }

    public class SaidaRemovidaChangeEvent implements StoreChangeEvent {}

    private void emitirInicializarEstornoChangeEvent() {
        dispatcher.emitChange(new InicializarEstornoChangeEvent());
    }

    public class InicializarEstornoChangeEvent implements StoreChangeEvent {}

    private void emitirEstornarChangeEvent() {
        dispatcher.emitChange(new EstornarChangeEvent());
    }

    private void emitirSaidaNaoRemovidaChangeEvent() {
        dispatcher.emitChange(new SaidaNaoRemovidaChangeEvent());
    }

    public class EstornarChangeEvent implements StoreChangeEvent {}

    public class SaidaNaoRemovidaChangeEvent implements StoreChangeEvent {}

    private void removerFaixasEtarias(SaidaGta saidaGta) {
        // Subtracts this GTA's counts from the saida by adding their negatives, in the band pairs
        // used here (for example machoAte12 goes into FaixaEtariaMacho0A24). A GTA with 5 males up
        // to 12 adds -5 there, and its male-plus-female total is taken off totalAEmbarcar.
        saida.addFaixaEtariaMacho0A24(saidaGta.getMachoAte12() * -1);
        saida.addFaixaEtariaMacho0A36(saidaGta.getMacho13A24() * -1);
        saida.addFaixaEtariaMacho13A48(saidaGta.getMacho25A36() * -1);
        saida.addFaixaEtariaMacho25A120(saidaGta.getMachoAcima36() * -1);
        saida.addFaixaEtariaFemea0A24(saidaGta.getFemeaAte12() * -1);
        saida.addFaixaEtariaFemea0A36(saidaGta.getFemea13A24() * -1);
        saida.addFaixaEtariaFemea13A48(saidaGta.getFemea25A36() * -1);
        saida.addFaixaEtariaFemea25A120(saidaGta.getFemeaAcima36() * -1);
        saida.addTotalAEmbarcar(saidaGta.obterTotalMachoFemea() * -1);
    }

    @Deprecated
    public EstoqueDao getEstoqueDao() {
        // Returns the EstoqueDaoSugar object kept by SingletonCache; it does not depend on any
        // store state.
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    /**
     * Linear search that returns the first wrapper whose tag matches, used or not, or null when
     * none matches.
     */
    public WrapperSaidaItemColeta getWrapperItemColeta(String numeroBrinco) {
        for (WrapperSaidaItemColeta item : listaNumeracaoSisbov) {
            if (item.getNumeroBrinco().equals(numeroBrinco)) {
                return item;
            }
        }
        return null;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public Frigorifico getFrigorifico() {
        return frigorifico;
    }

    /**
     * Either the localidade taken from the first animal looked up or the one set by the
     * "obter_localidade_refugo" action; null before both.
     */
    public Localidade getLocalidadeRefugo() {
        return localidadeRefugo;
    }

    public Localidade getLocalidadeRefugoSemAcabamento() {
        return localidadeRefugoSemAcabamento;
    }

}
