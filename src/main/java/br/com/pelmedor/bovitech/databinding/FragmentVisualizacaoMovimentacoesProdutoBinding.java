/*
 * Holds typed references to the views of the fragment_visualizacao_movimentacoes_produto layout,
 * so callers can use them without repeated lookups. Either inflate overload builds the view tree
 * from the layout resource and hands its root to bind. bind finds every required descendant by id
 * and stops at the first one absent; when all are present it passes them to the private
 * constructor. Every field is final, so one instance stays tied to the single tree it was built
 * from.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Instances come only from bind, since the constructor is private, and every field is non-null
 * once that method returns.
 */
public final class FragmentVisualizacaoMovimentacoesProdutoBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the view it receives to ConstraintLayout, so the layout's
   * root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * Barrier is a ConstraintLayout helper rather than visible content, yet bind still treats it as
   * required and fails if it is absent.
   */
  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView estoqueMinimoContent;

  @NonNull
  public final TextView estoqueMinimoLabel;

  @NonNull
  public final LinearLayoutCompat expansionHeader;

  @NonNull
  public final LinearLayoutCompat expansionLayoutVisualizacao;

  @NonNull
  public final CardView header;

  @NonNull
  public final AppCompatImageView iconArrowVisualizacao;

  @NonNull
  public final TextView productName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saldoContent;

  @NonNull
  public final TextView saldoLabel;

  @NonNull
  public final TextView volumeEmbalagemContent;

  @NonNull
  public final TextView volumeEmbalagemLabel;

  private FragmentVisualizacaoMovimentacoesProdutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChart, @NonNull Barrier barrier3, @NonNull ConstraintLayout container,
      @NonNull TextView emptyText, @NonNull TextView estoqueMinimoContent,
      @NonNull TextView estoqueMinimoLabel, @NonNull LinearLayoutCompat expansionHeader,
      @NonNull LinearLayoutCompat expansionLayoutVisualizacao, @NonNull CardView header,
      @NonNull AppCompatImageView iconArrowVisualizacao, @NonNull TextView productName,
      @NonNull RecyclerView recyclerView, @NonNull TextView saldoContent,
      @NonNull TextView saldoLabel, @NonNull TextView volumeEmbalagemContent,
      @NonNull TextView volumeEmbalagemLabel) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.barrier3 = barrier3;
    this.container = container;
    this.emptyText = emptyText;
    this.estoqueMinimoContent = estoqueMinimoContent;
    this.estoqueMinimoLabel = estoqueMinimoLabel;
    this.expansionHeader = expansionHeader;
    this.expansionLayoutVisualizacao = expansionLayoutVisualizacao;
    this.header = header;
    this.iconArrowVisualizacao = iconArrowVisualizacao;
    this.productName = productName;
    this.recyclerView = recyclerView;
    this.saldoContent = saldoContent;
    this.saldoLabel = saldoLabel;
    this.volumeEmbalagemContent = volumeEmbalagemContent;
    this.volumeEmbalagemLabel = volumeEmbalagemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, the root gets no layout parameters from any container
   * until one adds it.
   */
  @NonNull
  public static FragmentVisualizacaoMovimentacoesProdutoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets the root take layout parameters suited to that container.
   * Attaching is deferred so the inflated root, not parent, is what gets bound. When
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentVisualizacaoMovimentacoesProdutoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visualizacao_movimentacoes_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws a NullPointerException if a required id is missing; in the attached case the
    // root is already inside parent by then.
    return bind(root);
  }

  /**
   * Works on any view whose tree matches this layout, including one inflated elsewhere; the
   * lookups cover rootView's descendants, and rootView itself becomes the binding's root.
   */
  @NonNull
  public static FragmentVisualizacaoMovimentacoesProdutoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // id is assigned before each lookup so that, when the block is left early, it still names
      // the view that was not found.
      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss: with bar_chart present and
      // barrier3 absent, id holds R.id.barrier3 and the later views are never searched.
      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.estoque_minimo_content;
      TextView estoqueMinimoContent = ViewBindings.findChildViewById(rootView, id);
      if (estoqueMinimoContent == null) {
        break missingId;
      }

      id = R.id.estoque_minimo_label;
      TextView estoqueMinimoLabel = ViewBindings.findChildViewById(rootView, id);
      if (estoqueMinimoLabel == null) {
        break missingId;
      }

      id = R.id.expansionHeader;
      LinearLayoutCompat expansionHeader = ViewBindings.findChildViewById(rootView, id);
      if (expansionHeader == null) {
        break missingId;
      }

      id = R.id.expansionLayoutVisualizacao;
      LinearLayoutCompat expansionLayoutVisualizacao = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayoutVisualizacao == null) {
        break missingId;
      }

      id = R.id.header;
      CardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_arrow_visualizacao;
      AppCompatImageView iconArrowVisualizacao = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowVisualizacao == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saldo_content;
      TextView saldoContent = ViewBindings.findChildViewById(rootView, id);
      if (saldoContent == null) {
        break missingId;
      }

      id = R.id.saldo_label;
      TextView saldoLabel = ViewBindings.findChildViewById(rootView, id);
      if (saldoLabel == null) {
        break missingId;
      }

      id = R.id.volume_embalagem_content;
      TextView volumeEmbalagemContent = ViewBindings.findChildViewById(rootView, id);
      if (volumeEmbalagemContent == null) {
        break missingId;
      }

      id = R.id.volume_embalagem_label;
      TextView volumeEmbalagemLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeEmbalagemLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentVisualizacaoMovimentacoesProdutoBinding((ConstraintLayout) rootView,
          barChart, barrier3, container, emptyText, estoqueMinimoContent, estoqueMinimoLabel,
          expansionHeader, expansionLayoutVisualizacao, header, iconArrowVisualizacao, productName,
          recyclerView, saldoContent, saldoLabel, volumeEmbalagemContent, volumeEmbalagemLabel);
    }
    // Reached only by breaking out of the block; getResourceName turns the numeric id into a
    // readable name of the form package:id/entry, ending in id/barrier3 for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets one failure naming the first absent id instead of a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
