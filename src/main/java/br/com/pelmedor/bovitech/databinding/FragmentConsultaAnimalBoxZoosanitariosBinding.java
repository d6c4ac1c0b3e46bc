/*
 * Binds the views of fragment_consulta_animal_box_zoosanitarios to typed fields: a
 * ConstraintLayout, a RecyclerView and several TextViews under a FrameLayout root. inflate
 * produces the root and passes it to bind, which checks each required child by id in order and
 * constructs the binding only when all are present. The root itself doubles as the card field, so
 * no lookup is done for it.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaAnimalBoxZoosanitariosBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as cardCaracteristicasAnimalZoosanitario.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set from the root view cast to FrameLayout rather than found by id, so it can never be
   * reported as missing.
   */
  @NonNull
  public final FrameLayout cardCaracteristicasAnimalZoosanitario;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalZoosanitarios;

  @NonNull
  public final RecyclerView recyclerviewAplicacaoesMedicamentos;

  @NonNull
  public final TextView txtCarenciaContent;

  @NonNull
  public final TextView txtCarenciaLabel;

  @NonNull
  public final TextView txtConsultaAnimalZoosanitarios;

  @NonNull
  public final TextView txtTratamentosEmptyContent;

  @NonNull
  public final TextView txtTratamentosLabel;

  private FragmentConsultaAnimalBoxZoosanitariosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardCaracteristicasAnimalZoosanitario,
      @NonNull ConstraintLayout constraintConsultaAnimalZoosanitarios,
      @NonNull RecyclerView recyclerviewAplicacaoesMedicamentos,
      @NonNull TextView txtCarenciaContent, @NonNull TextView txtCarenciaLabel,
      @NonNull TextView txtConsultaAnimalZoosanitarios,
      @NonNull TextView txtTratamentosEmptyContent, @NonNull TextView txtTratamentosLabel) {
    this.rootView = rootView;
    this.cardCaracteristicasAnimalZoosanitario = cardCaracteristicasAnimalZoosanitario;
    this.constraintConsultaAnimalZoosanitarios = constraintConsultaAnimalZoosanitarios;
    this.recyclerviewAplicacaoesMedicamentos = recyclerviewAplicacaoesMedicamentos;
    this.txtCarenciaContent = txtCarenciaContent;
    this.txtCarenciaLabel = txtCarenciaLabel;
    this.txtConsultaAnimalZoosanitarios = txtConsultaAnimalZoosanitarios;
    this.txtTratamentosEmptyContent = txtTratamentosEmptyContent;
    this.txtTratamentosLabel = txtTratamentosLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: inflates with no parent and no attachment, leaving the caller to add the
   * root to a hierarchy.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxZoosanitariosBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxZoosanitariosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is attached with addView below
    // instead, and parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_zoosanitarios, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding with every field non-null, or throws; the RecyclerView is only located here
   * and is given no adapter or layout manager.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxZoosanitariosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-id message.
      FrameLayout cardCaracteristicasAnimalZoosanitario = (FrameLayout) rootView;

      // Lookups run in field order; with two views absent, only the first one checked is reported.
      id = R.id.constraintConsultaAnimalZoosanitarios;
      ConstraintLayout constraintConsultaAnimalZoosanitarios = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalZoosanitarios == null) {
        break missingId;
      }

      id = R.id.recyclerview_aplicacaoes_medicamentos;
      RecyclerView recyclerviewAplicacaoesMedicamentos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAplicacaoesMedicamentos == null) {
        break missingId;
      }

      id = R.id.txt_carencia_content;
      TextView txtCarenciaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCarenciaContent == null) {
        break missingId;
      }

      id = R.id.txt_carencia_label;
      TextView txtCarenciaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCarenciaLabel == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalZoosanitarios;
      TextView txtConsultaAnimalZoosanitarios = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalZoosanitarios == null) {
        break missingId;
      }

      id = R.id.txt_tratamentos_empty_content;
      TextView txtTratamentosEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTratamentosEmptyContent == null) {
        break missingId;
      }

      id = R.id.txt_tratamentos_label;
      TextView txtTratamentosLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTratamentosLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, giving the constructor the same object
      // twice.
      return new FragmentConsultaAnimalBoxZoosanitariosBinding((FrameLayout) rootView,
          cardCaracteristicasAnimalZoosanitario, constraintConsultaAnimalZoosanitarios,
          recyclerviewAplicacaoesMedicamentos, txtCarenciaContent, txtCarenciaLabel,
          txtConsultaAnimalZoosanitarios, txtTratamentosEmptyContent, txtTratamentosLabel);
    }
    // Reached only through a break, when id holds the resource id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
