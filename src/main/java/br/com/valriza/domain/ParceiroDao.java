/*
 * DAO contract for Parceiro subtypes, adding nothing to TabelaDao.
 */
package br.com.valriza.domain;

public interface ParceiroDao<E extends Parceiro<E>> extends TabelaDao<E>{
}
