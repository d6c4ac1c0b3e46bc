/*
 * Holds the state of the Localidade CRUD screen and answers dispatched actions with change events.
 * onAction is called by the Otto bus for posted Actions. It unpacks the action's data map, updates
 * entities through the CrudStore base methods and emits a matching event via the inherited
 * dispatcher. Besides the entity it keeps the loaded setor and forrageira lists plus the current
 * setorFazenda and forrageira selections. setorFazenda is copied onto the entity on edit, on
 * selection and on data update. forrageira is only held for item additions and is reset after one
 * succeeds. The obter handlers append a newly found setor or forrageira to its list when it is not
 * already present.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Forrageira;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.SetorFazenda;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class CrudLocalidadeStore extends CrudStore<Localidade> {

    /**
     * Lazily created singleton returned by get.
     */
    private static CrudLocalidadeStore instance;
    /**
     * Forrageira chosen for the next item added to the Localidade; cleared after a successful
     * action_adicionar_item_localidade.
     */
    private Forrageira forrageira;
    /**
     * Current setor selection; action_novo does not reset it, so a setor chosen earlier carries
     * into a new Localidade when action_atualizar_dados_entidade copies it.
     */
    private SetorFazenda setorFazenda;
    /**
     * forrageiras and setores are assigned only by a successful action_iniciar and stay null
     * before it, which the obter handlers depend on since they call contains and add.
     */
    private List<Forrageira> forrageiras;
    private List<SetorFazenda> setores;

    private CrudLocalidadeStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher passed after the first call is ignored; every caller shares the first
     * instance.
     */
    public static CrudLocalidadeStore get(Dispatcher dispatcher) {
        if (instance == null) instance = new CrudLocalidadeStore(dispatcher);
        return instance;
    }

    public List<SetorFazenda> getSetores() {
        return setores;
    }

    public List<Forrageira> getForrageiras() {
        return forrageiras;
    }

    public SetorFazenda getSetorFazenda() {
        return setorFazenda;
    }

    public Forrageira getForrageira() {
        return forrageira;
    }

    @Override
    public int compare(Localidade o1, Localidade o2) {
        // Case-sensitive ordering by nome via String.compareTo; a null nome on o1 throws
        // NullPointerException.
        return o1.getNome().compareTo(o2.getNome());
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Payloads come from action.getData(). They sit under extra_mapa for most types, directly
        // in the data for action_novo, and under mapa for obter_setor_fazenda and
        // obter-forrageira.
        switch (action.getType()) {
            case "action_iniciar":
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                // The success flag is unboxed, so the map must hold a Boolean under extra_sucesso
                // or this throws NullPointerException.
                boolean resultado = (boolean) mapa.get("extra_sucesso");
                if (resultado) {
                    setEntidades((List<Localidade>) mapa.get("extra_entidades"));
                    setores = (List<SetorFazenda>) mapa.get("extra_setores");
                    forrageiras = (List<Forrageira>) mapa.get("extra_forrageiras");
                    emitirInicializarSuccessChangeEvent();
                } else {
                    emitirInicializarErrorChangeEvent((String) mapa.get("extra_mensagem"));
                }
                break;
            case "action_novo":
                // The setorFazenda and forrageira selections are left as they are here.
                setEntidade((Localidade) action.getData().get("extra_entidade"));
                emitirNovoChangeEvent();
                break;
            case "action_editar":
                Localidade localidade = (Localidade) ((Map) action.getData().get("extra_mapa")).get("extra_entidade");
                setEntidade(localidade);
                // Seeds the selection from the entity, so a later action_atualizar_dados_entidade
                // writes back the same setor unless another is picked; a null localidade throws
                // here.
                this.setorFazenda = localidade.getSetorFazenda();
                emitirEditarChangeEvent();
                break;
            case "action_salvar":
                Map<String, Object> mapaSalvar = (Map<String, Object>) action.getData().get("extra_mapa");
                Localidade entidadeSalvar = (Localidade) mapaSalvar.get("extra_entidade");
                boolean sucesso = (boolean) mapaSalvar.get("extra_sucesso");
                if(sucesso) {
                    updateEntidade(entidadeSalvar);
                    emitirSalvarChangeEvent(entidadeSalvar);
                } else {
                    emitirFalhaAoSalvarChangeEvent((String) mapaSalvar.get("extra_mensagem"));
                }
                break;
            case "action_confirmar_excluir":
                setEntidade((Localidade) ((Map) action.getData().get("extra_mapa")).get("extra_entidade"));
                emitirConfirmarExcluirChangeEvent();
                break;
            case "action_excluir":
                Map<String, Object> mapaExcluir = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucessoExcluir = (boolean) mapaExcluir.get("extra_sucesso");
                if (sucessoExcluir) {
                    updateEntidade((Localidade) mapaExcluir.get("extra_entidade"));
                    emitirExcluidoSuccessChangeEvent();
                } else {
                    emitirExcluidoErrorChangeEvent((String) mapaExcluir.get("extra_mensagem"));
                }
                break;
            case "action_recuperar":
                Map<String, Object> mapaRecuperar = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucessoRecuperar = (boolean) mapaRecuperar.get("extra_sucesso");
                if(sucessoRecuperar) {
                    updateEntidade((Localidade) mapaRecuperar.get("extra_entidade"));
                    emitirRecuperadoSuccessChangeEvent();
                } else {
                    emitirRecuperadoErrorChangeEvent((String) mapaRecuperar.get("extra_mensagem"));
                }
                break;
            case "action_atualizar_dados_entidade":
                Map<String, Object> mapaUpdateEntidade = (Map<String, Object>) action.getData().get("extra_mapa");
                String nome = (String) mapaUpdateEntidade.get("extra_localidade_nome");
                getEntidade().setNome(nome);
                // Overwrites the entity's setor with the store selection, which may be null or
                // left over from an earlier edit.
                getEntidade().setSetorFazenda(setorFazenda);
                emitirAtualizarDadosChangeEvent();
                break;
            case "action_update_selected_setor_fazenda":
                Map<String, Object> mapaSetor = (Map<String, Object>) action.getData().get("extra_mapa");
                setorFazenda = (SetorFazenda) mapaSetor.get("extra_setor_fazenda");
                // Requires a current entity; the selection and the entity's setor are kept in step
                // immediately.
                getEntidade().setSetorFazenda(setorFazenda);
                emitirAtualizarSetorChangeEvent();
                break;
            case "action_update_selected_forrageira":
                Map<String, Object> mapaForrageira = (Map<String, Object>) action.getData().get("extra_mapa");
                // Only the selection changes; the entity itself is not touched by this action.
                forrageira = (Forrageira) mapaForrageira.get("extra_forrageira");
                emitirAtualizarForrageiraChangeEvent();
                break;
            case "action_sair_sem_salvar":
                Map<String, Object> mapaSair = (Map<String, Object>) action.getData().get("extra_mapa");
                Localidade entidade = (Localidade) mapaSair.get("extra_entidade");
                // When the action carries an entity it is passed to updateEntidade before the exit
                // event; otherwise nothing is updated.
                if (entidade != null) {
                    updateEntidade(entidade);
                }
                emitirSairSemSalvarChangeEvent();
                break;
            case "action_confirmar_sair_sem_salvar":
                emitirConfirmacaoSairSemSalvarChangeEvent();
                break;
            // Emits the same event as action_sair_sem_salvar, but with no payload to apply.
            case "action_sair_sem_salvar_list":
                emitirSairSemSalvarChangeEvent();
                break;
            case "action_adicionar_item_localidade":
                Map<String, Object> mapaAdicionarItem = (Map<String, Object>) action.getData().get("extra_mapa");
                if ((boolean) mapaAdicionarItem.get("extra_sucesso")) {
                    // Clearing the forrageira means the next item needs a fresh selection.
                    forrageira = null;
                    emitirAdicionarItemLocalidadeSuccess();
                } else {
                    emitirAdicionaritemLocalidadeError((String) mapaAdicionarItem.get("extra_mensagem"));
                }
                break;
            case "obter_setor_fazenda":
                Map<String, Object> mapaObterSetor = (Map<String, Object>) action.getData().get("mapa");
                // This branch reads its flag from sucesso and its error from extra_error_message,
                // not the extra_ keys the other branches use.
                if ((boolean) mapaObterSetor.get("sucesso")) {
                    setorFazenda = (SetorFazenda) mapaObterSetor.get("extra_setor_fazenda");
                    // contains relies on SetorFazenda.equals, so a setor equal to one already
                    // listed becomes the selection without being added again.
                    if (!setores.contains(setorFazenda)) {
                        setores.add(setorFazenda);
                    }
                    emitirObterSetorFazendaSuccessChangeEvent();
                } else {
                    emitirObterSetorFazendaErrorChangeEvent((String) mapaObterSetor.get("extra_error_message"));
                }
                break;
            case "action_remover_item_localidade":
                Map<String, Object> mapaRemoverItem = (Map<String, Object>) action.getData().get("extra_mapa");
                if ((boolean) mapaRemoverItem.get("extra_sucesso")) {
                    // On success the returned Localidade replaces the current entity through
                    // setEntidade.
                    setEntidade((Localidade) mapaRemoverItem.get("extra_entidade"));
                    emitirRemoverItemLocalidadeSuccess();
                } else {
                    emitirRemoveritemLocalidadeError((String) mapaRemoverItem.get("extra_mensagem"));
                }
                break;
            case "obter-forrageira":
                Map<String, Object> mapaObterForrageira = (Map<String, Object>) action.getData().get("mapa");
                forrageira = (Forrageira) mapaObterForrageira.get("forrageira");
                // Adds only when not already listed, judged by Forrageira.equals; as the last case
                // it needs no break.
                if(!this.forrageiras.contains(forrageira)) forrageiras.add(forrageira);
                emitirObterForrageiraChangeEvent();
        }
    }

    private void emitirObterSetorFazendaSuccessChangeEvent() {
        dispatcher.emitChange(new ObterSetorFazendaSuccessChangeEvent());
    }

    private void emitirObterSetorFazendaErrorChangeEvent(String errorMessage) {
        dispatcher.emitChange(new ObterSetorFazendaErrorChangeEvent(errorMessage));
    }

    private void emitirObterForrageiraChangeEvent() {
        dispatcher.emitChange(new ObterForrageiraChangeEvent());
    }

    private void emitirAtualizarSetorChangeEvent() {
        dispatcher.emitChange(new AtualizarSetorChangeEvent());
    }

    private void emitirAtualizarForrageiraChangeEvent() {
        dispatcher.emitChange(new AtualizarForrageiraChangeEvent());
    }

    private void emitirAdicionarItemLocalidadeSuccess() {
        dispatcher.emitChange(new AdicionarItemLocalidadeSuccess());
    }

    private void emitirAdicionaritemLocalidadeError(String mensagem) {
        dispatcher.emitChange(new AdicionarItemLocalidadeError(mensagem));
    }

    private void emitirRemoverItemLocalidadeSuccess() {
        dispatcher.emitChange(new RemoverItemLocalizacaoSuccess());
    }

    private void emitirRemoveritemLocalidadeError(String mensagem) {
        dispatcher.emitChange(new RemoverItemLocalizacaoError(mensagem));
    }

    /**
     * Inner, non-static event classes: each instance holds a reference to this store, and the
     * error variants carry their message for subscribers.
     */
    public class ObterSetorFazendaSuccessChangeEvent implements Store.StoreChangeEvent {
    }

    public class ObterSetorFazendaErrorChangeEvent implements Store.StoreChangeEvent {

        final String errorMessage;

        public ObterSetorFazendaErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class ObterForrageiraChangeEvent implements Store.StoreChangeEvent {
    }

    public class AtualizarSetorChangeEvent implements Store.StoreChangeEvent {
    }

    public class AtualizarForrageiraChangeEvent implements Store.StoreChangeEvent {
    }

    public class AdicionarItemLocalidadeSuccess implements Store.StoreChangeEvent {
    }

    public class AdicionarItemLocalidadeError implements Store.StoreChangeEvent {

        private final String errorMessage;

        AdicionarItemLocalidadeError(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class RemoverItemLocalizacaoSuccess implements Store.StoreChangeEvent {
    }

    public class RemoverItemLocalizacaoError implements Store.StoreChangeEvent {
        private final String errorMessage;

        RemoverItemLocalizacaoError(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
