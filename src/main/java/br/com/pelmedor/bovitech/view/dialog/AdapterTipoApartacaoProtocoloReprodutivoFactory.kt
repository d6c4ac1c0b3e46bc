/*
 * Supplies a file-private lambda; each call builds a new
 * TipoApartacaoProtocoloReprodutivoSpinnerAdapter, so callers never share one instance.
 */
package br.com.pelmedor.bovitech.view.dialog

import br.com.pelmedor.bovitech.view.adapter.spinner.TipoApartacaoProtocoloReprodutivoSpinnerAdapter

private val adapterTipoApartacaoProtocoloReprodutivoFactory: () -> TipoApartacaoProtocoloReprodutivoSpinnerAdapter =
    { TipoApartacaoProtocoloReprodutivoSpinnerAdapter() }
