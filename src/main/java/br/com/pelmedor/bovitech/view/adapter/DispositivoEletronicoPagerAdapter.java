/*
 * Feeds a ViewPager two fixed tabs: position 0 builds the coleta fragment and position 1 the itens
 * fragment. Tab titles come from the abas_coleta string array, read once in the constructor.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.DispositivoEletronicoAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.DispositivoEletronicoAbaItensFragment;

public class DispositivoEletronicoPagerAdapter extends FragmentPagerAdapter {

    public static final int NUM_PAGES = 2;

    private String[] titles;

    public DispositivoEletronicoPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // The array needs at least NUM_PAGES entries, because getPageTitle indexes it directly by
        // position.
        titles = context.getResources().getStringArray(R.array.abas_coleta);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page;

        switch (position) {
            case 0:
                page = DispositivoEletronicoAbaColetaFragment.newInstance();
                break;
            case 1:
                page = DispositivoEletronicoAbaItensFragment.newInstance();
                break;
            // Positions other than 0 and 1 return null, and getCount limits the pager to those
            // two.
            default:
                page = null;
        }

        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
