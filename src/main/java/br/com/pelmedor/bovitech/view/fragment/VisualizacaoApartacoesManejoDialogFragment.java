/*
 * A dialog that lists the apartações of the current ManejoCurral held by ManejoStore, with a
 * remove action on each row. Unlike the entrada dialogs it takes no arguments, and updateUI hands
 * the store's list to the adapter once, when the view is created. A remove tap goes to
 * ManejoActionsCreator. On the store's success event the dialog redraws, shows a toast and closes
 * when the store's list is empty; on failure it only shows a toast. Events are delivered only
 * between onResume and onPause.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Dialog;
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
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ApartacaoManejoCurral;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.ManejoItemApartacaoRecyclerAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class VisualizacaoApartacoesManejoDialogFragment extends DialogFragment {

    /**
     * Tag that abrir uses to detect an instance of this dialog that is already showing.
     */
    private static final String DIALOG_TAG = "VisualizacaoApartacoesManejoDialogFragment";
    private ManejoActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private RecyclerView mRecyclerView;
    private ManejoItemApartacaoRecyclerAdapter mAdapter;
    private ManejoStore manejoStore;

    /**
     * Takes no arguments, because all of the dialog's data comes from ManejoStore.
     */
    public static VisualizacaoApartacoesManejoDialogFragment novaInstancia() {
        return new VisualizacaoApartacoesManejoDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initDependencies();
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


        // Removes the title bar. The request must come before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupView();

        updateUI();

        return view;
    }

    private void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.actionsCreator = ManejoActionsCreator.get(this.dispatcher);
        this.manejoStore = ManejoStore.get(this.dispatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only while the dialog is resumed. Registration is undone in onPause.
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
        // Full width with a height that wraps the content, applied only when a dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        this.mAdapter = new ManejoItemApartacaoRecyclerAdapter(new ManejoItemApartacaoRecyclerAdapter.ManejoApartacaoListener() {
            @Override
            public void onItemManejoApartacaoSelected(ApartacaoManejoCurral item) {
                // Removal is handed off. The list changes only after the store reports back
                // through an event.
                actionsCreator.removerApartacao(item);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateUI() {
        // getManejoCurral() is used without a null check, so the store must hold a current
        // ManejoCurral before the dialog is opened.
        mAdapter.setItems(this.manejoStore.getManejoCurral().getApartacoes());
    }

    public void abrir(FragmentManager fragmentManager) {
        // Does nothing if a fragment is already registered under DIALOG_TAG.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fragmentManager, DIALOG_TAG);
        }
    }

    @Subscribe
    public void removerApartacaoSucessoChange(ManejoStore.RemoverApartacaoSucessoChangeEvent event) {
        // setItems is not called again here. The adapter is only told to redraw from the items it
        // already holds.
        this.mAdapter.notifyDataSetChanged();
        BioxToastUtils.showInfoToast(this.getContext(), "Apartação removida com sucesso!");

        // The decision to close is based on the store's list rather than on the adapter's count.
        if (this.manejoStore.getManejoCurral().getApartacoes().size() == 0) {
            this.dismiss();
        }
    }

    @Subscribe
    public void falhaRemoverApartacaoChange(ManejoStore.FalhaRemoverApartacaoChangeEvent event) {
        BioxToastUtils.showErrorToast(this.getContext(), "Falha na remoção da apartação!");
    }
}
