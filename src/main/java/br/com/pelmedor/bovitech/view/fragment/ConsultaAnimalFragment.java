/*
 * Builds a tabbed animal-lookup screen: a ViewPager filled by ConsultaAnimalAbasPagerAdapter and
 * driven by a SlidingTabLayout strip. The adapter gets the store's getNumeroSisbov() value when
 * the listeners are set up, so the store must already hold it by then. Each page the user selects
 * is passed to the actions creator as its index, so the page change goes through the dispatcher
 * rather than being handled in this fragment.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.ConsultaAnimalStore;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.adapter.ConsultaAnimalAbasPagerAdapter;

import com.squareup.otto.Bus;

public class ConsultaAnimalFragment extends BioxBaseFragment<ConsultaAnimalStore, ConsultaAnimalActionsCreator> {

    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;

    public static ConsultaAnimalFragment newInstance() {
        return new ConsultaAnimalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both obtained from the same dispatcher, so actions the
        // creator sends can reach this store.
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = ConsultaAnimalActionsCreator.get(dispatcher);
        this.store = ConsultaAnimalStore.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_entrada_coleta;
    }

    @Override
    public void setUpCustomViews(View view) {
        mViewPager = view.findViewById(R.id.pager);
        mSlidingTabLayout = view.findViewById(R.id.tabs);
    }

    @Override
    public void setUpLayoutListeners() {
        // Child fragment manager is used because the tab pages are fragments nested inside this
        // one.
        ConsultaAnimalAbasPagerAdapter adapter = new ConsultaAnimalAbasPagerAdapter(getActivity(), store.getNumeroSisbov(), getChildFragmentManager());
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is forwarded; scroll offsets and scroll-state changes
                // are ignored.
                creator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);

        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_palha));

        // Runs one refresh once the pager is wired; updateUI currently does nothing here.
        updateUI();
    }

    @Override
    public void updateUI() {

    }
}
