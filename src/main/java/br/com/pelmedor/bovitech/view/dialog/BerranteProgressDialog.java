package br.com.pelmedor.bovitech.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import br.com.pelmedor.bovitech.databinding.BerranteProgressDialogBinding;

/**
 * The app's progress dialog (layout berrante_progress_dialog): a message over a progress bar that
 * shows max and progress, or spins while the total is unknown (indeterminate).
 */
public class BerranteProgressDialog extends Dialog {

    private final BerranteProgressDialogBinding binding;

    public BerranteProgressDialog(Context context) {
        super(context);
        binding = BerranteProgressDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    public void setMessage(CharSequence message) {
        binding.message.setText(message);
    }

    public void setIndeterminate(boolean indeterminate) {
        binding.progress.setIndeterminate(indeterminate);
    }

    public void setMax(int max) {
        binding.progress.setMax(max);
    }

    public void setProgress(int progress) {
        binding.progress.setProgress(progress);
    }
}
