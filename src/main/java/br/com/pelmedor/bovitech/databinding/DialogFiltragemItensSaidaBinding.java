/*
 * Holds the root LinearLayout of its layout and eleven child views in final fields. Inflation
 * feeds bind, which looks up each child id in a fixed order. It then either builds the binding
 * with all of them or throws, naming the first id it could not find. The lookup-then-construct
 * pattern matches the other bindings, with a smaller set of widgets that includes panel_numeracao
 * and panel_selector.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogFiltragemItensSaidaBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout.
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
  public final LinearLayout panelNumeracao;

  @NonNull
  public final LinearLayout panelPeso;

  @NonNull
  public final LinearLayout panelSelector;

  @NonNull
  public final Spinner spinnerMenuOptions;

  @NonNull
  public final TextView txtLabelMenuOptions;

  @NonNull
  public final TextView txtLabelNumeracao;

  /**
   * Private and unchecked; bind is its only caller and passes only views already confirmed
   * non-null.
   */
  private DialogFiltragemItensSaidaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFiltrar, @NonNull Button buttonSelector, @NonNull EditText edtPesoFinal,
      @NonNull EditText edtPesoInicial, @NonNull EditText edtPesquisa,
      @NonNull LinearLayout panelNumeracao, @NonNull LinearLayout panelPeso,
      @NonNull LinearLayout panelSelector, @NonNull Spinner spinnerMenuOptions,
      @NonNull TextView txtLabelMenuOptions, @NonNull TextView txtLabelNumeracao) {
    this.rootView = rootView;
    this.btnFiltrar = btnFiltrar;
    this.buttonSelector = buttonSelector;
    this.edtPesoFinal = edtPesoFinal;
    this.edtPesoInicial = edtPesoInicial;
    this.edtPesquisa = edtPesquisa;
    this.panelNumeracao = panelNumeracao;
    this.panelPeso = panelPeso;
    this.panelSelector = panelSelector;
    this.spinnerMenuOptions = spinnerMenuOptions;
    this.txtLabelMenuOptions = txtLabelMenuOptions;
    this.txtLabelNumeracao = txtLabelNumeracao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so layout_ attributes on the root are not turned into layout
   * parameters.
   */
  @NonNull
  public static DialogFiltragemItensSaidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static DialogFiltragemItensSaidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root itself, which bind casts to
    // LinearLayout; a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_filtragem_itens_saida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree with a LinearLayout root that holds all eleven ids; lookups stop at the
   * first miss, so later ids are not searched.
   */
  @NonNull
  public static DialogFiltragemItensSaidaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from inside this block skips the return and lands on the error code below, with id
    // naming the view that was missing.
    missingId: {
      id = R.id.btn_filtrar;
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

      // If panel_numeracao is absent but panel_peso exists, the break here leaves id at
      // panel_numeracao, and that is the name reported.
      id = R.id.panel_numeracao;
      LinearLayout panelNumeracao = ViewBindings.findChildViewById(rootView, id);
      if (panelNumeracao == null) {
        break missingId;
      }

      id = R.id.panel_peso;
      LinearLayout panelPeso = ViewBindings.findChildViewById(rootView, id);
      if (panelPeso == null) {
        break missingId;
      }

      id = R.id.panel_selector;
      LinearLayout panelSelector = ViewBindings.findChildViewById(rootView, id);
      if (panelSelector == null) {
        break missingId;
      }

      id = R.id.spinner_menu_options;
      Spinner spinnerMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMenuOptions == null) {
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

      // Reached only after all eleven lookups found a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogFiltragemItensSaidaBinding((LinearLayout) rootView, btnFiltrar,
          buttonSelector, edtPesoFinal, edtPesoInicial, edtPesquisa, panelNumeracao, panelPeso,
          panelSelector, spinnerMenuOptions, txtLabelMenuOptions, txtLabelNumeracao);
    }
    // Resolves the failing id to its full resource name so the message identifies the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a missing field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
