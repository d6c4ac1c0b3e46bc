package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.valriza.domain.EntidadeDao;

import java.util.Map;

/**
 * Interface para uma classe que vai implementar as operações de negócio que visam acessar a base para obter informações sobre entidades do tipo {@link Gestacao}.
 */
public interface GestacaoDao extends EntidadeDao<Gestacao> {

    /**
     * Método que encerra uma gestação.
     *
     * @param gestacao - Gestação a ser encerrada.
     */
    Gestacao encerrarGestacao(Gestacao gestacao);

    /**
     * Método para obter a gestação de uma vaca com as condições específicas.
     *
     * @param produtor - {@link Produtor} da gestação.
     * @param fazenda  - {@link Fazenda} da gestação.
     * @param matriz   - {@Matriz} da gestação.
     * @return gestação encontrada de acordo com os parâmetros e com o último mês de fim de gestação.
     */
    Gestacao obterUltimaGestacaoFinalizada(Produtor produtor, Fazenda fazenda, Animal matriz);

    /**
     * Método para obter a gestação de uma vaca com as condições específicas, considerando somente os estágios não finalizados de gestação.
     *
     * @param produtor - {@link Produtor} da gestação.
     * @param fazenda  - {@link Fazenda} da gestação.
     * @param matriz   - {@Matriz} da gestação.
     * @return gestação encontrada de acordo com os parâmetros e com o último mês de fim de gestação.
     */
    Gestacao obterUltimaGestacaoNaoFinalizada(Produtor produtor, Fazenda fazenda, Animal matriz);

    /**
     * Método responsável por obter a última gestação lançada que tenha sido cedida a partir de uma gestação diferente da atual. Quando o animal está em uma fazendo mestre, todas as gestação deste animal
     * vão para a fazenda mestre, o que se da um response sobre o animal, verifica-se o array de gestações e atribuí-se a mes de inicio da gestação uma data baseada na gestação anterior mais X dias.
     *
     * @param matriz - {@link Animal} que teve o dado de gestação lançado.
     * @return - Dados da última gestação lançada para a vaca. Podendo ser uma gestação cedida por outra ou não.
     */
    Gestacao obterUltimaGestacaoLancada(Long matriz);

    /**
     * Método responsável por obter a última gestação lançada que tenha sido cedida a partir de uma gestação diferente da atual. Quando o animal está em uma fazendo mestre, todas as gestação deste animal
     * vão para a fazenda mestre, o que se da um response sobre o animal, verifica-se o array de gestações e atribuí-se a mes de inicio da gestação uma data baseada na gestação anterior mais X dias.
     *
     * @param matriz - {@link Animal} que teve o dado de gestação lançado.
     * @return - Dados da última gestação lançada para a vaca. Podendo ser uma gestação cedida por outra ou não.
     */
    Gestacao obterUltimaGestacaoLancadaDiferente(Long matriz, Long idGestacao);

    /**
     * Método responsável por obter o mês de inicio da ultima gestação que tenha sido cedida a partir de uma gestação diferente da atual. Quando o animal está em uma fazendo mestre, todas as gestação deste
     * animal vão para a fazenda mestre, o que se da um response sobre o animal, verifica-se o array de gestações e atribuí-se a mes de inicio da gestação uma data baseada na gestação anterior mais X
     * dias.
     *
     * @param matrizID - {@link Animal} que teve o dado de gestação lançado.
     * @return - Dados do mês de inicio da gestação. Podendo ser a última gestação cedida por outro ou não.
     */
    Long obterMesInicioGestacaoUltimaGestacaoLancada(Long matrizID);

    /**
     * Método responsável por obter os dados mais importantes (Estagio, Status e Mês de inicio gestação) da última gestação lançada, para um determinado animal. Quando o animal está em uma fazenda mestre,
     * todas as gestações deste animal vão para a fazenda mestre, ou seja, este método se da um response sobre o animal.
     *
     * @param matrizID - {@link Animal} que teve o dado de gestação lançado.
     * @return - Dados Estagio, Status e Mês de inicio gestação (Mapa).
     */
    Map<String, Object> obterMapaUltimaGestacaoLancada(Long matrizID);

    /**
     * Método para obter a última gestação de um determinado estágio de uma vaca específica.
     *
     * @param produtor - {@link Produtor} da gestação.
     * @param fazenda  - {@link Fazenda} da gestação.
     * @param matriz   - {@Matriz} da gestação.
     * @return gestação encontrada de acordo com os parâmetros e com o último mês de fim de gestação.
     */
    Gestacao obterUltimaGestacaoParida(Produtor produtor, Fazenda fazenda, Animal matriz);

    /**
     * Método que verifica se existe ao menos uma gestação para um bezerro atravéz do seu sisbov de acordo com um produtor e uma fazenda.
     *
     * @param produtor - {@link Produtor} da gestação.
     * @param fazenda  - {@link Fazenda} da gestação.
     * @param sisbov   - sisbov do bezerro.
     * @return - True caso exista gestação para o bezerro.
     */
    Boolean verificarSeTemGestacao(Produtor produtor, Fazenda fazenda, String sisbov);

    /**
     * Método que finaliza todas as gestações iniciadas de um animal
     *
     * @param animal -
     * @param estagioGestacao - Estágio de gestação a ser alterada. Caso o parâmetro seja nulo, a gestação ficará FALHA DE DIAGNÓSTICO.
     */
    void finalizarGestacoesIniciadas(Animal animal, EstagioGestacao estagioGestacao);

    /**
     * Método que encerra todas as gestações iniciadas relacionadas ao mesmo animal há mais de 30 dias (somente caso as crias estejam no cadastro de animal.).
     *
     * @param produtor - {@link Produtor} da gestação.
     * @param fazenda  - {@link Fazenda} da gestação.
     * @param matriz   Matriz para buscar a gestação.
     */
    void encerrarGestacoesPorTempoOuParicaoRelacionada(Produtor produtor, Fazenda fazenda, Animal matriz);

    /**
     * Método que retorna a quantidade de gestações de uma matriz em um estágio
     *
     * @param matriz - Matriz para buscar a gestação.
     * @param estagio - Estágio da gestação.
     * @return quantidade de gestações da matriz no estágio encontrada.
     */
    int contarGestacoesPorEstagio(Animal matriz, EstagioGestacao estagio);

    /**
     * Método para buscar a gestação atráves do item cria.
     *
     * @param itemCria - O item cria para buscar a gestação.
     * @return gestacao - a gestação encontrada.
     */
    Gestacao obterGestacaoPorItemCria(ItemCria itemCria);
}
