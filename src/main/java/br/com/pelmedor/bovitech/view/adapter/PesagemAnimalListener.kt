package br.com.pelmedor.bovitech.view.adapter

import android.util.SparseArray

/**
 * Callback that receives the selected weighing entry as a SparseArray of untyped values keyed by
 * int.
 */
interface PesagemAnimalListener {
    fun onItemPesagemAnimalSelected(item: SparseArray<Any>)
}
