/*
 * Binds the fragment_confirmacao_identificacao_dialog layout into a holder with a ConstraintLayout
 * root, two Buttons and four TextViews. Inflation goes through inflate into bind, which resolves
 * the six children by id in declaration order and constructs the holder only when all of them are
 * present. A missing child ends binding with a NullPointerException carrying the resource name of
 * the first one not found, so no partly filled holder is ever returned.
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

public final class FragmentConfirmacaoIdentificacaoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnConfirmar;

  @NonNull
  public final TextView tvDigitoVerificador;

  @NonNull
  public final TextView tvIdentificacao;

  @NonNull
  public final TextView tvTipo;

  @NonNull
  public final TextView tvTitle;

  private FragmentConfirmacaoIdentificacaoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelar, @NonNull Button btnConfirmar,
      @NonNull TextView tvDigitoVerificador, @NonNull TextView tvIdentificacao,
      @NonNull TextView tvTipo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnConfirmar = btnConfirmar;
    this.tvDigitoVerificador = tvDigitoVerificador;
    this.tvIdentificacao = tvIdentificacao;
    this.tvTipo = tvTipo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmacaoIdentificacaoDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmacaoIdentificacaoDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the addView below. parent only provides layout params,
    // and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirmacao_identificacao_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmacaoIdentificacaoDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // Order matters only for the error: if both buttons were absent, the break after btn_cancelar
    // leaves id at that value and btn_confirmar is never looked up.
    missingId: {
      id = R.id.btn_cancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btn_confirmar;
      Button btnConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmar == null) {
        break missingId;
      }

      id = R.id.tv_digito_verificador;
      TextView tvDigitoVerificador = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitoVerificador == null) {
        break missingId;
      }

      id = R.id.tv_identificacao;
      TextView tvIdentificacao = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentificacao == null) {
        break missingId;
      }

      id = R.id.tv_tipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout and throws a ClassCastException on any other
      // root.
      return new FragmentConfirmacaoIdentificacaoDialogBinding((ConstraintLayout) rootView,
          btnCancelar, btnConfirmar, tvDigitoVerificador, tvIdentificacao, tvTipo, tvTitle);
    }
    // getResourceName gives the id's full package:type/entry name, which the message appends after
    // its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
