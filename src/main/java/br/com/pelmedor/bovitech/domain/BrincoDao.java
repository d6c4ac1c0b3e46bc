/*
 * Declares the tag queries and updates used across the app. These cover listing
 * WrapperIdentificacao entries filtered by producer, farm, StatusIdentificacaoAnimal, StatusBrinco
 * and TipoIdentificacao, and counting a tag's identifications. They also cover checking and
 * fetching tags by number or id, finding lot maxima, and listing numbering rows as maps.
 * CancelamentoBrincoDaoSugar.finalizar takes the BrincoDaoSugar instance from SingletonCache and
 * uses the inherited obterPorId and salvar on it.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.model.ItemConsultaAnimal;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.EntidadeDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface BrincoDao extends EntidadeDao<Brinco> {
    /**
     * Filters on both statuses. The five-argument overload further down adds a single
     * TipoIdentificacao.
     */
    public ArrayList<WrapperIdentificacao> listarIdentificacoes(Produtor produtor, Fazenda fazenda,
                                                                StatusIdentificacaoAnimal statusAnimal,
                                                                StatusBrinco statusBrinco
    );

    /**
     * Takes the same filters as listarIdentificacoes but is a separate query with its own name.
     */
    public ArrayList<WrapperIdentificacao> listarIdentificacoesConsultaAnimal(Produtor produtor, Fazenda fazenda,
                                                                StatusIdentificacaoAnimal statusAnimal,
                                                                StatusBrinco statusBrinco
    );

    /**
     * Two counts for one tag: this one for all identifications, the next for active ones only.
     */
    public long countIdentificacoes(Brinco brinco);

    public long countIdentificacoesAtivas(Brinco brinco);

    void consistirFabricante(Brinco brinco);

    void disponibilizarBrinco(Brinco brinco);

    /**
     * Accepts a list of types, so several TipoIdentificacao values are matched in one call.
     */
    public ArrayList<WrapperIdentificacao> listarWrapperIdentificacaoDisponiveis(Produtor produtor, Fazenda fazenda,
                                                                                 List<TipoIdentificacao> tipos);

    ArrayList<WrapperIdentificacao> listarIdentificacoes(Produtor produtor, Fazenda fazenda, StatusIdentificacaoAnimal statusIdentificacao, StatusBrinco statusBrinco, TipoIdentificacao tipoIdentificacao);

    public Boolean verificarIdentificacaoExistente(Produtor produtor, Fazenda fazenda, String identificacao);

    /**
     * Takes the tag id rather than the entity and returns a boxed Boolean.
     */
    public Boolean verificarBrincoSemVinculacaoAnimal(Long brincoId);

    public Brinco obterBrinco(Produtor produtor, Fazenda fazenda, String identificacao);

    /**
     * Rows come back as Map<String, Object>, not entities. The overload below restricts them to
     * one producer and farm.
     */
    public List<Map<String, Object>> listarNumeracaoSisbov();

    public List<Map<String, Object>> listarNumeracaoSisbov(Produtor produtor, Fazenda fazenda);

    /**
     * Takes a tag id as Long, named brinco, and returns an Animal.
     */
    Animal obterAnimalPorIdentificacao(Long brinco);
    /**
     * The maxLote overloads differ only in that the second one narrows by tag type.
     */
    Long maxLote(Produtor produtor, Fazenda fazenda);
    Long maxLote(Produtor produtor, Fazenda fazenda, TipoIdentificacao tipo);
    Brinco obterBrincoPorManejo(String manejo);
    List<ItemConsultaAnimal> listarBrincosUtilizados(Produtor produtor, Fazenda fazenda);

    /**
     * Whether a tag of this produtor and fazenda, not cancelled, already carries the number and type.
     */
    Boolean existeIdentificacao(Produtor produtor, Fazenda fazenda, String numero, TipoIdentificacao tipo);

    /**
     * Tags numbered numero that are not cancelled (devolvido false) or are (true). Tags carry no
     * link to a manejo in this schema, so idsManejo and tipoManejo select nothing further.
     */
    List<Brinco> recuperarAtivosNaoDevolvidoComManejoByNumero(String numero, List<Long> idsManejo, boolean devolvido, String tipoManejo);

    /**
     * As recuperarAtivosNaoDevolvidoComManejoByNumero, for tags of the given type only.
     */
    List<Brinco> recuperarAtivosNaoDevolvidoComManejoByNumeroIdentificacaoByTipo(String numero, List<Long> idsManejo, boolean devolvido, TipoIdentificacao tipo, String tipoManejo);
}
