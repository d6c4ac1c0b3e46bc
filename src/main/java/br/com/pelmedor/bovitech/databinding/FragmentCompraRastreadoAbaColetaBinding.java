/*
 * Exposes, as public final fields on one object, the eighteen child views of the
 * fragment_compra_rastreado_aba_coleta layout plus two nested bindings for its dividers. inflate
 * creates the tree under a ScrollView root and calls bind, which resolves the ids in sequence. For
 * the two divider ids, bind passes the found view to BioxDividerBinding.bind, so each nested
 * object is built from that subtree. Any absent id ends bind with a NullPointerException naming
 * it, so a returned binding never holds a null field.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

public final class FragmentCompraRastreadoAbaColetaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final Button btnColetar;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final TextView coletaDadosTxtPasto;

  /**
   * Holds the binding built from the view found under R.id.divider1, not the view itself, so that
   * subtree's own views are reached through this object.
   */
  @NonNull
  public final BioxDividerBinding divider1;

  @NonNull
  public final BioxDividerBinding dividerCaracteristicas;

  @NonNull
  public final ProgressBar progressBarEmbarcados;

  /**
   * The view at R.id.search_numeracao_sisbov must be an IdentificacaoAutoCompleteViewKotlin.
   * Otherwise the assignment in bind fails with ClassCastException rather than reporting a missing
   * id.
   */
  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  @NonNull
  public final Spinner spinnerLocalidade;

  @NonNull
  public final TextView txtCategoria;

  @NonNull
  public final TextView txtEmbarcadosPb;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtLabelLocalidade;

  @NonNull
  public final TextView txtLabelPeso;

  @NonNull
  public final TextView txtPeso;

  @NonNull
  public final TextView txtRaca;

  @NonNull
  public final TextView txtSexo;

  /**
   * This constructor is private and called from bind alone, after all twenty lookups have
   * succeeded. Its parameter order must match the argument list at the return in bind, since
   * several adjacent parameters share a type and a swap would still compile.
   */
  private FragmentCompraRastreadoAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button btnColetar,
      @NonNull Button btnFiltrar, @NonNull Button btnLimparSearch,
      @NonNull TextView coletaDadosTxtPasto, @NonNull BioxDividerBinding divider1,
      @NonNull BioxDividerBinding dividerCaracteristicas,
      @NonNull ProgressBar progressBarEmbarcados,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov,
      @NonNull Spinner spinnerLocalidade, @NonNull TextView txtCategoria,
      @NonNull TextView txtEmbarcadosPb, @NonNull TextView txtIdade,
      @NonNull TextView txtLabelLocalidade, @NonNull TextView txtLabelPeso,
      @NonNull TextView txtPeso, @NonNull TextView txtRaca, @NonNull TextView txtSexo) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnColetar = btnColetar;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.coletaDadosTxtPasto = coletaDadosTxtPasto;
    this.divider1 = divider1;
    this.dividerCaracteristicas = dividerCaracteristicas;
    this.progressBarEmbarcados = progressBarEmbarcados;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.spinnerLocalidade = spinnerLocalidade;
    this.txtCategoria = txtCategoria;
    this.txtEmbarcadosPb = txtEmbarcadosPb;
    this.txtIdade = txtIdade;
    this.txtLabelLocalidade = txtLabelLocalidade;
    this.txtLabelPeso = txtLabelPeso;
    this.txtPeso = txtPeso;
    this.txtRaca = txtRaca;
    this.txtSexo = txtSexo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompraRastreadoAbaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompraRastreadoAbaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only lends layout parameters. Attaching happens on the next
    // step, and only when requested.
    View root = inflater.inflate(R.layout.fragment_compra_rastreado_aba_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompraRastreadoAbaColetaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The twenty ids are checked in this order, so the first absent one in the sequence is the one
    // reported. For example, with btn_filtrar and txt_sexo both missing, the exception names
    // btn_filtrar, and txt_sexo is never searched.
    missingId: {
      id = R.id.bluetooth_connected_img_view;
      ImageView bluetoothConnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnectedImgView == null) {
        break missingId;
      }

      id = R.id.bluetooth_disconnected_img_view;
      ImageView bluetoothDisconnectedImgView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDisconnectedImgView == null) {
        break missingId;
      }

      id = R.id.btn_coletar;
      Button btnColetar = ViewBindings.findChildViewById(rootView, id);
      if (btnColetar == null) {
        break missingId;
      }

      id = R.id.btn_filtrar;
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      Button btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparSearch == null) {
        break missingId;
      }

      id = R.id.coleta_dados_txtPasto;
      TextView coletaDadosTxtPasto = ViewBindings.findChildViewById(rootView, id);
      if (coletaDadosTxtPasto == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Looked up as a plain View, because its typed children are resolved on the next step by
      // BioxDividerBinding.bind.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Any
      // exception it throws is not caught here and leaves this bind as is.
      BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider1);

      id = R.id.divider_caracteristicas;
      View dividerCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (dividerCaracteristicas == null) {
        break missingId;
      }
      // Same pattern for the second divider: a separate nested binding built from the view found
      // under divider_caracteristicas.
      BioxDividerBinding binding_dividerCaracteristicas = BioxDividerBinding.bind(dividerCaracteristicas);

      id = R.id.progressBar_embarcados;
      ProgressBar progressBarEmbarcados = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEmbarcados == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      id = R.id.spinner_localidade;
      Spinner spinnerLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_categoria;
      TextView txtCategoria = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoria == null) {
        break missingId;
      }

      id = R.id.txt_embarcados_pb;
      TextView txtEmbarcadosPb = ViewBindings.findChildViewById(rootView, id);
      if (txtEmbarcadosPb == null) {
        break missingId;
      }

      id = R.id.txt_idade;
      TextView txtIdade = ViewBindings.findChildViewById(rootView, id);
      if (txtIdade == null) {
        break missingId;
      }

      id = R.id.txt_label_localidade;
      TextView txtLabelLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_label_peso;
      TextView txtLabelPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPeso == null) {
        break missingId;
      }

      id = R.id.txt_peso;
      TextView txtPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtPeso == null) {
        break missingId;
      }

      id = R.id.txt_raca;
      TextView txtRaca = ViewBindings.findChildViewById(rootView, id);
      if (txtRaca == null) {
        break missingId;
      }

      id = R.id.txt_sexo;
      TextView txtSexo = ViewBindings.findChildViewById(rootView, id);
      if (txtSexo == null) {
        break missingId;
      }

      // The ScrollView cast requires bind to be given this layout's root. The constructor stores
      // the nested bindings, not the raw divider views.
      return new FragmentCompraRastreadoAbaColetaBinding((ScrollView) rootView,
          bluetoothConnectedImgView, bluetoothDisconnectedImgView, btnColetar, btnFiltrar,
          btnLimparSearch, coletaDadosTxtPasto, binding_divider1, binding_dividerCaracteristicas,
          progressBarEmbarcados, searchNumeracaoSisbov, spinnerLocalidade, txtCategoria,
          txtEmbarcadosPb, txtIdade, txtLabelLocalidade, txtLabelPeso, txtPeso, txtRaca, txtSexo);
    }
    // id still holds the value of the lookup that failed. For example, a missing txt_peso yields
    // the message "Missing required view with ID: br.com.pelmedor.bovitech:id/txt_peso".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
