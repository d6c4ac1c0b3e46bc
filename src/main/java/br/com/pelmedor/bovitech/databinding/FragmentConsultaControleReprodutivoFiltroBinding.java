/*
 * Binds fragment_consulta_controle_reprodutivo_filtro, a layout whose only bound view is its
 * ScrollView root; no child views are looked up. inflate creates the root and passes it to bind,
 * which wraps it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaControleReprodutivoFiltroBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentConsultaControleReprodutivoFiltroBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attachment happens through addView when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_filtro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Has no missing-id path: a null view throws NullPointerException with the message rootView, and
   * a non-ScrollView root throws ClassCastException on the cast.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentConsultaControleReprodutivoFiltroBinding((ScrollView) rootView);
  }
}
