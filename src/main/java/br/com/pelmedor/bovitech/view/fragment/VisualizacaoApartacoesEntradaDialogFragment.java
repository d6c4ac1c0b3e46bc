/*
 * A dialog that lists an Entrada's apartações, sends each row's remove action to
 * EntradaActionsCreator and closes on OK. The Entrada comes from the arguments in onCreate. The
 * list is loaded once when the view is created and again after each successful removal, and the
 * dialog closes itself whenever a refresh leaves no items. Store events reach it only between
 * onResume and onPause. abrir skips showing when a fragment with the same tag already exists.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.EntradaItemApartacaoRecyclerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class VisualizacaoApartacoesEntradaDialogFragment extends DialogFragment {

    /**
     * Tag that abrir checks to avoid showing this dialog twice.
     */
    private static final String DIALOG_TAG = "VisualizacaoApartacoesEntradaDialogFragment";
    private static final String EXTRA_ENTRADA = "extra_entrada";
    private RecyclerView mRecyclerView;
    private EntradaItemApartacaoRecyclerAdapter mAdapter;
    private Dispatcher dispatcher;
    private EntradaActionsCreator actionsCreator;
    /**
     * Entrada taken from the arguments. Each refresh rebuilds the list from its apartações.
     */
    private Entrada entrada;

    /**
     * The Entrada is stored in the arguments Bundle as a Serializable, so it is restored with the
     * fragment.
     */
    public static VisualizacaoApartacoesEntradaDialogFragment novaInstancia(Entrada entrada) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTRADA, entrada);

        VisualizacaoApartacoesEntradaDialogFragment fragment = new VisualizacaoApartacoesEntradaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initDependencies();
        this.entrada = (Entrada) getArguments().getSerializable(EXTRA_ENTRADA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lista_apartacoes_dialog, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.itens);
        Button okButton = (Button) view.findViewById(R.id.button_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Drops the title bar. This has to be requested before the dialog's content is set, so it
        // is done during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupView(view.getContext());

        // The first load happens with the view, before the dialog subscribes to events. An Entrada
        // with no apartações closes the dialog at once.
        this.updateUI();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering in onPause means removal events that arrive while the dialog is paused are
        // not handled.
        dispatcher.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Gives the dialog full width and a height that wraps its content, but only when a dialog
        // exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Subscribe
    public void removerApartacaoSucessoChange(EntradaStore.RemoverApartacaoSucessoChangeEvent event) {
        BioxToastUtils.showSuccessToast(getActivity(), "Apartação removida!");
        // Reloads the list from entrada after a removal. If the list comes back empty, updateUI
        // dismisses the dialog.
        this.updateUI();
    }

    @Subscribe
    public void falhaRemoverApartacaoChange(EntradaStore.RemoverApartacaoErrorChangeEvent event) {
        // A failed removal only shows a toast, and the list is not reloaded.
        BioxToastUtils.showErrorToast(getActivity(), "Falha na remoção da apartação!");
    }

    private void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.actionsCreator = EntradaActionsCreator.get(this.dispatcher);
    }

    private void setupView(Context context) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        this.mAdapter = new EntradaItemApartacaoRecyclerAdapter(new EntradaItemApartacaoRecyclerAdapter.EntradaApartacaoListener() {
            @Override
            public void onRemoverItemSelected(EntradaApartacao apartacao) {
                actionsCreator.removerApartacao(apartacao);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        // With a null Entrada the adapter is left unchanged. The zero-count check still runs and
        // closes the dialog if the adapter is empty.
        if (this.entrada != null) {
            mAdapter.updateElements(this.entrada.getApartacoes());
        }
        if (this.mAdapter.getItemCount() == 0) {
            this.dismiss();
        }

    }

    public void abrir(FragmentManager fragmentManager) {
        // Shows the dialog only when nothing is registered under DIALOG_TAG yet.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fragmentManager, DIALOG_TAG);
        }
    }
}
