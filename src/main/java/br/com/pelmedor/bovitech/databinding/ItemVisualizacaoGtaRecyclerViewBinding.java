/*
 * Binds a row whose ConstraintLayout root holds two buttons, btn_detalhar and btn_remover, two
 * text views, tv_numero and tv_serie, and a separator. inflate builds the tree from
 * item_visualizacao_gta_recycler_view and calls bind. bind checks five children by id in order;
 * the separator is found as a plain View and then wrapped by BioxDividerBinding.bind, so its field
 * is a nested binding rather than a view. Any child missing makes bind throw before an instance is
 * built.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemVisualizacaoGtaRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDetalhar;

  @NonNull
  public final Button btnRemover;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvSerie;

  /**
   * A binding of its own for the separator, so its parts are reached through that object rather
   * than a raw View.
   */
  @NonNull
  public final BioxDividerBinding visualizacaoGtaSeparator;

  private ItemVisualizacaoGtaRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDetalhar, @NonNull Button btnRemover, @NonNull TextView tvNumero,
      @NonNull TextView tvSerie, @NonNull BioxDividerBinding visualizacaoGtaSeparator) {
    this.rootView = rootView;
    this.btnDetalhar = btnDetalhar;
    this.btnRemover = btnRemover;
    this.tvNumero = tvNumero;
    this.tvSerie = tvSerie;
    this.visualizacaoGtaSeparator = visualizacaoGtaSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisualizacaoGtaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisualizacaoGtaRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the root while attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_visualizacao_gta_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisualizacaoGtaRecyclerViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // Each lookup records its id before searching, so the error below names the first absent child
    // among the five.
    missingId: {
      id = R.id.btn_detalhar;
      Button btnDetalhar = ViewBindings.findChildViewById(rootView, id);
      if (btnDetalhar == null) {
        break missingId;
      }

      id = R.id.btn_remover;
      Button btnRemover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemover == null) {
        break missingId;
      }

      id = R.id.tv_numero;
      TextView tvNumero = ViewBindings.findChildViewById(rootView, id);
      if (tvNumero == null) {
        break missingId;
      }

      id = R.id.tv_serie;
      TextView tvSerie = ViewBindings.findChildViewById(rootView, id);
      if (tvSerie == null) {
        break missingId;
      }

      id = R.id.visualizacao_gta_separator;
      // Looked up as a plain View rather than a typed widget, since it is only handed on to the
      // nested bind.
      View visualizacaoGtaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (visualizacaoGtaSeparator == null) {
        break missingId;
      }
      // The nested bind runs only after the separator is known to exist, and before the outer
      // instance is built.
      BioxDividerBinding binding_visualizacaoGtaSeparator = BioxDividerBinding.bind(visualizacaoGtaSeparator);

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemVisualizacaoGtaRecyclerViewBinding((ConstraintLayout) rootView, btnDetalhar,
          btnRemover, tvNumero, tvSerie, binding_visualizacaoGtaSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
