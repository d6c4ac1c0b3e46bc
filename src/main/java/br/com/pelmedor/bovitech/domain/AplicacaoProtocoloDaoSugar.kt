/*
 * Implements AplicacaoProtocoloDao with Sugar ORM on the shared SQLite database. consistir rejects
 * a header that lacks a required reference unless it is being synchronized. The three write
 * methods share one sequence: open a transaction, turn off locking and the inherited
 * permitirSalvarItens flag, mark and save the header, act on the item, then commit; finally ends
 * the transaction and restores both settings. Queries use the inherited listar and obter with an
 * order clause and a where clause with positional arguments.
 */
package br.com.pelmedor.bovitech.domain

import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.valriza.domain.EntidadeDaoSugar
import br.com.valriza.domain.util.SingletonCache

import com.orm.SugarContext

open class AplicacaoProtocoloDaoSugar : EntidadeDaoSugar<AplicacaoProtocolo>(), AplicacaoProtocoloDao {
    /**
     * A null entity throws NullPointerException; otherwise the first missing reference, checked in
     * the order below, raises a RuntimeException naming it.
     */
    override fun consistir(entidade: AplicacaoProtocolo?): AplicacaoProtocolo {
        // Records flagged isSincronizando skip all five checks and go straight to the inherited
        // validation.
        if (!entidade!!.isSincronizando) {
            if (entidade.produtor == null) {
                throw RuntimeException("Produtor não definido")
            }
            if (entidade.fazenda == null) {
                throw RuntimeException("Fazenda não definida")
            }
            if (entidade.matriz == null) {
                throw RuntimeException("Matriz não definida")
            }
            if (entidade.controleReprodutivo == null) {
                throw RuntimeException("Controle Reprodutivo não definido")
            }
            if (entidade.protocolo == null) {
                throw RuntimeException("Protocolo não definido")
            }
        }

        return super.consistir(entidade)
    }

    override fun salvarAplicacaoProtocolo(aplicacaoProtocolo: AplicacaoProtocolo): AplicacaoProtocolo {
        val sugar = SugarContext.getSugarContext()
        val db = sugar.getSugarDb().getDB()
        try {
            db.beginTransaction()
            db.setLockingEnabled(false)
            // Cleared for the duration of the write and set back to true in finally, even when the
            // save fails.
            this.permitirSalvarItens = false

            // A header that is already dirty is saved as is; otherwise registrarAlteracao is
            // called on it first.
            if (!aplicacaoProtocolo.isDirty) {
                aplicacaoProtocolo.registrarAlteracao()
            }

            super.salvar(aplicacaoProtocolo)

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            BioxCrashUtils.logException("AplicacaoProtocoloDaoSugar", e)
            // Rethrown after logging; since setTransactionSuccessful was not reached,
            // endTransaction below rolls back everything written in this transaction.
            throw e
        } finally {
            db.endTransaction()
            db.setLockingEnabled(true)
            this.permitirSalvarItens = true
        }

        return aplicacaoProtocolo
    }

    override fun salvarItemAplicacaoProtocolo(itemAplicacaoProtocolo: ItemAplicacaoProtocolo): ItemAplicacaoProtocolo {
        val sugar = SugarContext.getSugarContext()
        val db = sugar.getSugarDb().getDB()
        try {
            db.beginTransaction()
            db.setLockingEnabled(false)
            this.permitirSalvarItens = false

            if (!itemAplicacaoProtocolo.aplicacaoProtocolo.isDirty) {
                itemAplicacaoProtocolo.aplicacaoProtocolo.registrarAlteracao()
            }

            // The parent header is written in the same transaction as the item, so both commit or
            // both roll back.
            super.salvar(itemAplicacaoProtocolo.aplicacaoProtocolo)

            // The item is written with its own save rather than super.salvar; registrarInclusao
            // marks a new item, registrarAlteracao one already stored.
            itemAplicacaoProtocolo.consistindo()
            if (!itemAplicacaoProtocolo.persistente) {
                itemAplicacaoProtocolo.registrarInclusao()
            } else {
                itemAplicacaoProtocolo.registrarAlteracao()
            }
            itemAplicacaoProtocolo.save()

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            BioxCrashUtils.logException("AplicacaoProtocoloDaoSugar", e)
            throw e
        } finally {
            db.endTransaction()
            db.setLockingEnabled(true)
            this.permitirSalvarItens = true
        }
        return itemAplicacaoProtocolo
    }

    override fun removerItemAplicacaoProtocolo(itemAplicacaoProtocolo: ItemAplicacaoProtocolo): ItemAplicacaoProtocolo {
        val sugar = SugarContext.getSugarContext()
        val db = sugar.getSugarDb().getDB()
        try {
            db.beginTransaction()
            db.setLockingEnabled(false)
            this.permitirSalvarItens = false

            if (!itemAplicacaoProtocolo.aplicacaoProtocolo.isDirty) {
                itemAplicacaoProtocolo.aplicacaoProtocolo.registrarAlteracao()
            }

            super.salvar(itemAplicacaoProtocolo.aplicacaoProtocolo)

            // The header is saved before the item is deleted, so a failed delete also discards
            // that header write.
            itemAplicacaoProtocolo.delete()

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            BioxCrashUtils.logException("AplicacaoProtocoloDaoSugar", e)
            throw e
        } finally {
            db.endTransaction()
            db.setLockingEnabled(true)
            this.permitirSalvarItens = true
        }
        return itemAplicacaoProtocolo
    }

    override fun obterUltimaAplicacaoProtocoloParaMatriz(produtor: Produtor, fazenda: Fazenda, matriz: Animal): AplicacaoProtocolo? {
        // Sorted by start date newest first, so of two applications the one started later is
        // returned.
        val aplicacoes = listar("DATA_INICIO desc", "produtor = ? and fazenda = ? and matriz = ?", produtor, fazenda, matriz) as MutableList<AplicacaoProtocolo?>

        if (aplicacoes.size == 0) {
            return null
        }
        return aplicacoes.iterator().next()
    }

    override fun obterAplicacaoProtocoloIniciado(produtor: Produtor, fazenda: Fazenda, matriz: Animal, estadoAplicacaoProtocolo: EstadoAplicacaoProtocolo): AplicacaoProtocolo? {
        return obter("produtor = ? and fazenda = ? and matriz = ? and estado = ?", produtor, fazenda, matriz, estadoAplicacaoProtocolo)
    }

    override fun listarAplicacaoProtocoloIniciado(produtor: Produtor, fazenda: Fazenda, matriz: Animal, estadoAplicacaoProtocolo: EstadoAplicacaoProtocolo): MutableList<AplicacaoProtocolo?> {
        // Same filter as obterAplicacaoProtocoloIniciado, but every match is returned, newest
        // start date first.
        return listar("data_inicio desc", "produtor = ? and fazenda = ? and matriz = ? and estado = ?", produtor, fazenda, matriz, estadoAplicacaoProtocolo) as MutableList<AplicacaoProtocolo?>
    }

    override fun obterItensAplicacao(aplicaco: AplicacaoProtocolo): MutableList<ItemAplicacaoProtocolo?> {
        // Items of one header, matched by its id and ordered by DIA_MANEJO_META ascending.
        return itemAplicacaoProtocoloDao.listar("DIA_MANEJO_META", "APLICACAO_PROTOCOLO_ID = ?", aplicaco.getId()) as MutableList<ItemAplicacaoProtocolo?>
    }

    /**
     * Fetched from SingletonCache on every access rather than stored in a field.
     */
    private val itemAplicacaoProtocoloDao: ItemAplicacaoProtocoloDaoSugar
        get() = SingletonCache.getInstance(ItemAplicacaoProtocoloDaoSugar::class.java)
}
