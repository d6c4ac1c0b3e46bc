/*
 * Entry screen of a tracked purchase, where the user picks the purchase type with a radio group
 * and confirms whether to go on. Shortly after each resume it selects the extrato BND option and
 * opens a confirmation dialog. The dialog's answer either shows the host activity's bottom
 * navigation or leaves the screen. Type changes go to the creator through setarTipoCompra.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;

import com.squareup.otto.Bus;

public class CompraRastreadoFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> {

    /**
     * Request code under which the confirmation dialog returns its answer.
     */
    public static final int CONFIRMACAO_REQUEST_CODE = 1;
    private RadioGroup tipoCompraRadioGroup;
    private Handler handler;

    public CompraRastreadoFragment() {
    }

    public static CompraRastreadoFragment newInstance() {
        return new CompraRastreadoFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the screen stays as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CONFIRMACAO_REQUEST_CODE:
                    // true reveals the bottom navigation. false, or a missing extra, acts like a
                    // back press and leaves the screen.
                    boolean podeVisitar = data.getBooleanExtra("extra_continuar_compra_rastreado", false);
                    if (podeVisitar) {
                        updateBottomNavigation();
                    } else {
                        getActivity().onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = CompraRastreadoStore.get(dispatcher);
        creator = CompraRastreadoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        tipoCompraRadioGroup = (RadioGroup) view.findViewById(R.id.radio_tipo_compra);
    }

    @Override
    public void setUpLayoutListeners() {
        tipoCompraRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than radio_extrato_bnd maps to FAZENDA_RASTREADA.
                if (checkedId == R.id.radio_extrato_bnd) {
                    creator.setarTipoCompra(CompraRastreadoActivity.TipoCompra.EXTRATO_BND);
                } else {
                    creator.setarTipoCompra(CompraRastreadoActivity.TipoCompra.FAZENDA_RASTREADA);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // After 500 ms the default option is checked, which goes through the listener above when
        // the selection changes, and then the dialog opens. This is posted again on every resume.
        handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        tipoCompraRadioGroup.check(R.id.radio_extrato_bnd);
                        abrirConfirmacao();
                    }
                }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending runnable so the dialog is not opened after the fragment has paused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void abrirConfirmacao() {
        ConfirmacaoTipoRastreadosDialog tipoRastreadosDialog = ConfirmacaoTipoRastreadosDialog.novaInstancia();
        tipoRastreadosDialog.setTargetFragment(this, CONFIRMACAO_REQUEST_CODE);
        tipoRastreadosDialog.abrir(getFragmentManager());
    }

    /**
     * Requires the host activity to be CompraRastreadoActivity, because it casts getActivity() to
     * that type.
     */
    private void updateBottomNavigation() {
        ((CompraRastreadoActivity) getActivity()).setNavigationVisibility(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_compra_rastreado;
    }

}
