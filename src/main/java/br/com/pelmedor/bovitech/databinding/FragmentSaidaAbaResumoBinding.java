/*
 * Binds the fragment_saida_aba_resumo layout, whose top-level view is a ScrollView, to one
 * immutable object that holds a typed reference to each of its thirty required child views.
 * inflate builds the tree from the layout resource and passes the root to bind. bind looks the
 * children up by id in a fixed sequence and calls the private constructor only after every lookup
 * has succeeded. The first id missing in that sequence ends the search with a NullPointerException
 * naming it, so a caller never receives a partly filled binding.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;

public final class FragmentSaidaAbaResumoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView embarquesRecyclerView;

  @NonNull
  public final ConstraintLayout painelLocalidadeRefugo;

  @NonNull
  public final Group painelLocalidadeRefugoGroup;

  @NonNull
  public final ConstraintLayout painelLocalidadeSemAcabamento;

  @NonNull
  public final Group painelLocalidadeSemAcabamentoGroup;

  @NonNull
  public final ConstraintLayout painelSisbov;

  @NonNull
  public final Group painelSisbovGroup;

  @NonNull
  public final ProgressBar pbRefugados;

  @NonNull
  public final ProgressBar pbRefugadosSemAcabamento;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView txtCarencia;

  @NonNull
  public final TextView txtCotaHilton;

  @NonNull
  public final TextView txtCotaHiltonEmbarcados;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtLocalidadeRefugo;

  @NonNull
  public final TextView txtLocalidadeRefugoSemAcabamento;

  @NonNull
  public final TextView txtNoventenaQuarentena;

  @NonNull
  public final TextView txtPercentual;

  @NonNull
  public final TextView txtPercentualSemAcabamento;

  @NonNull
  public final TextView txtSexoTrocado;

  @NonNull
  public final TextView txtSituacaoEmbarques;

  @NonNull
  public final TextView txtTituloLocalidadeRefugo;

  @NonNull
  public final TextView txtTituloLocalidadeRefugoSemAcabamento;

  @NonNull
  public final TextView txtTotalRefugados;

  @NonNull
  public final TextView txtTotalRefugadosSemAcabamento;

  @NonNull
  public final View view01;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private, so bind is the only way to get an instance. Parameters are positional and most share
   * the TextView type, so swapping two arguments still compiles but binds fields to the wrong
   * views.
   */
  private FragmentSaidaAbaResumoBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView embarquesRecyclerView,
      @NonNull ConstraintLayout painelLocalidadeRefugo,
      @NonNull Group painelLocalidadeRefugoGroup,
      @NonNull ConstraintLayout painelLocalidadeSemAcabamento,
      @NonNull Group painelLocalidadeSemAcabamentoGroup,
      @NonNull ConstraintLayout painelSisbov, @NonNull Group painelSisbovGroup,
      @NonNull ProgressBar pbRefugados, @NonNull ProgressBar pbRefugadosSemAcabamento,
      @NonNull TextView textView44, @NonNull TextView textView45, @NonNull TextView txtCarencia,
      @NonNull TextView txtCotaHilton, @NonNull TextView txtCotaHiltonEmbarcados,
      @NonNull TextView txtInfo, @NonNull TextView txtLocalidadeRefugo,
      @NonNull TextView txtLocalidadeRefugoSemAcabamento,
      @NonNull TextView txtNoventenaQuarentena, @NonNull TextView txtPercentual,
      @NonNull TextView txtPercentualSemAcabamento, @NonNull TextView txtSexoTrocado,
      @NonNull TextView txtSituacaoEmbarques, @NonNull TextView txtTituloLocalidadeRefugo,
      @NonNull TextView txtTituloLocalidadeRefugoSemAcabamento,
      @NonNull TextView txtTotalRefugados, @NonNull TextView txtTotalRefugadosSemAcabamento,
      @NonNull View view01, @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    // Fields are final and set once here, so a binding keeps pointing at the same views for its
    // whole life.
    this.rootView = rootView;
    this.embarquesRecyclerView = embarquesRecyclerView;
    this.painelLocalidadeRefugo = painelLocalidadeRefugo;
    this.painelLocalidadeRefugoGroup = painelLocalidadeRefugoGroup;
    this.painelLocalidadeSemAcabamento = painelLocalidadeSemAcabamento;
    this.painelLocalidadeSemAcabamentoGroup = painelLocalidadeSemAcabamentoGroup;
    this.painelSisbov = painelSisbov;
    this.painelSisbovGroup = painelSisbovGroup;
    this.pbRefugados = pbRefugados;
    this.pbRefugadosSemAcabamento = pbRefugadosSemAcabamento;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.txtCarencia = txtCarencia;
    this.txtCotaHilton = txtCotaHilton;
    this.txtCotaHiltonEmbarcados = txtCotaHiltonEmbarcados;
    this.txtInfo = txtInfo;
    this.txtLocalidadeRefugo = txtLocalidadeRefugo;
    this.txtLocalidadeRefugoSemAcabamento = txtLocalidadeRefugoSemAcabamento;
    this.txtNoventenaQuarentena = txtNoventenaQuarentena;
    this.txtPercentual = txtPercentual;
    this.txtPercentualSemAcabamento = txtPercentualSemAcabamento;
    this.txtSexoTrocado = txtSexoTrocado;
    this.txtSituacaoEmbarques = txtSituacaoEmbarques;
    this.txtTituloLocalidadeRefugo = txtTituloLocalidadeRefugo;
    this.txtTituloLocalidadeRefugoSemAcabamento = txtTituloLocalidadeRefugoSemAcabamento;
    this.txtTotalRefugados = txtTotalRefugados;
    this.txtTotalRefugadosSemAcabamento = txtTotalRefugadosSemAcabamento;
    this.view01 = view01;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaidaAbaResumoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater ignores the root's layout_width and layout_height
    // attributes and gives it no layout params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaidaAbaResumoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the ScrollView itself instead of parent;
    // parent, when given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_saida_aba_resumo, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation, so the root handed to bind is the layout's own
      // view even when the caller asked for it to be attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaidaAbaResumoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the error path
    // below; the block cannot complete normally because it ends in a return.
    missingId: {
      id = R.id.embarques_recycler_view;
      // findChildViewById searches the subtrees of the root's children, not the root itself, so an
      // id placed on the ScrollView would not satisfy this lookup.
      RecyclerView embarquesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (embarquesRecyclerView == null) {
        break missingId;
      }

      id = R.id.painel_localidade_refugo;
      ConstraintLayout painelLocalidadeRefugo = ViewBindings.findChildViewById(rootView, id);
      if (painelLocalidadeRefugo == null) {
        break missingId;
      }

      id = R.id.painel_localidade_refugo_group;
      // A Group is itself a View and is found by its own id like any other child; a layout that
      // lacks it fails here even if its panel was found just above.
      Group painelLocalidadeRefugoGroup = ViewBindings.findChildViewById(rootView, id);
      if (painelLocalidadeRefugoGroup == null) {
        break missingId;
      }

      id = R.id.painel_localidade_sem_acabamento;
      ConstraintLayout painelLocalidadeSemAcabamento = ViewBindings.findChildViewById(rootView, id);
      if (painelLocalidadeSemAcabamento == null) {
        break missingId;
      }

      id = R.id.painel_localidade_sem_acabamento_group;
      Group painelLocalidadeSemAcabamentoGroup = ViewBindings.findChildViewById(rootView, id);
      if (painelLocalidadeSemAcabamentoGroup == null) {
        break missingId;
      }

      id = R.id.painel_sisbov;
      ConstraintLayout painelSisbov = ViewBindings.findChildViewById(rootView, id);
      if (painelSisbov == null) {
        break missingId;
      }

      id = R.id.painel_sisbov_group;
      Group painelSisbovGroup = ViewBindings.findChildViewById(rootView, id);
      if (painelSisbovGroup == null) {
        break missingId;
      }

      id = R.id.pb_refugados;
      // The result type is inferred from the variable, so the same generic lookup returns
      // ProgressBar, TextView or plain View without an explicit cast.
      ProgressBar pbRefugados = ViewBindings.findChildViewById(rootView, id);
      if (pbRefugados == null) {
        break missingId;
      }

      id = R.id.pb_refugados_sem_acabamento;
      ProgressBar pbRefugadosSemAcabamento = ViewBindings.findChildViewById(rootView, id);
      if (pbRefugadosSemAcabamento == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.txt_carencia;
      TextView txtCarencia = ViewBindings.findChildViewById(rootView, id);
      if (txtCarencia == null) {
        break missingId;
      }

      id = R.id.txt_cota_hilton;
      TextView txtCotaHilton = ViewBindings.findChildViewById(rootView, id);
      if (txtCotaHilton == null) {
        break missingId;
      }

      id = R.id.txt_cota_hilton_embarcados;
      TextView txtCotaHiltonEmbarcados = ViewBindings.findChildViewById(rootView, id);
      if (txtCotaHiltonEmbarcados == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_localidade_refugo;
      TextView txtLocalidadeRefugo = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidadeRefugo == null) {
        break missingId;
      }

      id = R.id.txt_localidade_refugo_sem_acabamento;
      TextView txtLocalidadeRefugoSemAcabamento = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalidadeRefugoSemAcabamento == null) {
        break missingId;
      }

      id = R.id.txt_noventena_quarentena;
      TextView txtNoventenaQuarentena = ViewBindings.findChildViewById(rootView, id);
      if (txtNoventenaQuarentena == null) {
        break missingId;
      }

      id = R.id.txt_percentual;
      TextView txtPercentual = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentual == null) {
        break missingId;
      }

      id = R.id.txt_percentual_sem_acabamento;
      TextView txtPercentualSemAcabamento = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentualSemAcabamento == null) {
        break missingId;
      }

      id = R.id.txt_sexo_trocado;
      TextView txtSexoTrocado = ViewBindings.findChildViewById(rootView, id);
      if (txtSexoTrocado == null) {
        break missingId;
      }

      id = R.id.txt_situacao_embarques;
      TextView txtSituacaoEmbarques = ViewBindings.findChildViewById(rootView, id);
      if (txtSituacaoEmbarques == null) {
        break missingId;
      }

      id = R.id.txt_titulo_localidade_refugo;
      TextView txtTituloLocalidadeRefugo = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloLocalidadeRefugo == null) {
        break missingId;
      }

      id = R.id.txt_titulo_localidade_refugo_sem_acabamento;
      TextView txtTituloLocalidadeRefugoSemAcabamento = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloLocalidadeRefugoSemAcabamento == null) {
        break missingId;
      }

      id = R.id.txt_total_refugados;
      TextView txtTotalRefugados = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalRefugados == null) {
        break missingId;
      }

      id = R.id.txt_total_refugados_sem_acabamento;
      TextView txtTotalRefugadosSemAcabamento = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalRefugadosSemAcabamento == null) {
        break missingId;
      }

      id = R.id.view01;
      // The order of these lookups decides which id is reported when several are missing; moving a
      // block changes the error message but not the success case.
      View view01 = ViewBindings.findChildViewById(rootView, id);
      if (view01 == null) {
        break missingId;
      }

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

      // Reached only when no lookup broke out. The cast assumes the top-level view is a ScrollView
      // and throws ClassCastException otherwise.
      return new FragmentSaidaAbaResumoBinding((ScrollView) rootView, embarquesRecyclerView,
          painelLocalidadeRefugo, painelLocalidadeRefugoGroup, painelLocalidadeSemAcabamento,
          painelLocalidadeSemAcabamentoGroup, painelSisbov, painelSisbovGroup, pbRefugados,
          pbRefugadosSemAcabamento, textView44, textView45, txtCarencia, txtCotaHilton,
          txtCotaHiltonEmbarcados, txtInfo, txtLocalidadeRefugo, txtLocalidadeRefugoSemAcabamento,
          txtNoventenaQuarentena, txtPercentual, txtPercentualSemAcabamento, txtSexoTrocado,
          txtSituacaoEmbarques, txtTituloLocalidadeRefugo, txtTituloLocalidadeRefugoSemAcabamento,
          txtTotalRefugados, txtTotalRefugadosSemAcabamento, view01, view1, view2, view3);
    }
    // id still holds the value assigned just before the failed lookup. E.g. if every view up to
    // txt_info is found and txt_localidade_refugo is not, the message names txt_localidade_refugo
    // in package:type/entry form, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
