/*
 * Spinner adapter for WrapperLocalidade entries that adds a "nothing selected" placeholder and
 * keeps its own list of elements. updateElements sorts an incoming list by display name, replaces
 * the held list and notifies the spinner. Lookups match on localidadeId, and the spinner-position
 * helpers shift the element index by one.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import android.widget.Spinner

import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.model.WrapperLocalidade

import java.util.Collections

class LocalidadeNothingSelectedSpinnerAdapter(spinner: Spinner) :
    BioxNothingSelectedSpinnerAdapter<WrapperLocalidade>(spinner) {

    /**
     * Holds the current data items, filled only by updateElements; the placeholder is not stored
     * here.
     */
    private val elements = mutableListOf<WrapperLocalidade>()

    /**
     * Builds a new placeholder wrapper labelled with NOTHING_SELECTED_TEXT on each call.
     */
    override fun getNothingSelectedDataItem(): WrapperLocalidade {
        return WrapperLocalidade.getDummyItem(NOTHING_SELECTED_TEXT)
    }

    override fun getDataItemCount(): Int {
        return elements.size
    }

    override fun getNothingSelectedText(nothingSelectedDataItem: WrapperLocalidade?): String? {
        return nothingSelectedDataItem?.getDisplayName() ?: ""
    }

    override fun getDataItemText(position: Int): String? {
        return getDataItem(position).getDisplayName()
    }

    /**
     * Throws if position is outside 0 until getDataItemCount().
     */
    override fun getDataItem(position: Int): WrapperLocalidade {
        return elements[position]
    }

    /**
     * Alphabetical by display name; updateElements relies on this ordering.
     */
    override fun compare(p1: WrapperLocalidade, p2: WrapperLocalidade): Int {
        return p1.getDisplayName().compareTo(p2.getDisplayName())
    }

    /**
     * Index plus one: a match at index 2 gives 3, and no match (-1) gives 0.
     */
    fun getSpinnerPosition(localidade: Localidade): Int {
        return getItemPosition(localidade) + 1
    }

    /**
     * Linear scan by id; the first match wins when ids repeat, and -1 means not found.
     */
    fun getItemPosition(localidade: Localidade): Int {
        elements.forEachIndexed { index, it ->
            if (it.localidadeId == localidade.id) {
                return index
            }
        }

        return -1
    }

    /**
     * Same offset as the Localidade overload; a null or unknown wrapper gives 0.
     */
    fun getSpinnerPosition(wrapperLocalidade: WrapperLocalidade?): Int {
        return getItemPosition(wrapperLocalidade) + 1
    }

    /**
     * A null wrapper never matches, so the method returns -1.
     */
    fun getItemPosition(wrapperLocalidade: WrapperLocalidade?): Int {
        elements.forEachIndexed { index, it ->
            if (wrapperLocalidade != null && it.localidadeId == wrapperLocalidade.localidadeId) {
                return index
            }
        }

        return -1
    }

    /**
     * Collections.sort reorders the caller's list in place before its items are copied into
     * elements.
     */
    fun updateElements(newElements: MutableList<WrapperLocalidade>) {
        Collections.sort(newElements, this)
        elements.clear()
        elements.addAll(newElements)
        notifyDataSetChanged()
    }

    companion object {

        private const val NOTHING_SELECTED_TEXT = "Selecione uma localidade"
    }
}
