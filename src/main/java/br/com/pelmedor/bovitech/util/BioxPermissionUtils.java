/*
 * Handles runtime permission requests for an Activity and reports every outcome to that Activity.
 * The Activity must implement PermissionResultCallback. checkPermission either reports the
 * permission as granted at once, shows a rationale dialog first, or asks the system directly. The
 * Activity must pass its own onRequestPermissionsResult call on to this class so the system's
 * answer becomes a granted, denied or never-ask-again callback.
 */
package br.com.pelmedor.bovitech.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.listener.PermissionResultCallback;

public class BioxPermissionUtils {

    private PermissionResultCallback permissionResultCallback;
    private Context context;
    private Activity activity;
    private FragmentManager fragmentManager;
    private BioxDialog dialog;

    public BioxPermissionUtils(Activity activity, FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // Throws ClassCastException if the activity does not implement PermissionResultCallback.
        this.permissionResultCallback = (PermissionResultCallback) activity;
    }

    public void checkPermission(String permission, int requestCode, String rationaleMessage){
        checkAndRequestPermission(permission, requestCode, rationaleMessage);
    }

    private void checkAndRequestPermission(String permission, int requestCode, String rationaleMessage){
        if(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED){
            permissionResultCallback.PermissionGranted(requestCode);
        }else {
            // True when the user already refused once without choosing "don't ask again". In that
            // case the message is shown before the system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){

                // The dialog is kept in a field so the button listeners can dismiss the same
                // instance.
                dialog = new BioxDialog();
                dialog.setMessage(rationaleMessage);
                dialog.setPositiveButton(context.getString(R.string.button_continuar), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(context.getString(R.string.button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionResultCallback.PermissionDenied(requestCode);
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so the user must press continue or cancel, and exactly one path
                // runs: a request or PermissionDenied.
                dialog.setCancelable(false);
                dialog.show(fragmentManager, BioxDialog.DIALOG_TAG);
            }else{
                ActivityCompat.requestPermissions(activity, new String[] {permission},
                        requestCode);
            }
        }
    }

    /**
     * Only the first permission and the first result are checked. A rationale still being wanted
     * is reported as a plain denial. A refusal with no rationale, or an empty result array, is
     * reported as NeverAskAgain.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        if(grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])){
            permissionResultCallback.PermissionDenied(requestCode);
        } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            permissionResultCallback.PermissionGranted(requestCode);
        } else {
            permissionResultCallback.NeverAskAgain(requestCode);
        }
    }
}
