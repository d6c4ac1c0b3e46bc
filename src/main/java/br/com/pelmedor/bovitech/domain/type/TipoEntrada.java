/*
 * Entry types with display labels. The label of NORMAL is "Aquisição", which does not come from
 * its name.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoEntrada {
    NORMAL("Aquisição"),
    NASCIMENTO("Nascimento"),
    INCLUSAO("Inclusão"),
    RASTREADO("Rastreado"),
    TRANSFERENCIA("Transferência"),
    REENTRADA("Reentrada");

    private final String descricao;

    /**
     * Matches name() exactly, like valueOf, but returns null instead of throwing when the input is
     * unknown or null.
     */
    public static TipoEntrada obter(String name) {
        for (TipoEntrada b: values()) {
            if(b.name().equals(name)) return b;
        }

        return null;
    }

    TipoEntrada(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
