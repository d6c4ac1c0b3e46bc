/*
 * Gathers the six views of the fragment_coleta_chuva layout: a card container, two labels, a
 * spinner, a RecyclerView and a MaterialCalendarView from the prolificinteractive calendar
 * library. inflate builds the tree from the layout and hands the root to bind, which checks the
 * views in a fixed sequence and stops at the first absent one. A caller that gets a binding back
 * can use any field without null checks. A caller whose layout lacks one of these views gets a
 * NullPointerException instead.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class FragmentColetaChuvaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id fragment_morte_itens_container in this layout; the field takes the name of
   * that id.
   */
  @NonNull
  public final CardView fragmentMorteItensContainer;

  @NonNull
  public final TextView labelRecycler;

  @NonNull
  public final TextView pluviometroNomeLabel;

  @NonNull
  public final Spinner pluviometroSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialCalendarView simpleDatePicker;

  private FragmentColetaChuvaBinding(@NonNull LinearLayout rootView,
      @NonNull CardView fragmentMorteItensContainer, @NonNull TextView labelRecycler,
      @NonNull TextView pluviometroNomeLabel, @NonNull Spinner pluviometroSpinner,
      @NonNull RecyclerView recyclerView, @NonNull MaterialCalendarView simpleDatePicker) {
    this.rootView = rootView;
    this.fragmentMorteItensContainer = fragmentMorteItensContainer;
    this.labelRecycler = labelRecycler;
    this.pluviometroNomeLabel = pluviometroNomeLabel;
    this.pluviometroSpinner = pluviometroSpinner;
    this.recyclerView = recyclerView;
    this.simpleDatePicker = simpleDatePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColetaChuvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColetaChuvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coleta_chuva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColetaChuvaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The order of the checks decides which view is reported when several are missing. With both
    // pluviometro_spinner and simpleDatePicker absent, the block breaks at pluviometro_spinner,
    // and simpleDatePicker is never searched.
    missingId: {
      id = R.id.fragment_morte_itens_container;
      CardView fragmentMorteItensContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMorteItensContainer == null) {
        break missingId;
      }

      id = R.id.label_recycler;
      TextView labelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (labelRecycler == null) {
        break missingId;
      }

      id = R.id.pluviometro_nome_label;
      TextView pluviometroNomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (pluviometroNomeLabel == null) {
        break missingId;
      }

      id = R.id.pluviometro_spinner;
      Spinner pluviometroSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pluviometroSpinner == null) {
        break missingId;
      }

      // FragmentCidadeListBinding looks up the same R.id.recycler_view. Each lookup is scoped to
      // its own rootView, so each binding finds the list in its own tree.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.simpleDatePicker;
      MaterialCalendarView simpleDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (simpleDatePicker == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentColetaChuvaBinding((LinearLayout) rootView, fragmentMorteItensContainer,
          labelRecycler, pluviometroNomeLabel, pluviometroSpinner, recyclerView, simpleDatePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
