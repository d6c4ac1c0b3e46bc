/*
 * Asks the user to confirm a SISBOV number passed as a string. The dialog shows the number, the
 * value Util.obterManejo derives from it, and a recomputed digit. The string goes through the
 * fragment arguments into numeroSisbov in onCreate. The buttons report to the target fragment
 * through onActivityResult and then dismiss the dialog.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.util.Util;

public class ConfirmacaoNumeracaoSisbovDialog extends DialogFragment {

    private static final String DIALOG_TAG = "confirmacaoNumeracaoSisbov";

    public static final String EXTRA_NUMERO_SISBOV = "extra_numero_sisbov";

    private String numeroSisbov;

    public static ConfirmacaoNumeracaoSisbovDialog novaInstancia(String sisbov) {

        Bundle args = new Bundle();
        args.putString(EXTRA_NUMERO_SISBOV, sisbov);

        ConfirmacaoNumeracaoSisbovDialog fragment = new ConfirmacaoNumeracaoSisbovDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numeroSisbov = getArguments().getString(EXTRA_NUMERO_SISBOV);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_confirmacao_numeracao_sisbov_dialog, container, false);

        TextView txtNumeroSisbov = view.findViewById(R.id.txt_numero_sisbov);
        TextView txtManejo = view.findViewById(R.id.txt_manejo);
        TextView txtDigito = view.findViewById(R.id.txt_digito);

        // The digit is computed from the first 14 characters of a 15-character input, so
        // 123456789012345 becomes 12345678901234. Input of any other length is passed as it is.
        String sisbovNumeroDigito = numeroSisbov.length() == 15 ? numeroSisbov.substring(0, 14) : numeroSisbov;

        txtNumeroSisbov.setText(numeroSisbov);
        txtManejo.setText(Util.obterManejo(numeroSisbov));
        // digito
        try {
            int digito = Util.calcularDigitoVerificadorSisbov(sisbovNumeroDigito);
            txtDigito.setText(String.format("Dígito %s ?", String.valueOf(digito)));
        } catch (Exception ignored) {
        }

        Button btnConfirma = view.findViewById(R.id.btn_confirma);
        // Confirm returns the original, untrimmed numeroSisbov with RESULT_OK, not the shortened
        // string used for the digit.
        btnConfirma.setOnClickListener(v -> {
            Intent i = new Intent();
            i.putExtra(EXTRA_NUMERO_SISBOV, numeroSisbov);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            dismiss();
        });

        Button btnNaoConfirma = view.findViewById(R.id.btn_nao_confirma);
        // Rejecting reports RESULT_CANCELED with an empty Intent, so the number is not sent back.
        btnNaoConfirma.setOnClickListener(v -> {
            Intent i = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, i);
            dismiss();
        });

        // This is requested before the view is returned, so the dialog is built without a title
        // bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window gets full width and content height in onStart, once the dialog window
            // exists.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * The tag lookup stops a second copy from being shown while one is already attached.
     */
    public void abrir(FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) show(fm, DIALOG_TAG);
    }

}
