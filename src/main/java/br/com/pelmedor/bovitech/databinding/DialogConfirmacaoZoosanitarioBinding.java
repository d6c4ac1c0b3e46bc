/*
 * Gives typed access to the button, list, title and plain view of the
 * dialog_confirmacao_zoosanitario layout, so callers need no id lookups of their own. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and stops at the first
 * one it cannot find. Only when all four are found does it call the private constructor. Callers
 * then show getRoot() and use the public fields, which are final and never change for the object's
 * life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogConfirmacaoZoosanitarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirma;

  @NonNull
  public final RecyclerView recyclerViewZoosanitario;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View view9;

  private DialogConfirmacaoZoosanitarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirma, @NonNull RecyclerView recyclerViewZoosanitario,
      @NonNull TextView txtTitle, @NonNull View view9) {
    this.rootView = rootView;
    this.btnConfirma = btnConfirma;
    this.recyclerViewZoosanitario = recyclerViewZoosanitario;
    this.txtTitle = txtTitle;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmacaoZoosanitarioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, so use the
    // three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmacaoZoosanitarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params, and
    // attaching is done by hand below so that bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_confirmacao_zoosanitario, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails here, so a parent is required
      // whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmacaoZoosanitarioBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_confirma;
      Button btnConfirma = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirma == null) {
        break missingId;
      }

      id = R.id.recycler_view_zoosanitario;
      RecyclerView recyclerViewZoosanitario = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewZoosanitario == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // If bind is handed a root that is not a ConstraintLayout, this cast throws
      // ClassCastException even though every child was found.
      return new DialogConfirmacaoZoosanitarioBinding((ConstraintLayout) rootView, btnConfirma,
          recyclerViewZoosanitario, txtTitle, view9);
    }
    // Resource names take the form package:id/entry, e.g. "br.com.pelmedor.bovitech:id/btn_confirma"
    // when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
