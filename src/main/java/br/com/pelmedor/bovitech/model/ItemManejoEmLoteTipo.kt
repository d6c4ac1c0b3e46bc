/*
 * Declares one nullable itemType property through which implementers report their TypeItemManejo.
 */
package br.com.pelmedor.bovitech.model

interface ItemManejoEmLoteTipo {
    val itemType: TypeItemManejo?
}
