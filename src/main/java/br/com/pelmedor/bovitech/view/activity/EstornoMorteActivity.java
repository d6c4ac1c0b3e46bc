/*
 * Lists mortes that can be reversed and runs the reversal through EstornoMorteService.
 * creator.iniciar() in onCreate leads to IniciarChangeEvent, and updateUI then fills the list from
 * store.getMortes() or shows the empty card. An item's estornar action goes to the creator, and
 * the resulting EstornarChangeEvent opens a confirmation dialog whose positive button starts the
 * service with the shared result receiver. onReceiveResult then shows the service's error or, on
 * success, its message before moving to NewMorteActivity and finishing; the receiver is created in
 * onCreate, attached in onResume and detached in onDestroy.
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
import br.com.pelmedor.bovitech.action.EstornoMorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.EstornoMorteService;
import br.com.pelmedor.bovitech.store.EstornoMorteStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.ItemEstornoMorteRecyclerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class EstornoMorteActivity extends BioxBaseActivity<EstornoMorteStore, EstornoMorteActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    private RecyclerView mRecyclerView;
    private ItemEstornoMorteRecyclerAdapter mAdapter;
    private CardView emptyCardViewContainer;

    /**
     * One receiver per activity, created in onCreate and sent to the service as the "receiver"
     * extra; results reach this activity only while it is set as the listener.
     */
    private BioxResultReceiver estornarResultReceiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 1: service finished successfully, 2: service failed
        switch (resultCode) {
            // The success text is read from the "result" key; depoisDeFinalizar then leaves this
            // screen.
            case EstornoMorteService.EVENT_RESULT:
                depoisDeFinalizar(resultData.getString("result"));
                break;
            // Only the progress dialog is closed here, so the list stays and the user can retry;
            // result codes other than these two do nothing.
            case EstornoMorteService.EVENT_ERROR:
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;
        }
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_estorno_morte;
    }

    @Override
    protected void initDependencies() {
        // onCreate calls creator.iniciar() right after super.onCreate, so creator must already be
        // set by then.
        dispatcher = Dispatcher.get(new Bus());
        store = EstornoMorteStore.get(dispatcher);
        creator = EstornoMorteActionsCreator.get(dispatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler made without a looper binds to the thread running onCreate, the main thread,
        // which is where view updates in onReceiveResult must run.
        estornarResultReceiver = new BioxResultReceiver(new Handler());
        // Loading content shown by setUpInitialContent stays visible until IniciarChangeEvent
        // reaches updateUI.
        creator.iniciar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity stays attached as listener until onDestroy, so a result that arrives while
        // it is in the background is still reported.
        estornarResultReceiver.setReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setReceiver(this) in onResume and clears the listener when the activity is
        // destroyed.
        estornarResultReceiver.setReceiver(null);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        showLoadingContent();

        mRecyclerView = (RecyclerView) findViewById(R.id.itens_recycler_view);
        emptyCardViewContainer = (CardView) findViewById(R.id.empty_card_view_container);
        ((TextView) findViewById(R.id.empty_card_view_content)).setText("n\u00e3o h\u00e1 mortes para estornar");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The item callback only hands the chosen morte to the creator; nothing is reversed until
        // the dialog in onEstornarChange is confirmed.
        mAdapter = new ItemEstornoMorteRecyclerAdapter(new ItemEstornoMorteRecyclerAdapter.ItemEstornoMorteListener() {
            @Override
            public void onEstornar(Morte morte) {
                creator.estornar(morte);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Card and list are shown one at a time: an empty list shows the card and hides the list,
     * while, say, three mortes hide the card and show three rows.
     */
    private void updateUI() {
        hideLoadingContent();
        emptyCardViewContainer.setVisibility(store.getMortes().isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(store.getMortes().isEmpty() ? View.GONE : View.VISIBLE);
        mAdapter.setItems(store.getMortes());
    }

    @Subscribe
    public void onIniciarChange(EstornoMorteStore.IniciarChangeEvent iniciarChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void onEstornarChange(EstornoMorteStore.EstornarChangeEvent event) {
        // A new dialog is built for each event; Cancel passes no listener, so only the positive
        // button starts work.
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_estorno_mortes_title));
        dialog.setMessage(getString(R.string.dialog_estorno_mortes_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_estornar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Progress shown here stays until onReceiveResult hides it on either result code.
                showProgressDialog();
                // An explicit intent to the service class; the parcelled receiver is how the
                // service reports EVENT_RESULT or EVENT_ERROR back.
                final Intent intent = new Intent(Intent.ACTION_SYNC, null, EstornoMorteActivity.this, EstornoMorteService.class);
                intent.putExtra("receiver", estornarResultReceiver);
                startService(intent);
            }
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Progress is hidden before the transition, and finish removes this screen so back does not
     * reopen a reversal already completed.
     */
    private void depoisDeFinalizar(String mensagem) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, mensagem);
        transitionToActivity(NewMorteActivity.class);
        finish();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_estorno_morte;
    }
}
