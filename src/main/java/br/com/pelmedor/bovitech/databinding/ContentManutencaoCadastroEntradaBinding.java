/*
 * Gives typed access to the views of the content_manutencao_cadastro_entrada layout. Its root is a
 * RelativeLayout holding an EditText, a Spinner, a Button, a CheckBox, a ProdutorAutoCompleteView,
 * a LinearLayout and a ScrollView. inflate builds that layout and passes its root to bind. bind
 * takes the root itself as contentCadastro, looks up the other seven views by ID in a fixed order,
 * and throws on the first missing one.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.ProdutorAutoCompleteView;

public final class ContentManutencaoCadastroEntradaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so contentCadastro and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout contentCadastro;

  @NonNull
  public final EditText dataIngresso;

  @NonNull
  public final Spinner entradaFazendaOrigemSpinner;

  @NonNull
  public final Button entradaGtaBtnVisualizar;

  @NonNull
  public final CheckBox entradaNascimentoCheck;

  @NonNull
  public final ProdutorAutoCompleteView entradaOrigemSearch;

  @NonNull
  public final LinearLayout panelProdutorFazenda;

  /**
   * A descendant found by ID, not the root; the layout's root is the RelativeLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  private ContentManutencaoCadastroEntradaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentCadastro, @NonNull EditText dataIngresso,
      @NonNull Spinner entradaFazendaOrigemSpinner, @NonNull Button entradaGtaBtnVisualizar,
      @NonNull CheckBox entradaNascimentoCheck,
      @NonNull ProdutorAutoCompleteView entradaOrigemSearch,
      @NonNull LinearLayout panelProdutorFazenda, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.contentCadastro = contentCadastro;
    this.dataIngresso = dataIngresso;
    this.entradaFazendaOrigemSpinner = entradaFazendaOrigemSpinner;
    this.entradaGtaBtnVisualizar = entradaGtaBtnVisualizar;
    this.entradaNascimentoCheck = entradaNascimentoCheck;
    this.entradaOrigemSearch = entradaOrigemSearch;
    this.panelProdutorFazenda = panelProdutorFazenda;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentManutencaoCadastroEntradaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentManutencaoCadastroEntradaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout's own root, not parent, reaches bind.
    // Attaching happens through addView only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.content_manutencao_cadastro_entrada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentManutencaoCadastroEntradaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly rather than looked up, because findChildViewById only searches
      // beneath the view it is given. This cast runs before any lookup, so a root that is not a
      // RelativeLayout fails with ClassCastException even when every ID is present.
      RelativeLayout contentCadastro = (RelativeLayout) rootView;

      // The first failure wins. If both data_ingresso and scroll_view are absent, only
      // data_ingresso is reported and the later lookups never run.
      id = R.id.data_ingresso;
      EditText dataIngresso = ViewBindings.findChildViewById(rootView, id);
      if (dataIngresso == null) {
        break missingId;
      }

      id = R.id.entrada_fazenda_origem_spinner;
      Spinner entradaFazendaOrigemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (entradaFazendaOrigemSpinner == null) {
        break missingId;
      }

      id = R.id.entrada_gta_btn_visualizar;
      Button entradaGtaBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
      if (entradaGtaBtnVisualizar == null) {
        break missingId;
      }

      id = R.id.entrada_nascimento_check;
      CheckBox entradaNascimentoCheck = ViewBindings.findChildViewById(rootView, id);
      if (entradaNascimentoCheck == null) {
        break missingId;
      }

      id = R.id.entrada_origem_search;
      ProdutorAutoCompleteView entradaOrigemSearch = ViewBindings.findChildViewById(rootView, id);
      if (entradaOrigemSearch == null) {
        break missingId;
      }

      id = R.id.panel_produtor_fazenda;
      LinearLayout panelProdutorFazenda = ViewBindings.findChildViewById(rootView, id);
      if (panelProdutorFazenda == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Casts rootView again to the same type. The cast above has already checked it, so this one
      // cannot fail.
      return new ContentManutencaoCadastroEntradaBinding((RelativeLayout) rootView,
          contentCadastro, dataIngresso, entradaFazendaOrigemSpinner, entradaGtaBtnVisualizar,
          entradaNascimentoCheck, entradaOrigemSearch, panelProdutorFazenda, scrollView);
    }
    // id still holds the first ID whose lookup failed. A missing data_ingresso, for example, is
    // reported as "br.com.pelmedor.bovitech:id/data_ingresso".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
