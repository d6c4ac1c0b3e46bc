/*
 * Hosts the supplementation screen as swipeable tabs: a ViewPager fed by
 * SuplementacaoAbasPagerAdapter, with a SlidingTabLayout bound to it and coloured from resources.
 * After setup it checks SuplementacaoStore and jumps to the second page when items already exist.
 * This fragment has no view state of its own to refresh, so updateUI does nothing.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SuplementacaoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.SuplementacaoStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.SuplementacaoAbasPagerAdapter;

import com.squareup.otto.Bus;

public class SuplementacaoFragment extends BioxBaseFragment<SuplementacaoStore, SuplementacaoActionsCreator> {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public static SuplementacaoFragment newInstance() {
        return new SuplementacaoFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_suplementacao;
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = SuplementacaoStore.get(dispatcher);
        creator = SuplementacaoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        this.viewPager = (ViewPager) view.findViewById(R.id.fragment_suplementacao_view_pager);
        this.slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.fragment_suplementacao_sliding_tab_layout);
    }

    @Override
    public void setUpLayoutListeners() {
        SuplementacaoAbasPagerAdapter pagerAdapter = new SuplementacaoAbasPagerAdapter(getActivity(), getChildFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive. Neighbouring tab fragments
        // are then not torn down as the user swipes between tabs.
        this.viewPager.setOffscreenPageLimit(2);

        this.slidingTabLayout.setViewPager(this.viewPager);
        this.slidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        this.slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.color_palha));

        verificarSelecionarAbaItens();
    }

    private void verificarSelecionarAbaItens() {
        // The screen opens on the first page when the store's item list is empty, and on page
        // index 1 when it has at least one item.
        if (!store.getItemSuplementacaoList().isEmpty()) {
            selecionarAbaItens();
        }
    }

    private void selecionarAbaItens() {
        // Posting delays the page change until the current pass on the UI thread ends, so the
        // switch happens after the pager has been set up with its adapter.
        this.viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        });
    }

}
