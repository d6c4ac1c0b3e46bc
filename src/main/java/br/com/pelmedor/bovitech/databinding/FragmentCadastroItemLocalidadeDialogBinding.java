/*
 * Binds the five child views of the fragment_cadastro_item_localidade_dialog layout under a
 * LinearLayout root. Both inflate overloads end in bind, which searches the tree once per id in a
 * fixed order. bind builds the instance only after every lookup returns a view, and otherwise
 * throws with the name of the first id not found.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;

public final class FragmentCadastroItemLocalidadeDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, the class bind casts the root to, so getRoot hands callers that type
   * with no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText area;

  @NonNull
  public final Button btnAdicionar;

  @NonNull
  public final TabelaAutoCompleteView forrageiraSearch;

  @NonNull
  public final EditText suporteAgua;

  @NonNull
  public final EditText suporteSeca;

  private FragmentCadastroItemLocalidadeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText area, @NonNull Button btnAdicionar,
      @NonNull TabelaAutoCompleteView forrageiraSearch, @NonNull EditText suporteAgua,
      @NonNull EditText suporteSeca) {
    this.rootView = rootView;
    this.area = area;
    this.btnAdicionar = btnAdicionar;
    this.forrageiraSearch = forrageiraSearch;
    this.suporteAgua = suporteAgua;
    this.suporteSeca = suporteSeca;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCadastroItemLocalidadeDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its layout_ attributes
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCadastroItemLocalidadeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach; attaching happens on the next lines, so bind gets
    // the dialog's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cadastro_item_localidade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCadastroItemLocalidadeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.area;
      EditText area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.btn_adicionar;
      Button btnAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionar == null) {
        break missingId;
      }

      id = R.id.forrageira_search;
      // TabelaAutoCompleteView is required under forrageira_search; another view class with that
      // id makes this assignment throw ClassCastException rather than leaving null.
      TabelaAutoCompleteView forrageiraSearch = ViewBindings.findChildViewById(rootView, id);
      if (forrageiraSearch == null) {
        break missingId;
      }

      id = R.id.suporte_agua;
      EditText suporteAgua = ViewBindings.findChildViewById(rootView, id);
      if (suporteAgua == null) {
        break missingId;
      }

      id = R.id.suporte_seca;
      EditText suporteSeca = ViewBindings.findChildViewById(rootView, id);
      if (suporteSeca == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views, so none of the constructor's NonNull
      // arguments is null here.
      return new FragmentCadastroItemLocalidadeDialogBinding((LinearLayout) rootView, area,
          btnAdicionar, forrageiraSearch, suporteAgua, suporteSeca);
    }
    // Example: if area and btn_adicionar exist but forrageira_search does not, the third check
    // breaks with that id. The resulting NullPointerException names forrageira_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
