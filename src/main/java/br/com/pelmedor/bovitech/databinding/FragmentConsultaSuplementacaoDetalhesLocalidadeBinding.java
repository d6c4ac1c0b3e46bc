/*
 * Binds the fragment_consulta_suplementacao_detalhes_localidade layout, a ConstraintLayout root
 * holding ten required views, to final public fields; one of those views is a BubbleSeekBar from
 * the com.xw.repo library. Either inflate overload inflates the layout without attaching it,
 * optionally adds it to the parent, and hands the root to bind. bind resolves each id in
 * declaration order and returns a binding only once all ten are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class FragmentConsultaSuplementacaoDetalhesLocalidadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper rather than a drawn widget, yet it is still a required id
   * here, and its absence fails bind like any other view.
   */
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
  public final TextView nomeLocalidade;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the third-party BubbleSeekBar, so a different view class at this id makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final BubbleSeekBar sliderQuantidadeSalgas;

  @NonNull
  public final TextView sliderQuantidadeSalgasTitle;

  /**
   * Called only from bind, after each argument has been checked for null.
   */
  private FragmentConsultaSuplementacaoDetalhesLocalidadeBinding(
      @NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView consumoMedioContent, @NonNull TextView consumoMedioLabel,
      @NonNull FrameLayout frameLayout, @NonNull CardView headerContainer,
      @NonNull ProgressBar loadingContentProgressBar, @NonNull TextView nomeLocalidade,
      @NonNull RecyclerView recyclerView, @NonNull BubbleSeekBar sliderQuantidadeSalgas,
      @NonNull TextView sliderQuantidadeSalgasTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.consumoMedioContent = consumoMedioContent;
    this.consumoMedioLabel = consumoMedioLabel;
    this.frameLayout = frameLayout;
    this.headerContainer = headerContainer;
    this.loadingContentProgressBar = loadingContentProgressBar;
    this.nomeLocalidade = nomeLocalidade;
    this.recyclerView = recyclerView;
    this.sliderQuantidadeSalgas = sliderQuantidadeSalgas;
    this.sliderQuantidadeSalgasTitle = sliderQuantidadeSalgasTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultaSuplementacaoDetalhesLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultaSuplementacaoDetalhesLocalidadeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own ConstraintLayout root
    // instead of the parent; the parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_consulta_suplementacao_detalhes_localidade, parent, false);
    if (attachToParent) {
      // Manual attachment; callers asking for it must supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If, say, barrier and consumo_medio_content are found but consumo_medio_label is not, the
   * search stops there with id set to R.id.consumo_medio_label, and the seven later ids are never
   * looked up.
   */
  @NonNull
  public static FragmentConsultaSuplementacaoDetalhesLocalidadeBinding bind(
      @NonNull View rootView) {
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

      id = R.id.nome_localidade;
      TextView nomeLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (nomeLocalidade == null) {
        break missingId;
      }

      // recycler_view is looked for only under this root, so the same id name used in the other
      // layouts does not interfere.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.slider_quantidade_salgas;
      BubbleSeekBar sliderQuantidadeSalgas = ViewBindings.findChildViewById(rootView, id);
      if (sliderQuantidadeSalgas == null) {
        break missingId;
      }

      id = R.id.slider_quantidade_salgas_title;
      TextView sliderQuantidadeSalgasTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderQuantidadeSalgasTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here even when all ten children were found.
      return new FragmentConsultaSuplementacaoDetalhesLocalidadeBinding((ConstraintLayout) rootView, barrier,
          consumoMedioContent, consumoMedioLabel, frameLayout, headerContainer,
          loadingContentProgressBar, nomeLocalidade, recyclerView, sliderQuantidadeSalgas,
          sliderQuantidadeSalgasTitle);
    }
    // id still holds the failed lookup, so getResourceName produces its full package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
