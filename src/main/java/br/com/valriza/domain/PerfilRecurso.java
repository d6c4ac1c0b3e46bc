/*
 * Links one Perfil to one Recurso as an association row, stored under PERFIL_ID and RECURSO_ID.
 * Equality and hashing ignore any identifier and depend only on that pair, so two instances naming
 * the same profile and resource count as the same link in sets or maps.
 */
package br.com.valriza.domain;

import com.orm.annotation.Column;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PerfilRecurso extends Associacao<PerfilRecurso>
{

    private static final long serialVersionUID = 1L;

    @Column(name = "PERFIL_ID")
    private Perfil perfil;

    @Column(name = "RECURSO_ID")
    private Recurso recurso;

    public Perfil getPerfil()
    {
        return perfil;
    }

    public void setPerfil(Perfil perfil)
    {
        this.perfil = perfil;
    }

    public Recurso getRecurso()
    {
        return recurso;
    }

    public void setRecurso(Recurso recurso)
    {
        this.recurso = recurso;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof PerfilRecurso))
        {
            return false;
        }
        PerfilRecurso outro = (PerfilRecurso) obj;
        // Compares each side with the equals of Perfil and Recurso, so two links with both sides
        // null are equal.
        return new EqualsBuilder().
                append(this.getPerfil(), outro.getPerfil()).
                append(this.getRecurso(), outro.getRecurso()).
                isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder().
                append(this.getPerfil()).
                append(this.getRecurso()).
                toHashCode();
    }

}
