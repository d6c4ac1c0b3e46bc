/*
 * Hosts the two-part death collection screen: a ViewPager with sliding tabs, plus the Finalizar
 * menu action. Selecting a page tells the actions creator which tab is active; leaving the first
 * page also hides the keyboard. Whether Finalizar is visible depends on the host
 * NewMorteActivity's podeFinalizar flag, so this fragment must be hosted by that activity.
 * Pressing Finalizar starts finishing only when the store's record already has items.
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
import br.com.pelmedor.bovitech.action.NewMorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.SlidingTabLayout;
import br.com.pelmedor.bovitech.view.activity.NewMorteActivity;
import br.com.pelmedor.bovitech.view.adapter.NewMorteAbasPagerAdapter;

import com.squareup.otto.Bus;

public class NewMorteColetaFragment extends BioxBaseFragment<NewMorteStore, NewMorteActionsCreator>
{
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    public static NewMorteColetaFragment newInstance()
    {
        return new NewMorteColetaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getFragmentLayout()
    {
        return R.layout.fragment_morte_coleta;
    }

    @Override
    public void initDependencies()
    {
        // Creates the dispatcher first, since the creator and the store are both obtained from it.
        dispatcher = Dispatcher.get(new Bus());
        creator = NewMorteActionsCreator.get(dispatcher);
        store = NewMorteStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view)
    {
        mViewPager = view.findViewById(R.id.pager);
        mSlidingTabLayout = view.findViewById(R.id.tabs);
    }

    @Override
    public void setUpLayoutListeners()
    {
        // Uses the child fragment manager, so the tab fragments are nested in and owned by this
        // fragment.
        final NewMorteAbasPagerAdapter adapter = new NewMorteAbasPagerAdapter(requireActivity(), getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Page 0 is the collection tab; any other position counts as the items tab. The
                // keyboard is hidden only when leaving for the items tab.
                if (position == 0)
                {
                    creator.onAbaColetaMorteChange();
                } else
                {
                    hideKeyboard();
                    creator.onAbaItensMorteChange();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        // Keeps up to three pages on each side of the current one alive, so swiping between tabs
        // does not destroy and rebuild their views.
        mViewPager.setOffscreenPageLimit(3);
        // The tab strip is bound only after the pager has its adapter, since it builds its tabs
        // from that adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.color_palha));

        updateUI();
    }

    /**
     * Sets the activity's mostrarFinalizar flag and asks the creator to enable finishing. The cast
     * fails if the host is not NewMorteActivity.
     */
    @Override
    public void updateUI()
    {
        ((NewMorteActivity) requireActivity()).mostrarFinalizar = true;
        creator.habilitarFinalizarMorte();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_new_morte_coleta, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_finalizar)
        {
            // Requires a non-null, non-empty item list. A null list and an empty one both produce
            // the same info toast, and finishing does not start.
            if (store.getMorte().getItens() != null && !store.getMorte().getItens().isEmpty())
            {
                creator.antesDeFinalizar();
            } else
            {
                BioxToastUtils.showInfoToast(getContext(), "Adicione itens para finalizar.");
            }
        }
        // Returns super's result even when Finalizar was handled, so the item is never reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_finalizar);
        // Reads podeFinalizar, a different flag from the mostrarFinalizar set in updateUI. The
        // item shows only while the activity has it set to true.
        item.setVisible(((NewMorteActivity) requireActivity()).podeFinalizar);
    }
}
