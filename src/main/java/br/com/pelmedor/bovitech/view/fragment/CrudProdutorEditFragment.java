/*
 * Android fragment that edits a producer (Produtor) and its list of farms through an
 * action-creator, dispatcher and store cycle. Widget events call methods on the creator, and the
 * store answers with Otto change events that the @Subscribe handlers turn into widget updates,
 * mostly through updateUI. The form switches between searching for an existing farm or city and
 * typing a new one. Adding a farm or saving the producer first validates the form, then hands a
 * string-keyed map to the creator. The actual save starts only when the store's
 * AtualizarDadosChangeEvent arrives, and farm removal waits for a confirmation dialog result that
 * comes back through onActivityResult.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudProdutorActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.type.TipoPessoa;
import br.com.pelmedor.bovitech.model.Gender;
import br.com.pelmedor.bovitech.model.SpinnerUF;
import br.com.pelmedor.bovitech.store.CrudProdutorStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Mask;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.CidadeAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.FazendaAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.ProdutorCrudItensAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.UFNothingSelectedSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.type.UF;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The store and creator fields used throughout are typed by these generic parameters and are
 * assigned in initDependencies.
 */
public class CrudProdutorEditFragment extends BioxBaseFragment<CrudProdutorStore, CrudProdutorActionsCreator> {

    /**
     * User-facing validation messages, shown either as setError on a field or as a toast.
     */
    private static final String ERROR_OBRIGATORIO_NOME_PRODUTOR = "Obrigatório Nome Produtor.";
    private static final String ERROR_OBRIGATORIO_CPF_PRODUTOR = "Obrigatório CPF válido.";
    private static final String ERROR_OBRIGATORIO_CNPJ_PRODUTOR = "Obrigatório CNPJ válido.";
    private static final String ERROR_OBRIGATORIO_NOME_FAZENDA = "Obrigatório nome da fazenda";
    private static final String ERROR_OBRIGATORIO_CIDADE = "Obrigatório Cidade.";
    private static final String ERROR_OBRIGATORIO_UF = "Obrigatório Unidade Federativa.";

    /**
     * Passed to the delete confirmation dialog through setTargetFragment and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CONFIRM_DELETE_ITEM = 1;

    /**
     * Kept in a field so that updateTipoPessoa can detach it and reattach it around its own
     * programmatic check() calls.
     */
    private RadioGroup.OnCheckedChangeListener tipoPessoaListener;
    private LinearLayoutCompat expansionLayoutCrud;
    private EditText edtNomeFazenda;
    private EditText edtNirf;
    private EditText edtIncra;
    private Button btnAdicionarFazenda;
    private RecyclerView itensRecyclerView;

    private RadioGroup tipoPessoa;
    private TextView txtLabelCnpjCpf;
    private EditText edtCnpj;
    private EditText edtCpf;
    private EditText edtNome;
    private ImageButton btnAddFazenda;
    private ImageView iconArrowCrud;
    private TextView tvNirfLabel;
    private TextView tvIncraLabel;
    private TextView tvCidadeLabel;
    private TextView tvUfLabel;
    private EditText edtIe;
    private TabelaAutoCompleteView fazendaSearch;
    private FazendaAutoCompleteAdapter fazendaSearchAdapter;
    private ProdutorCrudItensAdapter adapter;
    private EditText edtNomeCidade;
    private ImageButton btnAddCidade;
    private TabelaAutoCompleteView cidadeSearch;
    private UFNothingSelectedSpinnerAdapter adapterUF;
    private CidadeAutoCompleteAdapter cidadeSearchAdapter;
    private Spinner spinnerUF;
    /**
     * Makes updateUI copy the persisted name and document into the fields only once, so later
     * refreshes do not overwrite what the user typed; setUpCustomViews resets it for each new
     * view.
     */
    private boolean dadosEntidadeCarregados;

    public static CrudProdutorEditFragment newInstance() {
        return new CrudProdutorEditFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_edit_produtor;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the delete dialog removes anything; cancel or any other request
        // code does nothing. The farm to remove is read back from the store, and the progress
        // dialog shown here is hidden by the removed and not-removed handlers.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONFIRM_DELETE_ITEM:
                if(resultCode == Activity.RESULT_OK) {
                    showProgressDialog();
                    creator.removerProdutorFazenda(store.getProdutorFazendaRemover());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the save action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both built on this same dispatcher instance.
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudProdutorActionsCreator.get(dispatcher);
        store = CrudProdutorStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        dadosEntidadeCarregados = false;
        expansionLayoutCrud = view.findViewById(R.id.expansionLayoutCrud);
        iconArrowCrud = view.findViewById(R.id.ic_arrow_crud);
        tipoPessoa = view.findViewById(R.id.radio_tipo_pessoa);
        edtNome = view.findViewById(R.id.edt_nome);
        txtLabelCnpjCpf = view.findViewById(R.id.tv_label_cpf);
        edtCnpj = view.findViewById(R.id.edt_cnpj);
        edtCpf = view.findViewById(R.id.edt_cpf);
        fazendaSearch = view.findViewById(R.id.fazenda_search);
        btnAddFazenda = view.findViewById(R.id.btn_add_fazenda);
        edtNomeFazenda = view.findViewById(R.id.edt_nome_fazenda);
        tvNirfLabel = view.findViewById(R.id.txt_label_nirf);
        edtNirf = view.findViewById(R.id.edt_nirf);
        tvIncraLabel = view.findViewById(R.id.txt_label_incra);
        edtIncra = view.findViewById(R.id.edt_incra);
        tvCidadeLabel = view.findViewById(R.id.txt_label_cidade_search);
        cidadeSearch = view.findViewById(R.id.cidade_search);
        btnAddCidade = view.findViewById(R.id.btn_add_cidade);
        edtNomeCidade = view.findViewById(R.id.edt_nome_cidade);
        tvUfLabel = view.findViewById(R.id.txt_label_uf);
        spinnerUF = view.findViewById(R.id.uf_spinner);
        edtIe = view.findViewById(R.id.edt_ie);
        btnAdicionarFazenda = view.findViewById(R.id.btn_adicionar_fazenda);
        itensRecyclerView = view.findViewById(R.id.itens_recyclerview);
    }

    @Override
    public void setUpLayoutListeners() {

        // Forces upper case on the free-text name fields, including the city autocomplete.
        BioxTextUtils.addAllCapsFilter(edtNome);
        BioxTextUtils.addAllCapsFilter(edtNomeCidade);
        BioxTextUtils.addAllCapsFilter(edtNomeFazenda);
        BioxTextUtils.addAllCapsFilter(cidadeSearch);

        // Each # is one character slot, so the CPF pattern holds 11 characters, CNPJ 14, NIRF 8
        // and INCRA 13, with the punctuation inserted between them.
        edtCpf.addTextChangedListener(Mask.formatter("###.###.###-##", edtCpf));
        edtCnpj.addTextChangedListener(Mask.formatter("##.###.###/####-##", edtCnpj));
        edtNirf.addTextChangedListener(Mask.formatter("#.###.###-#", edtNirf));
        edtIncra.addTextChangedListener(Mask.formatter("###.###.###.###-#", edtIncra));

        // The delete action on a row does not remove anything here; it asks the creator for
        // confirmation, which comes back as ConfirmarRemoverProdutorFazendaChangeEvent.
        adapter = new ProdutorCrudItensAdapter(new ProdutorCrudItensAdapter.ProdutorFazendaListener() {
            @Override
            public void onProdutorFazendaExcluir(final ProdutorFazenda produtorFazenda) {
                creator.confirmarRemoveProdutorFazenda(produtorFazenda);
            }
        });
        itensRecyclerView.setAdapter(adapter);
        itensRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LayoutAnimationController layoutAnimationController =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);

        itensRecyclerView.setLayoutAnimation(layoutAnimationController);

        // The picked item is cast to Fazenda and sent to the creator; the text box is filled later
        // by onAtualizarEntidadeFazendaChangeEvent, not here.
        fazendaSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Fazenda fazenda = (Fazenda) adapterView.getItemAtPosition(i);
                creator.atualizarFazenda(fazenda);
            }
        });

        fazendaSearchAdapter = new FazendaAutoCompleteAdapter(getContext());
        fazendaSearch.setAdapter(fazendaSearchAdapter);

        // Switches to typing a new farm: earlier farm and city data are cleared through the
        // creator before the manual fields are shown and focused.
        btnAddFazenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creator.limparDadosFazendaAndCidade();
                habilitarCamposAdicionarFazenda(true);
                creator.requestViewFocus(R.id.edt_nome_fazenda);
            }
        });

        // Only the two known radio ids map to a TipoPessoa; any other id is ignored.
        tipoPessoaListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_fisica) {
                    creator.atualizarTipoPessoa(TipoPessoa.PF);
                }

                if (i == R.id.radio_juridica) {
                    creator.atualizarTipoPessoa(TipoPessoa.PJ);
                }
            }
        };

        tipoPessoa.setOnCheckedChangeListener(tipoPessoaListener);

        // Collapsing clears the farm and city data being entered and returns both subforms to
        // search mode, so reopening the section starts empty.
        iconArrowCrud.setOnClickListener(v -> {
            if (expansionLayoutCrud.getVisibility() == View.VISIBLE) {
                creator.limparDadosFazendaAndCidade();
                habilitarCamposAdicionarCidade(false);
                habilitarCamposAdicionarFazenda(false);
                iconArrowCrud.setImageResource(R.drawable.ic_down_arrow);
                expansionLayoutCrud.setVisibility(View.GONE);
            } else {
                iconArrowCrud.setImageResource(R.drawable.ic_up_arrow);
                expansionLayoutCrud.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
        });

        btnAdicionarFazenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adicionarFazenda();
            }
        });

        // As with farms, the selected Cidade goes to the creator, and
        // onAtualizarEntidadeCidadeChangeEvent fills the search box.
        cidadeSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Cidade cidade = (Cidade) parent.getItemAtPosition(position);
                creator.atualizarCidade(cidade);
            }
        });

        // Replaces the city search with a typed city name and the UF spinner.
        btnAddCidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                habilitarCamposAdicionarCidade(true);
                creator.requestViewFocus(R.id.edt_nome_cidade);
            }
        });

        cidadeSearchAdapter = new CidadeAutoCompleteAdapter(getContext());
        cidadeSearch.setAdapter(cidadeSearchAdapter);

        // getSelectedDataItem returns null while the spinner shows its nothing-selected entry, so
        // that case sends no UF to the creator.
        adapterUF = new UFNothingSelectedSpinnerAdapter(spinnerUF);
        adapterUF.updateElements(store.getSpinnersUF());
        spinnerUF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                final SpinnerUF spinnerUF = adapterUF.getSelectedDataItem();

                if (spinnerUF != null) {
                    UF uf = spinnerUF.getUf();
                    creator.atualizarCidadeUF(uf);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerUF.setAdapter(adapterUF);

        // Both subforms start in search mode before the first updateUI.
        habilitarCamposAdicionarCidade(false);
        habilitarCamposAdicionarFazenda(false);

        updateUI();

        // With the extra_create_new_fazenda argument the farm section opens at once, and after 500
        // ms it switches to manual farm entry and focuses the farm name. Handler() posts to the
        // looper of the calling thread.
        if (getArguments() != null
                && getArguments().getBoolean("extra_create_new_fazenda")) {
            expansionLayoutCrud.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    habilitarCamposAdicionarFazenda(true);
                    creator.requestViewFocus(R.id.edt_nome_fazenda);
                }
            }, 500); // Delay de 0,5 segundo.
        }
    }

    @Override
    public void updateUI() {
        // Rebuilds the screen from the store: person type, both autocomplete lists and the farm
        // list. consistirProdutorBiox receives the negation, so a producer flagged getProdutorBiox
        // has its identity fields locked.
        updateTipoPessoa();
        fazendaSearchAdapter.updateElements(store.getFazendas());
        cidadeSearchAdapter.updateElements(store.getCidades());
        adapter.updateElements(store.getEntidade().getFazendas());
        consistirProdutorBiox(!store.getEntidade().getProdutorBiox());
        // A persisted entity fills its name once. The same unmasked document is written into both
        // the CPF and the CNPJ field, each formatted its own way; setarDados later reads only the
        // one that matches the person type.
        if (store.getEntidade().getPersistente() && !dadosEntidadeCarregados) {
            dadosEntidadeCarregados = true;
            String nome = store.getEntidade().getUnidadeEmpresarial().getNome();
            String documento = store.getEntidade().getUnidadeEmpresarial().getCnpjCpf();
            edtNome.setText(nome);
            edtCpf.getText().clear();
            edtCpf.append(BioxTextUtils.formatarCpf(Mask.unmask(documento)));
            edtCnpj.getText().clear();
            edtCnpj.append(BioxTextUtils.formatarCnpj(Mask.unmask(documento)));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_produtor_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save runs the validation in setarDados. The item is not consumed here, since the super
        // result is returned.
        if (item.getItemId() == R.id.action_salvar) {
            setarDados();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onAddProdutorFazendaSuccessChangeEvent(
            CrudProdutorStore.AddProdutorFazendaSuccessChangeEvent event) {
        // After a farm is added the farm and city inputs are cleared and the list is refreshed
        // from the store.
        creator.limparDadosFazendaAndCidade();
        BioxToastUtils.showSuccessToast(getContext(), "fazenda adicionada");
        updateUI();
    }

    @Subscribe
    public void onAddProdutorFazendaErrorChangeEvent(
            CrudProdutorStore.AddProdutorFazendaErrorChangeEvent event) {
        BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
    }

    @Subscribe
    public void onAtualizarEntidadeTipoPessoaChangeEvent(
            CrudProdutorStore.AtualizarEntidadeTipoPessoaChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onLimparDadosChangeEvent(CrudProdutorStore.LimparDadosChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onLimparDadosFazendaCidadeUFChangeEvent(
            CrudProdutorStore.LimparDadosFazendaCidadeUFChangeEvent event) {
        // setTabela(null) drops the selected object and setText(null) clears the text, so the
        // search box holds neither a stale selection nor stale text.
        fazendaSearch.setTabela(null);
        fazendaSearch.setText(null);
        edtNomeFazenda.setText(null);
        edtNirf.setText(null);
        edtIncra.setText(null);
        cidadeSearch.setTabela(null);
        cidadeSearch.setText(null);
        edtNomeCidade.setText(null);
        edtIe.setText(null);
    }

    @Subscribe
    public void onAtualizarEntidadeFazendaChangeEvent(
            CrudProdutorStore.AtualizarEntidadeFazendaChangeEvent event) {
        // Relies on the store holding a selected farm, because setarFazendaSearch reads its name
        // without a null check; focus then moves to the state registration (IE) field.
        final Fazenda fazenda = store.getCurrentSelectedFazenda();
        setarFazendaSearch(fazenda);
        creator.requestViewFocus(R.id.edt_ie);
    }

    @Subscribe
    public void onAtualizarEntidadeCidadeChangeEvent(
            CrudProdutorStore.AtualizarEntidadeCidadeChangeEvent event) {
        final Cidade cidade = store.getCurrentSelectedCidade();
        setarCidadeSearch(cidade);
        creator.requestViewFocus(R.id.edt_ie);
    }

    @Subscribe
    public void ouAtualizarEntidadeUFChangeEvent(
            CrudProdutorStore.AtualizarEntidadeUFChangeEvent event) {
        // A UF change only moves focus to the IE field; the spinner already shows the choice.
        creator.requestViewFocus(R.id.edt_ie);
    }

    @Subscribe
    public void onAtualizarDadosChangeEvent(
            CrudStore<Produtor>.AtualizarDadosChangeEvent event) {

        // Second step of saving: setarDados passed the validated values to the creator, the store
        // posted this event, and now the store's entity is sent to be persisted.
        showProgressDialog();

        creator.salvar(store.getEntidade());
    }

    @Subscribe
    public void onSalvarSuccessChange(
            CrudStore<Produtor>.SalvarSuccessChangeEvent event) {

        // On success the fragment pops itself off the back stack; getActivity is null once the
        // fragment is detached, and then the pop is skipped.
        hideProgressDialog();

        hideKeyboard();

        BioxToastUtils.showSuccessToast(getContext(), "Registro salvo com sucesso!");

        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Subscribe
    public void onSalvarErrorChange(
            CrudStore<Produtor>.SalvarErrorChangeEvent event) {

        // The store's message is appended to a fixed prefix in the error toast.
        hideProgressDialog();

        hideKeyboard();

        BioxToastUtils.showErrorToast(getContext(), "Erro ao salvar produtor. " + event.getMensagem());
    }

    @Subscribe
    public void onObterCidadeChange(CrudProdutorStore.ObterCidadeChangeEvent event) {
        // Fills the city search box from the store; the city must be non-null, as in
        // setarCidadeSearch.
        setarCidadeSearch(store.getCurrentSelectedCidade());
    }

    @Subscribe
    public void onRequestFocusChange(final CrudProdutorStore.RequestViewFocusChangeEvent event) {
        // Focus requests run after 500 ms. Both null checks cover a view that was destroyed in the
        // meantime and an id that is not in the current layout; the event is final so the Runnable
        // can read its view id.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = getView();
                View viewFocus = null;
                if (view != null) {
                    viewFocus = view.findViewById(event.getViewId());
                }
                if (viewFocus != null) {
                    viewFocus.requestFocus();
                }
            }
        }, 500); // Delay de 0,5 segundo.
    }

    @Subscribe
    public void onConfirmarRemoverProdutorFazendaChange(
            CrudProdutorStore.ConfirmarRemoverProdutorFazendaChangeEvent event) {
        // Opens the delete dialog, whose answer comes back through onActivityResult.
        abrirConfirmacaoExcluirItem();
    }

    @Subscribe
    public void onProdutorFazendaRemovidoComSucessoChange(
            CrudProdutorStore.ProdutorFazendaRemovidoComSucessoChangeEvent event) {
        // Removal succeeded: hides the progress dialog from onActivityResult and redraws the farm
        // list.
        BioxToastUtils.showSuccessToast(getContext(), "Fazenda removida!");
        hideProgressDialog();
        updateUI();
    }

    @Subscribe
    public void onProdutorFazendaNaoRemovidoChange(
            CrudProdutorStore.ProdutorFazendaNaoRemovidoChangeEvent event) {
        BioxToastUtils.showErrorToast(getContext(), "Falha ao remover fazenda!");
        hideProgressDialog();
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(
            CrudStore<Produtor>.ConfirmacaoSairSemSalvarChangeEvent event) {
        // The store decided that leaving needs confirmation; the dialog's positive button calls
        // sairSemSalvar.
        abrirConfirmarSairSemSalvar();
    }

    private void updateTipoPessoa() {
        // The listener is detached because check() would fire it, and the listener would call
        // creator.atualizarTipoPessoa again from inside this refresh. PF shows only the CPF field
        // and PJ only the CNPJ field; other values change nothing.
        tipoPessoa.setOnCheckedChangeListener(null);
        switch (store.getCurrentSelectedTipoPessoa()) {
            case PF:
                edtCpf.setVisibility(View.VISIBLE);
                edtCnpj.setVisibility(View.GONE);
                txtLabelCnpjCpf.setText(getString(R.string.fragment_produtor_cpf_label));
                tipoPessoa.check(R.id.radio_fisica);
                break;
            case PJ:
                edtCnpj.setVisibility(View.VISIBLE);
                edtCpf.setVisibility(View.GONE);
                txtLabelCnpjCpf.setText(getString(R.string.fragment_produtor_cnpj_label));
                tipoPessoa.check(R.id.radio_juridica);
                break;
            default:
                break;
        }
        tipoPessoa.setOnCheckedChangeListener(tipoPessoaListener);
    }

    private void adicionarFazenda() {

        // A farm or city chosen from a search takes precedence over the typed fields; the IE is
        // always taken from its text field, and the UF always from the store.
        final Fazenda fazenda = store.getCurrentSelectedFazenda();
        final Cidade cidade = store.getCurrentSelectedCidade();
        final UF unidadeFederativa = store.getCurrentSelectedUF();

        final String nomeFazenda =
                fazenda != null ? fazenda.getNome() : edtNomeFazenda.getText().toString();
        final String nirf =
                fazenda != null ? fazenda.getNirf() : edtNirf.getText().toString();
        final String incra =
                fazenda != null ? fazenda.getIncra() : edtIncra.getText().toString();
        final String inscricaoEstadual = edtIe.getText().toString();
        final String nomeCidade = cidade != null ?
                cidade.getNome() : edtNomeCidade.getText().toString();

        // Checks run in order farm name, city name, UF, and stop at the first failure. In search
        // mode, with btnAddFazenda visible, the manual name field is hidden, so the error is a
        // toast instead of setError on an invisible field.
        if (BioxTextUtils.isNullOrEmpty(nomeFazenda)) {
            if (btnAddFazenda.getVisibility() == View.VISIBLE) {
                BioxToastUtils.showErrorToast(getContext(), ERROR_OBRIGATORIO_NOME_FAZENDA);
            } else {
                edtNomeFazenda.setError(ERROR_OBRIGATORIO_NOME_FAZENDA);
                creator.requestViewFocus(edtNomeFazenda.getId());
            }
            return;
        }

        if (BioxTextUtils.isNullOrEmpty(nomeCidade)) {
            edtNomeCidade.setError(ERROR_OBRIGATORIO_CIDADE);
            creator.requestViewFocus(edtNomeCidade.getId());
            return;
        }

        if (unidadeFederativa == null) {
            BioxToastUtils.showWarningToast(getContext(), ERROR_OBRIGATORIO_UF);
            creator.requestViewFocus(spinnerUF.getId());
            return;
        }

        // Values reach the creator only through these string keys, so renaming one here needs the
        // same change wherever the map is read.
        Map<String, Object> map = new HashMap<>();
        map.put("extra_nome_fazenda", nomeFazenda);
        map.put("extra_nirf", nirf);
        map.put("extra_incra", incra);
        map.put("extra_nome_cidade", nomeCidade);
        map.put("extra_unidade_federativa", unidadeFederativa);
        map.put("extra_inscricao_estadual", inscricaoEstadual);

        creator.addProdutorFazenda(map);
    }

    private void consistirProdutorBiox(boolean habilitar) {

        // Each radio button is switched on its own, because enabling or disabling a ViewGroup does
        // not change its children.
        for (int i = 0; i < tipoPessoa.getChildCount(); i++) {
            tipoPessoa.getChildAt(i).setEnabled(habilitar);
        }

        edtNome.setEnabled(habilitar);
        txtLabelCnpjCpf.setEnabled(habilitar);
        edtCpf.setEnabled(habilitar);
        edtCnpj.setEnabled(habilitar);
    }

    private void abrirConfirmarSairSemSalvar() {

        // The negative button has no listener; the positive one dismisses the dialog before asking
        // the creator to leave without saving.
        BioxDialog dialog = new BioxDialog();
        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_sair), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                creator.sairSemSalvar();
            }
        });

        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirConfirmacaoExcluirItem() {
        // The noun and its grammatical gender are handed to the dialog for its message. The target
        // fragment and request code send the answer to onActivityResult.
        ConfirmacaoExcluirItemDialog dialog =
                ConfirmacaoExcluirItemDialog.novaInstancia("fazenda", Gender.FEMALE);
        dialog.setTargetFragment(this, REQUEST_CONFIRM_DELETE_ITEM);
        dialog.abrir(getFragmentManager());
    }

    /**
     * Sets the selected object and its visible name together; fazenda must not be null.
     */
    private void setarFazendaSearch(Fazenda fazenda) {
        fazendaSearch.setTabela(fazenda);
        fazendaSearch.setText(fazenda.getNome());
        hideKeyboard();
    }

    private void setarCidadeSearch(Cidade cidade) {
        cidadeSearch.setTabela(cidade);
        cidadeSearch.setText(cidade.getNome());
        hideKeyboard();
    }

    private void setarDados() {
        final String nomeProdutor = edtNome.getText().toString();
        TipoPessoa tipo = store.getCurrentSelectedTipoPessoa();
        // Both document fields are read, and the one matching the person type is kept: for PF with
        // the CPF field showing 123.456.789-01, that masked text is what gets validated and sent.
        // With a type that is neither PF nor PJ, the CNPJ text is kept and no document check runs.
        String cnpjCpf = edtCpf.getText().toString();
        String cnpj = edtCnpj.getText().toString();

        cnpjCpf = tipo == TipoPessoa.PF ? cnpjCpf : cnpj;

        if (BioxTextUtils.isNullOrEmpty(nomeProdutor)) {
            edtNome.setError(ERROR_OBRIGATORIO_NOME_PRODUTOR);
            edtNome.requestFocus();
            return;
        }

        if (tipo == TipoPessoa.PF && !Util.validarCNPJ_CPF(cnpjCpf)) {
            edtCpf.setError(ERROR_OBRIGATORIO_CPF_PRODUTOR);
            edtCpf.requestFocus();
            return;
        }

        if (tipo == TipoPessoa.PJ && !Util.validarCNPJ_CPF(cnpjCpf)) {
            edtCnpj.setError(ERROR_OBRIGATORIO_CNPJ_PRODUTOR);
            edtCnpj.requestFocus();
            return;
        }

        // At least one farm is required. If the farm section is collapsed it is opened and the
        // farm search focused, but the save still stops here with a warning.
        if (store.getEntidade().getFazendas().size() == 0) {
            if (expansionLayoutCrud.getVisibility() != View.VISIBLE) {
                expansionLayoutCrud.setVisibility(View.VISIBLE);
                creator.requestViewFocus(R.id.fazenda_search);
            }
            BioxToastUtils.showWarningToast(getContext(), "\u00c9 obrigat\u00f3rio um fazenda para o produtor!");
            return;
        }

        // Only the name and document go through the map; the entity's farms are already held by
        // the store.
        Map<String, Object> map = new HashMap<>();
        map.put("extra_nome_entidade", nomeProdutor);
        map.put("extra_cpf_cnpj", cnpjCpf);
        creator.atualizarDadosEntidade(map);
    }

    /**
     * true hides the farm search and its add button and shows the manual name, NIRF and INCRA
     * fields together with the city label, city search and its add button; false does the reverse,
     * which also hides the city row.
     */
    private void habilitarCamposAdicionarFazenda(boolean habilitar) {
        fazendaSearch.setVisibility(habilitar ? View.GONE : View.VISIBLE);
        btnAddFazenda.setVisibility(habilitar ? View.GONE : View.VISIBLE);
        edtNomeFazenda.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        tvNirfLabel.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        edtNirf.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        tvIncraLabel.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        edtIncra.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        tvCidadeLabel.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        cidadeSearch.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        btnAddCidade.setVisibility(habilitar ? View.VISIBLE : View.GONE);
    }

    /**
     * Both helpers set cidadeSearch, so the last call wins. In the collapse handler the city call
     * with false shows the city search, and the farm call with false then hides it, leaving only
     * the farm search visible.
     */
    private void habilitarCamposAdicionarCidade(boolean habilitar) {
        cidadeSearch.setVisibility(habilitar ? View.GONE : View.VISIBLE);
        btnAddCidade.setVisibility(habilitar ? View.GONE : View.VISIBLE);
        tvCidadeLabel.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        edtNomeCidade.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        tvUfLabel.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        spinnerUF.setVisibility(habilitar ? View.VISIBLE : View.GONE);
    }
}
