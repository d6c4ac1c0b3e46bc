/*
 * Lists the ManejoCurral items that RelatoriosStore returns from getAlteracoes, and shows an
 * empty-state card in place of the list when there are none. It fills the hooks of
 * BioxBaseFragment. setUpCustomViews must run before setUpLayoutListeners, which uses the views it
 * finds, builds the adapter and then calls updateUI for the first time. Tapping an item passes it
 * to the action creator in a parameter map.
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
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.view.adapter.SolicitacaoAlteracaoAnimalItensAdapter;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

public class SolicitacaoAlteracaoAnimalFragment
        extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator> {

    private SolicitacaoAlteracaoAnimalItensAdapter adapter;

    private RecyclerView recyclerView;
    private CardView emptyCardViewContainer;
    private TextView emptyCardViewContent;

    public static SolicitacaoAlteracaoAnimalFragment newInstance() {
        return new SolicitacaoAlteracaoAnimalFragment();
    }

    @Override
    public void initDependencies() {
        // Builds the dispatcher that the action creator and the store are both obtained from.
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
        adapter = new SolicitacaoAlteracaoAnimalItensAdapter(new SolicitacaoAlteracaoAnimalItensAdapter.SolicitacaoAlteracaoAnimalListener() {
            @Override
            public void onItemSelected(ManejoCurral item) {
                Map<String, Object> params = new HashMap<>();
                // The item goes in under the key "alteracao"; whatever handles
                // abrirSolicitacaoAlteracaoAnimal must read that same key.
                params.put("alteracao", item);

                creator.abrirSolicitacaoAlteracaoAnimal(params);
            }
        });

        LayoutAnimationController animation =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLayoutAnimation(animation);

        // The empty-state text is set once, here, and is not changed by updateUI.
        emptyCardViewContent.setText("Não existem Itens de Solicitação de Alteração Animal para serem exibidos.");

        updateUI();
    }

    @Override
    public void updateUI() {
        // Visibility follows the adapter's item count after the refresh. Example: when the store
        // returns no items, the count is 0, so the list is hidden and the empty card is shown.
        adapter.updateElements(store.getAlteracoes());
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_solicitacao_alteracao_animal;
    }
}
