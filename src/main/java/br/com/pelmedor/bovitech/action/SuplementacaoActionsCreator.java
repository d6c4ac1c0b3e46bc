/*
 * Turns supplementation screen events into dispatcher messages, either sending them directly or
 * starting background tasks that publish their own results through the same dispatcher. Simple
 * selections and counter changes are sent at once under a fixed action name, most of them with
 * their values wrapped in a map under the "extra_mapa" key. Work done by the background tasks goes
 * through one field per task kind. A new request of a kind is dropped while the stored task of
 * that kind is still running; otherwise a fresh task replaces the old one, since an AsyncTask
 * object can execute only once.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.tasks.AdicionarItemSuplementacaoTask;
import br.com.pelmedor.bovitech.tasks.FinalizarSuplementacaoTask;
import br.com.pelmedor.bovitech.tasks.InicializarSuplementacaoTask;
import br.com.pelmedor.bovitech.tasks.LocalidadeSelectedSuplementacaoTask;
import br.com.pelmedor.bovitech.tasks.RemoverItemSuplementacaoTask;

import java.util.HashMap;
import java.util.Map;

public class SuplementacaoActionsCreator extends BaseCreator {

    /**
     * Single shared instance, created lazily by get; its dispatcher is fixed when it is first
     * created.
     */
    private static SuplementacaoActionsCreator instance;
    private InicializarSuplementacaoTask inicializarSuplementacaoTask;
    private AdicionarItemSuplementacaoTask adicionarItemSuplementacaoTask;
    private LocalidadeSelectedSuplementacaoTask localidadeSelectedSuplementacaoTask;
    private RemoverItemSuplementacaoTask removerItemSuplementacaoTask;
    private FinalizarSuplementacaoTask finalizarSuplementacaoTask;

    private SuplementacaoActionsCreator(final Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Returns the shared instance and creates it on the first call; the dispatcher passed on any
     * later call is not used.
     */
    public static SuplementacaoActionsCreator get(final Dispatcher dispatcher){
        if (instance == null) {
            instance = new SuplementacaoActionsCreator(dispatcher);
        }
        return instance;
    }

    public void inicializar() {
        // A running initialization turns this call into a no-op; a finished task is replaced,
        // because an AsyncTask can run only once.
        if (inicializarSuplementacaoTask != null && inicializarSuplementacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        inicializarSuplementacaoTask = new InicializarSuplementacaoTask(dispatcher);
        inicializarSuplementacaoTask.execute();
    }

    public void onLocalidadeSelected(final Suplementacao suplementacao, final Localidade localidade) {
        // The task reads the supplementation and the place from this map under these two keys.
        Map<String, Object> map = new HashMap<>();
        map.put("extra_suplementacao", suplementacao);
        map.put("extra_localidade", localidade);
        if (localidadeSelectedSuplementacaoTask != null && localidadeSelectedSuplementacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        localidadeSelectedSuplementacaoTask = new LocalidadeSelectedSuplementacaoTask(dispatcher);
        localidadeSelectedSuplementacaoTask.execute(map);
    }

    public void onProdutoSelected(final Produto produto) {
        Map<String, Object> map = new HashMap<>();
        map.put("extra_produto", produto);
        dispatcher.dispatch("selected_produto", "extra_mapa", map);
    }

    /**
     * Sends the full-bag count as an absolute value, unlike add and sub, which change it by one
     * unit and carry no payload.
     */
    public void setSacosInteiros(final int quantidadeSacos) {
        Map<String, Object> map = new HashMap<>();
        map.put("extra_sacos_cheios", quantidadeSacos);
        dispatcher.dispatch("set_quantidade_sacos_inteiros", "extra_mapa", map);
    }

    public void addSacosInteiros() {
        dispatcher.dispatch("add_unidade_saco_inteiro");
    }

    public void subSacosInteiros() {
        dispatcher.dispatch("sub_unidade_saco_inteiro");
    }

    public void sacoDialogItemSelected(final SacoParcial sacoParcial) {
        Map<String, Object> map = new HashMap<>();
        map.put("extra_saco_parcial", sacoParcial);
        dispatcher.dispatch("saco_dialog_item_selected", "extra_mapa", map);
    }

    /**
     * Clearing sends the empty-bag constant under the same key as a real selection, but under its
     * own action name, so listeners can tell the two apart.
     */
    public void sacoDialogCleanSelected() {
        Map<String, Object> map = new HashMap<>();
        map.put("extra_saco_parcial", SacoParcial.SACO_VAZIO);
        dispatcher.dispatch("saco_dialog_item_clean", "extra_mapa", map);
    }

    /**
     * Packs the five item values under fixed keys and starts an add-only task. It shares its task
     * field with saveItemSuplementacaoThenFinish, so while either task is running, a call to
     * either method is dropped.
     */
    public void adicionarItemSuplementacao(final Suplementacao suplementacao,
                                           final Localidade localidade,
                                           final Produto produto,
                                           final Integer qtdSacosInteiros,
                                           final SacoParcial sacoParcial) {
        final HashMap<String, Object> mapaParams = new HashMap<>();
        mapaParams.put("extra_suplementacao", suplementacao);
        mapaParams.put("extra_localidade", localidade);
        mapaParams.put("extra_produto", produto);
        mapaParams.put("extra_sacos_cheios", qtdSacosInteiros);
        mapaParams.put("extra_saco_parcial", sacoParcial);
        if (adicionarItemSuplementacaoTask != null && adicionarItemSuplementacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        adicionarItemSuplementacaoTask = new AdicionarItemSuplementacaoTask(dispatcher, AdicionarItemSuplementacaoTask.RunningMode.ADD_ONLY);
        adicionarItemSuplementacaoTask.execute(mapaParams);
    }

    /**
     * Sends the same payload as adicionarItemSuplementacao, but the task runs in ADD_THEN_FINISH
     * mode; what that mode does beyond adding is decided inside the task.
     */
    public void saveItemSuplementacaoThenFinish(final Suplementacao suplementacao,
                                            final Localidade localidade,
                                            final Produto produto,
                                            final Integer qtdSacosInteiros,
                                            final SacoParcial sacoParcial) {
        final HashMap<String, Object> mapaParams = new HashMap<>();
        mapaParams.put("extra_suplementacao", suplementacao);
        mapaParams.put("extra_localidade", localidade);
        mapaParams.put("extra_produto", produto);
        mapaParams.put("extra_sacos_cheios", qtdSacosInteiros);
        mapaParams.put("extra_saco_parcial", sacoParcial);
        if (adicionarItemSuplementacaoTask != null && adicionarItemSuplementacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        adicionarItemSuplementacaoTask = new AdicionarItemSuplementacaoTask(dispatcher, AdicionarItemSuplementacaoTask.RunningMode.ADD_THEN_FINISH);
        adicionarItemSuplementacaoTask.execute(mapaParams);
    }

    /**
     * Passes the item straight to the task rather than in a map; a second removal while one is
     * running is ignored, not queued.
     */
    public void removerItemSuplementacao(final ItemSuplementacao item) {
        if (removerItemSuplementacaoTask != null && removerItemSuplementacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        removerItemSuplementacaoTask = new RemoverItemSuplementacaoTask(dispatcher);
        removerItemSuplementacaoTask.execute(item);
    }

    /**
     * Runs the finish check in the background; the task sends whatever it finds through the
     * dispatcher, and nothing is returned here.
     */
    public void verificarPodeFinalizar(final Suplementacao suplementacao) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_suplementacao", suplementacao);
        if (finalizarSuplementacaoTask != null && finalizarSuplementacaoTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        finalizarSuplementacaoTask = new FinalizarSuplementacaoTask(dispatcher);
        finalizarSuplementacaoTask.execute(extras);
    }

    public void limparProdutoSelecionado() {
        dispatcher.dispatch("action_clear_selected_product");
    }
}
