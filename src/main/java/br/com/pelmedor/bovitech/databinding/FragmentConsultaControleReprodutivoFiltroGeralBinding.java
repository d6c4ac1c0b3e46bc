/*
 * Turns the fragment_consulta_controle_reprodutivo_filtro_geral layout into an object that holds
 * its root LinearLayoutCompat and 29 typed child views, so callers reach each button, label, radio
 * control, range seek bar and period text through a final field instead of searching by id. Both
 * inflate overloads lead into bind. bind finds every view under the root and only then calls the
 * private constructor, so a built instance never has a null field. When any view is absent, bind
 * throws instead of returning and names the first id it could not find. bind can also be called
 * alone on a view inflated elsewhere, provided its root is a LinearLayoutCompat.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.BioxRadioButton;
import br.com.pelmedor.bovitech.view.custom.BioxRadioGroup;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Keeps only the view references captured at bind time and attaches no listeners or values to
 * them. Reacting to the controls is left to whoever holds the binding.
 */
public final class FragmentConsultaControleReprodutivoFiltroGeralBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with its concrete
   * LinearLayoutCompat type rather than plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Public fields are final and set once by the constructor. Because bind checks each lookup for
   * null first, every field refers to a view found under the root.
   */
  @NonNull
  public final Button btnLocalidades;

  @NonNull
  public final Button btnProdutores;

  @NonNull
  public final Button buttonIdadeMaxMinus;

  @NonNull
  public final Button buttonIdadeMaxPlus;

  @NonNull
  public final Button buttonIdadeMinMinus;

  @NonNull
  public final Button buttonIdadeMinPlus;

  @NonNull
  public final Button buttonPesoMaxMinus;

  @NonNull
  public final Button buttonPesoMaxPlus;

  @NonNull
  public final Button buttonPesoMinMinus;

  @NonNull
  public final Button buttonPesoMinPlus;

  @NonNull
  public final CheckBiox checkBoxNaoBnd;

  @NonNull
  public final LinearLayoutCompat filtrosExpansionLayoutGeral;

  @NonNull
  public final LinearLayoutCompat filtrosExpansionLayoutHeader;

  @NonNull
  public final AppCompatImageView iconFiltrosExpansionLayout;

  @NonNull
  public final TextView labelIdade;

  @NonNull
  public final TextView labelPeso;

  @NonNull
  public final BioxRadioButton radioAtivos;

  @NonNull
  public final BioxRadioButton radioContados;

  @NonNull
  public final BioxRadioButton radioNaoContados;

  @NonNull
  public final BioxRadioGroup radioTipoFiltro;

  @NonNull
  public final RangeSeekBar rsbIdade;

  @NonNull
  public final RangeSeekBar rsbPeso;

  @NonNull
  public final TextView txtPeriodoContagem;

  @NonNull
  public final TextView txtPeriodoContagemFim;

  @NonNull
  public final TextView txtPeriodoContagemInicio;

  @NonNull
  public final TextView txtPeriodoPesagem;

  @NonNull
  public final TextView txtPeriodoPesagemFim;

  @NonNull
  public final TextView txtPeriodoPesagemInicio;

  @NonNull
  public final TextView txtSituacaoLabel;

  /**
   * Private so that instances come only from bind, after every view has been found. The argument
   * order must match the order bind passes them in: ten parameters are Buttons and seven are
   * TextViews, so a swap would still compile but wire the wrong view to a field.
   */
  private FragmentConsultaControleReprodutivoFiltroGeralBinding(
      @NonNull LinearLayoutCompat rootView, @NonNull Button btnLocalidades,
      @NonNull Button btnProdutores, @NonNull Button buttonIdadeMaxMinus,
      @NonNull Button buttonIdadeMaxPlus, @NonNull Button buttonIdadeMinMinus,
      @NonNull Button buttonIdadeMinPlus, @NonNull Button buttonPesoMaxMinus,
      @NonNull Button buttonPesoMaxPlus, @NonNull Button buttonPesoMinMinus,
      @NonNull Button buttonPesoMinPlus, @NonNull CheckBiox checkBoxNaoBnd,
      @NonNull LinearLayoutCompat filtrosExpansionLayoutGeral,
      @NonNull LinearLayoutCompat filtrosExpansionLayoutHeader,
      @NonNull AppCompatImageView iconFiltrosExpansionLayout, @NonNull TextView labelIdade,
      @NonNull TextView labelPeso, @NonNull BioxRadioButton radioAtivos,
      @NonNull BioxRadioButton radioContados, @NonNull BioxRadioButton radioNaoContados,
      @NonNull BioxRadioGroup radioTipoFiltro, @NonNull RangeSeekBar rsbIdade,
      @NonNull RangeSeekBar rsbPeso, @NonNull TextView txtPeriodoContagem,
      @NonNull TextView txtPeriodoContagemFim, @NonNull TextView txtPeriodoContagemInicio,
      @NonNull TextView txtPeriodoPesagem, @NonNull TextView txtPeriodoPesagemFim,
      @NonNull TextView txtPeriodoPesagemInicio, @NonNull TextView txtSituacaoLabel) {
    this.rootView = rootView;
    this.btnLocalidades = btnLocalidades;
    this.btnProdutores = btnProdutores;
    this.buttonIdadeMaxMinus = buttonIdadeMaxMinus;
    this.buttonIdadeMaxPlus = buttonIdadeMaxPlus;
    this.buttonIdadeMinMinus = buttonIdadeMinMinus;
    this.buttonIdadeMinPlus = buttonIdadeMinPlus;
    this.buttonPesoMaxMinus = buttonPesoMaxMinus;
    this.buttonPesoMaxPlus = buttonPesoMaxPlus;
    this.buttonPesoMinMinus = buttonPesoMinMinus;
    this.buttonPesoMinPlus = buttonPesoMinPlus;
    this.checkBoxNaoBnd = checkBoxNaoBnd;
    this.filtrosExpansionLayoutGeral = filtrosExpansionLayoutGeral;
    this.filtrosExpansionLayoutHeader = filtrosExpansionLayoutHeader;
    this.iconFiltrosExpansionLayout = iconFiltrosExpansionLayout;
    this.labelIdade = labelIdade;
    this.labelPeso = labelPeso;
    this.radioAtivos = radioAtivos;
    this.radioContados = radioContados;
    this.radioNaoContados = radioNaoContados;
    this.radioTipoFiltro = radioTipoFiltro;
    this.rsbIdade = rsbIdade;
    this.rsbPeso = rsbPeso;
    this.txtPeriodoContagem = txtPeriodoContagem;
    this.txtPeriodoContagemFim = txtPeriodoContagemFim;
    this.txtPeriodoContagemInicio = txtPeriodoContagemInicio;
    this.txtPeriodoPesagem = txtPeriodoPesagem;
    this.txtPeriodoPesagemFim = txtPeriodoPesagemFim;
    this.txtPeriodoPesagemInicio = txtPeriodoPesagemInicio;
    this.txtSituacaoLabel = txtSituacaoLabel;
  }

  /**
   * Returns the very view bind was given, narrowed to LinearLayoutCompat, so callers can add it to
   * a hierarchy or use layout-specific methods without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters from the XML
   * are not applied against any container. The caller must place the returned root in a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroGeralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds. When attachToParent is true,
   * parent must not be null, because parent.addView would then throw a NullPointerException.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroGeralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from the parent's type, while the add step is left to the explicit branch below. The
    // returned view is therefore the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_filtro_geral, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind runs, so if bind then throws, the view stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Entry point for an already inflated view: it checks each expected id in a fixed order and
   * either returns a complete binding or throws. Nothing is cached, so calling it twice on the
   * same root gives two bindings over the same views.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroGeralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Labelled block: a failed lookup breaks out past the return with id still holding the missing
    // view's id, and only the code after the block runs.
    missingId: {
      // Lookups run in this order and stop at the first null. If, for example, both btn_produtores
      // and rsb_peso were absent, the error names btn_produtores only, and the later ids are never
      // checked.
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

      id = R.id.button_idade_max_minus;
      Button buttonIdadeMaxMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonIdadeMaxMinus == null) {
        break missingId;
      }

      id = R.id.button_idade_max_plus;
      Button buttonIdadeMaxPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonIdadeMaxPlus == null) {
        break missingId;
      }

      id = R.id.button_idade_min_minus;
      Button buttonIdadeMinMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonIdadeMinMinus == null) {
        break missingId;
      }

      id = R.id.button_idade_min_plus;
      Button buttonIdadeMinPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonIdadeMinPlus == null) {
        break missingId;
      }

      id = R.id.button_peso_max_minus;
      Button buttonPesoMaxMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPesoMaxMinus == null) {
        break missingId;
      }

      id = R.id.button_peso_max_plus;
      Button buttonPesoMaxPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPesoMaxPlus == null) {
        break missingId;
      }

      id = R.id.button_peso_min_minus;
      Button buttonPesoMinMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPesoMinMinus == null) {
        break missingId;
      }

      id = R.id.button_peso_min_plus;
      Button buttonPesoMinPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPesoMinPlus == null) {
        break missingId;
      }

      id = R.id.checkBox_nao_bnd;
      CheckBiox checkBoxNaoBnd = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxNaoBnd == null) {
        break missingId;
      }

      id = R.id.filtros_expansion_layout_geral;
      LinearLayoutCompat filtrosExpansionLayoutGeral = ViewBindings.findChildViewById(rootView, id);
      if (filtrosExpansionLayoutGeral == null) {
        break missingId;
      }

      id = R.id.filtros_expansion_layout_header;
      LinearLayoutCompat filtrosExpansionLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (filtrosExpansionLayoutHeader == null) {
        break missingId;
      }

      id = R.id.icon_filtros_expansion_layout;
      AppCompatImageView iconFiltrosExpansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconFiltrosExpansionLayout == null) {
        break missingId;
      }

      id = R.id.label_idade;
      TextView labelIdade = ViewBindings.findChildViewById(rootView, id);
      if (labelIdade == null) {
        break missingId;
      }

      id = R.id.label_peso;
      TextView labelPeso = ViewBindings.findChildViewById(rootView, id);
      if (labelPeso == null) {
        break missingId;
      }

      id = R.id.radio_ativos;
      BioxRadioButton radioAtivos = ViewBindings.findChildViewById(rootView, id);
      if (radioAtivos == null) {
        break missingId;
      }

      id = R.id.radio_contados;
      BioxRadioButton radioContados = ViewBindings.findChildViewById(rootView, id);
      if (radioContados == null) {
        break missingId;
      }

      id = R.id.radio_nao_contados;
      BioxRadioButton radioNaoContados = ViewBindings.findChildViewById(rootView, id);
      if (radioNaoContados == null) {
        break missingId;
      }

      id = R.id.radio_tipo_filtro;
      BioxRadioGroup radioTipoFiltro = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoFiltro == null) {
        break missingId;
      }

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

      id = R.id.txt_periodo_contagem;
      TextView txtPeriodoContagem = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoContagem == null) {
        break missingId;
      }

      id = R.id.txt_periodo_contagem_fim;
      TextView txtPeriodoContagemFim = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoContagemFim == null) {
        break missingId;
      }

      id = R.id.txt_periodo_contagem_inicio;
      TextView txtPeriodoContagemInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoContagemInicio == null) {
        break missingId;
      }

      id = R.id.txt_periodo_pesagem;
      TextView txtPeriodoPesagem = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoPesagem == null) {
        break missingId;
      }

      id = R.id.txt_periodo_pesagem_fim;
      TextView txtPeriodoPesagemFim = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoPesagemFim == null) {
        break missingId;
      }

      id = R.id.txt_periodo_pesagem_inicio;
      TextView txtPeriodoPesagemInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoPesagemInicio == null) {
        break missingId;
      }

      id = R.id.txt_situacao_label;
      TextView txtSituacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoLabel == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayoutCompat, as when bind is called on the root of a different
      // layout.
      return new FragmentConsultaControleReprodutivoFiltroGeralBinding((LinearLayoutCompat) rootView,
          btnLocalidades, btnProdutores, buttonIdadeMaxMinus, buttonIdadeMaxPlus,
          buttonIdadeMinMinus, buttonIdadeMinPlus, buttonPesoMaxMinus, buttonPesoMaxPlus,
          buttonPesoMinMinus, buttonPesoMinPlus, checkBoxNaoBnd, filtrosExpansionLayoutGeral,
          filtrosExpansionLayoutHeader, iconFiltrosExpansionLayout, labelIdade, labelPeso,
          radioAtivos, radioContados, radioNaoContados, radioTipoFiltro, rsbIdade, rsbPeso,
          txtPeriodoContagem, txtPeriodoContagemFim, txtPeriodoContagemInicio, txtPeriodoPesagem,
          txtPeriodoPesagemFim, txtPeriodoPesagemInicio, txtSituacaoLabel);
    }
    // Turns the numeric id left by the failed lookup into its full package:type/entry resource
    // name. A missing label_peso thus shows up with type id and entry label_peso in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return type true and means a
    // caller never receives a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
