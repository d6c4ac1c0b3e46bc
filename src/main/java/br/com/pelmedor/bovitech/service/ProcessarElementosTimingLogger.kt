/*
 * Holds a lazily created, module-internal TimingLogger for processarElementos timing.
 */
package br.com.pelmedor.bovitech.service

import android.util.TimingLogger

internal val timeLogger: TimingLogger by lazy {
    TimingLogger(
        "ConsultaCRService",
        "processarElementos"
    )
}
