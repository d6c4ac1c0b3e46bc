/*
 * Computes, on a background IntentService thread, a location's average supplement consumption per
 * animal per day from its most recent closed supplementation records, and returns it with those
 * records. A caller sets up the Builder with producer, farm and location ids and a record count.
 * The Builder starts the service, which checks the extras, loads the entities and computes the
 * average from the records. The result wrapper, or a fixed error message, is sent back through the
 * ResultReceiver under EVENT_SERVICE_FINISHED or EVENT_ERROR.
 */
package br.com.pelmedor.bovitech.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar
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
import br.com.valriza.domain.UsuarioDaoSugar
import br.com.valriza.domain.util.SingletonCache
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

class ConsultaSuplementacaoDetalheLocalidadeService : IntentService("ConsultaSuplementacaoDetalheLocalidadeService") {

    /**
     * Failed checks throw before the try block, so they stop the service and the receiver is never
     * called; only failures inside processElements reach it as EVENT_ERROR.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null)
            throw RuntimeException(ERROR_BUNDLE_NULL)

        val receiverParcelable = intent.extras
        if (receiverParcelable != null) {
            val receiver = receiverParcelable.getParcelable<ResultReceiver?>(EXTRA_RESULT_RECEIVER)
                    ?: throw RuntimeException(ERROR_RESULT_RECEIVER_NULL)

            // -1 is the default that Builder sends for an id it was never given, so all three ids
            // must be set explicitly.
            val produtorId = receiverParcelable.getLong(EXTRA_PRODUTOR_ID, -1L)
            if (produtorId == -1L)
                throw RuntimeException(ERROR_PRODUTOR_ID_NULL)

            val fazendaId = receiverParcelable.getLong(EXTRA_FAZENDA_ID, -1L)
            if (fazendaId == -1L)
                throw RuntimeException(ERROR_FAZENDA_ID_NULL)

            val localidadeId = receiverParcelable.getLong(EXTRA_LOCALIDADE_ID, -1L)
            if (localidadeId == -1L)
                throw RuntimeException(ERROR_LOCALIDADE_ID_NULL)

            // This count becomes the SQL limit in obterMediaConsumo.
            val quantidadeSalgas = receiverParcelable.getInt(EXTRA_QUANTIDADE_SALGAS, 0)
            if (quantidadeSalgas == 0)
                throw RuntimeException(ERROR_QUANTIDADE_SALGAS_ZERO)

            // The same Bundle carries either the wrapper or the error message, never both, because
            // the put in the try block throws before adding anything once processElements fails.
            val data = Bundle()
            try {
                data.putParcelable(EXTRA_WRAPPER_CONSULTA_SUPLEMENTACAO,
                        processElements(
                                produtorId,
                                fazendaId,
                                localidadeId,
                                quantidadeSalgas))
                receiver.send(EVENT_SERVICE_FINISHED, data)
            } catch (e: Exception) {
                BioxCrashUtils.logException("ConsultaSuplementacaoDetalheLocalidadeService", e)
                data.putString(EXTRA_ERROR_MESSAGE, ERROR_MESSAGE_DEFAULT)
                receiver.send(EVENT_ERROR, data)
            }

        } else {
            throw RuntimeException(ERROR_BUNDLE_NULL)
        }
    }

    /**
     * Runs the consumption query first and then looks up each record's creator name, so the items
     * keep the ascending date order of the query.
     */
    private fun processElements(
            produtorId: Long,
            fazendaId: Long,
            localidadeId: Long,
            quantidadeSalgas: Int
    ): WrapperConsultaSuplementacaoDetalhe {

        val produtor = produtorDao.obterPorId(produtorId)
        val fazenda = fazendaDao.obterPorId(fazendaId)
        val localidade = localidadeDao.obterPorId(localidadeId)

        val wrapper = WrapperConsultaSuplementacaoDetalhe(localidade)

        val (consumo, suplementacoes) = obterMediaConsumo(produtor, fazenda, localidade, quantidadeSalgas)
        wrapper.updateConsumo(consumo)

        // One user lookup is made per record, turning the stored username into a full name for
        // display.
        val elementos = suplementacoes.map { suplementacao ->
            val nomeUsuario = usuarioDao.obterNomeCompletoParaUsername(suplementacao.usuarioInclusao)
            WrapperConsultaSuplementacaoDetalheItem(suplementacao, nomeUsuario)
        }

        wrapper.updateElements(elementos.toMutableList())
        return wrapper
    }

    /**
     * Returns the consumption together with the records it was based on, so the caller does not
     * query them again.
     */
    private fun obterMediaConsumo(
            produtor: Produtor,
            fazenda: Fazenda,
            localidade: Localidade,
            limite: Int
    ): Pair<Double, List<Suplementacao>> {

        // The limit is appended to the ordering clause, so the latest quantidadeSalgas closed records
        // are read and then put in ascending data_inclusao order. Records in the LANCANDO state or
        // without a closing date are left out.
        val ultimasSuplementacoes = suplementacaoDao.listar(
                String.format(Locale.getDefault(), "data_inclusao desc limit %d", limite),
                "produtor = ? and fazenda = ? and localidade = ? and estado != ? and data_fechamento is not null",
                produtor, fazenda, localidade, EstadoSuplementacao.LANCANDO).reversed()

        // With no records nothing can be averaged, and the empty list goes back unchanged.
        if (ultimasSuplementacoes.isEmpty()) {
            return Pair(0.0, ultimasSuplementacoes)
        }

        var quantidadeTotal = 0.0
        var dataInicio: Date? = null
        var dataFim: Date? = null
        var quantidadeAnimais = 0
        // The last record only closes the period: its date is the end, but its quantity and
        // animals are not counted, because its quantity belongs to the period after it.
        for ((index, suplementacao) in ultimasSuplementacoes.withIndex()) {

            // a ultima suplementação define a data final
            if (ultimasSuplementacoes.size == index + 1) {

                // Example: records on day 1 (10 animals, 50 kg), day 5 (10 animals, 30 kg) and day
                // 11 give a total of 80 kg over 20 animal counts, and dataFim becomes day 11.
                dataFim = suplementacao.dataInclusao
            } else {
                // totaliza a quantidade de abastecimentos
                // e a qtd de animais de cada uma para pegar a média da localidade
                quantidadeAnimais += suplementacao.quantidadeAnimais
                quantidadeTotal += suplementacao.quantidadeAbastecida

                // guarda a primeira data para coletar o numero de dias
                if (dataInicio == null)
                    dataInicio = suplementacao.dataInclusao
                dataFim = suplementacao.dataInclusao
            }
        }

        // numero dias entre a primeira suplementação e a ultima
        var diferencaDias = BioxDateUtils.getDaysBetweenDates(DateTime(dataInicio), DateTime(dataFim))

        // quando apenas uma salga e adicinada, diference dos dados sera 0, usando valor 1 para o calculo nao zerar
        if (diferencaDias == 0)
            // With a single record dataInicio stays null, and Joda's DateTime reads null as the
            // current instant.
            diferencaDias = 1

        // divide o total abastecido pela media de animais por suplementação
        // e depois pela quantidade de dias entre a primeira e a ultima suplementação
        val registrosContados = ultimasSuplementacoes.size - 1
        // With the example above, animals per counted record is 20 / 2 = 10. If the helper returns
        // 10 days between day 1 and day 11, then consumo = 80 / 10 / 10 = 0.8 per animal per day.
        // A single record leaves quantidadeAnimais at 0, so this branch also keeps
        // registrosContados = 0 out of the division.
        val consumo = if (quantidadeAnimais == 0) 0.0
        else quantidadeTotal / (quantidadeAnimais.toDouble() / registrosContados) / diferencaDias
        return Pair(consumo, ultimasSuplementacoes)
    }

    /**
     * Each DAO getter asks SingletonCache on every access instead of keeping a field.
     */
    private val produtorDao: ProdutorDaoSugar
        get() = SingletonCache.getInstance(ProdutorDaoSugar::class.java)

    private val fazendaDao: FazendaDaoSugar
        get() = SingletonCache.getInstance(FazendaDaoSugar::class.java)

    private val localidadeDao: LocalidadeDaoSugar
        get() = SingletonCache.getInstance(LocalidadeDaoSugar::class.java)

    private val suplementacaoDao: SuplementacaoDaoSugar
        get() = SingletonCache.getInstance(SuplementacaoDaoSugar::class.java)

    private val usuarioDao: UsuarioDaoSugar
        get() = SingletonCache.getInstance(UsuarioDaoSugar::class.java)

    @Suppress("unused")
    private val estoqueDao: EstoqueDaoSugar
        get() = SingletonCache.getInstance(EstoqueDaoSugar::class.java)

    /**
     * Collects the query parameters and starts the service. The Intent and Bundle are created once
     * per Builder, so calling startService again on the same Builder reuses and overwrites them.
     */
    class Builder(private val context: Context) {

        private val intent = Intent(context, ConsultaSuplementacaoDetalheLocalidadeService::class.java)
        private val bundle = Bundle()

        // These defaults match the service's "missing" values: an id left at -1 makes the service
        // throw.
        private var produtorId: Long = -1L
        private var fazendaId: Long = -1L
        private var localidadeId: Long = -1L
        private var quantidadeSalgas: Int = 0

        fun withProdutorId(id: Long): Builder {
            this.produtorId = id
            return this
        }

        fun withFazendaId(id: Long): Builder {
            this.fazendaId = id
            return this
        }

        fun withLocalidadeID(id: Long): Builder {
            this.localidadeId = id
            return this
        }

        fun withQuantidadeSalgas(quantidadeSalgas: Int): Builder {
            this.quantidadeSalgas = quantidadeSalgas
            return this
        }

        // The receiver is added with the Intent's own putExtra, while the ids go through the
        // bundle that putExtras then merges into the same extras.
        fun startService(resultReceiver: BioxResultReceiver) {

            // A zero count returns silently without starting anything, so the receiver gets no
            // callback at all, neither success nor error.
            if (quantidadeSalgas == 0)
                return

            bundle.putLong(EXTRA_PRODUTOR_ID, produtorId)
            bundle.putLong(EXTRA_FAZENDA_ID, fazendaId)
            bundle.putLong(EXTRA_LOCALIDADE_ID, localidadeId)
            bundle.putInt(EXTRA_QUANTIDADE_SALGAS, quantidadeSalgas)
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver)
            intent.putExtras(bundle)
            context.startService(intent)
        }
    }

    /**
     * Keys and codes shared by the Builder, the service and whoever handles the receiver's
     * results.
     */
    companion object {

        /**
         * These messages only appear in RuntimeExceptions thrown while the extras are checked; the
         * receiver never sees them.
         */
        private const val ERROR_BUNDLE_NULL = "bundle is null"
        private const val ERROR_RESULT_RECEIVER_NULL = "result receiver is null"
        private const val ERROR_PRODUTOR_ID_NULL = "ID produtor is null"
        private const val ERROR_FAZENDA_ID_NULL = "ID fazenda is null"
        private const val ERROR_LOCALIDADE_ID_NULL = "ID localidade is null"
        private const val ERROR_QUANTIDADE_SALGAS_ZERO = "Quantidade salgas zero"
        /**
         * This is the only error text sent to the receiver; the real exception is only logged
         * through BioxCrashUtils.
         */
        private const val ERROR_MESSAGE_DEFAULT = "erro ao realizar atualização de dados"

        /**
         * Result codes passed to ResultReceiver.send. A listener tells success from failure by
         * these values alone.
         */
        const val EVENT_SERVICE_FINISHED = 10
        const val EVENT_ERROR = -10

        const val EXTRA_RESULT_RECEIVER = "extra_result_receiver"
        const val EXTRA_ERROR_MESSAGE = "error_message"
        const val EXTRA_PRODUTOR_ID = "extra_produtor_id"
        const val EXTRA_FAZENDA_ID = "extra_fazenda_id"
        const val EXTRA_LOCALIDADE_ID = "extra_localidade_id"
        const val EXTRA_QUANTIDADE_SALGAS = "extra_quantidade_salgas"
        /**
         * On success the wrapper is stored under this key; on failure EXTRA_ERROR_MESSAGE is used
         * instead.
         */
        const val EXTRA_WRAPPER_CONSULTA_SUPLEMENTACAO = "extra_wrapper_consulta_suplementacao"
    }
}
