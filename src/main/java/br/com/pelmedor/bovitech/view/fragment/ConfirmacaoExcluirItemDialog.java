/*
 * Yes/no dialog that confirms deleting an item. Its message comes from one of two string
 * resources, chosen by grammatical gender. The message text and the gender code arrive as
 * arguments and are read in onCreate. onCreateView formats the message into the chosen resource
 * and wires the buttons. "Não" only closes the dialog, so the target fragment gets no callback on
 * refusal. "Sim" sends RESULT_OK with an empty Intent to the target fragment and then closes.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.Gender;

public class ConfirmacaoExcluirItemDialog extends DialogFragment {

    /**
     * Fragment-manager tag used by abrir to avoid showing a second copy.
     */
    private static final String DIALOG_TAG = ConfirmacaoExcluirItemDialog.class.getSimpleName();

    private static final String EXTRA_MESSAGE = "extra_message";
    private static final String EXTRA_GENDER  = "extra_gender";

    private Gender gender;
    private String dialogMessage;

    public static ConfirmacaoExcluirItemDialog novaInstancia(String message, Gender gender) {
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        // Gender travels as its int code, so gender must be non-null when this is called.
        args.putInt(EXTRA_GENDER, gender.getCode());

        ConfirmacaoExcluirItemDialog frag = new ConfirmacaoExcluirItemDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogMessage = getArguments().getString(EXTRA_MESSAGE);

        // A missing code reads as 0 before being turned back into a Gender.
        gender = Gender.fromCode(getArguments().getInt(EXTRA_GENDER, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmacao_excluir_item, container, false);

        TextView tvMessage = view.findViewById(R.id.dialog_message);

        // An empty message falls back to the word "item" before it is formatted into the string
        // resource.
        if (dialogMessage.isEmpty()) {
            dialogMessage = "item";
        }

        // Only Gender.MALE selects the masculine resource. Every other value, including null, uses
        // the feminine one.
        if (gender == Gender.MALE) {
            tvMessage.setText(getString(R.string.dialog_confirma_exclusao_item_message_masculino, dialogMessage));
        } else {
            tvMessage.setText(getString(R.string.dialog_confirma_exclusao_item_message_feminino, dialogMessage));
        }

        Button btnNao = view.findViewById(R.id.btn_nao);
        btnNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnSim = view.findViewById(R.id.btn_sim);
        btnSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();

                // The result carries no extras, so the target learns only that the deletion was
                // confirmed.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

                dismiss();
            }
        });

        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full screen width with the height following the content, applied in onStart once the
            // window exists.
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
