/*
 * Lists entradas eligible for an estorno of a rastreado purchase and runs that estorno through a
 * background service. onCreate calls creator.iniciar(), and the store's IniciarChangeEvent fills
 * the list or shows the empty card. Tapping estornar on a row looks up the matching Entrada and
 * passes it to creator.estornar. The store's EstornarChangeEvent then opens a confirmation dialog
 * whose positive button starts EstornoCompraRastreadoService. The service reports back through
 * estornarResultReceiver to onReceiveResult, which on success moves to CompraRastreadoActivity.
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
import br.com.pelmedor.bovitech.action.EstornoCompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.model.WrapperEntrada;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.EstornoCompraRastreadoService;
import br.com.pelmedor.bovitech.store.EstornoCompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.ItemEstornoCompraRastreadoListener;
import br.com.pelmedor.bovitech.view.adapter.ItemEstornoCompraRastreadoRecyclerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class EstornoCompraRastreadoActivity extends BioxBaseActivity<EstornoCompraRastreadoStore, EstornoCompraRastreadoActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    private RecyclerView mRecyclerView;
    private ItemEstornoCompraRastreadoRecyclerAdapter mAdapter;
    private CardView emptyCardViewContainer;
    /**
     * Passed to the service as the "receiver" extra. This activity is attached only between
     * onResume and onPause.
     */
    private BioxResultReceiver estornarResultReceiver;

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = EstornoCompraRastreadoStore.get(dispatcher);
        creator = EstornoCompraRastreadoActionsCreator.get(dispatcher);
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_estorno_compra_rastreado;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        estornarResultReceiver = new BioxResultReceiver(new Handler());

        creator.iniciar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        estornarResultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        estornarResultReceiver.setReceiver(null);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
        // These views are looked up here, so updateUI depends on setUpInitialContent having run
        // first.
        mRecyclerView = findViewById(R.id.itens_recycler_view);
        emptyCardViewContainer = findViewById(R.id.empty_card_view_container);
        ((TextView) findViewById(R.id.empty_card_view_content)).setText("não há compras de rastreados para o estorno");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ItemEstornoCompraRastreadoRecyclerAdapter(new ItemEstornoCompraRastreadoListener() {
            @Override
            public void onEstornar(WrapperEntrada wrapperEntrada) {
                // The row carries only a WrapperEntrada, so the full Entrada is found by a linear
                // search on id in the store's list. If no id matches, nothing happens. equals is
                // called on each stored entrada's id, so those ids must be non-null.
                Entrada entrada = null;
                for (Entrada it : store.getEntradas()) {
                    if (it.getId().equals(wrapperEntrada.getId())) {
                        entrada = it;
                        break;
                    }
                }
                if (entrada != null) {
                    creator.estornar(entrada);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        hideLoadingContent();
        // Exactly one of the empty card and the list is visible. Emptiness is judged from
        // getEntradas, while the adapter is fed getWrapperEntradas.
        emptyCardViewContainer.setVisibility(store.getEntradas().isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(store.getEntradas().isEmpty() ? View.GONE : View.VISIBLE);
        mAdapter.updateElements(store.getWrapperEntradas());
    }

    @Subscribe
    public void onIniciarChange(EstornoCompraRastreadoStore.IniciarChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onEstornarChange(EstornoCompraRastreadoStore.EstornarChangeEvent event) {
        // The service intent built below carries only the receiver, not the entrada passed to
        // creator.estornar.
        BioxDialog alertDialog = new BioxDialog();
        alertDialog.setTitle(getString(R.string.dialog_estorno_compra_rastreados_title));
        alertDialog.setMessage(getString(R.string.dialog_estorno_compra_rastreados_message));
        alertDialog.setNegativeButton(getString(R.string.button_cancel), null);
        alertDialog.setPositiveButton(getString(R.string.button_estornar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                showProgressDialog();
                Intent intent = new Intent(Intent.ACTION_SYNC, null, EstornoCompraRastreadoActivity.this, EstornoCompraRastreadoService.class);
                intent.putExtra("receiver", estornarResultReceiver);
                startService(intent);
            }
        });
        alertDialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case EstornoCompraRastreadoService.EVENT_RESULT:
                // The service's "result" string is shown to the user as an info toast.
                String dominio = resultData.getString("result");
                depoisDeFinalizar(dominio);
                break;
            case EstornoCompraRastreadoService.EVENT_ERROR:
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;
        }
    }

    private void depoisDeFinalizar(String dominio) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, dominio);
        transitionToActivity(CompraRastreadoActivity.class);
        // finish() removes this screen so that going back from CompraRastreadoActivity does not
        // return here.
        finish();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_estorno_compra_rastreado;
    }

}
