/*
 * Wraps this dialog layout's root ConstraintLayout with its two buttons and four text views,
 * exposed as final fields. Either inflate overload creates the views and delegates to bind, which
 * looks up the six children by id in a fixed order and throws on the first one not found. bind may
 * also be applied to a view inflated elsewhere, and getRoot returns the view a caller should show.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ConfirmacaoTipoRastreadosDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonContinuar;

  @NonNull
  public final TextView txtInfo1;

  @NonNull
  public final TextView txtInfo2;

  @NonNull
  public final TextView txtInfo3;

  @NonNull
  public final TextView txtTitulo;

  /**
   * Only bind calls this, so every field is known to be non-null and to sit under rootView.
   */
  private ConfirmacaoTipoRastreadosDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelar, @NonNull Button buttonContinuar, @NonNull TextView txtInfo1,
      @NonNull TextView txtInfo2, @NonNull TextView txtInfo3, @NonNull TextView txtTitulo) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonContinuar = buttonContinuar;
    this.txtInfo1 = txtInfo1;
    this.txtInfo2 = txtInfo2;
    this.txtInfo3 = txtInfo3;
    this.txtTitulo = txtTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmacaoTipoRastreadosDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmacaoTipoRastreadosDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens only through addView,
    // and parent must then be non-null. A non-null parent still lends its layout parameters to the
    // root.
    View root = inflater.inflate(R.layout.confirmacao_tipo_rastreados_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmacaoTipoRastreadosDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in the listed order, so with both txt_info2 and txt_titulo missing, the
    // exception reports txt_info2.
    missingId: {
      id = R.id.button_cancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_continuar;
      Button buttonContinuar = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinuar == null) {
        break missingId;
      }

      id = R.id.txt_info1;
      TextView txtInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo1 == null) {
        break missingId;
      }

      id = R.id.txt_info2;
      TextView txtInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo2 == null) {
        break missingId;
      }

      id = R.id.txt_info3;
      TextView txtInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo3 == null) {
        break missingId;
      }

      id = R.id.txt_titulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type fails here with
      // ClassCastException even after all six children were found.
      return new ConfirmacaoTipoRastreadosDialogBinding((ConstraintLayout) rootView, buttonCancelar,
          buttonContinuar, txtInfo1, txtInfo2, txtInfo3, txtTitulo);
    }
    // getResourceName turns the integer id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
