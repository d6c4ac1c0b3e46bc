package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.ParceiroDaoSugar;

/**
 * Classe que encapsula as operações de negócio que visam acessar a base para obter informações sobre entidades do tipo {@link Funcionario}.
 */
public class FuncionarioDaoSugar extends ParceiroDaoSugar<Funcionario> implements FuncionarioDao {

}
