/*
 * Binds the header_fabricasuplementos_totais layout, a CardView root with twelve required
 * children. These are a Barrier, text views in label/content pairs, a finalizar Button, less and
 * more ImageButtons, and both a TextView and an EditText for the embalagens content. Both inflate
 * overloads create the layout and route the root through bind. bind checks the twelve child ids in
 * a fixed order and either builds the binding from all of them or throws naming the first id it
 * could not find. The binding only holds references; it sets no text and registers no listeners.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class HeaderFabricasuplementosTotaisBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns this same CardView
   * instance.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Barrier is a View in the hierarchy, so it is looked up and required like
   * the visible widgets. A layout without R.id.barrier makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView headerFabricasuplementosProdutoContent;

  @NonNull
  public final Button headerFabricasuplementosTotaisBtnFinalizar;

  @NonNull
  public final TextView headerFabricasuplementosTotaisMisturaContent;

  @NonNull
  public final TextView headerFabricasuplementosTotaisMisturaLabel;

  @NonNull
  public final ImageButton headerFabricasuplementosTotaisNumeroBatidasBtnLess;

  @NonNull
  public final ImageButton headerFabricasuplementosTotaisNumeroBatidasBtnMore;

  @NonNull
  public final TextView headerFabricasuplementosTotaisNumeroBatidasContent;

  @NonNull
  public final TextView headerFabricasuplementosTotaisNumeroBatidasLabel;

  @NonNull
  public final TextView headerFabricasuplementosTotaisNumeroEmbalagensContent;

  /**
   * The embalagens count has two views, the TextView above and this EditText. bind requires both,
   * so removing either from the layout makes binding fail.
   */
  @NonNull
  public final EditText headerFabricasuplementosTotaisNumeroEmbalagensContentEdt;

  @NonNull
  public final TextView headerFabricasuplementosTotaisNumeroEmbalagensLabel;

  private HeaderFabricasuplementosTotaisBinding(@NonNull CardView rootView,
      @NonNull Barrier barrier, @NonNull TextView headerFabricasuplementosProdutoContent,
      @NonNull Button headerFabricasuplementosTotaisBtnFinalizar,
      @NonNull TextView headerFabricasuplementosTotaisMisturaContent,
      @NonNull TextView headerFabricasuplementosTotaisMisturaLabel,
      @NonNull ImageButton headerFabricasuplementosTotaisNumeroBatidasBtnLess,
      @NonNull ImageButton headerFabricasuplementosTotaisNumeroBatidasBtnMore,
      @NonNull TextView headerFabricasuplementosTotaisNumeroBatidasContent,
      @NonNull TextView headerFabricasuplementosTotaisNumeroBatidasLabel,
      @NonNull TextView headerFabricasuplementosTotaisNumeroEmbalagensContent,
      @NonNull EditText headerFabricasuplementosTotaisNumeroEmbalagensContentEdt,
      @NonNull TextView headerFabricasuplementosTotaisNumeroEmbalagensLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.headerFabricasuplementosProdutoContent = headerFabricasuplementosProdutoContent;
    this.headerFabricasuplementosTotaisBtnFinalizar = headerFabricasuplementosTotaisBtnFinalizar;
    this.headerFabricasuplementosTotaisMisturaContent = headerFabricasuplementosTotaisMisturaContent;
    this.headerFabricasuplementosTotaisMisturaLabel = headerFabricasuplementosTotaisMisturaLabel;
    this.headerFabricasuplementosTotaisNumeroBatidasBtnLess = headerFabricasuplementosTotaisNumeroBatidasBtnLess;
    this.headerFabricasuplementosTotaisNumeroBatidasBtnMore = headerFabricasuplementosTotaisNumeroBatidasBtnMore;
    this.headerFabricasuplementosTotaisNumeroBatidasContent = headerFabricasuplementosTotaisNumeroBatidasContent;
    this.headerFabricasuplementosTotaisNumeroBatidasLabel = headerFabricasuplementosTotaisNumeroBatidasLabel;
    this.headerFabricasuplementosTotaisNumeroEmbalagensContent = headerFabricasuplementosTotaisNumeroEmbalagensContent;
    this.headerFabricasuplementosTotaisNumeroEmbalagensContentEdt = headerFabricasuplementosTotaisNumeroEmbalagensContentEdt;
    this.headerFabricasuplementosTotaisNumeroEmbalagensLabel = headerFabricasuplementosTotaisNumeroEmbalagensLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFabricasuplementosTotaisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the attach flag must stay false here; with no container, the root's
    // own layout params are not built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFabricasuplementosTotaisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false and done by hand below, so the inflater returns the layout's own root
    // and not parent. The root still gets layout params sized for parent when one is given.
    View root = inflater.inflate(R.layout.header_fabricasuplementos_totais, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so if a lookup then fails, the root is already in parent when
      // the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFabricasuplementosTotaisBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the lookup that
      // failed. Moving a lookup without its assignment would report the wrong view.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_produto_content;
      TextView headerFabricasuplementosProdutoContent = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosProdutoContent == null) {
        break missingId;
      }

      // findChildViewById returns a generic result that is assigned to Button. A view of another
      // class under this id therefore fails with ClassCastException rather than with the
      // missing-id message.
      id = R.id.header_fabricasuplementos_totais_btn_finalizar;
      Button headerFabricasuplementosTotaisBtnFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisBtnFinalizar == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_totais_mistura_content;
      TextView headerFabricasuplementosTotaisMisturaContent = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisMisturaContent == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_totais_mistura_label;
      TextView headerFabricasuplementosTotaisMisturaLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisMisturaLabel == null) {
        break missingId;
      }

      // The less and more buttons are required independently. A layout with only one of them fails
      // either here or at the next lookup.
      id = R.id.header_fabricasuplementos_totais_numero_batidas_btn_less;
      ImageButton headerFabricasuplementosTotaisNumeroBatidasBtnLess = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisNumeroBatidasBtnLess == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_totais_numero_batidas_btn_more;
      ImageButton headerFabricasuplementosTotaisNumeroBatidasBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisNumeroBatidasBtnMore == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_totais_numero_batidas_content;
      TextView headerFabricasuplementosTotaisNumeroBatidasContent = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisNumeroBatidasContent == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_totais_numero_batidas_label;
      TextView headerFabricasuplementosTotaisNumeroBatidasLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisNumeroBatidasLabel == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_totais_numero_embalagens_content;
      TextView headerFabricasuplementosTotaisNumeroEmbalagensContent = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisNumeroEmbalagensContent == null) {
        break missingId;
      }

      // The _edt id is distinct from the _content id above, so the EditText and the TextView must
      // carry separate ids in the layout.
      id = R.id.header_fabricasuplementos_totais_numero_embalagens_content_edt;
      EditText headerFabricasuplementosTotaisNumeroEmbalagensContentEdt = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisNumeroEmbalagensContentEdt == null) {
        break missingId;
      }

      id = R.id.header_fabricasuplementos_totais_numero_embalagens_label;
      TextView headerFabricasuplementosTotaisNumeroEmbalagensLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerFabricasuplementosTotaisNumeroEmbalagensLabel == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share the
      // TextView type, so swapping two would still compile but would bind the wrong views to
      // fields.
      return new HeaderFabricasuplementosTotaisBinding((CardView) rootView, barrier,
          headerFabricasuplementosProdutoContent, headerFabricasuplementosTotaisBtnFinalizar,
          headerFabricasuplementosTotaisMisturaContent, headerFabricasuplementosTotaisMisturaLabel,
          headerFabricasuplementosTotaisNumeroBatidasBtnLess,
          headerFabricasuplementosTotaisNumeroBatidasBtnMore,
          headerFabricasuplementosTotaisNumeroBatidasContent,
          headerFabricasuplementosTotaisNumeroBatidasLabel,
          headerFabricasuplementosTotaisNumeroEmbalagensContent,
          headerFabricasuplementosTotaisNumeroEmbalagensContentEdt,
          headerFabricasuplementosTotaisNumeroEmbalagensLabel);
    }
    // Resolves the numeric id through the root's Resources into its package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
