/*
 * Keeps a file-private factory lambda; every invocation constructs a new
 * EstadoDiagnosticoApartacaoBioxSpinnerAdapter with no arguments.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.view.adapter.spinner.EstadoDiagnosticoApartacaoBioxSpinnerAdapter

private val adapterEstadoDiagnosticoFactory: () -> EstadoDiagnosticoApartacaoBioxSpinnerAdapter = {
    EstadoDiagnosticoApartacaoBioxSpinnerAdapter()
}
