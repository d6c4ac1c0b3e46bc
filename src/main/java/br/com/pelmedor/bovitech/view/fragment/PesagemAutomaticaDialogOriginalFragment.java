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
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.dordedex.balancaspp.Balanca;
import br.com.dordedex.balancaspp.BalancaUtil;

import java.util.Objects;

/**
 * Weighing dialog with two modes: automatic, filled from the scale, and manual, typed by the user.
 * The accepted weight is returned to the target fragment as a string and as a double.
 */
public class PesagemAutomaticaDialogOriginalFragment extends DialogFragment
{
    public static final String EXTRA_PESO_STR   = "extra_peso_str";
    public static final String EXTRA_PESO       = "extra_peso";

    private static final String EXTRA_WRAPPER_IDENTIFICACAO = "extra_wrapper_identificacao";
    private static final String EXTRA_WRAPPER_DISPOSITIVO = "extra_wrapper_dispositivo";

    private WrapperIdentificacao wrapperIdentificacao;
    private WrapperDispositivo wrapperDispositivo;

    private EditText edtPesoAutomatico;
    private EditText edtPesoManual;

    private boolean digitarPesagem;
    Balanca balanca;

    private static final String DIALOG_TAG = PesagemAutomaticaDialogOriginalFragment.class.getSimpleName();

    public static PesagemAutomaticaDialogOriginalFragment newInstance(WrapperIdentificacao wrapperIdentificacao,
                                                                      WrapperDispositivo wrapperDispositivo)
    {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_WRAPPER_IDENTIFICACAO, wrapperIdentificacao);
        args.putParcelable(EXTRA_WRAPPER_DISPOSITIVO, wrapperDispositivo);

        PesagemAutomaticaDialogOriginalFragment fragment = new PesagemAutomaticaDialogOriginalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            wrapperIdentificacao = getArguments().getParcelable(EXTRA_WRAPPER_IDENTIFICACAO);
            wrapperDispositivo = getArguments().getParcelable(EXTRA_WRAPPER_DISPOSITIVO);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pesagem_automatica_dialog, container, false);

        final Switch switchDigitarPesagem = view.findViewById(R.id.switch_digitar_pesagem);
        final Button buttonLimpar = view.findViewById(R.id.button_limpar);
        edtPesoAutomatico = view.findViewById(R.id.peso_automatico_content);
        edtPesoManual = view.findViewById(R.id.peso_manual_content);
        final Button buttonOk = view.findViewById(R.id.button_ok);

        // The listener is removed before resetting the switch so this reset never runs the mode
        // handler; the dialog always opens in automatic mode.
        switchDigitarPesagem.setOnCheckedChangeListener(null);
        switchDigitarPesagem.setChecked(false);

        // Each toggle swaps the visible field and clears the field of the new mode. Returning to
        // automatic asks a connected scale for a fresh reading.
        switchDigitarPesagem.setOnCheckedChangeListener((compoundButton, bPressed) -> {
            digitarPesagem = bPressed;

            updateViews();
            if (!bPressed && balanca.isConnected())
                balanca.lerBalanca();

            limparCampos();
        });

        buttonLimpar.setOnClickListener(view1 -> limparCampos());

        buttonOk.setOnClickListener(view1 -> {
            // The weight is taken only from the field of the current mode.
            String strPeso = digitarPesagem ? edtPesoManual.getText().toString() : edtPesoAutomatico
                    .getText().toString();
            Double dbPeso = BioxNumberUtils.convertToDouble(strPeso);

            // A converted value of -1 is rejected with a toast and the dialog stays open.
            if (dbPeso == -1d)
            {
                BioxToastUtils.showErrorToast(getContext(), getString(R.string.error_peso_invalido));
                return;
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_PESO_STR, strPeso);
            intent.putExtra(EXTRA_PESO, dbPeso);

            // Without a target fragment the weight is discarded, but the dialog still closes.
            if(getTargetFragment() != null)
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                        intent);
            dismiss();
        });

        // Needs the dispositivo wrapper, which is only read from the arguments in onCreate.
        inicializarBalanca();

        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return view;
    }

    private void updateViews()
    {
        if(digitarPesagem)
        {
            edtPesoAutomatico.setVisibility(View.INVISIBLE);
            edtPesoManual.setVisibility(View.VISIBLE);
        }
        else
        {
            edtPesoAutomatico.setVisibility(View.VISIBLE);
            edtPesoManual.setVisibility(View.INVISIBLE);
        }
    }

    private void inicializarBalanca()
    {
        balanca = BalancaUtil.newInstance(getContext(),
                wrapperDispositivo.getName(),
                wrapperDispositivo.getDispositivo(),
                true,
                5,
                500);

        // Método é usado quando existe leitura do dado da balança.

        balanca.setOnLeituraBalancaListener((peso) -> {
            // A reading equal to 1 is never written to the field.
            if(peso != 1)
                edtPesoAutomatico.setText(BioxTextUtils.decimalFormatter(peso));});

        // Método usado quando há conexão com a balança. Após à conexão, dispara o método leiutraBalança

        balanca.setOnSerialConnectListener(() -> balanca.lerBalanca());
    }

    private void limparCampos()
    {
        if(digitarPesagem)
            edtPesoManual.setText("");
        else
            edtPesoAutomatico.setText("");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Start and resume here mirror stop and destroy below; each call is skipped while the
        // scale is null.
        if (balanca != null)
            balanca.start();

        Dialog dialog = getDialog();
        // safety check
        if (dialog != null && dialog.getWindow() != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (balanca != null)
            balanca.resume();

        // Focus goes to whichever field the current mode shows.
        if(digitarPesagem)
            edtPesoManual.requestFocus();
        else
            edtPesoAutomatico.requestFocus();
    }

    @Override
    public void onStop()
    {
        // The scale is stopped before super.onStop and destroyed before super.onDestroy.
        if (balanca != null)
            balanca.stop();

        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        if (balanca != null)
            balanca.destroy();

        super.onDestroy();
    }

    public void abrir(FragmentManager fragmentManager)
    {
        // Shows the dialog only if no fragment with this tag exists, so repeated calls never stack
        // copies.
        Fragment fragment = fragmentManager.findFragmentByTag(DIALOG_TAG);

        if(fragment == null)
        {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
