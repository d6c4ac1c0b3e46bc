/*
 * Binds the twelve child views of the fragment_cancelamento_brinco_aba_coleta layout, whose root
 * is a ScrollView. inflate creates the tree, optionally adds it to a parent, and always hands the
 * layout root to bind. bind finds each view by id in a fixed order and fills the final fields
 * through the private constructor, so every field is non-null once an instance exists. The first
 * id with no matching view ends binding with an exception naming it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovAutoCompleteView;

public final class FragmentCancelamentoBrincoAbaColetaBinding implements ViewBinding {
  /**
   * Typed as ScrollView, the class bind casts the root to, so a root of any other class fails that
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final Button buttonFinalizar;

  @NonNull
  public final Spinner cancelamentoBrincoSpinnerMotivo;

  @NonNull
  public final EditText edtDigitoVerificador;

  @NonNull
  public final TextView labelMotivo;

  @NonNull
  public final NumeracaoSisbovAutoCompleteView searchNumeracaoSisbov;

  @NonNull
  public final TextView txtDigito;

  @NonNull
  public final TextView txtManejo;

  @NonNull
  public final TextView txtNumeroSisbov;

  /**
   * view1 and view2 are typed as plain View, so any view class with these ids satisfies bind;
   * casting them to a narrower type is left to the caller.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private FragmentCancelamentoBrincoAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCancelar, @NonNull Button btnLimparSearch,
      @NonNull Button buttonFinalizar, @NonNull Spinner cancelamentoBrincoSpinnerMotivo,
      @NonNull EditText edtDigitoVerificador, @NonNull TextView labelMotivo,
      @NonNull NumeracaoSisbovAutoCompleteView searchNumeracaoSisbov, @NonNull TextView txtDigito,
      @NonNull TextView txtManejo, @NonNull TextView txtNumeroSisbov, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnLimparSearch = btnLimparSearch;
    this.buttonFinalizar = buttonFinalizar;
    this.cancelamentoBrincoSpinnerMotivo = cancelamentoBrincoSpinnerMotivo;
    this.edtDigitoVerificador = edtDigitoVerificador;
    this.labelMotivo = labelMotivo;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.txtDigito = txtDigito;
    this.txtManejo = txtManejo;
    this.txtNumeroSisbov = txtNumeroSisbov;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelamentoBrincoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The tree comes back unattached, and the root's layout_ attributes stay unresolved because no
    // parent was given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelamentoBrincoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's ScrollView root rather than the
    // parent, and bind's cast to ScrollView holds when a parent is given.
    View root = inflater.inflate(R.layout.fragment_cancelamento_brinco_aba_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelamentoBrincoAbaColetaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      Button btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparSearch == null) {
        break missingId;
      }

      id = R.id.button_finalizar;
      Button buttonFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinalizar == null) {
        break missingId;
      }

      id = R.id.cancelamento_brinco_spinner_motivo;
      Spinner cancelamentoBrincoSpinnerMotivo = ViewBindings.findChildViewById(rootView, id);
      if (cancelamentoBrincoSpinnerMotivo == null) {
        break missingId;
      }

      id = R.id.edt_digito_verificador;
      EditText edtDigitoVerificador = ViewBindings.findChildViewById(rootView, id);
      if (edtDigitoVerificador == null) {
        break missingId;
      }

      id = R.id.label_motivo;
      TextView labelMotivo = ViewBindings.findChildViewById(rootView, id);
      if (labelMotivo == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      // The view under search_numeracao_sisbov must be a NumeracaoSisbovAutoCompleteView or a
      // subclass; a different class under that id throws ClassCastException here instead of
      // producing null.
      NumeracaoSisbovAutoCompleteView searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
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

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The last of twelve checks; falling through it means every required view was found.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // This return is the only successful exit, and it runs only after all twelve lookups
      // succeeded.
      return new FragmentCancelamentoBrincoAbaColetaBinding((ScrollView) rootView, btnCancelar,
          btnLimparSearch, buttonFinalizar, cancelamentoBrincoSpinnerMotivo, edtDigitoVerificador,
          labelMotivo, searchNumeracaoSisbov, txtDigito, txtManejo, txtNumeroSisbov, view1, view2);
    }
    // Example: if btn_cancelar, btn_limpar_search and button_finalizar exist but
    // cancelamento_brinco_spinner_motivo does not, id holds that id here. The message names it,
    // and later missing views such as view2 are not reported until it is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
