/*
 * Three diagnosis outcomes, each with a lowercase description text.
 */
package br.com.pelmedor.bovitech.model

enum class EstadoDiagnosticoApartacao(val description: String) {
    CHEIA("cheia"),
    VAZIA("vazia"),
    VAZIA_DESCARTADA("vazia e descarte")
}
