/*
 * Holds only the ScrollView root of its layout, with no child views to look up; inflate builds the
 * tree and bind wraps it.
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

public final class FragmentDispositivoEletronicoAbaItensBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentDispositivoEletronicoAbaItensBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispositivoEletronicoAbaItensBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispositivoEletronicoAbaItensBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dispositivo_eletronico_aba_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispositivoEletronicoAbaItensBinding bind(@NonNull View rootView) {
    // No lookups dereference rootView here, so this explicit check is what rejects null; without
    // it, the cast below would accept null and store it as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDispositivoEletronicoAbaItensBinding((ScrollView) rootView);
  }
}
