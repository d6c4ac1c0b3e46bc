/*
 * Builds an alert dialog from string resource ids stored in the fragment arguments, and reports
 * button clicks back to a target fragment. The static factory packs the title, message and button
 * labels into a Bundle. onCreateDialog reads them back and registers this fragment as the listener
 * for each button. A click forwards the pressed button code to the target fragment's
 * onActivityResult. Opening and closing both look up the shared tag first.
 */
package br.com.valriza.controller.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;

public class GenericDialogFragment extends DialogFragment implements OnClickListener {

	private static final String EXTRA_BOTOES = "buttons";
	private static final String EXTRA_TITULO = "title";
	private static final String EXTRA_MENSAGEM = "message";
	private static final String EXTRA_ID = "id";
	private static final String DIALOG_TAG = "simpleDialog";

	/**
	 * Button labels are resource ids in the order positive, negative, neutral. A null array, or
	 * any length other than 1 to 3, gives a dialog with no buttons.
	 */
	public static GenericDialogFragment novoDialog(int id, int titulo, int mensagem, int[] buttons) {
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_ID, id);
		bundle.putInt(EXTRA_TITULO, titulo);
		bundle.putInt(EXTRA_MENSAGEM, mensagem);
		bundle.putIntArray(EXTRA_BOTOES, buttons);
		GenericDialogFragment fragment = new GenericDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int titulo = getArguments().getInt(EXTRA_TITULO);
		int mensagem = getArguments().getInt(EXTRA_MENSAGEM);
		int[] buttons = getArguments().getIntArray(EXTRA_BOTOES);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(titulo);
		builder.setMessage(mensagem);
		if (buttons != null) {
			// Cada caso cai no seguinte, acrescentando os botões restantes
			switch (buttons.length) {
				// With three labels, the neutral button comes from index 2, then negative from 1,
				// then positive from 0. With two labels, only the neutral step is skipped.
				case 3: builder.setNeutralButton(buttons[2], this);
				case 2: builder.setNegativeButton(buttons[1], this);
				case 1: builder.setPositiveButton(buttons[0], this);
			}
		}
		return builder.create();
	}

	/**
	 * The result code is always RESULT_OK, so the target must read the "which" extra to tell the
	 * buttons apart. setTargetFragment must have been called before the dialog is shown.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("which", which);
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
	}

	/**
	 * The tag lookup stops a repeated call from showing a second dialog while one is registered.
	 */
	public void abrir(FragmentManager fm) {
		if (fm.findFragmentByTag(DIALOG_TAG) == null) {
			show(fm, DIALOG_TAG);
		}
	}

	/**
	 * Dismisses only when a fragment with the shared tag is registered in the given manager.
	 */
	public void fechar(FragmentManager fm) {
		if (fm.findFragmentByTag(DIALOG_TAG) != null) {
			dismiss();
		}
	}

}
