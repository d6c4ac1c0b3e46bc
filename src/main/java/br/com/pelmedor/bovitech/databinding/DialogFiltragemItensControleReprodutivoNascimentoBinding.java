/*
 * Binds the six child views of the dialog_filtragem_itens_controle_reprodutivo_nascimento layout:
 * a filter button, a search field, a sex radio group, and three radio buttons bound by their own
 * ids. Both inflate methods end in bind. bind looks up each id in a fixed order and either returns
 * a complete instance or throws at the first missing view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogFiltragemItensControleReprodutivoNascimentoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It must be a LinearLayout, because bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final EditText edtPesquisa;

  @NonNull
  public final RadioButton radioFemea;

  @NonNull
  public final RadioGroup radioGroupSexo;

  @NonNull
  public final RadioButton radioMacho;

  @NonNull
  public final RadioButton radioTodos;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private DialogFiltragemItensControleReprodutivoNascimentoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFiltrar, @NonNull EditText edtPesquisa, @NonNull RadioButton radioFemea,
      @NonNull RadioGroup radioGroupSexo, @NonNull RadioButton radioMacho,
      @NonNull RadioButton radioTodos) {
    this.rootView = rootView;
    this.btnFiltrar = btnFiltrar;
    this.edtPesquisa = edtPesquisa;
    this.radioFemea = radioFemea;
    this.radioGroupSexo = radioGroupSexo;
    this.radioMacho = radioMacho;
    this.radioTodos = radioTodos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltragemItensControleReprodutivoNascimentoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's own layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltragemItensControleReprodutivoNascimentoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is this layout's root. When
    // attachToParent is true, the root is added to parent below, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_filtragem_itens_controle_reprodutivo_nascimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltragemItensControleReprodutivoNascimentoBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id naming the first missing
    // view. For example, a layout lacking radio_femea reports that id, and radio_group_sexo is
    // never looked up.
    missingId: {
      id = R.id.btn_filtrar;
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.edt_pesquisa;
      EditText edtPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (edtPesquisa == null) {
        break missingId;
      }

      id = R.id.radio_femea;
      RadioButton radioFemea = ViewBindings.findChildViewById(rootView, id);
      if (radioFemea == null) {
        break missingId;
      }

      id = R.id.radio_group_sexo;
      RadioGroup radioGroupSexo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSexo == null) {
        break missingId;
      }

      id = R.id.radio_macho;
      RadioButton radioMacho = ViewBindings.findChildViewById(rootView, id);
      if (radioMacho == null) {
        break missingId;
      }

      id = R.id.radio_todos;
      RadioButton radioTodos = ViewBindings.findChildViewById(rootView, id);
      if (radioTodos == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new DialogFiltragemItensControleReprodutivoNascimentoBinding((LinearLayout) rootView,
          btnFiltrar, edtPesquisa, radioFemea, radioGroupSexo, radioMacho, radioTodos);
    }
    // Converts the id to its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
