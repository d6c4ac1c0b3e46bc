package br.com.valriza.domain;

import com.orm.SugarRecord;
import com.orm.annotation.Column;

/**
 * Links a user to one of his business units (USUARIO_EMPRESA); UsuarioDaoSugar writes and deletes
 * these rows with the user.
 */
public class UsuarioEmpresa extends SugarRecord {

    @Column(name = "USUARIO_ID")
    private Usuario usuario;

    @Column(name = "UNIDADE_EMPRESARIAL_ID")
    private UnidadeEmpresarial unidadeEmpresarial;

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public UnidadeEmpresarial getUnidadeEmpresarial() {
        return unidadeEmpresarial;
    }

    public void setUnidadeEmpresarial(UnidadeEmpresarial unidadeEmpresarial) {
        this.unidadeEmpresarial = unidadeEmpresarial;
    }
}
