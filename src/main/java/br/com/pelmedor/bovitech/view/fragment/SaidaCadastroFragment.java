/*
 * Drives the form for registering an animal exit, either to a slaughterhouse (frigorífico) or to
 * another property, as a one-way loop. Widget listeners only call the actions creator. The Otto
 * @Subscribe handlers receive the store's change events and repaint widgets from the store. Fill
 * methods detach a widget's listener, or use CheckBiox's two-argument setChecked, before writing
 * values, so repainting does not call the creator again. Dialogs and the producer activity answer
 * through onActivityResult, keyed by the REQUEST_ constants. The floating button copies the typed
 * counts into the store's exit and runs consistirCadastro; only if it passes does the creator open
 * collection.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SaidaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.model.WrapperSaidaGta;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.activity.CrudProdutorActivity;
import br.com.pelmedor.bovitech.view.adapter.FrigorificoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.ProdutorAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.EquipamentoSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.FazendaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * Binds the base fragment to NewSaidaStore and SaidaActionsCreator; the inherited dispatcher,
 * creator and store fields are assigned in initDependencies, and setUpLayoutListeners needs the
 * views that setUpCustomViews looks up, so it must run after it.
 */
public class SaidaCadastroFragment extends BioxBaseFragment<NewSaidaStore, SaidaActionsCreator> {

    /**
     * Constantes.
     */
    private static final int REQUEST_ADICIONAR_PRODUTOR_DESTINO = 1;
    /**
     * Request codes 1 to 6 tell onActivityResult which screen answered; REQUEST_PESO_MINIMO and
     * REQUEST_PESO_MAXIMO open the same weighing dialog, so only the code separates a minimum from
     * a maximum, and every value must stay distinct.
     */
    private static final int REQUEST_ADICIONAR_GTA = 2;
    private static final int REQUEST_VISUALIZAR_GTA = 3;
    private static final int REQUEST_DATA_SAIDA = 4;
    private static final int REQUEST_PESO_MINIMO = 5;
    private static final int REQUEST_PESO_MAXIMO = 6;

    /**
     * Componentes.
     */
    private RadioGroup tipoSaida;
    private Group groupFrigorifico;
    private TabelaAutoCompleteViewKotlin frigorificoSearch;
    private TextView txtCidadeContent;
    /**
     * Listeners kept in fields rather than attached once, so fill methods can set them to null
     * while writing values from the store and put the same instance back afterwards.
     */
    private AdapterView.OnItemClickListener frigorificoOnItemClickListener;
    private Group groupPropriedade;
    private TabelaAutoCompleteViewKotlin produtorSearch;
    private AdapterView.OnItemClickListener produtorOnItemClickListener;
    private ImageButton btnAdicionarProdutor;
    private View.OnClickListener btnAdicionarProdutorListener;
    /**
     * Created lazily by fillFazenda and replaced with a new instance by iniciarFazendaAdapter
     * whenever a destination producer is set or loaded.
     */
    private FazendaSpinnerAdapter fazendaAdapter;
    private Spinner fazendaSpinner;
    private AdapterView.OnItemSelectedListener fazendaOnItemSelectedListener;
    private Button btnAdicionarGta;
    private Button btnVisualizarGta;
    private TextView txtDataSaidaContent;
    private Group groupRealizarPesagem;
    private CheckBiox chkRealizarPesagem;
    private SwitchCompat switchPesagemAutomatica;
    private CompoundButton.OnCheckedChangeListener switchPesagemAutomaticaListener;
    private SwitchCompat switchAutoColetarPeso;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarPesoListener;
    private Group groupRealizarApartacao;
    private CheckBiox chkRealizarApartacao;
    private Group groupConfirmarEmbarque;
    private CheckBiox chkConfirmarEmbarque;
    private Spinner localidadeRefugoSemAcabamentoSpinner;
    private AdapterView.OnItemSelectedListener localidadeRefugoSemAcabamentoListener;
    private LocalidadeBioxSpinnerAdapter localidadeRefugoSemAcabamentoAdapter;
    /**
     * Display only: a click opens the weighing dialog, and the text is rewritten from the store by
     * fillPesoMinimo and fillPesoMaximo.
     */
    private TextView pesoMinimoContent;
    private TextView pesoMaximoContent;
    private Spinner localidadeRefugoSpinner;
    private AdapterView.OnItemSelectedListener localidadeRefugoListener;
    private LocalidadeBioxSpinnerAdapter localidadeRefugoAdapter;
    private CheckBiox chkConfirmarLocalidadeRefugo;
    private CheckBiox chkUtilizarBastao;
    private RadioGroup.OnCheckedChangeListener tipoSaidaListener;
    /**
     * Shares its name with the local in renderizarDadosGta, which is why that method writes
     * this.inserirDadosGta.
     */
    private CheckBiox inserirDadosGta;
    private Group grupoDadosGta;
    private Group grupoQuantidadeAnimais;
    private EditText edtQuantidadeMachos;
    private EditText edtQuantidadeFemeas;
    /**
     * Shows the sum of both count fields, refreshed on every text change by the two TextWatchers.
     */
    private TextView txtQuantidadeTotalAnimais;
    private TextView equipamentoBalancaLabel;
    private Spinner spinnerEquipamentosBalanca;
    private TextView equipamentoBastaoLabel;
    private Spinner spinnerEquipamentosBastao;

    /**
     * Both equipment adapters are created once in setUpLayoutListeners and refilled in place,
     * while the farm adapter is rebuilt and the location adapters are re-set on their spinners at
     * each repaint.
     */
    private EquipamentoSpinnerAdapter equipamentosBalancaAdapter;
    private EquipamentoSpinnerAdapter equipamentosBastaoAdapter;

    private FloatingActionButton fab;

    /**
     * Guards onResume so iniciarCadastro is requested only on the first resume of this instance;
     * coming back from a dialog or from the producer activity resumes the fragment without
     * restarting the form.
     */
    private boolean initialized = false;
    /**
     * Counts repaints of the weighing group with automatic weighing on and resets to 0 when it is
     * off. For example, off gives 0; switching on gives 1 and shows the Bluetooth hint; a later
     * repaint gives 2 with no hint; switching off returns to 0. The hint therefore appears once
     * per switch-on.
     */
    private int statusBalanca = 0;

    /**
     * No arguments are passed; the form is loaded from the store after the first resume.
     */
    public static SaidaCadastroFragment newInstance() {
        return new SaidaCadastroFragment();
    }

    /**
     * Both creator and store are obtained with the same dispatcher built here around a new Otto
     * Bus.
     */
    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = SaidaActionsCreator.get(dispatcher);
        store = NewSaidaStore.get(dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!initialized) {
            initialized = true;
            creator.iniciarCadastro();
        }
    }

    /**
     * Full repaint once the store reports that iniciarCadastro finished; the search boxes get
     * their adapters only here, through iniciarAdapters.
     */
    @Subscribe
    public void onIniciarCadastroChangeEvent(NewSaidaStore.IniciarCadastroChangeEvent event) {
        updateUI();
    }

    /**
     * Only looks up views by id and stores them; listeners are attached in setUpLayoutListeners
     * and values are written by the fill methods.
     */
    @Override
    public void setUpCustomViews(View view) {
        tipoSaida = view.findViewById(R.id.radio_tipo_saida);
        groupFrigorifico = view.findViewById(R.id.saida_frigorifico_group);
        frigorificoSearch = view.findViewById(R.id.saida_frigorifico_search);
        txtCidadeContent = view.findViewById(R.id.saida_cidade_content);
        groupPropriedade = view.findViewById(R.id.saida_propriedade_group);
        produtorSearch = view.findViewById(R.id.saida_produtor_destino_search);
        btnAdicionarProdutor = view.findViewById(R.id.saida_btn_add_produtor_destino);
        fazendaSpinner = view.findViewById(R.id.saida_fazenda_destino_spinner);
        btnAdicionarGta = view.findViewById(R.id.saida_gta_btn_adicionar);
        btnVisualizarGta = view.findViewById(R.id.saida_gta_btn_visualizar);
        txtDataSaidaContent = view.findViewById(R.id.saida_data_content);
        groupRealizarPesagem = view.findViewById(R.id.saida_realizar_pesagem_group);
        chkRealizarPesagem = view.findViewById(R.id.saida_realizar_pesagem_check);
        switchPesagemAutomatica = view.findViewById(R.id.saida_pesagem_automatica_switch);
        switchAutoColetarPeso = view.findViewById(R.id.saida_auto_coletar_switch);
        groupRealizarApartacao = view.findViewById(R.id.saida_realizar_apartacao_group);
        chkRealizarApartacao = view.findViewById(R.id.saida_realizar_apartacao_check);
        groupConfirmarEmbarque = view.findViewById(R.id.saida_confirmar_embarque_group);
        chkConfirmarEmbarque = view.findViewById(R.id.saida_confirmar_embarque_check);
        localidadeRefugoSemAcabamentoSpinner = view.findViewById(R.id.saida_localidade_refugo_sem_acabamento_spinner);
        pesoMinimoContent = view.findViewById(R.id.saida_peso_minimo_edit);
        pesoMaximoContent = view.findViewById(R.id.saida_peso_maximo_edit);
        localidadeRefugoSpinner = view.findViewById(R.id.saida_localidade_refugo_spinner);
        chkConfirmarLocalidadeRefugo = view.findViewById(R.id.saida_confirmar_localidade_refugo_check);
        chkUtilizarBastao = view.findViewById(R.id.saida_utilizar_bastao_check);

        inserirDadosGta = view.findViewById(R.id.saida_inserir_dados_gta_check);
        grupoDadosGta = view.findViewById(R.id.grupo_dados_gtas);
        grupoQuantidadeAnimais = view.findViewById(R.id.grupo_quantidade_animais);
        edtQuantidadeMachos = view.findViewById(R.id.saida_quantidade_machos_content);
        edtQuantidadeFemeas = view.findViewById(R.id.saida_quantidade_femeas_content);
        txtQuantidadeTotalAnimais = view.findViewById(R.id.saida_total_animais_content);

        equipamentoBalancaLabel = view.findViewById(R.id.tv_label_equipamento_balanca);
        spinnerEquipamentosBalanca = view.findViewById(R.id.spinner_equipamentos_balanca);

        equipamentoBastaoLabel = view.findViewById(R.id.tv_label_equipamento);

        spinnerEquipamentosBastao = view.findViewById(R.id.equipamentos_bastao);
        fab = view.findViewById(R.id.fab);
    }

    /**
     * Builds every listener. Buttons, checkboxes, count fields and equipment spinners get theirs
     * at once. The radio group, search boxes, add-producer button, farm spinner, location spinners
     * and both switches are listened to only once a fill method attaches the stored field.
     */
    @Override
    public void setUpLayoutListeners() {
        // Tipo de saída (frigorífico ou propriedade).
        tipoSaidaListener = (group, checkedId) -> {
            // Any checked id other than radio_frigorifico counts as property.
            if (R.id.radio_frigorifico == checkedId) {
                creator.setTipoFrigorificoChecked();
            } else {
                creator.setTipoPropriedadeChecked();
            }
        };

        // Filtros de caixa alta para strings digitadas.
        BioxTextUtils.addAllCapsFilter(frigorificoSearch);
        BioxTextUtils.addAllCapsFilter(produtorSearch);

        // Campo de busca do frigorífico.
        frigorificoOnItemClickListener = (parent, view, position, id) -> {
            // The clicked row comes from the FrigorificoAutoCompleteAdapter set in
            // iniciarAdapters, hence the cast.
            Frigorifico frigorifico = (Frigorifico) parent.getItemAtPosition(position);
            creator.setFrigorifico(frigorifico);
        };

        // Campo de busca do produtor de destino.
        produtorOnItemClickListener = (parent, view, position, id) -> {
            Produtor produtor = (Produtor) parent.getItemAtPosition(position);
            creator.setProdutor(produtor);
        };

        // Botão de adicionar um novo produtor de destino à lista.
        btnAdicionarProdutorListener = view -> {
            // Opens the producer activity in create mode; on RESULT_OK, onActivityResult reads
            // extra_produtor_id from the returned intent and loads that producer through
            // obterProdutorPorId.
            Intent intent = new Intent(getActivity(), CrudProdutorActivity.class);
            intent.putExtra("extra_create_new_produtor", Boolean.TRUE);
            startActivityForResult(intent, REQUEST_ADICIONAR_PRODUTOR_DESTINO);
        };

        // Spinner da fazenda de destino.
        fazendaOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires only while fillFazenda has attached this listener, which it does only once
                // the exit has a destination producer.
                Fazenda fazenda = (Fazenda) parent.getItemAtPosition(position);
                creator.setFazenda(fazenda);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // Botão de adicionar uma nova guia de transferência de animais.
        btnAdicionarGta.setOnClickListener(view -> abrirDialogAdicionarGta());

        // Botão de visualizar as guias de transferência de animais.
        btnVisualizarGta.setOnClickListener(view -> abrirDialogVisualizarGta());

        // Campo de buscar a data em que a saída ocorreu.
        txtDataSaidaContent.setOnClickListener(view -> abrirDialogDataSaida());

        // Opening on focus as well as on click lets consistirCadastro's requestFocus and keyboard
        // navigation reach the date picker too.
        txtDataSaidaContent.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                abrirDialogDataSaida();
            }
        });

        // Checkbox de realizar pesagem de saída.
        chkRealizarPesagem.setOnCheckedChangeListener((button, checked) -> creator.setRealizarPesagemChecked(checked));

        // Switch de realizar pesagem automática de saída.
        switchPesagemAutomaticaListener = (button, checked) -> creator.setPesagemAutomatica(checked);

        // Switch de coleta automática de pesos.
        switchAutoColetarPesoListener = (button, checked) -> creator.setAutoColetarPeso(checked);

        // Checkbox de realizar apartação na saída.
        chkRealizarApartacao.setOnCheckedChangeListener((button, checked) -> creator.setRealizarApartacaoChecked(checked));

        // Checkbox de confirmar embarque de saída.
        chkConfirmarEmbarque.setOnCheckedChangeListener((button, checked) -> creator.setConfirmarEmbarqueChecked(checked));

        // Spinner da localidade refugo sem acabamento de destino.
        localidadeRefugoSemAcabamentoListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Localidade localidade = (Localidade) parent.getItemAtPosition(position);
                creator.setLocalidadeRefugoSemAcabamento(localidade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // Created once here and handed to its spinner by fillLocalidadeRefugoSemAcabamento and
        // fillLocalidadeRefugo on each repaint, where it is refilled from the store.
        localidadeRefugoSemAcabamentoAdapter = new LocalidadeBioxSpinnerAdapter();

        // Campo de informar o peso mínimo.
        pesoMinimoContent.setOnClickListener(view -> abrirDialogPesagemSimples(REQUEST_PESO_MINIMO));

        // Campo de informar o peso máximo.
        pesoMaximoContent.setOnClickListener(view -> abrirDialogPesagemSimples(REQUEST_PESO_MAXIMO));

        // Spinner da localidade refugo de destino.
        localidadeRefugoListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Localidade localidade = (Localidade) parent.getItemAtPosition(position);
                creator.setLocalidadeRefugo(localidade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // Same arrangement as the sem-acabamento adapter above, for the plain refugo spinner.
        localidadeRefugoAdapter = new LocalidadeBioxSpinnerAdapter();

        // Checkbox de confirmar localidade de refugo de saída.
        chkConfirmarLocalidadeRefugo.setOnCheckedChangeListener((button, checked) -> creator.setConfirmarLocalidadeRefugoChecked(checked));

        // Checkbox de utilizar bastão de saída.
        chkUtilizarBastao.setOnCheckedChangeListener((button, checked) -> creator.setUtilizarBastaoChecked(checked));

        // Checkbox de inserir dados de GTAs de saída.
        inserirDadosGta.setOnCheckedChangeListener((button, checked) -> creator.setInserirDadosGta(checked));

        // Selecting all on focus lets a typed number replace the 0 that fillQuantidadesGta writes,
        // instead of appending to it.
        edtQuantidadeMachos.setSelectAllOnFocus(true);
        edtQuantidadeMachos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, non-digits or a number beyond int range make parseInt throw, and the
                // count stays 0. For example, "" gives 0 and "12" gives 12.
                int quantidadeMachos = 0;

                try {
                    quantidadeMachos = Integer.parseInt(editable.toString());
                } catch (NumberFormatException exception) {

                }

                // Only the total label changes here; the store receives the counts later, in
                // carregarValoresDeQuantidadesDaTela.
                afterTextChangedMachos(quantidadeMachos);
            }
        });

        edtQuantidadeFemeas.setSelectAllOnFocus(true);
        edtQuantidadeFemeas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parsed exactly as the male count, so invalid or empty text becomes 0.
                int quantidadeFemeas = 0;

                try {
                    quantidadeFemeas = Integer.parseInt(editable.toString());
                } catch (NumberFormatException exception) {

                }

                afterTextChangedFemeas(quantidadeFemeas);
            }
        });

        fab.setOnClickListener(view -> {
            // Must run first, because until now the typed counts live only in the EditTexts, and
            // consistirCadastro checks them on the store's exit.
            carregarValoresDeQuantidadesDaTela();

            boolean cadastroValido = consistirCadastro();

            if (cadastroValido) {
                // Reached only when every validation for the chosen options passed.
                creator.abrirColetar();
            } else {
                hideProgressDialog();
            }
        });

        equipamentosBalancaAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBalanca.setAdapter(equipamentosBalancaAdapter);

        equipamentosBastaoAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBastao.setAdapter(equipamentosBastaoAdapter);
        spinnerEquipamentosBastao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses getSelectedItem rather than the position. This listener stays attached for
                // the fragment's life, so a selection set in code by
                // carregarSpinnerEquipamentosBastao can also be sent to the creator.
                creator.setSelectedEquipamentoBastao((Equipamento) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerEquipamentosBalanca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the bastão spinner: attached permanently, so selections restored by
                // carregarSpinnerEquipamentosBalanca can also reach setSelectedEquipamentoBalanca.
                creator.setSelectedEquipamentoBalanca((Equipamento) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sums the new male count with the female field, parsed again the same way. For example, males
     * 12 and female text "8" show Total: 20 animais; empty female text counts as 0. The sum is
     * plain int addition, so two values near Integer.MAX_VALUE wrap around.
     */
    private void afterTextChangedMachos(int quantidadeMachos) {
        String texto = edtQuantidadeFemeas.getText().toString();
        int quantidadeFemeas = 0;

        try {
            quantidadeFemeas = Integer.parseInt(texto);
        } catch (NumberFormatException e) {

        }

        String textoTotal = String.format(Locale.getDefault(), "Total: %d animais", quantidadeFemeas + quantidadeMachos);
        txtQuantidadeTotalAnimais.setText(textoTotal);
    }

    /**
     * Mirror of afterTextChangedMachos, called from the female watcher and reading the male field
     * instead.
     */
    private void afterTextChangedFemeas(int quantidadeFemeas) {
        String texto = edtQuantidadeMachos.getText().toString();
        int quantidadeMachos = 0;

        try {
            quantidadeMachos = Integer.parseInt(texto);
        } catch (NumberFormatException e) {

        }

        String textoTotal = String.format(Locale.getDefault(), "Total: %d animais", quantidadeFemeas + quantidadeMachos);
        txtQuantidadeTotalAnimais.setText(textoTotal);
    }

    /**
     * Copies both typed counts onto the exit object returned by store.getSaida(), parsed as the
     * watchers do, so empty or invalid text is stored as 0. It writes to that object directly
     * rather than through the creator, so no change event or repaint follows.
     */
    private void carregarValoresDeQuantidadesDaTela() {
        String texto = edtQuantidadeMachos.getText().toString();
        int quantidadeMachos = 0;

        try {
            quantidadeMachos = Integer.parseInt(texto);
        } catch (NumberFormatException e) {

        }

        store.getSaida().setQuantidadeMachos(quantidadeMachos);

        texto = edtQuantidadeFemeas.getText().toString();
        int quantidadeFemeas = 0;

        try {
            quantidadeFemeas = Integer.parseInt(texto);
        } catch (NumberFormatException e) {

        }

        store.getSaida().setQuantidadeFemeas(quantidadeFemeas);
    }

    /**
     * Routes results from the producer activity and the target-fragment dialogs by request code.
     * Codes not listed fall through the switch with no effect, and only the producer case reacts
     * to a cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ADICIONAR_PRODUTOR_DESTINO:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra yields -1, which is passed to obterProdutorPorId as is.
                    long produtorId = data.getLongExtra("extra_produtor_id", -1L);
                    creator.obterProdutorPorId(produtorId);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    BioxToastUtils.showInfoToast(getActivity(), "Cadastro produtor cancelado.");
                }
                break;
            case REQUEST_ADICIONAR_GTA:
                if (resultCode == Activity.RESULT_OK) {
                    // The new GTA arrives as a Serializable extra and is handed to the creator
                    // unchanged.
                    SaidaGta gta = (SaidaGta) data.getSerializableExtra("extra_gta");
                    creator.adicionarGta(gta);
                }
                break;
            case REQUEST_VISUALIZAR_GTA:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperSaidaGta wrapperSaidaGta = data.getParcelableExtra("extra_wrapper_gta");
                    // Removal is requested only when the dialog returned a wrapper with at least
                    // one GTA; a null wrapper or an empty list leaves the store untouched.
                    if (wrapperSaidaGta != null && !wrapperSaidaGta.getLista().isEmpty()) {
                        creator.removerGtas(wrapperSaidaGta);
                    }
                }
                break;
            case REQUEST_DATA_SAIDA:
                if (resultCode == Activity.RESULT_OK) {
                    // The millis are read as a Joda LocalDate in the default time zone and turned
                    // back into a Date at the start of that day, so any time of day is dropped. A
                    // missing extra gives -1, one millisecond before the epoch.
                    long dataMillis = data.getLongExtra("extra_data", -1L);

                    LocalDate localData = new LocalDate(dataMillis);
                    Date date = localData.toDate();

                    creator.setDataSaida(date);
                }
                break;
            case REQUEST_PESO_MINIMO:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives -1, passed to setPesoMinimo unchanged; the maximum
                    // case below does the same.
                    int peso = data.getIntExtra("extra_peso", -1);
                    creator.setPesoMinimo(peso);
                }
                break;
            case REQUEST_PESO_MAXIMO:
                if (resultCode == Activity.RESULT_OK) {
                    int peso = data.getIntExtra("extra_peso", -1);
                    creator.setPesoMaximo(peso);
                }
                break;
        }
    }

    @Subscribe
    public void onSetarTipoSaidaFinishChangeEvent(NewSaidaStore.SetarTipoSaidaFinishChangeEvent event) {
        fillTipoSaida();
    }

    @Subscribe
    public void onSetarFrigorificoFinishChangeEvent(NewSaidaStore.SetarFrigorificoFinishChangeEvent event) {
        fillFrigorificoGroup();
        // The keyboard is hidden 500 ms later by hideKeyboard, after the chosen name has been
        // written back into the box.
        hideKeyboard(frigorificoSearch);
    }

    @Subscribe
    public void onSetarProdutorFinishChangeEvent(NewSaidaStore.SetarProdutorFinishChangeEvent event) {
        // The farm adapter is rebuilt from store.getFazendas() before repainting, so the spinner
        // lists the farms the store holds after the producer change.
        iniciarFazendaAdapter();
        fillPropriedadeGroup();
        fillFazenda();
        hideKeyboard(produtorSearch);
    }

    /**
     * Same repaint as for a selected producer, here for a producer loaded by id after the producer
     * activity returned.
     */
    @Subscribe
    public void onObterProdutorPorIdFinishChangeEvent(NewSaidaStore.ObterProdutorPorIdFinishChangeEvent event) {
        iniciarFazendaAdapter();
        fillPropriedadeGroup();
        fillFazenda();
        hideKeyboard(produtorSearch);
    }

    @Subscribe
    public void onSetarFazendaFinishChangeEvent(NewSaidaStore.SetarFazendaFinishChangeEvent event) {
        fillFazenda();
    }

    @Subscribe
    public void onAdcionarGtaFinishChangeEvent(NewSaidaStore.AdcionarGtaFinishChangeEvent event) {
        BioxToastUtils.showSuccessToast(getContext(), "Gta adicionada com sucesso!");
        // Refilling the count fields also triggers their TextWatchers, so the total label follows.
        fillQuantidadesGta();
    }

    @Subscribe
    public void onRemoverGtaFinishChangeEvent(NewSaidaStore.RemoverGtaFinishChangeEvent event) {
        BioxToastUtils.showWarningToast(getContext(), "Gta(s) removida(s) com sucesso!");
        fillDataSaida();
    }

    @Subscribe
    public void onSetarDataFinishChangeEvent(NewSaidaStore.SetarDataFinishChangeEvent event) {
        fillDataSaida();
        // Focus moves on to the weighing checkbox, away from the date field whose focus listener
        // opens the date dialog.
        chkRealizarPesagem.requestFocus();
    }

    @Subscribe
    public void onSetarRealizarPesagemFinishChangeEvent(NewSaidaStore.SetarRealizarPesagemFinishChangeEvent event) {
        fillRealizarPesagemGroup();
    }

    @Subscribe
    public void onSetarPesagemAutomaticaFinishChangeEvent(NewSaidaStore.SetarPesagemAutomaticaFinishChangeEvent event) {
        fillRealizarPesagemGroup();
        // Toggling automatic weighing also decides whether the scale equipment spinner is enabled
        // and loaded, so it is refreshed as well.
        fillEquipamentoBalanca();
    }

    @Subscribe
    public void onSetarAutoColetarPesoFinishChangeEvent(NewSaidaStore.SetarAutoColetarPesoFinishChangeEvent event) {
        fillRealizarPesagemGroup();
    }

    @Subscribe
    public void onSetarRealizarApartacaoFinishChangeEvent(NewSaidaStore.SetarRealizarApartacaoFinishChangeEvent event) {
        fillRealizarApartacaoGroup();
    }

    @Subscribe
    public void onSetarConfirmarEmbarqueFinishChangeEvent(NewSaidaStore.SetarConfirmarEmbarqueFinishChangeEvent event) {
        // Embarque confirmation is nested inside the sorting group, so the whole group is
        // repainted, which also refills both location spinners.
        fillRealizarApartacaoGroup();
    }

    @Subscribe
    public void onSetarLocalidadeRefugoSemAcabamentoFinishChangeEvent(NewSaidaStore.SetarLocalidadeRefugoSemAcabamentoFinishChangeEvent event) {
        fillLocalidadeRefugoSemAcabamento();
    }

    @Subscribe
    public void onSetarPesoMinimoFinishChangeEvent(NewSaidaStore.SetarPesoMinimoFinishChangeEvent event) {
        fillPesoMinimo();
        // The maximum is repainted too, so the screen shows whatever the store holds for it after
        // the minimum changed.
        fillPesoMaximo();
    }

    @Subscribe
    public void onSetarPesoMaximoFinishChangeEvent(NewSaidaStore.SetarPesoMaximoFinishChangeEvent event) {
        fillPesoMaximo();

        // A null maximum right after a set is treated as a rejected value, and a toast explains
        // that the maximum must exceed the minimum.
        if (store.getSaida().getPesoMaximo() == null) {
            BioxToastUtils.showErrorToast(getContext(), "Peso inválido! O peso máximo deve ser maior que o peso mínimo.");
        }
    }

    @Subscribe
    public void onSetarLocalidadeRefugoFinishChangeEvent(NewSaidaStore.SetarLocalidadeRefugoFinishChangeEvent event) {
        fillLocalidadeRefugo();
    }

    @Subscribe
    public void onSetarConfirmarLocalidadeRefugoFinishChangeEvent(NewSaidaStore.SetarConfirmarLocalidadeRefugoFinishChangeEvent event) {
        fillConfirmarLocalidadeRefugo();
    }

    @Subscribe
    public void onSetarUtilizarBastaoFinishChangeEvent(NewSaidaStore.SetarUtilizarBastaoFinishChangeEvent event) {
        fillUtilizarBastao();
    }

    @Override
    public void updateUI() {
        // Adapters come first so the search boxes have them before names are written. Each fill
        // below also cascades into nested groups, so some widgets are filled more than once per
        // call.
        iniciarAdapters();

        fillTipoSaida();
        fillDataSaida();
        fillRealizarPesagemGroup();
        fillEquipamentoBalanca();
        fillRealizarApartacaoGroup();
        fillUtilizarBastao();
        renderizarDadosGta();
    }

    private void iniciarAdapters() {
        // New autocomplete adapters are made on each full repaint and filled from the store's
        // current slaughterhouse and producer lists.
        FrigorificoAutoCompleteAdapter frigorificoAdapter = new FrigorificoAutoCompleteAdapter(requireContext());
        frigorificoSearch.setAdapter(frigorificoAdapter);
        frigorificoAdapter.updateElements(store.getFrigorificos());

        ProdutorAutoCompleteAdapter produtorAdapter = new ProdutorAutoCompleteAdapter(requireContext());
        produtorSearch.setAdapter(produtorAdapter);
        produtorAdapter.updateElements(store.getProdutores());
    }

    private void iniciarFazendaAdapter() {
        // A new adapter replaces the one on the spinner, so the previous producer's farms and
        // selection are dropped.
        fazendaAdapter = new FazendaSpinnerAdapter(false);
        fazendaSpinner.setAdapter(fazendaAdapter);
        fazendaAdapter.updateElements(store.getFazendas());
    }

    private void fillTipoSaida() {
        // Detached first because check() fires OnCheckedChangeListener; with it attached, a
        // repaint would send the same type back to the creator, whose event would trigger another
        // repaint.
        tipoSaida.setOnCheckedChangeListener(null);

        if (store.isTipoFrigorificoChecked()) {
            tipoSaida.check(R.id.radio_frigorifico);
        } else {
            tipoSaida.check(R.id.radio_propriedade);
        }

        // Both groups are refilled, and each shows or hides itself from its own store flag.
        fillFrigorificoGroup();
        fillPropriedadeGroup();
        fillFazenda();

        tipoSaida.setOnCheckedChangeListener(tipoSaidaListener);
    }

    private void fillFrigorificoGroup() {
        // Cleared before replaceText so writing the stored name does not count as a selection. The
        // item listener returns only in slaughterhouse mode, and the filter-complete listener is
        // not set again here.
        frigorificoSearch.setOnItemClickListener(null);
        frigorificoSearch.setFilterCompleteListener(null);

        if (store.isTipoFrigorificoChecked()) {
            frigorificoSearch.replaceText(store.getNomeFrigorifico());
            frigorificoSearch.setOnItemClickListener(frigorificoOnItemClickListener);
            txtCidadeContent.setText(store.getNomeCidadeFrigorifico());
        } else {
            frigorificoSearch.setText("");
            txtCidadeContent.setText("");
        }

        groupFrigorifico.setVisibility(store.isTipoFrigorificoChecked() ? View.VISIBLE : View.GONE);
    }

    private void fillPropriedadeGroup() {
        // Same detach-then-write pattern. Outside property mode, the producer box is cleared, and
        // its listener and the add button stay inert until a later repaint in property mode.
        produtorSearch.setOnItemClickListener(null);
        produtorSearch.setFilterCompleteListener(null);
        btnAdicionarProdutor.setOnClickListener(null);

        fazendaSpinner.setOnItemSelectedListener(null);

        if (store.isTipoPropriedadeChecked()) {
            produtorSearch.replaceText(store.getNomeProdutorDestino());
            produtorSearch.setOnItemClickListener(produtorOnItemClickListener);
            btnAdicionarProdutor.setOnClickListener(btnAdicionarProdutorListener);
        } else {
            produtorSearch.setText("");
        }

        fillFazenda();

        groupPropriedade.setVisibility(store.isTipoPropriedadeChecked() ? View.VISIBLE : View.GONE);
    }

    private void fillFazenda() {
        // Farms are listed and the listener attached only once the exit has a destination
        // producer; without one, choices on this spinner never reach the creator.
        fazendaSpinner.setOnItemSelectedListener(null);

        if (fazendaAdapter == null) {
            iniciarFazendaAdapter();
        }

        if (store.getSaida().getProdutorDestino() != null) {
            fazendaAdapter.updateElements(store.getFazendas());
            if (store.getFazendaDestino() != null) {
                // getPosition looks up the stored farm in the refreshed adapter; the listener is
                // attached only after this selection is made.
                fazendaSpinner.setSelection(fazendaAdapter.getPosition(store.getFazendaDestino()));
            }
            fazendaSpinner.setOnItemSelectedListener(fazendaOnItemSelectedListener);
        }
    }

    private void fillDataSaida() {
        // Null-safe for both the exit and its date; with no date, the field is emptied.
        String data = store.getSaida() != null && store.getSaida().getData() != null
                ? BioxDateUtils.formatarData(store.getSaida().getData()) : "";
        txtDataSaidaContent.setText(data);
    }

    private void fillRealizarPesagemGroup() {
        // CheckBiox's two-argument setChecked takes the place of detaching the listener in this
        // and the other checkbox fills.
        chkRealizarPesagem.setChecked(store.isRealizarPesagemChecked(), false);

        switchPesagemAutomatica.setOnCheckedChangeListener(null);
        switchPesagemAutomatica.setChecked(store.isPesagemAutomaticaChecked());
        switchPesagemAutomatica.setOnCheckedChangeListener(switchPesagemAutomaticaListener);

        switchAutoColetarPeso.setOnCheckedChangeListener(null);
        switchAutoColetarPeso.setChecked(store.isAutoColetaChecked());

        // Auto-collect can be toggled only while automatic weighing is on. Otherwise its listener
        // stays null, the switch is disabled just below, and the scale label and spinner are
        // disabled.
        if (store.isPesagemAutomaticaChecked()) {
            switchAutoColetarPeso.setOnCheckedChangeListener(switchAutoColetarPesoListener);
        } else {
            equipamentoBalancaLabel.setEnabled(false);
            spinnerEquipamentosBalanca.setEnabled(false);
        }

        switchAutoColetarPeso.setEnabled(store.isPesagemAutomaticaChecked());

        statusBalanca = store.isPesagemAutomaticaChecked() ? ++statusBalanca : 0;

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled() && statusBalanca == 1) {
            BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
        }

        // The sorting group is repainted from here as part of the weighing chain, before the
        // weighing group's visibility is set.
        fillEquipamentoBalanca();
        fillRealizarApartacaoGroup();

        groupRealizarPesagem.setVisibility(store.isRealizarPesagemChecked() ? View.VISIBLE : View.GONE);
    }

    private void fillEquipamentoBalanca() {
        // The scale list is loaded only with automatic weighing on; otherwise the spinner keeps
        // its items but is disabled.
        if (store.isPesagemAutomaticaChecked()) {
            equipamentoBalancaLabel.setEnabled(true);
            spinnerEquipamentosBalanca.setEnabled(true);
            carregarSpinnerEquipamentosBalanca();
        } else {
            equipamentoBalancaLabel.setEnabled(false);
            spinnerEquipamentosBalanca.setEnabled(false);
        }
    }

    private void carregarSpinnerEquipamentosBastao() {
        // Refilled from the store on each call. The saved device is selected only for an exit
        // whose getPersistente() is true; a new exit leaves the selection where the spinner has
        // it.
        equipamentosBastaoAdapter.updateElements(store.getEquipamentosTipoBastao());

        if (store.getSaida().getPersistente()) {
            spinnerEquipamentosBastao.setSelection(equipamentosBastaoAdapter.getPosition(store.getSaida().getEquipamentoBastao()), true);
        }
    }

    private void carregarSpinnerEquipamentosBalanca() {
        // Same rule as the bastão spinner, for the scale list and the exit's saved scale.
        equipamentosBalancaAdapter.updateElements(store.getEquipamentosTipoBalanca());

        if (store.getSaida().getPersistente()) {
            spinnerEquipamentosBalanca.setSelection(equipamentosBalancaAdapter.getPosition(store.getSaida().getEquipamentoBalanca()), true);
        }
    }

    private void fillRealizarApartacaoGroup() {
        // Repaints the nested chain: the sorting checkbox, then the embarque group with both
        // location spinners, the two weights and the refugo confirmation, and finally the group's
        // visibility.
        chkRealizarApartacao.setChecked(store.isRealizarApartacaoChecked(), false);

        fillConfirmarEmbarque();
        fillPesoMinimo();
        fillPesoMaximo();
        fillConfirmarLocalidadeRefugo();

        groupRealizarApartacao.setVisibility(store.isRealizarApartacaoChecked() ? View.VISIBLE : View.GONE);
    }

    private void fillConfirmarEmbarque() {
        chkConfirmarEmbarque.setChecked(store.isConfirmarEmbarqueChecked(), false);

        fillLocalidadeRefugoSemAcabamento();
        fillLocalidadeRefugo();

        groupConfirmarEmbarque.setVisibility(store.isConfirmarEmbarqueChecked() ? View.VISIBLE : View.GONE);
    }

    private void fillLocalidadeRefugoSemAcabamento() {
        // setAdapter runs on every repaint, so the stored location is selected again right after
        // refilling, with the listener off meanwhile and reattached at the end.
        localidadeRefugoSemAcabamentoSpinner.setOnItemSelectedListener(null);
        localidadeRefugoSemAcabamentoSpinner.setAdapter(localidadeRefugoSemAcabamentoAdapter);
        localidadeRefugoSemAcabamentoAdapter.updateElements(store.getLocalidadesRefugoSemAcabamento());

        if (store.isRefugoSemAcabamentoSetado()) {
            // When a sem-acabamento location is set, the plain refugo spinner is refilled and
            // reselected the same way inline, not by calling fillLocalidadeRefugo, so the two
            // methods never recurse into each other.
            localidadeRefugoSemAcabamentoSpinner.setSelection(localidadeRefugoSemAcabamentoAdapter.getPosition(store.getSaida().getRefugoSemAcabamento()), false);

            localidadeRefugoSpinner.setOnItemSelectedListener(null);
            localidadeRefugoSpinner.setAdapter(localidadeRefugoAdapter);
            localidadeRefugoAdapter.updateElements(store.getLocalidadesRefugo());

            if (store.isRefugoSetado()) {
                localidadeRefugoSpinner.setSelection(localidadeRefugoAdapter.getPosition(store.getSaida().getRefugo()), false);
            }

            localidadeRefugoSpinner.setOnItemSelectedListener(localidadeRefugoListener);
        }

        localidadeRefugoSemAcabamentoSpinner.setOnItemSelectedListener(localidadeRefugoSemAcabamentoListener);
    }

    private void fillPesoMinimo() {
        // The text comes from the store's own getter, not from the exit's numeric weight.
        pesoMinimoContent.setText(store.getPesoMinimo());
    }

    private void fillPesoMaximo() {
        pesoMaximoContent.setText(store.getPesoMaximo());
    }

    private void fillLocalidadeRefugo() {
        // Mirror of fillLocalidadeRefugoSemAcabamento: refills this spinner and, when a refugo
        // location is set, also refills the sem-acabamento spinner inline.
        localidadeRefugoSpinner.setOnItemSelectedListener(null);
        localidadeRefugoSpinner.setAdapter(localidadeRefugoAdapter);
        localidadeRefugoAdapter.updateElements(store.getLocalidadesRefugo());

        if (store.isRefugoSetado()) {
            localidadeRefugoSpinner.setSelection(localidadeRefugoAdapter.getPosition(store.getSaida().getRefugo()), false);

            localidadeRefugoSemAcabamentoSpinner.setOnItemSelectedListener(null);
            localidadeRefugoSemAcabamentoSpinner.setAdapter(localidadeRefugoSemAcabamentoAdapter);
            localidadeRefugoSemAcabamentoAdapter.updateElements(store.getLocalidadesRefugoSemAcabamento());

            if (store.isRefugoSemAcabamentoSetado()) {
                localidadeRefugoSemAcabamentoSpinner.setSelection(localidadeRefugoSemAcabamentoAdapter.getPosition(store.getSaida().getRefugoSemAcabamento()), false);
            }

            localidadeRefugoSemAcabamentoSpinner.setOnItemSelectedListener(localidadeRefugoSemAcabamentoListener);
        }

        localidadeRefugoSpinner.setOnItemSelectedListener(localidadeRefugoListener);
    }

    private void fillConfirmarLocalidadeRefugo() {
        chkConfirmarLocalidadeRefugo.setChecked(store.isConfirmarLocalidadeRefugoChecked(), false);
    }

    private void fillUtilizarBastao() {
        chkUtilizarBastao.setChecked(store.isUtilizaBastaoChecked(), false);

        // Unlike the scale, the Bluetooth hint here shows on every repaint while the bastão option
        // is on, not only on the first.
        if (store.isUtilizaBastaoChecked()) {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
            }

            equipamentoBastaoLabel.setVisibility(View.VISIBLE);
            spinnerEquipamentosBastao.setVisibility(View.VISIBLE);

            carregarSpinnerEquipamentosBastao();
        } else {
            equipamentoBastaoLabel.setVisibility(View.GONE);
            spinnerEquipamentosBastao.setVisibility(View.GONE);
        }
    }

    private void abrirDialogAdicionarGta() {
        // The dialog gets the store's current exit and answers through onActivityResult with
        // REQUEST_ADICIONAR_GTA; with no fragment manager, nothing opens and no message is shown.
        SaidaCadastroGtaDialogFragment dialogFragment = SaidaCadastroGtaDialogFragment.novaInstancia(store.getSaida());
        dialogFragment.setTargetFragment(this, REQUEST_ADICIONAR_GTA);
        if (getFragmentManager() != null) {
            dialogFragment.abrir(getFragmentManager());
        }
    }

    private void abrirDialogVisualizarGta() {
        // An empty GTA list only shows a toast.
        if (!store.isEmptyGta()) {
            VisualizacaoSaidaGtaDialogFragment dialogFragment = VisualizacaoSaidaGtaDialogFragment.novaInstancia(store.getWrapperSaidaGta());
            dialogFragment.setTargetFragment(this, REQUEST_VISUALIZAR_GTA);
            if (getFragmentManager() != null) {
                dialogFragment.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getContext(), "A lista de GTAs está vazia");
        }
    }

    private void abrirDialogDataSaida() {
        DataSaidaFragment dataSaidaFragment;

        // Origin farms in Sisbov, and other farms with GTA data on, are limited to the span of
        // store.getDatasValidasParaDataSaida(). Otherwise the dialog gets 0L for both bounds. An
        // empty list of valid dates opens nothing and shows no message.
        if (store.getSaida().getFazendaOrigem().getParticipaSisbov()) {
            List<LocalDate> lista = store.getDatasValidasParaDataSaida();

            if (!lista.isEmpty()) {
                // Bounds are the list's first and last entries. For example, valid dates d1, d2,
                // d3 give inicio = d1 and fim = d3 in millis; only the ends are passed, so dates
                // between them that are missing from the list are not excluded by this call.
                Date inicio = lista.get(0).toDate();
                Date fim = lista.get(lista.size() - 1).toDate();
                dataSaidaFragment = DataSaidaFragment.novaInstancia(inicio.getTime(), fim.getTime());
                dataSaidaFragment.setTargetFragment(this, REQUEST_DATA_SAIDA);
                if (getFragmentManager() != null) {
                    dataSaidaFragment.abrir(getFragmentManager());
                }
            }

        } else {
            if (store.getSaida().getInserirDadosGta()) {
                List<LocalDate> lista = store.getDatasValidasParaDataSaida();
                if (!lista.isEmpty()) {
                    Date inicio = lista.get(0).toDate();
                    Date fim = lista.get(lista.size() - 1).toDate();
                    dataSaidaFragment = DataSaidaFragment.novaInstancia(inicio.getTime(), fim.getTime());
                    dataSaidaFragment.setTargetFragment(this, REQUEST_DATA_SAIDA);
                    if (getFragmentManager() != null) {
                        dataSaidaFragment.abrir(getFragmentManager());
                    }

                }
            } else {
                dataSaidaFragment = DataSaidaFragment.novaInstancia(0L, 0L);
                dataSaidaFragment.setTargetFragment(this, REQUEST_DATA_SAIDA);
                if (getFragmentManager() != null) {
                    dataSaidaFragment.abrir(getFragmentManager());
                }
            }

        }

    }

    private void abrirDialogPesagemSimples(int requestCode) {
        // Opens only while sorting is checked, so taps on the weight fields otherwise do nothing.
        // The request code passed in decides whether the answer sets the minimum or the maximum.
        if (store.isRealizarApartacaoChecked()) {
            PesagemSimplesDialogFragment dialogFragment = PesagemSimplesDialogFragment.newInstance();
            dialogFragment.setTargetFragment(this, requestCode);
            if (getFragmentManager() != null) {
                dialogFragment.abrir(getFragmentManager());
            }
        }
    }

    private boolean consistirCadastro() {
        // Checks run in a fixed order: date, counts, destination, then the sorting weights and
        // locations. The first failure shows a toast, usually moves focus or reopens the matching
        // dialog, and returns false.
        if (store.getSaida().getData() == null) {
            BioxToastUtils.showErrorToast(getContext(), "A data da saída é obrigatória!");
            txtDataSaidaContent.requestFocus();
            abrirDialogDataSaida();
            return false;
        }

        // Counts are checked only for an origin farm outside Sisbov with GTA data turned off.
        if (!store.getSaida().getFazendaOrigem().getParticipaSisbov()) {
            if (!store.getSaida().getInserirDadosGta()) {
                // Fails only when both counts are zero, and then focus and the keyboard go to the
                // males field. For example, 0 males with 5 females passes.
                if (store.getSaida().getQuantidadeMachos() == 0 && store.getSaida().getQuantidadeFemeas() == 0) {
                    if (store.getSaida().getQuantidadeMachos() == 0) {
                        BioxToastUtils.showErrorToast(getContext(), "A quantidade de machos deve ser informada!");
                        edtQuantidadeMachos.requestFocus();
                        showSoftKeyboard(edtQuantidadeMachos);
                    } else {
                        BioxToastUtils.showErrorToast(getContext(), "A quantidade de fêmeas deve ser informada!");
                        edtQuantidadeFemeas.requestFocus();
                        showSoftKeyboard(edtQuantidadeFemeas);
                    }

                    return false;
                }
            }
        }


        // Destination rules follow the exit type: a slaughterhouse must be chosen, or else a
        // producer and then a farm.
        if (store.isTipoFrigorificoChecked()) {
            if (store.getSaida().getFrigorifico() == null) {
                BioxToastUtils.showErrorToast(getContext(), "O frigorífico é obrigatório!");
                return false;
            }
        } else {
            if (store.getSaida().getProdutorDestino() == null) {
                BioxToastUtils.showErrorToast(getContext(), "O produtor de destino é obrigatório!");
                produtorSearch.requestFocus();
                showSoftKeyboard(produtorSearch);
                return false;
            }
            if (store.getSaida().getFazendaDestino() == null) {
                BioxToastUtils.showErrorToast(getContext(), "A fazenda de destino é obrigatória!");
                fazendaSpinner.requestFocus();
                return false;
            }
        }

        if (store.isRealizarApartacaoChecked()) {
            // Null or non-positive weights count as missing, and the maximum must be strictly
            // greater than the minimum. For example, 300 and 300 fails while 300 and 301 passes.
            if (store.getSaida().getPesoMinimo() == null || store.getSaida().getPesoMinimo() <= 0) {
                BioxToastUtils.showErrorToast(getContext(), "O peso mínimo é obrigatório!");
                pesoMinimoContent.requestFocus();
                abrirDialogPesagemSimples(REQUEST_PESO_MINIMO);
                return false;
            }
            if (store.getSaida().getPesoMaximo() == null || store.getSaida().getPesoMaximo() <= 0) {
                BioxToastUtils.showErrorToast(getContext(), "O peso máximo é obrigatório!");
                pesoMaximoContent.requestFocus();
                abrirDialogPesagemSimples(REQUEST_PESO_MAXIMO);
                return false;
            }
            if (store.getSaida().getPesoMaximo() <= store.getSaida().getPesoMinimo()) {
                BioxToastUtils.showErrorToast(getContext(), "O peso máximo tem que ser maior que o peso mínimo!");
                pesoMaximoContent.requestFocus();
                abrirDialogPesagemSimples(REQUEST_PESO_MAXIMO);
                return false;
            }
            // The refugo location is required whenever sorting is on; the sem-acabamento location
            // only when embarque confirmation is true, with null treated as false.
            if (store.getSaida().getRefugo() == null) {
                BioxToastUtils.showErrorToast(getContext(), "A localidade refugo é obrigatória!");
                return false;
            }
            if (store.getSaida().getConfirmaEmbarque() != null && store.getSaida().getConfirmaEmbarque()) {
                if (store.getSaida().getRefugoSemAcabamento() == null) {
                    BioxToastUtils.showErrorToast(getContext(), "A localidade refugo sem acabamento é obrigatória!");
                    return false;
                }
            }
        }

        return true;
    }

    private void showSoftKeyboard(View view) {
        // Runs after 500 ms on a Handler for the calling thread's Looper, and shows the keyboard
        // only if requestFocus on the view then succeeds.
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    private void hideKeyboard(View view) {
        // Same delay; the view is focused first and its window token is used to hide the keyboard,
        // so focus stays on the search box.
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Subscribe
    public void onInserirDadosGtaFinishChangeEvent(NewSaidaStore.InserirDadosGtaFinishChangeEvent event) {
        renderizarDadosGta();
    }

    private void renderizarDadosGta() {
        boolean inserirDadosGta = store.isInserirDadosGta();

        this.inserirDadosGta.setChecked(inserirDadosGta, false);
        // The checkbox is locked for Sisbov origins, where consistirCadastro and
        // abrirDialogDataSaida do not consult the GTA flag.
        this.inserirDadosGta.setEnabled(!store.getSaida().getFazendaOrigem().getParticipaSisbov());

        // GTA data and manual counts are alternatives driven by the same flag, so exactly one of
        // the two groups is visible.
        grupoDadosGta.setVisibility(inserirDadosGta ? View.VISIBLE : View.GONE);
        grupoQuantidadeAnimais.setVisibility(inserirDadosGta ? View.GONE : View.VISIBLE);

        fillQuantidadesGta();
        // The date is repainted too, since for non-Sisbov origins the date range offered by
        // abrirDialogDataSaida depends on this flag.
        fillDataSaida();
    }

    private void fillQuantidadesGta() {
        if (store.getSaida() != null) {
            // Values of 0 or less are shown as 0, so -3 becomes "0". setText fires the
            // TextWatchers, so the total is recomputed twice: first with the new male count and
            // the old female text, then with both new values.
            int quantidadeMachos = store.getSaida().getQuantidadeMachos() > 0 ? store.getSaida().getQuantidadeMachos() : 0;

            String texto = String.format(Locale.getDefault(), "%d", quantidadeMachos);
            edtQuantidadeMachos.setText(texto);

            int quantidadeFemeas = store.getSaida().getQuantidadeFemeas() > 0 ? store.getSaida().getQuantidadeFemeas() : 0;

            texto = String.format(Locale.getDefault(), "%d", quantidadeFemeas);
            edtQuantidadeFemeas.setText(texto);
        }
    }

    @Override
    public int getFragmentLayout() {
        // Layout inflated by the base fragment, holding every view id looked up in
        // setUpCustomViews.
        return R.layout.fragment_saida_cadastro;
    }
}
