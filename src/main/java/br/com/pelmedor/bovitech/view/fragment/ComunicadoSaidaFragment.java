/*
 * Shows the exit notices held by the store as a list and opens the matching exit when one is
 * tapped. The dispatcher, the actions creator and the store are created in initDependencies. The
 * views are looked up in setUpCustomViews. setUpLayoutListeners then builds the adapter and the
 * list settings and calls updateUI. That order matters, because setUpLayoutListeners uses the
 * recycler view and empty-state text found earlier, and updateUI uses the adapter built there.
 * updateUI copies the store's wrapped exit notices into the adapter and switches between the list
 * and an empty-state card.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.model.WrapperComunicadoSaida;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.view.adapter.ComunicadoSaidaItensAdapter;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

public class ComunicadoSaidaFragment extends
        BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator> {

    private RecyclerView recyclerView;
    private ComunicadoSaidaItensAdapter adapter;

    private CardView emptyCardViewContainer;
    private TextView emptyCardViewContent;

    public static ComunicadoSaidaFragment newInstance() {
        return new ComunicadoSaidaFragment();
    }

    @Override
    public void initDependencies() {
        // A new Otto Bus is handed to Dispatcher.get, and both the creator and the store are
        // obtained from the dispatcher this returns.
        dispatcher = Dispatcher.get(new Bus());
        creator = RelatoriosActionsCreator.get(dispatcher);
        store = RelatoriosStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(@NonNull View customView) {
        recyclerView = customView.findViewById(R.id.recycler_view);

        emptyCardViewContainer = customView.findViewById(R.id.empty_card_view_container);
        emptyCardViewContent = customView.findViewById(R.id.empty_card_view_content);
    }

    @Override
    public void setUpLayoutListeners() {

        adapter = new ComunicadoSaidaItensAdapter(new ComunicadoSaidaItensAdapter.ComunicadoSaidaListener() {
            @Override
            public void onItemComunicadoSaidaSelected(WrapperComunicadoSaida wrapperComunicadoSaida) {
                // The map passed to abrirComunicadoSaida carries two entries, keyed "saida" and
                // "anexo-vii".
                Map<String, Object> mapSaida = new HashMap<>();

                // Linear search of the store's exits for the id carried by the tapped wrapper. If
                // no exit matches, saida stays null and anexoVii stays false, and both are still
                // put in the map and sent.
                Saida saida = null;
                boolean anexoVii = false;
                for (Saida s : store.getSaidasComunicado()) {
                    if (s.getId().equals(wrapperComunicadoSaida.getSaidaID())) {
                        saida = s;
                        // The flag is true only when the wrapper's annex VII value equals the
                        // boxed integer 1. Any other value gives false.
                        anexoVii = wrapperComunicadoSaida.getAnexoVII().equals(1);
                        break;
                    }
                }
                mapSaida.put("saida", saida);
                mapSaida.put("anexo-vii", anexoVii);
                creator.abrirComunicadoSaida(mapSaida);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);

        emptyCardViewContent.setText("N\u00e3o existem Itens de Comunicado de Saidas para serem exibidos.");

        // Renders the store's current contents once the adapter exists, so the screen is filled
        // before any later refresh.
        updateUI();
    }

    @Override
    public void updateUI() {
        adapter.updateElements(store.getWrapperSaidasComunicado());

        // Exactly one of the two views is visible. For example, zero items hides the list and
        // shows the empty card, and one or more items does the reverse.
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_comunicados;
    }
}
