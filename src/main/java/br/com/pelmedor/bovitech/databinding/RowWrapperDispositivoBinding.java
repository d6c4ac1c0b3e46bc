/*
 * Binds the row_wrapper_dispositivo layout: a ConstraintLayout root with two buttons, an image and
 * a name text. Either inflate overload produces the tree and bind resolves the four children in
 * turn. The binding is returned only when every one is present; otherwise bind throws naming the
 * first id it could not find. Fields are final, so a binding stays tied to one tree.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowWrapperDispositivoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button imgBtnConectar;

  @NonNull
  public final Button imgBtnDesconectar;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView txtNome;

  /**
   * Only bind calls this, after all four lookups succeed.
   */
  private RowWrapperDispositivoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button imgBtnConectar, @NonNull Button imgBtnDesconectar,
      @NonNull ImageView imgView, @NonNull TextView txtNome) {
    this.rootView = rootView;
    this.imgBtnConectar = imgBtnConectar;
    this.imgBtnDesconectar = imgBtnDesconectar;
    this.imgView = imgView;
    this.txtNome = txtNome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RowWrapperDispositivoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached. With a null parent the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperDispositivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root is the layout's top view. attachToParent set
    // to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_wrapper_dispositivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperDispositivoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Both img_btn ids must resolve to a Button or a subclass of it. findChildViewById casts
      // without checking, so a view of another type throws ClassCastException at this assignment,
      // not the missing-view error.
      id = R.id.img_btn_conectar;
      Button imgBtnConectar = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnConectar == null) {
        break missingId;
      }

      // Checked after img_btn_conectar, so if both buttons are absent only img_btn_conectar is
      // reported.
      id = R.id.img_btn_desconectar;
      Button imgBtnDesconectar = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnDesconectar == null) {
        break missingId;
      }

      // The image view, looked up third.
      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.txt_nome;
      TextView txtNome = ViewBindings.findChildViewById(rootView, id);
      if (txtNome == null) {
        break missingId;
      }

      // The root cast comes last, after all lookups have passed.
      return new RowWrapperDispositivoBinding((ConstraintLayout) rootView, imgBtnConectar,
          imgBtnDesconectar, imgView, txtNome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the readable resource name of the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
