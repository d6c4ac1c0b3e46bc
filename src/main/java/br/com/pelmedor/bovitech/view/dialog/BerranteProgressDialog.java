package br.com.pelmedor.bovitech.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a bar with max and progress when the total is known, a spinner when
 * the callers set it indeterminate (total -1).
 */
public class BerranteProgressDialog extends ProgressDialog {

    public BerranteProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void setIndeterminate(boolean indeterminate) {
        setProgressStyle(indeterminate ? STYLE_SPINNER : STYLE_HORIZONTAL);
        super.setIndeterminate(indeterminate);
    }
}
