/*
 * Supplies two kinds of pager pages: position 0 yields the Coleta fragment and every other
 * position yields the Itens fragment, each one newly created.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.view.fragment.SuplementacaoAbaColetaFragment
import br.com.pelmedor.bovitech.view.fragment.SuplementacaoAbaItensFragment

class SuplementacaoAbasPagerAdapter(context: Context?, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val titles = mutableListOf<String>()

    /**
     * Page titles and the page count both come from the abas_coleta array, so with a null context
     * the pager has no pages.
     */
    init {
        context?.let { titles.addAll(it.resources.getStringArray(R.array.abas_coleta).toList()) }
    }

    override fun getItem(position: Int): Fragment = if (position == 0) SuplementacaoAbaColetaFragment.newInstance()
    else SuplementacaoAbaItensFragment.newInstance()

    override fun getPageTitle(position: Int) = titles[position].uppercase()

    override fun getCount() = titles.size
}
