/*
 * Drives per-animal data collection during a corral handling (manejo): the user identifies an
 * animal by typing, picking from the autocomplete list or reading a Bluetooth bastao, then
 * confirms its data step by step until the collect button adds it as an item. The flow follows a
 * dispatcher pattern: UI actions go to ManejoActionsCreator, and ManejoStore answers with events
 * that the @Subscribe methods handle by refreshing views and calling updateUI. updateUI asks the
 * store's state machine for the next unfinished required step and opens that step's dialog. Each
 * dialog result comes back through onActivityResult by request code, marks its step in the store
 * and forwards the data to the creator. Bastao and balanca connections are built from addresses
 * kept in the store on resume and torn down on stop or back.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Equipamento;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.helper.ManejoCurralChecker;
import br.com.pelmedor.bovitech.domain.helper.ManejoCurralCheckerListener;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.WrapperCaracteristicaAnimal;
import br.com.pelmedor.bovitech.model.WrapperConfirmacaoZoosanitario;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.AdicionaIdentificacoesDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.ManejoIdentificacaoAnimalDialogFragment;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;
import br.com.dordedex.bastaospp.Bastao;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ManejoAbaColetaFragment extends BioxBaseFragment<ManejoStore, ManejoActionsCreator> implements ManejoCurralCheckerListener {

    /**
     * Request codes for the pairing and re-identification dialogs. They stay apart from the
     * literal codes 2 to 7 used by the step dialogs, because onActivityResult tells every dialog
     * result apart by this code alone.
     */
    private static final int REQUEST_BASTAO_DIALOG = 11;
    private static final int REQUEST_BALANCA_DIALOG = 10;
    private static final int REQUEST_ADICIONAR_IDENTIFICACOES_DIALOG = 12;

    /**
     * Live device handles, where null means no instance exists. The init methods create them and
     * killBluetoothSPPService stops and nulls them. The no-argument init methods only build an
     * instance while the field is null.
     */
    private Bastao bastao = null;
    private Balanca balanca = null;

    private ImageView bluetoothConnectedImageView;
    private ImageView bluetoothDisconnectedImageView;
    private Button btnLimparSearch;
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Button btnFiltrar;
    private TextView txtReidentificacaoPadraoLabel;
    private TextView txtReidentificacaoPadrao;
    private TextView txtReidentificacaoEletronicaLabel;
    private TextView txtReidentificacaoEletronica;
    private TextView txtReidentificacaoFazendaLabel;
    private TextView txtReidentificacaoFazenda;
    private TextView txtRaca;
    private TextView txtSexo;
    private TextView txtIdade;
    private TextView txtCategoria;
    private TextView txtLocalidade;
    private TextView txtNascimento;
    private ProgressBar embarcadosProgressBar;
    private TextView txtEmbarcadosLabel;
    private TextView txtMediaPeso;
    private TextView txtPesoLabel;
    private TextView txtPeso;
    private TextView txtLocalidadeLabel;
    private Spinner spinnerLocalidade;

    /**
     * Holds the previous-weighing indicators. It is made visible only once
     * onObterIndicadoresPesagemLotacaoChangeEvent has filled it, and onLimparStoreChangeEvent
     * hides it again for the next animal.
     */
    private ConstraintLayout grupoIndicadores;

    private TextView tvPesoAnterior;
    private TextView tvDataPesoAnterior;
    private TextView tvGanhoPerda;
    private TextView tvGmd;

    private Button btnColetar;

    /**
     * Created only in onIniciarColetaDadosChange, so it is null until that event arrives. The
     * item-click, add-item and remove-item handlers use it and rely on collection having been
     * started first.
     */
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;
    private LocalidadeBioxSpinnerAdapter adapterLocalidade;

    // garante que a coleta de dados seja iniciada uma única vez
    private boolean initialized = false;

    /**
     * Takes no arguments: everything the screen shows is read from the store.
     */
    public static ManejoAbaColetaFragment novaInstancia() {
        return new ManejoAbaColetaFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu makes the host call the menu callbacks below.
        // DispositivoManager.limpar runs once per fragment creation, before onResume can register
        // a bastao or balanca under their keys.
        setHasOptionsMenu(true);
        DispositivoManager.limpar();
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both obtained with this one dispatcher. Every creator call
        // in this class expects its outcome to come back as a ManejoStore event handled by one of
        // the @Subscribe methods.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoActionsCreator.get(dispatcher);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_manejo_aba_coleta, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The re-identify item is shown only while an animal is selected. Handlers that select or
        // clear an animal call invalidateOptionsMenu, so this check runs again.
        menu.findItem(R.id.action_reidentificar).setVisible(
                store.getAnimalSelecionado() != null
        );

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch only opens a dialog, and its outcome returns later through onActivityResult.
        // The super result is returned in every case, whether or not an item matched.
        if (item.getItemId() == R.id.action_reidentificar) {
            abrirAdicionaIdentificacoesDialog();
        } else if (item.getItemId() == R.id.action_abrir_parear_bastao) {
            abrirDialogDeviceBastao();
        } else if (item.getItemId() == R.id.action_abrir_parear_balanca) {
            abrirDialogDeviceBalanca();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Devices are released before the base class handles the back press, so leaving this way
        // does not wait for onStop.
        killBluetoothSPPService();
        return super.onBackPressed();
    }

    /***
     * metodo para fechar a comunicacao bluetooth
     */
    public void killBluetoothSPPService() {
        // Each device, connected or not, is stopped, destroyed and cleared, in that order.
        // Clearing the field lets initBastao and initBalanca build a new instance on the next
        // onResume.
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;

            // Only the bastao has a status icon, so only its teardown switches the icon to
            // disconnected.
            enabledImageBluetooth(false);
        }

        if (balanca != null) {
            balanca.stop();
            balanca.destroy();
            balanca = null;
        }
    }

    @Override
    public void setUpCustomViews(View view) {
        // setUpLayoutListeners and every fill method use these fields, so this lookup has to run
        // before them.
        bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
        bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);
        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);
        txtReidentificacaoPadraoLabel = view.findViewById(R.id.reidentificacao_padrao_label);
        txtReidentificacaoPadrao = view.findViewById(R.id.txt_reidentificacao_padrao);
        txtReidentificacaoEletronicaLabel = view.findViewById(R.id.reidentificacao_eletronica_label);
        txtReidentificacaoEletronica = view.findViewById(R.id.txt_reidentificacao_eletronica);
        txtReidentificacaoFazendaLabel = view.findViewById(R.id.reidentificacao_fazenda_label);
        txtReidentificacaoFazenda = view.findViewById(R.id.txt_reidentificacao_fazenda);
        txtRaca = view.findViewById(R.id.caracteristicas_raca_content);
        txtSexo = view.findViewById(R.id.caracteristicas_sexo_content);
        txtIdade = view.findViewById(R.id.caracteristicas_idade_content);
        txtCategoria = view.findViewById(R.id.caracteristicas_categoria_content);
        txtLocalidade = view.findViewById(R.id.caracteristicas_localidade_content);
        txtNascimento = view.findViewById(R.id.caracteristicas_nascimento_content);
        embarcadosProgressBar = view.findViewById(R.id.embarcados_progressbar);
        txtEmbarcadosLabel = view.findViewById(R.id.embarcados_label);
        txtMediaPeso = view.findViewById(R.id.txt_media_peso);
        txtPesoLabel = view.findViewById(R.id.peso_label);
        txtPeso = view.findViewById(R.id.peso_content);
        txtLocalidadeLabel = view.findViewById(R.id.localidade_label);
        spinnerLocalidade = view.findViewById(R.id.localidade_spinner);

        grupoIndicadores = view.findViewById(R.id.grupo_indicadores_pesagem);
        tvPesoAnterior = view.findViewById(R.id.txt_peso_anterior);
        tvDataPesoAnterior = view.findViewById(R.id.txt_data_peso_anterior);
        tvGanhoPerda = view.findViewById(R.id.txt_ganho_perda);
        tvGmd = view.findViewById(R.id.txt_gmd);

        btnColetar = view.findViewById(R.id.btn_coletar);
    }

    @Override
    public void setUpLayoutListeners() {

        // Clearing goes through the creator; the views are reset later by
        // onLimparStoreChangeEvent.
        btnLimparSearch.setOnClickListener(view -> creator.limparStore());

        btnFiltrar.setOnClickListener(view -> {
            // Filtering is skipped once an animal is selected, because the field is then locked on
            // that animal's number. The filter flag is set before performFiltering, the same order
            // used by the IME search action and the bastao reading listener.
            if (store.getAnimalSelecionado() == null) {
                searchIdentificacao.setRealizarFiltragem(true);
                searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
            }
        });
        setupSearchListener();

        // Tapping the weight reopens the weighing dialog. abrirDialogConfirmacaoPesagem does
        // nothing unless a standard identification is selected.
        txtPeso.setOnClickListener(view -> abrirDialogConfirmacaoPesagem());

        adapterLocalidade = new LocalidadeBioxSpinnerAdapter();
        // The adapter gets a new ArrayList built from the store's places, not the store's own
        // list.
        adapterLocalidade.updateElements(new ArrayList<>(store.getLocalidades()));
        spinnerLocalidade.setAdapter(adapterLocalidade);
        spinnerLocalidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Android also fires onItemSelected when fillLocalidade changes the selection in
                // code. A programmatic selection therefore reaches the creator as a confirmation,
                // just like a user's choice.
                creator.confirmarLocalidadeApartacao((Localidade) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        btnColetar.setOnClickListener(view -> {
            // The progress dialog shown here is hidden by whichever event ends the add: the plain
            // success branch of onAdicionarItemChangeEvent, onAdicionarItemAbaResumoChange, or one
            // of the failure handlers.
            showProgressDialog();
            creator.adicionarItem(store.getNewItemManejoCurral());
        });

        // The state machine is reset once the listeners are in place. The steps for a particular
        // animal are set up later, by initElementsMaquinaEstados in onObterAnimalChangeEvent.
        store.resetMaquinaEstados();
    }

    /**
     * Exactly one of the two icons is visible at a time. INVISIBLE rather than GONE keeps the
     * hidden icon's space in the layout, so the visible one does not shift.
     */
    private void enabledImageBluetooth(Boolean enabled) {
        if (enabled) {
            bluetoothConnectedImageView.setVisibility(View.VISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
        } else {
            bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
        }
    }

    private void setupSearchListener() {
        // The search key is consumed (returns true) even when an animal is already selected and no
        // filtering happens. Any other editor action returns false and gets the default handling.
        searchIdentificacao.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (store.getAnimalSelecionado() == null) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
                return true;
            }
            return false;
        });

        searchIdentificacao.setOnItemClickListener((parent, view, position, id) -> onItemClickListenerSearchIdentificacao(position));

        // Callbacks from the autocomplete view when a filter run ends or its text is cleared or
        // discarded.
        searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapperIdentificacao, boolean isFind) {
                // A SISBOV number that was found goes through a confirmation dialog, whose answer
                // returns as request code 2. Any other single match is accepted at once, using the
                // steps onActivityResult runs for a confirmed code 2: step 2 finished, the
                // selection sent to the creator, and the search field refreshed.
                if (wrapperIdentificacao.getTipo().equals(TipoIdentificacao.SISBOV) && isFind) {
                    abrirConfirmacaoIdentificacaoDialog(wrapperIdentificacao);
                } else {
                    store.updateManejoStateFinished(2, true);
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(wrapperIdentificacao);
                    updateUIIdentificacao();
                }
            }

            @Override
            public void onFilterCompleteEmptyItem() {
                // With no match the filter flag is dropped and the store is cleaned. The typed
                // text is then checked against the items already collected, which ends in
                // onColetado or onNaoEncontrado.
                searchIdentificacao.setRealizarFiltragem(false);
                creator.onCleaning();
                verificarNumeracaoColetada();
            }

            @Override
            public void onCleaning() {
                // The store is cleaned only when an animal is selected, so clearing an empty
                // search posts nothing.
                if (store.getAnimalSelecionado() != null) {
                    creator.onCleaning();
                }
            }

            @Override
            public void onDiscardi() {
                // When an animal is selected, the field gets back that animal's standard type and
                // number, undoing whatever was typed. Focus returns to the field in either case.
                if (store.getAnimalSelecionado() != null) {
                    searchIdentificacao.setTipoIdentificacao(store.getAnimalSelecionado().getIdentificacaoPadrao().getTipo());
                    searchIdentificacao.replaceText(store.getAnimalSelecionado().getNumeracaoPadrao());
                }
                searchIdentificacao.requestFocus();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag lives on the instance, so only a new fragment instance starts collection again.
        // Returning to this instance only refocuses the field and reconnects devices.
        if (!initialized) {
            initialized = true;
            creator.iniciarColetaDados(store.getManejoCurral());
        }

        searchIdentificacao.requestFocus();

        // Devices are rebuilt from the addresses kept in the store, because onStop dropped the
        // instances. An empty address skips that device.
        if (!store.getAddressDeviceBastao().isEmpty()) {
            initBastao();
        }

        if (!store.getAddressDeviceBalanca().isEmpty()) {
            initBalanca();
        }
    }

    @Override
    public void onStop() {
        // Connections are closed on every stop; onResume recreates them from the stored addresses.
        killBluetoothSPPService();
        super.onStop();
    }

    private void fillReidentificacao() {
        // Shows one label/value row per type of new identification. Any type other than FAZENDA or
        // ELETRONICO falls to the standard row. In this branch rows are only made visible, never
        // hidden, so a type that is absent keeps its earlier visibility. If two entries share a
        // type, the last number is the one shown.
        if (!store.getNewReidentificacoes().isEmpty()) {
            for (WrapperIdentificacao wrapperIdentificacao : store.getNewReidentificacoes()) {
                switch (wrapperIdentificacao.getTipo()) {
                    case FAZENDA:
                        txtReidentificacaoFazendaLabel.setVisibility(View.VISIBLE);
                        txtReidentificacaoFazenda.setVisibility(View.VISIBLE);
                        txtReidentificacaoFazenda.setText(wrapperIdentificacao.getNumero());
                        break;
                    case ELETRONICO:
                        txtReidentificacaoEletronicaLabel.setVisibility(View.VISIBLE);
                        txtReidentificacaoEletronica.setVisibility(View.VISIBLE);
                        txtReidentificacaoEletronica.setText(wrapperIdentificacao.getNumero());
                        break;
                    default:
                        txtReidentificacaoPadraoLabel.setVisibility(View.VISIBLE);
                        txtReidentificacaoPadrao.setVisibility(View.VISIBLE);
                        txtReidentificacaoPadrao.setText(wrapperIdentificacao.getNumero());
                }
            }
        } else {
            txtReidentificacaoPadraoLabel.setVisibility(View.GONE);
            txtReidentificacaoPadrao.setVisibility(View.GONE);

            txtReidentificacaoEletronicaLabel.setVisibility(View.GONE);
            txtReidentificacaoEletronica.setVisibility(View.GONE);

            txtReidentificacaoFazendaLabel.setVisibility(View.GONE);
            txtReidentificacaoFazenda.setVisibility(View.GONE);
        }
    }

    private void fillSearchIdentificacao() {
        // No selected identification means the search text is wiped and the view is told nothing
        // is selected. Otherwise the existing text is kept and only the selected flag is set.
        if (store.getIdentificacaoPadraoSelecionada() == null) {
            searchIdentificacao.setText(null);
            searchIdentificacao.setWrapperSelecionado(false);
        } else {
            searchIdentificacao.setWrapperSelecionado(true);
        }
    }

    private void fillCaracteristicas() {
        String idadeAtual = "";
        String racaAtual = "";
        String sexoAtual = "";
        String localidadeAtual = "";
        String nascimentoAtual = "";
        CategoriaAnimal categoriaAtual = null;

        String categoriaDescricao;

        // Newly confirmed characteristics take priority over the animal's record for breed, sex,
        // age and category. Place and birth date always come from the selected animal, so the
        // first branch also needs an animal to be selected. Age prints as a count of months, so 14
        // becomes "14 meses". With neither source, every field is blanked.
        WrapperCaracteristicaAnimal newCaracteristicasAnimal = store.getNewCaracteristicasAnimal();

        if (newCaracteristicasAnimal != null) {
            racaAtual = newCaracteristicasAnimal.getRacaDescription();
            sexoAtual = newCaracteristicasAnimal.getSexoDescription();
            idadeAtual = String.format(Locale.getDefault(), "%d meses", newCaracteristicasAnimal.getIdadeEmMeses());
            localidadeAtual = store.getAnimalSelecionado().getLocalidade().getNameToDisplay(1);
            nascimentoAtual = BioxDateUtils.formatarData(store.getAnimalSelecionado().getDataNascimento());
            // requireNonNull throws if the confirmed characteristics carry no sex, rather than
            // passing null on to obterCategoriaEnum.
            categoriaAtual = Util.obterCategoriaEnum(store.getParametroProdutivo(), newCaracteristicasAnimal.getIdadeEmMeses(), Objects.requireNonNull(newCaracteristicasAnimal.getSexo()));
        } else if (store.getAnimalSelecionado() != null) {
            racaAtual = store.getAnimalSelecionado().getRaca().getDescricao();
            sexoAtual = store.getAnimalSelecionado().getSexo().getDescricao();
            idadeAtual = String.format(Locale.getDefault(), "%d meses", store.getAnimalSelecionado().getIdadeAtualEmMeses());
            localidadeAtual = store.getAnimalSelecionado().getLocalidade().getNameToDisplay(1);
            nascimentoAtual = BioxDateUtils.formatarData(store.getAnimalSelecionado().getDataNascimento());
            categoriaAtual = Util.obterCategoriaEnum(store.getParametroProdutivo(), store.getAnimalSelecionado().getIdadeAtualEmMeses(), store.getAnimalSelecionado().getSexo());
        }

        // The category can still be null when obterCategoriaEnum finds none; the field then shows
        // an empty string.
        categoriaDescricao = categoriaAtual != null ? categoriaAtual.getDescricao() : "";

        txtRaca.setText(racaAtual);
        txtSexo.setText(sexoAtual);
        txtIdade.setText(idadeAtual);
        txtCategoria.setText(categoriaDescricao);
        txtLocalidade.setText(localidadeAtual);
        txtNascimento.setText(nascimentoAtual);
    }

    private void fillPeso() {
        // Both the label and the value follow shouldShowPeso. The text is set even while hidden,
        // so it is already current if the view is shown later.
        txtPesoLabel.setVisibility(store.shouldShowPeso() ? View.VISIBLE : View.GONE);
        txtPeso.setVisibility(store.shouldShowPeso() ? View.VISIBLE : View.GONE);
        txtPeso.setText(store.getNewPesoFormatado());
    }

    private void fillLocalidade() {
        if (store.shouldShowLocalidade()) {
            txtLocalidadeLabel.setVisibility(View.VISIBLE);
            spinnerLocalidade.setVisibility(View.VISIBLE);
            // getPosition finds the store's chosen destination in the adapter. The resulting
            // setSelection may fire the spinner listener set in setUpLayoutListeners.
            spinnerLocalidade.setSelection(adapterLocalidade.getPosition(store.getNewLocalidadeApartacao()));
        } else {
            txtLocalidadeLabel.setVisibility(View.GONE);
            spinnerLocalidade.setVisibility(View.GONE);
        }
    }

    private void fillPesoMedio() {
        // Only items with a weight count toward the mean. Items weighing 300 and 350 plus one
        // unweighed item give 650 / 2 = 325.00. The %.2f format follows the default locale, while
        // the empty case prints a fixed "0.0".
        if (store.getManejoCurral().getPesagem()) {
            txtMediaPeso.setVisibility(View.VISIBLE);
            List<ItemManejoCurral> pesados = new ArrayList<>();
            for (ItemManejoCurral itemManejoCurral : store.getManejoCurral().getItens()) {
                if (itemManejoCurral.getPeso() != null) {
                    pesados.add(itemManejoCurral);
                }
            }

            double pesoTotal = pesados.stream().mapToDouble(ItemManejoCurral::getPeso).sum();

            if (!pesados.isEmpty()) {
                Double media = pesoTotal / pesados.size();
                txtMediaPeso.setText(String.format(Locale.getDefault(), "Média animais coletados: %.2f Kg", media));
            } else {
                txtMediaPeso.setText("Média animais coletados: 0.0 Kg");
            }
        } else {
            txtMediaPeso.setVisibility(View.GONE);
        }
    }

    private void fillBotaoColetar() {
        // The button follows the store's getPodeColetar and is refreshed on every updateUI and on
        // both clean events.
        btnColetar.setVisibility(store.getPodeColetar() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every dialog result arrives here, keyed by the code passed to setTargetFragment: 2 to 7
        // from the step dialogs and 10 to 12 from the constants. updateFills runs after every
        // code, known or not, including cancellations.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed identification marks step 2 finished before it is sent to the
                    // creator. A cancel marks step 2 unfinished.
                    store.updateManejoStateFinished(2, true);
                    creator.setarIdentificacaoSelecionada(
                            data.getParcelableExtra("extra_wrapper_identificacao"));
                    updateUIIdentificacao();
                } else {
                    store.updateManejoStateFinished(2, false);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(3, true);
                    Raca raca = (Raca) data.getSerializableExtra("extra_raca");
                    Sexo sexo = (Sexo) data.getSerializableExtra("extra_sexo");
                    // getIntExtra returns -1 when no age came back, and idade < 0 then keeps the
                    // animal's current age. A missing breed or sex likewise keeps the animal's own
                    // value, so every field of the wrapper is filled.
                    int idade = data.getIntExtra("extra_idade", -1);
                    updateUICaracteristicasAnimal(new WrapperCaracteristicaAnimal(
                            raca == null ? store.getAnimalSelecionado().getRaca() : raca,
                            sexo == null ? store.getAnimalSelecionado().getSexo() : sexo,
                            idade < 0 ? store.getAnimalSelecionado().getIdadeAtualEmMeses() : idade));
                } else {
                    store.updateManejoStateFinished(3, false);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(4, true);
                    updateUIZoosanitario((WrapperConfirmacaoZoosanitario) data.getParcelableExtra("extra_wrapper_confirmacao_zoosanitario"));
                } else {
                    store.updateManejoStateFinished(4, false);
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // Step 5 is marked finished only inside updateUIPesagem, once the weight
                    // passes its check. A missing weight reads as -1 and is rejected there.
                    updateUIPesagem(data.getStringExtra("extra_peso_str"), data.getDoubleExtra("extra_peso", -1));
                } else {
                    store.updateManejoStateFinished(5, false);
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    // On confirm, the bastao listeners are wired again before the new
                    // identifications go to the creator. Cancelling calls limparStore, the same
                    // reset used after a finished or failed collection.
                    setupBastaoListener();
                    creator.setarWrapperReidentificacao(data.getParcelableArrayListExtra("extra_novas_identificacoes"));
                } else {
                    creator.limparStore();
                }
                break;
            case REQUEST_BALANCA_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    // The scale is created only on OK. State 600, which updateUI answers by
                    // opening the scale pairing dialog, is marked finished whatever the result,
                    // and updateUI then moves on to the next step.
                    initBalanca((WrapperDevice) data.getParcelableExtra("extra_device"));
                }
                store.updateManejoStateFinished(600, true);
                updateUI();
                break;
            case REQUEST_BASTAO_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a confirmed pairing finishes state 500. A cancel marks nothing here and
                    // does not call updateUI.
                    store.updateManejoStateFinished(500, true);
                    initBastao((WrapperDevice) data.getParcelableExtra("extra_device"));
                }
                break;
            case REQUEST_ADICIONAR_IDENTIFICACOES_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras read as false. The creator is called only when at least one
                    // kind of identification was chosen, and
                    // onRealizarReidentificacaoFinishChangeEvent then opens the identification
                    // dialog.
                    boolean adicionaIdentificacaoPadrao = data.getBooleanExtra("extra_adiciona_identificacao_padrao", false);
                    boolean adicionaIdentificacaoEletronica = data.getBooleanExtra("extra_adiciona_identificacao_eletronica", false);
                    boolean adicionaIdentificacaoFazenda = data.getBooleanExtra("extra_adiciona_identificacao_fazenda", false);
                    if (adicionaIdentificacaoPadrao || adicionaIdentificacaoEletronica || adicionaIdentificacaoFazenda) {
                        creator.realizarReidentificacao(adicionaIdentificacaoPadrao, adicionaIdentificacaoEletronica, adicionaIdentificacaoFazenda);
                    }
                }
                break;
        }
        updateFills();
    }

    private void abrirConfirmacaoIdentificacaoDialog(WrapperIdentificacao wrapperIdentificacao) {
        // Request code 2 routes the answer to the code 2 branch of onActivityResult. Without a
        // fragment manager the dialog is skipped and no step changes.
        ConfirmacaoIdentificacaoDialog confirmacaoIdentificacaoDialog =
                ConfirmacaoIdentificacaoDialog.newInstance(wrapperIdentificacao);
        confirmacaoIdentificacaoDialog.setTargetFragment(
                ManejoAbaColetaFragment.this,
                2);
        if (getFragmentManager() != null) {
            confirmacaoIdentificacaoDialog.abrir(getFragmentManager());
        }
    }

    private void abrirDialogConfirmacaoCaracteristicas() {
        if (store.getAnimalSelecionado() != null) {
            // The dialog starts from the animal's recorded breed, sex and age. Its answer returns
            // as code 3, where missing values fall back to the same record.
            ManejoConfirmacaoCaracteristicasAnimalDialog manejoConfirmacaoCaracteristicasAnimalDialog =
                    ManejoConfirmacaoCaracteristicasAnimalDialog.novaInstancia(
                            store.getAnimalSelecionado().getRaca(),
                            store.getAnimalSelecionado().getSexo(),
                            store.getAnimalSelecionado().getIdadeAtualEmMeses());
            manejoConfirmacaoCaracteristicasAnimalDialog.setTargetFragment(
                    ManejoAbaColetaFragment.this,
                    3);
            if (getFragmentManager() != null) {
                manejoConfirmacaoCaracteristicasAnimalDialog.abrir(getFragmentManager());
            }
        }
    }

    private void abrirDialogConfirmacaoZoosanitarios() {
        if (store.getAnimalSelecionado() != null) {
            // When the handling does not ask for health confirmation, step 4 is marked finished
            // here with no dialog. updateUI then moves straight on to the next step.
            if (store.isConfirmarZoosanitarios()) {
                ManejoConfirmacaoZoosanitarioDialog manejoConfirmacaoZoosanitarioDialog =
                        ManejoConfirmacaoZoosanitarioDialog.novaInstancia(store.getWrapperConfirmacaoZoosanitario());
                manejoConfirmacaoZoosanitarioDialog.setTargetFragment(
                        ManejoAbaColetaFragment.this,
                        4);
                if (getFragmentManager() != null) {
                    manejoConfirmacaoZoosanitarioDialog.abrir(getFragmentManager());
                }
            } else {
                store.updateManejoStateFinished(4, true);
                updateUI();
            }
        }
    }

    private void abrirDialogConfirmacaoPesagem() {
        if (store.getIdentificacaoPadraoSelecionada() != null) {
            // Opens only once a standard identification is selected; the handling's auto-collect
            // flag is passed to the dialog. setCancelable(false) means back or an outside tap
            // cannot dismiss it, and the answer returns as code 5.
            PesagemAutomaticaDialogFragment pesagemDialog =
                    PesagemAutomaticaDialogFragment.newInstance(
                            store.getManejoCurral().getAutoColetarPeso());
            pesagemDialog.setTargetFragment(
                    ManejoAbaColetaFragment.this,
                    5);
            pesagemDialog.setCancelable(false);
            if (getFragmentManager() != null) {
                pesagemDialog.abrir(getFragmentManager());
            }
        }
    }

    private void abrirDialogIdentificacaoAnimal() {
        if (store.getAnimalSelecionado() != null) {
            // Receives the handling, the three identification-kind flags and the identifications
            // available from the store. Its answer returns as code 7, and back or an outside tap
            // cannot dismiss it.
            ManejoIdentificacaoAnimalDialogFragment manejoIdentificacaoAnimalDialogFragment =
                    ManejoIdentificacaoAnimalDialogFragment.novaInstancia(
                            store.getManejoCurral(),
                            store.isIdentificacaoPadraoChecked(),
                            store.isIdentificacaoEletronicaChecked(),
                            store.isIdentificacaoFazendaChecked(),
                            store.getWrapperIdentificacoesDisponiveis());
            manejoIdentificacaoAnimalDialogFragment.setTargetFragment(
                    ManejoAbaColetaFragment.this,
                    7);
            manejoIdentificacaoAnimalDialogFragment.setCancelable(false);
            if (getFragmentManager() != null) {
                manejoIdentificacaoAnimalDialogFragment.abrir(getFragmentManager());
            }
        }
    }

    /**
     * Refreshes every data area from the store. The collect button is not part of this; updateUI
     * and the clean handlers refresh it.
     */
    public void updateFills() {
        fillProgressBar();
        fillSearchIdentificacao();
        fillCaracteristicas();
        fillReidentificacao();
        fillPeso();
        fillLocalidade();
        fillPesoMedio();
    }

    private void fillProgressBar() {
        int animaisColetados = store.getManejoCurral().getItens().size();
        // Não leva em conta a quantidade de animais planejados:
        // a barra mostra apenas os animais já coletados

        embarcadosProgressBar.setMax(animaisColetados);
        // With 3 items the bar reads 3 of 3 and the label reads "3 Animais". Exactly 1 reads "1
        // Animal", and 0 gives an empty bar with "0 Animais".
        embarcadosProgressBar.setProgress(animaisColetados);
        String labelEmbarcados = String.format(Locale.getDefault(), "%d %s", animaisColetados, animaisColetados == 1 ? "Animal" : "Animais");
        txtEmbarcadosLabel.setText(labelEmbarcados);
    }

    @Override
    public void updateUI() {
        // Asks the state machine for the first required step not yet finished and opens that
        // step's dialog. Each step's result handler ends up calling updateUI again, so the steps
        // open one after another. A state with no case here opens nothing, and fillBotaoColetar
        // runs every time.
        EstadoAutomato nextRequired = store.getStateMachine().nextRequiredNotFinished();
        if (nextRequired != null) {
            switch (nextRequired.getId()) {
                case 500:
                    // The bastao pairing dialog is offered only when the device has a Bluetooth
                    // adapter that is switched on. The 300 ms delay posts the opening instead of
                    // doing it inside the current call.
                    if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        new Handler().postDelayed(this::abrirDialogDeviceBastao, 300);
                    }
                    break;
                case 600:
                    new Handler().postDelayed(this::abrirDialogDeviceBalanca, 300);
                    break;
                case 3:
                    abrirDialogConfirmacaoCaracteristicas();
                    break;
                case 4:
                    abrirDialogConfirmacaoZoosanitarios();
                    break;
                case 5:
                    abrirDialogConfirmacaoPesagem();
                    break;
                case 6:
                    abrirDialogIdentificacaoAnimal();
                    break;
            }
        }

        fillBotaoColetar();
    }

    /**
     * Replaces any current bastao with one for the chosen address and stores that address through
     * the creator. No listeners are set here; fillBastao wires them when
     * onSetarAddressDeviceBastaoFinalizadoChangeEvent arrives.
     */
    private void initBastao(WrapperDevice wrapperDevice) {
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
        }
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), wrapperDevice.getAddress());
            DispositivoManager.addDispositivo("bastao", bastao);
            creator.setarAddressDeviceBastao(wrapperDevice.getAddress());
        }
    }

    /**
     * Rebuilds the bastao from the stored address only when none exists, and wires its listeners
     * right away through fillBastao, because no address event follows this path.
     */
    private void initBastao() {
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), store.getAddressDeviceBastao());
            DispositivoManager.addDispositivo("bastao", bastao);
            fillBastao();
        }
    }

    /**
     * Uses the same replace-then-create pattern as initBastao(WrapperDevice). Here the instance
     * comes from BalancaUtil, built from the maker and protocol names of the handling's scale
     * equipment, and the address is stored through the creator.
     */
    private void initBalanca(WrapperDevice wrapperDevice) {
        if (balanca != null) {
            balanca.stop();
            balanca.destroy();
            balanca = null;
        }
        if (balanca == null) {
            Equipamento equipamento = store.getManejoCurral().getEquipamentoBalanca();
            balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), wrapperDevice.getAddress(), equipamento.getFabricante().getNome(), equipamento.getProtocoloComunicacao().getNome(), true, 5, 500);
            DispositivoManager.addDispositivo("balanca", balanca);
            creator.setarAddressDeviceBalanca(wrapperDevice.getAddress());
        }
    }

    /**
     * Rebuilds the scale from the stored address and the same equipment data, only when none
     * exists; no address is stored again.
     */
    private void initBalanca() {
        if (balanca == null) {
            Equipamento equipamento = store.getManejoCurral().getEquipamentoBalanca();
            balanca = BalancaUtil.newInstance(requireActivity().getApplicationContext(), store.getAddressDeviceBalanca(), equipamento.getFabricante().getNome(), equipamento.getProtocoloComunicacao().getNome(), true, 5, 500);
            DispositivoManager.addDispositivo("balanca", balanca);
        }
    }

    /**
     * A reading is put into the search field and filtered only while no animal is selected and the
     * field is enabled. Once onObterAnimalChangeEvent disables the field, readings are ignored
     * until a clean enables it again. The icon is synced with the current connection state at
     * once, because the connect callbacks only report later changes.
     */
    private void setupBastaoListener() {
        if (bastao != null) {
            bastao.setOnLeituraBastaoListener(lp -> {
                if (store.getAnimalSelecionado() == null && searchIdentificacao.isEnabled()) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.setText(lp);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
            });
            bastao.setOnSerialConnectErrorListener(m -> enabledImageBluetooth(false));

            bastao.setOnSerialConnectListener(() -> enabledImageBluetooth(true));

            enabledImageBluetooth(bastao.isConnected());
        }
    }

    private void updateUIIdentificacao() {
        // A refresh of the search field only; the animal itself is loaded through the selection
        // events.
        fillSearchIdentificacao();
    }

    private void updateUICaracteristicasAnimal(WrapperCaracteristicaAnimal wrapperCaracteristicaAnimal) {
        // Only forwards to the creator; the view refresh happens in
        // onConfirmarCaracteristicasFinishChangeEvent.
        creator.confirmarCaracteristicas(wrapperCaracteristicaAnimal);
    }

    private void updateUIZoosanitario(WrapperConfirmacaoZoosanitario wrapperConfirmacaoZoosanitario) {
        creator.confirmarZoosanitarios(wrapperConfirmacaoZoosanitario);
    }

    private void updateUIPesagem(String pesoStr, Double pesoStable) {
        // Only weights above 1 are accepted. A weight of 0.5, or the -1 default from a missing
        // extra, shows an error and leaves step 5 unfinished. An accepted weight finishes step 5,
        // goes to the creator and is displayed using the dialog's text.
        if (pesoStable > 1) {
            store.updateManejoStateFinished(5, true);

            Peso peso = new Peso(pesoStable);
            creator.confirmarPesagem(peso);
            txtPeso.setText(pesoStr);
            // An animal never weighed has nothing to compare with: no indicators are asked for.
            if (store.getAnimalSelecionado().getQuantidadePesagens() > 0) {
                creator.obterIndicadoresPesagemLotacao(store.getAnimalSelecionado().getId(), pesoStable);
            }
        } else {
            BioxToastUtils.showErrorToast(getContext(), "Peso inválido!");
            store.updateManejoStateFinished(5, false);
        }
    }

    @Subscribe
    public void onObterIndicadoresPesagemLotacaoChangeEvent(ManejoStore.ObterIndicadoresPesagemLotacaoChangeEvent event) {
        // Map values are read by key and cast to Double or Date. A negative gain or daily gain
        // switches its text to the red style: a ganhoPerda of -3.5 shows in red, and 0 or above
        // shows in the plain label style.
        Map mapa = event.getMapa();

        String pesoAntreriorText = "Peso anterior: " + BioxTextUtils.decimalFormatter((Double) mapa.get("pesoAnterior"));
        tvPesoAnterior.setText(pesoAntreriorText);

        String dataPesoAnteriorText = BioxDateUtils.formatarData((Date) mapa.get("dataPesoAnterior"));
        tvDataPesoAnterior.setText(dataPesoAnteriorText);

        Double ganhoPerda = (Double) mapa.get("ganhoPerda");
        String ganhoPerdaText = BioxTextUtils.decimalFormatter(ganhoPerda) + " kg";
        tvGanhoPerda.setText(ganhoPerdaText);

        if (ganhoPerda < 0) {
            tvGanhoPerda.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label_Red);
        } else {
            tvGanhoPerda.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label);
        }

        Double gmd = (Double) mapa.get("gmd");
        String gmdText = BioxTextUtils.decimalFormatter3(gmd) + " kg/cab/dia";
        tvGmd.setText(gmdText);

        if (gmd < 0) {
            tvGmd.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label_Red);
        } else {
            tvGmd.setTextAppearance(getActivity(), R.style.Biox_TextAppearance_Label);
        }

        grupoIndicadores.setVisibility(View.VISIBLE);
    }

    private void updateUIReidentificacao() {
        // Finishes step 6, shows the new identification rows and refreshes the menu so the
        // re-identify item follows the selection.
        store.updateManejoStateFinished(6, true);
        fillReidentificacao();

        requireActivity().invalidateOptionsMenu();
    }

    private void onItemClickListenerSearchIdentificacao(int position) {
        // Hides the keyboard when the field takes focus, then sends the picked item through the
        // same confirmation dialog used for a found SISBOV number.
        if (searchIdentificacao.requestFocus()) {
            ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchIdentificacao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        abrirConfirmacaoIdentificacaoDialog(adapterIdentificacao.getItem(position));
    }

    @Subscribe
    public void onIniciarColetaDadosChange(ManejoStore.IniciarColetaDadosChangeEvent event) {
        // Answers iniciarColetaDados from the first onResume. The autocomplete adapter is created
        // here and filled with the store's identifications, then every view is filled and the
        // first step is opened.
        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
        searchIdentificacao.setAdapter(adapterIdentificacao);
        adapterIdentificacao.updateElements(store.getIdentificacoes());

        updateFills();

        updateUI();
    }

    @Subscribe
    public void onLimparStoreChangeEvent(ManejoStore.LimparStoreChangeEvent event) {
        // Resets the screen for the next animal: it empties or hides the data areas, hides the
        // indicators, and unlocks and refocuses the search field with the keyboard. Filtering
        // stays off until the user searches again. The menu is refreshed so the re-identify item
        // goes away when no animal is selected.
        fillSearchIdentificacao();
        fillCaracteristicas();
        fillReidentificacao();
        fillPeso();
        fillLocalidade();
        fillBotaoColetar();

        grupoIndicadores.setVisibility(View.GONE);

        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(
                ContextCompat.getDrawable(
                        searchIdentificacao.getContext(),
                        R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);
        showSoftKeyboard(searchIdentificacao);
        requireActivity().invalidateOptionsMenu();
    }

    @Subscribe
    public void onOnCleaningChangeEvent(ManejoStore.OnCleaningChangeEvent event) {
        // Works like onLimparStoreChangeEvent but leaves the search text, the indicators and the
        // menu untouched, so what was typed stays in the field.
        fillCaracteristicas();
        fillReidentificacao();
        fillPeso();
        fillLocalidade();
        fillBotaoColetar();

        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(
                ContextCompat.getDrawable(
                        searchIdentificacao.getContext(),
                        R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);
        showSoftKeyboard(searchIdentificacao);
    }

    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(ManejoStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
        // Once the store holds the chosen identification, the animal is requested for the current
        // producer and farm.
        creator.obterAnimal(
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente,
                store.getIdentificacaoPadraoSelecionada()
        );
    }

    @Subscribe
    public void onObterAnimalChangeEvent(ManejoStore.ObterAnimalChangeEvent event) {

        // Locks the search field on the animal's standard number. Disabling it also makes
        // setupBastaoListener ignore readings until the next clean.
        searchIdentificacao.setTipoIdentificacao(store.getAnimalSelecionado().getIdentificacaoPadrao().getTipo());
        searchIdentificacao.replaceText(store.getAnimalSelecionado().getNumeracaoPadrao());
        searchIdentificacao.setBackground(
                ContextCompat.getDrawable(
                        searchIdentificacao.getContext(),
                        R.drawable.edit_text_no_disable));
        searchIdentificacao.setEnabled(false);

        fillCaracteristicas();
        fillLocalidade();
        // The steps for this animal are set up before the delayed updateUI, so the state machine
        // already holds them when nextRequiredNotFinished is asked one second later.
        store.initElementsMaquinaEstados();
        new Handler().postDelayed(this::updateUI, 1000);
        requireActivity().invalidateOptionsMenu();
    }

    @Subscribe
    public void onConfirmarCaracteristicasFinishChangeEvent(ManejoStore.ConfirmarCaracteristicasFinishChangeEvent event) {
        // Each confirmation handler refreshes what changed and then calls updateUI, which opens
        // the next unfinished step.
        fillCaracteristicas();
        updateUI();
    }

    @Subscribe
    public void onConfirmarZoosanitariosFinishChangeEvent(ManejoStore.ConfirmarZoosanitariosFinishChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onConfirmarPesagemFinishChangeEvent(ManejoStore.ConfirmarPesagemFinishChangeEvent event) {
        fillPeso();
        // The place spinner is refreshed only in handlings with sorting (apartação).
        if (store.getManejoCurral().getApartacao()) {
            fillLocalidade();
        }
        updateUI();
    }

    @Subscribe
    public void onConfirmarLocalidadeApartacaoFinishChangeEvent(ManejoStore.ConfirmarLocalidadeApartacaoFinishChangeEvent event) {
        fillLocalidade();
        updateUI();
    }

    @Subscribe
    public void onRealizarReidentificacaoFinishChangeEvent(ManejoStore.RealizarReidentificacaoFinishChangeEvent event) {
        // Opens the identification dialog (code 7) directly instead of waiting for updateUI.
        abrirDialogIdentificacaoAnimal();
    }

    @Subscribe
    public void onSetarReidentificacaoFinishChangeEvent(ManejoStore.SetarReidentificacaoFinishChangeEvent event) {
        updateUIReidentificacao();
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemChangeEvent(ManejoStore.AdicionarItemChangeEvent event) {
        // The autocomplete list and the counters are refreshed first. In the summary branch the
        // progress dialog stays open until onAdicionarItemAbaResumoChange closes it; in the other
        // branch it is closed here.
        adapterIdentificacao.updateElements(store.getIdentificacoes());

        fillProgressBar();

        fillPesoMedio();

        // adiciona na aba de resumo somente se deve realizar apartacao e tem um destino
        if (store.isRealizarApartacaoChecked() && store.getNewLocalidadeApartacao() != null) {
            creator.adicionarItemManejoAbaResumo(store.getInformacoesAbaResumo());
        } else {
            creator.limparStore();
            hideProgressDialog();
            BioxToastUtils.showSuccessToast(getActivity(), "Coleta realizada!");
        }
    }

    @Subscribe
    public void onFalhaAdicionarItemChangeEvent(ManejoStore.FalhaAdicionarItemChangeEvent event) {
        // The store is reset and the progress dialog from btnColetar is closed, so the same animal
        // has to be searched and collected again.
        creator.limparStore();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao realizar coleta. Refaça a coleta.");
    }

    @Subscribe
    public void onFalhaAlterarSexoChangeEvent(ManejoStore.FalhaAlterarSexoChangeEvent event) {
        // Uses the same cleanup as a failed add, with its own message.
        creator.limparStore();
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getActivity(), "Matriz com cria vinculada. Troca de sexo não poderá ser realizada!");
    }

    @Subscribe
    public void onAdicionarItemAbaResumoChange(ManejoStore.AdicionarItemAbaResumoChangeEvent event) {
        // Ends the summary branch of onAdicionarItemChangeEvent: the progress dialog closes and
        // the store is cleared for the next animal.
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getContext(), "Coleta realizada!");
        creator.limparStore();
    }

    @Subscribe
    public void onRemoverItemChange(ManejoStore.RemoverItemChangeEvent event) {
        // Refreshes the same counters and list as onAdicionarItemChangeEvent after an item is
        // removed.
        fillProgressBar();

        fillPesoMedio();
        adapterIdentificacao.updateElements(store.getIdentificacoes());

    }

    private void verificarNumeracaoColetada() {
        // Runs only for non-empty text. The checker compares the text with the collected items and
        // reports back through onColetado or onNaoEncontrado on this fragment.
        if (searchIdentificacao.getText() != null && !searchIdentificacao.getText().toString().isEmpty()) {
            ManejoCurralChecker.with(
                            searchIdentificacao.getText().toString(),
                            store.getManejoCurral().getItens())
                    .build()
                    .check(this);
        }
    }

    @Override
    public void onColetado() {
        // Called by ManejoCurralChecker when the typed number matches an item already collected.
        showWarningToast(getString(R.string.manejo_animal_coletado));
    }

    @Override
    public void onNaoEncontrado() {
        // Called by ManejoCurralChecker when the typed number matches no collected item.
        showInfoToast(getString(R.string.manejo_identificacao_nao_encontrada));
    }

    private void showInfoToast(String message) {
        // Posting to the main looper lets the checker callbacks show a toast whatever thread they
        // run on.
        new Handler(Looper.getMainLooper())
                .post(() -> BioxToastUtils.showInfoToast(getContext(), message
                ));
    }

    private void showWarningToast(String message) {
        new Handler(Looper.getMainLooper())
                .post(() -> BioxToastUtils.showWarningToast(getContext(), message
                ));
    }

    private void showSoftKeyboard(View view) {
        // The 500 ms delay gives the field time to take focus before the keyboard is requested.
        // SHOW_IMPLICIT lets the system decline to show it.
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    @Subscribe
    public void onSetarAddressDeviceBastaoFinalizadoChangeEvent(ManejoStore.SetarAddressDeviceBastaoFinalizadoChangeEvent event) {
        fillBastao();
        updateUI();
    }

    private void fillBastao() {
        // Listeners are set before focus and keyboard, so readings can fill the field as soon as
        // it is ready.
        setupBastaoListener();

        searchIdentificacao.requestFocus();

        showSoftKeyboard(searchIdentificacao);
    }

    private void abrirDialogDeviceBastao() {
        // The answer returns as REQUEST_BASTAO_DIALOG and is handled in onActivityResult.
        DeviceDialogFragment deviceDialogFragment = DeviceDialogFragment.newInstance("PAREAR BASTÃO", store.getAddressDeviceBalanca());
        deviceDialogFragment.setTargetFragment(ManejoAbaColetaFragment.this, REQUEST_BASTAO_DIALOG);
        deviceDialogFragment.abrir(getFragmentManager());
    }

    private void abrirDialogDeviceBalanca() {
        // Opens only for handlings with automatic weighing; otherwise nothing happens. The answer
        // returns as REQUEST_BALANCA_DIALOG.
        if (store.getManejoCurral().getPesagemAutomatica()) {
            DeviceDialogFragment deviceDialogFragment = DeviceDialogFragment.newInstance("PAREAR BALANÇA", store.getAddressDeviceBastao());
            deviceDialogFragment.setTargetFragment(ManejoAbaColetaFragment.this, REQUEST_BALANCA_DIALOG);
            deviceDialogFragment.abrir(getFragmentManager());
        }
    }

    private void abrirAdicionaIdentificacoesDialog() {
        // Opened from the re-identify menu item. The kinds chosen there come back as
        // REQUEST_ADICIONAR_IDENTIFICACOES_DIALOG.
        AdicionaIdentificacoesDialogFragment adicionaIdentificacoesDialogFragment = AdicionaIdentificacoesDialogFragment.novaInstancia();
        adicionaIdentificacoesDialogFragment.setTargetFragment(ManejoAbaColetaFragment.this, REQUEST_ADICIONAR_IDENTIFICACOES_DIALOG);
        adicionaIdentificacoesDialogFragment.abrir(getFragmentManager());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_aba_coleta;
    }
}
