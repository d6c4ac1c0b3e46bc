/*
 * Runs the collection tab for recording an animal's death. The user picks an animal by typing,
 * filtering, or a reading from a Bluetooth SPP stick (Bastao), confirms it in a dialog, sets the
 * date and cause, and submits the item. Input goes to the actions creator. The store answers with
 * change events, and the @Subscribe handlers use them to refresh the views. The store's state
 * machine picks the next step dialog to open, and dialog results come back through
 * onActivityResult under request codes 1, 3 and 5. The stick is rebuilt on resume from the saved
 * address and torn down on stop or back.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.NewMorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.helper.MorteChecker;
import br.com.pelmedor.bovitech.domain.helper.MorteCheckerListener;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.WrapperDevice;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.CausaMorteSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin;
import br.com.pelmedor.bovitech.view.dialog.DeviceDialogFragment;
import br.com.dordedex.bastaospp.Bastao;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class NewMorteAbaColetaFragment extends BioxBaseFragment<NewMorteStore, NewMorteActionsCreator> implements MorteCheckerListener {

    /**
     * Guards iniciarColeta so it runs only on the first onResume of this fragment instance, not
     * each time the screen returns to the foreground.
     */
    private boolean                       initialized              = false;
    private ImageView                     bluetoothConnectedImageView;
    private ImageView                     bluetoothDisconnectedImageView;
    private Button                        btnLimparSearch;
    private IdentificacaoAutoCompleteViewKotlin searchIdentificacao;
    private Button                        btnFiltrar;
    private TextView                      txtRaca;
    private TextView                      txtSexo;
    private TextView                      txtIdade;
    private TextView                      txtCategoria;
    private TextView                      dataContent;
    private Spinner                       spinnerCausa;
    private Button                        btnColetar;
    /**
     * At most one live stick at a time: null means none, initBastao sets it and
     * killBluetoothSPPService clears it.
     */
    private Bastao bastao = null;
    private CausaMorteSpinnerAdapter adapterCausa;
    private IdentificacaoAutoCompleteAdapter adapterIdentificacao;

    public static NewMorteAbaColetaFragment novaInstancia() {
        return new NewMorteAbaColetaFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_new_morte_aba_coleta;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs in onCreate, before onResume can call initBastao and register a stick with
        // DispositivoManager under the "bastao" key.
        DispositivoManager.limpar();
    }

    @Override
    public void onStop() {
        // Stops the stick whenever the fragment stops; onResume rebuilds it from the saved
        // address.
        killBluetoothSPPService();
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        killBluetoothSPPService();
        return super.onBackPressed();
    }

    public void killBluetoothSPPService(){
        // Any stick, connected or not, is torn down so initBastao builds a new instance.
        if (bastao != null) {
            bastao.stop();
            bastao.destroy();
            bastao = null;
            enabledImageBluetooth(false);
        }
    }

    @Override
    public void initDependencies() {
        // The creator and the store are built from the same dispatcher instance, which is how
        // actions sent by the creator reach the store.
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = NewMorteActionsCreator.get(dispatcher);
        this.store = NewMorteStore.get(this.dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            // adapterIdentificacao stays null until onIniciarColetaChangeEvent runs, so item
            // clicks and list refreshes depend on that event having arrived.
            creator.iniciarColeta();
        }
        // Reconnects on each resume once an address has been saved; getAddressDeviceBastao must
        // not return null here because isEmpty is called on it.
        if (!store.getAddressDeviceBastao().isEmpty()) {
            initBastao();
        }
    }

    @Override
    public void setUpCustomViews(View view) {
        bluetoothConnectedImageView = view.findViewById(R.id.bluetooth_connected_img_view);
        bluetoothDisconnectedImageView = view.findViewById(R.id.bluetooth_disconnected_img_view);
        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchIdentificacao = view.findViewById(R.id.search_numeracao_sisbov);
        btnFiltrar = view.findViewById(R.id.btn_filtrar);
        txtRaca = view.findViewById(R.id.caracteristicas_raca_content);
        txtSexo = view.findViewById(R.id.caracteristicas_sexo_content);
        txtIdade = view.findViewById(R.id.caracteristicas_idade_content);
        txtCategoria = view.findViewById(R.id.caracteristicas_categoria_content);
        dataContent = view.findViewById(R.id.data_content);
        spinnerCausa = view.findViewById(R.id.causa_spinner);
        btnColetar = view.findViewById(R.id.btn_embarcar);
    }

    @Override
    public void setUpLayoutListeners() {
        btnLimparSearch.setOnClickListener(v -> creator.limparDadosColetados());

        // The IME search key filters only while no animal is selected; it returns true so the
        // search action is consumed, and other actions fall through.
        this.searchIdentificacao.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (store.getAnimalSelecionado() == null) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
                return true;
            }
            return false;
        });

        this.searchIdentificacao.setOnItemClickListener((parent, view, position, id) -> {
            onItemClickListenerSearchIdentificacao(position);
        });

        this.searchIdentificacao.setListener(new IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener() {
            @Override
            public void onFilterCompleteUniqueItem(WrapperIdentificacao wrapper, boolean isEditando) {
                if (wrapper.getTipo().equals(TipoIdentificacao.SISBOV) && isEditando) {
                    abrirDialogConfirmacaoIdentificacao(wrapper);
                } else {
                    store.updateManejoStateFinished(3, true);
                    searchIdentificacao.dismissDropDown();
                    searchIdentificacao.setRealizarFiltragem(false);
                    creator.setarIdentificacaoSelecionada(wrapper);
                    updateUIIdentificacao();
                }
            }

            @Override
            public void onFilterCompleteEmptyItem() {
                // On no match, filtering is switched off and the state cleared, then the typed
                // number is checked against items already collected, which reports through
                // onColetado or onNaoEncontrado.
                searchIdentificacao.setRealizarFiltragem(false);
                creator.onCleaning();
                verificarNumeracaoColetada();
            }

            @Override
            public void onCleaning() {
                if (store.getAnimalSelecionado() != null) {
                    creator.onCleaning();
                }
            }

            @Override
            public void onDiscardi() {
                // Puts the selected animal's number and type back in the field, so a discarded
                // edit does not leave foreign text behind.
                if (store.getAnimalSelecionado() != null) {
                    searchIdentificacao.setTipoIdentificacao(store.getAnimalSelecionado().getIdentificacaoPadrao().getTipo());
                    searchIdentificacao.replaceText(store.getAnimalSelecionado().getNumeracaoPadrao());
                }
                searchIdentificacao.requestFocus();
            }
        });

        // Listener do botão de filtro
        btnFiltrar.setOnClickListener(v -> {
            // Same filtering path as the IME search key, also skipped once an animal is selected.
            if (store.getAnimalSelecionado() == null) {
                searchIdentificacao.setRealizarFiltragem(true);
                searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
            }
        });

        dataContent.setOnClickListener(v -> {
            abrirDataMorteDialog();
        });

        /* Spinner Causa */
        adapterCausa = new CausaMorteSpinnerAdapter();
        // The spinner lists every CausaMorte in declaration order; fillCausaMorte maps the store's
        // value back to an index with getPosition.
        List<CausaMorte> causaMorteList = Arrays.asList(CausaMorte.values());
        adapterCausa.updateElements(new ArrayList<>(causaMorteList));
        spinnerCausa.setAdapter(adapterCausa);
        // Android also fires onItemSelected when setSelection changes the position; setting the
        // same position again does not, so the store round trip through fillCausaMorte ends.
        spinnerCausa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                creator.setCausaMorte((CausaMorte) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        this.btnColetar.setOnClickListener( v -> {
            // The item is built from the store's state at click time; the progress dialog stays up
            // until the Finish or Error event handler hides it.
            ItemMorte item = store.getNewItemMorte();
            showProgressDialog();
            creator.adicionarItem(item);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemMenu) {
        // The pairing action opens the device dialog, and the item is still passed on to super.
        if (itemMenu.getItemId() == R.id.action_abrir_parear_bastao) {
            abrirDialogDeviceBastao();
        }

        return super.onOptionsItemSelected(itemMenu);
    }

    private void abrirDialogDeviceBastao() {
        DeviceDialogFragment deviceDialogFragment = DeviceDialogFragment.newInstance("PAREAR BASTÃO", "");
        // Request code 5 routes the chosen device to case 5 in onActivityResult.
        deviceDialogFragment.setTargetFragment(this, 5);
        deviceDialogFragment.abrir(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 is the date picker, 3 the identification confirmation, 5 the device
        // pairing; pairing marks state 6, the others mark the state of the same number.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the intent is assumed to be non-null and to carry the extra.
                    String dataResultado = data.getStringExtra("extra_data_result");
                    Date data1 = BioxDateUtils.converterData(dataResultado);
                    updateUIDataMorte(dataResultado, data1);
                } else {
                    // A cancelled picker marks state 1 unfinished; if it is still the next
                    // required state, updateUI opens the date picker again.
                    store.updateManejoStateFinished(1, false);
                    updateUI();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    store.updateManejoStateFinished(3, true);
                    creator.setarIdentificacaoSelecionada(data.getParcelableExtra("extra_wrapper_identificacao"));
                    updateUIIdentificacao();
                } else {
                    store.updateManejoStateFinished(3, false);
                    updateUI();
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // State 6 is marked finished before initBastao, so updateUI will not reopen
                    // the pairing dialog for this device.
                    store.updateManejoStateFinished(6, true);
                    WrapperDevice device = data.getParcelableExtra("extra_device");
                    this.initBastao(device);
                }
                break;
        }
    }

    public void updateFills() {
        fillSearchIdentificacao();
        fillCaracteristicas();
        fillCausaMorte();
    }

    @Override
    public void updateUI() {
        // null means every required state is finished. Id 1 opens the date picker and id 6 opens
        // pairing after 300 ms; other ids take no action here.
        EstadoAutomato estadoAutomato = store.getStateMachine().nextRequiredNotFinished();
        if (estadoAutomato == null) {
            if (store.getAnimalSelecionado() != null) {
                fillBotaoColetar();
            }
        } else {
            switch (estadoAutomato.getId()) {
                case 1:
                    abrirDataMorteDialog();
                    break;
                case 6:
                    new Handler().postDelayed(this::abrirDialogDeviceBastao, 300L);
                    break;
            }
        }

        fillBotaoColetar();
    }

    private void initBastao(WrapperDevice device) {
        // killBluetoothSPPService leaves bastao null, so the check below always passes. Unlike the
        // no-arg overload, this one does not call fillBastao itself: listeners are attached when
        // the store confirms the address in onSetarAddressDeviceBastaoFinalizadoChangeEvent.
        killBluetoothSPPService();
        if (bastao == null) {
            // Built on the application context, so the Bastao holds no reference to the activity.
            // Any previous stick is released first, so the new device's address is stored.
            bastao = new Bastao(requireActivity().getApplicationContext(), device.getAddress());
            DispositivoManager.addDispositivo("bastao", bastao );
            creator.setarAddressDeviceBastao(device.getAddress());
        }
    }

    private void initBastao() {
        // Builds a stick only when none exists, so repeated onResume calls reuse it. It reads the
        // saved address without saving it again and attaches listeners at once.
        if (bastao == null) {
            bastao = new Bastao(requireActivity().getApplicationContext(), store.getAddressDeviceBastao());
            DispositivoManager.addDispositivo("bastao", bastao );
            fillBastao();
        }
    }

    private void setupBastaoListener() {
        if (bastao != null) {
            bastao.setOnLeituraBastaoListener(leitura -> {
                // A reading is used as a typed identification only while no animal is selected and
                // the field is enabled. After onObterAnimalChangeEvent disables the field,
                // readings are ignored until limpar enables it again.
                if (store.getAnimalSelecionado() == null && searchIdentificacao.isEnabled()) {
                    searchIdentificacao.setRealizarFiltragem(true);
                    searchIdentificacao.setText(leitura);
                    searchIdentificacao.performFiltering(searchIdentificacao.getText(), 1);
                }
            });

            bastao.setOnSerialConnectErrorListener(e -> {
                enabledImageBluetooth(false);
            });

            bastao.setOnSerialConnectListener(() -> {
                enabledImageBluetooth(true);
            });

            // The icons start from the stick's current connection state; the two callbacks above
            // then switch them.
            this.enabledImageBluetooth(bastao.isConnected());
        }
    }

    /**
     * Exactly one of the two icons is visible at a time; a null Boolean would fail on unboxing.
     */
    private void enabledImageBluetooth(Boolean enabled){
        if(enabled){
            bluetoothConnectedImageView.setVisibility(View.VISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.INVISIBLE);
        }else{
            bluetoothConnectedImageView.setVisibility(View.INVISIBLE);
            bluetoothDisconnectedImageView.setVisibility(View.VISIBLE);
        }
    }

    private void fillBastao() {
        setupBastaoListener();

        // Focus and keyboard go to the search field so the next typed or read number lands there.
        searchIdentificacao.requestFocus();

        showSoftKeyboard(searchIdentificacao);
    }

    private void updateUIIdentificacao() {
        fillSearchIdentificacao();
    }

    private void updateUIDataMorte(String dataResultado, Date data1) {
        // Marks state 1 finished and shows the date string exactly as the picker returned it,
        // without reformatting.
        store.updateManejoStateFinished(1, true);
        creator.setDataMorte(data1);
        dataContent.setText(dataResultado);
    }

    private void onItemClickListenerSearchIdentificacao(int position) {
        // The keyboard is hidden only if the field took focus.
        if (this.searchIdentificacao.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchIdentificacao.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The position indexes adapterIdentificacao; a clicked suggestion always goes through the
        // confirmation dialog instead of being selected directly.
        WrapperIdentificacao item = adapterIdentificacao.getItem(position);
        abrirDialogConfirmacaoIdentificacao(item);
    }

    /*
     * EVENTOS
     */

    @Subscribe
    public void onIniciarColetaChangeEvent(NewMorteStore.IniciarColetaChangeEvent event) {
        // A new adapter is created each time this event arrives and is filled from the store's
        // identification list.
        adapterIdentificacao = new IdentificacaoAutoCompleteAdapter(requireActivity());
        searchIdentificacao.setAdapter(adapterIdentificacao);
        adapterIdentificacao.updateElements(store.getIdentificacoes());

        updateFills();
    }

    @Subscribe
    public void onSetarIdentificacaoSelecionadaFinishChange(NewMorteStore.SetarIdentificacaoSelecionadaFinishChangeEvent event) {
        // Loads the animal for the current producer and farm held in the static fields, using the
        // selected default identification.
        creator.obterAnimal(Produtor.produtorCorrente, Fazenda.fazendaCorrente, store.getIdentificacaoPadraoSelecionada());
    }

    @Subscribe
    public void onObterAnimalChangeEvent(NewMorteStore.ObterAnimalChangeEvent event) {
        // Locks the field on the animal's default number with the disabled background, so no
        // further filtering or stick input is accepted.
        searchIdentificacao.setTipoIdentificacao(store.getAnimalSelecionado().getIdentificacaoPadrao().getTipo());
        searchIdentificacao.replaceText(store.getAnimalSelecionado().getNumeracaoPadrao());
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_no_disable));
        searchIdentificacao.setEnabled(false);

        fillCaracteristicas();

        // The state machine is set up only once an animal is loaded. updateUI runs 1000 ms later
        // on the creating thread's looper and may open the first pending dialog.
        store.initElementsMaquinaEstados();

        new Handler().postDelayed(this::updateUI, 1000L);

        requireActivity().invalidateOptionsMenu();
    }

    private void limpar() {
        fillCaracteristicas();
        fillBotaoColetar();

        // Puts the views back in the no-animal state: input and filter enabled, transparent
        // background, and filtering off until the user searches.
        searchIdentificacao.setEnabled(true);
        btnFiltrar.setEnabled(true);
        searchIdentificacao.setBackground(ContextCompat.getDrawable(searchIdentificacao.getContext(), R.drawable.edit_text_transparent));
        searchIdentificacao.requestFocus();
        searchIdentificacao.setRealizarFiltragem(false);

        showSoftKeyboard(searchIdentificacao);
    }

    @Subscribe
    public void onLimparStoreChangeEvent(NewMorteStore.LimparColetaDadosChangeEvent event) {
        // A full reset refreshes identification, date and cause before limpar;
        // onOnCleaningChangeEvent only runs limpar.
        fillSearchIdentificacao();
        fillDataMorte();
        fillCausaMorte();
        limpar();
    }

    @Subscribe
    public void onOnCleaningChangeEvent(NewMorteStore.OnCleaningChangeEvent event) {
        limpar();
    }

    @Subscribe
    public void onSetarDataFinishChangeEvent(NewMorteStore.SetarDataFinishChangeEvent event) {
        fillDataMorte();
        updateUI();
    }

    @Subscribe
    public void onSetarCausaMorteFinishChangeEvent(NewMorteStore.SetarCausaMorteFinishChangeEvent event) {
        fillCausaMorte();
        updateUI();
    }

    @Subscribe
    public void onRequestAdicionarItemFinishChangeEvent(NewMorteStore.RequestAdicionarItemFinishChangeEvent event) {
        // On success every field is reset and the suggestion list is reloaded from the store.
        this.hideProgressDialog();

        fillSearchIdentificacao();
        fillDataMorte();
        fillCausaMorte();
        limpar();
        adapterIdentificacao.updateElements(store.getIdentificacoes());

        BioxToastUtils.showSuccessToast(getActivity(), "Morte coletada.");
    }

    @Subscribe
    public void onRequestAdicionarItemErrorChangeEvent(NewMorteStore.RequestAdicionarItemErrorChangeEvent event) {
        // On error the entered data is kept; only focus and the keyboard are restored so the user
        // can retry.
        this.hideProgressDialog();

        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);

        BioxToastUtils.showErrorToast(getActivity(), "Falha ao coletar animal.");
    }

    @Subscribe
    public void onPageChangeListener(NewMorteStore.OnAbaColetaChangeEvent event) {
        // On switching back to this tab the fields are refilled from the store.
        updateFills();
        searchIdentificacao.requestFocus();
        showSoftKeyboard(searchIdentificacao);
    }

    @Subscribe
    public void onRequestRemoverItemFinishChangeEvent(NewMorteStore.RequestRemoverItemFinishChangeEvent event) {
        adapterIdentificacao.updateElements(store.getIdentificacoes());
    }

    @Subscribe
    public void onSetarAddressDeviceBastaoFinalizadoChangeEvent(NewMorteStore.SetarAddressDeviceBastaoFinalizadoChangeEvent event) {
        // Attaches the stick listeners once the store has saved the new address, then lets the
        // state machine choose the next step.
        fillBastao();
        updateUI();
    }

    /*
     * PRIVATES
     */

    private void abrirDialogConfirmacaoIdentificacao(WrapperIdentificacao wrapper) {
        ConfirmacaoIdentificacaoDialog dialog = ConfirmacaoIdentificacaoDialog.newInstance(wrapper);
        dialog.setTargetFragment(this, 3);
        // If the fragment is detached, there is no manager and the dialog is skipped.
        if (getFragmentManager() != null) {
            dialog.abrir(getFragmentManager());
        }

    }

    private void fillSearchIdentificacao() {
        // Text is cleared only when nothing is selected; otherwise the text is kept and the field
        // is flagged as holding a selection.
        if(store.getIdentificacaoPadraoSelecionada() == null){
            searchIdentificacao.setText(null);
            searchIdentificacao.setWrapperSelecionado(false);
        }else{
            searchIdentificacao.setWrapperSelecionado(true);
        }
    }

    private void fillCaracteristicas() {
        String raca = "";
        String sexo = "";
        String idade = "";

        CategoriaAnimal categoriaAnimal = null;

        // Without an animal every label is empty. With one, idade reads like "18 meses" for 18
        // months, and the category comes from the production parameter, age in months and sex; a
        // null category leaves it empty.
        if (store.getAnimalSelecionado() != null) {
            raca = store.getAnimalSelecionado().getRaca().getDescricao();
            sexo = store.getAnimalSelecionado().getSexo().getDescricao();
            idade = String.format(Locale.getDefault(),"%d meses", store.getAnimalSelecionado().getIdadeAtualEmMeses());
            categoriaAnimal = Util.obterCategoriaEnum(store.getParametroProdutivo(), store.getAnimalSelecionado().getIdadeAtualEmMeses(), store.getAnimalSelecionado().getSexo());
        }

        String categoria = "";

        if (categoriaAnimal != null) {
            categoria = categoriaAnimal.getDescricao();
        }

        txtRaca.setText(raca);
        txtSexo.setText(sexo);
        txtIdade.setText(idade);
        txtCategoria.setText(categoria);
    }

    private void fillDataMorte() {
        if (store.getDataMorte() == null) {
            dataContent.setText(null);
        } else {
            dataContent.setText(BioxDateUtils.formatarData(store.getDataMorte()));
        }
    }

    private void fillCausaMorte() {
        // Moves the spinner to the store's current cause.
        spinnerCausa.setSelection(adapterCausa.getPosition(store.getCausaMorte()));
    }

    private void abrirDataMorteDialog() {
        // The picker is bounded from the animal's birth date to today, so it needs a selected
        // animal; without one, only a toast is shown.
        if (store.getAnimalSelecionado() != null) {
            GenericDatePickerFragment datepicker = GenericDatePickerFragment.novaInstancia(true,
                                                                                           store.getAnimalSelecionado().getDataNascimento().getTime(),
                                                                                           LocalDate.now().toDate().getTime(),
                                                                                           "Data da Morte");
            datepicker.setTargetFragment(this, 1);
            if (getFragmentManager() != null) {
                datepicker.abrir(getFragmentManager());
            }
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "Escolha um animal antes de informar a data da morte!");
        }
    }

    private void fillBotaoColetar() {
        // GONE removes the button from the layout until the store says the item can be submitted.
        btnColetar.setVisibility(store.getPodeEmbarcar() ? View.VISIBLE : View.GONE);
    }

    private void verificarNumeracaoColetada() {
        // Only non-empty text is checked, and only against items of the current morte in the
        // store.
        if (searchIdentificacao.getText() != null && !searchIdentificacao.getText().toString().isEmpty()) {
            MorteChecker.with(searchIdentificacao.getText().toString(), store.getMorte().getItens())
                    .build()
                    .check(this);
        }
    }

    @Override
    public void onColetado() {
        // The number typed is already among the collected items; warning toast.
        showWarningToast(getString(R.string.manejo_animal_coletado));
    }

    @Override
    public void onNaoEncontrado() {
        showInfoToast(getString(R.string.manejo_identificacao_nao_encontrada));
    }

    private void showInfoToast(String mensagem) {
        // Toasts are posted to the main looper so checker callbacks can show them from any thread.
        new Handler(Looper.getMainLooper()).post(() -> BioxToastUtils.showInfoToast(getContext(), mensagem));
    }

    private void showWarningToast(String mensagem) {
        new Handler(Looper.getMainLooper()).post(() -> BioxToastUtils.showWarningToast(getContext(), mensagem));
    }

    private void showSoftKeyboard(View view) {
        // Waits 500 ms, then shows the keyboard only if the view actually takes focus.
        new Handler().postDelayed(() -> {
            if (view.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500L);
    }
}
