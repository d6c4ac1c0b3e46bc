/*
 * Hosts the collection screen of reproductive-control handling as tabs in a ViewPager, built by
 * ManejoControleReprodutivoPagerAdapter from the store's handling record and its summary-tab flag.
 * After initDependencies and setUpCustomViews have run, setUpLayoutListeners wires the adapter,
 * the tab strip and a page listener. It then calls updateUI to set the host activity's navigation
 * title.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoControleReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction;
import br.com.pelmedor.bovitech.store.ManejoControleReprodutivoStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.activity.ManejoControleReprodutivoActivity;
import br.com.pelmedor.bovitech.view.adapter.ManejoControleReprodutivoPagerAdapter;

import com.squareup.otto.Bus;

public class ManejoControleReprodutivoColetaFragment extends BioxBaseFragment<ManejoControleReprodutivoStore, ManejoControleReprodutivoActionsCreator> {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public static ManejoControleReprodutivoColetaFragment newInstance() {
        return new ManejoControleReprodutivoColetaFragment();
    }

    @Override
    public void initDependencies() {
        // Inicializando as dependências...
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoControleReprodutivoActionsCreator.get(dispatcher);
        store = ManejoControleReprodutivoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
    }

    @Override
    public void setUpLayoutListeners() {
        // Both the handling record and containTabResumo are read from the store once, when the
        // adapter is built.
        ManejoControleReprodutivoPagerAdapter adapter = new ManejoControleReprodutivoPagerAdapter(store.getManejoControleReprodutivo(),
                getActivity(), getChildFragmentManager(), store.containTabResumo());
        viewPager.setAdapter(adapter);
        // Three pages on each side of the current one stay alive, so with up to four tabs every
        // page keeps its views and typed input while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Any page index other than 0 hides the keyboard, and coming back to page 0 leaves
                // it as it is.
                if (i != 0) // se saiu da primeira aba
                    hideKeyboard();
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.color_palha));

        // Runs last, so the title is set once the tabs are in place.
        updateUI();
    }

    /**
     * Requires the host to be ManejoControleReprodutivoActivity, or the cast throws
     * ClassCastException. The title passed is the constant name FINALIZAR as a string.
     */
    @Override
    public void updateUI() {
        ((ManejoControleReprodutivoActivity) getActivity()).setNavigationTitle(NavigationBarSelectedAction.FINALIZAR.name());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manejo_controle_reprodutivo_coleta;
    }
}
