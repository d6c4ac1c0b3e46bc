/*
 * Recurso DAO contract that adds two lookups of resource identifications: direct grants with their
 * flags, and grants through profiles.
 */
package br.com.valriza.domain;

import android.util.Pair;

import java.util.List;

public interface RecursoDao extends TabelaDao<Recurso>
{

    public List<Pair<String, Boolean>> listarAcessoRecurso(Long id);

    public List<String> listarAcessoPerfil(Long id);
}
