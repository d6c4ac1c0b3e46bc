/*
 * Persistent Sugar ORM entity holding two boxed integer codes, CODIGO and CODIGO_NOVO. Both start
 * null and are read and written only through plain accessors.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

public class Dominio extends Entidade<Dominio> {

    private static final long serialVersionUID = 1L;

    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "CODIGO_NOVO")
    private Integer codigoNovo;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigoNovo() {
        return codigoNovo;
    }

    public void setCodigoNovo(Integer codigoNovo) {
        this.codigoNovo = codigoNovo;
    }
}
