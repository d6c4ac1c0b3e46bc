/*
 * Binds the fragment_entrada_aba_coleta layout, whose root is a ScrollView, to twenty-two typed
 * fields: buttons, text views, a spinner, a progress bar, a RelativeLayout, a floating action
 * button, a search view of the project's own class and three plain views. Both inflate overloads
 * end in bind, and bind can also wrap a view the caller inflated. bind looks the views up in field
 * order and returns a binding only when all are found. It throws on the first missing one, so code
 * holding an instance may use every field without null checks.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentEntradaAbaColetaBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView. getRoot is the only way to reach it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnColetar;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final Button btnLimparSearch;

  @NonNull
  public final ImageButton buttonCodeScan;

  @NonNull
  public final TextView coletaDadosTxtPasto;

  @NonNull
  public final FloatingActionButton fabAdicionarIdentificacao;

  @NonNull
  public final ProgressBar progressBarEmbarcados;

  @NonNull
  public final RelativeLayout rlProgress;

  /**
   * The view under R.id.search_numeracao_sisbov must be this class or a subclass, or bind fails
   * with a cast error rather than reporting it missing.
   */
  @NonNull
  public final IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov;

  @NonNull
  public final Spinner spinnerLocalidade;

  @NonNull
  public final TextView txtCategoria;

  @NonNull
  public final TextView txtEmbarcadosPb;

  @NonNull
  public final TextView txtIdade;

  @NonNull
  public final TextView txtLabelLocalidade;

  @NonNull
  public final TextView txtLabelPeso;

  @NonNull
  public final TextView txtMediaPeso;

  @NonNull
  public final TextView txtPeso;

  @NonNull
  public final TextView txtRaca;

  @NonNull
  public final TextView txtSexo;

  /**
   * view11, view12 and view13 are bound as plain View, so bind accepts any view class under those
   * ids.
   */
  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  /**
   * Private: instances come only from bind, which passes the views in the order the fields are
   * declared. Keep that order, because many arguments share the TextView type and a swap would
   * still compile.
   */
  private FragmentEntradaAbaColetaBinding(@NonNull ScrollView rootView, @NonNull Button btnColetar,
      @NonNull Button btnFiltrar, @NonNull Button btnLimparSearch,
      @NonNull ImageButton buttonCodeScan, @NonNull TextView coletaDadosTxtPasto,
      @NonNull FloatingActionButton fabAdicionarIdentificacao,
      @NonNull ProgressBar progressBarEmbarcados, @NonNull RelativeLayout rlProgress,
      @NonNull IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov,
      @NonNull Spinner spinnerLocalidade, @NonNull TextView txtCategoria,
      @NonNull TextView txtEmbarcadosPb, @NonNull TextView txtIdade,
      @NonNull TextView txtLabelLocalidade, @NonNull TextView txtLabelPeso,
      @NonNull TextView txtMediaPeso, @NonNull TextView txtPeso, @NonNull TextView txtRaca,
      @NonNull TextView txtSexo, @NonNull View view11, @NonNull View view12,
      @NonNull View view13) {
    this.rootView = rootView;
    this.btnColetar = btnColetar;
    this.btnFiltrar = btnFiltrar;
    this.btnLimparSearch = btnLimparSearch;
    this.buttonCodeScan = buttonCodeScan;
    this.coletaDadosTxtPasto = coletaDadosTxtPasto;
    this.fabAdicionarIdentificacao = fabAdicionarIdentificacao;
    this.progressBarEmbarcados = progressBarEmbarcados;
    this.rlProgress = rlProgress;
    this.searchNumeracaoSisbov = searchNumeracaoSisbov;
    this.spinnerLocalidade = spinnerLocalidade;
    this.txtCategoria = txtCategoria;
    this.txtEmbarcadosPb = txtEmbarcadosPb;
    this.txtIdade = txtIdade;
    this.txtLabelLocalidade = txtLabelLocalidade;
    this.txtLabelPeso = txtLabelPeso;
    this.txtMediaPeso = txtMediaPeso;
    this.txtPeso = txtPeso;
    this.txtRaca = txtRaca;
    this.txtSexo = txtSexo;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntradaAbaColetaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root comes back detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntradaAbaColetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching
    // happens separately below. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_entrada_aba_coleta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntradaAbaColetaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to report its id; otherwise the binding is returned.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Control cannot
    // fall out of the block normally, because its last statement returns.
    missingId:
    {
      // Each lookup searches the root's children and their descendants, not the root itself. id is
      // assigned first so that the error path names the view that was actually missing.
      id = R.id.btn_coletar;
      Button btnColetar = ViewBindings.findChildViewById(rootView, id);
      if (btnColetar == null) {
        break missingId;
      }

      id = R.id.btn_filtrar;
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
        break missingId;
      }

      id = R.id.btn_limpar_search;
      Button btnLimparSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparSearch == null) {
        break missingId;
      }

      id = R.id.button_code_scan;
      ImageButton buttonCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonCodeScan == null) {
        break missingId;
      }

      id = R.id.coleta_dados_txtPasto;
      TextView coletaDadosTxtPasto = ViewBindings.findChildViewById(rootView, id);
      if (coletaDadosTxtPasto == null) {
        break missingId;
      }

      id = R.id.fab_adicionar_identificacao;
      // The generic lookup returns whatever view carries the id, and assigning it to a typed local
      // performs the cast. A view of the wrong class therefore throws ClassCastException instead
      // of breaking out.
      FloatingActionButton fabAdicionarIdentificacao = ViewBindings.findChildViewById(rootView, id);
      if (fabAdicionarIdentificacao == null) {
        break missingId;
      }

      id = R.id.progressBar_embarcados;
      ProgressBar progressBarEmbarcados = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEmbarcados == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.search_numeracao_sisbov;
      IdentificacaoAutoCompleteViewKotlin searchNumeracaoSisbov = ViewBindings.findChildViewById(rootView, id);
      if (searchNumeracaoSisbov == null) {
        break missingId;
      }

      id = R.id.spinner_localidade;
      Spinner spinnerLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_categoria;
      TextView txtCategoria = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoria == null) {
        break missingId;
      }

      id = R.id.txt_embarcados_pb;
      TextView txtEmbarcadosPb = ViewBindings.findChildViewById(rootView, id);
      if (txtEmbarcadosPb == null) {
        break missingId;
      }

      id = R.id.txt_idade;
      TextView txtIdade = ViewBindings.findChildViewById(rootView, id);
      if (txtIdade == null) {
        break missingId;
      }

      id = R.id.txt_label_localidade;
      TextView txtLabelLocalidade = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelLocalidade == null) {
        break missingId;
      }

      id = R.id.txt_label_peso;
      TextView txtLabelPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPeso == null) {
        break missingId;
      }

      id = R.id.txt_media_peso;
      TextView txtMediaPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaPeso == null) {
        break missingId;
      }

      id = R.id.txt_peso;
      TextView txtPeso = ViewBindings.findChildViewById(rootView, id);
      if (txtPeso == null) {
        break missingId;
      }

      id = R.id.txt_raca;
      TextView txtRaca = ViewBindings.findChildViewById(rootView, id);
      if (txtRaca == null) {
        break missingId;
      }

      id = R.id.txt_sexo;
      TextView txtSexo = ViewBindings.findChildViewById(rootView, id);
      if (txtSexo == null) {
        break missingId;
      }

      // Example: if every view up to txt_sexo is found but view11 is absent, id holds R.id.view11
      // when the break runs, and the lookups for view12 and view13 never happen.
      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The root cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      return new FragmentEntradaAbaColetaBinding((ScrollView) rootView, btnColetar, btnFiltrar,
          btnLimparSearch, buttonCodeScan, coletaDadosTxtPasto, fabAdicionarIdentificacao,
          progressBarEmbarcados, rlProgress, searchNumeracaoSisbov, spinnerLocalidade, txtCategoria,
          txtEmbarcadosPb, txtIdade, txtLabelLocalidade, txtLabelPeso, txtMediaPeso, txtPeso,
          txtRaca, txtSexo, view11, view12, view13);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. An
    // id with no resource name would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
