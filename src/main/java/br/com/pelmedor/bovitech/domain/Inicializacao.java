package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

/**
 * Record of a first-access initialization (INICIALIZACAO); its DAO offers only the inherited operations.
 */
public class Inicializacao extends Entidade<Inicializacao> {

    private static final long serialVersionUID = 1L;

}
