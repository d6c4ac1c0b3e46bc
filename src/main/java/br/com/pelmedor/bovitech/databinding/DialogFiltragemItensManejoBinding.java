/*
 * Binds the eleven child views of the dialog_filtragem_itens_manejo layout. These are the same
 * ids, types and fields as the binding for dialog_filtragem_itens_entrada: a filter button,
 * weight-range and search fields, two panels, a search-type radio group with two radio buttons
 * bound by their own ids, a spinner, and a label. Both inflate methods produce the root view and
 * pass it to bind. bind checks each id in a fixed order and either returns a complete instance or
 * throws at the first missing view. Every field is final and is filled once by the private
 * constructor.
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

public final class DialogFiltragemItensManejoBinding implements ViewBinding {
  /**
   * Handed out only through getRoot. It must be a LinearLayout, because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final EditText edtPesoFinal;

  @NonNull
  public final EditText edtPesoInicial;

  @NonNull
  public final EditText edtPesquisa;

  @NonNull
  public final LinearLayout panelLocalidade;

  @NonNull
  public final LinearLayout panelPeso;

  /**
   * Bound by its own id, separately from radioTipoPesquisa, so code can check or query this button
   * directly.
   */
  @NonNull
  public final RadioButton radioLocalidade;

  @NonNull
  public final RadioButton radioPeso;

  @NonNull
  public final RadioGroup radioTipoPesquisa;

  @NonNull
  public final Spinner spinnerLocalidade;

  @NonNull
  public final TextView txtLabelLocalidade;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view.
   */
  private DialogFiltragemItensManejoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFiltrar, @NonNull EditText edtPesoFinal, @NonNull EditText edtPesoInicial,
      @NonNull EditText edtPesquisa, @NonNull LinearLayout panelLocalidade,
      @NonNull LinearLayout panelPeso, @NonNull RadioButton radioLocalidade,
      @NonNull RadioButton radioPeso, @NonNull RadioGroup radioTipoPesquisa,
      @NonNull Spinner spinnerLocalidade, @NonNull TextView txtLabelLocalidade) {
    this.rootView = rootView;
    this.btnFiltrar = btnFiltrar;
    this.edtPesoFinal = edtPesoFinal;
    this.edtPesoInicial = edtPesoInicial;
    this.edtPesquisa = edtPesquisa;
    this.panelLocalidade = panelLocalidade;
    this.panelPeso = panelPeso;
    this.radioLocalidade = radioLocalidade;
    this.radioPeso = radioPeso;
    this.radioTipoPesquisa = radioTipoPesquisa;
    this.spinnerLocalidade = spinnerLocalidade;
    this.txtLabelLocalidade = txtLabelLocalidade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltragemItensManejoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltragemItensManejoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. A non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_filtragem_itens_manejo, parent, false);
    if (attachToParent) {
      // Added here, not by the inflater, so bind still receives the layout's root view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltragemItensManejoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Because id is reassigned just before each lookup, a break leaves it holding the first
    // missing id, and the remaining views are never looked up. For example, a layout without
    // radio_peso reports radio_peso, even if spinner_localidade is also absent.
    missingId: {
      id = R.id.btn_filtrar;
      // findChildViewById returns null when no descendant has the id, and that null triggers the
      // break.
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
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

      id = R.id.radio_localidade;
      RadioButton radioLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (radioLocalidade == null) {
        break missingId;
      }

      id = R.id.radio_peso;
      RadioButton radioPeso = ViewBindings.findChildViewById(rootView, id);
      if (radioPeso == null) {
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

      id = R.id.txt_label_localidade;
      TextView txtLabelLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelLocalidade == null) {
        break missingId;
      }

      // Reached only after all eleven views were found. A non-LinearLayout root fails here with
      // ClassCastException.
      return new DialogFiltragemItensManejoBinding((LinearLayout) rootView, btnFiltrar,
          edtPesoFinal, edtPesoInicial, edtPesquisa, panelLocalidade, panelPeso, radioLocalidade,
          radioPeso, radioTipoPesquisa, spinnerLocalidade, txtLabelLocalidade);
    }
    // Resolves the numeric id to its package:id/entry name, so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
