// Stand-in for krllus tabdialog (not served by any registry here): a tab's fragment that handles the dialog's negative button.
package com.krllus.tabdialog.iface;

import android.app.Dialog;

public interface INegativeButtonDialogListener {
    void onNegativeButtonClicked(int requestCode, Dialog dialog);
}
