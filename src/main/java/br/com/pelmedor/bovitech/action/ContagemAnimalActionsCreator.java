/*
 * Turns animal count screen actions into dispatcher events and starts the two background tasks,
 * one that initializes and one that builds the count report. UI methods send filter changes,
 * either as direct key and value pairs or inside a map under EXTRA_MAPA. The update and
 * serviceFinished methods dispatch the service events for header totals, partial and complete core
 * or data lists, and the end of processing. One shared instance keeps the task references so that
 * a repeated start is ignored while the earlier task is still RUNNING.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.ResumoContagemAnimal;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore;
import br.com.pelmedor.bovitech.tasks.GerarContagemAnimalTask;
import br.com.pelmedor.bovitech.tasks.InicializarContagemAnimalTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContagemAnimalActionsCreator extends BaseCreator implements BaseConsultasActionsCreator {

    /**
     * Created by the first get call; later callers receive it whatever dispatcher they pass.
     */
    private static ContagemAnimalActionsCreator sInstace;

    /**
     * Latest tasks started by inicializar and gerarRelatorioContagemAnimal, kept only to detect a
     * RUNNING task; null until first started.
     */
    private InicializarContagemAnimalTask mInicializarContagemAnimalTask;
    private GerarContagemAnimalTask mGerarContagemAnimalTask;

    private ContagemAnimalActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ContagemAnimalActionsCreator get(Dispatcher dispatcher) {
        if(sInstace == null) {
            sInstace = new ContagemAnimalActionsCreator(dispatcher);
        }
        return sInstace;
    }

    /**
     * Ignored while an earlier initialization is RUNNING; otherwise a fresh task is created
     * because an AsyncTask runs only once.
     */
    public void inicializar() {
        if(mInicializarContagemAnimalTask != null) {
            if(mInicializarContagemAnimalTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        mInicializarContagemAnimalTask = new InicializarContagemAnimalTask(dispatcher);
        mInicializarContagemAnimalTask.execute();
    }

    /**
     * The marcar methods send id and flag as two direct key/value pairs instead of wrapping them
     * in an EXTRA_MAPA map.
     */
    @Override
    public void marcarSetor(Long setorId, boolean marcado) {
        dispatcher.dispatch(ContagemAnimalActions.MARCAR_SETOR, ContagemAnimalActions.EXTRA_SETOR_ID, setorId, ContagemAnimalActions.EXTRA_MARCADO, marcado);
    }

    public void marcarLocalidade(Long localidadeId, boolean marcado) {
        dispatcher.dispatch(ContagemAnimalActions.MARCAR_LOCALIDADE, ContagemAnimalActions.EXTRA_LOCALIDADE_ID, localidadeId, ContagemAnimalActions.EXTRA_MARCADO, marcado);
    }

    public void marcarProdutor(Long produtorId, boolean marcado) {
        dispatcher.dispatch(ContagemAnimalActions.MARCAR_PRODUTOR, ContagemAnimalActions.EXTRA_PRODUTOR_ID, produtorId, ContagemAnimalActions.EXTRA_MARCADO, marcado);
    }

    public void limparFiltros() {
        dispatcher.dispatch(ContagemAnimalActions.LIMPAR_FILTROS);
    }

    public void limparLista() {
        dispatcher.dispatch(ContagemAnimalActions.LIMPAR_LISTA_ANIMAIS_CONTADOS);
    }

    /**
     * Each atualizar method wraps one filter value in a new map under EXTRA_MAPA, so the listener
     * reads it with the matching EXTRA_ key.
     */
    public void atualizarTipoContagem(ContagemAnimalStore.TipoContagemAnimalFiltro tipoContagem) {
        Map<String, Object> map = new HashMap<>();
        map.put(ContagemAnimalActions.EXTRA_TIPO_CONTAGEM, tipoContagem);
        dispatcher.dispatch(ContagemAnimalActions.UPDATE_TIPO_CONTAGEM, ContagemAnimalActions.EXTRA_MAPA, map);
    }

    public void atualizarIsNaoBND(boolean isNaoBnd) {
        Map<String, Object> map = new HashMap<>();
        map.put(ContagemAnimalActions.EXTRA_NAO_BND, isNaoBnd);
        dispatcher.dispatch(ContagemAnimalActions.UPDATE_ISNAOBND, ContagemAnimalActions.EXTRA_MAPA, map);
    }

    public void atualizarMachosChecked(boolean machosChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(ContagemAnimalActions.EXTRA_MACHOS_CHECKED, machosChecked);
        dispatcher.dispatch(ContagemAnimalActions.UPDATE_MACHOS_CHECKED, ContagemAnimalActions.EXTRA_MAPA, map);
    }

    public void atualizarFemeasChecked(boolean femeasChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put(ContagemAnimalActions.EXTRA_FEMEAS_CHECKED, femeasChecked);
        dispatcher.dispatch(ContagemAnimalActions.UPDATE_FEMEAS_CHECKED, ContagemAnimalActions.EXTRA_MAPA, map);
    }

    public void atualizarPeriodoInicio(String initialDate) {
        Map<String, Object> map = new HashMap<>();
        map.put(ContagemAnimalActions.EXTRA_PERIODO_INICIO, initialDate);
        dispatcher.dispatch(ContagemAnimalActions.UPDATE_PERIODO_INICIO, ContagemAnimalActions.EXTRA_MAPA, map);
    }

    public void atualizarPeriodoFim(String finalDate) {
        Map<String, Object> map = new HashMap<>();
        map.put(ContagemAnimalActions.EXTRA_PERIODO_FIM, finalDate);
        dispatcher.dispatch(ContagemAnimalActions.UPDATE_PERIODO_FIM, ContagemAnimalActions.EXTRA_MAPA, map);
    }

    /**
     * Orders the bounds before sending, so reversed input still gives a valid range: (10, 3) is
     * sent as minimum 3 and maximum 10.
     */
    public void atualizarIdadeRange(int idadeMinima, int idadeMaxima) {
        Map<String, Object> map = new HashMap<>();
        map.put(ContagemAnimalActions.EXTRA_IDADE_MINIMA, Math.min(idadeMinima, idadeMaxima));
        map.put(ContagemAnimalActions.EXTRA_IDADE_MAXIMA, Math.max(idadeMinima, idadeMaxima));
        dispatcher.dispatch(ContagemAnimalActions.UPDATE_IDADE_RANGE, ContagemAnimalActions.EXTRA_MAPA, map);
    }

    public void abrirConsultaAnimal(String sisbov) {
        dispatcher.dispatch(ContagemAnimalActions.ABRIR_CONSULTA_ANIMAL, ContagemAnimalActions.EXTRA_SISBOV, sisbov);
    }

    /**
     * While a report task is RUNNING the call, and its filters, are dropped. This task gets the
     * dispatcher and filters as execute arguments instead of through its constructor.
     */
    public void gerarRelatorioContagemAnimal(Map<String, Object> filters) {
        if(mGerarContagemAnimalTask != null) {
            if(mGerarContagemAnimalTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        mGerarContagemAnimalTask = new GerarContagemAnimalTask();
        mGerarContagemAnimalTask.execute(dispatcher, filters);
    }

    /**
     * Totals are sent as decimal strings, e.g. 12 becomes "12". This is the only method here that
     * skips the dispatch when dispatcher is null.
     */
    public void atualizarHeader(int totalMachos, int totalFemeas) {
        Map<String, Object> populateData = new HashMap<>();
        populateData.put(ContagemAnimalActions.EXTRA_TOTAL_ANIMAIS_MACHOS, Integer.valueOf(totalMachos).toString());
        populateData.put(ContagemAnimalActions.EXTRA_TOTAL_ANIMAIS_FEMEAS, Integer.valueOf(totalFemeas).toString());
        if(dispatcher != null) {
            dispatcher.dispatch(ContagemAnimalActions.SERVICE_UPDATE_HEADER, ContagemAnimalActions.EXTRA_MAPA, populateData);
        }
    }

    /**
     * Progress event: with totalCount 200 and totalProcessed 50, a listener can show 50 of 200
     * beside partialList; the Integer arguments go into the map as given, null included.
     */
    public void updateCoreListaParcial(ArrayList<ResumoContagemAnimal> partialList, Integer totalCount, Integer totalProcessed) {
        Map<String, Object> populateData = new HashMap<>();
        populateData.put(ContagemAnimalActions.EXTRA_LIST_TOTAL, totalCount);
        populateData.put(ContagemAnimalActions.EXTRA_LIST_PROCESSED, totalProcessed);
        populateData.put(ContagemAnimalActions.EXTRA_LIST_PARTIAL, partialList);

        dispatcher.dispatch(ContagemAnimalActions.SERVICE_UPDATE_CORE_LIST_PARTIAL, ContagemAnimalActions.EXTRA_MAPA, populateData);
    }

    /**
     * Final event for the core list, carrying the whole list under EXTRA_LIST_COMPLETE and no
     * counts.
     */
    public void updateCoreListaComplete(ArrayList<ResumoContagemAnimal> listaCompleta) {
        Map<String, Object> populateData = new HashMap<>();
        populateData.put(ContagemAnimalActions.EXTRA_LIST_COMPLETE, listaCompleta);

        dispatcher.dispatch(ContagemAnimalActions.SERVICE_UPDATE_CORE_LIST_COMPLETE, ContagemAnimalActions.EXTRA_MAPA, populateData);
    }

    /**
     * Same payload layout as the core list methods, but dispatched under the data-list events so
     * listeners can tell the two lists apart.
     */
    public void updateDataListaPartial(ArrayList<ResumoContagemAnimal> partialList, Integer totalCount, Integer totalProcessed) {
        Map<String, Object> populateData = new HashMap<>();
        populateData.put(ContagemAnimalActions.EXTRA_LIST_TOTAL, totalCount);
        populateData.put(ContagemAnimalActions.EXTRA_LIST_PROCESSED, totalProcessed);
        populateData.put(ContagemAnimalActions.EXTRA_LIST_PARTIAL, partialList);

        dispatcher.dispatch(ContagemAnimalActions.SERVICE_UPDATE_DATA_LIST_PARTIAL, ContagemAnimalActions.EXTRA_MAPA, populateData);
    }

    public void updateDataListaComplete(ArrayList<ResumoContagemAnimal> listaCompleta) {
        Map<String, Object> populateData = new HashMap<>();
        populateData.put(ContagemAnimalActions.EXTRA_LIST_COMPLETE, listaCompleta);

        dispatcher.dispatch(ContagemAnimalActions.SERVICE_UPDATE_DATA_LIST_COMPLETE, ContagemAnimalActions.EXTRA_MAPA, populateData);
    }

    /**
     * Sends the end-of-processing event with no payload.
     */
    public void serviceFinished() {
        dispatcher.dispatch(ContagemAnimalActions.SERVICE_FINISHED_PROCESSING);
    }
}
