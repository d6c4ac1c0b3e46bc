/*
 * Gives typed access to the views of the fragment_contagem_animal_list layout, whose root is a
 * LinearLayout. inflate creates the tree from that layout and passes its root to bind, and bind
 * can also be called directly on a tree inflated elsewhere. bind looks up fourteen required ids in
 * a fixed order, stops at the first absent one and throws with its resource name, so a returned
 * binding has every field set.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * The private constructor leaves bind as the only way to create an instance, and all fields are
 * final.
 */
public final class FragmentContagemAnimalListBinding implements ViewBinding {

  /**
   * Set from the view passed to bind, which is cast to LinearLayout after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that draws nothing, yet it is still required: bind throws
   * if barrier or barrier2 is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressTitle;

  /**
   * Only the reference is kept; this class attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvFemeasContent;

  @NonNull
  public final TextView tvFemeasLabel;

  @NonNull
  public final TextView tvLegenda;

  @NonNull
  public final TextView tvMachosContent;

  @NonNull
  public final TextView tvMachosLabel;

  @NonNull
  public final TextView tvQuantidadeAnimaisHeader;

  @NonNull
  public final TextView tvTotalAnimaisContent;

  @NonNull
  public final TextView tvTotalAnimaisLabel;

  /**
   * Argument order must match the call at the end of bind, since nine parameters are TextView and
   * two are Barrier, and a swap would compile without error.
   */
  private FragmentContagemAnimalListBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressContainer, @NonNull TextView progressTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvFemeasContent,
      @NonNull TextView tvFemeasLabel, @NonNull TextView tvLegenda,
      @NonNull TextView tvMachosContent, @NonNull TextView tvMachosLabel,
      @NonNull TextView tvQuantidadeAnimaisHeader, @NonNull TextView tvTotalAnimaisContent,
      @NonNull TextView tvTotalAnimaisLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressTitle = progressTitle;
    this.recyclerView = recyclerView;
    this.tvFemeasContent = tvFemeasContent;
    this.tvFemeasLabel = tvFemeasLabel;
    this.tvLegenda = tvLegenda;
    this.tvMachosContent = tvMachosContent;
    this.tvMachosLabel = tvMachosLabel;
    this.tvQuantidadeAnimaisHeader = tvQuantidadeAnimaisHeader;
    this.tvTotalAnimaisContent = tvTotalAnimaisContent;
    this.tvTotalAnimaisLabel = tvTotalAnimaisLabel;
  }

  /**
   * Returns the root with its concrete LinearLayout type, narrowing the View type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContagemAnimalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no container for resolving the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContagemAnimalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout root itself and parent only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.fragment_contagem_animal_list, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing id is reported with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentContagemAnimalListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Exited early only by a break; completing it means the return was taken, so the lines after
    // it run only on a failed lookup.
    missingId: {
      // id is updated before every lookup so that it names the missing view when the block is
      // left.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_femeas_content;
      TextView tvFemeasContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFemeasContent == null) {
        break missingId;
      }

      id = R.id.tv_femeas_label;
      TextView tvFemeasLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFemeasLabel == null) {
        break missingId;
      }

      id = R.id.tv_legenda;
      TextView tvLegenda = ViewBindings.findChildViewById(rootView, id);
      if (tvLegenda == null) {
        break missingId;
      }

      id = R.id.tv_machos_content;
      TextView tvMachosContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMachosContent == null) {
        break missingId;
      }

      id = R.id.tv_machos_label;
      TextView tvMachosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMachosLabel == null) {
        break missingId;
      }

      id = R.id.tv_quantidade_animais_header;
      TextView tvQuantidadeAnimaisHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantidadeAnimaisHeader == null) {
        break missingId;
      }

      id = R.id.tv_total_animais_content;
      TextView tvTotalAnimaisContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAnimaisContent == null) {
        break missingId;
      }

      id = R.id.tv_total_animais_label;
      TextView tvTotalAnimaisLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAnimaisLabel == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root's type is checked only by this cast.
      return new FragmentContagemAnimalListBinding((LinearLayout) rootView, barrier, barrier2,
          progressBar, progressContainer, progressTitle, recyclerView, tvFemeasContent,
          tvFemeasLabel, tvLegenda, tvMachosContent, tvMachosLabel, tvQuantidadeAnimaisHeader,
          tvTotalAnimaisContent, tvTotalAnimaisLabel);
    }
    // For example br.com.pelmedor.bovitech:id/tv_legenda when tv_legenda is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no caller is forced to handle it; it carries the missing view's
    // package-qualified name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
