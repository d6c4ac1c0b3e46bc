/*
 * Fixed list of the 27 Brazilian units, each carrying a numeric code and a full name given at
 * declaration and read through two getters.
 */
package br.com.valriza.domain.type;

/**
 * The Brazilian federative units: name() is the abbreviation shown in reports, codigo the IBGE
 * code, descricao the full name.
 */
public enum UF {
    /**
     * Declared in order of full name, so values() and ordinal() don't follow codigo; the codes are
     * all distinct, for example SP holds 35.
     */
    AC(12, "Acre"),
    AL(27, "Alagoas"),
    AP(16, "Amapá"),
    AM(13, "Amazonas"),
    BA(29, "Bahia"),
    CE(23, "Ceará"),
    DF(53, "Distrito Federal"),
    ES(32, "Espírito Santo"),
    GO(52, "Goiás"),
    MA(21, "Maranhão"),
    MT(51, "Mato Grosso"),
    MS(50, "Mato Grosso do Sul"),
    MG(31, "Minas Gerais"),
    PA(15, "Pará"),
    PB(25, "Paraíba"),
    PR(41, "Paraná"),
    PE(26, "Pernambuco"),
    PI(22, "Piauí"),
    RJ(33, "Rio de Janeiro"),
    RN(24, "Rio Grande do Norte"),
    RS(43, "Rio Grande do Sul"),
    RO(11, "Rondônia"),
    RR(14, "Roraima"),
    SC(42, "Santa Catarina"),
    SP(35, "São Paulo"),
    SE(28, "Sergipe"),
    TO(17, "Tocantins");

    private final Integer codigo;
    private final String descricao;

    UF(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
