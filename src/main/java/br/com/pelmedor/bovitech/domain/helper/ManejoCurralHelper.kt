/*
 * Filters corral handling records down to those whose animal id equals the given animal's id,
 * keeping input order in a new mutable list; no match gives an empty list.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.ZoosanitarioManejoCurral

object ManejoCurralHelper {

  @JvmStatic
  fun onExecutar(itens: List<ZoosanitarioManejoCurral>, animal: Animal) : MutableList<ZoosanitarioManejoCurral>{
    val listaBase = mutableListOf<ZoosanitarioManejoCurral>()

    itens.forEach { zoosanitarioManejoCurral ->
      if (zoosanitarioManejoCurral.animal.id == animal.id){
        listaBase.add(zoosanitarioManejoCurral)
      }
    }

    return listaBase
  }

}
