/*
 * Weighing dialog that creates and owns its own scale connection from the device wrapper passed in
 * the arguments. Readings fill a single weight field, and tapping the field requests a new reading
 * when the scale is connected. Coletar validates the text and returns it to the target fragment as
 * RESULT_OK, both as a string and as a number. The scale is stopped in onStop, restarted in
 * onStart after such a stop, and destroyed in onDestroy.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;

public class PesagemDialogFragment extends DialogFragment
{
    public static final String EXTRA_PESO_STR   = "extra_peso_str";
    public static final String EXTRA_PESO       = "extra_peso";

    /**
     * Argument key for the number shown in the manejo field; newInstance fills it from
     * numeroManejo.
     */
    private static final String EXTRA_SISBOV = "extra_numero_manejo";
    private static final String EXTRA_WRAPPER_DISPOSITIVO = "extra_wrapper_dispositivo";

    private String numeroSisbov;

    private WrapperDispositivo wrapperDispositivo;

    private EditText edtPeso;
    Balanca balanca;
    /**
     * Set in onStop and cleared in onStart after restarting. On the first onStart it is still
     * false, so the scale started in onCreateView is not started twice.
     */
    private boolean balancaParada;

    private static final String DIALOG_TAG = PesagemDialogFragment.class.getSimpleName();

    /**
     * Both values go into the arguments, so they survive the fragment being recreated. The wrapper
     * is required later in onCreateView.
     */
    public static PesagemDialogFragment newInstance(String numeroManejo, WrapperDispositivo wrapperDispositivo)
    {
        Bundle args = new Bundle();
        args.putString(EXTRA_SISBOV, numeroManejo);
        args.putParcelable(EXTRA_WRAPPER_DISPOSITIVO, wrapperDispositivo);

        PesagemDialogFragment fragment = new PesagemDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            numeroSisbov = getArguments().getString(EXTRA_SISBOV);
            wrapperDispositivo = getArguments().getParcelable(EXTRA_WRAPPER_DISPOSITIVO);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pesagem_dialog, container, false);

        final TextView txtManejo = view.findViewById(R.id.manejo_content);
        edtPeso = view.findViewById(R.id.peso_content);
        final Button buttonColetar = view.findViewById(R.id.button_coletar);

        buttonColetar.setOnClickListener(view1 -> {
            String strPeso = edtPeso.getText().toString();
            // A conversion result of -1 counts as invalid, so the dialog stays open with an error
            // toast. A target fragment has to be set before the dialog is shown, because the
            // result is sent to it without a null check.
            Double dbPeso = BioxNumberUtils.convertStringToDouble(strPeso);

            if (dbPeso == -1d)
            {
                BioxToastUtils.showErrorToast(getContext(), getString(R.string.error_peso_invalido));
                return;
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_PESO_STR, strPeso);
            intent.putExtra(EXTRA_PESO, dbPeso);

            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    intent);
            // The scale is not stopped here; dismissing leads to onStop and onDestroy, which stop
            // and destroy it.
            dismiss();
        });

        // Without arguments numeroSisbov is null, and setText(null) shows an empty field.
        txtManejo.setText(numeroSisbov);

        // Requires the dispositivo wrapper from the arguments. The scale is started and resumed
        // here and again in onStart after a stop, while stop and destroy happen in the lifecycle
        // methods below.
        balanca = BalancaUtil.newInstance(getContext(),
                wrapperDispositivo.getName(),
                wrapperDispositivo.getDispositivo(),
                true,
                5,
                500);
        balanca.start();
        balanca.resume(); //TODO: Sempre disposta o onDestroy?

        //Método que realiza a leitura de cada peso retornado usado para informar no campo peso
        balanca.setOnLeituraBalancaListener(peso -> {
            // Readings equal to 1 are ignored; any other reading replaces the field's text,
            // including text the user typed.
            if(peso != 1)
                edtPeso.setText(BioxTextUtils.decimalFormatter(peso));
        });

        //Évento que é disparado ao clicar no campo peso.
        //Ao clique, o aplicativo faz uma leitura da balança,
        edtPeso.setOnClickListener(view1 -> {
            //Sempre verificar se há uma conexão ativa. Serve para prevenir problemas no caso de
            // ocorrer um desligamento da balança no meio de uma coleta. Ele tentará averiguar a
            // existência da conexão.
            if (balanca.isConnected())
                //Se houver conexão ativa, o aplicativo lê o valor do peso
                balanca.lerBalanca();
        });

        // Window features have to be requested before DialogFragment sets the dialog's content
        // view, which it does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Dialog dialog = getDialog();
        // safety check
        if (dialog != null && dialog.getWindow() != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }

        // Restarts only after a stop, with the same start-then-resume order used when the scale
        // was created.
        if (balanca != null && balancaParada)
        {
            balanca.start();
            balanca.resume();
            balancaParada = false;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Focuses the weight field so that, with the always-visible soft input mode, the keyboard
        // opens for it.
        edtPeso.requestFocus();
    }

    @Override
    public void onStop()
    {
        // Marks the scale as stopped so the next onStart restarts it. The null check covers the
        // case where onCreateView never ran.
        if (balanca != null)
        {
            balanca.stop();
            balancaParada = true;
        }

        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Final release of the connection. Per the lifecycle, onStop has already run by this
        // point.
        if (balanca != null)
            balanca.destroy();

        super.onDestroy();
    }

    /**
     * Shows the dialog only if no fragment with this tag is attached, which prevents duplicate
     * dialogs.
     */
    public void abrir(FragmentManager fragmentManager)
    {
        Fragment fragment = fragmentManager.findFragmentByTag(DIALOG_TAG);

        if(fragment == null)
        {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
