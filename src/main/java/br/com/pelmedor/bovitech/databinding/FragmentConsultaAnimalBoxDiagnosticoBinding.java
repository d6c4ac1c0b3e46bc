/*
 * Gives typed access to the diagnostico box layout: a constraint layout, a title text, a list and
 * a text for the empty case. The inflate overloads create the view tree from
 * R.layout.fragment_consulta_animal_box_diagnostico and pass its root to bind. bind resolves every
 * child by id before it calls the private constructor, so a partly bound instance cannot be built.
 * The root is cast to FrameLayout and is stored twice, as rootView and as grupoDadosDiagnosticos.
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

public final class FragmentConsultaAnimalBoxDiagnosticoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintConsultaAnimalDiagnostivo;

  /**
   * Refers to the root FrameLayout itself, assigned in bind by casting rather than by searching
   * for an id.
   */
  @NonNull
  public final FrameLayout grupoDadosDiagnosticos;

  @NonNull
  public final RecyclerView recyclerviewDiagnosticos;

  @NonNull
  public final TextView txtConsultaAnimalDiagnostivo;

  @NonNull
  public final TextView txtDiagnosticosEmptyContent;

  private FragmentConsultaAnimalBoxDiagnosticoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintConsultaAnimalDiagnostivo,
      @NonNull FrameLayout grupoDadosDiagnosticos,
      @NonNull RecyclerView recyclerviewDiagnosticos,
      @NonNull TextView txtConsultaAnimalDiagnostivo,
      @NonNull TextView txtDiagnosticosEmptyContent) {
    this.rootView = rootView;
    this.constraintConsultaAnimalDiagnostivo = constraintConsultaAnimalDiagnostivo;
    this.grupoDadosDiagnosticos = grupoDadosDiagnosticos;
    this.recyclerviewDiagnosticos = recyclerviewDiagnosticos;
    this.txtConsultaAnimalDiagnostivo = txtConsultaAnimalDiagnostivo;
    this.txtDiagnosticosEmptyContent = txtDiagnosticosEmptyContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentConsultaAnimalBoxDiagnosticoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxDiagnosticoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while the call
    // still returns the inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_diagnostico, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxDiagnosticoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    // The lookups below run in order and stop at the first missing view. With
    // recyclerview_diagnosticos and txtConsultaAnimalDiagnostivo both absent, only
    // recyclerview_diagnosticos appears in the exception.
    missingId: {
      id = R.id.constraintConsultaAnimalDiagnostivo;
      ConstraintLayout constraintConsultaAnimalDiagnostivo = ViewBindings.findChildViewById(rootView, id);
      if (constraintConsultaAnimalDiagnostivo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, and it runs only once
      // constraintConsultaAnimalDiagnostivo has been found.
      FrameLayout grupoDadosDiagnosticos = (FrameLayout) rootView;

      id = R.id.recyclerview_diagnosticos;
      RecyclerView recyclerviewDiagnosticos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDiagnosticos == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalDiagnostivo;
      TextView txtConsultaAnimalDiagnostivo = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalDiagnostivo == null) {
        break missingId;
      }

      id = R.id.txt_diagnosticos_empty_content;
      TextView txtDiagnosticosEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (txtDiagnosticosEmptyContent == null) {
        break missingId;
      }

      return new FragmentConsultaAnimalBoxDiagnosticoBinding((FrameLayout) rootView,
          constraintConsultaAnimalDiagnostivo, grupoDadosDiagnosticos, recyclerviewDiagnosticos,
          txtConsultaAnimalDiagnostivo, txtDiagnosticosEmptyContent);
    }
    // id still holds the failed lookup here, so the message names the exact missing view as a
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
