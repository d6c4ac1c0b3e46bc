/*
 * Turns screen events for the reproductive-control query into named actions and sends them through
 * the shared dispatcher. Most methods wrap a single value in a map under "extra_mapa", and the
 * action name tells the receiver which filter changed. inicializar is the only method that reads
 * data: it runs four DAO queries concurrently, collects the results into one map, and dispatches
 * it on the main thread. The private getters fetch each DAO implementation from SingletonCache and
 * cast it to its interface.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.EntradaDao
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.LocalidadeDao
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.ProtocoloDao
import br.com.pelmedor.bovitech.domain.ProtocoloDaoSugar
import br.com.pelmedor.bovitech.domain.TouroDao
import br.com.pelmedor.bovitech.domain.TouroDaoSugar
import br.com.pelmedor.bovitech.model.EntidadeMarcada
import br.com.pelmedor.bovitech.model.ItemConsultaReprodutivo
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.pelmedor.bovitech.view.adapter.GroupConsultaControleReprodutivo
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * The constructor parameter is not a property, so it is only handed to BaseCreator; every method
 * below uses the dispatcher member inherited from BaseCreator.
 */
class ConsultaControleReprodutivoActionsCreator(dispatcher: Dispatcher) : BaseCreator(dispatcher) {

    /**
     * The companion extends SingletonHolder and passes it this class's constructor reference,
     * which takes a Dispatcher.
     */
    companion object : SingletonHolder<ConsultaControleReprodutivoActionsCreator, Dispatcher>(::ConsultaControleReprodutivoActionsCreator)

    // Loads the filter lists in parallel and dispatches them together on the main thread
    fun inicializar(): Job = GlobalScope.launch(Dispatchers.Default) {
        /**
         * Collects the four query results under fixed "extra_*" keys so the store gets all filter
         * lists in one dispatch.
         */
        val actionData = mutableMapOf<String, Any>()

        /**
         * Each async starts at once on Default, so the four queries run concurrently. The current
         * farm and producer are read when each block runs, not when inicializar is called.
         */
        val localidades = async {
            return@async getLocalidadeDao().listar("setor_fazenda_id, nome", "fazenda = ?", Fazenda.fazendaCorrente)
        }

        /**
         * Unlike the other three queries, this one takes no farm or producer argument.
         */
        val produtores = async {
            return@async getEntradaDao().listarFornecedores()
        }

        val protocolos = async {
            return@async getProtocoloDao().listar("nome", "produtor = ? and fazenda = ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente)
        }

        val touros = async {
            return@async getTouroDao().listar("nome", "produtor = ? and fazenda = ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente)
        }

        /**
         * The awaits run in a fixed order, but the queries have already been started. If any query
         * throws, the surrounding launch fails and the dispatch below never happens.
         */
        actionData.put("extra_localidades", localidades.await())
        actionData.put("extra_produtores", produtores.await())
        actionData.put("extra_protocolos", protocolos.await())
        actionData.put("extra_touros", touros.await())

        /**
         * This is a child of the outer launch, so the returned Job completes only after the
         * dispatch on Main has run.
         */
        launch(Dispatchers.Main) {
            dispatcher.dispatch("action_consulta_controle_reprodutivo_inicializar", "extra_mapa", actionData)
        }
    }

    /**
     * Carries no payload; the action name alone tells the receiver to clear the filters.
     */
    fun limparFiltros() {
        dispatcher.dispatch("action_consulta_controle_reprodutivo_limpar_filtros")
    }

    /**
     * The enum value goes into the map as is, under "extra_navigation_bar_action".
     */
    fun onNavigationBarItemSelected(action: ConsultaControleReprodutivoStore.NavigationBarSelectedAction) {
        dispatcher.dispatch("action_navigation_bar_item_selected", "extra_mapa", hashMapOf(
                "extra_navigation_bar_action" to action))
    }

    fun selectFiltro(selectedFiltro: ConsultaControleReprodutivoStore.TipoFiltroReprodutivo) {
        dispatcher.dispatch("action_select_filtro_reprodutivo", "extra_mapa", hashMapOf(
                "extra_selected_filtro_reprodutivo" to selectedFiltro))
    }

    /**
     * The key "extra_marcado" is shared by several actions below, so only the action name tells
     * the receiver which checkbox changed.
     */
    fun atualizarFiltroMatrizGestacaoDescarte(marcada: Boolean) {
        dispatcher.dispatch("update_matrizgestacao_descarte", "extra_mapa", hashMapOf(
                "extra_marcado" to marcada))
    }

    fun atualizarFiltroMatrizGestacaoCausasDescarte(causasDescarte: List<EntidadeMarcada>) {
        dispatcher.dispatch("update_matrizgestacao_causasdescarte", "extra_mapa", hashMapOf(
                "extra_list_causasdescarte" to causasDescarte))
    }

    fun atualizarFiltroParicaoParidas(marcada: Boolean) {
        dispatcher.dispatch("update_paricao_paridas", "extra_mapa", hashMapOf(
                "extra_marcado" to marcada))
    }

    fun atualizarFiltroParicaoPrevisaoParto(marcada: Boolean) {
        dispatcher.dispatch("update_paricao_previsaoparto", "extra_mapa", hashMapOf(
                "extra_marcado" to marcada))
    }

    /**
     * The date is passed as the caller's String, with no parsing or format check here.
     */
    fun atualizarFiltroParicaoDataInicial(dataInicio: String) {
        dispatcher.dispatch("update_paricao_datainicial", "extra_mapa", hashMapOf(
                "extra_datainicial" to dataInicio))
    }

    fun atualizarFiltroParicaoDataFinal(dataFim: String) {
        dispatcher.dispatch("update_paricao_datafinal", "extra_mapa", hashMapOf(
                "extra_datafinal" to dataFim))
    }

    fun atualizarFiltroNascimentoMachos(marcado: Boolean) {
        dispatcher.dispatch("update_nascimentos_machos", "extra_mapa", hashMapOf(
                "extra_marcado" to marcado))
    }

    fun atualizarFiltroNascimentoFemeas(marcado: Boolean) {
        dispatcher.dispatch("update_nascimentos_femeas", "extra_mapa", hashMapOf(
                "extra_marcado" to marcado))
    }

    /**
     * The whole list of marked entries is sent, not just the changed item, so the receiver can
     * replace its selection with it.
     */
    fun atualizarFiltroNascimentoRacas(racas: List<EntidadeMarcada>) {
        dispatcher.dispatch("update_nascimentos_racas", "extra_mapa", hashMapOf(
                "extra_list_racas" to racas))
    }

    fun atualizarFiltroNascimentoDataInicial(dataInicio: String) {
        dispatcher.dispatch("update_nascimentos_datainicio", "extra_mapa", hashMapOf(
                "extra_datainicial" to dataInicio))
    }

    fun atualizarFiltroNascimentoDataFinal(dataFim: String) {
        dispatcher.dispatch("update_nascimentos_datafim", "extra_mapa", hashMapOf(
                "extra_datafinal" to dataFim))
    }

    fun atualizarFiltroDiagnosticoDescarte(marcado: Boolean) {
        dispatcher.dispatch("update_diagnosticogestacao_descartadas", "extra_mapa", hashMapOf(
                "extra_marcado" to marcado))
    }

    fun atualizarFiltroDiagnosticoCausasDescarte(causasDescarte: List<EntidadeMarcada>) {
        dispatcher.dispatch("update_diagnosticogestacao_causasdescarte", "extra_mapa", hashMapOf(
                "extra_list_causasdescarte" to causasDescarte))
    }

    fun atualizarFiltroDiagnosticoDataInicial(dataInicio: String) {
        dispatcher.dispatch("update_diagnosticogestacao_datainicio", "extra_mapa", hashMapOf(
                "extra_datainicial" to dataInicio))
    }

    fun atualizarFiltroDiagnosticoDataFinal(dataFim: String) {
        dispatcher.dispatch("update_diagnosticogestacao_datafim", "extra_mapa", hashMapOf(
                "extra_datafinal" to dataFim))
    }

    fun atualizarFiltroProtocoloReprodutivoRessincronizacoes(marcado: Boolean) {
        dispatcher.dispatch("update_protocolo_reprodutivo_ressincronizacoes", "extra_mapa", hashMapOf(
                "extra_marcado" to marcado))
    }

    /**
     * A generic date setter: the caller supplies both the action name and the extra key, and
     * nothing here checks that the pair matches what the receiver expects.
     */
    fun atualizarFiltroData(data: String, action: String, extra: String) {
        dispatcher.dispatch(action, "extra_mapa", hashMapOf(extra to data))
    }

    fun atualizarTipoContagem(tipoContagem: ConsultaControleReprodutivoStore.TipoContagemAnimalFiltro) {
        dispatcher.dispatch("update_tipo_contagem", "extra_mapa", hashMapOf(
                "extra_tipo_contagem" to tipoContagem))
    }

    /**
     * The extra key contains a hyphen, "extra_nao-bnd", so the receiver has to look up exactly
     * this string.
     */
    fun atualizarIsNaoBND(isNaoBND: Boolean) {
        dispatcher.dispatch("update_isnaobnd", "extra_mapa", hashMapOf(
                "extra_nao-bnd" to isNaoBND))
    }

    /**
     * The counting and weighing periods use the same extra keys, so the action name is the only
     * thing that tells them apart.
     */
    fun atualizarContagemDataInicio(periodoInicio: String) {
        dispatcher.dispatch("update_periodo_contagem_inicio", "extra_mapa", hashMapOf(
                "extra_pediodo_data_inicio" to periodoInicio))
    }

    fun atualizarContagemDataFim(periodoFim: String) {
        dispatcher.dispatch("update_periodo_contagem_fim", "extra_mapa", hashMapOf(
                "extra_pediodo_data_fim" to periodoFim))
    }

    fun atualizarPesagemDataInicio(periodoInicio: String) {
        dispatcher.dispatch("update_periodo_pesagem_inicio", "extra_mapa", hashMapOf(
                "extra_pediodo_data_inicio" to periodoInicio))
    }

    fun atualizarPesagemDataFim(periodoFim: String) {
        dispatcher.dispatch("update_periodo_pesagem_fim", "extra_mapa", hashMapOf(
                "extra_pediodo_data_fim" to periodoFim))
    }

    /**
     * Puts each range in order before sending. For example, idadeMin 24 and idadeMax 12 become
     * minimum 12 and maximum 24, and equal values give a range of one value.
     */
    fun atualizarIdadePesoRanges(idadeMin: Int, idadeMax: Int, pesoMin: Int, pesoMax: Int) {
        val params = hashMapOf<String, Any>()

        params["extra_idade_minima"] = min(idadeMin, idadeMax)
        params["extra_idade_maxima"] = max(idadeMin, idadeMax)

        params["extra_peso_minimo"] = min(pesoMin, pesoMax)
        params["extra_peso_maximo"] = max(pesoMin, pesoMax)

        dispatcher.dispatch("update_peso_idade_ranges", "extra_mapa", params)
    }

    /**
     * The key here is "extra_filtro_*", while the protocol and bull filters below use
     * "extra_list_*"; each must match the key the receiver reads.
     */
    fun atualizarFiltroLocalidades(localidadesMarcadas: List<EntidadeMarcada>) {
        dispatcher.dispatch("update_filtro_localidades", "extra_mapa", hashMapOf(
                "extra_filtro_localidades" to localidadesMarcadas))
    }

    fun atualizarFiltroProdutores(produtoresMarcados: List<EntidadeMarcada>) {
        dispatcher.dispatch("update_filtro_produtores", "extra_mapa", hashMapOf(
                "extra_filtro_produtores" to produtoresMarcados))
    }

    fun atualizarFiltroProtocolos(protocolosMarcados: List<EntidadeMarcada>) {
        dispatcher.dispatch("update_filtro_protocolos", "extra_mapa", hashMapOf(
                "extra_list_protocolos" to protocolosMarcados))
    }

    fun atualizarFiltroTouros(tourosMarcados: List<EntidadeMarcada>) {
        dispatcher.dispatch("update_filtro_touros", "extra_mapa", hashMapOf(
                "extra_list_touros" to tourosMarcados))
    }

    /**
     * Sends an empty map. It is the only method that calls the dispatcher with a safe call, so it
     * does nothing if the dispatcher is null.
     */
    fun atualizarHeader() {
        dispatcher?.dispatch("service_listar_update_header", "extra_mapa", hashMapOf<String, Any>())
    }

    /**
     * The action name must match the receiver's string character for character, including its
     * spelling, or the list is not delivered.
     */
    fun updateCoreListComplete(resultadoPesquisa: ArrayList<out ItemConsultaReprodutivo>) {
        dispatcher.dispatch("sevice_listar_update_core_list", "extra_mapa", hashMapOf(
                "extra_lista_complete" to resultadoPesquisa))
    }

    /**
     * Has no payload. It marks the end of processing, after the list has been sent through
     * updateCoreListComplete.
     */
    fun serviceListarFinished() {
        dispatcher.dispatch("sevice_listar_finished_processing")
    }

    fun abrirProtocoloRessincronizacoesFragment() {
        dispatcher.dispatch("action_abrir_protocolos_ressincronizacoes")
    }

    fun abrirProtocolosAbertosFragment() {
        dispatcher.dispatch("action_abrir_protocolos_abertos")
    }

    /**
     * The group is sent directly under "extra_grupo" instead of inside an "extra_mapa" map, so the
     * receiver reads a different extra for this action.
     */
    fun abrirDetalhesGrupo(grupo: GroupConsultaControleReprodutivo) {
        dispatcher.dispatch("action_abrir_detalhes_grupo", "extra_grupo", grupo)
    }

    /**
     * Looks up the instance by the implementation class and casts it to the interface; the cast
     * throws ClassCastException if the cache returns an object of another type. The other three
     * getters follow the same pattern.
     */
    private fun getLocalidadeDao(): LocalidadeDao {
        return SingletonCache.getInstance(LocalidadeDaoSugar::class.java) as LocalidadeDao
    }

    private fun getEntradaDao(): EntradaDao {
        return SingletonCache.getInstance(EntradaDaoSugar::class.java) as EntradaDao
    }

    private fun getProtocoloDao(): ProtocoloDao {
        return SingletonCache.getInstance(ProtocoloDaoSugar::class.java) as ProtocoloDao
    }

    private fun getTouroDao(): TouroDao {
        return SingletonCache.getInstance(TouroDaoSugar::class.java) as TouroDao
    }
}
