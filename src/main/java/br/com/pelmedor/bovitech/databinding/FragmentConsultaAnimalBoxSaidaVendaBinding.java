/*
 * Binds the views of the layout fragment_consulta_animal_box_saida_venda to typed fields, so
 * callers reach them without repeated lookups. A caller either inflates the layout through
 * inflate, which then calls bind, or hands an already inflated root to bind directly. bind
 * resolves each required child by id in a fixed order and builds the instance only once every
 * lookup succeeds; otherwise it throws, naming the first absent id. All fields are final and set
 * once in the private constructor, so an instance always holds the views it was bound to.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaAnimalBoxSaidaVendaBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a FrameLayout or the
   * cast throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrierSaidaVenda;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalSaidaVenda;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot refer to
   * the same object.
   */
  @NonNull
  public final FrameLayout grupoDadosVenda;

  @NonNull
  public final TextView txtConsultaAnimalSaidaVenda;

  @NonNull
  public final TextView txtSaidaVendaCompradorContent;

  @NonNull
  public final TextView txtSaidaVendaCompradorLabel;

  @NonNull
  public final TextView txtSaidaVendaDataContent;

  @NonNull
  public final TextView txtSaidaVendaDataLabel;

  @NonNull
  public final TextView txtSaidaVendaPropriedadeContent;

  @NonNull
  public final TextView txtSaidaVendaPropriedadeLabel;

  private FragmentConsultaAnimalBoxSaidaVendaBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierSaidaVenda, @NonNull ConstraintLayout constraintConsultaAnimalSaidaVenda,
      @NonNull FrameLayout grupoDadosVenda, @NonNull TextView txtConsultaAnimalSaidaVenda,
      @NonNull TextView txtSaidaVendaCompradorContent, @NonNull TextView txtSaidaVendaCompradorLabel,
      @NonNull TextView txtSaidaVendaDataContent, @NonNull TextView txtSaidaVendaDataLabel,
      @NonNull TextView txtSaidaVendaPropriedadeContent,
      @NonNull TextView txtSaidaVendaPropriedadeLabel) {
    this.rootView = rootView;
    this.barrierSaidaVenda = barrierSaidaVenda;
    this.constraintConsultaAnimalSaidaVenda = constraintConsultaAnimalSaidaVenda;
    this.grupoDadosVenda = grupoDadosVenda;
    this.txtConsultaAnimalSaidaVenda = txtConsultaAnimalSaidaVenda;
    this.txtSaidaVendaCompradorContent = txtSaidaVendaCompradorContent;
    this.txtSaidaVendaCompradorLabel = txtSaidaVendaCompradorLabel;
    this.txtSaidaVendaDataContent = txtSaidaVendaDataContent;
    this.txtSaidaVendaDataLabel = txtSaidaVendaDataLabel;
    this.txtSaidaVendaPropriedadeContent = txtSaidaVendaPropriedadeContent;
    this.txtSaidaVendaPropriedadeLabel = txtSaidaVendaPropriedadeLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxSaidaVendaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxSaidaVendaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while the false
    // argument leaves attaching to the step below.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_saida_venda, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and returns a fully populated binding, or throws
   * NullPointerException naming the first id that could not be found.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxSaidaVendaBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out to the error path below, skipping the return.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id of the
      // view that was missing.
      id = R.id.barrier_saida_venda;
      Barrier barrierSaidaVenda = ViewBindings.findChildViewById(rootView, id);
      if (barrierSaidaVenda == null) {
        break missingId;
      }

      id = R.id.constraintConsultaAnimalSaidaVenda;
      ConstraintLayout constraintConsultaAnimalSaidaVenda = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalSaidaVenda == null) {
        break missingId;
      }

      FrameLayout grupoDadosVenda = (FrameLayout) rootView;

      id = R.id.txtConsultaAnimalSaidaVenda;
      TextView txtConsultaAnimalSaidaVenda = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalSaidaVenda == null) {
        break missingId;
      }

      id = R.id.txt_saida_venda_comprador_content;
      TextView txtSaidaVendaCompradorContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSaidaVendaCompradorContent == null) {
        break missingId;
      }

      id = R.id.txt_saida_venda_comprador_label;
      TextView txtSaidaVendaCompradorLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSaidaVendaCompradorLabel == null) {
        break missingId;
      }

      id = R.id.txt_saida_venda_data_content;
      TextView txtSaidaVendaDataContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSaidaVendaDataContent == null) {
        break missingId;
      }

      id = R.id.txt_saida_venda_data_label;
      TextView txtSaidaVendaDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSaidaVendaDataLabel == null) {
        break missingId;
      }

      id = R.id.txt_saida_venda_propriedade_content;
      TextView txtSaidaVendaPropriedadeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSaidaVendaPropriedadeContent == null) {
        break missingId;
      }

      id = R.id.txt_saida_venda_propriedade_label;
      TextView txtSaidaVendaPropriedadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSaidaVendaPropriedadeLabel == null) {
        break missingId;
      }

      return new FragmentConsultaAnimalBoxSaidaVendaBinding((FrameLayout) rootView,
          barrierSaidaVenda, constraintConsultaAnimalSaidaVenda, grupoDadosVenda,
          txtConsultaAnimalSaidaVenda, txtSaidaVendaCompradorContent, txtSaidaVendaCompradorLabel,
          txtSaidaVendaDataContent, txtSaidaVendaDataLabel, txtSaidaVendaPropriedadeContent,
          txtSaidaVendaPropriedadeLabel);
    }
    // getResourceName turns the numeric id into its qualified name of the form package:id/entry,
    // so a missing barrier yields a message ending in id/barrier_saida_venda.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
