/*
 * Checks an ItemAvaliacaoGinecologica before the inherited persistence logic handles it. The
 * consistir override runs its checks only when the entity is not synchronizing. It stops at the
 * first missing reference or empty description by throwing a RuntimeException. Otherwise it passes
 * the same entity to the superclass consistir and returns that result.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.EntidadeDaoSugar;

public class ItemAvaliacaoGinecologicaDaoSugar extends EntidadeDaoSugar<ItemAvaliacaoGinecologica> implements ItemAvaliacaoGinecologicaDao {

    @Override
    protected ItemAvaliacaoGinecologica consistir(ItemAvaliacaoGinecologica entidade) {
        // Entities flagged as synchronizing skip every check below and go straight to the
        // superclass, so incomplete records can pass through in that state.
        if(!entidade.isSincronizando()) {
            if(entidade.getProdutor() == null) {
                throw new RuntimeException("produtor null");
            } else if(entidade.getFazenda() == null) {
                throw new RuntimeException("fazenda null");
            } else if(entidade.getControleReprodutivo() == null) {
                throw new RuntimeException("controle reprodutivo null");
            } else if(entidade.getMatriz() == null) {
                throw new RuntimeException("matriz null");
            } else if(entidade.getAvaliacaoGinecologica() == null) {
                throw new RuntimeException("avaliacão ginecologica não definida");
            } else if(entidade.getAlteracao() == null) {
                throw new RuntimeException("alteração não definida");
            } else if(BioxTextUtils.isNullOrEmpty(entidade.getDescricaoAlteracao())) {
                throw new RuntimeException("descrição alteração não definida");
            }
        }

        // Reached when all checks pass or were skipped, and the superclass result is returned
        // unchanged.
        return super.consistir(entidade);
    }
}
