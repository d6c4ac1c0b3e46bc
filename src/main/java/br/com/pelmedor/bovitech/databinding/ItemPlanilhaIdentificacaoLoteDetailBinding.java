/*
 * Gives typed access to a card's open button and three label/content text-view pairs. The inflate
 * overloads inflate R.layout.item_planilha_identificacao_lote_detail and pass the root to bind.
 * bind resolves seven child ids in sequence and builds the holder through the private constructor
 * only after all of them are found. The root must be a CardView because bind casts it. A holder's
 * references are final and refer to views inside its own root.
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

public final class ItemPlanilhaIdentificacaoLoteDetailBinding implements ViewBinding {
  /**
   * Card that getRoot returns; it is the same object bind received, only cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAbrir;

  @NonNull
  public final TextView manejoFinalContent;

  @NonNull
  public final TextView manejoFinalLabel;

  @NonNull
  public final TextView manejoInicialContent;

  @NonNull
  public final TextView manejoInicialLabel;

  @NonNull
  public final TextView numeroContent;

  @NonNull
  public final TextView numeroLabel;

  /**
   * Reachable only through bind, which passes every view only after checking it against null.
   */
  private ItemPlanilhaIdentificacaoLoteDetailBinding(@NonNull CardView rootView,
      @NonNull Button btnAbrir, @NonNull TextView manejoFinalContent,
      @NonNull TextView manejoFinalLabel, @NonNull TextView manejoInicialContent,
      @NonNull TextView manejoInicialLabel, @NonNull TextView numeroContent,
      @NonNull TextView numeroLabel) {
    this.rootView = rootView;
    this.btnAbrir = btnAbrir;
    this.manejoFinalContent = manejoFinalContent;
    this.manejoFinalLabel = manejoFinalLabel;
    this.manejoInicialContent = manejoInicialContent;
    this.manejoInicialLabel = manejoInicialLabel;
    this.numeroContent = numeroContent;
    this.numeroLabel = numeroLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoLoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers that add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoLoteDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the card itself and not the parent; adding the
    // card to the parent, if asked, happens in the next step.
    View root = inflater.inflate(R.layout.item_planilha_identificacao_lote_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent relies on parent being non-null; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanilhaIdentificacaoLoteDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_abrir;
      // Each lookup searches below rootView. A null result jumps out of the labeled block, so the
      // first absent view stops the rest, e.g. with numero_content missing, numero_label is never
      // searched for.
      Button btnAbrir = ViewBindings.findChildViewById(rootView, id);
      if (btnAbrir == null) {
        break missingId;
      }

      id = R.id.manejo_final_content;
      TextView manejoFinalContent = ViewBindings.findChildViewById(rootView, id);
      if (manejoFinalContent == null) {
        break missingId;
      }

      id = R.id.manejo_final_label;
      TextView manejoFinalLabel = ViewBindings.findChildViewById(rootView, id);
      if (manejoFinalLabel == null) {
        break missingId;
      }

      id = R.id.manejo_inicial_content;
      TextView manejoInicialContent = ViewBindings.findChildViewById(rootView, id);
      if (manejoInicialContent == null) {
        break missingId;
      }

      id = R.id.manejo_inicial_label;
      TextView manejoInicialLabel = ViewBindings.findChildViewById(rootView, id);
      if (manejoInicialLabel == null) {
        break missingId;
      }

      id = R.id.numero_content;
      TextView numeroContent = ViewBindings.findChildViewById(rootView, id);
      if (numeroContent == null) {
        break missingId;
      }

      id = R.id.numero_label;
      TextView numeroLabel = ViewBindings.findChildViewById(rootView, id);
      if (numeroLabel == null) {
        break missingId;
      }

      // The cast enforces a CardView root; it runs only after all seven children have been found,
      // so a wrong root type is reported after the lookups rather than before them.
      return new ItemPlanilhaIdentificacaoLoteDetailBinding((CardView) rootView, btnAbrir,
          manejoFinalContent, manejoFinalLabel, manejoInicialContent, manejoInicialLabel,
          numeroContent, numeroLabel);
    }
    // Converts the id recorded at the failing step into its resource name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
