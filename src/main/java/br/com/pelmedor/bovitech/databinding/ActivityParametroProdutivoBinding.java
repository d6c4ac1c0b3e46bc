/*
 * Holds direct references to every view the activity_parametro_produtivo layout exposes by ID, so
 * callers can reach them without repeated findViewById calls. A caller gets an instance in one of
 * two ways: through inflate, which builds the view tree from that layout and then hands it to
 * bind, or through bind alone on a tree that was already inflated elsewhere. bind looks up each
 * required ID beneath the root in a fixed order. At the first ID it cannot find, it throws a
 * NullPointerException that names that ID, so an instance exists only when every field was found.
 * The root must be a CoordinatorLayout, because bind casts it before calling the private
 * constructor, which only stores each view in a final field that getRoot and the public fields
 * then expose.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding, whose one required method is getRoot. Every other member is a public
 * final view field, so callers read the fields directly but can never reassign them once the
 * constructor has run.
 */
public final class ActivityParametroProdutivoBinding implements ViewBinding {
  /**
   * The only private field, and it is exposed only through getRoot. Its type is CoordinatorLayout
   * because bind casts the root it receives to that class, and that cast fails for any other root
   * class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up with the activity_app_bar_layout ID. It is the first lookup in bind, so if this view
   * is absent, the exception names this ID before any other is checked.
   */
  @NonNull
  public final AppBarLayout activityAppBarLayout;

  /**
   * Declared as TextView rather than EditText despite the edt prefix, so this field offers only
   * TextView methods without a cast. The same holds for edtIdadeFinalBoi, edtIdadeFinalVaca, the
   * eight edtIdadeInicial fields and edtInicioAguas.
   */
  @NonNull
  public final TextView edtFinalAguas;

  /**
   * First of eight EditText fields with the edtGmda prefix, one for each suffix Bezerra,
   * BezerraSobreano, Bezerro, BezerroSobreano, Boi, Garrote, Novilha and Vaca. The edtGmds group
   * below repeats the same eight suffixes in the same order.
   */
  @NonNull
  public final EditText edtGmdaBezerra;

  @NonNull
  public final EditText edtGmdaBezerraSobreano;

  @NonNull
  public final EditText edtGmdaBezerro;

  @NonNull
  public final EditText edtGmdaBezerroSobreano;

  @NonNull
  public final EditText edtGmdaBoi;

  @NonNull
  public final EditText edtGmdaGarrote;

  @NonNull
  public final EditText edtGmdaNovilha;

  @NonNull
  public final EditText edtGmdaVaca;

  /**
   * Start of the edtGmds group. These are EditText like the edtGmda fields, so both groups support
   * the EditText API directly, unlike the TextView-typed edt fields further down.
   */
  @NonNull
  public final EditText edtGmdsBezerra;

  @NonNull
  public final EditText edtGmdsBezerraSobreano;

  @NonNull
  public final EditText edtGmdsBezerro;

  @NonNull
  public final EditText edtGmdsBezerroSobreano;

  @NonNull
  public final EditText edtGmdsBoi;

  @NonNull
  public final EditText edtGmdsGarrote;

  @NonNull
  public final EditText edtGmdsNovilha;

  @NonNull
  public final EditText edtGmdsVaca;

  /**
   * Only Boi and Vaca have an edtIdadeFinal field, and both are TextViews. The other six suffixes
   * get their final value through a spinnerIdadeFinal Spinner instead, so code that walks all
   * eight suffixes has to handle two view types.
   */
  @NonNull
  public final TextView edtIdadeFinalBoi;

  @NonNull
  public final TextView edtIdadeFinalVaca;

  /**
   * Start of the eight edtIdadeInicial fields. All of them are typed TextView, and together they
   * cover every suffix, Boi and Vaca included.
   */
  @NonNull
  public final TextView edtIdadeInicialBezerra;

  @NonNull
  public final TextView edtIdadeInicialBezerraSobreano;

  @NonNull
  public final TextView edtIdadeInicialBezerro;

  @NonNull
  public final TextView edtIdadeInicialBezerroSobreano;

  @NonNull
  public final TextView edtIdadeInicialBoi;

  @NonNull
  public final TextView edtIdadeInicialGarrote;

  @NonNull
  public final TextView edtIdadeInicialNovilha;

  @NonNull
  public final TextView edtIdadeInicialVaca;

  /**
   * Typed TextView, like edtFinalAguas. The matching Seca pair, spinnerInicioSeca and
   * spinnerFinalSeca, are Spinners instead.
   */
  @NonNull
  public final TextView edtInicioAguas;

  /**
   * space1 through space9 are android.widget.Space views, which take up room but draw nothing.
   * bind still requires each one, so removing any of them from the layout makes bind throw even
   * though no content would be lost.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final Space space6;

  @NonNull
  public final Space space7;

  @NonNull
  public final Space space8;

  @NonNull
  public final Space space9;

  /**
   * Spinner fields start here. spinnerFinalSeca and spinnerInicioSeca stand beside the
   * TextView-typed edtFinalAguas and edtInicioAguas, so the Seca and Aguas values are read through
   * different view APIs.
   */
  @NonNull
  public final Spinner spinnerFinalSeca;

  /**
   * First of six spinnerIdadeFinal fields. They cover every suffix except Boi and Vaca, which use
   * the edtIdadeFinal TextViews instead.
   */
  @NonNull
  public final Spinner spinnerIdadeFinalBezerra;

  @NonNull
  public final Spinner spinnerIdadeFinalBezerraSobreano;

  @NonNull
  public final Spinner spinnerIdadeFinalBezerro;

  @NonNull
  public final Spinner spinnerIdadeFinalBezerroSobreano;

  @NonNull
  public final Spinner spinnerIdadeFinalGarrote;

  @NonNull
  public final Spinner spinnerIdadeFinalNovilha;

  @NonNull
  public final Spinner spinnerInicioSeca;

  /**
   * Most txt names below mirror an edt or spinner name with the same suffix, such as txtGmdaBoi
   * beside edtGmdaBoi or txtFinalSeca beside spinnerFinalSeca. Nothing in this class links such a
   * pair beyond the naming.
   */
  @NonNull
  public final TextView txtFinalAguas;

  @NonNull
  public final TextView txtFinalSeca;

  /**
   * txtGmda and txtGmds each list the same eight suffixes as the edtGmda and edtGmds groups, in
   * the same order.
   */
  @NonNull
  public final TextView txtGmdaBezerra;

  @NonNull
  public final TextView txtGmdaBezerraSobreano;

  @NonNull
  public final TextView txtGmdaBezerro;

  @NonNull
  public final TextView txtGmdaBezerroSobreano;

  @NonNull
  public final TextView txtGmdaBoi;

  @NonNull
  public final TextView txtGmdaGarrote;

  @NonNull
  public final TextView txtGmdaNovilha;

  @NonNull
  public final TextView txtGmdaVaca;

  @NonNull
  public final TextView txtGmdsBezerra;

  @NonNull
  public final TextView txtGmdsBezerraSobreano;

  @NonNull
  public final TextView txtGmdsBezerro;

  @NonNull
  public final TextView txtGmdsBezerroSobreano;

  @NonNull
  public final TextView txtGmdsBoi;

  @NonNull
  public final TextView txtGmdsGarrote;

  @NonNull
  public final TextView txtGmdsNovilha;

  @NonNull
  public final TextView txtGmdsVaca;

  /**
   * The eight txtIdadeFinal fields cover all suffixes. Boi and Vaca pair by name with
   * edtIdadeFinal TextViews, and the rest pair with spinnerIdadeFinal Spinners.
   */
  @NonNull
  public final TextView txtIdadeFinalBezerra;

  @NonNull
  public final TextView txtIdadeFinalBezerraSobreano;

  @NonNull
  public final TextView txtIdadeFinalBezerro;

  @NonNull
  public final TextView txtIdadeFinalBezerroSobreano;

  @NonNull
  public final TextView txtIdadeFinalBoi;

  @NonNull
  public final TextView txtIdadeFinalGarrote;

  @NonNull
  public final TextView txtIdadeFinalNovilha;

  @NonNull
  public final TextView txtIdadeFinalVaca;

  /**
   * The eight txtIdadeInicial fields mirror the eight edtIdadeInicial fields suffix for suffix.
   */
  @NonNull
  public final TextView txtIdadeInicialBezerra;

  @NonNull
  public final TextView txtIdadeInicialBezerraSobreano;

  @NonNull
  public final TextView txtIdadeInicialBezerro;

  @NonNull
  public final TextView txtIdadeInicialBezerroSobreano;

  @NonNull
  public final TextView txtIdadeInicialBoi;

  @NonNull
  public final TextView txtIdadeInicialGarrote;

  @NonNull
  public final TextView txtIdadeInicialNovilha;

  @NonNull
  public final TextView txtIdadeInicialVaca;

  @NonNull
  public final TextView txtInicioAguas;

  @NonNull
  public final TextView txtInicioSeca;

  /**
   * The txtLabel fields have no edt or spinner counterpart. They list the same eight suffixes used
   * throughout the other groups.
   */
  @NonNull
  public final TextView txtLabelBezerra;

  @NonNull
  public final TextView txtLabelBezerraSobreano;

  @NonNull
  public final TextView txtLabelBezerro;

  @NonNull
  public final TextView txtLabelBezerroSobreano;

  @NonNull
  public final TextView txtLabelBoi;

  @NonNull
  public final TextView txtLabelGarrote;

  @NonNull
  public final TextView txtLabelNovilha;

  @NonNull
  public final TextView txtLabelVaca;

  /**
   * txtPeriodoChuva and txtTabelaGanhos likewise have no edt or spinner counterpart with a
   * matching name.
   */
  @NonNull
  public final TextView txtPeriodoChuva;

  @NonNull
  public final TextView txtTabelaGanhos;

  /**
   * view1 through view8 are typed as plain View, so bind accepts any view class with these IDs,
   * and callers get only the View API from these fields.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, so their
   * order must match the argument order in bind's return statement exactly. A swap there would
   * still compile but would wire a field to the wrong view.
   */
  private ActivityParametroProdutivoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull TextView edtFinalAguas,
      @NonNull EditText edtGmdaBezerra, @NonNull EditText edtGmdaBezerraSobreano,
      @NonNull EditText edtGmdaBezerro, @NonNull EditText edtGmdaBezerroSobreano,
      @NonNull EditText edtGmdaBoi, @NonNull EditText edtGmdaGarrote,
      @NonNull EditText edtGmdaNovilha, @NonNull EditText edtGmdaVaca,
      @NonNull EditText edtGmdsBezerra, @NonNull EditText edtGmdsBezerraSobreano,
      @NonNull EditText edtGmdsBezerro, @NonNull EditText edtGmdsBezerroSobreano,
      @NonNull EditText edtGmdsBoi, @NonNull EditText edtGmdsGarrote,
      @NonNull EditText edtGmdsNovilha, @NonNull EditText edtGmdsVaca,
      @NonNull TextView edtIdadeFinalBoi, @NonNull TextView edtIdadeFinalVaca,
      @NonNull TextView edtIdadeInicialBezerra, @NonNull TextView edtIdadeInicialBezerraSobreano,
      @NonNull TextView edtIdadeInicialBezerro, @NonNull TextView edtIdadeInicialBezerroSobreano,
      @NonNull TextView edtIdadeInicialBoi, @NonNull TextView edtIdadeInicialGarrote,
      @NonNull TextView edtIdadeInicialNovilha, @NonNull TextView edtIdadeInicialVaca,
      @NonNull TextView edtInicioAguas, @NonNull Space space1, @NonNull Space space2,
      @NonNull Space space3, @NonNull Space space4, @NonNull Space space5, @NonNull Space space6,
      @NonNull Space space7, @NonNull Space space8, @NonNull Space space9,
      @NonNull Spinner spinnerFinalSeca, @NonNull Spinner spinnerIdadeFinalBezerra,
      @NonNull Spinner spinnerIdadeFinalBezerraSobreano,
      @NonNull Spinner spinnerIdadeFinalBezerro,
      @NonNull Spinner spinnerIdadeFinalBezerroSobreano,
      @NonNull Spinner spinnerIdadeFinalGarrote, @NonNull Spinner spinnerIdadeFinalNovilha,
      @NonNull Spinner spinnerInicioSeca, @NonNull TextView txtFinalAguas,
      @NonNull TextView txtFinalSeca, @NonNull TextView txtGmdaBezerra,
      @NonNull TextView txtGmdaBezerraSobreano, @NonNull TextView txtGmdaBezerro,
      @NonNull TextView txtGmdaBezerroSobreano, @NonNull TextView txtGmdaBoi,
      @NonNull TextView txtGmdaGarrote, @NonNull TextView txtGmdaNovilha,
      @NonNull TextView txtGmdaVaca, @NonNull TextView txtGmdsBezerra,
      @NonNull TextView txtGmdsBezerraSobreano, @NonNull TextView txtGmdsBezerro,
      @NonNull TextView txtGmdsBezerroSobreano, @NonNull TextView txtGmdsBoi,
      @NonNull TextView txtGmdsGarrote, @NonNull TextView txtGmdsNovilha,
      @NonNull TextView txtGmdsVaca, @NonNull TextView txtIdadeFinalBezerra,
      @NonNull TextView txtIdadeFinalBezerraSobreano, @NonNull TextView txtIdadeFinalBezerro,
      @NonNull TextView txtIdadeFinalBezerroSobreano, @NonNull TextView txtIdadeFinalBoi,
      @NonNull TextView txtIdadeFinalGarrote, @NonNull TextView txtIdadeFinalNovilha,
      @NonNull TextView txtIdadeFinalVaca, @NonNull TextView txtIdadeInicialBezerra,
      @NonNull TextView txtIdadeInicialBezerraSobreano, @NonNull TextView txtIdadeInicialBezerro,
      @NonNull TextView txtIdadeInicialBezerroSobreano, @NonNull TextView txtIdadeInicialBoi,
      @NonNull TextView txtIdadeInicialGarrote, @NonNull TextView txtIdadeInicialNovilha,
      @NonNull TextView txtIdadeInicialVaca, @NonNull TextView txtInicioAguas,
      @NonNull TextView txtInicioSeca, @NonNull TextView txtLabelBezerra,
      @NonNull TextView txtLabelBezerraSobreano, @NonNull TextView txtLabelBezerro,
      @NonNull TextView txtLabelBezerroSobreano, @NonNull TextView txtLabelBoi,
      @NonNull TextView txtLabelGarrote, @NonNull TextView txtLabelNovilha,
      @NonNull TextView txtLabelVaca, @NonNull TextView txtPeriodoChuva,
      @NonNull TextView txtTabelaGanhos, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5, @NonNull View view6,
      @NonNull View view7, @NonNull View view8) {
    // Each assignment stores the reference it receives with no checks of its own. Non-null values
    // are guaranteed only because bind throws before calling this constructor whenever a lookup
    // fails.
    this.rootView = rootView;
    // Fields are assigned in the same name-sorted order as the parameters, which keeps any
    // mismatch between the two lists easy to spot.
    this.activityAppBarLayout = activityAppBarLayout;
    this.edtFinalAguas = edtFinalAguas;
    this.edtGmdaBezerra = edtGmdaBezerra;
    this.edtGmdaBezerraSobreano = edtGmdaBezerraSobreano;
    this.edtGmdaBezerro = edtGmdaBezerro;
    this.edtGmdaBezerroSobreano = edtGmdaBezerroSobreano;
    this.edtGmdaBoi = edtGmdaBoi;
    this.edtGmdaGarrote = edtGmdaGarrote;
    this.edtGmdaNovilha = edtGmdaNovilha;
    this.edtGmdaVaca = edtGmdaVaca;
    this.edtGmdsBezerra = edtGmdsBezerra;
    this.edtGmdsBezerraSobreano = edtGmdsBezerraSobreano;
    this.edtGmdsBezerro = edtGmdsBezerro;
    this.edtGmdsBezerroSobreano = edtGmdsBezerroSobreano;
    this.edtGmdsBoi = edtGmdsBoi;
    this.edtGmdsGarrote = edtGmdsGarrote;
    this.edtGmdsNovilha = edtGmdsNovilha;
    this.edtGmdsVaca = edtGmdsVaca;
    this.edtIdadeFinalBoi = edtIdadeFinalBoi;
    this.edtIdadeFinalVaca = edtIdadeFinalVaca;
    this.edtIdadeInicialBezerra = edtIdadeInicialBezerra;
    this.edtIdadeInicialBezerraSobreano = edtIdadeInicialBezerraSobreano;
    this.edtIdadeInicialBezerro = edtIdadeInicialBezerro;
    this.edtIdadeInicialBezerroSobreano = edtIdadeInicialBezerroSobreano;
    this.edtIdadeInicialBoi = edtIdadeInicialBoi;
    this.edtIdadeInicialGarrote = edtIdadeInicialGarrote;
    this.edtIdadeInicialNovilha = edtIdadeInicialNovilha;
    this.edtIdadeInicialVaca = edtIdadeInicialVaca;
    this.edtInicioAguas = edtInicioAguas;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.space6 = space6;
    this.space7 = space7;
    this.space8 = space8;
    this.space9 = space9;
    this.spinnerFinalSeca = spinnerFinalSeca;
    this.spinnerIdadeFinalBezerra = spinnerIdadeFinalBezerra;
    this.spinnerIdadeFinalBezerraSobreano = spinnerIdadeFinalBezerraSobreano;
    this.spinnerIdadeFinalBezerro = spinnerIdadeFinalBezerro;
    this.spinnerIdadeFinalBezerroSobreano = spinnerIdadeFinalBezerroSobreano;
    this.spinnerIdadeFinalGarrote = spinnerIdadeFinalGarrote;
    this.spinnerIdadeFinalNovilha = spinnerIdadeFinalNovilha;
    this.spinnerInicioSeca = spinnerInicioSeca;
    this.txtFinalAguas = txtFinalAguas;
    this.txtFinalSeca = txtFinalSeca;
    this.txtGmdaBezerra = txtGmdaBezerra;
    this.txtGmdaBezerraSobreano = txtGmdaBezerraSobreano;
    this.txtGmdaBezerro = txtGmdaBezerro;
    this.txtGmdaBezerroSobreano = txtGmdaBezerroSobreano;
    this.txtGmdaBoi = txtGmdaBoi;
    this.txtGmdaGarrote = txtGmdaGarrote;
    this.txtGmdaNovilha = txtGmdaNovilha;
    this.txtGmdaVaca = txtGmdaVaca;
    this.txtGmdsBezerra = txtGmdsBezerra;
    this.txtGmdsBezerraSobreano = txtGmdsBezerraSobreano;
    this.txtGmdsBezerro = txtGmdsBezerro;
    this.txtGmdsBezerroSobreano = txtGmdsBezerroSobreano;
    this.txtGmdsBoi = txtGmdsBoi;
    this.txtGmdsGarrote = txtGmdsGarrote;
    this.txtGmdsNovilha = txtGmdsNovilha;
    this.txtGmdsVaca = txtGmdsVaca;
    this.txtIdadeFinalBezerra = txtIdadeFinalBezerra;
    this.txtIdadeFinalBezerraSobreano = txtIdadeFinalBezerraSobreano;
    this.txtIdadeFinalBezerro = txtIdadeFinalBezerro;
    this.txtIdadeFinalBezerroSobreano = txtIdadeFinalBezerroSobreano;
    this.txtIdadeFinalBoi = txtIdadeFinalBoi;
    this.txtIdadeFinalGarrote = txtIdadeFinalGarrote;
    this.txtIdadeFinalNovilha = txtIdadeFinalNovilha;
    this.txtIdadeFinalVaca = txtIdadeFinalVaca;
    this.txtIdadeInicialBezerra = txtIdadeInicialBezerra;
    this.txtIdadeInicialBezerraSobreano = txtIdadeInicialBezerraSobreano;
    this.txtIdadeInicialBezerro = txtIdadeInicialBezerro;
    this.txtIdadeInicialBezerroSobreano = txtIdadeInicialBezerroSobreano;
    this.txtIdadeInicialBoi = txtIdadeInicialBoi;
    this.txtIdadeInicialGarrote = txtIdadeInicialGarrote;
    this.txtIdadeInicialNovilha = txtIdadeInicialNovilha;
    this.txtIdadeInicialVaca = txtIdadeInicialVaca;
    this.txtInicioAguas = txtInicioAguas;
    this.txtInicioSeca = txtInicioSeca;
    this.txtLabelBezerra = txtLabelBezerra;
    this.txtLabelBezerraSobreano = txtLabelBezerraSobreano;
    this.txtLabelBezerro = txtLabelBezerro;
    this.txtLabelBezerroSobreano = txtLabelBezerroSobreano;
    this.txtLabelBoi = txtLabelBoi;
    this.txtLabelGarrote = txtLabelGarrote;
    this.txtLabelNovilha = txtLabelNovilha;
    this.txtLabelVaca = txtLabelVaca;
    this.txtPeriodoChuva = txtPeriodoChuva;
    this.txtTabelaGanhos = txtTabelaGanhos;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance on every call. That root is the view passed to bind, cast to
    // CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityParametroProdutivoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. With no parent, LayoutInflater has nothing to build layout
    // params from, so the root's layout_ attributes are not applied until the caller attaches the
    // root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParametroProdutivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach.
    // LayoutInflater returns the parent, not the new view, when it attaches, while bind needs the
    // inflated root itself. Passing parent here still lets layout params be generated from it.
    View root = inflater.inflate(R.layout.activity_parametro_produtivo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    // The one-argument inflate never reaches this branch because it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes straight to bind, so a layout that lacks any required ID fails here
    // with the NullPointerException that bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityParametroProdutivoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break. Each lookup sets it first,
    // so after a break it holds exactly the ID that failed.
    int id;
    // Any break jumps past the return to the throw at the end of the method. The block cannot
    // simply fall through, because its last statement returns, so the code after it runs only when
    // a lookup fails.
    missingId: {
      // Lookups run in the same name-sorted order as the fields, and that order decides which ID
      // is reported. For example, if both edt_gmda_boi and view8 are absent, the message names
      // edt_gmda_boi, since its check comes first and stops the search.
      id = R.id.activity_app_bar_layout;
      // findChildViewById searches beneath rootView and returns its generic type, inferred from
      // the variable. If a view with this ID exists but is not an AppBarLayout, the assignment
      // throws ClassCastException rather than reaching the null check.
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant has this ID. The break leaves id set to
      // R.id.activity_app_bar_layout for the error message.
      if (activityAppBarLayout == null) {
        break missingId;
      }

      // Looked up as TextView, so a TextView or any subclass, such as an EditText, with this ID
      // satisfies the check.
      id = R.id.edt_final_aguas;
      TextView edtFinalAguas = ViewBindings.findChildViewById(rootView, id);
      if (edtFinalAguas == null) {
        break missingId;
      }

      // Unlike the previous lookup, this one requires an EditText. A plain TextView with this ID
      // would fail the implicit cast.
      id = R.id.edt_gmda_bezerra;
      EditText edtGmdaBezerra = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaBezerra == null) {
        break missingId;
      }

      id = R.id.edt_gmda_bezerra_sobreano;
      EditText edtGmdaBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.edt_gmda_bezerro;
      EditText edtGmdaBezerro = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaBezerro == null) {
        break missingId;
      }

      id = R.id.edt_gmda_bezerro_sobreano;
      EditText edtGmdaBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.edt_gmda_boi;
      EditText edtGmdaBoi = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaBoi == null) {
        break missingId;
      }

      id = R.id.edt_gmda_garrote;
      EditText edtGmdaGarrote = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaGarrote == null) {
        break missingId;
      }

      id = R.id.edt_gmda_novilha;
      EditText edtGmdaNovilha = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaNovilha == null) {
        break missingId;
      }

      id = R.id.edt_gmda_vaca;
      EditText edtGmdaVaca = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdaVaca == null) {
        break missingId;
      }

      // The edtGmds lookups follow the same pattern as the edtGmda ones. Any one of them missing
      // stops the search at that ID.
      id = R.id.edt_gmds_bezerra;
      EditText edtGmdsBezerra = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsBezerra == null) {
        break missingId;
      }

      id = R.id.edt_gmds_bezerra_sobreano;
      EditText edtGmdsBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.edt_gmds_bezerro;
      EditText edtGmdsBezerro = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsBezerro == null) {
        break missingId;
      }

      id = R.id.edt_gmds_bezerro_sobreano;
      EditText edtGmdsBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.edt_gmds_boi;
      EditText edtGmdsBoi = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsBoi == null) {
        break missingId;
      }

      id = R.id.edt_gmds_garrote;
      EditText edtGmdsGarrote = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsGarrote == null) {
        break missingId;
      }

      id = R.id.edt_gmds_novilha;
      EditText edtGmdsNovilha = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsNovilha == null) {
        break missingId;
      }

      id = R.id.edt_gmds_vaca;
      EditText edtGmdsVaca = ViewBindings.findChildViewById(rootView, id);
      if (edtGmdsVaca == null) {
        break missingId;
      }

      // Back to TextView lookups for the IdadeFinal and IdadeInicial edt IDs, matching the
      // declared field types.
      id = R.id.edt_idade_final_boi;
      TextView edtIdadeFinalBoi = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeFinalBoi == null) {
        break missingId;
      }

      id = R.id.edt_idade_final_vaca;
      TextView edtIdadeFinalVaca = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeFinalVaca == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_bezerra;
      TextView edtIdadeInicialBezerra = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialBezerra == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_bezerra_sobreano;
      TextView edtIdadeInicialBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_bezerro;
      TextView edtIdadeInicialBezerro = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialBezerro == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_bezerro_sobreano;
      TextView edtIdadeInicialBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_boi;
      TextView edtIdadeInicialBoi = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialBoi == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_garrote;
      TextView edtIdadeInicialGarrote = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialGarrote == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_novilha;
      TextView edtIdadeInicialNovilha = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialNovilha == null) {
        break missingId;
      }

      id = R.id.edt_idade_inicial_vaca;
      TextView edtIdadeInicialVaca = ViewBindings.findChildViewById(rootView, id);
      if (edtIdadeInicialVaca == null) {
        break missingId;
      }

      id = R.id.edt_inicio_aguas;
      TextView edtInicioAguas = ViewBindings.findChildViewById(rootView, id);
      if (edtInicioAguas == null) {
        break missingId;
      }

      // Space views are required here like every other ID, so a layout variant without space1
      // cannot be bound even though this view carries no content.
      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.space6;
      Space space6 = ViewBindings.findChildViewById(rootView, id);
      if (space6 == null) {
        break missingId;
      }

      id = R.id.space7;
      Space space7 = ViewBindings.findChildViewById(rootView, id);
      if (space7 == null) {
        break missingId;
      }

      id = R.id.space8;
      Space space8 = ViewBindings.findChildViewById(rootView, id);
      if (space8 == null) {
        break missingId;
      }

      // space9 is the last Space lookup. After it come the Spinner IDs, where a view of any other
      // class with the same ID would fail the cast.
      id = R.id.space9;
      Space space9 = ViewBindings.findChildViewById(rootView, id);
      if (space9 == null) {
        break missingId;
      }

      // Requires a Spinner for spinner_final_seca. The matching Aguas IDs earlier were looked up
      // as TextView.
      id = R.id.spinner_final_seca;
      Spinner spinnerFinalSeca = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFinalSeca == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_bezerra;
      Spinner spinnerIdadeFinalBezerra = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalBezerra == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_bezerra_sobreano;
      Spinner spinnerIdadeFinalBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_bezerro;
      Spinner spinnerIdadeFinalBezerro = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalBezerro == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_bezerro_sobreano;
      Spinner spinnerIdadeFinalBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_garrote;
      Spinner spinnerIdadeFinalGarrote = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalGarrote == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_novilha;
      Spinner spinnerIdadeFinalNovilha = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalNovilha == null) {
        break missingId;
      }

      // spinner_inicio_seca is checked after the six spinner_idade_final IDs, purely because of
      // the name order.
      id = R.id.spinner_inicio_seca;
      Spinner spinnerInicioSeca = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInicioSeca == null) {
        break missingId;
      }

      // From here to view8, every lookup is either a TextView or a plain View. Only a missing ID,
      // or a view that is not a TextView where one is expected, can stop the search.
      id = R.id.txt_final_aguas;
      TextView txtFinalAguas = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalAguas == null) {
        break missingId;
      }

      id = R.id.txt_final_seca;
      TextView txtFinalSeca = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalSeca == null) {
        break missingId;
      }

      id = R.id.txt_gmda_bezerra;
      TextView txtGmdaBezerra = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaBezerra == null) {
        break missingId;
      }

      id = R.id.txt_gmda_bezerra_sobreano;
      TextView txtGmdaBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.txt_gmda_bezerro;
      TextView txtGmdaBezerro = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaBezerro == null) {
        break missingId;
      }

      id = R.id.txt_gmda_bezerro_sobreano;
      TextView txtGmdaBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.txt_gmda_boi;
      TextView txtGmdaBoi = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaBoi == null) {
        break missingId;
      }

      id = R.id.txt_gmda_garrote;
      TextView txtGmdaGarrote = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaGarrote == null) {
        break missingId;
      }

      id = R.id.txt_gmda_novilha;
      TextView txtGmdaNovilha = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaNovilha == null) {
        break missingId;
      }

      id = R.id.txt_gmda_vaca;
      TextView txtGmdaVaca = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdaVaca == null) {
        break missingId;
      }

      id = R.id.txt_gmds_bezerra;
      TextView txtGmdsBezerra = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsBezerra == null) {
        break missingId;
      }

      id = R.id.txt_gmds_bezerra_sobreano;
      TextView txtGmdsBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.txt_gmds_bezerro;
      TextView txtGmdsBezerro = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsBezerro == null) {
        break missingId;
      }

      id = R.id.txt_gmds_bezerro_sobreano;
      TextView txtGmdsBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.txt_gmds_boi;
      TextView txtGmdsBoi = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsBoi == null) {
        break missingId;
      }

      id = R.id.txt_gmds_garrote;
      TextView txtGmdsGarrote = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsGarrote == null) {
        break missingId;
      }

      id = R.id.txt_gmds_novilha;
      TextView txtGmdsNovilha = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsNovilha == null) {
        break missingId;
      }

      id = R.id.txt_gmds_vaca;
      TextView txtGmdsVaca = ViewBindings.findChildViewById(rootView, id);
      if (txtGmdsVaca == null) {
        break missingId;
      }

      // txt_idade_final IDs are checked for all eight suffixes, even though only two suffixes have
      // an edt_idade_final counterpart.
      id = R.id.txt_idade_final_bezerra;
      TextView txtIdadeFinalBezerra = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalBezerra == null) {
        break missingId;
      }

      id = R.id.txt_idade_final_bezerra_sobreano;
      TextView txtIdadeFinalBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.txt_idade_final_bezerro;
      TextView txtIdadeFinalBezerro = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalBezerro == null) {
        break missingId;
      }

      id = R.id.txt_idade_final_bezerro_sobreano;
      TextView txtIdadeFinalBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.txt_idade_final_boi;
      TextView txtIdadeFinalBoi = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalBoi == null) {
        break missingId;
      }

      id = R.id.txt_idade_final_garrote;
      TextView txtIdadeFinalGarrote = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalGarrote == null) {
        break missingId;
      }

      id = R.id.txt_idade_final_novilha;
      TextView txtIdadeFinalNovilha = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalNovilha == null) {
        break missingId;
      }

      id = R.id.txt_idade_final_vaca;
      TextView txtIdadeFinalVaca = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeFinalVaca == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_bezerra;
      TextView txtIdadeInicialBezerra = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialBezerra == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_bezerra_sobreano;
      TextView txtIdadeInicialBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_bezerro;
      TextView txtIdadeInicialBezerro = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialBezerro == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_bezerro_sobreano;
      TextView txtIdadeInicialBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_boi;
      TextView txtIdadeInicialBoi = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialBoi == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_garrote;
      TextView txtIdadeInicialGarrote = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialGarrote == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_novilha;
      TextView txtIdadeInicialNovilha = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialNovilha == null) {
        break missingId;
      }

      id = R.id.txt_idade_inicial_vaca;
      TextView txtIdadeInicialVaca = ViewBindings.findChildViewById(rootView, id);
      if (txtIdadeInicialVaca == null) {
        break missingId;
      }

      id = R.id.txt_inicio_aguas;
      TextView txtInicioAguas = ViewBindings.findChildViewById(rootView, id);
      if (txtInicioAguas == null) {
        break missingId;
      }

      id = R.id.txt_inicio_seca;
      TextView txtInicioSeca = ViewBindings.findChildViewById(rootView, id);
      if (txtInicioSeca == null) {
        break missingId;
      }

      // The txt_label lookups come after txt_inicio_seca and before txt_periodo_chuva, as the name
      // order dictates.
      id = R.id.txt_label_bezerra;
      TextView txtLabelBezerra = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBezerra == null) {
        break missingId;
      }

      id = R.id.txt_label_bezerra_sobreano;
      TextView txtLabelBezerraSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBezerraSobreano == null) {
        break missingId;
      }

      id = R.id.txt_label_bezerro;
      TextView txtLabelBezerro = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBezerro == null) {
        break missingId;
      }

      id = R.id.txt_label_bezerro_sobreano;
      TextView txtLabelBezerroSobreano = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBezerroSobreano == null) {
        break missingId;
      }

      id = R.id.txt_label_boi;
      TextView txtLabelBoi = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBoi == null) {
        break missingId;
      }

      id = R.id.txt_label_garrote;
      TextView txtLabelGarrote = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelGarrote == null) {
        break missingId;
      }

      id = R.id.txt_label_novilha;
      TextView txtLabelNovilha = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelNovilha == null) {
        break missingId;
      }

      id = R.id.txt_label_vaca;
      TextView txtLabelVaca = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelVaca == null) {
        break missingId;
      }

      id = R.id.txt_periodo_chuva;
      TextView txtPeriodoChuva = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodoChuva == null) {
        break missingId;
      }

      // txt_tabela_ganhos is the last TextView lookup. After it come the eight plain View lookups.
      id = R.id.txt_tabela_ganhos;
      TextView txtTabelaGanhos = ViewBindings.findChildViewById(rootView, id);
      if (txtTabelaGanhos == null) {
        break missingId;
      }

      // Typed as View, so any view class with this ID is accepted. Only its absence can fail this
      // check.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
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

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Last required lookup. Passing it means every field is non-null and the constructor can be
      // called.
      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after every lookup has succeeded. A root of
      // another class throws ClassCastException here, not the missing-view exception.
      return new ActivityParametroProdutivoBinding((CoordinatorLayout) rootView,
          activityAppBarLayout, edtFinalAguas, edtGmdaBezerra, edtGmdaBezerraSobreano, edtGmdaBezerro,
          edtGmdaBezerroSobreano, edtGmdaBoi, edtGmdaGarrote, edtGmdaNovilha, edtGmdaVaca,
          edtGmdsBezerra, edtGmdsBezerraSobreano, edtGmdsBezerro, edtGmdsBezerroSobreano,
          edtGmdsBoi, edtGmdsGarrote, edtGmdsNovilha, edtGmdsVaca, edtIdadeFinalBoi,
          edtIdadeFinalVaca, edtIdadeInicialBezerra, edtIdadeInicialBezerraSobreano,
          edtIdadeInicialBezerro, edtIdadeInicialBezerroSobreano, edtIdadeInicialBoi,
          edtIdadeInicialGarrote, edtIdadeInicialNovilha, edtIdadeInicialVaca, edtInicioAguas,
          space1, space2, space3, space4, space5, space6, space7, space8, space9, spinnerFinalSeca,
          spinnerIdadeFinalBezerra, spinnerIdadeFinalBezerraSobreano, spinnerIdadeFinalBezerro,
          spinnerIdadeFinalBezerroSobreano, spinnerIdadeFinalGarrote, spinnerIdadeFinalNovilha,
          spinnerInicioSeca, txtFinalAguas, txtFinalSeca, txtGmdaBezerra, txtGmdaBezerraSobreano,
          txtGmdaBezerro, txtGmdaBezerroSobreano, txtGmdaBoi, txtGmdaGarrote, txtGmdaNovilha,
          txtGmdaVaca, txtGmdsBezerra, txtGmdsBezerraSobreano, txtGmdsBezerro,
          txtGmdsBezerroSobreano, txtGmdsBoi, txtGmdsGarrote, txtGmdsNovilha, txtGmdsVaca,
          txtIdadeFinalBezerra, txtIdadeFinalBezerraSobreano, txtIdadeFinalBezerro,
          txtIdadeFinalBezerroSobreano, txtIdadeFinalBoi, txtIdadeFinalGarrote, txtIdadeFinalNovilha,
          txtIdadeFinalVaca, txtIdadeInicialBezerra, txtIdadeInicialBezerraSobreano,
          txtIdadeInicialBezerro, txtIdadeInicialBezerroSobreano, txtIdadeInicialBoi,
          txtIdadeInicialGarrote, txtIdadeInicialNovilha, txtIdadeInicialVaca, txtInicioAguas,
          txtInicioSeca, txtLabelBezerra, txtLabelBezerraSobreano, txtLabelBezerro,
          txtLabelBezerroSobreano, txtLabelBoi, txtLabelGarrote, txtLabelNovilha, txtLabelVaca,
          txtPeriodoChuva, txtTabelaGanhos, view1, view2, view3, view4, view5, view6, view7, view8);
    }
    // Reached only by a break, with id still holding the ID whose lookup returned null.
    // getResourceName turns it into the package:type/entry form, such as
    // br.com.pelmedor.bovitech:id/view8.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends with the full resource
    // name. For example, a layout without view8 but with every other ID yields "Missing required
    // view with ID: br.com.pelmedor.bovitech:id/view8".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
