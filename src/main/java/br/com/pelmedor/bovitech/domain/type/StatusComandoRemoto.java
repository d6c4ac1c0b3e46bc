/*
 * Three states with mixed-case constant names, where both the code and the label equal the
 * constant name.
 */
package br.com.pelmedor.bovitech.domain.type;

public enum StatusComandoRemoto {

    Pendente("Pendente","Pendente"),
    Executado("Executado","Executado"),
    Falha("Falha","Falha");

    private final String codigo;
    private final String descricao;

    StatusComandoRemoto(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Exact, case-sensitive match on codigo, so "PENDENTE" returns null. A null argument also
     * returns null, since equals(null) is false.
     */
    public static StatusComandoRemoto obterPorCodigo(String codigo) {
        for (StatusComandoRemoto status : values()) {
            if (status.getCodigo().equals(codigo))
                return status;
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
