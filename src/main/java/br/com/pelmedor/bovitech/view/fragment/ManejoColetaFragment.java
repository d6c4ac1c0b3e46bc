/*
 * Hosts the collection step of a handling session as a tabbed ViewPager, whose pages come from
 * ManejoAbasPagerAdapter, with an options menu that offers a finish action. initDependencies wires
 * the dispatcher, actions creator and store, and setUpCustomViews finds the pager and tab strip.
 * setUpLayoutListeners then reads both the views and the store, so it needs the other two to have
 * run first. Page changes and the finish item go to the actions creator and are not handled here.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.ManejoAbasPagerAdapter;

import com.squareup.otto.Bus;

public class ManejoColetaFragment extends BioxBaseFragment<ManejoStore, ManejoActionsCreator> {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public static ManejoColetaFragment newInstance() {
        return new ManejoColetaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag Android never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment, so the finish item would not appear in the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // Inicializando as dependências...
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoActionsCreator.get(dispatcher);
        store = ManejoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
    }

    @Override
    public void setUpLayoutListeners() {
        // The apartação flag is read from the store once, when the adapter is built, so a later
        // change in the store does not reach an adapter that is already set.
        ManejoAbasPagerAdapter adapter = new ManejoAbasPagerAdapter(requireActivity(), store.isRealizarApartacaoChecked(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageSelected(int i) { creator.onPageSelected(i); }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // Keeps up to three pages on each side of the current one alive, so with four or fewer
        // tabs no page is destroyed while swiping and its input survives.
        viewPager.setOffscreenPageLimit(3);

        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.color_palha));
    }

    @Override
    public void updateUI() {}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_manejo_coleta, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the finish item triggers the pre-finish action, but every item, that one included,
        // is still passed to the superclass, and its result is returned.
        if (item.getItemId() == R.id.action_finalizar) {
            creator.antesDeFinalizar();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_coleta;
    }
}
