/*
 * Wraps the view tree of the fragment_manejo_aba_coleta layout, which is rooted at a ScrollView,
 * so callers reach each widget through a typed final field instead of repeating lookups. Both
 * inflate overloads build the tree and pass its root to bind. bind finds every required id under
 * that root and hands the results, in a fixed order, to the private constructor. A binding is
 * returned only when every required view is present; the first absent id ends the lookup and
 * raises a NullPointerException naming it. Instances hold view references and keep no other state,
 * so the fields stay valid only as long as the inflated tree they point into.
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
 * Declared final with only a private constructor, so bind is the one way to get an instance, and
 * every instance has passed all of its checks. Each field is final and set once, so a binding does
 * not follow views that are added or replaced in the tree after bind ran.
 */
public final class FragmentManejoAbaColetaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind produces it by casting the view it was given,
   * so a root that is not a ScrollView fails with ClassCastException, and only after every child
   * lookup has succeeded.
   */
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
  public final TextView caracteristicasLocalidadeContent;

  @NonNull
  public final TextView caracteristicasLocalidadeLabel;

  @NonNull
  public final TextView caracteristicasNascimentoContent;

  @NonNull
  public final TextView caracteristicasNascimentoLabel;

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
   * Holds the nested binding of an included layout rather than a plain View. bind finds the
   * included root by R.id.divider_top and wraps it with BioxDividerBinding.bind, so the divider's
   * inner views are reached through this object.
   */
  @NonNull
  public final BioxDividerBinding dividerTop;

  @NonNull
  public final TextView embarcadosLabel;

  @NonNull
  public final ProgressBar embarcadosProgressbar;

  /**
   * Exposed as its ConstraintLayout type rather than as a plain View; changing this container's
   * visibility also hides or shows whatever it contains.
   */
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

  @NonNull
  public final TextView reidentificacaoEletronicaLabel;

  @NonNull
  public final TextView reidentificacaoFazendaLabel;

  @NonNull
  public final TextView reidentificacaoPadraoLabel;

  /**
   * Typed as the app's own auto-complete view. The generic lookup in bind assigns whatever view
   * sits at R.id.search_numeracao_sisbov to this type, so if the layout declared another class at
   * that id, the mismatch would surface as a ClassCastException at that assignment.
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

  @NonNull
  public final TextView txtReidentificacaoEletronica;

  @NonNull
  public final TextView txtReidentificacaoFazenda;

  @NonNull
  public final TextView txtReidentificacaoPadrao;

  /**
   * Typed only as View, so callers get no widget-specific methods for this id or for view13
   * without a cast.
   */
  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  /**
   * Parameters arrive in the same positional order that bind passes them. Many of them share the
   * TextView type, so swapping two arguments in either place would still compile and silently wire
   * a field to the wrong widget; the two lists must be changed together.
   */
  private FragmentManejoAbaColetaBinding(@NonNull ScrollView rootView,
      @NonNull ImageView bluetoothConnectedImgView, @NonNull ImageView bluetoothDisconnectedImgView,
      @NonNull Button btnColetar, @NonNull Button btnFiltrar, @NonNull Button btnLimparSearch,
      @NonNull TextView caracteristicasCategoriaContent,
      @NonNull TextView caracteristicasIdadeContent, @NonNull TextView caracteristicasIdadeLabel,
      @NonNull TextView caracteristicasLocalidadeContent,
      @NonNull TextView caracteristicasLocalidadeLabel,
      @NonNull TextView caracteristicasNascimentoContent,
      @NonNull TextView caracteristicasNascimentoLabel,
      @NonNull TextView caracteristicasRacaContent, @NonNull TextView caracteristicasSexoContent,
      @NonNull TextView caracteristicasSexoLabel, @NonNull TextView categoriaLabel,
      @NonNull TextView coletaDadosTxtPasto, @NonNull BioxDividerBinding dividerTop,
      @NonNull TextView embarcadosLabel, @NonNull ProgressBar embarcadosProgressbar,
      @NonNull ConstraintLayout grupoIndicadoresPesagem, @NonNull TextView localidadeLabel,
      @NonNull Spinner localidadeSpinner, @NonNull TextView pesoContent,
      @NonNull TextView pesoLabel, @NonNull TextView racaLabel,
      @NonNull TextView reidentificacaoEletronicaLabel,
      @NonNull TextView reidentificacaoFazendaLabel,
      @NonNull TextView reidentificacaoPadraoLabel,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov,
      @NonNull TextView txtDataPesoAnterior, @NonNull TextView txtGanhoPerda,
      @NonNull TextView txtGanhoPerdaLabel, @NonNull TextView txtGmd, @NonNull TextView txtGpdLabel,
      @NonNull TextView txtMediaPeso, @NonNull TextView txtPesoAnterior,
      @NonNull TextView txtReidentificacaoEletronica,
      @NonNull TextView txtReidentificacaoFazenda, @NonNull TextView txtReidentificacaoPadrao,
      @NonNull View view12, @NonNull View view13) {
    this.rootView = rootView;
    this.bluetoothConnectedImgView = bluetoothConnectedImgView;
    this.bluetoothDisconnectedImgView = bluetoothDisconnectedImgView;
    this.btnColetar = btnColetar;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.caracteristicasCategoriaContent = caracteristicasCategoriaContent;
    this.caracteristicasIdadeContent = caracteristicasIdadeContent;
    this.caracteristicasIdadeLabel = caracteristicasIdadeLabel;
    this.caracteristicasLocalidadeContent = caracteristicasLocalidadeContent;
    this.caracteristicasLocalidadeLabel = caracteristicasLocalidadeLabel;
    this.caracteristicasNascimentoContent = caracteristicasNascimentoContent;
    this.caracteristicasNascimentoLabel = caracteristicasNascimentoLabel;
    this.caracteristicasRacaContent = caracteristicasRacaContent;
    this.caracteristicasSexoContent = caracteristicasSexoContent;
    this.caracteristicasSexoLabel = caracteristicasSexoLabel;
    this.categoriaLabel = categoriaLabel;
    this.coletaDadosTxtPasto = coletaDadosTxtPasto;
    this.dividerTop = dividerTop;
    this.embarcadosLabel = embarcadosLabel;
    this.embarcadosProgressbar = embarcadosProgressbar;
    this.grupoIndicadoresPesagem = grupoIndicadoresPesagem;
    this.localidadeLabel = localidadeLabel;
    this.localidadeSpinner = localidadeSpinner;
    this.pesoContent = pesoContent;
    this.pesoLabel = pesoLabel;
    this.racaLabel = racaLabel;
    this.reidentificacaoEletronicaLabel = reidentificacaoEletronicaLabel;
    this.reidentificacaoFazendaLabel = reidentificacaoFazendaLabel;
    this.reidentificacaoPadraoLabel = reidentificacaoPadraoLabel;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.txtDataPesoAnterior = txtDataPesoAnterior;
    this.txtGanhoPerda = txtGanhoPerda;
    this.txtGanhoPerdaLabel = txtGanhoPerdaLabel;
    this.txtGmd = txtGmd;
    this.txtGpdLabel = txtGpdLabel;
    this.txtMediaPeso = txtMediaPeso;
    this.txtPesoAnterior = txtPesoAnterior;
    this.txtReidentificacaoEletronica = txtReidentificacaoEletronica;
    this.txtReidentificacaoFazenda = txtReidentificacaoFazenda;
    this.txtReidentificacaoPadrao = txtReidentificacaoPadrao;
    this.view12 = view12;
    this.view13 = view13;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can use scrolling methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, LayoutInflater does not turn
   * the root's layout_ attributes into LayoutParams, and the caller must add the returned root to
   * a container itself.
   */
  @NonNull
  public static FragmentManejoAbaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when one is given, only supplies LayoutParams for the root, because the inflater
   * is told never to attach. Inflating with attach set would make LayoutInflater return the parent
   * instead of the layout's root, which bind could not use. Attaching is instead done explicitly
   * below.
   */
  @NonNull
  public static FragmentManejoAbaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manejo_aba_coleta, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView, before
    // any binding is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so when attaching, a missing view makes bind throw while the root
    // already sits in the parent.
    return bind(root);
  }

  /**
   * Each step sets id first and then looks it up with ViewBindings.findChildViewById, which
   * searches the descendants of rootView. A null result breaks out of the labeled block with id
   * still holding the id that failed. For example, if btn_filtrar is absent, the three lookups
   * before it succeed, id is left at R.id.btn_filtrar, and the thrown message names that resource.
   * Lookups run in the same order as the constructor parameters, so when several views are
   * missing, only the first in that order is reported.
   */
  @NonNull
  public static FragmentManejoAbaColetaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every missing-view check one shared exit. The success path returns
    // from inside the block, so code after it runs only after a break.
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

      id = R.id.caracteristicas_localidade_content;
      TextView caracteristicasLocalidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasLocalidadeContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_localidade_label;
      TextView caracteristicasLocalidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasLocalidadeLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_nascimento_content;
      TextView caracteristicasNascimentoContent = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasNascimentoContent == null) {
        break missingId;
      }

      id = R.id.caracteristicas_nascimento_label;
      TextView caracteristicasNascimentoLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasNascimentoLabel == null) {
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

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      // Wraps the included divider's root in its own binding. This runs after the null check, so
      // BioxDividerBinding.bind is never handed null.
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

      id = R.id.reidentificacao_eletronica_label;
      TextView reidentificacaoEletronicaLabel = ViewBindings.findChildViewById(rootView, id);
      if (reidentificacaoEletronicaLabel == null) {
        break missingId;
      }

      id = R.id.reidentificacao_fazenda_label;
      TextView reidentificacaoFazendaLabel = ViewBindings.findChildViewById(rootView, id);
      if (reidentificacaoFazendaLabel == null) {
        break missingId;
      }

      id = R.id.reidentificacao_padrao_label;
      TextView reidentificacaoPadraoLabel = ViewBindings.findChildViewById(rootView, id);
      if (reidentificacaoPadraoLabel == null) {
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

      id = R.id.txt_reidentificacao_eletronica;
      TextView txtReidentificacaoEletronica = ViewBindings.findChildViewById(rootView, id);
      if (txtReidentificacaoEletronica == null) {
        break missingId;
      }

      id = R.id.txt_reidentificacao_fazenda;
      TextView txtReidentificacaoFazenda = ViewBindings.findChildViewById(rootView, id);
      if (txtReidentificacaoFazenda == null) {
        break missingId;
      }

      id = R.id.txt_reidentificacao_padrao;
      TextView txtReidentificacaoPadrao = ViewBindings.findChildViewById(rootView, id);
      if (txtReidentificacaoPadrao == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView happens here, last, so a wrongly typed root is noticed
      // only once all children have been found.
      return new FragmentManejoAbaColetaBinding((ScrollView) rootView, bluetoothConnectedImgView,
          bluetoothDisconnectedImgView, btnColetar, btnFiltrar, btnLimparSearch,
          caracteristicasCategoriaContent, caracteristicasIdadeContent,
          caracteristicasIdadeLabel, caracteristicasLocalidadeContent,
          caracteristicasLocalidadeLabel, caracteristicasNascimentoContent,
          caracteristicasNascimentoLabel, caracteristicasRacaContent, caracteristicasSexoContent,
          caracteristicasSexoLabel, categoriaLabel, coletaDadosTxtPasto, binding_dividerTop,
          embarcadosLabel, embarcadosProgressbar, grupoIndicadoresPesagem, localidadeLabel,
          localidadeSpinner, pesoContent, pesoLabel, racaLabel, reidentificacaoEletronicaLabel,
          reidentificacaoFazendaLabel, reidentificacaoPadraoLabel, searchNumeracaoSisbov,
          txtDataPesoAnterior, txtGanhoPerda, txtGanhoPerdaLabel, txtGmd, txtGpdLabel,
          txtMediaPeso, txtPesoAnterior, txtReidentificacaoEletronica, txtReidentificacaoFazenda,
          txtReidentificacaoPadrao, view12, view13);
    }
    // Reached only through a break, with id holding the missing view. getResourceName turns it
    // into a readable name, for example br.com.pelmedor.bovitech:id/btn_coletar.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and nothing here catches it, so it passes straight through either
    // inflate overload to whoever asked for the binding. No partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
