/*
 * Defines the data-access contract for Animal records on top of the generic EntidadeDao. It covers
 * lookups by identification number, type and status within a produtor and fazenda, and counts and
 * lists by localidade or setor. It also covers weighing history and the latest weight, and saving
 * of weighings, sanitary records and lists of animals. Several evoluirPeso overloads each return a
 * Peso from a ParametroProdutivo, a target date and a sex flag.
 */
package br.com.pelmedor.bovitech.domain;

import android.util.SparseArray;

import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.AnimalModel;
import br.com.pelmedor.bovitech.model.LocalidadeModel;
import br.com.valriza.domain.EntidadeDao;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public interface AnimalDao extends EntidadeDao<Animal> {
    /**
     * Takes the identifications as one String rather than a list, together with the fazenda scope
     * and a Date.
     */
    void inativarIdentificacoesAnimais(Fazenda fazenda, String identificacaoCsv, Date dataBaixa);

    AnimalPesagem salvarAnimalPesagem(AnimalPesagem animalPesagem);

    AnimalZoosanitario salvarAnimalZoosanitario(AnimalZoosanitario animalZoosanitario);

    Animal obterAnimalPorIdentificacao(Produtor produtor, Fazenda fazenda, TipoIdentificacao tipoIdentificacao, StatusIdentificacaoAnimal statusIdentificacaoAnimal, String numeroIdentificacao);

    int obterQuantidadeAnimais(Produtor produtor, Localidade localidade);

    Double obterQuantidadeAnimaisPorSetor(Long produtorId, Long setorId);

    List<AnimalModel> listarAnimalModel(Long produtorId, Long fazendaId, Long localidadeId);

    List<Animal> listarAnimaisPorLocalidade(Localidade localidade);

    List<Animal> listarAnimaisPorLocalidadesIds(List<Long> localidadesIds);

    List<AnimalPesagem> listarPesagens(Long animalId);

    /**
     * Returns the last weighing as a String-keyed map rather than an AnimalPesagem; the next
     * overload takes only the animal id.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> obterUltimaPesagem(Animal animal);

    @SuppressWarnings("unchecked")
    Map<String, Object> obterUltimaPesagem(Long animalId);

    Double obterUltimoPeso(Long animalId);

    boolean adicionarReidentificacoes(Animal animal, TipoIdentificacao tipoIdentificacao, String numeroIdentificacao, String padrao91, String padrao92, Date dataTransacao, Long tipoReIdentificacaoId);

    List<String> listarNumeracaoSisbov();

    List<Long> listarIdAnimaisPorFiltro(Map<String, Object> parametros);

    /**
     * Each row comes back as a SparseArray with int keys rather than an entity, and tipoGanho is a
     * plain Integer here, while AnimalPesagemDao takes the TipoGanho enum.
     */
    List<SparseArray<Object>> listarAnimaisPesadosJaVendidos(Integer tipoGanho, LocalDate dataPesagemInicio, LocalDate dataPesagemFim, Peso pesoMinimo, Peso pesoMaximo, Integer idadeMinimaMeses, Integer idadeMaximaMeses, List<Long> setoresIds, List<Long> localidadesIds);

    /**
     * The first two overloads differ only in taking the Animal or its id, and both receive the
     * previous weight and its date; the list overload takes neither.
     */
    Peso evoluirPeso(ParametroProdutivo parametroProdutivo, Animal animal, Date proximaData, boolean macho, Peso pesoAnterior, Date dataUltimoPeso);

    Peso evoluirPeso(ParametroProdutivo parametroProdutivo, Long animalId, Date proximaData, boolean macho, Peso pesoAnterior, Date dataUltimoPeso);

    Peso evoluirPeso(ParametroProdutivo parametroProdutivo, List<Animal> animaisSelecionados, Date proximaData, boolean macho);

    /**
     * These two take AnimalModel and Joda LocalDate instead of entities and java.util.Date, with
     * ParametroProdutivo moved to the last position.
     */
    Peso evoluirPeso(AnimalModel animal, LocalDate data, boolean macho, ParametroProdutivo parametroProdutivo);

    Peso evoluirPesoCustom(List<AnimalModel> animais, LocalDate data, boolean macho, ParametroProdutivo parametroProdutivo);

    List<Animal> listarAnimais(Fazenda fazenda, TipoIdentificacao tipoIdentificacao, String identificacaoCsv);

    List<Animal> listarAnimaisPorIdentificacao(Produtor produtor, Fazenda fazenda, Brinco identificacao);

    Map<Long, LocalidadeModel> obterMapaDadosAnimaisPorLocalidade(Long produtorId, Long fazendaId, Boolean excluirMortos);

    void salvarInTx(List<Animal> listaAnimaisParaSerAlterados);

    /**
     * Whether an animal of this produtor and fazenda is actively identified by the number and type.
     */
    Boolean existeIdentificacao(Produtor produtor, Fazenda fazenda, String numero, TipoIdentificacao tipo);

    /**
     * Animals holding numero: through an active identification of the produtor and fazenda (a null
     * id matches any), or as the new number given to an item of one of the manejos idsManejo.
     */
    List<Animal> recuperarAtivosByIdentificacao(Long produtorId, Long fazendaId, String numero, List<Long> idsManejo);
}
