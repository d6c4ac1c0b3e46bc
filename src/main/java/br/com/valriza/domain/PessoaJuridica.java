/*
 * Holds the company-specific columns of a legal entity as a Componente: trade name, state and
 * municipal registrations and opening date. Each of its four setters writes the field and then
 * calls the inherited synchronize(), so a column added here needs the same call in its setter to
 * behave like the others.
 */
package br.com.valriza.domain;

import com.orm.annotation.Column;

import java.util.Date;

public class PessoaJuridica extends Componente<PessoaJuridica>
{

    private static final long serialVersionUID = 1L;

    @Column(name = "PEJU_NOME_FANTASIA")
    private String nomeFantasia;

    @Column(name = "PEJU_INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;

    @Column(name = "PEJU_INSCRICAO_MUNICIPAL")
    private String inscricaoMunicipal;

    @Column(name = "PEJU_DATA_ABERTURA")
    private Date dataAbertura;

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
        // The call comes after the assignment, so the hook reads the new value.
        synchronize();
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
        synchronize();
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
        synchronize();
    }

    public Date getDataAbertura() {
        return dataAbertura;
    }

    public void setDataAbertura(Date dataAbertura) {
        this.dataAbertura = dataAbertura;
        synchronize();
    }

}
