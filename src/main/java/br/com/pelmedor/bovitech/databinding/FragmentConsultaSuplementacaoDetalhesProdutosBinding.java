/*
 * Binds the fragment_consulta_suplementacao_detalhes_produtos layout to typed fields. Its ten
 * required views and their order mirror the localidade details binding, except that nome_produtos
 * and the slider_quantidade_meses pair take the place of the name and slider views. inflate
 * inflates the layout detached, attaches it by hand on request and passes the root to bind. bind
 * walks the ids one by one and either builds the binding with every view present or throws a
 * NullPointerException naming the first absent id, so a partly bound instance never exists.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.xw.repo.BubbleSeekBar;

public final class FragmentConsultaSuplementacaoDetalhesProdutosBinding implements ViewBinding {
  /**
   * Root of the inflated tree, stored after bind casts it to ConstraintLayout and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView consumoMedioContent;

  @NonNull
  public final TextView consumoMedioLabel;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CardView headerContainer;

  @NonNull
  public final ProgressBar loadingContentProgressBar;

  @NonNull
  public final TextView nomeProdutos;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A BubbleSeekBar; if the layout puts another view class at slider_quantidade_meses, the typed
   * assignment in bind throws ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final BubbleSeekBar sliderQuantidadeMeses;

  @NonNull
  public final TextView sliderQuantidadeMesesTitle;

  /**
   * Reachable only through bind, which passes the views in the same order as the fields are
   * declared.
   */
  private FragmentConsultaSuplementacaoDetalhesProdutosBinding(
      @NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView consumoMedioContent, @NonNull TextView consumoMedioLabel,
      @NonNull FrameLayout frameLayout, @NonNull CardView headerContainer,
      @NonNull ProgressBar loadingContentProgressBar, @NonNull TextView nomeProdutos,
      @NonNull RecyclerView recyclerView, @NonNull BubbleSeekBar sliderQuantidadeMeses,
      @NonNull TextView sliderQuantidadeMesesTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.consumoMedioContent = consumoMedioContent;
    this.consumoMedioLabel = consumoMedioLabel;
    this.frameLayout = frameLayout;
    this.headerContainer = headerContainer;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.nomeProdutos = nomeProdutos;
    this.recyclerView = recyclerView;
    this.sliderQuantidadeMeses = sliderQuantidadeMeses;
    this.sliderQuantidadeMesesTitle = sliderQuantidadeMesesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaSuplementacaoDetalhesProdutosBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaSuplementacaoDetalhesProdutosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the returned View the layout root; passing true to the
    // inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_consulta_suplementacao_detalhes_produtos, parent, false);
    // When true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first null, so fixing one missing view can reveal
   * the next. With both nome_produtos and recycler_view absent, the first failure names
   * nome_produtos, and only a second run names recycler_view.
   */
  @NonNull
  public static FragmentConsultaSuplementacaoDetalhesProdutosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.consumo_medio_content;
      TextView consumoMedioContent = ViewBindings.findChildViewById(rootView, id);
      if (consumoMedioContent == null) {
        break missingId;
      }

      id = R.id.consumo_medio_label;
      TextView consumoMedioLabel = ViewBindings.findChildViewById(rootView, id);
      if (consumoMedioLabel == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.header_container;
      CardView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.loading_content_progress_bar;
      ProgressBar loadingContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentProgressBar == null) {
        break missingId;
      }

      id = R.id.nome_produtos;
      TextView nomeProdutos = ViewBindings.findChildViewById(rootView, id);
      if (nomeProdutos == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.slider_quantidade_meses;
      BubbleSeekBar sliderQuantidadeMeses = ViewBindings.findChildViewById(rootView, id);
      if (sliderQuantidadeMeses == null) {
        break missingId;
      }

      id = R.id.slider_quantidade_meses_title;
      TextView sliderQuantidadeMesesTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderQuantidadeMesesTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views; the root must also be a
      // ConstraintLayout for the cast to succeed.
      return new FragmentConsultaSuplementacaoDetalhesProdutosBinding((ConstraintLayout) rootView, barrier,
          consumoMedioContent, consumoMedioLabel, frameLayout, headerContainer,
          loadingContentProgressBar, nomeProdutos, recyclerView, sliderQuantidadeMeses,
          sliderQuantidadeMesesTitle);
    }
    // Resolved here rather than at each lookup, so the resource name is built only when bind
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
