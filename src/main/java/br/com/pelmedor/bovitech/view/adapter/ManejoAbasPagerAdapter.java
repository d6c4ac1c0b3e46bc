/*
 * Supplies the fragments and titles for the manejo screen's ViewPager tabs. The tab count comes
 * from a string array chosen at construction: the array with the summary tab when concluido is
 * true, the plain one otherwise. getItem maps positions 0, 1 and 2 to the collect, found-items and
 * summary fragments.
 */
package br.com.pelmedor.bovitech.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.view.fragment.ManejoAbaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.ManejoAbaItensFragment;
import br.com.pelmedor.bovitech.view.fragment.ManejoAbaResumoFragment;

import java.util.Locale;

/**
 * Adapter para ViewPager utilizado para mostrar as abas de manejo de animais.
 */
public class ManejoAbasPagerAdapter extends FragmentPagerAdapter {
	private String tabTitles[];

	public ManejoAbasPagerAdapter(Context context, boolean concluido, FragmentManager fm) {
		super(fm);
		int idRecurso = concluido ? R.array.abas_coleta_com_resumo : R.array.abas_coleta;

		// Titles are read once, so a later change to concluido needs a new adapter.
		tabTitles = context.getResources().getStringArray(idRecurso);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions past 2 fall through and return null, so the chosen title array must hold at
		// most three entries.
		Fragment fragment = null;

		switch (position) {
		case 0: // Aba Coletar
			fragment = ManejoAbaColetaFragment.novaInstancia();
			break;

		case 1: // Aba Itens Encontrados
			fragment = ManejoAbaItensFragment.novaInstancia();
			break;

		case 2: // Aba Resumo
			fragment = ManejoAbaResumoFragment.novaInstancia();
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return tabTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are uppercased with the device locale.
		return tabTitles[position].toUpperCase(Locale.getDefault());
	}
}
