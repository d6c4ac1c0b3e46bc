/*
 * Persisted record, built on Tabela, that adds an integer CARENCIA column and a Fabricante
 * reference stored in FABRICANTE_ID; it carries no logic beyond its getters and setters.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Tabela;

import com.orm.annotation.Column;

public class Medicamento extends Tabela<Medicamento>{

    private static final long serialVersionUID = 1L;

    @Column(name = "CARENCIA")
    private Integer carencia;

    @Column(name = "FABRICANTE_ID")
    private Fabricante fabricante;

    /*
    * BEGIN
    * GETTERS and SETTERS.
    * */

    public Integer getCarencia() {
        return carencia;
    }

    public void setCarencia(Integer carencia) {
        this.carencia = carencia;
    }

    public Fabricante getFabricante() {
        return fabricante;
    }

    public void setFabricante(Fabricante fabricante) {
        this.fabricante = fabricante;
    }

    /* END
    * GETTERS and SETTERS.
    * */
}
