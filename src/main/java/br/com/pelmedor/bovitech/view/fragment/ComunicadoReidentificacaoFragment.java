/*
 * Lists re-identification communiqués from RelatoriosStore. When an item is selected, it finds the
 * matching ManejoCurral and asks the creator to open that communiqué. setUpLayoutListeners builds
 * the adapter from the views found in setUpCustomViews and ends with the first updateUI. updateUI
 * loads the store's re-identification wrappers and shows either the list or the empty card.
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
import br.com.pelmedor.bovitech.model.WrapperComunicadoReidentificacao;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.view.adapter.ComunicadoReidentificacaoItensAdapter;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

public class ComunicadoReidentificacaoFragment extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator> {
    // Campos da Interface.
    private CardView emptyCardViewContainer;
    private RecyclerView recyclerView;
    private TextView emptyCardViewContent;
    /**
     * Created in setUpLayoutListeners. updateUI uses it, so it must not run before that method.
     */
    private ComunicadoReidentificacaoItensAdapter adapter;

    public static ComunicadoReidentificacaoFragment newInstance() { return new ComunicadoReidentificacaoFragment(); }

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
        adapter = new ComunicadoReidentificacaoItensAdapter(new ComunicadoReidentificacaoItensAdapter.ComunicadoReidentificacaoListener() {
            @Override
            public void onItemSelected(WrapperComunicadoReidentificacao wrapperComunicadoReidentificacao) {
                // params carries only the record under "reidentificacao", with no context and no
                // spreadsheet option.
                Map<String, Object> params = new HashMap<>();
                ManejoCurral reidentificacao = null;
                // Matches the wrapper's ManejoCurral id against the store list and stops at the
                // first hit. If nothing matches, null is passed on.
                for (ManejoCurral reidentificacaoList : store.getReidentificacoesComunicado()) {
                    if (reidentificacaoList.getId().equals(wrapperComunicadoReidentificacao.getManejoCurralID())) {
                        reidentificacao = reidentificacaoList;
                        break;
                    }
                }
                params.put("reidentificacao", reidentificacao);
                creator.abrirComunicadoReidentificacao(params);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController animationController =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(animationController);
        // Set once. updateUI only shows or hides the card holding this text.
        emptyCardViewContent.setText("Não existem Itens de Comunicado de Reidentificação para serem exibidos.");
        // First fill of the list after the adapter, layout manager and animation are set.
        updateUI();
    }

    @Override
    public void updateUI() {
        adapter.updateElements(store.getWrapperComunicadoReidentificacao());
        // Zero items hides the RecyclerView and shows the empty card. Any other count does the
        // reverse.
        recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        emptyCardViewContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFragmentLayout() { return R.layout.fragment_comunicados; }
}
