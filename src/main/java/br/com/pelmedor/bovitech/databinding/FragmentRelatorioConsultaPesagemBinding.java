/*
 * Gives typed, non-null handles to the views of the fragment_relatorio_consulta_pesagem layout:
 * buttons, check boxes, two range seek bars, EditText fields, header text pairs, ConstraintLayout
 * helpers and a RecyclerView. Callers start at either inflate overload, which inflates the layout
 * and passes the root to bind. bind can also be called directly on a root that was inflated
 * elsewhere. bind looks up every child ID in a fixed order and calls the private constructor only
 * after all of them are found, so each public field is set once and is never null. If any lookup
 * fails, no object is built and a NullPointerException names the first missing ID.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Implements the androidx ViewBinding contract, whose only method is getRoot. The fields are
 * public and final, so code that uses the binding reads views straight from them. Nothing in the
 * class changes them after construction, and nothing here keeps views alive apart from these
 * references. Code that holds the binding longer than the view hierarchy also keeps every one of
 * these views in memory.
 */
public final class FragmentRelatorioConsultaPesagemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed as RelativeLayout because bind casts the
   * root it receives to that class, so the layout's top-level element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ConstraintLayout helpers such as Barrier, Group and Guideline are View subclasses in the
   * hierarchy. They are looked up and required like any visible widget, so deleting one from the
   * XML makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnLocalidades;

  @NonNull
  public final Button btnProdutores;

  @NonNull
  public final Button btnSetores;

  /**
   * Declared as FloatingActionButton, not Button. If the view with this ID were of an unrelated
   * type, the implicit cast after the generic lookup in bind would throw ClassCastException rather
   * than reach the missing-ID path.
   */
  @NonNull
  public final FloatingActionButton buttonConsultar;

  @NonNull
  public final Button buttonMaxMinus;

  @NonNull
  public final Button buttonMaxPlus;

  @NonNull
  public final Button buttonMinMinus;

  @NonNull
  public final Button buttonMinPlus;

  @NonNull
  public final CheckBox checkAnimaisFazenda;

  @NonNull
  public final CheckBox checkAnimaisSaida;

  @NonNull
  public final CheckBox checkDataPesoAnterior;

  @NonNull
  public final CheckBox checkGmd;

  @NonNull
  public final CheckBox checkGpd;

  @NonNull
  public final CheckBox femeasCheck;

  @NonNull
  public final ScrollView filtroContainer;

  /**
   * Changing a Group's visibility applies it to each view the Group references in the XML. That
   * lets code show or hide a whole legend or summary block through one field instead of toggling
   * its members.
   */
  @NonNull
  public final Group groupLegenda;

  @NonNull
  public final Group groupMediaPeso;

  @NonNull
  public final Group groupSomaEntrada;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CardView headerResultado;

  @NonNull
  public final CheckBox machosCheck;

  /**
   * Only the RecyclerView itself is bound here. Its adapter and layout manager are not set by this
   * class, so they must be attached by the code that uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * RangeSeekBar is used as a raw type in this field, so its numeric type parameter is not fixed
   * here. Values read from its thumbs come back unchecked and need a cast at the point of use.
   */
  @NonNull
  public final RangeSeekBar rsbIdade;

  @NonNull
  public final RangeSeekBar rsbPeso;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final TextView txtAnimalFemeasContent;

  @NonNull
  public final TextView txtAnimalFemeasLabel;

  @NonNull
  public final TextView txtAnimalMachosContent;

  @NonNull
  public final TextView txtAnimalMachosLabel;

  @NonNull
  public final TextView txtAnimalSubtitle;

  @NonNull
  public final TextView txtAnimalTotalContent;

  @NonNull
  public final TextView txtAnimalTotalLabel;

  @NonNull
  public final TextView txtGanhoMedioDiarioContent;

  @NonNull
  public final TextView txtGanhoMedioDiarioLabel;

  @NonNull
  public final TextView txtLabelAnimais;

  @NonNull
  public final TextView txtLabelSexos;

  @NonNull
  public final TextView txtLegendaAbaixoMeta;

  @NonNull
  public final TextView txtLegendaAcimaMeta;

  @NonNull
  public final TextView txtLegendaSubtitle;

  @NonNull
  public final TextView txtMediasSubtitle;

  @NonNull
  public final TextView txtMetaDiariaContent;

  @NonNull
  public final TextView txtMetaDiariaLabel;

  @NonNull
  public final TextView txtPeriodoContagem;

  /**
   * Typed as EditText rather than TextView, so getText returns an Editable that holds whatever the
   * user typed. The binding does no parsing or validation of that text.
   */
  @NonNull
  public final EditText txtPeriodoContagemFim;

  @NonNull
  public final EditText txtPeriodoContagemInicio;

  @NonNull
  public final TextView txtPeriodoPesagemAnterior;

  @NonNull
  public final EditText txtPeriodoPesagemAnteriorFim;

  @NonNull
  public final EditText txtPeriodoPesagemAnteriorInicio;

  @NonNull
  public final TextView txtPesoMedioContent;

  @NonNull
  public final TextView txtPesoMedioLabel;

  @NonNull
  public final TextView txtSomaEntradaContent;

  @NonNull
  public final TextView txtSomaEntradaLabel;

  @NonNull
  public final TextView txtSomaUltimoPesoContent;

  @NonNull
  public final TextView txtSomaUltimoPesoLabel;

  /**
   * Fields typed as plain View expose only View methods. This is enough for visibility, background
   * or layout changes, but anything more specific needs an explicit cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Private, so bind is the only way to get an instance, and it passes arguments only after
   * checking each one for null. The parameters are positional, and many share the type TextView or
   * EditText. Swapping two arguments of the same type would still compile but would wire the wrong
   * widget to a field.
   */
  private FragmentRelatorioConsultaPesagemBinding(@NonNull RelativeLayout rootView,
      @NonNull Barrier barrier, @NonNull Button btnLocalidades, @NonNull Button btnProdutores,
      @NonNull Button btnSetores, @NonNull FloatingActionButton buttonConsultar,
      @NonNull Button buttonMaxMinus, @NonNull Button buttonMaxPlus, @NonNull Button buttonMinMinus,
      @NonNull Button buttonMinPlus, @NonNull CheckBox checkAnimaisFazenda,
      @NonNull CheckBox checkAnimaisSaida, @NonNull CheckBox checkDataPesoAnterior,
      @NonNull CheckBox checkGmd, @NonNull CheckBox checkGpd, @NonNull CheckBox femeasCheck,
      @NonNull ScrollView filtroContainer, @NonNull Group groupLegenda,
      @NonNull Group groupMediaPeso, @NonNull Group groupSomaEntrada, @NonNull Guideline guideline,
      @NonNull CardView headerResultado, @NonNull CheckBox machosCheck,
      @NonNull RecyclerView recyclerView, @NonNull RangeSeekBar rsbIdade,
      @NonNull RangeSeekBar rsbPeso, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView tvTitulo, @NonNull TextView txtAnimalFemeasContent,
      @NonNull TextView txtAnimalFemeasLabel, @NonNull TextView txtAnimalMachosContent,
      @NonNull TextView txtAnimalMachosLabel, @NonNull TextView txtAnimalSubtitle,
      @NonNull TextView txtAnimalTotalContent, @NonNull TextView txtAnimalTotalLabel,
      @NonNull TextView txtGanhoMedioDiarioContent, @NonNull TextView txtGanhoMedioDiarioLabel,
      @NonNull TextView txtLabelAnimais, @NonNull TextView txtLabelSexos,
      @NonNull TextView txtLegendaAbaixoMeta, @NonNull TextView txtLegendaAcimaMeta,
      @NonNull TextView txtLegendaSubtitle, @NonNull TextView txtMediasSubtitle,
      @NonNull TextView txtMetaDiariaContent, @NonNull TextView txtMetaDiariaLabel,
      @NonNull TextView txtPeriodoContagem, @NonNull EditText txtPeriodoContagemFim,
      @NonNull EditText txtPeriodoContagemInicio, @NonNull TextView txtPeriodoPesagemAnterior,
      @NonNull EditText txtPeriodoPesagemAnteriorFim,
      @NonNull EditText txtPeriodoPesagemAnteriorInicio, @NonNull TextView txtPesoMedioContent,
      @NonNull TextView txtPesoMedioLabel, @NonNull TextView txtSomaEntradaContent,
      @NonNull TextView txtSomaEntradaLabel, @NonNull TextView txtSomaUltimoPesoContent,
      @NonNull TextView txtSomaUltimoPesoLabel, @NonNull View view1, @NonNull View view3,
      @NonNull View view4, @NonNull View view5) {
    // Plain one-to-one assignments that make the field values final. Each field receives the
    // argument of the same name, and the order of assignment has no effect.
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnLocalidades = btnLocalidades;
    this.btnProdutores = btnProdutores;
    this.btnSetores = btnSetores;
    this.buttonConsultar = buttonConsultar;
    this.buttonMaxMinus = buttonMaxMinus;
    this.buttonMaxPlus = buttonMaxPlus;
    this.buttonMinMinus = buttonMinMinus;
    this.buttonMinPlus = buttonMinPlus;
    this.checkAnimaisFazenda = checkAnimaisFazenda;
    this.checkAnimaisSaida = checkAnimaisSaida;
    this.checkDataPesoAnterior = checkDataPesoAnterior;
    this.checkGmd = checkGmd;
    this.checkGpd = checkGpd;
    this.femeasCheck = femeasCheck;
    this.filtroContainer = filtroContainer;
    this.groupLegenda = groupLegenda;
    this.groupMediaPeso = groupMediaPeso;
    this.groupSomaEntrada = groupSomaEntrada;
    this.guideline = guideline;
    this.headerResultado = headerResultado;
    this.machosCheck = machosCheck;
    this.recyclerView = recyclerView;
    this.rsbIdade = rsbIdade;
    this.rsbPeso = rsbPeso;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvTitulo = tvTitulo;
    this.txtAnimalFemeasContent = txtAnimalFemeasContent;
    this.txtAnimalFemeasLabel = txtAnimalFemeasLabel;
    this.txtAnimalMachosContent = txtAnimalMachosContent;
    this.txtAnimalMachosLabel = txtAnimalMachosLabel;
    this.txtAnimalSubtitle = txtAnimalSubtitle;
    this.txtAnimalTotalContent = txtAnimalTotalContent;
    this.txtAnimalTotalLabel = txtAnimalTotalLabel;
    this.txtGanhoMedioDiarioContent = txtGanhoMedioDiarioContent;
    this.txtGanhoMedioDiarioLabel = txtGanhoMedioDiarioLabel;
    this.txtLabelAnimais = txtLabelAnimais;
    this.txtLabelSexos = txtLabelSexos;
    this.txtLegendaAbaixoMeta = txtLegendaAbaixoMeta;
    this.txtLegendaAcimaMeta = txtLegendaAcimaMeta;
    this.txtLegendaSubtitle = txtLegendaSubtitle;
    this.txtMediasSubtitle = txtMediasSubtitle;
    this.txtMetaDiariaContent = txtMetaDiariaContent;
    this.txtMetaDiariaLabel = txtMetaDiariaLabel;
    this.txtPeriodoContagem = txtPeriodoContagem;
    this.txtPeriodoContagemFim = txtPeriodoContagemFim;
    this.txtPeriodoContagemInicio = txtPeriodoContagemInicio;
    this.txtPeriodoPesagemAnterior = txtPeriodoPesagemAnterior;
    this.txtPeriodoPesagemAnteriorFim = txtPeriodoPesagemAnteriorFim;
    this.txtPeriodoPesagemAnteriorInicio = txtPeriodoPesagemAnteriorInicio;
    this.txtPesoMedioContent = txtPesoMedioContent;
    this.txtPesoMedioLabel = txtPesoMedioLabel;
    this.txtSomaEntradaContent = txtSomaEntradaContent;
    this.txtSomaEntradaLabel = txtSomaEntradaLabel;
    this.txtSomaUltimoPesoContent = txtSomaUltimoPesoContent;
    this.txtSomaUltimoPesoLabel = txtSomaUltimoPesoLabel;
    this.view1 = view1;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Returns the same RelativeLayout on every call. It is the view inflate produced, or the view
   * the caller passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The narrowed return type RelativeLayout, allowed by covariant overriding, saves callers a
    // cast when they need RelativeLayout methods on the root.
    return rootView;
  }

  /**
   * Convenience overload with no parent. LayoutInflater has no parent from which to build
   * LayoutParams, so layout_ attributes on the root element are not applied until the view is
   * added to a container.
   */
  @NonNull
  public static FragmentRelatorioConsultaPesagemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false. A null parent is then never dereferenced, because the
    // addView branch is skipped.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the branch below
   * calls parent.addView. With a non-null parent and attachToParent false, the parent is still
   * used to build the root's LayoutParams, but the root is not added to it.
   */
  @NonNull
  public static FragmentRelatorioConsultaPesagemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when the caller asked to attach.
    // LayoutInflater.inflate with attach set to true returns the parent, not the inflated root,
    // and the root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_relatorio_consulta_pesagem, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the return value of inflate as the layout's own root while still
      // placing it in the parent. The layout params created from parent during inflation go with
      // it.
      parent.addView(root);
    }
    // All lookups happen in bind, so both inflate paths and direct callers go through the same
    // checks and the same failure behaviour.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree has every required ID and which is itself a RelativeLayout.
   * Nothing is cached, so each call repeats all the lookups and returns a new binding over the
   * same views.
   */
  @NonNull
  public static FragmentRelatorioConsultaPesagemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, and the message below can name it.
    int id;
    // A break from this labeled block skips the return at its end and falls through to the throw.
    // The block is left either by that return, with every view found, or by a break at the first
    // null.
    missingId: {
      id = R.id.barrier;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // and returns null when no view has the ID. If rootView is not a ViewGroup it returns null,
      // so the first lookup breaks and the message names the barrier ID.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        // Failures are reported in lookup order, not all at once. For example, if the XML lacked
        // both btn_produtores and rsb_peso, id would be R.id.btn_produtores here, and only that
        // name would appear in the exception. The missing rsb_peso would surface only after the
        // first one is restored.
        break missingId;
      }

      id = R.id.btn_localidades;
      Button btnLocalidades = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalidades == null) {
        break missingId;
      }

      id = R.id.btn_produtores;
      Button btnProdutores = ViewBindings.findChildViewById(rootView, id);
      if (btnProdutores == null) {
        break missingId;
      }

      id = R.id.btn_setores;
      Button btnSetores = ViewBindings.findChildViewById(rootView, id);
      if (btnSetores == null) {
        break missingId;
      }

      // The generic return type is inferred from the local variable, so the cast to
      // FloatingActionButton is inserted at this assignment. A type mismatch fails here with
      // ClassCastException before the null check runs.
      id = R.id.button_consultar;
      FloatingActionButton buttonConsultar = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsultar == null) {
        break missingId;
      }

      id = R.id.button_max_minus;
      Button buttonMaxMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMaxMinus == null) {
        break missingId;
      }

      id = R.id.button_max_plus;
      Button buttonMaxPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMaxPlus == null) {
        break missingId;
      }

      id = R.id.button_min_minus;
      Button buttonMinMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinMinus == null) {
        break missingId;
      }

      id = R.id.button_min_plus;
      Button buttonMinPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinPlus == null) {
        break missingId;
      }

      id = R.id.check_animais_fazenda;
      CheckBox checkAnimaisFazenda = ViewBindings.findChildViewById(rootView, id);
      if (checkAnimaisFazenda == null) {
        break missingId;
      }

      id = R.id.check_animais_saida;
      CheckBox checkAnimaisSaida = ViewBindings.findChildViewById(rootView, id);
      if (checkAnimaisSaida == null) {
        break missingId;
      }

      id = R.id.check_data_peso_anterior;
      CheckBox checkDataPesoAnterior = ViewBindings.findChildViewById(rootView, id);
      if (checkDataPesoAnterior == null) {
        break missingId;
      }

      id = R.id.check_gmd;
      CheckBox checkGmd = ViewBindings.findChildViewById(rootView, id);
      if (checkGmd == null) {
        break missingId;
      }

      id = R.id.check_gpd;
      CheckBox checkGpd = ViewBindings.findChildViewById(rootView, id);
      if (checkGpd == null) {
        break missingId;
      }

      id = R.id.femeas_check;
      CheckBox femeasCheck = ViewBindings.findChildViewById(rootView, id);
      if (femeasCheck == null) {
        break missingId;
      }

      // A ScrollView is required like the rest. Its own children are looked up separately by their
      // IDs, since findChildViewById searches the whole subtree and not only direct children.
      id = R.id.filtro_container;
      ScrollView filtroContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtroContainer == null) {
        break missingId;
      }

      id = R.id.group_legenda;
      Group groupLegenda = ViewBindings.findChildViewById(rootView, id);
      if (groupLegenda == null) {
        break missingId;
      }

      id = R.id.group_media_peso;
      Group groupMediaPeso = ViewBindings.findChildViewById(rootView, id);
      if (groupMediaPeso == null) {
        break missingId;
      }

      id = R.id.group_soma_entrada;
      Group groupSomaEntrada = ViewBindings.findChildViewById(rootView, id);
      if (groupSomaEntrada == null) {
        break missingId;
      }

      // Guideline instances are checked like any other view, so a layout variant that removes the
      // guideline makes bind throw instead of leaving this field null.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_resultado;
      CardView headerResultado = ViewBindings.findChildViewById(rootView, id);
      if (headerResultado == null) {
        break missingId;
      }

      id = R.id.machos_check;
      CheckBox machosCheck = ViewBindings.findChildViewById(rootView, id);
      if (machosCheck == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both range seek bars are found by ID only. Their ranges and selected values are not set
      // during binding, so they keep whatever the XML or the library defaults give them.
      id = R.id.rsb_idade;
      RangeSeekBar rsbIdade = ViewBindings.findChildViewById(rootView, id);
      if (rsbIdade == null) {
        break missingId;
      }

      id = R.id.rsb_peso;
      RangeSeekBar rsbPeso = ViewBindings.findChildViewById(rootView, id);
      if (rsbPeso == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_titulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.txt_animal_femeas_content;
      TextView txtAnimalFemeasContent = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalFemeasContent == null) {
        break missingId;
      }

      id = R.id.txt_animal_femeas_label;
      TextView txtAnimalFemeasLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalFemeasLabel == null) {
        break missingId;
      }

      id = R.id.txt_animal_machos_content;
      TextView txtAnimalMachosContent = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalMachosContent == null) {
        break missingId;
      }

      id = R.id.txt_animal_machos_label;
      TextView txtAnimalMachosLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalMachosLabel == null) {
        break missingId;
      }

      id = R.id.txt_animal_subtitle;
      TextView txtAnimalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_animal_total_content;
      TextView txtAnimalTotalContent = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalTotalContent == null) {
        break missingId;
      }

      id = R.id.txt_animal_total_label;
      TextView txtAnimalTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimalTotalLabel == null) {
        break missingId;
      }

      id = R.id.txt_ganho_medio_diario_content;
      TextView txtGanhoMedioDiarioContent = ViewBindings.findChildViewById(rootView, id);
      if (txtGanhoMedioDiarioContent == null) {
        break missingId;
      }

      id = R.id.txt_ganho_medio_diario_label;
      TextView txtGanhoMedioDiarioLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtGanhoMedioDiarioLabel == null) {
        break missingId;
      }

      id = R.id.txt_label_animais;
      TextView txtLabelAnimais = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelAnimais == null) {
        break missingId;
      }

      id = R.id.txt_label_sexos;
      TextView txtLabelSexos = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelSexos == null) {
        break missingId;
      }

      id = R.id.txt_legenda_abaixo_meta;
      TextView txtLegendaAbaixoMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtLegendaAbaixoMeta == null) {
        break missingId;
      }

      id = R.id.txt_legenda_acima_meta;
      TextView txtLegendaAcimaMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtLegendaAcimaMeta == null) {
        break missingId;
      }

      id = R.id.txt_legenda_subtitle;
      TextView txtLegendaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLegendaSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_medias_subtitle;
      TextView txtMediasSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMediasSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_meta_diaria_content;
      TextView txtMetaDiariaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtMetaDiariaContent == null) {
        break missingId;
      }

      id = R.id.txt_meta_diaria_label;
      TextView txtMetaDiariaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMetaDiariaLabel == null) {
        break missingId;
      }

      id = R.id.txt_periodo_contagem;
      TextView txtPeriodoContagem = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoContagem == null) {
        break missingId;
      }

      // The start and end EditTexts for each period are looked up independently. The binding does
      // not tie them together, and any check that a start comes before its end is left to the
      // caller.
      id = R.id.txt_periodo_contagem_fim;
      EditText txtPeriodoContagemFim = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoContagemFim == null) {
        break missingId;
      }

      id = R.id.txt_periodo_contagem_inicio;
      EditText txtPeriodoContagemInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoContagemInicio == null) {
        break missingId;
      }

      id = R.id.txt_periodo_pesagem_anterior;
      TextView txtPeriodoPesagemAnterior = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoPesagemAnterior == null) {
        break missingId;
      }

      id = R.id.txt_periodo_pesagem_anterior_fim;
      EditText txtPeriodoPesagemAnteriorFim = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoPesagemAnteriorFim == null) {
        break missingId;
      }

      id = R.id.txt_periodo_pesagem_anterior_inicio;
      EditText txtPeriodoPesagemAnteriorInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoPesagemAnteriorInicio == null) {
        break missingId;
      }

      id = R.id.txt_peso_medio_content;
      TextView txtPesoMedioContent = ViewBindings.findChildViewById(rootView, id);
      if (txtPesoMedioContent == null) {
        break missingId;
      }

      id = R.id.txt_peso_medio_label;
      TextView txtPesoMedioLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPesoMedioLabel == null) {
        break missingId;
      }

      id = R.id.txt_soma_entrada_content;
      TextView txtSomaEntradaContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSomaEntradaContent == null) {
        break missingId;
      }

      id = R.id.txt_soma_entrada_label;
      TextView txtSomaEntradaLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSomaEntradaLabel == null) {
        break missingId;
      }

      id = R.id.txt_soma_ultimo_peso_content;
      TextView txtSomaUltimoPesoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSomaUltimoPesoContent == null) {
        break missingId;
      }

      id = R.id.txt_soma_ultimo_peso_label;
      TextView txtSomaUltimoPesoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSomaUltimoPesoLabel == null) {
        break missingId;
      }

      // Views declared as plain View pass any type check, so for these lookups only the presence
      // of the ID matters.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout runs only after every child lookup has succeeded. A
      // root of another type therefore fails here with ClassCastException, not with the missing-ID
      // message, even though all children are present. The arguments follow the constructor's
      // parameter order exactly.
      return new FragmentRelatorioConsultaPesagemBinding((RelativeLayout) rootView, barrier,
          btnLocalidades, btnProdutores, btnSetores, buttonConsultar, buttonMaxMinus, buttonMaxPlus,
          buttonMinMinus, buttonMinPlus, checkAnimaisFazenda, checkAnimaisSaida,
          checkDataPesoAnterior, checkGmd, checkGpd, femeasCheck, filtroContainer, groupLegenda,
          groupMediaPeso, groupSomaEntrada, guideline, headerResultado, machosCheck, recyclerView,
          rsbIdade, rsbPeso, textView5, textView6, tvTitulo, txtAnimalFemeasContent,
          txtAnimalFemeasLabel, txtAnimalMachosContent, txtAnimalMachosLabel, txtAnimalSubtitle,
          txtAnimalTotalContent, txtAnimalTotalLabel, txtGanhoMedioDiarioContent,
          txtGanhoMedioDiarioLabel, txtLabelAnimais, txtLabelSexos, txtLegendaAbaixoMeta,
          txtLegendaAcimaMeta, txtLegendaSubtitle, txtMediasSubtitle, txtMetaDiariaContent,
          txtMetaDiariaLabel, txtPeriodoContagem, txtPeriodoContagemFim, txtPeriodoContagemInicio,
          txtPeriodoPesagemAnterior, txtPeriodoPesagemAnteriorFim, txtPeriodoPesagemAnteriorInicio,
          txtPesoMedioContent, txtPesoMedioLabel, txtSomaEntradaContent, txtSomaEntradaLabel,
          txtSomaUltimoPesoContent, txtSomaUltimoPesoLabel, view1, view3, view4, view5);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:type/entry. This makes the message readable, for example naming
    // id/txt_peso_medio_label instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    // Every reference a caller can read from a returned instance points at a real view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
