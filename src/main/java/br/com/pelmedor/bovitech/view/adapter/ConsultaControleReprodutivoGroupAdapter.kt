/*
 * Turns a flat list of reproductive query items into groups and shows one row per group. Both
 * update methods clear the list and bucket items by the pair (groupKey, groupOrder). Each bucket
 * becomes one group with a fresh id and its items sorted by numeroSisbov, then the listener gets
 * the group count and the view redraws. The two methods differ only in the count each group shows:
 * all items, or distinct animalID values.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.model.TypeItemConsultaReprodutivo
import br.com.pelmedor.bovitech.util.BioxIDUtils.Companion.generateGroupID
import br.com.pelmedor.bovitech.util.inflate

private const val NO_POSITION = -1

class ConsultaControleReprodutivoGroupAdapter(val listener: ConsultaControleReprodutivoGroupListener?) :
	RecyclerView.Adapter<ConsultaControleReprodutivoGroupViewHolder>() {

	/**
	 * Groups in display order; mapElements holds the same groups by id and only serves to keep ids
	 * unique within one update.
	 */
	private val elements = mutableListOf<GroupConsultaControleReprodutivo>()
	private val mapElements = mutableMapOf<Long, GroupConsultaControleReprodutivo>()

	override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ConsultaControleReprodutivoGroupViewHolder
	{
		val view = viewGroup.inflate(R.layout.row_consulta_controle_reprodutivo_group)

		val holder = ConsultaControleReprodutivoGroupViewHolder(view)

		holder.itemView.setOnClickListener {
			// Skips taps that arrive while the row has no current position, where indexing
			// elements with -1 would throw.
			if (holder.adapterPosition != NO_POSITION) {
				listener?.onItemSelected(
					elements[holder.adapterPosition],
					holder.nome,
					holder.quantidade
				)
			}
		}

		return holder
	}

	/**
	 * Ids are drawn anew from generateGroupID on every update, so a group does not keep its id
	 * across updates.
	 */
	override fun getItemId(position: Int): Long = elements[position].groupID

	override fun getItemCount(): Int = elements.size

	override fun onBindViewHolder(holder: ConsultaControleReprodutivoGroupViewHolder, position: Int)
	{
		holder.bind(elements[position], elements.size)
	}

	fun updateElements(itensReprodutivo:List<ItemConsultaReprodutivo>)
	{
		elements.clear()
		mapElements.clear()

		val firstItem = itensReprodutivo.firstOrNull()
		// The mode is read from the first item only; an empty list gives false and ends with zero
		// groups reported.
		val fromPrevisaoParicao = firstItem?.itemType == TypeItemConsultaReprodutivo.PARICAO_PREVISAO

		val map = itensReprodutivo.groupBy { Pair(it.groupKey, it.groupOrder) }
		// Both parts compare as strings, so key "b" with order "1" comes after key "a" with order
		// "2".
		val sorted = map.toSortedMap( compareBy<Pair<String, String>> { it.first }.thenBy { it.second } )

		for (entry in sorted.entries) {

			val (keys, values) = entry
			var newGroupID = generateGroupID()
			val title = keys.first.capitalize()
			val groupOrder = keys.second
			val sortedElements = values.sortedBy { it.numeroSisbov }
			val groupSizeLabel = values.size

			// mapElements was cleared at the start, so ids are checked only against groups built
			// in this same call.
			while (mapElements.containsKey(newGroupID)) {
				// Tenta outro valor
				newGroupID = generateGroupID()
			}

			val newGroup = GroupConsultaControleReprodutivo(
				newGroupID,
				title,
				groupOrder,
				groupSizeLabel,
				sortedElements
			)

			mapElements[newGroupID] = newGroup
			elements.add(newGroup)
		}

		if (fromPrevisaoParicao) {
			// Forecast groups are reordered by groupOrder alone; sortBy is stable, so groups with
			// equal order keep their key order.
			elements.sortBy { it.groupOrder }
		}

		listener?.onElementsUpdated(elements.size)
		notifyDataSetChanged()
	}

	fun updateElementsCustom(itensReprodutivo:List<ItemConsultaReprodutivo>)
	{
		elements.clear()
		mapElements.clear()

		val firstItem = itensReprodutivo.firstOrNull()
		val fromPrevisaoParicao = firstItem?.itemType == TypeItemConsultaReprodutivo.PARICAO_PREVISAO

		val map = itensReprodutivo.groupBy { Pair(it.groupKey, it.groupOrder) }
		val sorted = map.toSortedMap( compareBy<Pair<String, String>> { it.first }.thenBy { it.second } )

		for (entry in sorted.entries) {

			val (keys, values) = entry
			var newGroupID = generateGroupID()
			val title = keys.first.capitalize()
			val groupOrder = keys.second
			val sortedElements = values.sortedBy { it.numeroSisbov }

			while (mapElements.containsKey(newGroupID)) {
				// Tenta outro valor
				newGroupID = generateGroupID()
			}

			// Example: items with animalID 5, 5 and 7 give a count of 2 here, where updateElements
			// would show 3.
			val seenElements = HashSet<Any?>()

			// Conta apenas animais distintos
			val seenElementsCount = values.count { element -> seenElements.add(element.animalID) }

			val newGroup = GroupConsultaControleReprodutivo(
				newGroupID,
				title,
				groupOrder,
				seenElementsCount,
				sortedElements
			)

			mapElements[newGroupID] = newGroup
			elements.add(newGroup)
		}

		if (fromPrevisaoParicao) {
			elements.sortBy { it.groupOrder }
		}

		listener?.onElementsUpdated(elements.size)
		notifyDataSetChanged()
	}

}
