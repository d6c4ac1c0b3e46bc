/*
 * Holds final, typed references to the 35 inner views of a scroll-view summary screen. These are
 * four pie charts, each paired with a highlight text and a legend list, four cards with their
 * titles, label and content text pairs, two layout helpers, and a nested divider binding. The
 * inflate overloads turn the layout resource into a view tree and pass it to bind. bind looks each
 * child up by id and stops at the first absent one, throwing with its resource name; otherwise it
 * hands every view to the private constructor. After that the instance only serves these
 * references and the root through getRoot.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Instances come only from bind, so holding one means every listed view was present when it was
 * built; all references are final and keep pointing at that one view tree.
 */
public final class FragmentManejoControleReprodutivoAbaResumoBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to it; getRoot returns this same object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The Barrier here and the Guideline below are ConstraintLayout helpers that position other
   * views rather than show content; bind still requires both, and a missing one fails the whole
   * bind like any other child.
   */
  @NonNull
  public final Barrier barrierMatrizesDiagnosticadas;

  @NonNull
  public final TextView descarteLabel;

  /**
   * Unlike the other fields this is a binding, not a view: bind finds the included view as a plain
   * View and wraps it with BioxDividerBinding.bind, so the divider's own children are reached
   * through this object.
   */
  @NonNull
  public final BioxDividerBinding dividerTop;

  /**
   * Each of the four charts has a Highlight text view and a Legenda RecyclerView under matching
   * names; bind requires all three in every group, so removing one from the layout means removing
   * its field, parameter, assignment and lookup together.
   */
  @NonNull
  public final PieChart graficoAvaliacaoEscoreCorporal;

  @NonNull
  public final TextView graficoAvaliacaoEscoreCorporalHighlight;

  @NonNull
  public final RecyclerView graficoAvaliacaoEscoreCorporalLegenda;

  @NonNull
  public final PieChart graficoAvaliacaoGinecologica;

  @NonNull
  public final TextView graficoAvaliacaoGinecologicaHighlight;

  @NonNull
  public final RecyclerView graficoAvaliacaoGinecologicaLegenda;

  @NonNull
  public final PieChart graficoProtocoloReprodutivo;

  @NonNull
  public final TextView graficoProtocoloReprodutivoHighlight;

  @NonNull
  public final RecyclerView graficoProtocoloReprodutivoLegenda;

  @NonNull
  public final PieChart graficoReprodutivo;

  @NonNull
  public final TextView graficoReprodutivoHighlight;

  @NonNull
  public final RecyclerView graficoReprodutivoLegenda;

  @NonNull
  public final Guideline guidelineHalf;

  /**
   * Each counter is split into a Content and a Label text view; both are required, and the content
   * is checked first only because its id sorts before the label's.
   */
  @NonNull
  public final TextView indiceGestacaoContent;

  @NonNull
  public final TextView indiceGestacaoLabel;

  @NonNull
  public final TextView matrizesDescartadasTotalContent;

  @NonNull
  public final TextView matrizesDescartadasTotalLabel;

  @NonNull
  public final TextView matrizesDiagnosticadasCheiasContent;

  @NonNull
  public final TextView matrizesDiagnosticadasCheiasLabel;

  @NonNull
  public final TextView matrizesDiagnosticadasLabel;

  @NonNull
  public final TextView matrizesDiagnosticadasTotalContent;

  @NonNull
  public final TextView matrizesDiagnosticadasTotalLabel;

  @NonNull
  public final TextView matrizesDiagnosticadasVaziasContent;

  @NonNull
  public final TextView matrizesDiagnosticadasVaziasLabel;

  @NonNull
  public final CardView reproducaoAvaliacaoEscoreCorporal;

  @NonNull
  public final CardView reproducaoAvaliacaoGinecolica;

  @NonNull
  public final CardView reproducaoContainer;

  @NonNull
  public final CardView reproducaoProtocoloReprodutivo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleAvaliacaoEscoreCorporal;

  @NonNull
  public final TextView titleAvaliacaoGinecolica;

  @NonNull
  public final TextView titleProtocoloReprodutivo;

  /**
   * All 35 arguments are positional and many share the TextView type, so a swap in this list or in
   * the call in bind still compiles but wires text to the wrong view; keep both in the same
   * alphabetical order.
   */
  private FragmentManejoControleReprodutivoAbaResumoBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrierMatrizesDiagnosticadas, @NonNull TextView descarteLabel,
      @NonNull BioxDividerBinding dividerTop,
      @NonNull PieChart graficoAvaliacaoEscoreCorporal,
      @NonNull TextView graficoAvaliacaoEscoreCorporalHighlight,
      @NonNull RecyclerView graficoAvaliacaoEscoreCorporalLegenda,
      @NonNull PieChart graficoAvaliacaoGinecologica,
      @NonNull TextView graficoAvaliacaoGinecologicaHighlight,
      @NonNull RecyclerView graficoAvaliacaoGinecologicaLegenda,
      @NonNull PieChart graficoProtocoloReprodutivo,
      @NonNull TextView graficoProtocoloReprodutivoHighlight,
      @NonNull RecyclerView graficoProtocoloReprodutivoLegenda,
      @NonNull PieChart graficoReprodutivo, @NonNull TextView graficoReprodutivoHighlight,
      @NonNull RecyclerView graficoReprodutivoLegenda, @NonNull Guideline guidelineHalf,
      @NonNull TextView indiceGestacaoContent, @NonNull TextView indiceGestacaoLabel,
      @NonNull TextView matrizesDescartadasTotalContent,
      @NonNull TextView matrizesDescartadasTotalLabel,
      @NonNull TextView matrizesDiagnosticadasCheiasContent,
      @NonNull TextView matrizesDiagnosticadasCheiasLabel,
      @NonNull TextView matrizesDiagnosticadasLabel,
      @NonNull TextView matrizesDiagnosticadasTotalContent,
      @NonNull TextView matrizesDiagnosticadasTotalLabel,
      @NonNull TextView matrizesDiagnosticadasVaziasContent,
      @NonNull TextView matrizesDiagnosticadasVaziasLabel,
      @NonNull CardView reproducaoAvaliacaoEscoreCorporal,
      @NonNull CardView reproducaoAvaliacaoGinecolica, @NonNull CardView reproducaoContainer,
      @NonNull CardView reproducaoProtocoloReprodutivo, @NonNull TextView title,
      @NonNull TextView titleAvaliacaoEscoreCorporal,
      @NonNull TextView titleAvaliacaoGinecolica,
      @NonNull TextView titleProtocoloReprodutivo) {
    this.rootView = rootView;
    this.barrierMatrizesDiagnosticadas = barrierMatrizesDiagnosticadas;
    this.descarteLabel = descarteLabel;
    this.dividerTop = dividerTop;
    this.graficoAvaliacaoEscoreCorporal = graficoAvaliacaoEscoreCorporal;
    this.graficoAvaliacaoEscoreCorporalHighlight = graficoAvaliacaoEscoreCorporalHighlight;
    this.graficoAvaliacaoEscoreCorporalLegenda = graficoAvaliacaoEscoreCorporalLegenda;
    this.graficoAvaliacaoGinecologica = graficoAvaliacaoGinecologica;
    this.graficoAvaliacaoGinecologicaHighlight = graficoAvaliacaoGinecologicaHighlight;
    this.graficoAvaliacaoGinecologicaLegenda = graficoAvaliacaoGinecologicaLegenda;
    this.graficoProtocoloReprodutivo = graficoProtocoloReprodutivo;
    this.graficoProtocoloReprodutivoHighlight = graficoProtocoloReprodutivoHighlight;
    this.graficoProtocoloReprodutivoLegenda = graficoProtocoloReprodutivoLegenda;
    this.graficoReprodutivo = graficoReprodutivo;
    this.graficoReprodutivoHighlight = graficoReprodutivoHighlight;
    this.graficoReprodutivoLegenda = graficoReprodutivoLegenda;
    this.guidelineHalf = guidelineHalf;
    this.indiceGestacaoContent = indiceGestacaoContent;
    this.indiceGestacaoLabel = indiceGestacaoLabel;
    this.matrizesDescartadasTotalContent = matrizesDescartadasTotalContent;
    this.matrizesDescartadasTotalLabel = matrizesDescartadasTotalLabel;
    this.matrizesDiagnosticadasCheiasContent = matrizesDiagnosticadasCheiasContent;
    this.matrizesDiagnosticadasCheiasLabel = matrizesDiagnosticadasCheiasLabel;
    this.matrizesDiagnosticadasLabel = matrizesDiagnosticadasLabel;
    this.matrizesDiagnosticadasTotalContent = matrizesDiagnosticadasTotalContent;
    this.matrizesDiagnosticadasTotalLabel = matrizesDiagnosticadasTotalLabel;
    this.matrizesDiagnosticadasVaziasContent = matrizesDiagnosticadasVaziasContent;
    this.matrizesDiagnosticadasVaziasLabel = matrizesDiagnosticadasVaziasLabel;
    this.reproducaoAvaliacaoEscoreCorporal = reproducaoAvaliacaoEscoreCorporal;
    this.reproducaoAvaliacaoGinecolica = reproducaoAvaliacaoGinecolica;
    this.reproducaoContainer = reproducaoContainer;
    this.reproducaoProtocoloReprodutivo = reproducaoProtocoloReprodutivo;
    this.title = title;
    this.titleAvaliacaoEscoreCorporal = titleAvaliacaoEscoreCorporal;
    this.titleAvaliacaoGinecolica = titleAvaliacaoGinecolica;
    this.titleProtocoloReprodutivo = titleProtocoloReprodutivo;
  }

  /**
   * Returns the root bind received, already narrowed to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container from which to derive layout parameters, and
   * nothing is attached; the caller places getRoot itself.
   */
  @NonNull
  public static FragmentManejoControleReprodutivoAbaResumoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManejoControleReprodutivoAbaResumoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than the
    // parent, which is what bind must receive; the parent argument only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_manejo_controle_reprodutivo_aba_resumo, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManejoControleReprodutivoAbaResumoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup: each break skips the remaining
    // lookups and the return, landing on the throw with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.barrier_matrizes_diagnosticadas;
      // Assigning to a Barrier-typed local makes the generic lookup's result checked against that
      // class, so a view with this id but another class fails with ClassCastException rather than
      // the missing-view error.
      Barrier barrierMatrizesDiagnosticadas = ViewBindings.findChildViewById(rootView, id);
      if (barrierMatrizesDiagnosticadas == null) {
        break missingId;
      }

      id = R.id.descarte_label;
      TextView descarteLabel = ViewBindings.findChildViewById(rootView, id);
      if (descarteLabel == null) {
        break missingId;
      }

      id = R.id.divider_top;
      // Fetched as a plain View, so any view class with this id is accepted before it is handed to
      // the nested binding.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup and before later children are searched; only this
      // wrapped binding, not the raw view, reaches the constructor.
      BioxDividerBinding binding_dividerTop = BioxDividerBinding.bind(dividerTop);

      // The four chart groups follow in alphabetical id order, escore corporal, ginecologica,
      // protocolo reprodutivo, then reprodutivo, each checked as chart, highlight, then legenda.
      id = R.id.grafico_avaliacao_escore_corporal;
      PieChart graficoAvaliacaoEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (graficoAvaliacaoEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.grafico_avaliacao_escore_corporal_highlight;
      TextView graficoAvaliacaoEscoreCorporalHighlight = ViewBindings.findChildViewById(rootView, id);
      if (graficoAvaliacaoEscoreCorporalHighlight == null) {
        break missingId;
      }

      id = R.id.grafico_avaliacao_escore_corporal_legenda;
      RecyclerView graficoAvaliacaoEscoreCorporalLegenda = ViewBindings.findChildViewById(rootView, id);
      if (graficoAvaliacaoEscoreCorporalLegenda == null) {
        break missingId;
      }

      id = R.id.grafico_avaliacao_ginecologica;
      PieChart graficoAvaliacaoGinecologica = ViewBindings.findChildViewById(rootView, id);
      if (graficoAvaliacaoGinecologica == null) {
        break missingId;
      }

      id = R.id.grafico_avaliacao_ginecologica_highlight;
      TextView graficoAvaliacaoGinecologicaHighlight = ViewBindings.findChildViewById(rootView, id);
      if (graficoAvaliacaoGinecologicaHighlight == null) {
        break missingId;
      }

      id = R.id.grafico_avaliacao_ginecologica_legenda;
      RecyclerView graficoAvaliacaoGinecologicaLegenda = ViewBindings.findChildViewById(rootView, id);
      if (graficoAvaliacaoGinecologicaLegenda == null) {
        break missingId;
      }

      id = R.id.grafico_protocolo_reprodutivo;
      PieChart graficoProtocoloReprodutivo = ViewBindings.findChildViewById(rootView, id);
      if (graficoProtocoloReprodutivo == null) {
        break missingId;
      }

      id = R.id.grafico_protocolo_reprodutivo_highlight;
      TextView graficoProtocoloReprodutivoHighlight = ViewBindings.findChildViewById(rootView, id);
      if (graficoProtocoloReprodutivoHighlight == null) {
        break missingId;
      }

      id = R.id.grafico_protocolo_reprodutivo_legenda;
      RecyclerView graficoProtocoloReprodutivoLegenda = ViewBindings.findChildViewById(rootView, id);
      if (graficoProtocoloReprodutivoLegenda == null) {
        break missingId;
      }

      id = R.id.grafico_reprodutivo;
      PieChart graficoReprodutivo = ViewBindings.findChildViewById(rootView, id);
      if (graficoReprodutivo == null) {
        break missingId;
      }

      id = R.id.grafico_reprodutivo_highlight;
      TextView graficoReprodutivoHighlight = ViewBindings.findChildViewById(rootView, id);
      if (graficoReprodutivoHighlight == null) {
        break missingId;
      }

      id = R.id.grafico_reprodutivo_legenda;
      RecyclerView graficoReprodutivoLegenda = ViewBindings.findChildViewById(rootView, id);
      if (graficoReprodutivoLegenda == null) {
        break missingId;
      }

      // Though it shows no content, this helper is required like every other child, so deleting it
      // from the layout makes bind throw for the whole screen.
      id = R.id.guideline_half;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = R.id.indice_gestacao_content;
      TextView indiceGestacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (indiceGestacaoContent == null) {
        break missingId;
      }

      id = R.id.indice_gestacao_label;
      TextView indiceGestacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (indiceGestacaoLabel == null) {
        break missingId;
      }

      // Example of the fixed order: if both this view and title are absent, the first break is
      // taken here and the message names matrizes_descartadas_total_content, never title.
      id = R.id.matrizes_descartadas_total_content;
      TextView matrizesDescartadasTotalContent = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDescartadasTotalContent == null) {
        break missingId;
      }

      id = R.id.matrizes_descartadas_total_label;
      TextView matrizesDescartadasTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDescartadasTotalLabel == null) {
        break missingId;
      }

      id = R.id.matrizes_diagnosticadas_cheias_content;
      TextView matrizesDiagnosticadasCheiasContent = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDiagnosticadasCheiasContent == null) {
        break missingId;
      }

      id = R.id.matrizes_diagnosticadas_cheias_label;
      TextView matrizesDiagnosticadasCheiasLabel = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDiagnosticadasCheiasLabel == null) {
        break missingId;
      }

      id = R.id.matrizes_diagnosticadas_label;
      TextView matrizesDiagnosticadasLabel = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDiagnosticadasLabel == null) {
        break missingId;
      }

      id = R.id.matrizes_diagnosticadas_total_content;
      TextView matrizesDiagnosticadasTotalContent = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDiagnosticadasTotalContent == null) {
        break missingId;
      }

      id = R.id.matrizes_diagnosticadas_total_label;
      TextView matrizesDiagnosticadasTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDiagnosticadasTotalLabel == null) {
        break missingId;
      }

      id = R.id.matrizes_diagnosticadas_vazias_content;
      TextView matrizesDiagnosticadasVaziasContent = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDiagnosticadasVaziasContent == null) {
        break missingId;
      }

      id = R.id.matrizes_diagnosticadas_vazias_label;
      TextView matrizesDiagnosticadasVaziasLabel = ViewBindings.findChildViewById(rootView, id);
      if (matrizesDiagnosticadasVaziasLabel == null) {
        break missingId;
      }

      id = R.id.reproducao_avaliacao_escore_corporal;
      CardView reproducaoAvaliacaoEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (reproducaoAvaliacaoEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.reproducao_avaliacao_ginecolica;
      CardView reproducaoAvaliacaoGinecolica = ViewBindings.findChildViewById(rootView, id);
      if (reproducaoAvaliacaoGinecolica == null) {
        break missingId;
      }

      id = R.id.reproducao_container;
      CardView reproducaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (reproducaoContainer == null) {
        break missingId;
      }

      id = R.id.reproducao_protocolo_reprodutivo;
      CardView reproducaoProtocoloReprodutivo = ViewBindings.findChildViewById(rootView, id);
      if (reproducaoProtocoloReprodutivo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_avaliacao_escore_corporal;
      TextView titleAvaliacaoEscoreCorporal = ViewBindings.findChildViewById(rootView, id);
      if (titleAvaliacaoEscoreCorporal == null) {
        break missingId;
      }

      id = R.id.title_avaliacao_ginecolica;
      TextView titleAvaliacaoGinecolica = ViewBindings.findChildViewById(rootView, id);
      if (titleAvaliacaoGinecolica == null) {
        break missingId;
      }

      id = R.id.title_protocolo_reprodutivo;
      TextView titleProtocoloReprodutivo = ViewBindings.findChildViewById(rootView, id);
      if (titleProtocoloReprodutivo == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded; the ScrollView cast is the last check, and a
      // root of another class throws ClassCastException here.
      return new FragmentManejoControleReprodutivoAbaResumoBinding((ScrollView) rootView,
          barrierMatrizesDiagnosticadas, descarteLabel, binding_dividerTop,
          graficoAvaliacaoEscoreCorporal, graficoAvaliacaoEscoreCorporalHighlight,
          graficoAvaliacaoEscoreCorporalLegenda, graficoAvaliacaoGinecologica,
          graficoAvaliacaoGinecologicaHighlight, graficoAvaliacaoGinecologicaLegenda,
          graficoProtocoloReprodutivo, graficoProtocoloReprodutivoHighlight,
          graficoProtocoloReprodutivoLegenda, graficoReprodutivo, graficoReprodutivoHighlight,
          graficoReprodutivoLegenda, guidelineHalf, indiceGestacaoContent, indiceGestacaoLabel,
          matrizesDescartadasTotalContent, matrizesDescartadasTotalLabel,
          matrizesDiagnosticadasCheiasContent, matrizesDiagnosticadasCheiasLabel,
          matrizesDiagnosticadasLabel, matrizesDiagnosticadasTotalContent,
          matrizesDiagnosticadasTotalLabel, matrizesDiagnosticadasVaziasContent,
          matrizesDiagnosticadasVaziasLabel, reproducaoAvaliacaoEscoreCorporal,
          reproducaoAvaliacaoGinecolica, reproducaoContainer, reproducaoProtocoloReprodutivo, title,
          titleAvaliacaoEscoreCorporal, titleAvaliacaoGinecolica, titleProtocoloReprodutivo);
    }
    // getResourceName expands the int id into its full package:type/entry name, which makes the
    // message readable; every failed lookup in this method ends here, so an absent child is never
    // returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
