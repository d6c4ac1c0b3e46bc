/*
 * Supplies two tab pages: position 0 gets a new CrudLocalidadeEditAbaCadastroFragment and position
 * 1 a new CrudLocalidadeEditAbaItensFragment, each titled from a string array resource.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.CrudLocalidadeEditAbaCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.CrudLocalidadeEditAbaItensFragment;

import java.util.Locale;

public class LocalidadeAbasPagerAdapter extends FragmentPagerAdapter {

    private String titulosAbas[];

    public LocalidadeAbasPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Array de textos com o nome que vão aparecer nas abas
        titulosAbas = context.getResources().getStringArray(R.array.abas_crud_localidade);
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return CrudLocalidadeEditAbaCadastroFragment.newInstance();
            case 1:
                return CrudLocalidadeEditAbaItensFragment.newInstance();
        }
        // Reached only for positions other than 0 and 1, and the count of 2 keeps the pager from
        // asking for those.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int posicao) {
        Locale d = Locale.getDefault();
        // Titles are upper-cased in the device's default locale, and the array must hold at least
        // two entries.
        return titulosAbas[posicao].toUpperCase(d);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
