/*
 * Names the known device manufacturers and maps their display labels back to constants.
 */
package br.com.pelmedor.bovitech.domain.type

import kotlin.jvm.JvmStatic

enum class FabricanteDispositivo(val description: String) {
    TRUTEST("TruTest"),
    ALLFLEX("AllFlex");

    companion object {
        @JvmStatic
        fun getDescription(description: String): FabricanteDispositivo? {
            FabricanteDispositivo.values().forEach { rastreabilidade ->
                if (rastreabilidade.description == description) {
                    return rastreabilidade
                }
            }

            return null
        }
    }
}
