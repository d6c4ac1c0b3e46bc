/*
 * Persists Protocolo entities through EntidadeDaoSugar and marks save and remove with
 * DoTransactionProcess. Before handing off to the superclass check, it validates that a protocol
 * has an owner, a farm, a name and management items. Exactly one item must fall on day D_00, and
 * no day may repeat. Items are loaded through an ItemProtocoloDaoSugar taken from SingletonCache.
 * A raw SQL count on aplicacao_protocolo tells whether a stored protocol is already used.
 */
package br.com.pelmedor.bovitech.domain

import android.database.Cursor

import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.valriza.domain.EntidadeDaoSugar
import br.com.valriza.domain.annotation.DoTransactionProcess
import br.com.valriza.domain.util.SingletonCache

import com.orm.SugarContext

import java.util.Locale

open class ProtocoloDaoSugar : EntidadeDaoSugar<Protocolo>(), ProtocoloDao {
    @DoTransactionProcess
    override fun salvar(entidade: Protocolo): Protocolo {
        return super.salvar(entidade)
    }

    @DoTransactionProcess
    override fun remover(entidade: Protocolo): Protocolo {
        return super.remover(entidade)
    }

    /**
     * validação do objeto
     */
    override fun consistir(entidade: Protocolo): Protocolo {
        // While isSincronizando is true, every check below is skipped and only the superclass
        // consistir runs.
        if (!entidade.isSincronizando) {
            if (entidade.produtor == null) {
                throw CrudProtocoloInconsistenteRuntimeException("produtor não definido")
            }
            if (entidade.fazenda == null) {
                throw CrudProtocoloInconsistenteRuntimeException("fazenda não definida")
            }
            if (BioxTextUtils.isNullOrEmpty(entidade.nome)) {
                throw CrudProtocoloInconsistenteRuntimeException("nome não definido")
            }
            val itensProtocolo = entidade.itens
            if (itensProtocolo.isEmpty()) {
                throw CrudProtocoloInconsistenteRuntimeException("necessário adicionar manejo para salvar")
            }
            // Counts items per DiaManejoProtocolo; for example, items on D_00, D_00 and another
            // day give D_00 -> 2, which is rejected below.
            val map = HashMap<DiaManejoProtocolo, Int>()
            for (itemProtocolo in itensProtocolo) {
                map[itemProtocolo.diaManejo] = (map[itemProtocolo.diaManejo] ?: 0) + 1
            }
            // A null here means no item falls on D_00, so the protocol is rejected.
            val countManejoD0 = map[DiaManejoProtocolo.D_00]
            if (countManejoD0 == null || countManejoD0 == 0) {
                throw CrudProtocoloInconsistenteRuntimeException("necessário manejo D0(zero)")
            }
            // Any day with two or more items fails; if several days repeat, the one named follows
            // HashMap iteration order, which is not fixed.
            for ((key, value) in map) {
                if (value >= 2) {
                    val format = String.format(Locale.getDefault(), "apenas um item com manejo %s permitido", key.description)
                    throw CrudProtocoloInconsistenteRuntimeException(format)
                }
            }
        }

        return super.consistir(entidade)
    }

    override fun obterItensProtocolo(protocolo: Protocolo): MutableList<ItemProtocolo> {
        // Delegates to the cached item DAO with DIA_MANEJO and a protocolo = ? filter bound to the
        // given protocol.
        return itemProtocoloDao.listar("DIA_MANEJO", "protocolo = ?", protocolo)
    }

    override fun isProtocoloUtilizadoEmManejo(protocolo: Protocolo): Boolean {
        // A protocol that was never persisted cannot be referenced by aplicacao_protocolo rows, so
        // it is reported as unused without querying.
        if (protocolo.persistente.not()) {
            return false
        }

        var cursor: Cursor? = null
        return try {
            cursor = SugarContext.getSugarContext().sugarDb.db
                    .rawQuery(
                            "select count(*) as count_itens from aplicacao_protocolo where PROTOCOLO_ID = ?",
                            arrayOf(protocolo.id.toString())
                    )
            // A count(*) query yields one row; any non-zero count means at least one application
            // references this protocol id.
            return if (cursor.moveToFirst()) {
                val countItens = cursor.getInt(cursor.getColumnIndexOrThrow("count_itens"))
                countItens != 0
            } else {
                false
            }
        } catch (e: Exception) {
            BioxCrashUtils.logException("ProtocoloDao#IsProtocoloUtilizado:p_id:" + protocolo.id, e)
            false
        } finally {
            cursor?.close()
        }
    }

    /**
     * Looked up in SingletonCache on each access rather than held in a field.
     */
    private val itemProtocoloDao: ItemProtocoloDaoSugar
        get() = SingletonCache.getInstance(ItemProtocoloDaoSugar::class.java)
}
