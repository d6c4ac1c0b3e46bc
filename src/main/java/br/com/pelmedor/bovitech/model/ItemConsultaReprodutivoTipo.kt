package br.com.pelmedor.bovitech.model

interface ItemConsultaReprodutivoTipo {
    fun getItemType(): TypeItemConsultaReprodutivo
    /**
     * Equal strings put items in the same group, and an empty key is possible.
     */
    fun getGroupKey(): String
    fun getGroupOrder(): String
}
