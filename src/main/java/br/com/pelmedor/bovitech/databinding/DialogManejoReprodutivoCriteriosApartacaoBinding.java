/*
 * Binds the views of the dialog_manejo_reprodutivo_criterios_apartacao layout to typed final
 * fields, so callers reach each widget without calling findViewById. Callers either call inflate,
 * which builds the view tree from the layout resource and hands its root to bind, or call bind
 * directly on a root they inflated themselves. bind looks up every required id below that root in
 * a fixed order. Only if all are present does it pass them to the private constructor; otherwise
 * it throws, naming the first absent id. The instance holds no other state, so it stays usable for
 * as long as the views it references.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

import com.google.android.material.appbar.AppBarLayout;

public final class DialogManejoReprodutivoCriteriosApartacaoBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the view it is given to
   * CoordinatorLayout, so the layout's outermost element must be that type or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityAppBarLayout;

  @NonNull
  public final Button adicionarCriterio;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references. It is held here
   * like any widget, and a layout without it fails bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button buttonSalvar;

  @NonNull
  public final TextView categoriaApartacaoLabel;

  @NonNull
  public final Spinner categoriaApartacaoSpinner;

  @NonNull
  public final EditText contentIIEdittext;

  @NonNull
  public final EditText contentIIIEdittext;

  @NonNull
  public final TextView contentIIITitle;

  @NonNull
  public final TextView contentIITitle;

  @NonNull
  public final Spinner contentISpinner;

  @NonNull
  public final TextView contentITitle;

  @NonNull
  public final TextView criteriosAdicionadosLabel;

  /**
   * Only the view is bound; no adapter or layout manager is attached in this class, so rows appear
   * only once the caller supplies an adapter.
   */
  @NonNull
  public final RecyclerView criteriosAdicionadosRecyclerView;

  /**
   * groupIdade, groupInput and groupSpinner are ConstraintLayout Group helpers: a visibility or
   * elevation change on a Group is applied to every view it references, so one call can show or
   * hide a whole set of inputs.
   */
  @NonNull
  public final Group groupIdade;

  @NonNull
  public final Group groupInput;

  @NonNull
  public final Group groupSpinner;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView localidadeLabel;

  @NonNull
  public final Spinner localidadeSpinner;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerIdadeFinalContent;

  @NonNull
  public final TextView spinnerIdadeFinalTitle;

  @NonNull
  public final Spinner spinnerIdadeInicialContent;

  @NonNull
  public final TextView spinnerIdadeInicialTitle;

  private DialogManejoReprodutivoCriteriosApartacaoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityAppBarLayout, @NonNull Button adicionarCriterio,
      @NonNull Barrier barrier, @NonNull Button buttonSalvar,
      @NonNull TextView categoriaApartacaoLabel, @NonNull Spinner categoriaApartacaoSpinner,
      @NonNull EditText contentIIEdittext, @NonNull EditText contentIIIEdittext,
      @NonNull TextView contentIIITitle, @NonNull TextView contentIITitle,
      @NonNull Spinner contentISpinner, @NonNull TextView contentITitle,
      @NonNull TextView criteriosAdicionadosLabel,
      @NonNull RecyclerView criteriosAdicionadosRecyclerView, @NonNull Group groupIdade,
      @NonNull Group groupInput, @NonNull Group groupSpinner, @NonNull LinearLayout linearLayout,
      @NonNull TextView localidadeLabel, @NonNull Spinner localidadeSpinner,
      @NonNull ScrollView scrollView, @NonNull Spinner spinnerIdadeFinalContent,
      @NonNull TextView spinnerIdadeFinalTitle, @NonNull Spinner spinnerIdadeInicialContent,
      @NonNull TextView spinnerIdadeInicialTitle) {
    this.rootView = rootView;
    this.activityAppBarLayout = activityAppBarLayout;
    this.adicionarCriterio = adicionarCriterio;
    this.barrier = barrier;
    this.buttonSalvar = buttonSalvar;
    this.categoriaApartacaoLabel = categoriaApartacaoLabel;
    this.categoriaApartacaoSpinner = categoriaApartacaoSpinner;
    this.contentIIEdittext = contentIIEdittext;
    this.contentIIIEdittext = contentIIIEdittext;
    this.contentIIITitle = contentIIITitle;
    this.contentITitle = contentITitle;
    this.contentIITitle = contentIITitle;
    this.contentISpinner = contentISpinner;
    this.criteriosAdicionadosLabel = criteriosAdicionadosLabel;
    this.criteriosAdicionadosRecyclerView = criteriosAdicionadosRecyclerView;
    this.groupIdade = groupIdade;
    this.groupInput = groupInput;
    this.groupSpinner = groupSpinner;
    this.linearLayout = linearLayout;
    this.localidadeLabel = localidadeLabel;
    this.localidadeSpinner = localidadeSpinner;
    this.scrollView = scrollView;
    this.spinnerIdadeFinalContent = spinnerIdadeFinalContent;
    this.spinnerIdadeFinalTitle = spinnerIdadeFinalTitle;
    this.spinnerIdadeInicialContent = spinnerIdadeInicialContent;
    this.spinnerIdadeInicialTitle = spinnerIdadeInicialTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManejoReprodutivoCriteriosApartacaoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManejoReprodutivoCriteriosApartacaoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout root, and bind would then search and cast the wrong view. The parent still
    // supplies layout params, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.dialog_manejo_reprodutivo_criterios_apartacao, parent, false);
    // Requires a non-null parent whenever attachToParent is true; with a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManejoReprodutivoCriteriosApartacaoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    // The ids are checked in this fixed order and the first failure ends the search, so when
    // several views are absent only one is reported: if both barrier and button_salvar are
    // missing, the exception names barrier.
    missingId: {
      id = R.id.activity_app_bar_layout;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no descendant carries the id.
      AppBarLayout activityAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBarLayout == null) {
        break missingId;
      }

      id = R.id.adicionar_criterio;
      // findChildViewById is generic, so the declared type is only checked on assignment: a view
      // with this id but another class throws ClassCastException here instead of yielding null.
      Button adicionarCriterio = ViewBindings.findChildViewById(rootView, id);
      if (adicionarCriterio == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_salvar;
      Button buttonSalvar = ViewBindings.findChildViewById(rootView, id);
      if (buttonSalvar == null) {
        break missingId;
      }

      id = R.id.categoria_apartacao_label;
      TextView categoriaApartacaoLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriaApartacaoLabel == null) {
        break missingId;
      }

      id = R.id.categoria_apartacao_spinner;
      Spinner categoriaApartacaoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (categoriaApartacaoSpinner == null) {
        break missingId;
      }

      id = R.id.content_II_edittext;
      EditText contentIIEdittext = ViewBindings.findChildViewById(rootView, id);
      if (contentIIEdittext == null) {
        break missingId;
      }

      id = R.id.content_III_edittext;
      EditText contentIIIEdittext = ViewBindings.findChildViewById(rootView, id);
      if (contentIIIEdittext == null) {
        break missingId;
      }

      id = R.id.content_III_title;
      TextView contentIIITitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIIITitle == null) {
        break missingId;
      }

      id = R.id.content_II_title;
      TextView contentIITitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIITitle == null) {
        break missingId;
      }

      id = R.id.content_I_spinner;
      Spinner contentISpinner = ViewBindings.findChildViewById(rootView, id);
      if (contentISpinner == null) {
        break missingId;
      }

      id = R.id.content_I_title;
      TextView contentITitle = ViewBindings.findChildViewById(rootView, id);
      if (contentITitle == null) {
        break missingId;
      }

      id = R.id.criterios_adicionados_label;
      TextView criteriosAdicionadosLabel = ViewBindings.findChildViewById(rootView, id);
      if (criteriosAdicionadosLabel == null) {
        break missingId;
      }

      id = R.id.criterios_adicionados_recycler_view;
      RecyclerView criteriosAdicionadosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (criteriosAdicionadosRecyclerView == null) {
        break missingId;
      }

      id = R.id.group_idade;
      Group groupIdade = ViewBindings.findChildViewById(rootView, id);
      if (groupIdade == null) {
        break missingId;
      }

      id = R.id.group_input;
      Group groupInput = ViewBindings.findChildViewById(rootView, id);
      if (groupInput == null) {
        break missingId;
      }

      id = R.id.group_spinner;
      Group groupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (groupSpinner == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.localidade_label;
      TextView localidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (localidadeLabel == null) {
        break missingId;
      }

      id = R.id.localidade_spinner;
      Spinner localidadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localidadeSpinner == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_content;
      Spinner spinnerIdadeFinalContent = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalContent == null) {
        break missingId;
      }

      id = R.id.spinner_idade_final_title;
      TextView spinnerIdadeFinalTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeFinalTitle == null) {
        break missingId;
      }

      id = R.id.spinner_idade_inicial_content;
      Spinner spinnerIdadeInicialContent = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeInicialContent == null) {
        break missingId;
      }

      id = R.id.spinner_idade_inicial_title;
      TextView spinnerIdadeInicialTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIdadeInicialTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The CoordinatorLayout cast happens
      // only at this point, so a wrong root type surfaces only when no id is missing.
      return new DialogManejoReprodutivoCriteriosApartacaoBinding((CoordinatorLayout) rootView,
          activityAppBarLayout, adicionarCriterio, barrier, buttonSalvar, categoriaApartacaoLabel,
          categoriaApartacaoSpinner, contentIIEdittext, contentIIIEdittext, contentIIITitle,
          contentIITitle, contentISpinner, contentITitle, criteriosAdicionadosLabel,
          criteriosAdicionadosRecyclerView, groupIdade, groupInput, groupSpinner, linearLayout,
          localidadeLabel, localidadeSpinner, scrollView, spinnerIdadeFinalContent,
          spinnerIdadeFinalTitle, spinnerIdadeInicialContent, spinnerIdadeInicialTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/barrier instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly bound object. The
    // exception type is NullPointerException even though the cause is a layout that lacks the
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
