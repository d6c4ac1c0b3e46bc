/*
 * Drives the form that records a birth in the reproductive-control flow: it binds checkboxes,
 * switches, spinners and buttons to the action creator and redraws them from the store. User input
 * flows one way, from a listener into a creator call. State flows back as store events delivered
 * through Otto @Subscribe methods, which call updateUI or one of the narrower fill methods. For
 * switches and plain compound buttons, each refresh detaches the listener, sets the value from the
 * store and reattaches it, so a redraw does not echo back into the creator. Medication dialogs
 * return their results through onActivityResult, and a navigation-bar event triggers validation
 * and saving.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.WrapperMedicamento;
import br.com.pelmedor.bovitech.model.WrapperZoosanitario;
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.activity.ControleReprodutivoNascimentoActivity;
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;
import br.com.pelmedor.bovitech.view.dialog.MedicamentoAdicionarDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.MedicamentoVisualizarDialogFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The generic parameters fix the types of the inherited store and creator fields that
 * initDependencies assigns and every other method uses.
 */
public class ControleReprodutivoNascimentoCadastroFragment
        extends BioxBaseFragment<ControleReprodutivoNascimentoStore, ControleReprodutivoNascimentoActionsCreator> {

    /**
     * Request codes given to setTargetFragment; onActivityResult switches on them to tell the add
     * dialog's result from the view dialog's, so the two values must stay distinct.
     */
    private static final int REQUEST_ADICIONAR_MEDICAMENTOS = 1;
    private static final int REQUEST_VISUALIZAR_ZOOSANITARIOS = 10;
    /**
     * Shown as an info toast when the view button is pressed while the store has no medication
     * wrappers.
     */
    private static final String ERROR_LISTA_MEDICAMENTOS_VAZIA = "Lista de medicamentos está vazia.";

    // VIEWS
    private CompoundButton checkRealizarParicao;
    private CheckBiox chkIdentificarCria;


    private Spinner spinnerRaca;
    private Spinner spinnerSexo;
    private Spinner spinnerIdade;

    // INSTANCES VARIABLES
    private RacaSpinnerAdapter racaAdapter;
    private SexoBioxSpinnerAdapter sexoAdapter;
    private IdadeSpinnerAdapter idadeAdapter;

    /**
     * Listeners are held in fields rather than created inline so that updateUI and
     * fillIdentificarCria can detach them with null and put the same instance back after setting a
     * value from the store.
     */
    private CompoundButton.OnCheckedChangeListener realizarParicaoCheckListener;
    private CompoundButton.OnCheckedChangeListener identificarConfirmarRaca;
    private CompoundButton.OnCheckedChangeListener identificarConfirmarSexo;
    private CompoundButton.OnCheckedChangeListener identificarConfirmarIdade;
    private CompoundButton.OnCheckedChangeListener listenerConfirmarPai;
    private CompoundButton.OnCheckedChangeListener switchNumeroFazendaListener;
    private CompoundButton.OnCheckedChangeListener switchNumeroEletronicoListener;
    private CompoundButton.OnCheckedChangeListener switchAutoColetarNumeroEletronicoListener;

    // CRITERION
    private CheckBiox chkRealizarPesagem;
    private CheckBiox chkRealizarZoosanitario;

    /**
     * Both are loaded lazily on first use and then reused; each slide cancels the other if it is
     * still running, so the two do not fight over the criteria panel.
     */
    private Animation hideAnimation;
    private Animation showAnimation;
    private Button btnAddZoosanitario;
    private Group groupIdentificarCria;
    private Group groupRealizarZoosanitario;
    private CompoundButton checkConfirmarRaca;
    private CompoundButton checkConfirmarSexo;
    private CompoundButton checkConfirmarIdade;
    private CompoundButton checkConfirmarPai;
    private Button btnVisualizarZoosanitario;

    private Switch switchNumeroEletronico;
    private Switch switchNumeroFazenda;
    private Switch switchAutoColetarNumeroEletronico;
    private CardView panelCriterios;


    /**
     * Takes no arguments; all form state comes from the store obtained in initDependencies.
     */
    public static ControleReprodutivoNascimentoCadastroFragment newInstance() {
        return new ControleReprodutivoNascimentoCadastroFragment();
    }


    /**
     * Receives results from the two dialogs opened with this fragment as target, and ignores any
     * result other than RESULT_OK. An add result carries one Medicamento plus a flag that defaults
     * to false when absent. A view result carries the whole edited wrapper list, which the creator
     * applies to the record.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADICIONAR_MEDICAMENTOS:
                if (resultCode == Activity.RESULT_OK) {
                    Medicamento medicamento = (Medicamento) data.getSerializableExtra("extra_medicamento");
                    boolean usado = data.getBooleanExtra("extra_confirmar_medicamento", false);
                    creator.adicionarItemMedicamento(store.getControleReprodutivoNascimento(), medicamento, usado);
                }
                break;
            case REQUEST_VISUALIZAR_ZOOSANITARIOS:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<WrapperMedicamento> medicamentos =
                            data.getParcelableArrayListExtra("extra_wrapper_medicamentos_list");
                    creator.updateItensMedicamento(store.getControleReprodutivoNascimento(), medicamentos);
                }
                break;
        }
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = ControleReprodutivoNascimentoStore.get(dispatcher);
        creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher);
    }

    /**
     * Only looks up views, apart from one rule: the birth check and the identify-calf check are
     * forced on and disabled so the user cannot clear them. updateUI later overwrites their
     * checked state from the store.
     */
    @Override
    public void setUpCustomViews(View view) {
        checkRealizarParicao = (CompoundButton) view.findViewById(R.id.check_realizar_paricao);
        checkRealizarParicao.setChecked(true);
        checkRealizarParicao.setEnabled(false);

        chkIdentificarCria = (CheckBiox) view.findViewById(R.id.check_identificar_cria);
        chkIdentificarCria.setChecked(true);
        chkIdentificarCria.setEnabled(false);

        switchNumeroEletronico = (Switch) view.findViewById(R.id.switch_numero_eletronico);
        switchNumeroFazenda = (Switch) view.findViewById(R.id.switch_numero_fazenda);
        switchAutoColetarNumeroEletronico = (Switch) view.findViewById(R.id.switch_auto_coletar_numero_eletronico);
        groupIdentificarCria = (Group) view.findViewById(R.id.group_definir_identificacoes);
        panelCriterios = (CardView) view.findViewById(R.id.panel_criterios);
        spinnerRaca = (Spinner) view.findViewById(R.id.raca_spinner);
        spinnerSexo = (Spinner) view.findViewById(R.id.sexo_spinner);
        spinnerIdade = (Spinner) view.findViewById(R.id.idade_spinner);
        checkConfirmarRaca = (CompoundButton) view.findViewById(R.id.check_confirma_raca);
        checkConfirmarSexo = (CompoundButton) view.findViewById(R.id.check_confirma_sexo);
        checkConfirmarIdade = (CompoundButton) view.findViewById(R.id.check_confirma_idade);
        checkConfirmarPai = (CompoundButton) view.findViewById(R.id.check_confirma_pai);
        chkRealizarPesagem = (CheckBiox) view.findViewById(R.id.check_realizar_pesagem);
        chkRealizarZoosanitario = (CheckBiox) view.findViewById(R.id.check_realizar_zoosanitario);
        btnAddZoosanitario = (Button) view.findViewById(R.id.btn_adicionar_zoosanitario);
        btnVisualizarZoosanitario = (Button) view.findViewById(R.id.btn_visualizar_zoosanitario);
        groupRealizarZoosanitario = (Group) view.findViewById(R.id.group_realizar_zoosanitario);
    }

    /**
     * Order matters here. Every listener is attached before inicializarSpinners sets the default
     * selections, so selection changes made there reach the creator through the item-selected
     * listeners. updateUI then draws the rest of the form from the store.
     */
    @Override
    public void setUpLayoutListeners() {

        realizarParicaoCheckListener =
                (buttonView, isChecked) -> creator.setRealizarParicao(isChecked);
        checkRealizarParicao.setOnCheckedChangeListener(realizarParicaoCheckListener);

        // This listener is not kept in a field, because fillIdentificarCria updates this check
        // through the two-argument setChecked instead of detaching it.
        chkIdentificarCria.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setIdentificarCria(isChecked));
        switchNumeroEletronicoListener = (buttonView, isChecked) -> creator.setAdicionarNumeroEletronico(isChecked);
        switchNumeroFazendaListener = (buttonView, isChecked) -> creator.setAdicionarNumeroFazenda(isChecked);
        switchAutoColetarNumeroEletronicoListener =
                (buttonView, isChecked) -> creator.setAutoColetarNumeroEletronico(isChecked);

        // set up spinners
        racaAdapter = new RacaSpinnerAdapter();
        spinnerRaca.setAdapter(racaAdapter);
        spinnerRaca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem returns the adapter's element cast to Raca; an adapter holding
                // any other type would throw ClassCastException here.
                Raca selectedItem = (Raca) parent.getSelectedItem();
                creator.setSelectedRaca(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sexoAdapter = new SexoBioxSpinnerAdapter();
        spinnerSexo.setAdapter(sexoAdapter);
        spinnerSexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Sexo selectedItem = (Sexo) parent.getSelectedItem();
                creator.setSelectedSexo(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        idadeAdapter = new IdadeSpinnerAdapter();
        spinnerIdade.setAdapter(idadeAdapter);
        spinnerIdade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The age spinner holds boxed month counts built in initSpinnerIdade.
                Integer selectedItem = (Integer) parent.getSelectedItem();
                creator.setSelectedIdade(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        identificarConfirmarRaca = (buttonView, isChecked) -> creator.setConfirmaRaca(isChecked);
        identificarConfirmarSexo = (buttonView, isChecked) -> creator.setConfirmaSexo(isChecked);
        identificarConfirmarIdade = (buttonView, isChecked) -> creator.setConfirmaIdade(isChecked);
        listenerConfirmarPai = (buttonView, isChecked) -> creator.setConfirmaPai(isChecked);
        chkRealizarPesagem.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setRealizarPesagem(isChecked));
        checkConfirmarRaca.setOnCheckedChangeListener(identificarConfirmarRaca);
        checkConfirmarSexo.setOnCheckedChangeListener(identificarConfirmarSexo);
        checkConfirmarIdade.setOnCheckedChangeListener(identificarConfirmarIdade);
        checkConfirmarPai.setOnCheckedChangeListener(listenerConfirmarPai);
        chkRealizarZoosanitario.setOnCheckedChangeListener((buttonView, isChecked) -> creator.setRealizarZoosanitario(isChecked));
        // Focus is moved onto the button before the dialog opens.
        btnAddZoosanitario.setOnClickListener(view -> {
            btnAddZoosanitario.requestFocusFromTouch();
            abrirDialogCadastroZoosanitario();
        });
        btnVisualizarZoosanitario.setOnClickListener(view -> {
            btnVisualizarZoosanitario.requestFocusFromTouch();
            abrirDialogVisualizarZoosanitatios();
        });

        // Spinners are filled and preselected only after their listeners exist. updateUI runs last
        // so the checks and panels match the store.
        inicializarSpinners();
        updateUI();
    }

    /**
     * Redraws the whole form from the store. The host is cast to
     * ControleReprodutivoNascimentoActivity, so the fragment works only inside that activity. The
     * title is set to the enum constant's name, COLETAR.
     */
    @Override
    public void updateUI() {
        ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationTitle(
                ControleReprodutivoNascimentoStore.NavigationBarSelectedAction.COLETAR.name()
        );
        ((ControleReprodutivoNascimentoActivity) getActivity()).setNavigationVisible(true);


        // setChecked notifies the listener when the state changes. Without detaching first, every
        // redraw would call creator.setRealizarParicao again with the value just read from the
        // store.
        checkRealizarParicao.setOnCheckedChangeListener(null);
        checkRealizarParicao.setChecked(store.isRealizarParicaoChecked());
        checkRealizarParicao.setOnCheckedChangeListener(realizarParicaoCheckListener);

        fillIdentificarCria();

        // The criteria panel follows the birth check. Both animation helpers return at once when
        // the panel is already in the target state, so calling this on every redraw does not
        // restart a slide.
        if (store.isRealizarParicaoChecked()) {
            animateShowCriterioPanel();
        } else {
            animateHideCriterioPanel();
        }
        // CONFIRMAR CRITERIOS
        checkConfirmarRaca.setOnCheckedChangeListener(null);
        checkConfirmarRaca.setChecked(store.shouldConfirmarRaca());
        checkConfirmarRaca.setOnCheckedChangeListener(identificarConfirmarRaca);
        checkConfirmarSexo.setOnCheckedChangeListener(null);
        checkConfirmarSexo.setChecked(store.shouldConfirmarSexo());
        checkConfirmarSexo.setOnCheckedChangeListener(identificarConfirmarSexo);
        checkConfirmarIdade.setOnCheckedChangeListener(null);
        checkConfirmarIdade.setChecked(store.shouldConfirmarIdade());
        checkConfirmarIdade.setOnCheckedChangeListener(identificarConfirmarIdade);
        checkConfirmarPai.setOnCheckedChangeListener(null);
        checkConfirmarPai.setChecked(store.shouldConfirmarPai());
        checkConfirmarPai.setOnCheckedChangeListener(listenerConfirmarPai);

        // REALIZAR PESAGEM
        fillRealizarPesagem();

        fillRealizarZoosanitario();
    }

    /**
     * Redraws the calf-identification block. The auto-collect switch is derived from the two
     * number switches. With both the electronic and the farm number on, it is shown off. With only
     * the electronic number on, it mirrors that switch and shows on. With the electronic number
     * off, it is shown off. For example, electronic on and farm off gives auto-collect on, plus a
     * toast if the device has a Bluetooth adapter that is turned off.
     */
    private void fillIdentificarCria() {
        chkIdentificarCria.setChecked(store.isIdentificarCriaChecked(), false);
        switchNumeroEletronico.setOnCheckedChangeListener(null);
        switchNumeroEletronico.setChecked(store.isNumeroEletronicoChecked());
        switchNumeroEletronico.setOnCheckedChangeListener(switchNumeroEletronicoListener);
        switchNumeroFazenda.setOnCheckedChangeListener(null);
        switchNumeroFazenda.setChecked(store.isNumeroFazendaChecked());
        switchNumeroFazenda.setOnCheckedChangeListener(switchNumeroFazendaListener);
        // Detached before the branch so none of the setChecked calls below reaches the creator.
        // Only the first two branches reattach it; in the last branch it stays detached.
        switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(null);

        if (store.isNumeroEletronicoChecked() && store.isNumeroFazendaChecked()) {
            //SE OS DOIS ESTIVEREM MARCADOS COLOCA FALSO NO SWITCH
            switchAutoColetarNumeroEletronico.setChecked(false);
            switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(switchAutoColetarNumeroEletronicoListener);
        } else {
            if (store.isNumeroEletronicoChecked()) {
                // getDefaultAdapter returns null on devices without Bluetooth, and the null check
                // then skips the toast.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    BioxToastUtils.showInfoToast(getContext(), "Ative o Bluetooth do aparelho para prosseguir!");
                }

                // isNumeroEletronicoChecked is true in this branch, so the switch is set on.
                switchAutoColetarNumeroEletronico.setChecked(store.isNumeroEletronicoChecked());
                switchAutoColetarNumeroEletronico.setOnCheckedChangeListener(switchAutoColetarNumeroEletronicoListener);

            } else {
                switchAutoColetarNumeroEletronico.setChecked(false);
            }
        }
        // The group's visibility follows only the identify-calf check; the switches inside are
        // still refreshed while it is hidden.
        groupIdentificarCria.setVisibility(store.isIdentificarCriaChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the zoosanitary check and shows its group only while that check is set in the store.
     */
    private void fillRealizarZoosanitario() {
        chkRealizarZoosanitario.setChecked(store.isRealizarZoosanitarioChecked(), false);
        groupRealizarZoosanitario.setVisibility(store.isRealizarZoosanitarioChecked() ? View.VISIBLE : View.GONE);
    }

    private void fillRealizarPesagem() {
        chkRealizarPesagem.setChecked(store.isRealizarPesagemChecked(), false);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onIdentificarMatrizMarcadoChangeEvent(ControleReprodutivoNascimentoStore.IdentificarMatrizChecked event) {
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onIdentificarCriaMarcadoChangeEvent(ControleReprodutivoNascimentoStore.IdentificarCriaChecked event) {
        fillIdentificarCria();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRealizarPesagemCheckedChangeEvent(ControleReprodutivoNascimentoStore.RealizarPesagemChecked event) {
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRealizarZoosaniratiosCheckedChangeEvent(ControleReprodutivoNascimentoStore.RealizarZoosanitarioChecked event) {
        fillRealizarZoosanitario();
    }

    /**
     * Any navigation-bar selection posted by the store is treated as a request to save;
     * salvarCadastro validates the record first.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onNavigationBarActionSelectedChangeEvent(ControleReprodutivoNascimentoStore.NavigationBarItemSelected event) {
        salvarCadastro();
    }

    /**
     * Both the success and the error paths redraw, so the form reflects the store either way; only
     * the toast differs.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onAdicionarItemMedicamentoSuccessChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoAdicionarItemMedicamentoSuccess event) {
        BioxToastUtils.showSuccessToast(getActivity(), "Medicamento adicionado.");
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAdicionarItemMedicamentoErrorChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoAdicionarItemMedicamentoError event) {
        BioxToastUtils.showErrorToast(getActivity(), event.getError());
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateItensMedicamentoSuccessChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoUpdateItensMedicamentoSuccess event) {
        updateUI();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateItensMedicamentoErrorChangeEvent(ControleReprodutivoNascimentoStore.ControleReprodutivoNascimentoUpdateItensMedicamentoError event) {
        BioxToastUtils.showErrorToast(getActivity(), event.getError());
        updateUI();
    }

    /**
     * The three number-switch finish events refresh only the identification block, which
     * recomputes the auto-collect switch from the new store values.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onAdicionarNumeroEletronicoFinishChangeEvent(ControleReprodutivoNascimentoStore.AdicionarNumeroEletronicoFinishChangeEvent event) {
        fillIdentificarCria();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAutoColetarNumeroEletronicoFinishChangeEvent(ControleReprodutivoNascimentoStore.AutoColetarNumeroEletronicoFinishChangeEvent event) {
        fillIdentificarCria();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAdicionarNumeroFazendaFinishChangeEvent(ControleReprodutivoNascimentoStore.AdicionarNumeroFazendaFinishChangeEvent event) {
        fillIdentificarCria();
    }

    /**
     * The weighing-related finish events redraw only the weighing check.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onRealizarPesagemFinishChangeEvent(ControleReprodutivoNascimentoStore.RealizarPesagemFinishChangeEvent event) {
        fillRealizarPesagem();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRealizarPesagemAutomaticaFinishChangeEvent(ControleReprodutivoNascimentoStore.RealizarPesagemAutomaticaFinishChangeEvent event) {
        fillRealizarPesagem();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAutoColetarPesoFinishChangeEvent(ControleReprodutivoNascimentoStore.AutoColetarPesoFinishChangeEvent event) {
        fillRealizarPesagem();
    }

    /**
     * Slides the criteria panel up and sets it GONE when the slide ends. A show slide that has
     * started or not yet ended is cancelled first. The hide slide is started only when it has not
     * started or has already ended, so repeated calls during a hide do not restart it.
     */
    private void animateHideCriterioPanel() {
        if (panelCriterios.getVisibility() != View.VISIBLE) {
            return;
        }
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        }
        // The listener is set again on each call, replacing the one already on the reused
        // animation object.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelCriterios.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (showAnimation != null && (showAnimation.hasStarted() || !showAnimation.hasEnded())) {
            showAnimation.cancel();
        }
        if (!hideAnimation.hasStarted() || hideAnimation.hasEnded()) {
            panelCriterios.startAnimation(hideAnimation);
        }
    }

    /**
     * Mirrors the hide method: it returns when the panel is already visible, cancels a running
     * hide slide, and starts the slide-down only when one is not already in progress.
     */
    private void animateShowCriterioPanel() {
        if (panelCriterios.getVisibility() == View.VISIBLE) {
            return;
        }
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        }
        // The panel is made VISIBLE before the slide is started, so the slide-down is drawn and
        // runs.
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                panelCriterios.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (hideAnimation != null && (hideAnimation.hasStarted() || !hideAnimation.hasEnded())) {
            hideAnimation.cancel();
        }
        if (!showAnimation.hasStarted() || showAnimation.hasEnded()) {
            panelCriterios.setVisibility(View.VISIBLE);
            panelCriterios.startAnimation(showAnimation);
        }
    }

    /**
     * Raça, sexo and idade are filled in that order. Each uses the record's stored default only
     * when the record is marked persistent.
     */
    private void inicializarSpinners() {
        initSpinnerRaca();
        initSpinnerSexo();
        initSpinnerIdade();
    }

    /**
     * When getPersistente is false the stored default is ignored, and a null default falls back to
     * COMPOSTO. setSelection with animate true then moves the spinner to that element's adapter
     * position.
     */
    private void initSpinnerRaca() {
        racaAdapter.updateElements(new ArrayList<>(Arrays.asList(Raca.values())));
        Raca selected = store.getControleReprodutivoNascimento().getPersistente()
                ? store.getControleReprodutivoNascimento().getDefaultRaca() : null;
        if (selected == null) {
            selected = Raca.COMPOSTO;
        }
        spinnerRaca.setSelection(racaAdapter.getPosition(selected), true);
    }

    private void initSpinnerSexo() {
        sexoAdapter.updateElements(new ArrayList<>(Arrays.asList(Sexo.values())));
        Sexo selected = store.getControleReprodutivoNascimento().getPersistente()
                ? store.getControleReprodutivoNascimento().getDefaultSexo() : null;
        if (selected == null) {
            // Same fallback rule as the breed spinner, with FEMEA as the default.
            selected = Sexo.FEMEA;
        }
        spinnerSexo.setSelection(sexoAdapter.getPosition(selected), true);
    }

    /**
     * Builds every month from ANIMAL_AGE_MONTHS_MIN to ANIMAL_AGE_MONTHS_MAX_NASCIMENTO inclusive.
     * For instance, a minimum of 0 and a maximum of 3 would give 0, 1, 2, 3, which is four
     * entries. The fallback selection is the minimum, which is the list's first element whenever
     * the range is not empty.
     */
    private void initSpinnerIdade() {
        List<Integer> nascimento = new ArrayList<>();
        for (int i = BioxUtils.ANIMAL_AGE_MONTHS_MIN; i <= BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO; i++) {
            nascimento.add(i);
        }
        idadeAdapter.updateElements(nascimento);

        Integer selected = store.getControleReprodutivoNascimento().getPersistente()
                ? store.getControleReprodutivoNascimento().getDefaultIdade() : null;
        if (selected == null) {
            selected = BioxUtils.ANIMAL_AGE_MONTHS_MIN;
        }
        spinnerIdade.setSelection(idadeAdapter.getPosition(selected), true);
    }

    /**
     * Passes the record to the creator only when confirmarConsistirDados accepts it. Otherwise it
     * shows an info toast whose text depends on the failing case: a null record, or zoosanitary
     * treatment requested with an empty medication list.
     */
    private void salvarCadastro() {
        if (confirmarConsistirDados()) {
            creator.salvarCadastro(store.getControleReprodutivoNascimento());
        } else {
            String mensagem = "Alguma coisa aconteceu, feche e abra a aplicação novamente;";
            ControleReprodutivoNascimento controleReprodutivo = store.getControleReprodutivoNascimento();
            if (controleReprodutivo == null) {
                mensagem = "Controle de Nascimento está vazio, feche a abrar a aplicação novamente";
            } else {
                if (controleReprodutivo.getRealizarZoosanitario()
                        && controleReprodutivo.getMedicamentos().isEmpty()) {
                    mensagem = "Cadastre medicamentos antes de prosseguir";
                }
            }
            BioxToastUtils.showInfoToast(getActivity(), mensagem);
        }
    }

    /**
     * Accepts any non-null record unless treatment is requested with no medications. For example,
     * treatment on with zero medications gives false, and treatment off with zero medications
     * gives true.
     */
    private boolean confirmarConsistirDados() {
        ControleReprodutivoNascimento controleReprodutivoNascimento = store.getControleReprodutivoNascimento();
        return controleReprodutivoNascimento != null &&
                !(controleReprodutivoNascimento.getRealizarZoosanitario() &&
                        controleReprodutivoNascimento.getMedicamentos().isEmpty());
    }

    /**
     * Wraps each medication the store reports as used in a WrapperZoosanitario for the add dialog.
     * The dialog answers through onActivityResult under REQUEST_ADICIONAR_MEDICAMENTOS, where the
     * chosen medication is added to the store's record.
     */
    private void abrirDialogCadastroZoosanitario() {
        ArrayList<WrapperZoosanitario> medicamentos = new ArrayList<>();
        for (Medicamento medicamento : store.getMedicamentosUtilizados()) {
            medicamentos.add(new WrapperZoosanitario(medicamento));
        }
        MedicamentoAdicionarDialogFragment dialogMedicamentos =
                MedicamentoAdicionarDialogFragment.newInstance(true, medicamentos);
        dialogMedicamentos.setTargetFragment(this, REQUEST_ADICIONAR_MEDICAMENTOS);
        dialogMedicamentos.abrir(getFragmentManager());
    }

    /**
     * Opens the viewer only when the store has at least one wrapper; a null or empty list shows
     * the empty-list toast instead. The edited list comes back in onActivityResult under
     * REQUEST_VISUALIZAR_ZOOSANITARIOS.
     */
    private void abrirDialogVisualizarZoosanitatios() {
        ArrayList<WrapperMedicamento> wrapperMedicamentos = store.getWrapperMedicamentos();
        if (wrapperMedicamentos != null && !wrapperMedicamentos.isEmpty()) {
            MedicamentoVisualizarDialogFragment visualizarDialogFragment =
                    MedicamentoVisualizarDialogFragment.newInstance(wrapperMedicamentos);
            visualizarDialogFragment.setTargetFragment(this, REQUEST_VISUALIZAR_ZOOSANITARIOS);
            visualizarDialogFragment.show(getFragmentManager());
        } else {
            BioxToastUtils.showInfoToast(getActivity(), ERROR_LISTA_MEDICAMENTOS_VAZIA);
        }
    }

    /**
     * Layout resource for this fragment. Every id looked up in setUpCustomViews must exist in it,
     * because those views are used without null checks.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_controle_reprodutivo_nascimento_cadastro;
    }
}
