/*
 * Runs a product screen driven by a ProdutoStore: the creator issues actions and the store
 * publishes change events on the Otto bus. The @Subscribe handlers here either ask the creator for
 * the next screen or swap fragments to match store.getContentToDisplay(). initDependencies runs
 * from the parent onCreate: it builds dispatcher, store and creator, shows the loading fragment
 * and starts initialization. The parent registers this activity and the store on the dispatcher
 * only while resumed. A result receiver, also attached only while resumed, starts a service update
 * that ends with a success toast.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.store.ProdutoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.AplicacaoProdutoListFragment;
import br.com.pelmedor.bovitech.view.fragment.AplicacaoProdutoMainFragment;
import br.com.pelmedor.bovitech.view.fragment.LoadingFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class AplicacaoProdutoActivity
        extends BioxNoToolbarBaseStoreActivity<ProdutoStore, ProdutoActionsCreator>
        implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Created in onCreate after super.onCreate, so it does not exist yet while initDependencies
     * runs.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // Only result code 1 is handled: it shows the blocking progress dialog and requests the
        // service update, whose ServiceEvolutionFinished event later hides the dialog; other codes
        // are ignored.
        switch (resultCode) {

            case 1:
                showProgressDialog();
                creator.serviceUpdateCommand();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Results are routed to this activity only between onResume and onPause.
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        resultReceiver.setReceiver(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, if no fragment tagged FRAGMENT_TAG is found, the
        // product list is requested again through the creator.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            creator.displayProdutosFragment();
        }
    }

    @Override
    protected void initDependencies() {
        // Store and creator are obtained for a new Bus; store must be non-null here or the
        // parent's onResume throws.
        dispatcher = Dispatcher.get(new Bus());
        store = ProdutoStore.get(dispatcher);
        creator = ProdutoActionsCreator.get(dispatcher);

        showLoadingFragment();
        creator.inicializarAplicacaoProdutos();

    }

    /**
     * Clear the focus of an EditText when touching outside of it
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only an EditText holding focus is affected, and the touch is still passed on to
            // super, so tapping another field moves focus normally.
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates of a touch down are compared with the field's visible
                // bounds; a touch outside them clears the focus.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                }

            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Subscribe
    public void onContentToDisplayChangeEvent(ProdutoStore.ContentToDisplayChangeEvent event) {
        updateContent();
    }

    @Subscribe
    public void onInitFinished(ProdutoStore.InicializarAplicacaoChangeEvent event) {
        creator.displayProdutosFragment();
    }

    @Subscribe
    public void onInicializarBaixaProdutoChangeEvent(ProdutoStore.InicializarBaixaProdutoChangeEvent event) {
        creator.displayAplicacaoFragment();
    }

    @Subscribe
    public void onFinalizarAplicacaoChangeEvent(ProdutoStore.FinalizarChangeEvent event){
        // Finishing goes through the same back handling, including the product-list request when
        // no tagged fragment is found.
        onBackPressed();
    }

    @Subscribe
    public void onServiceUpdateFinishedChangeEvent(ProdutoStore.ServiceEvolutionFinished event) {

        hideProgressDialog();

        BioxToastUtils.showSuccessToast(this, getString(R.string.aplicacao_produto_message_finalizado));
    }

    private void updateContent() {

        // LOADING, CONTENT_I and CONTENT_II map to the loading, list and main fragments; any other
        // value leaves the current fragment in place.
        switch (store.getContentToDisplay()) {

            case LOADING:
                showLoadingFragment();

                break;

            case CONTENT_I:
                showFragmentProdutos();

                break;

            case CONTENT_II:
                showFragmentAplicacao();

                break;

        }

    }

    private void showLoadingFragment() {
        loadContentFragment(LoadingFragment.newInstance(getResources().getString(R.string.title_activity_aplicacao_produtos)));
    }

    private void showFragmentProdutos() {
        loadContentFragment(AplicacaoProdutoListFragment.newInstance());
    }

    private void showFragmentAplicacao() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A tagged fragment on the back stack is popped first, then the main fragment is added to
        // the back stack so a back press pops it.
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) != null)
            fragmentManager.popBackStack();

        loadContentFragment(AplicacaoProdutoMainFragment.Companion.newInstance(), true);
    }

}
