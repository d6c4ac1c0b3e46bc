/*
 * Hosts the collection tabs of a tracked purchase in a ViewPager with a sliding tab strip. The
 * pager adapter is told whether the entry does apartação or pesagem, and each page selection is
 * forwarded to the creator's onPageSelected. The tab fragments in this package refresh on the
 * store's page-change events.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.CompraRastreadoColetaAbasPagerAdapter;

import com.squareup.otto.Bus;

public class CompraRastreadoColetaFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public CompraRastreadoColetaFragment() {
    }

    public static CompraRastreadoColetaFragment newInstance() {
        return new CompraRastreadoColetaFragment();
    }

    @Override
    public void setUpCustomViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.compra_rastreado_coleta_view_pager);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.compra_rastreado_coleta_sliding_tab_layout);
    }

    @Override
    public void setUpLayoutListeners() {
        // Read from the store while the view is set up, so the entry must already be loaded by
        // then. The flag is passed to the pager adapter along with the child fragment manager that
        // owns the tab fragments.
        final boolean comApartacaoOuPesagem =
                store.getEntrada().getRealizaApartacao() || store.getEntrada().getRealizaPesagem();

        final CompraRastreadoColetaAbasPagerAdapter pagerAdapter =
                new CompraRastreadoColetaAbasPagerAdapter(getActivity(), comApartacaoOuPesagem, getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is reported; the scroll callbacks are left empty.
                creator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps up to three pages on each side alive, so tab fragments stay created and subscribed
        // while another tab is shown.
        viewPager.setOffscreenPageLimit(3);
        // Attached only after the pager has its adapter, so the strip can build its tabs from it.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_palha));
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = CompraRastreadoStore.get(dispatcher);
        creator = CompraRastreadoActionsCreator.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_compra_rastreado_coleta;
    }
}
