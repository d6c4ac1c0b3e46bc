/*
 * Holds typed references into a list-item card with one button and four text views, plus the root
 * card itself as morteCardView. inflate builds the tree from the
 * item_estorno_morte_recycler_adapter layout and calls bind. bind resolves the children by id in a
 * fixed order, casting the root right after the button lookup. It returns the holder only when
 * every view is present.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ItemEstornoMorteRecyclerAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnEstornar;

  /**
   * Same instance as rootView, obtained by casting the root, not by id, so it has no missing-view
   * case.
   */
  @NonNull
  public final CardView morteCardView;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvNumeroMorte;

  @NonNull
  public final TextView tvTotalFemeas;

  @NonNull
  public final TextView tvTotalMachos;

  private ItemEstornoMorteRecyclerAdapterBinding(@NonNull CardView rootView,
      @NonNull Button btnEstornar, @NonNull CardView morteCardView, @NonNull TextView tvData,
      @NonNull TextView tvNumeroMorte, @NonNull TextView tvTotalFemeas,
      @NonNull TextView tvTotalMachos) {
    this.rootView = rootView;
    this.btnEstornar = btnEstornar;
    this.morteCardView = morteCardView;
    this.tvData = tvData;
    this.tvNumeroMorte = tvNumeroMorte;
    this.tvTotalFemeas = tvTotalFemeas;
    this.tvTotalMachos = tvTotalMachos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstornoMorteRecyclerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the card is returned detached and without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstornoMorteRecyclerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps attaching in the addView below; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_estorno_morte_recycler_adapter, parent, false);
    // A null parent with this flag true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstornoMorteRecyclerAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its search, so the break leaves id naming the first missing view.
    // btn_estornar is checked before tv_data, so lacking both reports btn_estornar.
    missingId: {
      id = R.id.btn_estornar;
      Button btnEstornar = ViewBindings.findChildViewById(rootView, id);
      if (btnEstornar == null) {
        break missingId;
      }

      // id is not changed here; the next lookup sets it before any break. A root that is not a
      // CardView throws a ClassCastException at this point, before the four text views are
      // checked.
      CardView morteCardView = (CardView) rootView;

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_numero_morte;
      TextView tvNumeroMorte = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroMorte == null) {
        break missingId;
      }

      id = R.id.tv_total_femeas;
      TextView tvTotalFemeas = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFemeas == null) {
        break missingId;
      }

      id = R.id.tv_total_machos;
      TextView tvTotalMachos = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMachos == null) {
        break missingId;
      }

      return new ItemEstornoMorteRecyclerAdapterBinding((CardView) rootView, btnEstornar,
          morteCardView, tvData, tvNumeroMorte, tvTotalFemeas, tvTotalMachos);
    }
    // Converts id to a name like "br.com.pelmedor.bovitech:id/tv_data".
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled holder ever escapes: bind either returns all fields set or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
