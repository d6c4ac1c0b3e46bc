/*
 * Checks whether a cow's next reproductive protocol handling fits the protocol schedule, and
 * grades applied items for conformity. Protocol steps (ItemProtocolo) are ordered by diaManejo
 * order, while applied items (ItemAplicacaoProtocolo) are ordered either by dataAplicacao or by
 * their step's day order. Most checks find the last applied item and compare its position, day
 * offset or date with the item about to be applied. Day offsets count the days since the earliest
 * applied item, and any count outside 0..20 becomes D_20. The object keeps no state, but several
 * results also depend on the current date.
 */
package br.com.pelmedor.bovitech.domain.helper

import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.ItemAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.StatusItemAplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante
import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Date

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime
import org.joda.time.LocalDate

object ProtocoloHelper {

    /**
     * Compares protocols by id only, so a cow with no earlier application may start any protocol.
     */
    @JvmStatic
    fun isMatrizIniciadaComOutroProtocolo(
        ultimaAplicacao: AplicacaoProtocolo?,
        manejo: ItemProtocolo
    ): Boolean {
        return if (ultimaAplicacao == null) false
        else ultimaAplicacao.protocolo.id != manejo.protocolo.id
    }

    @JvmStatic
    fun isAplicacaoFinalizadaEmMenosDe21Dias(
        ultimaAplicacao: AplicacaoProtocolo?
    ): Boolean {

        if (ultimaAplicacao == null) return false

        // Picks the most recently dated applied item; it is null when the application has no
        // items.
        val lastItemAplicacaoProtocolo = getLastItemAplicacaoProtocolo(ultimaAplicacao)
        val daysBetweenDates = BioxDateUtils.getDaysBetweenDates(
            DateTime(lastItemAplicacaoProtocolo?.dataAplicacao),
            DateTime(LocalDate.now().toDate())
        )

        // Both conditions must hold. For example, a FINALIZADO application whose last item is 21
        // days before today gives true, 22 days gives false, and an INICIADO one gives false
        // whatever its dates.
        return ultimaAplicacao.estado == EstadoAplicacaoProtocolo.FINALIZADO && daysBetweenDates <= 21
    }

    @JvmStatic
    fun isProximoManejoDivergente(
        ultimaAplicacao: AplicacaoProtocolo?,
        manejo: ItemProtocolo
    ): Boolean {
        // Only a running (INICIADO) application can have a divergent next step; with none, or a
        // finished one, the result is false.
        return if (ultimaAplicacao == null || EstadoAplicacaoProtocolo.INICIADO != ultimaAplicacao.estado)
            false
        else {
            val itensProtocolo = ultimaAplicacao.protocolo.itens.sortedWith(
                Comparator { o1, o2 ->
                    o1.diaManejo.order.compareTo(o2.diaManejo.order)
                }
            )
            // Finds the last applied step by protocol day order, not by date. last() throws
            // NoSuchElementException when the application has no items.
            val ultimoManejoAplicado = ultimaAplicacao.itens.sortedWith(
                Comparator { o1, o2 ->
                    o1.itemProtocolo.diaManejo.order.compareTo(o2.itemProtocolo.diaManejo.order)
                }
            ).last().itemProtocolo
            // If the applied step is not in the schedule, indexOf gives -1, so the expected next
            // step becomes the schedule's first item.
            val indexOfLast: Int = itensProtocolo.indexOf(ultimoManejoAplicado)
            val proximoManejo: ItemProtocolo? = itensProtocolo.getOrNull(indexOfLast + 1)

            // Example: with schedule D0, D7, D9 and D7 as the last applied step, passing D9 gives
            // false and passing D0 gives true. Once the final step is applied, any manejo is
            // divergent.
            return if (proximoManejo == null) true
            else proximoManejo.id != manejo.id
        }
    }

    @JvmStatic
    fun isMatrizSemProtocoloRegistrado(
        ultimaAplicacao: AplicacaoProtocolo?,
        itemProtocoloCorrente: ItemProtocolo
    ): Boolean {
        // The rule flips with state. Without a running application, only a D_00 handling may
        // start, so any other day gives true. With a running application, handling D_00 again
        // gives true.
        return if (ultimaAplicacao == null || EstadoAplicacaoProtocolo.INICIADO != ultimaAplicacao.estado)
            itemProtocoloCorrente.diaManejo != DiaManejoProtocolo.D_00
        else itemProtocoloCorrente.diaManejo == DiaManejoProtocolo.D_00
    }

    /**
     * Sorts by dataAplicacao in descending order and takes the first item. compareValues ranks
     * null below any date, so items without a date come last. Returns null for a null application
     * or an empty item list.
     */
    @JvmStatic
    fun getLastItemAplicacaoProtocolo(aplicacaoProtocolo: AplicacaoProtocolo?) =
        aplicacaoProtocolo?.itens?.sortedWith { o1, o2 ->
            compareValues(o2.dataAplicacao, o1.dataAplicacao)
        }?.firstOrNull()

    @JvmStatic
    fun getLastItemProtocolo(protocolo: Protocolo): ItemProtocolo {
        // Sorts a new list, so protocolo.itens keeps its own order.
        val itensProtocolos: ArrayList<ItemProtocolo> = ArrayList<ItemProtocolo>()
        itensProtocolos.addAll(protocolo.itens)

        if (itensProtocolos.size > 1) {
            itensProtocolos.sortWith { o1, o2 -> compareValues(o1.diaManejo.order, o2.diaManejo.order) }
        }

        // last() throws NoSuchElementException for a protocol with no items.
        return itensProtocolos.last()
    }

    @JvmStatic
    fun podeCadastrarAcaoDesejada(protocolo: Protocolo, acaoImplante: TipoAcaoImplante): Boolean {
        // Counts the existing items per implant action. An action with no items yields 0 through
        // the elvis fallback.
        val itensAcoesImplantes = protocolo.itens.groupBy { it.acaoImplante }

        val qtdItensAplicar = itensAcoesImplantes.get(TipoAcaoImplante.APLICAR)?.size ?: 0
        val qtdItensRetirar = itensAcoesImplantes.get(TipoAcaoImplante.RETIRAR)?.size ?: 0

        // Allows at most one APLICAR and one RETIRAR step per protocol. For example, one APLICAR
        // already stored gives 1 + 1 = 2, so the result is false. Every other action is allowed.
        return when (acaoImplante) {
            TipoAcaoImplante.APLICAR -> {
                /*
                * Deve fazer a soma com 1, pois ainda não foi adicionado o item no banco.
                * */
                (qtdItensAplicar + 1) <= 1
            }
            TipoAcaoImplante.RETIRAR -> {
                /*
                * Deve fazer a soma com 1, pois ainda não foi adicionado o item no banco.
                * */
                (qtdItensRetirar + 1) <= 1
            }
            else -> true
        }
    }

    @JvmStatic
    fun isRetiradaAntesImplante(protocolo: Protocolo, acaoImplante: TipoAcaoImplante): Boolean {
        val itensProtocolos: ArrayList<ItemProtocolo> = ArrayList<ItemProtocolo>()
        itensProtocolos.addAll(protocolo.itens)

        if (itensProtocolos.size > 1) {
            itensProtocolos.sortWith { o1, o2 -> compareValues(o1.diaManejo.order, o2.diaManejo.order) }
        }

        // indexOfFirst returns -1 when no item has that action.
        val indexImplante = itensProtocolos.indexOfFirst { it.acaoImplante == TipoAcaoImplante.APLICAR }
        val indexRetirada = itensProtocolos.indexOfFirst { it.acaoImplante == TipoAcaoImplante.RETIRAR }

        // The acaoImplante argument matters only when the protocol has no implant step; then only
        // RETIRAR gives true. With an implant but no removal, the result is false. Example: D0
        // RETIRAR and D7 APLICAR give indexImplante 1 > indexRetirada 0, so the result is true.
        return when {
            indexImplante == -1 && acaoImplante == TipoAcaoImplante.RETIRAR -> true
            indexImplante == -1 -> acaoImplante == TipoAcaoImplante.RETIRAR
            indexRetirada == -1 -> false
            else -> indexImplante > indexRetirada
        }
    }

    @JvmStatic
    fun isRealizarInseminacaoRegistrado(protocolo: Protocolo): Boolean {
        val itensProtocolos: ArrayList<ItemProtocolo> = ArrayList<ItemProtocolo>()
        itensProtocolos.addAll(protocolo.itens)

        if (itensProtocolos.size > 1) {
            itensProtocolos.sortWith { o1, o2 -> compareValues(o1.diaManejo.order, o2.diaManejo.order) }
        }

        // True if at least one step is marked for insemination; an empty protocol gives false.
        return itensProtocolos.any { it.realizarInseminacao }
    }

    @JvmStatic
    fun isRealizarTransferenciaEmbriaoRegistrado(protocolo: Protocolo): Boolean {
        val itensProtocolos: ArrayList<ItemProtocolo> = ArrayList<ItemProtocolo>()
        itensProtocolos.addAll(protocolo.itens)

        if (itensProtocolos.size > 1) {
            itensProtocolos.sortWith { o1, o2 -> compareValues(o1.diaManejo.order, o2.diaManejo.order) }
        }

        // True if at least one step is marked for embryo transfer; an empty protocol gives false.
        return itensProtocolos.any { it.realizarTransferenciaEmbriao }
    }

    @JvmStatic
    fun getStatusAplicacaoProtocolo(aplicacaoProtocolo: AplicacaoProtocolo): StatusAplicacaoProtocolo {
        // Returns at the first item that is not exactly CONFORME, so CONFORME_DESVIO_PADRAO also
        // makes the whole application NAO_CONFORME. An application with no items counts as
        // CONFORME.
        aplicacaoProtocolo.itens.forEach {
            if (it.status != StatusItemAplicacaoProtocolo.CONFORME) {
                return StatusAplicacaoProtocolo.NAO_CONFORME
            }
        }

        return StatusAplicacaoProtocolo.CONFORME
    }

    @JvmStatic
    fun getStatusItemAplicacaoProtocolo(
        aplicacaoProtocolo: AplicacaoProtocolo,
        itemAplicacaoProtocolo: ItemAplicacaoProtocolo
    ): StatusItemAplicacaoProtocolo {
        // The reference date is the latest applied item's date for persistente applications,
        // falling back to now when there is none. Otherwise it is the current time.
        val filtroData: Date = if (aplicacaoProtocolo.persistente) {
            getLastItemAplicacaoProtocolo(aplicacaoProtocolo)?.dataAplicacao ?: DateTime.now().toDate()
        } else {
            DateTime.now().toDate()
        }

        val daysBetweenDates = BioxDateUtils.getDaysBetweenDates(
            DateTime(filtroData),
            DateTime(itemAplicacaoProtocolo.dataAplicacao)
        )

        // Insemination steps are graded only by timing: fewer than 2 days between the reference
        // date and this item counts as early.
        return if (itemAplicacaoProtocolo.itemProtocolo.realizarInseminacao) {
            if (daysBetweenDates < 2) {
                StatusItemAplicacaoProtocolo.INSEMINACAO_ANTECIPADA
            } else {
                StatusItemAplicacaoProtocolo.CONFORME
            }
        } else {
            // Other steps compare the real day with the target day, in either direction. For
            // example, a difference of 0 gives CONFORME, -1 gives CONFORME_DESVIO_PADRAO, and 3
            // gives DESVIO_APLICACAO_MEDICAMENTO.
            val diaManejoList = itemAplicacaoProtocolo.diaManejoReal.order - itemAplicacaoProtocolo.diaManejoMeta.order

            when {
                abs(diaManejoList) == 1 -> StatusItemAplicacaoProtocolo.CONFORME_DESVIO_PADRAO
                abs(diaManejoList) > 1 -> StatusItemAplicacaoProtocolo.DESVIO_APLICACAO_MEDICAMENTO
                else -> StatusItemAplicacaoProtocolo.CONFORME
            }
        }
    }

    @JvmStatic
    fun getProximoItemProtocoloAplicar(aplicacaoProtocolo: AplicacaoProtocolo?): ItemProtocolo? {
        if (aplicacaoProtocolo == null) return null

        // Takes the step of the most recently dated applied item. first() throws
        // NoSuchElementException when the application has no items.
        val protocolo: ItemProtocolo = aplicacaoProtocolo.itens
            .sortedWith { o1, o2 -> compareValues(o2.dataAplicacao, o1.dataAplicacao) }
            .first()
            .itemProtocolo
        val itensProtocolo: List<ItemProtocolo> = arrayListOf<ItemProtocolo>().apply {
            addAll(aplicacaoProtocolo.protocolo.itens)
        }.sortedWith { a, b -> a.diaManejo.order.compareTo(b.diaManejo.order) }
        // A step missing from the schedule gives index -1 + 1 = 0, the first step. Past the final
        // step, getOrNull returns null.
        val indexProximoItemDesejado = itensProtocolo.indexOf(protocolo) + 1

        return itensProtocolo.getOrNull(indexProximoItemDesejado)
    }

    /**
     * Same lookup as the overload above, but starting from a given step instead of the latest
     * applied one.
     */
    @JvmStatic
    fun getProximoItemProtocoloAplicar(
        protocolo: Protocolo,
        itemProtocoloAplicar: ItemProtocolo
    ): ItemProtocolo? {
        val itensProtocolo: List<ItemProtocolo> = arrayListOf<ItemProtocolo>().apply {
            addAll(protocolo.itens)
        }.sortedWith { a, b -> a.diaManejo.order.compareTo(b.diaManejo.order) }
        val indexProximoItemDesejado = itensProtocolo.indexOf(itemProtocoloAplicar) + 1

        return itensProtocolo.getOrNull(indexProximoItemDesejado)
    }

    @JvmStatic
    fun isDataLimiteProximoItemAplicarUltrapassada(
        proximoItemProtocoloAplicar: ItemProtocolo,
        ultimaAplicacao: AplicacaoProtocolo?
    ): Boolean {
        var isDataLimiteUltrapassada = false

        // Precondition: ultimaAplicacao must hold at least one applied item, otherwise the !!
        // below throws NullPointerException.
        val lastItemAplicacaoProtocolo = getLastItemAplicacaoProtocolo(ultimaAplicacao)
        val dataAplicacaoUltimoItem = LocalDate(lastItemAplicacaoProtocolo?.dataAplicacao)
        // The day-order gap between the next step and the last applied step, used as a number of
        // days.
        val quantidadeDiasDiferenca =
            proximoItemProtocoloAplicar.diaManejo.order - lastItemAplicacaoProtocolo!!.itemProtocolo.diaManejo.order

        // Insemination allows 1 extra day and counts as overdue on the limit day itself. Other
        // steps allow 2 days and count only after it. Example: last item on day X with a gap of 7
        // means insemination is overdue from X+8, other steps from X+10.
        if (proximoItemProtocoloAplicar.realizarInseminacao) {
            val dataProximoItemAplicar = dataAplicacaoUltimoItem.plusDays(quantidadeDiasDiferenca + 1)
            isDataLimiteUltrapassada = LocalDate.now() >= (dataProximoItemAplicar)
        } else {
            val dataProximoItemAplicar = dataAplicacaoUltimoItem.plusDays(quantidadeDiasDiferenca + 2)
            isDataLimiteUltrapassada = LocalDate.now() > (dataProximoItemAplicar)
        }

        return isDataLimiteUltrapassada
    }

    /**
     * Grades a step that is about to be applied against the current date, not a recorded item; a
     * cow with no application is CONFORME.
     */
    @JvmStatic
    fun getStatusItemAplicacaoProtocolo(
        aplicacaoProtocolo: AplicacaoProtocolo?,
        itemProtocoloAplicar: ItemProtocolo
    ): StatusProtocolo {

        if (aplicacaoProtocolo == null) {
            return StatusProtocolo.CONFORME
        }

        // A finished application whose last item is within 21 days blocks the new handling before
        // any timing check.
        if (EstadoAplicacaoProtocolo.INICIADO != aplicacaoProtocolo.estado &&
            ProtocoloHelper.isAplicacaoFinalizadaEmMenosDe21Dias(aplicacaoProtocolo)
        ) {
            return StatusProtocolo.APLICACAO_FINALIZADA_MENOS_21_DIAS
        }

        val hoje = LocalDate.now()
        // Today's day offset, counted from the earliest applied date.
        val diaManejoProtocolo = getDiaManejoProtocolo(aplicacaoProtocolo, hoje)
        val lastItemAplicacaoProtocolo = getLastItemAplicacaoProtocolo(aplicacaoProtocolo)
        val daysBetweenDates = BioxDateUtils.getDaysBetweenDates(
            DateTime(lastItemAplicacaoProtocolo?.dataAplicacao),
            DateTime(LocalDate.now().toDate())
        )

        // Same grading as the item overload, except the expected day here is the step's planned
        // day. For example, today at offset 8 for a step planned for D7 gives a difference of 1,
        // so CONFORME_DESVIO_PADRAO.
        return if (itemProtocoloAplicar.realizarInseminacao) {
            if (daysBetweenDates < 2) {
                StatusProtocolo.INSEMINACAO_ANTECIPADA
            } else {
                StatusProtocolo.CONFORME
            }
        } else {
            val diaManejoList = diaManejoProtocolo.order - itemProtocoloAplicar.diaManejo.order

            when {
                abs(diaManejoList) == 1 -> StatusProtocolo.CONFORME_DESVIO_PADRAO
                abs(diaManejoList) > 1 -> StatusProtocolo.DESVIO_APLICACAO_MEDICAMENTO
                else -> StatusProtocolo.CONFORME
            }
        }
    }

    @JvmStatic
    fun getDiaManejoProtocolo(
        aplicacaoProtocolo: AplicacaoProtocolo?,
        data: LocalDate
    ): DiaManejoProtocolo {
        if (aplicacaoProtocolo == null) return DiaManejoProtocolo.D_00

        val dataAplicacaoManejoD0 = getDataAplicacaoManejoD0(aplicacaoProtocolo)
        val daysBetweenDates = BioxDateUtils.getDaysBetweenDates(
            DateTime(dataAplicacaoManejoD0),
            DateTime(data.toDate())
        )

        // Counts of 0 to 20 map through diaManejoFromOrdinal. Any other count, including a
        // negative one or, for example, 25, gives D_20.
        return if (daysBetweenDates in 0 until 21) {
            DiaManejoProtocolo.diaManejoFromOrdinal(daysBetweenDates)
        } else {
            DiaManejoProtocolo.D_20
        }
    }

    @JvmStatic
    fun diaManejoReal(aplicacaoInicial: ItemAplicacaoProtocolo?, dataAplicacao: Date): DiaManejoProtocolo {
        // With no initial item, the application being recorded is itself the start, so D_00.
        if (aplicacaoInicial == null) return DiaManejoProtocolo.D_00

        val dataAplicacaoInicial = aplicacaoInicial.dataAplicacao
        val daysBetweenDates = BioxDateUtils.getDaysBetweenDates(
            DateTime(dataAplicacaoInicial),
            DateTime(dataAplicacao)
        )

        // Uses the same 0..20 mapping as getDiaManejoProtocolo, but anchored on the given initial
        // item.
        return if (daysBetweenDates in 0 until 21) {
            DiaManejoProtocolo.diaManejoFromOrdinal(daysBetweenDates)
        } else {
            DiaManejoProtocolo.D_20
        }
    }

    @JvmStatic
    fun getDataAplicacaoManejoD0(aplicacaoProtocolo: AplicacaoProtocolo): Date {
        val itensAplicados: ArrayList<ItemAplicacaoProtocolo> = ArrayList<ItemAplicacaoProtocolo>()
        itensAplicados.addAll(aplicacaoProtocolo.itens)

        if (itensAplicados.size > 1) {
            // Sorts by ascending date, so the first element is the earliest application, taken as
            // D0. first() throws NoSuchElementException for an application with no items.
            itensAplicados.sortWith { o1, o2 -> compareValues(o1.dataAplicacao, o2.dataAplicacao) }
        }

        return itensAplicados.first().dataAplicacao
    }

    @JvmStatic
    fun matrizJaInterrompida(animal: Animal, itens: List<ItemManejoControleReprodutivo>): Boolean {
        if (itens.isEmpty()) {
            return false
        }

        // Matches by animal id; true when any handling entry refers to this cow.
        for (reprodutivo in itens) {
            if (reprodutivo.animal.id == animal.id) {
                return true
            }
        }

        return false
    }

    /**
     * Used by both status classifiers, so a deviation of 1 day is treated the same before or after
     * the target.
     */
    fun abs(a: Int): Int {
        return if (a < 0) -a else a
    }

    /**
     * description holds the text shown for each status.
     */
    enum class StatusProtocolo(val description: String) {
        CONFORME("Conforme"),
        CONFORME_DESVIO_PADRAO("Conforme com desvio padrão"),
        DESVIO_APLICACAO_MEDICAMENTO("Desvio na aplicação medicamento"),
        INSEMINACAO_ANTECIPADA("Inseminação antecipada"),
        APLICACAO_FINALIZADA_MENOS_21_DIAS("Aplicação finalizada em menos de 22 dias")
    }

}
