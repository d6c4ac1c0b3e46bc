/*
 * Declares the data-access contract for IdentificacaoAnimal entities by extending the generic
 * EntidadeDao.
 */
package br.com.pelmedor.bovitech.domain

import br.com.valriza.domain.EntidadeDao

interface IdentificacaoAnimalDao : EntidadeDao<IdentificacaoAnimal>
