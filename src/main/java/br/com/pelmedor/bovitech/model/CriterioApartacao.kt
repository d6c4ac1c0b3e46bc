/*
 * Fixed set of criteria, each paired with an explicit order value and a display description.
 */
package br.com.pelmedor.bovitech.model

/**
 * Each order value equals its constant's ordinal.
 */
enum class CriterioApartacao(val order: Int, val description: String) {
    RESULTADO_DIAGNOSTICO(0, "Diagnóstico Gestação"),
    CATEGORIA_MATRIZ(1, "Categoria por Parto"),
    PESO_MATRIZ(2, "Peso"),
    RACA_CRIA(3, "Raça da Cria"),
    SEXO_CRIA(4, "Sexo da Cria"),
    IDADE_CRIA(5, "Idade da Cria"),
    PROTOCOLO_REPRODUTIVO(6, "Protocolo Reprodutivo")
}
