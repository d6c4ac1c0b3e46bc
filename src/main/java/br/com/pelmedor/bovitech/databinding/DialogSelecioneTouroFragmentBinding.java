/*
 * Binds the dialog_selecione_touro_fragment layout, a LinearLayout root with twelve id-bearing
 * children, to typed final fields. The layout holds two parallel sections, each with a container,
 * a list, an empty-state text and a label, plus a title, an image button and separators. inflate
 * builds the tree and hands it to bind, which resolves all twelve ids in a fixed order and
 * constructs the binding only when each one is found. The class shows or fills nothing itself; it
 * only gives callers direct handles to these views.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

@SuppressWarnings("unused")
public final class DialogSelecioneTouroFragmentBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * FrameLayout containers for the two sections; the recycler views and empty texts may sit inside
   * them, but bind finds each by id anywhere under the root.
   */
  @NonNull
  public final FrameLayout contentDemaisTouros;

  @NonNull
  public final FrameLayout contentTourosIndicados;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView emptyContentDemaisTouros;

  @NonNull
  public final TextView emptyContentTourosIndicados;

  /**
   * An ImageButton found by id like the other views; no click handling is attached here.
   */
  @NonNull
  public final ImageButton imgSpinner;

  /**
   * Neither RecyclerView gets a layout manager or adapter here; the caller must set both before
   * items appear.
   */
  @NonNull
  public final RecyclerView recyclerViewDemaisTouros;

  @NonNull
  public final RecyclerView recyclerViewTourosIndicados;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View topSeparatorDemaisTouros;

  @NonNull
  public final TextView tvLabelDemaisTouros;

  @NonNull
  public final TextView tvLabelTourosIndicados;

  /**
   * Only bind reaches this, so the constructor never receives null.
   */
  private DialogSelecioneTouroFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentDemaisTouros, @NonNull FrameLayout contentTourosIndicados,
      @NonNull TextView dialogTitle, @NonNull TextView emptyContentDemaisTouros,
      @NonNull TextView emptyContentTourosIndicados, @NonNull ImageButton imgSpinner,
      @NonNull RecyclerView recyclerViewDemaisTouros,
      @NonNull RecyclerView recyclerViewTourosIndicados, @NonNull View topSeparator,
      @NonNull View topSeparatorDemaisTouros, @NonNull TextView tvLabelDemaisTouros,
      @NonNull TextView tvLabelTourosIndicados) {
    this.rootView = rootView;
    this.contentDemaisTouros = contentDemaisTouros;
    this.contentTourosIndicados = contentTourosIndicados;
    this.dialogTitle = dialogTitle;
    this.emptyContentDemaisTouros = emptyContentDemaisTouros;
    this.emptyContentTourosIndicados = emptyContentTourosIndicados;
    this.imgSpinner = imgSpinner;
    this.recyclerViewDemaisTouros = recyclerViewDemaisTouros;
    this.recyclerViewTourosIndicados = recyclerViewTourosIndicados;
    this.topSeparator = topSeparator;
    this.topSeparatorDemaisTouros = topSeparatorDemaisTouros;
    this.tvLabelDemaisTouros = tvLabelDemaisTouros;
    this.tvLabelTourosIndicados = tvLabelTourosIndicados;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, the one bind cast the root to.
    return rootView;
  }

  @NonNull
  public static DialogSelecioneTouroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelecioneTouroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes root this layout's own top view, so bind can cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_selecione_touro_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelecioneTouroFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If tv_label_demais_touros is missing while the first ten lookups succeed, id ends at
    // R.id.tv_label_demais_touros and tv_label_touros_indicados is never checked.
    missingId: {
      id = R.id.content_demais_touros;
      FrameLayout contentDemaisTouros = ViewBindings.findChildViewById(rootView, id);
      if (contentDemaisTouros == null) {
        break missingId;
      }

      id = R.id.content_touros_indicados;
      FrameLayout contentTourosIndicados = ViewBindings.findChildViewById(rootView, id);
      if (contentTourosIndicados == null) {
        break missingId;
      }

      // R.id values are shared across layouts, but the lookup stays inside rootView, so another
      // layout that uses the same id name does not interfere.
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.empty_content_demais_touros;
      TextView emptyContentDemaisTouros = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentDemaisTouros == null) {
        break missingId;
      }

      id = R.id.empty_content_touros_indicados;
      TextView emptyContentTourosIndicados = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTourosIndicados == null) {
        break missingId;
      }

      id = R.id.img_spinner;
      ImageButton imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view_demais_touros;
      // Cast to RecyclerView by the generic return type; a view with this id but a different class
      // would throw ClassCastException here.
      RecyclerView recyclerViewDemaisTouros = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDemaisTouros == null) {
        break missingId;
      }

      id = R.id.recycler_view_touros_indicados;
      RecyclerView recyclerViewTourosIndicados = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTourosIndicados == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.top_separator_demais_touros;
      View topSeparatorDemaisTouros = ViewBindings.findChildViewById(rootView, id);
      if (topSeparatorDemaisTouros == null) {
        break missingId;
      }

      id = R.id.tv_label_demais_touros;
      TextView tvLabelDemaisTouros = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDemaisTouros == null) {
        break missingId;
      }

      id = R.id.tv_label_touros_indicados;
      TextView tvLabelTourosIndicados = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTourosIndicados == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException even when all
      // twelve children are present.
      return new DialogSelecioneTouroFragmentBinding((LinearLayout) rootView, contentDemaisTouros,
          contentTourosIndicados, dialogTitle, emptyContentDemaisTouros,
          emptyContentTourosIndicados, imgSpinner, recyclerViewDemaisTouros,
          recyclerViewTourosIndicados, topSeparator, topSeparatorDemaisTouros, tvLabelDemaisTouros,
          tvLabelTourosIndicados);
    }
    // Converts the id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout that lacks a required view at bind time as NullPointerException, so no
    // half-filled binding ever reaches callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
