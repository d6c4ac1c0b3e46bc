package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDao;

import java.util.Date;
import java.util.List;

/**
 * Data access for ManejoCurral together with its items and zoosanitary records.
 */
public interface ManejoCurralDao extends EntidadeDao<ManejoCurral> {

    ManejoCurral finalizar(final ManejoCurral manejoCurral);

    ItemManejoCurral salvarItemManejo(final ItemManejoCurral item);

    /**
     * This overload takes entities. The one below does the same operation by ids.
     */
    void manejarEmLote(List<Animal> animal, Localidade localidade);

    void manejarEmLote(List<Long> animalId, Long localidade);

    ItemManejoCurral removerItemManejo(final ItemManejoCurral item);

    //Consultas para manejo de animais individuais

    /**
     * Retorna a lista de itens de manejo curral para um animal em função do número sisbov
     * @param produtorId produtor
     * @param fazendaId  fazenda
     * @param numeroSisbov número SISBOV
     * @return Lista de tipo ItemManejoCurral
     */
    List<ItemManejoCurral> listarItemManejoCurral(final Produtor produtorId, final Fazenda fazendaId, final String numeroSisbov);

    /**
     * Lookup by animal entity, beside the overload above that uses produtor, fazenda and SISBOV
     * number.
     */
    List<ItemManejoCurral> listarItemManejoCurral(final Animal animal);

    /**
     * Retorna a lista de itens de zoosanitário para um animal em função do número sisbov
     * @param produtorId produtor
     * @param fazendaId fazenda
     * @param numeroSisbov número SISBOV
     * @return lista de tipo ZoosanitarioManejoCurral
     */

    List<ZoosanitarioManejoCurral> listarZoosanitariosManejoCurral(final Produtor produtorId, final Fazenda fazendaId, final String numeroSisbov);
    List<ZoosanitarioManejoCurral> listarZoosanitariosManejoCurral(final Animal animal);

    ZoosanitarioManejoCurral salvarZoosanitarioManejoCurral(final ZoosanitarioManejoCurral obj);
    ManejoCurral salvarZoosanitariosManejoCurral (ManejoCurral manejoCurral);

    Boolean verificarSeAnimalFoiManejado (Produtor produtor, Fazenda fazenda, String sisbov);

    /**
     * All arguments are ids, not entities.
     */
    Boolean verificarAnimalContado(final Long produtorId, final Long fazendaId, final Long manejoCurralItem, final Long codigoItem, final Long idSynchronize);

    List<Date> listarDatasUltimasContagem(final Long fazendaId);

    /**
     * The argument is the ManejoCurral id.
     */
    int obterQuantidadeAnimaisReidentificados (Long manejoCurral);

    /**
     * One overload works by animal entity, the other by produtor, destination fazenda and the
     * literal SISBOV number.
     */
    void estornarManejosPorAnimal(final Animal animal);
    void estornarManejosPorAnimal(final Produtor produtor, final Fazenda fazendaDestino, final String literalNumeroSisbov);

    void gerarLogsNovamente(final ManejoCurral manejoCurral);

    /**
     * Retorna os IDs dos ManejoCurral da fazenda e do produtor que tenham animais com reidentificacoes
     */
    List<Long> listarManejosComReidentificacoes(final Fazenda fazenda, final Produtor produtor);
}
