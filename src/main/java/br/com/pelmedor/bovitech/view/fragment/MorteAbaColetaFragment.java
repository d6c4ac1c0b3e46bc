/*
 * Collects one death record at a time: a number picked in the search field is confirmed in a
 * dialog, the animal is looked up through the actions creator, then the death date and cause are
 * gathered and an ItemMorte is submitted. All collected data lives in MorteStore; the fragment
 * reads it and reacts to Otto bus events posted after creator calls. A three-state MaquinaEstados
 * tracks progress: 1 when the animal is loaded, 2 when the date is set, and 3 when collection is
 * ready. updateUI reads these states to show panels and to open the next required step. Dialog
 * results come back through onActivityResult with the request codes below.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.MorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CategoriaAnimal;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.EstadoAutomato;
import br.com.pelmedor.bovitech.model.MaquinaEstados;
import br.com.pelmedor.bovitech.store.MorteStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.activity.MorteActivity;
import br.com.pelmedor.bovitech.view.adapter.NumeracaoSisbovSaidaAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.CausaMorteSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovSaidaAutoCompleteView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class MorteAbaColetaFragment extends BioxBaseFragment<MorteStore, MorteActionsCreator> {

    /**
     * Request codes handed to the dialogs through setTargetFragment and matched in
     * onActivityResult to tell the confirmation dialog from the date picker.
     */
    private static final int REQUEST_CONFIRMA_NUM_SISBOV = 1;
    private static final int REQUEST_DATA_MORTE = 2;
    private static final int REQUEST_COLETAR = 3;

    private ImageButton btnLimparSearch;
    private NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov;
    private TextView txtDigitoVerificador;

    private CardView panelCaracteristicas;
    private TextView txtRaca;
    private TextView txtSexo;
    private TextView txtIdade;
    private TextView txtCategoria;

    private CardView panelDadosMorte;
    private TextView txtDataMorte;
    private Spinner spinnerCaudaMorte;

    private CardView panelColetar;
    private Button btnColetar;

    /**
     * Created lazily by getStateMachine; holds the progress states registered in
     * initElementsMaquinaEstados, identified by the ids 1, 2 and 3.
     */
    private MaquinaEstados stateMachine;
    private CausaMorteSpinnerAdapter causaMorteSpinnerAdapter;
    private NumeracaoSisbovSaidaAdapter adapterNumeracaoSisbov;

    public static MorteAbaColetaFragment novaInstancia() {
        return new MorteAbaColetaFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from both dialogs. An OK confirmation applies the number, and a
        // cancelled one discards everything collected. An OK date is parsed and sent to the store,
        // and a cancelled one marks the date step unfinished again.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CONFIRMA_NUM_SISBOV:
                // The single-tag flag is cleared whichever way the confirmation dialog closed.
                searchNumeracaoSisbov.setUnicoBrinco(false);
                if (resultCode == Activity.RESULT_OK) {
                    String numeroSisbov = data.getStringExtra("extra_numero_sisbov");
                    onSugerirSisbovHandler(numeroSisbov);
                } else {
                    // Cancelling the confirmation clears the collected data instead of loading an
                    // animal.
                    creator.limparDadosColetados();
                }
                break;
            case REQUEST_DATA_MORTE:
                if (resultCode == Activity.RESULT_OK) {
                    Date date = BioxDateUtils.converterData(data.getStringExtra("extra_data_result"));
                    creator.updateDataMorteAnimal(date);
                } else {
                    // A cancelled date picker sets state 2 back to unfinished, so the redraw
                    // treats the date as still pending.
                    updateControleReprodutivoNascimentoState(2, false);
                    updateUI();
                }
                break;
            default:
                break;
        }
        // Runs for every request code and hides the soft keyboard when returning from a dialog.
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void initDependencies() {
        // Fills the dispatcher, creator and store fields inherited from BioxBaseFragment; every
        // listener and subscriber here goes through these three.
        dispatcher = Dispatcher.get(new Bus());
        creator = MorteActionsCreator.get(dispatcher);
        store = MorteStore.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_morte_aba_coleta;
    }

    @Override
    public void setUpCustomViews(View view) {
        btnLimparSearch = view.findViewById(R.id.btn_limpar_search);
        searchNumeracaoSisbov = view.findViewById(R.id.search_numeracao_sisbov);
        txtDigitoVerificador = view.findViewById(R.id.txt_digito_verificador);

        panelCaracteristicas = view.findViewById(R.id.card_caracteristicas_animal);
        txtRaca = view.findViewById(R.id.caracteristicas_raca_content);
        txtSexo = view.findViewById(R.id.caracteristicas_sexo_content);
        txtIdade = view.findViewById(R.id.caracteristicas_idade_content);
        txtCategoria = view.findViewById(R.id.caracteristicas_categoria_content);

        panelDadosMorte = view.findViewById(R.id.card_coleta_dados_morte);
        txtDataMorte = view.findViewById(R.id.txt_data_morte);
        spinnerCaudaMorte = view.findViewById(R.id.spinner_causa_morte);

        panelColetar = view.findViewById(R.id.card_coleta);
        btnColetar = view.findViewById(R.id.button_coletar);
    }

    @Override
    public void setUpLayoutListeners() {
        btnLimparSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creator.limparDadosColetados();
            }
        });

        // Numeração SISBOV do animal
        adapterNumeracaoSisbov = new NumeracaoSisbovSaidaAdapter(getActivity(), store.getListaNumeracaoSisbov());
        // The suggestion list is the store's numbering list as returned at setup time.
        searchNumeracaoSisbov.setAdapter(adapterNumeracaoSisbov);
        searchNumeracaoSisbov.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemFilter maps the position in the filtered dropdown to its number. Nothing
                // is looked up until the confirmation dialog returns OK.
                String numeroSisbov = adapterNumeracaoSisbov.getItemFilter(position);
                abrirConfirmacaoNumeracaoSisbovDialog(numeroSisbov);
            }
        });

        // Data da Morte do animal
        txtDataMorte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDataMorteDialog();
            }
        });

        // Causa da Morte do animal
        causaMorteSpinnerAdapter = new CausaMorteSpinnerAdapter();
        // Every CausaMorte constant is offered, in enum declaration order.
        List<CausaMorte> elements = Arrays.asList(CausaMorte.values());
        causaMorteSpinnerAdapter.updateElements(new ArrayList<CausaMorte>(elements));
        spinnerCaudaMorte.setAdapter(causaMorteSpinnerAdapter);
        AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection is pushed straight to the store; setDadosColetaMorte later sets
                // the spinner back from the store's value.
                CausaMorte causaMorte = causaMorteSpinnerAdapter.getItem(position);
                creator.updateCausaMorte(causaMorte);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinnerCaudaMorte.setOnItemSelectedListener(onItemSelectedListener);

        btnColetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processarColetaDados();
            }
        });

        // Atualiza telas
        initElementsMaquinaEstados();
        // Resetting here gives a fresh screen the same starting state that
        // onLimparAnimalChangeEvent restores after each collection.
        resetMaquinaEstados();
        updateUI();
    }

    @Override
    public void updateUI() {
        // The search field stays editable only while its text is empty. Once a number is chosen
        // the field holds text and stays locked until onLimparAnimalChangeEvent clears it.
        searchNumeracaoSisbov.setEnabled(searchNumeracaoSisbov.getText().toString().isEmpty());

        MorteActivity morteActivity = (MorteActivity) getActivity();
        // Requires the host activity to be a MorteActivity.
        morteActivity.setNavigationTitle(MorteStore.NavigationBarSelectedAction.FINALIZAR.name());

        setCaracteristicasAnimal();
        setDadosColetaMorte();

        EstadoAutomato estadoColeta = getStateMachine().obterEstado(3);
        // The collect button panel appears only once state 3 is finished.
        panelColetar.setVisibility(estadoColeta.isFinished() ? View.VISIBLE : View.GONE);

        // Define foco inicial
        if (store.getAnimal() == null) {
            // With no animal loaded, only the search field gets focus and no step is prompted.
            searchNumeracaoSisbov.requestFocus();
            return;
        }

        // Asks the machine for the first required state that is not finished; null means there is
        // nothing left to prompt.
        EstadoAutomato estado = getStateMachine().nextRequiredNotFinished();
        if (estado == null) {
            return;
        }
        int id = estado.getId();
        // If state 2 is pending, the date picker opens. If state 3 is pending, it is marked
        // finished at once and updateUI runs again so the collect panel shows in the same pass.
        // Example: after the date event finishes state 2, the next pending state is 3; it is set,
        // and the second call shows panelColetar.
        if (id == 2) {
            abrirDataMorteDialog();
        } else if (id == 3) {
            updateControleReprodutivoNascimentoState(3, true);
            updateUI();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onObterAnimalChangeEvent(MorteStore.ObterAnimalChangeEvent event) {
        // The animal was loaded: finishing state 1 reveals the characteristics and death-data
        // panels, and the redraw moves on to the next unfinished state.
        updateControleReprodutivoNascimentoState(1, true);
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDataMorteUpdatedEvent(MorteStore.DataMorteUpdatedChangeEvent event) {
        // Finishing state 2 lets the redraw reach state 3 and show the collect button.
        updateControleReprodutivoNascimentoState(2, true);
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void adicionarItemChange(MorteStore.AdicionarItemMorteSuccessChangeEvent event) {
        // Closes the progress dialog opened in processarColetaDados, then clears the collected
        // data so the next animal can be searched.
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getActivity(), "Coleta realizada com sucesso!");
        creator.limparDadosColetados();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void itemNaoAdicionadoChange(MorteStore.AdicionarItemMorteErrorChangeEvent event) {
        // The collected data is kept after a failure, so the user can press collect again.
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getActivity(), "Coleta não realizada!");
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void numeracaoSisbovChange(MorteActionsCreator.NumeracaoSisbovChangeEvent event) {
        // A number can also arrive from the creator. When isConfirmar is true it goes through the
        // confirmation dialog first; otherwise it is applied directly, just as an OK from that
        // dialog would be.
        searchNumeracaoSisbov.dismissDropDown();
        searchNumeracaoSisbov.setUnicoBrinco(false);
        if (event.isConfirmar()) {
            abrirConfirmacaoNumeracaoSisbovDialog(event.getNumero());
        } else {
            onSugerirSisbovHandler(event.getNumero());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void numeroSisbovNaoEncontradoChange(MorteActionsCreator.NumeroSisbovNaoEncontradoChangeEvent event) {
        // Explains why the typed number matched no animal. A 16-character entry drops its first
        // and last character and a 15-character entry drops its last, leaving 14 characters that
        // are compared with each item's getNumeracaoPadrao. Any other length counts as a single
        // tag and is compared with Util.obterManejo of each item's number.
        String numeroSisbov = searchNumeracaoSisbov.getText().toString();
        boolean unicoBrinco;
        searchNumeracaoSisbov.requestFocus();
        if (numeroSisbov.length() == 16) {
            // Example: the 16-character entry "X12345678901234Y" becomes "12345678901234".
            numeroSisbov = numeroSisbov.substring(1, 15);
            unicoBrinco = false;
        } else if (numeroSisbov.length() == 15) {
            numeroSisbov = numeroSisbov.substring(0, 14);
            unicoBrinco = false;
        } else {
            unicoBrinco = true;

        }

        boolean existeMorteNestaColeta = false;
        // A match among items already added to this Morte shows its own toast and skips the
        // database check.
        for (ItemMorte item : store.getMorte().getItens()) {
            if (unicoBrinco) {
                String manejo = Util.obterManejo(item.getAnimal().getNumeracaoPadrao());
                if (manejo.equals(numeroSisbov)) {
                    BioxToastUtils.showInfoToast(getActivity(), "Animal morto neste processo!");
                    existeMorteNestaColeta = true;
                    break;
                }
            } else if (item.getAnimal().getNumeracaoPadrao().equals(numeroSisbov)) {
                BioxToastUtils.showInfoToast(getActivity(), "Animal morto neste processo!");
                existeMorteNestaColeta = true;
                break;
            }
        }

        if (!existeMorteNestaColeta) {
            // Otherwise the current producer and farm are searched. A found animal with
            // getIdPropriedadeSaida set is reported as sold; failing that, one with a death cause
            // is reported as dead. Any other result keeps the not-found message.
            Animal animal = store.getEstoqueDao().obterAnimalPorSisbov(Produtor.produtorCorrente,
                    Fazenda.fazendaCorrente,  numeroSisbov);
            String infoMsg = "Brinco não encontrado!";

            if (animal != null) {
                if (animal.getIdPropriedadeSaida() != null) {
                    infoMsg = "Animal vendido!";
                } else if (animal.getCausaMorte() != null) {
                    infoMsg = "Animal morto!";
                }
            }
            BioxToastUtils.showInfoToast(getActivity(), infoMsg);
        }
        // The collected data is cleared after every outcome of this handler.
        creator.limparDadosColetados();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPageColetaChange(MorteStore.OnPageColetaChangeEvent event) {
        // Switching back to the collect page puts focus in the search field.
        searchNumeracaoSisbov.requestFocus();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLimparAnimalChangeEvent(MorteStore.LimparAnimalChangeEvent event) {
        // Emptying the text lets updateUI re-enable the search field. The state machine is reset
        // before the redraw, and the options menu is rebuilt afterwards.
        searchNumeracaoSisbov.setText(null);
        txtDigitoVerificador.setText(null);
        resetMaquinaEstados();
        updateUI();
        getActivity().invalidateOptionsMenu();
    }

    private void onSugerirSisbovHandler(String numeroSisbov) {
        // Shows the check digit computed from the chosen number and asks the creator to load the
        // animal. It then locks the search field; the outcome is handled by the bus subscribers
        // above.
        txtDigitoVerificador.setText(String.valueOf(Util.calcularDigitoVerificadorSisbov(numeroSisbov)));
        creator.obterAnimalPorNumeroSisbov(numeroSisbov);
        searchNumeracaoSisbov.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        searchNumeracaoSisbov.setEnabled(false);
    }

    private void processarColetaDados() {
        // Builds the item from the store's current animal, date and cause and sends it under the
        // key extra_item_morte. The progress dialog shown here is closed by the add success or
        // error subscriber.
        if (podeColetarDados()) {
            ItemMorte itemMorte = new ItemMorte();
            itemMorte.setMorte(store.getMorte());
            itemMorte.setAnimal(store.getAnimal());
            itemMorte.setData(store.getDataMorte());
            itemMorte.setCausaMorte(store.getCausaMorte());

            showProgressDialog();

            Map<String, Object> params = new HashMap<>();
            params.put("extra_item_morte", itemMorte);
            creator.adicionarItem(params);
        }
    }

    private boolean podeColetarDados() {
        // Only the animal and the death date are checked; the cause is taken as whatever the
        // spinner last pushed to the store.
        if (store.getAnimal() == null) {
            BioxToastUtils.showInfoToast(getActivity(), "Escolha um animal para realizar a coleta!");
            return false;
        }
        if (store.getDataMorte() == null) {
            BioxToastUtils.showInfoToast(getActivity(), "A data da morte é obrigatória!");
            return false;
        }
        return true;
    }

    private void setCaracteristicasAnimal() {
        // With no animal, every field shows empty text. The category is derived only when breed,
        // sex and age are all present, from the productive parameters, the age in months and the
        // sex; breed only gates it and is not passed on.
        Animal animal = store.getAnimal();

        Raca raca = animal != null ? animal.getRaca() : null;
        Sexo sexo = animal != null ? animal.getSexo() : null;
        Integer idadeEmMeses = animal != null ? animal.getIdadeAtualEmMeses() : null;
        CategoriaAnimal categoria = raca != null && sexo != null && idadeEmMeses != null
                ? Util.obterCategoriaEnum(store.getParametroProdutivo(), idadeEmMeses, sexo) : null;

        String descRaca = raca == null ? "" : raca.getDescricao();
        String descSexo = sexo == null ? "" : sexo.getDescricao();
        // Uses the plural resource for the age in months, with a separate string when the age is
        // zero.
        String descIdade = idadeEmMeses == null ? "" : BioxTextUtils.getQuantityStringZero(
                getActivity().getResources(), R.plurals.idade_animal, R.string.idade_animal_zero, idadeEmMeses);
        String descCategoria = categoria != null ? categoria.getDescricao() : "";

        txtRaca.setText(descRaca);
        txtSexo.setText(descSexo);
        txtIdade.setText(descIdade);
        txtCategoria.setText(descCategoria);

        EstadoAutomato estado = getStateMachine().obterEstado(1);
        panelCaracteristicas.setVisibility(estado.isFinished() ? View.VISIBLE : View.GONE);
    }

    private void setDadosColetaMorte() {
        if (store.getDataMorte() == null) {
            txtDataMorte.setText("");
        } else {
            txtDataMorte.setText(BioxDateUtils.formatarData(store.getDataMorte()));
        }
        // The spinner is set back to the store's cause, so it reflects the store after a reset or
        // clear.
        spinnerCaudaMorte.setSelection(causaMorteSpinnerAdapter.getPosition(store.getCausaMorte()));

        // This panel follows state 1, the same state as the characteristics panel, so both appear
        // once the animal is loaded.
        EstadoAutomato estado = getStateMachine().obterEstado(1);
        panelDadosMorte.setVisibility(estado.isFinished() ? View.VISIBLE : View.GONE);
    }

    private void abrirConfirmacaoNumeracaoSisbovDialog(String numeracaoSisbov) {
        ConfirmacaoNumeracaoSisbovDialog dialog = ConfirmacaoNumeracaoSisbovDialog.novaInstancia(numeracaoSisbov);
        // The target fragment and request code route the dialog's result into onActivityResult.
        dialog.setTargetFragment(MorteAbaColetaFragment.this, REQUEST_CONFIRMA_NUM_SISBOV);
        dialog.abrir(getFragmentManager());
    }

    private void abrirDataMorteDialog() {
        Animal animal = store.getAnimal();
        if (animal != null) {
            // The picker receives the animal's birth date and today's date as epoch milliseconds
            // plus its title; the loaded animal must have a non-null birth date.
            GenericDatePickerFragment f = GenericDatePickerFragment.novaInstancia(true,
                    animal.getDataNascimento().getTime(), LocalDate.now().toDate().getTime(), "Data da Morte");
            f.setTargetFragment(MorteAbaColetaFragment.this, REQUEST_DATA_MORTE);
            f.abrir(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), "Escolha um animal antes de informar a data da morte!");
        }
    }

    //region Métodos para Manipular a MaquinaEstado

    public MaquinaEstados getStateMachine() {
        // Creates the machine on first use, so it exists before initElementsMaquinaEstados adds
        // states.
        if (stateMachine == null) {
            stateMachine = new MaquinaEstados();
        }
        return stateMachine;
    }

    private void initElementsMaquinaEstados() {
        // Registers states 1 to 3, each created with a second argument of TRUE.
        getStateMachine().addEstado(new EstadoAutomato(1, Boolean.TRUE));
        getStateMachine().addEstado(new EstadoAutomato(2, Boolean.TRUE));
        getStateMachine().addEstado(new EstadoAutomato(3, Boolean.TRUE));
    }

    private void resetMaquinaEstados() {
        getStateMachine().reset();
    }

    private void updateControleReprodutivoNascimentoState(int id, boolean finished) {
        // Ids that are not registered are ignored. A known state gets its flag set and is then
        // added back to the machine.
        EstadoAutomato estadoAutomato = getStateMachine().obterEstado(id);
        if (estadoAutomato != null) {
            estadoAutomato.setFinished(finished);
            getStateMachine().addEstado(estadoAutomato);
        }
    }

    //endregion
}
