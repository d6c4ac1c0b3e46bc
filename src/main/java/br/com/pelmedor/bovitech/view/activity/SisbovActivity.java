/*
 * Shows the movements menu: a list of sections (entrada, compra de rastreados, saída, morte,
 * cancelamento de brinco), each added only when the current user has its permission key, plus an
 * options menu of reversal actions. Menu clicks go to SisbovActionsCreator. The activity then gets
 * SisbovStore's nested event types through Otto @Subscribe methods: a reversal click shows a
 * progress dialog and asks the creator for a pending record. The reply is either a "não concluída"
 * event, which shows an info toast, or an "abrir estorno" event, which opens the reversal screen;
 * both hide the dialog. The activity and the store are registered on the dispatcher only between
 * onResume and onPause.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SisbovActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.Section;
import br.com.pelmedor.bovitech.store.SisbovStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SisbovActivity extends BioxSectionActivity {

    /**
     * store, dispatcher and creator are all set by initDependencies; onResume and onPause throw
     * IllegalStateException when dispatcher or store is still null.
     */
    private SisbovStore store;
    private Dispatcher dispatcher;
    private SisbovActionsCreator creator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate so the dependencies exist before the first onResume registers them.
        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (dispatcher == null) {
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        } else {
            // Registering the activity lets its @Subscribe methods receive events; the store is
            // registered on the same dispatcher just after.
            dispatcher.register(this);
        }

        if (store == null) {
            throw new IllegalStateException("you forget to set the store on the initDependencies");
        } else {
            dispatcher.register(store);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (dispatcher == null) {
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        } else {
            // Unregisters in the same order as onResume registered, so no events reach this
            // activity or the store while paused.
            dispatcher.unregister(this);
        }

        if (store == null) {
            throw new IllegalStateException("you forget to set the store on the initDependencies");
        } else {
            dispatcher.unregister(store);
        }
    }

    private void initDependencies() {
        // A new Otto Bus is made on each onCreate; the dispatcher must be obtained first because
        // the store and the creator are both built from it.
        final Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        store = SisbovStore.get(dispatcher);
        creator = SisbovActionsCreator.get(dispatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sisbov, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The four reversal items are made visible only when a user is logged in and has the
        // grouped reversal permission; otherwise they keep the visibility set in menu_sisbov.
        if (Usuario.usuarioCorrente != null && getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_estorno_movimentacoes_app")) {
            menu.findItem(R.id.action_estornar_entrada).setVisible(true);
            menu.findItem(R.id.action_estornar_saida).setVisible(true);
            menu.findItem(R.id.action_estornar_morte).setVisible(true);
            menu.findItem(R.id.action_estornar_compra_rastreada).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only forwards the item id; the actual reaction happens in onOptionsItemSelectedChange
        // when the matching store event arrives.
        creator.OnOptionsItemSelected(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onOptionsItemSelectedChange(SisbovStore.OptionsItemSelectedChangeEvent event) {
        // The reversal cases show the dialog before the query, because the answer arrives later as
        // a separate event that hides it. The log generation item opens its screen directly with
        // no dialog, and any other id is ignored.
        switch (event.getItemId()) {
            case R.id.action_estornar_entrada: {
                showProgressDialog();
                creator.obterEntadaNaoConcluida();
            }
            break;
            case R.id.action_estornar_saida: {
                showProgressDialog();
                creator.obterSaidaNaoConcluida();
            }
            break;
            case R.id.action_estornar_morte: {
                showProgressDialog();
                creator.obterMorteNaoConcluida();
            }
            break;
            case R.id.action_gerar_logs_entrada: {
                transitionToActivity(GerarLogsEntradaActivity.class);
            }
            break;
            case R.id.action_estornar_compra_rastreada: {
                showProgressDialog();
                creator.obterCompraRastreadaNaoConcluida();
            }
        }
    }

    @Subscribe
    public void onEntradaNaoConcluidaChange(SisbovStore.EntradaNaoConcluidaChangeEvent event) {
        // Reply meaning an unfinished entrada exists, so the reversal screen is not opened.
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, "Existe uma entrada não concluída. Favor concluí-la antes de realizar um estorno!");
    }

    @Subscribe
    public void onAbrirEstornoEntradaChange(SisbovStore.AbrirEstornoEntradaChangeEvent event) {
        // Reply meaning the reversal may proceed; the same hide-then-navigate pattern is used for
        // saída, morte and compra rastreada below.
        hideProgressDialog();
        transitionToActivity(EstornoEntradaActivity.class);
    }

    @Subscribe
    public void onSaidaNaoConcluidaChange(SisbovStore.SaidaNaoConcluidaChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, "Existe uma saída não concluída. Favor concluí-la antes de realizar um estorno!");
    }

    @Subscribe
    public void onAbrirEstornoSaidaChange(SisbovStore.AbrirEstornoSaidaChangeEvent event) {
        hideProgressDialog();
        transitionToActivity(EstornoSaidaActivity.class);
    }

    @Subscribe
    public void onMorteNaoConcluidaChange(SisbovStore.MorteNaoConcluidaChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, "Existe uma morte não concluída. Favor concluí-la antes de realizar um estorno!");
    }

    @Subscribe
    public void onAbrirEstornoMorteChange(SisbovStore.AbrirEstornoMorteChangeEvent event) {
        hideProgressDialog();
        transitionToActivity(EstornoMorteActivity.class);
    }

    @Subscribe
    public void onCompraRastreadaNaoConcluidaChange(SisbovStore.CompraRastreadaNaoConcluidaChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, "Existe uma compra de rastreados não concluída. Favor concluí-la antes de realizar um estorno!");
    }

    @Subscribe
    public void onAbrirEstornoCompraRastreadaChange(SisbovStore.AbrirEstornoCompraRastreadaChangeEvent event) {
        hideProgressDialog();
        transitionToActivity(EstornoCompraRastreadoActivity.class);
    }

    @Override
    protected ArrayList<Section> getSectionAdapterItems() {
        // Sections are appended in a fixed order, each behind its own permission key, and all use
        // id 0L; a user with none of the permissions gets an empty list. Unlike
        // onPrepareOptionsMenu, usuarioCorrente is not checked for null here.
        final ArrayList<Section> sectionItems = new ArrayList<>();
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_movimentacoes_entrada_animais_app")) {

            final Section entrada = new Section.Builder(0L, EntradaActivity.class)
                    .withName(getResources().getString(R.string.title_activity_entrada))
                    .withImageSrc(R.drawable.ic_caminhao_entrada)
                    .build();
            sectionItems.add(entrada);
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_movimentacoes_compra_animais_rastreados_app")) {
            final Section rastreados = new Section.Builder(0L, CompraRastreadoActivity.class)
                    .withName(getResources().getString(R.string.title_activity_compra_rastreado))
                    .withImageSrc(R.drawable.ic_compare_arrows_black_24dp)
                    .build();
            sectionItems.add(rastreados);
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_movimentacoes_saida_animais_app")) {
            final Section saida = new Section.Builder(0L, SaidaActivity.class)
                    .withName(getResources().getString(R.string.title_activity_saida))
                    .withImageSrc(R.drawable.ic_caminhao_saida)
                    .build();
            sectionItems.add(saida);
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_movimentacoes_morte_animais_app")) {
            final Section morte = new Section.Builder(0L, NewMorteActivity.class)
                    .withName(getResources().getString(R.string.title_activity_morte))
                    .withImageSrc(R.drawable.ic_morte)
                    .build();
            sectionItems.add(morte);
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_movimentacoes_cancelamento_brinco_app")) {
            final Section cancelamento = new Section.Builder(0L, CancelamentoBrincoActivity.class)
                    .withName(getResources().getString(R.string.title_activity_cancelamento_brinco))
                    .withImageSrc(R.drawable.ic_cancelamento_brinco)
                    .build();
            sectionItems.add(cancelamento);
        }
        return sectionItems;
    }

    private UsuarioDao getUsuarioDao() {
        // The DAO is fetched from SingletonCache on every call rather than kept in a field.
        return SingletonCache.getInstance(UsuarioDaoSugar.class);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_movimentos;
    }
}
