/*
 * Eight TipoRefugoSaida values, each with a codigo identical to its constant name and a display
 * label. No lookup method is defined here, so matching by code needs valueOf or a scan of
 * values().
 */
package br.com.pelmedor.bovitech.domain.type;

public enum TipoRefugoSaida {

    PESO("PESO", "Peso"),
    SEM_ACABAMENTO("SEM_ACABAMENTO", "Sem Acabamento"),
    CARENCIA("CARENCIA", "Carência"),
    NOVENTENA_QUARENTENA("NOVENTENA_QUARENTENA", "Noventena/Quarentena"),
    SEXO_TROCADO("SEXO_TROCADO", "Sexo Trocado"),
    COTA_HILTON("COTA_HILTON", "Cota Hilton"),
    INCONSISTENCIA_GTA("INCONSISTENCIA_GTA", "Inconsistência GTA"),
    REFUGO("REFUGO", "Refugo");

    private final String codigo;
    private final String descricao;

    TipoRefugoSaida(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Returns the same text as name(), for example "COTA_HILTON" for COTA_HILTON.
     */
    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
