/*
 * Describes a resource row of a Tabela with an IDENTIFICACAO text key and a PERMITIDO flag. Its
 * getters and setters only read and write the fields, with no persistence or validation of their
 * own.
 */
package br.com.valriza.domain;

import com.orm.annotation.Column;

public class Recurso extends Tabela<Recurso>{

    private static final long serialVersionUID = 1L;

    @Column(name = "IDENTIFICACAO")
    private String identificacao;

    /**
     * Starts false, so a new resource is not permitted until it is set otherwise.
     */
    @Column(name = "PERMITIDO")
    private Boolean permitido = false;
    
    @Column(name = "DESCRICAO")
    private Boolean descricao;

    public String getIdentificacao()
    {
        return identificacao;
    }

    public void setIdentificacao(String identificacao)
    {
        this.identificacao = identificacao;
    }

    public Boolean getPermitido()
    {
        return permitido;
    }

    public void setPermitido(Boolean permitido)
    {
        this.permitido = permitido;
    }

    public Boolean getDescricao()
    {
        return descricao;
    }

    public void setDescricao(Boolean descricao)
    {
        this.descricao = descricao;
    }
    
}
