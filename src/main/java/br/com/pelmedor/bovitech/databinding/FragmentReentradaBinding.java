/*
 * Binds the fragment_reentrada layout, a ScrollView root holding panelEntradaTipoCompra and
 * tipoEntrada, to typed fields. inflate builds the tree and may attach it to a parent. bind finds
 * both children by id and returns the binding, or throws naming the first one that is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentReentradaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView panelEntradaTipoCompra;

  @NonNull
  public final TextView tipoEntrada;

  private FragmentReentradaBinding(@NonNull ScrollView rootView,
      @NonNull CardView panelEntradaTipoCompra, @NonNull TextView tipoEntrada) {
    this.rootView = rootView;
    this.panelEntradaTipoCompra = panelEntradaTipoCompra;
    this.tipoEntrada = tipoEntrada;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReentradaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReentradaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; a given parent only supplies
    // layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_reentrada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReentradaBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.panel_entrada_tipo_compra;
      // findChildViewById looks below the ScrollView root; panel_entrada_tipo_compra is checked
      // first, so it is the one named if both are absent.
      CardView panelEntradaTipoCompra = ViewBindings.findChildViewById(rootView, id);
      if (panelEntradaTipoCompra == null) {
        break missingId;
      }

      id = R.id.tipo_entrada;
      TextView tipoEntrada = ViewBindings.findChildViewById(rootView, id);
      if (tipoEntrada == null) {
        break missingId;
      }

      // The cast requires the root element to be a ScrollView.
      return new FragmentReentradaBinding((ScrollView) rootView, panelEntradaTipoCompra,
          tipoEntrada);
    }
    // For a layout that lacks only tipo_entrada, id is R.id.tipo_entrada here and the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
