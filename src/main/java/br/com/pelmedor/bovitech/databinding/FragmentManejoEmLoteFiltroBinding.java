/*
 * Wraps the layout fragment_manejo_em_lote_filtro in a ViewBinding that has no child view fields.
 * inflate builds the view tree and hands it to bind, which only checks for null, casts the root to
 * NestedScrollView and stores it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import br.com.pelmedor.bovitech.R;

public final class FragmentManejoEmLoteFiltroBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentManejoEmLoteFiltroBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can take layout params from it. Attaching happens
    // below by hand, so calling this with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_manejo_em_lote_filtro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentManejoEmLoteFiltroBinding((NestedScrollView) rootView);
  }
}
