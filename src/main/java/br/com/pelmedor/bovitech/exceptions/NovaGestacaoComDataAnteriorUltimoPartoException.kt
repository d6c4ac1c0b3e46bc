/*
 * Unchecked exception whose message is always the fixed ERROR_MESSAGE constant below.
 */
package br.com.pelmedor.bovitech.exceptions

class NovaGestacaoComDataAnteriorUltimoPartoException : RuntimeException(ERROR_MESSAGE) {
    companion object {
        const val ERROR_MESSAGE = "Nova gestação tem início antes do último parto. Diagnostico não coletado!"
    }
}
