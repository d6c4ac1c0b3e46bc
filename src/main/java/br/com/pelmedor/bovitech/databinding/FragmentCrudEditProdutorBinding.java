/*
 * Holds typed references to the views of R.layout.fragment_crud_edit_produtor, so callers can
 * reach each one without their own findViewById calls. inflate builds the view tree, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by id in a
 * fixed order. It stops and throws at the first one that is absent; otherwise it passes all of
 * them to the private constructor. The result never changes: every field is final and set once,
 * and getRoot returns the ScrollView that was bound.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;

/**
 * The constructor is private and only bind calls it, after a null check on each lookup, so no
 * field of an existing instance is ever null.
 */
public final class FragmentCrudEditProdutorBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the view it is given to ScrollView, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnAddCidade;

  @NonNull
  public final ImageButton btnAddFazenda;

  @NonNull
  public final Button btnAdicionarFazenda;

  @NonNull
  public final CardView cardDetalhesFazenda;

  @NonNull
  public final CardView cardDetalhesProdutor;

  @NonNull
  public final TabelaAutoCompleteView cidadeSearch;

  /**
   * Not a raw view: this holds the BioxDividerBinding that bind builds from the view with id
   * divider1.
   */
  @NonNull
  public final BioxDividerBinding divider1;

  /**
   * Built the same way as divider1, from the view with id divider2.
   */
  @NonNull
  public final BioxDividerBinding divider2;

  @NonNull
  public final EditText edtCnpj;

  @NonNull
  public final EditText edtCpf;

  @NonNull
  public final EditText edtIe;

  @NonNull
  public final EditText edtIncra;

  @NonNull
  public final EditText edtNirf;

  @NonNull
  public final EditText edtNome;

  @NonNull
  public final EditText edtNomeCidade;

  @NonNull
  public final EditText edtNomeFazenda;

  @NonNull
  public final LinearLayoutCompat expansionHeader;

  @NonNull
  public final LinearLayoutCompat expansionLayoutCrud;

  @NonNull
  public final NestedScrollView fazendaListContainer;

  @NonNull
  public final TabelaAutoCompleteView fazendaSearch;

  @NonNull
  public final AppCompatImageView icArrowCrud;

  @NonNull
  public final RecyclerView itensRecyclerview;

  @NonNull
  public final TextView labelFazenda;

  @NonNull
  public final RadioButton radioFisica;

  @NonNull
  public final RadioButton radioJuridica;

  @NonNull
  public final RadioGroup radioTipoPessoa;

  @NonNull
  public final TextView tvLabelCpf;

  @NonNull
  public final TextView tvLabelNome;

  @NonNull
  public final TextView txtLabelCidadeSearch;

  @NonNull
  public final TextView txtLabelIe;

  @NonNull
  public final TextView txtLabelIncra;

  @NonNull
  public final TextView txtLabelNirf;

  @NonNull
  public final TextView txtLabelNome;

  @NonNull
  public final TextView txtLabelUf;

  @NonNull
  public final Spinner ufSpinner;

  /**
   * Only stores references and checks nothing itself, relying on bind to have rejected nulls. Many
   * adjacent parameters share a type (eight EditTexts in a row, for instance), so a swap in bind's
   * argument list would compile but put views in the wrong fields.
   */
  private FragmentCrudEditProdutorBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnAddCidade, @NonNull ImageButton btnAddFazenda,
      @NonNull Button btnAdicionarFazenda, @NonNull CardView cardDetalhesFazenda,
      @NonNull CardView cardDetalhesProdutor, @NonNull TabelaAutoCompleteView cidadeSearch,
      @NonNull BioxDividerBinding divider1, @NonNull BioxDividerBinding divider2,
      @NonNull EditText edtCnpj, @NonNull EditText edtCpf, @NonNull EditText edtIe,
      @NonNull EditText edtIncra, @NonNull EditText edtNirf, @NonNull EditText edtNome,
      @NonNull EditText edtNomeCidade, @NonNull EditText edtNomeFazenda,
      @NonNull LinearLayoutCompat expansionHeader, @NonNull LinearLayoutCompat expansionLayoutCrud,
      @NonNull NestedScrollView fazendaListContainer, @NonNull TabelaAutoCompleteView fazendaSearch,
      @NonNull AppCompatImageView icArrowCrud, @NonNull RecyclerView itensRecyclerview,
      @NonNull TextView labelFazenda, @NonNull RadioButton radioFisica,
      @NonNull RadioButton radioJuridica, @NonNull RadioGroup radioTipoPessoa,
      @NonNull TextView tvLabelCpf, @NonNull TextView tvLabelNome,
      @NonNull TextView txtLabelCidadeSearch, @NonNull TextView txtLabelIe,
      @NonNull TextView txtLabelIncra, @NonNull TextView txtLabelNirf,
      @NonNull TextView txtLabelNome, @NonNull TextView txtLabelUf, @NonNull Spinner ufSpinner) {
    this.rootView = rootView;
    this.btnAddCidade = btnAddCidade;
    this.btnAddFazenda = btnAddFazenda;
    this.btnAdicionarFazenda = btnAdicionarFazenda;
    this.cardDetalhesFazenda = cardDetalhesFazenda;
    this.cardDetalhesProdutor = cardDetalhesProdutor;
    this.cidadeSearch = cidadeSearch;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.edtCnpj = edtCnpj;
    this.edtCpf = edtCpf;
    this.edtIe = edtIe;
    this.edtIncra = edtIncra;
    this.edtNirf = edtNirf;
    this.edtNome = edtNome;
    this.edtNomeCidade = edtNomeCidade;
    this.edtNomeFazenda = edtNomeFazenda;
    this.expansionHeader = expansionHeader;
    this.expansionLayoutCrud = expansionLayoutCrud;
    this.fazendaListContainer = fazendaListContainer;
    this.fazendaSearch = fazendaSearch;
    this.icArrowCrud = icArrowCrud;
    this.itensRecyclerview = itensRecyclerview;
    this.labelFazenda = labelFazenda;
    this.radioFisica = radioFisica;
    this.radioJuridica = radioJuridica;
    this.radioTipoPessoa = radioTipoPessoa;
    this.tvLabelCpf = tvLabelCpf;
    this.tvLabelNome = tvLabelNome;
    this.txtLabelCidadeSearch = txtLabelCidadeSearch;
    this.txtLabelIe = txtLabelIe;
    this.txtLabelIncra = txtLabelIncra;
    this.txtLabelNirf = txtLabelNirf;
    this.txtLabelNome = txtLabelNome;
    this.txtLabelUf = txtLabelUf;
    this.ufSpinner = ufSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind received, which is the ancestor of every view held in
    // the fields.
    return rootView;
  }

  @NonNull
  public static FragmentCrudEditProdutorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // not attached anywhere; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudEditProdutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent then only
    // supplies layout params, and inflate returns the layout's own root rather than the parent,
    // which is the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_crud_edit_produtor, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A tree that lacks any required id makes this call throw instead of returning.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, freshly inflated or already on screen. The view must
   * be a ScrollView and must contain every id looked up below, or the call fails.
   */
  @NonNull
  public static FragmentCrudEditProdutorBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    // Each step writes its id into the shared local id before the lookup, so after a break id
    // still names the view that failed. Example: if edt_cnpj is absent, the break happens at that
    // check, and views after it are never looked at, even if some of them are missing too.
    missingId: {
      id = R.id.btn_add_cidade;
      // findChildViewById searches the children of rootView, not rootView itself. A view with this
      // id but of another class fails with ClassCastException, not with the missing-view exception
      // below.
      ImageButton btnAddCidade = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCidade == null) {
        break missingId;
      }

      id = R.id.btn_add_fazenda;
      ImageButton btnAddFazenda = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFazenda == null) {
        break missingId;
      }

      id = R.id.btn_adicionar_fazenda;
      Button btnAdicionarFazenda = ViewBindings.findChildViewById(rootView, id);
      if (btnAdicionarFazenda == null) {
        break missingId;
      }

      id = R.id.card_detalhes_fazenda;
      CardView cardDetalhesFazenda = ViewBindings.findChildViewById(rootView, id);
      if (cardDetalhesFazenda == null) {
        break missingId;
      }

      id = R.id.card_detalhes_produtor;
      CardView cardDetalhesProdutor = ViewBindings.findChildViewById(rootView, id);
      if (cardDetalhesProdutor == null) {
        break missingId;
      }

      id = R.id.cidade_search;
      // Located by id like the platform widgets; the same class-mismatch rule holds for this
      // custom view type.
      TabelaAutoCompleteView cidadeSearch = ViewBindings.findChildViewById(rootView, id);
      if (cidadeSearch == null) {
        break missingId;
      }

      // Fetched as a plain View, since only its presence is checked here; the typed wrapper comes
      // from BioxDividerBinding.bind just below.
      View divider1;
      id = R.id.divider1;
      divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      // This call runs before the lookups that follow it, so if it throws, none of the later views
      // is ever checked.
      BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider1);

      View divider2;
      id = R.id.divider2;
      divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }
      BioxDividerBinding binding_divider2 = BioxDividerBinding.bind(divider2);

      id = R.id.edt_cnpj;
      EditText edtCnpj = ViewBindings.findChildViewById(rootView, id);
      if (edtCnpj == null) {
        break missingId;
      }

      id = R.id.edt_cpf;
      EditText edtCpf = ViewBindings.findChildViewById(rootView, id);
      if (edtCpf == null) {
        break missingId;
      }

      id = R.id.edt_ie;
      EditText edtIe = ViewBindings.findChildViewById(rootView, id);
      if (edtIe == null) {
        break missingId;
      }

      id = R.id.edt_incra;
      EditText edtIncra = ViewBindings.findChildViewById(rootView, id);
      if (edtIncra == null) {
        break missingId;
      }

      id = R.id.edt_nirf;
      EditText edtNirf = ViewBindings.findChildViewById(rootView, id);
      if (edtNirf == null) {
        break missingId;
      }

      id = R.id.edt_nome;
      EditText edtNome = ViewBindings.findChildViewById(rootView, id);
      if (edtNome == null) {
        break missingId;
      }

      id = R.id.edt_nome_cidade;
      EditText edtNomeCidade = ViewBindings.findChildViewById(rootView, id);
      if (edtNomeCidade == null) {
        break missingId;
      }

      id = R.id.edt_nome_fazenda;
      EditText edtNomeFazenda = ViewBindings.findChildViewById(rootView, id);
      if (edtNomeFazenda == null) {
        break missingId;
      }

      id = R.id.expansion_header;
      LinearLayoutCompat expansionHeader = ViewBindings.findChildViewById(rootView, id);
      if (expansionHeader == null) {
        break missingId;
      }

      id = R.id.expansionLayoutCrud;
      LinearLayoutCompat expansionLayoutCrud = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayoutCrud == null) {
        break missingId;
      }

      id = R.id.fazenda_list_container;
      NestedScrollView fazendaListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fazendaListContainer == null) {
        break missingId;
      }

      id = R.id.fazenda_search;
      TabelaAutoCompleteView fazendaSearch = ViewBindings.findChildViewById(rootView, id);
      if (fazendaSearch == null) {
        break missingId;
      }

      id = R.id.ic_arrow_crud;
      AppCompatImageView icArrowCrud = ViewBindings.findChildViewById(rootView, id);
      if (icArrowCrud == null) {
        break missingId;
      }

      id = R.id.itens_recyclerview;
      RecyclerView itensRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itensRecyclerview == null) {
        break missingId;
      }

      id = R.id.label_fazenda;
      TextView labelFazenda = ViewBindings.findChildViewById(rootView, id);
      if (labelFazenda == null) {
        break missingId;
      }

      id = R.id.radio_fisica;
      RadioButton radioFisica = ViewBindings.findChildViewById(rootView, id);
      if (radioFisica == null) {
        break missingId;
      }

      id = R.id.radio_juridica;
      RadioButton radioJuridica = ViewBindings.findChildViewById(rootView, id);
      if (radioJuridica == null) {
        break missingId;
      }

      id = R.id.radio_tipo_pessoa;
      RadioGroup radioTipoPessoa = ViewBindings.findChildViewById(rootView, id);
      if (radioTipoPessoa == null) {
        break missingId;
      }

      id = R.id.tv_label_cpf;
      TextView tvLabelCpf = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCpf == null) {
        break missingId;
      }

      id = R.id.tv_label_nome;
      TextView tvLabelNome = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNome == null) {
        break missingId;
      }

      id = R.id.txt_label_cidade_search;
      TextView txtLabelCidadeSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelCidadeSearch == null) {
        break missingId;
      }

      id = R.id.txt_label_ie;
      TextView txtLabelIe = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelIe == null) {
        break missingId;
      }

      id = R.id.txt_label_incra;
      TextView txtLabelIncra = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelIncra == null) {
        break missingId;
      }

      id = R.id.txt_label_nirf;
      TextView txtLabelNirf = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelNirf == null) {
        break missingId;
      }

      id = R.id.txt_label_nome;
      TextView txtLabelNome = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelNome == null) {
        break missingId;
      }

      id = R.id.txt_label_uf;
      TextView txtLabelUf = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelUf == null) {
        break missingId;
      }

      id = R.id.uf_spinner;
      Spinner ufSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ufSpinner == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to ScrollView can still fail with
      // ClassCastException if the root is another type, even though all children were found.
      return new FragmentCrudEditProdutorBinding((ScrollView) rootView, btnAddCidade,
          btnAddFazenda, btnAdicionarFazenda, cardDetalhesFazenda, cardDetalhesProdutor,
          cidadeSearch, binding_divider1, binding_divider2, edtCnpj, edtCpf, edtIe, edtIncra,
          edtNirf, edtNome, edtNomeCidade, edtNomeFazenda, expansionHeader, expansionLayoutCrud,
          fazendaListContainer, fazendaSearch, icArrowCrud, itensRecyclerview, labelFazenda,
          radioFisica, radioJuridica, radioTipoPessoa, tvLabelCpf, tvLabelNome,
          txtLabelCidadeSearch, txtLabelIe, txtLabelIncra, txtLabelNirf, txtLabelNome, txtLabelUf,
          ufSpinner);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry. In the
    // edt_cnpj example, the message therefore ends in id/edt_cnpj and says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a complete binding or an
    // exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
