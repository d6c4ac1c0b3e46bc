/*
 * Feeds an auto-complete field. It keeps every known identification in listFull and shows only the
 * latest filter result as the adapter's items. updateElements replaces listFull under a lock. The
 * filter copies listFull under the same lock on its worker thread, narrows the copy with
 * WrapperIdentificacao.filterSuggestions, then groups and sorts it by tipo. publishResults swaps
 * the outcome into the adapter, and each row shows the numero and the tipo description.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.util.inflate

class IdentificacaoAutoCompleteAdapter(context: Context): ArrayAdapter<WrapperIdentificacao>(context, 0, ArrayList()) {
  /**
   * Master list, kept apart from the adapter's own items, which hold only the latest filter
   * output; it is guarded by locking on itself.
   */
  private val listFull = ArrayList<WrapperIdentificacao>()
  /**
   * Created on first use and then reused for every query.
   */
  private val wrapperFilter by lazy {
    WrapperIdentificacaoAutoCompleteFilter()
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view: View = convertView?: parent.inflate(R.layout.item_auto_complete)
    val tvNome = view.findViewById<TextView>(R.id.tvNome)
    val tvTipo = view.findViewById<TextView>(R.id.tvTipo)

    getItem(position)?.let { identificacao ->
      tvNome.text = identificacao.numero
      tvTipo.text = identificacao.tipo.descricao
    }

    return view
  }

  /**
   * Passing null throws at the !! after listFull has already been cleared. The visible items stay
   * the same until the filter runs again.
   */
  fun updateElements(elements: List<WrapperIdentificacao>?) {
    synchronized(listFull) {
      listFull.clear()
      listFull.addAll(elements!!)
    }
    notifyDataSetChanged()
  }

  override fun getFilter(): WrapperIdentificacaoAutoCompleteFilter {
    return wrapperFilter
  }

  inner class WrapperIdentificacaoAutoCompleteFilter: Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
      val filterResults = FilterResults()
      val aux = ArrayList<WrapperIdentificacao>()

      var filteredList: ArrayList<WrapperIdentificacao>?
      val snapshot = synchronized(listFull) { ArrayList(listFull) }

      // Pega todos caso não haja filtro
      if(constraint.isNullOrEmpty()) {
        filteredList = ArrayList()
        filteredList.addAll(snapshot)
      } else {
          filteredList = WrapperIdentificacao.filterSuggestions(constraint, snapshot)
      }

      // Zero or one match is passed through unsorted.
      if(filteredList.size > 1) {

        // Compares the leading run of letters as strings, then breaks ties on the rest parsed as
        // an Int. Example: "AB12" and "AB9" share the prefix "AB", and 9 < 12, so "AB9" comes
        // first. "C1" vs "AB5" is decided by "AB" < "C". A numero with no letters gets an empty
        // prefix.
        val sortAnimals = Comparator { o1: WrapperIdentificacao, o2: WrapperIdentificacao ->
          var numberO1 = o1.numero
          for (c in numberO1.indices) {
            if(!numberO1[c].isLetter()) {
              numberO1 = numberO1.substring(0, c)
              break
            }
          }

          var numberO2 = o2.numero
          for (c in numberO2.indices) {
            if(!numberO2[c].isLetter()) {
              numberO2 = numberO2.substring(0, c)
              break
            }
          }

          val compareTo = numberO1.compareTo(numberO2)
          if(compareTo == 0) {
            // Desempate das string e comparação numérica
            // Primeira parte
            var firString = ""
            for (c in o1.numero.indices) {
              if(!o1.numero[c].isLetter()) {
                firString= o1.numero.substring(c)
                break
              }
            }

            // An empty remainder, one that is not a plain integer such as "12-A", or one out of
            // Int range counts as 0.
            val firNatural = firString.toIntOrNull()?: 0

            // Segunda parte
            var secString = ""
            for (c in o2.numero.indices) {
              if(!o2.numero[c].isLetter()) {
                secString= o2.numero.substring(c)
                break
              }
            }

            val secNatural = secString.toIntOrNull()?: 0

            firNatural.compareTo(secNatural)
          } else {
            compareTo
          }

        }

        // Plain string order, so "10" sorts before "9".
        val identEletronicas = filteredList
          .filter { it.tipo == TipoIdentificacao.ELETRONICO }
          .sortedBy { it.numero }

        val identBerrantes = filteredList
          .filter { it.tipo == TipoIdentificacao.BERRANTE}
          .sortedWith(sortAnimals)

        val identFazenda = filteredList
          .filter { it.tipo == TipoIdentificacao.FAZENDA}
          .sortedWith(sortAnimals)

        val identSisbov = filteredList
          .filter { it.tipo == TipoIdentificacao.SISBOV}
          .sortedBy { it.numero }

        // Groups are emitted as SISBOV, berrante, fazenda, eletronico. With two or more matches, a
        // tipo outside these four is not added.
        aux.addAll(identSisbov)
        aux.addAll(identBerrantes)
        aux.addAll(identFazenda)
        aux.addAll(identEletronicas)

      } else {
        aux.addAll(filteredList)
      }

      filterResults.values = aux
      filterResults.count = aux.size
      return filterResults
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
      // With no matches the old items stay in place and the list is only marked invalid.
      if (results?.count ?: 0 > 0) {
        clear()
        // The cast holds because performFiltering always stores an ArrayList of
        // WrapperIdentificacao.
        addAll(results?.values as ArrayList<WrapperIdentificacao>)
        notifyDataSetChanged()
      } else {
        notifyDataSetInvalidated()
      }
    }

    /**
     * Picking a suggestion writes its numero into the text field.
     */
    override fun convertResultToString(resultValue: Any): CharSequence {
      return (resultValue as WrapperIdentificacao).numero
    }
  }

}
