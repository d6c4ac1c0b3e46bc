/*
 * Date picker with optional minimum and maximum dates that returns the chosen day to its target
 * fragment as epoch milliseconds. The bounds arrive as Long arguments, are read in onCreate and
 * applied in onCreateDialog, where 0 means no limit. The picker starts on today's date.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

public class DataSaidaFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String DATA_INICIO = "dataInicio";
    private static final String DATA_FIM = "dataFim";
    private static final String DIALOG_TAG = DataSaidaFragment.class.getName();

    private Long dataInicio;
    private Long dataFim;

    public static DataSaidaFragment novaInstancia(Long dataInicio, Long dataFim) {
        Bundle args = new Bundle();
        args.putLong(DATA_INICIO, dataInicio);
        args.putLong(DATA_FIM, dataFim);

        DataSaidaFragment fragment = new DataSaidaFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            dataInicio = getArguments().getLong(DATA_INICIO);
            dataFim = getArguments().getLong(DATA_FIM);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int ano = c.get(Calendar.YEAR);
        int mes = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog pickerDialog = new DatePickerDialog(requireActivity(), this, ano, mes, dia);
        //set min date and max date
        if (dataInicio > 0) {
            pickerDialog.getDatePicker().setMinDate(dataInicio);
        }
        if (dataFim > 0) {
            pickerDialog.getDatePicker().setMaxDate(dataFim);
        }

        return pickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        //the selected date is returned in milliseconds
        Calendar c = Calendar.getInstance();
        // set(year, month, day) keeps the time-of-day fields from getInstance, so the returned
        // milliseconds carry the current hour, minute and second, not midnight.
        c.set(year, month, dayOfMonth);

        Intent result = new Intent();
        // This uses DataIngressoDialog's key but stores a long, not a formatted string, so the
        // receiver must read it with getLongExtra.
        result.putExtra(DataIngressoDialog.EXTRA_DATA_RESULT, c.getTime().getTime());
        // With no target fragment the choice is dropped, and the dialog still closes.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
        }

        dismiss();
    }

    public void abrir(FragmentManager fragmentManager) {
        // The tag is the class name, so a FragmentManager shows only one instance at a time.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
