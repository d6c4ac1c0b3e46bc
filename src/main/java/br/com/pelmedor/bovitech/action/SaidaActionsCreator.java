/*
 * Turns UI events of the exit (saida) flow into dispatcher actions, either right away with a
 * literal action name and one extra, or through a background AsyncTask that does the slower work.
 * Callers reach one shared instance through get(dispatcher), and every method sends through that
 * instance's dispatcher. Each task field remembers the last task of its kind, so a new request is
 * dropped while that task is still running. Items with no animal are rejected up front with a
 * separate action and never start a task.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.model.ControleGta;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperSaidaGta;
import br.com.pelmedor.bovitech.tasks.AdicionaItemSaidaTask;
import br.com.pelmedor.bovitech.tasks.AdicionarItemRefugoTask;
import br.com.pelmedor.bovitech.tasks.CarregarInformacoesEmbarquesTask;
import br.com.pelmedor.bovitech.tasks.InicializarColetaSaidaTask;
import br.com.pelmedor.bovitech.tasks.InicializarSaidaTask;
import br.com.pelmedor.bovitech.tasks.InserirSaidaGtaTask;
import br.com.pelmedor.bovitech.tasks.ObterProdutorParaSaidaTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemDaSaidaTask;
import br.com.pelmedor.bovitech.tasks.SaidaObterAnimalPorIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.SalvarCadastroSaidaTask;
import br.com.valriza.domain.Entidade;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SaidaActionsCreator extends BaseCreator {
    /**
     * Created lazily on the first get call and never replaced, so the dispatcher passed on later
     * calls is ignored.
     */
    private static SaidaActionsCreator instance;
    /**
     * One field per task kind. An AsyncTask can run only once, so each request builds a new
     * instance, and the field is read only to see whether the previous one is still RUNNING.
     */
    private InicializarSaidaTask iniciarTask;
    private SalvarCadastroSaidaTask salvarCadastroTask;
    private InicializarColetaSaidaTask iniciarColetaTask;
    private AdicionaItemSaidaTask adicionaItemTask;
    private RemoverItemDaSaidaTask removerItemTask;
    private CarregarInformacoesEmbarquesTask carregarInformacoesEmbarquesTask;
    private InserirSaidaGtaTask inserirSaidaGtaTask;
    private SaidaObterAnimalPorIdentificacaoTask saidaObterAnimalPorIdentificacaoTask;
    private ObterProdutorParaSaidaTask obterProdutorTask;
    private AdicionarItemRefugoTask adicionarItemRefugoTask;

    private SaidaActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static SaidaActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new SaidaActionsCreator(dispatcher);
        }
        return instance;
    }

    public void iniciar() {
        // A request made while the task is RUNNING returns without queuing or notifying anyone. A
        // PENDING or FINISHED task, or a null field on first use, lets a new task start.
        if (iniciarTask != null && iniciarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        iniciarTask = new InicializarSaidaTask();
        // This task gets the dispatcher as its execute argument, while others, such as
        // ObterProdutorParaSaidaTask, get it in the constructor. Keep each task's own convention
        // when adding one.
        iniciarTask.execute(dispatcher);
    }

    public void iniciarCadastro() {
        dispatcher.dispatch("action_iniciar_cadastro");
    }

    public void abrirCadastro() {
        dispatcher.dispatch("action_abrir_cadastro");
    }

    public void setTipoFrigorificoChecked() {
        // Always sends true, so there is no matching way here to send false for the frigorifico or
        // propriedade type.
        dispatcher.dispatch("action_setar_tipo_frigorifico", "extra_boolean", true);
    }

    public void setTipoPropriedadeChecked() {
        dispatcher.dispatch("action_setar_tipo_propriedade", "extra_boolean", true);
    }

    public void setFrigorifico(Frigorifico frigorifico) {
        dispatcher.dispatch("action_setar_frigorifico", "extra_frigorifico", frigorifico);
    }

    public void setProdutor(Produtor produtor) {
        dispatcher.dispatch("action_setar_produtor", "extra_produtor", produtor);
    }

    public void obterProdutorPorId(long id) {
        if (obterProdutorTask != null && obterProdutorTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        // The id is boxed to a Long for execute. A second lookup started while one is running is
        // dropped, even if the id differs.
        obterProdutorTask = new ObterProdutorParaSaidaTask(dispatcher);
        obterProdutorTask.execute(id);
    }

    public void setFazenda(Fazenda fazenda) {
        dispatcher.dispatch("action_setar_fazenda", "extra_fazenda", fazenda);
    }

    public void adicionarGta(SaidaGta gta) {
        dispatcher.dispatch("action_adicionar_gta", "extra_gta", gta);
    }

    public void removerGtas(WrapperSaidaGta gta) {
        dispatcher.dispatch("action_remover_gtas", "extra_wrapper_gta", gta);
    }

    public void setDataSaida(Date data) {
        dispatcher.dispatch("action_setar_data", "extra_data", data);
    }

    public void setRealizarPesagemChecked(boolean checked) {
        dispatcher.dispatch("action_setar_realizar_pesagm", "extra_boolean", checked);
    }

    public void setPesagemAutomatica(boolean checked) {
        dispatcher.dispatch("action_setar_pesagem_automatica", "extra_boolean", checked);
    }

    public void setAutoColetarPeso(boolean checked) {
        dispatcher.dispatch("action_setar_auto_coletar_peso", "extra_boolean", checked);
    }

    public void setRealizarApartacaoChecked(boolean checked) {
        dispatcher.dispatch("action_setar_realizar_apartacao", "extra_boolean", checked);
    }

    public void setConfirmarEmbarqueChecked(boolean checked) {
        dispatcher.dispatch("action_setar_confirmar_embarque", "extra_boolean", checked);
    }

    public void setLocalidadeRefugoSemAcabamento(Localidade localidadeRefugo) {
        dispatcher.dispatch("action_setar_localidade_refugo_sem_acabamento", "extra_localidade", localidadeRefugo);

    }

    public void setPesoMinimo(Integer pesoMinimo) {
        // setPesoMinimo and setPesoMaximo use the same key "extra_peso" as confirmarPesagem, but
        // pass an Integer rather than a Peso, so a receiver tells them apart by action name and
        // must cast to match.
        dispatcher.dispatch("action_setar_peso_minimo", "extra_peso", pesoMinimo);
    }

    public void setPesoMaximo(Integer pesoMaximo) {
        dispatcher.dispatch("action_setar_peso_maximo", "extra_peso", pesoMaximo);
    }

    public void setLocalidadeRefugo(Localidade localidadeRefugo) {
        // Uses the same action name as setarLocalidadeRefugoSelecionada, so a receiver cannot tell
        // the two callers apart.
        dispatcher.dispatch("action_etar_localidade_refugo", "extra_localidade", localidadeRefugo);
    }

    public void setConfirmarLocalidadeRefugoChecked(boolean checked) {
        dispatcher.dispatch("action_setar_confirmar_localidade_refugo", "extra_boolean", checked);
    }

    public void setUtilizarBastaoChecked(boolean checked) {
        dispatcher.dispatch("action_setar_utilizar_bastao", "extra_boolean", checked);
    }

    public void setInserirDadosGta(boolean checked) {
        dispatcher.dispatch("action_inserir_dados_gta", "extra_boolean", checked);
    }

    public void abrirColetar() {
        dispatcher.dispatch("action_abrir_coleta");
    }

    public void salvarCadastro(Saida saida) {
        if (salvarCadastroTask != null && salvarCadastroTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        salvarCadastroTask = new SalvarCadastroSaidaTask();
        // The saida is passed after the dispatcher in one execute call.
        salvarCadastroTask.execute(dispatcher, saida);
    }

    public void iniciarColeta(Saida saida) {
        if (iniciarColetaTask != null && iniciarColetaTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        iniciarColetaTask = new InicializarColetaSaidaTask(dispatcher);
        iniciarColetaTask.execute(saida);
    }

    public void limparDadosColetados() {
        dispatcher.dispatch("action_limpar_dados_coleta");
    }

    public void setarIdentificacaoSelecionada(WrapperIdentificacao wrapper) {
        dispatcher.dispatch(
                "action_setar_identificacao_selecionada",
                "extra_identificacao", wrapper);
    }

    /**
     * Passes all four values straight to the task, and any of them may be null here, since nothing
     * is checked before execute.
     */
    public void obterAnimal(
            Produtor produtor,
            Fazenda fazenda,
            WrapperIdentificacao identificacao,
            Long saidaId) {

        if (saidaObterAnimalPorIdentificacaoTask != null && saidaObterAnimalPorIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        saidaObterAnimalPorIdentificacaoTask = new SaidaObterAnimalPorIdentificacaoTask(dispatcher);
        saidaObterAnimalPorIdentificacaoTask.execute(produtor, fazenda, identificacao, saidaId);
    }

    public void onCleaning() {
        dispatcher.dispatch("action_cleaning");
    }

    public void confirmarPesagem(Peso peso) {
        dispatcher.dispatch("action_setar_pesagem_coleta", "extra_peso", peso);
    }

    public void setarLocalidadeRefugoSelecionada(Localidade localidade) {
        dispatcher.dispatch("action_etar_localidade_refugo", "extra_localidade", localidade);
    }

    public void adicionarItem(ItemSaida item) {

        // The animal check comes before the running-task guard, so an item without an animal gets
        // "action_animal_nao_selecionado" even while an earlier add is still running. Nothing is
        // dispatched when an add is dropped by the guard.
        if (item.getAnimal() == null) {
            dispatcher.dispatch("action_animal_nao_selecionado");
            return;
        }

        if (adicionaItemTask != null && adicionaItemTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        adicionaItemTask = new AdicionaItemSaidaTask();
        adicionaItemTask.execute(dispatcher, item);
    }

    public void adicionarItemRefugo(ItemRefugo item) {
        // Same order as adicionarItem: the missing animal is reported first, then a running refugo
        // task makes the call return with no action.
        if (item.getAnimal() == null) {
            dispatcher.dispatch("action_animal_nao_selecionado");
            return;
        }

        if (adicionarItemRefugoTask != null && adicionarItemRefugoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        adicionarItemRefugoTask = new AdicionarItemRefugoTask();
        adicionarItemRefugoTask.execute(dispatcher, item);
    }

    /**
     * Accepts any Entidade, so the task itself must handle each kind of item it can be given. The
     * controleGta goes along with the saida and the item.
     */
    public void removerItem(Saida saida, Entidade<?> item, ControleGta controleGta) {
        if (removerItemTask != null && removerItemTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        removerItemTask = new RemoverItemDaSaidaTask(dispatcher);
        removerItemTask.execute(saida, item, controleGta);
    }

    public void onAbaColetaSaidaChange() {
        dispatcher.dispatch("action_on_aba_coleta");
    }

    /**
     * Unlike the other tab changes, which dispatch at once, the summary tab starts a task, so
     * repeated tab switches while it runs do not reload.
     */
    public void onAbaResumoSaidaChange(Saida saida) {
        if (carregarInformacoesEmbarquesTask != null && carregarInformacoesEmbarquesTask.getStatus() == AsyncTask.Status.RUNNING)
            return;


        carregarInformacoesEmbarquesTask = new CarregarInformacoesEmbarquesTask();
        carregarInformacoesEmbarquesTask.execute(dispatcher, saida);
    }

    public void onAbaItensSaidaChange() {
        dispatcher.dispatch("action_on_aba_itens");
    }

    public void consistirFabFinalizar() {
        dispatcher.dispatch("action_consistir_fab_finalizar");
    }

    public void antesDeFinalizar() {
        dispatcher.dispatch("action_antes_de_finalizar");
    }

    public void aceitarDivergenciaEFinalizar() {
        dispatcher.dispatch("action_aceitar_divergencia_e_finalizar");
    }


    public void habilitarFinalizarSaida() {
    }

    public void inserirSaidaGta(Saida saida, SaidaGta gta) {
        if (inserirSaidaGtaTask != null && inserirSaidaGtaTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        inserirSaidaGtaTask = new InserirSaidaGtaTask();
        inserirSaidaGtaTask.execute(dispatcher, saida, gta);
    }

    public void setSelectedEquipamentoBastao(Equipamento equipamento) {
        // Both equipment setters wrap the equipment in a new map under "extra_equipamento" and
        // send the map as "extra_mapa", so receivers unwrap twice. Only the action name tells
        // bastao from balanca.
        Map<String, Object> map = new HashMap<>();
        map.put("extra_equipamento", equipamento);
        dispatcher.dispatch("action_equipamento_bastao_selected", "extra_mapa", map);
    }

    public void setSelectedEquipamentoBalanca(Equipamento equipamento) {
        Map<String, Object> map = new HashMap<>();
        map.put("extra_equipamento", equipamento);
        dispatcher.dispatch("action_equipamento_balanca_selected", "extra_mapa", map);
    }

    public void setarAddressDeviceBastao(String addressDevice) {
        // The address string goes as is under "extra_address_device", and the action name says
        // whether it is for the bastao or the balanca.
        dispatcher.dispatch("action_setar_address_device_bastao",
                "extra_address_device", addressDevice);
    }

    public void setarAddressDeviceBalanca(String addressDevice) {
        dispatcher.dispatch("action_setar_address_device_balanca",
                "extra_address_device", addressDevice);
    }

    public void obterIndicadoresPesagemLotacao(Long quantidadeMaximaOvino, Double pesoMedioKg) {
        // Works out the indicators on the calling thread through the Kotlin companion, with no
        // task and no running check, then dispatches that result map under "extra_mapa".
        Map<String, Object> indicadores = ManejoActionsCreatorKotlin.Companion.obterIndicadoresPesagemLotacao(quantidadeMaximaOvino, pesoMedioKg);

        dispatcher.dispatch("action_obter_indicadores_pesagem_lotacao", "extra_mapa", indicadores);
    }
}
