/*
 * Binds the fragment_consulta_animal_aba_reprodutivo layout, whose NestedScrollView root is
 * expected to contain a single CardView with id dados_gerais. Both inflate overloads end in bind,
 * which looks that card up and either wraps it together with the root or throws when it is absent.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * A view binding class for the layout fragment_consulta_animal_aba_reprodutivo.xml.
 */
public final class FragmentConsultaAnimalAbaReprodutivoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView dadosGerais;

  private FragmentConsultaAnimalAbaReprodutivoBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView dadosGerais) {
    this.rootView = rootView;
    this.dadosGerais = dadosGerais;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaAnimalAbaReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaAnimalAbaReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent, when given, supplies layout params only;
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_consulta_animal_aba_reprodutivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaAnimalAbaReprodutivoBinding bind(@NonNull View rootView) {
    // With only one lookup, a break can only come from dados_gerais, so the exception below always
    // names that id.
    int id;
    missingId: {
      id = R.id.dados_gerais;
      CardView dadosGerais = ViewBindings.findChildViewById(rootView, id);
      if (dadosGerais == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentConsultaAnimalAbaReprodutivoBinding((NestedScrollView) rootView,
          dadosGerais);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
