/*
 * Implements the evaluation DAO on EntidadeDaoSugar. Saving or removing an item first saves the
 * parent through super.salvar with permitirSalvarItens off, and then writes only that item. The
 * flag is restored in a finally block, even when a step throws.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;

import java.util.List;

public class AvaliacaoGinecologicaDaoSugar extends EntidadeDaoSugar<AvaliacaoGinecologica> implements AvaliacaoGinecologicaDao {

    @Override
    public AvaliacaoGinecologica obterUltimaAvaliacaoGinecologicaParaMatriz(Produtor produtor, Fazenda fazenda, Animal matriz) {
        // Sorts by id descending, not by DATA_AVALIACAO, so the row returned is the one with the
        // highest id. Null when nothing matches.
        List<AvaliacaoGinecologica> avaliacoes = listar("id desc", "produtor = ? and fazenda = ? and matriz = ?",
                produtor, fazenda, matriz);
        if (avaliacoes.isEmpty()) return null;
        return avaliacoes.iterator().next();
    }

    @Override
    public ItemAvaliacaoGinecologica salvarItemAvaliacaoGinecologica(ItemAvaliacaoGinecologica item) {
        try {
            permitirSalvarItens = false;
            // A parent that is not dirty is marked with registrarAlteracao before it is saved
            // alongside the item.
            if (!item.getAvaliacaoGinecologica().isDirty()){
                item.getAvaliacaoGinecologica().registrarAlteracao();
            }
            super.salvar(item.getAvaliacaoGinecologica());
            item.consistindo();
            // After consistindo runs, a new item gets registrarInclusao and a saved one gets
            // registrarAlteracao, and then save writes it.
            if(!item.getPersistente()){
                item.registrarInclusao();
            }
            else{
                item.registrarAlteracao();
            }
            item.save();
        } finally {
            permitirSalvarItens = true;
        }
        return item;
    }

    @Override
    public ItemAvaliacaoGinecologica removerItemAvaliacaoGinecologica(ItemAvaliacaoGinecologica item) {
        try {
            permitirSalvarItens = false;
            // The parent is saved, without the dirty check, before the item row is deleted.
            super.salvar(item.getAvaliacaoGinecologica());
            item.delete();
        } finally {
            permitirSalvarItens = true;
        }
        return item;
    }
}
