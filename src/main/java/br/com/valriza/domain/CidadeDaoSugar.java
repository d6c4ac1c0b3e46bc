/*
 * Cidade DAO whose salvar and remover carry @DoTransactionProcess, and whose consistir rejects a
 * duplicate name and uf.
 */
package br.com.valriza.domain;

import br.com.valriza.domain.annotation.DoTransactionProcess;

public class CidadeDaoSugar extends TabelaDaoSugar<Cidade> implements CidadeDao {

	@Override
	@DoTransactionProcess
	public Cidade salvar(Cidade cidade) {
		return super.salvar(cidade);
	}

	@Override
	@DoTransactionProcess
	public Cidade remover(Cidade cidade) {
		return super.remover(cidade);
	}

    @Override
    protected Cidade consistir(Cidade cidade) {
	    // Não pode existir uma cidade no mesmo estado com o mesmo nome
	    if (!cidade.getPersistente()) {
		    Cidade cidadeExistente = this.obter("nome = ? and uf = ?",cidade.getNome(),cidade.getUf());
		    if (cidadeExistente != null) {
			    throw new RuntimeException("Cidade já existente!");
		    }
	    }
	    return super.consistir(cidade);
    }
}
