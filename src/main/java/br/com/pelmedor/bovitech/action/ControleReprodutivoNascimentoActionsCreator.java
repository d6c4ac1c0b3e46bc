/*
 * Turns user choices on the birth-control screen into dispatcher actions, along one of two paths.
 * Quick state changes are sent at once with dispatcher.dispatch, with the payload either wrapped
 * in a fresh map under "extra_mapa" or sent as a single value under its own key. Slower work, such
 * as lookups, saves, medication handling and sire choice, is handed to an AsyncTask subclass built
 * with the same dispatcher. Callers get the shared instance through get() before calling anything
 * else. One task field per operation stops a second launch of that operation while the first is
 * still running.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoCria;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperInitDispositivo;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperTouro;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.tasks.ChecarNascimentoGemelarTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoAdicionarItemMedicamentoTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoAdicionarItemTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoAplicarItensMedicamentoTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoInicializarTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoRemoverItemDadosTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoRemoverTipoATask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoSalvarCadastroTask;
import br.com.pelmedor.bovitech.tasks.ControleReprodutivoNascimentoUpdateItensMedicamentoTask;
import br.com.pelmedor.bovitech.tasks.EscolherPaiAutomaticamenteNascimentoReprodutivoTask;
import br.com.pelmedor.bovitech.tasks.InitColetaControleReprodutivoNascimentoTask;
import br.com.pelmedor.bovitech.tasks.ListarTourosPorMatrizControleReprodutivoNascimentoTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorIdentificacaoTask;
import br.com.pelmedor.bovitech.tasks.ObterAnimalPorNumeroSisbovTask;
import br.com.pelmedor.bovitech.tasks.ObterControleReprodutivoByAnimalIDTask;
import br.com.pelmedor.bovitech.tasks.ObterGestacaoMatrizNascimentoReprodutivoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class ControleReprodutivoNascimentoActionsCreator extends BaseCreator {

    /**
     * Created lazily by get() and never cleared here, so this instance and its task fields last as
     * long as the class stays loaded.
     */
    private static ControleReprodutivoNascimentoActionsCreator instance;

    /**
     * Each task field keeps the last task launched for one operation. It is read only to skip a
     * new launch while that task's status is RUNNING. A finished task stays referenced until the
     * next call replaces it.
     */
    private ControleReprodutivoNascimentoInicializarTask inicializarTask;
    private ControleReprodutivoNascimentoSalvarCadastroTask salvarCadastroTask;
    private ControleReprodutivoNascimentoAdicionarItemTask adicionarItemTask;
    private ControleReprodutivoNascimentoAdicionarItemMedicamentoTask adicionarItemMedicamentoTask;
    private ControleReprodutivoNascimentoUpdateItensMedicamentoTask updateItensMedicamentoTask;
    private ControleReprodutivoNascimentoAplicarItensMedicamentoTask aplicarItensMedicamentoTask;
    private ControleReprodutivoNascimentoRemoverItemDadosTask removerItemTask;
    private ControleReprodutivoNascimentoRemoverTipoATask removerTask;
    private InitColetaControleReprodutivoNascimentoTask initColetaTask;
    private ObterAnimalPorNumeroSisbovTask obterAnimalPorNumeroSisbovTask;
    private ObterControleReprodutivoByAnimalIDTask obterControleReprodutivoByIDTask;
    private ObterAnimalPorIdentificacaoTask obterAnimalPorIdentificacaoTask;
    private EscolherPaiAutomaticamenteNascimentoReprodutivoTask escolherPaiAutomaticamenteNascimentoReprodutivoTask;
    private ListarTourosPorMatrizControleReprodutivoNascimentoTask listarTourosPorMatrizControleReprodutivoNascimentoTask;
    private ChecarNascimentoGemelarTask checarNascimentoGemelarTask;
    private ObterGestacaoMatrizNascimentoReprodutivoTask obterUltimaGestacaoMatriz;

    /**
     * Private, so the only way to get an instance is through get().
     */
    private ControleReprodutivoNascimentoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazy singleton. The first caller's dispatcher is kept, and later calls return that same
     * instance, so their dispatcher argument has no effect.
     */
    public static ControleReprodutivoNascimentoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ControleReprodutivoNascimentoActionsCreator(dispatcher);
        }
        return instance;
    }

    /**
     * An AsyncTask instance can be executed only once, so every accepted call creates a new task.
     * A call made while the previous task is RUNNING is dropped, not queued. A PENDING or FINISHED
     * task is simply replaced.
     */
    public void inicializar() {
        if (inicializarTask != null && inicializarTask.getStatus() == AsyncTask.Status.RUNNING) return;

        inicializarTask = new ControleReprodutivoNascimentoInicializarTask(dispatcher);
        inicializarTask.execute();
    }

    /**
     * If a save is already running, this call returns at once and the obj passed now is never
     * saved by it. obj reaches the task as its single execute argument.
     */
    public void salvarCadastro(ControleReprodutivoNascimento obj) {
        if (salvarCadastroTask != null && salvarCadastroTask.getStatus() == AsyncTask.Status.RUNNING) return;

        salvarCadastroTask = new ControleReprodutivoNascimentoSalvarCadastroTask(dispatcher);
        salvarCadastroTask.execute(obj);
    }

    /**
     * Wraps the boolean in a new map under its own key and sends the map as "extra_mapa". A
     * receiver must read the map, unlike the setters further down, which send a bare value under
     * "extra_boolean".
     */
    public void setRealizarParicao(boolean realizarParicao) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_marcado", realizarParicao);
        dispatcher.dispatch("action_marcar_realizar_paricao", "extra_mapa", mapParams);
    }

    /**
     * HashMap accepts null values, so a null raca is sent as it is, with nothing checking it
     * first.
     */
    public void setSelectedRaca(Raca raca) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_raca", raca);
        dispatcher.dispatch("action_select_raca", "extra_mapa", mapParams);
    }

    public void setSelectedSexo(Sexo sexo) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_sexo", sexo);
        dispatcher.dispatch("action_select_sexo", "extra_mapa", mapParams);
    }

    /**
     * A null idade is put in the map and sent, unlike setQuantidadeMachos, which returns early on
     * null.
     */
    public void setSelectedIdade(Integer idade) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_idade", idade);
        dispatcher.dispatch("action_select_idade", "extra_mapa", mapParams);
    }

    /**
     * This method and the three after it each send one confirmation flag for raca, sexo, idade or
     * pai, each under its own action and key.
     */
    public void setConfirmaRaca(boolean confirmaRaca) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_confirmar_raca", confirmaRaca);
        dispatcher.dispatch("action_confirmar_raca", "extra_mapa", mapParams);
    }

    public void setConfirmaSexo(boolean confirmaSexo) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_confirmar_sexo", confirmaSexo);
        dispatcher.dispatch("action_confirmar_sexo", "extra_mapa", mapParams);
    }

    public void setConfirmaIdade(boolean confirmaIdade) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_confirmar_idade", confirmaIdade);
        dispatcher.dispatch("action_confirmar_idade", "extra_mapa", mapParams);
    }

    public void setConfirmaPai(boolean confirmaPai) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_confirmar_pai", confirmaPai);
        dispatcher.dispatch("action_confirmar_pai", "extra_mapa", mapParams);
    }

    /**
     * The flag is stored under "extra_realizar_zoosanitario", whatever the parameter is called.
     */
    public void setRealizarZoosanitario(boolean realizarManejoSanitario) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_realizar_zoosanitario", realizarManejoSanitario);
        dispatcher.dispatch("action_realizar_zoosanitario", "extra_mapa", mapParams);
    }

    /**
     * Sends a value of the store's nested NavigationBarSelectedAction type, so the action, the
     * store and this method must agree on that type.
     */
    public void onNavigationBarItemSelected(ControleReprodutivoNascimentoStore.NavigationBarSelectedAction navigationBarAction) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_navigation_bar_action", navigationBarAction);
        dispatcher.dispatch("action_navigation_bar_item_selected", "extra_mapa", mapParams);
    }

    /**
     * Carries no payload: the action type alone is the message.
     */
    public void limparMatriz() {
        dispatcher.dispatch("action_limpar_matriz");
    }

    /**
     * While one lookup is running, a lookup for a different number is dropped with no action
     * dispatched. The caller then gets no result for that number from this call.
     */
    public void obterAnimalPorNumeroSisbov(String identificacao) {
        if (obterAnimalPorNumeroSisbovTask != null && obterAnimalPorNumeroSisbovTask.getStatus() == AsyncTask.Status.RUNNING) return;

        obterAnimalPorNumeroSisbovTask = new ObterAnimalPorNumeroSisbovTask(dispatcher);
        obterAnimalPorNumeroSisbovTask.execute(identificacao);
    }

    /**
     * The map is built before the running check, so getId() runs on all three arguments in every
     * case. A null produtor, fazenda or animal throws NullPointerException even when the call
     * would have been dropped. "extra_caller" names this store in the parameters.
     */
    public void obterControleReprodutivoPorAnimalID(final Produtor produtor, final Fazenda fazenda, final Animal animal) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_caller", "ControleReprodutivoNascimentoStore");
        params.put("extra_produtor_id", produtor.getId());
        params.put("extra_fazenda_id", fazenda.getId());
        params.put("extra_matriz_id", animal.getId());

        if (obterControleReprodutivoByIDTask != null && obterControleReprodutivoByIDTask.getStatus() == AsyncTask.Status.RUNNING) return;

        obterControleReprodutivoByIDTask = new ObterControleReprodutivoByAnimalIDTask(dispatcher);
        obterControleReprodutivoByIDTask.execute(params);
    }

    /**
     * This method launches the task; it is not the task itself. The same map-before-guard order
     * applies, so all three entities must be non-null. dataNascimentoCria goes into the map as
     * given and may be null.
     */
    public void listarTourosPorMatrizControleReprodutivoNascimentoTask(Produtor produtor, Fazenda fazenda, Animal matriz,
                                                                       LocalDate dataNascimentoCria) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_produtor_id", produtor.getId());
        params.put("extra_fazenda_id", fazenda.getId());
        params.put("extra_matriz_id", matriz.getId());
        params.put("extra_data_nascimento_cria", dataNascimentoCria);

        if (listarTourosPorMatrizControleReprodutivoNascimentoTask != null &&
                listarTourosPorMatrizControleReprodutivoNascimentoTask.getStatus() == AsyncTask.Status.RUNNING) return;

        listarTourosPorMatrizControleReprodutivoNascimentoTask = new ListarTourosPorMatrizControleReprodutivoNascimentoTask(dispatcher);
        listarTourosPorMatrizControleReprodutivoNascimentoTask.execute(params);
    }

    /**
     * Both lists are put into the map by reference, not copied. Anything the caller changes in
     * them before the task reads them is what the task sees. "extra_touros_indicados" holds touros
     * and "extra_demais_touros" holds demaisTouros.
     */
    public void escolherPaiAutomaticamente(Produtor produtor, Fazenda fazenda, Animal matriz, LocalDate dataNascimentoCria,
                                           ArrayList<WrapperTouro> touros, ArrayList<WrapperTouro> demaisTouros) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_produtor_id", produtor.getId());
        params.put("extra_fazenda_id", fazenda.getId());
        params.put("extra_matriz_id", matriz.getId());
        params.put("extra_data_nascimento_cria", dataNascimentoCria);
        params.put("extra_touros_indicados", touros);
        params.put("extra_demais_touros", demaisTouros);

        if (escolherPaiAutomaticamenteNascimentoReprodutivoTask != null &&
                escolherPaiAutomaticamenteNascimentoReprodutivoTask.getStatus() == AsyncTask.Status.RUNNING) return;

        escolherPaiAutomaticamenteNascimentoReprodutivoTask = new EscolherPaiAutomaticamenteNascimentoReprodutivoTask(dispatcher);
        escolherPaiAutomaticamenteNascimentoReprodutivoTask.execute(params);
    }

    /**
     * The field name obterUltimaGestacaoMatriz is used as it stands. idGestacao is a Long and may
     * be null; it is sent under "extra_id_gestacao_do_nascimento" along with the same caller tag
     * used by obterControleReprodutivoPorAnimalID.
     */
    public void obterGestacaoMatriz(Produtor produtor, Fazenda fazenda, Animal matriz, Long idGestacao) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_caller", "ControleReprodutivoNascimentoStore");
        params.put("extra_produtor_id", produtor.getId());
        params.put("extra_fazenda_id", fazenda.getId());
        params.put("extra_matriz_id", matriz.getId());
        params.put("extra_id_gestacao_do_nascimento", idGestacao);

        if (obterUltimaGestacaoMatriz != null &&
                obterUltimaGestacaoMatriz.getStatus() == AsyncTask.Status.RUNNING) return;

        obterUltimaGestacaoMatriz = new ObterGestacaoMatrizNascimentoReprodutivoTask(dispatcher);
        obterUltimaGestacaoMatriz.execute(params);
    }

    /**
     * Sends raca, sexo and idade together in one action. The setSelected methods above each send
     * only one of them.
     */
    public void atualizarCaracteristicasCria(Raca raca, Sexo sexo, Integer idade) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_raca", raca);
        params.put("extra_sexo", sexo);
        params.put("extra_idade", idade);
        dispatcher.dispatch("action_update_caracteristicas_cria", "extra_mapa", params);
    }

    /**
     * The number is sent as given, with no format or empty check here.
     */
    public void atualizarNumeroSisbovCria(String numeroSisbovCria) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_numero_sisbov_cria", numeroSisbovCria);
        dispatcher.dispatch("action_update_numero_sisbov_cria", "extra_mapa", params);
    }

    /**
     * Sends a single EstadoCria value wrapped in a map.
     */
    public void atualizarEstadoCria(EstadoCria estadoCria) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_estado_cria", estadoCria);
        dispatcher.dispatch("action_update_estado_cria", "extra_mapa", params);
    }

    /**
     * The A variant stores the number under the cria key "extra_numero_sisbov_cria". The B variant
     * below stores it under the matriz key. Both use the same "extra_numero_sisbov_confirmar" key
     * for the flag.
     */
    public void confirmarNumeroSisbovA(String numeroSisbov, boolean confirmar) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_numero_sisbov_cria", numeroSisbov);
        params.put("extra_numero_sisbov_confirmar", confirmar);
        dispatcher.dispatch("action_numero_sisbov_confirmar_tipo_a", "extra_mapa", params);
    }

    /**
     * Same shape as confirmarNumeroSisbovA, but with the matriz key and its own action type.
     */
    public void confirmarNumeroSisbovB(String numeroSisbov, boolean confirmar) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_numero_sisbov_matriz", numeroSisbov);
        params.put("extra_numero_sisbov_confirmar", confirmar);
        dispatcher.dispatch("action_numero_sisbov_confirmar_tipo_b", "extra_mapa", params);
    }

    /**
     * The A and B not-found actions carry no payload; the action type alone tells which case
     * applies.
     */
    public void numeroSisbovNaoEncontradoA() {
        dispatcher.dispatch("action_numero_sisbov_not_found_tipo_a");
    }

    public void numeroSisbovNaoEncontradoB() {
        dispatcher.dispatch("action_numero_sisbov_not_found_tipo_b");
    }

    /**
     * Sends the automatic ear-tag suggestion flag wrapped in a map.
     */
    public void setSugerirBrincoAutomaticamente(boolean sugerirBrinco) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_sugerir_brinco_automaticamente", sugerirBrinco);
        dispatcher.dispatch("action_set_sugerir_brinco_automaticamente", "extra_mapa", params);
    }

    /**
     * The caller builds dados and its keys. It is passed to the task without being read or copied
     * here.
     */
    public void adicionarItemControleReprodutivoNascimento(Map<String, Object> dados) {
        if (adicionarItemTask != null && adicionarItemTask.getStatus() == AsyncTask.Status.RUNNING) return;

        adicionarItemTask = new ControleReprodutivoNascimentoAdicionarItemTask(dispatcher);
        adicionarItemTask.execute(dados);
    }

    /**
     * Same guard pattern as adding: a removal asked for while another is running is dropped.
     */
    public void removerItemControleReprodutivoNascimento(Map<String, Object> dados) {
        if (removerItemTask != null && removerItemTask.getStatus() == AsyncTask.Status.RUNNING) return;

        removerItemTask = new ControleReprodutivoNascimentoRemoverItemDadosTask(dispatcher);
        removerItemTask.execute(dados);
    }

    /**
     * Wraps the object in a map under "extra_controle_reprodutivo_nascimento" before the guard.
     * Nothing is dereferenced, so a null object is passed through.
     */
    public void removerColeta(ControleReprodutivoNascimento controleReprodutivoNascimento) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);

        if (removerTask != null && removerTask.getStatus() == AsyncTask.Status.RUNNING) return;

        removerTask = new ControleReprodutivoNascimentoRemoverTipoATask(dispatcher);
        removerTask.execute(mapParams);
    }

    /**
     * The caller's map is sent directly as the "extra_mapa" value, so later changes to it by the
     * caller stay visible to anything that keeps it.
     */
    public void finalizar(Map<String, Object> parametros) {
        dispatcher.dispatch(
                "action_controle_reprodutivo_finalizar_coleta",
                "extra_mapa", parametros);
    }

    /**
     * Carries no payload.
     */
    public void inicializarColetaPorSexo() {
        dispatcher.dispatch("action_inicializar_coleta_por_sexo_controle_reprodutivo_nascimento");
    }

    /**
     * Increment and decrement send no amount; the receiver decides the step and any lower or upper
     * limit.
     */
    public void incrementQuantidadeMachos() {
        dispatcher.dispatch("action_increment_quantidade_machos");
    }

    public void decrementQuantidadeMachos() {
        dispatcher.dispatch("action_decrement_quantidade_machos");
    }

    public void incrementQuantidadeFemeas() {
        dispatcher.dispatch("action_increment_quantidade_femeas");
    }

    public void decrementQuantidadeFemeas() {
        dispatcher.dispatch("action_decrement_quantidade_femeas");
    }

    /**
     * A null count is ignored and nothing is dispatched. Zero and negative values are not filtered
     * and are sent as they are.
     */
    public void setQuantidadeMachos(Integer quantidadeMachos) {
        if (quantidadeMachos == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("extra_quantidade_machos", quantidadeMachos);
        dispatcher.dispatch("action_update_quantidade_machos", "extra_mapa", params);
    }

    /**
     * Same rule as for males: null returns early, and any other value, including a negative one,
     * is sent.
     */
    public void setQuantidadeFemeas(Integer quantidadeFemeas) {
        if (quantidadeFemeas == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("extra_quantidade_femeas", quantidadeFemeas);
        dispatcher.dispatch("action_update_quantidade_femeas", "extra_mapa", params);
    }

    /**
     * confirmarMedicamento is autoboxed to Boolean in the map. The map is filled before the
     * running check, so a dropped call still builds it but never uses it.
     */
    public void adicionarItemMedicamento(ControleReprodutivoNascimento controleReprodutivoNascimento, Medicamento medicamento,
                                         boolean confirmarMedicamento) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
        mapParams.put("extra_medicamento", medicamento);
        mapParams.put("extra_confirmar_medicamento", confirmarMedicamento);

        if (adicionarItemMedicamentoTask != null && adicionarItemMedicamentoTask.getStatus() == AsyncTask.Status.RUNNING) return;

        adicionarItemMedicamentoTask = new ControleReprodutivoNascimentoAdicionarItemMedicamentoTask(dispatcher);
        adicionarItemMedicamentoTask.execute(mapParams);
    }

    /**
     * The wrapper list goes into the map by reference, without a copy.
     */
    public void updateItensMedicamento(ControleReprodutivoNascimento controleReprodutivoNascimento,
                                       List<WrapperMedicamento> medicamentoWrapperList) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
        mapParams.put("extra_medicamento_wrapper_list", medicamentoWrapperList);

        if (updateItensMedicamentoTask != null && updateItensMedicamentoTask.getStatus() == AsyncTask.Status.RUNNING) return;

        updateItensMedicamentoTask = new ControleReprodutivoNascimentoUpdateItensMedicamentoTask(dispatcher);
        updateItensMedicamentoTask.execute(mapParams);
    }

    /**
     * Besides the object and the list, sends the number under the cria key used by the SISBOV
     * confirm A action. This links the applied medication to that number.
     */
    public void aplicarItensMedicamento(ControleReprodutivoNascimento controleReprodutivoNascimento, String numeroSisbov,
                                        List<WrapperMedicamento> medicamentoWrapperList) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento);
        mapParams.put("extra_medicamento_wrapper_list", medicamentoWrapperList);
        mapParams.put("extra_numero_sisbov_cria", numeroSisbov);

        if (aplicarItensMedicamentoTask != null && aplicarItensMedicamentoTask.getStatus() == AsyncTask.Status.RUNNING) return;

        aplicarItensMedicamentoTask = new ControleReprodutivoNascimentoAplicarItensMedicamentoTask(dispatcher);
        aplicarItensMedicamentoTask.execute(mapParams);
    }

    /**
     * Like finalizar, passes the caller's map straight through as "extra_mapa".
     */
    public void lancarParicao(Map<String, Object> parametros) {
        dispatcher.dispatch(
                "action_lancar_paricao",
                "extra_mapa", parametros);
    }

    /**
     * This setter and the ones after it send a bare boolean under "extra_boolean" rather than a
     * map. Receivers must read the value directly.
     */
    public void setIdentificarCria(boolean identificarCria) {
        dispatcher.dispatch(
                "action_marcar_identificar_cria",
                "extra_boolean", identificarCria);
    }

    public void setAdicionarNumeroEletronico(boolean adicionarNumeroEletronico) {
        dispatcher.dispatch(
                "action_adicionar_numero_eletronico",
                "extra_boolean", adicionarNumeroEletronico);
    }

    public void setAutoColetarNumeroEletronico(boolean autoColetarNumeroEletronico) {
        dispatcher.dispatch(
                "action_auto_coletar_numero_eletronico",
                "extra_boolean", autoColetarNumeroEletronico);
    }

    public void setAdicionarNumeroFazenda(boolean adicionarNumeroFazenda) {
        dispatcher.dispatch(
                "action_adicionar_numero_fazenda",
                "extra_boolean", adicionarNumeroFazenda);
    }

    public void setRealizarPesagem(boolean realizarPesagem) {
        dispatcher.dispatch(
                "action_realizar_pesagem",
                "extra_boolean", realizarPesagem);
    }

    public void setPesagemAutomatica(boolean pesagemAutomatica) {
        dispatcher.dispatch(
                "action_pesagem_automatica",
                "extra_boolean", pesagemAutomatica);
    }

    public void setAutoColetarPeso(boolean autoColetarPeso) {
        dispatcher.dispatch(
                "action_auto_coletar_peso",
                "extra_boolean", autoColetarPeso);
    }

    /**
     * The running check comes first, so a dropped call never reads controleReprodutivoNascimento.
     * When accepted, the two auto-collect flags are copied into a WrapperInitDispositivo. The task
     * is then executed with two arguments of different types, so its parameter type must accept
     * both.
     */
    public void initColeta(ControleReprodutivoNascimento controleReprodutivoNascimento) {
        if (initColetaTask != null && initColetaTask.getStatus() == AsyncTask.Status.RUNNING) return;

        WrapperInitDispositivo wrapperInitDispositivo = new WrapperInitDispositivo();
        wrapperInitDispositivo.setAutoColetarIdentificacao(controleReprodutivoNascimento.getAutoColetarIdentificacao());
        wrapperInitDispositivo.setAutoColetarPeso(controleReprodutivoNascimento.getAutoColetarPeso());

        initColetaTask = new InitColetaControleReprodutivoNascimentoTask(dispatcher);
        initColetaTask.execute(controleReprodutivoNascimento, wrapperInitDispositivo);
    }

    /**
     * Sends the WrapperIdentificacao under "extra_identificacao" without checking it.
     */
    public void setarIdentificacaoSelecionada(WrapperIdentificacao identificacao) {
        dispatcher.dispatch(
                "action_setar_identificacao_selecionada",
                "extra_identificacao", identificacao);
    }

    /**
     * The guard runs before any argument is used. The three arguments are passed to the task in
     * order: produtor, fazenda, identificacao.
     */
    public void obterAnimal(Produtor produtor, Fazenda fazenda, WrapperIdentificacao identificacao) {
        if (obterAnimalPorIdentificacaoTask != null && obterAnimalPorIdentificacaoTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        obterAnimalPorIdentificacaoTask = new ObterAnimalPorIdentificacaoTask(dispatcher);
        obterAnimalPorIdentificacaoTask.execute(produtor, fazenda, identificacao);
    }

    /**
     * Sends the Peso value under "extra_pesagem_peso", with no range check here.
     */
    public void confirmarPesagem(Peso peso) {
        dispatcher.dispatch(
                "action_coletar_pesagem",
                "extra_pesagem_peso", peso);
    }

    /**
     * The list is sent by reference under "extra_novas_identificacoes".
     */
    public void setarNovasIdentificacoes(List<WrapperIdentificacao> novasIdentificacoes) {
        dispatcher.dispatch(
                "action_setar_novas_identificacoes",
                "extra_novas_identificacoes", novasIdentificacoes);
    }

    /**
     * Sets the sire directly from the given wrapper, with no task involved, unlike
     * escolherPaiAutomaticamente.
     */
    public void setarPaiCriaEscolhidoManualmente(WrapperTouro wrapperTouro) {
        dispatcher.dispatch(
                "acion_setar_pai_cria_escolhido_manualmente",
                "extra_pai_cria", wrapperTouro);
    }

    /**
     * If a check is already running, a new request for another object or matriz is dropped.
     * Otherwise both arguments are passed to the task in that order.
     */
    public void checarNascimentoGemelar(ControleReprodutivoNascimento controleReprodutivoNascimento, Animal matriz) {
        if (checarNascimentoGemelarTask != null && checarNascimentoGemelarTask.getStatus() == AsyncTask.Status.RUNNING) return;

        checarNascimentoGemelarTask = new ChecarNascimentoGemelarTask(dispatcher);
        checarNascimentoGemelarTask.execute(controleReprodutivoNascimento, matriz);
    }

    /**
     * Always sends true, under the key "extra-boolean" with a hyphen. A receiver must read exactly
     * that key, not "extra_boolean".
     */
    public void setarCriarNumeracaoCria() {
        dispatcher.dispatch(
                "action_setar_criar_numeracao_cria",
                "extra-boolean", true);
    }

    /**
     * The address string is sent as given under "extra_address_device".
     */
    public void setarAddressDeviceBastao(String addressDevice) {
        dispatcher.dispatch(
                "action_setar_address_device_bastao",
                "extra_address_device", addressDevice);
    }

    /**
     * Carries no payload. Its action type is hyphenated, unlike the underscore names used
     * elsewhere, so listeners must match "abrir-cadastro" exactly.
     */
    public void abrirCadastro() {
        dispatcher.dispatch(
                "abrir-cadastro");
    }
}
