/*
 * Holds typed references to the ten required views of a product card rooted at a CardView, in the
 * same shape as the other product row. Both inflate methods create the tree and call bind. bind
 * walks the required ids in order and builds an instance only when every view is present,
 * otherwise throwing with the missing view's name. Callers write product, ingredient and volume
 * text into the content fields, use the ingredients Button, and add getRoot to their container.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class RowFabricasuplementosProdutoPalhaBinding implements ViewBinding {
  /**
   * Backs getRoot; bind obtains it by casting the supplied view to CardView, which throws
   * ClassCastException when the layout root is some other view type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout helper that aligns to the edge of the views it references and is never
   * drawn; bind requires it all the same, so the layout must keep a view with this id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView rowFabricasuplementosIngredientesContent;

  /**
   * Declared as a Button, so a layout view under this id that is not a Button throws
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Button rowFabricasuplementosIngredientesLabel;

  @NonNull
  public final TextView rowFabricasuplementosProdutoContent;

  @NonNull
  public final TextView rowFabricasuplementosProdutoLabel;

  @NonNull
  public final TextView rowFabricasuplementosVolumeBatidaContent;

  @NonNull
  public final TextView rowFabricasuplementosVolumeBatidaLabel;

  @NonNull
  public final TextView rowFabricasuplementosVolumeEmbalagemContent;

  @NonNull
  public final TextView rowFabricasuplementosVolumeEmbalagemLabel;

  @NonNull
  public final TextView rowFabricasuplementosVolumesLabel;

  private RowFabricasuplementosProdutoPalhaBinding(@NonNull CardView rootView,
      @NonNull Barrier barrier, @NonNull TextView rowFabricasuplementosIngredientesContent,
      @NonNull Button rowFabricasuplementosIngredientesLabel,
      @NonNull TextView rowFabricasuplementosProdutoContent,
      @NonNull TextView rowFabricasuplementosProdutoLabel,
      @NonNull TextView rowFabricasuplementosVolumeBatidaContent,
      @NonNull TextView rowFabricasuplementosVolumeBatidaLabel,
      @NonNull TextView rowFabricasuplementosVolumeEmbalagemContent,
      @NonNull TextView rowFabricasuplementosVolumeEmbalagemLabel,
      @NonNull TextView rowFabricasuplementosVolumesLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.rowFabricasuplementosIngredientesContent = rowFabricasuplementosIngredientesContent;
    this.rowFabricasuplementosIngredientesLabel = rowFabricasuplementosIngredientesLabel;
    this.rowFabricasuplementosProdutoContent = rowFabricasuplementosProdutoContent;
    this.rowFabricasuplementosProdutoLabel = rowFabricasuplementosProdutoLabel;
    this.rowFabricasuplementosVolumeBatidaContent = rowFabricasuplementosVolumeBatidaContent;
    this.rowFabricasuplementosVolumeBatidaLabel = rowFabricasuplementosVolumeBatidaLabel;
    this.rowFabricasuplementosVolumeEmbalagemContent = rowFabricasuplementosVolumeEmbalagemContent;
    this.rowFabricasuplementosVolumeEmbalagemLabel = rowFabricasuplementosVolumeEmbalagemLabel;
    this.rowFabricasuplementosVolumesLabel = rowFabricasuplementosVolumesLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFabricasuplementosProdutoPalhaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No container is supplied, so the card's layout_* attributes are not turned into layout
    // params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFabricasuplementosProdutoPalhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params, and keeping attachment
    // off makes the returned view the card itself. addView below performs the attachment only on
    // request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_fabricasuplementos_produto_palha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFabricasuplementosProdutoPalhaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The saved id always matches the lookup that just failed, because each assignment comes
    // before its find. For example, with every view present except volume_embalagem_label, the
    // first eight checks pass, id becomes R.id.row_fabricasuplementos_volume_embalagem_label, and
    // the break skips volumes_label.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_ingredientes_content;
      TextView rowFabricasuplementosIngredientesContent = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosIngredientesContent == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_ingredientes_label;
      Button rowFabricasuplementosIngredientesLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosIngredientesLabel == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_produto_content;
      TextView rowFabricasuplementosProdutoContent = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosProdutoContent == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_produto_label;
      TextView rowFabricasuplementosProdutoLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosProdutoLabel == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_volume_batida_content;
      TextView rowFabricasuplementosVolumeBatidaContent = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosVolumeBatidaContent == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_volume_batida_label;
      TextView rowFabricasuplementosVolumeBatidaLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosVolumeBatidaLabel == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_volume_embalagem_content;
      TextView rowFabricasuplementosVolumeEmbalagemContent = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosVolumeEmbalagemContent == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_volume_embalagem_label;
      TextView rowFabricasuplementosVolumeEmbalagemLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosVolumeEmbalagemLabel == null) {
        break missingId;
      }

      id = R.id.row_fabricasuplementos_volumes_label;
      TextView rowFabricasuplementosVolumesLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowFabricasuplementosVolumesLabel == null) {
        break missingId;
      }

      // Only reachable after all ten views were found; the CardView cast here is the last possible
      // failure before the instance is returned.
      return new RowFabricasuplementosProdutoPalhaBinding((CardView) rootView, barrier,
          rowFabricasuplementosIngredientesContent, rowFabricasuplementosIngredientesLabel,
          rowFabricasuplementosProdutoContent, rowFabricasuplementosProdutoLabel,
          rowFabricasuplementosVolumeBatidaContent, rowFabricasuplementosVolumeBatidaLabel,
          rowFabricasuplementosVolumeEmbalagemContent, rowFabricasuplementosVolumeEmbalagemLabel,
          rowFabricasuplementosVolumesLabel);
    }
    // Executes only after a break and reports the full resource name of the missing view, which is
    // easier to trace than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
