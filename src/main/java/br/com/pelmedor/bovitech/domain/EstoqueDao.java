package br.com.pelmedor.bovitech.domain;

import android.util.SparseArray;

import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.pelmedor.bovitech.model.WrapperSaidaItemColeta;
import br.com.valriza.domain.EntidadeDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * <p>
 * <b>Descrição.</b> Definição de padrão de operações de acesso a dados de estoques dos animais
 * através de API do Android.
 *
 * <p>
 */
public interface EstoqueDao extends EntidadeDao<Estoque> {

    // --------------------------------------------------------------
    // Métodos utilitários
    // --------------------------------------------------------------

    /**
     * <p>
     * Listar animais.
     *
     * @param produtor O produtor. Não pode ser nulo.
     * @param fazenda  A fazenda.
     * @return A lista de animais.
     */
    List<Animal> listarAnimais(Produtor produtor, Fazenda fazenda);

    /**
     * <p>
     * Listar animais por número de sisbov ou brinco.
     *
     * @param produtor O produtor. Não pode ser nulo.
     * @param fazenda  A fazenda.
     * @param sisbov   O sisbov.
     * @return A lista de animais.
     */
    List<Animal> listarAnimais(Produtor produtor, Fazenda fazenda, String sisbov);

    /**
     * <p>
     * Listar animais por número de sisbov ou brinco.
     *
     * @param produtor O produtor. Não pode ser nulo.
     * @param fazenda  A fazenda.
     * @param brinco   O brinco de identificação do produtor.
     * @return A lista de animais.
     */
    List<Animal> listarAnimais(Produtor produtor, Fazenda fazenda, Brinco brinco);

    /**
     * Listar todos os animais registrados em uma única localidade.
     *
     * @param localidade
     * @return
     */
    public List<Animal> listarAnimaisPorLocalidade(Localidade localidade);

    /**
     * <p>
     * Listar animais de uma localidade filtrando pelos identificadores informados.
     *
     * @param localidade A localidade.
     * @param ids        Os identificadores usados no filtro.
     * @return A lista de animais.
     */
    List<Animal> listarAnimaisPorLocalidade(Localidade localidade, List<Long> ids);

    /**
     * <p>
     * Listar animais de uma localidade pelos números de Sisbov.
     *
     * @param localidade Localidade para filtrar os animais.
     * @param sisbov     Lista de Sisbov dos animais.
     * @return A lista de animais.
     */
    List<Animal> listarAnimaisPorLocalidadeESisbov(Localidade localidade, List<String> sisbov);

    /**
     * <p>
     * Listar ids dos animais de uma determinada localidade.
     *
     * @param localidade A localidade.
     * @return A lista de ids.
     */
    List<Long> listarAnimaisPorLocalidades(Localidade localidade);

    /**
     * <p>
     * Listar brincos para coleta de saída.
     *
     * @param produtor O produtor.
     * @return A lista de coletas.
     */
    List<WrapperSaidaItemColeta> listarBrincosParaColetaSaida(Produtor produtor, Fazenda fazenda);

    /**
     * <p>
     * Listar identificações dos touros.
     *
     * @param produtor O produtor.
     * @param fazenda  A fazenda.
     * @return A lista de identificações.
     */
    ArrayList<WrapperIdentificacao> listarIdentificacoesTouros(Produtor produtor,
                                                               Fazenda fazenda);

    /**
     * <p>
     * Lista a numeração do sisbov no estoque.
     *
     * @return A lista de numeração de sisbov.
     */
    List<Map<String, Object>> listarNumeracaoSisbov();

    /**
     * <p>
     * Lista a numeração do sisbov no estoque.
     *
     * @param produtor O produtor.
     * @param fazenda  A fazenda.
     * @return A lista de números de sisbov.
     */
    List<Map<String, Object>> listarNumeracaoSisbov(Produtor produtor, Fazenda fazenda);

    /**
     * <p>
     * Listar números dos animais ativos do estoque por numeração coletada na entrada de touros.
     *
     * @param entrada A entrada.
     * @return A lista de números.
     */
    List<Map<String, Object>> listarNumerosDeAnimaisAtivosPorNumeracaoColetadaNaEntrada(Entrada entrada);

    /**
     * <p>
     * Localizar animal com base no Sisbov e nos dados informados.
     *
     * @return O animal encontrado ou nulo.
     */
    Animal obterAnimal(Long idProdutor, Long idFazenda, String sisbov, Raca raca, Sexo sexo, Date dataNascimento);

    /**
     * <p>
     * Localizar animal com base no sisbov ou no brinco.
     *
     * @param produtor O produtor.
     * @param fazenda  A fazenda.
     * @param sisbov   O Sisbov a ser pesquisado.
     * @return O animal encontrado.
     */
    Animal obterAnimalPorSisbov(Produtor produtor, Fazenda fazenda, String sisbov);

    /**
     * <p>
     * Localizar animal existente pois que saiu do estoque por transferência.
     *
     * @param produtor O produtor.
     * @param fazenda  A fazenda.
     * @param sisbov   O sisbov.
     * @return O animal encontrado.
     */
    Animal obterAnimalSaidaTransferencia(Produtor produtor, Fazenda fazenda, String sisbov);

    /**
     * <p>
     * Obter quantidade de animais armazenados na localidade informada.
     *
     * @param idProdutor   O identificador do produtor.
     * @param idFazenda    O identificador da fazenda.
     * @param idLocalidade O identificador da localidade.
     * @return A quantidade de animais.
     */
    int obterQuantidadeAnimais(Long idProdutor, Long idFazenda, Long idLocalidade);

    /**
     * Contar os animais por localidade do produtor
     *
     * @param produtor
     * @param fazenda
     * @param localidade
     * @return
     */
    double obterQuantidadeUnidadesAnimaisPorLocalidade(Produtor produtor, Fazenda fazenda,
                                                       Localidade localidade);

    /**
     * <p>
     * Verificar se o animal está no estoque.
     *
     * @param produtor O produtor.
     * @param fazenda  A fazenda.
     * @param sisbov   O Sisbov a ser pesquisado.
     * @return {@link Boolean} encontrado com valor {@code true} ou {@link Boolean} não encontrado
     * com valor {@code false}.
     */
    Boolean verificarSeAnimalEstaNoEstoque(Produtor produtor, Fazenda fazenda, String sisbov);

    /**
     * Contagem por sisbov
     *
     * @param considerarMachos
     * @param considerarFemeas
     * @param considerarAtivos
     * @param considerarSisbov
     * @param considerarLocalidade
     * @param dataInicial
     * @param dataFinal
     * @param idadeInicial
     * @param idadeFinal
     * @param idsProdutores
     * @param idsFazendas
     * @param idsLocalidades
     * @return
     */
    List<Map<String, Object>> listarAnimaisContados(boolean considerarMachos, boolean considerarFemeas,
                                                    boolean considerarAtivos, boolean considerarSisbov,
                                                    boolean considerarLocalidade,
                                                    LocalDate dataInicial, LocalDate dataFinal,
                                                    Integer idadeInicial, Integer idadeFinal, List<Long> idsProdutores,
                                                    List<Long> idsFazendas, List<Long> idsLocalidades);

    /**
     * Listar pesagens de animais conforme os filtros informados.
     */
    List<SparseArray<Object>> listarAnimaisPesados(
            Integer quantidade,
            LocalDate pesagemMaiorOuIgualA,
            LocalDate pesagemMenorOuIgualA,
            Peso pesoMaiorQue,
            Peso pesoMenorIgualA,
            Integer idadeMaxima,
            Integer idadeMinima,
            List<Long> idsProdutores,
            List<Long> idsFazendas);

    /**
     * Whether a stock row of this produtor and fazenda already holds the number.
     */
    Boolean existeIdentificacao(Produtor produtor, Fazenda fazenda, String numero, TipoIdentificacao tipo);
}
