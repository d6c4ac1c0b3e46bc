/*
 * Keeps the city list and the single city being edited, and answers each dispatched action with a
 * change event. get returns one shared instance. onAction switches on the action type and reads a
 * payload map under extra_mapa; action_novo instead reads its entity straight from the action
 * data. It hands entities to the inherited setEntidade, setEntidades or updateEntidade, then calls
 * an inherited emitir helper. Results of finished operations arrive with an extra_sucesso flag
 * that picks a success event or an error event carrying extra_mensagem.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.type.UF;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CrudCidadeStore extends CrudStore<Cidade> {

    private static CrudCidadeStore instance;

    private CrudCidadeStore(final Dispatcher dispatcher) {

        super(dispatcher);
    }

    /**
     * Creates the store on the first call only; dispatchers passed on later calls are ignored.
     */
    public static CrudCidadeStore get(final Dispatcher dispatcher) {

        if (instance == null) instance = new CrudCidadeStore(dispatcher);

        return instance;
    }

    /**
     * Orders by name with String.compareTo, so the order is case-sensitive: "Zeta" sorts before
     * "alfa" because 'Z' is below 'a'. Both names must be non-null.
     */
    @Override
    public int compare(final Cidade cidade, final Cidade outraCidade) {

        return cidade.getNome().compareTo(outraCidade.getNome());
    }

    @Subscribe
    @Override
    public void onAction(final Action action) {

        switch (action.getType()) {
            case "action_atualizar_dados_entidade": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                // obter dados
                final String nome = (String) mapa.get("extra_cidade_nome");
                final UF uf = (UF) mapa.get("extra_cidade_uf");

                // Writes into the city already held by the store, so action_novo or action_editar
                // must have set one first; nothing is saved here.
                getEntidade().setNome(nome);
                getEntidade().setUf(uf);

                emitirAtualizarDadosChangeEvent();

                break;
            }
            case "action_editar": {

                final Map<String, Cidade> mapa = (Map<String, Cidade>) action.getData().get("extra_mapa");

                setEntidade(mapa.get("extra_entidade"));

                emitirEditarChangeEvent();

                break;
            }
            case "action_iniciar": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                // Unboxed by the if, so the flag must be present in the map.
                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    setEntidades((List<Cidade>) mapa.get("extra_entidades"));

                    emitirInicializarSuccessChangeEvent();
                }
                else {

                    final String mensagem = (String) mapa.get("extra_mensagem");

                    emitirInicializarErrorChangeEvent(mensagem);
                }

                break;
            }
            case "action_novo": {

                // Unlike the other cases, the entity is read directly from the action data, not
                // from a nested extra_mapa.
                setEntidade((Cidade) action.getData().get("extra_entidade"));

                emitirNovoChangeEvent();

                break;
            }
            case "action_salvar": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                final Cidade cidade = (Cidade) mapa.get("extra_entidade");

                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    // The city returned with the action is applied before the event, so listeners
                    // see the store already updated.
                    updateEntidade(cidade);

                    emitirSalvarChangeEvent(cidade);
                }
                else {

                    final String mensagem = (String) mapa.get("extra_mensagem");

                    emitirFalhaAoSalvarChangeEvent(mensagem);
                }

                break;
            }
            case "action_confirmar_excluir": {

                final Map<String, Cidade> mapa = (Map<String, Cidade>) action.getData().get("extra_mapa");

                setEntidade(mapa.get("extra_entidade"));

                emitirConfirmarExcluirChangeEvent();

                break;
            }
            case "action_excluir": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    final Cidade entidade = (Cidade) mapa.get("extra_entidade");

                    // Deletion also passes the returned entity to updateEntidade, the same path as
                    // saving.
                    updateEntidade(entidade);

                    emitirExcluidoSuccessChangeEvent();
                }
                else {

                    final String mensagem = (String) mapa.get("extra_mensagem");

                    emitirExcluidoErrorChangeEvent(mensagem);
                }

                break;
            }
            case "action_recuperar": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    updateEntidade((Cidade) mapa.get("extra_entidade"));

                    emitirRecuperadoSuccessChangeEvent();
                }
                else {

                    emitirRecuperadoErrorChangeEvent((String) mapa.get("extra_mensagem"));
                }

                break;
            }
            case "action_confirmar_sair_sem_salvar": {

                // These last two cases only relay the request as events and change no state.
                emitirConfirmacaoSairSemSalvarChangeEvent();

                break;
            }
            case "action_sair_sem_salvar": {

                emitirSairSemSalvarChangeEvent();

                break;
            }
        }
    }
}
