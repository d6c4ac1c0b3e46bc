/*
 * DAO contract for Cidade, adding nothing to TabelaDao.
 */
package br.com.valriza.domain;

public interface CidadeDao extends TabelaDao<Cidade> {

}
