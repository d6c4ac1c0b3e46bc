/*
 * Supplies the fragments and tab titles for the group details ViewPager. Position 0 is the animal
 * list and any other position is the statistics fragment. Tab titles come from a fixed list and
 * are upper-cased with the device's default locale.
 */
package br.com.pelmedor.bovitech.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoDetailsEstatisticasFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoDetalhesListFragment
import java.util.Locale

class ConsultaControleReprodutivoDetalhesPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val titles: ArrayList<String> = arrayListOf("Animais", "Estatísticas")

    /**
     * Any position other than 0 gets the statistics fragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ConsultaControleReprodutivoDetalhesListFragment.newInstance()
        else -> ConsultaControleReprodutivoDetailsEstatisticasFragment.newInstance()
    }

    override fun getCount(): Int {
        return 1
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The position indexes the titles list, so a position past its two entries would throw.
        return titles[position].uppercase(Locale.getDefault())
    }
}
