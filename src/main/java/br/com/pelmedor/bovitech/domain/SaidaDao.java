/*
 * Declares operations on exit records beyond the generic EntidadeDao ones: state transitions,
 * reversal, saving and removing items and refuse items, and lookups by animal or exit id.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface SaidaDao extends EntidadeDao<Saida> {

    Saida cancelar(Saida saida);

    Saida concluir(Saida saida);

    Saida concluirComEstorno(Saida saida);

    void desistirEstorno(Saida saida);

    Saida estornar(Saida saida);

    int obterQuantidadeAnimaisSaida(Long saidaId);

    Saida obterSaidaPorAnimal(Animal animal);

    ItemRefugo removerItemRefugo(ItemRefugo itemRefugo);

    ItemSaida removerItemSaida(ItemSaida itemSaida);

    ItemRefugo salvarItemRefugo(ItemRefugo itemRefugo);

    ItemSaida salvarItemSaida(ItemSaida saida);
}
