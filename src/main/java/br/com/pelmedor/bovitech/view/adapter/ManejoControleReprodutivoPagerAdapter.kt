/*
 * Supplies tab pages for a reproductive-control handling record. The titles array fixes how many
 * pages exist, and each position maps to a fragment built from the same record, except the summary
 * tab.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.view.fragment.ManejoControleReprodutivoAbaColetaFragment
import br.com.pelmedor.bovitech.view.fragment.ManejoControleReprodutivoAbaItensFragment
import br.com.pelmedor.bovitech.view.fragment.ManejoControleReprodutivoAbaResumoFragment

import java.util.Locale

class ManejoControleReprodutivoPagerAdapter(val manejoControleReprodutivo: ManejoControleReprodutivo, context: Context?, fm: FragmentManager, contemAbaResumo: Boolean) : FragmentPagerAdapter(fm) {

    /**
     * The string array chosen by contemAbaResumo sets the tab count; a null context yields an
     * empty array and so no pages.
     */
    private val titles: Array<String> = context?.resources?.getStringArray(if (contemAbaResumo) R.array.abas_coleta_com_resumo else R.array.abas_coleta) ?: arrayOf()

    /**
     * Every position above 1 falls through to the summary fragment, which receives no record.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ManejoControleReprodutivoAbaColetaFragment.newInstance(manejoControleReprodutivo)
        1 -> ManejoControleReprodutivoAbaItensFragment.newInstance(manejoControleReprodutivo)
        else -> ManejoControleReprodutivoAbaResumoFragment.newInstance()
    }

    override fun getCount(): Int = titles.size

    /**
     * Titles are upper-cased with the device's default locale.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position].uppercase(Locale.getDefault())

}
