/*
 * Holds the personal-identity columns of a natural person as a Componente. Every setter stores its
 * value and then calls the inherited synchronize(), so a change made through a setter passes
 * through that hook and a direct field write does not. Marital status also controls the spouse
 * field, as setEstadoCivil shows.
 */
package br.com.valriza.domain;

import br.com.valriza.domain.type.EstadoCivil;
import br.com.valriza.domain.type.Sexo;

import com.orm.annotation.Column;

import java.util.Date;

public class PessoaFisica extends Componente<PessoaFisica>
{

    private static final long serialVersionUID = 1L;

    @Column(name = "PEFI_RG")
    private String rg;

    @Column(name = "PEFI_ORGAO_EXPEDIDOR")
    private String orgaoExpedidor;

    @Column(name = "PEFI_PAI")
    private String pai;

    @Column(name = "PEFI_MAE")
    private String mae;

    @Column(name = "PEFI_DATA_NASCIMENTO")
    private Date dataNascimento;

    @Column(name = "PEFI_SEXO")
    private Sexo sexo;

    @Column(name = "PEFI_ESTADO_CIVIL")
    private EstadoCivil estadoCivil;

    @Column(name = "PEFI_CONJUGE")
    private String conjuge;

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
        synchronize();
    }

    public String getOrgaoExpedidor() {
        return orgaoExpedidor;
    }

    public void setOrgaoExpedidor(String orgaoExpedidor) {
        this.orgaoExpedidor = orgaoExpedidor;
        synchronize();
    }

    public String getPai() {
        return pai;
    }

    public void setPai(String pai) {
        this.pai = pai;
        synchronize();
    }

    public String getMae() {
        return mae;
    }

    public void setMae(String mae) {
        this.mae = mae;
        synchronize();
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
        synchronize();
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
        synchronize();
    }

    public EstadoCivil getEstadoCivil()
    {
        return estadoCivil;
    }

    public void setEstadoCivil(EstadoCivil estadoCivil)
    {
        this.estadoCivil = estadoCivil;
        // A status whose isPossuiConjuge is false sets the spouse to an empty string, not null. A
        // null status leaves the spouse untouched, and switching back to a status with a spouse
        // does not restore the old name.
        if (estadoCivil != null) {
            if (!estadoCivil.isPossuiConjuge()) {
                conjuge = "";
            }
        }
        // Called once, after both fields are updated, so the hook sees the new status and the
        // cleared spouse together.
        synchronize();
    }

    public String getConjuge() {
        return conjuge;
    }

    public void setConjuge(String conjuge) {
        this.conjuge = conjuge;
        synchronize();
    }

}
