/*
 * Data access contract for birth control records, built on the generic EntidadeDao. It adds
 * lifecycle operations (conclude, conclude with reversal, cancel, reverse, abandon a reversal) and
 * save and remove calls for gestation items, control items and applied medications. It also
 * declares sums of male and female calf counts and checks for an existing control item by animal
 * or by producer, farm and RFID string.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

public interface ControleReprodutivoNascimentoDao extends EntidadeDao<ControleReprodutivoNascimento> {

    ControleReprodutivoNascimento concluir(ControleReprodutivoNascimento entidade);

    ControleReprodutivoNascimento concluirComEstorno(ControleReprodutivoNascimento entidade);

    ControleReprodutivoNascimento cancelar(ControleReprodutivoNascimento entidade);

    ControleReprodutivoNascimento estornar(ControleReprodutivoNascimento entidade);

    void desistirEstorno(ControleReprodutivoNascimento entidade);

    ItemGestacaoControleNascimento salvarItemGestacao(ItemGestacaoControleNascimento itemGestacao);

    ItemGestacaoControleNascimento removerItemGestacao(ItemGestacaoControleNascimento itemGestacao);

    ItemControleReprodutivoNascimento salvarItemControleReprodutivoNascimento(ItemControleReprodutivoNascimento item);

    ItemControleReprodutivoNascimento removerItemControleReprodutivoNascimento(ItemControleReprodutivoNascimento item);

    MedicamentoAplicadoControleReprodutivoNascimento salvarAplicacaoMedicamento(MedicamentoAplicadoControleReprodutivoNascimento aplicacaoMedicamento);

    MedicamentoAplicadoControleReprodutivoNascimento removerAplicacaoMedicamento(MedicamentoAplicadoControleReprodutivoNascimento aplicacaoMedicamento);

    int obterSomaQuantidadeCriasMachos(ControleReprodutivoNascimento nascimento);

    int obterSomaQuantidadeCriasFemeas(ControleReprodutivoNascimento nascimento);

    /**
     * Both checks return a boxed Boolean rather than a primitive.
     */
    Boolean temItemControleReprodutivoNascimento(Animal animal);

    Boolean verificarSeTemItemControleReprodutivoNascimento(Produtor produtor, Fazenda fazenda, String idRfid);

}
