/*
 * Association record pairing a ManejoControleReprodutivo and a Medicamento through their id
 * columns, with a SISBOV text column beside them. It has accessors only and overrides neither
 * equals nor hashCode, so both come from Associacao or above.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class MedicamentoAplicadoManejoControleReprodutivo extends Associacao<MedicamentoAplicadoManejoControleReprodutivo> {

    private static final long serialVersionUID = 1L;

    @Column(name = "MANEJO_CONTROLE_REPRODUTIVO_ID")
    private ManejoControleReprodutivo manejoControleReprodutivo;

    @Column(name = "MEDICAMENTO_ID")
    private Medicamento medicamento;

    /**
     * Plain String column, not a reference: the setter stores any text it gets, null included,
     * with no check or lookup.
     */
    @Column(name = "SISBOV")
    private String sisbov;


    /*
    * BEGIN
    * GETTERS and SETTERS.
    * */

    public ManejoControleReprodutivo getManejoControleReprodutivo() {
        return manejoControleReprodutivo;
    }

    public void setManejoControleReprodutivo(ManejoControleReprodutivo manejoControleReprodutivo) {
        this.manejoControleReprodutivo = manejoControleReprodutivo;
    }

    public Medicamento getMedicamento() {
        return medicamento;
    }

    public void setMedicamento(Medicamento medicamento) {
        this.medicamento = medicamento;
    }

    public String getSisbov() {
        return sisbov;
    }

    public void setSisbov(String sisbov) {
        this.sisbov = sisbov;
    }

     /* END
    * GETTERS and SETTERS.
    * */
}
