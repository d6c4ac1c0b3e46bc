/*
 * Fixed set of item kinds, where each constant's ordinal follows its declaration order.
 */
package br.com.pelmedor.bovitech.model

enum class TypeItemConsultaReprodutivo {
    BASE,
    MATRIZ_GESTACAO,
    MATRIZ_DESCARTE,
    PARICAO,
    PARICAO_PREVISAO,
    CATEGORIA_PARTO,
    NASCIMENTOS,
    DIAGNOSTICO,
    PROTOCOLO_REPRODUTIVO,
    PROTOCOLO_REPRODUTIVO_RESSINCRONIZACOES,
    PROTOCOLO_REPRODUTIVO_ABERTO,
    INSEMINACAO,
    INSEMINACAO_GROUP
}
