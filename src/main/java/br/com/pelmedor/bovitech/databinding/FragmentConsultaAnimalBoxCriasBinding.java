/*
 * Wraps the crias box layout in typed view fields so callers reach its children without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each required child by id and passes them all to the private constructor, so a binding exists
 * only when every child was found. The root must be a FrameLayout, and grupoDadosCrias holds that
 * same root object, so the field and getRoot return one view.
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

public final class FragmentConsultaAnimalBoxCriasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout ConstraintConsultaAnimalCrias;

  /**
   * Not a child view: bind sets it to the root itself by a cast, so it needs no id lookup.
   */
  @NonNull
  public final FrameLayout grupoDadosCrias;

  @NonNull
  public final RecyclerView recyclerviewCrias;

  @NonNull
  public final TextView txtConsultaAnimalCrias;

  @NonNull
  public final TextView txtCriasEmptyContent;

  private FragmentConsultaAnimalBoxCriasBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout ConstraintConsultaAnimalCrias, @NonNull FrameLayout grupoDadosCrias,
      @NonNull RecyclerView recyclerviewCrias, @NonNull TextView txtConsultaAnimalCrias,
      @NonNull TextView txtCriasEmptyContent) {
    this.rootView = rootView;
    this.ConstraintConsultaAnimalCrias = ConstraintConsultaAnimalCrias;
    this.grupoDadosCrias = grupoDadosCrias;
    this.recyclerviewCrias = recyclerviewCrias;
    this.txtConsultaAnimalCrias = txtConsultaAnimalCrias;
    this.txtCriasEmptyContent = txtCriasEmptyContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaAnimalBoxCriasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxCriasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching, and attaching below keeps root, not parent, as the view bind receives.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_box_crias, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalBoxCriasBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id to report it.
    int id;
    // Lookups run in the order below. If both recyclerview_crias and txt_crias_empty_content are
    // absent, id still holds recyclerview_crias when the block is left, and the second is never
    // searched for.
    missingId: {
      id = R.id.ConstraintConsultaAnimalCrias;
      ConstraintLayout ConstraintConsultaAnimalCrias = ViewBindings.findChildViewById(rootView, id);
      if (ConstraintConsultaAnimalCrias == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout, and it runs only
      // after ConstraintConsultaAnimalCrias was found.
      FrameLayout grupoDadosCrias = (FrameLayout) rootView;

      id = R.id.recyclerview_crias;
      RecyclerView recyclerviewCrias = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCrias == null) {
        break missingId;
      }

      id = R.id.txtConsultaAnimalCrias;
      TextView txtConsultaAnimalCrias = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultaAnimalCrias == null) {
        break missingId;
      }

      id = R.id.txt_crias_empty_content;
      TextView txtCriasEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCriasEmptyContent == null) {
        break missingId;
      }

      return new FragmentConsultaAnimalBoxCriasBinding((FrameLayout) rootView,
          ConstraintConsultaAnimalCrias, grupoDadosCrias, recyclerviewCrias,
          txtConsultaAnimalCrias, txtCriasEmptyContent);
    }
    // id holds the lookup that failed, and getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
