/*
 * DAO contract for Corporacao, inheriting everything from TabelaDao.
 */
package br.com.valriza.domain;

public interface CorporacaoDao extends TabelaDao<Corporacao> {

}
