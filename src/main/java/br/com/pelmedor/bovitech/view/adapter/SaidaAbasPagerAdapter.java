/*
 * Supplies the three pages of a tabbed pager: SaidaAbaColetaFragment, SaidaAbaResumoFragment and
 * SaidaAbaItensFragment, in that order. Titles come from the abas_coleta_saida string array,
 * upper-cased in the device locale.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.SaidaAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.SaidaAbaItensFragment;
import br.com.pelmedor.bovitech.view.fragment.SaidaAbaResumoFragment;

import java.util.Locale;

public class SaidaAbasPagerAdapter extends FragmentPagerAdapter {

    private String[] titulosAbas;

    public SaidaAbasPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        // Loaded once here; getPageTitle indexes it by position, so the array needs at least three
        // entries in the same order as the cases in getItem.
        titulosAbas = context.getResources().getStringArray(R.array.abas_coleta_saida);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment through novaInstancia. Any position other than 0 to 2
        // returns null, and getCount keeps the pager within that range.
        switch (position) {
            case 0:
                return SaidaAbaColetaFragment.novaInstancia();
            case 1:
                return SaidaAbaResumoFragment.novaInstancia();
            case 2:
                return SaidaAbaItensFragment.novaInstancia();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulosAbas[position].toUpperCase(Locale.getDefault());
    }
}
