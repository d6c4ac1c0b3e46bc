/*
 * Keeps the manufacturer list and the manufacturer being edited, and turns each dispatched action
 * into a change event, like the other CRUD stores. On top of the shared cases it tracks
 * canAlterarTipoFabricante. action_novo sets this flag from the new entity's type, and
 * action_editar can only keep or clear it. It also handles action_atualizar_tipo_fabricante, which
 * changes the type only while the entity is not yet persisted. Form updates write the name and,
 * for BRINCO entities, the line count into the held entity.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CrudFabricanteStore extends CrudStore<Fabricante> {

    private static CrudFabricanteStore instance;
    /**
     * Read by views through canAlterarTipoFabricante(); false until action_novo runs.
     */
    private boolean canAlterarTipoFabricante;

    private CrudFabricanteStore(final Dispatcher dispatcher) {

        super(dispatcher);
    }

    /**
     * Creates the store on the first call only; later dispatchers are ignored.
     */
    public static CrudFabricanteStore get(final Dispatcher dispatcher) {

        if (instance == null) instance = new CrudFabricanteStore(dispatcher);

        return instance;
    }

    public boolean canAlterarTipoFabricante() {

        return canAlterarTipoFabricante;
    }

    @Override
    public int compare(final Fabricante fabricante, final Fabricante outroFabricante) {

        // Case-sensitive order by name; both names must be non-null.
        return fabricante.getNome().compareTo(outroFabricante.getNome());
    }

    @Subscribe
    @Override
    public void onAction(final Action action) {

        switch (action.getType()) {
            case "action_atualizar_dados_entidade": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                // obter dados comuns
                final String nome = (String) mapa.get("extra_nome");

                // Mutates the entity held by the store, so action_novo or action_editar must have
                // set one first.
                getEntidade().setNome(nome);

                // Only BRINCO reads a line count; other types keep their current linhas value. A
                // null type reads nothing and keeps linhas as well.
                final TipoFabricante tipoFabricante = getEntidade().getTipoFabricante();

                if (tipoFabricante != null) switch (tipoFabricante) {
                    case BRINCO: {

                        // A missing key gives null, which is stored as the line count.
                        final Integer quantidadeLinhas = (Integer) mapa.get("extra_quantidade_linhas");

                        getEntidade().setLinhas(quantidadeLinhas);

                        break;
                    }
                }

                emitirAtualizarDadosChangeEvent();

                break;
            }
            case "action_atualizar_tipo_fabricante": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                final TipoFabricante tipoFabricante = (TipoFabricante) mapa.get("extra_tipo_fabricante");

                // o tipo de fabricante só poderá ser alterado caso estiver criando o objeto
                if (!getEntidade().getPersistente()) {

                    getEntidade().setTipoFabricante(tipoFabricante);
                }

                // Emitted even when the type was left unchanged, so the view redraws the current
                // type either way. The guard above checks only the entity's persistente flag.
                emitirAtualizarTipoFabricanteChangeEvent();

                break;
            }
            case "action_editar": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                // After the entity is set, the flag can only be kept or cleared, because it is
                // ANDed with !persistente. Once false it stays false until action_novo. Example:
                // novo with BRINCO gives true, and editing a persisted entity then gives false.
                setEntidade((Fabricante) mapa.get("extra_entidade"));

                // o tipo de fabricante só poderá ser alterado caso estiver criando o objeto
                canAlterarTipoFabricante = canAlterarTipoFabricante && !getEntidade().getPersistente();

                emitirEditarChangeEvent();

                break;
            }
            case "action_iniciar": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    setEntidades((List<Fabricante>) mapa.get("extra_entidades"));

                    emitirInicializarSuccessChangeEvent();
                }
                else {

                    final String mensagem = (String) mapa.get("extra_mensagem");

                    emitirInicializarErrorChangeEvent(mensagem);
                }

                break;
            }
            case "action_novo": {

                setEntidade((Fabricante) action.getData().get("extra_entidade"));

                // True for a null type and for every type except MEDICAMENTO. Example: MEDICAMENTO
                // gives false, BRINCO gives true, no type yet gives true.
                canAlterarTipoFabricante = getEntidade().getTipoFabricante() == null || getEntidade().getTipoFabricante() != TipoFabricante.MEDICAMENTO;

                emitirNovoChangeEvent();

                break;
            }
            case "action_salvar": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                final Fabricante fabricante = (Fabricante) mapa.get("extra_entidade");

                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    // The saved entity is applied before the event, so listeners read the updated
                    // store.
                    updateEntidade(fabricante);

                    emitirSalvarChangeEvent(fabricante);
                }
                else {

                    final String mensagem = (String) mapa.get("extra_mensagem");

                    emitirFalhaAoSalvarChangeEvent(mensagem);
                }

                break;
            }
            case "action_confirmar_excluir": {

                final Map<String, Fabricante> mapa = (Map<String, Fabricante>) action.getData().get("extra_mapa");

                setEntidade(mapa.get("extra_entidade"));

                emitirConfirmarExcluirChangeEvent();

                break;
            }
            case "action_excluir": {

                final Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");

                final Boolean sucesso = (Boolean) mapa.get("extra_sucesso");

                if (sucesso) {

                    final Fabricante entidade = (Fabricante) mapa.get("extra_entidade");

                    // Deletion goes through updateEntidade with the returned entity, as saving
                    // does.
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

                    updateEntidade((Fabricante) mapa.get("extra_entidade"));

                    emitirRecuperadoSuccessChangeEvent();
                }
                else {

                    emitirRecuperadoErrorChangeEvent((String) mapa.get("extra_mensagem"));
                }

                break;
            }
            case "action_confirmar_sair_sem_salvar": {

                emitirConfirmacaoSairSemSalvarChangeEvent();

                break;
            }
            case "action_sair_sem_salvar": {

                emitirSairSemSalvarChangeEvent();

                break;
            }
        }
    }

    /**
     * Carries no data; listeners read the current type from the held entity.
     */
    private void emitirAtualizarTipoFabricanteChangeEvent() {

        final AtualizarTipoFabricanteChangeEvent atualizarTipoFabricanteChangeEvent = new AtualizarTipoFabricanteChangeEvent();

        dispatcher.emitChange(atualizarTipoFabricanteChangeEvent);
    }

    /**
     * Non-static inner class, so each instance keeps a reference to this store.
     */
    public class AtualizarTipoFabricanteChangeEvent implements StoreChangeEvent {

        public AtualizarTipoFabricanteChangeEvent() {}
    }
}
