/*
 * Binds a layout rooted in a CardView to twelve typed fields: text views, filter labels, an info
 * button, a list, a summary container with its Group, a divider and a nested binding for an
 * included empty-state layout. The inflate overloads create the layout and pass it to bind, which
 * looks the children up one by one and builds the object only when all are present. The
 * empty-state child is wrapped right after it is found, so callers reach its inner views through
 * that nested binding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentConsultaSalgaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView consultaSalgaEmptyText;

  @NonNull
  public final View dividerBottom;

  /**
   * A nested binding, not a raw view: the included layout's own children are reached through this
   * object.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final TextView filtroComProduto;

  @NonNull
  public final TextView filtroRepor;

  @NonNull
  public final TextView filtroTodas;

  @NonNull
  public final TextView filtroVazio;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
   * references, so changing it affects those views rather than drawing anything itself.
   */
  @NonNull
  public final Group groupResumo;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout resumoView;

  @NonNull
  public final TextView situacaoLabel;

  private FragmentConsultaSalgaBinding(@NonNull CardView rootView,
      @NonNull TextView consultaSalgaEmptyText, @NonNull View dividerBottom,
      @NonNull EmptyViewBinding emptyView, @NonNull TextView filtroComProduto,
      @NonNull TextView filtroRepor, @NonNull TextView filtroTodas, @NonNull TextView filtroVazio,
      @NonNull Group groupResumo, @NonNull ImageButton info, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout resumoView, @NonNull TextView situacaoLabel) {
    this.rootView = rootView;
    this.consultaSalgaEmptyText = consultaSalgaEmptyText;
    this.dividerBottom = dividerBottom;
    this.emptyView = emptyView;
    this.filtroComProduto = filtroComProduto;
    this.filtroRepor = filtroRepor;
    this.filtroTodas = filtroTodas;
    this.filtroVazio = filtroVazio;
    this.groupResumo = groupResumo;
    this.info = info;
    this.recyclerView = recyclerView;
    this.resumoView = resumoView;
    this.situacaoLabel = situacaoLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaSalgaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaSalgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own CardView rather than parent,
    // which is what bind needs to cast.
    View root = inflater.inflate(R.layout.fragment_consulta_salga, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultaSalgaBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a break leaves this block it holds the first
    // missing id in the order below.
    missingId: {
      id = R.id.consulta_salga_empty_text;
      TextView consultaSalgaEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (consultaSalgaEmptyText == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // EmptyViewBinding.bind runs on the included view at once, before the later lookups, so it
      // has already run even if a later view turns out to be missing and the method throws.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.filtro_com_produto;
      TextView filtroComProduto = ViewBindings.findChildViewById(rootView, id);
      if (filtroComProduto == null) {
        break missingId;
      }

      id = R.id.filtro_repor;
      TextView filtroRepor = ViewBindings.findChildViewById(rootView, id);
      if (filtroRepor == null) {
        break missingId;
      }

      id = R.id.filtro_todas;
      TextView filtroTodas = ViewBindings.findChildViewById(rootView, id);
      if (filtroTodas == null) {
        break missingId;
      }

      id = R.id.filtro_vazio;
      TextView filtroVazio = ViewBindings.findChildViewById(rootView, id);
      if (filtroVazio == null) {
        break missingId;
      }

      id = R.id.group_resumo;
      // A Group is found by id like any view, so a Group absent from the layout is reported the
      // same way.
      Group groupResumo = ViewBindings.findChildViewById(rootView, id);
      if (groupResumo == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resumo_view;
      ConstraintLayout resumoView = ViewBindings.findChildViewById(rootView, id);
      if (resumoView == null) {
        break missingId;
      }

      id = R.id.situacao_label;
      TextView situacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (situacaoLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; getRoot returns it under that type.
      return new FragmentConsultaSalgaBinding((CardView) rootView, consultaSalgaEmptyText,
          dividerBottom, binding_emptyView, filtroComProduto, filtroRepor, filtroTodas, filtroVazio,
          groupResumo, info, recyclerView, resumoView, situacaoLabel);
    }
    // The id left from the failed step is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
