/*
 * Runs as an IntentService that takes a producer, a farm, a set of product IDs and a month count,
 * and returns the supplementation records matching them together with an average consumption
 * figure, delivered through a ResultReceiver. The nested Builder packs those inputs and the
 * receiver into intent extras and starts the service. onHandleIntent checks each extra, then calls
 * processElements, which resolves the entities through the DAOs and passes the filtering and
 * averaging to obterMediaConsumo. Success is sent as EVENT_SERVICE_FINISHED with a parcelable
 * wrapper; a failure during processing is logged and sent as EVENT_ERROR with a fixed message.
 */
package br.com.pelmedor.bovitech.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.util.LongSparseArray
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar
import br.com.pelmedor.bovitech.domain.Produto
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar
import br.com.pelmedor.bovitech.domain.Suplementacao
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao
import br.com.pelmedor.bovitech.model.WrapperConsultaSuplementacaoDetalhe
import br.com.pelmedor.bovitech.model.WrapperConsultaSuplementacaoDetalheItem
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.util.BioxCrashUtils
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.valriza.domain.UsuarioDaoSugar
import br.com.valriza.domain.util.SingletonCache
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ConsultaSuplementacaoDetalheProdutosService :
    IntentService("ConsultaSuplementacaoDetalheProdutosService") {

    /**
     * Runs on the IntentService worker thread. IDs use -1 and the month count uses 0 to mean
     * "absent". A missing extra throws a RuntimeException here instead of reaching the receiver;
     * only failures inside the try block are reported as EVENT_ERROR.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val extras = intent.extras

            if (extras != null) {
                val resultReceiver = extras.getParcelable<ResultReceiver>(EXTRA_RESULT_RECEIVER)

                if (resultReceiver != null) {
                    val produtorID = extras.getLong(EXTRA_PRODUTOR_ID, -1)

                    if (produtorID != -1L) {
                        val fazendaID = extras.getLong(EXTRA_FAZENDA_ID, -1)

                        if (fazendaID != -1L) {
                            val produtoIDList = extras.getStringArrayList(EXTRA_PRODUTOS_ID_LIST)

                            if (produtoIDList != null) {
                                if (!produtoIDList.isEmpty()) {
                                    val quantidadeMeses = extras.getInt(EXTRA_QUANTIDADE_MESES, 0)

                                    if (quantidadeMeses != 0) {
                                        val bundle = Bundle()

                                        try {
                                            // IDs travel as strings, so a non-numeric entry throws
                                            // NumberFormatException inside the try and the caller
                                            // gets EVENT_ERROR.
                                            val produtoIdList = produtoIDList.map { it.toLong() }
                                            val wrapperConsultaSuplementacao =
                                                processElements(produtorID, fazendaID, produtoIdList, quantidadeMeses)
                                            bundle.putParcelable(
                                                EXTRA_WRAPPER_CONSULTA_SUPLEMENTACAO,
                                                wrapperConsultaSuplementacao
                                            )

                                            resultReceiver.send(EVENT_SERVICE_FINISHED, bundle)
                                        } catch (ex: Exception) {
                                            BioxCrashUtils.logException(
                                                "ConsultaSuplementacaoDetalheProdutosService",
                                                ex
                                            )

                                            bundle.putString(
                                                EXTRA_ERROR_MESSAGE,
                                                ERROR_MESSAGE_DEFAULT
                                            )

                                            resultReceiver.send(EVENT_ERROR, bundle)
                                        }
                                    } else throw RuntimeException(ERROR_QUANTIDADE_MESES_ZERO)
                                } else throw RuntimeException(ERROR_PRODUTO_ID_LIST_EMPTY)
                            } else throw RuntimeException(ERROR_PRODUTO_ID_LIST_NULL)
                        } else throw RuntimeException(ERROR_FAZENDA_ID_NULL)
                    } else throw RuntimeException(ERROR_PRODUTOR_ID_NULL)
                } else throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)
            } else throw RuntimeException(ERROR_BUNDLE_NULL)
        } else throw RuntimeException(ERROR_BUNDLE_NULL)
    }

    /**
     * Builds the result wrapper. Product IDs with no stored product are skipped, so the wrapper
     * may hold fewer products than were requested. Each kept supplementation becomes an item
     * paired with the full name of the user in its usuarioInclusao.
     */
    private fun processElements(
        produtorID: Long,
        fazendaID: Long,
        produtoIDList: List<Long>,
        quantidadeMeses: Int
    ): WrapperConsultaSuplementacaoDetalhe {
        val produtor = produtorDao.obterPorId(produtorID)
        val fazenda = fazendaDao.obterPorId(fazendaID)

        val produtoList = mutableListOf<Produto>()
        produtoIDList.forEach { produtoID ->
            val produto = produtoDao.obterPorId(produtoID)

            if (produto != null) {
                produtoList.add(produto)
            }
        }

        val wrapperConsultaSuplementacaoDetalhe = WrapperConsultaSuplementacaoDetalhe(produtoList)

        // A producer or farm that is not found fails these non-null assertions; the exception is
        // caught in onHandleIntent and reported as EVENT_ERROR.
        val infoConsumo =
            obterMediaConsumo(produtor!!, fazenda!!, produtoList, quantidadeMeses)

        wrapperConsultaSuplementacaoDetalhe.updateConsumo(infoConsumo.first)

        val suplementacaoList = infoConsumo.second

        val wrapperConsultaSuplementacaoDetalheItemList = suplementacaoList.map { suplementacao ->
            WrapperConsultaSuplementacaoDetalheItem(
                suplementacao,
                usuarioDao.obterNomeCompletoParaUsername(suplementacao.usuarioInclusao)
            )
        }

        wrapperConsultaSuplementacaoDetalhe.updateElements(wrapperConsultaSuplementacaoDetalheItemList.toMutableList())

        return wrapperConsultaSuplementacaoDetalhe
    }

    /**
     * Returns the average consumption with the supplementations it was computed from; 0.0 means
     * there was not enough data.
     */
    private fun obterMediaConsumo(
        produtor: Produtor,
        fazenda: Fazenda,
        produtoList: List<Produto>,
        quantidadeMeses: Int
    ): Pair<Double, List<Suplementacao>> {
        val hoje = LocalDate.now()
        // The window starts quantidadeMeses months before today; for example, 3 gives three months
        // back. Counts of zero or less fall back to one month.
        val hojeMinusDataMin =
            if (quantidadeMeses <= 0) {
                hoje.minusMonths(1)
            } else {
                hoje.minusMonths(quantidadeMeses)
            }

        // Keeps records strictly after the window start, compared as epoch milliseconds, and
        // excludes those still in the LANCANDO state. The averaging loop below treats the first
        // entry as the earliest and the last as the latest, so it relies on this list being
        // ordered by data_inclusao.
        val suplementacaoList: MutableList<Suplementacao> = suplementacaoDao.listar(
            "data_inclusao",
            "produtor = ? and fazenda = ? and data_inclusao > ? and estado != ?",
            produtor,
            fazenda,
            hojeMinusDataMin.toDate().time,
            EstadoSuplementacao.LANCANDO
        )

        if (suplementacaoList.size == 0) {
            return Pair(0.0, suplementacaoList)
        }

        // Keyed by product id, so several items with the same product count once; the array is
        // reused and cleared for each supplementation.
        val produtos = LongSparseArray<Produto>()

        // keep only supplementations whose products are exactly the requested ones
        for (iSuplementacao in suplementacaoList.indices.reversed()) {
            val suplementacao = suplementacaoList[iSuplementacao]

            produtos.clear()
            suplementacao.itens.forEach {
                val produto = it.produto
                produtos.put(produto.id, produto)
            }

            val produtosSuplementacao = BioxUtils.asList(produtos)!!
            // A record is kept only when its distinct products are a subset of the request and the
            // counts match. Example: for a request of {A, B}, {A} is dropped (size), {A, C} is
            // dropped (C not requested), and {A, B} is kept. containsAll relies on Produto
            // equality.
            if (!produtoList.containsAll(produtosSuplementacao) || produtosSuplementacao.size != produtoList.size) {
                suplementacaoList.removeAt(iSuplementacao)
            }
        }

        // An average needs at least one interval between two records, so zero or one remaining
        // record gives 0.0.
        if (suplementacaoList.size < 2) {
            return Pair(0.0, suplementacaoList)
        }

        // iteracao counts from 1, so it equals the list size only on the last record.
        var iteracao = 0

        var soma = 0.0
        var somaAnimais = 0
        var menorData: Date? = null
        var maiorData: Date? = null

        // the last supplementation only marks the end of the period
        suplementacaoList.forEach { suplementacao ->
            iteracao++
            if (suplementacaoList.size == iteracao) {
                maiorData = suplementacao.dataInclusao
            } else {
                // Animals and supplied amounts are summed over every record except the last;
                // menorData ends up as the first record's date.
                somaAnimais += suplementacao.quantidadeAnimais
                soma += suplementacao.quantidadeAbastecida

                if (menorData == null) {
                    menorData = suplementacao.dataInclusao
                }

                maiorData = suplementacao.dataInclusao
            }
        }

        val dtStart = DateTime(menorData)
        val dtEnd = DateTime(maiorData)

        // qntDias spans from the first record's date to the last one's, because the last iteration
        // sets maiorData.
        val qntDias = BioxDateUtils.getDaysBetweenDates(dtStart, dtEnd)

        // Average per animal per day: soma is divided by the mean somaAnimais /
        // (suplementacaoList.size - 1) and then by qntDias, with zero days counted as one. Example:
        // three kept entries, the first two with 50 animals each and 100 and 200 supplied, ten
        // days apart: 300 / (100 / 2 = 50) / 10 = 0.6.
        val soma1 = soma / (somaAnimais.toDouble() / (suplementacaoList.size - 1)) / if (qntDias == 0) 1 else qntDias

        return Pair(soma1, suplementacaoList)
    }

    /**
     * Each access looks the DAO up in SingletonCache instead of holding a reference in the
     * service.
     */
    private val produtorDao get() = SingletonCache.getInstance(ProdutorDaoSugar::class.java)
    private val fazendaDao get() = SingletonCache.getInstance(FazendaDaoSugar::class.java)
    private val produtoDao get() = SingletonCache.getInstance(ProdutoDaoSugar::class.java)
    private val suplementacaoDao get() = SingletonCache.getInstance(SuplementacaoDaoSugar::class.java)
    private val usuarioDao get() = SingletonCache.getInstance(UsuarioDaoSugar::class.java)

    /**
     * Collects the query inputs. Defaults of -1 and 0 match the sentinels that onHandleIntent
     * rejects.
     */
    class Builder(private val context: Context) {

        private val intent = Intent(context, ConsultaSuplementacaoDetalheProdutosService::class.java)
        private val bundle = Bundle()

        private var produtorID: Long = -1
        private var fazendaID: Long = -1
        private val produtosIDList =  ArrayList<String>()
        private var quantidadeMeses = 0

        fun withProdutorId(produtorID: Long) = apply { this.produtorID = produtorID }

        fun withFazendaId(fazendaID: Long) = apply { this.fazendaID = fazendaID }

        // Adds to the existing list, so repeated calls accumulate IDs; they are stored as strings
        // for putStringArrayList.
        fun withProdutos(produtos: List<Produto>) = apply {
            this.produtosIDList.addAll(produtos.map { it.id.toString() })
        }

        fun withQuantidadeMeses(quantidadeMeses: Int) = apply { this.quantidadeMeses = quantidadeMeses }

        fun startService(resultReceiver: BioxResultReceiver) {
            // A zero month count silently starts nothing. Unset producer, farm or product values
            // are still sent and make the service throw.
            if (quantidadeMeses == 0) return

            bundle.putLong(EXTRA_PRODUTOR_ID, produtorID)
            bundle.putLong(EXTRA_FAZENDA_ID, fazendaID)
            bundle.putStringArrayList(EXTRA_PRODUTOS_ID_LIST, produtosIDList)
            bundle.putInt(EXTRA_QUANTIDADE_MESES, quantidadeMeses)

            // The receiver and the other extras end up in the same intent extras, where
            // onHandleIntent reads them back together.
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)
            intent.putExtras(bundle)

            context.startService(intent)
        }
    }

    /**
     * The EXTRA_ keys are shared by the Builder and the service; the EVENT_ values are the result
     * codes the receiver gets.
     */
    companion object {
        private const val ERROR_RESULT_RECEIVER_NULL = "result receiver is null"
        private const val ERROR_BUNDLE_NULL = "bundle is null"
        private const val ERROR_PRODUTOR_ID_NULL = "ID produtor is null"
        private const val ERROR_FAZENDA_ID_NULL = "ID fazenda is null"
        private const val ERROR_PRODUTO_ID_LIST_NULL = "Produto ID list null"
        private const val ERROR_PRODUTO_ID_LIST_EMPTY = "Produto ID list vazio"
        private const val ERROR_QUANTIDADE_MESES_ZERO = "Quantidade meses zero"
        private const val ERROR_MESSAGE_DEFAULT = "erro ao realizar atualização de dados"

        const val EVENT_ERROR = -20
        const val EVENT_SERVICE_FINISHED = 20

        const val EXTRA_ERROR_MESSAGE = "error_message"
        const val EXTRA_WRAPPER_CONSULTA_SUPLEMENTACAO = "extra_wrapper_consulta_suplementacao"
        const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
        const val EXTRA_QUANTIDADE_MESES = "extra_quantidade_meses"
        const val EXTRA_FAZENDA_ID = "extra_fazenda_id"
        const val EXTRA_PRODUTOR_ID = "extra_produtor_id"
        const val EXTRA_PRODUTOS_ID_LIST = "extra_produtos_id_list"
    }
}
