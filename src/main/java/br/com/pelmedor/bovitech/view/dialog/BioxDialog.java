/*
 * Builds a dialog from values stored before it is shown. The setters only fill fields.
 * onCreateView reads those fields once, copies them into the inflated layout and hides each part
 * whose text is null. onCreateDialog removes the window title, and onStart stretches the window to
 * the full width.
 */
package br.com.pelmedor.bovitech.view.dialog;

import android.app.Dialog;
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

import br.com.pelmedor.bovitech.databinding.BioxDialogBinding;

/**
 * The app's confirmation dialog (layout biox_dialog): title, message, an optional alert line and
 * up to two buttons. Parts left unset are hidden. A button's listener decides itself whether to
 * dismiss; a button without a listener just closes the dialog.
 */
public class BioxDialog extends DialogFragment {

    /**
     * Callers pass this tag to show(), so the dialog can be found in the FragmentManager.
     */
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

    /**
     * The setters must run before the view is created. Calls made after that do not change the
     * views already shown.
     */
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
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This removes the platform title bar, since the layout has its own title view. The
        // feature is requested on the newly created dialog, before any content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Recreated by the system, which keeps none of the texts and listeners, so close instead of showing an empty dialog.
            dismiss();
        }
        BioxDialogBinding binding = BioxDialogBinding.inflate(inflater, container, false);
        mostrar(binding.dialogTitle, title);
        mostrar(binding.dialogMessage, message);
        mostrar(binding.dialogMessageAlert, alertMessage);
        botao(binding.dialogBtnPositive, positiveText, positiveListener);
        botao(binding.dialogBtnNegative, negativeText, negativeListener);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // This is done in onStart, once the dialog and its window exist. The width then
            // matches the parent, while the height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static void mostrar(TextView view, CharSequence texto) {
        view.setText(texto);
        // A null text hides the view with GONE, so it takes no space. An empty string still shows
        // the view.
        view.setVisibility(texto == null ? View.GONE : View.VISIBLE);
    }

    private void botao(Button button, CharSequence texto, View.OnClickListener listener) {
        mostrar(button, texto);
        // The default listener closes the dialog. A given listener replaces it completely.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
