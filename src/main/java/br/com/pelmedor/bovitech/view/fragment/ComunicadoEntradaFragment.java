/*
 * Lists entry communiqués from RelatoriosStore in a RecyclerView. When an item is selected, it
 * finds the matching Entrada and asks the creator to open either the communiqué or its
 * spreadsheets. setUpLayoutListeners uses the views found by setUpCustomViews, so it must run
 * after them, and it ends with the first updateUI. updateUI loads the store's wrapper list into
 * the adapter and switches between the list and the empty card.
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

public class ComunicadoEntradaFragment extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator> {

    // Campos da Interface.
    private CardView emptyCardViewContainer;
    private RecyclerView recyclerView;
    private TextView emptyCardViewContent;
    /**
     * Built in setUpLayoutListeners, so updateUI must not run before that method.
     */
    private ComunicadoEntradaItensAdapter adapter;

    public static ComunicadoEntradaFragment newInstance() { return new ComunicadoEntradaFragment(); }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyCardViewContainer = view.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = view.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {
        // The listener gets a wrapper that carries only an id. The full Entrada is looked up in
        // the store.
        adapter = new ComunicadoEntradaItensAdapter(new ComunicadoEntradaItensAdapter.ComunicadoEntradaListener() {
            @Override
            public void onItemSelected(WrapperComunicadoEntrada wrapperComunicadoEntrada, boolean abrirPlanilhas) {

                Map<String, Object> params = new HashMap<>();

                Entrada entrada = null;
                // Linear search by id that stops at the first match. If no id matches, entrada
                // stays null and null is still put into params.
                for (Entrada entradaList : store.getEntradasComunicados()) {
                    if (entradaList.getId().equals(wrapperComunicadoEntrada.getEntradaID())) {
                        entrada = entradaList;
                        break;
                    }
                }

                params.put("entrada", entrada);
                // The context is passed along with the entry, under the keys "entrada" and
                // "contexto", for the creator to use.
                params.put("contexto", getContext());
                // The adapter decides the flag. True opens the entry's spreadsheets, and false
                // opens the communiqué itself.
                if (abrirPlanilhas) {
                    creator.abrirPlanilhasDoComunicadoEntrada(params);
                } else {
                    creator.abrirComunicadoEntrada(params);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController animationController =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(animationController);

        // The empty message is set once here, and updateUI only changes its visibility.
        emptyCardViewContent.setText("Não existem Itens de Comunicado de Entrada para serem exibidos.");

        // Fills the list for the first time once the adapter and layout manager are attached.
        updateUI();
    }

    @Override
    public void updateUI() {
        adapter.updateElements(store.getWrapperEntradaComunicado());
        // Exactly one of the two views is visible. For example, 0 items hides the list and shows
        // the empty card, and 3 items does the reverse.
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFragmentLayout() { return R.layout.fragment_comunicados; }

}
