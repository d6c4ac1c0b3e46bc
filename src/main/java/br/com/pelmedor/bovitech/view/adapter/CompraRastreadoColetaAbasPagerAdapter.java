/*
 * Supplies the CompraRastreado collection tabs. The title array is chosen by isBaixaAnimalCompra,
 * and positions 0, 1 and 2 map to the coleta, itens and resumo fragments.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoAbaItensFragment;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoAbaResumoFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CompraRastreadoColetaAbasPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public CompraRastreadoColetaAbasPagerAdapter(Context context, boolean isBaixaAnimalCompra, FragmentManager manager) {
        super(manager);
        // With isBaixaAnimalCompra the abas_coleta_com_resumo titles are used, otherwise
        // abas_coleta. getCount follows the chosen array, so the resumo fragment at position 2 is
        // reached only if that array has at least three entries.
        titles = Arrays.asList((isBaixaAnimalCompra) ? context.getResources().getStringArray(R.array.abas_coleta_com_resumo) : context.getResources().getStringArray(R.array.abas_coleta));
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CompraRastreadoAbaColetaFragment.newInstance();
            case 1:
                return CompraRastreadoAbaItensFragment.newInstance();
            case 2:
                return CompraRastreadoAbaResumoFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Upper-cased with the default locale, just as the titles are in the other pager adapter.
        return titles.get(position).toUpperCase(Locale.getDefault());
    }

    @Override
    public int getCount() {
        // The tab count comes from the titles, not from the fragments that getItem can build.
        return titles.size();
    }

}
