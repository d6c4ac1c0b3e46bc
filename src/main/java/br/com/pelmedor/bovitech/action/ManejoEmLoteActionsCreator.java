/*
 * Turns UI and background-task events of the ManejoEmLote flow into dispatcher actions, through
 * one shared instance. Each method builds the payload its action expects. Most put one or more
 * values in a fresh HashMap and dispatch it under EXTRA_MAPA with an action type from
 * ManejoEmLoteActions. A few dispatch only the type, pass a caller's map straight through, or send
 * a single value under its own key. Only inicializar starts background work, through an
 * InicializarManejoEmLoteTask kept in a field so that a running task is not started twice.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.model.ItemManejoEmLote;
import br.com.pelmedor.bovitech.store.ManejoEmLoteStore;
import br.com.pelmedor.bovitech.tasks.InicializarManejoEmLoteTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static br.com.pelmedor.bovitech.action.ManejoEmLoteActions.*;

public class ManejoEmLoteActionsCreator extends BaseCreator {
    /**
     * Holds the instance created by the first get call; nothing here resets it.
     */
    private static ManejoEmLoteActionsCreator instance;

    /**
     * The most recent initialization task, kept so inicializar can check whether it is still
     * running; it is null until the first call.
     */
    private InicializarManejoEmLoteTask inicializarTask;

    private ManejoEmLoteActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Creates the instance on the first call only. Later calls return that instance and ignore
     * their dispatcher argument, so every action goes to the dispatcher passed first.
     */
    public static ManejoEmLoteActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ManejoEmLoteActionsCreator(dispatcher);
        }
        return instance;
    }

    public void inicializar() {
        // While the last task is still RUNNING the call does nothing, so repeated calls cannot
        // start parallel initializations; a PENDING or FINISHED task is replaced.
        if (this.inicializarTask != null && this.inicializarTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // A new task is built on every start because an AsyncTask instance can be executed only
        // once.
        this.inicializarTask = new InicializarManejoEmLoteTask(dispatcher);
        this.inicializarTask.execute();
    }

    /**
     * Forwards the caller's map as the payload without wrapping it, so its keys are whatever the
     * caller put in.
     */
    public void onLocalidadeOrigemSelected(Map<String, Object> map) {
        dispatcher.dispatch(LOCALIDADE_ORIGEM_SELECTED, EXTRA_MAPA, map);
    }

    public void onLocalidadeDestinoSelected(Map<String, Object> map) {
        dispatcher.dispatch(LOCALIDADE_DESTINO_SELECTED, EXTRA_MAPA, map);
    }

    public void limparFiltros() {
        dispatcher.dispatch(LIMPAR_FILTROS);
    }

    public void onNavigationBarItemSelected(ManejoEmLoteStore.NavigationBarSelectedAction navigationBarAction) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_NAVIGATION_BAR_ACTION, navigationBarAction);

        dispatcher.dispatch(NAVIGATION_BAR_ACTION_SELECTED,
                EXTRA_MAPA, map);
    }

    public void atualizarTipoContagem(ManejoEmLoteStore.TipoContagemAnimalFiltro tipoContagem) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_TIPO_CONTAGEM, tipoContagem);

        dispatcher.dispatch(UPDATE_TIPO_CONTAGEM,
                EXTRA_MAPA, map);
    }

    public void atualizarIsNaoBND(boolean isNaoBND) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_NAO_BND, isNaoBND);

        dispatcher.dispatch(UPDATE_ISNAOBND,
                EXTRA_MAPA, map);
    }

    public void atualizarMachosChecked(boolean checked) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_MACHOS_CHECKED, checked);

        dispatcher.dispatch(UPDATE_MACHOS_CHECKED,
                EXTRA_MAPA, map);
    }

    public void atualizarFemeasChecked(boolean checked) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_FEMEAS_CHECKED, checked);

        dispatcher.dispatch(UPDATE_FEMEAS_CHECKED,
                EXTRA_MAPA, map);
    }

    public void atualizarContagemDataInicio(String dataInicio) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_INICIO, dataInicio);

        dispatcher.dispatch(UPDATE_PERIODO_CONTAGEM_INICIO,
                EXTRA_MAPA, map);
    }

    public void atualizarContagemDataFim(String dataFim) {

        // A null end date sends no UPDATE_PERIODO_CONTAGEM_FIM action at all, while
        // atualizarContagemDataInicio has no such check and dispatches a null start date.
        if (dataFim == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_FIM, dataFim);

        dispatcher.dispatch(UPDATE_PERIODO_CONTAGEM_FIM,
                EXTRA_MAPA, map);
    }

    public void atualizarPesagemDataInicio(String dataInicio) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_INICIO, dataInicio);

        dispatcher.dispatch(UPDATE_PERIODO_PESAGEM_INICIO,
                EXTRA_MAPA, map);
    }

    public void atualizarPesagemDataFim(String dataFim) {

        // This is the same null guard as the count end date; setFiltroCriaDataNascimentoFim and
        // setFiltroDiagnosticoDataDiagnosticoFim below have no guard.
        if (dataFim == null) return;

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_FIM, dataFim);

        dispatcher.dispatch(UPDATE_PERIODO_PESAGEM_FIM,
                EXTRA_MAPA, map);
    }

    public void atualizarFiltroProdutores(ArrayList<EntidadeMarcada> produtores) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PRODUTORES, produtores);

        dispatcher.dispatch(UPDATE_FILTRO_PRODUTORES,
                EXTRA_MAPA, map);
    }

    public void atualizarIdadePesoRanges(int idadeRange1, int idadeRange2, int pesoRange1, int pesoRange2) {

        Map<String, Object> map = new HashMap<>();
        // The two values of each pair may come in either order, and min and max sort them:
        // idadeRange1 = 24 and idadeRange2 = 12 give EXTRA_IDADE_MINIMA 12 and EXTRA_IDADE_MAXIMA
        // 24. The values are boxed to Integer in the map.
        map.put(EXTRA_IDADE_MINIMA, Math.min(idadeRange1, idadeRange2));
        map.put(EXTRA_IDADE_MAXIMA, Math.max(idadeRange1, idadeRange2));

        map.put(EXTRA_PESO_MINIMO, Math.min(pesoRange1, pesoRange2));
        map.put(EXTRA_PESO_MAXIMO, Math.max(pesoRange1, pesoRange2));

        dispatcher.dispatch(UPDATE_PESO_IDADE_RANGES,
                EXTRA_MAPA, map);
    }

    public void atualizarHeader(int totalMachos, int totalFemeas) {
        // Unlike the other payloads, this map is typed Map<String, String>, so the totals go out
        // as decimal text: totalMachos 7 arrives as "7", and a receiver must parse it back to a
        // number.
        Map<String, String> map = new HashMap<>();
        map.put(EXTRA_TOTAL_ANIMAIS_MACHOS, Integer.valueOf(totalMachos).toString());
        map.put(EXTRA_TOTAL_ANIMAIS_FEMEAS, Integer.valueOf(totalFemeas).toString());

        // This is the only method that checks dispatcher for null; when it is null, the header
        // update is skipped without any signal.
        if (dispatcher != null) {
            dispatcher.dispatch(SERVICE_LISTAR_UPDATE_HEADER,
                    EXTRA_MAPA, map);
        }
    }

    /**
     * Accepts a list of any ItemManejoEmLote subtype and places it in the map under
     * EXTRA_LIST_COMPLETE.
     */
    public void updateCoreListComplete(ArrayList<? extends ItemManejoEmLote> list) {

        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_LIST_COMPLETE, list);

        dispatcher.dispatch(SERVICE_LISTAR_UPDATE_CORE_LIST_COMPLETE,
                EXTRA_MAPA, map);
    }

    /**
     * Sends a completion signal with no payload, so receivers learn only that the listing ended;
     * serviceFinalizarManejoFinished below does the same for SERVICE_MANEJAR_FINISHED_PROCESSING.
     */
    public void serviceListarFinished() {
        dispatcher.dispatch(SERVICE_LISTAR_FINISHED_PROCESSING);
    }

    public void serviceFinalizarManejoFinished() {
        dispatcher.dispatch(SERVICE_MANEJAR_FINISHED_PROCESSING);
    }

    /**
     * Sends the sisbov string as the single payload under EXTRA_SISBOV instead of inside an
     * EXTRA_MAPA map.
     */
    public void abrirConsultaAnimal(String sisbov) {
        dispatcher.dispatch(ABRIR_DETALHES_ANIMAL, EXTRA_SISBOV, sisbov);
    }

    /**
     * Packs the item and its new checked state into one map, so a receiver gets both from a single
     * action.
     */
    public void atualizarItem(ItemManejoEmLote item, boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_ITEM_MANEJO, item);
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(ATUALIZAR_ITEM_MANEJO_LOTE,
                EXTRA_MAPA, map);
    }

    /**
     * MARCAR_TODOS and DESMARCAR_TODOS carry no payload, and which items they cover is left to the
     * receiver.
     */
    public void marcarTodos() {
        dispatcher.dispatch(MARCAR_TODOS);
    }

    public void desmarcarTodos() {
        dispatcher.dispatch(DESMARCAR_TODOS);
    }

    /**
     * Each boolean filter setter from here on sends only the flag under EXTRA_BOOL_MARCADO, and
     * the action type alone identifies the filter. A new filter therefore needs its own action
     * constant rather than a new key.
     */
    public void setFiltroMatriz(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRAR_POR_MATRIZ,
                EXTRA_MAPA, map);
    }

    public void setFiltroMatrizPrenhe(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_MATRIZ_SITUACAO_PRENHE,
                EXTRA_MAPA, map);
    }

    public void setFiltroMatrizParida(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_MATRIZ_SITUACAO_PARIDA,
                EXTRA_MAPA, map);
    }

    public void setFiltroMatrizAbortada(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_MATRIZ_SITUACAO_ABORTADA,
                EXTRA_MAPA, map);
    }

    public void setFiltroMatrizPerdaOuFalha(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_MATRIZ_SITUACAO_PERDA_FALHA,
                EXTRA_MAPA, map);
    }

    public void setFiltroMatrizDescartada(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_MATRIZ_SITUACAO_DESCARTADA,
                EXTRA_MAPA, map);
    }

    /**
     * Sends the selected list of EntidadeMarcada under EXTRA_LIST_CAUSA_DESCARTE rather than under
     * the shared boolean key.
     */
    public void onCausasDescarteSelected(List<EntidadeMarcada> causasDescarte) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_LIST_CAUSA_DESCARTE, causasDescarte);

        dispatcher.dispatch(UPDATE_FILTRO_MATRIZ_LIST_CAUSA_DESCARTE,
                EXTRA_MAPA, map);
    }

    public void setFiltroMatrizCriaAoPe(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_MATRIZ_CRIAS_AO_PE,
                EXTRA_MAPA, map);
    }

    public void setFiltroCria(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRAR_POR_CRIA,
                EXTRA_MAPA, map);
    }

    public void setFiltroCriaEstadoSaudavel(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_CRIA_ESTADO_SAUDAVEL,
                EXTRA_MAPA, map);
    }

    public void setFiltroCriaEstadoMalformado(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_CRIA_ESTADO_MALFORMADO,
                EXTRA_MAPA, map);
    }

    public void setFiltroCriaEstadoDebilitado(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_CRIA_ESTADO_DEBILITADO,
                EXTRA_MAPA, map);
    }

    /**
     * The date filters pass the string unchanged, with no null check, under the shared
     * EXTRA_PERIODO_INICIO or EXTRA_PERIODO_FIM key; the action type separates birth-date periods
     * from diagnosis-date periods.
     */
    public void setFiltroCriaDataNascimentoInicio(String dataNascimentoInicio) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_INICIO, dataNascimentoInicio);

        dispatcher.dispatch(UPDATE_FILTRO_CRIA_DATA_NASCIMENTO_INICIO,
                EXTRA_MAPA, map);
    }

    public void setFiltroCriaDataNascimentoFim(String dataNascimentoFim) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_FIM, dataNascimentoFim);

        dispatcher.dispatch(UPDATE_FILTRO_CRIA_DATA_NASCIMENTO_FIM,
                EXTRA_MAPA, map);
    }

    public void setFiltroDiagnostico(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRAR_POR_DIAGNOSTICO,
                EXTRA_MAPA, map);
    }

    public void setFiltroDiagnosticoSituacaoCheia(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_DIAGNOSTICO_SITUACAO_CHEIA,
                EXTRA_MAPA, map);
    }

    public void setFiltroDiagnosticoSituacaoVazia(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_BOOL_MARCADO, isChecked);

        dispatcher.dispatch(UPDATE_FILTRO_DIAGNOSTICO_SITUACAO_VAZIA,
                EXTRA_MAPA, map);
    }

    public void setFiltroDiagnosticoDataDiagnosticoInicio(String dataDiagnosticoInicio) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_INICIO, dataDiagnosticoInicio);

        dispatcher.dispatch(UPDATE_FILTRO_DIAGNOSTICO_DATA_DIAGNOSTICO_INICIO,
                EXTRA_MAPA, map);
    }

    /**
     * Like setFiltroCriaDataNascimentoFim, this method dispatches a null end date as it is, unlike
     * the guarded count and weighing end-date methods.
     */
    public void setFiltroDiagnosticoDataDiagnosticoFim(String dataDiagnosticoFim) {
        Map<String, Object> map = new HashMap<>();
        map.put(EXTRA_PERIODO_FIM, dataDiagnosticoFim);

        dispatcher.dispatch(UPDATE_FILTRO_DIAGNOSTICO_DATA_DIAGNOSTICO_FIM,
                EXTRA_MAPA, map);
    }

}
