/*
 * Binds adapter_item_consulta_chuva_analise_anual, a ConstraintLayout row with an image view and
 * three text views. inflate creates the tree and passes the root to bind, which resolves the four
 * children in order and only then builds the object. If any child is missing, bind stops at it and
 * throws a NullPointerException naming that ID, so a returned binding has every field set.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class AdapterItemConsultaChuvaAnaliseAnualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only non-text view in the row; bind looks it up first.
   */
  @NonNull
  public final ImageView indicadorImageView;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtDiferenca;

  @NonNull
  public final TextView txtQuantidade;

  private AdapterItemConsultaChuvaAnaliseAnualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView indicadorImageView, @NonNull TextView txtData,
      @NonNull TextView txtDiferenca, @NonNull TextView txtQuantidade) {
    this.rootView = rootView;
    this.indicadorImageView = indicadorImageView;
    this.txtData = txtData;
    this.txtDiferenca = txtDiferenca;
    this.txtQuantidade = txtQuantidade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemConsultaChuvaAnaliseAnualBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemConsultaChuvaAnaliseAnualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching waits for the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_consulta_chuva_analise_anual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemConsultaChuvaAnaliseAnualBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // id trails the lookups. For example, if txt_diferenca is missing, the break leaves id on it
    // and txt_quantidade is never searched.
    missingId: {
      id = R.id.indicador_image_view;
      ImageView indicadorImageView = ViewBindings.findChildViewById(rootView, id);
      if (indicadorImageView == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_diferenca;
      TextView txtDiferenca = ViewBindings.findChildViewById(rootView, id);
      if (txtDiferenca == null) {
        break missingId;
      }

      id = R.id.txt_quantidade;
      TextView txtQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantidade == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new AdapterItemConsultaChuvaAnaliseAnualBinding((ConstraintLayout) rootView,
          indicadorImageView, txtData, txtDiferenca, txtQuantidade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
