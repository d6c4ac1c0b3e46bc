/*
 * Binds a FrameLayout row holding a TextView and a SacoImageview, so callers can reach both
 * through typed, non-null fields. inflate creates the row detached, attaches it to a parent only
 * when asked, and passes it to bind. bind looks up both ids and throws if either one is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.SacoImageview;

public final class RowDialogSacoParcialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView imageTextOverlay;

  @NonNull
  public final SacoImageview sacoImagem;

  private RowDialogSacoParcialBinding(@NonNull FrameLayout rootView,
      @NonNull TextView imageTextOverlay, @NonNull SacoImageview sacoImagem) {
    this.rootView = rootView;
    this.imageTextOverlay = imageTextOverlay;
    this.sacoImagem = sacoImagem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDialogSacoParcialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDialogSacoParcialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the row stays the returned view; a true value with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.row_dialog_saco_parcial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDialogSacoParcialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image_text_overlay is checked first, so if both views are missing the exception names
      // image_text_overlay.
      id = R.id.image_text_overlay;
      TextView imageTextOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageTextOverlay == null) {
        break missingId;
      }

      id = R.id.saco_imagem;
      SacoImageview sacoImagem = ViewBindings.findChildViewById(rootView, id);
      if (sacoImagem == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException.
      return new RowDialogSacoParcialBinding((FrameLayout) rootView, imageTextOverlay, sacoImagem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
