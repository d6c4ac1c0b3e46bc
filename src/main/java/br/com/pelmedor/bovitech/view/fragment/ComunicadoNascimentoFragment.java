/*
 * Lists birth communiqués using the same entry adapter, store lists and layout as
 * ComunicadoEntradaFragment. When an item is selected, it finds the matching Entrada and asks the
 * creator to open either its spreadsheets or the birth communiqué. setUpLayoutListeners depends on
 * the views from setUpCustomViews and ends with updateUI. updateUI shows either the list or the
 * empty card.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.model.WrapperComunicadoEntrada;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.view.adapter.ComunicadoEntradaItensAdapter;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

public class ComunicadoNascimentoFragment extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator> {
    // Campos da Interface.
    private CardView emptyCardViewContainer;
    private RecyclerView recyclerView;
    private TextView emptyCardViewContent;
    /**
     * Uses the entry adapter type, so selection also carries the abrirPlanilhas flag.
     */
    private ComunicadoEntradaItensAdapter adapter;

    public static ComunicadoNascimentoFragment newInstance() { return new ComunicadoNascimentoFragment(); }

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = RelatoriosActionsCreator.get(dispatcher);
        this.store = RelatoriosStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.emptyCardViewContainer = view.findViewById(R.id.empty_card_view_container);
        this.emptyCardViewContent = view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        // The selected item carries only an id. The full Entrada is looked up in
        // store.getEntradasComunicados, the same list the entry screen reads.
        adapter = new ComunicadoEntradaItensAdapter(new ComunicadoEntradaItensAdapter.ComunicadoEntradaListener() {
            @Override
            public void onItemSelected(WrapperComunicadoEntrada wrapperComunicadoEntrada, boolean abrirPlanilhas) {

                Map<String, Object> params = new HashMap<>();

                Entrada nascimento = null;
                // Linear search that stops at the first id match. If nothing matches, nascimento
                // stays null and null is still put under "entrada".
                for (Entrada nascimentoList : store.getEntradasComunicados()) {
                    if (nascimentoList.getId().equals(wrapperComunicadoEntrada.getEntradaID())) {
                        nascimento = nascimentoList;
                        break;
                    }
                }

                params.put("entrada", nascimento);
                params.put("contexto", getContext());
                // True opens the spreadsheets with the same creator call the entry screen uses.
                // False calls abrirComunicadoNascimento instead of the entry action.
                if (abrirPlanilhas) {
                    creator.abrirPlanilhasDoComunicadoEntrada(params);
                } else{
                    creator.abrirComunicadoNascimento(params);

                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController animationController =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(animationController);

        // Set once. updateUI only toggles the card holding this text.
        emptyCardViewContent.setText("Não existem Itens de Comunicado de Nascimento para serem exibidos.");

        // First fill after the adapter and layout manager are attached.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Reads getWrapperEntradaComunicado, the same list the entry fragment shows, so both
        // screens show the same items.
        adapter.updateElements(store.getWrapperEntradaComunicado());
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFragmentLayout() { return R.layout.fragment_comunicados; }
}
