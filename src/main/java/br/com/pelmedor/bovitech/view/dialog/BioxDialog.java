package br.com.pelmedor.bovitech.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The app's confirmation dialog: title, message, an optional alert line under it and up to two
 * buttons. A button's listener decides itself whether to dismiss; a button without a listener
 * just closes the dialog.
 */
public class BioxDialog extends DialogFragment {

    public static final String DIALOG_TAG = "BioxDialog";

    private CharSequence title;
    private CharSequence message;
    private CharSequence alertMessage;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setAlertMessage(CharSequence alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout corpo = new LinearLayout(requireContext());
        corpo.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        corpo.setPadding(padding, padding / 2, padding, 0);
        if (message != null) {
            TextView mensagem = new TextView(requireContext());
            mensagem.setText(message);
            corpo.addView(mensagem);
        }
        if (alertMessage != null) {
            TextView alerta = new TextView(requireContext());
            alerta.setText(alertMessage);
            alerta.setTypeface(alerta.getTypeface(), Typeface.BOLD);
            alerta.setTextColor(Color.RED);
            alerta.setPadding(0, padding / 2, 0, 0);
            corpo.addView(alerta);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(corpo);
        if (positiveText != null) builder.setPositiveButton(positiveText, null);
        if (negativeText != null) builder.setNegativeButton(negativeText, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            ligar(dialog.getButton(AlertDialog.BUTTON_POSITIVE), positiveListener);
            ligar(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), negativeListener);
        });
        return dialog;
    }

    private void ligar(Button button, View.OnClickListener listener) {
        if (button == null) return;
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
