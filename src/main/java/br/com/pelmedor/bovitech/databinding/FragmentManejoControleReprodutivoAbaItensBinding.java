/*
 * Holds final, typed references to a card, two text views and a list inside a linear-layout
 * screen, all found in one lookup pass. The two inflate overloads build the view tree from its
 * layout resource and pass it to bind. bind finds every child by id in a fixed order. It then
 * either builds a fully populated instance through the private constructor or throws, naming the
 * first id it could not find. getRoot gives back the same root that bind received.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentManejoControleReprodutivoAbaItensBinding implements ViewBinding {
  /**
   * Kept so getRoot can return it without a second lookup; bind casts the root to LinearLayout, so
   * the layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView fragmentControleReprodutivoDiagnosticoItensContainer;

  @NonNull
  public final TextView fragmentControleReprodutivoDiagnosticoItensContent;

  @NonNull
  public final TextView fragmentControleReprodutivoDiagnosticoItensLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null; the
   * arguments are positional and three share TextView-like types, so their order must match the
   * call in bind.
   */
  private FragmentManejoControleReprodutivoAbaItensBinding(@NonNull LinearLayout rootView,
      @NonNull CardView fragmentControleReprodutivoDiagnosticoItensContainer,
      @NonNull TextView fragmentControleReprodutivoDiagnosticoItensContent,
      @NonNull TextView fragmentControleReprodutivoDiagnosticoItensLabel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentControleReprodutivoDiagnosticoItensContainer = fragmentControleReprodutivoDiagnosticoItensContainer;
    this.fragmentControleReprodutivoDiagnosticoItensContent = fragmentControleReprodutivoDiagnosticoItensContent;
    this.fragmentControleReprodutivoDiagnosticoItensLabel = fragmentControleReprodutivoDiagnosticoItensLabel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManejoControleReprodutivoAbaItensBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent nothing is attached and no parent-specific layout parameters are made; the
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters suited to it even though attaching is
   * done separately; attachToParent true with a null parent fails at addView with
   * NullPointerException.
   */
  @NonNull
  public static FragmentManejoControleReprodutivoAbaItensBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manejo_controle_reprodutivo_aba_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManejoControleReprodutivoAbaItensBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name, so if both the label and recycler_view are
    // absent the message names the label, the first break taken.
    missingId: {
      id = R.id.fragment_controle_reprodutivo_diagnostico_itens_container;
      CardView fragmentControleReprodutivoDiagnosticoItensContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentControleReprodutivoDiagnosticoItensContainer == null) {
        break missingId;
      }

      id = R.id.fragment_controle_reprodutivo_diagnostico_itens_content;
      TextView fragmentControleReprodutivoDiagnosticoItensContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentControleReprodutivoDiagnosticoItensContent == null) {
        break missingId;
      }

      id = R.id.fragment_controle_reprodutivo_diagnostico_itens_label;
      TextView fragmentControleReprodutivoDiagnosticoItensLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentControleReprodutivoDiagnosticoItensLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs only after all four children were found; a root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentManejoControleReprodutivoAbaItensBinding((LinearLayout) rootView,
          fragmentControleReprodutivoDiagnosticoItensContainer,
          fragmentControleReprodutivoDiagnosticoItensContent,
          fragmentControleReprodutivoDiagnosticoItensLabel, recyclerView);
    }
    // getResourceName turns the int id into its full resource name for the message, so a missing
    // child always surfaces as this exception and never as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
