/*
 * Connects the views of the dialog_entidade_confirma_remocao layout, two buttons and two text
 * views under a ConstraintLayout root, to typed fields. The inflate overloads create that tree and
 * defer to bind. bind resolves every child by id before the private constructor stores them, so a
 * binding either has all four views or is never built.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogEntidadeConfirmaRemocaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnRemover;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitulo;

  private DialogEntidadeConfirmaRemocaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelar, @NonNull Button btnRemover, @NonNull TextView tvInfo,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnRemover = btnRemover;
    this.tvInfo = tvInfo;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEntidadeConfirmaRemocaoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root's layout_ attributes are not
    // resolved into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEntidadeConfirmaRemocaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call rather than by the inflater, so a true value
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_entidade_confirma_remocao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEntidadeConfirmaRemocaoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_cancelar;
      // A root that is not a ViewGroup has no children to search, so this first lookup returns
      // null and btn_cancelar is the id reported.
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btn_remover;
      Button btnRemover = ViewBindings.findChildViewById(rootView, id);
      if (btnRemover == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_titulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      return new DialogEntidadeConfirmaRemocaoBinding((ConstraintLayout) rootView, btnCancelar,
          btnRemover, tvInfo, tvTitulo);
    }
    // getResourceName gives the full resource name, so when tv_titulo is the first view missing,
    // the message ends with id/tv_titulo rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
