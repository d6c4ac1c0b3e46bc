/*
 * Warns that a Saida's item count does not match its total of male and female quantities, and
 * returns the user's choice to the target fragment. The choice is an "answer" extra: 1 accepts the
 * divergence, 2 asks to insert a GTA, and the continue button just closes the dialog. The counts
 * come from NewSaidaStore, reached through a Dispatcher built over a new Otto Bus. The dialog is
 * registered with that dispatcher only while resumed.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.NewSaidaStore;

import com.squareup.otto.Bus;

import java.util.Objects;

public class SaidaInconsistenteDialog extends DialogFragment {

    private static final String DIALOG_TAG = SaidaInconsistenteDialog.class.getName();
    private Dispatcher dispatcher;
    private NewSaidaStore saidaStore;

    public static SaidaInconsistenteDialog novaInstancia() {
        return new SaidaInconsistenteDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are set in onCreate because onCreateView reads the store and onResume
        // registers with the dispatcher.
        initDependencies();
    }


    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        saidaStore = NewSaidaStore.get(dispatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_saida_inconsistente, container, false);

        TextView txtQuantidadeMenor = v.findViewById(R.id.txt_quantidade_menor);
        TextView txtQuantidadeMaior = v.findViewById(R.id.txt_quantidade_maior);

        Button btnAceitarDivergencia = v.findViewById(R.id.btn_aceitar_divergencia);
        Button btnContinuarEmbarcando = v.findViewById(R.id.btn_continuar_embarcando);
        Button btnInserirGta = v.findViewById(R.id.btn_inserir_gta);

        // The result goes to the target fragment under the request code its caller set, and is
        // sent before dismissing.
        btnAceitarDivergencia.setOnClickListener(view -> {
            Intent i = new Intent();
            i.putExtra("answer", 1);

            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            }

            dismiss();
        });

        btnContinuarEmbarcando.setOnClickListener(view -> dismiss());

        btnInserirGta.setOnClickListener(view -> {
            Intent i = new Intent();
            i.putExtra("answer", 2);

            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            }

            dismiss();
        });

        // Fewer items than declared quantities shows the "smaller" text with the accept and
        // continue buttons. For example, 8 items against 6 males plus 4 females (10) takes this
        // branch. Equal or more items shows the "larger" text and hides those two buttons. The
        // insert-GTA button is left as laid out in both cases.
        Integer totalItensSaida = saidaStore.getSaida().getItens().size();
        Integer totalQuantidadesSaida = saidaStore.getSaida().obterTotalMacho() + saidaStore.getSaida().obterTotalFemea();

        if (totalItensSaida < totalQuantidadesSaida) {
            txtQuantidadeMenor.setVisibility(View.VISIBLE);
            txtQuantidadeMaior.setVisibility(View.GONE);

            btnAceitarDivergencia.setVisibility(View.VISIBLE);
            btnContinuarEmbarcando.setVisibility(View.VISIBLE);
        } else {
            txtQuantidadeMenor.setVisibility(View.GONE);
            txtQuantidadeMaior.setVisibility(View.VISIBLE);

            btnAceitarDivergencia.setVisibility(View.GONE);
            btnContinuarEmbarcando.setVisibility(View.GONE);
        }

        // Removes the dialog title bar.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Done in onStart, once the window exists, to use the full screen width with a height
            // that fits the content.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps each register paired with an
        // unregister across pauses.
        this.dispatcher.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.dispatcher.unregister(this);
    }

    /**
     * Shows the dialog only when none with this tag is present, so repeated calls do not open two
     * copies.
     */
    public void abrir(@NonNull FragmentManager fm) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG);
        }
    }

}
