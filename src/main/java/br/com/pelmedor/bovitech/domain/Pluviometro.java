/*
 * Rain gauge record: a Tabela entry linked to a farm, with a free-text location and a combined
 * label for display.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Tabela;

import com.orm.annotation.Column;

public class Pluviometro extends Tabela<Pluviometro> {

    private static final long serialVersionUID = 1L;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "LOCALIZACAO")
    private String localizacao;

    public Pluviometro() {
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public String getLocalizacao() {
        return localizacao;
    }

    public void setLocalizacao(String localizacao) {
        this.localizacao = localizacao;
    }

    /**
     * Joins the inherited name and the location with " - ". A name of "P1" and a location of
     * "Sede" give "P1 - Sede". A null location appears as "null", because that is how
     * StringBuilder appends a null reference.
     */
    public String getDisplayName() {
        StringBuilder str = new StringBuilder();
        str.append(getNome());
        str.append(" - ");
        str.append(getLocalizacao());
        return str.toString();
    }
}
