/*
 * Supplies the two tabs of the animal lookup screen. The first is a general-data fragment built
 * for the given numeroSisbov, and the second is a reproductive fragment that takes no argument.
 * Tab titles come from a string array resource and are upper-cased with the device locale.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.ConsultaAnimalDadosGeraisFragment;
import br.com.pelmedor.bovitech.view.fragment.ConsultaAnimalDadosReprodutivoFragment;

import java.util.Locale;

public class ConsultaAnimalAbasPagerAdapter extends FragmentPagerAdapter {

    private String numeroSisbov;
    private String[] titulosAbas;

    public ConsultaAnimalAbasPagerAdapter(Context context, String numeroSisbov, FragmentManager fm) {
        super(fm);
        this.numeroSisbov = numeroSisbov;
        titulosAbas = context.getResources().getStringArray(R.array.abas_consulta_animal);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment it has not created.
        // Position 0 or 1 gets a fragment, and any other returns null.
        switch (position) {
            case 0:
                return ConsultaAnimalDadosGeraisFragment.novaInstancia(numeroSisbov);
            case 1:
                return ConsultaAnimalDadosReprodutivoFragment.novaInstancia();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final Locale locale = Locale.getDefault();
        // titulosAbas needs at least getCount() entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return titulosAbas[position].toUpperCase(locale);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
