/*
 * INICIADA or FINALIZADA. obterStatus uses Enum.valueOf, so an unknown name throws
 * IllegalArgumentException.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum StatusGestacao {

    INICIADA,
    FINALIZADA;

    public static StatusGestacao obterStatus(String status) {
        return StatusGestacao.valueOf(status);
    }
}
