/*
 * Wraps a layout whose root is a single RadioButton, so the binding holds that one view under two
 * names and performs no child lookups.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.pelmedor.bovitech.R;

public final class RowGrupoProdutoBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton radioButton;

  private RowGrupoProdutoBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGrupoProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGrupoProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so the view gets layout params, but never attaches it there; it
    // is added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_grupo_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGrupoProdutoBinding bind(@NonNull View rootView) {
    // Fails early with a message naming the argument rather than letting a null reach the casts
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the radio button, so radioButton and getRoot() return the same object; a root
    // that is not a RadioButton throws ClassCastException here.
    RadioButton radioButton = (RadioButton) rootView;

    return new RowGrupoProdutoBinding((RadioButton) rootView, radioButton);
  }
}
