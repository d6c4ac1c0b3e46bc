/*
 * Sends the newer Morte flow's UI events to the dispatcher, using the NewMorteActions constants
 * with at most one key and value per dispatch instead of a wrapping map. Loading, looking up an
 * animal, and adding or removing an item run as AsyncTasks. Each task is guarded so a repeat call
 * is ignored while a task of the same kind is running. A single shared instance is obtained
 * through get.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.tasks.AdicionarItemMorteTask;
import br.com.pelmedor.bovitech.tasks.InicializarMorteTask;
import br.com.pelmedor.bovitech.tasks.MorteObterAnimalPorIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemMorteTask;

import java.util.Date;

public class NewMorteActionsCreator extends BaseCreator {
    private static NewMorteActionsCreator instance;

    private InicializarMorteTask iniciarTask;
    private AdicionarItemMorteTask adicionaItemTask;
    private RemoverItemMorteTask removerItemTask;
    private MorteObterAnimalPorIdentificacaoTask obterAnimalPorIdentificacaoTask;

    private NewMorteActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first dispatcher passed creates the instance; dispatchers passed on later calls are
     * ignored.
     */
    public static NewMorteActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new NewMorteActionsCreator(dispatcher);
        }
        return instance;
    }

    public void iniciar() {
        // A finished AsyncTask cannot be executed again, so each accepted call builds a new task.
        // Calls made while the last one is RUNNING return with no effect and no feedback.
        if (iniciarTask != null && iniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        iniciarTask = new InicializarMorteTask();
        // This task receives the dispatcher as its execute argument, unlike the item and lookup
        // tasks, which take it in their constructors.
        iniciarTask.execute(dispatcher);
    }

    public void iniciarColeta() {
        dispatcher.dispatch(NewMorteActions.INICIAR_COLETA);
    }

    public void limparDadosColetados() {
        dispatcher.dispatch(NewMorteActions.ON_LIMPAR_DADOS_COLETA);
    }

    public void setarIdentificacaoSelecionada(WrapperIdentificacao identificacao) {
        dispatcher.dispatch(NewMorteActions.SETAR_IDENTIFICACAO_SELECIONADA, NewMorteActions.EXTRA_IDENTIFICACAO, identificacao);
    }

    public void obterAnimal(Produtor produtor, Fazenda fazenda, WrapperIdentificacao identificacao) {
        if (obterAnimalPorIdentificacaoTask != null && obterAnimalPorIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        obterAnimalPorIdentificacaoTask = new MorteObterAnimalPorIdentificacaoTask(dispatcher);
        // The producer, farm and identification go through AsyncTask varargs in this order, so the
        // task reads them by position.
        obterAnimalPorIdentificacaoTask.execute(produtor, fazenda, identificacao);
    }

    public void setDataMorte(Date dataMorte) {
        dispatcher.dispatch(NewMorteActions.SETAR_DATA, NewMorteActions.EXTRA_DATA, dataMorte);
    }

    public void setCausaMorte(CausaMorte causaMorte) {
        dispatcher.dispatch(NewMorteActions.SETAR_CAUSA, NewMorteActions.EXTRA_CAUSA, causaMorte);
    }

    public void onCleaning() {
        dispatcher.dispatch(NewMorteActions.ON_CLEANING);
    }

    public void adicionarItem(ItemMorte item) {
        if (adicionaItemTask != null && adicionaItemTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        adicionaItemTask = new AdicionarItemMorteTask(dispatcher);
        // AdicionarItemMorteTask is also fed a Map by MorteActionsCreator, while here it gets an
        // ItemMorte, so its parameter type has to accept both.
        adicionaItemTask.execute(item);
    }

    public void removerItem(ItemMorte item) {
        if (removerItemTask != null && removerItemTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        removerItemTask = new RemoverItemMorteTask(dispatcher);
        removerItemTask.execute(item);
    }

    public void onAbaColetaMorteChange() {
        dispatcher.dispatch(NewMorteActions.ON_ABA_COLETA);
    }

    public void onAbaItensMorteChange() {
        dispatcher.dispatch(NewMorteActions.ON_ABA_ITENS);
    }

    public void antesDeFinalizar() {
        dispatcher.dispatch(NewMorteActions.ANTES_DE_FINALIZAR);
    }

    public void habilitarFinalizarMorte() {

    }

    public void setarAddressDeviceBastao(String addressDeviceBastao) {
        dispatcher.dispatch(NewMorteActions.SETAR_ADDRESS_DEVICE_BASTAO, NewMorteActions.EXTRA_ADDRESS_DEVICE, addressDeviceBastao);
    }
}
