/*
 * Declares storage operations for AplicacaoProtocolo records and their ItemAplicacaoProtocolo
 * entries beyond the generic EntidadeDao: saving a header, saving or removing one item, and
 * queries by Produtor, Fazenda and matriz Animal, some also by EstadoAplicacaoProtocolo.
 */
package br.com.pelmedor.bovitech.domain

import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.valriza.domain.EntidadeDao

interface AplicacaoProtocoloDao : EntidadeDao<AplicacaoProtocolo> {
    fun salvarItemAplicacaoProtocolo(itemAplicacaoProtocolo: ItemAplicacaoProtocolo): ItemAplicacaoProtocolo

    fun salvarAplicacaoProtocolo(aplicacaoProtocolo: AplicacaoProtocolo): AplicacaoProtocolo

    fun removerItemAplicacaoProtocolo(itemAplicacaoProtocolo: ItemAplicacaoProtocolo): ItemAplicacaoProtocolo

    fun obterAplicacaoProtocoloIniciado(produtor: Produtor, fazenda: Fazenda, matriz: Animal, estadoAplicacaoProtocolo: EstadoAplicacaoProtocolo): AplicacaoProtocolo?

    fun listarAplicacaoProtocoloIniciado(produtor: Produtor, fazenda: Fazenda, matriz: Animal, estadoAplicacaoProtocolo: EstadoAplicacaoProtocolo): List<AplicacaoProtocolo?>

    fun obterItensAplicacao(aplicaco: AplicacaoProtocolo): List<ItemAplicacaoProtocolo?>

    /**
     * A null result means no application exists for that combination.
     */
    fun obterUltimaAplicacaoProtocoloParaMatriz(produtor: Produtor, fazenda: Fazenda, matriz: Animal): AplicacaoProtocolo?
}
