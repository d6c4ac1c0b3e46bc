package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

/**
 * Stock of breeding cows (ESTOQUE_CRIA); its DAO offers only the inherited operations.
 */
public class EstoqueCria extends Entidade<EstoqueCria> {

    private static final long serialVersionUID = 1L;

}
