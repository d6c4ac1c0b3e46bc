/*
 * Runs the registration form for a rastreado purchase entry. It binds the layout's views, writes
 * each user choice into the Entrada held by the store, and reacts to @Subscribe bus events
 * declared by CompraRastreadoStore. Loading starts at the end of setUpLayoutListeners with
 * creator.inicializarCadastro; the success event calls updateUI, which fills the form and builds
 * the raça, sexo and idade spinners. The GTAs limit what other fields offer: the sexo and idade
 * choices come from GTA animal counts, and the ingresso date window comes from GTA dates. Saving
 * follows a ConsistirCadastro event, then local checks in consistirDados, then
 * creator.salvarCadastro.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.model.ItemVisualizacaoGta;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.CompraRastreadoActivity;
import br.com.pelmedor.bovitech.view.activity.CrudProdutorActivity;
import br.com.pelmedor.bovitech.view.adapter.ProdutorAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.TabelaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.ProdutorAutoCompleteView;
import br.com.valriza.domain.Tabela;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Typed to CompraRastreadoStore and CompraRastreadoActionsCreator. The inherited store, creator
 * and dispatcher fields are assigned in initDependencies, and every handler below reads or changes
 * the same store.getEntrada() object.
 */
public class CompraRastreadoCadastroFragmentCopy extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> {

    /**
     * Request codes passed to startActivityForResult and to dialogs' setTargetFragment.
     * onActivityResult switches on them. Results for REQUEST_APARTACAO and REQUEST_ZOOSANITARIO
     * match no case, so for those only hideKeyboard runs.
     */
    public static final int REQUEST_NEW_PRODUTOR = 1;
    public static final int REQUEST_NEW_FAZENDA = 2;
    public static final int REQUEST_GTA = 3;
    public static final int REQUEST_DATA_INGRESSO = 4;
    public static final int REQUEST_APARTACAO = 5;
    public static final int REQUEST_ZOOSANITARIO = 6;

    private TextView txtTipoEntrada;
    private ProdutorAutoCompleteView origemSearch;
    private ImageButton addProdutor;
    private Spinner spinnerFazenda;
    private ImageButton addFazenda;
    private Button btnAddGta;
    private Button btnVisualizarGta;
    private Button btnAddApartacao;
    private Button btnVisualizarApartacao;
    private Button btnAddZoosanitario;
    private Button btnVisualizarZoosanitario;
    private EditText edtDataIngresso;
    private TextView labelSpinnerRaca;
    private Spinner spinnerRaca;
    private TextView labelSpinnerSexo;
    private Spinner spinnerSexo;
    private TextView labelSpinnerIdade;
    private Spinner spinnerIdade;
    private CompoundButton confirmaRaca;
    private CompoundButton confirmaSexo;
    private CompoundButton confirmaIdade;
    private CompoundButton realizaApartacao;
    private CompoundButton realizaPesagem;
    private CompoundButton realizaZoosanitario;
    private View dividerApartacoes1;
    private TextView labelApartacoes;
    private View dividerApartacoes2;
    private View dividerZoosantirios1;
    private TextView labelZoosanitarios;

    private ProdutorAutoCompleteAdapter produtorOrigemSearchAdapter;
    private TabelaSpinnerAdapter adapterFazenda;
    /**
     * Fazendas currently shown in spinnerFazenda, in adapter order. carregarFazendas replaces this
     * list and adapterFazenda together, so index 0 here is the spinner's first row.
     */
    private List<Tabela<?>> fazendas;

    public static CompraRastreadoCadastroFragmentCopy newInstance() {
        return new CompraRastreadoCadastroFragmentCopy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_GTA:
                if (resultCode == Activity.RESULT_OK) {
                    Entrada entrada = store.getEntrada();
                    // New GTAs change which sexes and age ranges are allowed, so both spinners are
                    // rebuilt. Sexo goes first because carregarSpinnerIdade reads spinnerSexo's
                    // current selection when the entrada is not persistente.
                    if (entrada.getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
                        carregarSpinnerSexo(entrada.getPersistente(), entrada.getTipoEntrada());
                        carregarSpinnerIdade(entrada.getPersistente(), entrada.getTipoEntrada());
                    }

                    // Resetar data ingresso
                    store.getEntrada().setData(null);
                    edtDataIngresso.setText(null);
                }
                break;
            case REQUEST_DATA_INGRESSO:
                if (resultCode == Activity.RESULT_OK) {
                    // The dialog returns the date as a string under "extra_data". It is parsed for
                    // the entrada and also shown unchanged in the field, so both hold the same
                    // value.
                    store.getEntrada().setData(BioxDateUtils.converterData(data.getStringExtra("extra_data")));
                    edtDataIngresso.setText(data.getStringExtra("extra_data"));
                }
                break;
            case REQUEST_NEW_FAZENDA:
                // This case does not check resultCode; it only needs a non-null Intent. A produtor
                // id of -1 (the default) or 0 is ignored.
                if (data != null) {
                    long produtorIdExtra = data.getLongExtra("extra_produtor_id", -1L);
                    if (produtorIdExtra > 0L) {
                        // The request code goes along with the lookup. obterProdutorChange reads a
                        // request code back from its event to decide which fazenda to select.
                        creator.obterProdutorPorId(produtorIdExtra, requestCode);
                    }
                }
                break;
            case REQUEST_NEW_PRODUTOR:
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike the fazenda case, this runs only on RESULT_OK and reads the Intent
                    // without a null check.
                    long produtorIdExtra = data.getLongExtra("extra_produtor_id", -1L);
                    if (produtorIdExtra > 0L) {
                        creator.obterProdutorPorId(produtorIdExtra, requestCode);
                    }
                }
                break;

        }
        hideKeyboard();
    }

    @Override
    public void initDependencies() {
        // The store and the creator are both obtained on the one dispatcher built here, so they
        // are tied to the same Bus instance.
        dispatcher = Dispatcher.get(new Bus());
        store = CompraRastreadoStore.get(dispatcher);
        creator = CompraRastreadoActionsCreator.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_compra_rastreado_cadastro;
    }

    @Override
    public void setUpCustomViews(View view) {
        // Every view reference is looked up once here. The listeners and update methods below
        // assume these lookups returned the expected widget types from
        // fragment_compra_rastreado_cadastro.
        txtTipoEntrada = (TextView) view.findViewById(R.id.tipo_entrada);
        origemSearch = (ProdutorAutoCompleteView) view.findViewById(R.id.entrada_origem_search);
        addProdutor = (ImageButton) view.findViewById(R.id.btn_add_produtor);
        spinnerFazenda = (Spinner) view.findViewById(R.id.entrada_fazenda_origem_spinner);
        addFazenda = (ImageButton) view.findViewById(R.id.btn_add_fazenda);
        btnAddGta = (Button) view.findViewById(R.id.entrada_gta_btn_adicionar);
        btnVisualizarGta = (Button) view.findViewById(R.id.entrada_gta_btn_visualizar);
        btnAddApartacao = (Button) view.findViewById(R.id.entrada_apartacao_btn_adicionar);
        btnVisualizarApartacao = (Button) view.findViewById(R.id.entrada_apartacao_btn_visualizar);
        btnAddZoosanitario = (Button) view.findViewById(R.id.entrada_zoosanitario_btn_adicionar);
        btnVisualizarZoosanitario = (Button) view.findViewById(R.id.entrada_zoosanitario_btn_visualizar);
        edtDataIngresso = (EditText) view.findViewById(R.id.edt_data_ingresso);
        labelSpinnerRaca = (TextView) view.findViewById(R.id.tv_label_raca);
        spinnerRaca = (Spinner) view.findViewById(R.id.entrada_raca_spinner);
        labelSpinnerSexo = (TextView) view.findViewById(R.id.tv_label_sexo);
        spinnerSexo = (Spinner) view.findViewById(R.id.entrada_sexo_spinner);
        labelSpinnerIdade = (TextView) view.findViewById(R.id.tv_label_idade);
        spinnerIdade = (Spinner) view.findViewById(R.id.entrada_idade_spinner);
        confirmaRaca = (CompoundButton) view.findViewById(R.id.entrada_confirma_raca_check);
        confirmaSexo = (CompoundButton) view.findViewById(R.id.entrada_confirma_sexo_check);
        confirmaIdade = (CompoundButton) view.findViewById(R.id.entrada_confirma_idade_check);
        realizaApartacao = (CompoundButton) view.findViewById(R.id.entrada_realiza_apartacao_check);
        realizaPesagem = (CompoundButton) view.findViewById(R.id.entrada_realiza_pesagem_check);
        realizaZoosanitario = (CompoundButton) view.findViewById(R.id.entrada_realiza_zoosanitario_check);
        dividerApartacoes1 = view.findViewById(R.id.divider2);
        labelApartacoes = (TextView) view.findViewById(R.id.label_apartacoes);
        dividerApartacoes2 = view.findViewById(R.id.divider3);
        dividerZoosantirios1 = view.findViewById(R.id.divider4);
        labelZoosanitarios = (TextView) view.findViewById(R.id.label_zoosanitarios);
    }

    @Override
    public void setUpLayoutListeners() {
        // The all-caps filter and the adapter go on before the click listener. The adapter is
        // filled with the store's produtores later, in updateUI.
        BioxTextUtils.addAllCapsFilter(origemSearch);
        produtorOrigemSearchAdapter = new ProdutorAutoCompleteAdapter(getActivity());
        origemSearch.setAdapter(produtorOrigemSearchAdapter);

        origemSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing a produtor rebuilds the fazenda list first, because the isEmpty check
                // below reads the fazendas field that carregarFazendas has just replaced. With no
                // fazendas the origin fazenda is cleared; otherwise the first shown fazenda
                // becomes the default.
                Produtor produtor = (Produtor) adapterView.getItemAtPosition(position);
                setarOrigemSearch(produtor);
                store.getEntrada().setOrigem(produtor);

                carregarFazendas(produtor);
                if (fazendas.isEmpty()) {
                    store.getEntrada().setFazendaOrigem(null);
                } else {
                    store.getEntrada().setFazendaOrigem((Fazenda) fazendas.get(0));
                }

                hideKeyboard();
                // hideKeyboard acts after 500 ms, so moving focus to the fazenda spinner at 1000
                // ms happens after the keyboard has been dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinnerFazenda.requestFocus();
                    }
                }, 1000);
            }
        });

        addProdutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CrudProdutorActivity.class);
                // The "extra_create_new_produtor" flag opens CrudProdutorActivity in create mode.
                // Its result comes back under REQUEST_NEW_PRODUTOR with an "extra_produtor_id"
                // extra.
                intent.putExtra("extra_create_new_produtor", Boolean.TRUE);
                startActivityForResult(intent, REQUEST_NEW_PRODUTOR);
            }
        });

        spinnerFazenda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The selected row is cast to Fazenda, so every element put into the fazendas list
                // must be a Fazenda.
                store.getEntrada().setFazendaOrigem((Fazenda) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addFazenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a fazenda needs a produtor already chosen in the search view. The
                // produtor id sent comes from the entrada's origem, not from the search view, so
                // the two are expected to match.
                if (origemSearch.getProdutor() != null) {
                    Intent intent = new Intent(getActivity(), CrudProdutorActivity.class);
                    intent.putExtra("extra_create_new_produtor", Boolean.TRUE);
                    intent.putExtra("extra_produtor_id", store.getEntrada().getOrigem().getId());
                    startActivityForResult(intent, REQUEST_NEW_FAZENDA);
                }
                spinnerFazenda.requestFocus();
            }
        });

        spinnerRaca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                store.getEntrada().setRaca((Raca) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Changing sexo rebuilds the idade spinner, because the allowed age ranges are
                // computed per sexo from the GTA counts.
                store.getEntrada().setSexo((Sexo) adapterView.getSelectedItem());
                carregarSpinnerIdade(store.getEntrada().getPersistente(), store.getEntrada().getTipoEntrada());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerIdade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // IdadeSpinnerAdapter holds Integer months, as filled by carregarSpinnerIdade.
                store.getEntrada().setIdade((Integer) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        confirmaRaca.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each checkbox only forwards its new state to the creator; the form does not
                // change the entrada here. The realiza toggles come back as store events that call
                // updateUI.
                creator.setConfirmaRaca(b);
            }
        });

        confirmaSexo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                creator.setConfirmaSexo(b);
            }
        });

        confirmaIdade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                creator.setConfirmaIdade(b);
            }
        });

        realizaApartacao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                creator.setRealizarApartacao(b);
            }
        });

        realizaPesagem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                creator.setRealizarPesagem(b);
            }
        });

        realizaZoosanitario.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                creator.setRealizarZoosanitario(b);
            }
        });

        btnAddGta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestFocusFromTouch moves focus onto the button, so a field being edited loses
                // focus before the dialog opens.
                btnAddGta.requestFocusFromTouch();
                adicionarGta();
            }
        });

        btnVisualizarGta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnVisualizarGta.requestFocusFromTouch();
                visualizarGtas();
            }
        });

        btnAddApartacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAddApartacao.requestFocusFromTouch();
                abrirAdicionarApartacaoDialog();
            }
        });

        btnVisualizarApartacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnVisualizarApartacao.requestFocusFromTouch();
                abrirApartacoesDialog();
            }
        });

        btnAddZoosanitario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAddZoosanitario.requestFocusFromTouch();
                abrirAdicionarZoosanitarioDialog();
            }
        });

        btnVisualizarZoosanitario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnVisualizarZoosanitario.requestFocusFromTouch();
                abrirZoosanitariosDialog();
            }
        });

        edtDataIngresso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is chosen only through the dialog opened here; the field just shows the
                // result.
                abrirDataIngresso();
            }
        });

        // The progress dialog stays up until an InicializarCadastro success or error event hides
        // it. Every listener is attached before this call.
        showProgressDialog();
        creator.inicializarCadastro(store.getEntrada());
    }

    @Override
    public void updateUI() {
        txtTipoEntrada.setText(String.format(Locale.getDefault(), "Tipo de Entrada: %s", store.getEntrada().getTipoEntrada().getDescricao()));
        produtorOrigemSearchAdapter.updateElements(store.getProdutores());
        // Only a persistente entrada has an origem to show. setarOrigemSearch dereferences the
        // produtor, so that origem must be non-null here.
        if (store.getEntrada().getPersistente()) {
            setarOrigemSearch(store.getEntrada().getOrigem());
            carregarFazendas(store.getEntrada().getOrigem());

            edtDataIngresso.setText(BioxDateUtils.formatarData(store.getEntrada().getData()));
        }

        desabilitarCamposTransferencia();

        // This also runs after each realizar toggle, so the spinners are only built the first
        // time, keeping the raça and sexo already chosen.
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO) && spinnerRaca.getAdapter() == null) {
            inicializarSpinners(store.getEntrada().getPersistente(), store.getEntrada().getTipoEntrada());
        }

        // CompoundButton calls its change listener only when the checked state actually changes.
        // Copying the store's flags back therefore reaches the creator only when the box disagreed
        // with the store.
        confirmaRaca.setChecked(store.getEntrada().getConfirmaRaca());
        confirmaSexo.setChecked(store.getEntrada().getConfirmaSexo());
        confirmaIdade.setChecked(store.getEntrada().getConfirmaIdade());
        realizaApartacao.setChecked(store.getEntrada().getRealizaApartacao());
        realizaPesagem.setChecked(store.getEntrada().getRealizaPesagem());
        realizaZoosanitario.setChecked(store.getEntrada().getRealizaZoosanitario());
        // The apartação panel needs both apartação and pesagem. consistirDados uses the same pair
        // of conditions before requiring apartações.
        habilitarPanelApartacao(store.getEntrada().getRealizaApartacao() && store.getEntrada().getRealizaPesagem());
        habilitarPanelZoosanitario(store.getEntrada().getRealizaZoosanitario());

        // Casts the host activity. This fragment must be shown inside CompraRastreadoActivity or
        // this throws ClassCastException.
        updateBottomNavigation();
    }

    @Override
    void hideKeyboard() {
        // The delay gives focus changes and dialogs time to settle. By the time the Runnable runs,
        // the fragment may be detached, hence the null check on getActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Only hide the keyboard when some view has focus
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }, 500);
    }

    @Subscribe
    public void onInicializarCadastroSuccessChangeEvent(CompraRastreadoStore.InicializarCadastroSuccessChangeEvent event) {
        hideProgressDialog();
        // Initialization finished, so the store now holds the entrada and produtores that updateUI
        // reads.
        updateUI();
    }

    @Subscribe
    public void onInicializarCadastroErrorChangeEvent(CompraRastreadoStore.InicializarCadastroErrorChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), event.getErrorMessage());
        Activity activity = getActivity();
        if (activity != null) {
            // If loading the form fails, an error toast is shown and the screen is closed with
            // back, so it is never left half-initialized.
            activity.onBackPressed();
        }
    }

    @Subscribe
    public void onDetalharGtaChange(CompraRastreadoStore.DetalharGtaChangeEvent event) {
        // The event position indexes the entrada's GTA list directly. It matches the 0-based
        // positions given in carregarItensVisualizacaoGta, so it stays valid only while that list
        // is unchanged.
        EntradaGta gta = store.getEntrada().getEntradaGtas().get(event.getPosition());
        DetalheGtaDialogFragment.novaInstancia(
                gta.getNumero(),
                gta.getSerie(),
                BioxDateUtils.formatarData(gta.getEmissao()),
                BioxDateUtils.formatarData(gta.getValidade()),
                String.valueOf(gta.getMachoAte12()),
                String.valueOf(gta.getMacho13A24()),
                String.valueOf(gta.getMacho25A36()),
                String.valueOf(gta.getMachoAcima36()),
                String.valueOf(gta.getFemeaAte12()),
                String.valueOf(gta.getFemea13A24()),
                String.valueOf(gta.getFemea25A36()),
                String.valueOf(gta.getFemeaAcima36())
        ).abrir(getFragmentManager());
    }

    @Subscribe
    public void onGtaRemovidaChange(CompraRastreadoStore.GtaRemovidaChangeEvent event) {
        BioxToastUtils.showSuccessToast(getActivity(), "GTA removida com sucesso!");
    }

    @Subscribe
    public void onConsistirCadastroChange(CompraRastreadoStore.ConsistirCadastroChangeEvent event) {
        // Saving happens only if local validation passes. The progress dialog then stays up until
        // a save success or failure event hides it.
        if (consistirDados()) {
            showProgressDialog();
            creator.salvarCadastro(store.getEntrada());
        }
    }

    @Subscribe
    public void onCadastroSalvoComSucessoChange(CompraRastreadoStore.CadastroSalvoComSucessoChangeEvent event) {
        hideProgressDialog();
    }

    @Subscribe
    public void onFalhaAoSalvarCadastroChange(CompraRastreadoStore.FalhaAoSalvarCadastroChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), event.getMensagem());
    }

    @Subscribe
    public void obterProdutorChange(CompraRastreadoStore.ObterProdutorChangeEvent event) {
        // The produtor loaded by the creator becomes the origem, and its fazendas are reloaded
        // before any selection is made.
        setarOrigemSearch(store.getProdutor());
        store.getEntrada().setOrigem(store.getProdutor());
        carregarFazendas(store.getProdutor());

        if (fazendas.isEmpty()) {
            store.getEntrada().setFazendaOrigem(null);
        } else if (event.getRequestCode() == REQUEST_NEW_FAZENDA) {
            // After a new fazenda is added, the last ProdutorFazenda of the origem is taken as the
            // newest. For example, with 3 entries, index 2 is chosen. Its spinner position is
            // selected here, and the spinner's selection listener is left to copy it into the
            // entrada.
            int lastSelected = store.getEntrada().getOrigem().getFazendas().size();
            spinnerFazenda.setSelection(adapterFazenda.getPosition(store.getEntrada().getOrigem().getFazendas().get(lastSelected - 1).getFazenda()));
        } else {
            store.getEntrada().setFazendaOrigem((Fazenda) fazendas.get(0));
        }

        hideKeyboard();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                spinnerFazenda.requestFocus();
            }
        }, 1000);
    }

    @Subscribe
    public void onRealizarApartacaoChangeEvent(CompraRastreadoStore.RealizarApartacaoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onRealizarPesagemChangeEvent(CompraRastreadoStore.RealizarPesagemChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onRealizarZoosanitarioChangeEvent(CompraRastreadoStore.RealizarZoosanitarioChangeEvent event) {
        updateUI();
    }

    private void inicializarSpinners(boolean persistente, TipoEntrada tipoEntrada) {
        // Order matters: the sexo spinner must be filled before the idade spinner, because the
        // idade ranges depend on the selected sexo.
        carregarSpinnerRaca(persistente);
        carregarSpinnerSexo(persistente, tipoEntrada);
        carregarSpinnerIdade(persistente, tipoEntrada);
    }

    private void adicionarGta() {
        EntradaCadastroGtaDialog dialog = EntradaCadastroGtaDialog.novaInstancia(store.getEntrada());
        // Setting this fragment as the target routes the dialog's result to onActivityResult under
        // REQUEST_GTA, which then rebuilds the spinners and clears the date.
        dialog.setTargetFragment(this, REQUEST_GTA);
        dialog.abrir(getFragmentManager());
    }

    private void visualizarGtas() {
        // With no GTAs, only an info toast is shown. Otherwise the dialog receives the creator and
        // store along with the display rows.
        if (!store.getEntrada().getEntradaGtas().isEmpty()) {
            VisualizacaoGtaDialogFragment
                    .novaInstancia(creator, store, carregarItensVisualizacaoGta())
                    .abrir(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de GTA está vazia!");
        }
    }

    private void abrirAdicionarApartacaoDialog() {
        CadastroApartacaoCompraRastreadoDialogFragment dialog = CadastroApartacaoCompraRastreadoDialogFragment.novaInstancia(store.getEntrada());
        dialog.setTargetFragment(this, REQUEST_APARTACAO);
        dialog.abrir(getFragmentManager());
    }

    private void abrirApartacoesDialog() {
        // The apartações and zoosanitários viewers open only when their lists have entries;
        // otherwise an info toast says the list is empty.
        if (!store.getEntrada().getApartacoes().isEmpty()) {
            VisualizacaoApartacoesCompraRastreadoDialogFragment
                    .novaInstancia(store.getEntrada())
                    .abrir(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de apartações está vazia!");
        }
    }

    private void abrirAdicionarZoosanitarioDialog() {
        CadastroZoosanitarioDialog dialog = CadastroZoosanitarioDialog.novaInstancia(store.getEntrada());
        dialog.setTargetFragment(this, REQUEST_ZOOSANITARIO);
        dialog.abrir(getFragmentManager());
    }

    private void abrirZoosanitariosDialog() {
        if (!store.getEntrada().getZoosanitarios().isEmpty()) {
            VisualizacaoMedicamentosCompraRastreadoDialog
                    .newInstance()
                    .abrir(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "A lista de zoosanitários está vazia!");
        }
    }

    private void abrirDataIngresso() {
        // Each GTA contributes one set of dates, built by Util.popularConjunto from its emission
        // date to its validity date.
        List<Set<LocalDate>> conjuntoPeriodos = new ArrayList<>();
        for (EntradaGta gta : store.getEntrada().getEntradaGtas()) {
            conjuntoPeriodos.add(Util.popularConjunto(
                    BioxDateUtils.converterDateInLocalDate(gta.getEmissao()),
                    BioxDateUtils.converterDateInLocalDate(gta.getValidade())));
        }

        // Folds every GTA's date set through Util.verificarInterseccao, starting from an empty
        // set. The result is sorted so its first and last dates can serve as the picker's bounds.
        Set<LocalDate> intersecao = new HashSet<>();
        for (Set<LocalDate> periodos : conjuntoPeriodos) {
            intersecao = Util.verificarInterseccao(intersecao, periodos);
        }
        List<LocalDate> lista = new ArrayList<>(intersecao);
        Collections.sort(lista);

        // If no date remains, no dialog opens. Otherwise the bounds and the current date go as
        // epoch milliseconds, with 0 sent when no date has been chosen yet.
        if (!lista.isEmpty()) {
            DataIngressoDialog dialog = DataIngressoDialog.novaInstancia(
                    lista.get(0).toDate().getTime(),
                    lista.get(lista.size() - 1).toDate().getTime(),
                    store.getEntrada().getData() == null ? 0 : store.getEntrada().getData().getTime()
            );
            dialog.setTargetFragment(this, REQUEST_DATA_INGRESSO);
            dialog.abrir(getFragmentManager());
        }
    }

    /**
     * Keeps the chosen Produtor on the view and shows the name of its unidade empresarial. The
     * produtor must be non-null.
     */
    private void setarOrigemSearch(Produtor produtor) {
        origemSearch.setProdutor(produtor);
        origemSearch.setText(produtor.getUnidadeEmpresarial().getNome());
    }

    private void carregarFazendas(Produtor produtor) {
        // A null produtor leaves the list empty, so the spinner shows nothing. The current
        // produtor's own current fazenda is left out. For example, if produtorCorrente has
        // fazendas A and B, and B is fazendaCorrente, only A appears.
        fazendas = new ArrayList<>();
        if (produtor != null) {
            for (ProdutorFazenda produtorFazenda : produtor.getFazendas()) {
                if (Produtor.produtorCorrente.equals(produtor)) {
                    if (!Fazenda.fazendaCorrente.equals(produtorFazenda.getFazenda())) {
                        fazendas.add(produtorFazenda.getFazenda());
                    }
                } else {
                    fazendas.add(produtorFazenda.getFazenda());
                }
            }
        }
        adapterFazenda = new TabelaSpinnerAdapter(getActivity(), fazendas);
        spinnerFazenda.setAdapter(adapterFazenda);

        // For a persistente entrada, the saved origin fazenda is reselected. The selection
        // listener then writes the same fazenda back into the entrada.
        if (store.getEntrada().getPersistente()) {
            spinnerFazenda.setSelection(adapterFazenda.getPosition(store.getEntrada().getFazendaOrigem()), true);
        }
    }

    private List<ItemVisualizacaoGta> carregarItensVisualizacaoGta() {
        List<ItemVisualizacaoGta> items = new ArrayList<>();

        // Positions run from 0 in the entrada's GTA order. onDetalharGtaChange uses them to index
        // the same list.
        int position = 0;
        for (EntradaGta gta : store.getEntrada().getEntradaGtas()) {
            ItemVisualizacaoGta item = new ItemVisualizacaoGta();
            item.setPosition(position++);
            item.setNumero(gta.getNumero());
            item.setSerie(gta.getSerie());
            item.setEmissao(BioxDateUtils.formatarData(gta.getEmissao()));
            item.setValidade(BioxDateUtils.formatarData(gta.getValidade()));
            item.setMachoAte12(String.valueOf(gta.getMachoAte12()));
            item.setMacho13A24(String.valueOf(gta.getMacho13A24()));
            item.setMacho25A36(String.valueOf(gta.getMacho25A36()));
            item.setMachoAcima36(String.valueOf(gta.getMachoAcima36()));
            item.setFemeaAte12(String.valueOf(gta.getFemeaAte12()));
            item.setFemea13A24(String.valueOf(gta.getFemea13A24()));
            item.setFemea25A36(String.valueOf(gta.getFemea25A36()));
            item.setFemeaAcima36(String.valueOf(gta.getFemeaAcima36()));
            items.add(item);
        }

        return items;
    }

    private void carregarSpinnerRaca(boolean persistente) {
        RacaSpinnerAdapter adapter = new RacaSpinnerAdapter();
        // Every Raca value is offered. A new entrada starts on COMPOSTO, and a persistente one
        // shows its saved raça.
        adapter.updateElements(new ArrayList<>(Arrays.asList(Raca.values())));
        spinnerRaca.setAdapter(adapter);

        // Default
        if (persistente) {
            spinnerRaca.setSelection(adapter.getPosition(store.getEntrada().getRaca()), true);
        } else {
            spinnerRaca.setSelection(adapter.getPosition(Raca.COMPOSTO), true);
        }
    }

    private void carregarSpinnerSexo(boolean persistente, TipoEntrada tipoEntrada) {
        List<Sexo> sexos = new ArrayList<>();

        // With no GTAs, every Sexo is offered. Otherwise only sexes with a positive animal total
        // are offered. For example, GTAs with 10 males and 0 females give just MACHO, and the
        // confirmation box stays enabled.
        if (store.getEntrada().getEntradaGtas().isEmpty()) {
            sexos.addAll(Arrays.asList(Sexo.values()));
        } else {
            if (verificarSpinnerSexo(store.getEntrada(), Sexo.MACHO)) {
                sexos.add(Sexo.MACHO);
            }
            if (verificarSpinnerSexo(store.getEntrada(), Sexo.FEMEA)) {
                sexos.add(Sexo.FEMEA);
            }

            // When the GTAs hold both sexes, confirmaSexo is forced on and locked. Because its
            // listener is attached, this also sends true to creator.setConfirmaSexo whenever the
            // box was unchecked.
            if (sexos.size() > 1) {
                confirmaSexo.setChecked(true);
                confirmaSexo.setEnabled(false);
            } else {
                confirmaSexo.setEnabled(true);
            }
        }

        SexoBioxSpinnerAdapter adapter = new SexoBioxSpinnerAdapter();
        adapter.updateElements(new ArrayList<>(sexos));
        spinnerSexo.setAdapter(adapter);

        // Default
        if (persistente) {
            spinnerSexo.setSelection(adapter.getPosition(store.getEntrada().getSexo()), true);
        } else {
            // A new entrada defaults to the first offered sexo.
            spinnerSexo.setSelection(0, true);
        }
    }

    private void carregarSpinnerIdade(boolean persistente, TipoEntrada tipoEntrada) {
        List<Integer> idades = new ArrayList<>();

        if (store.getEntrada().getEntradaGtas().isEmpty()) {
            // Without GTAs, every month from ANIMAL_AGE_MONTHS_MIN to ANIMAL_AGE_MONTHS_MAX is
            // offered.
            for (int idade = BioxUtils.ANIMAL_AGE_MONTHS_MIN; idade <= BioxUtils.ANIMAL_AGE_MONTHS_MAX; idade++) {
                idades.add(idade);
            }
        } else {
            int quntIdades = 0;
            // The current sexo selection drives the ranges, except for a persistente entrada,
            // which uses its saved sexo. For example, if the GTAs have males only in the 13–24
            // bucket and MACHO is the base, only 13 to ANIMAL_AGE_MONTHS_24 is offered.
            Sexo sexoBase = (Sexo) spinnerSexo.getSelectedItem();

            if (store.getEntrada().getPersistente()) {
                sexoBase = store.getEntrada().getSexo();
            }

            if (Util.verificarIdadeAte12(store.getEntrada(), sexoBase)) {
                Util.adicionarIdade(
                        BioxUtils.ANIMAL_AGE_MONTHS_MIN,
                        BioxUtils.ANIMAL_AGE_MONTHS_12,
                        idades
                );
                quntIdades++;
            }
            if (Util.verificarIdade13A24(store.getEntrada(), sexoBase)) {
                Util.adicionarIdade(
                        13,
                        BioxUtils.ANIMAL_AGE_MONTHS_24,
                        idades
                );
                quntIdades++;
            }
            if (Util.verificarIdade25A36(store.getEntrada(), sexoBase)) {
                Util.adicionarIdade(
                        25,
                        BioxUtils.ANIMAL_AGE_MONTHS_36,
                        idades
                );
                quntIdades++;
            }
            if (Util.verificarIdadeAcima36(store.getEntrada(), sexoBase)) {
                Util.adicionarIdade(
                        37,
                        BioxUtils.ANIMAL_AGE_MONTHS_MAX,
                        idades
                );
                quntIdades++;
            }

            // As with sexo, more than one matching age bucket forces confirmaIdade on and disables
            // it. Its listener then forwards true to the creator if the box changed.
            if (quntIdades > 1) {
                confirmaIdade.setChecked(true);
                confirmaIdade.setEnabled(false);
            } else {
                confirmaIdade.setEnabled(true);
            }
        }

        IdadeSpinnerAdapter adapter = new IdadeSpinnerAdapter();
        adapter.updateElements(new ArrayList<>(idades));
        spinnerIdade.setAdapter(adapter);

        // Default
        if (persistente) {
            spinnerIdade.setSelection(adapter.getPosition(store.getEntrada().getIdade()), true);
        }
    }

    private boolean verificarSpinnerSexo(Entrada entrada, Sexo sexo) {
        int quntSexo = 0;
        for (EntradaGta gta : entrada.getEntradaGtas()) {
            // Sums totals across all GTAs. Any sexo other than MACHO is counted with the female
            // total.
            quntSexo += sexo.equals(Sexo.MACHO) ? gta.obterTotalMacho() : gta.obterTotalFemea();
        }

        return quntSexo > 0;
    }

    private void desabilitarCamposTransferencia() {
        // This only hides the raça, sexo and idade fields and their confirmation boxes for a
        // TRANSFERENCIA entry. Nothing here shows them again for other types.
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
            labelSpinnerRaca.setVisibility(View.GONE);
            spinnerRaca.setVisibility(View.GONE);
            labelSpinnerSexo.setVisibility(View.GONE);
            spinnerSexo.setVisibility(View.GONE);
            labelSpinnerIdade.setVisibility(View.GONE);
            spinnerIdade.setVisibility(View.GONE);
            confirmaRaca.setVisibility(View.GONE);
            confirmaSexo.setVisibility(View.GONE);
            confirmaIdade.setVisibility(View.GONE);
        }
    }

    private void habilitarPanelApartacao(boolean habilitar) {
        dividerApartacoes1.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        labelApartacoes.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        btnAddApartacao.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        btnVisualizarApartacao.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        dividerApartacoes2.setVisibility(habilitar ? View.VISIBLE : View.GONE);
    }

    private void habilitarPanelZoosanitario(boolean habilitar) {
        dividerZoosantirios1.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        labelZoosanitarios.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        btnAddZoosanitario.setVisibility(habilitar ? View.VISIBLE : View.GONE);
        btnVisualizarZoosanitario.setVisibility(habilitar ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks the entrada's required fields in a fixed order. The first failure shows a toast,
     * moves focus to the matching control and stops. Apartações are required only when both
     * apartação and pesagem are on, and zoosanitários only when that toggle is on.
     */
    private boolean consistirDados() {
        if (store.getEntrada().getOrigem() == null) {
            BioxToastUtils.showErrorToast(getContext(), "O produtor é obrigatório!");
            origemSearch.requestFocus();
            return false;
        }
        if (store.getEntrada().getFazendaOrigem() == null) {
            BioxToastUtils.showErrorToast(getContext(), "A fazenda é obrigatória!");
            spinnerFazenda.requestFocus();
            return false;
        }
        if (store.getEntrada().getEntradaGtas().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "Informe pelo menos um GTA!");
            btnAddGta.requestFocus();
            return false;
        }
        if (store.getEntrada().getData() == null) {
            BioxToastUtils.showErrorToast(getContext(), "A data de ingresso é obrigatória!");
            edtDataIngresso.requestFocus();
            return false;
        }
        if (store.getEntrada().getRealizaApartacao() && store.getEntrada().getRealizaPesagem() && store.getEntrada().getApartacoes().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "A lista de apartações não pode está vazia!");
            btnAddApartacao.requestFocus();
            return false;
        }
        if (store.getEntrada().getRealizaZoosanitario() && store.getEntrada().getZoosanitarios().isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "A lista de zoosanitários não pode está vazia!");
            btnAddZoosanitario.requestFocus();
            return false;
        }
        return true;
    }

    private void updateBottomNavigation() {
        ((CompraRastreadoActivity) getActivity()).setNavigationVisibility(true);
    }
}
