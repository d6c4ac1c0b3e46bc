/*
 * Shows a two-button confirmation. The answer goes straight to the target fragment's
 * onActivityResult, with the target request code and an empty Intent, and the dialog then
 * dismisses itself. abrir shows the dialog under a fixed tag only when no fragment with that tag
 * is already in the FragmentManager, so repeated calls do not stack copies.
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

import br.com.pelmedor.bovitech.databinding.ConfirmacaoTipoEntradaDialogBinding;

/**
 * Asks the user to confirm an entrada of type inclusão. Continuar answers RESULT_OK and Cancelar
 * RESULT_CANCELED to the target fragment.
 */
public class ConfirmacaoTipoEntradaDialog extends DialogFragment {
    /**
     * The tag is the class's simple name. abrir uses it to detect a copy that is already open.
     */
    private static final String DIALOG_TAG = ConfirmacaoTipoEntradaDialog.class.getSimpleName();

    public static ConfirmacaoTipoEntradaDialog novaInstancia() {
        return new ConfirmacaoTipoEntradaDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfirmacaoTipoEntradaDialogBinding binding = ConfirmacaoTipoEntradaDialogBinding.inflate(inflater, container, false);
        binding.buttonContinuar.setOnClickListener(v -> responder(Activity.RESULT_OK));
        binding.buttonCancelar.setOnClickListener(v -> responder(Activity.RESULT_CANCELED));
        // The title bar is removed here, before the dialog's content view is set. getDialog is
        // null when the fragment is not shown as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // This is set in onStart, once the window exists, so the dialog spans the full width
            // and wraps its content in height.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void responder(int resultCode) {
        // Without a target fragment, the answer is lost and the dialog just closes.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, new Intent());
        }
        dismiss();
    }

    public void abrir(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
