/*
 * Reports, by request code, whether a permission was granted, denied or set to never ask again.
 */
package br.com.pelmedor.bovitech.view.listener;

public interface PermissionResultCallback {

    void PermissionGranted(int requestCode);

    void PermissionDenied(int requestCode);

    void NeverAskAgain(int requestCode);
}
