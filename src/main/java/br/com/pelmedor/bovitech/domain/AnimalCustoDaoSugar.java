/*
 * Sugar-backed AnimalCustoDao that inherits every operation from EntidadeDaoSugar unchanged.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

public class AnimalCustoDaoSugar extends EntidadeDaoSugar<AnimalCusto> implements AnimalCustoDao {
}
