/*
 * Screen that shows and manages one ear-tag cancellation, reacting to store events and to results
 * from a deletion service. On creation it reads the optional "custom" and "numero" extras and asks
 * the creator to initialize. Until the store's InicializarChangeEvent arrives it shows loading
 * content, and that event then loads the content fragment. A store event can open a confirmation
 * dialog whose confirm button calls creator.finalizar. The delete menu item appears only for a
 * persisted cancellation. Deletion is done by ExcluirCancelamentoBrincoService, which reports back
 * through a result receiver wired to onReceiveResult.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CancelamentoBrincoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.ExcluirCancelamentoBrincoService;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.CancelamentoBrincoFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Activity que controla as Views do cancelamento de brincos.
 */
public class CancelamentoBrincoActivity
        extends BioxBaseActivity<CancelamentoBrincoStore, CancelamentoBrincoActionsCreator>
        implements BioxBaseResultReceiver.ReceiverInterface {

    /*
		Members.
	 */
    private BioxResultReceiver resultReceiver;

    /*
        Lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is built with a Handler on the thread running onCreate, and this activity
        // is registered as the target of its results.
        this.resultReceiver = new BioxResultReceiver(new Handler());
        this.resultReceiver.setReceiver(this);

        // Defaults used when there are no extras or a key is absent: isCustom is false and numero
        // is null, and both are passed to inicializar as they are.
        boolean isCustom = false;
        String numero = null;
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("custom")) {
                isCustom = args.getBoolean("custom");
            }
            if (args.containsKey("numero")) {
                numero = args.getString("numero");
            }
        }
        creator.inicializar(isCustom, numero);
    }

    @Override
    protected void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = CancelamentoBrincoStore.get(dispatcher);
        this.creator = CancelamentoBrincoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        // Loading state stays until the initialization event triggers updateUI.
        showLoadingContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancelamento_brinco, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The delete item only opens a confirmation; the call still falls through and returns the
        // base class result.
        if (id == R.id.action_excluir) {
            confirmarExclusaoDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The delete item is hidden when the store has no cancellation yet and when the existing
        // one is not persistent.
        boolean isPersistente = (store.getCancelamentoBrinco() != null && store.getCancelamentoBrinco().getPersistente());
        menu.findItem(R.id.action_excluir).setVisible(isPersistente);

        return super.onPrepareOptionsMenu(menu);
    }

    /*
        Handlers.
     */
    @Subscribe
    public void onInicializarChange(CancelamentoBrincoStore.InicializarChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onAbrirConfirmacaoFinalizarDialog(CancelamentoBrincoStore.AbrirConfirmacaoFinalizarChangeEvent event) {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_finalizar_cancelamento_brinco_title));
        dialog.setAlertMessage(getString(R.string.dialog_finalizar_cancelamento_brinco_title));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_finalizar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finalizar, so it is gone before the store reacts.
                dialog.dismiss();
                creator.finalizar();
            }
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /*
        Dialogs handlers
     */
    private void confirmarExclusaoDialog() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_excluir_cancelamento_brinco_title));
        dialog.setMessage(getString(R.string.dialog_excluir_cancelamento_brinco_message));
        // Passing null as the negative listener leaves cancel with no action beyond closing the
        // dialog.
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_excluir), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                excluir();
            }
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /*
        Services handlers.
    */
    private void excluir() {
        // The progress dialog opened here is hidden in both the EVENT_RESULT and EVENT_ERROR
        // branches of onReceiveResult; any other result code leaves it showing.
        showProgressDialog();

        Intent sendIntent = new Intent(Intent.ACTION_SYNC, null, this, ExcluirCancelamentoBrincoService.class);
        // The service gets the receiver under the "receiver" key so it can report completion or
        // error back to this activity.
        sendIntent.putExtra("receiver", resultReceiver);
        startService(sendIntent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 1: exclusao concluida, 2: erro
        switch (resultCode) {
            case ExcluirCancelamentoBrincoService.EVENT_RESULT:
                finalizarActivity("Cancelamento de brincos excluído!");
                break;
            case ExcluirCancelamentoBrincoService.EVENT_ERROR:
                hideProgressDialog();
                // The error text shown comes from the "error" entry of the result bundle.
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;
            default:
                break;
        }
    }

    private void finalizarActivity(String message) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, message);
        // After the success toast, onBackPressed leaves this screen.
        onBackPressed();
    }

    /*
        Updates.
     */
    private void updateUI() {
        // Each initialization event loads a new fragment instance through loadContentFragment.
        loadContentFragment(CancelamentoBrincoFragment.newInstance());
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.cancelamento_brinco_title_activity;
    }
}
