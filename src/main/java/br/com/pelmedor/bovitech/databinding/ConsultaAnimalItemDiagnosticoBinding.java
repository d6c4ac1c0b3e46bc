/*
 * Wraps a CardView item layout and its three text views as final fields. The inflate overloads
 * create the view tree and hand it to bind, which resolves txt_data_content, txt_estado_content
 * and txt_tempo_content in that order and throws naming the first absent one. bind also accepts a
 * view inflated elsewhere.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ConsultaAnimalItemDiagnosticoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView txtDataContent;

  @NonNull
  public final TextView txtEstadoContent;

  @NonNull
  public final TextView txtTempoContent;

  /**
   * Reached only through bind, which has already checked each of the three children.
   */
  private ConsultaAnimalItemDiagnosticoBinding(@NonNull CardView rootView,
      @NonNull TextView txtDataContent, @NonNull TextView txtEstadoContent,
      @NonNull TextView txtTempoContent) {
    this.rootView = rootView;
    this.txtDataContent = txtDataContent;
    this.txtEstadoContent = txtEstadoContent;
    this.txtTempoContent = txtTempoContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultaAnimalItemDiagnosticoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultaAnimalItemDiagnosticoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; addView does that below
    // and then needs a non-null parent, while a non-null parent also supplies layout parameters.
    View root = inflater.inflate(R.layout.consulta_animal_item_diagnostico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultaAnimalItemDiagnosticoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.txt_data_content;
      TextView txtDataContent = ViewBindings.findChildViewById(rootView, id);
      if (txtDataContent == null) {
        break missingId;
      }

      id = R.id.txt_estado_content;
      TextView txtEstadoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtEstadoContent == null) {
        break missingId;
      }

      id = R.id.txt_tempo_content;
      TextView txtTempoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTempoContent == null) {
        break missingId;
      }

      // This cast requires the layout root to be a CardView; otherwise a ClassCastException is
      // thrown.
      return new ConsultaAnimalItemDiagnosticoBinding((CardView) rootView, txtDataContent,
          txtEstadoContent, txtTempoContent);
    }
    // If, say, only txt_tempo_content is missing, the first two lookups succeed and the message
    // names txt_tempo_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
