/*
 * File-private factory lambda returning a new IdadeSpinnerAdapter on each invocation.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter

private val adapterIdadeFinalCriaFactory: () -> IdadeSpinnerAdapter = { IdadeSpinnerAdapter() }
