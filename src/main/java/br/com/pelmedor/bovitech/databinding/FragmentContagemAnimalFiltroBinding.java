/*
 * Gives typed, named access to the views of the fragment_contagem_animal_filtro layout, so callers
 * use fields instead of repeated id lookups. Callers get an instance from inflate, which builds
 * the tree from that layout and hands its root to bind, or by calling bind directly on a tree
 * inflated elsewhere. bind resolves every required id in a fixed order and stops at the first one
 * it cannot find, throwing with that id's resource name, so a binding that is returned has every
 * field filled. The top_divider subtree is wrapped in its own BioxDividerBinding rather than kept
 * as a bare view, and getRoot hands back the root typed as CoordinatorLayout.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * The constructor is private, so bind is the only way to create an instance; every field is final
 * and assigned once there, so the references never change afterwards.
 */
public final class FragmentContagemAnimalFiltroBinding implements ViewBinding {

  /**
   * bind casts the passed view to CoordinatorLayout only after all child lookups succeed, so a
   * layout whose root has another type fails with ClassCastException at that point.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLocalidades;

  @NonNull
  public final Button btnProdutores;

  @NonNull
  public final Button btnSetores;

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
  public final CheckBox checkBoxNaoBnd;

  @NonNull
  public final CheckBox femeasCheck;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final CheckBox machosCheck;

  @NonNull
  public final RadioButton radioAtivos;

  @NonNull
  public final RadioButton radioContados;

  @NonNull
  public final RadioButton radioNaoContados;

  @NonNull
  public final RadioGroup radioTipoFiltro;

  @NonNull
  public final RangeSeekBar rsbIdade;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Holds a nested binding rather than a view: bind finds the view under top_divider and passes it
   * to BioxDividerBinding.bind.
   */
  @NonNull
  public final BioxDividerBinding topDivider;

  @NonNull
  public final TextView txtPeriodoContagem;

  @NonNull
  public final TextView txtPeriodoContagemFim;

  @NonNull
  public final TextView txtPeriodoContagemInicio;

  @NonNull
  public final TextView txtSituacaoLabel;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only stores its arguments. Their order must match the call at the end of bind, since many
   * parameters share a type (nine TextView, seven Button) and a swapped pair would still compile
   * and silently bind the wrong view.
   */
  private FragmentContagemAnimalFiltroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnLocalidades, @NonNull Button btnProdutores, @NonNull Button btnSetores,
      @NonNull FloatingActionButton buttonConsultar, @NonNull Button buttonMaxMinus,
      @NonNull Button buttonMaxPlus, @NonNull Button buttonMinMinus, @NonNull Button buttonMinPlus,
      @NonNull CheckBox checkBoxNaoBnd, @NonNull CheckBox femeasCheck,
      @NonNull LinearLayout linearLayout2, @NonNull CheckBox machosCheck,
      @NonNull RadioButton radioAtivos, @NonNull RadioButton radioContados,
      @NonNull RadioButton radioNaoContados, @NonNull RadioGroup radioTipoFiltro,
      @NonNull RangeSeekBar rsbIdade, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull BioxDividerBinding topDivider, @NonNull TextView txtPeriodoContagem,
      @NonNull TextView txtPeriodoContagemFim, @NonNull TextView txtPeriodoContagemInicio,
      @NonNull TextView txtSituacaoLabel, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnLocalidades = btnLocalidades;
    this.btnProdutores = btnProdutores;
    this.btnSetores = btnSetores;
    this.buttonConsultar = buttonConsultar;
    this.buttonMaxMinus = buttonMaxMinus;
    this.buttonMaxPlus = buttonMaxPlus;
    this.buttonMinMinus = buttonMinMinus;
    this.buttonMinPlus = buttonMinPlus;
    this.checkBoxNaoBnd = checkBoxNaoBnd;
    this.femeasCheck = femeasCheck;
    this.linearLayout2 = linearLayout2;
    this.machosCheck = machosCheck;
    this.radioAtivos = radioAtivos;
    this.radioContados = radioContados;
    this.radioNaoContados = radioNaoContados;
    this.radioTipoFiltro = radioTipoFiltro;
    this.rsbIdade = rsbIdade;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.topDivider = topDivider;
    this.txtPeriodoContagem = txtPeriodoContagem;
    this.txtPeriodoContagemFim = txtPeriodoContagemFim;
    this.txtPeriodoContagemInicio = txtPeriodoContagemInicio;
    this.txtSituacaoLabel = txtSituacaoLabel;
    this.txtTitle = txtTitle;
  }

  /**
   * Narrows the View return type declared by ViewBinding.getRoot to the concrete root type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContagemAnimalFiltroBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root's layout parameters are not resolved against any
    // container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContagemAnimalFiltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the layout's own root rather than
    // parent; a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_contagem_animal_filtro, parent, false);
    // Attachment is done by hand after inflation; passing true together with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source. Each lookup uses ViewBindings.findChildViewById, which yields
   * null when no view under rootView has the id. Checks run in field order, so when several views
   * are missing only the first is reported, for example btn_localidades rather than btn_produtores
   * when both are absent.
   */
  @NonNull
  public static FragmentContagemAnimalFiltroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block can be left only by a break, which skips the constructor call, or by the
    // return at its end, so reaching the code after it always means a lookup failed. The label and
    // the later local String share a name, which Java allows because labels have their own
    // namespace.
    missingId: {
      // id is set before each lookup so that, on a break, it holds the id that was just not found.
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

      id = R.id.checkBox_nao_bnd;
      CheckBox checkBoxNaoBnd = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxNaoBnd == null) {
        break missingId;
      }

      id = R.id.femeas_check;
      CheckBox femeasCheck = ViewBindings.findChildViewById(rootView, id);
      if (femeasCheck == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.machos_check;
      CheckBox machosCheck = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.top_divider;
      // Taken as a plain View because it is passed to BioxDividerBinding.bind rather than stored
      // directly.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining ids are
      // checked.
      BioxDividerBinding binding_topDivider = BioxDividerBinding.bind(topDivider);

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

      id = R.id.txt_situacao_label;
      TextView txtSituacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoLabel == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; this cast is the only check made on the root's
      // type.
      return new FragmentContagemAnimalFiltroBinding((CoordinatorLayout) rootView, btnLocalidades,
          btnProdutores, btnSetores, buttonConsultar, buttonMaxMinus, buttonMaxPlus, buttonMinMinus,
          buttonMinPlus, checkBoxNaoBnd, femeasCheck, linearLayout2, machosCheck, radioAtivos,
          radioContados, radioNaoContados, radioTipoFiltro, rsbIdade, textView5, textView6,
          binding_topDivider, txtPeriodoContagem, txtPeriodoContagemFim, txtPeriodoContagemInicio,
          txtSituacaoLabel, txtTitle);
    }
    // id still holds the last id tried, which is the missing one. getResourceName gives the
    // package-qualified form, for example br.com.pelmedor.bovitech:id/btn_setores when btn_setores is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and inflate declare no throws clause; the message
    // is the fixed prefix followed by the package-qualified name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
