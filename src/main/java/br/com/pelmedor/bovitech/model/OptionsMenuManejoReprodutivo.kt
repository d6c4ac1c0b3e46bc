package br.com.pelmedor.bovitech.model

// Constante para ordenação de acordo com o tipo de aba
enum class OptionsMenuManejoReprodutivo(val order: Int, val description: String) {
    /**
     * Tabs sort by order, which here matches declaration order.
     */
    NUMERACAO(0, "Numeração"),
    APARTACAO(1, "Apartação"),
    PESO(2, "Peso"),
    INSEMINCACAO(3, "Inseminação"),
    DIAGNOSTICO(4, "Diagnostico");
}
