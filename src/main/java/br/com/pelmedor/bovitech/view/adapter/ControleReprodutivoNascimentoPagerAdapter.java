/*
 * Supplies the tabs of the birth-registration screen: two pages, or a single page when built with
 * onlyNascimentoPorSexo. The flag, fixed at construction, chooses both the title array and the
 * fragment on the first page. getCount keeps the pager to the positions that getItem handles.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.ControleReprodutivoNascimentoAbaApenasPorSexoFragment;
import br.com.pelmedor.bovitech.view.fragment.ControleReprodutivoNascimentoAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.ControleReprodutivoNascimentoAbaItensFragment;

public class ControleReprodutivoNascimentoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page count for the two-tab mode; the single-tab mode uses the private constant below.
     */
    public static final int NUM_PAGES = 2;
    private static final int NUM_PAGES_ONLY_NASCIMENTO_POR_SEXO = 1;

    private String[] titles;

    private boolean onlyNascimentoPorSexo;

    public ControleReprodutivoNascimentoPagerAdapter(Context context, FragmentManager fm, boolean onlyNascimentoPorSexo) {
        super(fm);

        this.onlyNascimentoPorSexo = onlyNascimentoPorSexo;

        if (onlyNascimentoPorSexo) {
            titles = context.getResources().getStringArray(R.array.controle_reprodutivo_nascimento_only_nascimento_por_sexo_titles);
        } else {
            titles = context.getResources().getStringArray(R.array.controle_reprodutivo_nascimento_titles);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 and 1, and getCount never exposes such
        // positions.
        Fragment fragment = null;

        switch (position) {
            case 0:
                // In single-tab mode, position 0 is the ApenasPorSexo fragment; otherwise it is
                // the Coleta fragment, and position 1 holds the items fragment.
                if (onlyNascimentoPorSexo) {
                    fragment = ControleReprodutivoNascimentoAbaApenasPorSexoFragment.newInstance();
                } else {
                    fragment = ControleReprodutivoNascimentoAbaColetaFragment.newInstance();
                }
                break;

            case 1:
                fragment = ControleReprodutivoNascimentoAbaItensFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        if (onlyNascimentoPorSexo) {
            return NUM_PAGES_ONLY_NASCIMENTO_POR_SEXO;
        }

        return NUM_PAGES;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The chosen string array needs at least getCount entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
