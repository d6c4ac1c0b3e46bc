/*
 * Read-only detail dialog for a GTA record: number, series, issue and validity values, plus counts
 * of males and females in four age bands, all passed as strings. novaInstancia packs the twelve
 * values into the arguments, and onCreate copies them into fields. onCreateView finds the twelve
 * text views and calls updateUI to fill them with labelled text. An OK button dismisses the
 * dialog, onStart stretches it to the full screen width, and abrir shows it only when no dialog
 * with the same tag is present.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;

import java.util.Objects;

public class DetalheGtaDialogFragment extends DialogFragment {

    /**
     * Bundle keys; they must stay distinct, or one putString would overwrite another.
     */
    private static final String EXTRA_NUMERO = "nome";
    private static final String EXTRA_SERIE = "serie";
    private static final String EXTRA_EMISSAO = "emissao";
    private static final String EXTRA_VALIDADE = "validade";
    private static final String EXTRA_MACHO_ATE_12 = "machoAte12";
    private static final String EXTRA_MACHO13_24 = "macho13_24";
    private static final String EXTRA_MACHO25_36 = "macho25_36";
    private static final String EXTRA_MACHO_ACIMA_36 = "machoAcima36";
    private static final String EXTRA_FEMEA_ATE_12 = "femeaAte12";
    private static final String EXTRA_FEMEA13_24 = "femea13_24";
    private static final String EXTRA_FEMEA25_36 = "femea25_36";
    private static final String EXTRA_FEMEA_ACIMA_36 = "femeaAcima36";

    private static final String DIALOG_TAG = "detalheGtaDialog";

    private String numero;
    private String serie;
    private String emissao;
    private String validade;
    private String machoAte12;
    private String macho13_24;
    private String macho25_36;
    private String machoAcima36;
    private String femeaAte12;
    private String femea13_24;
    private String femea25_36;
    private String femeaAcima36;

    private TextView txtNumero;
    private TextView txtSerie;
    private TextView txtEmissao;
    private TextView txtValidade;
    private TextView txtMachoAte12;
    private TextView txtMacho13_24;
    private TextView txtMacho25_36;
    private TextView txtMachoAcima36;
    private TextView txtFemeaAte12;
    private TextView txtFemea13_24;
    private TextView txtFemea25_36;
    private TextView txtFemeaAcima36;

    /**
     * The values go into the arguments so they come back when the system re-creates the fragment;
     * a null value comes back as null.
     */
    public static DetalheGtaDialogFragment novaInstancia(String numero, String serie, String emissao, String validade,
                                                         String machoAte12, String macho13_24, String macho25_36, String machoAcima36,
                                                         String femeaAte12, String femea13_24, String femea25_36, String femeaAcima36) {
        Bundle args = new Bundle();
        args.putString(EXTRA_NUMERO, numero);
        args.putString(EXTRA_SERIE, serie);
        args.putString(EXTRA_EMISSAO, emissao);
        args.putString(EXTRA_VALIDADE, validade);
        args.putString(EXTRA_MACHO_ATE_12, machoAte12);
        args.putString(EXTRA_MACHO13_24, macho13_24);
        args.putString(EXTRA_MACHO25_36, macho25_36);
        args.putString(EXTRA_MACHO_ACIMA_36, machoAcima36);
        args.putString(EXTRA_FEMEA_ATE_12, femeaAte12);
        args.putString(EXTRA_FEMEA13_24, femea13_24);
        args.putString(EXTRA_FEMEA25_36, femea25_36);
        args.putString(EXTRA_FEMEA_ACIMA_36, femeaAcima36);

        DetalheGtaDialogFragment fragment = new DetalheGtaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the dialog must be created through novaInstancia.
        numero = getArguments().getString(EXTRA_NUMERO);
        serie = getArguments().getString(EXTRA_SERIE);
        emissao = getArguments().getString(EXTRA_EMISSAO);
        validade = getArguments().getString(EXTRA_VALIDADE);
        machoAte12 = getArguments().getString(EXTRA_MACHO_ATE_12);
        macho13_24 = getArguments().getString(EXTRA_MACHO13_24);
        macho25_36 = getArguments().getString(EXTRA_MACHO25_36);
        machoAcima36 = getArguments().getString(EXTRA_MACHO_ACIMA_36);
        femeaAte12 = getArguments().getString(EXTRA_FEMEA_ATE_12);
        femea13_24 = getArguments().getString(EXTRA_FEMEA13_24);
        femea25_36 = getArguments().getString(EXTRA_FEMEA25_36);
        femeaAcima36 = getArguments().getString(EXTRA_FEMEA_ACIMA_36);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its own
        // dialog.
        View view = inflater.inflate(R.layout.dialog_gta_detalhe, container, false);
        txtNumero = view.findViewById(R.id.numero);
        txtSerie = view.findViewById(R.id.serie);
        txtEmissao = view.findViewById(R.id.emissao);
        txtValidade = view.findViewById(R.id.validade);
        txtMachoAte12 = view.findViewById(R.id.machoAte12);
        txtMacho13_24 = view.findViewById(R.id.macho13_24);
        txtMacho25_36 = view.findViewById(R.id.macho25_36);
        txtMachoAcima36 = view.findViewById(R.id.machoAcima36);
        txtFemeaAte12 = view.findViewById(R.id.femeaAte12);
        txtFemea13_24 = view.findViewById(R.id.femea13_24);
        txtFemea25_36 = view.findViewById(R.id.femea25_36);
        txtFemeaAcima36 = view.findViewById(R.id.femeaAcima36);

        Button btnOk = view.findViewById(R.id.button_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This must be called before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Filling the views needs the lookups above, so updateUI stays at the end of onCreateView.
        updateUI();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {
            // requireNonNull turns a missing window into an immediate NullPointerException at this
            // line.
            Objects.requireNonNull(d.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Each value gets its label; numero "123" shows as "Número: 123", and a null value prints as
     * "null" through %s. The male and female rows share the same four band labels.
     */
    private void updateUI() {
        txtNumero.setText(String.format("Número: %s", numero));
        txtSerie.setText(String.format("Série: %s", serie));
        txtEmissao.setText(String.format("Emissão: %s", emissao));
        txtValidade.setText(String.format("Validade: %s", validade));
        txtMachoAte12.setText(String.format("Até 12 meses: %s", machoAte12));
        txtMacho13_24.setText(String.format("13 à 24 meses: %s", macho13_24));
        txtMacho25_36.setText(String.format("25 à 36 meses: %s", macho25_36));
        txtMachoAcima36.setText(String.format("Acima de 36 meses: %s", machoAcima36));
        txtFemeaAte12.setText(String.format("Até 12 meses: %s", femeaAte12));
        txtFemea13_24.setText(String.format("13 à 24 meses: %s", femea13_24));
        txtFemea25_36.setText(String.format("25 à 36 meses: %s", femea25_36));
        txtFemeaAcima36.setText(String.format("Acima de 36 meses: %s", femeaAcima36));
    }

    public void abrir(FragmentManager fragmentManager) {
        // Nothing is shown when a fragment with this tag already exists, so repeated taps open a
        // single dialog.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
