/*
 * Wraps a CardView form layout with three EditText fields and the TextView label paired with each,
 * all held as final fields. Both inflate overloads build the view tree and pass it to bind, which
 * looks up the six children by id in a fixed order, alternating content and label, and throws
 * naming the first one absent. bind can also be called on a view inflated by other code; after
 * construction the fields never change and all point into the same root.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class ContentActivityCadastroProdutoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Content fields are EditText while labels are TextView; findChildViewById casts to the local's
   * declared type, so a widget of an incompatible type under one of these ids raises
   * ClassCastException inside bind.
   */
  @NonNull
  public final EditText cadastroProdutofabricadoEstoqueMinimoContent;

  @NonNull
  public final TextView cadastroProdutofabricadoEstoqueMinimoLabel;

  @NonNull
  public final EditText cadastroProdutofabricadoNomeProdutoContent;

  @NonNull
  public final TextView cadastroProdutofabricadoNomeProdutoLabel;

  @NonNull
  public final EditText cadastroProdutofabricadoVolumeEmbalagemContent;

  @NonNull
  public final TextView cadastroProdutofabricadoVolumeEmbalagemLabel;

  /**
   * Private; only bind calls it, after all six lookups succeed, so no field can be null.
   */
  private ContentActivityCadastroProdutoBinding(@NonNull CardView rootView,
      @NonNull EditText cadastroProdutofabricadoEstoqueMinimoContent,
      @NonNull TextView cadastroProdutofabricadoEstoqueMinimoLabel,
      @NonNull EditText cadastroProdutofabricadoNomeProdutoContent,
      @NonNull TextView cadastroProdutofabricadoNomeProdutoLabel,
      @NonNull EditText cadastroProdutofabricadoVolumeEmbalagemContent,
      @NonNull TextView cadastroProdutofabricadoVolumeEmbalagemLabel) {
    this.rootView = rootView;
    this.cadastroProdutofabricadoEstoqueMinimoContent = cadastroProdutofabricadoEstoqueMinimoContent;
    this.cadastroProdutofabricadoEstoqueMinimoLabel = cadastroProdutofabricadoEstoqueMinimoLabel;
    this.cadastroProdutofabricadoNomeProdutoContent = cadastroProdutofabricadoNomeProdutoContent;
    this.cadastroProdutofabricadoNomeProdutoLabel = cadastroProdutofabricadoNomeProdutoLabel;
    this.cadastroProdutofabricadoVolumeEmbalagemContent = cadastroProdutofabricadoVolumeEmbalagemContent;
    this.cadastroProdutofabricadoVolumeEmbalagemLabel = cadastroProdutofabricadoVolumeEmbalagemLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityCadastroProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent layout parameters, not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityCadastroProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the root is attached only through addView,
    // which needs a non-null parent; a non-null parent supplies layout parameters either way.
    View root = inflater.inflate(R.layout.content_activity_cadastro_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityCadastroProdutoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The lookups alternate content and label for each of the three pairs; reordering them changes
    // which id is reported when several are missing at once.
    missingId: {
      id = R.id.cadastro_produtofabricado_estoque_minimo_content;
      EditText cadastroProdutofabricadoEstoqueMinimoContent = ViewBindings.findChildViewById(rootView, id);
      if (cadastroProdutofabricadoEstoqueMinimoContent == null) {
        break missingId;
      }

      id = R.id.cadastro_produtofabricado_estoque_minimo_label;
      TextView cadastroProdutofabricadoEstoqueMinimoLabel = ViewBindings.findChildViewById(rootView, id);
      if (cadastroProdutofabricadoEstoqueMinimoLabel == null) {
        break missingId;
      }

      id = R.id.cadastro_produtofabricado_nome_produto_content;
      EditText cadastroProdutofabricadoNomeProdutoContent = ViewBindings.findChildViewById(rootView, id);
      if (cadastroProdutofabricadoNomeProdutoContent == null) {
        break missingId;
      }

      id = R.id.cadastro_produtofabricado_nome_produto_label;
      TextView cadastroProdutofabricadoNomeProdutoLabel = ViewBindings.findChildViewById(rootView, id);
      if (cadastroProdutofabricadoNomeProdutoLabel == null) {
        break missingId;
      }

      id = R.id.cadastro_produtofabricado_volume_embalagem_content;
      EditText cadastroProdutofabricadoVolumeEmbalagemContent = ViewBindings.findChildViewById(rootView, id);
      if (cadastroProdutofabricadoVolumeEmbalagemContent == null) {
        break missingId;
      }

      id = R.id.cadastro_produtofabricado_volume_embalagem_label;
      TextView cadastroProdutofabricadoVolumeEmbalagemLabel = ViewBindings.findChildViewById(rootView, id);
      if (cadastroProdutofabricadoVolumeEmbalagemLabel == null) {
        break missingId;
      }

      // The cast needs a CardView at the layout root; another root type throws ClassCastException
      // here even after all children were found.
      return new ContentActivityCadastroProdutoBinding((CardView) rootView,
          cadastroProdutofabricadoEstoqueMinimoContent, cadastroProdutofabricadoEstoqueMinimoLabel,
          cadastroProdutofabricadoNomeProdutoContent, cadastroProdutofabricadoNomeProdutoLabel,
          cadastroProdutofabricadoVolumeEmbalagemContent, cadastroProdutofabricadoVolumeEmbalagemLabel);
    }
    // For instance, with only the volume embalagem label missing, five lookups succeed and the
    // message names cadastro_produtofabricado_volume_embalagem_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
