/*
 * Keeps the state behind an entry's configuration screen, a single Entrada plus device and
 * identification lists, and turns Action messages into changes on it. onAction switches on the
 * action type string, updates the Entrada's identification, weighing and apartacao flags, and then
 * emits one matching change event through the dispatcher. Views then read the result back through
 * the getters, most of which return false until an Entrada exists. "action_init" must come first,
 * because it creates the Entrada that every flag action writes to. "action_init_coleta" loads the
 * lists separately and does not touch the Entrada. The single instance is created lazily by get
 * and shared by all callers.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes;
import br.com.pelmedor.bovitech.util.BioxTextUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class DispositivoEletronicoStore extends Store {

    /**
     * Created on the first call to get and returned unchanged by every later call.
     */
    private static DispositivoEletronicoStore instance = null;

    /**
     * Null until "action_init" runs initEntrada, and replaced by a new object on each later
     * "action_init"; the flag actions dereference it directly.
     */
    private Entrada entrada;
    private Animal animalSelecionado;
    /**
     * This list and the two identification lists are set only by "action_init_coleta" and stay
     * null before it.
     */
    private ArrayList<WrapperDispositivo> dispositivos;
    private ArrayList<WrapperIdentificacao> identificacoesDisponiveis;
    private WrapperIdentificacao identificacaoPadraoSelecionada;
    private ArrayList<WrapperIdentificacao> outrasIdentificacoesDisponiveis;
    /**
     * Filled in lazily by getNewPeso, so reads go through that getter rather than this field.
     */
    private Peso newPeso;

    /**
     * Not public, so callers outside the package obtain the shared instance through get.
     */
    protected DispositivoEletronicoStore(Dispatcher bus) {
        super(bus);
    }

    /**
     * The bus argument is only used when the instance is first created; later calls ignore it and
     * return the existing object.
     */
    public static DispositivoEletronicoStore get(Dispatcher bus) {
        if (instance == null) {
            instance = new DispositivoEletronicoStore(bus);
        }
        return instance;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        // Each case changes state and then emits exactly one event; a type that matches no case
        // changes nothing and emits nothing.
        switch (action.getType()) {
            case "action_adicionar_identificacoes": {
                // The Object from the data map is unboxed to a primitive, so a missing
                // "extra_boolean" throws NullPointerException.
                boolean isRealizaIdentifcacao = (boolean) action.getData().get("extra_boolean");

                entrada.setAdicionarIdentificacao(isRealizaIdentifcacao);
                // Enabling identification also turns on electronic numbering and auto-collect. The
                // farm flag is left as it was, so with the farm flag off
                // isAutoColetarNumeroEletronicoChecked then reports true.
                if (isRealizaIdentifcacao) {
                    entrada.setIdentificacaoEletronica(true);
                    entrada.setAutoColetarIdentificacao(true);
                } else {
                    entrada.setIdentificacaoFazenda(false);
                    entrada.setIdentificacaoEletronica(false);
                    entrada.setAutoColetarIdentificacao(false);
                }

                emitirAdicionarIdentificacoesFinishChangeEvent();

                break;
            }
            case "action_adicionar_numero_fazenda": {
                boolean isNumeroFazenda = (boolean) action.getData().get("extra_boolean");
                
                entrada.setIdentificacaoFazenda(isNumeroFazenda);
                // A farm number turns auto-collect off, while clearing the farm number leaves
                // auto-collect off rather than restoring it. isAutoColetarNumeroEletronicoChecked
                // is also false whenever the farm flag is set.
                if (isNumeroFazenda) {
                    entrada.setAutoColetarIdentificacao(false);
                }

                emitirAdicionarNumeroFazendaFinishChangeEvent();

                break;
            }
            case "action_adicionar_numero_eletronico": {
                boolean isNumeroEletronico = (boolean) action.getData().get("extra_boolean");

                entrada.setIdentificacaoEletronica(isNumeroEletronico);
                // Auto-collect is reset to false whichever way the electronic flag moves, so it
                // must be re-enabled explicitly.
                entrada.setAutoColetarIdentificacao(false);

                emitirAdicionarNumeroEletronicoFinishChangeEvent();

                break;
            }
            case "action_auto_coletar_numero_eletronico": {
                boolean autoColetarNumeroEletronico = (boolean) action.getData().get("extra_boolean");

                // Sets only the raw flag. The derived getter still needs electronic numbering on
                // and the farm number off to report true.
                entrada.setAutoColetarIdentificacao(autoColetarNumeroEletronico);

                emitirAutoColetarNumeroEletronicoFinishChangeEvent();

                break;
            }
            case "action_realizar_pesagem": {
                boolean isRealizaPesagem = (boolean) action.getData().get("extra_boolean");

                entrada.setRealizaPesagem(isRealizaPesagem);
                // Turning weighing on also switches on automatic weighing and automatic weight
                // collection.
                if (isRealizaPesagem) {
                    entrada.setPesagemAutomatica(true);
                    entrada.setAutoColetarPeso(true);
                } else {
                    entrada.setPesagemAutomatica(false);
                    entrada.setAutoColetarPeso(false);
                    // Removes the head element until the list is empty, re-reading the list on
                    // each pass. This depends on removeApartacoes actually shrinking the list,
                    // otherwise the loop never ends. The realizaApartacao flag itself is not
                    // changed here.
                    while(!entrada.getApartacoes().isEmpty()) {
                        entrada.removeApartacoes(entrada.getApartacoes().get(0));
                    }
                }

                emitirRealizarPesagemFinishChangeEvent();

                break;
            }
            case "action_pesagem_automatica": {
                boolean isPesagemAutomatica = (boolean) action.getData().get("extra_boolean");

                entrada.setPesagemAutomatica(isPesagemAutomatica);
                // Automatic weight collection follows automatic weighing in both directions.
                entrada.setAutoColetarPeso(isPesagemAutomatica);

                emitirRealizarPesagemAutomaticaFinishChangeEvent();

                break;
            }
            case "action_auto_coletar_peso": {
                boolean autoColetarPeso = (boolean) action.getData().get("extra_boolean");

                entrada.setAutoColetarPeso(autoColetarPeso);

                emitirAutoColetarPesoFinishChangeEvent();

                break;
            }
            case "action_realizar_apartacao": {
                boolean isRealizaApartacao = (boolean) action.getData().get("extra_boolean");

                entrada.setRealizaApartacao(isRealizaApartacao);
                // Only disabling clears the apartacoes; enabling leaves the existing list
                // untouched.
                if (!isRealizaApartacao) {
                    while(!entrada.getApartacoes().isEmpty()) {
                        entrada.removeApartacoes(entrada.getApartacoes().get(0));
                    }
                }

                emitirRealizarApartacaoFinishChangeEvent();

                break;
            }
            case "action_salvar_cadastro": {

                // Moves the entry from the CADASTRO state set by initEntrada to COLETA_DADOS; no
                // other field changes.
                entrada.setEstado(Estado.COLETA_DADOS);

                emitirSalvarCadastroFinishChangeEvent();

                break;
            }
            case "action_navigation_bar_item_selected": {
                // The selected item is passed straight into the event; the store keeps no record
                // of it.
                NavigationBarSelectedAction selectedAction = (NavigationBarSelectedAction) action.getData()
                        .get("extra_navigation_bar_action");

                emitirNavigationBarItemSelectedChangeEvent(selectedAction);

                break;
            }
            case "action_limpar_campos": {

                limparStore();

                emitirLimparCamposFinishChangeEvent();

                break;
            }
            case "action_init": {

                // Any previous Entrada, including its flags and apartacoes, is discarded.
                initEntrada();

                emitirInitFinishChangeEvent();

                break;
            }
            case "action_init_coleta": {

                // The map must sit under "extra_mapa". A missing inner key leaves the matching
                // field null, and the unchecked casts are not verified until list elements are
                // used.
                Map<String, Object> map = (Map<String, Object>) action.getData()
                        .get("extra_mapa");

                this.dispositivos = (ArrayList<WrapperDispositivo>)
                        map.get("extra_dispositivos");

                this.identificacoesDisponiveis = (ArrayList<WrapperIdentificacao>)
                        map.get("extra_identificacoes");

                this.outrasIdentificacoesDisponiveis = (ArrayList<WrapperIdentificacao>)
                        map.get("extra_outras_identificacoes");

                emitirInitColetaFinishChangeEvent();

                break;
            }
        }
    }

    private void limparStore() {

    }

    /**
     * Builds a fresh Entrada whose origin and destination are both the current producer and farm,
     * read from their static fields at call time.
     */
    private void initEntrada() {
        entrada = new Entrada();

        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(Fazenda.fazendaCorrente);

        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(Fazenda.fazendaCorrente);

        // New entries start in CADASTRO, which "action_salvar_cadastro" later advances.
        entrada.setEstado(Estado.CADASTRO);

        // Each option starts explicitly false. autoColetarIdentificacao and autoColetarPeso are
        // not set here and keep Entrada's own defaults.
        entrada.setConfirmaRaca(false);

        entrada.setConfirmaSexo(false);

        entrada.setConfirmaIdade(false);

        entrada.setRealizaApartacao(false);

        entrada.setRealizaPesagem(false);

        entrada.setRealizaZoosanitario(false);

        entrada.setSugereSisbov(false);

        entrada.setAdicionarIdentificacao(false);

        entrada.setIdentificacaoFazenda(false);

        entrada.setIdentificacaoEletronica(false);

        entrada.setPesagemAutomatica(false);
    }

    /**
     * Carried to listeners inside NavigationBarItemSelected.
     */
    public enum NavigationBarSelectedAction {
        COLETAR, FINALIZAR
    }

    public Entrada getEntrada() {
        return entrada;
    }

    public ArrayList<WrapperDispositivo> getDispositivos() {
        return dispositivos;
    }

    public ArrayList<WrapperIdentificacao> getIdentificacoesDisponiveis() {
        return identificacoesDisponiveis;
    }

    public ArrayList<WrapperIdentificacao> getOutrasIdentificacoesDisponiveis() {
        return outrasIdentificacoesDisponiveis;
    }

    public WrapperIdentificacao getIdentificacaoPadraoSelecionada() {
        return identificacaoPadraoSelecionada;
    }

    public Animal getAnimalSelecionado() {
        return animalSelecionado;
    }

    /**
     * Wraps the "outras" identification list, not identificacoesDisponiveis, and builds a new
     * wrapper on every call.
     */
    public WrapperIdentificacoes getWrapperIdentificacoesDisponiveis() {
        return new WrapperIdentificacoes(getOutrasIdentificacoesDisponiveis());
    }

    /**
     * Lazily defaults to Peso.ZERO, so callers never receive null.
     */
    public Peso getNewPeso() {
        if (this.newPeso == null) {
            newPeso = Peso.ZERO;
        }
        return this.newPeso;
    }

    /**
     * A zero weight yields an empty string, so the field shows blank instead of a formatted zero.
     * Because getNewPeso runs first, newPeso is non-null by the time it is formatted.
     */
    public String getNewPesoFormatado() {
        if (getNewPeso().compareTo(Peso.ZERO) == 0) {
            return "";
        }

        return BioxTextUtils.decimalFormatter(newPeso.doubleValue());
    }

    /**
     * This and the other is...Checked getters return false while no Entrada exists, so a view can
     * render before "action_init".
     */
    public boolean isDefinirIdentificacoesChecked(){
        if (entrada == null) {
            return false;
        }

        return entrada.getAdicionarIdentificacao();
    }

    public boolean isNumeroEletronicoChecked(){
        if (entrada == null) {
            return false;
        }

        return entrada.getIdentificacaoEletronica();
    }

    public boolean isNumeroFazendaChecked(){
        if (entrada == null) {
            return false;
        }

        return entrada.getIdentificacaoFazenda();
    }

    /**
     * True only when all three conditions hold. For example, farm true, electronic true and auto
     * true gives false, because the farm number overrides auto-collect.
     */
    public boolean isAutoColetarNumeroEletronicoChecked(){
        if (entrada == null) {
            return false;
        }

        return !entrada.getIdentificacaoFazenda()
                && entrada.getIdentificacaoEletronica()
                && entrada.getAutoColetarIdentificacao();
    }

    public boolean isRealizarPesagemChecked(){
        if (entrada == null) {
            return false;
        }

        return entrada.getRealizaPesagem();
    }

    public boolean isPesagemAutomaticaChecked(){
        if (entrada == null) {
            return false;
        }

        return entrada.getPesagemAutomatica();
    }

    /**
     * Automatic collection only counts while automatic weighing is on. For example,
     * pesagemAutomatica false with autoColetarPeso true gives false.
     */
    public boolean isColetaPesoAutomaticaChecked(){
        if (entrada == null) {
            return false;
        }

        return entrada.getPesagemAutomatica() && entrada.getAutoColetarPeso();
    }

    public boolean isRealizarApartacaoChecked(){
        if (entrada == null) {
            return false;
        }

        return entrada.getRealizaApartacao();
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * The events carry no data; listeners read the updated state back through the getters.
     */
    public class InitFinishChangeEvent implements StoreChangeEvent {
    }

    /**
     * Each emitter builds a new event object and hands it to the inherited dispatcher's
     * emitChange.
     */
    private void emitirInitFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new InitFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class InitColetaFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirInitColetaFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new InitColetaFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class AdicionarIdentificacoesFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirAdicionarIdentificacoesFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new AdicionarIdentificacoesFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class AdicionarNumeroEletronicoFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirAdicionarNumeroEletronicoFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new AdicionarNumeroEletronicoFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class AutoColetarNumeroEletronicoFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirAutoColetarNumeroEletronicoFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new AutoColetarNumeroEletronicoFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class AdicionarNumeroFazendaFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirAdicionarNumeroFazendaFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new AdicionarNumeroFazendaFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class RealizarPesagemFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirRealizarPesagemFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new RealizarPesagemFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class RealizarPesagemAutomaticaFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirRealizarPesagemAutomaticaFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new RealizarPesagemAutomaticaFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class AutoColetarPesoFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirAutoColetarPesoFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new AutoColetarPesoFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class RealizarApartacaoFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirRealizarApartacaoFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new RealizarApartacaoFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class SalvarCadastroFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirSalvarCadastroFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new SalvarCadastroFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    public class LimparCamposFinishChangeEvent implements StoreChangeEvent {
    }

    private void emitirLimparCamposFinishChangeEvent() {
        StoreChangeEvent storeChangeEvent = new LimparCamposFinishChangeEvent();
        dispatcher.emitChange(storeChangeEvent);
    }

    /**
     * The only event here with a payload, which holds the navigation choice from the triggering
     * action.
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

    private void emitirNavigationBarItemSelectedChangeEvent(
            final NavigationBarSelectedAction selectedAction) {

        StoreChangeEvent storeChangeEvent = new NavigationBarItemSelected(selectedAction);
        dispatcher.emitChange(storeChangeEvent);
    }

}
