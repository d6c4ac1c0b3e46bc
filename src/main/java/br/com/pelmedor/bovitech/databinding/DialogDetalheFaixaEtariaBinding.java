/*
 * Holds typed references to the dialog_detalhe_faixa_etaria layout: one OK button and ten TextView
 * fields, arranged as two groups of five named tvFemeas and tvMachos, each group with a label
 * field. Both inflate overloads route to bind, which performs eleven id lookups in the declared
 * order. Bind stops at the first child that is absent and reports it. Only when all eleven are
 * found does it create the object, so callers get either a complete binding or an exception. The
 * root ConstraintLayout is returned by getRoot(), and the final public fields give direct access
 * to each text view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class DialogDetalheFaixaEtariaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvFemeas012;

  @NonNull
  public final TextView tvFemeas1324;

  @NonNull
  public final TextView tvFemeas2536;

  @NonNull
  public final TextView tvFemeas37120;

  @NonNull
  public final TextView tvFemeasLabel;

  @NonNull
  public final TextView tvMachos012;

  @NonNull
  public final TextView tvMachos1324;

  @NonNull
  public final TextView tvMachos2536;

  @NonNull
  public final TextView tvMachos37120;

  @NonNull
  public final TextView tvMachosLabel;

  private DialogDetalheFaixaEtariaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull TextView tvFemeas012, @NonNull TextView tvFemeas1324,
      @NonNull TextView tvFemeas2536, @NonNull TextView tvFemeas37120,
      @NonNull TextView tvFemeasLabel, @NonNull TextView tvMachos012,
      @NonNull TextView tvMachos1324, @NonNull TextView tvMachos2536,
      @NonNull TextView tvMachos37120, @NonNull TextView tvMachosLabel) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvFemeas012 = tvFemeas012;
    this.tvFemeas1324 = tvFemeas1324;
    this.tvFemeas2536 = tvFemeas2536;
    this.tvFemeas37120 = tvFemeas37120;
    this.tvFemeasLabel = tvFemeasLabel;
    this.tvMachos012 = tvMachos012;
    this.tvMachos1324 = tvMachos1324;
    this.tvMachos2536 = tvMachos2536;
    this.tvMachos37120 = tvMachos37120;
    this.tvMachosLabel = tvMachosLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetalheFaixaEtariaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout params come only from
    // the layout file itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetalheFaixaEtariaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params, because the inflater is always
    // told not to attach. Attaching is done explicitly below so that bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.dialog_detalhe_faixa_etaria, parent, false);
    if (attachToParent) {
      // Whenever this is true, parent must be non-null, or addView fails on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetalheFaixaEtariaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // btn_ok is looked up first, then the tvFemeas group, then the tvMachos group. With several
      // ids missing, for example both btn_ok and tv_machos_label, only the first in this order,
      // btn_ok, is reported.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_femeas_0_12;
      // Each TextView lookup assigns the generic result to TextView, so a view of an unrelated
      // class under one of these ids throws ClassCastException rather than the missing-view error.
      TextView tvFemeas012 = ViewBindings.findChildViewById(rootView, id);
      if (tvFemeas012 == null) {
        break missingId;
      }

      id = R.id.tv_femeas_13_24;
      TextView tvFemeas1324 = ViewBindings.findChildViewById(rootView, id);
      if (tvFemeas1324 == null) {
        break missingId;
      }

      id = R.id.tv_femeas_25_36;
      TextView tvFemeas2536 = ViewBindings.findChildViewById(rootView, id);
      if (tvFemeas2536 == null) {
        break missingId;
      }

      id = R.id.tv_femeas_37_120;
      TextView tvFemeas37120 = ViewBindings.findChildViewById(rootView, id);
      if (tvFemeas37120 == null) {
        break missingId;
      }

      id = R.id.tv_femeas_label;
      TextView tvFemeasLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFemeasLabel == null) {
        break missingId;
      }

      id = R.id.tv_machos_0_12;
      TextView tvMachos012 = ViewBindings.findChildViewById(rootView, id);
      if (tvMachos012 == null) {
        break missingId;
      }

      id = R.id.tv_machos_13_24;
      TextView tvMachos1324 = ViewBindings.findChildViewById(rootView, id);
      if (tvMachos1324 == null) {
        break missingId;
      }

      id = R.id.tv_machos_25_36;
      TextView tvMachos2536 = ViewBindings.findChildViewById(rootView, id);
      if (tvMachos2536 == null) {
        break missingId;
      }

      id = R.id.tv_machos_37_120;
      TextView tvMachos37120 = ViewBindings.findChildViewById(rootView, id);
      if (tvMachos37120 == null) {
        break missingId;
      }

      id = R.id.tv_machos_label;
      TextView tvMachosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMachosLabel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException even after all eleven children are found.
      return new DialogDetalheFaixaEtariaBinding((ConstraintLayout) rootView, btnOk, tvFemeas012,
          tvFemeas1324, tvFemeas2536, tvFemeas37120, tvFemeasLabel, tvMachos012, tvMachos1324,
          tvMachos2536, tvMachos37120, tvMachosLabel);
    }
    // The message gives the missing id by name, e.g. "br.com.pelmedor.bovitech:id/tv_machos_37_120".
    String missingId = rootView.getResources().getResourceName(id);
    // Because any single absent child aborts binding with this NullPointerException, the layout
    // must keep all eleven ids, or every inflate call for this dialog fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
