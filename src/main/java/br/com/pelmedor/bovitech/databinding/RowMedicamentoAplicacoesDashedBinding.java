/*
 * Binds the row_medicamento_aplicacoes_dashed layout, a ConstraintLayout with two TextViews, to
 * typed fields. inflate builds the tree and bind resolves txt_data_aplicacao and then
 * txt_nome_medicamento. A missing view makes bind throw before any binding exists.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowMedicamentoAplicacoesDashedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtDataAplicacao;

  @NonNull
  public final TextView txtNomeMedicamento;

  private RowMedicamentoAplicacoesDashedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtDataAplicacao, @NonNull TextView txtNomeMedicamento) {
    this.rootView = rootView;
    this.txtDataAplicacao = txtDataAplicacao;
    this.txtNomeMedicamento = txtNomeMedicamento;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMedicamentoAplicacoesDashedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMedicamentoAplicacoesDashedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. If attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.row_medicamento_aplicacoes_dashed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMedicamentoAplicacoesDashedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block. id then tells the error code which view was
    // missing.
    missingId: {
      id = R.id.txt_data_aplicacao;
      TextView txtDataAplicacao = ViewBindings.findChildViewById(rootView, id);
      if (txtDataAplicacao == null) {
        break missingId;
      }

      id = R.id.txt_nome_medicamento;
      TextView txtNomeMedicamento = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeMedicamento == null) {
        break missingId;
      }

      // Both children were found by this point. A root that is not a ConstraintLayout still fails
      // the cast with ClassCastException.
      return new RowMedicamentoAplicacoesDashedBinding((ConstraintLayout) rootView,
          txtDataAplicacao, txtNomeMedicamento);
    }
    // Because txt_data_aplicacao is checked first, a layout missing both views reports only
    // txt_data_aplicacao.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
