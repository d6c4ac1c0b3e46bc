/*
 * Binds one inflated reproductive-filter layout to typed view references, so callers can use
 * fields instead of repeated ID lookups. A caller either calls inflate, which builds the layout
 * and passes its root to bind, or calls bind on a root view that already exists. bind resolves
 * every listed ID under that root and only then calls the private constructor, which stores all
 * references in final fields. Instances therefore exist only when every view was found, and
 * getRoot returns the same CardView that bind received. If any view is absent, bind throws instead
 * of returning a partly filled object.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

/**
 * Holds no state beyond the final view references set once at construction, so one instance stays
 * tied to one inflated view tree for its whole life.
 */
public final class FragmentManejoEmLoteFiltroReprodutivoBinding implements ViewBinding {
  /**
   * The top view of the bound tree, kept as CardView because bind casts the root to that type
   * before constructing.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public field below is annotated non-null, and bind keeps that promise by refusing to
   * construct when any lookup returns null.
   */
  @NonNull
  public final Button buttonCausaDescarte;

  @NonNull
  public final CheckBiox filterReprodutivoCheckCria;

  @NonNull
  public final CheckBiox filterReprodutivoCheckCriaDebilitado;

  @NonNull
  public final CheckBiox filterReprodutivoCheckCriaMalformado;

  @NonNull
  public final CheckBiox filterReprodutivoCheckCriaSaudavel;

  @NonNull
  public final CheckBiox filterReprodutivoCheckDiagnosticoCheia;

  @NonNull
  public final CheckBiox filterReprodutivoCheckDiagnosticoMain;

  @NonNull
  public final CheckBiox filterReprodutivoCheckDiagnosticoVazia;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so showing or
   * hiding this one field can affect several views at once.
   */
  @NonNull
  public final Group filterReprodutivoCriaGroup;

  /**
   * A Guideline is an invisible anchor that other constrained views are placed against; it is held
   * here so callers can read or move that anchor.
   */
  @NonNull
  public final Guideline filterReprodutivoCriaGuideline;

  /**
   * Same role as the other Group field: changing this one view's visibility changes every view it
   * references.
   */
  @NonNull
  public final Group filterReprodutivoDiagnosticoGroup;

  @NonNull
  public final Guideline filterReprodutivoDiagnosticoGuideline;

  @NonNull
  public final TextView filterReprodutivoEdtCriaDataNascimentoFinal;

  @NonNull
  public final TextView filterReprodutivoEdtCriaDataNascimentoInicial;

  @NonNull
  public final CheckBiox filterReprodutivoMatrizChkAbortadas;

  @NonNull
  public final CheckBiox filterReprodutivoMatrizChkDescartadas;

  @NonNull
  public final CheckBiox filterReprodutivoMatrizChkMain;

  @NonNull
  public final CheckBiox filterReprodutivoMatrizChkParida;

  @NonNull
  public final CheckBiox filterReprodutivoMatrizChkPerdasFalhas;

  @NonNull
  public final CheckBiox filterReprodutivoMatrizChkPrenhe;

  /**
   * A third Group, used the same way; toggling it shows or hides all the views it references
   * together.
   */
  @NonNull
  public final Group filterReprodutivoMatrizGroup;

  @NonNull
  public final Guideline filterReprodutivoMatrizGuideline;

  /**
   * Typed as the platform Switch, so checked state and listeners come from the standard
   * CompoundButton API.
   */
  @NonNull
  public final Switch filterReprodutivoMatrizSwitchCriasAoPe;

  @NonNull
  public final TextView filterReprodutivoTxtCriaDataNascimentoLabel;

  @NonNull
  public final TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoFim;

  @NonNull
  public final TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoInicio;

  @NonNull
  public final TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoLabel;

  /**
   * The content and header containers below are plain LinearLayoutCompat views; any expand or
   * collapse behaviour must be driven by the caller through these references.
   */
  @NonNull
  public final LinearLayoutCompat filtroReprodutivoExpansionLayoutContent;

  @NonNull
  public final LinearLayoutCompat filtroReprodutivoExpansionLayoutHeader;

  @NonNull
  public final AppCompatImageView iconReprodutivoExpansionLayoutHeaderIndicator;

  /**
   * Private, so the only way to get an instance is through bind (directly or via inflate), which
   * guarantees that none of these arguments is null.
   */
  private FragmentManejoEmLoteFiltroReprodutivoBinding(@NonNull CardView rootView,
      @NonNull Button buttonCausaDescarte, @NonNull CheckBiox filterReprodutivoCheckCria,
      @NonNull CheckBiox filterReprodutivoCheckCriaDebilitado,
      @NonNull CheckBiox filterReprodutivoCheckCriaMalformado,
      @NonNull CheckBiox filterReprodutivoCheckCriaSaudavel,
      @NonNull CheckBiox filterReprodutivoCheckDiagnosticoCheia,
      @NonNull CheckBiox filterReprodutivoCheckDiagnosticoMain,
      @NonNull CheckBiox filterReprodutivoCheckDiagnosticoVazia,
      @NonNull Group filterReprodutivoCriaGroup, @NonNull Guideline filterReprodutivoCriaGuideline,
      @NonNull Group filterReprodutivoDiagnosticoGroup,
      @NonNull Guideline filterReprodutivoDiagnosticoGuideline,
      @NonNull TextView filterReprodutivoEdtCriaDataNascimentoFinal,
      @NonNull TextView filterReprodutivoEdtCriaDataNascimentoInicial,
      @NonNull CheckBiox filterReprodutivoMatrizChkAbortadas,
      @NonNull CheckBiox filterReprodutivoMatrizChkDescartadas,
      @NonNull CheckBiox filterReprodutivoMatrizChkMain,
      @NonNull CheckBiox filterReprodutivoMatrizChkParida,
      @NonNull CheckBiox filterReprodutivoMatrizChkPerdasFalhas,
      @NonNull CheckBiox filterReprodutivoMatrizChkPrenhe, @NonNull Group filterReprodutivoMatrizGroup,
      @NonNull Guideline filterReprodutivoMatrizGuideline,
      @NonNull Switch filterReprodutivoMatrizSwitchCriasAoPe,
      @NonNull TextView filterReprodutivoTxtCriaDataNascimentoLabel,
      @NonNull TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoFim,
      @NonNull TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoInicio,
      @NonNull TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoLabel,
      @NonNull LinearLayoutCompat filtroReprodutivoExpansionLayoutContent,
      @NonNull LinearLayoutCompat filtroReprodutivoExpansionLayoutHeader,
      @NonNull AppCompatImageView iconReprodutivoExpansionLayoutHeaderIndicator) {
    this.rootView = rootView;
    this.buttonCausaDescarte = buttonCausaDescarte;
    this.filterReprodutivoCheckCria = filterReprodutivoCheckCria;
    this.filterReprodutivoCheckCriaDebilitado = filterReprodutivoCheckCriaDebilitado;
    this.filterReprodutivoCheckCriaMalformado = filterReprodutivoCheckCriaMalformado;
    this.filterReprodutivoCheckCriaSaudavel = filterReprodutivoCheckCriaSaudavel;
    this.filterReprodutivoCheckDiagnosticoCheia = filterReprodutivoCheckDiagnosticoCheia;
    this.filterReprodutivoCheckDiagnosticoMain = filterReprodutivoCheckDiagnosticoMain;
    this.filterReprodutivoCheckDiagnosticoVazia = filterReprodutivoCheckDiagnosticoVazia;
    this.filterReprodutivoCriaGroup = filterReprodutivoCriaGroup;
    this.filterReprodutivoCriaGuideline = filterReprodutivoCriaGuideline;
    this.filterReprodutivoDiagnosticoGroup = filterReprodutivoDiagnosticoGroup;
    this.filterReprodutivoDiagnosticoGuideline = filterReprodutivoDiagnosticoGuideline;
    this.filterReprodutivoEdtCriaDataNascimentoFinal = filterReprodutivoEdtCriaDataNascimentoFinal;
    this.filterReprodutivoEdtCriaDataNascimentoInicial = filterReprodutivoEdtCriaDataNascimentoInicial;
    this.filterReprodutivoMatrizChkAbortadas = filterReprodutivoMatrizChkAbortadas;
    this.filterReprodutivoMatrizChkDescartadas = filterReprodutivoMatrizChkDescartadas;
    this.filterReprodutivoMatrizChkMain = filterReprodutivoMatrizChkMain;
    this.filterReprodutivoMatrizChkParida = filterReprodutivoMatrizChkParida;
    this.filterReprodutivoMatrizChkPerdasFalhas = filterReprodutivoMatrizChkPerdasFalhas;
    this.filterReprodutivoMatrizChkPrenhe = filterReprodutivoMatrizChkPrenhe;
    this.filterReprodutivoMatrizGroup = filterReprodutivoMatrizGroup;
    this.filterReprodutivoMatrizGuideline = filterReprodutivoMatrizGuideline;
    this.filterReprodutivoMatrizSwitchCriasAoPe = filterReprodutivoMatrizSwitchCriasAoPe;
    this.filterReprodutivoTxtCriaDataNascimentoLabel = filterReprodutivoTxtCriaDataNascimentoLabel;
    this.filterReprodutivoTxtDiagnosticoDataDiagnosticoFim = filterReprodutivoTxtDiagnosticoDataDiagnosticoFim;
    this.filterReprodutivoTxtDiagnosticoDataDiagnosticoInicio = filterReprodutivoTxtDiagnosticoDataDiagnosticoInicio;
    this.filterReprodutivoTxtDiagnosticoDataDiagnosticoLabel = filterReprodutivoTxtDiagnosticoDataDiagnosticoLabel;
    this.filtroReprodutivoExpansionLayoutContent = filtroReprodutivoExpansionLayoutContent;
    this.filtroReprodutivoExpansionLayoutHeader = filtroReprodutivoExpansionLayoutHeader;
    this.iconReprodutivoExpansionLayoutHeaderIndicator = iconReprodutivoExpansionLayoutHeaderIndicator;
  }

  /**
   * Narrows the ViewBinding return type from View to CardView, so callers get the card without
   * casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The inflated root therefore gets no layout parameters from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static FragmentManejoEmLoteFiltroReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch in the
    // three-argument form is never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, if asked, adds it to parent. When attachToParent is true, parent must
   * not be null, because parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentManejoEmLoteFiltroReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent. bind needs exactly that root, and a non-null parent still supplies matching
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_manejo_em_lote_filtro_reprodutivo, parent, false);
    // Attaching is done by hand after inflation, so the returned root is the same object whether
    // or not it was added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree goes through the same checks as any externally supplied root, so a layout
    // missing one ID fails here too.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CardView whose subtree contains every ID below. Otherwise
   * this throws a NullPointerException for a missing view, or a ClassCastException at the final
   * cast.
   */
  @NonNull
  public static FragmentManejoEmLoteFiltroReprodutivoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks out of this labelled block, skipping the return and landing on the
    // error path below. At that point id still holds the ID that was last assigned, which is the
    // one that failed.
    missingId: {
      // Lookups follow a fixed order. For example, if both filter_reprodutivo_check_cria and
      // filter_reprodutivo_matriz_group are absent, only filter_reprodutivo_check_cria is
      // reported, because the block exits at its check first.
      id = R.id.button_causa_descarte;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // nothing carries the ID. The resolved type comes from the declared variable, so a view of
      // another class fails with ClassCastException rather than a null.
      Button buttonCausaDescarte = ViewBindings.findChildViewById(rootView, id);
      if (buttonCausaDescarte == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_check_cria;
      CheckBiox filterReprodutivoCheckCria = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCheckCria == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_check_cria_debilitado;
      CheckBiox filterReprodutivoCheckCriaDebilitado = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCheckCriaDebilitado == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_check_cria_malformado;
      CheckBiox filterReprodutivoCheckCriaMalformado = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCheckCriaMalformado == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_check_cria_saudavel;
      CheckBiox filterReprodutivoCheckCriaSaudavel = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCheckCriaSaudavel == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_check_diagnostico_cheia;
      CheckBiox filterReprodutivoCheckDiagnosticoCheia = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCheckDiagnosticoCheia == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_check_diagnostico_main;
      CheckBiox filterReprodutivoCheckDiagnosticoMain = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCheckDiagnosticoMain == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_check_diagnostico_vazia;
      CheckBiox filterReprodutivoCheckDiagnosticoVazia = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCheckDiagnosticoVazia == null) {
        break missingId;
      }

      // Group and Guideline are looked up like ordinary views because both are View subclasses
      // placed in the ConstraintLayout tree.
      id = R.id.filter_reprodutivo_cria_group;
      Group filterReprodutivoCriaGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCriaGroup == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_cria_guideline;
      Guideline filterReprodutivoCriaGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoCriaGuideline == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_diagnostico_group;
      Group filterReprodutivoDiagnosticoGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoDiagnosticoGroup == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_diagnostico_guideline;
      Guideline filterReprodutivoDiagnosticoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoDiagnosticoGuideline == null) {
        break missingId;
      }

      // These date fields are resolved as TextView, so any TextView subclass declared in the
      // layout satisfies the lookup.
      id = R.id.filter_reprodutivo_edt_cria_data_nascimento_final;
      TextView filterReprodutivoEdtCriaDataNascimentoFinal = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoEdtCriaDataNascimentoFinal == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_edt_cria_data_nascimento_inicial;
      TextView filterReprodutivoEdtCriaDataNascimentoInicial = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoEdtCriaDataNascimentoInicial == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_chk_abortadas;
      CheckBiox filterReprodutivoMatrizChkAbortadas = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizChkAbortadas == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_chk_descartadas;
      CheckBiox filterReprodutivoMatrizChkDescartadas = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizChkDescartadas == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_chk_main;
      CheckBiox filterReprodutivoMatrizChkMain = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizChkMain == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_chk_parida;
      CheckBiox filterReprodutivoMatrizChkParida = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizChkParida == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_chk_perdas_falhas;
      CheckBiox filterReprodutivoMatrizChkPerdasFalhas = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizChkPerdasFalhas == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_chk_prenhe;
      CheckBiox filterReprodutivoMatrizChkPrenhe = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizChkPrenhe == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_group;
      Group filterReprodutivoMatrizGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizGroup == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_matriz_guideline;
      Guideline filterReprodutivoMatrizGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizGuideline == null) {
        break missingId;
      }

      // The declared variable fixes the expected class, so this lookup needs a Switch (or a
      // subclass) under this ID.
      id = R.id.filter_reprodutivo_matriz_switch_crias_ao_pe;
      Switch filterReprodutivoMatrizSwitchCriasAoPe = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoMatrizSwitchCriasAoPe == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_txt_cria_data_nascimento_label;
      TextView filterReprodutivoTxtCriaDataNascimentoLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoTxtCriaDataNascimentoLabel == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_txt_diagnostico_data_diagnostico_fim;
      TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoFim = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoTxtDiagnosticoDataDiagnosticoFim == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_txt_diagnostico_data_diagnostico_inicio;
      TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoInicio = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoTxtDiagnosticoDataDiagnosticoInicio == null) {
        break missingId;
      }

      id = R.id.filter_reprodutivo_txt_diagnostico_data_diagnostico_label;
      TextView filterReprodutivoTxtDiagnosticoDataDiagnosticoLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterReprodutivoTxtDiagnosticoDataDiagnosticoLabel == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_expansion_layout_content;
      LinearLayoutCompat filtroReprodutivoExpansionLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoExpansionLayoutContent == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_expansion_layout_header;
      LinearLayoutCompat filtroReprodutivoExpansionLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoExpansionLayoutHeader == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all listed views were found, so the
      // constructor receives no nulls.
      id = R.id.icon_reprodutivo_expansion_layout_header_indicator;
      AppCompatImageView iconReprodutivoExpansionLayoutHeaderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconReprodutivoExpansionLayoutHeaderIndicator == null) {
        break missingId;
      }

      // The cast to CardView happens only after every lookup succeeds, so a root of the wrong type
      // fails here, after any missing-ID error would already have been raised.
      return new FragmentManejoEmLoteFiltroReprodutivoBinding((CardView) rootView,
          buttonCausaDescarte, filterReprodutivoCheckCria, filterReprodutivoCheckCriaDebilitado,
          filterReprodutivoCheckCriaMalformado, filterReprodutivoCheckCriaSaudavel,
          filterReprodutivoCheckDiagnosticoCheia, filterReprodutivoCheckDiagnosticoMain,
          filterReprodutivoCheckDiagnosticoVazia, filterReprodutivoCriaGroup,
          filterReprodutivoCriaGuideline, filterReprodutivoDiagnosticoGroup,
          filterReprodutivoDiagnosticoGuideline, filterReprodutivoEdtCriaDataNascimentoFinal,
          filterReprodutivoEdtCriaDataNascimentoInicial, filterReprodutivoMatrizChkAbortadas,
          filterReprodutivoMatrizChkDescartadas, filterReprodutivoMatrizChkMain,
          filterReprodutivoMatrizChkParida, filterReprodutivoMatrizChkPerdasFalhas,
          filterReprodutivoMatrizChkPrenhe, filterReprodutivoMatrizGroup,
          filterReprodutivoMatrizGuideline, filterReprodutivoMatrizSwitchCriasAoPe,
          filterReprodutivoTxtCriaDataNascimentoLabel,
          filterReprodutivoTxtDiagnosticoDataDiagnosticoFim,
          filterReprodutivoTxtDiagnosticoDataDiagnosticoInicio,
          filterReprodutivoTxtDiagnosticoDataDiagnosticoLabel,
          filtroReprodutivoExpansionLayoutContent, filtroReprodutivoExpansionLayoutHeader,
          iconReprodutivoExpansionLayoutHeaderIndicator);
    }
    // The ID is converted into its full resource name so the message names the layout entry, for
    // example "<package>:id/button_causa_descarte", instead of a bare integer. The local string
    // shares its name with the block label, which Java allows because labels have a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException carrying the readable name, so a layout
    // lacking a required view fails at bind time rather than later at first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
