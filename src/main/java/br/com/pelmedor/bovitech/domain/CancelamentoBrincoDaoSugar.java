/*
 * Implements the cancellation DAO. Saving or removing an item saves the parent with
 * permitirSalvarItens off, then writes that one item. finalizar, annotated @DoTransactionProcess,
 * sets the batch to FECHADO and saves it. It then marks each listed tag CANCELADO through
 * BrincoDao and stores a SolicitacaoCancelamentoBrinco with one entry per tag, ordered by tag
 * number.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Status;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CancelamentoBrincoDaoSugar extends EntidadeDaoSugar<CancelamentoBrinco> implements CancelamentoBrincoDao {

    @Override
    public ItemCancelamentoBrinco salvarItemCancelamentoBrinco(ItemCancelamentoBrinco item) {
        try {
            permitirSalvarItens = false;
            // A parent that is not dirty is marked changed before being saved with the item.
            if (!item.getCancelamentoBrinco().isDirty()){
                item.getCancelamentoBrinco().registrarAlteracao();
            }
            super.salvar(item.getCancelamentoBrinco());
            item.consistindo();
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
    public ItemCancelamentoBrinco removerItemCancelamentoBrinco(ItemCancelamentoBrinco item) {
        try {
            permitirSalvarItens = false;
            super.salvar(item.getCancelamentoBrinco());
            item.delete();
        } finally {
            permitirSalvarItens = true;
        }
        return item;
    }

    @Override
    @DoTransactionProcess
    public CancelamentoBrinco finalizar(CancelamentoBrinco cancelamento) {
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        CancelamentoBrinco persistente;
        try {

            // The status is set before saving, so the stored batch is already closed.
            cancelamento.setStatus(Status.FECHADO);
            permitirSalvarItens = false;
            persistente = super.salvar(cancelamento);
            // The flag is restored right after the save, before the tag loop. The finally block
            // repeats this for the case where salvar throws.
            permitirSalvarItens = true;

            // Each tag is reloaded by id rather than through the item's reference, then saved with
            // status CANCELADO.
            for (ItemCancelamentoBrinco ic : persistente.getItens()){
                Brinco brinco = brincoDao.obterPorId(ic.getBrinco().getId());
                brinco.setStatus(StatusBrinco.CANCELADO);
                brincoDao.salvar(brinco);
            }

            // The request is built only after every tag is saved. It uses the returned
            // persistente, not the argument.
            gerarComunicado(persistente);

        } finally {
            permitirSalvarItens = true;
        }
        return persistente;
    }

    private void gerarComunicado(CancelamentoBrinco cancelamento){
        SolicitacaoCancelamentoBrincoDao sbd = SingletonCache.getInstance(SolicitacaoCancelamentoBrincoDaoSugar.class);
        List<ItemCancelamentoBrinco> itens = cancelamento.listarItens();
        // Sorts the batch's own cached list in place by String comparison of tag numbers, so "10"
        // comes before "9". A null number throws.
        Collections.sort(itens, new Comparator<ItemCancelamentoBrinco>() {
            @Override
            public int compare(ItemCancelamentoBrinco itemCancelamentoBrinco, ItemCancelamentoBrinco t1) {
                return itemCancelamentoBrinco.getBrinco().getNumero().compareTo(t1.getBrinco().getNumero());
            }
        });
        // Each request item copies the motivo and tag number as plain values, with no link to the
        // tag entity.
        SolicitacaoCancelamentoBrinco solicitacao = sbd.criar();
        solicitacao.setCancelamentoBrinco(cancelamento);
        for(ItemCancelamentoBrinco ic : itens){
            ItemSolicitacaoCancelamentoBrinco isc = new ItemSolicitacaoCancelamentoBrinco();
            isc.setMotivo(ic.getMotivo());
            isc.setNumeroBrinco(ic.getBrinco().getNumero());
            solicitacao.addItens(isc);
        }
        sbd.salvar(solicitacao);
    }
}
