/*
 * Sets up the screen that collects a death record: a tabbed pager whose pages come from
 * MorteAbasPagerAdapter, with a sliding tab strip above it. The base fragment supplies dispatcher,
 * creator and store fields, which initDependencies fills before the view methods use them. Each
 * page selection is sent to the action creator. When the store's record already holds items, the
 * pager opens on its second page.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.MorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.MorteStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.MorteAbasPagerAdapter;

import com.squareup.otto.Bus;

/***
 * Fragment to collect data of a death
 */
public class MorteColetaFragment extends BioxBaseFragment<MorteStore, MorteActionsCreator> {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    public static MorteColetaFragment newInstance() {
        return new MorteColetaFragment();
    }

    @Override
    public void initDependencies() {
        // The dispatcher is assigned first because the creator and the store are both obtained
        // from it, so the two share the same dispatcher.
        dispatcher = Dispatcher.get(new Bus());
        creator = MorteActionsCreator.get(dispatcher);
        store = MorteStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
    }

    @Override
    public void setUpLayoutListeners() {
        MorteAbasPagerAdapter adapter = new MorteAbasPagerAdapter(getActivity(), getChildFragmentManager());

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the final selected index is forwarded; scroll offsets and scroll-state
                // changes are ignored.
                creator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to two pages on each side of the current one alive, so their fragments are not
        // rebuilt when the user swipes between nearby tabs.
        viewPager.setOffscreenPageLimit(2);

        // The adapter is set before the strip is linked to the pager.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_palha));

        // Runs after the adapter is attached, so index 1 exists when the jump happens.
        checkSelectItensFragment();
    }

    @Override
    public void updateUI() {
        // Warns the user only when the store reports the current record as persistent.
        if (store.getMorte().getPersistente()) {
            BioxToastUtils.showInfoToast(getActivity(), "A última morte não foi concluída!");
        }
    }

    private void checkSelectItensFragment() {
        if (!store.getMorte().getItens().isEmpty()) {
            selectItensFragment();
        }
    }

    private void selectItensFragment() {
        // Posting defers the page change to the view's message queue, so it runs after the current
        // setup pass rather than in the middle of it.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_new_morte_coleta;
    }
}
