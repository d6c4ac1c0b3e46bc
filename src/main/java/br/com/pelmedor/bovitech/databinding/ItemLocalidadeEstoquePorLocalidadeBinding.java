/*
 * Wraps the item_localidade_estoque_por_localidade layout, keeping its ConstraintLayout root, a
 * ProgressBar, four TextViews and a plain View as public fields. Both inflate overloads produce a
 * root and pass it to bind. bind looks up the six children in a fixed order and constructs the
 * binding only when each one is present. The first absent child is reported through a
 * NullPointerException with its resource name.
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

public final class ItemLocalidadeEstoquePorLocalidadeBinding implements ViewBinding {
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

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view;

  private ItemLocalidadeEstoquePorLocalidadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDescricao,
      @NonNull TextView tvPercentual, @NonNull TextView tvSuporteTotal, @NonNull TextView tvTotal,
      @NonNull View view) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvDescricao = tvDescricao;
    this.tvPercentual = tvPercentual;
    this.tvSuporteTotal = tvSuporteTotal;
    this.tvTotal = tvTotal;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalidadeEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalidadeEstoquePorLocalidadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_localidade_estoque_por_localidade, parent, false);
    if (attachToParent) {
      // Attached only after inflation, since the inflater call always passes false; parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalidadeEstoquePorLocalidadeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return straight to the error path, with id
    // still set to the missing view; if only view is absent, all five earlier lookups succeed and
    // the message names view.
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemLocalidadeEstoquePorLocalidadeBinding((ConstraintLayout) rootView, progressBar,
          tvDescricao, tvPercentual, tvSuporteTotal, tvTotal, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
