/*
 * Collects a pregnancy diagnosis inside a tab dialog. The user marks the cow as Vazia or Cheia,
 * may flag a Vazia cow for discard with a cause, and picks a gestation age of 1 to 9 months for
 * Cheia. The radio listeners keep the two choices exclusive, show only the controls that fit the
 * current choice, and record the pick in estado. The dialog's positive button validates the input
 * and sends it through the actions creator, while the negative button asks for confirmation before
 * discarding. Choosing Cheia while the store's latest gestation is still INICIADA offers to keep
 * it and preselects its age.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Gestacao;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.store.ManejoReprodutivoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.spinner.CausaDescarteSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.krllus.tabdialog.iface.INegativeButtonDialogListener;
import com.krllus.tabdialog.iface.IPositiveButtonDialogListener;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Both button callbacks ignore the button index and keep the dialog so it can be closed once its
 * action is done.
 */
public class ControleReprodutivoGestacaoTabFragment
        extends BioxBaseFragment<ManejoReprodutivoStore, ManejoReprodutivoActionsCreator>
        implements IPositiveButtonDialogListener, INegativeButtonDialogListener {

    private RadioButton radioVazia;
    private RadioButton radioCheia;
    private CheckBox checkDescarte;
    private Spinner spnCausaDescarte;
    private TextView txtIdadeLabel;
    private Spinner spnIdadeGestacao;

    private CausaDescarteSpinnerAdapter adapterCausaDescarte;
    private IdadeSpinnerAdapter adapterIdadeGestacao;

    /**
     * Set only when a radio becomes checked and never cleared, so it is trusted only after
     * checkPositiveButton has confirmed that one radio is checked.
     */
    private EstadoDiagnosticoReprodutivo estado;

    /**
     * @return new instance of ControleReprodutivoGestacaoTabFragment
     */
    public static ControleReprodutivoGestacaoTabFragment newInstance() {
        return new ControleReprodutivoGestacaoTabFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tab_controle_reprodutivo_diagnostico_reprodutivo;
    }

    @Override
    public void initDependencies() {
        // The creator and the store are built on this same dispatcher instance.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoReprodutivoActionsCreator.Companion.getInstance(dispatcher);
        store = ManejoReprodutivoStore.Companion.getInstance(dispatcher);
    }

    @Override
    public void setUpCustomViews(View root) {
        radioVazia = root.findViewById(R.id.radio_vazia);
        radioCheia = root.findViewById(R.id.radio_cheia);

        checkDescarte = root.findViewById(R.id.check_descarte);

        spnCausaDescarte = root.findViewById(R.id.spinner_motivo_descarte);
        txtIdadeLabel = root.findViewById(R.id.txt_idade_gestacao);
        spnIdadeGestacao = root.findViewById(R.id.spinner_idade_gestacao);

        adapterCausaDescarte = new CausaDescarteSpinnerAdapter(false);
        spnCausaDescarte.setAdapter(adapterCausaDescarte);

        adapterIdadeGestacao = new IdadeSpinnerAdapter();
        spnIdadeGestacao.setAdapter(adapterIdadeGestacao);
    }

    @Override
    public void setUpLayoutListeners() {

        // RadioVazia
        radioVazia.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking Cheia here fires its own listener with false, which hides the age spinner
            // and its label.
            if (isChecked) {
                estado = EstadoDiagnosticoReprodutivo.VAZIA;
                radioCheia.setChecked(false);
            }

            // The discard box is offered only for Vazia. Clearing it when Vazia is unchecked fires
            // its listener, which hides the cause spinner, so a discard is never sent together
            // with Cheia.
            checkDescarte.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (!isChecked) {
                checkDescarte.setChecked(isChecked);
            }
        });

        radioCheia.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Acts only when Cheia has just become checked, because checkGestacaoAtual reads the
            // button's current state; an unchecked event does nothing there.
            checkGestacaoAtual();

            if (isChecked) {
                estado = EstadoDiagnosticoReprodutivo.CHEIA;
                radioVazia.setChecked(false);
            }

            spnIdadeGestacao.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            txtIdadeLabel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        checkDescarte.setOnCheckedChangeListener((buttonView, isChecked) ->
                spnCausaDescarte.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        updateUI();
    }

    /**
     * The dialog opens only for Cheia with an existing latest gestation whose status is INICIADA;
     * a null gestation or any other status leaves the age spinner as it was.
     */
    private void checkGestacaoAtual() {
        if (radioCheia.isChecked()) {
            Gestacao gestacao = store.getUltimaGestacao();
            if (gestacao != null && gestacao.getStatusGestacao().equals(StatusGestacao.INICIADA)) {
                abrirDialogEstagioGestacional(gestacao);
            }
        }
    }

    @Override
    public void updateUI() {
        // Every discard cause is offered, in enum declaration order, copied into a new ArrayList
        // for the adapter.
        List<CausaDescarte> periodosNascimento = Arrays.asList(CausaDescarte.values());
        adapterIdadeGestacao.updateElements(getIdadesGestacaoList());
        adapterCausaDescarte.updateElements(new ArrayList<>(periodosNascimento));
    }

    @Override
    public void onPositiveButtonClicked(int i, Dialog dialog) {
        checkPositiveButton(dialog);
    }

    @Override
    public void onNegativeButtonClicked(int i, Dialog dialog) {
        checkNegativeButtonButton(dialog);
    }

    /**
     * With neither radio checked, only a toast is shown and the dialog stays open.
     */
    private void checkPositiveButton(Dialog dialog) {
        if (!radioCheia.isChecked() && !radioVazia.isChecked()) {
            BioxToastUtils.showInfoToast(getContext(), "Selecione uma opção para o diagnostico.");
            return;
        }

        // Hiding the spinner does not clear its selection, so an age is sent only for Cheia.
        // -1 is sent for Vazia or when nothing is selected.
        Integer idadeGestacao = radioCheia.isChecked()
                && spnIdadeGestacao.getSelectedItemPosition() != Spinner.INVALID_POSITION
                ? adapterIdadeGestacao.getItem(spnIdadeGestacao.getSelectedItemPosition())
                : Integer.valueOf(-1);
        // A cause is read only while the discard box is checked, which requires Vazia; otherwise
        // null is sent alongside false.
        CausaDescarte causaDescarte = checkDescarte.isChecked()
                ? adapterCausaDescarte.getItem(spnCausaDescarte.getSelectedItemPosition())
                : null;

        creator.coletarDiagnosticoGestacao(
                estado,
                idadeGestacao,
                checkDescarte.isChecked(),
                causaDescarte
        );

        // Closed only after the diagnosis reaches the creator; the early return above keeps it
        // open for correction.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Not cancelable, so the user must answer. No just closes it. Yes also moves the age spinner
     * to the gestation's elapsed time.
     */
    private void abrirDialogEstagioGestacional(Gestacao gestacao) {
        final BioxDialog confirmacaoEstagioGestacional = new BioxDialog();
        confirmacaoEstagioGestacional.setTitle("Estágio Gestacional");
        confirmacaoEstagioGestacional.setMessage(comporMensagem(gestacao));
        confirmacaoEstagioGestacional.setAlertMessage("Deseja manter esta gestação?");
        confirmacaoEstagioGestacional.setCancelable(false);
        confirmacaoEstagioGestacional.setNegativeButton(getString(R.string.button_nao), view -> {
            confirmacaoEstagioGestacional.dismiss();
        });
        confirmacaoEstagioGestacional.setPositiveButton(getString(R.string.button_sim), view -> {
            confirmacaoEstagioGestacional.dismiss();
            // The elapsed time is truncated to whole months and used as the spinner position,
            // clamped to 8, the last of the nine entries; for example 10.2 months gives position
            // 8, which holds 9.
            int tempoGestacao = Double.valueOf(gestacao.obterTempoGestacao(gestacao.getMesInicioGestacao())).intValue();
            spnIdadeGestacao.setSelection(tempoGestacao >= 9 ? 8 : tempoGestacao);
        });

        confirmacaoEstagioGestacional.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Splits the elapsed time into whole months and days: 2.5 gives 2 months, and 0.5 × 30.4375 =
     * 15.21875 truncates to 15 days, so the text reads "2 meses e 15 dias."
     */
    private String comporMensagem(Gestacao gestacao) {
        double tempoGestacao = gestacao.obterTempoGestacao(gestacao.getMesInicioGestacao());
        int quantidadeMeses = Double.valueOf(tempoGestacao).intValue();
        int quantidadeDias = (int) ((tempoGestacao % 1) * 30.4375);
        String idade = String.format(Locale.getDefault(), "%s meses e %s dias.", Integer.valueOf(quantidadeMeses), Integer.valueOf(quantidadeDias));
        return "Existe uma gestação em andamento com a idade de " + idade;
    }

    /**
     * The cancel button closes only this confirmation and leaves the diagnosis dialog open; the
     * discard button sends the discard.
     */
    private void checkNegativeButtonButton(Dialog positiveDialog) {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_diagnostico_gestacao_title));
        dialog.setMessage(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_diagnostico_gestacao_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_descartar), view -> {
            creator.descartarDiagnosticoGestacao();

            // Fecha o dialog anterior somente apos a confirmação
            if (positiveDialog != null && positiveDialog.isShowing()) {
                positiveDialog.dismiss();
            }
        });

        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Ages 1 through 9 in order, so spinner position p holds age p + 1.
     */
    private ArrayList<Integer> getIdadesGestacaoList() {
        ArrayList<Integer> periodos = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            periodos.add(i);
        }
        return periodos;
    }

}
