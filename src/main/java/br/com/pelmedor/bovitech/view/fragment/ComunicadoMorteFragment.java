/*
 * Lists death communiqués from RelatoriosStore. When an item is selected, it finds the matching
 * Morte and asks the creator to open that communiqué. setUpLayoutListeners builds the adapter from
 * the views found in setUpCustomViews and ends with updateUI. updateUI loads the store's death
 * wrapper list and shows either the list or the empty card.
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
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.model.WrapperComunicadoMorte;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.view.adapter.ComunicadoMorteItensAdapter;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

public class ComunicadoMorteFragment extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator> {

    // Campos da Interface.
    private CardView emptyCardViewContainer;
    private RecyclerView recyclerView;
    private TextView emptyCardViewContent;
    /**
     * Created in setUpLayoutListeners. updateUI depends on it, so that method must run first.
     */
    private ComunicadoMorteItensAdapter adapter;

    public static ComunicadoMorteFragment newInstance() { return new ComunicadoMorteFragment(); }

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
        adapter = new ComunicadoMorteItensAdapter(new ComunicadoMorteItensAdapter.ComunicadoMorteListener() {
            @Override
            public void onItemSelected(WrapperComunicadoMorte wrapperComunicadoMorte) {
                // Unlike the entry screens, params carries only the death record under "morte",
                // with no context and no spreadsheet option.
                Map<String, Object> params = new HashMap<>();
                Morte morte = null;
                // Linear search by id that stops at the first match. If nothing matches, morte
                // stays null and is still passed to abrirComunicadoMorte.
                for (Morte morteList : store.getMortesComunicado()) {
                    if (morteList.getId().equals(wrapperComunicadoMorte.getMorteID())) {
                        morte = morteList;
                        break;
                    }
                }
                params.put("morte", morte);
                creator.abrirComunicadoMorte(params);
            }
        });
        // The slide animation is loaded from resources and runs when the list lays out its items.
        LayoutAnimationController animationController =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLayoutAnimation(animationController);

        // Set once. updateUI only decides whether the card holding this text is visible.
        emptyCardViewContent.setText("Não existem Itens de Comunicado de Morte para serem exibidos.");

        // First fill of the list after the adapter is attached.
        updateUI();
    }

    @Override
    public void updateUI() {
        adapter.updateElements(store.getWrapperMortesComunicado());
        // Visibility depends on the adapter count after the update. An empty list shows the card
        // and hides the RecyclerView.
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFragmentLayout() { return R.layout.fragment_comunicados; }

}
