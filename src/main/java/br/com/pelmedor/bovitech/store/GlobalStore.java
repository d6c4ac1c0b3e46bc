/*
 * Holds the context that the session works in, namely the known Produtor list, the chosen
 * Produtor, the chosen Fazenda and the Funcionario whose FuncionarioFazenda links decide which
 * farms are offered. onAction reads a Map from the action data under "mapa", updates that state
 * for the context-definition actions, and emits one change event per action. Some events carry the
 * value that listeners need, such as the Usuario, an error message or a request code. The context
 * must be initialised, which sets the Funcionario, before a Produtor is selected, because
 * getFazendas walks that Funcionario's links.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Funcionario;
import br.com.pelmedor.bovitech.domain.FuncionarioFazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.valriza.domain.Usuario;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalStore extends Store {

    private static GlobalStore instance;
    private List<Produtor> produtores;
    private Produtor selectedProdutor;
    private Fazenda selectedFazenda;
    /**
     * Set only by the initialisation action, and read by getFazendas whenever a Produtor is
     * selected.
     */
    private Funcionario selectedFuncionario;

    private GlobalStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The instance is static but its fields are not, so the context lives as long as the first
     * instance does.
     */
    public static GlobalStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new GlobalStore(dispatcher);
        }
        return instance;
    }

    /**
     * Creates an empty list the first time when no initialisation action has supplied one, so
     * callers never get null from here.
     */
    public List<Produtor> getProdutores() {
        if (this.produtores == null) {
            this.produtores = new ArrayList<>();
        }
        return this.produtores;
    }

    /**
     * Builds a new list on every call and keeps each farm linked to the selected Funcionario under
     * the selected Produtor. For example, with links (P1,F1), (P2,F2) and (P1,F3) and P1 selected,
     * it returns [F1, F3] in link order. With no Produtor selected it returns an empty list.
     */
    public List<Fazenda> getFazendas() {
        List<Fazenda> fazendas = new ArrayList<>();
        if (this.selectedProdutor != null) {
            for (FuncionarioFazenda ff: this.selectedFuncionario.getFazendas()) {
                if (ff.getProdutor().equals(this.selectedProdutor)) {
                    fazendas.add(ff.getFazenda());
                }
            }
        }
        return fazendas;
    }

    /**
     * Reads the static current user rather than store state, and returns an empty string when
     * there is none.
     */
    public String getNomeCompletoUsuario() {
        if (Usuario.usuarioCorrente == null) {
            return "";
        }
        return Usuario.usuarioCorrente.getNomeCompleto();
    }

    public Produtor getSelectedProdutor() {
        return this.selectedProdutor;
    }

    public Fazenda getSelectedFazenda() {
        return this.selectedFazenda;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // The map is fetched before the switch for every action type, and only
        // "action-converter-binario" does not use it.
        Map<String, Object> bundle = (Map<String, Object>)action.getData().get("mapa");
        switch (action.getType()) {
            case "obter-usuario": {
                Usuario usuario = (Usuario)bundle.get("usuario");
                // "auto" must be present, since it is unboxed into the boolean parameter of the
                // emitter.
                Boolean auto = (Boolean)bundle.get("auto");
                emitirObterUsuarioChangeEvent(usuario, auto);
                break;
            }
            case "action-converter-binario": {
                emitirConverterBinarioFinishChangeEvent();
                break;
            }
            case "action_inicializar_definicao_contexto": {
                this.produtores = (List<Produtor>)bundle.get("produtores");
                this.selectedFuncionario = (Funcionario)bundle.get("extra_funcionario");
                emitirInicializarDefinicaoContextoChangeEvent();
                break;
            }
            case "action_definir_contexto_select_produtor": {
                Produtor produtor = (Produtor)bundle.get("extra_produtor");
                // A null value or a repeat of the current Produtor leaves the state as it is. A
                // new Produtor resets the farm to the first entry of getFazendas, or to null when
                // that list is empty. If P1 with farms [F1, F3] replaces P2, the selected farm
                // becomes F1. The event is emitted in every case.
                if (produtor != null && !produtor.equals(this.selectedProdutor)) {
                    this.selectedProdutor = produtor;
                    List<Fazenda> fazendas = this.getFazendas();
                    if (!fazendas.isEmpty()) {
                        this.selectedFazenda = fazendas.get(0);
                    } else {
                        this.selectedFazenda = null;
                    }
                }
                emitirSelecionarProdutorChangeEvent();
                break;
            }
            case "action_definir_contexto_select_fazenda": {
                // Stores the given Fazenda as is, including null, without checking that it belongs
                // to the selected Produtor.
                this.selectedFazenda = (Fazenda)bundle.get("extra_fazenda");
                emitirSelecionarFazendaChangeEvent();
                break;
            }
            case "action_finalizar_definicao_contexto": {
                Boolean sucesso = (Boolean)bundle.get("extra_sucesso");
                // "extra_sucesso" must be present because it is unboxed here. On false, the
                // message comes from the "mensagem" key.
                if (sucesso) {
                    emitirFinalizarDefinirContextoSuccessChangeEvent();
                } else {
                    String mensagem = (String)bundle.get("mensagem");
                    emitirFinalizarDefinirContextoErrorChangeEvent(mensagem);
                }
                break;
            }
            case "action_definir_contexto": {
                // A present "intent" value leads to an event carrying it as a request code.
                // Without it, the "mensagem" text is sent instead.
                Integer intent = (Integer)bundle.get("intent");
                if (intent != null) {
                    emitirDefinirContextoChangeEvent(intent);
                } else {
                    String mensagem = (String)bundle.get("mensagem");
                    emitirMensagemDefinirContextoChangeEvent(mensagem);
                }
                break;
            }
            default:
                break;
        }
    }

    private void emitirConverterBinarioFinishChangeEvent() {
        ConverterBinarioFinishChangeEvent event = new ConverterBinarioFinishChangeEvent();
        this.dispatcher.emitChange(event);
    }

    private void emitirObterUsuarioChangeEvent(Usuario usuario, boolean auto) {
        ObterUsuarioChangeEvent event = new ObterUsuarioChangeEvent(usuario, auto);
        this.dispatcher.emitChange(event);
    }

    private void emitirInicializarDefinicaoContextoChangeEvent() {
        InicializarDefinicaoContextoChangeEvent event = new InicializarDefinicaoContextoChangeEvent();
        this.dispatcher.emitChange(event);
    }

    private void emitirSelecionarProdutorChangeEvent() {
        SelecionarProdutorChangeEvent event = new SelecionarProdutorChangeEvent();
        this.dispatcher.emitChange(event);
    }

    private void emitirSelecionarFazendaChangeEvent() {
        SelecionarFazendaChangeEvent event = new SelecionarFazendaChangeEvent();
        this.dispatcher.emitChange(event);
    }

    private void emitirFinalizarDefinirContextoSuccessChangeEvent() {
        FinalizarDefinirContextoSuccessChangeEvent event = new FinalizarDefinirContextoSuccessChangeEvent();
        this.dispatcher.emitChange(event);
    }

    private void emitirFinalizarDefinirContextoErrorChangeEvent(String errorMessage) {
        FinalizarDefinirContextoErrorChangeEvent event = new FinalizarDefinirContextoErrorChangeEvent(errorMessage);
        this.dispatcher.emitChange(event);
    }

    private void emitirDefinirContextoChangeEvent(Integer requestCode) {
        DefinirContextoChangeEvent event = new DefinirContextoChangeEvent(requestCode);
        this.dispatcher.emitChange(event);
    }

    private void emitirMensagemDefinirContextoChangeEvent(String mensagem) {
        MensagemDefinirContextoChangeEvent event = new MensagemDefinirContextoChangeEvent(mensagem);
        this.dispatcher.emitChange(event);
    }

    public class ObterUsuarioChangeEvent implements Store.StoreChangeEvent {

        private Usuario usuario;
        private boolean auto;

        ObterUsuarioChangeEvent(Usuario usuario, boolean auto) {
            this.usuario = usuario;
            this.auto = auto;
        }

        public Usuario getUsuario() {
            return this.usuario;
        }

        public boolean isAuto() {
            return this.auto;
        }
    }

    public class ConverterBinarioFinishChangeEvent implements Store.StoreChangeEvent {

    }

    public class InicializarDefinicaoContextoChangeEvent implements Store.StoreChangeEvent {

    }

    public class SelecionarProdutorChangeEvent implements Store.StoreChangeEvent {

    }

    public class SelecionarFazendaChangeEvent implements Store.StoreChangeEvent {

    }

    public class FinalizarDefinirContextoSuccessChangeEvent implements Store.StoreChangeEvent {

    }

    /**
     * Carries the "mensagem" text that came with an unsuccessful finalisation.
     */
    public class FinalizarDefinirContextoErrorChangeEvent implements Store.StoreChangeEvent {

        private final String errorMessage;

        FinalizarDefinirContextoErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return this.errorMessage;
        }
    }

    /**
     * The field named intent holds the request code given to the constructor.
     */
    public class DefinirContextoChangeEvent implements Store.StoreChangeEvent {

        private Integer intent;

        DefinirContextoChangeEvent(Integer requestCode) {
            this.intent = requestCode;
        }

        public Integer getIntent() {
            return this.intent;
        }
    }

    public class MensagemDefinirContextoChangeEvent implements Store.StoreChangeEvent {

        private String mensagem;

        MensagemDefinirContextoChangeEvent(String mensagem) {
            this.mensagem = mensagem;
        }

        public String getMensagem() {
            return this.mensagem;
        }
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

}
