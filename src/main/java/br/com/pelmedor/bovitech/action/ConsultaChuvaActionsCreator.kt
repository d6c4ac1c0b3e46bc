/*
 * Turns the rain-query screen's requests into named actions sent through the shared dispatcher,
 * each with its payload under an extra key. iniciar and analisar read from the DAOs on a
 * background coroutine, wait for the result, then dispatch on the main dispatcher. The other
 * methods dispatch at once on the caller's thread. Instances come only from the companion, which
 * builds one from a Dispatcher.
 */
package br.com.pelmedor.bovitech.action

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.ColetaChuvaDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.domain.PluviometroDaoSugar
import br.com.pelmedor.bovitech.domain.type.TipoMeses
import br.com.pelmedor.bovitech.model.EntidadeMarcada
import br.com.pelmedor.bovitech.model.WrapperAnoMes
import br.com.pelmedor.bovitech.util.SingletonHolder
import br.com.pelmedor.bovitech.view.custom.TipoAnaliseConsultaChuva
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ConsultaChuvaActionsCreator private constructor(dispatcher: Dispatcher) : BaseCreator(dispatcher) {

    /**
     * Returns the launched Job so the caller can join or cancel it. The map is filled inside async
     * and read only after await, so the dispatch always sees the gauge list.
     */
    fun iniciar(): Job = GlobalScope.launch(Dispatchers.Default) {

        val map = HashMap<String, Any>()

        val res = async {
            val list = pluviometroDao.listar("nome", "fazenda", Fazenda.fazendaCorrente)

            map["extra_pluviometros"] = list
        }

        res.await()

        // Dispatching on Dispatchers.Main means listeners of "action_iniciar" run on the main
        // thread, not the Default pool.
        launch(Dispatchers.Main) {
            dispatcher.dispatch("action_iniciar", "extra_mapa", map)
        }
    }

    fun iniciarConsulta() {
        dispatcher.dispatch("action_iniciar_coleta")
    }

    fun setarTipoAnalise(analise: TipoAnaliseConsultaChuva) {
        dispatcher.dispatch("action_setar_tipo_analise", "extra_tipo_analise", analise)
    }

    fun analisar(ano: Int,
                 mes: TipoMeses,
                 tipoAnalise: TipoAnaliseConsultaChuva,
                 pluviometros: ArrayList<Pluviometro>): Job = GlobalScope.launch(Dispatchers.Default) {

        // The when covers all four analysis types. Only DIARIO uses mes, DIARIO and MENSAL use
        // ano, and ANUAL and MEDIAS_ACUMULADAS ignore both.
        val res = async {
            when (tipoAnalise) {
                // Generics are erased, so this unchecked cast does no runtime check and passes the
                // same list object.
                TipoAnaliseConsultaChuva.DIARIO -> return@async coletaChuvaDao
                        .consultarTipoDiario(ano, mes, pluviometros as ArrayList<Pluviometro?>)

                TipoAnaliseConsultaChuva.MENSAL -> return@async coletaChuvaDao
                        .consultarTipoMensal(ano, pluviometros as ArrayList<Pluviometro?>)

                TipoAnaliseConsultaChuva.ANUAL -> return@async coletaChuvaDao
                        .consultarTipoAnual(pluviometros as ArrayList<Pluviometro?>)

                TipoAnaliseConsultaChuva.MEDIAS_ACUMULADAS -> return@async coletaChuvaDao
                        .consultarTipoMediaAcumulada(pluviometros as ArrayList<Pluviometro?>)
            }
        }

        val map = res.await()

        launch(Dispatchers.Main) {
            dispatcher.dispatch(
                    "action_analisar",
                    "extra_mapa", map)
        }
    }

    fun atualizarFiltroPluviometro(entidades: ArrayList<EntidadeMarcada>) {
        dispatcher.dispatch("action_atualizar_filtro_pluviometro",
                "extra_entidades", entidades)
    }

    /**
     * Year and month updates share the "extra_entidade" key, so only the action name tells them
     * apart.
     */
    fun atualizarFiltroAno(wrapper: WrapperAnoMes) {
        dispatcher.dispatch("action_atualizar_filtro_ano",
                "extra_entidade", wrapper)
    }

    fun atualizarFiltroMes(wrapper: WrapperAnoMes) {
        dispatcher.dispatch("action_atualizar_filtro_mes",
                "extra_entidade", wrapper)
    }

    /**
     * Each access looks the DAO up in SingletonCache instead of keeping it in a field.
     */
    private val coletaChuvaDao: ColetaChuvaDaoSugar
        get() = SingletonCache.getInstance(ColetaChuvaDaoSugar::class.java)

    private val pluviometroDao: PluviometroDaoSugar
        get() = SingletonCache.getInstance(PluviometroDaoSugar::class.java)

    /**
     * The constructor is private, so this holder is the only way to get an instance.
     */
    companion object : SingletonHolder<ConsultaChuvaActionsCreator, Dispatcher>(::ConsultaChuvaActionsCreator)
}
