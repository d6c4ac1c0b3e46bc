/*
 * Turns user choices about electronic devices into dispatcher actions through one shared instance
 * that is created on first use. Most methods send an action string, sometimes with one extra key
 * and value, and return at once. initColeta instead starts a background task and hands it the same
 * dispatcher. The instance keeps the task it last started, so a new collection run is refused
 * while that one is still running.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperInitDispositivo;
import br.com.pelmedor.bovitech.store.DispositivoEletronicoStore;
import br.com.pelmedor.bovitech.tasks.InitColetaDispositivoEletronicoTask;
import br.com.pelmedor.bovitech.tasks.InitDispositivosTask;

/**
 * Responsavel por entregar as ações que podem ser executadas referentes aos dispositivos eletrônicos
 *
 */
public class DispositivoEletronicoActionsCreator extends BaseCreator {

    /**
     * Created on the first call to get. Later calls return this same object and ignore the
     * dispatcher they pass, so every caller shares the dispatcher given first.
     */
    private static DispositivoEletronicoActionsCreator instance;
    private InitDispositivosTask initDispositivosTask;
    private InitColetaDispositivoEletronicoTask initColetaDispositivoEletronicoTask;

    private DispositivoEletronicoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static DispositivoEletronicoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new DispositivoEletronicoActionsCreator(dispatcher);
        }
        return instance;
    }

    public void init() {
        dispatcher.dispatch("action_init");
    }

    /**
     * Each boolean setter sends its own action name with the value under the key "extra_boolean".
     * Because the key is the same for every flag, a receiver tells the flags apart only by the
     * action name.
     */
    public void setAdicionarIdentificacoes(boolean valor) {
        dispatcher.dispatch("action_adicionar_identificacoes", "extra_boolean", valor);
    }

    public void setAdicionarNumeroEletronico(boolean valor) {
        dispatcher.dispatch("action_adicionar_numero_eletronico", "extra_boolean", valor);
    }

    public void setAutoColetarNumeroEletronico(boolean valor) {
        dispatcher.dispatch("action_auto_coletar_numero_eletronico", "extra_boolean", valor);
    }

    public void setAdicionarNumeroFazenda(boolean valor) {
        dispatcher.dispatch("action_adicionar_numero_fazenda", "extra_boolean", valor);
    }

    /**
     * This action string equals EntradaActions.REALIZAR_PESAGEM, and the one in
     * setRealizarApartacao equals EntradaActions.REALIZAR_APARTACAO.
     */
    public void setRealizarPesagem(boolean valor) {
        dispatcher.dispatch("action_realizar_pesagem", "extra_boolean", valor);
    }

    public void setPesagemAutomatica(boolean valor) {
        dispatcher.dispatch("action_pesagem_automatica", "extra_boolean", valor);
    }

    public void setAutoColetarPeso(boolean valor) {
        dispatcher.dispatch("action_auto_coletar_peso", "extra_boolean", valor);
    }

    public void setRealizarApartacao(boolean valor) {
        dispatcher.dispatch("action_realizar_apartacao", "extra_boolean", valor);
    }

    public void onNavigationBarItemSelected(DispositivoEletronicoStore.NavigationBarSelectedAction navigationBarSelectedAction) {
        dispatcher.dispatch("action_navigation_bar_item_selected", "extra_navigation_bar_action", navigationBarSelectedAction);
    }

    /**
     * A task that is still RUNNING makes this call a no-op. A task that is pending or finished is
     * replaced by a fresh one, since an AsyncTask instance can be executed only once.
     */
    public void initColeta() {
        if (initColetaDispositivoEletronicoTask != null && initColetaDispositivoEletronicoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // Both auto-collect flags are always set to true, so every run starts with identification
        // and weight auto-collection turned on.
        WrapperInitDispositivo wrapperInitDispositivo = new WrapperInitDispositivo();
        wrapperInitDispositivo.setAutoColetarIdentificacao(true);
        wrapperInitDispositivo.setAutoColetarPeso(true);
        initColetaDispositivoEletronicoTask = new InitColetaDispositivoEletronicoTask(dispatcher);
        initColetaDispositivoEletronicoTask.execute(new Object[]{wrapperInitDispositivo});
    }

    /**
     * The action and the key match EntradaActions.SETAR_IDENTIFICACAO_SELECIONADA and
     * EntradaActions.EXTRA_IDENTIFICACAO.
     */
    public void setarIdentificacaoSelecionada(WrapperIdentificacao wrapperIdentificacao) {
        dispatcher.dispatch("action_setar_identificacao_selecionada", "extra_identificacao", wrapperIdentificacao);
    }

    public void limparCampos() {
        dispatcher.dispatch("action_limpar_campos");
    }

    public void salvarCadastro() {
        dispatcher.dispatch("action_salvar_cadastro");
    }
}
