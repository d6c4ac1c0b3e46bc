/*
 * Shows a date picker that opens on today's date, optionally bounded, and returns the picked day
 * as dd/MM/yyyy text to the target fragment. novaInstancia stores the bounds, title and
 * restriction flag in the arguments Bundle, and onCreate reads them back. onCreateDialog builds
 * the DatePickerDialog from them, and onDateSet formats the choice, delivers it through
 * onActivityResult under EXTRA_DATA_RESULT and dismisses.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.util.BioxTextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GenericDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String DIALOG_TAG = "genericDatePickerDialog";

    /**
     * Intent extra key under which onDateSet puts the formatted date for the target fragment.
     */
    public static final String EXTRA_DATA_RESULT = "extra_data_result";

    // Arguments
    private static final String EXTRA_DATA_INICIO = "extra_data_inicio";
    private static final String EXTRA_DATA_FIM = "extra_data_fim";
    private static final String EXTRA_TITULO = "extra_titulo";
    private static final String EXTRA_RESTRINGIR = "extra_restringir";

    private Long dataInicio;
    private Long dataFim;
    private String titulo;
    private boolean restringir;

    /**
     * Nova Instância do DatePickerDialog
     * @param dataInicio em milissegundos que determina o primeiro
     *                   dia/menor data que o DatePickerDialog pode exibir.
     * @param dataFim em milissegundos que determina o último
     *                   dia/maior data que o DatePickerDialog pode exibir.
     * @param titulo que será exibido no DatePickerDialog
     * @param restringir é uma flag(booleano) que determina se vamos ou não
     *                   usar dataInicio e dataFim para restringir a seleção de dias.
     */
    public static GenericDatePickerFragment novaInstancia(boolean restringir, Long dataInicio, Long dataFim, String titulo) {
        Bundle bundle = new Bundle();

        // Null bounds and an empty title are left out of the Bundle; onCreate then reads an absent
        // long as 0, which onCreateDialog treats as no bound.
        if(dataInicio != null) {
            bundle.putLong(EXTRA_DATA_INICIO, dataInicio);
        }

        if(dataFim != null) {
            bundle.putLong(EXTRA_DATA_FIM, dataFim);
        }

        if(!BioxTextUtils.isNullOrEmpty(titulo)) {
            bundle.putString(EXTRA_TITULO, titulo);
        }

        bundle.putBoolean(EXTRA_RESTRINGIR, restringir);

        GenericDatePickerFragment instance = new GenericDatePickerFragment();
        instance.setArguments(bundle);

        return instance;
    }

    // Ciclo de vida
    //---------------------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getLong yields 0 for a missing key, so both bounds are non-null here and 0 means
        // unset.
        dataInicio = getArguments().getLong(EXTRA_DATA_INICIO);
        dataFim = getArguments().getLong(EXTRA_DATA_FIM);
        titulo = getArguments().getString(EXTRA_TITULO);
        restringir = getArguments().getBoolean(EXTRA_RESTRINGIR);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The picker's initial selection is the current day from the default Calendar.
        Calendar calendar = Calendar.getInstance();
        int ano = calendar.get(Calendar.YEAR);
        int mes = calendar.get(Calendar.MONTH);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, ano, mes, dia);

        // Bounds apply only when restringir is true, and each is set independently; e.g.
        // dataInicio given with dataFim null sets only a minimum.
        if(restringir) {
            // Definir data mínima/menor
            if(dataInicio != 0) {
                datePickerDialog.getDatePicker().setMinDate(dataInicio);
            }

            // Definir data máxima/maior
            if(dataFim != 0) {
                datePickerDialog.getDatePicker().setMaxDate(dataFim);
            }
        }

        if(!BioxTextUtils.isNullOrEmpty(titulo)) {
            datePickerDialog.setTitle(titulo);
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are 0-based like Calendar's, so month passes through unchanged; the
        // pattern drops the time of day, and dayOfMonth 5 with month 2 formats as 05/03/ followed
        // by the four-digit year.
        calendar.set(year, month, dayOfMonth);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String dateString = simpleDateFormat.format(calendar.getTime());

        Intent result = new Intent();
        result.putExtra(EXTRA_DATA_RESULT, dateString);

        // A target fragment must be set before showing; the date goes directly to its
        // onActivityResult.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);

        dismiss();
    }

    // Public API
    //---------------------------------------------------------------------------------------------

    public void abrir(FragmentManager fm) {
        // Shows only when no fragment with this tag is present, so repeated calls do not stack
        // pickers.
        Fragment fragment = fm.findFragmentByTag(DIALOG_TAG);

        if(fragment == null) {
            show(fm, DIALOG_TAG);
        }
    }
}
