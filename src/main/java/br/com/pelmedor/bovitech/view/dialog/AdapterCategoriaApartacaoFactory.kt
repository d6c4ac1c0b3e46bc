/*
 * Supplies a file-private factory lambda; each call returns a new
 * CategoriaApartacaoSpinnerAdapter.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.view.adapter.spinner.CategoriaApartacaoSpinnerAdapter

private val adapterCategoriaApartacaoFactory: () -> CategoriaApartacaoSpinnerAdapter =
    { CategoriaApartacaoSpinnerAdapter() }
