/*
 * Binds the fragment_compra_rastreado_cadastro_copy layout, a ScrollView root whose descendants
 * (buttons, check boxes, spinners, an EditText, a ProdutorAutoCompleteView, a CardView, labels and
 * five dividers) are each exposed as a final field. The inflate overloads build the view tree and
 * pass it to bind. bind looks up thirty-seven views by id in a fixed order and calls the private
 * constructor only after all of them have been found. Each divider view is wrapped in a
 * BioxDividerBinding, so those five fields are nested bindings. The first lookup that returns null
 * ends bind with a NullPointerException naming that id.
 */
package br.com.pelmedor.bovitech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.complete.ProdutorAutoCompleteView;

public final class FragmentCompraRastreadoCadastroCopyBinding implements ViewBinding {
/**
 * Private and read through getRoot. The only constructor call passes the view given to bind, cast
 * to ScrollView, so this field holds the layout root itself and never one of its descendants.
 */
@NonNull
private final ScrollView rootView;

@NonNull
public final ImageButton btnAddFazenda;

@NonNull
public final ImageButton btnAddProdutor;

/**
 * This field and the other four divider fields hold BioxDividerBinding objects that bind builds
 * from the found views, not the views themselves, so a divider's children are reached through its
 * nested binding.
 */
@NonNull
public final BioxDividerBinding divider1;

@NonNull
public final BioxDividerBinding divider2;

@NonNull
public final BioxDividerBinding divider3;

@NonNull
public final BioxDividerBinding divider4;

@NonNull
public final BioxDividerBinding dividerCriterios;

@NonNull
public final EditText edtDataIngresso;

@NonNull
public final Button entradaApartacaoBtnAdicionar;

@NonNull
public final Button entradaApartacaoBtnVisualizar;

@NonNull
public final CheckBox entradaConfirmaIdadeCheck;

@NonNull
public final CheckBox entradaConfirmaRacaCheck;

@NonNull
public final CheckBox entradaConfirmaSexoCheck;

@NonNull
public final Spinner entradaFazendaOrigemSpinner;

@NonNull
public final Button entradaGtaBtnAdicionar;

@NonNull
public final Button entradaGtaBtnVisualizar;

@NonNull
public final Spinner entradaIdadeSpinner;

/**
 * Uses the app's own ProdutorAutoCompleteView type. The lookup result is assigned straight to this
 * type, so a view under entrada_origem_search of any other class makes bind fail with a
 * ClassCastException instead of the usual NullPointerException.
 */
@NonNull
public final ProdutorAutoCompleteView entradaOrigemSearch;

@NonNull
public final Spinner entradaRacaSpinner;

@NonNull
public final CheckBox entradaRealizaApartacaoCheck;

@NonNull
public final CheckBox entradaRealizaPesagemCheck;

@NonNull
public final CheckBox entradaRealizaZoosanitarioCheck;

@NonNull
public final Spinner entradaSexoSpinner;

@NonNull
public final Button entradaZoosanitarioBtnAdicionar;

@NonNull
public final Button entradaZoosanitarioBtnVisualizar;

@NonNull
public final TextView labelApartacoes;

@NonNull
public final TextView labelCriterios;

@NonNull
public final TextView labelDadosGta;

@NonNull
public final TextView labelZoosanitarios;

@NonNull
public final CardView panelEntradaTipoCompra;

@NonNull
public final TextView tipoEntrada;

@NonNull
public final TextView tvLabelFazenda;

@NonNull
public final TextView tvLabelIdade;

@NonNull
public final TextView tvLabelProdutor;

@NonNull
public final TextView tvLabelRaca;

@NonNull
public final TextView tvLabelSexo;

@NonNull
public final TextView txtLabelDataIngresso;

/**
 * Private, so bind is the only way to get an instance. bind reaches this call only after every
 * lookup has returned non-null, so no public field is ever null.
 */
private FragmentCompraRastreadoCadastroCopyBinding(@NonNull ScrollView rootView,
@NonNull ImageButton btnAddFazenda, @NonNull ImageButton btnAddProdutor,
@NonNull BioxDividerBinding divider1, @NonNull BioxDividerBinding divider2,
@NonNull BioxDividerBinding divider3, @NonNull BioxDividerBinding divider4,
@NonNull BioxDividerBinding dividerCriterios, @NonNull EditText edtDataIngresso,
@NonNull Button entradaApartacaoBtnAdicionar, @NonNull Button entradaApartacaoBtnVisualizar,
@NonNull CheckBox entradaConfirmaIdadeCheck, @NonNull CheckBox entradaConfirmaRacaCheck,
@NonNull CheckBox entradaConfirmaSexoCheck, @NonNull Spinner entradaFazendaOrigemSpinner,
@NonNull Button entradaGtaBtnAdicionar, @NonNull Button entradaGtaBtnVisualizar,
@NonNull Spinner entradaIdadeSpinner, @NonNull ProdutorAutoCompleteView entradaOrigemSearch,
@NonNull Spinner entradaRacaSpinner, @NonNull CheckBox entradaRealizaApartacaoCheck,
@NonNull CheckBox entradaRealizaPesagemCheck, @NonNull CheckBox entradaRealizaZoosanitarioCheck,
@NonNull Spinner entradaSexoSpinner, @NonNull Button entradaZoosanitarioBtnAdicionar,
@NonNull Button entradaZoosanitarioBtnVisualizar, @NonNull TextView labelApartacoes,
@NonNull TextView labelCriterios, @NonNull TextView labelDadosGta, @NonNull TextView labelZoosanitarios,
@NonNull CardView panelEntradaTipoCompra, @NonNull TextView tipoEntrada, @NonNull TextView tvLabelFazenda,
@NonNull TextView tvLabelIdade, @NonNull TextView tvLabelProdutor, @NonNull TextView tvLabelRaca,
@NonNull TextView tvLabelSexo, @NonNull TextView txtLabelDataIngresso) {
this.rootView = rootView;
this.btnAddFazenda = btnAddFazenda;
this.btnAddProdutor = btnAddProdutor;
this.divider1 = divider1;
this.divider2 = divider2;
this.divider3 = divider3;
this.divider4 = divider4;
this.dividerCriterios = dividerCriterios;
this.edtDataIngresso = edtDataIngresso;
this.entradaApartacaoBtnAdicionar = entradaApartacaoBtnAdicionar;
this.entradaApartacaoBtnVisualizar = entradaApartacaoBtnVisualizar;
this.entradaConfirmaIdadeCheck = entradaConfirmaIdadeCheck;
this.entradaConfirmaRacaCheck = entradaConfirmaRacaCheck;
this.entradaConfirmaSexoCheck = entradaConfirmaSexoCheck;
this.entradaFazendaOrigemSpinner = entradaFazendaOrigemSpinner;
this.entradaGtaBtnAdicionar = entradaGtaBtnAdicionar;
this.entradaGtaBtnVisualizar = entradaGtaBtnVisualizar;
this.entradaIdadeSpinner = entradaIdadeSpinner;
this.entradaOrigemSearch = entradaOrigemSearch;
this.entradaRacaSpinner = entradaRacaSpinner;
this.entradaRealizaApartacaoCheck = entradaRealizaApartacaoCheck;
this.entradaRealizaPesagemCheck = entradaRealizaPesagemCheck;
this.entradaRealizaZoosanitarioCheck = entradaRealizaZoosanitarioCheck;
this.entradaSexoSpinner = entradaSexoSpinner;
this.entradaZoosanitarioBtnAdicionar = entradaZoosanitarioBtnAdicionar;
this.entradaZoosanitarioBtnVisualizar = entradaZoosanitarioBtnVisualizar;
this.labelApartacoes = labelApartacoes;
this.labelCriterios = labelCriterios;
this.labelDadosGta = labelDadosGta;
this.labelZoosanitarios = labelZoosanitarios;
this.panelEntradaTipoCompra = panelEntradaTipoCompra;
this.tipoEntrada = tipoEntrada;
this.tvLabelFazenda = tvLabelFazenda;
this.tvLabelIdade = tvLabelIdade;
this.tvLabelProdutor = tvLabelProdutor;
this.tvLabelRaca = tvLabelRaca;
this.tvLabelSexo = tvLabelSexo;
this.txtLabelDataIngresso = txtLabelDataIngresso;
}

/**
 * Overrides the ViewBinding method with the narrower ScrollView return type, so callers can use
 * scrolling methods on the root without a cast.
 */
@NonNull
@Override
public ScrollView getRoot() {
return rootView;
}

/**
 * Passes no parent and does not attach, so the root is built without layout params from a
 * container and the caller decides where to add it.
 */
@NonNull
public static FragmentCompraRastreadoCadastroCopyBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentCompraRastreadoCadastroCopyBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// attachToRoot is always false here, so inflate returns the ScrollView itself, which is the view
// bind expects. A given parent only shapes the layout params. Attaching is done afterwards by
// addView, which needs a non-null parent whenever attachToParent is true.
View root = inflater.inflate(R.layout.fragment_compra_rastreado_cadastro_copy, parent, false);
if (attachToParent) {
    parent.addView(root);
}
return bind(root);
}

/**
 * Accepts any tree whose root is a ScrollView and whose descendants carry all thirty-seven ids,
 * whether it was built by inflate or elsewhere. A view that has the right id but the wrong class
 * fails at its assignment with a ClassCastException.
 */
@NonNull
public static FragmentCompraRastreadoCadastroCopyBinding bind(@NonNull View rootView) {
// The body of this method is generated in a way you would not otherwise write.
int id;
// Each step stores its id before the lookup and breaks out of this block if nothing is found, so
// the code after the block reports only the first absent id in lookup order. For example, with
// both divider2 and divider3 absent, only divider2 is named, because the search stops there.
missingId: {
id = R.id.btn_add_fazenda;
ImageButton btnAddFazenda = ViewBindings.findChildViewById(rootView, id);
if (btnAddFazenda == null) {
break missingId;
}

id = R.id.btn_add_produtor;
ImageButton btnAddProdutor = ViewBindings.findChildViewById(rootView, id);
if (btnAddProdutor == null) {
break missingId;
}

id = R.id.divider1;
// One View variable serves all four numbered dividers. Each divider is wrapped in its
// BioxDividerBinding right after its null check, before the next lookup overwrites the variable,
// so moving a wrap below a later lookup would bind the wrong view.
View divider;
divider = ViewBindings.findChildViewById(rootView, id);
if (divider == null) {
break missingId;
}
BioxDividerBinding binding_divider1 = BioxDividerBinding.bind(divider);

id = R.id.divider2;
divider = ViewBindings.findChildViewById(rootView, id);
if (divider == null) {
break missingId;
}
BioxDividerBinding binding_divider2 = BioxDividerBinding.bind(divider);

id = R.id.divider3;
divider = ViewBindings.findChildViewById(rootView, id);
if (divider == null) {
break missingId;
}
BioxDividerBinding binding_divider3 = BioxDividerBinding.bind(divider);

id = R.id.divider4;
divider = ViewBindings.findChildViewById(rootView, id);
if (divider == null) {
break missingId;
}
BioxDividerBinding binding_divider4 = BioxDividerBinding.bind(divider);

id = R.id.divider_criterios;
View dividerCriterios;
dividerCriterios = ViewBindings.findChildViewById(rootView, id);
if (dividerCriterios == null) {
break missingId;
}
BioxDividerBinding binding_dividerCriterios = BioxDividerBinding.bind(dividerCriterios);

id = R.id.edt_data_ingresso;
EditText edtDataIngresso = ViewBindings.findChildViewById(rootView, id);
if (edtDataIngresso == null) {
break missingId;
}

id = R.id.entrada_apartacao_btn_adicionar;
Button entradaApartacaoBtnAdicionar = ViewBindings.findChildViewById(rootView, id);
if (entradaApartacaoBtnAdicionar == null) {
break missingId;
}

id = R.id.entrada_apartacao_btn_visualizar;
Button entradaApartacaoBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
if (entradaApartacaoBtnVisualizar == null) {
break missingId;
}

// bind only checks that these check boxes, and the spinners and buttons after them, are present.
// Their checked state, selection and text stay as the layout defines them.
id = R.id.entrada_confirma_idade_check;
CheckBox entradaConfirmaIdadeCheck = ViewBindings.findChildViewById(rootView, id);
if (entradaConfirmaIdadeCheck == null) {
break missingId;
}

id = R.id.entrada_confirma_raca_check;
CheckBox entradaConfirmaRacaCheck = ViewBindings.findChildViewById(rootView, id);
if (entradaConfirmaRacaCheck == null) {
break missingId;
}

id = R.id.entrada_confirma_sexo_check;
CheckBox entradaConfirmaSexoCheck = ViewBindings.findChildViewById(rootView, id);
if (entradaConfirmaSexoCheck == null) {
break missingId;
}

id = R.id.entrada_fazenda_origem_spinner;
Spinner entradaFazendaOrigemSpinner = ViewBindings.findChildViewById(rootView, id);
if (entradaFazendaOrigemSpinner == null) {
break missingId;
}

id = R.id.entrada_gta_btn_adicionar;
Button entradaGtaBtnAdicionar = ViewBindings.findChildViewById(rootView, id);
if (entradaGtaBtnAdicionar == null) {
break missingId;
}

id = R.id.entrada_gta_btn_visualizar;
Button entradaGtaBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
if (entradaGtaBtnVisualizar == null) {
break missingId;
}

id = R.id.entrada_idade_spinner;
Spinner entradaIdadeSpinner = ViewBindings.findChildViewById(rootView, id);
if (entradaIdadeSpinner == null) {
break missingId;
}

id = R.id.entrada_origem_search;
ProdutorAutoCompleteView entradaOrigemSearch = ViewBindings.findChildViewById(rootView, id);
if (entradaOrigemSearch == null) {
break missingId;
}

id = R.id.entrada_raca_spinner;
Spinner entradaRacaSpinner = ViewBindings.findChildViewById(rootView, id);
if (entradaRacaSpinner == null) {
break missingId;
}

id = R.id.entrada_realiza_apartacao_check;
CheckBox entradaRealizaApartacaoCheck = ViewBindings.findChildViewById(rootView, id);
if (entradaRealizaApartacaoCheck == null) {
break missingId;
}

id = R.id.entrada_realiza_pesagem_check;
CheckBox entradaRealizaPesagemCheck = ViewBindings.findChildViewById(rootView, id);
if (entradaRealizaPesagemCheck == null) {
break missingId;
}

id = R.id.entrada_realiza_zoosanitario_check;
CheckBox entradaRealizaZoosanitarioCheck = ViewBindings.findChildViewById(rootView, id);
if (entradaRealizaZoosanitarioCheck == null) {
break missingId;
}

id = R.id.entrada_sexo_spinner;
Spinner entradaSexoSpinner = ViewBindings.findChildViewById(rootView, id);
if (entradaSexoSpinner == null) {
break missingId;
}

id = R.id.entrada_zoosanitario_btn_adicionar;
Button entradaZoosanitarioBtnAdicionar = ViewBindings.findChildViewById(rootView, id);
if (entradaZoosanitarioBtnAdicionar == null) {
break missingId;
}

id = R.id.entrada_zoosanitario_btn_visualizar;
Button entradaZoosanitarioBtnVisualizar = ViewBindings.findChildViewById(rootView, id);
if (entradaZoosanitarioBtnVisualizar == null) {
break missingId;
}

id = R.id.label_apartacoes;
TextView labelApartacoes = ViewBindings.findChildViewById(rootView, id);
if (labelApartacoes == null) {
break missingId;
}

id = R.id.label_criterios;
TextView labelCriterios = ViewBindings.findChildViewById(rootView, id);
if (labelCriterios == null) {
break missingId;
}

id = R.id.label_dados_gta;
TextView labelDadosGta = ViewBindings.findChildViewById(rootView, id);
if (labelDadosGta == null) {
break missingId;
}

id = R.id.label_zoosanitarios;
TextView labelZoosanitarios = ViewBindings.findChildViewById(rootView, id);
if (labelZoosanitarios == null) {
break missingId;
}

// findChildViewById calls findViewById on each of the root's direct children in turn. This
// CardView, like every other target, may therefore sit at any depth below the ScrollView but
// cannot be the root itself, and if an id repeats, the first match in child order wins.
id = R.id.panel_entrada_tipo_compra;
CardView panelEntradaTipoCompra = ViewBindings.findChildViewById(rootView, id);
if (panelEntradaTipoCompra == null) {
break missingId;
}

id = R.id.tipo_entrada;
TextView tipoEntrada = ViewBindings.findChildViewById(rootView, id);
if (tipoEntrada == null) {
break missingId;
}

id = R.id.tv_label_fazenda;
TextView tvLabelFazenda = ViewBindings.findChildViewById(rootView, id);
if (tvLabelFazenda == null) {
break missingId;
}

id = R.id.tv_label_idade;
TextView tvLabelIdade = ViewBindings.findChildViewById(rootView, id);
if (tvLabelIdade == null) {
break missingId;
}

id = R.id.tv_label_produtor;
TextView tvLabelProdutor = ViewBindings.findChildViewById(rootView, id);
if (tvLabelProdutor == null) {
break missingId;
}

id = R.id.tv_label_raca;
TextView tvLabelRaca = ViewBindings.findChildViewById(rootView, id);
if (tvLabelRaca == null) {
break missingId;
}

id = R.id.tv_label_sexo;
TextView tvLabelSexo = ViewBindings.findChildViewById(rootView, id);
if (tvLabelSexo == null) {
break missingId;
}

id = R.id.txt_label_data_ingresso;
TextView txtLabelDataIngresso = ViewBindings.findChildViewById(rootView, id);
if (txtLabelDataIngresso == null) {
break missingId;
}

// Arguments are positional, and many neighbours share a type, such as the six Buttons or eleven
// TextViews. Swapping two of the same type would still compile but wire each field to the other's
// view, so this order must match the constructor's parameter list.
return new FragmentCompraRastreadoCadastroCopyBinding((ScrollView) rootView, btnAddFazenda,
    btnAddProdutor, binding_divider1, binding_divider2, binding_divider3, binding_divider4,
    binding_dividerCriterios, edtDataIngresso, entradaApartacaoBtnAdicionar,
    entradaApartacaoBtnVisualizar, entradaConfirmaIdadeCheck, entradaConfirmaRacaCheck,
    entradaConfirmaSexoCheck, entradaFazendaOrigemSpinner, entradaGtaBtnAdicionar,
    entradaGtaBtnVisualizar, entradaIdadeSpinner, entradaOrigemSearch, entradaRacaSpinner,
    entradaRealizaApartacaoCheck, entradaRealizaPesagemCheck, entradaRealizaZoosanitarioCheck,
    entradaSexoSpinner, entradaZoosanitarioBtnAdicionar, entradaZoosanitarioBtnVisualizar,
    labelApartacoes, labelCriterios, labelDadosGta, labelZoosanitarios, panelEntradaTipoCompra,
    tipoEntrada, tvLabelFazenda, tvLabelIdade, tvLabelProdutor, tvLabelRaca, tvLabelSexo,
    txtLabelDataIngresso);
}
// Reached only after a break, with id holding the identifier that had no match. getResourceName
// turns it into a qualified name ending in the type and entry, such as id/tv_label_sexo, for the
// message.
String missingId = rootView.getResources().getResourceName(id);
// Throwing here means bind never returns a partly filled binding. The caller gets a
// NullPointerException whose message is the fixed prefix followed by that name.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
