package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.ParceiroDao;

/**
 * Interface para uma classe que vai implementar as operações de negócio que visam acessar a base para obter informações sobre entidades do tipo {@link Funcionario}.
 */
public interface FuncionarioDao extends ParceiroDao<Funcionario> {

}
