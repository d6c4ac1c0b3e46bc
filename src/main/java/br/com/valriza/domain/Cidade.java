package br.com.valriza.domain;

import br.com.valriza.domain.type.UF;

import com.orm.annotation.Column;

/**
 * A city: name (from Tabela) and its UF. CidadeDaoSugar keeps name plus UF unique.
 */
public class Cidade extends Tabela<Cidade> {

    private static final long serialVersionUID = 1L;

    @Column(name = "UF")
    private UF uf;

    public UF getUf() {
        return uf;
    }

    public void setUf(UF uf) {
        this.uf = uf;
    }
}
