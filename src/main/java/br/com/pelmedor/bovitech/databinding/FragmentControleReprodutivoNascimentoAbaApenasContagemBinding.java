/*
 * Binds the views of the fragment_controle_reprodutivo_nascimento_aba_apenas_contagem layout,
 * rooted in a FrameLayout, to typed final fields. inflate builds the tree from that layout and
 * passes its root to bind, which checks twelve ids in order and throws on the first one it cannot
 * find, naming it. Otherwise bind returns a binding with every field set, and getRoot gives back
 * the root as a FrameLayout.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * bind is the only way to create an instance, since the constructor is private.
 */
public final class FragmentControleReprodutivoNascimentoAbaApenasContagemBinding
    implements ViewBinding {
  /**
   * Set from the view given to bind, cast to FrameLayout once every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFemeasLess;

  @NonNull
  public final ImageButton btnFemeasMore;

  @NonNull
  public final ImageButton btnMachosLess;

  @NonNull
  public final ImageButton btnMachosMore;

  /**
   * The two EditText fields are only referenced; this class attaches no listeners or text watchers
   * to them or to the four ImageButton fields.
   */
  @NonNull
  public final EditText edtQuantidadeFemeas;

  @NonNull
  public final EditText edtQuantidadeMachos;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing, but it is still required, so bind
   * throws if its id is missing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView txtFemeasLabel;

  @NonNull
  public final TextView txtMachosLabel;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotalContent;

  @NonNull
  public final TextView txtTotalLabel;

  /**
   * Argument order must match the call at the end of bind: four parameters are ImageButton, two
   * EditText and five TextView, so a swap would compile and bind the wrong view.
   */
  private FragmentControleReprodutivoNascimentoAbaApenasContagemBinding(@NonNull
      FrameLayout rootView, @NonNull ImageButton btnFemeasLess, @NonNull ImageButton btnFemeasMore,
      @NonNull ImageButton btnMachosLess, @NonNull ImageButton btnMachosMore,
      @NonNull EditText edtQuantidadeFemeas, @NonNull EditText edtQuantidadeMachos,
      @NonNull Guideline guideline, @NonNull TextView txtFemeasLabel,
      @NonNull TextView txtMachosLabel, @NonNull TextView txtTitle, @NonNull TextView txtTotalContent,
      @NonNull TextView txtTotalLabel) {
    this.rootView = rootView;
    this.btnFemeasLess = btnFemeasLess;
    this.btnFemeasMore = btnFemeasMore;
    this.btnMachosLess = btnMachosLess;
    this.btnMachosMore = btnMachosMore;
    this.edtQuantidadeFemeas = edtQuantidadeFemeas;
    this.edtQuantidadeMachos = edtQuantidadeMachos;
    this.guideline = guideline;
    this.txtFemeasLabel = txtFemeasLabel;
    this.txtMachosLabel = txtMachosLabel;
    this.txtTitle = txtTitle;
    this.txtTotalContent = txtTotalContent;
    this.txtTotalLabel = txtTotalLabel;
  }

  /**
   * Narrows the View type declared by ViewBinding to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaApenasContagemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no container for resolving the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaApenasContagemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_controle_reprodutivo_nascimento_aba_apenas_contagem, parent, false);
    // Attachment is done by hand; true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing id is reported with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Each lookup yields null when no view under rootView has the id, and the first such id, in
   * field order, is the one reported.
   */
  @NonNull
  public static FragmentControleReprodutivoNascimentoAbaApenasContagemBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Left only by a break on a failed lookup or by the return at its end, so the lines after it
    // run only on failure.
    missingId: {
      // id is assigned before each lookup so that on a break it holds the id that was not found.
      id = R.id.btn_femeas_less;
      ImageButton btnFemeasLess = ViewBindings.findChildViewById(rootView, id);
      if (btnFemeasLess == null) {
        break missingId;
      }

      id = R.id.btn_femeas_more;
      ImageButton btnFemeasMore = ViewBindings.findChildViewById(rootView, id);
      if (btnFemeasMore == null) {
        break missingId;
      }

      id = R.id.btn_machos_less;
      ImageButton btnMachosLess = ViewBindings.findChildViewById(rootView, id);
      if (btnMachosLess == null) {
        break missingId;
      }

      id = R.id.btn_machos_more;
      ImageButton btnMachosMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMachosMore == null) {
        break missingId;
      }

      id = R.id.edt_quantidade_femeas;
      EditText edtQuantidadeFemeas = ViewBindings.findChildViewById(rootView, id);
      if (edtQuantidadeFemeas == null) {
        break missingId;
      }

      id = R.id.edt_quantidade_machos;
      EditText edtQuantidadeMachos = ViewBindings.findChildViewById(rootView, id);
      if (edtQuantidadeMachos == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.txt_femeas_label;
      TextView txtFemeasLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFemeasLabel == null) {
        break missingId;
      }

      id = R.id.txt_machos_label;
      TextView txtMachosLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMachosLabel == null) {
        break missingId;
      }

      // txt_title is also an id in the filter layout; lookups are limited to views under rootView,
      // so the same id elsewhere does not interfere.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_total_content;
      TextView txtTotalContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalContent == null) {
        break missingId;
      }

      id = R.id.txt_total_label;
      TextView txtTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalLabel == null) {
        break missingId;
      }

      // All twelve lookups succeeded; this cast is the only check on the root's type.
      return new FragmentControleReprodutivoNascimentoAbaApenasContagemBinding((FrameLayout) rootView,
          btnFemeasLess, btnFemeasMore, btnMachosLess, btnMachosMore, edtQuantidadeFemeas,
          edtQuantidadeMachos, guideline, txtFemeasLabel, txtMachosLabel, txtTitle, txtTotalContent,
          txtTotalLabel);
    }
    // For example br.com.pelmedor.bovitech:id/guideline when the guideline is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no throws clause is needed; the message ends with the missing view's
    // package-qualified name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
