/*
 * Supplies a file-private lambda that builds a fresh CategoriaMatrizSpinnerAdapter on every call.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.view.adapter.spinner.CategoriaMatrizSpinnerAdapter

private val adapterCategoriaMatriz: () -> CategoriaMatrizSpinnerAdapter =
    { CategoriaMatrizSpinnerAdapter() }
