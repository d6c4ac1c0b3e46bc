/*
 * Gives typed, final references to every view in the
 * fragment_tab_controle_reprodutivo_matriz_detalhes layout, so callers reach each view through a
 * field instead of repeated lookups. Data moves in one direction. Either inflate overload builds
 * the view tree from the layout resource and hands its root to bind. bind finds each required
 * child by id, in field order, and passes them all to the private constructor. bind can also be
 * called on its own for a tree inflated elsewhere, as long as its root is a ScrollView. After
 * construction nothing changes; the object only holds references into the one tree it was built
 * from.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

/**
 * Instances come only from bind, since the constructor is private. Every instance therefore holds
 * a non-null reference for each view the layout is required to contain.
 */
public final class FragmentTabControleReprodutivoMatrizDetalhesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that draw nothing, yet bind still requires
   * them, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierCaracteristicas;

  @NonNull
  public final TextView captionContent;

  @NonNull
  public final TextView captionLabel;

  @NonNull
  public final TextView caracteristicasLabel;

  @NonNull
  public final TextView cardReprodutivoTitle;

  @NonNull
  public final TextView categoriaContent;

  @NonNull
  public final TextView categoriaLabel;

  @NonNull
  public final Guideline guidelineHalf;

  @NonNull
  public final TextView idadeContent;

  @NonNull
  public final TextView idadeLabel;

  @NonNull
  public final TextView idadePrimeiroPartoContent;

  @NonNull
  public final TextView idadePrimeiroPartoLabel;

  @NonNull
  public final TextView intervaloEntrePartosLabel;

  @NonNull
  public final TextView intervaloEntrePartosMedioContent;

  @NonNull
  public final TextView intervaloEntrePartosMedioLabel;

  @NonNull
  public final TextView intervaloEntrePartosUltimoContent;

  @NonNull
  public final TextView intervaloEntrePartosUltimoLabel;

  @NonNull
  public final TextView localidadeContent;

  @NonNull
  public final TextView localidadeLabel;

  @NonNull
  public final TextView numeroSisbovContent;

  @NonNull
  public final TextView numeroSisbovLabel;

  @NonNull
  public final TextView quantidadeAbortosContent;

  @NonNull
  public final TextView quantidadeAbortosLabel;

  @NonNull
  public final TextView quantidadePartosContent;

  @NonNull
  public final TextView quantidadePartosLabel;

  @NonNull
  public final TextView racaContent;

  @NonNull
  public final TextView racaLabel;

  /**
   * Uses the same id name as FragmentTabTourosCrnBinding.recyclerView; this does not clash,
   * because each bind searches only below the root it is given.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView ultimoDiagnosticoDataContent;

  @NonNull
  public final TextView ultimoDiagnosticoDataLabel;

  @NonNull
  public final TextView ultimoDiagnosticoLabel;

  @NonNull
  public final TextView ultimoDiagnosticoSituacaoContent;

  @NonNull
  public final TextView ultimoDiagnosticoSituacaoLabel;

  @NonNull
  public final TextView ultimoPartoContent;

  @NonNull
  public final TextView ultimoPartoLabel;

  /**
   * Takes the views in the same order as the fields, and bind is its only caller. Adding a view
   * means extending the fields, this parameter list, the assignments and the lookups in bind
   * together. Keep positions aligned: most parameters are TextView, so a swapped pair still
   * compiles and silently binds the wrong view.
   */
  private FragmentTabControleReprodutivoMatrizDetalhesBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrierCaracteristicas,
      @NonNull TextView captionContent, @NonNull TextView captionLabel,
      @NonNull TextView caracteristicasLabel, @NonNull TextView cardReprodutivoTitle,
      @NonNull TextView categoriaContent, @NonNull TextView categoriaLabel,
      @NonNull Guideline guidelineHalf, @NonNull TextView idadeContent,
      @NonNull TextView idadeLabel, @NonNull TextView idadePrimeiroPartoContent,
      @NonNull TextView idadePrimeiroPartoLabel, @NonNull TextView intervaloEntrePartosLabel,
      @NonNull TextView intervaloEntrePartosMedioContent,
      @NonNull TextView intervaloEntrePartosMedioLabel,
      @NonNull TextView intervaloEntrePartosUltimoContent,
      @NonNull TextView intervaloEntrePartosUltimoLabel, @NonNull TextView localidadeContent,
      @NonNull TextView localidadeLabel, @NonNull TextView numeroSisbovContent,
      @NonNull TextView numeroSisbovLabel, @NonNull TextView quantidadeAbortosContent,
      @NonNull TextView quantidadeAbortosLabel, @NonNull TextView quantidadePartosContent,
      @NonNull TextView quantidadePartosLabel, @NonNull TextView racaContent,
      @NonNull TextView racaLabel, @NonNull RecyclerView recyclerView,
      @NonNull TextView ultimoDiagnosticoDataContent,
      @NonNull TextView ultimoDiagnosticoDataLabel, @NonNull TextView ultimoDiagnosticoLabel,
      @NonNull TextView ultimoDiagnosticoSituacaoContent,
      @NonNull TextView ultimoDiagnosticoSituacaoLabel, @NonNull TextView ultimoPartoContent,
      @NonNull TextView ultimoPartoLabel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrierCaracteristicas = barrierCaracteristicas;
    this.captionContent = captionContent;
    this.captionLabel = captionLabel;
    this.caracteristicasLabel = caracteristicasLabel;
    this.cardReprodutivoTitle = cardReprodutivoTitle;
    this.categoriaContent = categoriaContent;
    this.categoriaLabel = categoriaLabel;
    this.guidelineHalf = guidelineHalf;
    this.idadeContent = idadeContent;
    this.idadeLabel = idadeLabel;
    this.idadePrimeiroPartoContent = idadePrimeiroPartoContent;
    this.idadePrimeiroPartoLabel = idadePrimeiroPartoLabel;
    this.intervaloEntrePartosLabel = intervaloEntrePartosLabel;
    this.intervaloEntrePartosMedioContent = intervaloEntrePartosMedioContent;
    this.intervaloEntrePartosMedioLabel = intervaloEntrePartosMedioLabel;
    this.intervaloEntrePartosUltimoContent = intervaloEntrePartosUltimoContent;
    this.intervaloEntrePartosUltimoLabel = intervaloEntrePartosUltimoLabel;
    this.localidadeContent = localidadeContent;
    this.localidadeLabel = localidadeLabel;
    this.numeroSisbovContent = numeroSisbovContent;
    this.numeroSisbovLabel = numeroSisbovLabel;
    this.quantidadeAbortosContent = quantidadeAbortosContent;
    this.quantidadeAbortosLabel = quantidadeAbortosLabel;
    this.quantidadePartosContent = quantidadePartosContent;
    this.quantidadePartosLabel = quantidadePartosLabel;
    this.racaContent = racaContent;
    this.racaLabel = racaLabel;
    this.recyclerView = recyclerView;
    this.ultimoDiagnosticoDataContent = ultimoDiagnosticoDataContent;
    this.ultimoDiagnosticoDataLabel = ultimoDiagnosticoDataLabel;
    this.ultimoDiagnosticoLabel = ultimoDiagnosticoLabel;
    this.ultimoDiagnosticoSituacaoContent = ultimoDiagnosticoSituacaoContent;
    this.ultimoDiagnosticoSituacaoLabel = ultimoDiagnosticoSituacaoLabel;
    this.ultimoPartoContent = ultimoPartoContent;
    this.ultimoPartoLabel = ultimoPartoLabel;
  }

  /**
   * Declared as ScrollView rather than View, so callers get scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build LayoutParams from and the root's
   * layout_ attributes are not applied; the tree is attached nowhere.
   */
  @NonNull
  public static FragmentTabControleReprodutivoMatrizDetalhesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentTabControleReprodutivoMatrizDetalhesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent's type while still returning the inflated root. With true, inflate would return
    // parent itself, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_tab_controle_reprodutivo_matriz_detalhes, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the new tree is
    // already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and validation happen in bind; this method only creates and optionally
    // attaches the tree.
    return bind(root);
  }

  /**
   * Succeeds only if all 36 lookups return a view and rootView is a ScrollView; otherwise it
   * throws, and no partially filled binding is ever returned.
   */
  @NonNull
  public static FragmentTabControleReprodutivoMatrizDetalhesBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // The labeled block lets every failed check jump to the shared error path with a single break,
    // instead of nesting one if inside another for each view.
    missingId: {
      // id is set before each lookup, so after a break it always names the view that was just
      // searched for.
      id = R.id.barrier;
      // The generic result is checked against the declared type when it is assigned. A view that
      // has this id but a different class throws ClassCastException here instead of taking the
      // null path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_caracteristicas;
      Barrier barrierCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (barrierCaracteristicas == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null, so when several views are missing
      // only the earliest one is reported.
      id = R.id.caption_content;
      TextView captionContent = ViewBindings.findChildViewById(rootView, id);
      if (captionContent == null) {
        break missingId;
      }

      id = R.id.caption_label;
      TextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = R.id.caracteristicas_label;
      TextView caracteristicasLabel = ViewBindings.findChildViewById(rootView, id);
      if (caracteristicasLabel == null) {
        break missingId;
      }

      id = R.id.card_reprodutivo_title;
      TextView cardReprodutivoTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardReprodutivoTitle == null) {
        break missingId;
      }

      id = R.id.categoria_content;
      TextView categoriaContent = ViewBindings.findChildViewById(rootView, id);
      if (categoriaContent == null) {
        break missingId;
      }

      id = R.id.categoria_label;
      TextView categoriaLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriaLabel == null) {
        break missingId;
      }

      id = R.id.guideline_half;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = R.id.idade_content;
      TextView idadeContent = ViewBindings.findChildViewById(rootView, id);
      if (idadeContent == null) {
        break missingId;
      }

      id = R.id.idade_label;
      TextView idadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (idadeLabel == null) {
        break missingId;
      }

      id = R.id.idade_primeiro_parto_content;
      TextView idadePrimeiroPartoContent = ViewBindings.findChildViewById(rootView, id);
      if (idadePrimeiroPartoContent == null) {
        break missingId;
      }

      id = R.id.idade_primeiro_parto_label;
      TextView idadePrimeiroPartoLabel = ViewBindings.findChildViewById(rootView, id);
      if (idadePrimeiroPartoLabel == null) {
        break missingId;
      }

      id = R.id.intervalo_entre_partos_label;
      TextView intervaloEntrePartosLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervaloEntrePartosLabel == null) {
        break missingId;
      }

      id = R.id.intervalo_entre_partos_medio_content;
      TextView intervaloEntrePartosMedioContent = ViewBindings.findChildViewById(rootView, id);
      if (intervaloEntrePartosMedioContent == null) {
        break missingId;
      }

      id = R.id.intervalo_entre_partos_medio_label;
      TextView intervaloEntrePartosMedioLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervaloEntrePartosMedioLabel == null) {
        break missingId;
      }

      id = R.id.intervalo_entre_partos_ultimo_content;
      TextView intervaloEntrePartosUltimoContent = ViewBindings.findChildViewById(rootView, id);
      if (intervaloEntrePartosUltimoContent == null) {
        break missingId;
      }

      id = R.id.intervalo_entre_partos_ultimo_label;
      TextView intervaloEntrePartosUltimoLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervaloEntrePartosUltimoLabel == null) {
        break missingId;
      }

      id = R.id.localidade_content;
      TextView localidadeContent = ViewBindings.findChildViewById(rootView, id);
      if (localidadeContent == null) {
        break missingId;
      }

      id = R.id.localidade_label;
      TextView localidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (localidadeLabel == null) {
        break missingId;
      }

      id = R.id.numero_sisbov_content;
      TextView numeroSisbovContent = ViewBindings.findChildViewById(rootView, id);
      if (numeroSisbovContent == null) {
        break missingId;
      }

      id = R.id.numero_sisbov_label;
      TextView numeroSisbovLabel = ViewBindings.findChildViewById(rootView, id);
      if (numeroSisbovLabel == null) {
        break missingId;
      }

      id = R.id.quantidade_abortos_content;
      TextView quantidadeAbortosContent = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeAbortosContent == null) {
        break missingId;
      }

      id = R.id.quantidade_abortos_label;
      TextView quantidadeAbortosLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeAbortosLabel == null) {
        break missingId;
      }

      id = R.id.quantidade_partos_content;
      TextView quantidadePartosContent = ViewBindings.findChildViewById(rootView, id);
      if (quantidadePartosContent == null) {
        break missingId;
      }

      id = R.id.quantidade_partos_label;
      TextView quantidadePartosLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantidadePartosLabel == null) {
        break missingId;
      }

      id = R.id.raca_content;
      TextView racaContent = ViewBindings.findChildViewById(rootView, id);
      if (racaContent == null) {
        break missingId;
      }

      id = R.id.raca_label;
      TextView racaLabel = ViewBindings.findChildViewById(rootView, id);
      if (racaLabel == null) {
        break missingId;
      }

      // Searched like every other child, only below rootView, so a recycler_view in another layout
      // is never picked up.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ultimo_diagnostico_data_content;
      TextView ultimoDiagnosticoDataContent = ViewBindings.findChildViewById(rootView, id);
      if (ultimoDiagnosticoDataContent == null) {
        break missingId;
      }

      id = R.id.ultimo_diagnostico_data_label;
      TextView ultimoDiagnosticoDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (ultimoDiagnosticoDataLabel == null) {
        break missingId;
      }

      id = R.id.ultimo_diagnostico_label;
      TextView ultimoDiagnosticoLabel = ViewBindings.findChildViewById(rootView, id);
      if (ultimoDiagnosticoLabel == null) {
        break missingId;
      }

      id = R.id.ultimo_diagnostico_situacao_content;
      TextView ultimoDiagnosticoSituacaoContent = ViewBindings.findChildViewById(rootView, id);
      if (ultimoDiagnosticoSituacaoContent == null) {
        break missingId;
      }

      id = R.id.ultimo_diagnostico_situacao_label;
      TextView ultimoDiagnosticoSituacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (ultimoDiagnosticoSituacaoLabel == null) {
        break missingId;
      }

      id = R.id.ultimo_parto_content;
      TextView ultimoPartoContent = ViewBindings.findChildViewById(rootView, id);
      if (ultimoPartoContent == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every required view was found.
      id = R.id.ultimo_parto_label;
      TextView ultimoPartoLabel = ViewBindings.findChildViewById(rootView, id);
      if (ultimoPartoLabel == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. For example, a LinearLayout root
      // that also lacks caption_label yields the NullPointerException for caption_label, not a
      // ClassCastException.
      return new FragmentTabControleReprodutivoMatrizDetalhesBinding((ScrollView) rootView, barrier,
          barrierCaracteristicas, captionContent, captionLabel, caracteristicasLabel,
          cardReprodutivoTitle, categoriaContent, categoriaLabel, guidelineHalf, idadeContent,
          idadeLabel, idadePrimeiroPartoContent, idadePrimeiroPartoLabel, intervaloEntrePartosLabel,
          intervaloEntrePartosMedioContent, intervaloEntrePartosMedioLabel,
          intervaloEntrePartosUltimoContent, intervaloEntrePartosUltimoLabel, localidadeContent,
          localidadeLabel, numeroSisbovContent, numeroSisbovLabel, quantidadeAbortosContent,
          quantidadeAbortosLabel, quantidadePartosContent, quantidadePartosLabel, racaContent,
          racaLabel, recyclerView, ultimoDiagnosticoDataContent, ultimoDiagnosticoDataLabel,
          ultimoDiagnosticoLabel, ultimoDiagnosticoSituacaoContent,
          ultimoDiagnosticoSituacaoLabel, ultimoPartoContent, ultimoPartoLabel);
    }
    // This is reached only through a break, so id holds the lookup that returned null.
    // getResourceName returns the package:type/entry form, e.g. "br.com.pelmedor.bovitech:id/barrier"
    // when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches whoever called inflate or bind; this class does not catch it or fall
    // back to anything.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
