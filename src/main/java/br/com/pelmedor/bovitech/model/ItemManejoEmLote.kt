/*
 * Base for batch-handling list items that adds a selection flag and a matriz ID; each formatter is
 * routed to the ItemAnimalBase implementation through the qualified super calls.
 */
package br.com.pelmedor.bovitech.model

import android.content.Context

abstract class ItemManejoEmLote : ItemAnimalBase, ItemManejoEmLoteTipo {

    var isMarcado: Boolean = false
    var matrizID: Long = 0

    override fun getIdadeEmMesesFormatted(context: Context): String {
        return super<ItemAnimalBase>.getIdadeEmMesesFormatted(context)
    }

    override fun getNumeroManejoFormatted(): String {
        return super<ItemAnimalBase>.getNumeroManejoFormatted()
    }

    override fun getPesoFormatted(): String {
        return super<ItemAnimalBase>.getPesoFormatted()
    }
}
