/*
 * Binds a row with a LinearLayout root holding a check box and a description text view. inflate
 * builds it from item_zoosanitario and calls bind, which looks up both by id, check box first, and
 * throws naming the first one missing. A returned instance has both fields set.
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

public final class ItemZoosanitarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row's check box; the binding only holds it and sets no listener or state.
   */
  @NonNull
  public final CheckBox dfConfirmacaoZoosanitarioCheck;

  @NonNull
  public final TextView dfConfirmacaoZoosanitarioTxtDescricao;

  private ItemZoosanitarioBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox dfConfirmacaoZoosanitarioCheck,
      @NonNull TextView dfConfirmacaoZoosanitarioTxtDescricao) {
    this.rootView = rootView;
    this.dfConfirmacaoZoosanitarioCheck = dfConfirmacaoZoosanitarioCheck;
    this.dfConfirmacaoZoosanitarioTxtDescricao = dfConfirmacaoZoosanitarioTxtDescricao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and does not attach.
   */
  @NonNull
  public static ItemZoosanitarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoosanitarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when requested; the root is added to parent by hand in the next
    // step.
    View root = inflater.inflate(R.layout.item_zoosanitario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoosanitarioBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the one that is missing.
    int id;
    // If the check box is absent the block exits at once and the description is never looked up.
    missingId: {
      id = R.id.df_confirmacao_zoosanitario_check;
      CheckBox dfConfirmacaoZoosanitarioCheck = ViewBindings.findChildViewById(rootView, id);
      if (dfConfirmacaoZoosanitarioCheck == null) {
        break missingId;
      }

      id = R.id.df_confirmacao_zoosanitario_txt_descricao;
      TextView dfConfirmacaoZoosanitarioTxtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (dfConfirmacaoZoosanitarioTxtDescricao == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemZoosanitarioBinding((LinearLayout) rootView, dfConfirmacaoZoosanitarioCheck,
          dfConfirmacaoZoosanitarioTxtDescricao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
