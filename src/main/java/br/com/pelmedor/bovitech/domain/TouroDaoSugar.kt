/*
 * Persists Touro (bull) entities through EntidadeDaoSugar, marking save and remove with
 * DoTransactionProcess. Validation runs only outside synchronization. It rejects duplicate names,
 * a missing owner, farm, name or type, and a missing animal or semen for the matching type. It
 * also rejects a second bull bound to the same animal or semen, and it defaults the state to ATIVO
 * unless the bull is inactive with a reason. Lookups go through the inherited listarPorFiltro with
 * field maps. A raw SQL query picks a bull with few offspring records for reproductive births.
 */
package br.com.pelmedor.bovitech.domain

import android.database.Cursor
import android.text.TextUtils

import br.com.pelmedor.bovitech.domain.type.EstadoTouro
import br.com.pelmedor.bovitech.domain.type.TipoTouro
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.valriza.domain.EntidadeDaoSugar
import br.com.valriza.domain.TabelaDaoSugar
import br.com.valriza.domain.annotation.DoTransactionProcess

import com.orm.SugarContext

open class TouroDaoSugar : EntidadeDaoSugar<Touro>(), TouroDao {

    @DoTransactionProcess
    override fun salvar(entidade: Touro): Touro {
        return super.salvar(entidade)
    }

    @DoTransactionProcess
    override fun remover(entidade: Touro): Touro {
        return super.remover(entidade)
    }

    /**
     * validação do objeto
     */
    override fun consistir(entidade: Touro): Touro {
        //só fazer consistencias do objeto caso esteja salvando no banco local
        if (!entidade.isSincronizando) {

            //nome não deve aceitar repetidos
            if (estadoDuplicado(entidade, "nome", entidade.nome)) {
                // The inherited estadoDuplicado check on nome runs before the null checks below,
                // so a reused name fails with NomeUtilizadoException first.
                throw TabelaDaoSugar.NomeUtilizadoException()
            }

            if (entidade.produtor == null) {
                throw RuntimeException("produtor não definido")
            }
            if (entidade.fazenda == null) {
                throw RuntimeException("fazenda não definida")
            }
            if (entidade.nome.isNullOrEmpty()) {
                throw RuntimeException("nome não definido")
            }

            // A null type fails here. After this, ANIMAL requires animal and SEMEN requires semen,
            // while any other type requires neither.
            val tipoTouro = entidade.tipoTouro ?: throw RuntimeException("tipo touro inválido")

            when (tipoTouro) {
                TipoTouro.ANIMAL -> if (entidade.animal == null) throw RuntimeException("animal não definido")
                TipoTouro.SEMEN -> if (entidade.semen == null) throw RuntimeException("semen não definido")
                else -> {}
            }

            // A bull found with the same produtor, fazenda and animal or semen but a different id
            // blocks the save, so re-saving an existing bull does not clash with itself.
            if (checkTouroExistente(entidade)) {
                throw RuntimeException("Animal já vinculado a outro touro")
            }

            // An inactive bull must carry a motivoInativacao; any other state, including null, is
            // overwritten with ATIVO.
            if (entidade.estadoTouro == EstadoTouro.INATIVO) {
                if (entidade.motivoInativacao.isNullOrEmpty()) {
                    throw RuntimeException("touro sem motivo de inativação")
                }
            } else {
                entidade.estadoTouro = EstadoTouro.ATIVO
            }
        }

        return super.consistir(entidade)
    }

    /**
     * Restricts the list to semen-type bulls of the given producer and farm that are flagged as
     * not deleted.
     */
    override fun listarTourosTipoSemen(produtor: Produtor, fazenda: Fazenda): MutableList<Touro> {
        val args = HashMap<String, Any>()
        args["produtor"] = produtor
        args["fazenda"] = fazenda
        args["tipo_touro"] = TipoTouro.SEMEN
        args["excluido"] = BioxUtils.BOOLEAN_EXCLUIDO_FALSE

        return listarPorFiltro(null, args)
    }

    private fun obterTouroParaSemen(produtor: Produtor, fazenda: Fazenda, semen: Produto): Touro? {
        val args = HashMap<String, Any>()
        args["produtor"] = produtor
        args["fazenda"] = fazenda
        args["semen"] = semen

        val list = listarPorFiltro(null, args)
        // More than one match is only logged; the first result is still returned, or null when
        // nothing matches.
        if (list.size > 1) {
            val idProdutor = produtor.id
            val idFazenda = fazenda.id
            val idSemen = semen.id
            BioxCrashUtils.logError("busca por touro obteve mais de um resultado produtor:$idProdutor fazenda:$idFazenda semen:$idSemen")
        }
        return list.firstOrNull()
    }

    /**
     * Mirrors the semen lookup, keyed on animal instead of semen.
     */
    private fun obterTouroParaAnimal(produtor: Produtor, fazenda: Fazenda, animal: Animal): Touro? {
        val args = HashMap<String, Any>()
        args["produtor"] = produtor
        args["fazenda"] = fazenda
        args["animal"] = animal

        val list = listarPorFiltro(null, args)
        if (list.size > 1) {
            val idProdutor = produtor.id
            val idFazenda = fazenda.id
            val idAnimal = animal.id
            BioxCrashUtils.logError("busca por touro obteve mais de um resultado produtor:$idProdutor fazenda:$idFazenda animal:$idAnimal")
        }
        return list.firstOrNull()
    }

    private fun checkTouroExistente(entidade: Touro): Boolean {
        // A null type, or any type other than ANIMAL or SEMEN, never counts as a conflict.
        val tipoTouro = entidade.tipoTouro ?: return false

        val tourOutroEquipamento: Touro?
        when (tipoTouro) {
            TipoTouro.ANIMAL -> {
                tourOutroEquipamento = obterTouroParaAnimal(entidade.produtor, entidade.fazenda, entidade.animal)
                // For example, saving id 7 and finding id 7 gives false, while finding id 3 gives
                // true; a new bull with no id and any match gives true.
                return tourOutroEquipamento != null && entidade.id != tourOutroEquipamento.id
            }
            TipoTouro.SEMEN -> {
                tourOutroEquipamento = obterTouroParaSemen(entidade.produtor, entidade.fazenda, entidade.semen)
                return tourOutroEquipamento != null && entidade.id != tourOutroEquipamento.id
            }
            else -> return false
        }
    }

    /**
     * Returns the first bull among idsTouros that has at most one item_cria row in this producer's
     * and farm's controle_reprodutivo records. For example, ids [4, 9] where bull 4 has 3 rows and
     * bull 9 has 1 give bull 9. A bull with no rows forms no group, so it is never chosen. With
     * limit 1 and no ordering, SQLite decides which qualifying bull comes first. The ids are
     * joined as text into the IN clause rather than bound as arguments.
     */
    override fun sortearTouroParaNascimentoReprodutivo(produtor: Produtor, fazenda: Fazenda, idsTouros: MutableList<Long>): Touro? {
        var cursor: Cursor? = null
        var touro: Touro? = null

        try {
            cursor = SugarContext.getSugarContext().sugarDb.db.rawQuery(
                    "select count(ic.id) as count, ic.TOURO_ID as touro from item_cria ic inner join controle_reprodutivo cr on cr.id = ic.CONTROLE_REPRODUTIVO_ID " +
                            "where  cr.PRODUTOR_ID = ? and cr.FAZENDA_ID = ? " +
                            " and ic.TOURO_ID IN ( " + TextUtils.join(",", idsTouros) + ") " +
                            " group by ic.TOURO_ID having count(ic.id) <= 1 limit 1",
                    arrayOf(produtor.id.toString(), fazenda.id.toString())
            )

            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("touro"))
                // A TOURO_ID of zero or below leaves the result null instead of loading an entity.
                if (id > 0) {
                    touro = this.obterPorId(id)
                }
            }

        } finally {
            // There is no catch, so query errors propagate to the caller, unlike the protocol
            // usage check; finally only closes the cursor.
            cursor?.close()
        }

        return touro
    }
}
