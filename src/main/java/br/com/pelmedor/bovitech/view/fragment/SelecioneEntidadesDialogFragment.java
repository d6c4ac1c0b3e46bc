/*
 * Lets the user tick entries in a list of EntidadeMarcada and hands the whole list, with its
 * marked flags, back to a target fragment. The title and the list arrive in the fragment
 * arguments. onCreateView reads the list once into elements, which the adapter callback, the clear
 * button and both dialog buttons then share and change in place. OK and cancel both pass the list
 * to the target's onActivityResult, with RESULT_OK or RESULT_CANCELED, and then dismiss. With no
 * target set, the dialog just closes.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.view.adapter.EntidadeMarcadaAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelecioneEntidadesDialogFragment extends DialogFragment {
    /**
     * Intent extra under which the marked list is returned; it is public so the target fragment
     * can read the result.
     */
    public static final String EXTRA_RESULT_LIST = "extra_result_list";
    private static final String DIALOG_TAG = SelecioneEntidadesDialogFragment.class.getSimpleName();
    private static final String EXTRA_DIALOG_TITLE = "extra_dialog_title";
    private static final String EXTRA_ENTIDADES_MARCADAS_LIST = "extra_entidades_list";
    private EntidadeMarcadaAdapter adapter;
    private TextView txtQuantidadeElementosSelecionados;
    private ArrayList<EntidadeMarcada> elements;

    public static SelecioneEntidadesDialogFragment newInstance(
            String dialogTitle,
            List<EntidadeMarcada> entidadeMarcadas
    ) {
        Bundle bundle = new Bundle();

        bundle.putString(EXTRA_DIALOG_TITLE, dialogTitle);
        // Copied into an ArrayList because putParcelableArrayList only accepts ArrayList.
        bundle.putParcelableArrayList(EXTRA_ENTIDADES_MARCADAS_LIST, new ArrayList<>(entidadeMarcadas));

        SelecioneEntidadesDialogFragment dialog = new SelecioneEntidadesDialogFragment();
        dialog.setArguments(bundle);

        return dialog;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_entidade_selector, container, false);
        Bundle bundle = getArguments();
        // From here on, every handler below works on this single list read from the arguments.
        elements = bundle.getParcelableArrayList(EXTRA_ENTIDADES_MARCADAS_LIST);

        TextView txtTitle = v.findViewById(R.id.dialog_title);
        ImageButton limparItensSelecionados = v.findViewById(R.id.limpar_itens_selecionados);
        txtQuantidadeElementosSelecionados = v.findViewById(R.id.quantidade_itens_selecionados);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        Button ok = v.findViewById(R.id.button_ok);
        Button cancelar = v.findViewById(R.id.button_cancelar);

        limparItensSelecionados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unmarks every entry and refreshes the adapter. The counter is only hidden, not
                // rewritten; its old text stays until the next toggle.
                for (EntidadeMarcada entidadeMarcada : elements) {
                    entidadeMarcada.setMarcado(false);
                }

                adapter.updateElements(elements);
                txtQuantidadeElementosSelecionados.setVisibility(View.GONE);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // On each toggle, every element with the same id takes the new checked state, and the
        // marked elements are counted in the same pass. Example: with 5 rows of which 2 are
        // already marked, checking a third gives "Selecionados: 3 de 5". The count comes from
        // elements, while the total comes from the adapter's item count.
        adapter = new EntidadeMarcadaAdapter((entidade, checked) -> {
            int countSelectedItens = 0;
            for (EntidadeMarcada current : elements) {
                if (entidade.getId() == current.getId()) {
                    current.setMarcado(checked);
                }

                if (current.isMarcado()) {
                    countSelectedItens++;
                }
            }

            // The counter is shown only while at least one entry is marked.
            txtQuantidadeElementosSelecionados.setVisibility(countSelectedItens > 0 ? View.VISIBLE : View.GONE);

            String textQuantidadeItensSelecionados =
                    String.format(Locale.getDefault(), "Selecionados: %d de %d", countSelectedItens, adapter.getItemCount());
            txtQuantidadeElementosSelecionados.setText(textQuantidadeItensSelecionados);
        });

        recyclerView.setAdapter(adapter);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filtros = new Intent();
                filtros.putParcelableArrayListExtra(EXTRA_RESULT_LIST, elements);
                if (getTargetFragment() != null) {
                    int resultOk = Activity.RESULT_OK;
                    getTargetFragment().onActivityResult(getTargetRequestCode(), resultOk, filtros);
                }
                dismiss();
            }
        });

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filtros = new Intent();
                // Cancel sends the same list as OK, marks included, so the receiver must check the
                // result code to tell the two apart.
                filtros.putParcelableArrayListExtra(EXTRA_RESULT_LIST, elements);
                if (getTargetFragment() != null) {
                    int resultCanceled = Activity.RESULT_CANCELED;
                    getTargetFragment().onActivityResult(getTargetRequestCode(), resultCanceled, filtros);
                }
                dismiss();
            }
        });

        // "Selecione Filtro" is used when no title was put in the arguments.
        String dialogTitle = bundle.getString(EXTRA_DIALOG_TITLE, "Selecione Filtro");
        txtTitle.setText(dialogTitle);
        // Fills the list only after the adapter and its callback are set up.
        adapter.updateElements(elements);

        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window may be null, so it is checked before the dialog is sized to full width
            // and content height.
            if (dialog.getWindow() != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;

                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    public void abrir(FragmentManager fragmentManager) {
        // Does nothing when a dialog with this tag is already attached.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG);
        }
    }
}
