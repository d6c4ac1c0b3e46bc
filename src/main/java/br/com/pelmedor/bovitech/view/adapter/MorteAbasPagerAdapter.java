/*
 * Feeds a two-tab pager for the death-record screen: position 0 creates the collection fragment
 * and position 1 the summary fragment. Both the tab count and the titles come from one string
 * array resource, so that array's length must match the positions getItem handles.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.MorteAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.MorteAbaResumoFragment;

import java.util.Locale;

public class MorteAbasPagerAdapter extends FragmentPagerAdapter {

    private String[] titulosAbas;

    public MorteAbasPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.titulosAbas = context.getResources().getStringArray(R.array.abas_coleta_morte);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 assign a fragment; any other position leaves this null.
        Fragment fragment = null;
        if (position == 0) {
            fragment = MorteAbaColetaFragment.novaInstancia();
        } else if (position == 1) {
            fragment = MorteAbaResumoFragment.novaInstancia();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The number of tabs is the number of titles in the array, not the number of fragments
        // handled in getItem.
        return titulosAbas.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Locale current = Locale.getDefault();
        // Titles are upper-cased with the device's default locale, so "abc" is shown as "ABC".
        return titulosAbas[position].toUpperCase(current);
    }
}
