/*
 * Turns stored Suplementacao records for the current Produtor and Fazenda into consumption figures
 * and sends them through the Dispatcher, either per Localidade or for a chosen set of products.
 * Each public entry point starts a coroutine on Dispatchers.Default, builds a HashMap of wrappers
 * there, awaits it, and only then hands the map to a dispatch method on Dispatchers.Main, so the
 * DAO queries run off the main thread. The per-Localidade path pairs each entry with the next
 * later one and adds an overall figure. The per-product path groups recent entries by Localidade,
 * splits them into runs and summarizes each run. Both paths share the calcularConsumo,
 * calcularPesoMedio and calcularMetaConsumo helpers.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar
import br.com.pelmedor.bovitech.domain.Produto
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar
import br.com.pelmedor.bovitech.domain.Suplementacao
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao
import br.com.pelmedor.bovitech.model.WrapperConsultaSalgaDetalheLocalidade
import br.com.pelmedor.bovitech.model.WrapperConsultaSalgaDetalheProduto
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheLocalidade
import br.com.pelmedor.bovitech.model.WrapperItemConsultaSalgaDetalheProduto
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.valriza.domain.Usuario
import br.com.valriza.domain.UsuarioDaoSugar
import br.com.valriza.domain.util.SingletonCache

import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.apache.commons.lang3.math.NumberUtils
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * Creates UI actions for the salga consultation screens; the constructor is internal, so outside
 * the module instances come from the companion or a factory.
 */
class ConsultaSalgaActionsCreator internal constructor(dispatcher: Dispatcher) : BaseCreator(dispatcher) {
    /**
     * The companion holds the shared instance; ConsultaSalgaActionsCreatorFactory builds separate ones.
     */
    companion object : SingletonHolder<ConsultaSalgaActionsCreator, Dispatcher>({ ConsultaSalgaActionsCreator(it) })

    /**
     * The inner launch is a child of the outer job, so the returned Job completes only after
     * iniciarActivityUi has run on the main thread.
     */
    fun iniciarActivity(): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                iniciarActivityUi()
            }
        }
    }

    /**
     * listarWrappers fills the map in place; awaiting it before switching to Main guarantees
     * iniciarDispatch sees the finished map.
     */
    fun iniciar(): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            val hashMap = hashMapOf<String, Any>()
            val deferredResult = async { listarWrappers(hashMap) }
            deferredResult.await()
            launch(Dispatchers.Main) {
                iniciarDispatch(hashMap)
            }
        }
    }

    /**
     * Whole days from the entry's inclusion time to the current local time; an entry from earlier
     * today gives 0.
     */
    internal fun calcularDiasUltimaSalga(suplementacao: Suplementacao) =
            Days.daysBetween(LocalDateTime(suplementacao!!.dataInclusao), LocalDateTime.now()).days

    /**
     * Averages the products' metaConsumo, divides by 1000 and scales by pesoMedio; products listed
     * twice count twice. Example: metas 20 and 40 with pesoMedio 450 give 30 / 1000 * 450 = 13.5.
     * An empty list returns 0.0 instead of dividing by zero.
     */
    internal fun calcularMetaConsumo(lista: List<Produto>, pesoMedio: Double): Double {

        if (lista.isEmpty()) return 0.0

        var soma = 0.0
        var quantidadeProdutos = 0.0

        for (itemProduto in lista) {
            soma += itemProduto.metaConsumo
            quantidadeProdutos++
        }

        return (soma / quantidadeProdutos / 1000) * pesoMedio
    }

    /**
     * Flattens every item's product into one list in entry order, keeping duplicates.
     */
    internal fun filtrarProdutos(lista: List<Suplementacao>): List<Produto> {
        val listaProdutos = arrayListOf<Produto>()
        for (suplementacao in lista) {
            listaProdutos.addAll(suplementacao.itens.map { it.produto })
        }

        return listaProdutos
    }

    /**
     * Mean animal count per entry; an empty list gives NaN because the Double division is by zero.
     */
    private fun calcularQuantidadeAnimais(lista: List<Suplementacao>): Double {
        return lista.sumBy { it.quantidadeAnimais }.toDouble() / lista.size
    }

    /**
     * Expects the newest entry first and excludes it, summing quantidadeAbastecida of the older
     * ones, which matches the amount calcularConsumo divides. The list must not be empty, or
     * removeAt(0) throws.
     */
    private fun calcularQuantidadeAplicada(lista: List<Suplementacao>): Double {
        val listaSuplementacoes = arrayListOf<Suplementacao>()
        listaSuplementacoes.addAll(lista)
        listaSuplementacoes.removeAt(0)
        var quantidade = 0.0
        listaSuplementacoes.forEach { quantidade += it.quantidadeAbastecida }
        return quantidade
    }

    /**
     * Daily consumption per animal over a list ordered newest first. The newest entry's own
     * quantity is left out, the animal mean spans all entries, and the days run from the oldest to
     * the newest calendar date, at least 1. Example: newest and older entry of 100 animals each,
     * older one supplied 300, three days apart: 300 / 100 / 3 = 1.0. A single entry returns 0.0.
     */
    private fun calcularConsumo(lista: List<Suplementacao>): Double {
        val listaAux = arrayListOf<Suplementacao>()
        listaAux.addAll(lista)
        var somaAplicada = 0.0
        var somaAnimais = 0
        val salgaMaisRecente = listaAux[0]
        val salgaFinal = listaAux[listaAux.size - 1]
        // remove drops the first element equal to index 0, so at least one element is removed and
        // a one-entry list ends empty.
        listaAux.remove(salgaMaisRecente)
        if (listaAux.isEmpty()) return 0.0
        listaAux.forEach { somaAplicada += it.quantidadeAbastecida }
        listaAux.forEach { somaAnimais += it.quantidadeAnimais }
        val mediaAnimais = (somaAnimais + salgaMaisRecente.quantidadeAnimais).toDouble() / lista.size
        val diasEntreSalgas = Days.daysBetween(LocalDateTime(salgaFinal.dataInclusao).toLocalDate(), LocalDateTime(salgaMaisRecente.dataInclusao).toLocalDate()).days
        return somaAplicada / mediaAnimais / (if (diasEntreSalgas > 0) diasEntreSalgas else 1)
    }

    /**
     * Same average as calcularConsumo, but each older entry on the same calendar day as the newest
     * adds a day, once more than one older entry remains. Example: two entries on the newest day
     * and one four days earlier give 4 + 1 = 5 days.
     */
    internal fun calcularConsumoGeral(lista: List<Suplementacao>): Double {
        val listaAux = arrayListOf<Suplementacao>()
        listaAux.addAll(lista)
        var somaAplicada = 0.0
        var somaAnimais = 0
        val salgaMaisRecente = listaAux[0]
        val salgaFinal = listaAux[listaAux.size - 1]
        listaAux.remove(salgaMaisRecente)
        if (listaAux.isEmpty()) return 0.0
        listaAux.forEach { somaAplicada += it.quantidadeAbastecida }
        listaAux.forEach { somaAnimais += it.quantidadeAnimais }
        val mediaAnimais = (somaAnimais + salgaMaisRecente.quantidadeAnimais).toDouble() / lista.size
        var diasEntreSalgas = Days.daysBetween(LocalDateTime(salgaFinal.dataInclusao).toLocalDate(), LocalDateTime(salgaMaisRecente.dataInclusao).toLocalDate()).days
        diasEntreSalgas = if (diasEntreSalgas > 0) diasEntreSalgas else 1
        for (it in listaAux) {
            if (LocalDateTime(it.dataInclusao).toLocalDate() == LocalDateTime(salgaMaisRecente.dataInclusao).toLocalDate() && listaAux.size > 1) {
                diasEntreSalgas++
            }
        }
        return somaAplicada / mediaAnimais / diasEntreSalgas
    }

    /**
     * Total quantidadeUnidadesAnimais divided by total animals, times 450. Example: 80 units over
     * 100 animals give 0.8 * 450 = 360. Zero animals yields NaN or Infinity from the Double
     * division.
     */
    internal fun calcularPesoMedio(lista: List<Suplementacao>): Double {
        var soma = 0.0
        var somaAnimais = 0.0
        for (suplementacao in lista) {
            soma += suplementacao.quantidadeUnidadesAnimais
            somaAnimais += suplementacao.quantidadeAnimais
        }
        return soma / somaAnimais * 450
    }

    /**
     * Returns 0 when either the mean animal count or the consumption is zero, before any division.
     */
    internal fun calcularDiasRestantes(dataInclusao: DateTime, quantidadeAnimaisAtual: Int, mediaQuantidadeAnimais: Int, quantidadeAbastecida: Double, consumo: Double): Int {

        if (mediaQuantidadeAnimais == 0 || consumo == 0.0) {
            return NumberUtils.INTEGER_ZERO
        }

        // Subtracts what mediaQuantidadeAnimais would have eaten since inclusion, then divides the
        // rest by the current herd's daily intake. Example: 300 supplied, 100 animals, 0.5 per
        // day, two days elapsed: 300 - 100 = 200, and 200 / 100 / 0.5 = 4 days. Results that round
        // to zero or below become 0.
        val quantidadeConsumida = calcularQuantidadeConsumida(mediaQuantidadeAnimais, dataInclusao, consumo)
        val quantidade = quantidadeAbastecida - quantidadeConsumida
        return (quantidade / quantidadeAnimaisAtual / consumo).roundToInt().takeIf { it > 0 } ?: 0
    }

    private fun calcularQuantidadeConsumida(quantidadeAnimais: Int, dataInclusao: DateTime, consumo: Double): Double {
        return quantidadeAnimais * consumo * BioxDateUtils.getDaysBetweenDates(dataInclusao, DateTime.now())
    }

    /**
     * -1 and anything above 365 are shown as N/C; every other value, including 0, is printed as
     * days.
     */
    fun getTermino(diasRestantes: Int): String {
        return if (diasRestantes == -1 || diasRestantes > 365) {
            "Término: N/C"
        } else {
            "Término: $diasRestantes dia(s)"
        }
    }

    /**
     * Caps the progress value at 7; values below 7, negatives included, pass through unchanged.
     */
    fun getProgress(diasRestantes: Int): Int = Math.min(7, diasRestantes)

    fun abrirConsultaSalgaDetalheLocalidadeFragment(idLocalidade: Long) {
        dispatcher.dispatch("action_abrir_detalhe_localidade", "extra_id_localidade", idLocalidade)
    }

    internal fun listarSuplementacoes(idLocalidade: Long, quantidadeSalgas: Int): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        val localidade = localidadeDao.obterPorId(idLocalidade)
        // Both the order and the row limit are placed in the order argument, so the query returns
        // at most quantidadeSalgas entries, newest first.
        val ordem = String.format(Locale.getDefault(), "data_inclusao desc limit %d", quantidadeSalgas)
        val listarSuplementacoes = suplementacaoDao.listar(ordem, "produtor = ? and fazenda = ? and localidade = ? and estado != ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente, localidade, EstadoSuplementacao.LANCANDO)
        val nomeSetorFazenda = setorFazendaDao.obterPorId(localidade.setorFazenda.id).nome
        val quantidadeAnimaisAtuais = estoqueDao.obterQuantidadeAnimais(Produtor.produtorCorrente.id, Fazenda.fazendaCorrente.id, localidade.id)
        val listaWrapper = ArrayList<WrapperItemConsultaSalgaDetalheLocalidade>()
        // Oldest first, so each entry can be paired with the later one at the next index.
        val lista = listarSuplementacoes.sortedBy { it.dataInclusao }
        var index = 0
        while (index < lista.size) {
            val lancada = lista[index]
            val pesoMedio = calcularPesoMedio(listOf(lancada))
            var nomeUsuario: String? = lancada.usuarioInclusao
            // Falls back to usuarioInclusao when no Usuario matches the id suffix.
            val usuario = obterUsuario(lancada.id)
            if (usuario != null) {
                nomeUsuario = usuario.nomeCompleto
            }
            // Writes the current stock count onto the loaded entities; the same value is set on
            // every entry in this list.
            lancada.quantidadeAnimaisAtuais = quantidadeAnimaisAtuais
            // The pre-increment is the loop's only advance; it also selects the following, later
            // entry. The newest entry has none.
            val lancadaAnterior: Suplementacao? = if (lista.size > ++index) {
                lista[index]
            } else {
                null
            }
            var dataInclusaoAnterior = ""
            // Kept when there is no later entry, so that item fails the consumo > 0.0 filter
            // below.
            var consumo = -9999.0
            if (lancadaAnterior != null) {
                lancadaAnterior.quantidadeAnimaisAtuais = quantidadeAnimaisAtuais
                // Newest first, as calcularConsumo expects: the older entry's supplied amount is
                // spread over the days until the later one. Example with quantidadeSalgas 2: the
                // older item gets a consumption, the newer one keeps -9999.0.
                val listaParaCalcularConsumo = arrayListOf<Suplementacao>()
                listaParaCalcularConsumo.add(lancadaAnterior)
                listaParaCalcularConsumo.add(lancada)
                consumo = calcularConsumo(listaParaCalcularConsumo)
                // Despite the name, this is the date of the later entry in the pair.
                dataInclusaoAnterior = BioxDateUtils.formatarData(lancadaAnterior.dataInclusao)
            }
            listaWrapper.add(WrapperItemConsultaSalgaDetalheLocalidade(
                    lancada.dataInclusao.time,
                    lancada.nomeProdutos,
                    BioxDateUtils.formatarData(lancada.dataInclusao), lancada.quantidadeAbastecida,
                    consumo, nomeUsuario!!,
                    dataInclusaoAnterior,
                    lancada.quantidadeAnimais,
                    pesoMedio,
                    lancada.itens.map { it.produto }))
        }
        // Only products of items with a positive consumption feed the meta, so the unpaired newest
        // entry and zero results are excluded.
        val produtosAnalisados = arrayListOf<Produto>()
        listaWrapper.forEach {
            if (it.consumo > 0.0) {
                produtosAnalisados.addAll(it.produtos)
            }
        }
        // Uses the DAO's newest-first list; an empty result is guarded because
        // calcularConsumoGeral reads index 0.
        val consumoGeral = if (listarSuplementacoes.isEmpty()) 0.0 else calcularConsumoGeral(listarSuplementacoes)
        val metaConsumo = calcularMetaConsumo(produtosAnalisados, calcularPesoMedio(listarSuplementacoes))
        val detalheLocalidade = WrapperConsultaSalgaDetalheLocalidade(nomeSetorFazenda!!, localidade.nome, localidade.id, consumoGeral, metaConsumo, "0.0")
        hashMap["extra_wrapper_detalhe_localidade"] = detalheLocalidade
        hashMap["extra_wrapper_itens_detalhe_localidade"] = listaWrapper
        return hashMap
    }

    /**
     * The async block reassigns hashMap; await makes the new map visible before the Main coroutine
     * reads it.
     */
    fun detalharPorLocalidade(idLocalidade: Long, quantidadeSalgas: Int = 2): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            var hashMap = HashMap<String, Any>()
            val deferredResult = async { hashMap = listarSuplementacoes(idLocalidade, quantidadeSalgas) }
            deferredResult.await()
            launch(Dispatchers.Main) {
                detalharPorLocalidadeDispatch(hashMap)
            }
        }
    }

    /**
     * Same loading as detalharPorLocalidade, ending in a different dispatch method.
     */
    fun atualizarItensDetalheLocalidade(idLocalidade: Long, quantidadeSalgas: Int = 2): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            var hashMap = HashMap<String, Any>()
            val deferredResult = async { hashMap = listarSuplementacoes(idLocalidade, quantidadeSalgas) }
            deferredResult.await()
            launch(Dispatchers.Main) {
                atualizarItensDetalheLocalidadeDispatch(hashMap)
            }
        }
    }

    /**
     * Each of these four actions sends the fixed step 1 under the same extra key.
     */
    fun incrementarQuantidadeConsumo() {
        dispatcher.dispatch("action_incrementar_quantidade_consumo", "extra_quantidade_consumo", 1)
    }

    fun decrementarQuantidadeConsumo() {
        dispatcher.dispatch("action_decrementar_quantidade_consumo", "extra_quantidade_consumo", 1)
    }

    fun incrementarConsumoAnalisados() {
        dispatcher.dispatch("action_incrementar_consumo_analisados", "extra_quantidade_consumo", 1)
    }

    fun decrementarConsumoAnalisados() {
        dispatcher.dispatch("action_decrementar_consumo_analisados", "extra_quantidade_consumo", 1)
    }

    fun abrirDetalheProduto(idsProdutos: List<Long>) {
        dispatcher.dispatch("action_abrir_detalhe_produto", "extra_ids_produtos", idsProdutos)
    }

    fun detalharPorProduto(idsProdutos: List<Long>): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            var hashMap = HashMap<String, Any>()
            val deferredResult = async { hashMap = listarPorProdutos(idsProdutos) }
            deferredResult.await()
            launch(Dispatchers.Main) {
                detalharPorProdutoDispatch(hashMap)
            }
        }
    }

    fun atualizarItensDetalheProduto(idsProdutos: List<Long>, quantidadeAnalise: Int = 7): Job {
        return GlobalScope.launch(Dispatchers.Default) {
            var hashMap = HashMap<String, Any>()
            val deferredResult = async { hashMap = listarPorProdutos(idsProdutos, quantidadeAnalise) }
            deferredResult.await()
            launch(Dispatchers.Main) {
                atualizarItensDetalheProdutoDispatch(hashMap)
            }
        }
    }

    /**
     * Summaries per Localidade for the requested products over the last quantidadeAnalise days.
     * Only runs with a positive consumption become rows, and their entries also feed the header
     * and the analysed count.
     */
    internal fun listarPorProdutos(idsProdutos: List<Long>, quantidadeAnalise: Int = 7): HashMap<String, Any> {

        val hashMap = hashMapOf<String, Any>()
        val suplementacoes = listarSalgasDetalheProduto(idsProdutos, quantidadeAnalise)
        val mapas = suplementacoes.groupBy { it.localidade }
        // mapValues with the identity lambda only copies the grouping into a new map.
        val mapaPorLocalidade = mapas.mapValues { it.value }
        val listarSuplementacoes = arrayListOf<Suplementacao>()
        val listaWrapper = ArrayList<WrapperItemConsultaSalgaDetalheProduto>()
        for (item in mapaPorLocalidade.entries.iterator()) {

            val suplementacoesLocalidade = item.value.sortedWith(compareBy { it.dataInclusao })
            // A Localidade with a single entry cannot produce a consumption, so it is skipped.
            if (suplementacoesLocalidade.size > 1) {

                val listaSuplementacoesLocalidade = separarSuplementacoesProdutoPorLocalidade(suplementacoesLocalidade, idsProdutos, item.key)

                for (par in listaSuplementacoesLocalidade) {

                    val localidade = par.first
                    val suplementacoesSeparadas = par.second

                    //Mudar ordem das suplementações
                    if (suplementacoesSeparadas.size > 1)
                        // Runs arrive oldest first; reversing puts the newest at index 0, which
                        // the calculation helpers and the lancada and ultimaSalga picks rely on.
                        suplementacoesSeparadas.sortByDescending { it.dataInclusao }

                    val setorFazenda = setorFazendaDao.obterPorId(localidade.setorFazenda.id)
                    val produtos = filtrarProdutos(suplementacoesSeparadas)
                    val quantidadeAplicada = calcularQuantidadeAplicada(suplementacoesSeparadas)
                    val consumo = calcularConsumo(suplementacoesSeparadas)
                    val pesoMedio = calcularPesoMedio(suplementacoesSeparadas)
                    val mediaAnimais = calcularQuantidadeAnimais(suplementacoesSeparadas)
                    // lancada is the newest entry of the run and ultimaSalga the oldest.
                    val lancada = suplementacoesSeparadas[0]
                    val ultimaSalga = suplementacoesSeparadas[suplementacoesSeparadas.size - 1]
                    var nomeUsuario: String? = lancada.usuarioInclusao
                    val usuario = obterUsuario(lancada.id)
                    if (usuario != null) {
                        nomeUsuario = usuario.nomeCompleto
                    }

                    val wrapperItem = WrapperItemConsultaSalgaDetalheProduto(localidade.id, localidade.nome, setorFazenda.nome!!, ultimaSalga.dataInclusao, quantidadeAplicada, consumo, nomeUsuario!!,
                            lancada.dataInclusao,
                            mediaAnimais,
                            pesoMedio,
                            produtos.map { it.id })

                    if (wrapperItem.consumo > 0.0) {
                        listaWrapper.add(wrapperItem)
                        listarSuplementacoes.addAll(suplementacoesSeparadas)
                    }
                }
            }
        }

        val cabecalho = calcularCabecalhoDetalheProduto(listarSuplementacoes, listaWrapper, idsProdutos)
        hashMap["extra_wrapper_detalhe_produto"] = cabecalho

        if (listaWrapper.isEmpty()) {
            hashMap["extra_wrapper_itens_detalhe_produto"] = ArrayList<WrapperItemConsultaSalgaDetalheProduto>()
        } else {
            hashMap["extra_wrapper_itens_detalhe_produto"] = listaWrapper
        }


        // Counts only entries from runs that produced a row.
        hashMap["extra_consumos_analisados"] = listarSuplementacoes.size

        return hashMap
    }

    /**
     * Splits a Localidade's oldest-first entries into runs. Each entry starts from
     * idsProdutos.size, loses one per item whose product is requested and gains one per other
     * item; a positive result closes the run after including that entry. Example with ids [1]:
     * A{1}, B{1}, C{2}, D{1} give the run [A, B, C], while [D] is dropped for having one entry.
     * Products repeated inside an entry count once per item.
     */
    private fun separarSuplementacoesProdutoPorLocalidade(listaSuplementacoes: List<Suplementacao>, idsProdutos: List<Long>, localidade: Localidade): List<Pair<Localidade, MutableList<Suplementacao>>> {
        val listaSeparada = arrayListOf<Pair<Localidade, MutableList<Suplementacao>>>()

        var listaAux = arrayListOf<Suplementacao>()

        for (suplementacao in listaSuplementacoes) {

            listaAux.add(suplementacao)

            var proximaSalga = idsProdutos.size
            suplementacao.itens.forEach {
                if (idsProdutos.contains(it.produto.id))
                    proximaSalga--
                else
                    proximaSalga++
            }


            if (proximaSalga > 0) {
                if (listaAux.size > 1) {
                    listaSeparada.add(Pair(localidade, listaAux))
                }

                // A fresh list is assigned rather than cleared, because the pair just added still
                // holds the old one.
                listaAux = arrayListOf()
            }
        }

        // A run left open at the end is kept under the same more-than-one-entry rule.
        if (listaAux.size > 1)
            listaSeparada.add(Pair(localidade, listaAux))

        return listaSeparada
    }

    private fun listarSalgasDetalheProduto(idsProdutos: List<Long>, quantidadeAnalise: Int): List<Suplementacao> {
        // Localidades where any of the products was used; an empty result skips the remaining
        // queries.
        val idsLocalidades = suplementacaoDao.listarIdsLocalidadePorProdutos(Produtor.produtorCorrente, Fazenda.fazendaCorrente, idsProdutos)
        if (idsLocalidades.isEmpty())
            return ArrayList()

        // Start of the day quantidadeAnalise - 1 days ago, so with 7 the window opens six days
        // before today.
        val dataInclusao = LocalDate.now().toDateTimeAtStartOfDay().minusDays(quantidadeAnalise - 1).toLocalDateTime()
        // This query receives no product ids, so entries in those Localidades with other products
        // come back too; the run splitting uses them as boundaries.
        val idsSuplementacoes = suplementacaoDao.listarIdsSuplementacaoPorLocalidades(Produtor.produtorCorrente, Fazenda.fazendaCorrente, idsLocalidades, dataInclusao)
        if (idsSuplementacoes.isEmpty())
            return ArrayList()

        val filtro = LinkedHashMap<String, Any>()
        filtro["id"] = idsSuplementacoes
        return suplementacaoDao.listarPorFiltro("data_inclusao desc", filtro)
    }

    /**
     * Header figures: total applied across the rows, divided by the mean animals of the used
     * entries and by the sum of each row's daysBetween, where 0 counts as 1. Example: rows
     * applying 300 and 200 with daysBetween 0 and 4, and 100 animals on average: 500 / 100 / 5 =
     * 1.0.
     */
    private fun calcularCabecalhoDetalheProduto(suplementacoesUtilizadas: List<Suplementacao>, listaWrapper: List<WrapperItemConsultaSalgaDetalheProduto>, idsProdutos: List<Long>): WrapperConsultaSalgaDetalheProduto {
        val listaProdutos = produtoDao.listar(null, "id", idsProdutos)
        // Shows at most three product names, then "...".
        val produtosNome = listaProdutos!!.joinToString(separator = ", ", limit = 3, truncated = "...") { NomeProdutoMaiusculo(it) }
        // With no analysed entries the header carries fixed 1.0 values and no averages are
        // computed.
        if (suplementacoesUtilizadas.isEmpty()) {
            return WrapperConsultaSalgaDetalheProduto(produtosNome, idsProdutos, 1.0, 1.0, "1.0")
        }

        var quantidadeAplicada = 0.0
        listaWrapper.forEach { quantidadeAplicada += it.quantidadeAplicada }
        var mediaConsumo = 0
        var somaAnimais = 0
        suplementacoesUtilizadas.forEach { somaAnimais += it.quantidadeAnimais }
        val mediaAnimais = somaAnimais.toDouble() / suplementacoesUtilizadas.size
        listaWrapper.forEach {
            val quantidadeDias = if (it.daysBetween == 0) 1 else it.daysBetween
            mediaConsumo += quantidadeDias
        }
        val mediaConsumo2 = quantidadeAplicada / mediaAnimais / (if (mediaConsumo == 0) 1 else mediaConsumo)

        // The meta covers every requested product, not only the products of the analysed rows.
        val metaConsumo = calcularMetaConsumo(listaProdutos, calcularPesoMedio(suplementacoesUtilizadas))
        return WrapperConsultaSalgaDetalheProduto(produtosNome, idsProdutos, mediaConsumo2, metaConsumo, "1.0")
    }

    // The user's identification is taken from the last five digits of the entity id
    private fun obterUsuario(idEntidade: Long): Usuario? {
        return usuarioDao.obter("identificacao", idEntidade.toString().subSequence(idEntidade.toString().length - 5, idEntidade.toString().length))
    }

    /**
     * Each DAO getter asks SingletonCache on every access instead of keeping a field.
     */
    private val produtoDao: ProdutoDaoSugar
        get() = SingletonCache.getInstance(ProdutoDaoSugar::class.java)

    internal val suplementacaoDao: SuplementacaoDaoSugar
        get() = SingletonCache.getInstance(SuplementacaoDaoSugar::class.java)

    internal val setorFazendaDao: SetorFazendaDaoSugar
        get() = SingletonCache.getInstance(SetorFazendaDaoSugar::class.java)

    internal val estoqueDao: EstoqueDaoSugar
        get() = SingletonCache.getInstance(EstoqueDaoSugar::class.java)

    private val localidadeDao: LocalidadeDaoSugar
        get() = SingletonCache.getInstance(LocalidadeDaoSugar::class.java)

    private val usuarioDao: UsuarioDaoSugar
        get() = SingletonCache.getInstance(UsuarioDaoSugar::class.java)
}
