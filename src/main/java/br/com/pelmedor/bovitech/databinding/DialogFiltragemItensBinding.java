/*
 * Holds direct references to the views of the dialog_filtragem_itens layout, so callers can use
 * them without doing their own lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated view to bind. bind checks
 * fifteen child ids one by one in a fixed order. It then either builds an instance holding all of
 * them or throws at the first absent one, so no instance ever holds a missing view. Every
 * reference is final and is set only by the private constructor.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogFiltragemItensBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It must be a LinearLayout, because bind casts
   * the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button buttonSelector;

  @NonNull
  public final EditText edtPesoFinal;

  @NonNull
  public final EditText edtPesoInicial;

  @NonNull
  public final EditText edtPesquisa;

  @NonNull
  public final LinearLayout panelInseminacao;

  @NonNull
  public final LinearLayout panelLocalidade;

  @NonNull
  public final LinearLayout panelPeso;

  @NonNull
  public final RadioGroup radioTipoNumeracao;

  @NonNull
  public final RadioGroup radioTipoPesquisa;

  @NonNull
  public final Spinner spinnerLocalidade;

  @NonNull
  public final Spinner spinnerMenuOptions;

  @NonNull
  public final TextView txtLabelLocalidade;

  @NonNull
  public final TextView txtLabelMenuOptions;

  @NonNull
  public final TextView txtLabelNumeracao;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   * The arguments are stored as given, with no further checks.
   */
  private DialogFiltragemItensBinding(@NonNull LinearLayout rootView, @NonNull Button btnFiltrar,
      @NonNull Button buttonSelector, @NonNull EditText edtPesoFinal,
      @NonNull EditText edtPesoInicial, @NonNull EditText edtPesquisa,
      @NonNull LinearLayout panelInseminacao, @NonNull LinearLayout panelLocalidade,
      @NonNull LinearLayout panelPeso, @NonNull RadioGroup radioTipoNumeracao,
      @NonNull RadioGroup radioTipoPesquisa, @NonNull Spinner spinnerLocalidade,
      @NonNull Spinner spinnerMenuOptions, @NonNull TextView txtLabelLocalidade,
      @NonNull TextView txtLabelMenuOptions, @NonNull TextView txtLabelNumeracao) {
    this.rootView = rootView;
    this.btnFiltrar = btnFiltrar;
    this.buttonSelector = buttonSelector;
    this.edtPesoFinal = edtPesoFinal;
    this.edtPesoInicial = edtPesoInicial;
    this.edtPesquisa = edtPesquisa;
    this.panelInseminacao = panelInseminacao;
    this.panelLocalidade = panelLocalidade;
    this.panelPeso = panelPeso;
    this.radioTipoNumeracao = radioTipoNumeracao;
    this.radioTipoPesquisa = radioTipoPesquisa;
    this.spinnerLocalidade = spinnerLocalidade;
    this.spinnerMenuOptions = spinnerMenuOptions;
    this.txtLabelLocalidade = txtLabelLocalidade;
    this.txtLabelMenuOptions = txtLabelMenuOptions;
    this.txtLabelNumeracao = txtLabelNumeracao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltragemItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltragemItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the layout's own root rather
    // than the parent. A non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_filtragem_itens, parent, false);
    if (attachToParent) {
      // The view is added here instead of by the inflater, so the root view, not the parent, is
      // what reaches bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltragemItensBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is overwritten before each lookup, so on break it names the view that failed, and any
    // later ids are never checked. For example, if btn_filtrar and button_selector are found but
    // edt_peso_final is not, id holds R.id.edt_peso_final when the block is left.
    missingId: {
      id = R.id.btn_filtrar;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when no view has the id.
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.button_selector;
      Button buttonSelector = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelector == null) {
        break missingId;
      }

      id = R.id.edt_peso_final;
      EditText edtPesoFinal = ViewBindings.findChildViewById(rootView, id);
      if (edtPesoFinal == null) {
        break missingId;
      }

      id = R.id.edt_peso_inicial;
      EditText edtPesoInicial = ViewBindings.findChildViewById(rootView, id);
      if (edtPesoInicial == null) {
        break missingId;
      }

      id = R.id.edt_pesquisa;
      EditText edtPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (edtPesquisa == null) {
        break missingId;
      }

      id = R.id.panel_inseminacao;
      LinearLayout panelInseminacao = ViewBindings.findChildViewById(rootView, id);
      if (panelInseminacao == null) {
        break missingId;
      }

      id = R.id.panel_localidade;
      LinearLayout panelLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (panelLocalidade == null) {
        break missingId;
      }

      id = R.id.panel_peso;
      LinearLayout panelPeso = ViewBindings.findChildViewById(rootView, id);
      if (panelPeso == null) {
        break missingId;
      }

      id = R.id.radio_tipo_numeracao;
      RadioGroup radioTipoNumeracao = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoNumeracao == null) {
        break missingId;
      }

      id = R.id.radio_tipo_pesquisa;
      RadioGroup radioTipoPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoPesquisa == null) {
        break missingId;
      }

      id = R.id.spinner_localidade;
      Spinner spinnerLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalidade == null) {
        break missingId;
      }

      id = R.id.spinner_menu_options;
      Spinner spinnerMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMenuOptions == null) {
        break missingId;
      }

      id = R.id.txt_label_localidade;
      TextView txtLabelLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_label_menu_options;
      TextView txtLabelMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelMenuOptions == null) {
        break missingId;
      }

      id = R.id.txt_label_numeracao;
      TextView txtLabelNumeracao = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelNumeracao == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. A root of any other type than
      // LinearLayout fails here with ClassCastException.
      return new DialogFiltragemItensBinding((LinearLayout) rootView, btnFiltrar, buttonSelector,
          edtPesoFinal, edtPesoInicial, edtPesquisa, panelInseminacao, panelLocalidade, panelPeso,
          radioTipoNumeracao, radioTipoPesquisa, spinnerLocalidade, spinnerMenuOptions,
          txtLabelLocalidade, txtLabelMenuOptions, txtLabelNumeracao);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
