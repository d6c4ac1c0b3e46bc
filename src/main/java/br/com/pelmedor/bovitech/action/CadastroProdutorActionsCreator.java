/*
 * Turns producer-registration screen events into dispatcher actions through one shared instance.
 * Page changes, before-save, edit, new and before-remove are dispatched at once with their data.
 * Loading, saving, removing a stored farm link and fetching a farm run as AsyncTasks, and each
 * gets the dispatcher as its first execute argument. Each kind of task is guarded so that only one
 * of that kind runs at a time.
 */
package br.com.pelmedor.bovitech.action;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.tasks.InicializarCadastroProdutorTask;
import br.com.pelmedor.bovitech.tasks.ObterFazendaParaCadastroProdutorTask;
import br.com.pelmedor.bovitech.tasks.RemoverProdutorFazendaTask;
import br.com.pelmedor.bovitech.tasks.SalvarCadastroProdutorTask;

import java.util.Map;

public class CadastroProdutorActionsCreator extends BaseActionsCreator {

    private static CadastroProdutorActionsCreator instance;

    final Dispatcher dispatcher;

    InicializarCadastroProdutorTask inicializarCadastroProdutorTask;
    SalvarCadastroProdutorTask salvarCadastroProdutorTask;
    RemoverProdutorFazendaTask removerProdutorFazendaTask;
    ObterFazendaParaCadastroProdutorTask obterFazendaParaCadastroProdutorTask;

    /**
     * The constructor is package-visible, so classes in this package can build instances apart
     * from the one that get keeps.
     */
    CadastroProdutorActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The dispatcher from the first call is kept. Later arguments are ignored.
     */
    public static CadastroProdutorActionsCreator get(Dispatcher dispatcher) {
        if (instance == null){
            instance = new CadastroProdutorActionsCreator(dispatcher);
        }

        return instance;
    }

    public void inicializar() {
        // The call is skipped while a load is RUNNING. A FINISHED or absent task is replaced with
        // a new one, because an AsyncTask executes only once.
        if(inicializarCadastroProdutorTask == null || inicializarCadastroProdutorTask.getStatus() != AsyncTask.Status.RUNNING) {
            inicializarCadastroProdutorTask = new InicializarCadastroProdutorTask();
            inicializarCadastroProdutorTask.execute(dispatcher);
        }
    }

    public void antesDeSalvar()  {
        dispatcher.dispatch(CadastroProdutorActions.ANTES_DE_SALVAR);
    }

    public void salvar(Map<String, Object> extras) {
        if(salvarCadastroProdutorTask == null || salvarCadastroProdutorTask.getStatus() != AsyncTask.Status.RUNNING) {
            salvarCadastroProdutorTask = new SalvarCadastroProdutorTask();
            salvarCadastroProdutorTask.execute(dispatcher, extras);
        }
    }

    public void editar(Map<String, Object> extras) {
        // The caller's map is forwarded whole under EXTRA_MAPA rather than unpacked.
        dispatcher.dispatch(CadastroProdutorActions.EDITAR, CadastroProdutorActions.EXTRA_MAPA, extras);
    }

    public void novo(Produtor produtor) {
        dispatcher.dispatch(CadastroProdutorActions.NOVO, CadastroProdutorActions.EXTRA_PRODUTOR, produtor);
    }

    public void antesDeRemoverItem(Map<String, Object> extras) {
        dispatcher.dispatch(CadastroProdutorActions.ANTES_DE_REMOVER_ITEM, CadastroProdutorActions.EXTRA_MAPA, extras);
    }

    public void removerItem(Map<String, Object> extras) {
        // extras must hold a ProdutorFazenda under EXTRA_ITEM. A persistent item goes through
        // RemoverProdutorFazendaTask, and that request is dropped if a removal task is already
        // RUNNING. An item that is not persistent starts no task: the same map is dispatched under
        // REMOVER_ITEM.
        ProdutorFazenda pf = ((ProdutorFazenda) extras.get(CadastroProdutorActions.EXTRA_ITEM));
        if(pf.getPersistente()) {
            if(removerProdutorFazendaTask == null || removerProdutorFazendaTask.getStatus() != AsyncTask.Status.RUNNING) {
                removerProdutorFazendaTask = new RemoverProdutorFazendaTask();
                removerProdutorFazendaTask.execute(dispatcher, extras);
            }
        } else {
            dispatcher.dispatch(CadastroProdutorActions.REMOVER_ITEM, CadastroProdutorActions.EXTRA_MAPA, extras);
        }
    }

    public void onPageSelected(int position) {
        // Position 0 maps to ON_PAGE_DADOS_GERAIS and position 1 to ON_PAGE_ITENS. Any other
        // position dispatches nothing.
        if (position == 0) {
            dispatcher.dispatch(CadastroProdutorActions.ON_PAGE_DADOS_GERAIS);
        } else if (position == 1) {
            dispatcher.dispatch(CadastroProdutorActions.ON_PAGE_ITENS);
        }
    }

    public void setarDadosDoCadastro() {
        dispatcher.dispatch(CadastroProdutorActions.SETAR_DADOS_DO_CADASTRO);
    }

    public void obterFazendaPorId(Long id) {
        if(obterFazendaParaCadastroProdutorTask == null || obterFazendaParaCadastroProdutorTask.getStatus() != AsyncTask.Status.RUNNING) {
            obterFazendaParaCadastroProdutorTask = new ObterFazendaParaCadastroProdutorTask();
            obterFazendaParaCadastroProdutorTask.execute(dispatcher, id);
        }
    }

}
