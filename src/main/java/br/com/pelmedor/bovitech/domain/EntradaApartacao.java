/*
 * Same weight-band layout as ApartacaoManejoCurral, except that the band belongs to an Entrada
 * through ENTRADA_ID instead of to a corral handling. It is a plain Sugar ORM row with getters and
 * setters only.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;

/**
 * A sorting pen of an entry (ENTRADA_APARTACAO): animals weighing from pesoMinimo to pesoMaximo
 * go to the localidade.
 */
public class EntradaApartacao extends Entidade<EntradaApartacao> {

    private static final long serialVersionUID = 1L;

    @Column(name = "ENTRADA_ID")
    private Entrada entrada;

    @Column(name = "LOCALIDADE_ID")
    private Localidade localidade;

    /**
     * Boxed Integer bounds, so either may be null; a weight held as a Double, as in AnimalPesagem,
     * must be compared numerically against them.
     */
    @Column(name = "PESO_MINIMO")
    private Integer pesoMinimo;

    @Column(name = "PESO_MAXIMO")
    private Integer pesoMaximo;

    public Entrada getEntrada() {
        return entrada;
    }

    public void setEntrada(Entrada entrada) {
        this.entrada = entrada;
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
