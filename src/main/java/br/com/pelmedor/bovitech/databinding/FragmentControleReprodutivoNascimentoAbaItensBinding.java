/*
 * Gives typed access to the views of the itens layout, using the same flow as the coleta binding:
 * inflate without attaching, optionally add to a parent, then bind. bind resolves four required
 * children by id, builds the binding only when all are present, and otherwise throws with the name
 * of the first missing id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentControleReprodutivoNascimentoAbaItensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView fragmentControleNascimentoItensContainer;

  @NonNull
  public final TextView fragmentControleNascimentoItensContent;

  @NonNull
  public final TextView fragmentControleNascimentoItensLabel;

  /**
   * The list view is only exposed here. Its adapter and layout manager are not set by this class,
   * so the caller must configure them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reached only from bind, after each argument has been checked for null.
   */
  private FragmentControleReprodutivoNascimentoAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull CardView fragmentControleNascimentoItensContainer,
      @NonNull TextView fragmentControleNascimentoItensContent,
      @NonNull TextView fragmentControleNascimentoItensLabel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentControleNascimentoItensContainer = fragmentControleNascimentoItensContainer;
    this.fragmentControleNascimentoItensContent = fragmentControleNascimentoItensContent;
    this.fragmentControleNascimentoItensLabel = fragmentControleNascimentoItensLabel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaItensBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches manually when asked, so bind receives the inflated root. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaItensBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controle_reprodutivo_nascimento_aba_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: container, content, label, then the RecyclerView. If the label and
   * RecyclerView are both missing, the message names only the label.
   */
  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaItensBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A null result breaks out with id still set to the id that was not found.
    missingId: {
      id = R.id.fragment_controle_nascimento_itens_container;
      CardView fragmentControleNascimentoItensContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentControleNascimentoItensContainer == null) {
        break missingId;
      }

      id = R.id.fragment_controle_nascimento_itens_content;
      TextView fragmentControleNascimentoItensContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentControleNascimentoItensContent == null) {
        break missingId;
      }

      id = R.id.fragment_controle_nascimento_itens_label;
      TextView fragmentControleNascimentoItensLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentControleNascimentoItensLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found.
      return new FragmentControleReprodutivoNascimentoAbaItensBinding((LinearLayout) rootView,
          fragmentControleNascimentoItensContainer, fragmentControleNascimentoItensContent,
          fragmentControleNascimentoItensLabel, recyclerView);
    }
    // Reports the resource name of the failed id, for example one ending in id/recycler_view,
    // inside an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
