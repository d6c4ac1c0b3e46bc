/*
 * Date picker that returns the chosen day to its target fragment as a "dd/MM/yyyy" string. The
 * bounds and the preselected date arrive as epoch milliseconds through novaInstancia and are read
 * back in onCreate. onCreateDialog turns them into picker limits and a starting date, and
 * onDateSet formats the choice and delivers it with RESULT_OK. A value of 0 for any of them means
 * it is not applied.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.annotation.SuppressLint;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.LocalDate;

public class DataIngressoDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String EXTRA_DATA_INICIO = "dataInicio";
    private static final String EXTRA_DATA_FIM = "dataFim";
    private static final String EXTRA_DATA_CORRENTE = "dataCorrente";

    public static final String EXTRA_DATA_RESULT = "extra_data";

    private static final String DIALOG_TAG = "dataIngressoDialog";

    private Long dataInicio;
    private Long dataFim;
    private Long dataCorrente;

    /**
     * putLong unboxes each value, so none may be null; keeping them in the arguments lets them
     * survive re-creation.
     */
    public static DataIngressoDialog novaInstancia(Long dataInicio, Long dataFim, Long dataCorrente) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_DATA_INICIO, dataInicio);
        args.putLong(EXTRA_DATA_FIM, dataFim);
        args.putLong(EXTRA_DATA_CORRENTE, dataCorrente);

        DataIngressoDialog dialog = new DataIngressoDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataInicio = getArguments().getLong(EXTRA_DATA_INICIO);
        dataFim = getArguments().getLong(EXTRA_DATA_FIM);
        dataCorrente = getArguments().getLong(EXTRA_DATA_CORRENTE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstance) {
        Calendar c = Calendar.getInstance();
        int ano = c.get(Calendar.YEAR);
        int mes = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, ano, mes, dia);
        //Set min and max date
        if (dataInicio > 0) {
            dialog.getDatePicker().setMinDate(dataInicio);
        }
        if (dataFim > 0) {
            dialog.getDatePicker().setMaxDate(dataFim);
        }

        // The picker opens on dataFim rather than today. When dataFim is 0 it stays on today.
        LocalDate dataFimLocalDate = new LocalDate(dataFim);
        if (dataFim > 0) {
            // Joda months run 1 to 12 while the picker uses 0 to 11, so a dataFim in March gives 3
            // from Joda and 2 for the picker.
            dialog.updateDate(dataFimLocalDate.getYear(), dataFimLocalDate.getMonthOfYear() - 1, dataFimLocalDate.getDayOfMonth());
        }

        //update Data if Data Corrente > 0
        if (dataCorrente > 0) {
            LocalDate dataInicioLocalDate = new LocalDate(dataInicio);
            LocalDate dataCorrenteLocalDate = new LocalDate(dataCorrente);
            // dataCorrente replaces the dataFim position only when it lies between dataInicio and
            // dataFim inclusive, compared as calendar days.
            if (dataCorrenteLocalDate.compareTo(dataFimLocalDate) <= 0 && dataCorrenteLocalDate.compareTo(dataInicioLocalDate) >= 0) {
                dialog.updateDate(dataCorrenteLocalDate.getYear(), dataCorrenteLocalDate.getMonthOfYear() - 1, dataCorrenteLocalDate.getDayOfMonth());
            }
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based but MM prints them one-based, so month 0, day 5 is
        // written "05/01/" followed by the year.
        c.set(year, month, dayOfMonth);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy");
        String data = formatador.format(c.getTime());

        Intent result = new Intent();
        result.putExtra(EXTRA_DATA_RESULT, data);
        // The caller must have set a target fragment and reads the string under EXTRA_DATA_RESULT.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);

        dismiss();
    }

    public void abrir(FragmentManager fragmentManager) {
        // If a dialog is already registered under this tag, no second copy is shown, for example
        // on a double tap.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
