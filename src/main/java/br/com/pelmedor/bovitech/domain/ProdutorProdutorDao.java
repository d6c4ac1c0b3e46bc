/*
 * DAO contract for ProdutorProdutor with only the generic EntidadeDao operations.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ProdutorProdutorDao extends EntidadeDao<ProdutorProdutor>{

}
