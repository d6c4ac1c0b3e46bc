// Stand-in for krllus tabdialog (not served by any registry here): a tab's fragment that handles the dialog's positive button.
package com.krllus.tabdialog.iface;

import android.app.Dialog;

public interface IPositiveButtonDialogListener {
    void onPositiveButtonClicked(int requestCode, Dialog dialog);
}
