/*
 * Shows two card buttons for choosing a kind of tracked-animal entry: one asks the entry actions
 * creator to open a tracked purchase entry, the other to open a transfer. The store and creator
 * are obtained in initDependencies, and setUpCustomViews must bind the cards before
 * setUpLayoutListeners attaches the click handlers.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.EntradaStore;

import com.squareup.otto.Bus;

public class EntradaTipoRastreadosFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> {

    private CardView buttonCompraRastreado;
    private CardView buttonTransferencia;

    public static EntradaTipoRastreadosFragment newInstance() {
        return new EntradaTipoRastreadosFragment();
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both obtained from this one dispatcher, so clicks on the
        // cards can only reach the creator after this method has run.
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View rootView) {
        buttonCompraRastreado = (CardView) rootView.findViewById(R.id.button_compra_rastreado);
        buttonTransferencia = (CardView) rootView.findViewById(R.id.button_transferencia);
    }

    @Override
    public void setUpLayoutListeners() {
        buttonCompraRastreado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creator.abrirEntradaRastreados();
            }
        });

        buttonTransferencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creator.abrirTransferencia();
            }
        });

        // updateUI has an empty body, so this call has no visible effect on this screen.
        updateUI();
    }

    @Override
    public void updateUI() {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_entrada_tipo_rastreados;
    }
}
