/*
 * Holds typed references to one inflated layout's root LinearLayout and twenty of its child views,
 * so callers can reach each widget through a field instead of looking up ids again. Either inflate
 * overload turns the layout resource into a view tree and passes it to bind. bind finds every
 * child by id, throws on the first one that is absent, and only then calls the private
 * constructor. Because the constructor has no other caller, every field of a returned instance
 * holds a view found under the same root. The object keeps no state beyond these final references
 * and does not change the views.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogFiltragemItensManejoReprodutivoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so a caller can hold on to
   * the binding and reuse these references.
   */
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
  public final RadioButton radioCheia;

  @NonNull
  public final RadioGroup radioTipoDiagnostico;

  @NonNull
  public final RadioGroup radioTipoNumeracao;

  @NonNull
  public final RadioGroup radioTipoPesquisa;

  @NonNull
  public final RadioButton radioVazia;

  @NonNull
  public final Spinner spinnerInseminacao;

  @NonNull
  public final Spinner spinnerLocalidade;

  @NonNull
  public final Spinner spinnerMenuOptions;

  @NonNull
  public final TextView txtLabelInsemincacao;

  @NonNull
  public final TextView txtLabelLocalidade;

  @NonNull
  public final TextView txtLabelMenuOptions;

  @NonNull
  public final TextView txtLabelNumeracao;

  /**
   * Private, so an instance can only come from bind; it stores its arguments without checking them
   * and relies on bind's lookups for the non-null guarantee.
   */
  private DialogFiltragemItensManejoReprodutivoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFiltrar, @NonNull Button buttonSelector, @NonNull EditText edtPesoFinal,
      @NonNull EditText edtPesoInicial, @NonNull EditText edtPesquisa,
      @NonNull LinearLayout panelInseminacao, @NonNull LinearLayout panelLocalidade,
      @NonNull LinearLayout panelPeso, @NonNull RadioButton radioCheia,
      @NonNull RadioGroup radioTipoDiagnostico, @NonNull RadioGroup radioTipoNumeracao,
      @NonNull RadioGroup radioTipoPesquisa, @NonNull RadioButton radioVazia,
      @NonNull Spinner spinnerInseminacao, @NonNull Spinner spinnerLocalidade,
      @NonNull Spinner spinnerMenuOptions, @NonNull TextView txtLabelInsemincacao,
      @NonNull TextView txtLabelLocalidade, @NonNull TextView txtLabelMenuOptions,
      @NonNull TextView txtLabelNumeracao) {
    this.rootView = rootView;
    this.btnFiltrar = btnFiltrar;
    this.buttonSelector = buttonSelector;
    this.edtPesoFinal = edtPesoFinal;
    this.edtPesoInicial = edtPesoInicial;
    this.edtPesquisa = edtPesquisa;
    this.panelInseminacao = panelInseminacao;
    this.panelLocalidade = panelLocalidade;
    this.panelPeso = panelPeso;
    this.radioCheia = radioCheia;
    this.radioTipoDiagnostico = radioTipoDiagnostico;
    this.radioTipoNumeracao = radioTipoNumeracao;
    this.radioTipoPesquisa = radioTipoPesquisa;
    this.radioVazia = radioVazia;
    this.spinnerInseminacao = spinnerInseminacao;
    this.spinnerLocalidade = spinnerLocalidade;
    this.spinnerMenuOptions = spinnerMenuOptions;
    this.txtLabelInsemincacao = txtLabelInsemincacao;
    this.txtLabelLocalidade = txtLabelLocalidade;
    this.txtLabelMenuOptions = txtLabelMenuOptions;
    this.txtLabelNumeracao = txtLabelNumeracao;
  }

  /**
   * Returns the same root passed at construction, which is the view a caller adds to a window or
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters and the view is left detached.
   */
  @NonNull
  public static DialogFiltragemItensManejoReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static DialogFiltragemItensManejoReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than parent, which is
    // the LinearLayout that bind casts; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_filtragem_itens_manejo_reprodutivo, parent, false);
    // Attaching by hand afterwards has the same end result as letting the inflater attach, while
    // root still points at the new view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a LinearLayout containing these ids; a root of another
   * type passes the lookups but fails with ClassCastException at the final cast.
   */
  @NonNull
  public static DialogFiltragemItensManejoReprodutivoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path; a successful pass
    // leaves only through the return, so the code below runs only after a miss.
    missingId: {
      // Lookup order decides which name is reported: if btn_filtrar and radio_vazia are both
      // absent, the break happens here with id still holding btn_filtrar, and radio_vazia is never
      // checked.
      id = R.id.btn_filtrar;
      // findChildViewById searches below rootView and returns null when no descendant has the id;
      // the result is cast to the declared local type, so a view of an unrelated class under this
      // id throws ClassCastException instead of returning null.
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

      id = R.id.radio_cheia;
      RadioButton radioCheia = ViewBindings.findChildViewById(rootView, id);
      if (radioCheia == null) {
        break missingId;
      }

      id = R.id.radio_tipo_diagnostico;
      RadioGroup radioTipoDiagnostico = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoDiagnostico == null) {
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

      id = R.id.radio_vazia;
      RadioButton radioVazia = ViewBindings.findChildViewById(rootView, id);
      if (radioVazia == null) {
        break missingId;
      }

      id = R.id.spinner_inseminacao;
      Spinner spinnerInseminacao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInseminacao == null) {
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

      id = R.id.txt_label_insemincacao;
      TextView txtLabelInsemincacao = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelInsemincacao == null) {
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

      // Reached only when all twenty lookups succeeded, so every constructor argument is non-null
      // here.
      return new DialogFiltragemItensManejoReprodutivoBinding((LinearLayout) rootView, btnFiltrar,
          buttonSelector, edtPesoFinal, edtPesoInicial, edtPesquisa, panelInseminacao,
          panelLocalidade, panelPeso, radioCheia, radioTipoDiagnostico, radioTipoNumeracao,
          radioTipoPesquisa, radioVazia, spinnerInseminacao, spinnerLocalidade, spinnerMenuOptions,
          txtLabelInsemincacao, txtLabelLocalidade, txtLabelMenuOptions, txtLabelNumeracao);
    }
    // Turns the integer id that caused the break into its resource name, of the form
    // package:id/entry, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means callers never receive a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
