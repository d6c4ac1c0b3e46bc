/*
 * Holds typed references to the two buttons and two text views of the
 * dialog_remocao_lancamento_chuva layout, plus its ConstraintLayout root. Callers get an instance
 * from inflate, which inflates the layout and calls bind, or from bind on a tree that is already
 * inflated. In either case all four views must be present, or no instance is built.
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

@SuppressWarnings("unused")
public final class DialogRemocaoLancamentoChuvaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelar;

  @NonNull
  public final Button buttonSim;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  /**
   * Reached only from bind, after all four lookups have returned non-null views.
   */
  private DialogRemocaoLancamentoChuvaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelar, @NonNull Button buttonSim, @NonNull TextView info1,
      @NonNull TextView info2) {
    this.rootView = rootView;
    this.buttonCancelar = buttonCancelar;
    this.buttonSim = buttonSim;
    this.info1 = info1;
    this.info2 = info2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemocaoLancamentoChuvaBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemocaoLancamentoChuvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is this layout's own top view, as the cast in
    // bind expects.
    View root = inflater.inflate(R.layout.dialog_remocao_lancamento_chuva, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemocaoLancamentoChuvaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go button_cancelar, button_sim, info1, info2. The first null ends the block with id
    // pointing at that view; for example, a missing info1 leaves id at R.id.info1, and info2 is
    // never checked.
    missingId: {
      id = R.id.button_cancelar;
      Button buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.button_sim;
      Button buttonSim = ViewBindings.findChildViewById(rootView, id);
      if (buttonSim == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogRemocaoLancamentoChuvaBinding((ConstraintLayout) rootView, buttonCancelar,
          buttonSim, info1, info2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
