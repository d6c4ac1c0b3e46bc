/*
 * Binds the layout fragment_manejo_em_lote_filtro_localidade, which has a CardView root, to two
 * labels and two Spinner views for origem and destino. inflate creates the view tree and passes it
 * to bind. bind builds the binding only if all four children exist; otherwise it throws, naming
 * the first missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentManejoEmLoteFiltroLocalidadeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView labelLocalidadeDestino;

  @NonNull
  public final TextView labelLocalidadeOrigem;

  @NonNull
  public final Spinner spinnerLocalidadeDestino;

  @NonNull
  public final Spinner spinnerLocalidadeOrigem;

  /**
   * Private, so bind is the only place instances are made. The two TextViews and the two Spinners
   * share types, so the argument order must match the field names exactly.
   */
  private FragmentManejoEmLoteFiltroLocalidadeBinding(@NonNull CardView rootView,
      @NonNull TextView labelLocalidadeDestino, @NonNull TextView labelLocalidadeOrigem,
      @NonNull Spinner spinnerLocalidadeDestino, @NonNull Spinner spinnerLocalidadeOrigem) {
    this.rootView = rootView;
    this.labelLocalidadeDestino = labelLocalidadeDestino;
    this.labelLocalidadeOrigem = labelLocalidadeOrigem;
    this.spinnerLocalidadeDestino = spinnerLocalidadeDestino;
    this.spinnerLocalidadeOrigem = spinnerLocalidadeOrigem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and attaching is done below by hand, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_manejo_em_lote_filtro_localidade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroLocalidadeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Lookups check destino before origem and labels before spinners. If both spinners are
    // missing, the error names spinner_localidade_destino.
    missingId: {
      id = R.id.label_localidade_destino;
      TextView labelLocalidadeDestino = ViewBindings.findChildViewById(rootView, id);
      if (labelLocalidadeDestino == null) {
        break missingId;
      }

      id = R.id.label_localidade_origem;
      TextView labelLocalidadeOrigem = ViewBindings.findChildViewById(rootView, id);
      if (labelLocalidadeOrigem == null) {
        break missingId;
      }

      id = R.id.spinner_localidade_destino;
      Spinner spinnerLocalidadeDestino = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalidadeDestino == null) {
        break missingId;
      }

      id = R.id.spinner_localidade_origem;
      Spinner spinnerLocalidadeOrigem = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalidadeOrigem == null) {
        break missingId;
      }

      // The CardView cast happens only after all four children were found, so a wrong root type
      // shows up as a ClassCastException.
      return new FragmentManejoEmLoteFiltroLocalidadeBinding((CardView) rootView,
          labelLocalidadeDestino, labelLocalidadeOrigem, spinnerLocalidadeDestino,
          spinnerLocalidadeOrigem);
    }
    // The id left by the failed lookup is turned into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
