/*
 * Builds and sends the events for the supplement lookup screens. Each of the three inicializar
 * methods starts a background task that is handed the dispatcher, keeping a reference so a second
 * call is ignored while the first task still runs. The request and service methods call
 * dispatcher.dispatch with no task. The request methods send a count, and the service methods pass
 * on a finished map, each under the "extra_mapa" key. One shared instance holds the task
 * references across every caller.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.tasks.InicializarConsultaSuplementacaoDetalhesLocalidadeTask;
import br.com.pelmedor.bovitech.tasks.InicializarConsultaSuplementacaoDetalhesProdutosTask;
import br.com.pelmedor.bovitech.tasks.InicializarConsultaSuplementacaoTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultaSuplementacaoActionsCreator extends BaseCreator {

    /**
     * Created by get on its first call and kept for the life of the process; later calls return it
     * and ignore their dispatcher argument.
     */
    private static ConsultaSuplementacaoActionsCreator instance;

    /**
     * Each field keeps the latest task of its kind so the matching method can check whether it is
     * still RUNNING; null until that method first runs.
     */
    private InicializarConsultaSuplementacaoTask inicializarConsultaSuplementacaoTask;
    private InicializarConsultaSuplementacaoDetalhesLocalidadeTask inicializarConsultaSuplementacaoDetalhesLocalidadeTask;
    private InicializarConsultaSuplementacaoDetalhesProdutosTask inicializarConsultaSuplementacaoDetalhesProdutosTask;

    private ConsultaSuplementacaoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ConsultaSuplementacaoActionsCreator get(Dispatcher dispatcher) {
        if(instance == null) {
            instance = new ConsultaSuplementacaoActionsCreator(dispatcher);
        }
        return instance;
    }

    /**
     * Drops the call only while the previous task is RUNNING; a PENDING or FINISHED task is
     * replaced by a new one, since an AsyncTask instance can be executed only once.
     */
    public void inicializar() {
        if(inicializarConsultaSuplementacaoTask != null) {
            if(inicializarConsultaSuplementacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        inicializarConsultaSuplementacaoTask = new InicializarConsultaSuplementacaoTask(dispatcher);
        inicializarConsultaSuplementacaoTask.execute();
    }

    /**
     * The localidade reaches the task inside a map under "extra_localidade"; if the previous task
     * is still RUNNING, this localidade is discarded rather than queued.
     */
    public void inicializarConsultaSuplementacaoDetalhesLocalidade(Localidade localidade) {
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_localidade", localidade);

        if(inicializarConsultaSuplementacaoDetalhesLocalidadeTask != null) {
            if(inicializarConsultaSuplementacaoDetalhesLocalidadeTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        inicializarConsultaSuplementacaoDetalhesLocalidadeTask = new InicializarConsultaSuplementacaoDetalhesLocalidadeTask(dispatcher);
        inicializarConsultaSuplementacaoDetalhesLocalidadeTask.execute(mapa);
    }

    /**
     * Same guard as above: while a products task is RUNNING, the given id list is dropped and the
     * running task keeps its own list.
     */
    public void inicializarConsultaSuplementacaoDetalhesProdutos(List<Long> produtoIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("extra_produto_id_list", produtoIds);

        if(inicializarConsultaSuplementacaoDetalhesProdutosTask != null) {
            if(inicializarConsultaSuplementacaoDetalhesProdutosTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        inicializarConsultaSuplementacaoDetalhesProdutosTask = new InicializarConsultaSuplementacaoDetalhesProdutosTask(dispatcher);
        inicializarConsultaSuplementacaoDetalhesProdutosTask.execute(map);
    }

    /**
     * Only dispatches a request event with the count wrapped in a map under "extra_mapa"; the
     * listener of that event does the work.
     */
    public void requestConsultaSuplementacaoDetalheLocalidade(int quantidadeSalga) {
        Map<String, Object> dados = new HashMap<>();
        dados.put("extra_quantidade_salgas", quantidadeSalga);
        dispatcher.dispatch("consulta_suplementacao_detalhes_localidade_update_requested", "extra_mapa", dados);
    }

    public void requestConsultaSuplementacaoDetalheProdutos(int quantidadeMeses) {
        Map<String, Object> dados = new HashMap<>();
        dados.put("extra_quantidade_meses", quantidadeMeses);
        dispatcher.dispatch("consulta_suplementacao_detalhes_produto_list_update_requested", "extra_mapa", dados);
    }

    public void requestEvolutionAll() {
        dispatcher.dispatch("service_evolution_all_request");
    }

    /**
     * Each service method dispatches the given map as-is as the "extra_mapa" payload of its
     * finished event, so listeners read the results from that map.
     */
    public void serviceEvolutionAllFinished(Map<String, Object> map) {
        dispatcher.dispatch("service_start_evolution_all_finished", "extra_mapa", map);
    }

    public void serviceEvolutionSingleFinished(Map<String, Object> map) {
        dispatcher.dispatch("service_evolution_single_finished", "extra_mapa", map);
    }

    public void serviceConsultaSuplementacaoDetalheLocalidadeUpdateFinished(Map<String, Object> map) {
        dispatcher.dispatch("consulta_suplementacao_detalhes_localidade_update_finished", "extra_mapa", map);
    }

    public void serviceConsultaSuplementacaoDetalheProdutoListUpdateFinished(Map<String, Object> map) {
        dispatcher.dispatch("consulta_suplementacao_detalhes_produto_list_update_finished", "extra_mapa", map);
    }
}
