/*
 * Declares the DAO for individual-animal stock movements: finding an animal's latest movement,
 * recording a movement, and relocating an animal.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface MovimentoEstoqueDao extends EntidadeDao<MovimentoEstoque> {
  public MovimentoEstoque obterUltimoMovimentoAnimal(Animal animal);
  public MovimentoEstoque incluirMovimento(MovimentoEstoque movimento);
  public MovimentoEstoque remanejarAnimal(Animal animal, Localidade localidade);
}
