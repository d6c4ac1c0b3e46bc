/*
 * Hosts the cancellation tabs in a ViewPager with a sliding tab strip and tells the creator which
 * page is selected, so the store can emit page events such as the one that refreshes the items
 * tab. It has no state of its own to show, so updateUI does nothing.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CancelamentoBrincoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.CancelamentoBrincoAbasPagerAdapter;

import com.squareup.otto.Bus;

public class CancelamentoBrincoFragment extends BioxBaseFragment<CancelamentoBrincoStore, CancelamentoBrincoActionsCreator> {

    public static CancelamentoBrincoFragment newInstance() {
        return new CancelamentoBrincoFragment();
    }

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = CancelamentoBrincoStore.get(dispatcher);
        this.creator = CancelamentoBrincoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View gInflatedView) {
        viewPager = gInflatedView.findViewById(R.id.fragment_cancelamento_brinco_view_pager);
        slidingTabLayout = gInflatedView.findViewById(R.id.fragment_cancelamento_brinco_sliding_tab_layout);
    }

    @Override
    public void setUpLayoutListeners() {
        CancelamentoBrincoAbasPagerAdapter adapter = new CancelamentoBrincoAbasPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Only onPageSelected matters; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The raw page index goes to the creator.
                creator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to two pages on each side of the current one created, so tab fragments and
        // their subscriptions are not torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        // Linked after setAdapter so the tab strip can read the adapter's pages.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_palha));
    }

    @Override
    public void updateUI() {
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_cancelamento_brinco;
    }
}
