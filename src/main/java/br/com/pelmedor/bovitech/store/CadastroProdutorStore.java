/*
 * Holds the state of a produtor registration screen (the producer list, the farm list, the
 * producer being edited and a selected farm) and turns each recognised action type into a matching
 * change event. State changes happen inside onAction before the event is emitted, so a subscriber
 * reading the getters on receiving an event sees the updated values. The two lists are static and
 * are created together with the single instance on the first get call; initialization swaps them
 * for lists taken from the action payload. Action types not listed in the switch are ignored.
 * "remover-item" works on the current produtor, so an action that sets it must come first.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.Tabela;
import br.com.valriza.domain.UnidadeEmpresarial;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CadastroProdutorStore extends Store {

    private static CadastroProdutorStore instance;
    /**
     * Static, so they are shared by every caller of get; they stay empty until
     * "inicializarDefinicaoContexto" arrives.
     */
    private static List<Entidade<?>> produtores;
    private static List<Tabela<?>> fazendas;
    /**
     * Set by "salvar", "editar", "novo" and a successful "remover-item-persistente"; stays null
     * until one of these runs.
     */
    private Produtor produtor;
    private Fazenda fazenda;

    protected CadastroProdutorStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher only matters on the first call; later calls return the existing instance and
     * leave both lists as they are.
     */
    public static CadastroProdutorStore get(Dispatcher dispatcher) {
        if(instance == null) {
            instance = new CadastroProdutorStore(dispatcher);
            produtores = new ArrayList<>();
            fazendas = new ArrayList<>();
        }
        return instance;
    }

    /**
     * Returns the list itself, so callers see later in-place changes such as the re-sort done
     * after a save.
     */
    public List<Entidade<?>> getProdutores() {
        return produtores;
    }

    public List<Tabela<?>> getFazendas() {
        return fazendas;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case "inicializarDefinicaoContexto":
                // Clearing empties the old list objects before the references are replaced, so
                // anyone still holding a list from an earlier getProdutores or getFazendas call
                // sees it become empty.
                produtores.clear();
                fazendas.clear();

                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("mapa");

                // The payload's lists are assigned directly, not copied, so later atualizar calls
                // modify the list the action sender supplied.
                produtores = (List<Entidade<?>>) mapa.get("produtores");
                fazendas = (List<Tabela<?>>) mapa.get("fazendas");

                emitirInicializarChangeEvent();
                break;
            case "antes-de-salvar":
                emitirAntesDeSalvarChangeEvent();
                break;
            case "salvar": {
                Map<String, Object> data = (Map<String, Object>) action.getData().get("mapa");
                produtor = (Produtor) data.get("produtor");

                // "salvou" and, when it is true, "persistente" must be present as Booleans, since
                // unboxing a missing entry throws.
                if((boolean) data.get("salvou")) {
                    // Only a save with "persistente" false is merged into the cached list; a
                    // persistent save leaves the list unchanged here.
                    if(!((boolean) data.get("persistente"))) {
                        atualizar(produtor);
                    }

                    emitirSalvarChangeEvent();
                } else {
                    emitirNaoSalvouChangeEvent((String) data.get("error"));
                }
                break;
            }
            case "editar":
                Map<String, Object> mapa2 =
                        (Map<String, Object>) action.getData().get("mapa");
                produtor = (Produtor) mapa2.get("produtor");

                emitirEditarChangeEvent();
                break;
            case "novo":
                // Unlike the other cases, the produtor is read straight from the action data, not
                // from a nested "mapa".
                produtor = (Produtor) action.getData().get("produtor");
                emitirNovoChangeEvent();
                break;
            case "antes-de-remover-item": {
                Map<String, Object> data = (Map<String, Object>) action.getData().get("mapa");
                // The map is passed on unchanged inside the event, so the subscriber decides what
                // to do with the item.
                emitirAntesDeRemoverItemChangeEvent(data);
                break;
            }
            case "remover-item-persistente": {
                Map<String, Object> data = (Map<String, Object>) action.getData().get("mapa");
                // On failure the current produtor is kept; only a successful removal replaces it
                // with the one from the payload.
                if((boolean) data.get("removido")) {
                    produtor = (Produtor) data.get("produtor");
                    emitirRemoverItemChangeEvent();
                } else {
                    emitirItemNaoRemovidoChangeEvent();
                }
                break;
            }
            case "remover-item": {
                Map<String, Object> data = (Map<String, Object>) action.getData().get("mapa");
                // Uses the produtor set by an earlier action; the event chosen follows the boolean
                // returned by removeFazendas.
                if(produtor.removeFazendas((ProdutorFazenda) data.get("item"))) {
                    emitirRemoverItemChangeEvent();
                } else {
                    emitirItemNaoRemovidoChangeEvent();
                }
                break;
            }
            case "itens":
                emitirOnPageItensChangeEvent();
                break;
            case "setar-dados-do-cadastro":
                emitirSetarDadosDoCadastroChangeEvent();
                break;
            case "obter-fazenda":
                Map<String, Object> mapa3 =
                        (Map<String, Object>) action.getData().get("mapa");
                fazenda = (Fazenda) mapa3.get("fazenda");

                emitirObterFazendaChangeEvent();
                break;
        }
    }

    /**
     * Replaces the list entry whose id equals the saved producer's id and re-sorts; if no entry
     * matches, the list is left unchanged and the producer is not added. Example: with [Ana (id
     * 1), Bruno (id 2)] and a saved producer id 2 named Aldo, Bruno is removed, Aldo appended, and
     * sorting gives [Aldo, Ana].
     */
    private void atualizar(Entidade<?> produtor) {
        for(Entidade<?> e : produtores) {
            // Objects.equals lets two null ids match instead of throwing.
            if(Objects.equals(e.getId(), produtor.getId())) {
                produtores.remove(e);
                produtores.add(produtor);
                ordenar();
                // Leaving the loop right after changing the list keeps the for-each iterator from
                // advancing over a modified list, which would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Sorts by nome with String.compareTo, which is case-sensitive; every element must be a
     * UnidadeEmpresarial with a non-null nome, or the sort throws.
     */
    private void ordenar() {
        Collections.sort(produtores, new Comparator<Entidade<?>>() {
            @Override
            public int compare(Entidade<?> o1, Entidade<?> o2) {
                UnidadeEmpresarial u1 = (UnidadeEmpresarial) o1;
                UnidadeEmpresarial u2 = (UnidadeEmpresarial) o2;
                return u1.getNome().compareTo(u2.getNome());
            }
        });
    }

    private void emitirInicializarChangeEvent() {
        final InicializarChangeEvent event = new InicializarChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirAntesDeSalvarChangeEvent() {
        final AntesDeSalvarChangeEvent event = new AntesDeSalvarChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirSalvarChangeEvent() {
        final SalvarChangeEvent event = new SalvarChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirNaoSalvouChangeEvent(String error) {
        final NaoSalvouChangeEvent event = new NaoSalvouChangeEvent(error);
        dispatcher.emitChange(event);
    }

    private void emitirEditarChangeEvent() {
        final EditarChangeEvent event = new EditarChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirNovoChangeEvent() {
        final NovoChangeEvent event = new NovoChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirAntesDeRemoverItemChangeEvent(Map<String, Object> data) {
        final AntesDeRemoverItemChangeEvent event = new AntesDeRemoverItemChangeEvent(data);
        dispatcher.emitChange(event);
    }

    private void emitirRemoverItemChangeEvent() {
        final RemoverItemChangeEvent event = new RemoverItemChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirItemNaoRemovidoChangeEvent() {
        final ItemNaoRemovidoChangeEvent event = new ItemNaoRemovidoChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirOnPageItensChangeEvent() {
        final OnPageItensChangeEvent event = new OnPageItensChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirSetarDadosDoCadastroChangeEvent() {
        final SetarDadosDoCadastroChangeEvent event = new SetarDadosDoCadastroChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirObterFazendaChangeEvent() {
        final ObterFazendaChangeEvent event = new ObterFazendaChangeEvent();
        dispatcher.emitChange(event);
    }

    private void emitirExcluirChangeEvent() {
        final ExcluirChangeEvent event = new ExcluirChangeEvent();
        dispatcher.emitChange(event);
    }

    /**
     * Returns null; changes are announced only through the specific events below.
     */
    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    public class InicializarChangeEvent implements StoreChangeEvent {

    }

    public class AntesDeSalvarChangeEvent implements StoreChangeEvent {

    }

    public class SalvarChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the error text taken from the failed save's payload.
     */
    public class NaoSalvouChangeEvent implements StoreChangeEvent {

        private String error;

        public NaoSalvouChangeEvent(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }
    }

    public class EditarChangeEvent implements StoreChangeEvent {

    }

    public class NovoChangeEvent implements StoreChangeEvent {

    }

    /**
     * Carries the payload map of "antes-de-remover-item" so subscribers can inspect the item
     * before it is removed.
     */
    public class AntesDeRemoverItemChangeEvent implements StoreChangeEvent {

        private Map<String, Object> mapa;

        public AntesDeRemoverItemChangeEvent(Map<String, Object> mapa) {
            this.mapa = mapa;
        }

        public Map<String, Object> getMapa() {
            return mapa;
        }
    }

    public class RemoverItemChangeEvent implements StoreChangeEvent {

    }

    public class ItemNaoRemovidoChangeEvent implements StoreChangeEvent {

    }

    public class OnPageItensChangeEvent implements StoreChangeEvent {

    }

    public class SetarDadosDoCadastroChangeEvent implements StoreChangeEvent {

    }

    public class ObterFazendaChangeEvent implements StoreChangeEvent {

    }

    public class ExcluirChangeEvent implements StoreChangeEvent {

    }

}
