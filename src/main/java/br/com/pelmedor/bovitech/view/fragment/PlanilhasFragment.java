/*
 * Lists report sheets grouped by lot, read from RelatoriosStore, and hands a lot's sheets to the
 * actions creator so it can open the detail view. Taps reach detalharLote through a touch listener
 * on the list, and the adapter is also given a callback that forwards its argument to the same
 * method. updateUI replaces the adapter's elements with the store's current list.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatoriosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.RelatoriosStore;
import br.com.pelmedor.bovitech.view.adapter.PlanilhaIdentificacaoLoteAdapter;
import br.com.pelmedor.bovitech.view.listener.RecyclerItemClickListener;

import com.squareup.otto.Bus;

public class PlanilhasFragment extends BioxBaseFragment<RelatoriosStore, RelatoriosActionsCreator>
{
    private RecyclerView recyclerView;
    private PlanilhaIdentificacaoLoteAdapter adapter;

    public static PlanilhasFragment newInstance()
    {
        return new PlanilhasFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentLayout()
    {
        return R.layout.fragment_planilhas;
    }

    @Override
    public void initDependencies()
    {
        // Creates the dispatcher first, since the store and the creator are obtained from it.
        dispatcher = Dispatcher.get(new Bus());
        store = RelatoriosStore.get(dispatcher);
        creator = RelatoriosActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view)
    {
        recyclerView = view.findViewById(R.id.planilhas_recycler_view);
    }

    @Override
    public void setUpLayoutListeners()
    {
        // Any list the adapter passes to this callback goes straight to detalharLote.
        adapter = new PlanilhaIdentificacaoLoteAdapter(itens -> creator.detalharLote(itens));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.layout_animation_slide_right);
        recyclerView.setLayoutAnimation(controller);
        // Tells the RecyclerView its own size does not depend on the adapter's contents, so
        // content changes do not force a relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), recyclerView,
                        new RecyclerItemClickListener.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(View view, int position)
                            {
                                // Maps the tapped position to the adapter's element at that
                                // position and sends along only its planilhas. Long presses are
                                // ignored.
                                creator.detalharLote(adapter.getItem(position).getPlanilhas());
                            }

                            @Override
                            public void onItemLongClick(View view, int position)
                            {

                            }
                        }
                )
        );

        // Fills the list once the adapter is attached.
        updateUI();
    }

    @Override
    public void updateUI()
    {
        adapter.updateElements(store.getListaMapaPlanilha());
    }
}
