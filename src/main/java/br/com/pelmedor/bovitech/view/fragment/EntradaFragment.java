/*
 * Shows the choice of entry type. Tapping the purchase or birth card asks the action creator to
 * open an entry of type NORMAL or NASCIMENTO. The options-menu item first opens a
 * ConfirmacaoTipoEntradaDialog, and an INCLUSAO entry opens only when that dialog returns
 * RESULT_OK to onActivityResult. Dependencies come from initDependencies, and updateUI has nothing
 * to refresh.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.store.EntradaStore;

import com.squareup.otto.Bus;

/***
 * Tela de escolha do tipo de entrada (compra, nascimento ou inclusão).
 *
 */
public class EntradaFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> implements View.OnClickListener{

    /**
     * Request code that links the confirmation dialog's result back to onActivityResult.
     */
    private static final int REQUEST_CONFIRM_TIPO_INCLUSAO = 1;

    private CardView cardCompra;
    private CardView cardNascimento;

    public static EntradaFragment newInstance() {
        return new EntradaFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONFIRM_TIPO_INCLUSAO: {
                if (resultCode == Activity.RESULT_OK) {
                    creator.abrirEntradaPorTipo(TipoEntrada.INCLUSAO);
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the fragment's onCreateOptionsMenu is not called, so the inclusion
        // item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The dispatcher is assigned first because the store and the creator are both obtained
        // from it.
        Bus bus = new Bus();
        this.dispatcher = Dispatcher.get(bus);
        this.store = EntradaStore.get(dispatcher);
        this.creator = EntradaActionsCreator.get(dispatcher);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void setUpCustomViews(View view) {
        this.cardCompra = (CardView) view.findViewById(R.id.card_entrada_compra);
        this.cardNascimento = (CardView) view.findViewById(R.id.card_entrada_nascimento);
    }

    @Override
    public void setUpLayoutListeners() {
        this.cardCompra.setOnClickListener(this);
        this.cardNascimento.setOnClickListener(this);

        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_tipo_entrada, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the inclusion item is handled here; the call to super still runs and its result is
        // returned.
        if (item.getItemId() == R.id.action_tipo_inclusao) {
            abrirConfirmacaoTipoInclusao();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The fragment itself is the click listener for both cards, so the view id picks the entry
        // type.
        switch (view.getId()) {
            case R.id.card_entrada_compra: {
                creator.abrirEntradaPorTipo(TipoEntrada.NORMAL);
            }
            break;

            case R.id.card_entrada_nascimento: {
                creator.abrirEntradaPorTipo(TipoEntrada.NASCIMENTO);
            }
            break;
        }
    }

    private void abrirConfirmacaoTipoInclusao() {
        ConfirmacaoTipoEntradaDialog dialog = ConfirmacaoTipoEntradaDialog.novaInstancia();
        // Targeting this fragment routes the dialog's result to onActivityResult under
        // REQUEST_CONFIRM_TIPO_INCLUSAO.
        dialog.setTargetFragment(EntradaFragment.this, REQUEST_CONFIRM_TIPO_INCLUSAO);
        dialog.abrir(getFragmentManager());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_entrada;
    }
}
