package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the reproductive-query row holders: keeps the bound element and the list size, which
 * the subclasses read after calling super.bind.
 */
abstract class RuleThemAllViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    protected var element: T? = null
    protected var size: Int = 0

    open fun bind(element: T, size: Int) {
        this.element = element
        this.size = size
    }
}
