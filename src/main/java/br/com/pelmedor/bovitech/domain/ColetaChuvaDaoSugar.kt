package br.com.pelmedor.bovitech.domain

import br.com.pelmedor.bovitech.domain.type.TipoMeses
import br.com.pelmedor.bovitech.model.WrapperItemConsultaChuva
import br.com.valriza.domain.EntidadeDaoSugar
import br.com.valriza.domain.annotation.DoTransactionProcess
import org.joda.time.LocalDate

/**
 * Sugar implementation of ColetaChuvaDao. The queries read the readings of the chosen gauges and
 * give, per period, the mean of the gauges' millimetres. The maps keep their order: for the daily
 * and monthly queries the first entry (id -1) is the total of the period, then one entry per day
 * or month whose id is the period's first instant; the yearly query gives one entry per year, with
 * diferenca against the year before; the accumulated query gives ids 2 to 5 (mean of the last N
 * years) and 6 (mean of all years).
 */
open class ColetaChuvaDaoSugar : EntidadeDaoSugar<ColetaChuva?>(), ColetaChuvaDao {

    @DoTransactionProcess
    override fun salvar(entidade: ColetaChuva?): ColetaChuva? = super.salvar(entidade)

    @DoTransactionProcess
    override fun remover(entidade: ColetaChuva?): ColetaChuva? = super.remover(entidade)

    override fun consultarTipoDiario(ano: Int, mes: TipoMeses?, pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>? {
        val coletas = coletas(pluviometros).filter { it.ano == ano && it.mes == mes!!.codigo }
        val mapa = LinkedHashMap<Long?, WrapperItemConsultaChuva?>()
        mapa[-1L] = WrapperItemConsultaChuva(-1L, "Total", 0, media(coletas, pluviometros))
        val inicio = LocalDate(ano, mes!!.codigo, 1)
        for (dia in 1..inicio.dayOfMonth().maximumValue) {
            val data = inicio.withDayOfMonth(dia)
            val id = data.toDate().time
            mapa[id] = WrapperItemConsultaChuva(id, data.toString("dd/MM"), dia, media(coletas.filter { it.dia == dia }, pluviometros))
        }
        return mapa
    }

    override fun consultarTipoMensal(ano: Int, pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>? {
        val coletas = coletas(pluviometros).filter { it.ano == ano }
        val mapa = LinkedHashMap<Long?, WrapperItemConsultaChuva?>()
        mapa[-1L] = WrapperItemConsultaChuva(-1L, "Total", 0, media(coletas, pluviometros))
        for (mes in 1..12) {
            val id = LocalDate(ano, mes, 1).toDate().time
            mapa[id] = WrapperItemConsultaChuva(id, TipoMeses.obterPorCodigo(mes).descricao, mes, media(coletas.filter { it.mes == mes }, pluviometros))
        }
        return mapa
    }

    override fun consultarTipoAnual(pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>? {
        val coletas = coletas(pluviometros)
        val mapa = LinkedHashMap<Long?, WrapperItemConsultaChuva?>()
        var anterior: Int? = null
        for (ano in coletas.mapNotNull { it.ano }.distinct().sorted()) {
            val id = LocalDate(ano, 1, 1).toDate().time
            val quantidade = media(coletas.filter { it.ano == ano }, pluviometros)
            mapa[id] = WrapperItemConsultaChuva(id, ano.toString(), 0, quantidade, if (anterior == null) 0 else quantidade - anterior)
            anterior = quantidade
        }
        return mapa
    }

    override fun consultarTipoMediaAcumulada(pluviometros: ArrayList<Pluviometro?>?): Map<Long?, WrapperItemConsultaChuva?>? {
        val coletas = coletas(pluviometros)
        val porAno = coletas.mapNotNull { it.ano }.distinct().sortedDescending()
            .map { ano -> media(coletas.filter { it.ano == ano }, pluviometros) }
        val mapa = LinkedHashMap<Long?, WrapperItemConsultaChuva?>()
        for (id in 2L..6L) {
            val anos = if (id == 6L) porAno else porAno.take(id.toInt())
            mapa[id] = WrapperItemConsultaChuva(id, "", 0, if (anos.isEmpty()) 0 else anos.sum() / anos.size)
        }
        return mapa
    }

    private fun coletas(pluviometros: ArrayList<Pluviometro?>?): List<ColetaChuva> =
        pluviometros.orEmpty().filterNotNull().flatMap { listar(null, "pluviometro = ? and excluido = ?", it, 0).filterNotNull() }

    /** Millimetres of the readings divided by the number of gauges. */
    private fun media(coletas: List<ColetaChuva>, pluviometros: ArrayList<Pluviometro?>?): Int {
        val gauges = pluviometros.orEmpty().filterNotNull().size
        return if (gauges == 0) 0 else coletas.sumOf { it.quantidade ?: 0 } / gauges
    }
}
