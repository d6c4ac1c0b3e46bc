/*
 * Immutable triple of an id, a display name and the GrupoProduto it stands for, set once in the
 * constructor and only read back.
 */
package br.com.pelmedor.bovitech.model;

import br.com.pelmedor.bovitech.domain.type.GrupoProduto;

public class WrapperGrupoProduto {

    private final Integer id;
    private final String name;
    private final GrupoProduto grupoProduto;

    public WrapperGrupoProduto(Integer id, String name, GrupoProduto grupoProduto) {
        this.id = id;
        this.name = name;
        this.grupoProduto = grupoProduto;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }
}
