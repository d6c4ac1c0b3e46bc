/*
 * Collects one GTA for a Saida in a dialog: its number, series, issue and validity dates, and head
 * counts for males and females in four age bands each. Both dates are filled only through
 * GenericDatePickerFragment dialogs. Each picker reports back to onActivityResult through the
 * target-fragment mechanism, under its own request code. Pressing OK reads every field, validates
 * it, builds a SaidaGta and rejects it if the Saida already contains an equal one. It then hands
 * the GTA to this dialog's target fragment with RESULT_OK and closes. Any failure is logged and
 * shown as a message, and the dialog stays open.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Validacoes;
import br.com.valriza.controller.util.Mensagem;

import java.util.Objects;

import org.joda.time.LocalDate;

public class SaidaCadastroGtaDialogFragment extends DialogFragment {
    /**
     * Bundle key under which novaInstancia stores the Saida and onCreate reads it back.
     */
    private static final String EXTRA_SAIDA = "saida";

    /**
     * Request codes that tell onActivityResult which of the two date pickers is answering.
     */
    private static final int RESQUEST_DATE_EMISSAO = 1;
    private static final int RESQUEST_DATE_VALIDADE = 2;

    /**
     * Tag used by abrir to detect whether this dialog is already in the FragmentManager.
     */
    private static final String DIALOG_TAG = SaidaCadastroGtaDialogFragment.class.getName();


    /**
     * Saida whose GTA list is checked for duplicates before a new GTA is sent back.
     */
    private Saida saida;

    private EditText numeroGta;
    private EditText serieGta;
    private TextView emissaoGta;
    private TextView validadeGta;

    private EditText machoAte12;
    private EditText macho13_24;
    private EditText macho25_36;
    private EditText machoAcima36;

    private EditText femeaAte12;
    private EditText femea13_24;
    private EditText femea25_36;
    private EditText femeaAcima36;

    /**
     * The Saida travels as a Serializable argument, so the fragment can be re-created by the
     * system and still find it in onCreate.
     */
    public static SaidaCadastroGtaDialogFragment novaInstancia(Saida saida) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SAIDA, saida);
        SaidaCadastroGtaDialogFragment fragment = new SaidaCadastroGtaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESQUEST_DATE_EMISSAO:
                if (resultCode == Activity.RESULT_OK) {
                    String dataEmissao = data.getStringExtra("extra_data_result");
                    emissaoGta.setText(dataEmissao);
                    validadeGta.requestFocus();
                }
                break;
            case RESQUEST_DATE_VALIDADE:
                if (resultCode == Activity.RESULT_OK) {
                    String dataValidade = data.getStringExtra("extra_data_result");
                    validadeGta.setText(dataValidade);
                    machoAte12.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments saida stays null, so the dialog has to be created through
        // novaInstancia.
        if (getArguments() != null) {
            this.saida = (Saida) getArguments().getSerializable(EXTRA_SAIDA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_gta_cadastro, container, false);

        numeroGta = v.findViewById(R.id.entrada_gta_numero);
        serieGta = v.findViewById(R.id.entrada_gta_serie);
        emissaoGta = v.findViewById(R.id.entrada_gta_emissao);
        validadeGta = v.findViewById(R.id.entrada_gta_validade);

        machoAte12 = v.findViewById(R.id.entrada_gta_macho_ate_12);
        macho13_24 = v.findViewById(R.id.entrada_gta_macho_13_24);
        macho25_36 = v.findViewById(R.id.entrada_gta_macho_25_36);
        machoAcima36 = v.findViewById(R.id.entrada_gta_macho_acima_36);

        femeaAte12 = v.findViewById(R.id.entrada_gta_femea_ate_12);
        femea13_24 = v.findViewById(R.id.entrada_gta_femea_13_24);
        femea25_36 = v.findViewById(R.id.entrada_gta_femea_25_36);
        femeaAcima36 = v.findViewById(R.id.entrada_gta_femea_acima_36);

        BioxTextUtils.addAllCapsFilter(serieGta);

        // Both a tap and gaining focus open the picker, so the date is reached either by touch or
        // by focus moving in from another field.
        emissaoGta.setOnClickListener(view -> abrirDatePickerEmissao());
        emissaoGta.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                abrirDatePickerEmissao();
            }
        });

        validadeGta.setOnClickListener(view -> abrirDatePickerValidade());
        validadeGta.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                abrirDatePickerValidade();
            }
        });

        Button btnOk = v.findViewById(R.id.button_ok);
        btnOk.setOnClickListener(view -> antesDeAdicionarEntradaGta());

        // Every field starts empty; setText(null) displays as an empty text.
        limparCamposGta();

        // Removes the dialog title bar.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the soft keyboard shown so typing can start as soon as the dialog opens.
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Set in onStart, once the dialog window exists, so the dialog fills the screen width
            // with a height that fits its content.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Only a successful add dismisses the dialog. Any RuntimeException is logged and its message
     * shown, and the typed values stay in place for correction. That covers failed validation, a
     * duplicate, or a NumberFormatException from a count such as "12a" or one too large for an
     * int.
     */
    private void antesDeAdicionarEntradaGta() {
        try {
            adicionarGta();
            dismiss();
        } catch (RuntimeException e) {
            BioxCrashUtils.logException("SaidaCadastroGtaDialogFragment", e);
            Mensagem.addMsgOK(getActivity(), "Info", e.getMessage(), R.drawable.ic_alerta);
        }
    }

    /**
     * Duplicate detection relies on how the Saida's GTA list and SaidaGta's equality compare the
     * new GTA with those already present.
     */
    private void adicionarGta() {
        SaidaGta saidaGta = criarSaidaGta();

        if (this.saida.getGtas().contains(saidaGta)) {
            throw new RuntimeException("Já existe um GTA com o número e série informados!");
        }

        Intent i = new Intent();
        i.putExtra("extra_gta", saidaGta);

        // With no target fragment the GTA is still built and checked but not delivered, and the
        // caller still dismisses the dialog.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
        }
    }

    private SaidaGta criarSaidaGta() {
        return criarGta();
    }

    /**
     * Reads all twelve fields as text and validates them before any conversion, so no parse
     * happens on data that failed a rule. Dates are then converted with
     * BioxDateUtils.converterData and counts with Integer.parseInt.
     */
    private SaidaGta criarGta() {
        String numero = this.numeroGta.getText().toString();
        String serie = this.serieGta.getText().toString();
        String emissao = this.emissaoGta.getText().toString();
        String validade = this.validadeGta.getText().toString();

        String snMachoAte12 = this.machoAte12.getText().toString();
        String snMacho13_24 = this.macho13_24.getText().toString();
        String snMacho25_36 = this.macho25_36.getText().toString();
        String snMachoAcima36 = this.machoAcima36.getText().toString();

        String snFemeaAte12 = this.femeaAte12.getText().toString();
        String snFemea13_24 = this.femea13_24.getText().toString();
        String snFemea25_36 = this.femea25_36.getText().toString();
        String snFemeaAcima36 = this.femeaAcima36.getText().toString();

        validarDadosGta(numero, serie, emissao, validade,
                snMachoAte12, snMacho13_24, snMacho25_36, snMachoAcima36,
                snFemeaAte12, snFemea13_24, snFemea25_36, snFemeaAcima36);

        SaidaGta saidaGta = new SaidaGta();
        saidaGta.setNumero(numero);
        saidaGta.setSerie(serie);
        saidaGta.setEmissao(BioxDateUtils.converterData(emissao));
        saidaGta.setValidade(BioxDateUtils.converterData(validade));

        // An empty count becomes 0. For example, male counts "5", "", "", "" give 5, 0, 0, 0.
        saidaGta.setMachoAte12(!snMachoAte12.isEmpty() ? Integer.parseInt(snMachoAte12) : 0);
        saidaGta.setMacho13A24(!snMacho13_24.isEmpty() ? Integer.parseInt(snMacho13_24) : 0);
        saidaGta.setMacho25A36(!snMacho25_36.isEmpty() ? Integer.parseInt(snMacho25_36) : 0);
        saidaGta.setMachoAcima36(!snMachoAcima36.isEmpty() ? Integer.parseInt(snMachoAcima36) : 0);

        saidaGta.setFemeaAte12(!snFemeaAte12.isEmpty() ? Integer.parseInt(snFemeaAte12) : 0);
        saidaGta.setFemea13A24(!snFemea13_24.isEmpty() ? Integer.parseInt(snFemea13_24) : 0);
        saidaGta.setFemea25A36(!snFemea25_36.isEmpty() ? Integer.parseInt(snFemea25_36) : 0);
        saidaGta.setFemeaAcima36(!snFemeaAcima36.isEmpty() ? Integer.parseInt(snFemeaAcima36) : 0);

        return saidaGta;
    }

    /**
     * Checks run in a fixed order and throw at the first failure, so the user sees one message at
     * a time.
     */
    private void validarDadosGta(String numero, String serie, String emissao, String validade, String snMachoAte12, String snMacho13_24, String snMacho25_36, String snMachoAcima36, String snFemeaAte12, String snFemea13_24, String snFemea25_36, String snFemeaAcima36) {
        // The number needs at least 6 characters: "12345" fails and "123456" passes. The length is
        // taken from the untrimmed text.
        if (numero == null || numero.trim().isEmpty() || numero.length() < 6) {
            throw new RuntimeException("O número da GTA é obrigatório e deve conter 6 ou 7 dígitos!");
        }

        if (serie == null || serie.trim().isEmpty()) {
            throw new RuntimeException("A série da GTA é obrigatória!");
        }

        // Presence of each date is checked before its format, so an empty date gets the "required"
        // message rather than the "invalid" one.
        if (emissao == null || emissao.isEmpty()) {
            throw new RuntimeException("A data de emissão é obrigatória!");
        }

        if (validade == null || validade.isEmpty()) {
            throw new RuntimeException("A data de validade é obrigatória!");
        }

        if (!Validacoes.isValidDate(emissao)) {
            throw new RuntimeException("A data de emissão está inválida!");
        }

        if (!Validacoes.isValidDate(validade)) {
            throw new RuntimeException("A data de validade está inválida!");
        }

        // At least one of the eight counts must be non-empty. A field holding "0" counts as
        // filled, so counts that are all zero still pass this rule.
        if ((snMachoAte12 == null || snMachoAte12.isEmpty()) &&
                (snMacho13_24 == null || snMacho13_24.isEmpty()) &&
                (snMacho25_36 == null || snMacho25_36.isEmpty()) &&
                (snMachoAcima36 == null || snMachoAcima36.isEmpty()) &&

                (snFemeaAte12 == null || snFemeaAte12.isEmpty()) &&
                (snFemea13_24 == null || snFemea13_24.isEmpty()) &&
                (snFemea25_36 == null || snFemea25_36.isEmpty()) &&
                (snFemeaAcima36 == null || snFemeaAcima36.isEmpty())) {
            throw new RuntimeException("O preenchimento da faixa etária é obrigatório!");
        }
    }

    private void limparCamposGta() {
        this.numeroGta.setText(null);
        this.serieGta.setText(null);
        this.emissaoGta.setText(null);
        this.validadeGta.setText(null);

        this.machoAte12.setText(null);
        this.macho13_24.setText(null);
        this.macho25_36.setText(null);
        this.machoAcima36.setText(null);

        this.femeaAte12.setText(null);
        this.femea13_24.setText(null);
        this.femea25_36.setText(null);
        this.femeaAcima36.setText(null);
    }

    /**
     * Clearing the validity date first means a new emission date never sits beside a validity
     * picked for the previous one. The validity picker is built from the emission date.
     */
    private void abrirDatePickerEmissao() {
        validadeGta.setText(null);

        GenericDatePickerFragment genericDatePickerFragment = GenericDatePickerFragment.novaInstancia(false,
                null, null, "Emissão GTA");
        genericDatePickerFragment.setTargetFragment(this, RESQUEST_DATE_EMISSAO);
        // With no FragmentManager the picker is not shown.
        if (getFragmentManager() != null) {
            genericDatePickerFragment.abrir(getFragmentManager());
        }
    }

    private void abrirDatePickerValidade() {
        // When an emission date is present, it is converted to a LocalDate and passed to the
        // picker as epoch milliseconds at that day's start in the default time zone; otherwise
        // null is passed.
        LocalDate dataEmissao = null;

        if (emissaoGta.getText() != null && !emissaoGta.getText().toString().isEmpty()) {
            String dataText = emissaoGta.getText().toString();
            dataEmissao = new LocalDate(BioxDateUtils.converterData(dataText));
        }

        GenericDatePickerFragment genericDatePickerFragment = GenericDatePickerFragment.novaInstancia(true,
                (dataEmissao != null ? dataEmissao.toDate().getTime() : null), null, "Validade GTA");
        genericDatePickerFragment.setTargetFragment(this, RESQUEST_DATE_VALIDADE);
        if (getFragmentManager() != null) {
            genericDatePickerFragment.abrir(getFragmentManager());
        }
    }

    /**
     * Showing only when no fragment with this tag exists keeps quick repeated calls from stacking
     * two copies of the dialog.
     */
    public void abrir(@NonNull FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }

}
