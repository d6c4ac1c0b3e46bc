/*
 * Generic callback contract: bind receives one element of type T together with a size value.
 */
package br.com.pelmedor.bovitech.view.adapter

interface RuleThemAllListener<T> {
    fun bind(element: T, size: Int)
}
