/*
 * Describes one weight band of a corral handling as a plain Sugar ORM row with getters and
 * setters. It holds the owning ManejoCurral, the destination Localidade and the band's lower and
 * upper weight. Several rows for the same manejoCurral make up its set of pens.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;

/**
 * A sorting pen of a corral handling (APARTACAO_MANEJO_CURRAL): animals weighing from
 * pesoMinimo to pesoMaximo go to the localidade.
 */
public class ApartacaoManejoCurral extends Entidade<ApartacaoManejoCurral> {

    private static final long serialVersionUID = 1L;

    @Column(name = "MANEJO_CURRAL_ID")
    private ManejoCurral manejoCurral;

    @Column(name = "LOCALIDADE_ID")
    private Localidade localidade;

    /**
     * Bounds are whole-number Integers, while AnimalPesagem keeps peso as a Double; both bounds
     * may be null.
     */
    @Column(name = "PESO_MINIMO")
    private Integer pesoMinimo;

    @Column(name = "PESO_MAXIMO")
    private Integer pesoMaximo;

    public ManejoCurral getManejoCurral() {
        return manejoCurral;
    }

    public void setManejoCurral(ManejoCurral manejoCurral) {
        this.manejoCurral = manejoCurral;
    }

    public Localidade getLocalidade() {
        return localidade;
    }

    public void setLocalidade(Localidade localidade) {
        this.localidade = localidade;
    }

    public Integer getPesoMinimo() {
        return pesoMinimo;
    }

    public void setPesoMinimo(Integer pesoMinimo) {
        this.pesoMinimo = pesoMinimo;
    }

    public Integer getPesoMaximo() {
        return pesoMaximo;
    }

    public void setPesoMaximo(Integer pesoMaximo) {
        this.pesoMaximo = pesoMaximo;
    }
}
