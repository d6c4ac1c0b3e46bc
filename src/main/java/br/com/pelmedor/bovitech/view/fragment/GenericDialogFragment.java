package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * AlertDialog built from string resource ids with up to three buttons. Each click is forwarded to
 * the target fragment with the button constant under "which".
 */
public class GenericDialogFragment extends DialogFragment implements DialogInterface.OnClickListener{
    private static final String DIALOG_TAG = "simpleDialog";

    // Argumentos
    private static final String EXTRA_ID        = "id";
    private static final String EXTRA_TITULO    = "title";
    private static final String EXTRA_MENSAGEM  = "message";
    private static final String EXTRA_BOTOES    = "buttons";

    /**
     * Cria um novo GenericDialogFragment
     * @param id Identificador do Dialog
     * @param titulo Recomendado R.string.*
     * @param mensagem Recomendado R.string.*
     * @param botoes após o title, message é onde definimos os botões com um array de inteiros.
     *               na posicao [0] o botao positivo, [1] negativo, [2] neutro onde cada posição define o R.string.*
     * @return GenericDialogFragment
     */
    public static GenericDialogFragment novoDialog(int id, int titulo, int mensagem, int[] botoes) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ID, id);
        bundle.putInt(EXTRA_TITULO, titulo);
        bundle.putInt(EXTRA_MENSAGEM, mensagem);
        bundle.putIntArray(EXTRA_BOTOES, botoes);

        GenericDialogFragment dialogFragment = new GenericDialogFragment();
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int titulo      = getArguments().getInt(EXTRA_TITULO);
        int mensagem    = getArguments().getInt(EXTRA_MENSAGEM);
        int[] botoes    = getArguments().getIntArray(EXTRA_BOTOES);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titulo);
        builder.setMessage(mensagem);

        // The array length decides the buttons: [0] positive, [1] negative, [2] neutral. A null
        // array, an empty one, or one longer than three adds no buttons.
        if(botoes != null) {
            switch (botoes.length) {
                case 1:
                    builder.setPositiveButton(botoes[0], this);
                    break;
                case 2:
                    builder.setNegativeButton(botoes[1], this);
                    builder.setPositiveButton(botoes[0], this);
                    break;
                case 3:
                    builder.setNeutralButton(botoes[2], this);
                    builder.setNegativeButton(botoes[1], this);
                    builder.setPositiveButton(botoes[0], this);
                    break;
            }
        }

        return builder.create();
    }

    /**
     * @param which os valores são definidos por
     * DialogInterface.BUTTON_POSITIVE
     * DialogInterface.BUTTON_NEGATIVE
     * DialogInterface.BUTTON_NEUTRAL
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Retorno o clique para o Fragment que chamou esse dialog
        Intent intent = new Intent();
        // The target tells the buttons apart by "which" and tells dialogs apart by the request
        // code.
        intent.putExtra("which", which);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    // Public API
    // ----------------------------------------------------------------------------

    public void abrir(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(DIALOG_TAG);

        if(fragment == null) {
            show(fm, DIALOG_TAG);
        }
    }

    /**
     * Looks up the shared tag, but dismisses this instance whenever any fragment with that tag is
     * attached.
     */
    public void fechar(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(DIALOG_TAG);

        if(fragment != null) {
            dismiss();
        }
    }
}
