/*
 * Binds the fragment_confirmacao_numeracao_sisbov_dialog layout into a holder with a
 * ConstraintLayout root, two Buttons, a LinearLayout and four TextViews. Both inflate overloads
 * end in bind, which checks the seven children by id one after another and builds the holder only
 * once every lookup has succeeded. The first missing child stops the search and is reported by
 * resource name in a NullPointerException. The fields then stay fixed for the holder's lifetime.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConfirmacaoNumeracaoSisbovDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirma;

  @NonNull
  public final Button btnNaoConfirma;

  @NonNull
  public final TextView confirmaSisbovTitle;

  /**
   * Looked up like the other views. bind requires only that it exist somewhere under the root, not
   * that it be the root's direct child.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView txtDigito;

  @NonNull
  public final TextView txtManejo;

  @NonNull
  public final TextView txtNumeroSisbov;

  private FragmentConfirmacaoNumeracaoSisbovDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirma, @NonNull Button btnNaoConfirma,
      @NonNull TextView confirmaSisbovTitle, @NonNull LinearLayout contentContainer,
      @NonNull TextView txtDigito, @NonNull TextView txtManejo,
      @NonNull TextView txtNumeroSisbov) {
    this.rootView = rootView;
    this.btnConfirma = btnConfirma;
    this.btnNaoConfirma = btnNaoConfirma;
    this.confirmaSisbovTitle = confirmaSisbovTitle;
    this.contentContainer = contentContainer;
    this.txtDigito = txtDigito;
    this.txtManejo = txtManejo;
    this.txtNumeroSisbov = txtNumeroSisbov;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmacaoNumeracaoSisbovDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmacaoNumeracaoSisbovDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout params. The addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirmacao_numeracao_sisbov_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmacaoNumeracaoSisbovDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // Each block assigns id and then tests its lookup, and a break skips all later lookups. So for
    // a layout without txt_digito and txt_manejo, the message names txt_digito.
    missingId: {
      id = R.id.btn_confirma;
      Button btnConfirma = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirma == null) {
        break missingId;
      }

      id = R.id.btn_nao_confirma;
      Button btnNaoConfirma = ViewBindings.findChildViewById(rootView, id);
      if (btnNaoConfirma == null) {
        break missingId;
      }

      id = R.id.confirma_sisbov_title;
      TextView confirmaSisbovTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmaSisbovTitle == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.txt_digito;
      TextView txtDigito = ViewBindings.findChildViewById(rootView, id);
      if (txtDigito == null) {
        break missingId;
      }

      id = R.id.txt_manejo;
      TextView txtManejo = ViewBindings.findChildViewById(rootView, id);
      if (txtManejo == null) {
        break missingId;
      }

      id = R.id.txt_numero_sisbov;
      TextView txtNumeroSisbov = ViewBindings.findChildViewById(rootView, id);
      if (txtNumeroSisbov == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout
      // throws a ClassCastException.
      return new FragmentConfirmacaoNumeracaoSisbovDialogBinding((ConstraintLayout) rootView,
          btnConfirma, btnNaoConfirma, confirmaSisbovTitle, contentContainer, txtDigito, txtManejo,
          txtNumeroSisbov);
    }
    // getResourceName resolves the id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
