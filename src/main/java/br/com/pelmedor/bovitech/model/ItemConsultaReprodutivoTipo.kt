/*
 * Contract for reproductive query items: kind, group label, group ordering key.
 */
package br.com.pelmedor.bovitech.model

interface ItemConsultaReprodutivoTipo {
    val itemType: TypeItemConsultaReprodutivo
    val groupKey: String
    val groupOrder: String
}
