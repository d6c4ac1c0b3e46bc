/*
 * Lists the kinds of reproductive query filters available.
 */
package br.com.pelmedor.bovitech.model.filter

enum class TipoFiltroConsultaReprodutivo {
    MATRIZ_GESTACAO,
    PARICAO,
    CATEGORIA_PARTO,
    NASCIMENTO,
    DIAGNOSTICO_GESTACAO,
    PROTOCOLO_REPRODUTIVO,
    INSEMINACAO
}
