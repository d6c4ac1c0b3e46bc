/*
 * Shows a list of SaidaGta records in a full-width dialog, where the user can open one record's
 * details or mark records for removal. The list arrives in the arguments bundle under
 * "extra_wrapper_gta" and is loaded in onCreate. Once the view exists, the list is bound to a
 * SaidaGtaRecyclerAdapter. Each removal moves an item from itens to itensExcluidos. On confirm,
 * only the removed items go back to the target fragment in a new wrapper under the same key; on
 * cancel, RESULT_CANCELED is sent with an empty Intent.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.model.WrapperSaidaGta;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.view.adapter.SaidaGtaRecyclerAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class VisualizacaoSaidaGtaDialogFragment extends DialogFragment {

    /**
     * Tag used both to show the dialog and to find a copy that is already showing in abrir.
     */
    private static final String DIALOG_TAG = VisualizacaoSaidaGtaDialogFragment.class.getSimpleName();

    /**
     * itens holds the records still listed, and itensExcluidos collects the removed ones in
     * removal order; both stay null when the fragment has no arguments.
     */
    private ArrayList<SaidaGta> itens, itensExcluidos;
    private RecyclerView mRecyclerView;
    private Button btnCancelar, btnConfirmar;

    /**
     * Puts the wrapper into the arguments bundle so onCreate can read it back; a null wrapper
     * gives an empty list there.
     */
    @NonNull
    public static VisualizacaoSaidaGtaDialogFragment novaInstancia(WrapperSaidaGta wrapper) {
        Bundle args = new Bundle();
        args.putParcelable("extra_wrapper_gta", wrapper);

        VisualizacaoSaidaGtaDialogFragment fragment = new VisualizacaoSaidaGtaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            WrapperSaidaGta wrapper = getArguments().getParcelable("extra_wrapper_gta");

            if (wrapper == null) {
                this.itens = new ArrayList<>();
            } else {
                this.itens = wrapper.getLista();
            }

            this.itensExcluidos = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lista_gta_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up first, because setUpLayoutListeners dereferences the fields
        // filled here.
        setUpCustomViews(view);
        setUpLayoutListeners();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Makes the dialog full width, with height fitted to its content; requireNonNull
            // throws if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        }
    }

    private void setUpCustomViews(View view) {
        mRecyclerView = view.findViewById(R.id.itens);
        btnCancelar = view.findViewById(R.id.button_cancelar);
        btnConfirmar = view.findViewById(R.id.button_confirmar);
    }

    private void setUpLayoutListeners() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

        SaidaGtaRecyclerAdapter adapter = new SaidaGtaRecyclerAdapter(new SaidaGtaRecyclerAdapter.SaidaGtaRecyclerAdapterListener() {
            @Override
            public void onDetalhar(SaidaGta gta) {
                abrirDetalhesGtaDialog(gta);
            }

            @Override
            public void onRemover(SaidaGta item) {
                removerItem(item);
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(itens);

        btnCancelar.setOnClickListener(view -> cancelar());
        btnConfirmar.setOnClickListener(view -> finalizar());
    }

    private void abrirDetalhesGtaDialog(SaidaGta item) {
        // Both dates are formatted to text and the eight counts are turned into strings with
        // String.valueOf before going to the detail dialog.
        DetalheGtaDialogFragment fragment = DetalheGtaDialogFragment.novaInstancia(
                item.getNumero(),
                item.getSerie(),
                BioxDateUtils.formatarData(item.getEmissao()),
                BioxDateUtils.formatarData(item.getValidade()),
                String.valueOf(item.getMachoAte12()),
                String.valueOf(item.getMacho13A24()),
                String.valueOf(item.getMacho25A36()),
                String.valueOf(item.getMachoAcima36()),
                String.valueOf(item.getFemeaAte12()),
                String.valueOf(item.getFemea13A24()),
                String.valueOf(item.getFemea25A36()),
                String.valueOf(item.getFemeaAcima36())
        );

        // Without a fragment manager, the detail dialog is simply not shown.
        if (getFragmentManager() != null)
            fragment.abrir(getFragmentManager());
    }

    private void removerItem(SaidaGta item) {
        // remove drops the first element equal to item; if none matches, itens is unchanged but
        // item is still recorded as excluded.
        itensExcluidos.add(item);
        itens.remove(item);
    }

    public void abrir(FragmentManager fragmentManager) {
        // Calls show only when no fragment with this tag is attached, so repeated calls do not
        // stack dialogs.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }

    public void cancelar() {
        Intent intent = new Intent();
        // Sending the result and dismissing both depend on a target fragment; without one, the
        // dialog stays open.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
            dismiss();
        }
    }

    public void finalizar() {
        Intent intent = new Intent();
        // Only the removed items are returned; for example, removing two of five records sends a
        // wrapper holding those two.
        intent.putExtra("extra_wrapper_gta", new WrapperSaidaGta(itensExcluidos));

        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dismiss();
        }
    }
}
