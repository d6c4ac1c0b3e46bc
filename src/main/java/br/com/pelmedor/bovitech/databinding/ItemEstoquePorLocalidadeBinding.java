/*
 * Holds typed references into a card that shows five text fields and a nested RecyclerView.
 * inflate builds the tree from the item_estoque_por_localidade layout and passes it to bind. bind
 * finds each child by id and constructs the holder only when all six exist. The root must be a
 * CardView, which getRoot returns unchanged.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemEstoquePorLocalidadeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Inner list inside the card. This class only finds it and sets neither an adapter nor a layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView localidadesRecyclerView;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvLotacao;

  @NonNull
  public final TextView tvNumeroAnimais;

  @NonNull
  public final TextView tvSuporte;

  @NonNull
  public final TextView tvTitulo;

  private ItemEstoquePorLocalidadeBinding(@NonNull CardView rootView,
      @NonNull RecyclerView localidadesRecyclerView, @NonNull TextView tvArea,
      @NonNull TextView tvLotacao, @NonNull TextView tvNumeroAnimais, @NonNull TextView tvSuporte,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.localidadesRecyclerView = localidadesRecyclerView;
    this.tvArea = tvArea;
    this.tvLotacao = tvLotacao;
    this.tvNumeroAnimais = tvNumeroAnimais;
    this.tvSuporte = tvSuporte;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned card has no layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent only shapes the root's
    // layout params, and the single addView below does the attaching.
    View root = inflater.inflate(R.layout.item_estoque_por_localidade, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstoquePorLocalidadeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so a break leaves it naming the view that failed.
    // localidades_recycler_view is checked first: a card missing both it and tv_titulo reports
    // only localidades_recycler_view.
    missingId: {
      id = R.id.localidades_recycler_view;
      RecyclerView localidadesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (localidadesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_lotacao;
      TextView tvLotacao = ViewBindings.findChildViewById(rootView, id);
      if (tvLotacao == null) {
        break missingId;
      }

      id = R.id.tv_numero_animais;
      TextView tvNumeroAnimais = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroAnimais == null) {
        break missingId;
      }

      id = R.id.tv_suporte;
      TextView tvSuporte = ViewBindings.findChildViewById(rootView, id);
      if (tvSuporte == null) {
        break missingId;
      }

      id = R.id.tv_titulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A non-CardView root then fails with a
      // ClassCastException rather than the missing-view message.
      return new ItemEstoquePorLocalidadeBinding((CardView) rootView, localidadesRecyclerView,
          tvArea, tvLotacao, tvNumeroAnimais, tvSuporte, tvTitulo);
    }
    // For example, a missing tv_area gives "Missing required view with ID:
    // br.com.pelmedor.bovitech:id/tv_area".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never yields a partial holder: it returns one with every field set or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
