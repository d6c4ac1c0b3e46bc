/*
 * Distinguishes individuals from companies. obterTipoPessoa returns PF only for a string of
 * exactly 14 characters and PJ for any other length, including an empty string.
 */
package br.com.pelmedor.bovitech.domain.type

import kotlin.jvm.JvmStatic

enum class TipoPessoa(val description: String) {
    PF("Pessoa Fisica"),
    PJ("Pessoa Juridica");

    companion object {
        @JvmStatic
        fun obterTipoPessoa(cpfCnpj: String): TipoPessoa {
            if (cpfCnpj.length == 14) {
                return PF
            }
            return PJ
        }
    }
}
