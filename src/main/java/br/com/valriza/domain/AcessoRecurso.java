/*
 * Persisted link between a Usuario and a Recurso, with a flag that grants or denies access.
 * Identity ignores both the flag and the inherited id. Two links are equal, and hash alike,
 * whenever their user and resource are equal. So a granted link and a denied link for the same
 * pair collide in sets and maps.
 */
package br.com.valriza.domain;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class AcessoRecurso extends Associacao<AcessoRecurso> {

    private static final long serialVersionUID = 1L;

    @Column(name="RECURSO_ID")
    private Recurso recurso;        // Qual recurso foi autorizado.

    @Column(name="USUARIO_ID")
    private Usuario usuario;        // Qual usuário está recebendo a autorização.

    /**
     * Defaults to true, so a new link grants access until the flag is set to false.
     */
    @Column(name="PERMITIDO")
    private Boolean permitido = true;       // Se esta referência libera ou não o acesso ao recurso para o usuário em questão

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Recurso getRecurso() {
        return recurso;
    }

    public void setRecurso(Recurso recurso) {
        this.recurso = recurso;
    }

    public Boolean getPermitido() {
        return permitido;
    }

    public void setPermitido(Boolean permitido) {
        this.permitido = permitido;
    }

    /**
     * EqualsBuilder defers to each field's own equals, and a null on both sides counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof AcessoRecurso))
            return false;
        AcessoRecurso associacao = (AcessoRecurso) obj;
        return new EqualsBuilder()
                .append(this.getUsuario(), associacao.getUsuario())
                .append(this.getRecurso(), associacao.getRecurso())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal links share a hash.
        return new HashCodeBuilder().append(this.getUsuario()).append(
                this.getRecurso()).toHashCode();
    }

}
