/*
 * Dialog that asks the user to confirm an animal's breed, sex and age for an Entrada. Each of the
 * three rows is shown only when its confirm flag is set. The initial values and flags arrive as
 * fragment arguments and are read in onCreate. onCreateView attaches the spinner listeners and
 * then calls updateUI, which fills the spinners and applies the initial selections. The allowed
 * sexes depend on the entry type and on Util rules. The allowed ages start as a range chosen by
 * entry type, and for entries with GTAs they are narrowed again each time a sex is selected.
 * Confirming sends the current breed, sex and age to the target fragment with RESULT_OK and closes
 * the dialog.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfirmacaoCaracteristicasAnimalDialog extends DialogFragment {

    /**
     * Fragment-manager tag used by abrir to detect whether this dialog is already showing.
     */
    private static final String DIALOG_TAG = "confirmacaoCaracteristicasAnimal";

    private static final String EXTRA_ENTRADA      = "entrada";
    private static final String EXTRA_RACA         = "raca";
    private static final String EXTRA_SEXO         = "sexo";
    private static final String EXTRA_IDADE        = "idade";
    private static final String EXTRA_CONFIRMA_RACA      = "confirma-raca";
    private static final String EXTRA_CONFIRMA_SEXO      = "confirma-sexo";
    private static final String EXTRA_CONFIRMA_IDADE      = "confirma-idade";

    private TextView txtRaca;
    private Spinner spinnerRaca;

    private TextView txtSexo;
    private Spinner spinnerSexo;

    private TextView txtIdade;
    private Spinner spinnerIdade;

    /**
     * Visibility flags for the three rows. A hidden row still keeps its value, and that value is
     * still included in the result.
     */
    private boolean confirmaRaca;
    private boolean confirmaSexo;
    private boolean confirmaIdade;
    private Raca                    mRaca;
    private Sexo                    mSexo;
    /**
     * Current age in months. It starts from the arguments and is replaced whenever the age spinner
     * reports a selection.
     */
    private Integer                 mIdade;
    private Entrada                 entrada;

    private RacaSpinnerAdapter adapterRaca;
    private SexoBioxSpinnerAdapter adapterSexo;
    private IdadeSpinnerAdapter adapterIdade;

    /**
     * Packs every value into the arguments Bundle so it survives fragment re-creation. idade is
     * unboxed by putInt, so it must not be null.
     */
    public static ConfirmacaoCaracteristicasAnimalDialog novaInstancia(Entrada entrada, boolean confirmaRaca, Raca raca,
                                                             boolean confirmaSexo, Sexo sexo, boolean confirmaIdade, Integer idade) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTRADA, entrada);
        args.putSerializable(EXTRA_RACA, raca);
        args.putBoolean(EXTRA_CONFIRMA_RACA, confirmaRaca);
        args.putSerializable(EXTRA_SEXO, sexo);
        args.putBoolean(EXTRA_CONFIRMA_SEXO, confirmaSexo);
        args.putInt(EXTRA_IDADE, idade);
        args.putBoolean(EXTRA_CONFIRMA_IDADE, confirmaIdade);

        ConfirmacaoCaracteristicasAnimalDialog frag = new ConfirmacaoCaracteristicasAnimalDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entrada = (Entrada) getArguments().getSerializable(EXTRA_ENTRADA);

        mRaca = (Raca) getArguments().getSerializable(EXTRA_RACA);
        confirmaRaca = getArguments().getBoolean(EXTRA_CONFIRMA_RACA);

        mSexo = (Sexo) getArguments().getSerializable(EXTRA_SEXO);
        confirmaSexo = getArguments().getBoolean(EXTRA_CONFIRMA_SEXO);

        // Bundle.getInt returns 0 when the key is absent.
        mIdade = getArguments().getInt(EXTRA_IDADE);
        confirmaIdade = getArguments().getBoolean(EXTRA_CONFIRMA_IDADE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmacao_caracteristicas_animal, container, false);

        txtRaca = view.findViewById(R.id.txt_raca);
        spinnerRaca = view.findViewById(R.id.raca_spinner);

        txtSexo = view.findViewById(R.id.txt_sexo);
        spinnerSexo = view.findViewById(R.id.sexo_spinner);

        txtIdade = view.findViewById(R.id.txt_idade);
        spinnerIdade = view.findViewById(R.id.idade_spinner);

        // The listeners are attached before updateUI sets the initial selections. The fields
        // therefore follow whatever the spinners report from then on.
        spinnerRaca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mRaca = (Raca) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerSexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mSexo = (Sexo) adapterView.getSelectedItem();

                // The allowed age bands depend on the chosen sex, so each sex selection rebuilds
                // the age list and reselects mIdade in it.
                atualizarSpinnerIdade();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerIdade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mIdade = (Integer) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btnConfirma = view.findViewById(R.id.btn_confirma);
        btnConfirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();

                // Result keys reuse the argument key strings. The values are the current fields,
                // which equal the initial arguments unless a spinner changed them.
                data.putExtra(EXTRA_RACA, mRaca);
                data.putExtra(EXTRA_SEXO, mSexo);
                data.putExtra(EXTRA_IDADE, mIdade);

                // The result is delivered straight to the target fragment's onActivityResult,
                // using the request code set along with the target.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

                dismiss();
            }
        });

        updateUI();

        Dialog dialog = getDialog();
        // Removes the title bar from the dialog window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * Rebuilds all three adapters on each call, then selects the initial breed and sex by their
     * position in the new adapters. The age selection is applied through atualizarSpinnerIdade
     * when the sex spinner reports its selection, not here.
     */
    private void updateUI(){
        inicializarSpinners();

        spinnerRaca.setSelection(adapterRaca.getPosition(mRaca), true);
        txtRaca.setVisibility(confirmaRaca ? View.VISIBLE : View.GONE);
        spinnerRaca.setVisibility(confirmaRaca ? View.VISIBLE : View.GONE);

        spinnerSexo.setSelection(adapterSexo.getPosition(mSexo), true);

        txtSexo.setVisibility(confirmaSexo ? View.VISIBLE : View.GONE);
        spinnerSexo.setVisibility(confirmaSexo ? View.VISIBLE : View.GONE);

        txtIdade.setVisibility(confirmaIdade ? View.VISIBLE : View.GONE);
        spinnerIdade.setVisibility(confirmaIdade ? View.VISIBLE : View.GONE);
    }

    /**
     * The age adapter is created in this method as well, so it exists before the sex listener can
     * call atualizarSpinnerIdade, which uses it.
     */
    private void inicializarSpinners() {
        adapterRaca = new RacaSpinnerAdapter();
        adapterRaca.updateElements(new ArrayList<>(Arrays.asList(Raca.values())));
        spinnerRaca.setAdapter(adapterRaca);

        carregarSpinnerSexo();

        inicializarSpinnerIdade();
    }

    private void carregarSpinnerSexo() {
        List<Sexo> listSexo = new ArrayList<>();
        // NASCIMENTO and INCLUSAO entries offer every Sexo value. Any other entry type offers
        // MACHO and FEMEA only when Util allows each one, so the list can come out with one value
        // or none.
        if (entrada.getTipoEntrada().equals(TipoEntrada.NASCIMENTO) || entrada.getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            listSexo.addAll(Arrays.asList(Sexo.values()));
        } else {
            if (Util.podeInserirMacho(entrada)) listSexo.add(Sexo.MACHO);

            if (Util.podeInserirFemea(entrada)) listSexo.add(Sexo.FEMEA);
        }

        adapterSexo = new SexoBioxSpinnerAdapter();
        adapterSexo.updateElements(new ArrayList<>(listSexo));
        spinnerSexo.setAdapter(adapterSexo);
    }

    private void inicializarSpinnerIdade() {
        adapterIdade = new IdadeSpinnerAdapter();

        List<Integer> listIntegers = new ArrayList<>();

        // NASCIMENTO entries use their own upper age limit, and every other entry type uses the
        // general maximum. The list runs from the minimum to that limit, with both ends included.
        int idadeMax = BioxUtils.ANIMAL_AGE_MONTHS_MAX;
        if (entrada.getTipoEntrada().equals(TipoEntrada.NASCIMENTO)) {
            idadeMax = BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO;
        }

        for (int i = BioxUtils.ANIMAL_AGE_MONTHS_MIN; i <= idadeMax; i++) {
            listIntegers.add(i);
        }

        adapterIdade.updateElements(new ArrayList<>(listIntegers));
        spinnerIdade.setAdapter(adapterIdade);
    }

    private void atualizarSpinnerIdade() {
        // Entries without GTAs keep the full range built by inicializarSpinnerIdade. Entries with
        // GTAs get a list built from up to four consecutive bands, added in ascending order: up to
        // 12 months, 13 to 24, 25 to 36, and 37 to the maximum. Each band is added only if Util
        // allows it for this entry and the sex currently selected.
        if (!entrada.getEntradaGtas().isEmpty()) {
            ArrayList<Integer> listIdades = new ArrayList<>();

            if (Util.podeInserirIdadeAte12(entrada, ((Sexo) spinnerSexo.getSelectedItem()))) {
                Util.adicionarIdade(BioxUtils.ANIMAL_AGE_MONTHS_MIN, BioxUtils.ANIMAL_AGE_MONTHS_12, listIdades);
            }

            if (Util.podeInserirIdade13A24(entrada, ((Sexo) spinnerSexo.getSelectedItem()))) {
                Util.adicionarIdade(13, BioxUtils.ANIMAL_AGE_MONTHS_24, listIdades);
            }

            if (Util.podeInserirIdade25A36(entrada, ((Sexo) spinnerSexo.getSelectedItem()))) {
                Util.adicionarIdade(25, BioxUtils.ANIMAL_AGE_MONTHS_36, listIdades);
            }

            if (Util.podeInserirIdadeAcima36(entrada, ((Sexo) spinnerSexo.getSelectedItem()))) {
                Util.adicionarIdade(37, BioxUtils.ANIMAL_AGE_MONTHS_MAX, listIdades);
            }

            adapterIdade.updateElements(new ArrayList<>(listIdades));
        }
        // Looks up the previously chosen age in the possibly narrowed list and selects it again.
        spinnerIdade.setSelection(adapterIdade.getPosition(mIdade), true);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog to full screen width while the height follows its content. This
            // is done in onStart, when the window is available.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Shows the dialog only if no fragment with the same tag is already in the manager, so
     * repeated calls do not stack copies.
     */
    public void abrir(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
