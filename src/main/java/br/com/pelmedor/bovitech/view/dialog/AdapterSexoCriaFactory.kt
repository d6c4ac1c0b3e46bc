/*
 * File-private factory lambda returning a new SexoBioxSpinnerAdapter on each invocation.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter

private val adapterSexoCriaFactory: () -> SexoBioxSpinnerAdapter = { SexoBioxSpinnerAdapter() }
