package br.com.valriza.domain;

import com.orm.annotation.Column;

/**
 * Links a user to a profile (ACESSO_PERFIL); RecursoDaoSugar grants the profile's resources
 * through it.
 */
public class AcessoPerfil extends Associacao<AcessoPerfil> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PERFIL_ID")
    private Perfil perfil;

    @Column(name = "USUARIO_ID")
    private Usuario usuario;

    public Perfil getPerfil() {
        return perfil;
    }

    public void setPerfil(Perfil perfil) {
        this.perfil = perfil;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }
}
