/*
 * DAO contract for HistoricoErroValidacao entities, adding nothing to EntidadeDao.
 */
package br.com.valriza.domain;

public interface HistoricoErroValidacaoDao extends EntidadeDao<HistoricoErroValidacao>{
}
