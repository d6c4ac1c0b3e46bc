/*
 * Holds shared state for the reproductive-control screens and turns each dispatched action into a
 * change event. A single instance comes from get. Otto delivers each Action to onAction, which
 * switches on the type string and unpacks the payload, mostly a map stored under "extra_mapa". It
 * then updates the locality map, the current ControleReprodutivo or the birth lists, and calls one
 * emitir helper that wraps a StoreChangeEvent and hands it to dispatcher.emitChange. In each case
 * any state is written before the event goes out, so subscribers can read it back through the
 * getters. The birth lists must be loaded by the estorno-start action before the remove action can
 * find anything to delete in them.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.model.WrapperControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.model.WrapperItemCria;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoGenericStore extends Store {

    /**
     * The single instance, created lazily by get and shared by every caller afterwards.
     */
    private static ControleReprodutivoGenericStore instance;

    /**
     * Set by the obter_controle_reprodutivo action and null until then.
     */
    private ControleReprodutivo controleReprodutivo;
    /**
     * Wrapped calf items from the same action; the field is replaced, not merged, each time that
     * action arrives.
     */
    private List<WrapperItemCria> itemCrias;
    /**
     * Both birth lists are replaced wholesale by the estorno-start action and then pruned item by
     * item by the remove action. This list is matched by the entity's equals, the wrapper list
     * below by id.
     */
    private List<ControleReprodutivoNascimento> listaCRNascimento;
    private ArrayList<WrapperControleReprodutivoNascimento> listaWrapperCRNascimento;
    /**
     * Locality lookup keyed by getId(), null until the initialization action first runs.
     */
    private Map<Long, Localidade> mapLocalidades;

    private ControleReprodutivoGenericStore(final Dispatcher dispatcher) {

        super(dispatcher);
    }

    /**
     * The dispatcher argument is used only on the first call; later calls return the existing
     * store and ignore it. The second null check inside the lock stops two threads that both saw
     * null from each building a store.
     */
    public static ControleReprodutivoGenericStore get(final Dispatcher dispatcher) {

        if (instance == null) {

            synchronized(ControleReprodutivoGenericStore.class) {

                if (instance == null) instance = new ControleReprodutivoGenericStore(dispatcher);
            }
        }

        return instance;
    }

    public ControleReprodutivo getControleReprodutivo() {

        return controleReprodutivo;
    }

    /**
     * Returns null for a null id or for an id not in the map. The map only exists after the
     * initialization action, so this must not be called before then.
     */
    public Localidade getLocalidadeById(final Long idLocalidade) {

        if (idLocalidade == null) return null;

        return mapLocalidades.get(idLocalidade);
    }

    /**
     * Creates an empty list on first access so callers never get null. onAction later replaces
     * this field, so a list obtained here stops being the store's list after the next
     * obter_controle_reprodutivo action.
     */
    public List<WrapperItemCria> getWrapperItemCrias() {

        if (itemCrias == null) {

            itemCrias = new ArrayList<>();
        }

        return itemCrias;
    }

    /**
     * Same lazy creation as above. The estorno-start action swaps in the sender's list, so an
     * earlier reference goes stale.
     */
    public ArrayList<WrapperControleReprodutivoNascimento> getListWrapperCRNascimento() {

        if (listaWrapperCRNascimento == null) {

            listaWrapperCRNascimento = new ArrayList<>();
        }

        return listaWrapperCRNascimento;
    }

    /**
     * Lazily created like the wrapper list. It is replaced by the estorno-start action and shrunk
     * by the remove action.
     */
    public List<ControleReprodutivoNascimento> getListaCRNascimento() {

        if (listaCRNascimento == null) {

            listaCRNascimento = new ArrayList<>();
        }

        return listaCRNascimento;
    }

    @Subscribe
    @Override
    public void onAction(final Action action) {

        // Types not listed fall through the switch and are ignored. String switch uses equals, so
        // a type must match exactly.
        switch (action.getType()) {

            case "action_inicializar_controle_reprodutivo_generic_actions": {

                // The cast is unchecked, so a map holding other value types fails only where an
                // element is read, not here.
                final Map<String, List<Localidade>> mapa = (Map<String, List<Localidade>>) action.getData().get("extra_mapa");
                final List<Localidade> listaLocalidades = mapa.get("extra_localidades");

                // The map is merged before the completion event is sent, so listeners can call
                // getLocalidadeById as soon as they receive InicializarChangeEvent.
                updateLocalidades(listaLocalidades);

                emitirInicializarFinishedEvent();

                break;
            }
            case "action_obter_controle_reprodutivo_nao_concluido": {

                final Map<String, ControleReprodutivoNascimento> mapa = (Map<String, ControleReprodutivoNascimento>) action.getData().get("extra_mapa");
                // The record must be present in the map, and its boxed persistente flag is unboxed
                // by the if. Both branches only emit events and leave the store unchanged.
                final ControleReprodutivoNascimento crNascimento = mapa.get("extra_controle_reprodutivo_nascimento");

                // verificar se o controle reprodutivo nascimento é persistente
                if (crNascimento.getPersistente()) {

                    emitirCRNascimentoNaoConcluidoEvent();
                }
                else {

                    emitirCRNascimentoAbrirEstornoEvent();
                }

                break;
            }
            case "action_controle_reprodutivo_nascimento_estornar": {

                // recuperar o id do controle reprodutivo de nascimento
                final Long idControleReprodutivoNascimento = (Long) action.getData().get("extra_controle_reprodutivo_nascimento_id");

                // The store only relays the id; the event carries it to the subscriber that runs
                // the estorno service. A missing key gives a null id that is passed on as is.
                emitirIniciarServicoEstornarControleReprodutivoNascimento(idControleReprodutivoNascimento);

                break;
            }
            case "action_iniciar_estorno_controle_reprodutivo_nascimento": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                // obter as listas
                listaCRNascimento = (List<ControleReprodutivoNascimento>) mapa.get("extra_controle_reprodutivo_nascimento_lista");
                // The fields now point at the very lists the sender put in the map, so the
                // removals done later by this store change those same list objects.
                listaWrapperCRNascimento = (ArrayList<WrapperControleReprodutivoNascimento>) mapa.get("extra_controle_reprodutivo_nascimento_wrapper_lista");

                // emitir o evento
                emitirControleReprodutivoNascimentoIniciarEstornoFinished();

                break;
            }
            case "action_controle_reprodutivo_nascimento_remover": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                // The if below unboxes this flag, so the map must contain extra_sucesso; a missing
                // value throws NullPointerException.
                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    // Entity and id travel separately because the two lists are matched
                    // differently. List.remove uses the entity's equals, while the wrapper loop
                    // compares getControleReprodutivoID with the id.
                    final ControleReprodutivoNascimento crNascimento = (ControleReprodutivoNascimento) mapa.get("extra_controle_reprodutivo_nascimento");
                    final Long idCrNascimento = (Long) mapa.get("extra_controle_reprodutivo_nascimento_id");

                    // remover o item da lista correspondente
                    listaCRNascimento.remove(crNascimento);

                    // Removing through the list instead of the iterator works here only because
                    // the loop breaks at once, before itr.next() could see the changed list. Only
                    // the first wrapper with the id goes. Example: wrappers with ids 5, 7, 7 and
                    // id 7 leave 5, 7.
                    final Iterator<WrapperControleReprodutivoNascimento> itr = listaWrapperCRNascimento.iterator();

                    while (itr.hasNext()) {

                        final WrapperControleReprodutivoNascimento wrapperCrNascimento = itr.next();

                        if (wrapperCrNascimento.getControleReprodutivoID().equals(idCrNascimento)) {

                            listaWrapperCRNascimento.remove(wrapperCrNascimento);

                            break;
                        }
                    }

                    // emitir evento de sucesso
                    emitirControleReprodutivoNascimentoRemoverSuccess();
                }
                else {

                    // Read only on failure and passed unchanged to the error event, null if
                    // absent.
                    final String errorMessage = (String) mapa.get("extra_error_message");

                    // emitir evento de falha
                    emitirControleReprodutivoNascimentoRemoverError(errorMessage);
                }

                break;
            }
            case "action_obter_controle_reprodutivo": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                // Both fields are replaced even when the keys are absent, which leaves them null.
                // getWrapperItemCrias then hands out a fresh empty list.
                controleReprodutivo = (ControleReprodutivo) mapa.get("extra_controle_reprodutivo");
                itemCrias = (List<WrapperItemCria>) mapa.get("extra_wrapper_itens_cria");

                // The caller tag is echoed in the event so each subscriber can tell whether the
                // loaded data answers its own request.
                final String whoCreatedMe = (String) mapa.get("extra_caller");

                emitirObterControleReprodutivoEvent(whoCreatedMe);
            }
        }
    }

    /**
     * Creates the map once, sized to the first list. Later calls add entries and overwrite those
     * with the same id but never remove old ones. Example: loading ids 1,2 then 2,3 leaves 1,2,3,
     * with id 2 holding the second object. The list must be non-null.
     */
    private void updateLocalidades(final List<Localidade> listaLocalidades) {

        if (mapLocalidades == null) {

            mapLocalidades = new HashMap<>(listaLocalidades.size());
        }

        for (final Localidade localidade : listaLocalidades) {

            mapLocalidades.put(localidade.getId(), localidade);
        }
    }

    /**
     * Each emitir helper builds a new event and posts it through the inherited dispatcher.
     * Subscribers tell the events apart by their class.
     */
    private void emitirInicializarFinishedEvent() {

        final InicializarChangeEvent event = new InicializarChangeEvent();

        dispatcher.emitChange(event);
    }

    /**
     * The event carries only the caller tag; the loaded data stays in the store for getters.
     */
    private void emitirObterControleReprodutivoEvent(final String whoCreatedMe) {

        final ObterControleReprodutivoEvent event = new ObterControleReprodutivoEvent(whoCreatedMe);

        dispatcher.emitChange(event);
    }

    private void emitirCRNascimentoNaoConcluidoEvent() {

        final ControleReprodutivoNascimentoNaoConcluidoChangeEvent event = new ControleReprodutivoNascimentoNaoConcluidoChangeEvent();

        dispatcher.emitChange(event);
    }

    private void emitirCRNascimentoAbrirEstornoEvent() {

        final ControleReprodutivoNascimentoAbrirEstornoChangeEvent event = new ControleReprodutivoNascimentoAbrirEstornoChangeEvent();

        dispatcher.emitChange(event);
    }

    private void emitirControleReprodutivoNascimentoIniciarEstornoFinished() {

        final ControleReprodutivoNascimentoIniciarEstornoFinishedChangeEvent event = new ControleReprodutivoNascimentoIniciarEstornoFinishedChangeEvent();

        dispatcher.emitChange(event);
    }

    /**
     * Wraps the id so the subscriber that starts the estorno service receives it with the event.
     */
    private void emitirIniciarServicoEstornarControleReprodutivoNascimento(final Long idControleReprodutivoNascimento) {

        final IniciarServicoEstornarControleReprodutivoNascimentoChangeEvent event = new IniciarServicoEstornarControleReprodutivoNascimentoChangeEvent(idControleReprodutivoNascimento);

        dispatcher.emitChange(event);
    }

    private void emitirControleReprodutivoNascimentoEstornoSuccess() {

        final ControleReprodutivoNascimentoEstornoSuccessChangeEvent event = new ControleReprodutivoNascimentoEstornoSuccessChangeEvent();

        dispatcher.emitChange(event);
    }

    private void emitirControleReprodutivoNascimentoEstornoError(final String errorMessage) {

        final ControleReprodutivoNascimentoEstornoErrorChangeEvent event = new ControleReprodutivoNascimentoEstornoErrorChangeEvent(errorMessage);

        dispatcher.emitChange(event);
    }

    private void emitirControleReprodutivoNascimentoRemoverSuccess() {

        final ControleReprodutivoNascimentoRemoverSuccessChangeEvent event = new ControleReprodutivoNascimentoRemoverSuccessChangeEvent();

        dispatcher.emitChange(event);
    }

    /**
     * Carries the failure message from the remove action to whoever shows it.
     */
    private void emitirControleReprodutivoNascimentoRemoverError(final String errorMessage) {

        final ControleReprodutivoNascimentoRemoverErrorChangeEvent event = new ControleReprodutivoNascimentoRemoverErrorChangeEvent(errorMessage);

        dispatcher.emitChange(event);
    }

    @Override
    StoreChangeEvent changeEvent() {

        return null;
    }

    /**
     * Non-static inner events like this one keep a reference to the enclosing store. The static
     * ones below do not, and need no store instance to be built.
     */
    public class InicializarChangeEvent implements StoreChangeEvent {

        public InicializarChangeEvent() {}
    }

    public static class ObterControleReprodutivoEvent implements StoreChangeEvent {

        private final String whoCreatedme;

        ObterControleReprodutivoEvent(final String whoCreatedme) {

            this.whoCreatedme = whoCreatedme;
        }

        public String getWhoCreatedMe() {

            return whoCreatedme;
        }
    }

    public class ControleReprodutivoNascimentoNaoConcluidoChangeEvent implements StoreChangeEvent {

        public ControleReprodutivoNascimentoNaoConcluidoChangeEvent() {}
    }

    public class ControleReprodutivoNascimentoAbrirEstornoChangeEvent implements StoreChangeEvent {

        public ControleReprodutivoNascimentoAbrirEstornoChangeEvent() {}
    }

    public class ControleReprodutivoNascimentoIniciarEstornoFinishedChangeEvent implements StoreChangeEvent {

        public ControleReprodutivoNascimentoIniciarEstornoFinishedChangeEvent() {}
    }

    /**
     * Carries the id of the birth record to be reversed, taken straight from the action data.
     */
    public class IniciarServicoEstornarControleReprodutivoNascimentoChangeEvent implements StoreChangeEvent {

        private Long idControleReprodutivoNascimento;

        public IniciarServicoEstornarControleReprodutivoNascimentoChangeEvent(final Long idControleReprodutivoNascimento) {

            this.idControleReprodutivoNascimento = idControleReprodutivoNascimento;
        }

        public Long getIdControleReprodutivoNascimento() {

            return idControleReprodutivoNascimento;
        }
    }

    public class ControleReprodutivoNascimentoEstornoSuccessChangeEvent implements StoreChangeEvent {

        public ControleReprodutivoNascimentoEstornoSuccessChangeEvent() {}
    }

    public class ControleReprodutivoNascimentoEstornoErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        ControleReprodutivoNascimentoEstornoErrorChangeEvent(final String errorMessage) {

            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {

            return errorMessage;
        }
    }

    public class ControleReprodutivoNascimentoRemoverSuccessChangeEvent implements StoreChangeEvent {

        public ControleReprodutivoNascimentoRemoverSuccessChangeEvent() {}
    }

    public class ControleReprodutivoNascimentoRemoverErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        ControleReprodutivoNascimentoRemoverErrorChangeEvent(final String errorMessage) {

            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {

            return errorMessage;
        }
    }

    /**
     * This and the static events after it are plain value holders. Each pairs a caller tag with,
     * in the error variants, a message.
     */
    public static class ObterUltimaAplicacaoInseminacaoErrorChangeEvent implements StoreChangeEvent {

        private final String whoCreatedme;
        private final String errorMessage;

        ObterUltimaAplicacaoInseminacaoErrorChangeEvent(final String whoCreatedme,
                                                        final String errorMessage) {

            this.whoCreatedme = whoCreatedme;

            this.errorMessage = errorMessage;
        }

        public String getWhoCreatedMe() {

            return whoCreatedme;
        }

        public String getErrorMessage() {

            return errorMessage;
        }
    }

    public static class ObterUltimaAplicacaoInseminacaoSuccessChangeEvent implements StoreChangeEvent {

        private final String whoCreatedMe;

        ObterUltimaAplicacaoInseminacaoSuccessChangeEvent(final String whoCreatedMe) {

            this.whoCreatedMe = whoCreatedMe;
        }

        public String getWhoCreatedMe() {

            return whoCreatedMe;
        }
    }

    public static class ObterUltimaAplicacaoItemProtocoloErrorChangeEvent implements StoreChangeEvent {

        private final String whoCreatedme;
        private final String errorMessage;

        ObterUltimaAplicacaoItemProtocoloErrorChangeEvent(final String whoCreatedme,
                                                          final String errorMessage) {

            this.whoCreatedme = whoCreatedme;

            this.errorMessage = errorMessage;
        }

        public String getWhoCreatedMe() {

            return whoCreatedme;
        }

        public String getErrorMessage() {

            return errorMessage;
        }
    }

    public static class ObterUltimaAplicacaoProtocoloSuccessChangeEvent implements StoreChangeEvent {

        private final String whoCreatedMe;

        ObterUltimaAplicacaoProtocoloSuccessChangeEvent(final String whoCreatedMe) {

            this.whoCreatedMe = whoCreatedMe;
        }

        public String getWhoCreatedMe() {

            return whoCreatedMe;
        }
    }

    public static class ObterUltimaAvaliacaoGinecologicaErrorChangeEvent implements StoreChangeEvent {

        private final String whoCreatedme;
        private final String errorMessage;

        ObterUltimaAvaliacaoGinecologicaErrorChangeEvent(final String whoCreatedme,
                                                         final String errorMessage) {

            this.whoCreatedme = whoCreatedme;

            this.errorMessage = errorMessage;
        }

        public String getWhoCreatedMe() {

            return whoCreatedme;
        }

        public String getErrorMessage() {

            return errorMessage;
        }
    }

    public static class ObterUltimaAvaliacaoGinecologicaSuccessChangeEvent implements StoreChangeEvent {

        private final String whoCreatedMe;

        ObterUltimaAvaliacaoGinecologicaSuccessChangeEvent(final String whoCreatedMe) {

            this.whoCreatedMe = whoCreatedMe;
        }

        public String getWhoCreatedMe() {

            return whoCreatedMe;
        }
    }

    public static class ObterUltimaAvaliacaoEscoreCorporalErrorChangeEvent implements StoreChangeEvent {

        private final String whoCreatedMe;
        private final String errorMessage;

        ObterUltimaAvaliacaoEscoreCorporalErrorChangeEvent(final String whoCreatedMe,
                                                           final String errorMessage) {

            this.whoCreatedMe = whoCreatedMe;

            this.errorMessage = errorMessage;
        }

        public String getWhoCreatedMe() {

            return whoCreatedMe;
        }

        public String getErrorMessage() {

            return errorMessage;
        }
    }

    public static class ObterUltimaAvaliacaoEscoreCorporalSuccessChangeEvent implements StoreChangeEvent {

        private final String whoCreatedme;

        ObterUltimaAvaliacaoEscoreCorporalSuccessChangeEvent(final String whoCreatedme) {

            this.whoCreatedme = whoCreatedme;
        }

        public String getWhoCreatedMe() {

            return whoCreatedme;
        }
    }

    public static class ObterUltimoDiagnosticoErrorChangeEvent implements StoreChangeEvent {

        private final String whoCreatedMe;
        private final String errorMessage;

        ObterUltimoDiagnosticoErrorChangeEvent(final String whoCreatedMe,
                                               final String errorMessage) {

            this.whoCreatedMe = whoCreatedMe;

            this.errorMessage = errorMessage;
        }

        public String getWhoCreatedMe() {

            return whoCreatedMe;
        }

        public String getErrorMessage() {

            return errorMessage;
        }
    }

    public static class ObterUltimoDiagnosticoSuccessChangeEvent implements StoreChangeEvent {

        private final String whoCreatedMe;

        ObterUltimoDiagnosticoSuccessChangeEvent(final String whoCreatedMe) {

            this.whoCreatedMe = whoCreatedMe;
        }

        public String getWhoCreatedMe() {

            return whoCreatedMe;
        }
    }

    public static class ObterUltimaGestacaoEvent implements StoreChangeEvent {

        private final String whoCreatedme;

        ObterUltimaGestacaoEvent(final String whoCreatedme) {

            this.whoCreatedme = whoCreatedme;
        }

        public String getWhoCreatedMe() {

            return whoCreatedme;
        }
    }
}
