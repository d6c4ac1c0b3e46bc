/*
 * Package-private DAO contract for ItemAvaliacaoGinecologica that adds nothing to the generic
 * EntidadeDao operations.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

interface ItemAvaliacaoGinecologicaDao extends EntidadeDao<ItemAvaliacaoGinecologica>{
	
}
