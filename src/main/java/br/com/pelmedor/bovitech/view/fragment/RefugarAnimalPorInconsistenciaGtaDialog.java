/*
 * Builds the refuse dialog from its binding, fills a localidade spinner from NewSaidaStore, and
 * reports the choice to the target fragment through onActivityResult. The spinner and its label
 * stay hidden until the alterar check is ticked. Only the Refugar button sends a result; the
 * dialog takes no arguments.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.databinding.DialogRefugarAnimalInconsistenciaGtaBinding;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;

import com.squareup.otto.Bus;

import java.util.ArrayList;

/**
 * Tells that the animal does not fit the saída's GTAs and offers to refuse it. Refugar answers
 * RESULT_OK; "extra_localidade" holds the localidade picked when "alterar" is checked, else null,
 * so the refugo localidade of the collection is kept.
 */
public class RefugarAnimalPorInconsistenciaGtaDialog extends DialogFragment {
    /**
     * Tag that abrir looks up to find a copy that is already shown.
     */
    private static final String DIALOG_TAG = RefugarAnimalPorInconsistenciaGtaDialog.class.getSimpleName();

    private DialogRefugarAnimalInconsistenciaGtaBinding binding;

    public static RefugarAnimalPorInconsistenciaGtaDialog novaInstancia() {
        return new RefugarAnimalPorInconsistenciaGtaDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogRefugarAnimalInconsistenciaGtaBinding.inflate(inflater, container, false);

        // The store's localidades are copied into a new ArrayList before they reach the adapter.
        NewSaidaStore store = NewSaidaStore.get(Dispatcher.get(new Bus()));
        LocalidadeBioxSpinnerAdapter adapter = new LocalidadeBioxSpinnerAdapter();
        adapter.updateElements(new ArrayList<>(store.getLocalidades()));
        binding.localidadeSpinner.setAdapter(adapter);

        binding.alterarCheck.setOnCheckedChangeListener((buttonView, isChecked) -> mostrarLocalidade(isChecked));
        // The listener runs only when the check changes, so the picker is hidden here by hand for
        // the first display.
        mostrarLocalidade(false);

        binding.btnRefugar.setOnClickListener(v -> {
            Intent data = new Intent();
            // With alterar checked, the selected item is cast to Localidade. getSelectedItem
            // returns null when the spinner has no items, so a checked box with no localidades
            // also sends null.
            data.putExtra("extra_localidade", binding.alterarCheck.isChecked() ? (Localidade) binding.localidadeSpinner.getSelectedItem() : null);
            // Without a target fragment the choice is dropped, but the dialog still closes.
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            }
            dismiss();
        });

        if (getDialog() != null) {
            // Must run before the dialog's content is set, which DialogFragment does after
            // onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return binding.getRoot();
    }

    private void mostrarLocalidade(boolean visivel) {
        // GONE, not INVISIBLE, so the hidden row takes no room in the dialog.
        int visibility = visivel ? View.VISIBLE : View.GONE;
        binding.localidadeLabel.setVisibility(visibility);
        binding.localidadeSpinner.setVisibility(visibility);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Applied after super.onStart(), where the dialog is shown, so it spans the full
            // width.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        // Shows the dialog only when none with this tag exists, so repeated calls never stack
        // copies.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
