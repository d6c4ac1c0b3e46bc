/*
 * Binds the views of the layout R.layout.fragment_saida_aba_coleta to typed fields, so callers can
 * reach them without looking up ids themselves. Either inflate method creates the view tree and
 * passes it to bind. bind looks up every required child by id, wraps the two included dividers in
 * their own BioxDividerBinding, and only then calls the private constructor, which stores
 * everything in final fields. If any required id is absent, bind throws instead of returning a
 * holder, so every field on a built instance is non-null and never changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

/**
 * Instances come only from the static bind or inflate methods, because the constructor is private.
 * Each instance is tied to the one view tree it was built from.
 */
public final class FragmentSaidaAbaColetaBinding implements ViewBinding {
  /**
   * Holds the layout's top-level view. bind casts it to ScrollView, so a layout whose root is
   * another class fails in bind with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bluetoothConnectedImgView;

  @NonNull
  public final ImageView bluetoothDisconnectedImgView;

  @NonNull
  public final Button btnEmbarcar;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final Button btnRefugar;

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
  public final TextView coletaDadosTxtPasto;

  /**
   * Holds a nested binding for an included layout, not a view. Reach the divider's own views
   * through this object's fields or its getRoot.
   */
  @NonNull
  public final BioxDividerBinding dividerCaracteristicas;

  @NonNull
  public final BioxDividerBinding dividerTop;

  @NonNull
  public final TextView embarcadosLabel;

  @NonNull
  public final ProgressBar embarcadosProgressbar;

  @NonNull
  public final ConstraintLayout grupoIndicadoresPesagem;

  @NonNull
  public final TextView localidadeLabel;

  @NonNull
  public final Spinner localidadeSpinner;

  @NonNull
  public final TextView pesoContent;

  @NonNull
  public final TextView pesoLabel;

  @NonNull
  public final TextView racaLabel;

  /**
   * Typed as the app's custom view class. If the layout puts a view of another class under this
   * id, bind fails with a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  @NonNull
  public final TextView txtDataPesoAnterior;

  @NonNull
  public final TextView txtGanhoPerda;

  @NonNull
  public final TextView txtGanhoPerdaLabel;

  @NonNull
  public final TextView txtGmd;

  @NonNull
  public final TextView txtGpdLabel;

  @NonNull
  public final TextView txtMediaPeso;

  @NonNull
  public final TextView txtPesoAnterior;

  /**
   * Typed only as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view13;

  private FragmentSaidaAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull ImageView bluetoothConnectedImgView, @NonNull ImageView bluetoothDisconnectedImgView,
      @NonNull Button btnEmbarcar, @NonNull Button btnFiltrar, @NonNull Button btnLimparSearch,
      @NonNull Button btnRefugar, @NonNull TextView caracteristicasCategoriaContent,
      @NonNull TextView caracteristicasIdadeContent, @NonNull TextView caracteristicasIdadeLabel,
      @NonNull TextView caracteristicasRacaContent, @NonNull TextView caracteristicasSexoContent,
      @NonNull TextView caracteristicasSexoLabel, @NonNull TextView categoriaLabel,
      @NonNull TextView coletaDadosTxtPasto, @NonNull BioxDividerBinding dividerCaracteristicas,
      @NonNull BioxDividerBinding dividerTop, @NonNull TextView embarcadosLabel,
      @NonNull ProgressBar embarcadosProgressbar,
      @NonNull ConstraintLayout grupoIndicadoresPesagem, @NonNull TextView localidadeLabel,
      @NonNull Spinner localidadeSpinner, @NonNull TextView pesoContent,
      @NonNull TextView pesoLabel, @NonNull TextView racaLabel,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov,
      @NonNull TextView txtDataPesoAnterior, @NonNull TextView txtGanhoPerda,
      @NonNull TextView txtGanhoPerdaLabel, @NonNull TextView txtGmd,
      @NonNull TextView txtGpdLabel, @NonNull TextView txtMediaPeso,
      @NonNull TextView txtPesoAnterior, @NonNull View view13) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnEmbarcar = btnEmbarcar;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.btnRefugar = btnRefugar;
    this.caracteristicasCategoriaContent = caracteristicasCategoriaContent;
    this.caracteristicasIdadeContent = caracteristicasIdadeContent;
    this.caracteristicasIdadeLabel = caracteristicasIdadeLabel;
    this.caracteristicasRacaContent = caracteristicasRacaContent;
    this.caracteristicasSexoContent = caracteristicasSexoContent;
    this.caracteristicasSexoLabel = caracteristicasSexoLabel;
    this.categoriaLabel = categoriaLabel;
    this.coletaDadosTxtPasto = coletaDadosTxtPasto;
    this.dividerCaracteristicas = dividerCaracteristicas;
    this.dividerTop = dividerTop;
    this.embarcadosLabel = embarcadosLabel;
    this.embarcadosProgressbar = embarcadosProgressbar;
    this.grupoIndicadoresPesagem = grupoIndicadoresPesagem;
    this.localidadeLabel = localidadeLabel;
    this.localidadeSpinner = localidadeSpinner;
    this.pesoContent = pesoContent;
    this.pesoLabel = pesoLabel;
    this.racaLabel = racaLabel;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.txtDataPesoAnterior = txtDataPesoAnterior;
    this.txtGanhoPerda = txtGanhoPerda;
    this.txtGanhoPerdaLabel = txtGanhoPerdaLabel;
    this.txtGmd = txtGmd;
    this.txtGpdLabel = txtGpdLabel;
    this.txtMediaPeso = txtMediaPeso;
    this.txtPesoAnterior = txtPesoAnterior;
    this.view13 = view13;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call; the binding never replaces it.
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. With a null parent, root
   * layout attributes that need a parent's LayoutParams are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentSaidaAbaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. Otherwise parent.addView below
   * throws a NullPointerException.
   */
  @NonNull
  public static FragmentSaidaAbaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the layout's own ScrollView
    // and not the parent. Passing parent still lets the inflater build suitable LayoutParams for
    // the root.
    View root = inflater.inflate(R.layout.fragment_saida_aba_coleta, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the returned binding rooted at the ScrollView
      // whichever way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one that is missing. The
   * caller must pass the root of this exact layout, with all of these ids present.
   */
  @NonNull
  public static FragmentSaidaAbaColetaBinding bind(@NonNull View rootView) {
    // id always holds the last id tried. When a lookup fails, the code after the block can use it
    // to name the missing view.
    int id;
    // A break from this labelled block skips the return and lands on the throw below. For example,
    // if btn_embarcar is missing, the two image views are found, id becomes R.id.btn_embarcar, the
    // break runs, and the message ends with that id's resource name.
    missingId: {
      id = R.id.bluetooth_connected_img_view;
      // A null result means no view with this id was found.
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

      id = R.id.btn_refugar;
      Button btnRefugar = ViewBindings.findChildViewById(rootView, id);
      if (btnRefugar == null) {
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

      id = R.id.coleta_dados_txtPasto;
      TextView coletaDadosTxtPasto = ViewBindings.findChildViewById(rootView, id);
      if (coletaDadosTxtPasto == null) {
        break missingId;
      }

      id = R.id.divider_caracteristicas;
      // The included divider is first fetched as a plain View so it can be checked for null. Only
      // then is it handed to BioxDividerBinding.bind, which makes its own checks on the included
      // layout.
      View dividerCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (dividerCaracteristicas == null) {
        break missingId;
      }
      // Wrapping happens as soon as the view is found, so a failure inside the divider's binding
      // stops bind before the later lookups run.
      BioxDividerBinding binding_dividerCaracteristicas = BioxDividerBinding.bind(dividerCaracteristicas);

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      BioxDividerBinding binding_dividerTop = BioxDividerBinding.bind(dividerTop);

      id = R.id.embarcados_label;
      TextView embarcadosLabel = ViewBindings.findChildViewById(rootView, id);
      if (embarcadosLabel == null) {
        break missingId;
      }

      id = R.id.embarcados_progressbar;
      ProgressBar embarcadosProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (embarcadosProgressbar == null) {
        break missingId;
      }

      id = R.id.grupo_indicadores_pesagem;
      // Only this lookup returns a ViewGroup of a specific layout class. The layout must use a
      // ConstraintLayout under this id, or the assignment throws a ClassCastException.
      ConstraintLayout grupoIndicadoresPesagem = ViewBindings.findChildViewById(rootView, id);
      if (grupoIndicadoresPesagem == null) {
        break missingId;
      }

      id = R.id.localidade_label;
      TextView localidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (localidadeLabel == null) {
        break missingId;
      }

      id = R.id.localidade_spinner;
      Spinner localidadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localidadeSpinner == null) {
        break missingId;
      }

      id = R.id.peso_content;
      TextView pesoContent = ViewBindings.findChildViewById(rootView, id);
      if (pesoContent == null) {
        break missingId;
      }

      id = R.id.peso_label;
      TextView pesoLabel = ViewBindings.findChildViewById(rootView, id);
      if (pesoLabel == null) {
        break missingId;
      }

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

      id = R.id.txt_data_peso_anterior;
      TextView txtDataPesoAnterior = ViewBindings.findChildViewById(rootView, id);
      if (txtDataPesoAnterior == null) {
        break missingId;
      }

      id = R.id.txt_ganho_perda;
      TextView txtGanhoPerda = ViewBindings.findChildViewById(rootView, id);
      if (txtGanhoPerda == null) {
        break missingId;
      }

      id = R.id.txt_ganho_perda_label;
      TextView txtGanhoPerdaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtGanhoPerdaLabel == null) {
        break missingId;
      }

      id = R.id.txt_gmd;
      TextView txtGmd = ViewBindings.findChildViewById(rootView, id);
      if (txtGmd == null) {
        break missingId;
      }

      id = R.id.txt_gpd_label;
      TextView txtGpdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtGpdLabel == null) {
        break missingId;
      }

      id = R.id.txt_media_peso;
      TextView txtMediaPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaPeso == null) {
        break missingId;
      }

      id = R.id.txt_peso_anterior;
      TextView txtPesoAnterior = ViewBindings.findChildViewById(rootView, id);
      if (txtPesoAnterior == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A missing id therefore is reported
      // before a wrong root type would be.
      return new FragmentSaidaAbaColetaBinding((ScrollView) rootView, bluetoothConnectedImgView,
          bluetoothDisconnectedImgView, btnEmbarcar, btnFiltrar, btnLimparSearch, btnRefugar,
          caracteristicasCategoriaContent, caracteristicasIdadeContent, caracteristicasIdadeLabel,
          caracteristicasRacaContent, caracteristicasSexoContent, caracteristicasSexoLabel,
          categoriaLabel, coletaDadosTxtPasto, binding_dividerCaracteristicas, binding_dividerTop,
          embarcadosLabel, embarcadosProgressbar, grupoIndicadoresPesagem, localidadeLabel,
          localidadeSpinner, pesoContent, pesoLabel, racaLabel, searchNumeracaoSisbov,
          txtDataPesoAnterior, txtGanhoPerda, txtGanhoPerdaLabel, txtGmd, txtGpdLabel,
          txtMediaPeso, txtPesoAnterior, view13);
    }
    // Turns the numeric id into its "package:type/name" resource name, so the message names the
    // view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding with an unchecked exception rather than a
    // null return. Callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
