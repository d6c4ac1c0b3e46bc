/*
 * Shows a dialog reporting that reversing an entry was not carried out, listing the sold and the
 * dead animals that EntradaStore holds. The message comes from the fragment arguments. When the
 * list is not empty it is replaced by a formatted string containing the animal count. The dialog
 * registers with the dispatcher in onResume and unregisters in onPause, rebuilding the list on
 * each resume. Tapping an animal asks the creator to show its details by its standard number, and
 * abrir avoids stacking a second copy under the same tag.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.view.adapter.ItemEstornoEntradaNaoRealizadoAdapter;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

public class EstornoEntradaNaoRealizadoDialog extends DialogFragment {

    /**
     * abrir uses this tag to find an already shown copy and to show a new one.
     */
    private static final String DIALOG_TAG = "estornoEntradaNaoRealizadoDialog";

    private static final String EXTRA_DIALOG_MESSAGE = "extra_message";

    private String strDialogMessage;

    private Dispatcher dispatcher;
    private EntradaStore entradaStore;
    private EntradaActionsCreator actionsCreator;

    private ItemEstornoEntradaNaoRealizadoAdapter adapter;

    private TextView txtMessage;
    private View separatorTop;
    private View separatorBottom;

    /**
     * The message is stored in the arguments Bundle rather than a field, so the framework can
     * restore it if the fragment is recreated.
     */
    public static EstornoEntradaNaoRealizadoDialog newInstance(final String strDialogMessage) {
        final Bundle args = new Bundle();
        args.putString(EXTRA_DIALOG_MESSAGE, strDialogMessage);
        final EstornoEntradaNaoRealizadoDialog dialog = new EstornoEntradaNaoRealizadoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();

        // The default text applies when the key is missing or maps to null; arguments must exist,
        // which newInstance guarantees.
        this.strDialogMessage = getArguments().getString(EXTRA_DIALOG_MESSAGE,
                "Ocorreu um erro ao estornar os animais.");
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        actionsCreator = EntradaActionsCreator.get(dispatcher);
        entradaStore = EntradaStore.get(dispatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_estorno_entrada_nao_realizado, container, false);

        txtMessage = (TextView) dialogView.findViewById(R.id.txt_descricao);
        separatorTop = dialogView.findViewById(R.id.separator_top);
        separatorBottom = dialogView.findViewById(R.id.separator_bottom);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);

        // An empty message leaves the text the layout already defines in place.
        if (!strDialogMessage.isEmpty()) {
            txtMessage.setText(strDialogMessage);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemEstornoEntradaNaoRealizadoAdapter(new ItemEstornoEntradaNaoRealizadoAdapter.ItemEstornoEntradaListener() {
            @Override
            public void onDetalharAnimal(Animal animal) {
                actionsCreator.detalharAnimal(animal.getNumeracaoPadrao());
            }
        });
        recyclerView.setAdapter(adapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Removes the dialog's title bar so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null != dialog) {
            // Widens the window to the screen width with content height once the dialog exists;
            // the null check covers a fragment with no dialog attached.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps each registration paired, limiting
        // delivery to while the dialog is in the foreground.
        dispatcher.register(this);
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.unregister(this);
    }

    private void updateUI() {
        // Sold animals come first, then dead ones; for example 2 sold and 1 dead give a 3-item
        // list, and the message is formatted with 3.
        List<Animal> listaFinal = new ArrayList<>();

        if (entradaStore.getAnimaisVendidos() != null && !entradaStore.getAnimaisVendidos().isEmpty()) {
            listaFinal.addAll(entradaStore.getAnimaisVendidos());
        }

        if (entradaStore.getAnimaisMortos() != null && !entradaStore.getAnimaisMortos().isEmpty()) {
            listaFinal.addAll(entradaStore.getAnimaisMortos());
        }

        // With no animals only the separators are hidden; the message and the adapter's contents
        // are left as they were.
        if (listaFinal.isEmpty()) {
            separatorTop.setVisibility(View.GONE);
            separatorBottom.setVisibility(View.GONE);
        } else {
            separatorTop.setVisibility(View.VISIBLE);
            separatorBottom.setVisibility(View.VISIBLE);
            txtMessage.setText(getString(R.string.dialog_estorno_naorealizado_message, listaFinal.size()));

            adapter.updateElements(listaFinal);
        }
    }

    public void abrir(final FragmentManager fManager) {
        // If a dialog with this tag is already attached, a second call shows nothing.
        if (fManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fManager, DIALOG_TAG);
        }
    }

}
