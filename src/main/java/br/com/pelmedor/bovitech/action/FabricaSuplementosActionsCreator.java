/*
 * Singleton action creator for the supplement factory screens, turning UI calls into dispatcher
 * events. Plain calls dispatch a FabricaSuplementosActions type straight away. Heavier calls pack
 * their arguments into a HashMap and start one of six AsyncTasks, each held in its own field, so a
 * new request of the same kind is dropped while the previous one is running. cleanIngredients and
 * deleteIngredients flag the caller's map and then go through removeIngredient, so they share its
 * task and guard.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.model.ContentToDisplay;
import br.com.pelmedor.bovitech.tasks.AdicionarIngredienteTask;
import br.com.pelmedor.bovitech.tasks.ExcluirProdutoTask;
import br.com.pelmedor.bovitech.tasks.FinalizarBatidaTask;
import br.com.pelmedor.bovitech.tasks.InicializarFabricaSuplementosFragmentTotaisTask;
import br.com.pelmedor.bovitech.tasks.InicializarFabricaSuplementosTask;
import br.com.pelmedor.bovitech.tasks.RemoverIngredientTask;

import java.util.HashMap;
import java.util.Map;

public class FabricaSuplementosActionsCreator extends BaseCreator {

    /**
     * Each field keeps only the latest task of its kind and is read just for the RUNNING check. A
     * finished task is replaced because an AsyncTask can execute only once.
     */
    private InicializarFabricaSuplementosTask initializer;
    private InicializarFabricaSuplementosFragmentTotaisTask inicializarTotaisFragmentTask;
    private RemoverIngredientTask removeIngredientsFromRecipe;
    private AdicionarIngredienteTask adicinarIngredienteAoProduto;
    private FinalizarBatidaTask finalizarBatidaProduto;
    private ExcluirProdutoTask excluirProduto;

    private static FabricaSuplementosActionsCreator instance;

    private FabricaSuplementosActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first dispatcher wins; later arguments are ignored once instance is set.
     */
    public static FabricaSuplementosActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new FabricaSuplementosActionsCreator(dispatcher);

        return instance;
    }

    public void inicializar() {

        // The loading display goes out before the guard. A repeat call while initialization runs
        // still switches to LOADING but starts no second task.
        displayContentLoadingFragment();

        if (initializer != null && initializer.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        initializer = new InicializarFabricaSuplementosTask(dispatcher);
        initializer.execute();

    }

    public void confirmarSairSemSalvar() {
        dispatcher.dispatch(FabricaSuplementosActions.CONFIRMAR_SAIR_SEM_SALVAR);
    }

    public void sairSemSalvar() {
        dispatcher.dispatch(FabricaSuplementosActions.SAIR_SEM_SALVAR);
    }

    public void inicializarTotaisFragment(ProdutoFabricado produtoFabricado) {
        // The map is built before the guard and is simply discarded when a totals task is already
        // running.
        Map<String, Object> map = new HashMap<>();
        map.put(FabricaSuplementosActions.EXTRA_PRODUTO_FABRICADO, produtoFabricado);

        if (inicializarTotaisFragmentTask != null && inicializarTotaisFragmentTask.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        inicializarTotaisFragmentTask = new InicializarFabricaSuplementosFragmentTotaisTask(dispatcher);
        inicializarTotaisFragmentTask.execute(map);
    }

    public void buttonIncreaseBatidasByOne() {
        dispatcher.dispatch(FabricaSuplementosActions.QTD_BATIDAS_MORE);
    }

    public void buttonDecreaseBatidasByOne() {
        dispatcher.dispatch(FabricaSuplementosActions.QTD_BATIDAS_LESS);
    }

    /**
     * The caller's map goes to the task unchanged. A second insert during a running one is dropped
     * without any event.
     */
    public void insertIngredient(Map<String, Object> map) {
        if (adicinarIngredienteAoProduto != null && adicinarIngredienteAoProduto.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        adicinarIngredienteAoProduto = new AdicionarIngredienteTask(dispatcher);
        adicinarIngredienteAoProduto.execute(map);
    }

    public void removeIngredient(Map<String, Object> map) {
        if (removeIngredientsFromRecipe != null && removeIngredientsFromRecipe.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        removeIngredientsFromRecipe = new RemoverIngredientTask(dispatcher);
        removeIngredientsFromRecipe.execute(map);
    }

    /**
     * multiplicador is stored as given, null included. For example, finalizarBatida(p, 2.0) runs
     * the task with {extra_produto_fabricado: p, extra_multiplicador_batidas: 2.0}.
     */
    public void finalizarBatida(ProdutoFabricado produtoFabricado, Double multiplicador) {
        Map<String, Object> map = new HashMap<>();
        map.put(FabricaSuplementosActions.EXTRA_PRODUTO_FABRICADO, produtoFabricado);
        map.put(FabricaSuplementosActions.EXTRA_MULTIPLICADOR_BATIDAS, multiplicador);

        if (finalizarBatidaProduto != null && finalizarBatidaProduto.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        finalizarBatidaProduto = new FinalizarBatidaTask(dispatcher);
        finalizarBatidaProduto.execute(map);
    }

    public void excluirProduto(ProdutoFabricado produtoFabricado) {
        Map<String, Object> map = new HashMap<>();
        map.put(FabricaSuplementosActions.EXTRA_PRODUTO_FABRICADO, produtoFabricado);

        if (excluirProduto != null && excluirProduto.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        excluirProduto = new ExcluirProdutoTask(dispatcher);
        excluirProduto.execute(map);
    }

    public void displayProdutosFragment() {
        // Screen switches share the "display" type and the "extra_content" key and differ only in
        // the ContentToDisplay value: CONTENT_I here, CONTENT_II for totals, LOADING from
        // inicializar.
        dispatcher.dispatch("display", "extra_content", ContentToDisplay.CONTENT_I);
    }

    public void displayTotaisFragment() {
        dispatcher.dispatch("display", "extra_content", ContentToDisplay.CONTENT_II);
    }

    private void displayContentLoadingFragment() {
        dispatcher.dispatch("display", "extra_content", ContentToDisplay.LOADING);
    }

    public void cleanIngredients(Map<String, Object> map) {
        // The flag is written into the caller's own map and stays there afterwards. If a removal
        // task is running, the map is still changed but nothing starts.
        map.put(FabricaSuplementosActions.EXTRA_CLEAN_INGREDIENTS, true);
        removeIngredient(map);
    }

    public void deleteIngredients(Map<String, Object> map) {
        map.put(FabricaSuplementosActions.EXTRA_DELETE_INGREDIENTS, true);
        removeIngredient(map);
    }

    public void permitirAlteracaoIngredientes() {
        dispatcher.dispatch(FabricaSuplementosActions.PERMITIR_ALTERAR_FORMULA);
    }

    public void setCustomNumeroEmbalagens(int numeroEmbalagens) {
        Map<String, Object> map = new HashMap<>();
        map.put(FabricaSuplementosActions.EXTRA_NUMERO_EMBALAGENS, numeroEmbalagens);
        // Unlike the other dispatches, the value is nested in a map under EXTRA_MAPA.
        // setCustomNumeroEmbalagens(3) sends {mapa: {extra_numero_embalagens: 3}}, with the int
        // boxed as an Integer.
        dispatcher.dispatch(FabricaSuplementosActions.ACTION_SET_CUSTOM_QUANTIDADE_EMBALAGENS, FabricaSuplementosActions.EXTRA_MAPA, map);
    }

}
