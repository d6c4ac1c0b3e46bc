/*
 * Callback that receives the WrapperAnimal the user tapped in WrapperAnimalAdapter.
 */
package br.com.pelmedor.bovitech.view.dialog

interface WrapperAnimalListener {

    fun onItemSelected(item: WrapperAnimal)
}
