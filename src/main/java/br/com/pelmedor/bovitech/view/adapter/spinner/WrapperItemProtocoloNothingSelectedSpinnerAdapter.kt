/*
 * Supplies a spinner with WrapperItemProtocolo entries, labelled by their diaManejo description
 * and ordered by diaManejo.order, plus a fixed prompt text and a dummy item for the
 * nothing-selected state. The list lives only in elements. updateElements replaces it as a whole
 * and notifies the spinner. getSpinnerPosition searches that same list, so its result follows the
 * order set by the latest update.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import android.widget.Spinner

import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.model.WrapperItemProtocolo

import java.util.Collections

class WrapperItemProtocoloNothingSelectedSpinnerAdapter(spinner: Spinner) : BioxNothingSelectedSpinnerAdapter<WrapperItemProtocolo>(spinner)
{
    /**
     * Stays sorted by compare because updateElements is the only place that writes it.
     */
    private val elements: MutableList<WrapperItemProtocolo> = mutableListOf()

    override fun getNothingSelectedDataItem(): WrapperItemProtocolo
    {
        return WrapperItemProtocolo.getDummyItem()
    }

    override fun getDataItemCount(): Int
    {
        return elements.size
    }

    override fun getNothingSelectedText(nothingSelectedDataItem: WrapperItemProtocolo): String
    {
        return NOTHING_SELECTED_TEXT
    }

    override fun getDataItemText(position: Int): String?
    {
        return getDataItem(position).diaManejo.description
    }

    override fun getDataItem(position: Int): WrapperItemProtocolo {
        return elements[position]
    }

    override fun compare(item1: WrapperItemProtocolo, item2: WrapperItemProtocolo): Int
    {
        return item1.diaManejo.order.compareTo(item2.diaManejo.order)
    }

    /**
     * Adds one to the list index, so an item at index 2 gives 3 and an id with no match gives -1 +
     * 1 = 0.
     */
    fun getSpinnerPosition(itemProtocolo: ItemProtocolo): Int
    {
        return getItemPosition(itemProtocolo) + 1
    }

    private fun getItemPosition(itemProtocolo: ItemProtocolo): Int
    {
        for (i in elements.indices)
        {
            val item = elements[i]

            if (item.itemProtocoloId == itemProtocolo.id)
            {
                return i
            }
        }

        return -1
    }

    /**
     * Sorts the caller's list in place with this adapter as the Comparator before copying it, so
     * the passed list is reordered too.
     */
    fun updateElements(newElements: MutableList<WrapperItemProtocolo>)
    {
        Collections.sort(newElements, this)

        elements.clear()
        elements.addAll(newElements)

        notifyDataSetChanged()
    }

    companion object
    {
        private const val NOTHING_SELECTED_TEXT: String = "Selecione um Manejo"
    }
}
