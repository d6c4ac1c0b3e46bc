/*
 * Gives typed references to the three views of the fragment_tab_controle_reprodutivo_nascimento
 * layout, whose root is a LinearLayout. inflate builds the tree, optionally attaches it to a
 * parent, and passes its root to bind. bind looks up the Spinner and then the two TextViews, stops
 * at the first missing one with a NullPointerException naming its id, and otherwise hands all
 * three to the private constructor.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentTabControleReprodutivoNascimentoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spnEstadoCria;

  @NonNull
  public final TextView txtInfo1;

  @NonNull
  public final TextView txtSituacaoCriaLabel;

  private FragmentTabControleReprodutivoNascimentoBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spnEstadoCria, @NonNull TextView txtInfo1,
      @NonNull TextView txtSituacaoCriaLabel) {
    this.rootView = rootView;
    this.spnEstadoCria = spnEstadoCria;
    this.txtInfo1 = txtInfo1;
    this.txtSituacaoCriaLabel = txtSituacaoCriaLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabControleReprodutivoNascimentoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabControleReprodutivoNascimentoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so LayoutParams come from it while inflate still
    // returns the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_tab_controle_reprodutivo_nascimento, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabControleReprodutivoNascimentoBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The Spinner is searched first, so if it and a TextView are both missing, the message names
      // spn_estado_cria.
      id = R.id.spn_estado_cria;
      Spinner spnEstadoCria = ViewBindings.findChildViewById(rootView, id);
      if (spnEstadoCria == null) {
        break missingId;
      }

      id = R.id.txt_info1;
      TextView txtInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo1 == null) {
        break missingId;
      }

      id = R.id.txt_situacao_cria_label;
      TextView txtSituacaoCriaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoCriaLabel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here, after
      // all three lookups have passed.
      return new FragmentTabControleReprodutivoNascimentoBinding((LinearLayout) rootView,
          spnEstadoCria, txtInfo1, txtSituacaoCriaLabel);
    }
    // id still holds the lookup that broke out, so the message names the first missing view, e.g.
    // "br.com.pelmedor.bovitech:id/spn_estado_cria".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
