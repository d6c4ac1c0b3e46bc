/*
 * A dialog that lists the apartações of an Entrada passed in its arguments, with a remove action
 * on each row and an OK button that closes it. Remove taps go to CompraRastreadoActionsCreator.
 * The dialog listens for the store's success and error events only between onResume and onPause.
 * Each refresh reloads the adapter from the Entrada's apartações and closes the dialog once the
 * list is empty, including when it opens with none. abrir shows the dialog under a fixed tag, so a
 * second call while one is showing does nothing.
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
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaApartacao;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.EntradaItemApartacaoRecyclerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class VisualizacaoApartacoesCompraRastreadoDialogFragment extends DialogFragment {

    /**
     * Tag that abrir uses to detect an instance of this dialog that is already shown.
     */
    private static final String DIALOG_TAG = "VisualizacaoApartacoesCompraRastreadoDialogFragment";
    private static final String EXTRA_ENTRADA = "extra_entrada";
    private CompraRastreadoActionsCreator creator;
    private Dispatcher dispatcher;
    private RecyclerView mRecyclerView;
    private EntradaItemApartacaoRecyclerAdapter mAdapter;
    /**
     * Entrada read from the arguments in onCreate. Every refresh takes its list from here.
     */
    private Entrada entrada;

    /**
     * The Entrada travels in the arguments Bundle, so it must be Serializable, and it is restored
     * together with the fragment.
     */
    public static VisualizacaoApartacoesCompraRastreadoDialogFragment novaInstancia(Entrada entrada) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ENTRADA, entrada);

        VisualizacaoApartacoesCompraRastreadoDialogFragment fragment = new VisualizacaoApartacoesCompraRastreadoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initDependencies();
        this.entrada = (Entrada) this.getArguments().getSerializable(EXTRA_ENTRADA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lista_apartacoes_dialog, container, false);

        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.itens);
        Button okButton = (Button) view.findViewById(R.id.button_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Removes the title bar. Window features must be requested before the dialog's content is
        // set, which is why this happens while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupView(view.getContext());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog registers here and unregisters in onPause, so store events that arrive while
        // it is paused are not delivered to it.
        this.dispatcher.register(this);

        // Refreshing on every resume also closes the dialog if its list became empty while it was
        // in the background.
        this.updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.dispatcher.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Stretches the dialog to full width with a height that fits its content. Nothing is
        // changed when there is no dialog or no window.
        if (dialog != null && dialog.getWindow() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Subscribe
    public void removerApartacaoSucessoChange(CompraRastreadoStore.RemoverApartacaoSucessoChangeEvent event) {
        // Re-reads the list from entrada after a removal. If the count drops to zero, updateUI
        // closes the dialog.
        BioxToastUtils.showSuccessToast(this.getActivity(), "Apartação removida!");
        this.updateUI();
    }

    @Subscribe
    public void removerApartacaoErrorChange(CompraRastreadoStore.RemoverApartacaoErrorChangeEvent event) {
        // On failure only a toast is shown, and the list stays as it was.
        BioxToastUtils.showErrorToast(this.getActivity(), "Falha na remoção da apartação!");
    }

    private void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = CompraRastreadoActionsCreator.get(this.dispatcher);
    }

    private void setupView(Context context) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        this.mAdapter = new EntradaItemApartacaoRecyclerAdapter(new EntradaItemApartacaoRecyclerAdapter.EntradaApartacaoListener() {
            @Override
            public void onRemoverItemSelected(EntradaApartacao apartacao) {
                creator.removerApartacao(apartacao);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        // With a null Entrada the adapter keeps its current contents. In either case, a zero item
        // count afterwards dismisses the dialog.
        if (this.entrada != null) {
            mAdapter.updateElements(this.entrada.getApartacoes());
        }

        if (mAdapter.getItemCount() == 0) {
            this.dismiss();
        }
    }


    public void abrir(FragmentManager fragmentManager) {
        // The dialog is shown only when no fragment is registered under DIALOG_TAG, so repeated
        // calls don't stack copies.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fragmentManager, DIALOG_TAG);
        }
    }

}
