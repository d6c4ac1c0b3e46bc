/*
 * Binds the header_consultasuplementacao_filter layout: a CardView root, an included divider bound
 * through BioxDividerBinding, a LinearLayout and six TextViews. Inflation passes the root to bind,
 * which finds the divider first and binds it at once. It then checks the remaining views in order
 * and throws naming the first absent id. When everything is present, the root is also exposed as
 * headerConsultaSuplementacaoFilter, so that field and getRoot return the same CardView.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class HeaderConsultasuplementacaoFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the binding built from the divider view, not the view itself.
   */
  @NonNull
  public final BioxDividerBinding divider;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final TextView fragmentConsultaSuplementacaoFiltroCaption;

  @NonNull
  public final TextView fragmentConsultaSuplementacaoFiltroComProduto;

  @NonNull
  public final TextView fragmentConsultaSuplementacaoFiltroLabel;

  @NonNull
  public final TextView fragmentConsultaSuplementacaoFiltroRepor;

  @NonNull
  public final TextView fragmentConsultaSuplementacaoFiltroTodas;

  @NonNull
  public final TextView fragmentConsultaSuplementacaoFiltroVazio;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of searching for
   * it.
   */
  @NonNull
  public final CardView headerConsultaSuplementacaoFilter;

  private HeaderConsultasuplementacaoFilterBinding(@NonNull CardView rootView,
      @NonNull BioxDividerBinding divider, @NonNull LinearLayout filterContainer,
      @NonNull TextView fragmentConsultaSuplementacaoFiltroCaption,
      @NonNull TextView fragmentConsultaSuplementacaoFiltroComProduto,
      @NonNull TextView fragmentConsultaSuplementacaoFiltroLabel,
      @NonNull TextView fragmentConsultaSuplementacaoFiltroRepor,
      @NonNull TextView fragmentConsultaSuplementacaoFiltroTodas,
      @NonNull TextView fragmentConsultaSuplementacaoFiltroVazio,
      @NonNull CardView headerConsultaSuplementacaoFilter) {
    this.rootView = rootView;
    this.divider = divider;
    this.filterContainer = filterContainer;
    this.fragmentConsultaSuplementacaoFiltroCaption = fragmentConsultaSuplementacaoFiltroCaption;
    this.fragmentConsultaSuplementacaoFiltroComProduto = fragmentConsultaSuplementacaoFiltroComProduto;
    this.fragmentConsultaSuplementacaoFiltroLabel = fragmentConsultaSuplementacaoFiltroLabel;
    this.fragmentConsultaSuplementacaoFiltroRepor = fragmentConsultaSuplementacaoFiltroRepor;
    this.fragmentConsultaSuplementacaoFiltroTodas = fragmentConsultaSuplementacaoFiltroTodas;
    this.fragmentConsultaSuplementacaoFiltroVazio = fragmentConsultaSuplementacaoFiltroVazio;
    this.headerConsultaSuplementacaoFilter = headerConsultaSuplementacaoFilter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderConsultasuplementacaoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderConsultasuplementacaoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind always receives the CardView root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.header_consultasuplementacao_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderConsultasuplementacaoFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.divider;
      // Found as a plain View because BioxDividerBinding.bind, not this method, deals with its
      // concrete type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Bound before filter_container is checked. Any exception thrown by BioxDividerBinding.bind
      // therefore leaves this method before the later views are examined and never reaches the
      // missing-id message below.
      BioxDividerBinding binding_divider = BioxDividerBinding.bind(divider);

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.fragment_consulta_suplementacao_filtro_caption;
      TextView fragmentConsultaSuplementacaoFiltroCaption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConsultaSuplementacaoFiltroCaption == null) {
        break missingId;
      }

      id = R.id.fragment_consulta_suplementacao_filtro_com_produto;
      TextView fragmentConsultaSuplementacaoFiltroComProduto = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConsultaSuplementacaoFiltroComProduto == null) {
        break missingId;
      }

      id = R.id.fragment_consulta_suplementacao_filtro_label;
      TextView fragmentConsultaSuplementacaoFiltroLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConsultaSuplementacaoFiltroLabel == null) {
        break missingId;
      }

      id = R.id.fragment_consulta_suplementacao_filtro_repor;
      TextView fragmentConsultaSuplementacaoFiltroRepor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConsultaSuplementacaoFiltroRepor == null) {
        break missingId;
      }

      id = R.id.fragment_consulta_suplementacao_filtro_todas;
      TextView fragmentConsultaSuplementacaoFiltroTodas = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConsultaSuplementacaoFiltroTodas == null) {
        break missingId;
      }

      id = R.id.fragment_consulta_suplementacao_filtro_vazio;
      TextView fragmentConsultaSuplementacaoFiltroVazio = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConsultaSuplementacaoFiltroVazio == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, because the searches only cover
      // rootView's descendants. This cast and the one below both require a CardView root.
      CardView headerConsultaSuplementacaoFilter = (CardView) rootView;

      // Reached only after the divider and all seven other lookups succeed; rootView is passed
      // twice, once as the root and once as headerConsultaSuplementacaoFilter.
      return new HeaderConsultasuplementacaoFilterBinding((CardView) rootView, binding_divider,
          filterContainer, fragmentConsultaSuplementacaoFiltroCaption,
          fragmentConsultaSuplementacaoFiltroComProduto, fragmentConsultaSuplementacaoFiltroLabel,
          fragmentConsultaSuplementacaoFiltroRepor, fragmentConsultaSuplementacaoFiltroTodas,
          fragmentConsultaSuplementacaoFiltroVazio, headerConsultaSuplementacaoFilter);
    }
    // For example, if only fragment_consulta_suplementacao_filtro_repor is missing, id still holds
    // that value and getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
