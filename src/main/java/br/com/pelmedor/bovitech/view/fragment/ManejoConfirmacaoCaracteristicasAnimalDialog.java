/*
 * Shows a dialog where the user confirms or corrects an animal's breed, sex and age in months. The
 * factory stores the three values as arguments, and onCreate copies them into fields. onCreateView
 * fills three spinners, preselects those values and attaches listeners that overwrite the fields
 * on each choice. Confirm packs the fields into an Intent, hands it to the target fragment's
 * onActivityResult with RESULT_OK, then dismisses the dialog. With no target fragment the choice
 * is dropped.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ManejoConfirmacaoCaracteristicasAnimalDialog extends DialogFragment {

    private static final String DIALOG_TAG = ManejoConfirmacaoCaracteristicasAnimalDialog.class.getName();

    /**
     * Public because the same keys label both the arguments and the result Intent, so the
     * receiving fragment reads the answer with these constants.
     */
    public static final String EXTRA_RACA = "extra_raca";
    public static final String EXTRA_SEXO = "extra_sexo";
    public static final String EXTRA_IDADE = "extra_idade";

    /**
     * Current selection: seeded from the arguments, replaced by each spinner pick, and sent back
     * on confirm.
     */
    private Raca mRaca;
    private Sexo mSexo;
    private Integer mIdade;

    private Spinner spinnerRaca, spinnerSexo, spinnerIdade;
    private RacaSpinnerAdapter adapterRaca;
    private SexoBioxSpinnerAdapter adapterSexo;
    private IdadeSpinnerAdapter adapterIdade;

    public static ManejoConfirmacaoCaracteristicasAnimalDialog novaInstancia(Raca raca, Sexo sexo, Integer idade) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_RACA, raca);
        args.putSerializable(EXTRA_SEXO, sexo);
        // putInt unboxes idade, so a null age throws NullPointerException here, and callers must
        // pass a value.
        args.putInt(EXTRA_IDADE, idade);
        ManejoConfirmacaoCaracteristicasAnimalDialog d = new ManejoConfirmacaoCaracteristicasAnimalDialog();
        d.setArguments(args);

        return d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mRaca = (Raca) getArguments().getSerializable(EXTRA_RACA);
            mSexo = (Sexo) getArguments().getSerializable(EXTRA_SEXO);
            // getInt yields 0 when the key is absent, but novaInstancia always writes it.
            mIdade = getArguments().getInt(EXTRA_IDADE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_confirmacao_caracteristicas_animal, container, false);

        spinnerRaca         = layout.findViewById(R.id.raca_spinner);
        spinnerSexo         = layout.findViewById(R.id.sexo_spinner);
        spinnerIdade        = layout.findViewById(R.id.idade_spinner);

        spinnerRaca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, final long id) {
                mRaca = (Raca) parent.getSelectedItem();
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        spinnerSexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, final long id) {
                mSexo = (Sexo) parent.getSelectedItem();
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });

        spinnerIdade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mIdade = (Integer) parent.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The result goes straight to the target fragment with its request code instead of through
        // the activity. dismiss runs either way, so the dialog closes even when nobody receives
        // the answer.
        layout.findViewById(R.id.btn_confirma).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RACA, mRaca);
            intent.putExtra(EXTRA_SEXO, mSexo);
            intent.putExtra(EXTRA_IDADE, mIdade);

            if (getTargetFragment() != null)
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            dismiss();
        });

        updateUI();

        // hide title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return layout;
    }

    private void updateUI() {
        inicializarSpinners();

        // The adapters must exist before positions can be looked up, so inicializarSpinners runs
        // first. Then each spinner is moved to the value received in the arguments.
        spinnerRaca.setSelection(adapterRaca.getPosition(mRaca), true);
        spinnerSexo.setSelection(adapterSexo.getPosition(mSexo), true);
        spinnerIdade.setSelection(adapterIdade.getPosition(mIdade), true);
    }

    private void inicializarSpinners() {
        // ADAPTER RACA
        List<Raca> listRaca = Arrays.asList(Raca.values());
        adapterRaca = new RacaSpinnerAdapter();
        // Arrays.asList returns a fixed-size view of the enum array, and copying it into an
        // ArrayList gives the adapter a list of its own that can be resized.
        adapterRaca.updateElements(new ArrayList<>(listRaca));
        spinnerRaca.setAdapter(adapterRaca);

        // ADAPTER SEXO
        List<Sexo> listSexo = Arrays.asList(Sexo.values());
        adapterSexo = new SexoBioxSpinnerAdapter();
        adapterSexo.updateElements(new ArrayList<>(listSexo));
        spinnerSexo.setAdapter(adapterSexo);

        // ADAPTER IDADE
        List<Integer> listIdade = new ArrayList<>();
        // Both bounds are inclusive and there is one entry per month: with a minimum of 1 and a
        // maximum of 4 the list is 1, 2, 3, 4.
        for (int i=BioxUtils.ANIMAL_AGE_MONTHS_MIN; i<=BioxUtils.ANIMAL_AGE_MONTHS_MAX; i++) {
            listIdade.add(i);
        }
        adapterIdade = new IdadeSpinnerAdapter();
        adapterIdade.updateElements(new ArrayList<>(listIdade));
        spinnerIdade.setAdapter(adapterIdade);
        spinnerIdade.setSelection(adapterIdade.getPosition(mIdade), true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        if (getDialog() == null) {
            return;
        }

        // The window fills the screen width and fits its content in height. This is applied in
        // onStart, after the dialog and its window exist.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Objects.requireNonNull(getDialog().getWindow()).setLayout(width, height);
    }

    public void abrir(FragmentManager fragmentManager) {
        // The tag is the class name, shared by every instance, so while any copy of this dialog is
        // registered in the manager a second one is not shown, for example after a double tap.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null)
            this.show(fragmentManager, DIALOG_TAG);
    }
}
