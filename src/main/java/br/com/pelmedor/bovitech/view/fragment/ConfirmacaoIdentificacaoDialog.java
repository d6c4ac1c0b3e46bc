/*
 * Shows a confirmation dialog for an animal identification and reports the user's choice to the
 * fragment set as its target. The factory stores the WrapperIdentificacao in the fragment
 * arguments, and onCreate reads it back into a field. onCreateView renders the wrapper and wires
 * both buttons, and onStart widens the window. Confirming returns the same wrapper with RESULT_OK,
 * and cancelling returns RESULT_CANCELED.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.Util;

import java.util.Locale;
import java.util.Objects;

public class ConfirmacaoIdentificacaoDialog extends DialogFragment {

    /**
     * abrir looks up this tag, the class's simple name, to find an instance that is already shown.
     */
    private static final String DIALOG_TAG = ConfirmacaoIdentificacaoDialog.class.getSimpleName();

    public static final String EXTRA_WRAPPER_IDENTIFICACAO = "extra_wrapper_identificacao";

    private WrapperIdentificacao wrapperIdentificacao;

    /**
     * The wrapper goes into the arguments Bundle because arguments are kept when the fragment is
     * recreated.
     */
    public static ConfirmacaoIdentificacaoDialog newInstance(WrapperIdentificacao wrapperIdentificacao) {

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_WRAPPER_IDENTIFICACAO, wrapperIdentificacao);

        ConfirmacaoIdentificacaoDialog fragment = new ConfirmacaoIdentificacaoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // onCreateView reads this field to fill every text, so the dialog expects to be built
            // through newInstance.
            wrapperIdentificacao = getArguments().getParcelable(EXTRA_WRAPPER_IDENTIFICACAO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_confirmacao_identificacao_dialog, container, false);

        TextView tvTipo = view.findViewById(R.id.tv_tipo);
        TextView tvIdentificacao = view.findViewById(R.id.tv_identificacao);
        TextView tvDigitoVerificador = view.findViewById(R.id.tv_digito_verificador);
        Button btnConfirmar = view.findViewById(R.id.btn_confirmar);
        Button btnCancelar = view.findViewById(R.id.btn_cancelar);
        // Confirm returns the wrapper under the same extra key, with the target's request code.
        // With no target fragment the result is dropped, but the dialog still closes.
        btnConfirmar.setOnClickListener(view1 -> {
            Intent i = new Intent();
            i.putExtra(EXTRA_WRAPPER_IDENTIFICACAO, wrapperIdentificacao);
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            }
            dismiss();
        });
        // Cancel sends an Intent with no extras, so the receiver can rely only on the result code.
        btnCancelar.setOnClickListener(view12 -> {
            Intent i = new Intent();
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, i);
            }
            dismiss();
        });



        tvTipo.setText(String.format("Tipo de identificação: %s", wrapperIdentificacao.getTipo().getDescricao()));

        // For SISBOV, the number with its digit is shown next to the digit recomputed from the
        // bare number, followed by a question mark, so the user can compare the two. Other types
        // show the plain number and clear the digit line.
        if (TipoIdentificacao.SISBOV.equals(wrapperIdentificacao.getTipo())) {
            tvIdentificacao.setText(wrapperIdentificacao.getNumeroComDigitoVerificador());
            int digito = Util.calcularDigitoVerificadorSisbov(wrapperIdentificacao.getNumero());
            tvDigitoVerificador.setText(String.format(Locale.getDefault(), "Dígito: %d ?", digito));
        } else {
            tvIdentificacao.setText(wrapperIdentificacao.getNumero());
            tvDigitoVerificador.setText("");
        }

        // This is requested before the view is returned, because the dialog sets its content after
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists once the dialog is shown, so it is sized here: full width, with
            // height fitted to the content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    public void abrir(FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) show(fm, DIALOG_TAG);
    }
}
