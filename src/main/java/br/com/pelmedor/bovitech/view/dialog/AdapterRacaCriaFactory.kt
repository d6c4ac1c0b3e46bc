/*
 * File-private factory lambda returning a new RacaSpinnerAdapter on each invocation.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter

private val adapterRacaCriaFactory: () -> RacaSpinnerAdapter = { RacaSpinnerAdapter() }
