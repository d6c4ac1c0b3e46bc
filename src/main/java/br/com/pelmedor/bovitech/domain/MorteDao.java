/*
 * Adds Morte-specific data access to the generic EntidadeDao. It declares state operations that
 * take a Morte, save and remove methods for single ItemMorte objects, an animal lookup by
 * identification, a count by id, and a lookup of the Morte for an animal.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.EntidadeDao;

public interface MorteDao extends EntidadeDao<Morte>{

	Morte estornar(Morte morte);
	
	Animal obterAnimalPorIdentificacao(Produtor fazenda,
			Fazenda fazendaOrigem, TipoIdentificacao tipoIdentificacao,
			String identificador);

	int obterQuantidadeAnimaisMorte(Long id);

	ItemMorte removerItemMorte(ItemMorte item);

	Morte cancelar(Morte morte);

	ItemMorte salvarItemMorte(ItemMorte item);

	Morte obterMortePorAnimal(Animal animal);

	Morte concluir(Morte morte);

	void desistirEstorno(Morte morte);

	Morte concluirComEstorno(Morte morte);


}
