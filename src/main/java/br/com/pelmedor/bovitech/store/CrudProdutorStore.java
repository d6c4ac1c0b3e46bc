/*
 * Holds the state of the producer create/edit screen in a Flux-style store and rebuilds it from
 * actions received through the Otto @Subscribe method onAction. Each action type updates the
 * current Produtor, the fazenda and city lookup lists or the selections for person type, fazenda,
 * city and UF, then announces the change by emitting a StoreChangeEvent through the dispatcher.
 * The lookup lists are set only by a successful "action_iniciar", so the add and remove link
 * actions expect that to have run first. Removing a producer-fazenda link is a two-step sequence:
 * a confirm action stores the link, and a later remove action consumes it.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.type.TipoPessoa;
import br.com.pelmedor.bovitech.model.SpinnerUF;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.type.UF;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrudProdutorStore extends CrudStore<Produtor> {

    /**
     * Lazily created singleton shared by every caller of get.
     */
    private static CrudProdutorStore instance;

    /**
     * Null until a successful "action_iniciar"; it is the list object taken from that action's map
     * and is later grown or shrunk in place by the add and remove link cases.
     */
    private List<Fazenda> fazendas;

    private List<Cidade> cidades;

    private TipoPessoa currentSelectedTipoPessoa;

    private Fazenda currentSelectedFazenda;

    private Cidade currentSelectedCidade;

    private UF currentSelectedUF;

    /**
     * Set by "confirmar-remove-produtor-fazenda" and read by "remover-produtor-fazenda"; it is not
     * cleared afterwards, so it keeps the last confirmed link.
     */
    private ProdutorFazenda produtorFazendaRemover;

    private CrudProdutorStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Only the first call constructs the store with its dispatcher; later calls return that same
     * instance and ignore the dispatcher argument.
     */
    public static CrudProdutorStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new CrudProdutorStore(dispatcher);
        }
        return instance;
    }

    public List<Fazenda> getFazendas() {
        return fazendas;
    }

    public List<Cidade> getCidades() {
        return cidades;
    }

    public TipoPessoa getCurrentSelectedTipoPessoa() {
        return currentSelectedTipoPessoa;
    }

    public Fazenda getCurrentSelectedFazenda() {
        return currentSelectedFazenda;
    }

    public Cidade getCurrentSelectedCidade() {
        return currentSelectedCidade;
    }

    public UF getCurrentSelectedUF() {
        return currentSelectedUF;
    }

    public ProdutorFazenda getProdutorFazendaRemover() {
        return produtorFazendaRemover;
    }

    /**
     * Expects the current entity to be set already. A new, non-persistent producer defaults to PF,
     * while a saved one takes its person type from its stored CPF/CNPJ through obterTipoPessoa.
     * The fazenda, city and UF selections are always cleared.
     */
    private void reset() {
        if (!getEntidade().getPersistente()) {
            currentSelectedTipoPessoa = TipoPessoa.PF;
        }
        else {
            currentSelectedTipoPessoa = TipoPessoa.obterTipoPessoa(getEntidade().getUnidadeEmpresarial().getCnpjCpf());
        }
        currentSelectedFazenda = null;
        currentSelectedCidade = null;
        currentSelectedUF = null;
    }

    /**
     * Both accessors read through the current entity's unidade empresarial, so an entity must have
     * been set by a new, edit or similar action.
     */
    public String getNomeUnidadeEmpresarial() {
        return getEntidade().getUnidadeEmpresarial().getNome();
    }

    public String getCurrentCPFCNPJ() {
        return getEntidade().getUnidadeEmpresarial().getCnpjCpf();
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Action types not listed here fall through the switch with no state change and no event.
        // Most payloads sit under "extra_mapa", but some cases read "mapa" or top-level keys
        // instead, so the key must match the case.
        switch (action.getType()) {
            case "action_iniciar": {
                // On success the entity list and both lookup lists are replaced together; on
                // failure the previous lists stay and only the error message is emitted.
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                if ((Boolean) map.get("extra_sucesso")) {
                    setEntidades((List<Produtor>) map.get("extra_entidades"));
                    fazendas = (List<Fazenda>) map.get("extra_fazendas");
                    cidades = (List<Cidade>) map.get("extra_cidades");
                    emitirInicializarSuccessChangeEvent();
                }
                else {
                    emitirInicializarErrorChangeEvent((String) map.get("extra_mensagem"));
                }
                break;
            }
            case "action_atualizar_dados_entidade": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                String nomeEntidade = (String) map.get("extra_nome_entidade");
                String cpfCnpj = (String) map.get("extra_cpf_cnpj");
                // Edits the current entity in place rather than replacing it, so anything holding
                // the same Produtor sees the new name and document.
                getEntidade().getUnidadeEmpresarial().setNome(nomeEntidade);
                getEntidade().getUnidadeEmpresarial().setCnpjCpf(cpfCnpj);
                emitirAtualizarDadosChangeEvent();
                break;
            }
            case "action_limpar_dados": {
                // Only the person type goes back to PF; the fazenda, city and UF selections are
                // left as they were.
                currentSelectedTipoPessoa = TipoPessoa.PF;
                emitirLimparDadosChangeEvent();
                break;
            }
            case "action_salvar": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                // The entity is read before the success check but used only on success, where it
                // is both stored through updateEntidade and handed to the emitted event.
                Produtor entidade = (Produtor) map.get("extra_entidade");
                if ((Boolean) map.get("extra_sucesso")) {
                    updateEntidade(entidade);
                    emitirSalvarChangeEvent(entidade);
                }
                else {
                    emitirFalhaAoSalvarChangeEvent((String) map.get("extra_mensagem"));
                }
                break;
            }
            case "action_excluir": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                if ((Boolean) map.get("extra_sucesso")) {
                    updateEntidade((Produtor) map.get("extra_entidade"));
                    emitirExcluidoSuccessChangeEvent();
                }
                else {
                    emitirExcluidoErrorChangeEvent((String) map.get("extra_mensagem"));
                }
                break;
            }
            case "action_recuperar": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                if ((Boolean) map.get("extra_sucesso")) {
                    updateEntidade((Produtor) map.get("extra_entidade"));
                    emitirRecuperadoSuccessChangeEvent();
                }
                else {
                    emitirRecuperadoErrorChangeEvent((String) map.get("extra_mensagem"));
                }
                break;
            }
            case "action_confirmar_excluir": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                // This only marks which producer is pending deletion; the deletion itself arrives
                // later as "action_excluir".
                setEntidade((Produtor) map.get("extra_entidade"));
                emitirConfirmarExcluirChangeEvent();
                break;
            }
            case "action_sair_sem_salvar": {
                emitirSairSemSalvarChangeEvent();
                break;
            }
            case "action_confirmar_sair_sem_salvar": {
                emitirConfirmacaoSairSemSalvarChangeEvent();
                break;
            }
            case "action_atualizar_tipo_pessoa": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                currentSelectedTipoPessoa = (TipoPessoa) map.get("extra_tipo_pessoa");
                emitirAtualizarEntidadeTipoPessoaChangeEvent();
                break;
            }
            case "action_atualizar_fazenda": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                Fazenda fazenda = (Fazenda) map.get("extra_fazenda");
                // A null fazenda leaves all selections unchanged, but the change event is still
                // emitted.
                if (fazenda != null) {
                    currentSelectedFazenda = fazenda;
                    // Selecting a fazenda cascades to its city and then to that city's UF. The
                    // city is set first because the UF is read from it. A fazenda without a city
                    // clears both.
                    currentSelectedCidade = fazenda.getEndereco().getCidade();
                    currentSelectedUF = currentSelectedCidade == null ? null : currentSelectedCidade.getUf();
                }
                emitirAtualizarEntidadeFazendaChangeEvent();
                break;
            }
            case "action_atualizar_cidade": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                Cidade cidade = (Cidade) map.get("extra_cidade");
                // A selected city overrides the UF with its own. A null city changes nothing,
                // though the event is still sent.
                if (cidade != null) {
                    currentSelectedCidade = cidade;
                    currentSelectedUF = currentSelectedCidade.getUf();
                }
                emitirAtualizarEntidadeCidadeChangeEvent();
                break;
            }
            case "action_atualizar_cidade_uf": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                // Sets the UF alone without touching the selected city, so the city and UF can end
                // up disagreeing.
                currentSelectedUF = (UF) map.get("extra_unidade_federativa");
                emitirAtualizarEntidadeUFChangeEvent();
                break;
            }
            case "action_limpar_dados_fazenda_cidade_uf": {
                currentSelectedFazenda = null;
                currentSelectedCidade = null;
                currentSelectedUF = null;
                emitirLimparDadosFazendaCidadeUFChangeEvent();
                break;
            }
            case "action_novo": {
                // Unlike "action_editar", the entity sits directly in the action data and not
                // inside a map. reset must run after setEntidade because it reads the new entity.
                setEntidade((Produtor) action.getData().get("extra_entidade"));
                reset();
                emitirNovoChangeEvent();
                break;
            }
            case "action_editar": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                setEntidade((Produtor) map.get("extra_entidade"));
                reset();
                emitirEditarChangeEvent();
                break;
            }
            case "action_request_view_focus": {
                // The Integer from the action data is unboxed into the int view id.
                emitirRequestViewFocusChangeEvent((Integer) action.getData().get("extra_view_id"));
                break;
            }
            case "action_add_produtor_fazenda": {
                // Takes its payload from "mapa", not "extra_mapa". contains uses equals, so a
                // fazenda or city already in a list is not added twice. Both lists must be
                // non-null, which only a prior successful "action_iniciar" guarantees.
                Map<String, Object> map = (Map<String, Object>) action.getData().get("mapa");
                if ((Boolean) map.get("extra_sucesso")) {
                    ProdutorFazenda produtorFazenda = (ProdutorFazenda) map.get("extra_produtor_fazenda");
                    Fazenda fazenda = produtorFazenda.getFazenda();
                    if (fazenda != null) {
                        if (!fazendas.contains(fazenda)) {
                            fazendas.add(fazenda);
                        }
                        Cidade cidade = fazenda.getEndereco().getCidade();
                        if (cidade != null && !cidades.contains(cidade)) {
                            cidades.add(cidade);
                        }
                    }
                    // The link is attached to the producer even when it has no fazenda; in that
                    // case only the lookup lists are left unchanged.
                    getEntidade().addFazendas(produtorFazenda);
                    emitirAddProdutorFazendaSuccessChangeEvent();
                }
                else {
                    emitirAddProdutorFazendaErrorChangeEvent((String) map.get("extra_mensagem"));
                }
                break;
            }
            case "obter-produtor": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("mapa");
                // Unlike "action_editar", no reset follows, so the current person type and
                // fazenda, city and UF selections survive the entity swap.
                setEntidade((Produtor) map.get("produtor"));
                emitirEditarChangeEvent();
                break;
            }
            case "obter-cidade": {
                Map<String, Object> map = (Map<String, Object>) action.getData().get("mapa");
                // Only the city changes here; the UF is not derived from it, unlike in
                // "action_atualizar_cidade".
                currentSelectedCidade = (Cidade) map.get("cidade");
                emitirObterCidadeChangeEvent();
                break;
            }
            case "confirmar-remove-produtor-fazenda": {
                produtorFazendaRemover = (ProdutorFazenda) action.getData().get("extra_produtor_fazenda");
                emitirConfirmarRemoverProdutorFazendaChangeEvent();
                break;
            }
            case "remover-produtor-fazenda": {
                // Relies on produtorFazendaRemover having been set by an earlier
                // "confirmar-remove-produtor-fazenda" action. As in the add case, a link without a
                // fazenda, or a fazenda without a city, leaves the lookup lists unchanged.
                if (getEntidade().removeFazendas(produtorFazendaRemover)) {
                    Fazenda fazenda = produtorFazendaRemover.getFazenda();
                    // Only non-persistent fazendas and cities are dropped from the lookup lists;
                    // saved ones stay selectable. For example, removing a link to an unsaved
                    // fazenda removes that fazenda, while removing a link to a saved fazenda keeps
                    // it in the list.
                    if (fazenda != null && !fazenda.getPersistente()) {
                        fazendas.remove(fazenda);
                    }
                    Cidade cidade = fazenda == null ? null : fazenda.getEndereco().getCidade();
                    if (cidade != null && !cidade.getPersistente()) {
                        cidades.remove(cidade);
                    }
                    emitirProdutorFazendaRemovidoComSucessoChangeEvent();
                }
                else {
                    emitirProdutorFazendaNaoRemovidoChangeEvent();
                }
                break;
            }
        }
    }

    /**
     * Orders producers by the String.compareTo of their unidade empresarial names, which is
     * case-sensitive: "Zeca" sorts before "ana" because uppercase letters come before lowercase
     * ones.
     */
    @Override
    public int compare(Produtor o1, Produtor o2) {
        return o1.getUnidadeEmpresarial().getNome()
                 .compareTo(o2.getUnidadeEmpresarial().getNome());
    }

    /**
     * Builds a new list on every call, with one SpinnerUF per UF constant in enum declaration
     * order.
     */
    public ArrayList<SpinnerUF> getSpinnersUF() {
        ArrayList<SpinnerUF> arrayList = new ArrayList<>();
        for (UF uf : UF.values()) {
            arrayList.add(new SpinnerUF(uf));
        }
        return arrayList;
    }

    /**
     * Each emitter wraps a new event instance and passes it to dispatcher.emitChange; listeners
     * tell events apart by their class.
     */
    private void emitirLimparDadosChangeEvent() {
        dispatcher.emitChange(new LimparDadosChangeEvent());
    }

    private void emitirLimparDadosFazendaCidadeUFChangeEvent() {
        dispatcher.emitChange(new LimparDadosFazendaCidadeUFChangeEvent());
    }

    private void emitirAtualizarEntidadeTipoPessoaChangeEvent() {
        dispatcher.emitChange(new AtualizarEntidadeTipoPessoaChangeEvent());
    }

    private void emitirAtualizarEntidadeFazendaChangeEvent() {
        dispatcher.emitChange(new AtualizarEntidadeFazendaChangeEvent());
    }

    private void emitirAtualizarEntidadeCidadeChangeEvent() {
        dispatcher.emitChange(new AtualizarEntidadeCidadeChangeEvent());
    }

    private void emitirAtualizarEntidadeUFChangeEvent() {
        dispatcher.emitChange(new AtualizarEntidadeUFChangeEvent());
    }

    private void emitirObterCidadeChangeEvent() {
        dispatcher.emitChange(new ObterCidadeChangeEvent());
    }

    private void emitirAddProdutorFazendaSuccessChangeEvent() {
        dispatcher.emitChange(new AddProdutorFazendaSuccessChangeEvent());
    }

    private void emitirAddProdutorFazendaErrorChangeEvent(String message) {
        dispatcher.emitChange(new AddProdutorFazendaErrorChangeEvent(message));
    }

    private void emitirRequestViewFocusChangeEvent(int viewId) {
        dispatcher.emitChange(new RequestViewFocusChangeEvent(viewId));
    }

    private void emitirConfirmarRemoverProdutorFazendaChangeEvent() {
        dispatcher.emitChange(new ConfirmarRemoverProdutorFazendaChangeEvent());
    }

    private void emitirProdutorFazendaRemovidoComSucessoChangeEvent() {
        dispatcher.emitChange(new ProdutorFazendaRemovidoComSucessoChangeEvent());
    }

    private void emitirProdutorFazendaNaoRemovidoChangeEvent() {
        dispatcher.emitChange(new ProdutorFazendaNaoRemovidoChangeEvent());
    }

    /**
     * The event classes are inner, non-static classes, so each instance holds a reference to this
     * store.
     */
    public class LimparDadosChangeEvent implements StoreChangeEvent {}

    public class LimparDadosFazendaCidadeUFChangeEvent implements StoreChangeEvent {}

    public class AtualizarEntidadeTipoPessoaChangeEvent implements StoreChangeEvent {}

    public class AtualizarEntidadeFazendaChangeEvent implements StoreChangeEvent {}

    public class AtualizarEntidadeCidadeChangeEvent implements StoreChangeEvent {}

    public class AtualizarEntidadeUFChangeEvent implements StoreChangeEvent {}

    public class ObterCidadeChangeEvent implements StoreChangeEvent {}

    public class AddProdutorFazendaSuccessChangeEvent implements StoreChangeEvent {}

    /**
     * Carries the "extra_mensagem" text from a failed add-link action so the view can show it.
     */
    public class AddProdutorFazendaErrorChangeEvent implements StoreChangeEvent {

        private final String errorMessage;

        AddProdutorFazendaErrorChangeEvent(final String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * Carries the id of the view that should take focus, taken from "extra_view_id".
     */
    public class RequestViewFocusChangeEvent implements StoreChangeEvent {

        private final int viewId;

        RequestViewFocusChangeEvent(final int viewId) {
            this.viewId = viewId;
        }

        public int getViewId() {
            return viewId;
        }
    }

    /**
     * Emitted once a link has been stored for removal, so the view can ask the user before the
     * remove action is sent.
     */
    public class ConfirmarRemoverProdutorFazendaChangeEvent implements StoreChangeEvent {}

    public class ProdutorFazendaRemovidoComSucessoChangeEvent implements StoreChangeEvent {}

    /**
     * Emitted when the current entity's removeFazendas returns false for the pending link; the
     * lookup lists are not touched.
     */
    public class ProdutorFazendaNaoRemovidoChangeEvent implements StoreChangeEvent {}

}
