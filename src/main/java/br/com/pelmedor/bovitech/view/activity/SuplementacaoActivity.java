/*
 * Hosts the supplementation screen around a Dispatcher built on an Otto bus. An actions creator
 * starts the work, and a store announces the results as change events. Initialization is fired as
 * soon as the dependencies are built, and the loading content stays on screen until the store's
 * InicializarChangeEvent arrives; then the content fragment replaces it. A FinalizarChangeEvent
 * ends the flow with a success toast and a back navigation, and a tap outside a focused text field
 * clears its focus.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SuplementacaoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AplicacaoProduto;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.service.ManutencaoEstoqueProdutoService;
import br.com.pelmedor.bovitech.service.ManutencaoSuplementacaoService;
import br.com.pelmedor.bovitech.store.SuplementacaoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.SuplementacaoFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SuplementacaoActivity
        extends BioxBaseActivity<SuplementacaoStore, SuplementacaoActionsCreator> {


    @Override
    protected void initDependencies() {
        // The dispatcher is built around a fresh Bus and handed to both the creator and the store,
        // so actions and store events travel over the same dispatcher. The creator and store must
        // exist before inicializar() is called, which is why that call comes last.
        dispatcher = Dispatcher.get(new Bus());
        creator = SuplementacaoActionsCreator.get(dispatcher);
        store = SuplementacaoStore.get(dispatcher);
        // Starts initialization right away; the result comes back through the store as an
        // InicializarChangeEvent, which finishedInitTask handles.
        creator.inicializar();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected. If the focused view is an EditText and the press falls
        // outside its rectangle (raw screen coordinates checked against the global visible rect),
        // the field loses focus. The event is always forwarded to super, so the tap still reaches
        // its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_suplementacao;
    }

    //==========================================================================================
    // ========================================== SETUP ========================================
    //==========================================================================================


    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        // Keeps the loading state visible until finishedInitTask swaps in the real fragment.
        showLoadingContent();
    }

    //==========================================================================================
    // ========================================= LISTENERS =====================================
    //==========================================================================================

    @Subscribe
    public void finishedInitTask(SuplementacaoStore.InicializarChangeEvent event) {
        // Delivered through the bus once initialization finishes, so the content fragment is
        // created only after that event.
        updateUI();
    }

    @Subscribe
    public void onFinalizarChangeEvent(SuplementacaoStore.FinalizarChangeEvent event) {
        // Confirms completion with a toast and then leaves the screen through onBackPressed.
        BioxToastUtils.showSuccessToast(this, getResources().getString(R.string.suplementacao_message_finalizado_success));
        onBackPressed();
    }

    //==========================================================================================
    // ========================================= UPDATE UI =====================================
    //==========================================================================================

    private void updateUI() {
        // Builds a new SuplementacaoFragment each time and hands it to the base class loader.
        loadContentFragment(SuplementacaoFragment.newInstance());
    }

    //==========================================================================================
    // ========================================= SERVICES ======================================
    //==========================================================================================

    private void startManutencaoEstoqueProdutoService(ArrayList<AplicacaoProduto> aplicacaoProdutos) {
        new ManutencaoEstoqueProdutoService.Builder(this)
                .setAplicacaoProduto(aplicacaoProdutos)
                .startService();
    }

    private void startManutencaoSuplementacaoService(Localidade localidade) {
        Intent intent = new Intent(this, ManutencaoSuplementacaoService.class);
        Bundle bundle = new Bundle();

        bundle.putString("extra_localidade_id", localidade.getId().toString());

        intent.putExtras(bundle);

        startService(intent);
    }

}
