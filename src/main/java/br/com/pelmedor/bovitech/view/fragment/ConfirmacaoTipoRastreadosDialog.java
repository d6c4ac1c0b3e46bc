/*
 * Sends the answer straight to the target fragment's onActivityResult, using its target request
 * code, and then dismisses itself. Because the result code is the same for both buttons, the
 * receiver can tell them apart only by the boolean extra. abrir shows the dialog only when the
 * FragmentManager holds no fragment under its tag, so a second call while it is open does nothing.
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

import br.com.pelmedor.bovitech.databinding.ConfirmacaoTipoRastreadosDialogBinding;

/**
 * Explains the compra de rastreados and asks whether to go on. Both buttons answer RESULT_OK with
 * "extra_continuar_compra_rastreado": true for Continuar, false for Cancelar.
 */
public class ConfirmacaoTipoRastreadosDialog extends DialogFragment {
    /**
     * The tag is the class's simple name. abrir looks it up to avoid opening a second copy.
     */
    private static final String DIALOG_TAG = ConfirmacaoTipoRastreadosDialog.class.getSimpleName();

    public static ConfirmacaoTipoRastreadosDialog novaInstancia() {
        return new ConfirmacaoTipoRastreadosDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfirmacaoTipoRastreadosDialogBinding binding = ConfirmacaoTipoRastreadosDialogBinding.inflate(inflater, container, false);
        binding.buttonContinuar.setOnClickListener(v -> responder(true));
        binding.buttonCancelar.setOnClickListener(v -> responder(false));
        // The title bar is removed before the dialog's content is set. getDialog is null when the
        // fragment is not hosted as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // This is done in onStart, when the window exists, so the dialog spans the full width.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void responder(boolean continuar) {
        Intent data = new Intent();
        data.putExtra("extra_continuar_compra_rastreado", continuar);
        // Without a target fragment, nothing is reported and the dialog only closes.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        dismiss();
    }

    public void abrir(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
