/*
 * Wraps the item_item_estoque_por_localidade layout in one object holding its ConstraintLayout
 * root, a ProgressBar and four TextViews. inflate creates the layout and passes the root to bind.
 * bind resolves the five children by id in a fixed order and calls the private constructor only
 * when all are found. A missing child stops binding with a NullPointerException that names the
 * resource, so every field of an instance is non-null.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemItemEstoquePorLocalidadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDescricao;

  @NonNull
  public final TextView tvPercentual;

  @NonNull
  public final TextView tvSuporteTotal;

  @NonNull
  public final TextView tvTotal;

  private ItemItemEstoquePorLocalidadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDescricao,
      @NonNull TextView tvPercentual, @NonNull TextView tvSuporteTotal,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvDescricao = tvDescricao;
    this.tvPercentual = tvPercentual;
    this.tvSuporteTotal = tvSuporteTotal;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's own layout attributes get no parent-built params, and the
    // result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when requested it happens through
    // parent.addView, after which bind runs on the same root.
    View root = inflater.inflate(R.layout.item_item_estoque_por_localidade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemEstoquePorLocalidadeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so it always names the view that failed; for example,
    // when progress_bar and tv_descricao exist but tv_percentual does not, the exception reports
    // tv_percentual and the remaining two are never searched.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_descricao;
      TextView tvDescricao = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricao == null) {
        break missingId;
      }

      id = R.id.tv_percentual;
      TextView tvPercentual = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentual == null) {
        break missingId;
      }

      id = R.id.tv_suporte_total;
      TextView tvSuporteTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSuporteTotal == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ItemItemEstoquePorLocalidadeBinding((ConstraintLayout) rootView, progressBar,
          tvDescricao, tvPercentual, tvSuporteTotal, tvTotal);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
