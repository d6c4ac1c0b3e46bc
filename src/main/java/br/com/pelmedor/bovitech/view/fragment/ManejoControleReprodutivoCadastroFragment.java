/*
 * Builds the setup form for a reproductive-management session. Each checkbox, switch and spinner
 * sends its new value to the actions creator, and the store holds the resulting
 * ManejoControleReprodutivo. The store reports changes back as Otto events. Their handlers call
 * updateUI or one of the fill methods, which copy store state into the widgets and detach
 * listeners while writing, so a refresh is not sent back as a new action. Sêmen, medicamento and
 * apartação lists are edited in dialog fragments that target this fragment with a request code,
 * and onActivityResult passes their results to the creator. The navigation action is shown only
 * while confirmarConsistirDados accepts the current choices, and the same check gates
 * salvarCadastro.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoControleReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.Protocolo;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.model.WrapperApartacao;
import br.com.pelmedor.bovitech.model.WrapperItemProtocolo;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperProtocolo;
import br.com.pelmedor.bovitech.model.WrapperZoosanitario;
import br.com.pelmedor.bovitech.store.ManejoControleReprodutivoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.activity.ManejoControleReprodutivoActivity;
import br.com.pelmedor.bovitech.view.adapter.spinner.EquipamentoSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.EscoreCorporalSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.WrapperItemProtocoloNothingSelectedSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.WrapperProtocoloNothingSelectedSpinnerAdapter;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;
import br.com.pelmedor.bovitech.view.custom.MarqueeForeverTextView;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoApartacaoAdicionarDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoApartacaoVisualizarDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.MedicamentoAdicionarDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.MedicamentoVisualizarDialogFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds the generic base to this screen's store and creator types; the inherited store, creator
 * and dispatcher fields used everywhere below are assigned in initDependencies.
 */
public class ManejoControleReprodutivoCadastroFragment
    extends BioxBaseFragment<ManejoControleReprodutivoStore, ManejoControleReprodutivoActionsCreator> {

    /**
     * Request codes given to setTargetFragment by the dialog methods and matched again in
     * onActivityResult, so each dialog must use the code whose branch reads the extras it returns.
     */
    private static final int REQUEST_INSEMINACOES = 10;

    /**
     * The zoosanitário buttons use these medicamento codes: adding returns one Medicamento plus a
     * reuse flag, viewing returns the whole edited wrapper list.
     */
    private static final int REQUEST_ADICIONAR_MEDICAMENTOS = 20;
    private static final int REQUEST_VISUALIZAR_MEDICAMENTOS = 21;

    /**
     * Adding returns one WrapperApartacao, viewing returns the full edited list of apartações.
     */
    private static final int REQUEST_ADICIONAR_APARTACOES = 30;
    private static final int REQUEST_VISUALIZAR_APARTACOES = 31;

    /**
     * Info toast texts shown when a view dialog is requested while its list is null or empty.
     */
    private static final String ERROR_LISTA_MEDICAMENTOS_VAZIA = "Lista de medicamentos está vazia.";
    private static final String ERROR_LISTA_APARTACOES_VAZIA = "Lista de apartacoes está vazia.";
    private static final String ERROR_LISTA_INSEMINACOES_VAZIA = "Lista de semens está vazia.";

    private EquipamentoSpinnerAdapter equipamentosBastaoAdapter;
    private Spinner spinnerEquipamentosBastao;
    private CheckBiox chkUtilizarBastaoEletronico;
    private CheckBiox chkDiagnostico;
    private CheckBiox chkEscoreCorporal;
    private Group groupEscoreCorporal;
    private CheckBiox chkAvaliacaoGinecologica;
    private CheckBiox chkProtocolo;
    private CheckBiox chkInseminacao;
    private CheckBiox chkDesmama;
    private CheckBiox chkContagem;
    private CheckBiox chkRealizarPesagem;
    private CheckBiox chkApartacao;
    private CheckBiox chkZoosanitario;
    private CheckBiox chkAdicionarIdentificacoes;
    private Group groupAdicionarIdentificacoes;
    private SwitchCompat switchIdentificacaoEletronica;
    private SwitchCompat switchAutoColetarIdentificacoes;
    private SwitchCompat switchIdentificacaoFazenda;
    private SwitchCompat switchPesagemAutomatica;
    private SwitchCompat switchAutoColetarPeso;
    private SwitchCompat switchConfirmaEscoreCorporal;
    private Group groupRealizarPesagem;
    private Group groupProtocolo;
    private Group groupItemProtocolo;

    private Spinner spnEscoreCorporal;
    private EscoreCorporalSpinnerAdapter spnEscoreCorporalAdapter;

    private WrapperProtocoloNothingSelectedSpinnerAdapter spnProtocoloAdapter;
    private WrapperItemProtocoloNothingSelectedSpinnerAdapter spnItemProtocoloAdapter;
    private Spinner spnProtocolo;
    private Spinner spnItemProtocolo;

    /**
     * Kept in fields because fillProtocolo and fillItemProtocolo remove them and attach them again
     * around their programmatic setSelection calls.
     */
    private AdapterView.OnItemSelectedListener spnProtocoloListener;
    private AdapterView.OnItemSelectedListener spnItemProtocoloListener;

    private MarqueeForeverTextView txtInseminacoes;

    private Button btnAdicionarZoosanitario;
    private Button btnVisualizarZoosanitario;

    private Button btnAdicionarApartacao;
    private Button btnVisualizarApartacao;

    private EquipamentoSpinnerAdapter equipamentosBalancaAdapter;
    private Spinner spinnerEquipamentosBalanca;
    private TextView equipamentoBastaoLabel;
    private TextView equipamentoBalancaLabel;

    /**
     * Kept so the fill methods can detach a switch's listener while setting it from the store and
     * then restore the same instance; several of them are first attached by those fill methods,
     * not where they are created.
     */
    private CompoundButton.OnCheckedChangeListener switchIdentificacaoEletronicaListener;
    private CompoundButton.OnCheckedChangeListener switchPesagemAutomaticaListener;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarIdentificacoesListener;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarPesoListener;
    private CompoundButton.OnCheckedChangeListener switchIdentificacaoFazendaListener;
    private CompoundButton.OnCheckedChangeListener switchIdentificacaoPadraoListener;
    private CompoundButton.OnCheckedChangeListener switchConfirmaEscoreCorporalListener;

    /**
     * Count consecutive refreshes with the stick (statusBastao) or automatic weighing
     * (statusBalanca) turned on, and reset to 0 when it is off; the Bluetooth reminder appears
     * only when the counter equals 1, so once per switch-on.
     */
    private int statusBastao = 0;
    private int statusBalanca = 0;


    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static ManejoControleReprodutivoCadastroFragment newInstance() {
        return new ManejoControleReprodutivoCadastroFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_controle_reprodutivo_cadastro;
    }

    /**
     * Routes each dialog result by request code to the creator, in every branch with the store's
     * current ManejoControleReprodutivo. Results other than RESULT_OK and unknown request codes
     * are ignored, and the outcome reaches the form later through the store events handled below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INSEMINACOES:
                if (resultCode == Activity.RESULT_OK) {
                    // The selector returns each touro entry with its marked flag. Only marked
                    // entries whose id is found in the store's touro map are kept. Example:
                    // entries (1, marked), (2, unmarked), (9, marked) with map keys 1 and 2 yield
                    // only touro 1, because 2 is unmarked and id 9 maps to null.
                    List<EntidadeMarcada> entidadesMarcadas = data.getParcelableArrayListExtra("extra_result_list");
                    LongSparseArray<Touro> tourosMap = store.getTourosMap();
                    List<Touro> tourosSelecionados = new ArrayList<>();
                    for (EntidadeMarcada entidadeMarcada : entidadesMarcadas) {
                        Touro touroSelecionado = entidadeMarcada.isMarcado() ? tourosMap.get(entidadeMarcada.getId()) : null;
                        if (touroSelecionado != null) {
                            tourosSelecionados.add(touroSelecionado);
                        }
                    }
                    // The filtered list is sent even when it is empty, that is, when nothing was
                    // marked.
                    creator.updateItensInseminacao(store.getManejoControleReprodutivo(), tourosSelecionados);
                }
                break;
            case REQUEST_ADICIONAR_MEDICAMENTOS:
                if (resultCode == Activity.RESULT_OK) {
                    Medicamento medicamentoSelecionado = (Medicamento) data.getSerializableExtra("extra_medicamento");
                    // Falls back to false when the dialog sets no such extra.
                    boolean reutilizarMedicamento = data.getBooleanExtra("extra_confirmar_medicamento", false);
                    creator.adicionarItemMedicamento(store.getManejoControleReprodutivo(), medicamentoSelecionado, reutilizarMedicamento);
                }
                break;
            case REQUEST_VISUALIZAR_MEDICAMENTOS:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra keys here must match the ones the dialogs put into their result
                    // intents.
                    ArrayList<WrapperMedicamento> wrapperMedicamentosList =
                        data.getParcelableArrayListExtra("extra_wrapper_medicamentos_list");
                    creator.updateItensMedicamento(store.getManejoControleReprodutivo(), wrapperMedicamentosList);
                }
                break;
            case REQUEST_ADICIONAR_APARTACOES:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperApartacao wrapperApartacao = (WrapperApartacao) data.getParcelableExtra("extra_wrapper_apartacao");
                    creator.adicionarItemAparacao(store.getManejoControleReprodutivo(), wrapperApartacao);
                }
                break;
            case REQUEST_VISUALIZAR_APARTACOES:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<WrapperApartacao> wrapperApartacoesList =
                        data.getParcelableArrayListExtra("extra_wrapper_apartacoes_list");
                    creator.updateItensApartacao(store.getManejoControleReprodutivo(), wrapperApartacoesList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new Otto Bus on each call and builds the dispatcher from it. Creator and store are
     * then both obtained from that same dispatcher.
     */
    @Override
    public void initDependencies() {
        Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        creator = ManejoControleReprodutivoActionsCreator.get(dispatcher);
        store = ManejoControleReprodutivoStore.get(dispatcher);
    }

    /**
     * Binds every widget field from the inflated layout; setUpLayoutListeners and all fill methods
     * dereference these fields, so this must run before them.
     */
    @Override
    public void setUpCustomViews(View view) {
        chkDiagnostico = (CheckBiox) view.findViewById(R.id.check_realizar_diagnostico_gestacao);
        chkEscoreCorporal = (CheckBiox) view.findViewById(R.id.check_realizar_avaliacao_escore_corporal);
        groupEscoreCorporal = (Group) view.findViewById(R.id.group_escore_corporal);
        spnEscoreCorporal = (Spinner) view.findViewById(R.id.spinner_escore_corporal);
        switchConfirmaEscoreCorporal = (SwitchCompat) view.findViewById(R.id.switch_confirmar_escore);
        chkAvaliacaoGinecologica = (CheckBiox) view.findViewById(R.id.check_realizar_avaliacao_ginecologica);
        chkProtocolo = (CheckBiox) view.findViewById(R.id.check_realizar_protocolagem_matrizes);
        groupProtocolo = (Group) view.findViewById(R.id.group_protocolo);
        spnProtocolo = (Spinner) view.findViewById(R.id.protocolo_spn);
        groupItemProtocolo = (Group) view.findViewById(R.id.group_item_protocolo);
        spnItemProtocolo = (Spinner) view.findViewById(R.id.item_protocolo_spn);

        chkInseminacao = (CheckBiox) view.findViewById(R.id.check_realizar_inseminacao);
        txtInseminacoes = (MarqueeForeverTextView) view.findViewById(R.id.txt_inseminacoes);
        chkDesmama = (CheckBiox) view.findViewById(R.id.check_realizar_desmama);
        chkContagem = (CheckBiox) view.findViewById(R.id.check_realizar_contagem);
        chkRealizarPesagem = (CheckBiox) view.findViewById(R.id.check_realizar_pesagem);
        switchPesagemAutomatica = (SwitchCompat) view.findViewById(R.id.switch_pesagem_automatica);
        switchAutoColetarPeso = (SwitchCompat) view.findViewById(R.id.switch_auto_coletar_peso);
        groupRealizarPesagem = (Group) view.findViewById(R.id.group_realizar_pesagem);
        chkApartacao = (CheckBiox) view.findViewById(R.id.check_realizar_apartacao);
        btnAdicionarApartacao = (Button) view.findViewById(R.id.btn_adicionar_apartacao);
        btnVisualizarApartacao = (Button) view.findViewById(R.id.btn_visualizar_apartacao);
        chkZoosanitario = (CheckBiox) view.findViewById(R.id.check_realizar_zoosanitario);
        btnAdicionarZoosanitario = (Button) view.findViewById(R.id.btn_adicionar_zoosanitario);
        btnVisualizarZoosanitario = (Button) view.findViewById(R.id.btn_visualizar_zoosanitario);

        chkUtilizarBastaoEletronico = (CheckBiox) view.findViewById(R.id.check_utilizar_bastao);
        chkAdicionarIdentificacoes = (CheckBiox) view.findViewById(R.id.check_adicionar_identificacoes);
        switchIdentificacaoEletronica = (SwitchCompat) view.findViewById(R.id.switch_identificacao_eletronica);
        switchIdentificacaoFazenda = (SwitchCompat) view.findViewById(R.id.switch_identificacao_fazenda);
        switchAutoColetarIdentificacoes = (SwitchCompat) view.findViewById(R.id.switch_auto_coletar_identificacoes);
        groupAdicionarIdentificacoes = (Group) view.findViewById(R.id.group_adicionar_identificacoes);
        equipamentoBastaoLabel = (TextView) view.findViewById(R.id.tv_label_equipamento);
        spinnerEquipamentosBastao = (Spinner) view.findViewById(R.id.equipamentos_bastao);
        equipamentoBalancaLabel = (TextView) view.findViewById(R.id.tv_label_equipamento_balanca);
        spinnerEquipamentosBalanca = (Spinner) view.findViewById(R.id.spinner_equipamentos_balanca);
    }

    /**
     * Wires each control to its creator action, loads the protocolo and escore corporal spinners,
     * then calls updateUI. That final call is needed because the listeners for pesagem automática,
     * coleta de peso, the identification switches and both protocolo spinners are only attached
     * inside the fill methods.
     */
    @Override
    public void setUpLayoutListeners() {
        chkDiagnostico.setOnCheckedChangeListener((buttonView, isChecked)
            -> creator.setRealizarDiagnostico(isChecked));

        chkProtocolo.setOnCheckedChangeListener((buttonView, isChecked)
            -> creator.setRealizarProtocolo(isChecked));

        // The adapter is built around the spinner itself, and the listener ignores a null
        // getSelectedDataItem, so such a selection sends no action.
        spnProtocoloAdapter = new WrapperProtocoloNothingSelectedSpinnerAdapter(spnProtocolo);
        spnProtocoloListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentAdapterView, View view, int position, long id) {
                WrapperProtocolo selectedWrapperProtocolo = spnProtocoloAdapter.getSelectedDataItem();
                if (selectedWrapperProtocolo == null) {
                    return;
                }
                creator.setDefaultProtocolo(selectedWrapperProtocolo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentAdapterView) {
            }
        };
        // The listener is not set here; fillProtocolo attaches it after positioning the spinner.
        spnProtocolo.setAdapter(spnProtocoloAdapter);

        spnItemProtocoloAdapter = new WrapperItemProtocoloNothingSelectedSpinnerAdapter(spnItemProtocolo);
        spnItemProtocoloListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentAdapterView, View view, int position, long id) {
                WrapperItemProtocolo wrapperItemProtocolo = spnItemProtocoloAdapter.getSelectedDataItem();
                if (wrapperItemProtocolo == null) {
                    return;
                }
                // An item that includes an insemination event must be confirmed first: only the
                // dialog's OK button dismisses it and then passes the item to
                // setDefaultItemProtocolo, so no item is set without that click.
                if (wrapperItemProtocolo.getRealizarInseminacao()) {
                    final BioxDialog bioxDialog = new BioxDialog();
                    bioxDialog.setTitle("Atenção");
                    bioxDialog.setMessage("manejo com evento de inseminação. Realizar Inseminação será marcado");
                    bioxDialog.setPositiveButton(getString(R.string.button_ok), clickView -> {
                        bioxDialog.dismiss();
                        creator.setDefaultItemProtocolo(wrapperItemProtocolo);
                    });
                    bioxDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                } else {
                    creator.setDefaultItemProtocolo(wrapperItemProtocolo);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentAdapterView) {
            }
        };
        spnItemProtocolo.setAdapter(spnItemProtocoloAdapter);

        chkEscoreCorporal.setOnCheckedChangeListener((buttonView, isChecked) ->
            creator.setRealizarAvaliacaoEscoreCorporal(isChecked));

        spnEscoreCorporalAdapter = new EscoreCorporalSpinnerAdapter();
        spnEscoreCorporal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The adapter holds EscoreCorporal values, so the selected item is cast directly;
                // every selection, including the one made by fillEscoreCorporal, is sent to the
                // creator.
                final EscoreCorporal selected = (EscoreCorporal) parent.getSelectedItem();
                creator.setDefaultEscoreCorporal(selected);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        spnEscoreCorporal.setAdapter(spnEscoreCorporalAdapter);

        // Attached here and also removed and restored by fillEscoreCorporal around its setChecked
        // call.
        switchConfirmaEscoreCorporalListener = (buttonView, isChecked) ->
            creator.setConfirmarAvaliacaoEscoreCorporal(isChecked);
        switchConfirmaEscoreCorporal.setOnCheckedChangeListener(switchConfirmaEscoreCorporalListener);

        chkAvaliacaoGinecologica.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setRealizarAvaliacaoGinecologica(isChecked);
        });

        // Unlike the other checkboxes, this action also receives the current manejo.
        chkInseminacao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setRealizarInseminacao(store.getManejoControleReprodutivo(), isChecked);
        });
        // Tapping the insemination summary opens the touro selector, whose result returns under
        // REQUEST_INSEMINACOES.
        txtInseminacoes.setOnClickListener(view -> dialogInseminacoes());

        chkDesmama.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setRealizarDesmama(isChecked);
        });

        chkContagem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setRealizarContagem(isChecked);
        });

        chkRealizarPesagem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setRealizarPesagem(isChecked);
        });

        // Stored but not attached here; fillRealizarPesagem attaches it during the updateUI call
        // at the end of this method.
        switchPesagemAutomaticaListener = (buttonView, isChecked) -> {
            creator.setMarcarPesagemAutomatica(isChecked);
        };

        // Attached by fillRealizarPesagem only while automatic weighing is on.
        switchAutoColetarPesoListener = (buttonView, isChecked) -> {
            creator.setMarcarColetaPesoAutomatica(isChecked);
        };

        chkApartacao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setRealizarApartacao(isChecked);
        });
        btnAdicionarApartacao.setOnClickListener(view -> dialogAdicionarApartacoes());
        btnVisualizarApartacao.setOnClickListener(view -> dialogVisualizarApartacoes());

        chkZoosanitario.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setRealizarZoosanitario(isChecked);
        });
        btnAdicionarZoosanitario.setOnClickListener(view -> dialogAdicionarZoosanitarios());
        btnVisualizarZoosanitario.setOnClickListener(view -> dialogVisualizarZoosanitarios());

        // The protocolo list is loaded once, before updateUI, so fillProtocolo can find the
        // default protocolo's position; the item list, by contrast, is reloaded on every
        // fillItemProtocolo.
        ArrayList<WrapperProtocolo> wrapperProtocolos = store.getWrapperProtocolos();
        spnProtocoloAdapter.updateElements(wrapperProtocolos);

        // The escore spinner offers each EscoreCorporal constant in declaration order.
        ArrayList<EscoreCorporal> escoresCorporais = new ArrayList<>(Arrays.asList(EscoreCorporal.values()));
        spnEscoreCorporalAdapter.updateElements(escoresCorporais);

        chkUtilizarBastaoEletronico.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setUtilizarBastao(isChecked);
        });

        chkAdicionarIdentificacoes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            creator.setAdicionarIdentificacoes(isChecked);
        });

        // These three identification listeners are attached by fillAdicionarIdentificacoes, not
        // here.
        switchIdentificacaoEletronicaListener = (buttonView, isChecked) -> {
            creator.setMarcarIdentificacaoEletronica(isChecked);
        };

        switchAutoColetarIdentificacoesListener = (buttonView, isChecked) -> {
            creator.setAutoColetarIdentificacoes(isChecked);
        };

        switchIdentificacaoFazendaListener = (buttonView, isChecked) -> {
            creator.setMarcarIdentificacaoFazenda(isChecked);
        };

        // Stick and scale use separate adapters whose contents are loaded by the carregar methods
        // only while the matching option is on.
        equipamentosBastaoAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBastao.setAdapter(equipamentosBastaoAdapter);

        equipamentosBalancaAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBalanca.setAdapter(equipamentosBalancaAdapter);

        // The chosen equipamento goes to the creator on every selection, including the ones set
        // programmatically by carregarSpinnerEquipamentosBastao.
        spinnerEquipamentosBastao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Equipamento selected = (Equipamento) parent.getSelectedItem();
                creator.setSelectedEquipamentoBastao(selected);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        // The same rule applies to the scale spinner, which carregarSpinnerEquipamentosBalanca
        // positions for persistent manejos.
        spinnerEquipamentosBalanca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                Equipamento selected = (Equipamento) parent.getSelectedItem();
                creator.setSelectedEquipamentoBalanca(selected);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        updateUI();
    }

    /**
     * Redraws the whole form from the store: the navigation title, its visibility following
     * confirmarConsistirDados, then every section. The host activity must be a
     * ManejoControleReprodutivoActivity, or the casts throw ClassCastException.
     * fillRealizarPesagem also runs fillApartacao and fillEquipamentoBalanca, and
     * fillAdicionarIdentificacoes also runs fillUtilizarBastaoEletronico, so those run twice per
     * call. With the stick on, statusBastao goes 0 to 1 (toast) and then to 2 on the first
     * refresh.
     */
    @Override
    public void updateUI() {
        ((ManejoControleReprodutivoActivity) getActivity()).setNavigationTitle(NavigationBarSelectedAction.COLETAR.name());
        ((ManejoControleReprodutivoActivity) getActivity()).setNavigationVisible(confirmarConsistirDados());
        fillDiagnostico();
        fillEscoreCorporal();
        fillAvaliacaoGinecologica();
        fillProtocolo();
        fillItemProtocolo();
        fillInseminacao();
        fillApartacao();
        fillDesmama();
        fillContagem();
        fillRealizarPesagem();
        fillZoosanitario();
        fillAdicionarIdentificacoes();
        fillUtilizarBastaoEletronico();
    }

    /**
     * Selecting the navigation-bar action triggers the save attempt.
     */
    @Subscribe
    public void onNavigationBarActionSelectedChangeEvent(ManejoControleReprodutivoStore.NavigationBarItemSelected navigationBarItemSelected) {
        salvarCadastro();
    }

    /**
     * Generic store change and error events, and protocolo or item selection changes, all redraw
     * the whole form.
     */
    @Subscribe
    public void onAtualizacaoCadastroChangeEvent(ManejoControleReprodutivoStore.AtualizacaoCadastroChangeEvent atualizacaoCadastroChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void onAtualizacaoCadastroErrorChangeEvent(ManejoControleReprodutivoStore.AtualizacaoCadastroErrorChangeEvent atualizacaoCadastroErrorChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void onAtualizacaoSelectedProtocoloChangeEvent(ManejoControleReprodutivoStore.AtualizacaoSelectedProtocoloChangeEvent atualizacaoSelectedProtocoloChangeEvent) {
        updateUI();
    }

    @Subscribe
    public void onAtualizacaoSelectedItemProtocoloChangeEvent(ManejoControleReprodutivoStore.AtualizacaoSelectedItemProtocoloChangeEvent atualizacaoSelectedItemProtocoloChangeEvent) {
        updateUI();
    }

    /**
     * Add events show a success toast or the store's error text and then redraw the form; update
     * events redraw silently on success and show the error text on failure.
     */
    @Subscribe
    public void onAdicionarItemApartacaoSuccessChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoAdicionarItemApartacaoSuccess manejoControleReprodutivoStore) {
        BioxToastUtils.showSuccessToast(getActivity(), "Apartacao adicionado.");
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemApartacaoErrorChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoAdicionarItemApartacaoError manejoControleReprodutivoAdicionarItemApartacaoError) {
        BioxToastUtils.showErrorToast(getActivity(), manejoControleReprodutivoAdicionarItemApartacaoError.getError());
        updateUI();
    }

    @Subscribe
    public void onUpdateItensApartacaoSuccessChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoUpdateItensApartacaoSuccess manejoControleReprodutivoStore) {
        updateUI();
    }

    @Subscribe
    public void onUpdateItensApartacaoErrorChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoUpdateItensApartacaoError manejoControleReprodutivoUpdateItensApartacaoError) {
        BioxToastUtils.showErrorToast(getActivity(), manejoControleReprodutivoUpdateItensApartacaoError.getError());
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemMedicamentoSuccessChangeEvent(ManejoControleReprodutivoStore.ItemMedicamentoManejoControleReprodutivoAdicionarSuccessEvent manejoControleReprodutivoStore) {
        BioxToastUtils.showSuccessToast(getActivity(), "Medicamento adicionado.");
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemMedicamentoErrorChangeEvent(ManejoControleReprodutivoStore.ItemMedicamentoManejoControleReprodutivoAdicionarErrorEvent manejoControleReprodutivoStore) {
        BioxToastUtils.showErrorToast(getActivity(), manejoControleReprodutivoStore.getError());
        updateUI();
    }

    @Subscribe
    public void onUpdateItensMedicamentoSuccessChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoUpdateItensMedicamentoSuccess manejoControleReprodutivoStore) {
        updateUI();
    }

    @Subscribe
    public void onUpdateItensMedicamentoErrorChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoUpdateItensMedicamentoError manejoControleReprodutivoUpdateItensMedicamentoError) {
        BioxToastUtils.showErrorToast(getActivity(), manejoControleReprodutivoUpdateItensMedicamentoError.getError());
        updateUI();
    }

    @Subscribe
    public void onManejoControleReprodutivoUpdateItensInseminacaoSuccessChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoUpdateItensInseminacaoSuccess manejoControleReprodutivoUpdateItensInseminacaoSuccess) {
        updateUI();
    }

    /**
     * Shares its name with the success handler above; Otto tells them apart by parameter type. On
     * error it shows the toast without redrawing the form.
     */
    @Subscribe
    public void onManejoControleReprodutivoUpdateItensInseminacaoSuccessChangeEvent(ManejoControleReprodutivoStore.ManejoControleReprodutivoUpdateItensInseminacaoError manejoControleReprodutivoUpdateItensInseminacaoError) {
        BioxToastUtils.showErrorToast(getContext(), manejoControleReprodutivoUpdateItensInseminacaoError.getError());
    }

    /**
     * Identification option events refresh only the identification section, which in turn
     * refreshes the stick section.
     */
    @Subscribe
    public void onAdicionarIdentificacoesFinishChangeEvent(ManejoControleReprodutivoStore.AdicionarIdentificacoesFinishChangeEvent adicionarIdentificacoesFinishChangeEvent) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onMarcarIdentificacaoPadraoFinishChangeEvent(ManejoControleReprodutivoStore.MarcarIdentificacaoPadraoFinishChangeEvent adicionarIdentificacoesFinishChangeEvent) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onMarcarIdentificacaoEletronicaFinishChangeEvent(ManejoControleReprodutivoStore.MarcarIdentificacaoEletronicaFinishChangeEvent adicionarIdentificacoesFinishChangeEvent) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onMarcarAutoColetarIdentificacoesFinishChangeEvent(ManejoControleReprodutivoStore.MarcarAutoColetarIdentificacoesFinishChangeEvent adicionarIdentificacoesFinishChangeEvent) {
        fillAdicionarIdentificacoes();
    }

    @Subscribe
    public void onMarcarIdentificacaoFazendaFinishChangeEvent(ManejoControleReprodutivoStore.MarcarIdentificacaoFazendaFinishChangeEvent adicionarIdentificacoesFinishChangeEvent) {
        fillAdicionarIdentificacoes();
    }

    /**
     * Toggling automatic weighing refreshes the weighing section, which already calls
     * fillEquipamentoBalanca, and then calls it once more.
     */
    @Subscribe
    public void onMarcarPesagemAutomaticaFinishChangeEvent(ManejoControleReprodutivoStore.MarcarPesagemAutomaticaFinishChangeEvent adicionarIdentificacoesFinishChangeEvent) {
        fillRealizarPesagem();
        fillEquipamentoBalanca();
    }

    /**
     * Toggling automatic weight collection refreshes only the weighing section.
     */
    @Subscribe
    public void onMarcarColetaPesoAutomaticaFinishChangeEvent(ManejoControleReprodutivoStore.MarcarColetaPesoAutomaticaFinishChangeEvent adicionarIdentificacoesFinishChangeEvent) {
        fillRealizarPesagem();
    }

    @Subscribe
    public void onUtilizarBastaoEletronicoChangeEvent(ManejoControleReprodutivoStore.UtilizarBastaoEletronicoChangeEvent utilizarBastaoEletronicoChangeEvent) {
        fillUtilizarBastaoEletronico();
    }

    private void fillDiagnostico() {
        chkDiagnostico.setChecked(store.isRealizarDiagnosticoChecked(), false);
    }

    /**
     * The confirm switch is written with its listener removed, so the store value is not sent back
     * as a new action. The group is hidden while the evaluation is off. The spinner is then moved
     * to the manejo's default escore with its listener still attached, so that position is also
     * passed to setDefaultEscoreCorporal.
     */
    private void fillEscoreCorporal() {
        chkEscoreCorporal.setChecked(store.isRealizarAvaliacaoEscoreCorporalChecked(), false);
        switchConfirmaEscoreCorporal.setOnCheckedChangeListener(null);
        switchConfirmaEscoreCorporal.setChecked(store.isConfirmarRealizarEscoreCorporalChecked());
        switchConfirmaEscoreCorporal.setOnCheckedChangeListener(switchConfirmaEscoreCorporalListener);
        groupEscoreCorporal.setVisibility(!store.isRealizarAvaliacaoEscoreCorporalChecked() ? View.GONE : View.VISIBLE);

        EscoreCorporal defaultEscoreCorporal = store.getManejoControleReprodutivo().getDefaultEscoreCorporal();
        int selectedEscoreCorporalPostion = spnEscoreCorporalAdapter.getPosition(defaultEscoreCorporal);
        spnEscoreCorporal.setSelection(selectedEscoreCorporalPostion, true);
    }

    private void fillAvaliacaoGinecologica() {
        chkAvaliacaoGinecologica.setChecked(store.isRealizarAvaliacaoGinecologicaChecked(), false);
    }

    /**
     * Places the spinner on the store's default protocolo, or on position 0 when there is none.
     * Math.max turns any negative position from getSpinnerPosition into 0. The listener is removed
     * around setSelection so that restoring the position does not resend setDefaultProtocolo.
     */
    private void fillProtocolo() {
        chkProtocolo.setChecked(store.isRealizarProtocoloChecked(), false);
        Protocolo defaultProtocolo = store.getDefaultProtocolo();
        int selectedProtocoloPosition = defaultProtocolo != null ?
            spnProtocoloAdapter.getSpinnerPosition(defaultProtocolo)
            :
            0;
        selectedProtocoloPosition = Math.max(selectedProtocoloPosition, 0);
        spnProtocolo.setOnItemSelectedListener(null);
        spnProtocolo.setSelection(selectedProtocoloPosition, false);
        spnProtocolo.setOnItemSelectedListener(spnProtocoloListener);
        groupProtocolo.setVisibility(!store.isRealizarProtocoloChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads the items from the store on every call, then positions the spinner as fillProtocolo
     * does. Removing the listener matters most here, since its handler can open the insemination
     * confirmation dialog. The group is shown whenever a default protocolo exists, whatever the
     * protocolo checkbox says.
     */
    private void fillItemProtocolo() {
        spnItemProtocoloAdapter.updateElements(store.getWrapperItensProtocolo());

        Protocolo defaultProtocolo = store.getDefaultProtocolo();
        ItemProtocolo defaultItemProtocolo = store.getDefaultItemProtocolo();
        int selectedItemProtocoloPosition = defaultItemProtocolo != null ?
            spnItemProtocoloAdapter.getSpinnerPosition(defaultItemProtocolo)
            :
            0;
        selectedItemProtocoloPosition = Math.max(selectedItemProtocoloPosition, 0);
        spnItemProtocolo.setOnItemSelectedListener(null);
        spnItemProtocolo.setSelection(selectedItemProtocoloPosition, false);
        spnItemProtocolo.setOnItemSelectedListener(spnItemProtocoloListener);
        groupItemProtocolo.setVisibility(defaultProtocolo == null ? View.GONE : View.VISIBLE);
    }

    private void fillInseminacao() {
        chkInseminacao.setChecked(store.isRealizarInseminacaoChecked(), false);
        // The sêmen summary is shown only while insemination is checked.
        txtInseminacoes.setVisibility(!store.isRealizarInseminacaoChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * Both apartação buttons follow the checkbox; this also runs from fillRealizarPesagem.
     */
    private void fillApartacao() {
        chkApartacao.setChecked(store.isRealizarApartacaoChecked(), false);
        btnAdicionarApartacao.setVisibility(!store.isRealizarApartacaoChecked() ? View.GONE : View.VISIBLE);
        btnVisualizarApartacao.setVisibility(!store.isRealizarApartacaoChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * While desmama is checked, the diagnosis, escore, ginecológica, protocolo and insemination
     * checkboxes are disabled. Their checked state is left as it is, so any that are already on
     * still count in confirmarConsistirDados.
     */
    private void fillDesmama() {
        chkDesmama.setChecked(store.isRealizarDesmamaChecked(), false);
        if (chkDesmama.isChecked()) {
            chkDiagnostico.setEnabled(false);
            chkEscoreCorporal.setEnabled(false);
            chkAvaliacaoGinecologica.setEnabled(false);
            chkProtocolo.setEnabled(false);
            chkInseminacao.setEnabled(false);
        } else {
            chkDiagnostico.setEnabled(true);
            chkEscoreCorporal.setEnabled(true);
            chkAvaliacaoGinecologica.setEnabled(true);
            chkProtocolo.setEnabled(true);
            chkInseminacao.setEnabled(true);
        }
    }

    private void fillContagem() {
        chkContagem.setChecked(store.isRealizarContagemChecked(), false);
    }

    /**
     * Each switch is set from the store with its listener removed and then attached again. The
     * group is hidden unless adding identifications is on, and the method ends by refreshing the
     * stick section.
     */
    private void fillAdicionarIdentificacoes() {
        chkAdicionarIdentificacoes.setChecked(store.isAdicionarIdentificacoesChecked(), false);
        switchIdentificacaoEletronica.setOnCheckedChangeListener(null);
        switchIdentificacaoEletronica.setChecked(store.isIdentificacaoEletronicaChecked());
        switchIdentificacaoEletronica.setOnCheckedChangeListener(switchIdentificacaoEletronicaListener);
        switchAutoColetarIdentificacoes.setOnCheckedChangeListener(null);
        switchAutoColetarIdentificacoes.setChecked(store.isAutoColetarIdentificacoesChecked());
        switchAutoColetarIdentificacoes.setOnCheckedChangeListener(switchAutoColetarIdentificacoesListener);
        switchIdentificacaoFazenda.setOnCheckedChangeListener(null);
        switchIdentificacaoFazenda.setChecked(store.isIdentificacaoFazendaChecked());
        switchIdentificacaoFazenda.setOnCheckedChangeListener(switchIdentificacaoFazendaListener);
        // When identificação fazenda is on, the auto-collect switch is forced off after its
        // listener is back, so a change here reaches setAutoColetarIdentificacoes(false).
        if (store.isIdentificacaoFazendaChecked()) {
            switchAutoColetarIdentificacoes.setChecked(!store.isIdentificacaoFazendaChecked());
            switchAutoColetarIdentificacoes.setOnCheckedChangeListener(switchAutoColetarIdentificacoesListener);
        }
        groupAdicionarIdentificacoes.setVisibility(!store.isAdicionarIdentificacoesChecked() ? View.GONE : View.VISIBLE);
        fillUtilizarBastaoEletronico();
    }

    /**
     * Syncs the weighing checkbox and both switches from the store, then the scale spinner, the
     * apartação buttons and the group's visibility.
     */
    private void fillRealizarPesagem() {
        chkRealizarPesagem.setChecked(store.isRealizarPesagemChecked(), false);

        switchPesagemAutomatica.setOnCheckedChangeListener(null);
        switchPesagemAutomatica.setChecked(store.isPesagemAutomaticaChecked());
        switchPesagemAutomatica.setOnCheckedChangeListener(switchPesagemAutomaticaListener);

        // The auto-collect listener is removed here and attached again only when automatic
        // weighing is on. When that is off, the switch is set from the store, disabled and left
        // without a listener.
        switchAutoColetarPeso.setOnCheckedChangeListener(null);

        // Example: with automatic weighing off the counter is 0. The first refresh after it is
        // turned on gives 1 and, if the device has a Bluetooth adapter that is disabled, the
        // reminder toast. Later refreshes give 2, 3 and so on with no toast until it is switched
        // off again. getDefaultAdapter returns null on devices without Bluetooth, so no toast is
        // shown there.
        statusBalanca = store.isPesagemAutomaticaChecked() ? statusBalanca + 1 : 0;

        if (statusBalanca == 1 && BluetoothAdapter.getDefaultAdapter() != null && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
        }

        if (store.isPesagemAutomaticaChecked()) {
            switchAutoColetarPeso.setChecked(store.isColetaPesoAutomaticaChecked());
            switchAutoColetarPeso.setOnCheckedChangeListener(switchAutoColetarPesoListener);
        } else {
            switchAutoColetarPeso.setChecked(store.isColetaPesoAutomaticaChecked());
        }

        switchAutoColetarPeso.setEnabled(store.isPesagemAutomaticaChecked());

        fillEquipamentoBalanca();

        fillApartacao();
        groupRealizarPesagem.setVisibility(!store.isRealizarPesagemChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * The scale label and spinner are enabled only with automatic weighing on, and the list is
     * reloaded only in that case, so a disabled spinner keeps its last contents.
     */
    private void fillEquipamentoBalanca() {
        if (store.isPesagemAutomaticaChecked()) {
            equipamentoBalancaLabel.setEnabled(true);
            spinnerEquipamentosBalanca.setEnabled(true);
            carregarSpinnerEquipamentosBalanca();
        } else {
            equipamentoBalancaLabel.setEnabled(false);
            spinnerEquipamentosBalanca.setEnabled(false);
        }
    }

    /**
     * Reloads the scale list from the store. For a persistent manejo it also selects the saved
     * equipamento, and since the spinner listener stays attached, that selection is passed on to
     * setSelectedEquipamentoBalanca. For other manejos the spinner is not repositioned here.
     */
    private void carregarSpinnerEquipamentosBalanca() {
        equipamentosBalancaAdapter.updateElements(this.store.getEquipamentosTipoBalanca());
        if (store.getManejoControleReprodutivo().getPersistente()) {
            int selectedEquipamentoPosition = equipamentosBalancaAdapter.getPosition(store.getManejoControleReprodutivo().getEquipamentoBalanca());
            spinnerEquipamentosBalanca.setSelection(selectedEquipamentoPosition, true);
        }
    }


    /**
     * Both zoosanitário buttons are shown only while the option is checked.
     */
    private void fillZoosanitario() {
        chkZoosanitario.setChecked(store.isRealizarZoosanitarioChecked(), false);
        btnAdicionarZoosanitario.setVisibility(!store.isRealizarZoosanitarioChecked() ? View.GONE : View.VISIBLE);
        btnVisualizarZoosanitario.setVisibility(!store.isRealizarZoosanitarioChecked() ? View.GONE : View.VISIBLE);

    }

    /**
     * The stick controls are hidden (GONE) rather than disabled as the scale's are. The counter
     * and Bluetooth toast follow the same rule as statusBalanca, and the list is reloaded only
     * while the stick is on.
     */
    private void fillUtilizarBastaoEletronico() {
        chkUtilizarBastaoEletronico.setChecked(store.isUtilizarBastaoEletronicoChecked(), false);
        statusBastao = store.isUtilizarBastaoEletronicoChecked() ? statusBastao + 1 : 0;
        if (store.isUtilizarBastaoEletronicoChecked()) {
            if (statusBastao == 1 && BluetoothAdapter.getDefaultAdapter() != null && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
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

    /**
     * Same reload-and-restore rule as for the scale, using the manejo's stored stick equipamento.
     */
    private void carregarSpinnerEquipamentosBastao() {
        equipamentosBastaoAdapter.updateElements(this.store.getEquipamentosTipoBastao());
        if (store.getManejoControleReprodutivo().getPersistente()) {
            int selectedEquipamentoPosition = equipamentosBastaoAdapter.getPosition(store.getManejoControleReprodutivo().getEquipamentoBastao());
            spinnerEquipamentosBastao.setSelection(selectedEquipamentoPosition, true);
        }
    }


    /**
     * Saves only when confirmarConsistirDados passes; otherwise it shows an info toast instead of
     * saving.
     */
    private void salvarCadastro() {
        if (confirmarConsistirDados()) {
            creator.salvarCadastro(store.getManejoControleReprodutivo());
        } else {
            String mensagem;
            if (store.getManejoControleReprodutivo() == null) {
                mensagem = "Aconteceu algum problema com o manejo reprodutivo. Feche a aplicação e abra novamente.";
            } else {
                mensagem = "Selecione pelo menos uma operação para poder continuar.";
            }
            BioxToastUtils.showInfoToast(getActivity(), mensagem);
        }
    }

    /**
     * Accepts the form when at least one of the ten operation flags is set. It then rejects it if
     * protocolo is on without both a default protocolo and an item, if insemination is on with no
     * inseminações, or if zoosanitário is on with no medicamentos. Example: only zoosanitário on
     * with an empty list gives true from the flags, then false from the last check. Each rejecting
     * branch only sets false, so stopping at the first match gives the same result.
     */
    private boolean confirmarConsistirDados() {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        boolean resultado = manejoControleReprodutivo.getRealizarDiagnosticoGestacao() ||
            manejoControleReprodutivo.getRealizarProtocolo() || manejoControleReprodutivo.getRealizarAvaliacaoEscoreCorporal() ||
            manejoControleReprodutivo.getRealizarAvaliacaoGinecologica() || manejoControleReprodutivo.getRealizarInseminacao() ||
            manejoControleReprodutivo.getRealizarDesmama() || manejoControleReprodutivo.getRealizarContagem() ||
            manejoControleReprodutivo.getRealizarPesagem() || manejoControleReprodutivo.getRealizarApartacao() ||
            manejoControleReprodutivo.getRealizarZoosanitario();
        if (manejoControleReprodutivo.getRealizarProtocolo() &&
            (manejoControleReprodutivo.getDefaultProtocolo() == null ||
                manejoControleReprodutivo.getDefaultItemProtocolo() == null)) {
            resultado = false;
        }
        else if (manejoControleReprodutivo.getRealizarInseminacao() && manejoControleReprodutivo.getInseminacoes().isEmpty()) {
            resultado = false;
        }
        else if (manejoControleReprodutivo.getRealizarZoosanitario() && manejoControleReprodutivo.getMedicamentos().isEmpty()) {
            resultado = false;
        }
        return resultado;
    }

    /**
     * Opens the multi-select over the store's touros as marked entities; the selection returns to
     * onActivityResult under REQUEST_INSEMINACOES.
     */
    private void dialogInseminacoes() {
        final String title = getString(R.string.dialog_entidade_selector_semen_title);
        final SelecioneEntidadesDialogFragment selecioneSemensDialog =
            SelecioneEntidadesDialogFragment.newInstance(title, store.getTourosAsEntidadesMarcadas());
        selecioneSemensDialog.setTargetFragment(this, REQUEST_INSEMINACOES);
        selecioneSemensDialog.abrir(getFragmentManager());
    }

    /**
     * Does nothing unless apartação is enabled on the manejo. The dialog gets the manejo and the
     * current apartações, and the new apartação returns under REQUEST_ADICIONAR_APARTACOES.
     */
    private void dialogAdicionarApartacoes() {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        if (!manejoControleReprodutivo.getRealizarApartacao()) {
            return;
        }
        ManejoReprodutivoApartacaoAdicionarDialogFragment adicionarApartacaoDialog =
            ManejoReprodutivoApartacaoAdicionarDialogFragment.newInstance(manejoControleReprodutivo, store.getWrapperApartacoes());
        adicionarApartacaoDialog.setTargetFragment(this, REQUEST_ADICIONAR_APARTACOES);
        adicionarApartacaoDialog.abrir(getFragmentManager());
    }

    /**
     * Opens the edit list only when apartação is on and at least one apartação exists, showing a
     * toast when the list is null or empty; the edited list returns under
     * REQUEST_VISUALIZAR_APARTACOES.
     */
    private void dialogVisualizarApartacoes() {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        if (!manejoControleReprodutivo.getRealizarApartacao()) {
            return;
        }
        ArrayList<WrapperApartacao> wrapperApartacoes = store.getWrapperApartacoes();
        if (wrapperApartacoes == null || wrapperApartacoes.isEmpty()) {
            BioxToastUtils.showInfoToast(getActivity(), ERROR_LISTA_APARTACOES_VAZIA);
            return;
        }
        ManejoReprodutivoApartacaoVisualizarDialogFragment visualizarApartacaoDialog =
            ManejoReprodutivoApartacaoVisualizarDialogFragment.newInstance(wrapperApartacoes);
        visualizarApartacaoDialog.setTargetFragment(this, REQUEST_VISUALIZAR_APARTACOES);
        visualizarApartacaoDialog.abrir(getFragmentManager());
    }

    /**
     * Wraps each medicamento the store reports as used in a WrapperZoosanitario for the add
     * dialog. The chosen medicamento and the reuse flag return under
     * REQUEST_ADICIONAR_MEDICAMENTOS.
     */
    private void dialogAdicionarZoosanitarios() {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        if (!manejoControleReprodutivo.getRealizarZoosanitario()) {
            return;
        }

        ArrayList<WrapperZoosanitario> wrapperZoosanitarios = new ArrayList<>();
        for (final Medicamento medicamento : store.getMedicamentosUtilizados()) {
            wrapperZoosanitarios.add(new WrapperZoosanitario(medicamento));
        }
        MedicamentoAdicionarDialogFragment medicamentoAdicionarDialog =
            MedicamentoAdicionarDialogFragment.newInstance(true, wrapperZoosanitarios);
        medicamentoAdicionarDialog.setTargetFragment(this, REQUEST_ADICIONAR_MEDICAMENTOS);
        medicamentoAdicionarDialog.abrir(getFragmentManager());
    }

    /**
     * Requires zoosanitário on and a non-empty medicamento list, showing a toast when the list is
     * empty. This dialog is opened with show, and the edited list returns under
     * REQUEST_VISUALIZAR_MEDICAMENTOS.
     */
    private void dialogVisualizarZoosanitarios() {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        if (!manejoControleReprodutivo.getRealizarZoosanitario()) {
            return;
        }
        ArrayList<WrapperMedicamento> wrapperMedicamentos = store.getWrapperMedicamentos();
        if (wrapperMedicamentos == null || wrapperMedicamentos.isEmpty()) {
            BioxToastUtils.showInfoToast(getActivity(), ERROR_LISTA_MEDICAMENTOS_VAZIA);
            return;
        }
        MedicamentoVisualizarDialogFragment visualizarMedicamentoDialogFragment =
            MedicamentoVisualizarDialogFragment.newInstance(wrapperMedicamentos);
        visualizarMedicamentoDialogFragment.setTargetFragment(this, REQUEST_VISUALIZAR_MEDICAMENTOS);
        visualizarMedicamentoDialogFragment.show(getFragmentManager());
    }


}
