/*
 * Holds the state of the Medicamento CRUD screen and answers dispatched actions with change
 * events. onAction is called by the Otto bus for posted Actions. It reads the payload under
 * extra_mapa, or directly for action_novo, updates entities through the CrudStore base methods and
 * emits the matching event through the inherited dispatcher. It also keeps the loaded fabricante
 * list and the selected fabricante. The selection is cleared on action_novo, seeded from the
 * entity on action_editar, and copied into the entity on selection and on
 * action_atualizar_dados_entidade.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.Medicamento;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class CrudMedicamentoStore extends CrudStore<Medicamento> {
    /**
     * Lazily created singleton returned by get.
     */
    private static CrudMedicamentoStore instance;
    /**
     * Selected fabricante, applied to the current entity whenever action_atualizar_dados_entidade
     * runs.
     */
    private Fabricante fabricante;
    /**
     * Assigned only by a successful action_iniciar; action_obter_fabricante calls contains and add
     * on it, so the list must be loaded first.
     */
    private List<Fabricante> fabricantes;

    private CrudMedicamentoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher argument takes effect only on the first call; later calls return the existing
     * instance.
     */
    public static CrudMedicamentoStore get(Dispatcher dispatcher) {
        if (instance == null) instance = new CrudMedicamentoStore(dispatcher);
        return instance;
    }

    public List<Fabricante> getFabricantes() {
        return fabricantes;
    }

    public Fabricante getFabricante() {
        return fabricante;
    }

    @Override
    public int compare(Medicamento o1, Medicamento o2) {
        // Sorted by nome with the case-sensitive String.compareTo: "Beta" comes before "alfa"
        // because 'B' (66) is below 'a' (97).
        return o1.getNome().compareTo(o2.getNome());
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case "action_iniciar":
                Map<String, Object> map = (Map<String, Object>) action.getData().get("extra_mapa");
                // The flag must be present as a Boolean; unboxing a missing value throws
                // NullPointerException instead of reaching the error branch.
                boolean resultado = (boolean) map.get("extra_sucesso");
                if (resultado) {
                    setEntidades((List<Medicamento>) map.get("extra_entidades"));
                    fabricantes = (List<Fabricante>) map.get("extra_fabricantes");
                    emitirInicializarSuccessChangeEvent();
                } else {
                    emitirInicializarErrorChangeEvent((String) map.get("extra_mensagem"));
                }
                break;
            case "action_novo":
                // Reset so a fabricante picked for a previous Medicamento is not copied into the
                // new one on the next data update.
                fabricante = null;
                setEntidade((Medicamento) action.getData().get("extra_entidade"));
                emitirNovoChangeEvent();
                break;
            case "action_editar":
                // The entity is set and the selection becomes its own fabricante until
                // action_update_selected_fabricante or action_obter_fabricante replaces it.
                setEntidade((Medicamento) ((Map) action.getData().get("extra_mapa")).get("extra_entidade"));
                // Requires a non-null entity in the payload, otherwise getFabricante throws.
                fabricante = getEntidade().getFabricante();
                emitirEditarChangeEvent();
                break;
            case "action_salvar":
                Map<String, Object> mapa = (Map<String, Object>) action.getData().get("extra_mapa");
                Medicamento medicamento = (Medicamento) mapa.get("extra_entidade");
                boolean sucesso = (boolean) mapa.get("extra_sucesso");
                if(sucesso) {
                    updateEntidade(medicamento);
                    emitirSalvarChangeEvent(medicamento);
                } else {
                    emitirFalhaAoSalvarChangeEvent((String) mapa.get("extra_mensagem"));
                }
                break;
            case "action_confirmar_excluir":
                setEntidade((Medicamento) ((Map) action.getData().get("extra_mapa")).get("extra_entidade"));
                emitirConfirmarExcluirChangeEvent();
                break;
            case "action_excluir":
                Map<String, Object> mapaConfirm = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucessoConfirm = (boolean) mapaConfirm.get("extra_sucesso");
                if(sucessoConfirm) {
                    updateEntidade((Medicamento) mapaConfirm.get("extra_entidade"));
                    emitirExcluidoSuccessChangeEvent();
                } else {
                    emitirExcluidoErrorChangeEvent((String) mapaConfirm.get("extra_mensagem"));
                }
                break;
            case "action_recuperar":
                Map<String, Object> mapaRecuperar = (Map<String, Object>) action.getData().get("extra_mapa");
                boolean sucessoRecuperar = (boolean) mapaRecuperar.get("extra_sucesso");
                if(sucessoRecuperar) {
                    updateEntidade((Medicamento) mapaRecuperar.get("extra_entidade"));
                    emitirRecuperadoSuccessChangeEvent();
                } else {
                    emitirRecuperadoErrorChangeEvent((String) mapaRecuperar.get("extra_mensagem"));
                }
                break;
            case "action_atualizar_dados_entidade":
                Map<String, Object> mapaUpdateEntidade = (Map<String, Object>) action.getData().get("extra_mapa");
                String nome = (String) mapaUpdateEntidade.get("extra_nome");
                // The days are read as an Integer; a value of another type under
                // extra_dias_carencia fails the cast with ClassCastException.
                Integer diasCarencia = (Integer) mapaUpdateEntidade.get("extra_dias_carencia");
                getEntidade().setNome(nome);
                getEntidade().setCarencia(diasCarencia);
                // Writes the store selection, so a fabricante chosen through
                // action_update_selected_fabricante or action_obter_fabricante survives the data
                // update.
                getEntidade().setFabricante(fabricante);
                emitirAtualizarDadosChangeEvent();
                break;
            case "action_update_selected_fabricante":
                fabricante = (Fabricante) ((Map) action.getData().get("extra_mapa")).get("extra_fabricante");
                // Requires a current entity, set earlier by action_novo or action_editar.
                getEntidade().setFabricante(fabricante);
                emitirAtualizarFabricanteChangeEvent();
                break;
            case "action_sair_sem_salvar":
                emitirSairSemSalvarChangeEvent();
                break;
            case "action_confirmar_sair_sem_salvar":
                emitirConfirmacaoSairSemSalvarChangeEvent();
                break;
            case "action_obter_fabricante":
                fabricante = (Fabricante) ((Map) action.getData().get("extra_mapa")).get("extra_fabricante");
                // contains uses Fabricante.equals, so a fabricante already listed becomes the
                // selection but is not added twice.
                if (!fabricantes.contains(fabricante)) {
                    fabricantes.add(fabricante);
                }
                // Emits ObterFabricanteChangeEvent carrying the chosen fabricante, so subscribers
                // can select it without reading the store.
                emitirObterCidadeChangeEvent(fabricante);
                break;
        }
    }

    private void emitirObterCidadeChangeEvent(Fabricante fabricante) {
        dispatcher.emitChange(new ObterFabricanteChangeEvent(fabricante));
    }

    private void emitirAtualizarFabricanteChangeEvent() {
        dispatcher.emitChange(new AtualizarFabricanteChangeEvent());
    }

    /**
     * The event classes are inner, so each instance keeps a reference to the store that created
     * it.
     */
    public class AtualizarFabricanteChangeEvent implements Store.StoreChangeEvent {
    }

    public class ObterFabricanteChangeEvent implements Store.StoreChangeEvent {
        private Fabricante fabricante;

        ObterFabricanteChangeEvent(Fabricante fabricante) {
            this.fabricante = fabricante;
        }

        public Fabricante getFabricante() {
            return fabricante;
        }
    }
}
