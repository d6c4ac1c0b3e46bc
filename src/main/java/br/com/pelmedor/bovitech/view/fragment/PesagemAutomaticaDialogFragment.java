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
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.databinding.FragmentPesagemAutomaticaDialogBinding;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.DispositivoManager;
import br.com.dordedex.balancaspp.Balanca;

import java.util.Objects;

/**
 * Weighing dialog with two modes: automatic, filled from the scale, and manual, typed by the user.
 * The accepted weight is returned to the target fragment as a string and as a double; Cancelar
 * returns RESULT_CANCELED. The scale is the one the collection screen registered in
 * DispositivoManager under "balanca"; it belongs to that screen, so this dialog only listens to it.
 * With autoColetarPeso a scale reading is accepted at once, as if OK were pressed.
 */
public class PesagemAutomaticaDialogFragment extends DialogFragment
{
    /**
     * Keys the target fragment reads in onActivityResult: the text exactly as typed or shown, and
     * the parsed number.
     */
    public static final String EXTRA_PESO_STR   = "extra_peso_str";
    public static final String EXTRA_PESO       = "extra_peso";

    private static final String EXTRA_AUTO_COLETAR_PESO = "extra_auto_coletar_peso";

    /**
     * Taken from the arguments in onCreate; stays false when no arguments were set.
     */
    private boolean autoColetarPeso;

    private FragmentPesagemAutomaticaDialogBinding binding;
    private EditText edtPesoAutomatico;
    private EditText edtPesoManual;

    /**
     * True while the switch is on (manual typing). It starts false to match the switch being reset
     * in onCreateView.
     */
    private boolean digitarPesagem;
    /**
     * Stays null when no Balanca is registered. Every use checks for null, so the dialog then
     * works in manual mode only.
     */
    Balanca balanca;

    /**
     * Used by abrir to find an instance that is already showing.
     */
    private static final String DIALOG_TAG = PesagemAutomaticaDialogFragment.class.getSimpleName();

    public static PesagemAutomaticaDialogFragment newInstance(boolean autoColetarPeso)
    {
        Bundle args = new Bundle();
        // Stored as an argument rather than a field, so the flag survives the fragment being
        // recreated.
        args.putBoolean(EXTRA_AUTO_COLETAR_PESO, autoColetarPeso);

        PesagemAutomaticaDialogFragment fragment = new PesagemAutomaticaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            autoColetarPeso = getArguments().getBoolean(EXTRA_AUTO_COLETAR_PESO);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentPesagemAutomaticaDialogBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        final CompoundButton switchDigitarPesagem = binding.switchDigitarPesagem;
        edtPesoAutomatico = binding.pesoAutomaticoContent;
        edtPesoManual = binding.pesoManualContent;

        // The listener is removed before the reset, so setting the switch to false does not run
        // the toggle logic (view swap, scale read, clearing) while the views are still being set
        // up.
        switchDigitarPesagem.setOnCheckedChangeListener(null);
        switchDigitarPesagem.setChecked(false);

        switchDigitarPesagem.setOnCheckedChangeListener((compoundButton, bPressed) -> {
            // The mode is stored before updateViews and limparCampos run, since both of them read
            // digitarPesagem to choose a field.
            digitarPesagem = bPressed;

            updateViews();
            // Going back to automatic mode asks a connected scale for a fresh reading. No read is
            // requested when switching to manual.
            if (!bPressed && balanca != null && balanca.isConnected())
                balanca.lerBalanca();

            limparCampos();
        });

        binding.buttonLimpar.setOnClickListener(view1 -> limparCampos());

        binding.buttonOk.setOnClickListener(view1 -> confirmarPeso());

        binding.buttonCancelar.setOnClickListener(view1 -> {
            // The scale is released before the cancel result is sent and the dialog closes, so no
            // late reading reaches these views.
            desligarBalanca();
            if (getTargetFragment() != null)
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED,
                        new Intent());
            dismiss();
        });

        // Must run after the binding is inflated, because it updates the Bluetooth icons through
        // the binding.
        inicializarBalanca();

        // Dialog window features must be requested before the dialog gets its content view, which
        // DialogFragment sets after onCreateView returns.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return view;
    }

    private void confirmarPeso()
    {
        // Takes the text from whichever field matches the current mode, not from the field that
        // has text.
        String strPeso = digitarPesagem ? edtPesoManual.getText().toString() : edtPesoAutomatico
                .getText().toString();
        Double dbPeso = BioxNumberUtils.convertToDouble(strPeso);

        // A conversion result of -1 counts as invalid input, so a typed -1 is also rejected. The
        // dialog then stays open with an error toast.
        if (dbPeso == -1d)
        {
            BioxToastUtils.showErrorToast(getContext(), getString(R.string.error_peso_invalido));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_PESO_STR, strPeso);
        intent.putExtra(EXTRA_PESO, dbPeso);

        // Releases the scale before the result is delivered and the dialog is dismissed. With no
        // target fragment the dialog still closes, and the weight is not sent anywhere.
        desligarBalanca();
        if(getTargetFragment() != null)
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    intent);
        dismiss();
    }

    private void updateViews()
    {
        if(digitarPesagem)
        {
            // INVISIBLE rather than GONE keeps both fields' space in the layout, so the dialog
            // does not change size when the mode switches.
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
        // Without a registered scale the dialog works by typing only.
        Object dispositivo = DispositivoManager.getDispositivo("balanca");
        balanca = dispositivo instanceof Balanca ? (Balanca) dispositivo : null;
        if (balanca == null)
        {
            enabledImageBluetooth(false);
            return;
        }
        // Wakes the scale so it delivers readings again. desligarBalanca reverses this by setting
        // it back to sleep.
        balanca.setDormindo(false);

        // Método é usado quando existe leitura do dado da balança.

        balanca.setOnLeituraBalancaListener((peso) -> {
            // Drops readings equal to 1 and any reading that arrives in manual mode, so neither
            // the automatic field nor the auto-confirm changes while the user types. With
            // autoColetarPeso, the first accepted reading goes straight through confirmarPeso and
            // closes the dialog.
            if(peso != 1 && !digitarPesagem)
            {
                edtPesoAutomatico.setText(BioxTextUtils.decimalFormatter(peso));
                if (autoColetarPeso)
                    confirmarPeso();
            }
        });

        // Método usado quando há conexão com a balança. Após à conexão, dispara o método leiutraBalança

        balanca.setOnSerialConnectListener(() -> {
            enabledImageBluetooth(true);
            // A new connection triggers an immediate read, so a weight appears without any user
            // action.
            balanca.lerBalanca();
        });
        // A connection error only switches the icon; the dialog stays usable, and manual typing
        // still works.
        balanca.setOnSerialConnectErrorListener(e -> enabledImageBluetooth(false));

        // The listeners are registered before the current state is applied. A scale that is
        // already connected will not fire the connect callback again, so it is read here directly.
        enabledImageBluetooth(balanca.isConnected());
        if (balanca.isConnected())
            balanca.lerBalanca();
    }

    /**
     * The scale outlives this dialog, so its callbacks, which hold this dialog's views, are
     * cleared before the dialog closes, and it is put to sleep, which ends a read still waiting.
     */
    private void desligarBalanca()
    {
        // Can run twice for one close, from a button and again from onDestroyView. The second run
        // only sets the same sleep flag and null listeners again.
        if (balanca != null)
        {
            balanca.setDormindo(true);
            balanca.setOnLeituraBalancaListener(null);
            balanca.setOnSerialConnectListener(null);
            balanca.setOnSerialConnectErrorListener(null);
        }
    }

    private void enabledImageBluetooth(boolean enabled)
    {
        // The connected and disconnected icons always take opposite visibilities.
        binding.bluetoothConnectedImgView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        binding.bluetoothDisconnectedImgView.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }

    private void limparCampos()
    {
        // Clears only the field for the current mode; the hidden field keeps its text.
        if(digitarPesagem)
            edtPesoManual.setText("");
        else
            edtPesoAutomatico.setText("");
    }

    @Override
    public void onDestroyView()
    {
        // Covers closes where neither button ran, such as back or a touch outside the dialog, and
        // also view recreation.
        desligarBalanca();
        super.onDestroyView();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The window exists once the dialog has started, so the full width is applied here rather
        // than in onCreateView.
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

        // Focuses the visible field. Together with the always-visible soft input mode, this brings
        // up the keyboard for it.
        if(digitarPesagem)
            edtPesoManual.requestFocus();
        else
            edtPesoAutomatico.requestFocus();
    }

    /**
     * Does nothing if a dialog with this tag is already attached, which prevents a second copy
     * from opening over the first.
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
