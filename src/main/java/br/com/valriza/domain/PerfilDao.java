/*
 * DAO contract for Perfil entities, adding nothing to TabelaDao.
 */
package br.com.valriza.domain;

public interface PerfilDao extends TabelaDao<Perfil>{
}
