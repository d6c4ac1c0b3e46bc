/*
 * Supplies a spinner with WrapperProtocolo entries labelled and ordered by nome, with a dummy item
 * built from the prompt text for the nothing-selected state. updateElements sorts and replaces the
 * held list and notifies the spinner. getSpinnerPosition maps a Protocolo to a spinner position by
 * matching protocoloId against that list.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner

import android.widget.Spinner

import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.model.WrapperProtocolo

import java.util.Collections

class WrapperProtocoloNothingSelectedSpinnerAdapter(spinner: Spinner) : BioxNothingSelectedSpinnerAdapter<WrapperProtocolo>(spinner)
{
    private val elements: MutableList<WrapperProtocolo> = mutableListOf()

    override fun getNothingSelectedDataItem(): WrapperProtocolo
    {
        return WrapperProtocolo.getDummyItem(NOTHING_SELECTED_TEXT)
    }

    override fun getDataItemCount(): Int
    {
        return elements.size
    }

    /**
     * Uses the nome of the given item and falls back to the prompt constant when the item or its
     * nome is null.
     */
    override fun getNothingSelectedText(nothingSelectedDataItem: WrapperProtocolo?): String
    {
        val selectedText: String? = nothingSelectedDataItem?.nome

        if (selectedText != null)
        {
            return selectedText
        }

        return NOTHING_SELECTED_TEXT
    }

    override fun getDataItemText(position: Int): String?
    {
        return getDataItem(position).nome
    }

    override fun getDataItem(position: Int): WrapperProtocolo
    {
        return elements[position]
    }

    override fun compare(item1: WrapperProtocolo, item2: WrapperProtocolo): Int
    {
        return item1.nome.compareTo(item2.nome)
    }

    /**
     * Offset by one from the list index, so the first element gives 1 and no match (-1) gives 0.
     */
    fun getSpinnerPosition(protocolo: Protocolo): Int
    {
        return getItemPosition(protocolo) + 1
    }

    private fun getItemPosition(protocolo: Protocolo): Int
    {
        for (i in elements.indices)
        {
            val item = elements[i]

            if (item.protocoloId == protocolo.id)
            {
                return i
            }
        }

        return -1
    }

    /**
     * The caller's list is sorted in place by nome before being copied into elements.
     */
    fun updateElements(newElements: MutableList<WrapperProtocolo>)
    {
        Collections.sort(newElements, this)

        elements.clear()
        elements.addAll(newElements)

        notifyDataSetChanged()
    }

    companion object
    {
        private const val NOTHING_SELECTED_TEXT: String = "Selecione um Protocolo"
    }
}
