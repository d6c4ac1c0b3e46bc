/*
 * Turns calls from the single-animal lookup screens into messages on a shared Dispatcher. It
 * either dispatches an action name with at most one key and value, or starts an AsyncTask that is
 * handed the dispatcher. One instance is shared through get, and it keeps one reference per kind
 * of task so that a second request of the same kind is dropped while the first is still running.
 * Beyond the dispatcher and these task references the class keeps no state.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimal;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.tasks.ConsultaAnimalObterAnimalPorIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.InicializarConsultaAnimalTask;
import br.com.pelmedor.bovitech.tasks.InitColetaConsultaAnimalTask;
import br.com.pelmedor.bovitech.tasks.ObterDadosAnimalTask;

public class ConsultaAnimalActionsCreator extends BaseCreator {

    private static ConsultaAnimalActionsCreator instance;

    /**
     * Each task field holds the last task of its kind that was started, or null before the first
     * one, and is read only to test whether that task is still running.
     */
    private InicializarConsultaAnimalTask inicializarConsultaAnimalTask;

    private InitColetaConsultaAnimalTask initColetaTask;

    private ConsultaAnimalObterAnimalPorIdentificacaoTask consultaAnimalObterAnimalPorIdentificacaoTask;

    private ObterDadosAnimalTask obterDadosAnimalTask;

    private ConsultaAnimalActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher given on the first call builds the instance. Later calls return that same
     * instance and ignore their argument, so a different dispatcher passed later has no effect.
     */
    public static ConsultaAnimalActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ConsultaAnimalActionsCreator(dispatcher);
        }

        return instance;
    }

    /**
     * Define o sisbov
     *
     * @param sisbov
     */
    public void setarNumeroSisbov(String sisbov) {
        dispatcher.dispatch(ConsultaAnimalActions.SETAR_NUMERO_SISBOV,
                ConsultaAnimalActions.EXTRA_NUMERO_SISBOV, sisbov);
    }

    /**
     * Inicializar a consulta do animal
     */
    public void inicializar() {
        // A call made while the previous task is RUNNING returns without doing anything. A
        // finished task is replaced by a new one, because an AsyncTask can be executed only once.
        boolean isTaskRunning = this.inicializarConsultaAnimalTask != null && this.inicializarConsultaAnimalTask.getStatus() == AsyncTask.Status.RUNNING;

        if (isTaskRunning) {
            return;
        }

        this.inicializarConsultaAnimalTask = new InicializarConsultaAnimalTask(dispatcher);
        this.inicializarConsultaAnimalTask.execute();
    }

    /**
     * Limpar o animal
     */
    public void limparAnimal() {
        dispatcher.dispatch(ConsultaAnimalActions.LIMPAR_ANIMAL);
    }

    /**
     * Atualiza os dados do animal
     */
    public void obterDadosAnimal(Long animalServerId) {
        // While a task is still running for animal 10, a call for animal 20 is dropped, not
        // queued, so only animal 10's data is fetched.
        boolean isTaskRunning = this.obterDadosAnimalTask != null && this.obterDadosAnimalTask.getStatus() == AsyncTask.Status.RUNNING;

        if (isTaskRunning) {
            return;
        }

        this.obterDadosAnimalTask = new ObterDadosAnimalTask(dispatcher);
        this.obterDadosAnimalTask.execute(animalServerId);
    }

    /**
     * Seta o item consulta animal
     *
     * @param item
     */
    public void setarItemConsultaAnimal(ItemConsultaAnimal item) {
        dispatcher.dispatch(ConsultaAnimalActions.SETAR_ITEM_CONSULTA_ANIMAL,
                ConsultaAnimalActions.EXTRA_ITEM_CONSULTA_ANIMAL, item);
    }

    /**
     * Confirma o retorno do item consulta animal
     *
     * @param item
     */
    public void confirmarItemConsultaAnimal(ItemConsultaAnimal item) {
        dispatcher.dispatch(ConsultaAnimalActions.CONFIRMAR_ITEM_CONSULTA_ANIMAL,
                ConsultaAnimalActions.EXTRA_ITEM_CONSULTA_ANIMAL, item);
    }

    /**
     * Item consulta nao encontrado
     */
    public void itemConsultaAnimalNaoEncontrado() {
        dispatcher.dispatch(ConsultaAnimalActions.ITEM_CONSULTA_ANIMAL_NAO_ENCONTRADO);
    }

    /**
     * Quando uma aba é selecionada
     *
     * @param indice
     */
    public void onPageSelected(int indice) {
        // Index 0 dispatches ON_PAGE_DADOS_GERAIS and index 1 dispatches ON_PAGE_REPRODUTIVO; any
        // other index, including a negative one, dispatches nothing.
        if (indice == 0) {
            dispatcher.dispatch(ConsultaAnimalActions.ON_PAGE_DADOS_GERAIS);
        } else if (indice == 1) {
            dispatcher.dispatch(ConsultaAnimalActions.ON_PAGE_REPRODUTIVO);
        }
    }


    /***************************************** MODO COLETA ************************************************************/

    /**
     * Inicializa o modo coleta
     */
    public void initColeta() {
        boolean isTaskRunning = this.initColetaTask != null && this.initColetaTask.getStatus() == AsyncTask.Status.RUNNING;

        if (isTaskRunning) {
            return;
        }

        this.initColetaTask = new InitColetaConsultaAnimalTask(dispatcher);
        this.initColetaTask.execute();
    }

    /**
     * Define a identificacao
     * @param wrapperIdentificacao
     */
    public void setarIdentificacaoSelecionada(WrapperIdentificacao wrapperIdentificacao) {
        // The action and key are written as literals here rather than taken from
        // ConsultaAnimalActions, so a receiver must match these exact strings.
        dispatcher.dispatch("action_setar_identificacao_selecionada", "extra_identificacao", wrapperIdentificacao);
    }

    /**
     * Obtem o animal
     *
     * @param produtor
     * @param localidade
     * @param wrapperIdentificacao
     */
    public void obterAnimal(Produtor produtor,Fazenda localidade, WrapperIdentificacao wrapperIdentificacao) {
        boolean isTaskRunning = this.consultaAnimalObterAnimalPorIdentificacaoTask != null  && this.consultaAnimalObterAnimalPorIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING;

        if (isTaskRunning) {
            return;
        }

        this.consultaAnimalObterAnimalPorIdentificacaoTask = new ConsultaAnimalObterAnimalPorIdentificacaoTask(dispatcher);
        // The three values reach the task as its parameters in this order: producer, locality,
        // identification. Changing the order here changes what the task receives in each position.
        this.consultaAnimalObterAnimalPorIdentificacaoTask.execute(produtor,localidade,wrapperIdentificacao);
    }

    /***************************************** MODO COLETA - FIM ************************************************************/

    public void setarAddressDeviceBastao(String addressDevice) {
        // Dispatches the address under EXTRA_ADDRESS_DEVICE with SETAR_ADDRESS_DEVICE_BASTAO; it
        // starts no task and has no running check.
        dispatcher.dispatch(ConsultaAnimalActions.SETAR_ADDRESS_DEVICE_BASTAO, ConsultaAnimalActions.EXTRA_ADDRESS_DEVICE, addressDevice);
    }


}
