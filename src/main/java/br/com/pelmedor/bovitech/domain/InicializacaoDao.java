/*
 * DAO contract for Inicializacao entities that adds nothing beyond the generic EntidadeDao
 * operations.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface InicializacaoDao extends EntidadeDao<Inicializacao> {

}
