/*
 * Binds IdentificacaoAnimal persistence to EntidadeDaoSugar, fulfilling IdentificacaoAnimalDao
 * without adding behavior.
 */
package br.com.pelmedor.bovitech.domain

import br.com.valriza.domain.EntidadeDaoSugar

open class IdentificacaoAnimalDaoSugar : EntidadeDaoSugar<IdentificacaoAnimal>(), IdentificacaoAnimalDao
