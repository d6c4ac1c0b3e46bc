/*
 * Binds a card with a btn_abrir button and four text views for data, fabricante, fim and inicio.
 * inflate builds the tree from lotes_recycler_view and passes it to bind, which fetches the five
 * children in order and throws a NullPointerException naming the first absent one. The public
 * fields then give direct access to each child, and getRoot gives the card itself.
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

public final class LotesRecyclerViewBinding implements ViewBinding {
  /**
   * The card at the top of the tree; kept private and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final TextView txtData;

  @NonNull
  public final TextView txtFabricante;

  @NonNull
  public final TextView txtFim;

  @NonNull
  public final TextView txtInicio;

  private LotesRecyclerViewBinding(@NonNull CardView rootView, @NonNull Button btnAbrir,
      @NonNull TextView txtData, @NonNull TextView txtFabricante, @NonNull TextView txtFim,
      @NonNull TextView txtInicio) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.txtData = txtData;
    this.txtFabricante = txtFabricante;
    this.txtFim = txtFim;
    this.txtInicio = txtInicio;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LotesRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotesRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lotes_recycler_view, parent, false);
    // Adds the root as the parent's last child; parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotesRecyclerViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // Lookup order is btn_abrir, txt_data, txt_fabricante, txt_fim, txt_inicio; if txt_fim and
    // txt_inicio are both absent the error names txt_fim.
    missingId: {
      id = R.id.btn_abrir;
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.txt_fabricante;
      TextView txtFabricante = ViewBindings.findChildViewById(rootView, id);
      if (txtFabricante == null) {
        break missingId;
      }

      id = R.id.txt_fim;
      TextView txtFim = ViewBindings.findChildViewById(rootView, id);
      if (txtFim == null) {
        break missingId;
      }

      id = R.id.txt_inicio;
      TextView txtInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtInicio == null) {
        break missingId;
      }

      // Needs a CardView root, or the cast throws before any instance exists.
      return new LotesRecyclerViewBinding((CardView) rootView, btnAbrir, txtData, txtFabricante,
          txtFim, txtInicio);
    }
    // Uses the root's resources to turn the last stored id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
