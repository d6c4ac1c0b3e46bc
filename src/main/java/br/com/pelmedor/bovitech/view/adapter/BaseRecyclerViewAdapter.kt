/*
 * Abstract base for list adapters of WrapperBaseRecyclerView items, diffed with
 * BaseFlowerDiffCallback.
 */
package br.com.pelmedor.bovitech.view.adapter

import androidx.recyclerview.widget.ListAdapter
import br.com.pelmedor.bovitech.model.WrapperBaseRecyclerView

abstract class BaseRecyclerViewAdapter: ListAdapter<WrapperBaseRecyclerView, BaseViewHolder>(BaseFlowerDiffCallback)
