/*
 * Supplies the tabs of the Brinco cancellation screen. Tab titles come from the abas_coleta string
 * array; position 0 is the collection fragment and position 1 is the items fragment.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.CancelamentoBrincoAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.CancelamentoBrincoAbaItensFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CancelamentoBrincoAbasPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public CancelamentoBrincoAbasPagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        // The tab count is the length of this array, so the array decides which positions getItem
        // is asked for.
        titles = Arrays.asList(context.getResources().getStringArray(R.array.abas_coleta));
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CancelamentoBrincoAbaColetaFragment.newInstance();
            case 1:
                return CancelamentoBrincoAbaItensFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased with the default locale, so a title such as "Itens" appears as
        // "ITENS".
        return titles.get(position).toUpperCase(Locale.getDefault());
    }

    @Override
    public int getCount() {
        // The count follows the titles, not the number of fragments that getItem can build.
        return titles.size();
    }

}
