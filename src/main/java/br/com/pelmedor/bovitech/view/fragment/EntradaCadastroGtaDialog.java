/*
 * Collects one GTA for an Entrada in a dialog: number, series, issue and validity dates, and
 * animal counts by sex and age range. The Entrada arrives serialized in the arguments from
 * novaInstancia and is read back in onCreate. Date fields open GenericDatePickerFragment
 * instances, which report back through onActivityResult with this dialog as target. The OK button
 * validates the fields, builds an EntradaGta, rejects a duplicate number and series, adds it to
 * the Entrada, notifies the target fragment and dismisses. Any RuntimeException on that path is
 * logged and its message shown, leaving the dialog open.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Validacoes;
import br.com.valriza.controller.util.Mensagem;

import org.joda.time.LocalDate;

/**
 * DialogFragment de cadastro das Entrada Gta.
 *
 */
public class EntradaCadastroGtaDialog extends DialogFragment {

    /**
     * Request codes passed with setTargetFragment so onActivityResult can tell the two date
     * pickers' results apart.
     */
    private static final int RESQUEST_DATE_EMISSAO = 1;
    private static final int RESQUEST_DATE_VALIDADE = 2;
    private static final String EXTRA_ENTRADA = "entrada";
    /**
     * Tag used to show the dialog, to detect an already shown copy in abrir, and as the log tag
     * for crash reports.
     */
    private static final String DIALOG_TAG = "EntradaCadastroGtaDialog";

    /**
     * Entrada that receives the new GTA; assigned in onCreate from the arguments.
     */
    private Entrada entrada;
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
     * Método para chamar a instânciação do dialogFragment.
     *
     * @param entrada Entrada que terá uma nova GTA.
     *
     * @return EntradaCadastroGTADialog.
     */
    public static EntradaCadastroGtaDialog novaInstancia(Entrada entrada){
        // An arguments bundle lets the Entrada be restored when the framework recreates the
        // fragment, which a constructor parameter would not.
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTRADA, entrada);

        EntradaCadastroGtaDialog entradaCadastroGtaDialog = new EntradaCadastroGtaDialog();
        entradaCadastroGtaDialog.setArguments(args);

        return entradaCadastroGtaDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results come from the date pickers started with this dialog as target; any result other
        // than RESULT_OK leaves the field unchanged.
        switch (requestCode) {
            case RESQUEST_DATE_EMISSAO: {
                if (resultCode == Activity.RESULT_OK) {
                    String extra = data.getStringExtra("extra_data_result");
                    emissaoGta.setText(extra);
                    // Moving focus to the validity field fires its focus listener, which opens the
                    // validity picker, so picking the issue date chains straight into picking the
                    // validity date.
                    validadeGta.requestFocus();
                }
            }
            break;

            case RESQUEST_DATE_VALIDADE: {
                if (resultCode == Activity.RESULT_OK) {
                    String extra = data.getStringExtra("extra_data_result");
                    validadeGta.setText(extra);
                    // After the validity date, focus moves on to the first count field.
                    machoAte12.requestFocus();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by novaInstancia; the cast expects an Entrada under
        // EXTRA_ENTRADA.
        this.entrada = (Entrada) getArguments().getSerializable(EXTRA_ENTRADA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_gta_cadastro, container, false);

        numeroGta = (EditText) v.findViewById(R.id.entrada_gta_numero);
        serieGta =  (EditText) v.findViewById(R.id.entrada_gta_serie);
        emissaoGta = (TextView) v.findViewById(R.id.entrada_gta_emissao);
        validadeGta = (TextView) v.findViewById(R.id.entrada_gta_validade);
        machoAte12 = (EditText) v.findViewById(R.id.entrada_gta_macho_ate_12);
        macho13_24 = (EditText) v.findViewById(R.id.entrada_gta_macho_13_24);
        macho25_36 = (EditText) v.findViewById(R.id.entrada_gta_macho_25_36);
        machoAcima36 = (EditText) v.findViewById(R.id.entrada_gta_macho_acima_36);
        femeaAte12 =  (EditText) v.findViewById(R.id.entrada_gta_femea_ate_12);
        femea13_24 = (EditText) v.findViewById(R.id.entrada_gta_femea_13_24);
        femea25_36 = (EditText) v.findViewById(R.id.entrada_gta_femea_25_36);
        femeaAcima36 =  (EditText) v.findViewById(R.id.entrada_gta_femea_acima_36);

        BioxTextUtils.addAllCapsFilter(serieGta);

        //Carregamento dos listeners de clique
        emissaoGta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerEmissao();
            }
        });
        // Both click and focus open the picker, so reaching the field by keyboard or through the
        // requestFocus in onActivityResult also opens it.
        emissaoGta.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    abrirDatePickerEmissao();
                }
            }
        });

        validadeGta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDatePickerValidade();
            }
        });
        validadeGta.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    abrirDatePickerValidade();
                }
            }
        });

        Button btnOk = (Button) v.findViewById(R.id.button_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                antesDeAdicionarEntradaGta();
            }
        });

        //Remove o título.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the soft keyboard shown while the dialog is up.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full width with height fitted to content; this runs
            // in onStart, once the dialog and its window exist.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Dismisses only when adding succeeds. A validation, duplicate or number-parsing failure is a
     * RuntimeException whose message is shown in an alert, and the typed data stays in place.
     */
    private void antesDeAdicionarEntradaGta()  {
        try {
            adicionarEntradaGta();
            dismiss();

        } catch (RuntimeException e) {
            BioxCrashUtils.logException(DIALOG_TAG, e);
            Mensagem.addMsgOK(getActivity(), "Info", e.getMessage(), R.drawable.ic_alerta);
        }
    }

    private void adicionarEntradaGta() {
        EntradaGta entradaGta = criarEntradaGta();

        // A duplicate has the same series and the same number, both compared exactly with
        // String.compareTo. For example, series A with number 123456 clashes with an existing
        // A/123456 but not with a/123456.
        for (EntradaGta entradaGtaAtual : entrada.getEntradaGtas()) {
            if (entradaGtaAtual.getSerie().compareTo(entradaGta.getSerie()) == 0 &&
                    entradaGtaAtual.getNumero().compareTo(entradaGta.getNumero()) == 0) {
                throw new RuntimeException("Já existe um GTA com o número e série informados!");
            }
        }

        //Caso não exista adiciona o Gta na List.
        entrada.addEntradaGtas(entradaGta);
        // The target fragment is told through its onActivityResult, with its request code and an
        // empty Intent; it must have been set with setTargetFragment before showing.
        Intent data = new Intent();
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        // Fields are cleared after the add; dismiss then follows in antesDeAdicionarEntradaGta.
        limparCamposGta();
    }

    private EntradaGta criarEntradaGta() {
        return criarGta();
    }

    private EntradaGta criarGta() {
        String numero = numeroGta.getText().toString();
        String serie = serieGta.getText().toString();
        String emissao = emissaoGta.getText().toString();
        String validade = validadeGta.getText().toString();
        String machoAte12Txt = machoAte12.getText().toString();
        String macho13_24Txt = macho13_24.getText().toString();
        String macho25_36Txt = macho25_36.getText().toString();
        String machoAcima36Txt = machoAcima36.getText().toString();
        String femeAte12Txt = femeaAte12.getText().toString();
        String femea13_24Txt = femea13_24.getText().toString();
        String femea25_36Txt = femea25_36.getText().toString();
        String femeaAcima36Txt = femeaAcima36.getText().toString();

        // Validation runs before any parsing, so the dates are converted only after passing
        // Validacoes.isValidDate.
        validarDadosGta(numero, serie, emissao, validade, machoAte12Txt, macho13_24Txt,
                macho25_36Txt, machoAcima36Txt, femeAte12Txt, femea13_24Txt, femea25_36Txt, femeaAcima36Txt);

        EntradaGta entradaGta = new EntradaGta();
        entradaGta.setNumero(numero);
        entradaGta.setSerie(serie);
        entradaGta.setEmissao(BioxDateUtils.converterData(emissao));
        entradaGta.setValidade(BioxDateUtils.converterData(validade));
        // An empty count becomes 0. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException, which the caller catches as a RuntimeException and shows.
        entradaGta.setMachoAte12((machoAte12Txt != null && !machoAte12Txt.isEmpty()) ? Integer.parseInt(machoAte12Txt) : 0);
        entradaGta.setMacho13A24((macho13_24Txt != null && !macho13_24Txt.isEmpty()) ? Integer.parseInt(macho13_24Txt) : 0);
        entradaGta.setMacho25A36((macho25_36Txt != null && !macho25_36Txt.isEmpty()) ? Integer.parseInt(macho25_36Txt) : 0);
        entradaGta.setMachoAcima36((machoAcima36Txt != null && !machoAcima36Txt.isEmpty()) ? Integer.parseInt(machoAcima36Txt) : 0);
        entradaGta.setFemeaAte12((femeAte12Txt != null && !femeAte12Txt.isEmpty()) ? Integer.parseInt(femeAte12Txt) : 0);
        entradaGta.setFemea13A24((femea13_24Txt != null && !femea13_24Txt.isEmpty()) ? Integer.parseInt(femea13_24Txt) : 0);
        entradaGta.setFemea25A36((femea25_36Txt != null && !femea25_36Txt.isEmpty()) ? Integer.parseInt(femea25_36Txt): 0);
        entradaGta.setFemeaAcima36((femeaAcima36Txt != null && !femeaAcima36Txt.isEmpty()) ? Integer.parseInt(femeaAcima36Txt) : 0);

        return entradaGta;
    }

    private void validarDadosGta(String numero, String serie, String emissao, String validade,
                                 String machoAte12Txt, String macho13_24Txt, String macho25_36Txt, String machoAcima36Txt,
                                 String femeAte12Txt, String femea13_24Txt, String femea25_36Txt, String femeaAcima36Txt) {

        // Checks run in order and the first failure wins. The number must be non-blank and at
        // least six characters long, so 12345 is rejected and 123456 passes.
        if (numero == null || numero.trim().isEmpty() || numero.length() < 6) {
            throw new RuntimeException("O número da GTA é obrigatório e deve conter 6 ou 7 dígitos!");
        }
        if (serie == null || serie.trim().isEmpty()) {
            throw new RuntimeException("A série da GTA é obrigatória!");
        }
        if (emissao == null || emissao.isEmpty()) {
            throw new RuntimeException("A data de emissão é obrigatória!");
        }
        if (validade == null || validade.isEmpty()) {
            throw new RuntimeException("A data de validade é obrigatória!");
        }
        // The format check runs only after both dates are known to be non-empty.
        if (!Validacoes.isValidDate(emissao)) {
            throw new RuntimeException("A data de emissão está inválida!");
        }
        if (!Validacoes.isValidDate(validade)) {
            throw new RuntimeException("A data de validade está inválida!");
        }
        // At least one of the eight age-range fields must be filled. A field holding 0 counts as
        // filled, so a single 0 passes.
        if ((machoAte12Txt == null || machoAte12Txt.isEmpty()) &&
                (macho13_24Txt == null || macho13_24Txt.isEmpty()) &&
                (macho25_36Txt == null || macho25_36Txt.isEmpty()) &&
                (machoAcima36Txt == null || machoAcima36Txt.isEmpty()) &&
                (femeAte12Txt == null || femeAte12Txt.isEmpty()) &&
                (femea13_24Txt == null || femea13_24Txt.isEmpty()) &&
                (femea25_36Txt == null || femea25_36Txt.isEmpty()) &&
                (femeaAcima36Txt == null || femeaAcima36Txt.isEmpty())) {
            throw new RuntimeException("O preenchimento da faixa etária é obrigatório!");
        }
    }

    private void limparCamposGta() {
        numeroGta.setText(null);
        serieGta.setText(null);
        emissaoGta.setText(null);
        validadeGta.setText(null);
        machoAte12.setText(null);
        macho13_24.setText(null);
        macho25_36.setText(null);
        machoAcima36.setText(null);
        femeaAte12.setText(null);
        femea13_24.setText(null);
        femea25_36.setText(null);
        femeaAcima36.setText(null);
    }

    private void abrirDatePickerEmissao() {
        // Clearing the validity date whenever the issue date is picked again forces the validity
        // to be chosen again after the new issue date.
        validadeGta.setText(null);

        GenericDatePickerFragment datePickerFragment = GenericDatePickerFragment.novaInstancia(false, null,
                null, "Emissão GTA");
        datePickerFragment.setTargetFragment(this, RESQUEST_DATE_EMISSAO);
        datePickerFragment.abrir(getFragmentManager());
    }

    private void abrirDatePickerValidade() {
        LocalDate dataEmissaoGta = null;
        // With an issue date present it is converted and passed to the picker in milliseconds;
        // otherwise null is passed.
        if (((emissaoGta.getText() != null) && !emissaoGta.getText().toString().isEmpty())) {
            dataEmissaoGta = new LocalDate(BioxDateUtils.converterData(emissaoGta.getText().toString()));
        }

        GenericDatePickerFragment datePickerFragment = GenericDatePickerFragment.novaInstancia(true,
                (dataEmissaoGta != null) ? dataEmissaoGta.toDate().getTime() : null, null, "Validade GTA");

        datePickerFragment.setTargetFragment(this, RESQUEST_DATE_VALIDADE);
        datePickerFragment.abrir(getFragmentManager());
    }

    /**
     * Abre o diálogo
     */
    public void abrir(FragmentManager fragmentManager) {
        // The tag lookup stops a second copy being shown when abrir is called while one is already
        // attached.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
