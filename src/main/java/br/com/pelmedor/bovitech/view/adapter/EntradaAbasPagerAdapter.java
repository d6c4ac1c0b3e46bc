/*
 * Supplies the fragments and tab titles for the entry screen's pager: two tabs normally, and a
 * third when the apartacao flag given to the constructor is set. That flag decides both the page
 * count and which string array the titles come from. Each array must hold at least as many entries
 * as getCount returns.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.EntradaAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.EntradaAbaItensFragment;
import br.com.pelmedor.bovitech.view.fragment.EntradaAbaResumoFragment;

import java.util.Locale;

public class EntradaAbasPagerAdapter extends FragmentPagerAdapter {

    private boolean apartacao;
    private String[] titulosAbas;

    public EntradaAbasPagerAdapter(Context context, boolean apartacao, FragmentManager fm) {
        super(fm);

        this.apartacao = apartacao;
        if (apartacao) {
            titulosAbas = context.getResources().getStringArray(R.array.abas_coleta_com_resumo);
        } else {
            titulosAbas = context.getResources().getStringArray(R.array.abas_coleta);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call. FragmentPagerAdapter asks for one only when it has
        // not already kept a fragment for that position. Positions beyond 2 return null.
        switch (position) {
            case 0:
                return EntradaAbaColetaFragment.novaInstancia();
            case 1:
                return EntradaAbaItensFragment.novaInstancia();
            case 2:
                return EntradaAbaResumoFragment.novaInstancia();
        }
        return null;
    }

    @Override
    public int getCount() {
        if (apartacao) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale locale = Locale.getDefault();
        // Uses the device's default locale, so upper-casing follows the user's language settings.
        return titulosAbas[position].toUpperCase(locale);
    }

}
