/*
 * Wraps the row_resumo_suplemento layout, giving typed access to its text views, an ImageButton,
 * its FrameLayout container and a ProgressBar. Both inflate methods inflate the layout and pass
 * the root to bind. bind looks up the seven children in a fixed order and constructs the binding
 * only if every one is found. The first absent child stops the search and is reported by resource
 * name in a NullPointerException. Callers can also call bind directly on a tree they inflated
 * themselves.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowResumoSuplementoBinding implements ViewBinding {
  /**
   * Top view of the layout, typed ConstraintLayout because bind casts the root to that class.
   * getRoot returns this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rowResumoSuplementacaoConsumo;

  @NonNull
  public final TextView rowResumoSuplementacaoLocalidade;

  @NonNull
  public final TextView rowResumoSuplementacaoProdutoContent;

  /**
   * The info ImageButton and its FrameLayout container are looked up separately by their own ids,
   * and both must be present for binding to succeed.
   */
  @NonNull
  public final ImageButton rowResumoSuplementacaoProdutoInfo;

  @NonNull
  public final FrameLayout rowResumoSuplementacaoProdutoInfoContainer;

  @NonNull
  public final ProgressBar rowResumoSuplementacaoProgressBar;

  @NonNull
  public final TextView rowResumoSuplementacaoTermino;

  private RowResumoSuplementoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rowResumoSuplementacaoConsumo,
      @NonNull TextView rowResumoSuplementacaoLocalidade,
      @NonNull TextView rowResumoSuplementacaoProdutoContent,
      @NonNull ImageButton rowResumoSuplementacaoProdutoInfo,
      @NonNull FrameLayout rowResumoSuplementacaoProdutoInfoContainer,
      @NonNull ProgressBar rowResumoSuplementacaoProgressBar,
      @NonNull TextView rowResumoSuplementacaoTermino) {
    this.rootView = rootView;
    this.rowResumoSuplementacaoConsumo = rowResumoSuplementacaoConsumo;
    this.rowResumoSuplementacaoLocalidade = rowResumoSuplementacaoLocalidade;
    this.rowResumoSuplementacaoProdutoContent = rowResumoSuplementacaoProdutoContent;
    this.rowResumoSuplementacaoProdutoInfo = rowResumoSuplementacaoProdutoInfo;
    this.rowResumoSuplementacaoProdutoInfoContainer = rowResumoSuplementacaoProdutoInfoContainer;
    this.rowResumoSuplementacaoProgressBar = rowResumoSuplementacaoProgressBar;
    this.rowResumoSuplementacaoTermino = rowResumoSuplementacaoTermino;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowResumoSuplementoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater derives no layout params from a parent and attaches
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowResumoSuplementoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row root. With true it would return the
    // parent, and bind would look in the wrong tree.
    View root = inflater.inflate(R.layout.row_resumo_suplemento, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowResumoSuplementoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups search only below rootView. A root that is not a ViewGroup fails immediately, with
      // row_resumo_suplementacao_consumo reported.
      id = R.id.row_resumo_suplementacao_consumo;
      TextView rowResumoSuplementacaoConsumo = ViewBindings.findChildViewById(rootView, id);
      if (rowResumoSuplementacaoConsumo == null) {
        break missingId;
      }

      id = R.id.row_resumo_suplementacao_localidade;
      TextView rowResumoSuplementacaoLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (rowResumoSuplementacaoLocalidade == null) {
        break missingId;
      }

      id = R.id.row_resumo_suplementacao_produto_content;
      TextView rowResumoSuplementacaoProdutoContent = ViewBindings.findChildViewById(rootView, id);
      if (rowResumoSuplementacaoProdutoContent == null) {
        break missingId;
      }

      id = R.id.row_resumo_suplementacao_produto_info;
      // Each typed local forces a cast on the generic lookup result. A view of the wrong class
      // under this id throws ClassCastException, not the missing-view error.
      ImageButton rowResumoSuplementacaoProdutoInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowResumoSuplementacaoProdutoInfo == null) {
        break missingId;
      }

      id = R.id.row_resumo_suplementacao_produto_info_container;
      FrameLayout rowResumoSuplementacaoProdutoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowResumoSuplementacaoProdutoInfoContainer == null) {
        break missingId;
      }

      id = R.id.row_resumo_suplementacao_progress_bar;
      // The progress bar is required like the other children. A layout variant without it cannot
      // be bound by this method.
      ProgressBar rowResumoSuplementacaoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rowResumoSuplementacaoProgressBar == null) {
        break missingId;
      }

      id = R.id.row_resumo_suplementacao_termino;
      TextView rowResumoSuplementacaoTermino = ViewBindings.findChildViewById(rootView, id);
      if (rowResumoSuplementacaoTermino == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups pass and throws
      // ClassCastException for any other root class.
      return new RowResumoSuplementoBinding((ConstraintLayout) rootView,
          rowResumoSuplementacaoConsumo, rowResumoSuplementacaoLocalidade,
          rowResumoSuplementacaoProdutoContent, rowResumoSuplementacaoProdutoInfo,
          rowResumoSuplementacaoProdutoInfoContainer, rowResumoSuplementacaoProgressBar,
          rowResumoSuplementacaoTermino);
    }
    // For example, if row_resumo_suplementacao_termino is the first missing view, id holds
    // R.id.row_resumo_suplementacao_termino and the message ends with
    // "br.com.pelmedor.bovitech:id/row_resumo_suplementacao_termino".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
