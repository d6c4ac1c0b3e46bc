/*
 * Sugar-backed InicializacaoDao that inherits all of its behaviour from EntidadeDaoSugar
 * unchanged.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class InicializacaoDaoSugar extends EntidadeDaoSugar<Inicializacao> implements InicializacaoDao {

}
