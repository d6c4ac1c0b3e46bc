/*
 * Feeds a two-tab pager for the newer death-record screen: position 0 creates the collection
 * fragment and position 1 the fragment listing the recorded items. Tab count and titles come from
 * the same string array resource as the older pager, so that array's length must match the
 * positions getItem handles.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.NewMorteAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.NewMorteAbaItensFragment;

import java.util.Locale;

public class NewMorteAbasPagerAdapter extends FragmentPagerAdapter {

    private String[] titulosAbas;

    public NewMorteAbasPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.titulosAbas = context.getResources().getStringArray(R.array.abas_coleta_morte);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 assign a fragment; any other position leaves this null.
        Fragment fragment = null;
        if (position == 0) {
            fragment = NewMorteAbaColetaFragment.novaInstancia();
        } else if (position == 1) {
            fragment = NewMorteAbaItensFragment.novaInstancia();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The number of tabs follows the title array, not the number of fragments handled in
        // getItem.
        return titulosAbas.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Locale current = Locale.getDefault();
        // Titles are upper-cased with the device's default locale before they are shown on the
        // tabs.
        return titulosAbas[position].toUpperCase(current);
    }
}
