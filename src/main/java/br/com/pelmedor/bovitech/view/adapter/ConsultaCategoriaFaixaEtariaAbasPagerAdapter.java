/*
 * Provides the two lookup tabs, by category and by age range. The tab titles are read from a
 * string array resource, and the tab count follows that array's length. Titles are upper-cased
 * with the device locale.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.ConsultaAbaCategoriaFragment;
import br.com.pelmedor.bovitech.view.fragment.ConsultaAbaFaixaEtariaFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsultaCategoriaFaixaEtariaAbasPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its size is what getCount reports, so the array length sets how many tabs are shown.
     */
    private List<String> titles;

    public ConsultaCategoriaFaixaEtariaAbasPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles = Arrays.asList(context.getResources().getStringArray(R.array.abas_consulta_animais));
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to fragments. Any other position returns null.
        switch (position) {
            case 0:
                return ConsultaAbaCategoriaFragment.newInstance();
            case 1:
                return ConsultaAbaFaixaEtariaFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Upper-casing uses the device locale, so case mapping follows the current language.
        return titles.get(position).toUpperCase(Locale.getDefault());
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
