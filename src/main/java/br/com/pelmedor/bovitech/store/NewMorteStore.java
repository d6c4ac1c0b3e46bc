/*
 * Singleton store that holds one death-registration session and answers dispatcher actions, which
 * arrive through Otto's @Subscribe. It keeps the Morte record, the pool of identifications not yet
 * tied to one of its items, and the in-progress collection: selected identification, animal, date,
 * cause and a lazily built state machine. onAction matches the action type string, updates these
 * fields and emits the matching change event, so subscribers read the new state through the
 * getters. "action_iniciar" must run first, because most other paths read morte or the pool. The
 * add-item and remove-item replies keep the pool in step, taking identifications out or putting
 * them back.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class NewMorteStore extends Store {

    /**
     * The event classes carry no data, so subscribers tell them apart by type alone and then query
     * the store.
     */
    public static class IniciarFinishChangeEvent implements StoreChangeEvent { }
    public static class SetarDataFinishChangeEvent implements StoreChangeEvent { }
    public static class SetarCausaMorteFinishChangeEvent implements StoreChangeEvent { }
    public static class IniciarColetaChangeEvent implements StoreChangeEvent { }
    public static class SetarIdentificacaoSelecionadaFinishChangeEvent implements StoreChangeEvent { }
    public static class ObterAnimalChangeEvent implements StoreChangeEvent { }
    public static class LimparColetaDadosChangeEvent implements StoreChangeEvent { }
    public static class OnCleaningChangeEvent implements StoreChangeEvent { }
    public static class RequestAdicionarItemFinishChangeEvent implements StoreChangeEvent { }
    public static class RequestAdicionarItemErrorChangeEvent implements StoreChangeEvent { }
    public static class RequestRemoverItemFinishChangeEvent implements StoreChangeEvent { }
    public static class RequestRemoverItemErrorChangeEvent implements StoreChangeEvent { }
    public static class OnAbaColetaChangeEvent implements StoreChangeEvent { }
    public static class OnAbaItensChangeEvent implements StoreChangeEvent { }
    public static class FinalizarMorteChangeEvent implements StoreChangeEvent { }
    public static class DesistirEstornoFinalizadoChangeEvent implements StoreChangeEvent { }
    public static class SetarAddressDeviceBastaoFinalizadoChangeEvent implements StoreChangeEvent { }

    /**
     * Created by the first get call; later calls return it no matter which dispatcher they pass.
     */
    private static NewMorteStore instance;
    private Morte morte;
    private ArrayList<WrapperIdentificacao> identificacoes;
    /**
     * This field and the three below form the collection data, which limparDadosColeta clears as a
     * group.
     */
    private WrapperIdentificacao identificacaoPadraoSelecionada;
    private Animal animalSelecionado;
    private Date dataMorte;
    private CausaMorte causaMorte;
    /**
     * Null after every reset; getStateMachine then builds a new, empty machine.
     */
    private MaquinaEstados stateMachine;
    private String addressDeviceBastao;

    protected NewMorteStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher given on the first call is the one the store keeps.
     */
    public static NewMorteStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new NewMorteStore(dispatcher);
        }
        return instance;
    }

    /**
     * Returns wrappers of item animals that have an exit date, but only when the Morte is not a
     * reversal (estorno null counts as false); for a reversal the list is empty. Needs morte to be
     * set.
     */
    public ArrayList<WrapperAnimal> conferirAnimaisEstoque() {
        ArrayList<WrapperAnimal> animalEstoque = new ArrayList<>();
        if (getMorte().getEstorno() == null || !getMorte().getEstorno()) {
            for (ItemMorte item : getMorte().getItens()) {
                if (item.getAnimal().getDataSaida() != null) {
                    animalEstoque.add(new WrapperAnimal(item.getAnimal()));
                }
            }
        }
        return animalEstoque;
    }

    public String getAddressDeviceBastao() {
        // Null is mapped to an empty string, matching what limparDispositivos stores.
        return addressDeviceBastao == null ? "" : addressDeviceBastao;
    }

    @Subscribe @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "action_iniciar": {
                // Session data comes nested in a map under "extra_mapa".
                Map<String, Object> mapa = (Map)action.getData().get("extra_mapa");
                morte = (Morte)mapa.get("extra_MORTE");
                // The collection is cleared before the pool is loaded;
                // removerIdentificacaoEmbarcada then needs both morte and identificacoes set.
                limparDadosColeta();
                identificacoes = (ArrayList<WrapperIdentificacao>)mapa.get("extra_identificacoes");
                limparDispositivos();
                // Drops from the pool every identification whose number and type match an animal
                // already in the Morte's items.
                removerIdentificacaoEmbarcada();
                emitirIniciarFinishChangeEvent();
                break;
            }
            case "action_setar_address_device_bastao": {
                addressDeviceBastao = (String)action.getData().get("extra_address_device");
                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent();
                break;
            }
            case "action_antes_de_finalizar": {
                // No event is sent when finishing is not allowed, so callers see no reply.
                if (podeFinalizar()) {
                    emitirFinalizarMorteChangeEvent();
                }
                break;
            }
            case "action_setar_data": {
                dataMorte = (Date)action.getData().get("extra_data");
                emitirSetarDataFinishChangeEvent();
                break;
            }
            case "action_setar_causa": {
                causaMorte = (CausaMorte)action.getData().get("extra_causa");
                emitirSetarCausaMorteFinishChangeEvent();
                break;
            }
            case "action_iniciar_coleta": {
                // Starting a collection forces the cause back to ABATE, the same default the clear
                // step sets.
                causaMorte = CausaMorte.ABATE;
                emitirIniciarColetaChangeEvent();
                break;
            }
            case "action_setar_identificacao_selecionada": {
                identificacaoPadraoSelecionada = (WrapperIdentificacao)action.getData().get("extra_identificacao");
                emitirSetarIdentificacaoSelecionadaFinishChangeEvent();
                break;
            }
            case "action_on_aba_coleta": {
                emitirOnAbaColetaChangeEvent();
                break;
            }
            case "action_on_aba_itens": {
                emitirOnAbaItensChangeEvent();
                break;
            }
            case "action_obter_animal_por_identificacao": {
                animalSelecionado = (Animal)action.getData().get("animal");
                emitirObterAnimalChangeEvent();
                break;
            }
            case "action_limpar_dados_coleta": {
                limparDadosColeta();
                // Runs after the clear, so it works on the machine getStateMachine creates anew;
                // state 4 is marked only if obterEstado finds it.
                updateManejoStateFinished(4, true);
                emitirLimparColetaDadosChangeEvent();
                break;
            }
            case "action_desistir_estorno": {
                emitirDesistirEstornoFinalizadoChangeEvent();
                break;
            }
            case "action_cleaning": {
                limparDadosColeta();
                // Same clear-and-mark sequence as "action_limpar_dados_coleta"; only the emitted
                // event differs.
                updateManejoStateFinished(4, true);
                emitirOnCleaningChangeEvent();
                break;
            }
            case "request_adicionar_item":{
                Map<String, Object> mapa = (Map)action.getData().get("extra_mapa");
                // The flag is unboxed in the if, so a missing flag throws NullPointerException.
                Boolean errorRequest = (Boolean) mapa.get("extra_boolean");

                // When the flag is true, the returned Morte replaces the current one and the
                // selected animal's identifications leave the pool.
                if (errorRequest) {
                    morte = (Morte)mapa.get("extra_MORTE");
                    // remover identifiação adicionar
                    for (IdentificacaoAnimal it : getAnimalSelecionado().getIdentificacoes()) {
                        // Each identification of the selected animal is removed by number and
                        // type, so animalSelecionado must not be null here.
                        removerIdentificacao(it.getIdentificacao().getNumero(), it.getIdentificacao().getTipo());
                    }
                    // Cleared only after the loop, because the loop reads animalSelecionado.
                    limparDadosColeta();
                    emitirRequestAdicionarItemFinishChangeEvent();
                } else {
                    emitirRequestAdicionarItemErrorChangeEvent();
                }
                break;
            }
            case "request_remover_item":{
                Map<String, Object> mapa = (Map)action.getData().get("extra_mapa");
                Boolean successRequest = (Boolean) mapa.get("extra_boolean");

                if (successRequest) {
                    morte = (Morte)mapa.get("extra_MORTE");
                    // Identifications returned with the removed item go back into the pool, which
                    // is then sorted by number.
                    ArrayList<WrapperIdentificacao> identificacoesReturn = (ArrayList<WrapperIdentificacao>) mapa.get("extra_identificacoes");

                    // Adicionar identificação no array de identificação
                    if (identificacoesReturn != null && !identificacoesReturn.isEmpty()) {
                        identificacoes.addAll(identificacoesReturn);
                    }

                    // reordenar identificacao
                    WrapperIdentificacao.sortByNumero(identificacoes);

                    emitirRequestRemoverItemFinishChangeEvent();
                } else {
                    emitirRequestRemoverItemErrorChangeEvent();
                }
                break;
            }
        }
    }

    /**
     * Walks every item's animal and each of its identifications, removing each match from the
     * pool.
     */
    private void removerIdentificacaoEmbarcada() {
        for (ItemMorte it : getMorte().getItens()) {
            for(IdentificacaoAnimal ia : it.getAnimal().getIdentificacoes()){
                removerIdentificacao(ia.getIdentificacao().getNumero(), ia.getIdentificacao().getTipo());
            }
        }
    }

    public Morte getMorte() {
        return morte;
    }

    /**
     * Reads the static current value, not the field kept by ParametroProdutivoStore.
     */
    public ParametroProdutivo getParametroProdutivo(){ return ParametroProdutivo.parametroProdutivoCorrente; }

    public MaquinaEstados getStateMachine() {
        // Built lazily, so callers never get null even after limparDadosColeta.
        if (stateMachine == null) {
            stateMachine = new MaquinaEstados();
        }
        return stateMachine;
    }

    /**
     * Replaces any existing machine with one holding only state 1; with no morte the current
     * machine stays as it is.
     */
    public void initElementsMaquinaEstados (){
        if (morte != null) {
            stateMachine = new MaquinaEstados();
            stateMachine.addEstado(new EstadoAutomato(1, true));
        }
    }

    public void resetMaquinaEstados(){
        getStateMachine().reset();
    }

    /**
     * Looks up the state, sets its finished flag and adds it back; an unknown flag changes
     * nothing.
     */
    public void updateManejoStateFinished (int flagEstado, boolean finished) {
        EstadoAutomato estadoAutomato = getStateMachine().obterEstado(flagEstado);
        if (estadoAutomato != null) {
            estadoAutomato.setFinished(finished);
            getStateMachine().addEstado(estadoAutomato);
        }
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    public ArrayList<WrapperIdentificacao> getIdentificacoes() {
        // Created empty on demand, so a pool missing from the init map still gives an empty list
        // here.
        if (identificacoes == null) {
            identificacoes = new ArrayList<>();
        }
        return identificacoes;
    }

    public boolean getPodeEmbarcar() {
        // True only when nextRequiredNotFinished returns null and an animal is selected.
        return getStateMachine().nextRequiredNotFinished() == null && getAnimalSelecionado() != null;
    }

    public WrapperIdentificacao getIdentificacaoPadraoSelecionada() {
        return identificacaoPadraoSelecionada;
    }

    public Animal getAnimalSelecionado() {
        return animalSelecionado;
    }

    public Date getDataMorte() {
        return dataMorte;
    }

    public CausaMorte getCausaMorte() {
        return causaMorte;
    }

    /**
     * Builds an item from the current collection fields; it is not added to the Morte here.
     */
    public ItemMorte getNewItemMorte() {
        ItemMorte itemMorte = new ItemMorte();
        itemMorte.setAnimal(getAnimalSelecionado());
        itemMorte.setMorte(getMorte());
        itemMorte.setData(getDataMorte());
        itemMorte.setCausaMorte(getCausaMorte());
        return itemMorte;
    }

    /**
     * Cause resets to ABATE rather than null, and dropping the state machine discards every
     * finished flag.
     */
    private void limparDadosColeta() {
        identificacaoPadraoSelecionada = null;
        animalSelecionado = null;
        dataMorte = null;
        causaMorte = CausaMorte.ABATE;
        stateMachine = null;
    }

    /**
     * Removes only the first entry whose number and type both match; further duplicates stay in
     * the pool.
     */
    private void removerIdentificacao(String number, TipoIdentificacao tipoIdentificacao) {
        WrapperIdentificacao identificacao = null;
        for (WrapperIdentificacao it : getIdentificacoes()) {
            if (it.getNumero().equals(number) && it.getTipo().equals(tipoIdentificacao)) {
                identificacao = it;
                break;
            }
        }

        if (identificacao != null) {
            getIdentificacoes().remove(identificacao);
        }
    }

    /**
     * False when there is no Morte or it has no items.
     */
    public boolean podeFinalizar() {
        if (morte == null || morte.getItens().isEmpty()) {
            return false;
        }

        return !morte.getItens().isEmpty();
    }

    private void emitirIniciarFinishChangeEvent() {
        dispatcher.emitChange(new IniciarFinishChangeEvent());
    }

    private void emitirSetarDataFinishChangeEvent() {
        dispatcher.emitChange(new SetarDataFinishChangeEvent());
    }

    private void emitirSetarCausaMorteFinishChangeEvent() {
        dispatcher.emitChange(new SetarCausaMorteFinishChangeEvent());
    }

    private void emitirIniciarColetaChangeEvent() {
        dispatcher.emitChange(new IniciarColetaChangeEvent());
    }

    private void emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(new SetarIdentificacaoSelecionadaFinishChangeEvent());
    }

    private void emitirObterAnimalChangeEvent() {
        dispatcher.emitChange(new ObterAnimalChangeEvent());
    }

    private void emitirLimparColetaDadosChangeEvent() {
        dispatcher.emitChange(new LimparColetaDadosChangeEvent());
    }

    private void emitirOnCleaningChangeEvent() {
        dispatcher.emitChange(new OnCleaningChangeEvent());
    }

    private void emitirRequestAdicionarItemFinishChangeEvent() {
        dispatcher.emitChange(new RequestAdicionarItemFinishChangeEvent());
    }

    private void emitirRequestAdicionarItemErrorChangeEvent() {
        dispatcher.emitChange(new RequestAdicionarItemErrorChangeEvent());
    }

    private void emitirRequestRemoverItemFinishChangeEvent() {
        dispatcher.emitChange(new RequestRemoverItemFinishChangeEvent());
    }

    private void emitirRequestRemoverItemErrorChangeEvent() {
        dispatcher.emitChange(new RequestRemoverItemErrorChangeEvent());
    }

    private void emitirOnAbaColetaChangeEvent() {
        dispatcher.emitChange(new OnAbaColetaChangeEvent());
    }

    private void emitirOnAbaItensChangeEvent() {
        dispatcher.emitChange(new OnAbaItensChangeEvent());
    }

    private void emitirFinalizarMorteChangeEvent() {
        dispatcher.emitChange(new FinalizarMorteChangeEvent());
    }

    private void emitirDesistirEstornoFinalizadoChangeEvent() {
        dispatcher.emitChange(new DesistirEstornoFinalizadoChangeEvent());
    }

    private void emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
        dispatcher.emitChange(new SetarAddressDeviceBastaoFinalizadoChangeEvent());
    }

    /**
     * Stores an empty string rather than null, which getAddressDeviceBastao returns unchanged.
     */
    public void limparDispositivos() {
        addressDeviceBastao = "";
    }
}
