/*
 * Binds the fragment_compra_rastreado_importacao_extrato layout, whose root is a CardView, to
 * typed fields: an ImageButton, an EditText, three TextViews and a nested BioxDividerBinding. The
 * inflate overloads delegate to bind, which resolves each child by id in turn and throws on the
 * first one that is absent. The divider is found as a plain View and then handed to
 * BioxDividerBinding.bind, so this holder keeps that nested binding rather than the raw view.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentCompraRastreadoImportacaoExtratoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton buttonImportarExtrato;

  /**
   * Holds the result of BioxDividerBinding.bind on the view found under R.id.divider1, not that
   * view itself.
   */
  @NonNull
  public final BioxDividerBinding divider1;

  @NonNull
  public final EditText edtDescricaoArquivo;

  @NonNull
  public final TextView labelExtrato;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSubtitulo;

  private FragmentCompraRastreadoImportacaoExtratoBinding(@NonNull CardView rootView,
      @NonNull ImageButton buttonImportarExtrato, @NonNull BioxDividerBinding divider1,
      @NonNull EditText edtDescricaoArquivo, @NonNull TextView labelExtrato,
      @NonNull TextView tvInfo, @NonNull TextView tvSubtitulo) {
    this.rootView = rootView;
    this.buttonImportarExtrato = buttonImportarExtrato;
    this.divider1 = divider1;
    this.edtDescricaoArquivo = edtDescricaoArquivo;
    this.labelExtrato = labelExtrato;
    this.tvInfo = tvInfo;
    this.tvSubtitulo = tvSubtitulo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompraRastreadoImportacaoExtratoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and its layout attributes yield
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompraRastreadoImportacaoExtratoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so parent only drives layout params.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_compra_rastreado_importacao_extrato, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompraRastreadoImportacaoExtratoBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // Each step sets id before its lookup, so on a break id identifies exactly the view that was
    // missing, and later lookups never run.
    missingId: {
      id = R.id.button_importar_extrato;
      ImageButton buttonImportarExtrato = ViewBindings.findChildViewById(rootView, id);
      if (buttonImportarExtrato == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      // Runs only after divider1 is known to be non-null. An exception from the nested bind
      // propagates out of this method rather than becoming the missing-view message.
      BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider1);

      id = R.id.edt_descricao_arquivo;
      EditText edtDescricaoArquivo = ViewBindings.findChildViewById(rootView, id);
      if (edtDescricaoArquivo == null) {
        break missingId;
      }

      id = R.id.label_extrato;
      TextView labelExtrato = ViewBindings.findChildViewById(rootView, id);
      if (labelExtrato == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_subtitulo;
      TextView tvSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitulo == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView, or the cast throws a ClassCastException.
      return new FragmentCompraRastreadoImportacaoExtratoBinding((CardView) rootView,
          buttonImportarExtrato, binding_divider1, edtDescricaoArquivo, labelExtrato, tvInfo,
          tvSubtitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
