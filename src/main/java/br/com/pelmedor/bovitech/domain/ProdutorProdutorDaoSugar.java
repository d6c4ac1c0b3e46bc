/*
 * Sugar DAO for ProdutorProdutor that relies entirely on inherited generic behaviour.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class ProdutorProdutorDaoSugar extends EntidadeDaoSugar<ProdutorProdutor> implements ProdutorProdutorDao{

}
