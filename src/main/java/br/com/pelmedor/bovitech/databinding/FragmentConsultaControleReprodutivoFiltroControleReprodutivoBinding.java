/*
 * Holds typed references to the 56 descendant views of a filter layout whose root is a
 * LinearLayoutCompat, so code that drives the screen reads fields instead of searching the view
 * tree. Both inflate overloads build the tree from
 * R.layout.fragment_consulta_controle_reprodutivo_filtro_controle_reprodutivo and then call bind,
 * the only caller of the private constructor. bind looks up every id once, in a fixed order, and
 * either returns a fully populated binding or throws on the first id it cannot find, so no binding
 * exists with a view missing. After construction the object is read-only: every field is final and
 * points into the tree returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.custom.BioxRadioButton;
import br.com.pelmedor.bovitech.view.custom.BioxRadioGroup;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

/**
 * Each public field is named after its layout id in camel case, e.g.
 * filtro_inseminacao_touros_button becomes filtroInseminacaoTourosButton. A renamed or removed id
 * in the layout therefore has to be changed in four places: the field, the constructor parameter,
 * the assignment and the lookup in bind. Each instance keeps strong references to all of its
 * views, so holding a binding after its views leave the screen keeps the whole view tree
 * reachable.
 */
public final class FragmentConsultaControleReprodutivoFiltroControleReprodutivoBinding implements ViewBinding {
  /**
   * Root of the layout, private and exposed only through getRoot. It is typed LinearLayoutCompat
   * because bind casts the view it is given to that class, so a root of any other class never
   * becomes a binding.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * First of the filtroInseminacao fields: a ConstraintLayout container, a label and two date
   * TextViews, a Group, a Guideline, a BioxRadioButton and a Button. Like every field below it is
   * non-null once construction finishes, since bind refuses to build a binding when any lookup
   * returns null, so callers need no null checks.
   */
  @NonNull
  public final ConstraintLayout filtroInseminacaoConstraint;

  @NonNull
  public final TextView filtroInseminacaoDataInseminacaoLabel;

  @NonNull
  public final TextView filtroInseminacaoDatafinal;

  @NonNull
  public final TextView filtroInseminacaoDatainicial;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout, so
   * changing the visibility through this field also changes views that have fields of their own
   * here.
   */
  @NonNull
  public final Group filtroInseminacaoGroup;

  /**
   * A Guideline only positions other ConstraintLayout children and draws nothing, yet it is bound
   * like any widget, so removing it from the layout makes bind throw for this id.
   */
  @NonNull
  public final Guideline filtroInseminacaoGuideline;

  /**
   * Typed as BioxRadioButton rather than a framework radio button; bind assigns the found view
   * straight into this type, so a view with this id of an unrelated class fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final BioxRadioButton filtroInseminacaoMainCheck;

  @NonNull
  public final Button filtroInseminacaoTourosButton;

  /**
   * The filtroProtocoloReprodutivo fields follow the same shape as the inseminacao ones, plus a
   * CheckBiox, giving nine views for this section.
   */
  @NonNull
  public final ConstraintLayout filtroProtocoloReprodutivoConstraint;

  @NonNull
  public final TextView filtroProtocoloReprodutivoDataProtocoloLabel;

  /**
   * The Datafinal and Datainicial fields are plain TextViews; this class sets no text on them and
   * adds no listeners, so what they show is decided by whoever uses the binding.
   */
  @NonNull
  public final TextView filtroProtocoloReprodutivoDatafinal;

  @NonNull
  public final TextView filtroProtocoloReprodutivoDatainicial;

  @NonNull
  public final Group filtroProtocoloReprodutivoGroup;

  @NonNull
  public final Guideline filtroProtocoloReprodutivoGuideline;

  @NonNull
  public final BioxRadioButton filtroProtocoloReprodutivoMainCheck;

  @NonNull
  public final Button filtroProtocoloReprodutivoProtocolosButton;

  /**
   * CheckBiox is a project view class; as with the other custom types, the id must resolve to an
   * instance of CheckBiox or a subclass for bind to succeed.
   */
  @NonNull
  public final CheckBiox filtroProtocoloReprodutivoRessincronizacoesCheckbox;

  /**
   * The only section field bound with no container, Group, Guideline or date views next to it.
   * Despite the Checkbox suffix in its name, its type is BioxRadioButton.
   */
  @NonNull
  public final BioxRadioButton filtroReprodutivoCategoriapartoMainCheckbox;

  /**
   * The filtroReprodutivoDiagnostico fields sort alphabetically by id, which is why the
   * Causadescarte button comes before the section's ConstraintLayout here and in bind.
   */
  @NonNull
  public final Button filtroReprodutivoDiagnosticoCausadescarteButton;

  @NonNull
  public final ConstraintLayout filtroReprodutivoDiagnosticoConstraint;

  @NonNull
  public final TextView filtroReprodutivoDiagnosticoDatadiagnosticoDatafinal;

  @NonNull
  public final TextView filtroReprodutivoDiagnosticoDatadiagnosticoDatainicial;

  @NonNull
  public final TextView filtroReprodutivoDiagnosticoDatadiagnosticoLabel;

  @NonNull
  public final CheckBiox filtroReprodutivoDiagnosticoDescartesCheckbox;

  @NonNull
  public final Group filtroReprodutivoDiagnosticoGroup;

  @NonNull
  public final Guideline filtroReprodutivoDiagnosticoGuideline;

  @NonNull
  public final BioxRadioButton filtroReprodutivoDiagnosticoMainCheck;

  /**
   * The expansion header, its content container and iconReprodutivoExpansionHeaderIndicator are
   * the only LinearLayoutCompat and AppCompatImageView children bound; this class just stores them
   * and attaches no behaviour to them.
   */
  @NonNull
  public final LinearLayoutCompat filtroReprodutivoExpansionHeader;

  @NonNull
  public final LinearLayoutCompat filtroReprodutivoExpansionLayoutContent;

  /**
   * The matrizgestacao section binds six views and, unlike the other sections with a container, no
   * date TextViews or label.
   */
  @NonNull
  public final Button filtroReprodutivoMatrizgestacaoCausadescarteButton;

  @NonNull
  public final ConstraintLayout filtroReprodutivoMatrizgestacaoConstraint;

  @NonNull
  public final CheckBiox filtroReprodutivoMatrizgestacaoDescartesCheckbox;

  @NonNull
  public final Group filtroReprodutivoMatrizgestacaoGroup;

  @NonNull
  public final Guideline filtroReprodutivoMatrizgestacaoGuideline;

  @NonNull
  public final BioxRadioButton filtroReprodutivoMatrizgestacaoMainCheckbox;

  /**
   * The nascimento section is the largest here with ten views, including a pair of CheckBiox
   * fields, Femeas and Machos, held independently with no link between them in this class.
   */
  @NonNull
  public final ConstraintLayout filtroReprodutivoNascimentoConstraint;

  @NonNull
  public final TextView filtroReprodutivoNascimentoDatanascimentoDatafinal;

  @NonNull
  public final TextView filtroReprodutivoNascimentoDatanascimentoDatainicial;

  @NonNull
  public final TextView filtroReprodutivoNascimentoDatanascimentoLabel;

  @NonNull
  public final CheckBiox filtroReprodutivoNascimentoFemeasCheck;

  @NonNull
  public final Group filtroReprodutivoNascimentoGroup;

  @NonNull
  public final Guideline filtroReprodutivoNascimentoGuideline;

  @NonNull
  public final CheckBiox filtroReprodutivoNascimentoMachosCheck;

  @NonNull
  public final BioxRadioButton filtroReprodutivoNascimentoMainCheck;

  @NonNull
  public final Button filtroReprodutivoNascimentoRacasButton;

  /**
   * Spelled Contraint, matching its id filtro_reprodutivo_paricao_contraint; code that refers to
   * the paricao container must use this exact spelling.
   */
  @NonNull
  public final ConstraintLayout filtroReprodutivoParicaoContraint;

  @NonNull
  public final Group filtroReprodutivoParicaoGroup;

  @NonNull
  public final Guideline filtroReprodutivoParicaoGuideline;

  @NonNull
  public final BioxRadioButton filtroReprodutivoParicaoMainCheckbox;

  @NonNull
  public final CheckBiox filtroReprodutivoParicaoParidasCheckbox;

  @NonNull
  public final TextView filtroReprodutivoParicaoPeriodopartoDatafinal;

  @NonNull
  public final TextView filtroReprodutivoParicaoPeriodopartoDatainicial;

  @NonNull
  public final TextView filtroReprodutivoParicaoPeriodopartoLabel;

  @NonNull
  public final CheckBiox filtroReprodutivoParicaoPrevisaopartoCheckbox;

  /**
   * The only AppCompatImageView bound; bind accepts any AppCompatImageView subclass under this id.
   */
  @NonNull
  public final AppCompatImageView iconReprodutivoExpansionHeaderIndicator;

  /**
   * Bound last because its id sorts last. This class sets up no relation between this group and
   * the BioxRadioButton fields.
   */
  @NonNull
  public final BioxRadioGroup radioFiltroReprodutivo;

  /**
   * Private, so the only way to obtain an instance is bind, after all 56 lookups succeeded. The
   * parameter order mirrors bind's positional argument list; swapping two parameters of the same
   * type, such as two TextViews, still compiles but silently stores each view in the other's
   * field.
   */
  private FragmentConsultaControleReprodutivoFiltroControleReprodutivoBinding(
      @NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout filtroInseminacaoConstraint,
      @NonNull TextView filtroInseminacaoDataInseminacaoLabel,
      @NonNull TextView filtroInseminacaoDatafinal, @NonNull TextView filtroInseminacaoDatainicial,
      @NonNull Group filtroInseminacaoGroup, @NonNull Guideline filtroInseminacaoGuideline,
      @NonNull BioxRadioButton filtroInseminacaoMainCheck,
      @NonNull Button filtroInseminacaoTourosButton,
      @NonNull ConstraintLayout filtroProtocoloReprodutivoConstraint,
      @NonNull TextView filtroProtocoloReprodutivoDataProtocoloLabel,
      @NonNull TextView filtroProtocoloReprodutivoDatafinal,
      @NonNull TextView filtroProtocoloReprodutivoDatainicial,
      @NonNull Group filtroProtocoloReprodutivoGroup,
      @NonNull Guideline filtroProtocoloReprodutivoGuideline,
      @NonNull BioxRadioButton filtroProtocoloReprodutivoMainCheck,
      @NonNull Button filtroProtocoloReprodutivoProtocolosButton,
      @NonNull CheckBiox filtroProtocoloReprodutivoRessincronizacoesCheckbox,
      @NonNull BioxRadioButton filtroReprodutivoCategoriapartoMainCheckbox,
      @NonNull Button filtroReprodutivoDiagnosticoCausadescarteButton,
      @NonNull ConstraintLayout filtroReprodutivoDiagnosticoConstraint,
      @NonNull TextView filtroReprodutivoDiagnosticoDatadiagnosticoDatafinal,
      @NonNull TextView filtroReprodutivoDiagnosticoDatadiagnosticoDatainicial,
      @NonNull TextView filtroReprodutivoDiagnosticoDatadiagnosticoLabel,
      @NonNull CheckBiox filtroReprodutivoDiagnosticoDescartesCheckbox,
      @NonNull Group filtroReprodutivoDiagnosticoGroup,
      @NonNull Guideline filtroReprodutivoDiagnosticoGuideline,
      @NonNull BioxRadioButton filtroReprodutivoDiagnosticoMainCheck,
      @NonNull LinearLayoutCompat filtroReprodutivoExpansionHeader,
      @NonNull LinearLayoutCompat filtroReprodutivoExpansionLayoutContent,
      @NonNull Button filtroReprodutivoMatrizgestacaoCausadescarteButton,
      @NonNull ConstraintLayout filtroReprodutivoMatrizgestacaoConstraint,
      @NonNull CheckBiox filtroReprodutivoMatrizgestacaoDescartesCheckbox,
      @NonNull Group filtroReprodutivoMatrizgestacaoGroup,
      @NonNull Guideline filtroReprodutivoMatrizgestacaoGuideline,
      @NonNull BioxRadioButton filtroReprodutivoMatrizgestacaoMainCheckbox,
      @NonNull ConstraintLayout filtroReprodutivoNascimentoConstraint,
      @NonNull TextView filtroReprodutivoNascimentoDatanascimentoDatafinal,
      @NonNull TextView filtroReprodutivoNascimentoDatanascimentoDatainicial,
      @NonNull TextView filtroReprodutivoNascimentoDatanascimentoLabel,
      @NonNull CheckBiox filtroReprodutivoNascimentoFemeasCheck,
      @NonNull Group filtroReprodutivoNascimentoGroup,
      @NonNull Guideline filtroReprodutivoNascimentoGuideline,
      @NonNull CheckBiox filtroReprodutivoNascimentoMachosCheck,
      @NonNull BioxRadioButton filtroReprodutivoNascimentoMainCheck,
      @NonNull Button filtroReprodutivoNascimentoRacasButton,
      @NonNull ConstraintLayout filtroReprodutivoParicaoContraint,
      @NonNull Group filtroReprodutivoParicaoGroup,
      @NonNull Guideline filtroReprodutivoParicaoGuideline,
      @NonNull BioxRadioButton filtroReprodutivoParicaoMainCheckbox,
      @NonNull CheckBiox filtroReprodutivoParicaoParidasCheckbox,
      @NonNull TextView filtroReprodutivoParicaoPeriodopartoDatafinal,
      @NonNull TextView filtroReprodutivoParicaoPeriodopartoDatainicial,
      @NonNull TextView filtroReprodutivoParicaoPeriodopartoLabel,
      @NonNull CheckBiox filtroReprodutivoParicaoPrevisaopartoCheckbox,
      @NonNull AppCompatImageView iconReprodutivoExpansionHeaderIndicator,
      @NonNull BioxRadioGroup radioFiltroReprodutivo) {
    // Each assignment copies an argument into the field of the same name with no checks; the
    // NonNull annotations are only markers, and it is bind that guarantees no argument is null.
    this.rootView = rootView;
    this.filtroInseminacaoConstraint = filtroInseminacaoConstraint;
    this.filtroInseminacaoDataInseminacaoLabel = filtroInseminacaoDataInseminacaoLabel;
    this.filtroInseminacaoDatafinal = filtroInseminacaoDatafinal;
    this.filtroInseminacaoDatainicial = filtroInseminacaoDatainicial;
    this.filtroInseminacaoGroup = filtroInseminacaoGroup;
    this.filtroInseminacaoGuideline = filtroInseminacaoGuideline;
    this.filtroInseminacaoMainCheck = filtroInseminacaoMainCheck;
    this.filtroInseminacaoTourosButton = filtroInseminacaoTourosButton;
    this.filtroProtocoloReprodutivoConstraint = filtroProtocoloReprodutivoConstraint;
    this.filtroProtocoloReprodutivoDataProtocoloLabel = filtroProtocoloReprodutivoDataProtocoloLabel;
    this.filtroProtocoloReprodutivoDatafinal = filtroProtocoloReprodutivoDatafinal;
    this.filtroProtocoloReprodutivoDatainicial = filtroProtocoloReprodutivoDatainicial;
    this.filtroProtocoloReprodutivoGroup = filtroProtocoloReprodutivoGroup;
    this.filtroProtocoloReprodutivoGuideline = filtroProtocoloReprodutivoGuideline;
    this.filtroProtocoloReprodutivoMainCheck = filtroProtocoloReprodutivoMainCheck;
    this.filtroProtocoloReprodutivoProtocolosButton = filtroProtocoloReprodutivoProtocolosButton;
    this.filtroProtocoloReprodutivoRessincronizacoesCheckbox = filtroProtocoloReprodutivoRessincronizacoesCheckbox;
    this.filtroReprodutivoCategoriapartoMainCheckbox = filtroReprodutivoCategoriapartoMainCheckbox;
    this.filtroReprodutivoDiagnosticoCausadescarteButton = filtroReprodutivoDiagnosticoCausadescarteButton;
    this.filtroReprodutivoDiagnosticoConstraint = filtroReprodutivoDiagnosticoConstraint;
    this.filtroReprodutivoDiagnosticoDatadiagnosticoDatafinal = filtroReprodutivoDiagnosticoDatadiagnosticoDatafinal;
    this.filtroReprodutivoDiagnosticoDatadiagnosticoDatainicial = filtroReprodutivoDiagnosticoDatadiagnosticoDatainicial;
    this.filtroReprodutivoDiagnosticoDatadiagnosticoLabel = filtroReprodutivoDiagnosticoDatadiagnosticoLabel;
    this.filtroReprodutivoDiagnosticoDescartesCheckbox = filtroReprodutivoDiagnosticoDescartesCheckbox;
    this.filtroReprodutivoDiagnosticoGroup = filtroReprodutivoDiagnosticoGroup;
    this.filtroReprodutivoDiagnosticoGuideline = filtroReprodutivoDiagnosticoGuideline;
    this.filtroReprodutivoDiagnosticoMainCheck = filtroReprodutivoDiagnosticoMainCheck;
    this.filtroReprodutivoExpansionHeader = filtroReprodutivoExpansionHeader;
    this.filtroReprodutivoExpansionLayoutContent = filtroReprodutivoExpansionLayoutContent;
    this.filtroReprodutivoMatrizgestacaoCausadescarteButton = filtroReprodutivoMatrizgestacaoCausadescarteButton;
    this.filtroReprodutivoMatrizgestacaoConstraint = filtroReprodutivoMatrizgestacaoConstraint;
    this.filtroReprodutivoMatrizgestacaoDescartesCheckbox = filtroReprodutivoMatrizgestacaoDescartesCheckbox;
    this.filtroReprodutivoMatrizgestacaoGroup = filtroReprodutivoMatrizgestacaoGroup;
    this.filtroReprodutivoMatrizgestacaoGuideline = filtroReprodutivoMatrizgestacaoGuideline;
    this.filtroReprodutivoMatrizgestacaoMainCheckbox = filtroReprodutivoMatrizgestacaoMainCheckbox;
    this.filtroReprodutivoNascimentoConstraint = filtroReprodutivoNascimentoConstraint;
    this.filtroReprodutivoNascimentoDatanascimentoDatafinal = filtroReprodutivoNascimentoDatanascimentoDatafinal;
    this.filtroReprodutivoNascimentoDatanascimentoDatainicial = filtroReprodutivoNascimentoDatanascimentoDatainicial;
    this.filtroReprodutivoNascimentoDatanascimentoLabel = filtroReprodutivoNascimentoDatanascimentoLabel;
    this.filtroReprodutivoNascimentoFemeasCheck = filtroReprodutivoNascimentoFemeasCheck;
    this.filtroReprodutivoNascimentoGroup = filtroReprodutivoNascimentoGroup;
    this.filtroReprodutivoNascimentoGuideline = filtroReprodutivoNascimentoGuideline;
    this.filtroReprodutivoNascimentoMachosCheck = filtroReprodutivoNascimentoMachosCheck;
    this.filtroReprodutivoNascimentoMainCheck = filtroReprodutivoNascimentoMainCheck;
    this.filtroReprodutivoNascimentoRacasButton = filtroReprodutivoNascimentoRacasButton;
    this.filtroReprodutivoParicaoContraint = filtroReprodutivoParicaoContraint;
    this.filtroReprodutivoParicaoGroup = filtroReprodutivoParicaoGroup;
    this.filtroReprodutivoParicaoGuideline = filtroReprodutivoParicaoGuideline;
    this.filtroReprodutivoParicaoMainCheckbox = filtroReprodutivoParicaoMainCheckbox;
    this.filtroReprodutivoParicaoParidasCheckbox = filtroReprodutivoParicaoParidasCheckbox;
    this.filtroReprodutivoParicaoPeriodopartoDatafinal = filtroReprodutivoParicaoPeriodopartoDatafinal;
    this.filtroReprodutivoParicaoPeriodopartoDatainicial = filtroReprodutivoParicaoPeriodopartoDatainicial;
    this.filtroReprodutivoParicaoPeriodopartoLabel = filtroReprodutivoParicaoPeriodopartoLabel;
    this.filtroReprodutivoParicaoPrevisaopartoCheckbox = filtroReprodutivoParicaoPrevisaopartoCheckbox;
    this.iconReprodutivoExpansionHeaderIndicator = iconReprodutivoExpansionHeaderIndicator;
    this.radioFiltroReprodutivo = radioFiltroReprodutivo;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayoutCompat, so callers get the root's
   * real class without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same object that was passed to bind; for bindings built by inflate this is the
    // newly inflated root, never the parent, so adding it to a container is a separate step unless
    // attachToParent was true.
    return rootView;
  }

  /**
   * Overload with no parent: the layout is inflated with a null parent, so LayoutInflater has no
   * parent to build LayoutParams from and the root's layout_ attributes from the XML are not
   * turned into LayoutParams.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroControleReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // False must be passed here, because the three-argument overload calls addView on the parent
    // when attachToParent is true and the parent here is null.
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to build the root's LayoutParams and, when attachToParent is true, as the
   * container to add it to. parent may be null only when attachToParent is false; with true and a
   * null parent, parent.addView throws NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroControleReprodutivoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root itself. With
    // true it would return the parent instead, and bind would then search the parent and try to
    // cast it to LinearLayoutCompat.
    View root = inflater.inflate(R.layout.fragment_consulta_controle_reprodutivo_filtro_controle_reprodutivo, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same attached result as inflating with
      // attachToRoot true, while keeping the inflated root as the value handed to bind; addView
      // with one argument puts it after the parent's existing children.
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one built by inflate, so it can wrap a view inflated
   * elsewhere. It inflates nothing and changes no view; it only reads ids and stores references.
   * The tree must contain all 56 ids below rootView, and rootView must be a LinearLayoutCompat.
   */
  @NonNull
  public static FragmentConsultaControleReprodutivoFiltroControleReprodutivoBinding bind(
      @NonNull View rootView) {
    // Every child view is required; the first missing one breaks out with its id.
    int id;
    // A labeled break leaves this block with id still holding the value last assigned, so the code
    // after the block knows which lookup failed. Only a run in which all lookups succeed reaches
    // the return inside, so leaving the block by a break always means a missing view.
    missingId: {
      // Each step assigns id before the lookup, which is what keeps the failing id available after
      // a break. Lookups run in alphabetical order of id name, so when several views are missing
      // only the earliest is reported: with filtro_inseminacao_group and radio_filtro_reprodutivo
      // both absent, the exception names filtro_inseminacao_group.
      id = R.id.filtro_inseminacao_constraint;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself. Its generic result takes the type of this variable, so a view with this id of
      // another class throws ClassCastException at this assignment instead of reaching the null
      // check.
      ConstraintLayout filtroInseminacaoConstraint = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoConstraint == null) {
        break missingId;
      }

      // A TextView field accepts any TextView subclass, such as a Button, so a layout change that
      // swaps a label for a Button still binds here.
      id = R.id.filtro_inseminacao_data_inseminacao_label;
      TextView filtroInseminacaoDataInseminacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoDataInseminacaoLabel == null) {
        break missingId;
      }

      id = R.id.filtro_inseminacao_datafinal;
      TextView filtroInseminacaoDatafinal = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoDatafinal == null) {
        break missingId;
      }

      id = R.id.filtro_inseminacao_datainicial;
      TextView filtroInseminacaoDatainicial = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoDatainicial == null) {
        break missingId;
      }

      // Group and Guideline are looked up like visible widgets, so they are just as required even
      // though they draw nothing.
      id = R.id.filtro_inseminacao_group;
      Group filtroInseminacaoGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoGroup == null) {
        break missingId;
      }

      id = R.id.filtro_inseminacao_guideline;
      Guideline filtroInseminacaoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoGuideline == null) {
        break missingId;
      }

      // The found view must be a BioxRadioButton or a subclass of it; a framework RadioButton with
      // this id would fail the assignment rather than the null check.
      id = R.id.filtro_inseminacao_main_check;
      BioxRadioButton filtroInseminacaoMainCheck = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoMainCheck == null) {
        break missingId;
      }

      id = R.id.filtro_inseminacao_touros_button;
      Button filtroInseminacaoTourosButton = ViewBindings.findChildViewById(rootView, id);
      if (filtroInseminacaoTourosButton == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_constraint;
      ConstraintLayout filtroProtocoloReprodutivoConstraint = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoConstraint == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_data_protocolo_label;
      TextView filtroProtocoloReprodutivoDataProtocoloLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoDataProtocoloLabel == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_datafinal;
      TextView filtroProtocoloReprodutivoDatafinal = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoDatafinal == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_datainicial;
      TextView filtroProtocoloReprodutivoDatainicial = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoDatainicial == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_group;
      Group filtroProtocoloReprodutivoGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoGroup == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_guideline;
      Guideline filtroProtocoloReprodutivoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoGuideline == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_main_check;
      BioxRadioButton filtroProtocoloReprodutivoMainCheck = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoMainCheck == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_protocolos_button;
      Button filtroProtocoloReprodutivoProtocolosButton = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoProtocolosButton == null) {
        break missingId;
      }

      id = R.id.filtro_protocolo_reprodutivo_ressincronizacoes_checkbox;
      CheckBiox filtroProtocoloReprodutivoRessincronizacoesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroProtocoloReprodutivoRessincronizacoesCheckbox == null) {
        break missingId;
      }

      // The lone categoriaparto view is checked between the protocolo and diagnostico lookups
      // purely because of where its id sorts.
      id = R.id.filtro_reprodutivo_categoriaparto_main_checkbox;
      BioxRadioButton filtroReprodutivoCategoriapartoMainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoCategoriapartoMainCheckbox == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_causadescarte_button;
      Button filtroReprodutivoDiagnosticoCausadescarteButton = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoCausadescarteButton == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_constraint;
      ConstraintLayout filtroReprodutivoDiagnosticoConstraint = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoConstraint == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_datadiagnostico_datafinal;
      TextView filtroReprodutivoDiagnosticoDatadiagnosticoDatafinal = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoDatadiagnosticoDatafinal == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_datadiagnostico_datainicial;
      TextView filtroReprodutivoDiagnosticoDatadiagnosticoDatainicial = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoDatadiagnosticoDatainicial == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_datadiagnostico_label;
      TextView filtroReprodutivoDiagnosticoDatadiagnosticoLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoDatadiagnosticoLabel == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_descartes_checkbox;
      CheckBiox filtroReprodutivoDiagnosticoDescartesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoDescartesCheckbox == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_group;
      Group filtroReprodutivoDiagnosticoGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoGroup == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_guideline;
      Guideline filtroReprodutivoDiagnosticoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoGuideline == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_diagnostico_main_check;
      BioxRadioButton filtroReprodutivoDiagnosticoMainCheck = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoDiagnosticoMainCheck == null) {
        break missingId;
      }

      // The header and content containers are required like every other view, so a layout without
      // this expandable part cannot be bound by this class.
      id = R.id.filtro_reprodutivo_expansion_header;
      LinearLayoutCompat filtroReprodutivoExpansionHeader = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoExpansionHeader == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_expansion_layout_content;
      LinearLayoutCompat filtroReprodutivoExpansionLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoExpansionLayoutContent == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_matrizgestacao_causadescarte_button;
      Button filtroReprodutivoMatrizgestacaoCausadescarteButton = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoMatrizgestacaoCausadescarteButton == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_matrizgestacao_constraint;
      ConstraintLayout filtroReprodutivoMatrizgestacaoConstraint = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoMatrizgestacaoConstraint == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_matrizgestacao_descartes_checkbox;
      CheckBiox filtroReprodutivoMatrizgestacaoDescartesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoMatrizgestacaoDescartesCheckbox == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_matrizgestacao_group;
      Group filtroReprodutivoMatrizgestacaoGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoMatrizgestacaoGroup == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_matrizgestacao_guideline;
      Guideline filtroReprodutivoMatrizgestacaoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoMatrizgestacaoGuideline == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_matrizgestacao_main_checkbox;
      BioxRadioButton filtroReprodutivoMatrizgestacaoMainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoMatrizgestacaoMainCheckbox == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_constraint;
      ConstraintLayout filtroReprodutivoNascimentoConstraint = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoConstraint == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_datanascimento_datafinal;
      TextView filtroReprodutivoNascimentoDatanascimentoDatafinal = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoDatanascimentoDatafinal == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_datanascimento_datainicial;
      TextView filtroReprodutivoNascimentoDatanascimentoDatainicial = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoDatanascimentoDatainicial == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_datanascimento_label;
      TextView filtroReprodutivoNascimentoDatanascimentoLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoDatanascimentoLabel == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_femeas_check;
      CheckBiox filtroReprodutivoNascimentoFemeasCheck = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoFemeasCheck == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_group;
      Group filtroReprodutivoNascimentoGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoGroup == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_guideline;
      Guideline filtroReprodutivoNascimentoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoGuideline == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_machos_check;
      CheckBiox filtroReprodutivoNascimentoMachosCheck = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoMachosCheck == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_main_check;
      BioxRadioButton filtroReprodutivoNascimentoMainCheck = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoMainCheck == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_nascimento_racas_button;
      Button filtroReprodutivoNascimentoRacasButton = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoNascimentoRacasButton == null) {
        break missingId;
      }

      // The lookup uses the same Contraint spelling as the field; a layout id spelled any other
      // way is not found and bind throws here.
      id = R.id.filtro_reprodutivo_paricao_contraint;
      ConstraintLayout filtroReprodutivoParicaoContraint = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoContraint == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_group;
      Group filtroReprodutivoParicaoGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoGroup == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_guideline;
      Guideline filtroReprodutivoParicaoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoGuideline == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_main_checkbox;
      BioxRadioButton filtroReprodutivoParicaoMainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoMainCheckbox == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_paridas_checkbox;
      CheckBiox filtroReprodutivoParicaoParidasCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoParidasCheckbox == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_periodoparto_datafinal;
      TextView filtroReprodutivoParicaoPeriodopartoDatafinal = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoPeriodopartoDatafinal == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_periodoparto_datainicial;
      TextView filtroReprodutivoParicaoPeriodopartoDatainicial = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoPeriodopartoDatainicial == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_periodoparto_label;
      TextView filtroReprodutivoParicaoPeriodopartoLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoPeriodopartoLabel == null) {
        break missingId;
      }

      id = R.id.filtro_reprodutivo_paricao_previsaoparto_checkbox;
      CheckBiox filtroReprodutivoParicaoPrevisaopartoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filtroReprodutivoParicaoPrevisaopartoCheckbox == null) {
        break missingId;
      }

      id = R.id.icon_reprodutivo_expansion_header_indicator;
      AppCompatImageView iconReprodutivoExpansionHeaderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconReprodutivoExpansionHeaderIndicator == null) {
        break missingId;
      }

      // Last lookup: passing this null check means all 56 views were found and the return below is
      // reached.
      id = R.id.radio_filtro_reprodutivo;
      BioxRadioGroup radioFiltroReprodutivo = ViewBindings.findChildViewById(rootView, id);
      if (radioFiltroReprodutivo == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayoutCompat happens only here, after every child lookup, so
      // a root of the wrong class passes all lookups and then fails with ClassCastException rather
      // than the missing-view message below.
      return new FragmentConsultaControleReprodutivoFiltroControleReprodutivoBinding((LinearLayoutCompat) rootView,
          filtroInseminacaoConstraint, filtroInseminacaoDataInseminacaoLabel,
          filtroInseminacaoDatafinal, filtroInseminacaoDatainicial, filtroInseminacaoGroup,
          filtroInseminacaoGuideline, filtroInseminacaoMainCheck, filtroInseminacaoTourosButton,
          filtroProtocoloReprodutivoConstraint, filtroProtocoloReprodutivoDataProtocoloLabel,
          filtroProtocoloReprodutivoDatafinal, filtroProtocoloReprodutivoDatainicial,
          filtroProtocoloReprodutivoGroup, filtroProtocoloReprodutivoGuideline,
          filtroProtocoloReprodutivoMainCheck, filtroProtocoloReprodutivoProtocolosButton,
          filtroProtocoloReprodutivoRessincronizacoesCheckbox,
          filtroReprodutivoCategoriapartoMainCheckbox,
          filtroReprodutivoDiagnosticoCausadescarteButton,
          filtroReprodutivoDiagnosticoConstraint,
          filtroReprodutivoDiagnosticoDatadiagnosticoDatafinal,
          filtroReprodutivoDiagnosticoDatadiagnosticoDatainicial,
          filtroReprodutivoDiagnosticoDatadiagnosticoLabel,
          filtroReprodutivoDiagnosticoDescartesCheckbox, filtroReprodutivoDiagnosticoGroup,
          filtroReprodutivoDiagnosticoGuideline, filtroReprodutivoDiagnosticoMainCheck,
          filtroReprodutivoExpansionHeader, filtroReprodutivoExpansionLayoutContent,
          filtroReprodutivoMatrizgestacaoCausadescarteButton,
          filtroReprodutivoMatrizgestacaoConstraint,
          filtroReprodutivoMatrizgestacaoDescartesCheckbox,
          filtroReprodutivoMatrizgestacaoGroup, filtroReprodutivoMatrizgestacaoGuideline,
          filtroReprodutivoMatrizgestacaoMainCheckbox, filtroReprodutivoNascimentoConstraint,
          filtroReprodutivoNascimentoDatanascimentoDatafinal,
          filtroReprodutivoNascimentoDatanascimentoDatainicial,
          filtroReprodutivoNascimentoDatanascimentoLabel, filtroReprodutivoNascimentoFemeasCheck,
          filtroReprodutivoNascimentoGroup, filtroReprodutivoNascimentoGuideline,
          filtroReprodutivoNascimentoMachosCheck, filtroReprodutivoNascimentoMainCheck,
          filtroReprodutivoNascimentoRacasButton, filtroReprodutivoParicaoContraint,
          filtroReprodutivoParicaoGroup, filtroReprodutivoParicaoGuideline,
          filtroReprodutivoParicaoMainCheckbox, filtroReprodutivoParicaoParidasCheckbox,
          filtroReprodutivoParicaoPeriodopartoDatafinal,
          filtroReprodutivoParicaoPeriodopartoDatainicial,
          filtroReprodutivoParicaoPeriodopartoLabel,
          filtroReprodutivoParicaoPrevisaopartoCheckbox, iconReprodutivoExpansionHeaderIndicator,
          radioFiltroReprodutivo);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "br.com.pelmedor.bovitech:id/radio_filtro_reprodutivo", so the message names the layout id
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks filtro_inseminacao_datafinal, the first two lookups succeed,
    // the third sets id to R.id.filtro_inseminacao_datafinal, gets null and breaks, and this line
    // throws with a message ending in ":id/filtro_inseminacao_datafinal". NullPointerException is
    // unchecked, so callers of bind and inflate need no throws clause and the failure appears as
    // soon as binding is attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
