/*
 * Lists saídas that can be reversed and runs the reversal through EstornoSaidaService.
 * creator.iniciar() in onCreate leads to IniciarChangeEvent, and updateUI fills the list from
 * store.getSaidas() or shows the empty card. Choosing an item sends it to the creator; the
 * EstornarChangeEvent that follows opens a confirmation dialog, and confirming starts the service
 * carrying the shared result receiver. onReceiveResult shows the error, or on success the message,
 * then opens SaidaActivity and finishes.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EstornoSaidaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.EstornoSaidaService;
import br.com.pelmedor.bovitech.store.EstornoSaidaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.ItemEstornoSaidaRecyclerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class EstornoSaidaActivity extends BioxBaseActivity<EstornoSaidaStore, EstornoSaidaActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    private RecyclerView mRecyclerView;
    private ItemEstornoSaidaRecyclerAdapter mAdapter;
    private CardView emptyCardViewContainer;

    /**
     * Created in onCreate and passed to the service as the "receiver" extra; this activity is its
     * listener from onResume until onDestroy.
     */
    private BioxResultReceiver estornarResultReceiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 1: service finished successfully, 2: service failed
        switch (resultCode) {
            case EstornoSaidaService.EVENT_RESULT:
                // The service's success text arrives under "result" and is shown by
                // depoisDeFinalizar before leaving.
                depoisDeFinalizar(resultData.getString("result"));
                break;
            case EstornoSaidaService.EVENT_ERROR:
                // On error the screen stays with its list so the reversal can be tried again;
                // unknown result codes are ignored.
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;
        }
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_estorno_saida;
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = EstornoSaidaStore.get(dispatcher);
        // creator must be ready when onCreate calls creator.iniciar() after super.onCreate.
        creator = EstornoSaidaActionsCreator.get(dispatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler belongs to the main thread, so onReceiveResult can change views directly.
        estornarResultReceiver = new BioxResultReceiver(new Handler());
        creator.iniciar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity listens for service results until onDestroy detaches it, so a result that
        // arrives while it is in the background is still reported.
        estornarResultReceiver.setReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener attached in onResume once the activity is gone.
        estornarResultReceiver.setReceiver(null);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        // Stays on screen until IniciarChangeEvent calls updateUI, which hides it.
        showLoadingContent();

        mRecyclerView = (RecyclerView) findViewById(R.id.itens_recycler_view);
        emptyCardViewContainer = (CardView) findViewById(R.id.empty_card_view_container);
        ((TextView) findViewById(R.id.empty_card_view_content)).setText("n\u00e3o h\u00e1 sa\u00eddas para estornar");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Tapping an item only forwards the saída to the creator; the confirmation dialog comes
        // from onEstornarChange.
        mAdapter = new ItemEstornoSaidaRecyclerAdapter(saida -> creator.estornar(saida));

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Visibility is exclusive: with zero saídas only the empty card shows; with any saídas only
     * the list shows, and the adapter is refreshed either way.
     */
    private void updateUI() {
        hideLoadingContent();
        emptyCardViewContainer.setVisibility(store.getSaidas().isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(store.getSaidas().isEmpty() ? View.GONE : View.VISIBLE);
        mAdapter.setItems(store.getSaidas());
    }

    @Subscribe
    public void onIniciarChange(EstornoSaidaStore.IniciarChangeEvent iniciarChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void onEstornarChange(EstornoSaidaStore.EstornarChangeEvent event) {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_estorno_saidas_title));
        dialog.setMessage(getString(R.string.dialog_estorno_saidas_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        // Only this button starts work: it closes the dialog, shows progress and launches the
        // service.
        dialog.setPositiveButton(getString(R.string.button_estornar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showProgressDialog();
                // Explicit intent for the service; the receiver extra lets it answer with
                // EVENT_RESULT or EVENT_ERROR.
                final Intent intent = new Intent(Intent.ACTION_SYNC, null, EstornoSaidaActivity.this, EstornoSaidaService.class);
                intent.putExtra("receiver", estornarResultReceiver);
                startService(intent);
            }
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void depoisDeFinalizar(String mensagem) {

        // Closes the progress opened in the dialog, then finish removes this screen so back does
        // not return to a finished reversal.
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, mensagem);
        transitionToActivity(SaidaActivity.class);
        finish();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_estorno_saida;
    }
}
