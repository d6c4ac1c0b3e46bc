/*
 * Binds a filter row whose LinearLayout root holds a CheckBox, ckSelecionado, and a TextView,
 * tvDescricao. inflate passes the new root to bind, which checks the checkbox first and then the
 * text. bind throws for the first one missing and otherwise wraps both with the root.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemContagemAnimaisFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so callers can read and set its checked state directly through this field.
   */
  @NonNull
  public final CheckBox ckSelecionado;

  @NonNull
  public final TextView tvDescricao;

  private ItemContagemAnimaisFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox ckSelecionado, @NonNull TextView tvDescricao) {
    this.rootView = rootView;
    this.ckSelecionado = ckSelecionado;
    this.tvDescricao = tvDescricao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContagemAnimaisFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContagemAnimaisFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contagem_animais_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContagemAnimaisFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      CheckBox ckSelecionado = ViewBindings.findChildViewById(rootView, R.id.ck_selecionado);
      if (ckSelecionado == null) {
        id = R.id.ck_selecionado;
        break missingId;
      }

      // If both children are missing, only ck_selecionado is reported, because its check runs
      // first and breaks out.
      TextView tvDescricao = ViewBindings.findChildViewById(rootView, R.id.tv_descricao);
      if (tvDescricao == null) {
        id = R.id.tv_descricao;
        break missingId;
      }

      return new ItemContagemAnimaisFilterBinding((LinearLayout) rootView, ckSelecionado,
          tvDescricao);
    }
    // Turns the integer id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
