/*
 * Links one Brinco to a CancelamentoBrinco together with the reason it was cancelled, each field
 * mapped to its named column through Sugar ORM's @Column. The class holds no logic beyond its
 * accessors, and every setter stores its argument as given, including null.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.MotivoCancelamentoBrinco;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemCancelamentoBrinco extends Associacao<ItemCancelamentoBrinco> {

    private static final long serialVersionUID = 1L;

    @Column(name = "BRINCO_ID")
    private Brinco brinco;

    @Column(name = "CANCELAMENTO_BRINCO_ID")
    private CancelamentoBrinco cancelamentoBrinco;

    /**
     * Stored as a MotivoCancelamentoBrinco value; nothing in this class requires it to be set.
     */
    @Column(name = "MOTIVO")
    private MotivoCancelamentoBrinco motivo;

    public CancelamentoBrinco getCancelamentoBrinco() {
        return cancelamentoBrinco;
    }

    public void setCancelamentoBrinco(CancelamentoBrinco cancelamentoBrinco) {
        this.cancelamentoBrinco = cancelamentoBrinco;
    }

    public Brinco getBrinco() {
        return brinco;
    }

    public void setBrinco(Brinco brinco) {
        this.brinco = brinco;
    }

    public MotivoCancelamentoBrinco getMotivo() {
        return motivo;
    }

    public void setMotivo(MotivoCancelamentoBrinco motivo) {
        this.motivo = motivo;
    }
}
