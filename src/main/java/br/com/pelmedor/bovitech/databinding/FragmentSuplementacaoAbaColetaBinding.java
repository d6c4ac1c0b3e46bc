/*
 * Holds typed references to the seventeen views of the fragment_suplementacao_aba_coleta layout,
 * whose root must be a ScrollView, so callers need no id lookups of their own. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves every view by id and creates
 * the instance through the private constructor, and it can also be called on its own for a tree
 * inflated elsewhere. All fields are final and set once, so an instance keeps pointing at one
 * tree. A layout that lacks any listed id fails at bind time instead of leaving a null field to
 * fail later.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.MarqueeForeverTextView;
import br.com.pelmedor.bovitech.view.custom.SacoImageview;

public final class FragmentSuplementacaoAbaColetaBinding implements ViewBinding {
  /**
   * The tree's top view, kept private and exposed only through getRoot; bind casts the given view
   * to ScrollView, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton buttonCodeScan;

  @NonNull
  public final Button buttonFinalizar;

  @NonNull
  public final ImageButton buttonMinus;

  @NonNull
  public final ImageButton buttonPlus;

  @NonNull
  public final Button buttonSalvar;

  @NonNull
  public final EditText edtSacos;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final SacoImageview imageContent;

  @NonNull
  public final TextView labelAbastecerCocho;

  @NonNull
  public final TextView labelLocalidade;

  @NonNull
  public final TextView labelProduto;

  @NonNull
  public final TextView labelSacoParcial;

  @NonNull
  public final TextView labelSacosCheios;

  @NonNull
  public final View suplementacaoDivider;

  @NonNull
  public final MarqueeForeverTextView suplementacaoSelectedLocalidade;

  @NonNull
  public final MarqueeForeverTextView txtProdutos;

  @NonNull
  public final TextView txtSacoParcial;

  /**
   * Private, so instances come only from bind after every view has been found non-null, and the
   * public final fields then hold exactly those views for the life of the binding.
   */
  private FragmentSuplementacaoAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton buttonCodeScan, @NonNull Button buttonFinalizar,
      @NonNull ImageButton buttonMinus, @NonNull ImageButton buttonPlus, @NonNull Button buttonSalvar,
      @NonNull EditText edtSacos, @NonNull FrameLayout imageContainer,
      @NonNull SacoImageview imageContent, @NonNull TextView labelAbastecerCocho,
      @NonNull TextView labelLocalidade, @NonNull TextView labelProduto,
      @NonNull TextView labelSacoParcial, @NonNull TextView labelSacosCheios,
      @NonNull View suplementacaoDivider,
      @NonNull MarqueeForeverTextView suplementacaoSelectedLocalidade,
      @NonNull MarqueeForeverTextView txtProdutos, @NonNull TextView txtSacoParcial) {
    this.rootView = rootView;
    this.buttonCodeScan = buttonCodeScan;
    this.buttonFinalizar = buttonFinalizar;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.buttonSalvar = buttonSalvar;
    this.edtSacos = edtSacos;
    this.imageContainer = imageContainer;
    this.imageContent = imageContent;
    this.labelAbastecerCocho = labelAbastecerCocho;
    this.labelLocalidade = labelLocalidade;
    this.labelProduto = labelProduto;
    this.labelSacoParcial = labelSacoParcial;
    this.labelSacosCheios = labelSacosCheios;
    this.suplementacaoDivider = suplementacaoDivider;
    this.suplementacaoSelectedLocalidade = suplementacaoSelectedLocalidade;
    this.txtProdutos = txtProdutos;
    this.txtSacoParcial = txtSacoParcial;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the ViewBinding return type to ScrollView, so callers get the scroll container
    // without casting.
    return rootView;
  }

  @NonNull
  public static FragmentSuplementacaoAbaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is created with no parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuplementacaoAbaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, so the inflater still
    // uses parent to build the root's layout parameters but returns the layout's own root rather
    // than parent; bind therefore always receives the ScrollView itself.
    View root = inflater.inflate(R.layout.fragment_suplementacao_aba_coleta, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is absent the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSuplementacaoAbaColetaBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A check that finds null breaks out of this labeled block, skipping the return and leaving id
    // set to the id just tried; the binding is returned only when all seventeen lookups succeed.
    missingId: {
      id = R.id.button_code_scan;
      // The result takes the type of the variable it is assigned to, so a view under
      // button_code_scan that is not an ImageButton fails with a ClassCastException instead of
      // yielding null.
      ImageButton buttonCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonCodeScan == null) {
        break missingId;
      }

      id = R.id.button_finalizar;
      Button buttonFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinalizar == null) {
        break missingId;
      }

      id = R.id.button_minus;
      ImageButton buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.button_plus;
      ImageButton buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.button_salvar;
      Button buttonSalvar = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalvar == null) {
        break missingId;
      }

      id = R.id.edt_sacos;
      EditText edtSacos = ViewBindings.findChildViewById(rootView, id);
      if (edtSacos == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_content;
      SacoImageview imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.label_abastecer_cocho;
      TextView labelAbastecerCocho = ViewBindings.findChildViewById(rootView, id);
      if (labelAbastecerCocho == null) {
        break missingId;
      }

      id = R.id.label_localidade;
      TextView labelLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (labelLocalidade == null) {
        break missingId;
      }

      id = R.id.label_produto;
      TextView labelProduto = ViewBindings.findChildViewById(rootView, id);
      if (labelProduto == null) {
        break missingId;
      }

      id = R.id.label_saco_parcial;
      TextView labelSacoParcial = ViewBindings.findChildViewById(rootView, id);
      if (labelSacoParcial == null) {
        break missingId;
      }

      id = R.id.label_sacos_cheios;
      TextView labelSacosCheios = ViewBindings.findChildViewById(rootView, id);
      if (labelSacosCheios == null) {
        break missingId;
      }

      id = R.id.suplementacao_divider;
      View suplementacaoDivider = ViewBindings.findChildViewById(rootView, id);
      if (suplementacaoDivider == null) {
        break missingId;
      }

      id = R.id.suplementacao_selected_localidade;
      MarqueeForeverTextView suplementacaoSelectedLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (suplementacaoSelectedLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_produtos;
      MarqueeForeverTextView txtProdutos = ViewBindings.findChildViewById(rootView, id);
      if (txtProdutos == null) {
        break missingId;
      }

      id = R.id.txt_saco_parcial;
      TextView txtSacoParcial = ViewBindings.findChildViewById(rootView, id);
      if (txtSacoParcial == null) {
        break missingId;
      }

      // Every argument is non-null at this point, matching the constructor's @NonNull parameters;
      // the cast requires the layout root to be a ScrollView.
      return new FragmentSuplementacaoAbaColetaBinding((ScrollView) rootView, buttonCodeScan,
          buttonFinalizar, buttonMinus, buttonPlus, buttonSalvar, edtSacos, imageContainer,
          imageContent, labelAbastecerCocho, labelLocalidade, labelProduto, labelSacoParcial,
          labelSacosCheios, suplementacaoDivider, suplementacaoSelectedLocalidade, txtProdutos,
          txtSacoParcial);
    }
    // Turns the numeric id into its full resource name so the message names the missing view, for
    // example br.com.pelmedor.bovitech:id/edt_sacos.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is ever reported, the first absent one in lookup order: if both button_minus and
    // edt_sacos are absent, the message names button_minus because it is checked earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
