/*
 * Sets up the entrada's tab pager. initDependencies takes the store and the actions creator on a
 * single dispatcher, and setUpCustomViews takes the pager and the tab strip from the binding.
 * setUpLayoutListeners builds the pager adapter, passes each selected page index to the creator
 * and binds the tab strip to the pager. updateUI is empty, so after setup the tabs do not react to
 * store changes.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.databinding.FragmentEntradaColetaBinding;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.EntradaAbasPagerAdapter;

import com.squareup.otto.Bus;

/**
 * Hosts the collection tabs of the entrada (Coleta, Itens and, with apartação, Resumo). Every tab
 * change is forwarded to the actions creator; finishing is done by the activity's button.
 */
public class EntradaColetaFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public static EntradaColetaFragment newInstance() {
        return new EntradaColetaFragment();
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        FragmentEntradaColetaBinding binding = FragmentEntradaColetaBinding.bind(view);
        viewPager = binding.pager;
        slidingTabLayout = binding.tabs;
    }

    @Override
    public void setUpLayoutListeners() {
        // The apartação flag is read once here: with it the pager shows the Resumo tab as well.
        EntradaAbasPagerAdapter adapter = new EntradaAbasPagerAdapter(requireActivity(), store.isRealizarApartacaoChecked(), getChildFragmentManager());
        // The adapter is set before the tab strip is bound, so the strip is attached to a pager
        // that already has its pages.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageSelected(int i) { creator.onPageSelected(i); }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // With a limit of 3, up to three pages on each side of the current one stay alive, so tabs
        // leaving the screen are not destroyed and rebuilt when the user returns.
        viewPager.setOffscreenPageLimit(3);

        slidingTabLayout.setViewPager(viewPager);
        // The strip's colors are taken from app color resources through ContextCompat, which needs
        // a context attached to the fragment.
        slidingTabLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(requireContext(), R.color.color_palha));
    }

    @Override
    public void updateUI() {}

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_entrada_coleta;
    }
}
