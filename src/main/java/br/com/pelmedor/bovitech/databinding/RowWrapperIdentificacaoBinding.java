/*
 * Binds the row_wrapper_identificacao layout, exposing its ConstraintLayout root and the single
 * text view it requires. inflate creates the tree and bind confirms that the text view exists
 * before building the binding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowWrapperIdentificacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtIdentificacaoContent;

  /**
   * Private, so instances exist only once bind has found the text view.
   */
  private RowWrapperIdentificacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtIdentificacaoContent) {
    this.rootView = rootView;
    this.txtIdentificacaoContent = txtIdentificacaoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives the root as a ConstraintLayout, matching the layout's top view.
    return rootView;
  }

  @NonNull
  public static RowWrapperIdentificacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWrapperIdentificacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that root is the layout root, not the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_wrapper_identificacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWrapperIdentificacaoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This lookup is the only way bind can fail with the missing-view error. A root that is not
      // a ConstraintLayout fails instead at the cast below.
      id = R.id.txt_identificacao_content;
      TextView txtIdentificacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtIdentificacaoContent == null) {
        break missingId;
      }

      // The cast happens here, after the lookup, so a wrong root type is reported as
      // ClassCastException.
      return new RowWrapperIdentificacaoBinding((ConstraintLayout) rootView,
          txtIdentificacaoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names txt_identificacao_content by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
