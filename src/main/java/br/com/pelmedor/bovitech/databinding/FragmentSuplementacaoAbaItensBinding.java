/*
 * Gives typed access to the two text views and the RecyclerView of the
 * fragment_suplementacao_aba_itens layout, whose root must be a LinearLayout. The inflate
 * overloads build the tree and pass it to bind. bind finds the three views by id in a fixed order
 * and returns an instance only when all of them are present; otherwise it throws and names the
 * first absent id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentSuplementacaoAbaItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentSuplementacaoItensLocalidadeContent;

  @NonNull
  public final TextView fragmentSuplementacaoItensLocalidadeLabel;

  @NonNull
  public final RecyclerView fragmentSuplementacaoItensRecyclerView;

  /**
   * Reached only from bind once each view is known to be non-null, so the final fields never hold
   * null.
   */
  private FragmentSuplementacaoAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentSuplementacaoItensLocalidadeContent,
      @NonNull TextView fragmentSuplementacaoItensLocalidadeLabel,
      @NonNull RecyclerView fragmentSuplementacaoItensRecyclerView) {
    this.rootView = rootView;
    this.fragmentSuplementacaoItensLocalidadeContent = fragmentSuplementacaoItensLocalidadeContent;
    this.fragmentSuplementacaoItensLocalidadeLabel = fragmentSuplementacaoItensLocalidadeLabel;
    this.fragmentSuplementacaoItensRecyclerView = fragmentSuplementacaoItensRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, typed narrowly so no cast is needed.
    return rootView;
  }

  @NonNull
  public static FragmentSuplementacaoAbaItensBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuplementacaoAbaItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root rather than parent;
    // parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_suplementacao_aba_itens, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuplementacaoAbaItensBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Breaking out of this block leaves id on the lookup that failed; for example, if only the
    // recycler view is absent, the first two checks pass and id ends as
    // fragment_suplementacao_itens_recycler_view.
    missingId: {
      id = R.id.fragment_suplementacao_itens_localidade_content;
      TextView fragmentSuplementacaoItensLocalidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuplementacaoItensLocalidadeContent == null) {
        break missingId;
      }

      id = R.id.fragment_suplementacao_itens_localidade_label;
      TextView fragmentSuplementacaoItensLocalidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuplementacaoItensLocalidadeLabel == null) {
        break missingId;
      }

      id = R.id.fragment_suplementacao_itens_recycler_view;
      RecyclerView fragmentSuplementacaoItensRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuplementacaoItensRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSuplementacaoAbaItensBinding((LinearLayout) rootView,
          fragmentSuplementacaoItensLocalidadeContent, fragmentSuplementacaoItensLocalidadeLabel,
          fragmentSuplementacaoItensRecyclerView);
    }
    // The numeric id is turned into its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
