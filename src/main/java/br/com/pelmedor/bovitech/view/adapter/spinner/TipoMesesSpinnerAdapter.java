/*
 * Shows TipoMeses values by description but orders them by numeric code; boxing the first code
 * lets compareTo give ascending integer order.
 */
package br.com.pelmedor.bovitech.view.adapter.spinner;

import br.com.pelmedor.bovitech.domain.type.TipoMeses;

public class TipoMesesSpinnerAdapter extends BioxBaseSpinnerAdapter<TipoMeses> {

    @Override
    String getDisplayName(final TipoMeses obj) {
        return obj.getDescricao();
    }

    @Override
    public int compare(final TipoMeses f1, final TipoMeses f2) {
        return Integer.valueOf(f1.getCodigo()).compareTo(f2.getCodigo());
    }
}
