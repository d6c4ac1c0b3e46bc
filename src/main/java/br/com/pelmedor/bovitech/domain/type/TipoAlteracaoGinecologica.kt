/*
 * Gynecological findings for the uterus and ovaries, each with a display label. Each order is
 * zero-based and equals the constant's declaration position, and OUTROS comes last.
 */
package br.com.pelmedor.bovitech.domain.type

enum class TipoAlteracaoGinecologica constructor(val order: Int, val description: String) {
    UTERO_IMATURO(0, "Útero Imaturo"),
    INFECCAO_UTERINA(1, "Infecção Uterina"),
    NEOPLASIAS_UTERINAS(2, "Neoplasias Uterinas"),
    MALFORMACAO_UTERO(3, "Malformação Útero"),
    NEOPLASIAS_OVARIANAS(4, "Neoplasias Ovarianas"),
    MALFORMACAO_OVARIOS(5, "Malformação Ovários"),
    CISTOS_OVARIANOS(6, "Cistos Ovarianos"),
    OUTROS(7, "Outros")
}
