/*
 * Dialog that asks whether an animal is shipped or refused. The user can pick a destination
 * locality when refusing. The localities arrive as a Parcelable wrapper in the arguments and are
 * unpacked in onCreate into the list shown by the spinner. A check box switches the dialog between
 * two states. When it is off, only the ship button is enabled and the locality picker is hidden.
 * When it is on, the picker appears and only the refuse button is enabled. Shipping answers the
 * target fragment with RESULT_CANCELED and no extras. Refusing answers with RESULT_OK and the
 * selected Localidade under "extra_localidade".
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
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.model.WrapperLocalidadeArrayList;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.custom.CheckBiox;

import java.util.ArrayList;
import java.util.Objects;

public class ConfirmacaoCotaHiltonDialog extends DialogFragment {
    /**
     * Tag made from the package name and the simple class name, joined by a dot.
     */
    private static final String DIALOG_TAG = ConfirmacaoCotaHiltonDialog.class.getPackage().getName() + "." + ConfirmacaoCotaHiltonDialog.class.getSimpleName();

    private ArrayList<Localidade> localidades;

    private Group groupLocalidade;
    private Spinner spinnerLocalidade;
    private Button btnEmbarcar;
    private Button btnRefugar;

    public static ConfirmacaoCotaHiltonDialog novaInstancia(WrapperLocalidadeArrayList wrapperLocalidades) {
        Bundle args = new Bundle();

        args.putParcelable("extra_wrapper_localidade_list", wrapperLocalidades);

        ConfirmacaoCotaHiltonDialog frag = new ConfirmacaoCotaHiltonDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null wrapper or an empty list both become a new empty list. If the fragment has no
        // arguments at all, localidades is left null.
        if (getArguments() != null) {
            WrapperLocalidadeArrayList wrapperLocalidades = getArguments().getParcelable("extra_wrapper_localidade_list");

            if (wrapperLocalidades == null || wrapperLocalidades.getLista().isEmpty()) {
                localidades = new ArrayList<>();
            } else {
                localidades = wrapperLocalidades.getLista();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmacao_cota_hilton, container, false);

        CheckBiox refugarCheck = view.findViewById(R.id.refugar_check);

        groupLocalidade = view.findViewById(R.id.localidade_group);
        spinnerLocalidade = view.findViewById(R.id.localidade_spinner);

        btnEmbarcar = view.findViewById(R.id.btn_embarcar);
        btnRefugar = view.findViewById(R.id.btn_refugar);

        LocalidadeBioxSpinnerAdapter spinnerAdapter = new LocalidadeBioxSpinnerAdapter();
        spinnerAdapter.updateElements(localidades);
        spinnerLocalidade.setAdapter(spinnerAdapter);

        // One check state drives three views. For example, checking the box shows the locality
        // group, disables Embarcar and enables Refugar, and unchecking it reverses all three.
        refugarCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            groupLocalidade.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            btnEmbarcar.setEnabled(!isChecked);
            btnRefugar.setEnabled(isChecked);
        });

        // Shipping is reported as RESULT_CANCELED, so the target tells shipping from refusing by
        // the result code alone. The target is checked for null first, and the dialog closes
        // either way.
        btnEmbarcar.setOnClickListener(v -> {
            Intent data = new Intent();

            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
            }

            dismiss();
        });

        btnRefugar.setOnClickListener(v -> {
            Intent data = new Intent();

            // Spinner.getSelectedItem returns null when the adapter has no items, so an empty
            // locality list sends a null extra.
            data.putExtra("extra_localidade", (Localidade) spinnerLocalidade.getSelectedItem());

            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            }

            dismiss();
        });
        // The locality group starts hidden, matching the unchecked state of the box.
        groupLocalidade.setVisibility(View.GONE);

        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // requireNonNull throws a NullPointerException if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
