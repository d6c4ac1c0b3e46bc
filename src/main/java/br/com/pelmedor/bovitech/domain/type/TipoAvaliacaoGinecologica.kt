/*
 * Outcome of a gynecological evaluation: fit, fit with restriction, or unfit.
 */
package br.com.pelmedor.bovitech.domain.type

enum class TipoAvaliacaoGinecologica(val descricao:String) {
    APTA("Apta"),
    APTA_COM_RESTRICAO("Apta com restrição"),
    INAPTA("Inapta")
}
