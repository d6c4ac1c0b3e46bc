/*
 * Binds the layout fragment_manejo_em_lote_filtro_geral, which has a CardView root, to typed
 * fields for its 32 child views: buttons, CheckBiox boxes, radio buttons and their group, two
 * RangeSeekBar controls, labels and containers. Both inflate methods build the view tree and end
 * in bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * afterwards, so a binding exists only when every child was found. When one is missing, bind
 * throws with the resource name of the first missing id instead of returning a partial binding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Holds the root and its children as final references fixed at construction, so callers read the
 * fields directly and nothing here changes them later.
 */
public final class FragmentManejoEmLoteFiltroGeralBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as CardView because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field holds the same view object that bind found inside rootView, so changing it
   * through the field changes what is on screen.
   */
  @NonNull
  public final Button btnProdutores;

  /**
   * The eight idade and peso buttons come in minus and plus pairs for the max and min of each
   * value. This class only holds them and attaches no listeners.
   */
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

  /**
   * CheckBiox is a project type from the view.custom package. The generic lookup in bind casts at
   * assignment, so the view with this id must really be a CheckBiox or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final CheckBiox chkNaoBnd;

  @NonNull
  public final CheckBiox femeasCheck;

  @NonNull
  public final LinearLayoutCompat filtrosExpansionLayoutGeral;

  @NonNull
  public final LinearLayoutCompat filtrosExpansionLayoutHeader;

  @NonNull
  public final AppCompatImageView iconExpansionLayoutHeaderIndicator;

  @NonNull
  public final TextView labelIdade;

  @NonNull
  public final TextView labelPeso;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final CheckBiox machosCheck;

  @NonNull
  public final RadioButton radioAtivos;

  @NonNull
  public final RadioButton radioContados;

  @NonNull
  public final RadioButton radioNaoContados;

  @NonNull
  public final RadioGroup radioTipoFiltro;

  /**
   * RangeSeekBar comes from the imported org.florescu.android.rangeseekbar library. As with every
   * field, the layout must declare this id with a matching class for the cast in bind to succeed.
   */
  @NonNull
  public final RangeSeekBar rsbIdade;

  @NonNull
  public final RangeSeekBar rsbPeso;

  @NonNull
  public final TextView textView5;

  /**
   * The contagem and pesagem groups each have a label plus inicio and fim text views. bind looks
   * up fim before inicio, so a layout missing both reports txt_periodo_contagem_fim.
   */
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
   * Private, so instances come only from bind. Many parameters share a type (nine Buttons, ten
   * TextViews), so swapping two of them would still compile but bind the wrong view; the order
   * must match the call in bind exactly.
   */
  private FragmentManejoEmLoteFiltroGeralBinding(@NonNull CardView rootView,
      @NonNull Button btnProdutores, @NonNull Button buttonIdadeMaxMinus,
      @NonNull Button buttonIdadeMaxPlus, @NonNull Button buttonIdadeMinMinus,
      @NonNull Button buttonIdadeMinPlus, @NonNull Button buttonPesoMaxMinus,
      @NonNull Button buttonPesoMaxPlus, @NonNull Button buttonPesoMinMinus,
      @NonNull Button buttonPesoMinPlus, @NonNull CheckBiox chkNaoBnd,
      @NonNull CheckBiox femeasCheck, @NonNull LinearLayoutCompat filtrosExpansionLayoutGeral,
      @NonNull LinearLayoutCompat filtrosExpansionLayoutHeader,
      @NonNull AppCompatImageView iconExpansionLayoutHeaderIndicator, @NonNull TextView labelIdade,
      @NonNull TextView labelPeso, @NonNull LinearLayout linearLayout2,
      @NonNull CheckBiox machosCheck, @NonNull RadioButton radioAtivos,
      @NonNull RadioButton radioContados, @NonNull RadioButton radioNaoContados,
      @NonNull RadioGroup radioTipoFiltro, @NonNull RangeSeekBar rsbIdade,
      @NonNull RangeSeekBar rsbPeso, @NonNull TextView textView5,
      @NonNull TextView txtPeriodoContagem, @NonNull TextView txtPeriodoContagemFim,
      @NonNull TextView txtPeriodoContagemInicio, @NonNull TextView txtPeriodoPesagem,
      @NonNull TextView txtPeriodoPesagemFim, @NonNull TextView txtPeriodoPesagemInicio,
      @NonNull TextView txtSituacaoLabel) {
    this.rootView = rootView;
    this.btnProdutores = btnProdutores;
    this.buttonIdadeMaxMinus = buttonIdadeMaxMinus;
    this.buttonIdadeMaxPlus = buttonIdadeMaxPlus;
    this.buttonIdadeMinMinus = buttonIdadeMinMinus;
    this.buttonIdadeMinPlus = buttonIdadeMinPlus;
    this.buttonPesoMaxMinus = buttonPesoMaxMinus;
    this.buttonPesoMaxPlus = buttonPesoMaxPlus;
    this.buttonPesoMinMinus = buttonPesoMinMinus;
    this.buttonPesoMinPlus = buttonPesoMinPlus;
    this.chkNaoBnd = chkNaoBnd;
    this.femeasCheck = femeasCheck;
    this.filtrosExpansionLayoutGeral = filtrosExpansionLayoutGeral;
    this.filtrosExpansionLayoutHeader = filtrosExpansionLayoutHeader;
    this.iconExpansionLayoutHeaderIndicator = iconExpansionLayoutHeaderIndicator;
    this.labelIdade = labelIdade;
    this.labelPeso = labelPeso;
    this.linearLayout2 = linearLayout2;
    this.machosCheck = machosCheck;
    this.radioAtivos = radioAtivos;
    this.radioContados = radioContados;
    this.radioNaoContados = radioNaoContados;
    this.radioTipoFiltro = radioTipoFiltro;
    this.rsbIdade = rsbIdade;
    this.rsbPeso = rsbPeso;
    this.textView5 = textView5;
    this.txtPeriodoContagem = txtPeriodoContagem;
    this.txtPeriodoContagemFim = txtPeriodoContagemFim;
    this.txtPeriodoContagemInicio = txtPeriodoContagemInicio;
    this.txtPeriodoPesagem = txtPeriodoPesagem;
    this.txtPeriodoPesagemFim = txtPeriodoPesagemFim;
    this.txtPeriodoPesagemInicio = txtPeriodoPesagemInicio;
    this.txtSituacaoLabel = txtSituacaoLabel;
  }

  /**
   * Returns the same CardView that bind received; it is the view to place in a hierarchy when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout attributes are not applied and the root stays detached.
   */
  @NonNull
  public static FragmentManejoEmLoteFiltroGeralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroGeralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout attributes into layout
    // params. Attach is false here because attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_manejo_em_lote_filtro_geral, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentManejoEmLoteFiltroGeralBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Each id is written to the shared variable before its lookup, so on break the variable names
    // exactly the view that failed. The return inside the block is the only path that skips the
    // throw below.
    missingId: {
      id = R.id.btn_produtores;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; the target type comes from the variable it is assigned to.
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

      id = R.id.chk_nao_bnd;
      CheckBiox chkNaoBnd = ViewBindings.findChildViewById(rootView, id);
      if (chkNaoBnd == null) {
        break missingId;
      }

      id = R.id.femeas_check;
      CheckBiox femeasCheck = ViewBindings.findChildViewById(rootView, id);
      if (femeasCheck == null) {
        break missingId;
      }

      // The expansion header, its indicator icon and this container are only bound here; nothing
      // in this class shows, hides or rotates them.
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

      id = R.id.icon_expansion_layout_header_indicator;
      AppCompatImageView iconExpansionLayoutHeaderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconExpansionLayoutHeaderIndicator == null) {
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

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.machos_check;
      CheckBiox machosCheck = ViewBindings.findChildViewById(rootView, id);
      if (machosCheck == null) {
        break missingId;
      }

      id = R.id.radio_ativos;
      RadioButton radioAtivos = ViewBindings.findChildViewById(rootView, id);
      if (radioAtivos == null) {
        break missingId;
      }

      id = R.id.radio_contados;
      RadioButton radioContados = ViewBindings.findChildViewById(rootView, id);
      if (radioContados == null) {
        break missingId;
      }

      id = R.id.radio_nao_contados;
      RadioButton radioNaoContados = ViewBindings.findChildViewById(rootView, id);
      if (radioNaoContados == null) {
        break missingId;
      }

      // The RadioGroup is looked up on its own; bind does not check that the three radio buttons
      // above are inside it.
      id = R.id.radio_tipo_filtro;
      RadioGroup radioTipoFiltro = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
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

      // Reached only when all 32 lookups returned non-null. The CardView cast comes after every
      // child was found, so a root of another type shows up as a ClassCastException rather than
      // the missing-view message.
      return new FragmentManejoEmLoteFiltroGeralBinding((CardView) rootView, btnProdutores,
          buttonIdadeMaxMinus, buttonIdadeMaxPlus, buttonIdadeMinMinus, buttonIdadeMinPlus,
          buttonPesoMaxMinus, buttonPesoMaxPlus, buttonPesoMinMinus, buttonPesoMinPlus, chkNaoBnd,
          femeasCheck, filtrosExpansionLayoutGeral, filtrosExpansionLayoutHeader,
          iconExpansionLayoutHeaderIndicator, labelIdade, labelPeso, linearLayout2, machosCheck,
          radioAtivos, radioContados, radioNaoContados, radioTipoFiltro, rsbIdade, rsbPeso,
          textView5, txtPeriodoContagem, txtPeriodoContagemFim, txtPeriodoContagemInicio,
          txtPeriodoPesagem, txtPeriodoPesagemFim, txtPeriodoPesagemInicio, txtSituacaoLabel);
    }
    // getResourceName gives the qualified form. For example, a missing txt_situacao_label is
    // reported as package:id/txt_situacao_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so inflate and bind never hand back a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
