/*
 * Turns pesagem report filter and query events into dispatcher actions through one lazily created
 * shared instance. Most methods dispatch at once, either with loose key/value pairs or with a map
 * stored under PesagemAnimalActions.EXTRA_MAPA. inicializar and aguardarFinalizacaoEvolucaoAnimal
 * instead start AsyncTask subclasses, each guarded by a field so that a call made while that task
 * is RUNNING is ignored. Keys come from PesagemAnimalActions, and marcarSetor overrides a
 * BaseConsultasActionsCreator method.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.ConsultaPesagemResult;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.tasks.AguardarFinalizacaoEvolucaoAnimalTask;
import br.com.pelmedor.bovitech.tasks.InicializarPesagemAnimalTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RelatorioConsultaPesagemActionsCreator extends BaseCreator implements BaseConsultasActionsCreator {

    private static RelatorioConsultaPesagemActionsCreator instance;

    /**
     * These fields hold the latest task of each kind so its status can be checked; a new task is
     * created for each run, since an AsyncTask runs only once.
     */
    private InicializarPesagemAnimalTask inicializarPesagemAnimalTask;
    private AguardarFinalizacaoEvolucaoAnimalTask aguardarFinalizacaoEvolucaoAnimalTask;

    private RelatorioConsultaPesagemActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The dispatcher passed on the first call is the one every later call uses.
     */
    public static RelatorioConsultaPesagemActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new RelatorioConsultaPesagemActionsCreator(dispatcher);
        }
        return instance;
    }

    public void inicializar() {

        if (inicializarPesagemAnimalTask != null && inicializarPesagemAnimalTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        // Unlike the other tasks here, this one gets the dispatcher as its execute argument, not
        // through its constructor.
        inicializarPesagemAnimalTask = new InicializarPesagemAnimalTask();
        inicializarPesagemAnimalTask.execute(dispatcher);
    }

    /**
     * Wraps the flag in a map under EXTRA_MARCADO and sends it under EXTRA_MAPA; the two methods
     * below follow the same shape with their own action names.
     */
    public void marcarTipoGMD(boolean marcado) {
        Map<String, Object> args = new HashMap<>();
        args.put(PesagemAnimalActions.EXTRA_MARCADO, marcado);
        dispatcher.dispatch(PesagemAnimalActions.MARCAR_TIPO_GMD,
                PesagemAnimalActions.EXTRA_MAPA, args);
    }

    public void marcarTipoGPD(boolean marcado) {
        Map<String, Object> args = new HashMap<>();
        args.put(PesagemAnimalActions.EXTRA_MARCADO, marcado);
        dispatcher.dispatch(PesagemAnimalActions.MARCAR_TIPO_GPD,
                PesagemAnimalActions.EXTRA_MAPA, args);
    }
    public void marcarTipoPeriodoPesoAnterior(boolean marcado) {
        Map<String, Object> args = new HashMap<>();
        args.put(PesagemAnimalActions.EXTRA_MARCADO, marcado);
        dispatcher.dispatch(PesagemAnimalActions.MARCAR_TIPO_PERIODO_PESO_ANTERIOR,
                PesagemAnimalActions.EXTRA_MAPA, args);
    }
    /**
     * Sends the id and flag as two loose pairs, with no map; a null id is passed through as is.
     */
    public void marcarLocalidade(Long localidadeId, boolean checado) {

        dispatcher.dispatch(PesagemAnimalActions.MARCAR_LOCALIDADE,
                                PesagemAnimalActions.EXTRA_LOCALIDADE_ID_STRING, localidadeId,
                                    PesagemAnimalActions.EXTRA_CHECK_STRING, checado);
    }

    public void marcarProdutor(Long produtorId, boolean checado) {

        dispatcher.dispatch(PesagemAnimalActions.MARCAR_PRODUTOR,
                PesagemAnimalActions.EXTRA_PRODUTOR_ID_STRING, produtorId,
                PesagemAnimalActions.EXTRA_CHECK_STRING, checado);
    }

    public void limparFiltros() {
        dispatcher.dispatch(PesagemAnimalActions.LIMPAR_FILTROS);
    }



    /**
     * The caller's list goes out unchanged under EXTRA_RESULT; no query is run here.
     */
    public void consultar(ArrayList<ConsultaPesagemResult> consultaPesagemResults) {

        dispatcher.dispatch(PesagemAnimalActions.CONSULTAR,
                PesagemAnimalActions.EXTRA_RESULT, consultaPesagemResults);
    }

    public void abrirConsultaAnimal(String numeroSisbov) {

        dispatcher.dispatch(PesagemAnimalActions.ABRIR_CONSULTA_ANIMAL, PesagemAnimalActions.EXTRA_NUMERO_SISBOV, numeroSisbov);
    }

    public void aguardarFinalizacaoEvolucaoAnimal() {


        // A second wait requested while one is RUNNING is dropped, not queued.
        if (aguardarFinalizacaoEvolucaoAnimalTask != null && aguardarFinalizacaoEvolucaoAnimalTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        aguardarFinalizacaoEvolucaoAnimalTask = new AguardarFinalizacaoEvolucaoAnimalTask(dispatcher);
        aguardarFinalizacaoEvolucaoAnimalTask.execute();
    }

    /**
     * The setor id travels under the generic EXTRA_ID key, unlike localidade and produtor, which
     * have their own id keys.
     */
    @Override
    public void marcarSetor(Long setorId, boolean checado) {
        dispatcher.dispatch(PesagemAnimalActions.MARCAR_SETOR,
                PesagemAnimalActions.EXTRA_ID, setorId,
                PesagemAnimalActions.EXTRA_CHECK_STRING, checado);
    }

    /**
     * Each of the three filter updates wraps its list in a map under the matching EXTRA_FILTRO_
     * key and sends it under EXTRA_MAPA.
     */
    public void atualizarFiltroSetores(ArrayList<EntidadeMarcada> setores) {
        Map<String, Object> args = new HashMap<>();
        args.put(PesagemAnimalActions.EXTRA_FILTRO_SETORES, setores);
        dispatcher.dispatch(PesagemAnimalActions.UPDATE_FILTRO_SETORES,
                PesagemAnimalActions.EXTRA_MAPA, args);
    }
    public void atualizarFiltroLocalidades(ArrayList<EntidadeMarcada> localidades) {
        Map<String, Object> args = new HashMap<>();
        args.put(PesagemAnimalActions.EXTRA_FILTRO_LOCALIDADES, localidades);
        dispatcher.dispatch(PesagemAnimalActions.UPDATE_FILTRO_LOCALIDADE,
                PesagemAnimalActions.EXTRA_MAPA, args);
    }
    public void atualizarFiltroProdutores(ArrayList<EntidadeMarcada> produtores) {
        Map<String, Object> args = new HashMap<>();
        args.put(PesagemAnimalActions.EXTRA_FILTRO_PRODUTORES, produtores);
        dispatcher.dispatch(PesagemAnimalActions.UPDATE_FILTRO_PRODUTORES,
                PesagemAnimalActions.EXTRA_MAPA, args);
    }
}
