/*
 * Turns produto screen events into dispatcher actions through one shared instance. Simple UI
 * events, such as showing a fragment or changing the multiplicador, are dispatched at once.
 * Loading work runs in AsyncTask subclasses that receive the dispatcher. Each task kind has one
 * field holding its latest task, and a call made while that task is RUNNING returns without
 * starting another, so repeated taps do not stack loads.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.SaldoEstoqueProduto;
import br.com.pelmedor.bovitech.model.ContentToDisplay;
import br.com.pelmedor.bovitech.tasks.FinalizarAplicacaoProdutosTask;
import br.com.pelmedor.bovitech.tasks.InicializarAplicacaoProdutosTask;
import br.com.pelmedor.bovitech.tasks.InicializarConsultaProdutosTask;
import br.com.pelmedor.bovitech.tasks.InicializarVisualizacaoMovimentacaoProdutosTask;

import java.util.HashMap;
import java.util.Map;

public class ProdutoActionsCreator extends BaseCreator {

    private static ProdutoActionsCreator instance;

    /**
     * Each field keeps the last started task of its kind so later calls can check its status; a
     * finished task is replaced, since an AsyncTask instance can be executed only once.
     */
    private InicializarConsultaProdutosTask iniciarConsultaProdutosTask;
    private InicializarVisualizacaoMovimentacaoProdutosTask inicializarVisualizacaoMovimentacaoProdutosTask;
    private InicializarAplicacaoProdutosTask iniciarAplicacaoProdutosTask;
    private FinalizarAplicacaoProdutosTask finalizarAplicacaoProdutosTask;

    private ProdutoActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazy singleton: only the first call's dispatcher is kept, so passing a different one later
     * has no effect.
     */
    public static ProdutoActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ProdutoActionsCreator(dispatcher);
        }
        return instance;
    }

    public void inicializarConsultaProdutos() {

        if (iniciarConsultaProdutosTask != null && iniciarConsultaProdutosTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        // INIT marks a first load; serviceUpdateCommand starts the same task type with UPDATE.
        iniciarConsultaProdutosTask = new InicializarConsultaProdutosTask(dispatcher, OperationType.INIT);
        iniciarConsultaProdutosTask.execute();
    }
    public void inicializarAplicacaoProdutos() {

        if (iniciarAplicacaoProdutosTask != null && iniciarAplicacaoProdutosTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        iniciarAplicacaoProdutosTask = new InicializarAplicacaoProdutosTask(dispatcher, OperationType.INIT);
        iniciarAplicacaoProdutosTask.execute();
    }

    public void abrirMovimentacoesProduto(SaldoEstoqueProduto saldoEstoqueProduto) {

        if (saldoEstoqueProduto == null) {
            return;
        }

        // The map is built before the running check, so while a load is RUNNING the new selection
        // is dropped rather than queued.
        Map<String, Object> args = new HashMap<>();

        args.put(ProdutoActions.EXTRA_PRODUTO_SELECTED, saldoEstoqueProduto);

        if (inicializarVisualizacaoMovimentacaoProdutosTask != null && inicializarVisualizacaoMovimentacaoProdutosTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        inicializarVisualizacaoMovimentacaoProdutosTask = new InicializarVisualizacaoMovimentacaoProdutosTask(dispatcher);
        inicializarVisualizacaoMovimentacaoProdutosTask.execute(args);
    }

    /**
     * Both display methods send the literal "display" action with a ContentToDisplay value under
     * the literal "extra_content" key, neither taken from ProdutoActions.
     */
    public void displayProdutosFragment() {
        dispatcher.dispatch("display", "extra_content", ContentToDisplay.CONTENT_I);
    }

    public void displayAplicacaoFragment() {
        dispatcher.dispatch("display", "extra_content", ContentToDisplay.CONTENT_II);
    }

    /**
     * Forwards the caller's map unchanged as the INICIALIZAR_BAIXA_PRODUTO payload.
     */
    public void produtoSelecionado(Map<String, Object> args) {
        dispatcher.dispatch(ProdutoActions.INICIALIZAR_BAIXA_PRODUTO, ProdutoActions.EXTRA_MAPA, args);
    }

    public void setMultiplicador(Double multiplicador) {

        // Null is treated as zero and the sign is dropped, so -2.5 is sent as 2.5 and null as 0.0.
        if (multiplicador == null) {

            multiplicador = Double.valueOf(0.0);
        }

        multiplicador = Math.abs(multiplicador);

        Map<String, Object> args = new HashMap<>();
        args.put(ProdutoActions.EXTRA_MULTIPLICADOR, multiplicador);

        dispatcher.dispatch(ProdutoActions.ALTERAR_MULTIPLICADOR,
                ProdutoActions.EXTRA_MAPA , args);
    }

    public void buttonIncreaseMultiplicadorByOne() {
        dispatcher.dispatch(ProdutoActions.QTD_BATIDAS_MORE);
    }

    public void buttonDecreaseMultiplicadorByOne() {
        dispatcher.dispatch(ProdutoActions.QTD_BATIDAS_LESS);
    }

    /**
     * Arguments go into the map as given, nulls included; a call made while the previous
     * finalization is RUNNING is discarded.
     */
    public void finalizarAplicacaoProduto(Long produtoId, Double multiplicador, String descricaoAplicacao) {

        Map<String, Object> args = new HashMap<>();

        args.put(ProdutoActions.EXTRA_PRODUTO_ID, produtoId);
        args.put(ProdutoActions.EXTRA_MULTIPLICADOR, multiplicador);
        args.put(ProdutoActions.EXTRA_DESCRICAO_APLICACAO, descricaoAplicacao);

        if (finalizarAplicacaoProdutosTask != null && finalizarAplicacaoProdutosTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        finalizarAplicacaoProdutosTask = new FinalizarAplicacaoProdutosTask(dispatcher);
        finalizarAplicacaoProdutosTask.execute(args);
    }

    public void serviceUpdateCommand() {
        // Refreshes both lists with UPDATE, each on its own check, so a running aplicacao task
        // skips only that refresh. These fields are shared with the INIT methods, so a running
        // UPDATE also blocks an INIT call, and the reverse.
        if (iniciarAplicacaoProdutosTask == null || iniciarAplicacaoProdutosTask.getStatus() != AsyncTask.Status.RUNNING) {
            (iniciarAplicacaoProdutosTask = new InicializarAplicacaoProdutosTask(dispatcher, OperationType.UPDATE)).execute();
        }
        if (iniciarConsultaProdutosTask == null || iniciarConsultaProdutosTask.getStatus() != AsyncTask.Status.RUNNING) {
            (iniciarConsultaProdutosTask = new InicializarConsultaProdutosTask(dispatcher, OperationType.UPDATE)).execute();
        }
    }

    /**
     * Passed to the task constructors to say whether a start is an INIT load or an UPDATE refresh.
     */
    public enum OperationType {
        INIT, UPDATE
    }
}
