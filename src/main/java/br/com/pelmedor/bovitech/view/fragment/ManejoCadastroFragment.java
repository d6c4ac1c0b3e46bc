/*
 * Drives the setup screen for a corral handling session, where checkboxes and switches pick the
 * events to run (counting, identifications, weighing, sorting, sanitary treatment, animal change)
 * and spinners pick the stick and scale equipment. Each widget change goes only to the actions
 * creator. The @Subscribe handlers then receive ManejoStore change events and re-run fill methods,
 * which read the store and redraw the widgets. Saving runs from the FAB through consistirDados for
 * validation, then salvar, and the save event swaps in ManejoColetaFragment. Fill methods detach
 * switch listeners around programmatic setChecked calls so that a redraw does not send the same
 * action again.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.spinner.EquipamentoSpinnerAdapter;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The type arguments give the store and creator types of the inherited store and creator fields
 * that this class fills in initDependencies.
 */
public class ManejoCadastroFragment extends BioxBaseFragment<ManejoStore, ManejoActionsCreator> {

    private CheckBiox chkRealizarContagem;
    private CheckBiox chkUtilizarBastaoEletronico;
    private CheckBiox chkAdicionarIdentificacoes;
    private SwitchCompat switchIdentificacaoPadrao;
    /**
     * Switch listeners are kept in fields rather than only attached, because the fill methods
     * remove and reattach them each time they set a switch from store state.
     */
    private CompoundButton.OnCheckedChangeListener switchIdentificacaoPadraoListener;
    private SwitchCompat switchIdentificacaoEletronica;
    private CompoundButton.OnCheckedChangeListener switchIdentificacaoEletronicaListener;
    private SwitchCompat switchAutoColetarIdentificacoes;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarIdentificacoesListener;
    private SwitchCompat switchIdentificacaoFazenda;
    private CompoundButton.OnCheckedChangeListener switchIdentificacaoFazendaListener;
    private Group groupAdicionarIdentificacoes;
    private CheckBiox chkRealizarPesagem;
    private SwitchCompat switchPesagemAutomatica;
    private CompoundButton.OnCheckedChangeListener switchPesagemAutomaticaListener;
    private SwitchCompat switchAutoColetarPeso;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarPesoListener;
    private Group groupRealizarPesagem;
    private CheckBiox chkRealizarApartacao;
    private Button btnAddApartacao;
    private Button btnVisualizarApartacao;
    private Group groupRealizarApartacao;
    private CheckBiox chkRealizarZoosanitario;
    private Button btnAddZoosanitario;
    private Button btnVisualizarZoosanitario;
    private Group groupRealizarZoosanitario;
    private CheckBiox chkRealizarAlteracaoAnimal;
    private TextView equipamentoBastaoLabel;
    private Spinner spinnerEquipamentosBastao;
    private TextView equipamentoBalancaLabel;
    private Spinner spinnerEquipamentosBalanca;
    private FloatingActionButton fab;
    private EquipamentoSpinnerAdapter equipamentosBastaoAdapter;
    private EquipamentoSpinnerAdapter equipamentosBalancaAdapter;
    /**
     * Counts consecutive redraws of the stick section while the stick is checked, and is reset to
     * 0 when it is unchecked. The Bluetooth toast fires only when the count equals 1. For example,
     * checking the stick gives 1 and shows the toast, the next redraw gives 2 and shows none, and
     * unchecking gives 0.
     */
    private int statusBastao = 0;
    /**
     * Same counter scheme as statusBastao, driven by the automatic-weighing flag and used in
     * fillEquipamentoBalanca.
     */
    private int statusBalanca = 0;

    public static ManejoCadastroFragment newInstance() {
        return new ManejoCadastroFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both built from this one dispatcher instance, which links
        // the actions sent here with the store that handles them.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoActionsCreator.get(dispatcher);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        // Binds every widget from the inflated layout. Each later method reads these fields, so
        // this must run before setUpLayoutListeners.
        chkRealizarContagem = view.findViewById(R.id.check_realizar_contagem);
        chkUtilizarBastaoEletronico = view.findViewById(R.id.check_utilizar_bastao);
        chkAdicionarIdentificacoes = view.findViewById(R.id.check_adicionar_identificacoes);
        switchIdentificacaoPadrao = view.findViewById(R.id.switch_identificacao_padrao);
        switchIdentificacaoEletronica = view.findViewById(R.id.switch_identificacao_eletronica);
        switchIdentificacaoFazenda = view.findViewById(R.id.switch_identificacao_fazenda);
        switchAutoColetarIdentificacoes = view.findViewById(R.id.switch_auto_coletar_identificacoes);
        groupAdicionarIdentificacoes = view.findViewById(R.id.group_adicionar_identificacoes);
        chkRealizarPesagem = view.findViewById(R.id.check_realizar_pesagem);
        switchPesagemAutomatica = view.findViewById(R.id.switch_pesagem_automatica);
        switchAutoColetarPeso = view.findViewById(R.id.switch_auto_coletar_peso);
        groupRealizarPesagem = view.findViewById(R.id.group_realizar_pesagem);
        chkRealizarApartacao = view.findViewById(R.id.check_realizar_apartacao);
        btnAddApartacao = view.findViewById(R.id.entrada_apartacao_btn_adicionar);
        btnVisualizarApartacao = view.findViewById(R.id.entrada_apartacao_btn_visualizar);
        groupRealizarApartacao = view.findViewById(R.id.group_realizar_apartacao);
        chkRealizarZoosanitario = view.findViewById(R.id.check_realizar_zoosanitario);
        btnAddZoosanitario = view.findViewById(R.id.entrada_zoosanitario_btn_adicionar);
        btnVisualizarZoosanitario = view.findViewById(R.id.entrada_zoosanitario_btn_visualizar);
        groupRealizarZoosanitario = view.findViewById(R.id.group_realizar_zoosanitario);
        chkRealizarAlteracaoAnimal = view.findViewById(R.id.check_realizar_alteracao_animal);
        equipamentoBastaoLabel = view.findViewById(R.id.tv_label_equipamento);
        spinnerEquipamentosBastao = view.findViewById(R.id.equipamentos_bastao);
        equipamentoBalancaLabel = view.findViewById(R.id.tv_label_equipamento_balanca);
        spinnerEquipamentosBalanca = view.findViewById(R.id.spinner_equipamentos_balanca);
        fab = view.findViewById(R.id.fab);
    }

    @Override
    public void setUpLayoutListeners() {
        // Checkbox listeners only forward the new value to the creator. The widget's displayed
        // state is set afterwards by a fill method when the matching store event arrives.
        chkRealizarContagem.setOnCheckedChangeListener((button, checked) -> creator.setRealizarContagem(checked));
        chkUtilizarBastaoEletronico.setOnCheckedChangeListener((button, checked) -> creator.setUtilizarBastao(checked));
        chkAdicionarIdentificacoes.setOnCheckedChangeListener((button, checked) -> creator.setAdicionarIdentificacoes(checked));
        // These switch listeners are created here but not attached. They get attached inside
        // fillAdicionarIdentificacoes and fillRealizarPesagem, which the updateUI call at the end
        // of this method reaches.
        switchIdentificacaoPadraoListener = (button, checked) -> creator.setMarcarIdentificacaoPadrao(checked);
        switchIdentificacaoEletronicaListener = (button, checked) -> creator.setMarcarIdentificacaoEletronica(checked);
        switchAutoColetarIdentificacoesListener = (button, checked) -> creator.setAutoColetarIdentificacoes(checked);
        switchIdentificacaoFazendaListener = (button, checked) -> creator.setMarcarIdentificacaoFazenda(checked);
        chkRealizarPesagem.setOnCheckedChangeListener((button, checked) -> creator.setRealizarPesagem(checked));
        switchPesagemAutomaticaListener = (button, checked) -> creator.setMarcarPesagemAutomatica(checked);
        // This listener is attached only while automatic weighing is on (see fillRealizarPesagem),
        // so the auto-collect weight switch sends nothing otherwise.
        switchAutoColetarPesoListener = (button, checked) -> creator.setMarcarColetaPesoAutomatica(checked);
        chkRealizarApartacao.setOnCheckedChangeListener((button, checked) -> creator.setRealizarApartacao(checked));
        chkRealizarZoosanitario.setOnCheckedChangeListener((button, checked) -> creator.setRealizarZoosanitario(checked));
        chkRealizarAlteracaoAnimal.setOnCheckedChangeListener((button, checked) -> creator.setRealizarAlteracaoAnimal(checked));
        btnAddApartacao.setOnClickListener(view -> {
            btnAddApartacao.requestFocusFromTouch();
            abrirDialogCadastroApartacao();
        });
        btnVisualizarApartacao.setOnClickListener(view -> abrirDialogVisualizarApartacoes());
        btnAddZoosanitario.setOnClickListener(view -> {
            btnAddZoosanitario.requestFocusFromTouch();
            abrirDialogCadastroZoosanitario();
        });
        btnVisualizarZoosanitario.setOnClickListener(view -> {
            btnVisualizarZoosanitario.requestFocusFromTouch();
            abrirDialogVisualizarZoosanitatios();
        });
        // The FAB never saves directly. It goes through antesDeSalvar so that validation can block
        // the save.
        fab.setOnClickListener(view -> antesDeSalvar());

        // Inicializar os adapters dos spinners
        equipamentosBastaoAdapter = new EquipamentoSpinnerAdapter();
        // Adapters must exist before updateUI runs, because fillUtilizarBastaoEletronico and
        // fillEquipamentoBalanca load data into them.
        spinnerEquipamentosBastao.setAdapter(equipamentosBastaoAdapter);
        equipamentosBalancaAdapter = new EquipamentoSpinnerAdapter();
        spinnerEquipamentosBalanca.setAdapter(equipamentosBalancaAdapter);

        spinnerEquipamentosBastao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The selected item is cast to Equipamento and sent to the creator. This also
                // fires after the programmatic setSelection in carregarSpinnerEquipamentosBastao,
                // so a restored selection is sent again.
                Equipamento selectedEquipamento = (Equipamento) parentView.getSelectedItem();
                creator.setSelectedEquipamentoBastao(selectedEquipamento);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinnerEquipamentosBalanca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same as the stick spinner, but the chosen scale equipment is sent with
                // setSelectedEquipamentoBalanca.
                Equipamento selectedEquipamento = (Equipamento) parentView.getSelectedItem();
                creator.setSelectedEquipamentoBalanca(selectedEquipamento);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Runs last so that every widget reflects the store and the stored switch listeners become
        // attached.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Some sections run more than once per call. fillAdicionarIdentificacoes calls
        // fillUtilizarBastaoEletronico again, so with the stick checked statusBastao goes from 0
        // to 1 and then to 2 here. fillRealizarPesagem also calls fillRealizarApartacao.
        fillRealizarContagem();
        fillUtilizarBastaoEletronico();
        fillAdicionarIdentificacoes();
        fillRealizarPesagem();
        fillRealizarApartacao();
        fillRealizarZoosanitario();
        fillRealizarAlteracaoAnimal();
    }

    @Subscribe
    public void salvarCadastroChange(ManejoStore.SalvarCadastroChangeEvent event) {
        hideProgressDialog();
        addNextFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_cadastro;
    }

    private void antesDeSalvar() {
        if (consistirDados()) {
            salvar();
        }
    }

    private void salvar() {
        // The single parameter under the key "manejo" is the store's current ManejoCurral object,
        // which the checkbox and switch actions have already updated.
        Map<String, Object> params = new HashMap<>();
        params.put("manejo", store.getManejoCurral());

        // Progress is shown before the action is sent and is hidden only in salvarCadastroChange.
        showProgressDialog();
        creator.salvarCadastro(params);
    }

    /**
     * Returns false and shows a warning toast for the first rule that fails. If no event is on,
     * adding identifications must be on and at least one identification type must be chosen.
     * Sorting together with weighing needs a non-empty sorting list. Sanitary treatment needs at
     * least one medication. Example: only identifications checked with no type chosen gives the
     * type warning. Sorting without weighing passes even with an empty list.
     */
    private boolean consistirDados() {
        ManejoCurral manejo = store.getManejoCurral();
        if (!manejo.getContagem()
                && !manejo.getApartacao()
                && !manejo.getPesagem()
                && !manejo.getZoosanitario()
                && !manejo.getAlteracaoAnimal()) {
            if (!manejo.getAdicionarIdentificacoes()) {
                BioxToastUtils.showWarningToast(getContext(), "Escolha um evento para continuar.");
                return false;
            } else {
                if (!manejo.getAdicionarIdentificacaoPadrao()
                        && !manejo.getAdicionarIdentificacaoEletronica()
                        && !manejo.getAdicionarIdentificacaoFazenda()) {
                    BioxToastUtils.showWarningToast(getContext(), "Selecione um tipo de identificação para continuar.");
                    return false;
                }
            }
        }
        // The empty-list check applies only when sorting and weighing are both on.
        if (manejo.getApartacao() && manejo.getPesagem() && manejo.getApartacoes().isEmpty()) {
            BioxToastUtils.showWarningToast(getContext(), "Adicione apartações para continuar.");
            return false;
        }
        if (manejo.getZoosanitario() && manejo.getMedicamentos().isEmpty()) {
            BioxToastUtils.showWarningToast(getContext(), "Adicione zoosanitarios para continuar.");
            return false;
        }
        return true;
    }

    private void fillRealizarContagem() {
        // The checkbox state is always taken from the store, not from the user's click.
        chkRealizarContagem.setChecked(store.isRealizarContagemChecked(), false);
    }

    private void fillAdicionarIdentificacoes() {
        // The checkbox is set first, then the four switches, each wrapped in a remove, set and
        // reattach sequence.
        chkAdicionarIdentificacoes.setChecked(store.isAdicionarIdentificacoesChecked(), false);
        // Remove o listener antes de setChecked para não disparar a ação novamente
        switchIdentificacaoPadrao.setOnCheckedChangeListener(null);
        switchIdentificacaoPadrao.setChecked(store.isIdentificacaoPadraoChecked());
        switchIdentificacaoPadrao.setOnCheckedChangeListener(switchIdentificacaoPadraoListener);
        switchIdentificacaoEletronica.setOnCheckedChangeListener(null);
        switchIdentificacaoEletronica.setChecked(store.isIdentificacaoEletronicaChecked());
        switchIdentificacaoEletronica.setOnCheckedChangeListener(switchIdentificacaoEletronicaListener);
        switchAutoColetarIdentificacoes.setOnCheckedChangeListener(null);
        switchAutoColetarIdentificacoes.setChecked(store.isAutoColetarIdentificacoesChecked());
        switchAutoColetarIdentificacoes.setOnCheckedChangeListener(switchAutoColetarIdentificacoesListener);
        switchIdentificacaoFazenda.setOnCheckedChangeListener(null);
        switchIdentificacaoFazenda.setChecked(store.isIdentificacaoFazendaChecked());
        switchIdentificacaoFazenda.setOnCheckedChangeListener(switchIdentificacaoFazendaListener);
        // The group is hidden when adding identifications is off, but the switches inside are
        // still set from the store.
        groupAdicionarIdentificacoes.setVisibility(!store.isAdicionarIdentificacoesChecked() ? View.GONE : View.VISIBLE);
        // Redraws the stick section too, which also increments statusBastao.
        fillUtilizarBastaoEletronico();
    }

    private void fillRealizarPesagem() {
        chkRealizarPesagem.setChecked(store.isRealizarPesagemChecked(), false);
        switchPesagemAutomatica.setOnCheckedChangeListener(null);
        switchPesagemAutomatica.setChecked(store.isPesagemAutomaticaChecked());
        switchPesagemAutomatica.setOnCheckedChangeListener(switchPesagemAutomaticaListener);
        switchAutoColetarPeso.setOnCheckedChangeListener(null);
        // The listener is reattached only when automatic weighing is on. Otherwise the switch
        // still shows the store value but stays without a listener and is disabled at the next
        // step.
        if (store.isPesagemAutomaticaChecked()) {
            switchAutoColetarPeso.setChecked(store.isColetaPesoAutomaticaChecked());
            switchAutoColetarPeso.setOnCheckedChangeListener(switchAutoColetarPesoListener);
        } else {
            switchAutoColetarPeso.setChecked(store.isColetaPesoAutomaticaChecked());
        }
        // The switch is enabled only while automatic weighing is on, which matches the listener
        // rule above.
        switchAutoColetarPeso.setEnabled(store.isPesagemAutomaticaChecked());
        // Increments statusBalanca on each call. When the automatic-weighing event arrives, the
        // handler calls this method again, so the counter moves from 0 to 1 and then to 2, and the
        // toast can appear only on the first of these.
        fillEquipamentoBalanca();
        // The sorting section is also refreshed whenever weighing is redrawn, not only on its own
        // event.
        fillRealizarApartacao();
        groupRealizarPesagem.setVisibility(!store.isRealizarPesagemChecked() ? View.GONE : View.VISIBLE);
    }

    private void fillRealizarApartacao() {
        chkRealizarApartacao.setChecked(store.isRealizarApartacaoChecked(), false);
        // Visibility follows the store's isHabilitarBotoesAdicionarApartacao flag, not the sorting
        // checkbox itself.
        groupRealizarApartacao.setVisibility(!store.isHabilitarBotoesAdicionarApartacao() ? View.GONE : View.VISIBLE);
    }

    private void fillRealizarZoosanitario() {
        chkRealizarZoosanitario.setChecked(store.isRealizarZoosanitarioChecked(), false);
        groupRealizarZoosanitario.setVisibility(!store.isRealizarZoosanitarioChecked() ? View.GONE : View.VISIBLE);
    }

    private void fillRealizarAlteracaoAnimal() {
        chkRealizarAlteracaoAnimal.setChecked(store.isRealizarAlteracaoAnimalChecked(), false);
    }

    private void abrirDialogCadastroApartacao() {
        // The dialog receives the store's ManejoCurral. It opens only when a fragment manager is
        // available, and otherwise the click does nothing.
        CadastroApartacaoManejoDialogFragment dialog = CadastroApartacaoManejoDialogFragment.novaInstancia(store.getManejoCurral());
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    private void abrirDialogVisualizarApartacoes() {
        // With an empty sorting list an info toast is shown and no dialog opens.
        if (!store.getManejoCurral().getApartacoes().isEmpty()) {
            VisualizacaoApartacoesManejoDialogFragment dialog = VisualizacaoApartacoesManejoDialogFragment.novaInstancia();
            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getContext(), "A lista de apartações está vazia!");
        }
    }

    private void abrirDialogCadastroZoosanitario() {
        CadastroZoosanitarioManejoDialogFragment dialog = CadastroZoosanitarioManejoDialogFragment.novaInstancia(store.getManejoCurral());
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }
    }

    private void abrirDialogVisualizarZoosanitatios() {
        // Same guard as for sortings, applied to the medication list.
        if (!store.getManejoCurral().getMedicamentos().isEmpty()) {
            VisualizacaoMedicamentosManejoDialogFragment dialog = VisualizacaoMedicamentosManejoDialogFragment.novaInstancia();
            if (getFragmentManager() != null) {
                dialog.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getContext(), "A lista de zoosanitários está vazia!");
        }
    }

    @Subscribe
    public void onRealizarContagemChangeEvent(ManejoStore.RealizarContagemChangeEvent event) {
        fillRealizarContagem();
    }

    @Subscribe
    public void onUtilizarBastaoEletronicoChangeEvent(ManejoStore.UtilizarBastaoEletronicoChangeEvent event) {
        fillUtilizarBastaoEletronico();
    }

    @Subscribe
    public void onAdicionarIdentificacoesFinishChangeEvent(ManejoStore.AdicionarIdentificacoesFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }


    @Subscribe
    public void onMarcarIdentificacaoPadraoFinishChangeEvent(ManejoStore.MarcarIdentificacaoPadraoFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }


    @Subscribe
    public void onMarcarIdentificacaoEletronicaFinishChangeEvent(ManejoStore.MarcarIdentificacaoEletronicaFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }


    @Subscribe
    public void onMarcarAutoColetarIdentificacoesFinishChangeEvent(ManejoStore.MarcarAutoColetarIdentificacoesFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }


    @Subscribe
    public void onMarcarIdentificacaoFazendaFinishChangeEvent(ManejoStore.MarcarIdentificacaoFazendaFinishChangeEvent event) {
        fillAdicionarIdentificacoes();
    }


    @Subscribe
    public void onRealizarPesagemChangeEvent(ManejoStore.RealizarPesagemChangeEvent event) {
        fillRealizarPesagem();
    }


    @Subscribe
    public void onMarcarPesagemAutomaticaFinishChangeEvent(ManejoStore.MarcarPesagemAutomaticaFinishChangeEvent event) {
        // fillRealizarPesagem already calls fillEquipamentoBalanca, so this second call runs it
        // twice and advances statusBalanca twice.
        fillRealizarPesagem();
        fillEquipamentoBalanca();
    }

    @Subscribe
    public void onMarcarColetaPesoAutomaticaFinishChangeEvent(ManejoStore.MarcarColetaPesoAutomaticaFinishChangeEvent event) {
        fillRealizarPesagem();
    }


    @Subscribe
    public void onRealizarApartacaoChangeEvent(ManejoStore.RealizarApartacaoChangeEvent event) {
        fillRealizarApartacao();
    }


    @Subscribe
    public void onRealizarZoosanitarioChangeEvent(ManejoStore.RealizarZoosanitarioChangeEvent event) {
        fillRealizarZoosanitario();
    }


    @Subscribe
    public void onRealizarAlteracaoAnimalChangeEvent(ManejoStore.RealizarAlteracaoAnimalChangeEvent event) {
        fillRealizarAlteracaoAnimal();
    }

    private void addNextFragment() {
        ManejoColetaFragment fragment = ManejoColetaFragment.newInstance();
        // The next screen slides in from the end edge, with the duration read from the
        // anim_duration_long resource.
        Slide slideIn = new Slide(Gravity.END);
        slideIn.setDuration(getResources().getInteger(R.integer.anim_duration_long));
        fragment.setEnterTransition(slideIn);
        if (getFragmentManager() != null) {
            // Replaces this fragment in the activity container. The transaction is not added to
            // the back stack, and it is skipped when no fragment manager is available.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_fragment_container, fragment)
                    .commit();
        }
    }

    private void fillUtilizarBastaoEletronico() {
        chkUtilizarBastaoEletronico.setChecked(store.isUtilizarBastaoEletronicoChecked(), false);
        // Conta as atualizações seguidas com o bastão marcado, para avisar do Bluetooth só na primeira
        statusBastao = store.isUtilizarBastaoEletronicoChecked() ? statusBastao + 1 : 0;

        if (store.isUtilizarBastaoEletronicoChecked()) {
            // getDefaultAdapter returns null on devices without Bluetooth, and then no toast is
            // shown.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                if (statusBastao == 1) {
                    BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
                }
            }
            // The stick label and spinner are shown or hidden, while the scale views below are
            // only enabled or disabled.
            equipamentoBastaoLabel.setVisibility(View.VISIBLE);
            spinnerEquipamentosBastao.setVisibility(View.VISIBLE);
            // The spinner list is reloaded on every redraw while the stick is checked.
            carregarSpinnerEquipamentosBastao();
        } else {
            equipamentoBastaoLabel.setVisibility(View.GONE);
            spinnerEquipamentosBastao.setVisibility(View.GONE);
        }
    }

    private void carregarSpinnerEquipamentosBastao() {
        // Replaces the adapter contents with the store's stick-type equipment list.
        equipamentosBastaoAdapter.updateElements(store.getEquipamentosTipoBastao());
        if (store.getManejoCurral().getPersistente()) {
            // The saved stick is reselected only when the ManejoCurral is marked persistente. The
            // position comes from the adapter lookup of the saved equipment, and this selection
            // triggers the spinner's item listener.
            spinnerEquipamentosBastao.setSelection(equipamentosBastaoAdapter.getPosition(store.getManejoCurral().getEquipamentoBastao()), true);
        }
    }

    private void fillEquipamentoBalanca() {
        statusBalanca = store.isPesagemAutomaticaChecked() ? statusBalanca + 1 : 0;

        // The Bluetooth check runs even when automatic weighing is off, but statusBalanca is then
        // 0, so no toast appears.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            if (statusBalanca == 1) {
                BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
            }
        }
        if (store.isPesagemAutomaticaChecked()) {
            // The scale views stay visible and are only enabled or disabled, and the list is
            // reloaded only when they are enabled.
            equipamentoBalancaLabel.setEnabled(true);
            spinnerEquipamentosBalanca.setEnabled(true);
            carregarSpinnerEquipamentosBalanca();
        } else {
            equipamentoBalancaLabel.setEnabled(false);
            spinnerEquipamentosBalanca.setEnabled(false);
        }
    }

    private void carregarSpinnerEquipamentosBalanca() {
        // Replaces the adapter contents with the store's scale-type list. The saved scale is
        // reselected only for a persistente ManejoCurral, as with the stick.
        equipamentosBalancaAdapter.updateElements(store.getEquipamentosTipoBalanca());
        if (store.getManejoCurral().getPersistente()) {
            spinnerEquipamentosBalanca.setSelection(equipamentosBalancaAdapter.getPosition(store.getManejoCurral().getEquipamentoBalanca()), true);
        }
    }


}
