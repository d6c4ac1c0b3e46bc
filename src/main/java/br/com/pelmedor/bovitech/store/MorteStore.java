/*
 * Keeps the state of a death-record (Morte) flow and answers actions posted on an Otto bus.
 * onAction reads each action's payload map and updates the Morte, the production parameter, the
 * list of free SISBOV numbers, the list of deaths open for reversal, or the animal, date and cause
 * being collected. It then emits a matching change event through the dispatcher. The Morte,
 * parameter and both lists are static, so every caller of get sees the same values.
 * "action_iniciar" has to run before item adds or removals, which edit the SISBOV list, and
 * "iniciliazar-estorno" has to run before "estornar", which edits the deaths list.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MorteStore extends Store {

    /**
     * Single instance, created lazily by get and reused on every later call.
     */
    private static MorteStore instance;

    /**
     * These four are static and are filled only by actions, so each getter returns null until the
     * matching action has been handled.
     */
    private static Morte morte;
    private static ParametroProdutivo parametroProdutivo;
    private static List<Morte> mortes;
    private static List<String> listaNumeracaoSisbov;
    /**
     * The animal, date and cause for the item being collected, cleared by cleanCurrentColectedData
     * after start, after a successful add and on request.
     */
    private Animal selectedAnimal;
    private Date dataMorte;
    private CausaMorte causaMorte;

    private MorteStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the dispatcher given on the first call is kept; the dispatcher argument on later calls
     * is ignored.
     */
    public static MorteStore get(Dispatcher dispatcher) {

        if (instance == null) {

            instance = new MorteStore(dispatcher);
        }

        return instance;
    }

    public Morte getMorte() {
        return morte;
    }

    public ParametroProdutivo getParametroProdutivo() {
        return parametroProdutivo;
    }

    public List<String> getListaNumeracaoSisbov() {
        return listaNumeracaoSisbov;
    }

    public List<Morte> getMortes() {
        return mortes;
    }

    public Animal getAnimal() {
        return selectedAnimal;
    }

    public Date getDataMorte() {
        return dataMorte;
    }

    public CausaMorte getCausaMorte() {
        return causaMorte;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {

        // Every case except "obter-animal-por-numero" reads its values from the nested map under
        // "extra_mapa" in this action data.
        Map<String, Object> data = action.getData();
        Map<String, Object> map;

        switch (action.getType()) {

            case "action_salvar_cadastro":

                map = (Map<String, Object>) data.get("extra_mapa");
                morte = (Morte) map.get("extra_morte");

                emitirSalvarCadastroChangeEvent();

                break;

            case "action_iniciar":

                map = (Map<String, Object>) data.get("extra_mapa");
                parametroProdutivo = (ParametroProdutivo) map.get("extra_parametro_produtivo");
                morte = (Morte) map.get("extra_morte");
                listaNumeracaoSisbov = (List<String>) map.get("extra_lista_sisbov");

                // Runs after morte and the SISBOV list are assigned above, because it reads both.
                identificarNumeracaoSisbovJaEmbarcada();

                // Starts the session with no animal, no date and the default cause.
                cleanCurrentColectedData();

                emitirInicializarChangeEvent();

                break;

            case "action_mudar_pagina_coleta":

                emitirOnPageColetaChangeEvent();

                break;

            case "action_mudar_pagina_resumo":

                emitirOnPageResumoChangeEvent();

                break;

            case "adicionar-item":

                map = (Map<String, Object>) data.get("extra_mapa");
                // The flag is unboxed to boolean, so the payload must carry "extra_sucesso" as a
                // non-null Boolean or the cast fails.
                if ((boolean) map.get("extra_sucesso")) {

                    morte = (Morte) map.get("extra_morte");
                    // The newly recorded animal's number is taken out of the free list so it
                    // cannot be picked again.
                    removerNumeracaoSisbov((String) map.get("extra_numero_sisbov"));

                    // Reset only on success, so a failed add leaves the collected animal, date and
                    // cause in place for a retry.
                    cleanCurrentColectedData();

                    emitirAdicionarItemMorteSuccessChangeEvent();

                } else {

                    emitirAdicionarItemMorteErrorChangeEvent((String) map.get("extra_error_message"));
                }
                break;

            case "remover-item":

                map = (Map<String, Object>) data.get("extra_mapa");
                if ((boolean) map.get("extra_sucesso")) {

                    morte = (Morte) map.get("extra_morte");
                    // The removed item's number goes back into the free list, which stays sorted.
                    adicionarNumeracaoSisbov((String) map.get("extra_numero_sisbov"));

                    emitirRemoverItemMorteSuccessChangeEvent();

                } else {
                    emitirRemoverItemMorteErrorChangeEvent((String) map.get("extra_error_message"));
                }
                break;

            case "finalizar":

                map = (Map<String, Object>) data.get("extra_mapa");
                morte = (Morte) map.get("extra_morte");

                emitirFinalizarChangeEvent();

                break;

            case "action_remover":

                map = (Map<String, Object>) data.get("extra_mapa");
                if ((boolean) map.get("extra_sucesso")) {

                    emitirMorteRemovidaChangeEvent();

                } else {
                    String errorMessage = (String) map.get("extra_error_message");
                    // A null or empty message from the payload is replaced by a fixed fallback
                    // text.
                    emitirMorteNaoRemovidaChangeEvent(BioxTextUtils.isNullOrEmpty(errorMessage) ? "Falha ao remover item morte" : errorMessage);
                }

                break;

            case "obter-animal-por-numero":

                // This case uses the keys "mapa" and "entidade" rather than the "extra_" keys the
                // other cases use.
                map = (Map<String, Object>) data.get("mapa");
                selectedAnimal = (Animal) map.get("entidade");
                emitirObterAnimalEvent();
                break;

            case "estornar":

                map = (Map<String, Object>) data.get("extra_mapa");
                if ((boolean) map.get("extra_sucesso")) {

                    morte = (Morte) map.get("extra_morte");
                    // List.remove matches by equals, so the returned Morte must equal an entry
                    // loaded by "iniciliazar-estorno" for it to leave the list.
                    mortes.remove(morte);
                    emitirMorteEstornoSuccessChangeEvent();

                } else {
                    emitirMorteEstornoErrorChangeEvent((String) map.get("extra_error_message"));
                }

                break;

            case "iniciliazar-estorno":

                map = (Map<String, Object>) data.get("extra_mapa");
                mortes = (List<Morte>) map.get("extra_mortes");
                emitirInicializarEstornoChangeEvent();

                break;

            case "action_update_data_morte":
                // The payload must be a HashMap here, not just any Map, or this cast throws
                // ClassCastException.
                map = (HashMap<String, Object>) data.get("extra_mapa");
                dataMorte = (Date) map.get("extra_data_morte");
                emitirDataMorteUpdated();
                break;

            case "action_update_causa_morte":
                map = (HashMap<String, Object>) data.get("extra_mapa");
                // Unlike the date update, no change event is emitted, so the new cause is visible
                // only through getCausaMorte.
                causaMorte = (CausaMorte) map.get("extra_causa_morte");
                break;

            case "action_limpar_dados_coletados":

                cleanCurrentColectedData();
                emitirLimparAnimalChangeEvent();

                break;

            case "action_navigation_bar_item_selected":

                map = (Map<String, Object>) data.get("extra_mapa");
                emitirNavigationBarItemSelectedChangeEvent((NavigationBarSelectedAction) map.get("extra_navigation_bar_action"));
                break;

            default:
                break;
        }
    }

    /**
     * The cause resets to ABATE rather than null, so getCausaMorte returns a value after start or
     * reset.
     */
    private void cleanCurrentColectedData() {
        selectedAnimal = null;
        dataMorte = null;
        causaMorte = CausaMorte.ABATE;
    }

    /**
     * Only a persisted Morte is checked. Each item's animal has its standard number dropped from
     * the free list. For example, a free list of [A, B, C] and a single item for B leaves [A, C].
     */
    private void identificarNumeracaoSisbovJaEmbarcada() {

        if (morte.getPersistente()) {

            for (ItemMorte item : morte.getItens()) {
                removerNumeracaoSisbov(item.getAnimal().getNumeracaoPadrao());
            }
        }
    }

    /**
     * List.remove(Object) removes only the first match, so a number listed twice keeps one copy.
     */
    private void removerNumeracaoSisbov(String numeracaoSisbov) {

        if (listaNumeracaoSisbov.contains(numeracaoSisbov)) {
            listaNumeracaoSisbov.remove(numeracaoSisbov);
        }
    }

    /**
     * The list is re-sorted after each add so numbers keep natural String order. For example,
     * adding B to [A, C] gives [A, B, C]. Numbers already present are skipped to avoid duplicates.
     */
    private void adicionarNumeracaoSisbov(String numeracaoSisbov) {

        if (!listaNumeracaoSisbov.contains(numeracaoSisbov)) {

            listaNumeracaoSisbov.add(numeracaoSisbov);
            Collections.sort(listaNumeracaoSisbov);
        }
    }

    private void emitirInicializarChangeEvent() {
        dispatcher.emitChange(new InicializarChangeEvent());
    }

    private void emitirLimparAnimalChangeEvent() {
        dispatcher.emitChange(new LimparAnimalChangeEvent());
    }

    private void emitirSalvarCadastroChangeEvent() {
        dispatcher.emitChange(new SalvarCadastroChangeEvent());
    }

    private void emitirOnPageColetaChangeEvent() {
        dispatcher.emitChange(new OnPageColetaChangeEvent());
    }

    private void emitirOnPageResumoChangeEvent() {
        dispatcher.emitChange(new OnPageResumoChangeEvent());
    }

    private void emitirAdicionarItemMorteSuccessChangeEvent() {
        dispatcher.emitChange(new AdicionarItemMorteSuccessChangeEvent());
    }

    private void emitirAdicionarItemMorteErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new AdicionarItemMorteErrorChangeEvent(errorMessage));
    }

    private void emitirRemoverItemMorteSuccessChangeEvent() {
        dispatcher.emitChange(new RemoverItemMorteSuccessChangeEvent());
    }

    private void emitirRemoverItemMorteErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new RemoverItemMorteErrorChangeEvent(errorMessage));
    }

    private void emitirFinalizarChangeEvent() {
        dispatcher.emitChange(new FinalizarChangeEvent());
    }

    private void emitirMorteRemovidaChangeEvent() {
        dispatcher.emitChange(new MorteRemovidaChangeEvent());
    }

    private void emitirMorteNaoRemovidaChangeEvent(String errorMessage) {
        dispatcher.emitChange(new MorteNaoRemovidaChangeEvent(errorMessage));
    }

    private void emitirInicializarEstornoChangeEvent() {
        dispatcher.emitChange(new InicializarEstornoChangeEvent());
    }

    private void emitirMorteEstornoSuccessChangeEvent() {
        dispatcher.emitChange(new MorteEstornoSuccessChangeEvent());
    }

    private void emitirMorteEstornoErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new MorteEstornoErrorChangeEvent(errorMessage));
    }

    private void emitirObterAnimalEvent() {
        dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    private void emitirDataMorteUpdated() {
        dispatcher.emitChange(new DataMorteUpdatedChangeEvent());
    }

    private void emitirNavigationBarItemSelectedChangeEvent(NavigationBarSelectedAction selectedAction) {
        dispatcher.emitChange(new NavigationBarItemSelected(selectedAction));
    }

    /**
     * Returns null because this store emits its events from onAction through the helpers above
     * rather than through this hook.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    public class InicializarChangeEvent implements StoreChangeEvent {
    }

    public class LimparAnimalChangeEvent implements StoreChangeEvent {
    }

    public class SalvarCadastroChangeEvent implements StoreChangeEvent {
    }

    public class OnPageColetaChangeEvent implements StoreChangeEvent {
    }

    public class OnPageResumoChangeEvent implements StoreChangeEvent {
    }

    public class AdicionarItemMorteSuccessChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the failure text from the add-item payload to listeners.
     */
    public class AdicionarItemMorteErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        public AdicionarItemMorteErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class RemoverItemMorteSuccessChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the failure text from the remove-item payload to listeners.
     */
    public class RemoverItemMorteErrorChangeEvent implements StoreChangeEvent {
        private final String errorMessage;

        RemoverItemMorteErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class FinalizarChangeEvent implements StoreChangeEvent {
    }

    public class MorteRemovidaChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries either the payload's error text or the fixed fallback chosen in onAction.
     */
    public class MorteNaoRemovidaChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        MorteNaoRemovidaChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class InicializarEstornoChangeEvent implements StoreChangeEvent {
    }

    public class MorteEstornoSuccessChangeEvent implements StoreChangeEvent {
    }

    /**
     * Carries the failure text from the reversal payload to listeners.
     */
    public class MorteEstornoErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        public MorteEstornoErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class ObterAnimalChangeEvent implements StoreChangeEvent {
    }

    public class DataMorteUpdatedChangeEvent implements StoreChangeEvent {
    }

    /**
     * Tells listeners which navigation bar action was chosen, as read from the payload.
     */
    public class NavigationBarItemSelected implements StoreChangeEvent {

        private final NavigationBarSelectedAction selectedAction;

        NavigationBarItemSelected(NavigationBarSelectedAction selectedAction) {
            this.selectedAction = selectedAction;
        }

        public NavigationBarSelectedAction getSelectedAction() {
            return selectedAction;
        }
    }

    /**
     * The two choices a navigation bar selection can carry.
     */
    public enum NavigationBarSelectedAction {
        COLETAR, FINALIZAR
    }

    @Deprecated
    public EstoqueDao getEstoqueDao() {
        // Returns the EstoqueDaoSugar instance held by SingletonCache, typed as the EstoqueDao
        // interface.
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }
}
