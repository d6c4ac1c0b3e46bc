/*
 * Binds the nine views of the row_item_protocolo layout, which has a CardView as its root, to
 * final typed fields. The two inflate overloads differ only in parent handling, and both end in
 * bind. bind resolves eight children by id and then builds the object through the private
 * constructor. bind either returns a fully populated binding or throws, so no field is ever null.
 * The binding shares the view tree with its caller: it keeps references to the views and does not
 * copy them.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowItemProtocoloBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView implanteContent;

  @NonNull
  public final TextView implanteLabel;

  @NonNull
  public final TextView medicamentosContent;

  @NonNull
  public final TextView medicamentosLabel;

  @NonNull
  public final TextView realizarInseminacaoOrTransferenciaEmbriao;

  @NonNull
  public final TextView txtDiaManejoContent;

  @NonNull
  public final TextView txtDiaManejoLabel;

  private RowItemProtocoloBinding(@NonNull CardView rootView, @NonNull ImageView btnDelete,
      @NonNull TextView implanteContent, @NonNull TextView implanteLabel,
      @NonNull TextView medicamentosContent, @NonNull TextView medicamentosLabel,
      @NonNull TextView realizarInseminacaoOrTransferenciaEmbriao,
      @NonNull TextView txtDiaManejoContent, @NonNull TextView txtDiaManejoLabel) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.implanteContent = implanteContent;
    this.implanteLabel = implanteLabel;
    this.medicamentosContent = medicamentosContent;
    this.medicamentosLabel = medicamentosLabel;
    this.realizarInseminacaoOrTransferenciaEmbriao = realizarInseminacaoOrTransferenciaEmbriao;
    this.txtDiaManejoContent = txtDiaManejoContent;
    this.txtDiaManejoLabel = txtDiaManejoLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView instance that bind received. Adapters or dialogs that display this
    // binding's row take this root.
    return rootView;
  }

  @NonNull
  public static RowItemProtocoloBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached root with no parent layout parameters, for example when the caller
    // adds the view itself later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemProtocoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for its layout parameters; attachment is left to
    // the check below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_item_protocolo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemProtocoloBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break statements use this label to skip the constructor call. Control falls through to
    // the error code with id set to the lookup that returned null.
    missingId: {
      id = R.id.btn_delete;
      // The lookup runs from rootView down. A view with this id that lives elsewhere in the
      // hierarchy is not found, and bind fails.
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.implante_content;
      TextView implanteContent = ViewBindings.findChildViewById(rootView, id);
      if (implanteContent == null) {
        break missingId;
      }

      id = R.id.implante_label;
      TextView implanteLabel = ViewBindings.findChildViewById(rootView, id);
      if (implanteLabel == null) {
        break missingId;
      }

      id = R.id.medicamentos_content;
      TextView medicamentosContent = ViewBindings.findChildViewById(rootView, id);
      if (medicamentosContent == null) {
        break missingId;
      }

      id = R.id.medicamentos_label;
      TextView medicamentosLabel = ViewBindings.findChildViewById(rootView, id);
      if (medicamentosLabel == null) {
        break missingId;
      }

      id = R.id.realizar_inseminacao_or_transferencia_embriao;
      TextView realizarInseminacaoOrTransferenciaEmbriao = ViewBindings.findChildViewById(rootView, id);
      if (realizarInseminacaoOrTransferenciaEmbriao == null) {
        break missingId;
      }

      id = R.id.txt_dia_manejo_content;
      TextView txtDiaManejoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtDiaManejoContent == null) {
        break missingId;
      }

      id = R.id.txt_dia_manejo_label;
      TextView txtDiaManejoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDiaManejoLabel == null) {
        break missingId;
      }

      // The cast to CardView fails with ClassCastException if bind is given a root of another
      // type. A layout change to a different root type must be matched in this class.
      return new RowItemProtocoloBinding((CardView) rootView, btnDelete, implanteContent,
          implanteLabel, medicamentosContent, medicamentosLabel,
          realizarInseminacaoOrTransferenciaEmbriao, txtDiaManejoContent, txtDiaManejoLabel);
    }
    // If both btn_delete and implante_label were absent, only btn_delete would be reported,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
