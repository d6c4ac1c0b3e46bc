/*
 * Binds the views of the layout R.layout.fragment_saida_aba_coleta_copy to typed fields. Either
 * inflate method creates the view tree and hands it to bind. bind looks up each required child by
 * id in a fixed order, stops at the first missing one and throws, and otherwise builds the holder
 * through the private constructor. The layout root must be a ScrollView, and the holder keeps it
 * for getRoot.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovSaidaAutoCompleteView;

/**
 * All fields are final and set once by the private constructor, so a holder is reachable only
 * through bind or inflate.
 */
public final class FragmentSaidaAbaColetaCopyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnEmbarcar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final Button btnRefugar;

  @NonNull
  public final TextView coletaDadosTxtPasto;

  /**
   * This field and edtPeso are the holder's only EditText fields. They are the editable inputs;
   * the other text fields are typed as TextView.
   */
  @NonNull
  public final EditText edtDigitoVerificador;

  @NonNull
  public final EditText edtPeso;

  @NonNull
  public final ProgressBar progressBarEmbarcados;

  /**
   * Uses the app's custom NumeracaoSisbovSaidaAutoCompleteView type. bind throws a
   * ClassCastException if the layout puts a different view class under this id.
   */
  @NonNull
  public final NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov;

  @NonNull
  public final Spinner spinnerLocalidadeRefugo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtCategoria;

  @NonNull
  public final TextView txtEmbarcadosPb;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtLabelLocalidade;

  @NonNull
  public final TextView txtLabelPeso;

  @NonNull
  public final TextView txtRaca;

  @NonNull
  public final TextView txtSexo;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  private FragmentSaidaAbaColetaCopyBinding(@NonNull ScrollView rootView,
      @NonNull Button btnEmbarcar, @NonNull Button btnLimparSearch, @NonNull Button btnRefugar,
      @NonNull TextView coletaDadosTxtPasto, @NonNull EditText edtDigitoVerificador,
      @NonNull EditText edtPeso, @NonNull ProgressBar progressBarEmbarcados,
      @NonNull NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov,
      @NonNull Spinner spinnerLocalidadeRefugo, @NonNull TextView textView,
      @NonNull TextView txtCategoria, @NonNull TextView txtEmbarcadosPb,
      @NonNull TextView txtIdade, @NonNull TextView txtLabelLocalidade,
      @NonNull TextView txtLabelPeso, @NonNull TextView txtRaca, @NonNull TextView txtSexo,
      @NonNull View view11, @NonNull View view12) {
    this.rootView = rootView;
    this.btnEmbarcar = btnEmbarcar;
    this.btnLimparSearch = btnLimparSearch;
    this.btnRefugar = btnRefugar;
    this.coletaDadosTxtPasto = coletaDadosTxtPasto;
    this.edtDigitoVerificador = edtDigitoVerificador;
    this.edtPeso = edtPeso;
    this.progressBarEmbarcados = progressBarEmbarcados;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.spinnerLocalidadeRefugo = spinnerLocalidadeRefugo;
    this.textView = textView;
    this.txtCategoria = txtCategoria;
    this.txtEmbarcadosPb = txtEmbarcadosPb;
    this.txtIdade = txtIdade;
    this.txtLabelLocalidade = txtLabelLocalidade;
    this.txtLabelPeso = txtLabelPeso;
    this.txtRaca = txtRaca;
    this.txtSexo = txtSexo;
    this.view11 = view11;
    this.view12 = view12;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaidaAbaColetaCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root's layout attributes that depend on a
    // parent are not resolved into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaidaAbaColetaCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the layout's own ScrollView. Passing
    // parent still lets it build LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_saida_aba_coleta_copy, parent, false);
    if (attachToParent) {
      // This requires a non-null parent when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this exact layout. Lookups run in declaration order, and the first id that
   * is not found ends the search.
   */
  @NonNull
  public static FragmentSaidaAbaColetaCopyBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the throw after the block can report exactly which
    // view was missing.
    int id;
    // A break leaves this block, skipping the return, and falls through to the throw. For example,
    // if edt_peso is missing, the first five lookups succeed, id is set to R.id.edt_peso, and that
    // is the name reported.
    missingId: {
      id = R.id.btn_embarcar;
      Button btnEmbarcar = ViewBindings.findChildViewById(rootView, id);
      if (btnEmbarcar == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      Button btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparSearch == null) {
        break missingId;
      }

      id = R.id.btn_refugar;
      Button btnRefugar = ViewBindings.findChildViewById(rootView, id);
      if (btnRefugar == null) {
        break missingId;
      }

      id = R.id.coleta_dados_txtPasto;
      TextView coletaDadosTxtPasto = ViewBindings.findChildViewById(rootView, id);
      if (coletaDadosTxtPasto == null) {
        break missingId;
      }

      id = R.id.edt_digito_verificador;
      EditText edtDigitoVerificador = ViewBindings.findChildViewById(rootView, id);
      if (edtDigitoVerificador == null) {
        break missingId;
      }

      id = R.id.edt_peso;
      EditText edtPeso = ViewBindings.findChildViewById(rootView, id);
      if (edtPeso == null) {
        break missingId;
      }

      id = R.id.progressBar_embarcados;
      ProgressBar progressBarEmbarcados = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEmbarcados == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      // The assignment narrows the lookup result to the custom view class. A mismatched layout
      // fails here rather than later in use.
      NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      id = R.id.spinner_localidade_refugo;
      Spinner spinnerLocalidadeRefugo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalidadeRefugo == null) {
        break missingId;
      }

      // The field is named after the layout's generic id. The code does not show what this
      // TextView displays.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txt_categoria;
      TextView txtCategoria = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoria == null) {
        break missingId;
      }

      id = R.id.txt_embarcados_pb;
      TextView txtEmbarcadosPb = ViewBindings.findChildViewById(rootView, id);
      if (txtEmbarcadosPb == null) {
        break missingId;
      }

      id = R.id.txt_idade;
      TextView txtIdade = ViewBindings.findChildViewById(rootView, id);
      if (txtIdade == null) {
        break missingId;
      }

      id = R.id.txt_label_localidade;
      TextView txtLabelLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_label_peso;
      TextView txtLabelPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPeso == null) {
        break missingId;
      }

      id = R.id.txt_raca;
      TextView txtRaca = ViewBindings.findChildViewById(rootView, id);
      if (txtRaca == null) {
        break missingId;
      }

      id = R.id.txt_sexo;
      TextView txtSexo = ViewBindings.findChildViewById(rootView, id);
      if (txtSexo == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after every child was found, so a missing id is reported
      // first.
      return new FragmentSaidaAbaColetaCopyBinding((ScrollView) rootView, btnEmbarcar,
          btnLimparSearch, btnRefugar, coletaDadosTxtPasto, edtDigitoVerificador, edtPeso,
          progressBarEmbarcados, searchNumeracaoSisbov, spinnerLocalidadeRefugo, textView,
          txtCategoria, txtEmbarcadosPb, txtIdade, txtLabelLocalidade, txtLabelPeso, txtRaca,
          txtSexo, view11, view12);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception instead of returning null, so a layout that does not match
    // this holder fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
