/*
 * Wraps the row_produto_consulta layout and exposes its nine child views as typed fields, one of
 * them the app's own SacoImageview. Both inflate methods build the tree and hand its root to bind.
 * bind finds each child by id in a fixed order and constructs the binding only when every lookup
 * succeeds. A missing child ends the search with a NullPointerException that names that child's
 * resource. Callers can also call bind directly on a tree they inflated themselves.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.SacoImageview;

public final class RowProdutoConsultaBinding implements ViewBinding {
  /**
   * Top view of the layout, typed ConstraintLayout because bind casts the root to that class.
   * getRoot returns this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final SacoImageview imageContent;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final TextView imageTextOverlay;

  @NonNull
  public final TextView productNameContent;

  @NonNull
  public final TextView saldoContent;

  @NonNull
  public final TextView saldoLabel;

  @NonNull
  public final TextView volumeEmbalagemContent;

  @NonNull
  public final TextView volumeEmbalagemLabel;

  private RowProdutoConsultaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull SacoImageview imageContent,
      @NonNull ImageView imageFrame, @NonNull TextView imageTextOverlay,
      @NonNull TextView productNameContent, @NonNull TextView saldoContent,
      @NonNull TextView saldoLabel, @NonNull TextView volumeEmbalagemContent,
      @NonNull TextView volumeEmbalagemLabel) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageContent = imageContent;
    this.imageFrame = imageFrame;
    this.imageTextOverlay = imageTextOverlay;
    this.productNameContent = productNameContent;
    this.saldoContent = saldoContent;
    this.saldoLabel = saldoLabel;
    this.volumeEmbalagemContent = volumeEmbalagemContent;
    this.volumeEmbalagemLabel = volumeEmbalagemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProdutoConsultaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to derive layout params from, and the row is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProdutoConsultaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row root itself, not the parent, which is what bind
    // needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.row_produto_consulta, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProdutoConsultaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.image_container;
      // Lookups run in this order, and only the first failure is reported. If image_container and
      // saldo_label are both absent, only image_container is named.
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_content;
      // Assigning the generic lookup result to SacoImageview throws ClassCastException if the view
      // with this id is of another class.
      SacoImageview imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.image_text_overlay;
      TextView imageTextOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageTextOverlay == null) {
        break missingId;
      }

      id = R.id.product_name_content;
      TextView productNameContent = ViewBindings.findChildViewById(rootView, id);
      if (productNameContent == null) {
        break missingId;
      }

      id = R.id.saldo_content;
      TextView saldoContent = ViewBindings.findChildViewById(rootView, id);
      if (saldoContent == null) {
        break missingId;
      }

      id = R.id.saldo_label;
      TextView saldoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saldoLabel == null) {
        break missingId;
      }

      id = R.id.volume_embalagem_content;
      TextView volumeEmbalagemContent = ViewBindings.findChildViewById(rootView, id);
      if (volumeEmbalagemContent == null) {
        break missingId;
      }

      id = R.id.volume_embalagem_label;
      TextView volumeEmbalagemLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeEmbalagemLabel == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type,
      // after all nine lookups have passed.
      return new RowProdutoConsultaBinding((ConstraintLayout) rootView, imageContainer,
          imageContent, imageFrame, imageTextOverlay, productNameContent, saldoContent, saldoLabel,
          volumeEmbalagemContent, volumeEmbalagemLabel);
    }
    // For example, when saldo_content is the first view not found, id equals R.id.saldo_content
    // and the message ends with "br.com.pelmedor.bovitech:id/saldo_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
