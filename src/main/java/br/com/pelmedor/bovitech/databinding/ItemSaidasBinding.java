/*
 * Holds typed references to a card's views for data, destino, total_femeas and total_machos, plus
 * two buttons, estornar and remover. inflate builds the tree from item_saidas and hands it to
 * bind. bind looks up the six children by id in a fixed order and throws on the first one absent,
 * so an instance exists only when all six were found.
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

public final class ItemSaidasBinding implements ViewBinding {
  /**
   * Returned by getRoot and kept private; callers reach the children through the public fields.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView destino;

  @NonNull
  public final Button estornar;

  @NonNull
  public final Button remover;

  @NonNull
  public final TextView totalFemeas;

  @NonNull
  public final TextView totalMachos;

  private ItemSaidasBinding(@NonNull CardView rootView, @NonNull TextView data,
      @NonNull TextView destino, @NonNull Button estornar, @NonNull Button remover,
      @NonNull TextView totalFemeas, @NonNull TextView totalMachos) {
    this.rootView = rootView;
    this.data = data;
    this.destino = destino;
    this.estornar = estornar;
    this.remover = remover;
    this.totalFemeas = totalFemeas;
    this.totalMachos = totalMachos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaidasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaidasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; the root is
    // attached afterwards only on request.
    View root = inflater.inflate(R.layout.item_saidas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on its own for a tree inflated elsewhere, as long as its root is a CardView
   * holding all six ids.
   */
  @NonNull
  public static ItemSaidasBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // The order of lookups decides which id is reported when more than one is missing: with both
    // remover and total_machos absent, the error names remover.
    missingId: {
      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.destino;
      TextView destino = ViewBindings.findChildViewById(rootView, id);
      if (destino == null) {
        break missingId;
      }

      id = R.id.estornar;
      Button estornar = ViewBindings.findChildViewById(rootView, id);
      if (estornar == null) {
        break missingId;
      }

      id = R.id.remover;
      Button remover = ViewBindings.findChildViewById(rootView, id);
      if (remover == null) {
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

      return new ItemSaidasBinding((CardView) rootView, data, destino, estornar, remover,
          totalFemeas, totalMachos);
    }
    // getResourceName turns the stored int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
