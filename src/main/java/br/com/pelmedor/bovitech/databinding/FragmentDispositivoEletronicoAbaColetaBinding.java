/*
 * Holds typed references to the collection tab's views: Bluetooth status images, three buttons,
 * characteristic labels and values, the weight label and value, the identification search view and
 * two included dividers. inflate creates the tree from the layout resource and passes it to bind.
 * bind looks each view up by id in a fixed order and aborts at the first one absent, so a partly
 * filled holder is never returned. The divider entries are wrapped in their own BioxDividerBinding
 * objects, so callers reach their contents through those objects rather than through raw views.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

public final class FragmentDispositivoEletronicoAbaColetaBinding implements ViewBinding {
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
  public final TextView caracteristicasCategoriaContent;

  @NonNull
  public final TextView caracteristicasIdadeContent;

  @NonNull
  public final TextView caracteristicasIdadeLabel;

  @NonNull
  public final TextView caracteristicasRacaContent;

  @NonNull
  public final TextView caracteristicasSexoContent;

  @NonNull
  public final TextView caracteristicasSexoLabel;

  @NonNull
  public final TextView categoriaLabel;

  /**
   * Stores the nested binding for the included divider layout, not the divider's root view.
   */
  @NonNull
  public final BioxDividerBinding divider1;

  @NonNull
  public final BioxDividerBinding dividerCaracteristicas;

  @NonNull
  public final TextView racaLabel;

  /**
   * Typed as the project's own search view, so the lookup below casts to it; a different view
   * class under that id fails with ClassCastException at the assignment.
   */
  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  @NonNull
  public final TextView txtLabelPeso;

  @NonNull
  public final TextView txtPeso;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private FragmentDispositivoEletronicoAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button btnColetar,
      @NonNull Button btnFiltrar, @NonNull Button btnLimparSearch,
      @NonNull TextView caracteristicasCategoriaContent,
      @NonNull TextView caracteristicasIdadeContent, @NonNull TextView caracteristicasIdadeLabel,
      @NonNull TextView caracteristicasRacaContent, @NonNull TextView caracteristicasSexoContent,
      @NonNull TextView caracteristicasSexoLabel, @NonNull TextView categoriaLabel,
      @NonNull BioxDividerBinding divider1, @NonNull BioxDividerBinding dividerCaracteristicas,
      @NonNull TextView racaLabel,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov,
      @NonNull TextView txtLabelPeso, @NonNull TextView txtPeso) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnColetar = btnColetar;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.caracteristicasCategoriaContent = caracteristicasCategoriaContent;
    this.caracteristicasIdadeContent = caracteristicasIdadeContent;
    this.caracteristicasIdadeLabel = caracteristicasIdadeLabel;
    this.caracteristicasRacaContent = caracteristicasRacaContent;
    this.caracteristicasSexoContent = caracteristicasSexoContent;
    this.caracteristicasSexoLabel = caracteristicasSexoLabel;
    this.categoriaLabel = categoriaLabel;
    this.divider1 = divider1;
    this.dividerCaracteristicas = dividerCaracteristicas;
    this.racaLabel = racaLabel;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.txtLabelPeso = txtLabelPeso;
    this.txtPeso = txtPeso;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDispositivoEletronicoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDispositivoEletronicoAbaColetaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attachment happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dispositivo_eletronico_aba_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDispositivoEletronicoAbaColetaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break leaves it holding the missing view's
    // id. Because checks run in the order written, the first absent view wins: if both
    // txt_label_peso and txt_peso were missing, the message would name txt_label_peso.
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

      id = R.id.caracteristicas_categoria_content;
      TextView caracteristicasCategoriaContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasCategoriaContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_content;
      TextView caracteristicasIdadeContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_idade_label;
      TextView caracteristicasIdadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasIdadeLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_raca_content;
      TextView caracteristicasRacaContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasRacaContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_sexo_content;
      TextView caracteristicasSexoContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasSexoContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_sexo_label;
      TextView caracteristicasSexoLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasSexoLabel == null) {
        break missingId;
      }

      id = R.id.categoria_label;
      TextView categoriaLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriaLabel == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Looked up as a plain View because it is the root of an included layout; its binding is
      // built only after the null check, so BioxDividerBinding.bind never receives null.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider1);

      id = R.id.divider_caracteristicas;
      View dividerCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (dividerCaracteristicas == null) {
        break missingId;
      }
      // Same pattern as divider1: check for null first, then wrap the included view in its own
      // binding.
      BioxDividerBinding binding_dividerCaracteristicas = BioxDividerBinding.bind(dividerCaracteristicas);

      id = R.id.raca_label;
      TextView racaLabel = ViewBindings.findChildViewById(rootView, id);
      if (racaLabel == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      // The lookup result is cast to the custom view type on assignment, not checked beforehand.
      IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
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

      // Reached only when all 18 lookups succeeded; the root must be a ScrollView or this cast
      // throws ClassCastException.
      return new FragmentDispositivoEletronicoAbaColetaBinding((ScrollView) rootView,
          bluetoothConnectedImgView, bluetoothDisconnectedImgView, btnColetar, btnFiltrar,
          btnLimparSearch, caracteristicasCategoriaContent, caracteristicasIdadeContent,
          caracteristicasIdadeLabel, caracteristicasRacaContent, caracteristicasSexoContent,
          caracteristicasSexoLabel, categoriaLabel, binding_divider1, binding_dividerCaracteristicas,
          racaLabel, searchNumeracaoSisbov, txtLabelPeso, txtPeso);
    }
    // The resource name has the form package:id/name, for example
    // "br.com.pelmedor.bovitech:id/txt_peso", and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
