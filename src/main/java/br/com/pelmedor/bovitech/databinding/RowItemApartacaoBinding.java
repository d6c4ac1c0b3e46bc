/*
 * Holds typed references to an apartação row rooted at a ConstraintLayout, with a remove button
 * and two text views. inflate creates the tree and calls bind. bind finds the three children by id
 * or throws with the name of the missing one. Callers set the two texts and attach a listener to
 * btnRemover through the public fields.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowItemApartacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRemover;

  @NonNull
  public final TextView txtLocalidade;

  @NonNull
  public final TextView txtResumoCriteriosApartacao;

  private RowItemApartacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnRemover, @NonNull TextView txtLocalidade,
      @NonNull TextView txtResumoCriteriosApartacao) {
    this.rootView = rootView;
    this.btnRemover = btnRemover;
    this.txtLocalidade = txtLocalidade;
    this.txtResumoCriteriosApartacao = txtResumoCriteriosApartacao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemApartacaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemApartacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, with attachment forced off; addView attaches the
    // row on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_item_apartacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemApartacaoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_remover, txt_localidade, txt_resumo_criterios_apartacao, and
    // each one sets id first. So if only the summary text is absent, the first two checks pass and
    // the block exits with id equal to R.id.txt_resumo_criterios_apartacao.
    missingId: {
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

      id = R.id.txt_resumo_criterios_apartacao;
      TextView txtResumoCriteriosApartacao = ViewBindings.findChildViewById(rootView, id);
      if (txtResumoCriteriosApartacao == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // even after all three children were found.
      return new RowItemApartacaoBinding((ConstraintLayout) rootView, btnRemover, txtLocalidade,
          txtResumoCriteriosApartacao);
    }
    // Reached only after a break; it converts the saved id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
