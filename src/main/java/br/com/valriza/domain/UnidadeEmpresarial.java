/*
 * Models a business unit as a Parceiro with its own identification, its Corporacao and an optional
 * parent unit. The parent is stored in UNIDADE_EMPRESARIAL_ID and points to the same type.
 */
package br.com.valriza.domain;

import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

public class UnidadeEmpresarial extends Parceiro<UnidadeEmpresarial>
{

    private static final long serialVersionUID = 1L;

    @Column(name = "IDENTIFICACAO")
    private String identificacao;

    @Column(name = "UNIDADE_EMPRESARIAL_ID")
    private UnidadeEmpresarial matriz;

    @Column(name = "CORPORACAO_ID")
    private Corporacao corporacao;

    @Ignore
    public static UnidadeEmpresarial unidadeEmpresarialCorrente;

    public String getIdentificacao()
    {
        return identificacao;
    }

    public void setIdentificacao(String identificacao)
    {
        this.identificacao = identificacao;
    }

    public UnidadeEmpresarial getMatriz()
    {
        return matriz;
    }

    public void setMatriz(UnidadeEmpresarial matriz)
    {
        this.matriz = matriz;
    }

    public Corporacao getCorporacao()
    {
        return corporacao;
    }

    public void setCorporacao(Corporacao corporacao)
    {
        this.corporacao = corporacao;
    }
}
