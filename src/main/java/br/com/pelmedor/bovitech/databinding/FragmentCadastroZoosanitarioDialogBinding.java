/*
 * Binds the six child views of the fragment_cadastro_zoosanitario_dialog layout, whose root is a
 * ConstraintLayout. inflate builds the tree without letting the inflater attach it, optionally
 * adds it to a parent, and passes the root to bind. bind resolves each id in a fixed order into a
 * typed field through the private constructor, so an instance always holds all six views. A
 * missing view stops binding with an exception that names its id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

public final class FragmentCadastroZoosanitarioDialogBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose root is any other class fails
   * binding with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonAdicionar;

  @NonNull
  public final AppCompatButton buttonCancelar;

  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * The view under medicamento_confirmar must be a CheckBiox or a subclass of it; the lookup in
   * bind otherwise throws ClassCastException at assignment.
   */
  @NonNull
  public final CheckBiox medicamentoConfirmar;

  @NonNull
  public final AppCompatTextView medicamentoLabel;

  @NonNull
  public final TabelaAutoCompleteView medicamentoSearch;

  private FragmentCadastroZoosanitarioDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonAdicionar, @NonNull AppCompatButton buttonCancelar,
      @NonNull AppCompatTextView dialogTitle, @NonNull CheckBiox medicamentoConfirmar,
      @NonNull AppCompatTextView medicamentoLabel,
      @NonNull TabelaAutoCompleteView medicamentoSearch) {
    this.rootView = rootView;
    this.buttonAdicionar = buttonAdicionar;
    this.buttonCancelar = buttonCancelar;
    this.dialogTitle = dialogTitle;
    this.medicamentoConfirmar = medicamentoConfirmar;
    this.medicamentoLabel = medicamentoLabel;
    this.medicamentoSearch = medicamentoSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCadastroZoosanitarioDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached tree to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCadastroZoosanitarioDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; attaching to the
    // parent is done by hand below.
    View root = inflater.inflate(R.layout.fragment_cadastro_zoosanitario_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCadastroZoosanitarioDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_adicionar;
      AppCompatButton buttonAdicionar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdicionar == null) {
        break missingId;
      }

      id = R.id.button_cancelar;
      AppCompatButton buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      // dialog_title is required like every other view here, so a layout without it cannot be
      // bound even though nothing else in this class depends on it.
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.medicamento_confirmar;
      CheckBiox medicamentoConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (medicamentoConfirmar == null) {
        break missingId;
      }

      id = R.id.medicamento_label;
      AppCompatTextView medicamentoLabel = ViewBindings.findChildViewById(rootView, id);
      if (medicamentoLabel == null) {
        break missingId;
      }

      id = R.id.medicamento_search;
      TabelaAutoCompleteView medicamentoSearch = ViewBindings.findChildViewById(rootView, id);
      if (medicamentoSearch == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing child view is
      // reported before a wrong root type would be.
      return new FragmentCadastroZoosanitarioDialogBinding((ConstraintLayout) rootView,
          buttonAdicionar, buttonCancelar, dialogTitle, medicamentoConfirmar, medicamentoLabel,
          medicamentoSearch);
    }
    // Example: with button_adicionar present and button_cancelar absent, id holds
    // R.id.button_cancelar. The message ends in that name, and if the id is not among the
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
