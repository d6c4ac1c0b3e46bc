package br.com.pelmedor.bovitech.model

// Constante para ordenação de acordo com o tipo de aba
enum class OptionsMenuItens(val order: Int, val description: String) {
    /**
     * Tabs sort by order, which here matches declaration order.
     */
    NUMERACAO(0, "Numeração"),
    EMBARCADOS(1, "Embarcados"),
    REFUGADOS(2, "Refugados"),
    APARTACAO(3, "Localidade"),
    PESAGEM(4, "Peso");
}
