/*
 * Binds one row of the item_apartacao_recycler_view layout: a ConstraintLayout root with a
 * Barrier, a remover ImageButton, a localidade TextView, and label/content TextView pairs for the
 * minimum and maximum peso. inflate creates the row and hands it to bind. bind requires all seven
 * children and returns a binding that gives direct access to them without further lookups.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemApartacaoRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton btnRemover;

  @NonNull
  public final TextView txtLocalidade;

  @NonNull
  public final TextView txtPesoMaximoContent;

  @NonNull
  public final TextView txtPesoMaximoLabel;

  @NonNull
  public final TextView txtPesoMinimoContent;

  @NonNull
  public final TextView txtPesoMinimoLabel;

  private ItemApartacaoRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageButton btnRemover, @NonNull TextView txtLocalidade,
      @NonNull TextView txtPesoMaximoContent, @NonNull TextView txtPesoMaximoLabel,
      @NonNull TextView txtPesoMinimoContent, @NonNull TextView txtPesoMinimoLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnRemover = btnRemover;
    this.txtLocalidade = txtLocalidade;
    this.txtPesoMaximoContent = txtPesoMaximoContent;
    this.txtPesoMaximoLabel = txtPesoMaximoLabel;
    this.txtPesoMinimoContent = txtPesoMinimoContent;
    this.txtPesoMinimoLabel = txtPesoMinimoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApartacaoRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater drops the root's layout_ attributes, since there is no
    // container to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApartacaoRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the row layout params sized for parent
    // while leaving it unattached. A caller passing attachToParent true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_apartacao_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApartacaoRecyclerViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Barrier is looked up first, so a layout missing both the barrier and any text view reports
      // the barrier's id.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_remover;
      ImageButton btnRemover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemover == null) {
        break missingId;
      }

      id = R.id.txt_localidade;
      TextView txtLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_peso_maximo_content;
      TextView txtPesoMaximoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtPesoMaximoContent == null) {
        break missingId;
      }

      id = R.id.txt_peso_maximo_label;
      TextView txtPesoMaximoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPesoMaximoLabel == null) {
        break missingId;
      }

      id = R.id.txt_peso_minimo_content;
      TextView txtPesoMinimoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtPesoMinimoContent == null) {
        break missingId;
      }

      id = R.id.txt_peso_minimo_label;
      TextView txtPesoMinimoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPesoMinimoLabel == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. The seven found views are passed in lookup order,
      // matching the constructor's parameters one for one.
      return new ItemApartacaoRecyclerViewBinding((ConstraintLayout) rootView, barrier, btnRemover,
          txtLocalidade, txtPesoMaximoContent, txtPesoMaximoLabel, txtPesoMinimoContent,
          txtPesoMinimoLabel);
    }
    // Turns the int id kept from the failed lookup into its resource name, such as one ending in
    // id/txt_peso_minimo_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
