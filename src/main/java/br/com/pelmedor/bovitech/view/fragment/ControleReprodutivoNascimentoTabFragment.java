/*
 * Lets the user pick a calf state (EstadoCria) from a spinner inside a host dialog and report the
 * choice to the actions creator. The spinner is filled with every EstadoCria constant once
 * setUpLayoutListeners has created the adapter. The positive button sends a map with EXTRA_ACAO
 * true and the chosen state to lancarParicao, then closes the host dialog. The negative button
 * first asks for confirmation in a BioxDialog, and only on confirmation sends a map with
 * EXTRA_ACAO false.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.EstadoCria;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.view.adapter.spinner.EstadoCriaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.krllus.tabdialog.iface.INegativeButtonDialogListener;
import com.krllus.tabdialog.iface.IPositiveButtonDialogListener;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoNascimentoTabFragment extends BioxBaseFragment<ControleReprodutivoNascimentoStore, ControleReprodutivoNascimentoActionsCreator> implements
        IPositiveButtonDialogListener, INegativeButtonDialogListener {

    /**
     * Map key for the action flag: true from the positive button, false from a confirmed discard.
     */
    public static final String EXTRA_ACAO         = "extra_acao";
    /**
     * Key for the selected EstadoCria, put both into the Intent and into the map sent to the
     * creator.
     */
    public static final String EXTRA_ESTADO_CRIA  = "extra_estado_cria";

    private Spinner                     spnEstadoCria;
    private EstadoCriaSpinnerAdapter    adapter;

    public ControleReprodutivoNascimentoTabFragment() {
        // Default NO-ARGS Constructor
    }

    public static ControleReprodutivoNascimentoTabFragment newInstance() {
        return new ControleReprodutivoNascimentoTabFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tab_controle_reprodutivo_nascimento;
    }

    @Override
    public void setUpCustomViews(View view) {
        spnEstadoCria   = (Spinner) view.findViewById(R.id.spn_estado_cria);
    }

    @Override
    public void initDependencies() {
        // The dispatcher is assigned first because both the creator and the store are obtained
        // with that same instance.
        dispatcher      = Dispatcher.get(new Bus());
        creator         = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);
        store           = ControleReprodutivoNascimentoStore.get(dispatcher);
    }

    /**
     * Maps the spinner's current position through the adapter, so setUpLayoutListeners must
     * already have attached it.
     */
    private void checkPositiveButton(Dialog dialog) {
        Intent intent = new Intent();
        EstadoCria estado = adapter.getItem(spnEstadoCria.getSelectedItemPosition());
        intent.putExtra(EXTRA_ESTADO_CRIA, estado);

        Map<String, Object> map  = new HashMap<>();
        map.put(EXTRA_ACAO, true);
        map.put(EXTRA_ESTADO_CRIA, estado);

        creator.lancarParicao(map);

        // The host dialog may be null or already closed; dismiss is called only when it is still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setUpLayoutListeners() {
        // The adapter is created before updateUI runs, because updateUI pushes the elements into
        // it and would hit a null adapter otherwise.
        adapter = new EstadoCriaSpinnerAdapter();
        spnEstadoCria.setAdapter(adapter);

        updateUI();
    }

    @Override
    public void updateUI() {
        // Copies EstadoCria.values() into an ArrayList, so the spinner offers every constant in
        // declaration order.
        List<EstadoCria> listaEstadoCria = new ArrayList<>(Arrays.asList(EstadoCria.values()));
        adapter.updateElements(listaEstadoCria);
    }

    @Override
    public void onNegativeButtonClicked(int which, Dialog dialog) {
        checkNegativeButtonButton(dialog);
    }

    @Override
    public void onPositiveButtonClicked(int which, Dialog dialog) {
        checkPositiveButton(dialog);
    }

    /**
     * Discarding needs a second confirmation: Cancel has a null listener and only closes the
     * confirmation. Descartar sends a map with EXTRA_ACAO false and no state key, then closes the
     * outer dialog. The outer dialog is final so the anonymous listener can capture it.
     */
    private void checkNegativeButtonButton(final Dialog dialog) {
        final BioxDialog confirmacao = new BioxDialog();
        confirmacao.setTitle(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_nascimento_title));
        confirmacao.setMessage(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_nascimento_message));
        confirmacao.setNegativeButton(getString(R.string.button_cancel), null);
        confirmacao.setPositiveButton(getString(R.string.button_descartar), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> map  = new HashMap<>();
                map.put(EXTRA_ACAO, false);

                creator.lancarParicao(map);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Shown through the fragment manager under the shared BioxDialog tag.
        confirmacao.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

}
