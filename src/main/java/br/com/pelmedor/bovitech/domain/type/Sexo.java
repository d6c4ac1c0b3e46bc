/*
 * Two sexes, each with a code equal to its constant name and a display label. Both lookups scan
 * values() for an exact, case-sensitive match and return null when none is found.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum Sexo {

    MACHO("MACHO", "Macho"),
    FEMEA("FEMEA", "Fêmea");

    private final String codigo;
    private final String descricao;

    Sexo(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public static Sexo obterPorCodigo(String codigo) {
        for (Sexo sexo : values()) {
            if (sexo.getCodigo().equals(codigo))
                return sexo;
        }
        return null;
    }

    /**
     * Accents count here: "Femea" returns null, and only "Fêmea" finds FEMEA.
     */
    public static Sexo obterPorDescricao(String descricao) {
        for (Sexo sexo : values()) {
            if (sexo.getDescricao().equals(descricao))
                return sexo;
        }
        return null;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
