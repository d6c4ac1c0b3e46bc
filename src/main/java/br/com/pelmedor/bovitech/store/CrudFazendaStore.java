/*
 * Keeps the state of the Fazenda CRUD screen and turns dispatched actions into change events.
 * onAction is called by the Otto bus for posted Actions. It switches on the action type, unpacks
 * the payload, updates the entity list or current entity through the CrudStore base methods, then
 * emits the matching event through the inherited dispatcher. Alongside the entity it holds the
 * loaded city list and the selected city. action_novo clears that city, action_editar and the two
 * city actions set it, and action_atualizar_dados_entidade copies it into the entity's endereco.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.Cidade;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class CrudFazendaStore extends CrudStore<Fazenda> {
    /**
     * Single shared store, created lazily by get.
     */
    private static CrudFazendaStore instance;
    /**
     * City selection for the entity being edited; action_atualizar_dados_entidade writes it into
     * the endereco, so it must hold the user's choice before that action arrives.
     */
    private Cidade cidade;
    /**
     * Assigned only by a successful action_iniciar and null until then, which obter-cidade depends
     * on because it calls add on it.
     */
    private List<Cidade> cidades;

    private CrudFazendaStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazily creates the one instance; the dispatcher argument is used only on the first call and
     * ignored afterwards.
     */
    public static CrudFazendaStore get(Dispatcher dispatcher) {
        if (instance == null) instance = new CrudFazendaStore(dispatcher);
        return instance;
    }

    public List<Cidade> getCidades() {
        return cidades;
    }

    public Cidade getCidade() {
        return cidade;
    }

    @Override
    public int compare(Fazenda o1, Fazenda o2) {
        return o1.getNome().compareTo(o2.getNome());
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Each branch reads its payload from action.getData(): most nest it under extra_mapa,
        // action_novo carries the entity directly, and obter-cidade uses the key mapa.
        switch (action.getType()) {
            case "action_iniciar":
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                // Unboxing requires a Boolean under extra_sucesso; a missing flag throws
                // NullPointerException instead of taking the error branch.
                boolean resultado = (boolean) map.get("extra_sucesso");
                if (resultado) {
                    setEntidades((List<Fazenda>) map.get("extra_entidades"));
                    cidades = (List<Cidade>) map.get("extra_cidades");
                    emitirInicializarSuccessChangeEvent();
                } else {
                    emitirInicializarErrorChangeEvent((String) map.get("extra_mensagem"));
                }
                break;
            case "action_novo":
                // Clearing the selection keeps a city from a previously edited Fazenda from being
                // written into the new one.
                cidade = null;
                setEntidade((Fazenda) action.getData().get("extra_entidade"));
                emitirNovoChangeEvent();
                break;
            case "action_editar":
                setEntidade((Fazenda) ((Map) action.getData().get("extra_mapa")).get("extra_entidade"));
                // Without an entity or endereco the old selection is kept: editing one Fazenda
                // with city A and then one with no endereco leaves cidade at A.
                if(getEntidade() != null && getEntidade().getEndereco() != null){
                    cidade = getEntidade().getEndereco().getCidade();
                }
                emitirEditarChangeEvent();
                break;
            case "action_salvar":
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                Fazenda fazenda = (Fazenda) mapa.get("extra_entidade");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if(sucesso) {
                    updateEntidade(fazenda);
                    emitirSalvarChangeEvent(fazenda);
                } else {
                     emitirFalhaAoSalvarChangeEvent((String) mapa.get("extra_mensagem"));
                }
                break;
            case "action_confirmar_excluir":
                setEntidade((Fazenda) ((Map) action.getData().get("extra_mapa")).get("extra_entidade"));
                emitirConfirmarExcluirChangeEvent();
                break;
            case "action_excluir":
                Map<String, Object> mapaConfirm = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucessoConfirm = (boolean) mapaConfirm.get("extra_sucesso");
                if(sucessoConfirm) {
                    updateEntidade((Fazenda) mapaConfirm.get("extra_entidade"));
                    emitirExcluidoSuccessChangeEvent();
                } else {
                    emitirExcluidoErrorChangeEvent((String) mapaConfirm.get("extra_mensagem"));
                }
                break;
            case "action_recuperar":
                Map<String, Object> mapaRecuperar = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucessoRecuperar = (boolean) mapaRecuperar.get("extra_sucesso");
                if(sucessoRecuperar) {
                    updateEntidade((Fazenda) mapaRecuperar.get("extra_entidade"));
                    emitirRecuperadoSuccessChangeEvent();
                } else {
                    emitirRecuperadoErrorChangeEvent((String) mapaRecuperar.get("extra_mensagem"));
                }
                break;
            case "action_atualizar_dados_entidade":
                Map<String, Object> mapaUpdateEntidade = (Map<String, Object>) action.getData().get("extra_mapa");
                String nome = (String) mapaUpdateEntidade.get("extra_fazenda_nome");
                String nirf = (String) mapaUpdateEntidade.get("extra_fazenda_nirf");
                String incra = (String) mapaUpdateEntidade.get("extra_fazenda_incra");
                getEntidade().setNome(nome);
                // This dereferences the endereco without the null check used by
                // action_update_selected_cidade, so the current entity must have one.
                getEntidade().getEndereco().setCidade(cidade);
                // nirf and incra are overwritten only when BioxTextUtils.isNullOrEmpty returns
                // false, so a value it rejects keeps the stored one.
                if(!BioxTextUtils.isNullOrEmpty(nirf)) getEntidade().setNirf(nirf);
                if(!BioxTextUtils.isNullOrEmpty(incra)) getEntidade().setIncra(incra);

                emitirAtualizarDadosChangeEvent();
                break;
            case "action_update_selected_cidade":
                // The cidade field is updated even when there is no entity or endereco, so a later
                // action_atualizar_dados_entidade still applies it.
                cidade = (Cidade) ((Map) action.getData().get("extra_mapa")).get("extra_cidade");
                if(getEntidade() != null && getEntidade().getEndereco() != null){
                    getEntidade().getEndereco().setCidade(cidade);
                }
                emitirUpdateSelectedCidadeChangeEvent();
                break;
            case "action_sair_sem_salvar":
                emitirSairSemSalvarChangeEvent();
                break;
            case "action_confirmar_sair_sem_salvar":
                emitirConfirmacaoSairSemSalvarChangeEvent();
                break;
            case "obter-cidade":
                cidade = (Cidade) ((Map) action.getData().get("mapa")).get("cidade");
                // The city is appended on every such action with no contains check, and cidades
                // must already have been set by action_iniciar.
                cidades.add(cidade);
                emitirObterCidadeChangeEvent(cidade);
                break;
        }
    }

    /**
     * The found city travels inside the event, so subscribers can select it without reading the
     * store.
     */
    private void emitirObterCidadeChangeEvent(Cidade cidade) {
        dispatcher.emitChange(new ObterCidadeChangeEvent(cidade));
    }

    private void emitirUpdateSelectedCidadeChangeEvent() {
        dispatcher.emitChange(new UpdateSelectedCidadeChangeEvent());
    }

    /**
     * The event classes are inner, not static, so each instance keeps a reference to this store.
     */
    public class UpdateSelectedCidadeChangeEvent implements Store.StoreChangeEvent {
    }

    public class ObterCidadeChangeEvent implements Store.StoreChangeEvent {
        private Cidade cidade;

        ObterCidadeChangeEvent(Cidade cidade) {
            this.cidade = cidade;
        }

        public Cidade getCidade() {
            return cidade;
        }
    }
}
