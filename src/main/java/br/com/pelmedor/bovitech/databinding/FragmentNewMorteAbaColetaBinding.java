/*
 * Holds typed references to the fragment_new_morte_aba_coleta layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and pass its root to bind, which looks up
 * each required id in a fixed order and gives the found views to the private constructor. Two of
 * the ids, divider_caracteristicas and divider_top, point at included layouts: bind wraps each
 * found view in a BioxDividerBinding and stores that nested binding instead of the view. A missing
 * id makes bind throw a NullPointerException naming it, so a returned instance has every field
 * set.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

public final class FragmentNewMorteAbaColetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The connected and disconnected images are separate required views, and this class changes the
   * visibility of neither.
   */
  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final Button btnEmbarcar;

  @NonNull
  public final Button btnFiltrar;

  /**
   * A plain Button here, whereas FragmentMorteAbaColetaBinding types its btn_limpar_search as
   * ImageButton; each binding's cast must match its own layout.
   */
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

  @NonNull
  public final TextView causaLabel;

  @NonNull
  public final Spinner causaSpinner;

  @NonNull
  public final TextView dataContent;

  @NonNull
  public final TextView dataLabel;

  /**
   * Holds a BioxDividerBinding built from the included view rather than the view itself, so
   * callers reach the divider through that object.
   */
  @NonNull
  public final BioxDividerBinding dividerCaracteristicas;

  @NonNull
  public final BioxDividerBinding dividerTop;

  @NonNull
  public final TextView racaLabel;

  /**
   * Same id as in FragmentMorteAbaColetaBinding but a different view class, so code shared between
   * the two bindings cannot treat this field as one type.
   */
  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  /**
   * Private and called only from bind, and it receives the two divider bindings already built, not
   * raw views.
   */
  private FragmentNewMorteAbaColetaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bluetoothConnectedImgView,
      @NonNull ImageView bluetoothDisconnectedImgView, @NonNull Button btnEmbarcar,
      @NonNull Button btnFiltrar, @NonNull Button btnLimparSearch,
      @NonNull TextView caracteristicasCategoriaContent,
      @NonNull TextView caracteristicasIdadeContent, @NonNull TextView caracteristicasIdadeLabel,
      @NonNull TextView caracteristicasRacaContent,
      @NonNull TextView caracteristicasSexoContent, @NonNull TextView caracteristicasSexoLabel,
      @NonNull TextView categoriaLabel, @NonNull TextView causaLabel, @NonNull Spinner causaSpinner,
      @NonNull TextView dataContent, @NonNull TextView dataLabel,
      @NonNull BioxDividerBinding dividerCaracteristicas, @NonNull BioxDividerBinding dividerTop,
      @NonNull TextView racaLabel,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnEmbarcar = btnEmbarcar;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.caracteristicasCategoriaContent = caracteristicasCategoriaContent;
    this.caracteristicasIdadeContent = caracteristicasIdadeContent;
    this.caracteristicasIdadeLabel = caracteristicasIdadeLabel;
    this.caracteristicasRacaContent = caracteristicasRacaContent;
    this.caracteristicasSexoContent = caracteristicasSexoContent;
    this.caracteristicasSexoLabel = caracteristicasSexoLabel;
    this.categoriaLabel = categoriaLabel;
    this.causaLabel = causaLabel;
    this.causaSpinner = causaSpinner;
    this.dataContent = dataContent;
    this.dataLabel = dataLabel;
    this.dividerCaracteristicas = dividerCaracteristicas;
    this.dividerTop = dividerTop;
    this.racaLabel = racaLabel;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMorteAbaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: the root's layout params from XML are not applied, and
    // the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMorteAbaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching always off so the returned view is the layout root bind needs. When
    // attachToParent is true the root is added afterward, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_morte_aba_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in the order below, which sets which id is reported when several are missing; for
   * example, with both causa_spinner and raca_label absent, the message names causa_spinner.
   */
  @NonNull
  public static FragmentNewMorteAbaColetaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each missing view skip straight to the throw below without a flag
    // variable, and only the return inside leaves it normally.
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

      id = R.id.btn_embarcar;
      Button btnEmbarcar = ViewBindings.findChildViewById(rootView, id);
      if (btnEmbarcar == null) {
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

      id = R.id.causa_label;
      TextView causaLabel = ViewBindings.findChildViewById(rootView, id);
      if (causaLabel == null) {
        break missingId;
      }

      id = R.id.causa_spinner;
      Spinner causaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (causaSpinner == null) {
        break missingId;
      }

      id = R.id.data_content;
      TextView dataContent = ViewBindings.findChildViewById(rootView, id);
      if (dataContent == null) {
        break missingId;
      }

      id = R.id.data_label;
      TextView dataLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataLabel == null) {
        break missingId;
      }

      id = R.id.divider_caracteristicas;
      // Looked up as a plain View, so no cast can fail at this step; the typed wrapper comes from
      // BioxDividerBinding.bind on the next line.
      View dividerCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (dividerCaracteristicas == null) {
        break missingId;
      }
      // Built right after its view is found and before later ids are checked, so anything thrown
      // while binding the included layout surfaces ahead of a missing raca_label or
      // search_numeracao_sisbov.
      BioxDividerBinding binding_dividerCaracteristicas = BioxDividerBinding.bind(dividerCaracteristicas);

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      // The same two steps for the top divider: find the included root, then wrap it.
      BioxDividerBinding binding_dividerTop = BioxDividerBinding.bind(dividerTop);

      id = R.id.raca_label;
      TextView racaLabel = ViewBindings.findChildViewById(rootView, id);
      if (racaLabel == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      // Passes the divider bindings, not the found divider views; the root is cast to LinearLayout
      // and throws ClassCastException if the layout's root is another type.
      return new FragmentNewMorteAbaColetaBinding((LinearLayout) rootView,
          bluetoothConnectedImgView, bluetoothDisconnectedImgView, btnEmbarcar, btnFiltrar,
          btnLimparSearch, caracteristicasCategoriaContent, caracteristicasIdadeContent,
          caracteristicasIdadeLabel, caracteristicasRacaContent, caracteristicasSexoContent,
          caracteristicasSexoLabel, categoriaLabel, causaLabel, causaSpinner, dataContent,
          dataLabel, binding_dividerCaracteristicas, binding_dividerTop, racaLabel,
          searchNumeracaoSisbov);
    }
    // getResourceName gives a package:type/entry string, so the message names the view by its id
    // rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Either bind returns a binding with all fields set or this exception is thrown; no partly
    // filled instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
