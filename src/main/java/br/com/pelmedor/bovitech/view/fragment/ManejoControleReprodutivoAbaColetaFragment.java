/*
 * Runs the per-animal collection screen of a reproductive handling session. An animal
 * identification arrives from the search box or a paired stick, then a MaquinaEstados of numbered
 * states is walked through the steps the session enables: weaning, gestation diagnosis, body
 * score, gynecological exam, protocol, insemination, weighing, sorting, medication and new tags.
 * One item is saved at the end. Requests go out through the creator; results come back as Otto
 * @Subscribe events from ManejoReprodutivoStore and as onActivityResult codes from target-fragment
 * dialogs. Each handler marks its state finished and calls updateUI, which opens whichever step is
 * still pending.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalPesagem;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.ItemApartacaoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemCria;
import br.com.pelmedor.bovitech.domain.ItemDiagnostico;
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.ItemProtocolo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.MedicamentoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.helper.ManejoReprodutivoChecker;
import br.com.pelmedor.bovitech.domain.helper.ManejoReprodutivoCheckerListener;
import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado;
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperLocalidade;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperProcessarApartacao;
import br.com.pelmedor.bovitech.model.WrapperTouro;
import br.com.pelmedor.bovitech.store.ManejoReprodutivoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeNothingSelectedSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.AlertaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoAvaliacaoGinecologicaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoColetaNaoRealizadaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoIdentificacaoAnimalDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoMultiplasLocalidadesDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoReprodutivoMultiplosTourosDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.MedicamentoConfirmarAplicacaoDialogFragment;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bastaospp.Bastao;

import com.krllus.tabdialog.fragment.TabDialogFragment;
import com.krllus.tabdialog.iface.IViewPagerAdapterInterface;
import com.krllus.tabdialog.model.DialogTabItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Base class supplies the store, creator and dispatcher typed to the reproductive handling flow.
 * The checker listener interface is why onColetado and onNaoEncontrado are here:
 * ManejoReprodutivoChecker calls back into them when a typed number finds no registered animal.
 */
public class ManejoControleReprodutivoAbaColetaFragment
        extends BioxBaseFragment<ManejoReprodutivoStore, ManejoReprodutivoActionsCreator>
        implements ManejoReprodutivoCheckerListener {

    /**
     * Written by newInstance before the fragment is constructed and read only on the first
     * onResume, which hands it to iniciarColeta. Because the field is static, the value from the
     * most recent newInstance call is the one any instance starts with, and it outlives a
     * recreated fragment object.
     */
    private static ManejoControleReprodutivo manejoControle;

    /**
     * These ints serve two roles. They are ids of EstadoAutomato entries in the state machine, and
     * the REQUEST_ ones are also request codes passed to setTargetFragment and matched in
     * onActivityResult. The ESTADO_ ids name checks that advance from code rather than from a
     * dialog result of their own.
     */
    public static final int ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA = 117;
    public static final int ESTADO_CONFIRMAR_MATRIZ_GESTANTE = 123;
    public static final int ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO = 110;
    public static final int ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO = 111;
    public static final int ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL = 113;
    public static final int REQUEST_ADICIONAR_IDENTIFICACOES = 125;
    public static final int REQUEST_ALERTA_DIALOG = 132;
    public static final int REQUEST_APARTACAO = 121;
    public static final int REQUEST_APLICACAO_MEDICAMENTO = 122;
    public static final int REQUEST_AVALIACAO_GINECOLOGICA = 115;
    public static final int REQUEST_CHECAR_INSEMINACAO = 109;
    public static final int REQUEST_CHECAR_MATRIZ_VALIDA = 104;
    public static final int REQUEST_COLETAR = 124;
    public static final int REQUEST_CONFIRMAR_IDENTIFICACAO = 101;
    public static final int REQUEST_CONFIRMAR_MATRIZ_GESTANTE = 129;
    public static final int REQUEST_CONFIRMAR_PESAGEM = 102;
    public static final int REQUEST_CONTAGEM = 119;
    public static final int REQUEST_DESMAMA = 103;
    /**
     * REQUEST_DEVICES_BASTAO and REQUEST_DEVICES_BALANCA are machine states for the pairing step
     * only. The pairing dialog itself answers under REQUEST_BASTAO_DIALOG or
     * REQUEST_BALANCA_DIALOG, and the state is finished later by the store's address-set events.
     */
    public static final int REQUEST_DEVICES_BALANCA = 20;
    public static final int REQUEST_DEVICES_BASTAO = 10;
    public static final int REQUEST_DIAGNOSTICO = 112;
    public static final int REQUEST_ESCORE_CORPORAL = 114;
    public static final int REQUEST_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO = 127;
    public static final int REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO = 134;
    public static final int REQUEST_IDENTIFICACAO_ANIMAL = 133;
    public static final int REQUEST_INICIAR_MAQUINA = 100;
    public static final int REQUEST_INSEMINACAO = 118;
    public static final int REQUEST_PESAGEM = 120;
    public static final int REQUEST_PROSSEGUIR_COLETA_PROTOCOLO = 131;
    public static final int REQUEST_PROTOCOLO = 116;
    public static final int REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA = 135;
    public static final int REQUEST_SELECIONAR_TOURO = 126;
    public static final int REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL = 130;
    public static final int REQUEST_SOBRESCREVER_ULTIMO_DIAGNOSTICO = 128;

    /**
     * Request codes given to DeviceDialogFragment, so onActivityResult can tell a stick pairing
     * result from a scale pairing result.
     */
    private static final int REQUEST_BALANCA_DIALOG = 10;
    private static final int REQUEST_BASTAO_DIALOG = 11;
    /**
     * Lets iniciarColeta run on the first onResume of this instance only. Later resumes, such as
     * returning from a dialog activity or the background, just re-register the store and reattach
     * devices, so the session in progress is not restarted.
     */
    private boolean initialized = false;
    /**
     * Three lifecycles share this field. getStateMachine builds it lazily with the device and
     * start states; initElementsMaquinaEstados replaces it with the per-animal steps;
     * resetMaquinaEstados and checarMatrizValida discard it. Any finished flags are lost each time
     * it is replaced.
     */
    private MaquinaEstados maquinaEstados;
    private Spinner spinnerLocalidade;
    private Group groupAvaliacaoGinecologica;
    private Group groupDiagnosticoGestacaoCausaDescarte;
    private Group groupDiagnosticoGestacao;
    private Group groupEscoreCorporal;
    private Group groupEstadoProtocolo;
    private Group groupItemProtocolo;
    private Group groupInseminacao;
    private Group groupAnimal;
    private Group groupAlteracaoGinecologica;
    private Group groupColetar;
    private Group groupPeso;
    private Group groupLocalidade;
    private TextView txtItemProtocolo;
    private Button btnColetar;
    private Group groupMediaPeso;
    private TextView txtMediaPeso;
    private TextView txtRaca;
    private TextView txtCategoria;
    private TextView txtLocalidade;
    private TextView txtIdade;
    private TextView txtPeso;
    private ProgressBar embarcadosProgressBar;
    private TextView txtEmbarcadosLabel;
    private LocalidadeNothingSelectedSpinnerAdapter adapterLocalidade;
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Button btnFiltrar;
    private Group groupIdentificacaoMae;
    private TextView txtIdentificacaoMae;
    private TextView txtPesoContent;
    private TextView txtCaracteristicasAnimalTitle;
    private TextView txtEstadoProtocolo;
    private TextView txtEscoreCorporal;
    private TextView txtAvaliacaoGinecologica;
    private TextView txtAlteracaoGinecologica;
    private TextView txtInseminacaoTouro;
    private TextView txtDiagnosticoGestacao;
    private TextView txtDiagnosticoCausaDescarteGestacao;
    private ImageView bluetoothConnectedImageView;
    private ImageView bluetoothDisconnectedImageView;
    private Button btnLimparSearch;
    /**
     * Listener fields are kept so code can swap them. addListenersSearch and removeListenersSearch
     * install different search handlers, and fillColetaLocalidadeAnimal detaches and reattaches
     * listenerLocalidade around a programmatic selection.
     */
    private TextView.OnEditorActionListener onEditorActionListenerSearch;
    private AdapterView.OnItemSelectedListener listenerLocalidade;
    private AdapterView.OnItemClickListener onItemClickListenerSearch;
    private IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener listenerSearch;

    /**
     * Owned by this fragment. Null means no device object exists. initBastao and initBalanca
     * create them and register them in DispositivoManager; killBluetoothSPPService stops, destroys
     * and nulls them.
     */
    private Bastao bastao = null;
    private Balanca balanca = null;

    public ManejoControleReprodutivoAbaColetaFragment() {
    }

    /**
     * No argument bundle is used. The session travels only through the static field, which is
     * assigned before the instance is created.
     */
    public static ManejoControleReprodutivoAbaColetaFragment newInstance(
            ManejoControleReprodutivo manejoControleReprodutivo
    ) {
        ManejoControleReprodutivoAbaColetaFragment.manejoControle = manejoControleReprodutivo;

        return new ManejoControleReprodutivoAbaColetaFragment();
    }

    // Lifecycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears the store's current animal and protocol collection before anything is shown, so
        // data left from a previous use of the store does not appear on this screen.
        super.onCreate(savedInstanceState);

        creator.limparAnimal();
        creator.limparColetaProtocolo();

        // Without this flag the host never calls onCreateOptionsMenu, and the finish and pairing
        // actions would not appear.
        setHasOptionsMenu(true);

        // Empties the device registry before initBastao and initBalanca add fresh entries under
        // the keys "bastao" and "balanca".
        DispositivoManager.limpar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onPause, so the store only handles
        // dispatched actions while this screen is in front.
        dispatcher.register(store);

        if (!initialized) {

            // The flag is set before the calls below, so a resume that happens while the
            // collection is still starting cannot start it a second time.
            initialized = true;

            // limpar animal
            creator.limparAnimal();

            creator.limparColetaProtocolo();

            // iniciar coleta do controle reprodutivo
            creator.iniciarColeta(manejoControle);
        }

        // Devices were released by onStop. An address kept in the store means a device was paired
        // earlier in this session, so it is recreated from that address without asking the user
        // again. An empty address means nothing was paired and nothing is reconnected.
        if (!store.getAddressDeviceBastao().isEmpty()) {
            initBastao();
        }

        if (!store.getAddressDeviceBalanca().isEmpty()) {
            initBalanca();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        dispatcher.unregister(store);
    }

    // Options Menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_controle_reprodutivo_aba_coleta, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Finishing the session goes through the creator as a navigation action rather than
        // closing the fragment directly. The two pairing entries call the same dialogs as the
        // machine's device states, and those dialogs only appear when the session has the matching
        // device enabled.
        if (item.getItemId() == R.id.action_finalizar) {
            creator.onNavigationBarItemSelected(NavigationBarSelectedAction.FINALIZAR);
        } else if (item.getItemId() == R.id.action_abrir_parear_bastao) {
            abrirDialogDeviceBastao();
        } else if (item.getItemId() == R.id.action_abrir_parear_balanca) {
            abrirDialogDeviceBalanca();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {

        // Devices are released before the base class decides whether to consume the back press, so
        // they are freed even if the screen stays.
        killBluetoothSPPService();

        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        // Devices are released on stop as well as on back. A second call finds the references
        // already nulled.
        killBluetoothSPPService();

        super.onStop();
    }

    /**
     * Releases both devices, connected or not, so initBastao and initBalanca recreate them from
     * the stored addresses on resume. Once a reference is nulled, later calls skip it.
     */
    public void killBluetoothSPPService() {
        if (this.bastao != null) {
            this.bastao.stop();
            this.bastao.destroy();
            this.bastao = null;
        }

        if (this.balanca != null) {
            this.balanca.stop();
            this.balanca.destroy();
            this.balanca = null;
        }
    }

    // Inits

    @Override
    public void initDependencies() {
        // Dispatcher
        dispatcher = Dispatcher.get(new Bus());

        // Actions Creator
        creator = ManejoReprodutivoActionsCreator.Companion.getInstance(dispatcher);

        // Store
        store = ManejoReprodutivoStore.Companion.getInstance(dispatcher);
    }

    /**
     * Every view reference is bound here. The method ends with iniciarEstadoViews, so all result
     * groups start hidden and the collect button starts disabled until the machine reaches
     * REQUEST_COLETAR.
     */
    @Override
    public void setUpCustomViews(View view) {

        // Exactly one of these two images is visible at a time; enabledImageBluetooth switches
        // them from the stick's connection callbacks.
        bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
        bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);

        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);

        // grupo animal
        groupAnimal = view.findViewById(R.id.group_caracteristicas_animal);
        txtCaracteristicasAnimalTitle = view.findViewById(R.id.caracteristicas_animal_title);
        txtRaca = view.findViewById(R.id.caracteristicas_animal_raca_content);
        txtCategoria = view.findViewById(R.id.caracteristicas_animal_categoria_content);
        txtLocalidade = view.findViewById(R.id.caracteristicas_animal_localidade_content);
        txtIdade = view.findViewById(R.id.caracteristicas_animal_idade_content);
        txtPeso = view.findViewById(R.id.caracteristicas_animal_peso_content);

        // grupo identificacao mae animal
        groupIdentificacaoMae = view.findViewById(R.id.caracteristicas_animal_identificacao_mae_group);
        txtIdentificacaoMae = view.findViewById(R.id.caracteristicas_animal_identificacao_mae_content);

        // grupo diagnostico gestacao
        groupDiagnosticoGestacao = view.findViewById(R.id.group_diagnostico_gestacao);
        txtDiagnosticoGestacao = view.findViewById(R.id.diagnostico_gestacao_content);

        groupDiagnosticoGestacaoCausaDescarte = view.findViewById(R.id.group_diagnostico_gestacao_causa_descarte);
        txtDiagnosticoCausaDescarteGestacao = view.findViewById(R.id.diagnostico_gestacao_causa_descarte_content);

        // grupo escore corporal
        groupEscoreCorporal = view.findViewById(R.id.group_escore_corporal);
        txtEscoreCorporal = view.findViewById(R.id.escore_content);

        // grupo avaliacao ginecologica
        groupAvaliacaoGinecologica = view.findViewById(R.id.group_avaliacao_ginecologica);
        groupAlteracaoGinecologica = view.findViewById(R.id.group_alteracao_ginecologica);
        txtAvaliacaoGinecologica = view.findViewById(R.id.avaliacao_content);
        txtAlteracaoGinecologica = view.findViewById(R.id.alteracao_content);

        // grupo item protocolo
        groupItemProtocolo = view.findViewById(R.id.group_item_protocolo);
        txtItemProtocolo = view.findViewById(R.id.item_protocolo_content);

        // grupo inseminacao
        groupInseminacao = view.findViewById(R.id.group_inseminacao);
        txtInseminacaoTouro = view.findViewById(R.id.item_inseminacao_touro_content);

        // grupo estado protocolo
        groupEstadoProtocolo = view.findViewById(R.id.group_estado_protocolo);
        txtEstadoProtocolo = view.findViewById(R.id.estado_protocolo_content);


        // ProgressBar Embarcados
        embarcadosProgressBar = view.findViewById(R.id.embarcados_progressbar);
        txtEmbarcadosLabel = view.findViewById(R.id.embarcados_label);

        // grupo embarcados
        txtMediaPeso = view.findViewById(R.id.txt_media_peso);
        groupMediaPeso = view.findViewById(R.id.group_media_peso);

        // grupo peso
        groupPeso = view.findViewById(R.id.group_peso);
        txtPesoContent = view.findViewById(R.id.peso_content);

        // grupo localidade
        groupLocalidade = view.findViewById(R.id.group_localidade);
        spinnerLocalidade = view.findViewById(R.id.localidade_spinner);

        // grupo coletar
        groupColetar = view.findViewById(R.id.group_coletar);
        btnColetar = view.findViewById(R.id.button_coletar);

        // Applies the initial hidden state right after binding, before any store event can call
        // the fill methods.
        iniciarEstadoViews();
    }

    /**
     * Layout listeners are wired after the views are bound. The identification adapter starts
     * empty and is filled in depoisDeIniciar once the store has loaded the session's
     * identifications.
     */
    @Override
    public void setUpLayoutListeners() {

        // listener botao limpar search
        btnLimparSearch.setOnClickListener(
                view -> creator.limparAnimal()
        );

        // listener botao realizar filtro search
        btnFiltrar.setOnClickListener(view -> {
            // Searching is ignored while an animal is loaded. setRealizarFiltragem(true) marks the
            // search as explicit, and that flag decides whether a unique SISBOV match goes to the
            // confirmation dialog in onFilterCompleteUniqueItem.
            if (store.getAnimal() == null) {
                searchIdentificacao.setRealizarFiltragem(true);
                searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
            }
        });

        // setup search completo
        setupSearchListener();

        // listener pesar animal
        txtPesoContent.setOnClickListener(view -> abrirDialogConfirmacaoPesagem());

        // configurar adapter e listener localidade
        adapterLocalidade = new LocalidadeNothingSelectedSpinnerAdapter(spinnerLocalidade);

        spinnerLocalidade.setAdapter(adapterLocalidade);

        listenerLocalidade = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A null selected item is ignored, so nothing is sent to the creator when no real
                // location is chosen.
                WrapperLocalidade wrapperLocalidadeSelecionada = adapterLocalidade.getSelectedDataItem();

                if (wrapperLocalidadeSelecionada == null) {
                    return;
                }

                // obter localidade selecionada
                for (Localidade localidade : store.getLocalidades()) {
                    // Matches the chosen wrapper to a store location by id and sends only the
                    // first match as the sorting location. If no id matches, nothing is collected.
                    if (localidade.getId().equals(wrapperLocalidadeSelecionada.getLocalidadeId())) {
                        creator.coletaLocalidadeApartacao(localidade);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // Stored in a field so fillColetaLocalidadeAnimal can detach it while it sets the spinner
        // from code.
        spinnerLocalidade.setOnItemSelectedListener(listenerLocalidade);

        // configurar btn coletar
        btnColetar.setOnClickListener(view -> processarColetaDados());

        // configurar search identificacao
        String hint = store.getManejoControleReprodutivo() != null
                && store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao() ?
                getString(R.string.search_hint_brinco_matriz) :
                getString(R.string.search_hint_brinco_novo);
        // The hint depends on whether the session runs gestation diagnosis, which needs an
        // existing female's tag rather than a new one. With no session loaded yet, the new-tag
        // hint is used.
        searchIdentificacao.setHint(hint);

        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());

        searchIdentificacao.setAdapter(adapterIdentificacao);

    }

    /**
     * Installs the search handlers used while no animal is loaded. They are reinstalled by
     * onLimparColetadoEvent each time the screen is reset for the next animal.
     */
    private void addListenersSearch () {

        onEditorActionListenerSearch = (v, actionId, event) -> {
            // Only the keyboard's search action is consumed. It triggers the same explicit
            // filtering as the filter button; any other action returns false and keeps its default
            // behavior.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (store.getAnimal() == null) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }

                return true;
            }
            return false;
        };

        searchIdentificacao.setOnEditorActionListener(onEditorActionListenerSearch);

        onItemClickListenerSearch = (parent, v, position, id) -> {

            // The keyboard is hidden only if the search view can take focus, because the window
            // token used to hide it comes from that view.
            if (searchIdentificacao.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchIdentificacao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // A picked suggestion always goes through the confirmation dialog, and its result
            // comes back under REQUEST_CONFIRMAR_IDENTIFICACAO.
            WrapperIdentificacao wrapperIdentificacao = adapterIdentificacao.getItem(position);

            abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
        };

        searchIdentificacao.setOnItemClickListener(onItemClickListenerSearch);

        listenerSearch = new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean realizarFiltragem) {
                // A SISBOV number found by an explicit search still needs confirmation. Any other
                // type, or a SISBOV match reached without the explicit flag, is accepted at once:
                // the identification state is finished, the dropdown closes, the flag is reset and
                // the identification is handed to the creator, whose finish event loads the
                // animal.
                if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV) &&
                        realizarFiltragem) {
                    abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
                } else {
                    updateManejoControleReprodutivoState(ManejoControleReprodutivoAbaColetaFragment.REQUEST_CONFIRMAR_IDENTIFICACAO, true);
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
                    updateUIIdentificacao();
                }
            }

            @Override
            public void onFilterCompleteEmptyItem() {

                // When nothing matches, the typed number is checked against items already
                // collected in this session before the animal is cleared, so the user learns
                // whether it was already handled or simply not found.
                searchIdentificacao.setRealizarFiltragem(false);
                verificarNumeracaoJaColetada();

            }

            @Override
            public void onCleaning() {

                // Emptying the search text drops the loaded animal. The guard skips a clear when
                // there is nothing to drop.
                if (store.getAnimal() != null) {
                    creator.limparAnimal();
                }

            }

            @Override
            public void onDiscardi() {

                // A discarded edit puts the loaded animal's default identification type and number
                // back into the box, so the box keeps showing the animal in progress.
                if (store.getAnimal() != null) {
                    searchIdentificacao.setTipoIdentificacao(
                            store.getAnimal().getIdentificacaoPadrao().getTipo()
                    );
                    searchIdentificacao.replaceText(store.getAnimal().getNumeracaoPadrao());
                }
                searchIdentificacao.requestFocus();

            }
        };

        searchIdentificacao.setListener(listenerSearch);
    }

    /**
     * The checker scans the session's collected items for the typed number and answers through
     * onColetado or onNaoEncontrado. The animal is cleared in every case, including when the box
     * is empty and no check runs.
     */
    private void verificarNumeracaoJaColetada() {

        if (searchIdentificacao.getText() != null &&
                !searchIdentificacao.getText().toString().isEmpty()) {
            ManejoReprodutivoChecker.with(
                    searchIdentificacao.getText().toString(),
                    store.getManejoControleReprodutivo().getItens())
                    .build().check(this);
        }

        creator.limparAnimal();

    }

    @Override
    public void onColetado() {
        showInfoToast(getString(R.string.manejo_animal_coletado));
    }

    @Override
    public void onNaoEncontrado() {
        showInfoToast(getString(R.string.entrada_numeracao_nao_encontrada));
    }

    /**
     * The toast is posted to the main looper, so it is shown on the UI thread whichever thread
     * delivers the checker callback.
     */
    private void showInfoToast(String mensagem) {
        new Handler(Looper.getMainLooper()).post(
                () -> BioxToastUtils.showInfoToast(
                        getContext(),
                        mensagem
                )
        );
    }

    /**
     * Installed once an animal is loaded. The keyboard and item-click handlers become no-ops, and
     * the filter listener differs from the active one only when nothing matches: it clears the
     * animal and shows a not-found toast instead of checking the session's items.
     */
    private void removeListenersSearch () {

        onEditorActionListenerSearch = (v, actionId, event) -> false;

        searchIdentificacao.setOnEditorActionListener(onEditorActionListenerSearch);

        onItemClickListenerSearch = (parent, v, position, id) -> {};

        searchIdentificacao.setOnItemClickListener(onItemClickListenerSearch);

        listenerSearch = new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean realizarFiltragem) {
                if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV) &&
                        realizarFiltragem) {
                    abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
                } else {
                    updateManejoControleReprodutivoState(ManejoControleReprodutivoAbaColetaFragment.REQUEST_CONFIRMAR_IDENTIFICACAO, true);
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
                    updateUIIdentificacao();
                }
            }

            @Override
            public void onFilterCompleteEmptyItem() {
                searchIdentificacao.setRealizarFiltragem(false);
                creator.limparAnimal();
                BioxToastUtils.showInfoToast(getActivity(), getString(R.string.manejo_identificacao_nao_encontrada));
            }

            @Override
            public void onCleaning() {

                if (store.getAnimal() != null) {
                    creator.limparAnimal();
                }

            }

            @Override
            public void onDiscardi() {

                if (store.getAnimal() != null) {
                    searchIdentificacao.setTipoIdentificacao(
                            store.getAnimal().getIdentificacaoPadrao().getTipo()
                    );
                    searchIdentificacao.replaceText(store.getAnimal().getNumeracaoPadrao());
                }
                searchIdentificacao.requestFocus();

            }
        };

        searchIdentificacao.setListener(listenerSearch);
    }

    /**
     * Entry point used at layout time; it installs the active search handlers.
     */
    private void setupSearchListener () {

        addListenersSearch();

    }

    // Maquina de Estado

    public MaquinaEstados getStateMachine() {
        // Built lazily. The stick and scale states are required only when the session enables
        // them, and REQUEST_INICIAR_MAQUINA is always required. If the store has no session yet,
        // only the start state is added, so device pairing is not requested.
        if (maquinaEstados == null) {
            maquinaEstados = new MaquinaEstados();

            // device bastao
            if (store.getManejoControleReprodutivo() != null) {
                maquinaEstados.addEstado(new EstadoAutomato(
                                REQUEST_DEVICES_BASTAO,
                                store.getManejoControleReprodutivo().getBastaoEletronico()
                        )
                );

                // device balanca
                maquinaEstados.addEstado(new EstadoAutomato(
                                REQUEST_DEVICES_BALANCA,
                                store.getManejoControleReprodutivo().getPesagemAutomatica()
                        )
                );
            }

            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_INICIAR_MAQUINA, true));
        }
        return maquinaEstados;
    }

    /**
     * Nulling first forces getStateMachine to build a new machine, which re-reads the session's
     * device flags before reset is applied.
     */
    private void resetMaquinaEstados() {
        maquinaEstados = null;
        getStateMachine().reset();
    }

    /**
     * Looks the state up by id, sets its finished flag and adds it back to the machine. Ids the
     * current machine does not hold are ignored, so calls for steps outside the current session do
     * nothing.
     */
    private void updateManejoControleReprodutivoState(int request, boolean finished) {
        EstadoAutomato estadoAutomato = getStateMachine().obterEstado(request);
        if (estadoAutomato != null) {
            estadoAutomato.setFinished(finished);
            getStateMachine().addEstado(estadoAutomato);
        }
    }

    /**
     * Only meaningful when the protocol state exists. It returns true when any of the listed
     * non-protocol step ids is a key in getListaEstadosRequeridos. For example, with protocol and
     * weighing enabled it returns true, and coletarProtocolo then keeps advancing instead of
     * clearing the animal.
     */
    private boolean temOutrosManejos() {

        if (getStateMachine().obterEstado(REQUEST_PROTOCOLO) != null) {

            List<Integer> outrosManejos = new ArrayList<>();

            outrosManejos.add(REQUEST_DESMAMA);
            outrosManejos.add(REQUEST_DIAGNOSTICO);
            outrosManejos.add(REQUEST_ESCORE_CORPORAL);
            outrosManejos.add(REQUEST_AVALIACAO_GINECOLOGICA);
            outrosManejos.add(REQUEST_INSEMINACAO);
            outrosManejos.add(REQUEST_CONTAGEM);
            outrosManejos.add(REQUEST_PESAGEM);
            outrosManejos.add(REQUEST_APARTACAO);
            outrosManejos.add(REQUEST_APLICACAO_MEDICAMENTO);
            outrosManejos.add(REQUEST_ADICIONAR_IDENTIFICACOES);

            for (Integer manejo: outrosManejos) {
                if (getStateMachine().getListaEstadosRequeridos().containsKey(manejo)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }

    }

    /**
     * Builds the per-animal step list from the session flags, replacing the whole machine. Device
     * and start states, and every finished flag, are dropped. If the store has no session, the
     * existing machine is left as it is.
     */
    private void initElementsMaquinaEstados() {

        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();

        if (manejoControleReprodutivo != null) {

            maquinaEstados = new MaquinaEstados();

            // True when any female-specific step is on. A weaning session never registers these
            // steps, because the weaning branch is checked first.
            boolean realizarAlgumManejoDeApartacao = (
                    manejoControleReprodutivo.getRealizarProtocolo()
                            || manejoControleReprodutivo.getRealizarAvaliacaoEscoreCorporal()
                            || manejoControleReprodutivo.getRealizarAvaliacaoGinecologica()
                            || manejoControleReprodutivo.getRealizarInseminacao()
                            || manejoControleReprodutivo.getRealizarDiagnosticoGestacao()
            );

            // adicionar animal
            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_CONFIRMAR_IDENTIFICACAO, true));

            // validar se e cria (desmama)
            if (manejoControleReprodutivo.getRealizarDesmama()) {

                // In a weaning session the female checks and steps are skipped entirely; only
                // identification, weaning and the shared steps below are registered.
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_DESMAMA, true));

            } else if (realizarAlgumManejoDeApartacao) {

                // validar matriz
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_CHECAR_MATRIZ_VALIDA, true));

                // verificar estagio gestacional da ultima gestacao
                maquinaEstados.addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, manejoControleReprodutivo.getRealizarDiagnosticoGestacao()));

                // verificar sobre por diagnostico de gestacao
                maquinaEstados.addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, manejoControleReprodutivo.getRealizarDiagnosticoGestacao()));

                // diagnotico gestacao
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_DIAGNOSTICO, manejoControleReprodutivo.getRealizarDiagnosticoGestacao()));

                // confirmar matriz gestante
                maquinaEstados.addEstado(new EstadoAutomato(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, (manejoControleReprodutivo.getRealizarProtocolo()
                        || manejoControleReprodutivo.getRealizarInseminacao())));

                // verificar sobre por escore corporal
                maquinaEstados.addEstado(new EstadoAutomato(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL, manejoControleReprodutivo.getRealizarAvaliacaoEscoreCorporal()));

                // escore corporal
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_ESCORE_CORPORAL, manejoControleReprodutivo.getRealizarAvaliacaoEscoreCorporal()));

                // avaliacao ginecologica
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_AVALIACAO_GINECOLOGICA, manejoControleReprodutivo.getRealizarAvaliacaoGinecologica()));

                // validar coleta protocolo
                maquinaEstados.addEstado(new EstadoAutomato(ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA, manejoControleReprodutivo.getRealizarProtocolo()));

                // protocolo
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_PROTOCOLO, manejoControleReprodutivo.getRealizarProtocolo()));

                // validar coleta inseminacao
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_CHECAR_INSEMINACAO, manejoControleReprodutivo.getRealizarInseminacao()));

                // inseminacao
                maquinaEstados.addEstado(new EstadoAutomato(REQUEST_INSEMINACAO, manejoControleReprodutivo.getRealizarInseminacao()));
            }

            // contagem
            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_CONTAGEM, manejoControleReprodutivo.getRealizarContagem()));

            // pesagem
            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_PESAGEM, manejoControleReprodutivo.getRealizarPesagem()));

            // apartacao
            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_APARTACAO, (manejoControleReprodutivo.getRealizarApartacao() && !manejoControleReprodutivo.getApartacoes().isEmpty())));

            // aplicacao medicamento
            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_APLICACAO_MEDICAMENTO, manejoControleReprodutivo.getRealizarZoosanitario()));

            // adicionando nova identificação
            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_ADICIONAR_IDENTIFICACOES, manejoControleReprodutivo.getAdicionarIdentificacoes()));

            // Collection is always the last required state. updateUI enables the collect button
            // only once it is finished.
            maquinaEstados.addEstado(new EstadoAutomato(REQUEST_COLETAR, true));

        }
    }

    /**
     * Hides every per-animal result group and disables the collect button. The average-weight
     * group and label are not touched here because fillProgressBar and fillPesoMedio manage them
     * from session totals.
     */
    private void iniciarEstadoViews() {

        groupDiagnosticoGestacao.setVisibility(View.GONE);
        groupDiagnosticoGestacaoCausaDescarte.setVisibility(View.GONE);
        groupAnimal.setVisibility(View.GONE);
        groupIdentificacaoMae.setVisibility(View.GONE);
        groupEscoreCorporal.setVisibility(View.GONE);
        groupAvaliacaoGinecologica.setVisibility(View.GONE);
        groupEstadoProtocolo.setVisibility(View.GONE);
        groupInseminacao.setVisibility(View.GONE);
        groupAlteracaoGinecologica.setVisibility(View.GONE);
        groupItemProtocolo.setVisibility(View.GONE);
        groupPeso.setVisibility(View.GONE);
        groupLocalidade.setVisibility(View.GONE);
        groupColetar.setVisibility(View.VISIBLE);

        btnColetar.setEnabled(false);
    }

    /**
     * Keeps the collect button in step with the REQUEST_COLETAR state and refreshes the result
     * views once it is finished. It then asks the machine for the next required unfinished state
     * and opens the matching step. Ids without a case, such as REQUEST_CONFIRMAR_IDENTIFICACAO,
     * leave it idle until some result finishes them.
     */
    @Override
    public void updateUI() {
        EstadoAutomato estadoAutomato = getStateMachine().obterEstado(REQUEST_COLETAR);

        if (estadoAutomato != null) {

            btnColetar.setEnabled(estadoAutomato.isFinished());

            if (estadoAutomato.isFinished()) {
                updateFills();
            }
        }

        EstadoAutomato estadoAutomatoRequerido = getStateMachine().nextRequiredNotFinished();

        // Nothing is pending, so the search is locked and the keyboard hidden; the user can now
        // only collect or leave.
        if (estadoAutomatoRequerido == null) {

            searchIdentificacao.requestFocus();
            searchIdentificacao.setEnabled(false);
            btnFiltrar.setEnabled(false);
            hideKeyboard(searchIdentificacao);

        } else {

            switch (estadoAutomatoRequerido.getId()) {

                case REQUEST_DEVICES_BASTAO:
                    // The pairing dialogs and the building of the per-animal machine are posted
                    // with a 300 ms delay rather than run inside the current call.
                    new Handler().postDelayed(
                            this::abrirDialogDeviceBastao,
                            300
                    );
                    break;
                case REQUEST_DEVICES_BALANCA:
                    new Handler().postDelayed(this::abrirDialogDeviceBalanca, 300);
                    break;
                case REQUEST_INICIAR_MAQUINA:
                    new Handler().postDelayed(this::initElementsMaquinaEstados, 300);
                    break;
                case REQUEST_COLETAR:
                    // Reaching collection finishes its own state, which enables the button on the
                    // updateUI call made from coletarAnimal.
                    coletarAnimal();
                    break;
                case REQUEST_ADICIONAR_IDENTIFICACOES:
                    abrirDialogIdentificacaoAnimal(false);
                    break;
                case REQUEST_CHECAR_MATRIZ_VALIDA:
                    checarMatrizValida();
                    break;
                case REQUEST_CHECAR_INSEMINACAO:
                    checarColetaInseminacaoValida();
                    break;
                case ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO:
                    checkProsseguirFinalizarUltimaGestacaoPorTempo();
                    break;
                case ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO:
                    checkProsseguirSobreporDiagnostico();
                    break;
                case ESTADO_CONFIRMAR_MATRIZ_GESTANTE:
                    checarMatrizGestante();
                    break;
                case ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL:
                    checkProsseguirSobreporEscoreCorporal();
                    break;
                case REQUEST_DIAGNOSTICO:
                    coletarDiagnosticoReprodutivo();
                    break;
                case REQUEST_ESCORE_CORPORAL:
                    coletarEscoreCorporal();
                    break;
                case REQUEST_AVALIACAO_GINECOLOGICA:
                    coletarAvaliacaoGinecologica();
                    break;
                case ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA:
                    checarColetaProtocoloValida();
                    break;
                case REQUEST_PROTOCOLO:
                    coletarProtocolo();
                    break;
                case REQUEST_INSEMINACAO:
                    coletarInseminacao();
                    break;
                case REQUEST_DESMAMA:
                    coletarDesmama();
                    break;
                case REQUEST_CONTAGEM:
                    coletarContagem();
                    break;
                case REQUEST_PESAGEM:
                    abrirDialogConfirmacaoPesagem();
                    break;
                case REQUEST_APARTACAO:
                    // When apartar starts sorting it returns true and updateUI stops there; the
                    // store's sorting events continue the flow. When it returns false, control
                    // deliberately falls into the medication case, so medication runs without
                    // sorting.
                    if (apartar()) return;
                case REQUEST_APLICACAO_MEDICAMENTO:
                    dialogConfirmarZoosanitario();
                    break;
            }
        }
    }

    /**
     * Picks a sorting code from the sorting rules, the collected diagnosis and the collected
     * protocol, then calls dialogConfirmarApartacao. The code "N" means NAO_PROTOCOLADAS; any
     * other code ("S", "S/N") means PROTOCOLADAS. It returns false only when a rule needs a
     * diagnosis that was not collected or is neither CHEIA nor VAZIA.
     */
    private boolean apartar() {

        boolean realizarDiagnostico = store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao();
        boolean diagnosticoColetado = store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao() && store.getEstadoDiagnosticoColetado() != null;
        boolean protocoloColetado = store.getManejoControleReprodutivo().getRealizarProtocolo() && store.getItemProtocoloColetado() != null;
        boolean diagnosticoColetadoCheia = realizarDiagnostico && store.getEstadoDiagnosticoColetado() != null && store.getEstadoDiagnosticoColetado().equals(EstadoDiagnosticoReprodutivo.CHEIA);
        boolean diagnosticoColetadoVazia = realizarDiagnostico && store.getEstadoDiagnosticoColetado() != null && store.getEstadoDiagnosticoColetado().equals(EstadoDiagnosticoReprodutivo.VAZIA);
        boolean temProtocoloApartacao = false;
        boolean temDiagnosticoApartacao = false;

        // Scans all rules once. A single rule with a protocol type or a diagnosis state is enough
        // to switch on that criterion.
        for (ItemApartacaoManejoControleReprodutivo item : store.getManejoControleReprodutivo().getApartacoes()) {
            if (item.getTipoProtocoloReprodutivo() != null) {
                temProtocoloApartacao = true;
            }
            if (item.getEstadoDiagnostico() != null) {
                temDiagnosticoApartacao = true;
            }
        }

        // Diagnosis-based rules take precedence over protocol-based ones. CHEIA sorts as not
        // protocoled and VAZIA as protocoled.
        if (temDiagnosticoApartacao) {
            if (diagnosticoColetado) {
                if (diagnosticoColetadoCheia) {
                    dialogConfirmarApartacao("N");
                    return true;
                } else if (diagnosticoColetadoVazia) {
                    dialogConfirmarApartacao("S");
                    return true;
                }
            }
        } else if (temProtocoloApartacao){
            // With a protocol collected and no diagnosis step: a protocol cancelled by the
            // pregnant-female confirmation gives "N", otherwise "S". With diagnosis on, CHEIA
            // gives "N" and VAZIA gives "S".
            if (protocoloColetado) {
                if (!realizarDiagnostico) {
                    if (store.getCancelarAplicacaoProtocolo()) {
                        dialogConfirmarApartacao("N");
                        return true;
                    } else {
                        dialogConfirmarApartacao("S");
                        return true;
                    }
                } else {
                    if (diagnosticoColetado && diagnosticoColetadoCheia) {
                        dialogConfirmarApartacao("N");
                        return true;
                    } else if (diagnosticoColetado && diagnosticoColetadoVazia) {
                        dialogConfirmarApartacao("S");
                        return true;
                    }
                }
            } else {
                // Without a collected protocol, every decided case maps to "N", whether or not the
                // protocol was cancelled.
                if (!realizarDiagnostico) {
                    if (store.getCancelarAplicacaoProtocolo()) {
                        dialogConfirmarApartacao("N");
                        return true;
                    } else {
                        dialogConfirmarApartacao("N");
                        return true;
                    }
                } else {
                    if (diagnosticoColetado && diagnosticoColetadoCheia) {
                        dialogConfirmarApartacao("N");
                        return true;
                    } else if (diagnosticoColetado && diagnosticoColetadoVazia) {
                        dialogConfirmarApartacao("N");
                        return true;
                    }
                }
            }
        } else {
            // Rules that use neither criterion send "S/N", which is not "N" and so is processed as
            // PROTOCOLADAS.
            dialogConfirmarApartacao("S/N");
            return true;
        }

        return false;
    }

    private void updateUIIdentificacao() {
        fillSearchIdentificacao();
    }

    /**
     * Finishes the new-tags step, and invalidates the options menu so the host rebuilds it.
     */
    private void updateUIReidentificacao() {
        updateManejoControleReprodutivoState(REQUEST_ADICIONAR_IDENTIFICACOES, true);
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Every target-fragment dialog reports here. RESULT_OK carries the user's choice in intent
     * extras. Other results usually leave the state unfinished, or clear the animal, and call
     * updateUI so the flow resumes or waits.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_BASTAO_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the dialog is expected to supply data with the chosen device;
                    // the device is recreated and its address stored.
                    WrapperDevice wrapperDevice = data.getParcelableExtra("extra_device");
                    initBastao(wrapperDevice);
                }
                break;
            case REQUEST_BALANCA_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperDevice wrapperDevice = data.getParcelableExtra("extra_device");
                    initBalanca(wrapperDevice);
                }
                break;
            case REQUEST_CONFIRMAR_IDENTIFICACAO:
                if (resultCode == Activity.RESULT_OK) {
                    updateManejoControleReprodutivoState(ManejoControleReprodutivoAbaColetaFragment.REQUEST_CONFIRMAR_IDENTIFICACAO, true);
                    WrapperIdentificacao wrapperIdentificacao = data.getParcelableExtra("extra_wrapper_identificacao");
                    creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
                    updateUIIdentificacao();
                } else {
                    // The state stays unfinished, so the screen keeps waiting for an
                    // identification.
                    updateManejoControleReprodutivoState(ManejoControleReprodutivoAbaColetaFragment.REQUEST_CONFIRMAR_IDENTIFICACAO, false);
                }
                break;
            case REQUEST_CONFIRMAR_PESAGEM:
                if (resultCode == Activity.RESULT_OK) {
                    // The string is the text shown in the view and the double is the stored value.
                    // A missing extra yields -1, which fillPesagem rejects.
                    String peso = data.getStringExtra("extra_peso_str");
                    Double valor = data.getDoubleExtra("extra_peso", -1);
                    fillPesagem(peso, valor);
                } else {
                    updateManejoControleReprodutivoState(ManejoControleReprodutivoAbaColetaFragment.REQUEST_PESAGEM, false);
                }
                break;
            case REQUEST_AVALIACAO_GINECOLOGICA:
                if (resultCode == Activity.RESULT_OK) {
                    String estadoStr = data.getStringExtra("extra_avaliacao_ginecologica");
                    // The dialog returns the enum constant's name; valueOf throws if the name is
                    // unknown.
                    TipoAvaliacaoGinecologica tipo = TipoAvaliacaoGinecologica.valueOf(estadoStr);
                    ArrayList<WrapperAlteracaoGinecologica> wrapperAlteracaoGinecologicaList =
                            data.getParcelableArrayListExtra("extra_alteracoes_ginecologicas");
                    creator.coletarAvaliacaoGinecologica(tipo, wrapperAlteracaoGinecologicaList);
                } else {
                    BioxToastUtils.showInfoToast(getContext(), "coleta escore corporal cancelado");
                    updateUI();
                }
                break;
            case REQUEST_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO:
                if (resultCode == Activity.RESULT_OK) {
                    String estagioStr = data.getStringExtra("extra_estagio_ultima_gestacao");
                    EstagioGestacao estagioUltimaGestacao = EstagioGestacao.valueOf(estagioStr);
                    // A female that has calved cannot continue until the birth is recorded, so the
                    // animal is dropped. For any other stage the check is finished and the creator
                    // closes the gestation; the store's finish event calls updateUI.
                    if (estagioUltimaGestacao == EstagioGestacao.PARIU) {
                        dialogRealizarNascimentoParaContinuar();
                    } else {
                        updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, true);
                        creator.finalizarUltimaGestacaoPorTempo(estagioUltimaGestacao);
                    }
                } else {
                    // Left unfinished, so updateUI runs the check again. dialogEstadoGestacao will
                    // not reopen while the store's flag stays set.
                    updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, false);
                    updateUI();
                }
                break;
            case REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO:
                if (resultCode == Activity.RESULT_OK) {
                    String estagioStr = data.getStringExtra("extra_estagio_ultima_gestacao");
                    EstagioGestacao estagioUltimaGestacao = EstagioGestacao.valueOf(estagioStr);
                    if (estagioUltimaGestacao == EstagioGestacao.PARIU) {
                        dialogRealizarNascimentoParaContinuar();
                    } else {
                        updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
                        creator.finalizarUltimaGestacaoPorTempo(estagioUltimaGestacao);
                    }
                } else {
                    updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, false);
                    updateUI();
                }
                break;
            case REQUEST_SOBRESCREVER_ULTIMO_DIAGNOSTICO:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra means the last diagnosis is not kept; the store's
                    // ManterUltimoDiagnostico event decides the next step.
                    boolean manterUltimoDiagnostico = data.getBooleanExtra("extra_manter_diagnostico", Boolean.FALSE);
                    creator.manterUltimoDiagnostico(manterUltimoDiagnostico);
                } else {
                    updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, false);
                    updateUI();
                }
                break;
            case REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL:
                if (resultCode == Activity.RESULT_OK) {
                    // Here a missing extra means the last score is kept, the opposite default from
                    // the diagnosis dialog.
                    boolean manterUltimaAvaliacaoEscoreCorporal = data.getBooleanExtra("extra_manter_avaliacao_escore_corporal", Boolean.TRUE);
                    creator.manterUltimaAvaliacaoEscoreCorporal(manterUltimaAvaliacaoEscoreCorporal);
                } else {
                    updateManejoControleReprodutivoState(REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL, false);
                    updateUI();
                }
                break;
            case REQUEST_CONFIRMAR_MATRIZ_GESTANTE:
                if (resultCode == Activity.RESULT_OK) {
                    // Choosing to apply continues the flow; if the last gestation is still open,
                    // the user is asked for its stage. Otherwise the protocol application is
                    // cancelled through the store flag that coletarProtocolo and apartar read, any
                    // collected protocol is cleared, and sorting is reopened so it runs under the
                    // new flag.
                    boolean aplicar = data.getBooleanExtra("extra_aplicar", false);
                    if (aplicar) {
                        updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
                        updateUI();
                        Gestacao gestacaoFinal = store.getUltimaGestacao();
                        if (gestacaoFinal != null && gestacaoFinal.getStatusGestacao() == StatusGestacao.INICIADA) {
                            dialogEstadoGestacao(REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO,R.string.dialog_select_estagio_gestacao_sobrescrever_diagnostico_title);
                        }
                    } else {
                        updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
                        store.setCancelarAplicacaoProtocolo(true);
                        if (store.getManejoControleReprodutivo().getRealizarProtocolo()) {
                            creator.limparColetaProtocolo();
                        }
                        if (store.getManejoControleReprodutivo().getRealizarApartacao()) {
                            updateManejoControleReprodutivoState(REQUEST_APARTACAO, false);
                        }
                        updateUI();
                    }
                }
                break;
            case REQUEST_SELECIONAR_TOURO:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperTouro wrapperTouro = data.getParcelableExtra("extra_selected_touro");
                    // The bull is looked up in the store's map by the wrapper's id. requireNonNull
                    // throws if the dialog returned no wrapper.
                    Touro touro = store.getTourosMap().get(Objects.requireNonNull(wrapperTouro).getId());
                    if (touro != null) {
                        // Insemination is collected only while semen stock remains. Without stock
                        // the user is told, and OK finishes the step with no bull recorded.
                        if (store.existeEstoqueParaSemen(touro.getSemen())) {
                            creator.coletarInseminacao(touro);
                        } else {

                            String mensagem = String.format(
                                    Locale.getDefault(),
                                    "Estoque de sêmen %s acabou.",
                                    touro.getNome()
                            );

                            BioxDialog bioxDialog = new BioxDialog();
                            bioxDialog.setTitle("Inseminação não coletado");
                            bioxDialog.setMessage(mensagem);
                            bioxDialog.setPositiveButton(getString(R.string.button_ok), v -> {
                                bioxDialog.dismiss();
                                updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
                                updateUI();
                            });
                            bioxDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                        }
                    } else {
                        BioxToastUtils.showErrorToast(getContext(), "falha ao selecionar touro");
                    }
                } else {
                    // The bull is mandatory, so cancelling drops the whole animal rather than
                    // skipping the step.
                    creator.limparAnimal();
                    BioxToastUtils.showErrorToast(getContext(), "Inseminação não coletada. O touro é obrigatório!");
                }
                break;
            case REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA:
                if (resultCode == Activity.RESULT_OK) {
                    WrapperLocalidade localidade = data.getParcelableExtra("extra_selected_localidade");
                    creator.coletarLocalidadeApartacaoAutomatica(localidade);
                } else {
                    // Cancelling the location choice still finishes sorting, so the flow continues
                    // without an automatic sorting location.
                    updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
                    updateUI();
                }
                break;
            case REQUEST_PROSSEGUIR_COLETA_PROTOCOLO:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen location goes to the creator, and the store's
                    // ColetarLocalidadeProtocoloDivergente event then skips the protocol steps.
                    // Cancelling only clears the protocol collection and reruns updateUI.
                    WrapperLocalidade localidade = data.getParcelableExtra("extra_selected_localidade_apartacao");
                    creator.coletarLocalidadeProtocoloDivergente(localidade);
                } else {
                    BioxToastUtils.showInfoToast(getContext(), "coleta protocolo cancelado");
                    creator.limparColetaProtocolo();
                    updateUI();
                }
                break;
            case REQUEST_ALERTA_DIALOG:
                // The alert only informs, so any result finishes insemination without a bull.
                updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
                updateUI();
                break;
            case REQUEST_APLICACAO_MEDICAMENTO:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<WrapperMedicamento> wrapperMedicamentoList =
                            data.getParcelableArrayListExtra("extra_wrapper_medicamentos_list");
                    // The confirmed subset of medicines is applied for the loaded animal's default
                    // number. An animal must still be loaded when this result arrives.
                    creator.aplicarMedicamentos(
                            store.getManejoControleReprodutivo(),
                            store.getAnimal().getNumeracaoPadrao(),
                            wrapperMedicamentoList
                    );
                } else {
                    updateManejoControleReprodutivoState(REQUEST_APLICACAO_MEDICAMENTO, false);
                    updateUI();
                }
                break;
            case REQUEST_IDENTIFICACAO_ANIMAL:
                if (resultCode == Activity.RESULT_OK) {
                    // The stick listener is reattached before the new identifications go to the
                    // store, whose success event finishes the new-tags step.
                    setupBastaoListener();
                    ArrayList<WrapperIdentificacao> wrapperIdentificacaoList = data.getParcelableArrayListExtra("extra_novas_identificacoes");
                    creator.setarNovasIdentificacoes(wrapperIdentificacaoList);
                } else {
                    creator.limparAnimal();
                }
                break;
        }

    }

    // Conectar Dispositivos (Bastao e Balanca)

    private void abrirDialogDeviceBastao() {

        // Shown only when the session uses an electronic stick; the result returns under
        // REQUEST_BASTAO_DIALOG.
        if (store.getManejoControleReprodutivo().getBastaoEletronico()) {
            DeviceDialogFragment dialogFragment = DeviceDialogFragment.newInstance(
                    "PAREAR BASTÃO",
                    store.getAddressDeviceBalanca()
            );
            dialogFragment.setTargetFragment(this, REQUEST_BASTAO_DIALOG);
            dialogFragment.abrir(getFragmentManager());
        }
    }

    private void abrirDialogDeviceBalanca() {

        // Shown only when the session uses automatic weighing; the result returns under
        // REQUEST_BALANCA_DIALOG.
        if (store.getManejoControleReprodutivo().getPesagemAutomatica()) {
            DeviceDialogFragment dialogFragment = DeviceDialogFragment.newInstance(
                    "PAREAR BALANÇA",
                    store.getAddressDeviceBastao()
            );
            dialogFragment.setTargetFragment(this, REQUEST_BALANCA_DIALOG);
            dialogFragment.abrir(getFragmentManager());
        }
    }

    // Dialog Confirmação Coleta de Peso

    private void abrirDialogConfirmacaoPesagem() {

        // Skipped while the same dialog is already showing, so repeated taps or updateUI calls do
        // not stack copies, and skipped when no identification is selected yet.
        if (dialogJaExibido("PesagemAutomaticaDialogFragment") ||
                store.getIdentificacaoPadraoSelecionada() == null) {
            return;
        }

        PesagemAutomaticaDialogFragment pesagemAutomaticaDialogFragment = PesagemAutomaticaDialogFragment.newInstance(
                store.getManejoControleReprodutivo().getAutoColetarPeso()
        );
        pesagemAutomaticaDialogFragment.setTargetFragment(this, REQUEST_CONFIRMAR_PESAGEM);
        // Not cancelable, so the dialog closes only through its own buttons and always sends a
        // result to REQUEST_CONFIRMAR_PESAGEM.
        pesagemAutomaticaDialogFragment.setCancelable(false);
        if (getFragmentManager() != null) {
            pesagemAutomaticaDialogFragment.abrir(getFragmentManager());
        }
    }

    // Dialogo para confirmacao identificacao

    private void abrirConfirmacaoIdentificacaoDialog(WrapperIdentificacao wrapperIdentificacao) {
        // The result returns under REQUEST_CONFIRMAR_IDENTIFICACAO, where RESULT_OK selects the
        // identification and anything else leaves the state unfinished.
        ConfirmacaoIdentificacaoDialog confirmacaoIdentificacaoDialog = ConfirmacaoIdentificacaoDialog.newInstance(wrapperIdentificacao);
        confirmacaoIdentificacaoDialog.setTargetFragment(this, REQUEST_CONFIRMAR_IDENTIFICACAO);
        if (getFragmentManager() != null) {
            confirmacaoIdentificacaoDialog.abrir(getFragmentManager());
        }
    }

    // Dialog Estagio Ultima Gestacao

    private void dialogEstadoGestacao(int requestCode, int titleStrId) {

        // Opens at most once while the store flag stays set. The flag is set before the dialog is
        // created, so a second caller in the same pass is ignored.
        if (store.getAnimal() == null || store.getDialogFinalizarUltimaGestacaoExibido()) {
            return;
        }

        store.setDialogFinalizarUltimaGestacaoExibido(true);

        EstagioUltimaGestacaoDialog estagioUltimaGestacaoDialog = EstagioUltimaGestacaoDialog.newInstance(titleStrId);
        estagioUltimaGestacaoDialog.setTargetFragment(this, requestCode);
        estagioUltimaGestacaoDialog.abrir(getFragmentManager());
    }

    // Dialog Sobrescrever Ultimo Diagnostico

    private void dialogManterUltimoDiagnostico(int idadeUltimaGestacaoMeses, int idadeUltimaGestacaoDias) {

        if (store.getAnimal() == null) {
            return;
        }

        // The gestation age in months and days is passed so the dialog can show how recent the
        // last pregnant diagnosis is.
        ManterUltimoDiagnosticoDialogFragment dialogFragment = ManterUltimoDiagnosticoDialogFragment.newInstance(idadeUltimaGestacaoMeses, idadeUltimaGestacaoDias);
        dialogFragment.setTargetFragment(this, REQUEST_SOBRESCREVER_ULTIMO_DIAGNOSTICO);
        dialogFragment.abrir(getFragmentManager());
    }

    // Dialog Confirmacao Matriz Gestante

    private void abrirConfirmacaoMatrizGestanteDialog() {

        // Guarded by tag like the weighing dialog, and skipped when no animal is loaded.
        if (dialogJaExibido("ConfirmacaoMatrizGestanteDialogFragment") ||
                store.getAnimal() == null) {
            return;
        }

        ConfirmacaoMatrizGestanteDialogFragment confirmacaoMatrizGestanteDialogFragment = ConfirmacaoMatrizGestanteDialogFragment.newInstance();
        confirmacaoMatrizGestanteDialogFragment.setTargetFragment(this, REQUEST_CONFIRMAR_MATRIZ_GESTANTE);
        confirmacaoMatrizGestanteDialogFragment.abrir(getFragmentManager());

    }

    /**
     * Returns false when no fragment manager is attached, so callers go on and try to open the
     * dialog.
     */
    private boolean dialogJaExibido(String tag) {

        FragmentManager fragmentManager = getFragmentManager();

        return fragmentManager != null && fragmentManager.findFragmentByTag(tag) != null;
    }

    // Dialog Sobrescrever Ultima Avaliacao de Escore Corporal

    private void dialogManterUltimaAvaliacaoEscoreCorporal() {

        if (store.getAnimal() == null) {
            return;
        }

        ManterUltimaAvaliacaoEscoreCorporalDialogFragment dialogFragment = ManterUltimaAvaliacaoEscoreCorporalDialogFragment.newInstance();
        dialogFragment.setTargetFragment(this, REQUEST_SOBRESCREVER_ULTIMA_AVALIACAO_ESCORE_CORPORAL);
        dialogFragment.abrir(getFragmentManager());
    }

    // Dialog Coletar Avaliacao Ginecologica

    private void dialogColetaAvaliacaoGinecologica() {

        ManejoReprodutivoAvaliacaoGinecologicaDialogFragment dialogFragmentAvaliacaoGinecologica = ManejoReprodutivoAvaliacaoGinecologicaDialogFragment.newInstance();
        dialogFragmentAvaliacaoGinecologica.setTargetFragment(this, REQUEST_AVALIACAO_GINECOLOGICA);
        // Not cancelable, so a result always reaches REQUEST_AVALIACAO_GINECOLOGICA.
        dialogFragmentAvaliacaoGinecologica.setCancelable(false);
        dialogFragmentAvaliacaoGinecologica.abrir(getFragmentManager());
    }

    // Dialog Múltiplos Touros

    private void dialogMultiplosTouros() {

        if (store.getAnimal() == null) {
            return;
        }

        // Lists the store's bulls as wrappers; the choice returns under REQUEST_SELECIONAR_TOURO.
        ManejoReprodutivoMultiplosTourosDialogFragment dialogFragment = ManejoReprodutivoMultiplosTourosDialogFragment.newInstance(
                store.getTourosAsWrapperList()
        );
        dialogFragment.setTargetFragment(this, REQUEST_SELECIONAR_TOURO);
        dialogFragment.setCancelable(false);
        dialogFragment.abrir(getFragmentManager());
    }

    /**
     * Warns only when the female's reproductive record has a discard cause. "Sim" just closes the
     * dialog. "Não" cancels the protocol and/or the insemination, each only if the session runs
     * it, then refreshes the views.
     */
    private void validarMatrizDescarte() {

        CausaDescarte causaDescarte = store
                .getControleReprodutivo()
                .getCausaDescarte();

        if (causaDescarte == null) {
            return;
        }

        BioxDialog popupMatrizDescarte = new BioxDialog();
        popupMatrizDescarte.setTitle("Matriz descartada");
        popupMatrizDescarte.setMessage("Matriz descartada anteriormente por " + causaDescarte.getDescricao());
        popupMatrizDescarte.setAlertMessage("Deseja continuar?");
        popupMatrizDescarte.setCancelable(false);
        popupMatrizDescarte.setPositiveButton(getString(R.string.button_sim), v -> popupMatrizDescarte.dismiss());
        popupMatrizDescarte.setNegativeButton(getString(R.string.button_nao), v -> {
            ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
            if (Boolean.TRUE.equals(manejoControleReprodutivo.getRealizarProtocolo())) {
                cancelarColetaProtocolo();
            }

            if (Boolean.TRUE.equals(manejoControleReprodutivo.getRealizarInseminacao())) {
                cancelarColetaInseminacao();
            }

            popupMatrizDescarte.dismiss();
            updateFills();
        });
        popupMatrizDescarte.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void cancelarColetaProtocolo() {
        creator.limparColetaProtocolo();
    }

    /**
     * An empty Touro is sent through the creator, and the store's collected bull is then cleared,
     * so fillColetaInseminacao finds no name and hides the insemination group.
     */
    private void cancelarColetaInseminacao() {
        creator.coletarInseminacao(new Touro());
        store.setTouroColetado(null);
    }

    // Dialog Confirmar Apartação

    private void dialogConfirmarApartacao(String diagnostico) {

        // Despite the name, no dialog opens here. It bundles the session, the animal, the
        // collected diagnosis, discard cause and weight, plus the protocol type from the code, and
        // asks the creator to process sorting; the store's success event chooses the locations.
        if (store.getAnimal() == null) {
            return;
        }

        TipoProtocoloReprodutivo tipoProtocolo = diagnostico.equals("N") ?
                TipoProtocoloReprodutivo.NAO_PROTOCOLADAS : TipoProtocoloReprodutivo.PROTOCOLADAS;

        WrapperProcessarApartacao wrapperProcessarApartacao = new WrapperProcessarApartacao(
                store.getManejoControleReprodutivo(),
                store.getAnimal(),
                store.getEstadoDiagnosticoColetado(),
                store.getCausaDescarteColetado(),
                store.getPesoColetado(),
                tipoProtocolo
        );

        creator.processarApartacao(wrapperProcessarApartacao);
    }

    // Dialog ZooSanitario

    private void dialogConfirmarZoosanitario() {

        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();

        boolean existeConfimacao = false;
        ArrayList<WrapperMedicamento> wrapperMedicamentos = new ArrayList<>();

        // Every session medicine is wrapped as applied. If any one requires confirmation, the
        // whole list goes to a confirmation dialog; otherwise it is applied at once. An empty
        // medicine list is applied directly as an empty list.
        for (MedicamentoManejoControleReprodutivo medicamentoManejoControle : manejoControleReprodutivo.getMedicamentos()) {

            WrapperMedicamento wrapperMedicamento = new WrapperMedicamento(medicamentoManejoControle.getMedicamento(), true);
            wrapperMedicamento.setAplicado(true);

            wrapperMedicamentos.add(wrapperMedicamento);

            if (medicamentoManejoControle.getConfirmarAplicacao()) {
                existeConfimacao = true;
            }
        }

        if (existeConfimacao) {

            MedicamentoConfirmarAplicacaoDialogFragment dialogFragment = MedicamentoConfirmarAplicacaoDialogFragment.newInstance(wrapperMedicamentos);
            dialogFragment.setTargetFragment(this, REQUEST_APLICACAO_MEDICAMENTO);
            dialogFragment.show(getParentFragmentManager());
        } else {
            creator.aplicarMedicamentos(
                    manejoControleReprodutivo,
                    store.getAnimal().getNumeracaoPadrao(),
                    wrapperMedicamentos);
        }
    }

    // Dialog Identificação Animal

    private void abrirDialogIdentificacaoAnimal(boolean identificacaoPadrao) {
        // Passing true forces the default identification option; updateUI passes false, so the
        // store's checked flag decides.
        if (store.getAnimal() == null) {
            return;
        }

        identificacaoPadrao = (identificacaoPadrao ? true : store.getIdentificacaoPadraoChecked());

        ManejoReprodutivoIdentificacaoAnimalDialogFragment identificacaoAnimalDialogFragment = ManejoReprodutivoIdentificacaoAnimalDialogFragment.novaInstancia(
                store.getManejoControleReprodutivo(),
                identificacaoPadrao,
                store.getIdentificacaoEletronicaChecked(),
                store.getIdentificacaoFazendaChecked(),
                store.getWrapperIdentificacoesDisponiveis(),
                store.getDispositivos()
        );
        identificacaoAnimalDialogFragment.setTargetFragment(this, REQUEST_IDENTIFICACAO_ANIMAL);
        identificacaoAnimalDialogFragment.setCancelable(false);
        if (getFragmentManager() != null) {
            identificacaoAnimalDialogFragment.abrir(getFragmentManager());
        }
    }

    //Dialog Diagnostico de Gestacao

    private ArrayList<DialogTabItem> getDiagnosticoGestacaoDialogTabItens() {
        // Returns an empty list when no animal is loaded, using -1 as the no-animal marker.
        // Otherwise it returns a diagnosis tab and a female details tab, in that order.
        final ArrayList<DialogTabItem> tabItems = new ArrayList<>();

        long animalId = -1L;

        if (store.getAnimal() != null) {
            animalId = store.getAnimal().getId();
        }

        if (animalId == -1L) {
            return tabItems;
        }

        long produtorId = store.getManejoControleReprodutivo().getProdutor().getId();
        long fazendaId = store.getManejoControleReprodutivo().getFazenda().getId();

        // tab Diagnostico de Gestacao
        tabItems.add(new DialogTabItem(
                ControleReprodutivoGestacaoTabFragment.newInstance(),
                getString(R.string.tab_title_diagnostico))
        );

        // tab Matriz Detalhes
        tabItems.add(new DialogTabItem(
                ControleReprodutivoMatrizDetalhesTabFragment.newInstance(
                        produtorId,
                        fazendaId,
                        animalId
                ),
                getString(R.string.tab_title_matriz))
        );

        return tabItems;
    }

    /**
     * Not cancelable, and OK clears the animal, so the flow cannot continue for a female whose
     * birth is not recorded.
     */
    private void dialogRealizarNascimentoParaContinuar() {
        BioxDialog nascimentoRealizarDialog = new BioxDialog();
        nascimentoRealizarDialog.setMessage(getString(R.string.dialog_realizar_nascimento_para_prosseguir_message));
        nascimentoRealizarDialog.setPositiveButton(getString(R.string.button_ok), v -> {
            creator.limparAnimal();
            nascimentoRealizarDialog.dismiss();
        });
        nascimentoRealizarDialog.setCancelable(false);
        nascimentoRealizarDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    // Dialog Multiplas Apartacoes

    private void dialogMultiplasApartacoes() {

        // Shown when automatic sorting offers more than one location; the choice returns under
        // REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA.
        if (store.getAnimal() == null) {
            return;
        }

        ManejoReprodutivoMultiplasLocalidadesDialogFragment dialogFragment = ManejoReprodutivoMultiplasLocalidadesDialogFragment.newInstance(
                store.getLocalidadesApartacaoAutomaticaAsWrapper()
        );
        dialogFragment.setTargetFragment(this, REQUEST_SELECIONAR_LOCALIDADE_APARTACAO_AUTOMATICA);
        dialogFragment.setCancelable(false);
        dialogFragment.abrir(getFragmentManager());
    }

    // Processar dados coleta

    private void processarColetaDados() {

        // The store decides whether the collected data is complete and builds the item map. The
        // progress dialog shown here is hidden by onAdicionarItemSuccessChangeEvent.
        if (store.podeColetarAnimal()) {

            Map<String, Object> item = store.montarMapaItemManejoControleReprodutivo();

            showProgressDialog();

            creator.adicionarItemManejoControleReprodutivo(item);

        } else {
            BioxToastUtils.showInfoToast(getActivity(), "Alguns dados estão faltando para proseguir com a coleta.");
        }
    }

    // DEVICE

    private void initBastao(WrapperDevice wrapperDevice) {
        // A stick already held is released first, so the newly paired one replaces it. The address
        // goes to the store, whose finished event attaches the listeners and finishes the pairing
        // step.
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
        }
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), wrapperDevice.getAddress());
            // The registry key is fixed, so a newly paired stick replaces the earlier registration
            // under the same key.
            DispositivoManager.addDispositivo("bastao", bastao);

            creator.setarAddressDeviceBastao(wrapperDevice.getAddress());
        }
    }

    /**
     * Used on resume with the address already in the store, so the store is not updated again.
     * fillBastao attaches the listeners directly instead of waiting for the address-set event.
     */
    private void initBastao() {
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), store.getAddressDeviceBastao());
            DispositivoManager.addDispositivo("bastao", bastao);

            fillBastao();
        }
    }

    /**
     * Replaces any scale already held. The session's scale equipment supplies the manufacturer and
     * communication protocol names that BalancaUtil uses to build the scale. Storing the address
     * triggers the store event that finishes the scale pairing state.
     */
    private void initBalanca(WrapperDevice wrapperDevice) {

        if (balanca != null) {
            balanca.stop();
            balanca.destroy();
            balanca = null;
        }
        if (balanca == null) {

            Equipamento equipamentoBalanca = store.getManejoControleReprodutivo()
                    .getEquipamentoBalanca();

            balanca = BalancaUtil.newInstance(
                    requireActivity().getApplicationContext(),
                    wrapperDevice.getAddress(),
                    equipamentoBalanca.getFabricante().getNome(),
                    equipamentoBalanca.getProtocoloComunicacao().getNome(),
                    true,
                    5,
                    500
            );

            DispositivoManager.addDispositivo("balanca", balanca);

            creator.setarAddressDeviceBalanca(wrapperDevice.getAddress());
        }
    }

    /**
     * Resume path: the scale is rebuilt from the stored address with the same equipment settings,
     * without touching the store.
     */
    private void initBalanca() {
        if (balanca == null) {

            Equipamento equipamentoBalanca = store.getManejoControleReprodutivo()
                    .getEquipamentoBalanca();

            balanca = BalancaUtil.newInstance(
                    requireActivity().getApplicationContext(),
                    store.getAddressDeviceBalanca(),
                    equipamentoBalanca.getFabricante().getNome(),
                    equipamentoBalanca.getProtocoloComunicacao().getNome(),
                    true,
                    5,
                    500
            );

            DispositivoManager.addDispositivo("balanca", balanca);
        }
    }

    /**
     * A stick reading acts like typing plus an explicit search, but only while no animal is loaded
     * and the search is enabled; readings during a collection are ignored. The connection
     * callbacks switch the status icon, and the icon is set once from the current state.
     */
    private void setupBastaoListener() {
        if (bastao != null) {
            bastao.setOnLeituraBastaoListener(codigoBastao -> {
                if (store.getAnimal() == null && searchIdentificacao.isEnabled()) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.setText(codigoBastao);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
            });

            bastao.setOnSerialConnectErrorListener(e -> enabledImageBluetooth(false));

            bastao.setOnSerialConnectListener(() -> enabledImageBluetooth(true));

            enabledImageBluetooth(bastao.isConnected());
        }
    }

    private void enabledImageBluetooth (Boolean conectado) {
        if (conectado) {
            bluetoothConnectedImageView.setVisibility(View.VISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
        } else {
            bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
        }
    }

    // Preencher Views

    private void fillSearchIdentificacao() {
        // With no selected identification the box is emptied and marked unselected; otherwise only
        // the selected flag is set, and the text is left alone.
        if (store.getIdentificacaoPadraoSelecionada() == null) {
            searchIdentificacao.setText(null);
            searchIdentificacao.setWrapperSelecionado(false);
        } else {
            searchIdentificacao.setWrapperSelecionado(true);
        }
    }



    /**
     * Called once the stick's address is known. The search is focused and the keyboard shown, so
     * manual entry is ready next to stick readings.
     */
    private void fillBastao() {
        setupBastaoListener();

        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }

    /**
     * Refreshes every result group from the store in a fixed order. Each fill method hides its own
     * group when nothing applies.
     */
    private void updateFills() {
        fillGrupoAnimal();
        fillInformacoesMae();
        fillCaracteristicasAnimal();
        fillColetaDiagnosticoGestacao();
        fillColetaEscoreCorporal();
        fillColetaAvaliacaoGinecologica();
        fillColetaItemProtocolo();
        fillColetaInseminacao();
        fillEstadoProtocolo();
        fillProgressBar();
        fillPesoMedio();
        fillColetaPesoAnimal();
        fillColetaLocalidadeAnimal();
    }

    /**
     * Shows the mother's number only for a calf whose calf record exists. If the calf's own
     * default identification is SISBOV, the mother's number is shown as its management part plus a
     * computed check digit. Otherwise a 15-character number is cut to its last six characters, for
     * example "123456789012345" becomes "012345".
     */
    private void fillInformacoesMae() {
        Animal animal = store.getAnimal();
        ItemCria itemCria = store.getItemCria();

        String numeracaoPadrao = null;

        if (animal != null) {
            if (Animal.isAnimalCria(animal) && itemCria != null) {
                numeracaoPadrao = itemCria.getControleReprodutivo().getMatriz().getNumeracaoPadrao();
            }

            if (!BioxTextUtils.isNullOrEmpty(numeracaoPadrao)) {
                if (TipoIdentificacao.SISBOV.compareTo(animal.getIdentificacaoPadrao().getTipo())== 0) {
                    Integer digitoSisbov = Util.calcularDigitoVerificadorSisbov(numeracaoPadrao);
                    numeracaoPadrao = String.format(Locale.getDefault(), "%s-%s",
                            Util.obterManejo(numeracaoPadrao), digitoSisbov);
                }
                else if(numeracaoPadrao.length() == 15) {
                    numeracaoPadrao = String.format(Locale.getDefault(), "%s",
                            numeracaoPadrao.substring(numeracaoPadrao.length()-6));
                }
            }else{
                numeracaoPadrao = "";
            }

            txtIdentificacaoMae.setText(numeracaoPadrao);
            groupIdentificacaoMae.setVisibility(BioxTextUtils.isNullOrEmpty(numeracaoPadrao)? View.GONE : View.VISIBLE);
        } else {
            groupIdentificacaoMae.setVisibility(View.GONE);
        }
    }

    /**
     * The category needs race, sex and age all present, though only age and sex are passed to the
     * lookup. The weight is the last recorded weighing shown with two decimals, for example 412.5
     * becomes "412.50" in the device locale.
     */
    private void fillCaracteristicasAnimal() {

        Animal animal = store.getAnimal();

        if (animal != null) {

            Raca raca = animal.getRaca();
            Sexo sexo = animal.getSexo();
            Integer idadeAtual = animal.getIdadeAtualEmMeses();
            Localidade localidadeAnimal = store.getLocalidadeAnimal();
            AnimalPesagem ultimaPesagem = store.getUltimaPesagem();

            CategoriaAnimal categoriaAnimal = null;

            if (raca != null && sexo != null && idadeAtual != null) {
                categoriaAnimal = Util.obterCategoriaEnum(store.getParametroProdutivo(), idadeAtual, sexo);
            }

            String title = getString(R.string.caracteristicas_animal_label);

            if (Animal.isAnimalMatriz(animal)) {
                title = getString(R.string.caracteristicas_matriz_label);
            } else if (Animal.isAnimalCria(animal)) {
                title = getString(R.string.caracteristicas_cria_label);
            }

            String racaStr = (raca == null) ? "" : raca.getDescricao();
            String categoriaStr = (categoriaAnimal == null) ? "" : categoriaAnimal.getDescricao();
            String localidadeStr = (localidadeAnimal == null) ? "" : localidadeAnimal.getNome();
            String idadeStr = (idadeAtual == null) ? "" : BioxTextUtils.getQuantityStringZero(
                    requireActivity().getResources(),
                    R.plurals.idade_animal,
                    R.string.idade_animal_zero,
                    idadeAtual
            );
            String pesoStr = (ultimaPesagem != null) ?
                    String.format(Locale.getDefault(), "%3.2f", ultimaPesagem.getPeso()) : "";

            txtCaracteristicasAnimalTitle.setText(title);
            txtRaca.setText(racaStr);
            txtCategoria.setText(categoriaStr);
            txtLocalidade.setText(localidadeStr);
            txtIdade.setText(idadeStr);
            txtPeso.setText(pesoStr);
        }
    }

    /**
     * With a diagnosis collected, the text is its description, with " > Descarte" appended when a
     * discard cause exists. Both groups appear only when their text is not empty and the diagnosis
     * state is either not required or already finished, so a diagnosis still being edited stays
     * hidden.
     */
    private void fillColetaDiagnosticoGestacao() {
        Animal animal = store.getAnimal();

        if (animal != null && Objects.requireNonNull(store.getManejoControleReprodutivo()).getRealizarDiagnosticoGestacao()) {

            EstadoDiagnosticoReprodutivo estadoDiagnosticoGestacao = store.getEstadoDiagnosticoColetado();
            CausaDescarte causaDescarte = store.getCausaDescarteColetado();
            String diagnosticoGestacao = "";
            String causaDescarteDescricao = "";

            if (estadoDiagnosticoGestacao != null) {
                diagnosticoGestacao = estadoDiagnosticoGestacao.getDescricao();
                if (causaDescarte != null) {
                    diagnosticoGestacao += " > Descarte";
                    causaDescarteDescricao = causaDescarte.getDescricao();
                }
            }

            txtDiagnosticoGestacao.setText(diagnosticoGestacao);
            txtDiagnosticoCausaDescarteGestacao.setText(causaDescarteDescricao);

            EstadoAutomato estadoAutomato = getStateMachine().obterEstado(REQUEST_DIAGNOSTICO);
            boolean diagnosticoFill = false;
            boolean diagnosticoCausaDescarteFill = false;
            boolean diagnosticoAutomato;

            try {
                diagnosticoFill = !BioxTextUtils.isNullOrEmpty(diagnosticoGestacao);
            } catch (Exception e) {
                diagnosticoFill = false;
            }

            try {
                diagnosticoCausaDescarteFill = !BioxTextUtils.isNullOrEmpty(causaDescarteDescricao);
            } catch (Exception e) {
                diagnosticoCausaDescarteFill = false;
            }

            if (estadoDiagnosticoGestacao != null) {
                try {
                    diagnosticoAutomato = !Objects.requireNonNull(estadoAutomato).isRequired() || estadoAutomato.isFinished();
                } catch (Exception e) {
                    diagnosticoAutomato = false;
                }
            } else {
                diagnosticoAutomato = false;
            }

            groupDiagnosticoGestacao.setVisibility(
                    diagnosticoFill && diagnosticoAutomato
                            ? View.VISIBLE : View.GONE
            );
            groupDiagnosticoGestacaoCausaDescarte.setVisibility(
                    diagnosticoCausaDescarteFill && diagnosticoAutomato
                            ? View.VISIBLE : View.GONE
            );

        } else {
            groupDiagnosticoGestacao.setVisibility(View.GONE);
            groupDiagnosticoGestacaoCausaDescarte.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the female's last body score from the store. The group appears only when the score and
     * the gynecological states are each either not required or finished; a missing gynecological
     * state makes requireNonNull throw, which is caught and hides the group.
     */
    private void fillColetaEscoreCorporal() {

        Animal animal = store.getAnimal();

        if (animal != null && store.getUltimaAvaliacaoEscoreCorporal() != null) {

            EscoreCorporal escore = store.getUltimaAvaliacaoEscoreCorporal().getEscoreCorporal();
            String escoreDescricao = (escore == null) ? "" : escore.getDescricao();

            txtEscoreCorporal.setText(escoreDescricao);

            EstadoAutomato estadoAutomatoEscoreCorporal = getStateMachine().obterEstado(REQUEST_ESCORE_CORPORAL);
            EstadoAutomato estadoAutomatoAvaliacaoGinecologica = getStateMachine().obterEstado(REQUEST_AVALIACAO_GINECOLOGICA);
            boolean escoreFill = false;
            boolean escoreAutomato = false;
            boolean avaliacaoGinecologicaAutomato = false;

            try {
                escoreFill = !BioxTextUtils.isNullOrEmpty(escoreDescricao);
            } catch (Exception e) {
                escoreFill = false;
            }

            if (estadoAutomatoEscoreCorporal != null) {
                try {
                    escoreAutomato = !estadoAutomatoEscoreCorporal.isRequired() || estadoAutomatoEscoreCorporal.isFinished();
                } catch (Exception e) {
                    escoreAutomato = false;
                }
            }

            try {
                avaliacaoGinecologicaAutomato = !Objects.requireNonNull(estadoAutomatoAvaliacaoGinecologica).isRequired() || estadoAutomatoAvaliacaoGinecologica.isFinished();
            } catch (Exception e) {
                avaliacaoGinecologicaAutomato = false;
            }

            groupEscoreCorporal.setVisibility(escoreFill && escoreAutomato && avaliacaoGinecologicaAutomato ? View.VISIBLE : View.GONE);
        } else {
            groupEscoreCorporal.setVisibility(View.GONE);
        }
    }

    /**
     * Alterations are joined with a bare comma, for example "A,B". Each group is shown only when
     * its own text is not empty.
     */
    private void fillColetaAvaliacaoGinecologica() {

        Animal animal = store.getAnimal();

        if (animal != null) {

            TipoAvaliacaoGinecologica avaliacaoGinecologica = store.getTipoAvaliacaoGinecologica();
            List<WrapperAlteracaoGinecologica> wrapperAlteracaoGinecologicaList = store.getAlteracoesGinecologicas();

            String avaliacaoGinecologicaDescricao = "";
            StringBuilder alteracaoGinecologicaDescricao = new StringBuilder();

            avaliacaoGinecologicaDescricao = (avaliacaoGinecologica == null) ? "" : avaliacaoGinecologica.getDescricao();
            Iterator<WrapperAlteracaoGinecologica> iterator = wrapperAlteracaoGinecologicaList.iterator();
            while (iterator.hasNext()){
                WrapperAlteracaoGinecologica wrapperAlteracaoGinecologica = iterator.next();
                alteracaoGinecologicaDescricao.append(wrapperAlteracaoGinecologica.getDescription());
                if(iterator.hasNext()){
                    alteracaoGinecologicaDescricao.append(",");
                }
            }

            txtAvaliacaoGinecologica.setText(avaliacaoGinecologicaDescricao);
            txtAlteracaoGinecologica.setText(alteracaoGinecologicaDescricao.toString());

            boolean avaliacaoFill = false;
            boolean alteracaoFill = false;

            try {
                avaliacaoFill = !BioxTextUtils.isNullOrEmpty(avaliacaoGinecologicaDescricao);
            } catch (Exception e) {
                avaliacaoFill = false;
            }

            try {
                alteracaoFill = !BioxTextUtils.isNullOrEmpty(alteracaoGinecologicaDescricao.toString());
            } catch (Exception e) {
                alteracaoFill = false;
            }

            groupAvaliacaoGinecologica.setVisibility(avaliacaoFill ? View.VISIBLE : View.GONE);
            groupAlteracaoGinecologica.setVisibility(alteracaoFill ? View.VISIBLE : View.GONE);

        } else {
            groupAvaliacaoGinecologica.setVisibility(View.GONE);
            groupAlteracaoGinecologica.setVisibility(View.GONE);
        }
    }

    /**
     * With diagnosis on, the method returns early while the diagnosis is pending or CHEIA, and the
     * group keeps whatever visibility it had.
     */
    private void fillColetaItemProtocolo() {

        Animal animal = store.getAnimal();

        if (Objects.requireNonNull(store.getManejoControleReprodutivo()).getRealizarDiagnosticoGestacao() && store.getEstadoDiagnosticoColetado() == null) {
            return;
        } else if (store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao() && Objects.equals(store.getEstadoDiagnosticoColetado(), EstadoDiagnosticoReprodutivo.CHEIA)) {
            return;
        }

        if (animal != null) {

            ItemProtocolo itemProtocoloColetado = store.getItemProtocoloColetado();
            String itemProtocoloDescricao = (itemProtocoloColetado == null) ? "" : itemProtocoloColetado.getDiaManejo().getDescription();

            txtItemProtocolo.setText(itemProtocoloDescricao);

            boolean itemProtocoloFill;

            try {
                itemProtocoloFill = !BioxTextUtils.isNullOrEmpty(itemProtocoloDescricao);
            } catch (Exception e) {
                itemProtocoloFill = false;
            }

            groupItemProtocolo.setVisibility(itemProtocoloFill ? View.VISIBLE : View.GONE);
        } else {
            groupItemProtocolo.setVisibility(View.GONE);
        }

    }

    /**
     * Weaning sessions leave the bar untouched. Max and progress are both set to the count, so the
     * bar always reads full; the label reads, for example, "1 Animal" or "3 Animais".
     */
    private void fillProgressBar() {

        if (!store.getManejoControleReprodutivo().getRealizarDesmama()) {
            if (store.getManejoControleReprodutivo().getRealizarPesagem()) {

                groupMediaPeso.setVisibility(View.VISIBLE);

                long embarcados = getNonCriaItemsCount();

                embarcadosProgressBar.setMax((int) embarcados);
                embarcadosProgressBar.setProgress((int) embarcados);

                String embarcadosStr = String.format(Locale.getDefault(),
                        "%d %s",
                        embarcados,
                        (embarcados == 1) ? "Animal" : "Animais");

                txtEmbarcadosLabel.setText(embarcadosStr);

            } else {
                groupMediaPeso.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Animais embarcados menos os que apresentam TipoAnimalManejado = CRIA.
     *
     * @return quantidade animais embarcados, menos os que apresentam TipoAnimalManejado = CRIA.
     */
    private long getNonCriaItemsCount() {

        // Counts the session's saved items, leaving out calf items, which are not counted as
        // shipped.
        return store
                .getManejoControleReprodutivo()
                .getItens()
                .stream()
                .filter(item -> !item.getTipoAnimalManejado().equals(TipoAnimalManejado.CRIA))
                .count();
    }

    /**
     * Averages only items that have a weight. For example, items weighing 400 and 420 plus one
     * without weight give 820 / 2 = 410.00 Kg. With no weighed items a fixed 0.0 text is shown.
     */
    private void fillPesoMedio() {

        if (store.getManejoControleReprodutivo().getRealizarPesagem()) {

            this.txtMediaPeso.setVisibility(View.VISIBLE);

            final List<ItemManejoControleReprodutivo> itensPeso = new ArrayList<>();

            for (ItemManejoControleReprodutivo item : store.getManejoControleReprodutivo().getItens()) {
                if (item.getPeso() != null) {
                    itensPeso.add(item);
                }
            }

            final double pesoSoma = itensPeso.stream().mapToDouble(ItemManejoControleReprodutivo::getPeso).sum();

            if (!itensPeso.isEmpty()) {
                final double mediaPesagens = pesoSoma / itensPeso.size();
                txtMediaPeso.setText(String.format(Locale.getDefault(), "Média animais coletados: %.2f Kg", mediaPesagens));
            } else {
                txtMediaPeso.setText("Média animais coletados: 0.0 Kg");
            }
        } else {
            this.txtMediaPeso.setVisibility(View.GONE);
        }
    }

    private void fillEstadoProtocolo() { }

    /**
     * The group shows only when a bull name was collected. cancelarColetaInseminacao clears the
     * bull to hide it.
     */
    private void fillColetaInseminacao() {
        Animal animal = store.getAnimal();

        if (animal != null) {
            Touro touro = store.getTouroColetado();
            String touroStr = (touro == null) ? "" : touro.getNome();

            txtInseminacaoTouro.setText(touroStr);

            boolean touroStrFill;

            try {
                touroStrFill = !BioxTextUtils.isNullOrEmpty(touroStr);
            } catch (Exception e) {
                touroStrFill = false;
            }

            groupInseminacao.setVisibility(touroStrFill ? View.VISIBLE : View.GONE);
        } else {
            groupInseminacao.setVisibility(View.GONE);
        }
    }

    /**
     * Whether weighing is shown is decided by the store; the collected weight uses two decimals,
     * and the text is emptied when no weight exists.
     */
    private void fillColetaPesoAnimal() {

        Animal animal = store.getAnimal();

        if (animal != null) {
            groupPeso.setVisibility(store.mostrarColetaPeso() ? View.VISIBLE : View.GONE);

            if (store.getPesoColetado() == null) {
                txtPesoContent.setText(null);
            } else {
                String peso = String.format(Locale.getDefault(), "%3.2f",
                        store.getPesoColetado());
                txtPesoContent.setText(peso);
            }
        } else {
            groupPeso.setVisibility(View.GONE);
        }
    }

    /**
     * The sorting location, once set, overrides the animal's current location. A negative spinner
     * position becomes 0. The listener is detached around setSelection so a selection made from
     * code does not send a sorting location back to the creator.
     */
    private void fillColetaLocalidadeAnimal() {

        Animal animal = store.getAnimal();

        if (animal != null) {

            boolean mostrarGroup = store.mostrarColetaLocalidade();
            groupLocalidade.setVisibility(mostrarGroup ? View.VISIBLE : View.GONE);

            if (!mostrarGroup ) {
                return;
            }

            Localidade localidade = store.getLocalidadeAnimal();

            if (store.getLocalidadeApartacao() != null) {
                localidade = store.getLocalidadeApartacao();
            }

            int position = 0;

            if (localidade != null) {
                position = adapterLocalidade.getSpinnerPosition(localidade);
            }

            position = Math.max(position, 0);

            spinnerLocalidade.setOnItemSelectedListener(null);
            spinnerLocalidade.setSelection(position, false);
            spinnerLocalidade.setOnItemSelectedListener(listenerLocalidade);
        } else {
            groupLocalidade.setVisibility(View.GONE);
        }
    }

    private void fillGrupoAnimal() {

        Animal animal = store.getAnimal();

        groupAnimal.setVisibility(animal == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Only weights above 1 are accepted. The -1 default for a missing extra, or a reading of 0.8,
     * shows an error and leaves weighing unfinished, so updateUI asks again.
     */
    private void fillPesagem(String peso, Double pesoColetado) {

        if (pesoColetado > 1) {

            updateManejoControleReprodutivoState(REQUEST_PESAGEM, true);

            creator.confirmarPesagem(new Peso(pesoColetado));

            txtPeso.setText(peso);

        } else {

            BioxToastUtils.showErrorToast(getContext(), "Peso inválido!");
            updateManejoControleReprodutivoState(REQUEST_PESAGEM, false);
        }
    }

    // Desmama

    private void coletarDesmama() {

        // A missing calf record means the animal cannot be weaned here, so it is dropped.
        ItemCria itemCria = store.getItemCria();

        if (itemCria == null) {
            BioxToastUtils.showErrorToast(getContext(), "Animal não está registrado como cria");
            creator.limparAnimal();
            return;
        }

        // Order matters: an already weaned calf is rejected first, then a calf over the 12-month
        // limit gets the adjustment prompt, then a calf under the minimum weaning age needs
        // confirmation; any other age finishes the step at once.
        int idadeEmMeses = BioxDateUtils.getMesesDesdeData(itemCria.getDataNascimento());

        if (itemCria.isCriaDesmamada()) {

            // Only dismissing the dialog acts; it clears the animal so the user reads the tag
            // again.
            AlertDialog alertDialog = new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
                    .setMessage("Animal já desmamado. Realize a leitura novamente.")
                    .setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
                        // Nothing
                    })
                    .setOnDismissListener(dialog -> creator.limparAnimal())
                    .setCancelable(false)
                    .create();

            alertDialog.show();
        } else if (idadeEmMeses > BioxUtils.ANIMAL_AGE_MONTHS_12) {

            AlertDialog alertDialog = new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
                    .setMessage("Cria com idade avançada. Desmama será ajustada aos 7 meses de idade.")
                    .setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
                        // Either answer goes to the creator, and the store's finish event
                        // completes weaning in both cases.
                        creator.ajustarDesmamaAnimalIdadeMaiorQue12Meses(true);
                    })
                    .setNegativeButton(getString(R.string.button_cancel), (dialog, which) -> {
                        creator.ajustarDesmamaAnimalIdadeMaiorQue12Meses(false);
                    })
                    .setCancelable(false)
                    .create();

            alertDialog.show();
        } else if (idadeEmMeses < BioxUtils.ANIMAL_AGE_MONTHS_IDADE_MINIMA_DESMAMA.intValue()) {

            abrirAlertDialog("Validação", "Cria com menos de 6 meses de idade. Realizar desmama?");
        } else {

            updateManejoControleReprodutivoState(REQUEST_DESMAMA, true);
            updateUI();
        }
    }

    /**
     * The button labels are swapped relative to their roles: the negative button, labelled "Sim",
     * marks the open gestation to be finished and replaced; the positive button, labelled "Não",
     * drops the animal.
     */
    private void abrirConfirmacaoFinalizarGestacaoIniciada() {
        BioxDialog bioxDialog = new BioxDialog();
        bioxDialog.setTitle("Alteração da Gestação");
        bioxDialog.setMessage("Gestação atual será finalizada e criada nova gestação baseada no resultado do diagnóstico!");
        bioxDialog.setAlertMessage("Deseja realmente alterar a gestação atual?");
        bioxDialog.setCancelable(false);
        bioxDialog.setNegativeButton(getString(R.string.button_sim), v -> {
            creator.marcarParaFinalizarGestacaoIniciada();
            bioxDialog.dismiss();
        });
        bioxDialog.setPositiveButton(getString(R.string.button_nao), v -> {
            creator.limparAnimal();
            bioxDialog.dismiss();
        });
        bioxDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Inflates a custom layout with its own buttons. Weaning is its only caller, so the positive
     * button finishes the weaning state directly and the negative button drops the animal.
     */
    private void abrirAlertDialog(String title, String alertMessage) {
        // ALERT DIALOG
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customAlertDialog = inflater.inflate(
                R.layout.custom_alert_dialog,
                null
        );

        alertDialogBuilder.setView(customAlertDialog);

        TextView dialogTitle = customAlertDialog.findViewById(R.id.dialog_title);
        TextView dialogMessage = customAlertDialog.findViewById(R.id.dialog_message);
        Button btnNegative = customAlertDialog.findViewById(R.id.dialog_negative_button);
        Button btnPositive = customAlertDialog.findViewById(R.id.dialog_positive_button);

        dialogTitle.setText(title);
        dialogMessage.setText(alertMessage);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        btnNegative.setOnClickListener(v -> {
            creator.limparAnimal();
            alertDialog.dismiss();
        });

        btnPositive.setOnClickListener(v -> {

            updateManejoControleReprodutivoState(REQUEST_DESMAMA, true);
            updateUI();

            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    // Validacao Matriz Válida

    private void checarMatrizValida() {

        // The check is finished first. For a non-female the machine is replaced by an empty one,
        // so updateUI finds nothing pending until a clear rebuilds it; the alert is posted after
        // 300 ms and clears the animal when dismissed.
        updateManejoControleReprodutivoState(REQUEST_CHECAR_MATRIZ_VALIDA, true);

        Animal animal = store.getAnimal();

        if (!Animal.isAnimalMatriz(animal)) {

            maquinaEstados = new MaquinaEstados();

            new Handler().postDelayed(
                    () -> {
                        AlertDialog alertDialog = new AlertDialog.Builder(requireContext(), R.style.Biox_AlertDialogTheme)
                                .setMessage("Número não pertence a uma matriz. Realize a leitura novamente.")
                                .setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
                                    // Nothing
                                })
                                .setOnDismissListener(dialog -> creator.limparAnimal())
                                .setCancelable(false)
                                .create();

                        alertDialog.show();
                    },
                    300
            );
        } else {
            updateUI();
        }
    }

    // Validação Coleta Inseminacao Válida

    private void checarColetaInseminacaoValida() {

        // Runs only when diagnosis is on. Keeping a pregnant diagnosis, or a store verdict of
        // pregnant, discarded or unfit female, finishes the insemination state, so it is skipped,
        // and shows the reasons. The check is finished in every case and the flow advances.
        if (store.getManejoControleReprodutivo() != null && store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao()) {

            boolean desabilitarColeta = false;
            String mensagem = "";

            if (store.getManterUltimoDiagnostico()) {
                desabilitarColeta = true;
                mensagem = "Matriz já indicada como cheia por um diagnóstico";
            } else {
                if (store.getMatrizCheiaOuInapta()) {
                    desabilitarColeta = true;
                    // Reasons add up. For example, a CHEIA diagnosis with an INAPTA exam gives "
                    // Matriz gestante. Matriz com sistema reprodutivo inapto."
                    if (store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
                        mensagem += " Matriz gestante.";
                    } else if (store.getCausaDescarteColetado() != null) {
                        mensagem += " Matriz indicada para descarte.";
                    }
                    if (store.getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA) {
                        mensagem += " Matriz com sistema reprodutivo inapto.";
                    }
                }
            }

            if (desabilitarColeta) {

                // Desabilitar inseminação e touro
                pularColetaInseminacao();

                BioxDialog dialogInseminacaoNaoRealizada = new BioxDialog();
                dialogInseminacaoNaoRealizada.setTitle("Inseminação não realizada");
                dialogInseminacaoNaoRealizada.setMessage(mensagem);
                dialogInseminacaoNaoRealizada.setPositiveButton(getString(R.string.button_ok), v -> {
                    dialogInseminacaoNaoRealizada.dismiss();
                });
                dialogInseminacaoNaoRealizada.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
            }
        }

        updateManejoControleReprodutivoState(REQUEST_CHECAR_INSEMINACAO, true);
        updateUI();
    }

    /**
     * REQUEST_SELECIONAR_TOURO is finished only if the current machine holds that id.
     */
    private void pularColetaInseminacao() {
        updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
        updateManejoControleReprodutivoState(REQUEST_SELECIONAR_TOURO, true);
    }

    /**
     * Clears any collected protocol and finishes the protocol check and step, so updateUI moves
     * past protocol.
     */
    private void pularColetaProtocolo () {
        creator.limparColetaProtocolo();
        updateManejoControleReprodutivoState(ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA, true);
        updateManejoControleReprodutivoState(REQUEST_PROSSEGUIR_COLETA_PROTOCOLO, true);
        updateManejoControleReprodutivoState(REQUEST_PROTOCOLO, true);

    }

    // Verificar sobre por gestacao finalizada por tempo

    private void checkProsseguirFinalizarUltimaGestacaoPorTempo() {

        if (store.getControleReprodutivo() == null) {
            updateUI();
            return;
        }

        // Asks for the stage of the last gestation only when it is still open and its start plus
        // the maximum months to birth is already past. Otherwise the check is finished and the
        // flow advances.
        Gestacao ultimaGestacao = store.getUltimaGestacao();

        if (ultimaGestacao != null && ultimaGestacao.getStatusGestacao() == StatusGestacao.INICIADA) {

            LocalDate inicioGestacao = new LocalDate(ultimaGestacao.getMesInicioGestacao());
            LocalDate fimGestacao = inicioGestacao.plusMonths(BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO);

            if (new Date().after(fimGestacao.toDate())) {
                dialogEstadoGestacao(REQUEST_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, R.string.dialog_select_estagio_gestacao_finalizar_por_tempo_title);
                return;
            }
        }

        updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_ESTAGIO_ULTIMA_GESTACAO_FINALIZAR_POR_TEMPO, true);
        updateUI();
    }

    // Verificar sobre por diagnosticos antigos

    private void checkProsseguirSobreporDiagnostico() {

        if (store.getControleReprodutivo() == null) {
            updateUI();
            return;
        }

        ItemDiagnostico ultimoItemDiagnostico = store.getUltimoDiagnostico();
        Gestacao ultimaGestacao = store.getUltimaGestacao();

        // A previous pregnant diagnosis with a gestation up to 290 days old asks whether to keep
        // it. For example, 200 days opens the dialog and 300 days skips it. Math.abs also counts a
        // start date after today by its distance.
        if (ultimoItemDiagnostico != null &&
                ultimaGestacao != null &&
                EstadoDiagnosticoReprodutivo.CHEIA.equals(ultimoItemDiagnostico.getEstadoDiagnostico())) {

            int idadeUltimaGestacaoMeses = BioxDateUtils.getMesesDesdeData(ultimaGestacao.getMesInicioGestacao());
            LocalDate dataInicioGestacao = new LocalDate(ultimaGestacao.getMesInicioGestacao());
            LocalDate dataDiagnosticoAtual = LocalDate.now();
            Days daysBetween = Days.daysBetween(dataInicioGestacao, dataDiagnosticoAtual);
            int idadeUltimaGestacaoDias = Math.abs(daysBetween.getDays());

            if (idadeUltimaGestacaoDias <= 290) {
                dialogManterUltimoDiagnostico(idadeUltimaGestacaoMeses, idadeUltimaGestacaoDias);
                return;
            }
        }

        updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
        updateUI();
    }

    // Verificar se a matriz está gestante

    private void checarMatrizGestante() {

        // Skipped when there is no reproductive record or when diagnosis is on; the diagnosis
        // events handle those females.
        ControleReprodutivo controleReprodutivo = store.getControleReprodutivo();

        if (controleReprodutivo == null) {
            updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
            updateUI();
            return;
        }

        if (store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao()) {
            updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
            updateUI();
            return;
        }

        Gestacao ultimaGestacao = store.getUltimaGestacao();

        // For an open gestation with no diagnosis collected, the state is finished and the
        // confirmation dialog opens, and its result decides whether protocol and insemination
        // apply. A VAZIA diagnosis instead asks for the stage of the open gestation.
        if (ultimaGestacao != null && ultimaGestacao.getStatusGestacao().equals(StatusGestacao.INICIADA)) {

            if (store.getEstadoDiagnosticoColetado() == null) {
                if (store.getManejoControleReprodutivo() != null && store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao()) {
                    updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
                    updateUI();
                } else {
                    updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
                    abrirConfirmacaoMatrizGestanteDialog();
                }
                return;
            }
            else if (store.getEstadoDiagnosticoColetado().equals(EstadoDiagnosticoReprodutivo.VAZIA)) {
                if (ultimaGestacao != null && ultimaGestacao.getStatusGestacao() == StatusGestacao.INICIADA) {
                        dialogEstadoGestacao(
                                REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO,
                                R.string.dialog_select_estagio_gestacao_sobrescrever_diagnostico_title
                        );
                }
            }
        }
        updateManejoControleReprodutivoState(ESTADO_CONFIRMAR_MATRIZ_GESTANTE, true);
        updateUI();
    }

    // Coleta Diagnostico Reprodutivo

    private void coletarDiagnosticoReprodutivo() {

        if (store.getControleReprodutivo() == null) {
            updateUI();
            return;
        }

        // The state is finished before the dialog opens. The outcome arrives through the store's
        // diagnosis collected or discarded events handled below.
        updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, true);

        getDiagnosticoGestacaoDialogTabItens();

        TabDialogFragment.createBuilder(
                requireActivity(),
                getFragmentManager(),
                new IViewPagerAdapterInterface() {
                    // The adapter rebuilds the tab list on every call, so the tabs reflect the
                    // store's animal at the time the pager asks.
                    @Override
                    public CharSequence getTitle(int index) {
                        return getDiagnosticoGestacaoDialogTabItens().get(index).getTitle();
                    }

                    @Override
                    public Fragment getItem(int index) {
                        return getDiagnosticoGestacaoDialogTabItens().get(index).getFragment();
                    }

                    @Override
                    public int getCount() {
                        return getDiagnosticoGestacaoDialogTabItens().size();
                    }
                })
                .setTitle(R.string.tab_dialog_controle_reprodutivo_title)
                .setSubTitle(R.string.tab_dialog_controle_reprodutivo_diagnostico_gestacao_subtitle)
                .setPositiveButtonText(R.string.button_ok)
                .setContentHeightMaxSize(R.dimen.tab_dialog_content_height_max_size)
                .setNegativeButtonText(R.string.button_cancel)
                .showBottomDivider()
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setTag("simple_dialog")
                .useCustomTheme(R.style.Biox_TabDialogTheme)
                .show();
    }

    // Verificar sobre por Avaliação Escore Corporal

    private void checkProsseguirSobreporEscoreCorporal() {

        // No earlier score means nothing to keep, so the check passes at once.
        if (store.getUltimaAvaliacaoEscoreCorporal() == null) {
            updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL, true);
            updateUI();
            return;
        }

        final Integer diasUltimaAvaliacaoEscoreCorporal;

        AvaliacaoEscoreCorporal ultimaAvaliacaoEscoreCorporal = store.getUltimaAvaliacaoEscoreCorporal();

        if (ultimaAvaliacaoEscoreCorporal != null) {

            DateTime dataUltimaAvaliacaoEscoreCorporal = new DateTime(ultimaAvaliacaoEscoreCorporal.getDataAvaliacao());
            DateTime hojeDateTime = DateTime.now();

            diasUltimaAvaliacaoEscoreCorporal = BioxDateUtils.getDaysBetweenDates(dataUltimaAvaliacaoEscoreCorporal, hojeDateTime);
        } else {
            diasUltimaAvaliacaoEscoreCorporal = null;
        }

        // A score taken 30 days ago or less asks whether to keep it. For example, 10 days opens
        // the dialog and 45 days skips it.
        if (diasUltimaAvaliacaoEscoreCorporal != null &&
                diasUltimaAvaliacaoEscoreCorporal <= 30) {
            dialogManterUltimaAvaliacaoEscoreCorporal();
        } else {
            updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL, true);
            updateUI();
        }
    }

    // Coleta Escore Corporal

    private void coletarEscoreCorporal() {

        // When the session asks for confirmation, the score is chosen in a tab dialog; otherwise
        // the session's default score is collected without asking, and the store's event finishes
        // the step.
        if (store.getManejoControleReprodutivo().getConfirmarRealizarAvaliacaoEscoreCorporal()) {

            TabDialogFragment.createBuilder(
                    requireActivity(),
                    getFragmentManager(),
                    new IViewPagerAdapterInterface() {
                        @Override
                        public CharSequence getTitle(int index) {
                            return getEscoreCorporalDialogTabItens().get(index).getTitle();
                        }

                        @Override
                        public Fragment getItem(int index) {
                            return getEscoreCorporalDialogTabItens().get(index).getFragment();
                        }

                        @Override
                        public int getCount() {
                            return getEscoreCorporalDialogTabItens().size();
                        }
                    })
                    .setTitle(R.string.tab_dialog_controle_reprodutivo_title)
                    .setSubTitle(R.string.tab_dialog_controle_reprodutivo_escore_corporal_subtitle)
                    .setPositiveButtonText(R.string.button_ok)
                    .setContentHeightMaxSize(R.dimen.tab_dialog_content_height_max_size)
                    .setNegativeButtonText(R.string.button_cancel)
                    .showBottomDivider()
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setTag("simple_dialog")
                    .useCustomTheme(R.style.Biox_TabDialogTheme)
                    .show();
        } else {
            final EscoreCorporal escoreCorporalPadrao = store.getManejoControleReprodutivo().getDefaultEscoreCorporal();
            creator.coletarEscoreCorporal(escoreCorporalPadrao);
        }
    }

    //Dialog Escore Corporal

    private ArrayList<DialogTabItem> getEscoreCorporalDialogTabItens() {
        // Same structure as the diagnosis tabs: empty without an animal, otherwise a score tab
        // seeded with the session's default score and a female details tab.
        final ArrayList<DialogTabItem> tabItems = new ArrayList<>();

        long animalId = -1L;

        if (store.getAnimal() != null) {
            animalId = store.getAnimal().getId();
        }

        if (animalId == -1L) {
            return tabItems;
        }

        long produtorId = store.getManejoControleReprodutivo().getProdutor().getId();
        long fazendaId = store.getManejoControleReprodutivo().getFazenda().getId();

        // tab Escore Corporal
        tabItems.add(new DialogTabItem(
                ControleReprodutivoEscoreCorporalTabFragment.newInstance(
                        store.getManejoControleReprodutivo().getDefaultEscoreCorporal()
                ),
                getString(R.string.tab_title_escore_corporal))
        );

        // tab Matriz Detalhes
        tabItems.add(new DialogTabItem(
                ControleReprodutivoMatrizDetalhesTabFragment.newInstance(
                        produtorId,
                        fazendaId,
                        animalId
                ),
                getString(R.string.tab_title_matriz))
        );

        return tabItems;
    }

    // Coleta Avaliacao Ginecologica

    private void coletarAvaliacaoGinecologica() {
        dialogColetaAvaliacaoGinecologica();
    }

    // Validação Coleta Protocolo Válida

    private void checarColetaProtocoloValida() {

        // With a diagnosis collected, a kept pregnant diagnosis or a pregnant, discarded or unfit
        // verdict disables the protocol. If matrizSemProtocoloOuVencido opens its dialog, the
        // method returns without finishing the check and waits for
        // REQUEST_PROSSEGUIR_COLETA_PROTOCOLO.
        if (store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao() && store.getEstadoDiagnosticoColetado() != null) {

            boolean desabilitarColeta = false;
            String mensagem = "";

            if (store.getManterUltimoDiagnostico()) {
                desabilitarColeta = true;
                mensagem = "Matriz já indicada como cheia por um diagnóstico";
            } else {
                if (store.getMatrizCheiaOuInapta()) {
                    desabilitarColeta = true;
                    if (store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
                        mensagem += " Matriz gestante.";
                    } else if (store.getCausaDescarteColetado() != null) {
                        mensagem += " Matriz indicada para descarte.";
                    }
                    if (store.getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA) {
                        mensagem += " Matriz com sistema reprodutivo inapto.";
                    }
                }
            }

            if (this.matrizSemProtocoloOuVencido()) {
                return;
            }

            if (desabilitarColeta) {

                // Desabilitar coleta de protocolo
                pularColetaProtocolo();

                BioxDialog dialogInseminacaoNaoRealizada = new BioxDialog();
                dialogInseminacaoNaoRealizada.setTitle("Protocolo Reprodutivo não realizado");
                dialogInseminacaoNaoRealizada.setMessage(mensagem);
                dialogInseminacaoNaoRealizada.setPositiveButton(getString(R.string.button_ok), v -> {
                    dialogInseminacaoNaoRealizada.dismiss();
                });
                dialogInseminacaoNaoRealizada.show(getFragmentManager(), BioxDialog.DIALOG_TAG);

                updateManejoControleReprodutivoState(ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA, true);
                updateUI();
                return;
            }
        }

        // Applies even without diagnosis, for example when the gynecological exam marked the
        // female unfit. The protocol is skipped with the reasons shown, and the flow advances.
        if (store.getMatrizCheiaOuInapta()) {

            String mensagem = "";

            if (store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
                mensagem += " Matriz gestante.";
            } else if (store.getCausaDescarteColetado() != null) {
                mensagem += " Matriz indicada para descarte.";
            }
            if (store.getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA) {
                mensagem += " Matriz com sistema reprodutivo inapto.";
            }

            // Desabilitar coleta de protocolo
            pularColetaProtocolo();

            BioxDialog dialogInseminacaoNaoRealizada = new BioxDialog();
            dialogInseminacaoNaoRealizada.setTitle("Protocolo Reprodutivo não realizado");
            dialogInseminacaoNaoRealizada.setMessage(mensagem);
            dialogInseminacaoNaoRealizada.setPositiveButton(getString(R.string.button_ok), v -> {
                dialogInseminacaoNaoRealizada.dismiss();
            });
            dialogInseminacaoNaoRealizada.show(getFragmentManager(), BioxDialog.DIALOG_TAG);

            updateManejoControleReprodutivoState(ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA, true);
            updateUI();
            return;
        }

        AplicacaoProtocolo ultimaAplicacaoProtocolo = store.getUltimaAplicacaoProtocolo();
        final ItemProtocolo itemProtocoloSelecionado = store.getManejoControleReprodutivo().getDefaultItemProtocolo();

        // Works out which protocol item should come next after the female's last application.
        final ItemProtocolo itemProtocoloProximoAplicar = ProtocoloHelper.getProximoItemProtocoloAplicar(ultimaAplicacaoProtocolo);

        // Verificar se proximoItem foi ultrapassado da data panico e desconsiderar ultimaAplicacao
        if (itemProtocoloProximoAplicar != null &&
                ProtocoloHelper.isDataLimiteProximoItemAplicarUltrapassada(itemProtocoloProximoAplicar, ultimaAplicacaoProtocolo)) {

            // Anula a ultima aplicacao por estar ultrapassada da data limite panico

            creator.anularUltimaAplicacaoProtocolo();
            // Once the next item's limit date has passed, the last application no longer counts.
            // Both the store and the local variable are cleared, so the checks below treat the
            // female as having no running protocol.
            ultimaAplicacaoProtocolo = null;
        }

        // The location list and the animal's current location are passed to the divergence dialogs
        // so the user can choose where the female goes.
        ArrayList<WrapperLocalidade> wrapperLocalidadeList = new ArrayList<>(store.getWrapperLocalidades());
        WrapperLocalidade wrapperLocalidadeAtual = new WrapperLocalidade(store.getLocalidadeAnimal());

        // Started with a different protocol: insemination is skipped, and the dialog names both
        // protocols. Its result arrives under REQUEST_PROSSEGUIR_COLETA_PROTOCOLO.
        if (ProtocoloHelper.isMatrizIniciadaComOutroProtocolo(ultimaAplicacaoProtocolo, itemProtocoloSelecionado)) {

            // Desabilitar inseminação e touro
            pularColetaInseminacao();

            ManejoReprodutivoColetaNaoRealizadaDialogFragment dialogFragment = ManejoReprodutivoColetaNaoRealizadaDialogFragment.newInstance(
                    getString(R.string.dialog_manejo_controle_reprodutivo_coleta_protocolo_erro_matriz_iniciada_outro_protocolo),
                    " - Iniciado: " + ultimaAplicacaoProtocolo.getProtocolo().getNome(),
                    " - Selecionado: " + itemProtocoloSelecionado.getProtocolo().getNome(),
                    "",
                    "",
                    wrapperLocalidadeList,
                    wrapperLocalidadeAtual
            );
            dialogFragment.setTargetFragment(this,REQUEST_PROSSEGUIR_COLETA_PROTOCOLO);
            dialogFragment.abrir(getFragmentManager());

        } else if (ProtocoloHelper.isProximoManejoDivergente(ultimaAplicacaoProtocolo, itemProtocoloSelecionado)) {

            // Desabilitar inseminação e touro
            pularColetaInseminacao();

            // With no last applied item, the message says no next step is defined; otherwise it
            // names the expected day.
            String apendiceProximoManejo = "";
            if (ProtocoloHelper.getLastItemAplicacaoProtocolo(ultimaAplicacaoProtocolo) == null) {
                apendiceProximoManejo = " Sem Manejo Definido";
            }
            else {
                apendiceProximoManejo =  "- Próximo manejo: " +
                        Objects.requireNonNull(itemProtocoloProximoAplicar).getDiaManejo().getDescription();
            }
            ManejoReprodutivoColetaNaoRealizadaDialogFragment dialogFragment = ManejoReprodutivoColetaNaoRealizadaDialogFragment.newInstance(
                    getString(R.string.dialog_manejo_controle_reprodutivo_coleta_protocolo_erro_proximo_manejo_divergente),
                    "",
                    "",
                    apendiceProximoManejo,
                    "- Manejo selecionado: " + itemProtocoloSelecionado.getDiaManejo().getDescription(),
                    wrapperLocalidadeList,
                    wrapperLocalidadeAtual
            );
            dialogFragment.setTargetFragment(this,REQUEST_PROSSEGUIR_COLETA_PROTOCOLO);
            dialogFragment.abrir(getFragmentManager());
        } else if (!matrizSemProtocoloOuVencido()) {

            // A status of CONFORME or CONFORME_DESVIO_PADRAO passes. Any other status asks the
            // user whether to apply anyway.
            ProtocoloHelper.StatusProtocolo statusProtocolo = ProtocoloHelper.getStatusItemAplicacaoProtocolo(
                    ultimaAplicacaoProtocolo, itemProtocoloSelecionado
            );

            if (ProtocoloHelper.StatusProtocolo.CONFORME.equals(statusProtocolo) ||
                    ProtocoloHelper.StatusProtocolo.CONFORME_DESVIO_PADRAO.equals(statusProtocolo)) {
                // update estado e exibir proximo estado
                updateManejoControleReprodutivoState(ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA, true);
                updateUI();
            } else {

                BioxDialog dialogNaoConformidade = new BioxDialog();

                if (ProtocoloHelper.StatusProtocolo.APLICACAO_FINALIZADA_MENOS_21_DIAS.equals(statusProtocolo)) {

                    dialogNaoConformidade.setTitle("Protocolo não coletado.");
                    dialogNaoConformidade.setMessage("último protocolo concluído a menos de 22 dias. Deseja ressincronizar matriz?");
                    // Declining skips the protocol and then either advances to other steps or
                    // drops the animal. Accepting just reruns updateUI, which proceeds to the
                    // protocol step because the check is already finished.
                    dialogNaoConformidade.setNegativeButton(getString(R.string.button_nao), v -> {

                        pularColetaProtocolo();
                        checkOutrosManejosDiferentesDeProtocolo();
                        dialogNaoConformidade.dismiss();

                    });
                    dialogNaoConformidade.setPositiveButton(getString(R.string.button_sim), v -> {
                        updateUI();
                        dialogNaoConformidade.dismiss();
                    });
                } else {

                    dialogNaoConformidade.setTitle("Protocolo não conforme.");
                    dialogNaoConformidade.setMessage(statusProtocolo.getDescription());
                    dialogNaoConformidade.setNegativeButton(getString(R.string.button_cancel), v -> {

                        pularColetaProtocolo();
                        checkOutrosManejosDiferentesDeProtocolo();
                        dialogNaoConformidade.dismiss();

                    });
                    dialogNaoConformidade.setPositiveButton(getString(R.string.button_continuar), v -> {
                        updateUI();
                        dialogNaoConformidade.dismiss();
                    });
                }

                dialogNaoConformidade.show(getFragmentManager(), BioxDialog.DIALOG_TAG);

                // Finished before the user answers, so either button's updateUI call moves past
                // this check.
                updateManejoControleReprodutivoState(ESTADO_CHECAR_COLETA_PROTOCOLO_VALIDA, true);
            }
        }
    }

    /**
     * Applies the same limit-date annulment as the caller, then opens the no-protocol dialog when
     * the female has no registered protocol for the selected item. True means that dialog is open
     * and the caller must stop.
     */
    private boolean matrizSemProtocoloOuVencido() {

        ArrayList<WrapperLocalidade> wrapperLocalidadeList = new ArrayList<>(store.getWrapperLocalidades());
        WrapperLocalidade wrapperLocalidadeAtual = new WrapperLocalidade(store.getLocalidadeAnimal());

        AplicacaoProtocolo ultimaAplicacaoProtocolo = store.getUltimaAplicacaoProtocolo();
        final ItemProtocolo itemProtocoloSelecionado = store.getManejoControleReprodutivo().getDefaultItemProtocolo();

        final ItemProtocolo itemProtocoloProximoAplicar = ProtocoloHelper.getProximoItemProtocoloAplicar(ultimaAplicacaoProtocolo);

        // Verificar se proximoItem foi ultrapassado da data panico e desconsiderar ultimaAplicacao
        if (itemProtocoloProximoAplicar != null &&
                ProtocoloHelper.isDataLimiteProximoItemAplicarUltrapassada(itemProtocoloProximoAplicar, ultimaAplicacaoProtocolo)) {

            // Anula a ultima aplicacao por estar ultrapassada da data limite panico

            creator.anularUltimaAplicacaoProtocolo();
            ultimaAplicacaoProtocolo = null;
        }

        if (ProtocoloHelper.isMatrizSemProtocoloRegistrado(ultimaAplicacaoProtocolo, itemProtocoloSelecionado)) {

            ManejoReprodutivoColetaNaoRealizadaDialogFragment dialogFragment = ManejoReprodutivoColetaNaoRealizadaDialogFragment.newInstance(
                    getString(R.string.dialog_manejo_controle_reprodutivo_coleta_protocolo_erro_protocolo_nao_registrado),
                    "",
                    "",
                    "",
                    "",
                    wrapperLocalidadeList,
                    wrapperLocalidadeAtual
            );
            dialogFragment.setTargetFragment(this,REQUEST_PROSSEGUIR_COLETA_PROTOCOLO);
            dialogFragment.abrir(getFragmentManager());

            return true;
        }

        return false;
    }

    /**
     * Insemination is skipped whenever the session runs it. If any of the six listed steps is
     * enabled the flow continues; otherwise nothing remains worth collecting and the animal is
     * dropped. Only these six flags are consulted.
     */
    private void checkOutrosManejosDiferentesDeProtocolo () {

        // Desabilitar inseminação e touro
        if (store.getManejoControleReprodutivo().getRealizarInseminacao()) {
            pularColetaInseminacao();
        }

        boolean diagnostico = store.getManejoControleReprodutivo().getRealizarDiagnosticoGestacao();
        boolean escore = store.getManejoControleReprodutivo().getRealizarAvaliacaoEscoreCorporal();
        boolean ginecologica = store.getManejoControleReprodutivo().getRealizarAvaliacaoGinecologica();
        boolean contagem = store.getManejoControleReprodutivo().getRealizarContagem();
        boolean pesagem = store.getManejoControleReprodutivo().getRealizarPesagem();
        boolean apartacao = store.getManejoControleReprodutivo().getRealizarApartacao();

        if (diagnostico || escore || ginecologica || contagem || pesagem || apartacao) {

            // update estado e exibir proximo estado
            updateUI();
        } else {

            creator.limparAnimal();
        }
    }

    // Coleta Protocolo

    private void coletarProtocolo() {

        // A session without a selected protocol item finishes the step with an error toast. It
        // then keeps advancing only if other steps exist; otherwise the animal is dropped.
        if (store.getManejoControleReprodutivo() != null) {

            final ItemProtocolo itemProtocoloSelecionado = store.getManejoControleReprodutivo().getDefaultItemProtocolo();
            final AplicacaoProtocolo ultimaAplicacaoProtocolo = store.getUltimaAplicacaoProtocolo();

            if (itemProtocoloSelecionado != null) {

                // Alertar se item de protocolo for D00
                if (itemProtocoloSelecionado.getDiaManejo().equals(DiaManejoProtocolo.D_00)) {
                    // Day-zero items start a protocol, so a female discarded earlier triggers the
                    // warning before the application is collected.
                    validarMatrizDescarte();
                }

                if (!store.getCancelarAplicacaoProtocolo()) {

                    creator.coletarAplicacaoItemProtocolo(ultimaAplicacaoProtocolo, itemProtocoloSelecionado);
                }
                else {
                    // After a cancellation the step is finished and cleared; updateUI is called
                    // only when other steps remain, so nothing advances here otherwise.
                    updateManejoControleReprodutivoState(REQUEST_PROTOCOLO, true);
                    creator.limparColetaProtocolo();
                    if (temOutrosManejos()) {
                        updateUI();
                    }
                }
            } else {

                updateManejoControleReprodutivoState(REQUEST_PROTOCOLO, true);
                BioxToastUtils.showErrorToast(getContext(), "item de protocolo não pode ser coletado.");
                if (temOutrosManejos()) {
                    updateUI();
                } else {
                    creator.limparAnimal();
                }
            }
        }
    }

    // Coleta Inseminação

    private void coletarInseminacao() {

        // The discard warning may open at the same time as the bull choice below. A single bull is
        // used directly when semen stock remains; several bulls open the choice dialog; none
        // finishes the step.
        validarMatrizDescarte();

        List<Touro> tourosForInseminacao = store.getTourosForInseminacao();

        if (tourosForInseminacao.isEmpty()) {
            BioxToastUtils.showErrorToast(getContext(), "não existem touros para prosseguir com coleta de inseminação");
            updateManejoControleReprodutivoState(REQUEST_INSEMINACAO,  true);
            updateUI();
        } else if (tourosForInseminacao.size() == 1) {

            final Touro touro = tourosForInseminacao.get(0);

            if (store.existeEstoqueParaSemen(touro.getSemen())) {
                creator.coletarInseminacao(tourosForInseminacao.get(0));
            } else {

                String message = String.format(
                        Locale.getDefault(),
                        "Inseminação não será coletada. O estoque do sêmen %s acabou.",
                        touro.getNome()
                );

                // The alert result, whatever it is, finishes insemination through
                // REQUEST_ALERTA_DIALOG.
                AlertaDialogFragment alertaDialog = AlertaDialogFragment.newInstance("CUIDADO!", message);
                alertaDialog.setTargetFragment(this, REQUEST_ALERTA_DIALOG);
                alertaDialog.abrir(getFragmentManager());
            }
        } else {
            dialogMultiplosTouros();
        }
    }

    // Coleta Contagem

    private void coletarContagem() {
        // Counting has nothing to ask for, so the step finishes immediately.
        updateManejoControleReprodutivoState(REQUEST_CONTAGEM, true);
        updateUI();
    }

    // Coleta Animal

    private void coletarAnimal() {
        // Finishing collection refreshes every view, and updateUI then enables the collect button.
        updateManejoControleReprodutivoState(REQUEST_COLETAR, true);
        updateFills();
        updateUI();
    }

    // Keyboard

    private void hideKeyboard(View view) {
        // Hiding and showing the keyboard wait 500 ms, and act only if the view takes focus, since
        // the window token comes from it.
        new Handler().postDelayed(
                () -> {
                    if (view.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) view.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                },
                500
        );
    }

    private void showSoftKeyboard(View view) {

        new Handler().postDelayed(
                () -> {
                    if (view.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    }
                },
                500
        );
    }

    // Event Handlers

    @Subscribe
    public void onLimparColetadoEvent(ManejoReprodutivoStore.LimparColetaEvent event) {

        // Resets the screen for the next animal: a fresh per-animal machine, hidden result groups,
        // active search handlers, an editable search box with focus and keyboard, and then
        // updateUI.
        initElementsMaquinaEstados();

        iniciarEstadoViews();

        // listener de search adicionado para click item, busca e edit text
        addListenersSearch();

        fillSearchIdentificacao();

        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);

        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));

        searchIdentificacao.requestFocus();

        searchIdentificacao.setRealizarFiltragem(false);

        showSoftKeyboard(searchIdentificacao);

        updateUI();
    }

    @Subscribe
    public void onIniciarColetaChange(ManejoReprodutivoStore.IniciarColetaFinishChangeEvent event) {

        // Views are filled at once; loading the adapters and resetting the machine are posted 300
        // ms later.
        updateFills();

        new Handler().postDelayed(
                this::depoisDeIniciar,
                300
        );
    }

    /**
     * Loads the session's identifications and locations into the adapters, then rebuilds the
     * bootstrap machine so device pairing and the start state run through updateUI.
     */
    private void depoisDeIniciar() {

        adapterIdentificacao.updateElements(store.getIdentificacoes());
        adapterLocalidade.updateElements(store.getWrapperLocalidades());

        resetMaquinaEstados();

        updateUI();
    }

    @Subscribe
    public void onSetarAddressDeviceBastaoFinalizadoChangeEvent(ManejoReprodutivoStore.SetarAddressDeviceBastaoFinalizadoChangeEvent event) {
        // The address is now in the store, so the listeners attach and the pairing state finishes.
        fillBastao();
        updateManejoControleReprodutivoState(REQUEST_DEVICES_BASTAO, true);
        updateUI();
    }

    @Subscribe
    public void onSetarAddressDeviceBalancaFinalizadoChangeEvent(ManejoReprodutivoStore.SetarAddressDeviceBalancaFinalizadoChangeEvent event) {
        updateManejoControleReprodutivoState(REQUEST_DEVICES_BALANCA, true);
        updateUI();
    }

    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(ManejoReprodutivoStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {

        // The animal is fetched only when both a selected identification and a session exist; the
        // store's finish event loads the screen.
        if (store.getIdentificacaoPadraoSelecionada() != null &&
                store.getManejoControleReprodutivo() != null) {

            creator.obterInformacoesAnimal(
                    store.getManejoControleReprodutivo(),
                    store.getIdentificacaoPadraoSelecionada()
            );
        }
    }

    @Subscribe
    public void onObterInformacoesAnimalFinishChangeEvent(ManejoReprodutivoStore.ObterInformacoesAnimalFinishChangeEvent event) {
        // The search is locked to the loaded animal: passive handlers, its own number shown, a
        // non-disabled look and disabled input. updateUI then opens the first step.
        if (store.getAnimal() != null) {
            removeListenersSearch();
            searchIdentificacao.setTipoIdentificacao(store.getAnimal().getIdentificacaoPadrao().getTipo());
            searchIdentificacao.replaceText(store.getAnimal().getNumeracaoPadrao());
            searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
            searchIdentificacao.setEnabled(false);
            updateUI();
        }
    }

    @Subscribe
    public void onDiagnosticoGestacaoDescartadoChangeEvent(ManejoReprodutivoStore.DiagnosticoGestacaoDescartadoChangeEvent event) {
        // A discarded diagnosis finishes the step. If no counting, sorting, weighing or medication
        // follows, the animal is dropped at once.
        updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, true);

        if (!store.getManejoControleReprodutivo().getRealizarContagem()
                && !store.getManejoControleReprodutivo().getRealizarApartacao()
                && !store.getManejoControleReprodutivo().getRealizarPesagem()
                && !store.getManejoControleReprodutivo().getRealizarZoosanitario()) {
            creator.limparAnimal();
        } else {
            updateUI();
        }
    }

    @Subscribe
    public void onDiagnosticoGestacaoColetadoChangeEvent(ManejoReprodutivoStore.DiagnosticoGestacaoColetadoChangeEvent event) {

        // Checks the new diagnosis against the last gestation before accepting it.
        // dataFiltroDiagnostico is today minus the diagnosed months; for example, 3 months
        // diagnosed today dates the conception 3 months back.
        boolean coletarDiagnostico = true;
        Gestacao gestacaoAtual = store.getUltimaGestacao();

        if (gestacaoAtual != null) {
            LocalDate dataFiltroDiagnostico = LocalDate.now().minusMonths(store.getMesesGestacao());
            if (store.getUltimaGestacao().getStatusGestacao().compareTo(StatusGestacao.INICIADA) == 0) {
                // An open gestation with a non-pregnant diagnosis asks for the old gestation's
                // stage. A pregnant diagnosis whose gestational factor conflicts with the open
                // gestation asks which age to keep and holds the diagnosis step.
                if (store.getEstadoDiagnosticoColetado() != EstadoDiagnosticoReprodutivo.CHEIA) {
                    dialogEstadoGestacao(REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO,R.string.dialog_select_estagio_gestacao_sobrescrever_diagnostico_title);
                }
                // Status inicial GESTACAO
                else if (StatusGestacao.INICIADA.compareTo(store.getUltimaGestacao().getStatusGestacao()) == 0) {
                    double fatorGestacionalTemporario = store.getUltimaGestacao()
                            .obterFatorGestacional(store.getMesesGestacao(),
                                    store.getUltimaGestacao().getMesInicioGestacao());
                    if (!store.getUltimaGestacao().fatorGestacionalValido(fatorGestacionalTemporario)) {
                        BioxDialog bioxDialog = new BioxDialog();
                        bioxDialog.setTitle("Conflito de idade de Gestação");
                        bioxDialog.setMessage(comporMensagem());
                        bioxDialog.setAlertMessage("Considerar a idade da gestação do diagnóstico?");
                        bioxDialog.setCancelable(false);
                        // "Sim" uses the diagnosis age and asks to replace the open gestation.
                        // "Não" leaves the diagnosis step unfinished so it is collected again.
                        bioxDialog.setNegativeButton(getString(R.string.button_sim), v -> {
                            bioxDialog.dismiss();
                            abrirConfirmacaoFinalizarGestacaoIniciada();
                        });
                        bioxDialog.setPositiveButton(getString(R.string.button_nao), v -> {
                            bioxDialog.dismiss();
                            updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, false);
                            updateUI();
                        });
                        bioxDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                        coletarDiagnostico = false;
                    }
                }
            } else if (store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {
                // Blocks a pregnant diagnosis when the last gestation ended in a birth within 20
                // days of the implied conception date. For example, a birth 10 days from
                // dataFiltroDiagnostico blocks it, and OK drops the animal.
                LocalDate dataFimGestacaoAnterior = new LocalDate(store.getUltimaGestacao().getMesFimGestacao());
                EstagioGestacao estagioGestacao = store.getUltimaGestacao().getEstagioGestacao();
                if (estagioGestacao != null &&
                        estagioGestacao.compareTo(EstagioGestacao.PARIU) == 0 &&
                        (Math.abs(Days.daysBetween(dataFiltroDiagnostico, dataFimGestacaoAnterior).getDays()) <= 20)) {
                    // Regra de bloquear o diagnostico
                    BioxDialog diagnosticoBioxDialog = new BioxDialog();
                    String mensagem = String.format(
                            Locale.getDefault(),
                            "Não é possível lançar um diagnóstico com período de gestação anterior à data do parto.\nData do último parto: %s",
                            BioxDateUtils.dateToDayMonthYearDateString(store.getUltimaGestacao().getMesFimGestacao())
                    );
                    diagnosticoBioxDialog.setTitle("Matriz com parto recente!");
                    diagnosticoBioxDialog.setMessage(mensagem);
                    diagnosticoBioxDialog.setPositiveButton(getString(R.string.button_ok), v -> {
                        diagnosticoBioxDialog.dismiss();
                        creator.limparAnimal();
                    });
                    diagnosticoBioxDialog.setCancelable(false);
                    diagnosticoBioxDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                    coletarDiagnostico = false;
                }
            }
        }

        // Verificar se realiza protocolo
        if (Objects.requireNonNull(store.getManejoControleReprodutivo()).getRealizarProtocolo()
                && store.getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA) {

            checarColetaProtocoloValida();
        }

        // Skipped when a dialog above holds the step; the later choice finishes it.
        if (coletarDiagnostico) {
            finalizarRequestDiagnostico();
        }
    }

    /**
     * Finishes diagnosis and advances. It is also reached from the gestation replacement event.
     */
    private void finalizarRequestDiagnostico() {

        updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, true);
        updateUI();
    }

    /**
     * Splits the current gestation time, a fractional number of months, into whole months and days
     * at 30.4375 days per month. For example, 4.5 months gives 4 months and 0.5 × 30.4375 ≈ 15.2,
     * so 15 days, and the text compares it with the diagnosed months.
     */
    private String comporMensagem() {

        if (store.getUltimaGestacao() != null) {
            double tempoGestacaoDouble  = store.getUltimaGestacao()
                    .obterTempoGestacao(store.getUltimaGestacao().getMesInicioGestacao());
            int mesesGestacao = Double.valueOf(tempoGestacaoDouble).intValue();
            int diasGestacao = (int) ((tempoGestacaoDouble % 1) * 30.4375);

            String idadeGestacaoAtual = String.format(Locale.getDefault(), "%s meses e %s dias.",
                    mesesGestacao, diasGestacao);
            String idadeGestacao = String.format(Locale.getDefault(), "%s meses", store.getMesesGestacao());

            store.getMesesGestacao().intValue();
            return "Idade da gestação atual da matriz é de " + idadeGestacaoAtual
                    + " Idade da gestação do diagnóstico foi de "+idadeGestacao+".";
        } else {
            return "";
        }
    }

    @Subscribe
    public void onManterUltimaAvaliacaoEscoreCorporalChangeEvent(ManejoReprodutivoStore.ManterUltimaAvaliacaoEscoreCorporalChangeEvent event) {
        // Keeping the last score finishes both the check and the score step, so no new score is
        // asked.
        updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_ESCORE_CORPORAL, true);
        updateManejoControleReprodutivoState(REQUEST_ESCORE_CORPORAL, true);
        updateUI();
    }

    @Subscribe
    public void onColetarAvaliacaoEscoreCorporalChangeEvent(ManejoReprodutivoStore.ColetarAvaliacaoEscoreCorporalChangeEvent event) {
        updateManejoControleReprodutivoState(REQUEST_ESCORE_CORPORAL, true);
        updateUI();
    }

    @Subscribe
    public void onCancelarAvaliacaoEscoreCorporalChangeEvent(ManejoReprodutivoStore.CancelarAvaliacaoEscoreCorporalChangeEvent event) {
        // A cancelled score still finishes the step, so the flow moves on without a score.
        updateManejoControleReprodutivoState(REQUEST_ESCORE_CORPORAL, true);
        BioxToastUtils.showInfoToast(getContext(), "coleta escore corporal cancelado");
        updateUI();
    }

    @Subscribe
    public void onColetarAvaliacaoGinecologicaSuccessChangeEvent(ManejoReprodutivoStore.ColetarAvaliacaoGinecologicaSuccessChangeEvent event) {
        updateManejoControleReprodutivoState(REQUEST_AVALIACAO_GINECOLOGICA, true);
        updateUI();
    }

    @Subscribe
    public void onColetarAplicacaoItemProtocoloSuccessChangeEvent(ManejoReprodutivoStore.ColetarAplicacaoItemProtocoloSuccessChangeEvent event) {
        updateManejoControleReprodutivoState(REQUEST_PROTOCOLO, true);
        updateUI();
    }

    @Subscribe
    public void onColetarAplicacaoInseminacaoSuccessChangeEvent(ManejoReprodutivoStore.ColetarAplicacaoInseminacaoChangeEvent event) {
        updateManejoControleReprodutivoState(REQUEST_INSEMINACAO, true);
        updateUI();
    }

    @Subscribe
    public void onConfirmarPesagemFinishChangeEvent(ManejoReprodutivoStore.ConfirmarPesagemFinishChangeEvent event) {
        // Only the weight view is refreshed before updateUI moves on.
        fillColetaPesoAnimal();
        updateUI();
    }

    @Subscribe
    public void onLocalidadeApartacaoAlteradoChangeEvent(ManejoReprodutivoStore.LocalidadeApartacaoAlteradoChangeEvent event) {
        // Refreshes only the spinner after the store changes the sorting location.
        fillColetaLocalidadeAnimal();
    }

    @Subscribe
    public void onAdicionarItemSuccessChangeEvent(ManejoReprodutivoStore.AdicionarItemSuccessChangeEvent event) {

        // After saving, the identification list is reloaded, the progress dialog closed and the
        // session totals refreshed. The animal is then cleared so the screen resets for the next
        // one.
        adapterIdentificacao.updateElements(store.getIdentificacoes());

        hideProgressDialog();

        fillProgressBar();

        fillPesoMedio();

        BioxToastUtils.showSuccessToast(getActivity(), "Coleta realizada!");

        creator.limparAnimal();
    }

    @Subscribe
    public void onSetarNovasIdentificacoesSuccessChangeEvent(ManejoReprodutivoStore.SetarNovasIdentificacoesSuccessChangeEvent event) {
        updateUIReidentificacao();
        updateUI();
    }

    @Subscribe
    public void onColetarLocalidadeProtocoloDivergenteChangeEvent(ManejoReprodutivoStore.ColetarLocalidadeProtocoloDivergenteChangeEvent event) {
        // The user picked a location for a female whose protocol diverges, so the protocol is
        // skipped and the flow continues or ends.
        pularColetaProtocolo();
        checkOutrosManejosDiferentesDeProtocolo();
    }

    @Subscribe
    public void onFinalizarUltimaGestacaoPorTempoChangeEvent(ManejoReprodutivoStore.FinalizarUltimaGestacaoPorTempoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onManterUltimoDiagnosticoChangeEvent(ManejoReprodutivoStore.ManterUltimoDiagnosticoChangeEvent event) {

        // se deve manter o diagnóstico
        if (store.getManterUltimoDiagnostico()) {

            updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
            updateManejoControleReprodutivoState(REQUEST_DIAGNOSTICO, true);
            updateUI();

        } else {

            Gestacao ultimaGestacao = store.getUltimaGestacao();

            if (ultimaGestacao != null && ultimaGestacao.getStatusGestacao() == StatusGestacao.INICIADA) {

                dialogEstadoGestacao(REQUEST_ESTAGIO_ULTIMA_GESTACAO_SOBRESCREVER_DIAGNOSTICO, R.string.dialog_select_estagio_gestacao_sobrescrever_diagnostico_title);
                return;
            }

            updateManejoControleReprodutivoState(ESTADO_PROSSEGUIR_SOBRESCREVER_DIAGNOSTICO, true);
            updateUI();
        }
    }

    @Subscribe
    public void onProcessarApartacaoAutomaticoSuccessChangeEvent(ManejoReprodutivoStore.ProcessarApartacaoAutomaticoSuccessChangeEvent event) {

        // No automatic sorting location shows a notice and then finishes sorting; exactly one
        // finishes sorting with no choice to make; more than one asks the user.
        final List<WrapperLocalidade> wrapperLocalidadeApartacaoAutomaticaList = store.getLocalidadesApartacaoAutomaticaAsWrapper();

        // caso não exista nenhuma localidade de apartação automática
        if (wrapperLocalidadeApartacaoAutomaticaList.size() == 0) {

            BioxDialog bioxDialogApartacaoAutomatica = new BioxDialog();
            bioxDialogApartacaoAutomatica.setMessage(getString(R.string.dialog_apartacao_automatica_nenhuma_apartacao_message));
            bioxDialogApartacaoAutomatica.setPositiveButton(getString(R.string.button_ok), v -> {

                bioxDialogApartacaoAutomatica.dismiss();

                updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
                updateUI();

            });
            bioxDialogApartacaoAutomatica.setCancelable(false);
            bioxDialogApartacaoAutomatica.show(getFragmentManager(), BioxDialog.DIALOG_TAG);

            return;
        } else if (wrapperLocalidadeApartacaoAutomaticaList.size() == 1) {

            updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
            updateUI();

            return;
        }

        // abrir caso exista mais de uma localidade de apartação automática
        dialogMultiplasApartacoes();
    }

    @Subscribe
    public void onColetarLocalidadeApartacaoAutomaticaChangeEvent(ManejoReprodutivoStore.ColetarLocalidadeApartacaoAutomaticaChangeEvent event) {
        updateManejoControleReprodutivoState(REQUEST_APARTACAO, true);
        updateUI();
    }

    @Subscribe
    public void onAplicarMedicamentosSuccessChangeEvent(ManejoReprodutivoStore.AplicarMedicamentosSuccessChangeEvent event) {
        // Advances only when medication is not yet finished, so a repeated success event does not
        // rerun updateUI.
        EstadoAutomato estadoAutomato = maquinaEstados.obterEstado(REQUEST_APLICACAO_MEDICAMENTO);

        if (!estadoAutomato.isFinished()) {
            updateManejoControleReprodutivoState(REQUEST_APLICACAO_MEDICAMENTO, true);
            updateUI();
        }
    }

    @Subscribe
    public void onRemoverItemSuccessChangeEvent(ManejoReprodutivoStore.RemoverItemSuccessChangeEvent event) {
        // After an item is removed, the session totals and the identification suggestions are
        // refreshed.
        fillProgressBar();
        fillPesoMedio();
        adapterIdentificacao.updateElements(store.getIdentificacoes());
    }

    @Subscribe
    public void onAjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent(ManejoReprodutivoStore.AjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent event) {
        // Both adjustment answers end weaning here.
        updateManejoControleReprodutivoState(REQUEST_DESMAMA, true);
        updateUI();
    }

    @Subscribe
    public void onMarcarParaFinalizarGestacaoIniciadaFinishChangeEvent(ManejoReprodutivoStore.MarcarParaFinalizarGestacaoIniciadaFinishChangeEvent event) {
        // The open gestation is now marked for replacement, so the held diagnosis is accepted.
        finalizarRequestDiagnostico();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_controle_reprodutivo_aba_coleta;
    }
}
