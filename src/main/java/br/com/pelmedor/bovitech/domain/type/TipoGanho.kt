/*
 * Which gain measure applies, GMD or GPD, or none.
 */
package br.com.pelmedor.bovitech.domain.type

enum class TipoGanho {
    NENHUM,
    GMD,
    GPD
}
