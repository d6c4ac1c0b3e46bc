/*
 * Offers a two-column grid of SacoParcial values, leaving out SACO_VAZIO, inside an AlertDialog,
 * along with Cancel and Limpar buttons. The dialog never handles a choice itself. Cancel and
 * Limpar call the listener, and the same listener is handed to the grid adapter for item picks.
 * The listener must be set with setListener before onCreateDialog runs, or the buttons do nothing
 * and the adapter receives null.
 */
package br.com.pelmedor.bovitech.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.view.adapter.SacoParcialDialogAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SacoParcialDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "SacoParcialDialogFragment";

    /**
     * Held only in a field and not in arguments, so a fragment recreated by the system has no
     * listener until setListener is called again.
     */
    private SacoDialogListener listener;

    private ArrayList<SacoParcial> elements;

    public void setListener(SacoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty on every creation, so the addAll in onCreateDialog does not add to an older
        // list.
        elements = new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_saco_layout, null, false);
        RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.dialog_saco_recycler_view));
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);

        ((Button) view.findViewById(R.id.dialog_saco_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only notifies the listener; closing the dialog is left to the
                // listener.
                if (listener != null) {
                    listener.onCancelSelected();
                }
            }
        });

        ((Button) view.findViewById(R.id.dialog_saco_btn_limpar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCleanSelected();
                }
            }
        });

        elements.addAll(getListOfAllSacosParciais());
        // The adapter gets the listener as it is at this moment; a later setListener call does not
        // reach it.
        recyclerView.setAdapter(new SacoParcialDialogAdapter(elements, listener));

        builder
                .setTitle(R.string.saco_custom_dialog_title)
                .setView(view);

        return builder.create();
    }

    private static List<SacoParcial> getListOfAllSacosParciais() {
        List<SacoParcial> list = new ArrayList<>(Arrays.asList(SacoParcial.values()));
        // Every enum value except SACO_VAZIO is offered.
        list.remove(SacoParcial.SACO_VAZIO);
        return list;
    }

    /**
     * onSacoSelected is called only through the adapter, while the other two methods back the two
     * buttons.
     */
    public interface SacoDialogListener {

        void onSacoSelected(SacoParcial parcial);

        void onCleanSelected();

        void onCancelSelected();
    }

}
