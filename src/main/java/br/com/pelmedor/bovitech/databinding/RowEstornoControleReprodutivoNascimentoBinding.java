/*
 * Binds a CardView row with one Button and four TextViews, held as non-null final fields once bind
 * has found them all. Both inflate overloads inflate row_estorno_controle_reprodutivo_nascimento
 * detached and route the view through bind, which can also be called on a view inflated elsewhere.
 * The field names match the resource ids with underscores turned into camel case, so total_femeas
 * becomes totalFemeas.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowEstornoControleReprodutivoNascimentoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView data;

  @NonNull
  public final Button estornar;

  @NonNull
  public final TextView numeroEntrada;

  @NonNull
  public final TextView totalFemeas;

  @NonNull
  public final TextView totalMachos;

  private RowEstornoControleReprodutivoNascimentoBinding(@NonNull CardView rootView,
      @NonNull TextView data, @NonNull Button estornar, @NonNull TextView numeroEntrada,
      @NonNull TextView totalFemeas, @NonNull TextView totalMachos) {
    this.rootView = rootView;
    this.data = data;
    this.estornar = estornar;
    this.numeroEntrada = numeroEntrada;
    this.totalFemeas = totalFemeas;
    this.totalMachos = totalMachos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEstornoControleReprodutivoNascimentoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent layout params apply and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEstornoControleReprodutivoNascimentoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that inflate returns the row root; attachToParent is
    // handled by the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_estorno_controle_reprodutivo_nascimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEstornoControleReprodutivoNascimentoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup at any step skips the remaining ones; if total_machos alone is missing,
      // the first four succeed and the message names total_machos.
      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.estornar;
      Button estornar = ViewBindings.findChildViewById(rootView, id);
      if (estornar == null) {
        break missingId;
      }

      id = R.id.numero_entrada;
      TextView numeroEntrada = ViewBindings.findChildViewById(rootView, id);
      if (numeroEntrada == null) {
        break missingId;
      }

      id = R.id.total_femeas;
      TextView totalFemeas = ViewBindings.findChildViewById(rootView, id);
      if (totalFemeas == null) {
        break missingId;
      }

      id = R.id.total_machos;
      TextView totalMachos = ViewBindings.findChildViewById(rootView, id);
      if (totalMachos == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // root is not a CardView.
      return new RowEstornoControleReprodutivoNascimentoBinding((CardView) rootView, data, estornar,
          numeroEntrada, totalFemeas, totalMachos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
