/*
 * Holds the working state of a reproductive-management collection session, one animal at a time,
 * and rebuilds it in response to actions delivered to onAction. Each handled action type writes a
 * few fields and then emits its own marker change event through the dispatcher, so screens can
 * react and read the store back through its getters. A session starts with action_iniciar_coleta,
 * which loads manejoControleReprodutivo; most later reads of that field use !!, so that action
 * must come first. Per-animal data then arrives through action_obter_informacoes_animal and the
 * various coletar actions, and the dados*Coletados checks decide what is complete.
 * montarMapaItemManejoControleReprodutivo packages whatever was collected into a keyed map, and
 * action_limpar_animal_coletado resets the per-animal fields for the next animal.
 */
package br.com.pelmedor.bovitech.store

import android.util.LongSparseArray

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalPesagem
import br.com.pelmedor.bovitech.domain.AplicacaoInseminacao
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo
import br.com.pelmedor.bovitech.domain.AvaliacaoEscoreCorporal
import br.com.pelmedor.bovitech.domain.AvaliacaoGinecologica
import br.com.pelmedor.bovitech.domain.ControleReprodutivo
import br.com.pelmedor.bovitech.domain.Gestacao
import br.com.pelmedor.bovitech.domain.ItemCria
import br.com.pelmedor.bovitech.domain.ItemDiagnostico
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.MedicamentoAplicadoManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ParametroProdutivo
import br.com.pelmedor.bovitech.domain.Produto
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction
import br.com.pelmedor.bovitech.domain.type.Peso
import br.com.pelmedor.bovitech.domain.type.StatusGestacao
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo
import br.com.pelmedor.bovitech.model.OptionsMenuManejoReprodutivo
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes
import br.com.pelmedor.bovitech.model.WrapperItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.model.WrapperLocalidade
import br.com.pelmedor.bovitech.model.WrapperTouro
import br.com.pelmedor.bovitech.util.SingletonHolder

import com.squareup.otto.Subscribe

import java.util.Date

import org.joda.time.LocalDate

class ManejoReprodutivoStore private constructor(
dispatcher: Dispatcher
) : Store(dispatcher) {

    /**
     * Each nested event class is an empty marker type; listeners tell them apart by class alone,
     * and every emit helper below creates a fresh instance of one of them.
     */
    class IniciarColetaFinishChangeEvent : StoreChangeEvent

    class ManterUltimaAvaliacaoEscoreCorporalChangeEvent : StoreChangeEvent

    class IniciarAbaItensChangeEvent : StoreChangeEvent
    class IniciarAbaResumoChangeEvent : StoreChangeEvent
    class ObterInformacoesAnimalFinishChangeEvent : StoreChangeEvent
    class AdicionarItemSuccessChangeEvent : StoreChangeEvent
    class RemoverItemSuccessChangeEvent : StoreChangeEvent
    class ColetarAvaliacaoEscoreCorporalChangeEvent : StoreChangeEvent
    class CancelarAvaliacaoEscoreCorporalChangeEvent : StoreChangeEvent
    class ConfirmarPesagemFinishChangeEvent : StoreChangeEvent
    class ColetarAvaliacaoGinecologicaSuccessChangeEvent : StoreChangeEvent
    class ColetarAplicacaoItemProtocoloSuccessChangeEvent : StoreChangeEvent
    class ColetarAplicacaoInseminacaoChangeEvent : StoreChangeEvent
    class LocalidadeApartacaoAlteradoChangeEvent : StoreChangeEvent
    class RemoverItemErrorChangeEvent : StoreChangeEvent
    class SetarAddressDeviceBastaoFinalizadoChangeEvent : StoreChangeEvent
    class SetarNovasIdentificacoesSuccessChangeEvent : StoreChangeEvent
    class ColetarLocalidadeProtocoloDivergenteChangeEvent : StoreChangeEvent
    class SetarAddressDeviceBalancaFinalizadoChangeEvent : StoreChangeEvent
    class AjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent : StoreChangeEvent
    class FinalizarUltimaGestacaoPorTempoChangeEvent : StoreChangeEvent
    class ManterUltimoDiagnosticoChangeEvent : StoreChangeEvent
    class DiagnosticoGestacaoDescartadoChangeEvent : StoreChangeEvent
    class DiagnosticoGestacaoColetadoChangeEvent : StoreChangeEvent
    class ColetarLocalidadeApartacaoAutomaticaChangeEvent : StoreChangeEvent
    class ProcessarApartacaoAutomaticoSuccessChangeEvent : StoreChangeEvent
    class AplicarMedicamentosSuccessChangeEvent : StoreChangeEvent
    class SetarIdentificacaoSelecionadaFinishChangeEvent : StoreChangeEvent
    class LimparColetaEvent : StoreChangeEvent
    class MarcarParaFinalizarGestacaoIniciadaFinishChangeEvent : StoreChangeEvent

    /**
     * The session being collected; set by action_iniciar_coleta and replaced whole by
     * action_adicionar_item and action_remover_item with the version they carry, so its itens list
     * reflects the animals already added.
     */
    private var manejoControleReprodutivo : ManejoControleReprodutivo? = null
    /**
     * The protocol item chosen for the current animal; dadosProtocoloColetados treats a non-null
     * value as a collected protocol.
     */
    private var itemProtocoloColetado: ItemProtocolo? = null
    private var tipoProtocoloReprodutivoColetado: TipoProtocoloReprodutivo? = null
    private var diaManejoMeta: DiaManejoProtocolo? = null
    private var diaManejoReal: DiaManejoProtocolo? = null
    /**
     * tipoProtocoloReprodutivo goes into the output map, while tipoProtocoloReprodutivoColetado is
     * only read through its getter; limparColeta sets the first to NAO_PROTOCOLADAS and the second
     * to null.
     */
    private var tipoProtocoloReprodutivo: TipoProtocoloReprodutivo? = null
    /**
     * Session localidades from action_iniciar_coleta; both localidade lookup actions and
     * carregarAbaItens search this list by id.
     */
    private var localidades: ArrayList<Localidade> = ArrayList()
    private var localidadesApartacaoAutomatica: ArrayList<Localidade> = ArrayList()
    private var parametroProdutivo : ParametroProdutivo? = null
    /**
     * The animal's localidade captured when its information is loaded; podeColetarAnimal compares
     * the animal's current localidade against it.
     */
    private var localidadeAnimal: Localidade? = null
    private var localidadeApartacao: Localidade? = null
    /**
     * Only ever reset to false in this class, and written to the output map when no protocol was
     * collected.
     */
    private var aplicacaoProtocoloInterrompido: Boolean = false
    /**
     * Set through its setter and reset per animal, so each new animal starts with the flag false.
     */
    private var dialogFinalizarUltimaGestacaoExibido: Boolean = false
    private var cancelarAplicacaoProtocolo: Boolean = false
    private var touroColetado: Touro? = null
    private var touros: List<Touro>? = null
    /**
     * When true, the weaning date in the output map is the birth date plus seven months instead of
     * the current date.
     */
    private var ajustarDesmamaAnimalIdadeMaiorQue12Meses: Boolean = false
    /**
     * Set by two actions and copied into the map beside the diagnostic and the insemination data.
     */
    private var marcarParaFinalizarGestacaoIniciada: Boolean = false

    /**
     * Identifications still available for selection; entries are removed when their animal becomes
     * an item and appended again when an item is removed.
     */
    private var identificacoes : MutableList<WrapperIdentificacao> = ArrayList()
    /**
     * Reidentifications offered for the session; an entry leaves this list once it is chosen in
     * action_setar_novas_identificacoes.
     */
    private var reidentificacoes : MutableList<WrapperIdentificacao> = ArrayList()
    private var newReidentificacoes : MutableList<WrapperIdentificacao> = ArrayList()

    private var animal : Animal? = null
    private var controleReprodutivo : ControleReprodutivo? = null

    private var ultimaPesagem : AnimalPesagem? = null
    /**
     * Weight read from the collected Peso; a non-null value is what marks weighing as collected.
     */
    private var pesoColetado : Double? = null

    /**
     * Last gestation of the animal, or null when the loaded record is not persistente; the four
     * fields below describe changes to it, and the output map includes the gestation only when all
     * five are set.
     */
    private var ultimaGestacao : Gestacao? = null
    private var ultimaGestacaoDataInicio : Date? = null
    private var ultimaGestacaoDataFim  : Date? = null
    private var ultimaGestacaoEstagio : EstagioGestacao? = null
    private var ultimaGestacaoStatus  : StatusGestacao? = null

    private var ultimaAvaliacaoEscoreCorporal : AvaliacaoEscoreCorporal? = null
    /**
     * Reset to false per animal and exposed through a getter.
     */
    private var obterUltimaAvaliacaoEscoreCorporalConcluido : Boolean = false
    /**
     * Copied into the output map alongside the collected body score; limparColeta sets it to true
     * rather than false.
     */
    private var manterUltimaAvaliacaoEscoreCorporal : Boolean = false
    private var escoreCorporalColetado : EscoreCorporal? = null

    private var ultimaAvaliacaoGinecologica : AvaliacaoGinecologica? = null
    private var tipoAvaliacaoGinecologica : TipoAvaliacaoGinecologica? = null
    private var alteracoesGinecologicas : ArrayList<WrapperAlteracaoGinecologica> = ArrayList()

    private var ultimaAplicacaoProtocolo : AplicacaoProtocolo? = null
    private var ultimaAplicacaoInseminacao : AplicacaoInseminacao? = null

    /**
     * Cleared together with estadoDiagnosticoColetado; estadoDiagnosticoColetado is the value that
     * the completeness checks and the output map read.
     */
    private var estadoDiagnosticoReprodutivo : EstadoDiagnosticoReprodutivo? = null
    private var estadoDiagnosticoColetado : EstadoDiagnosticoReprodutivo? = null
    /**
     * When true, podeColetarAnimal accepts the animal without a new diagnosis.
     */
    private var manterUltimoDiagnostico : Boolean = false
    private var ultimoDiagnostico : ItemDiagnostico? = null
    /**
     * Only assigned when the diagnosis action marks a discard; any non-null value makes
     * getMatrizCheiaOuInapta true.
     */
    private var causaDescarteColetado : CausaDescarte? = null
    /**
     * Required, together with estado CHEIA, before a diagnosis counts as collected.
     */
    private var mesesGestacao: Int? = null

    /**
     * Weaning record; loaded only when the manejo has no reproductive part and realizarDesmama is
     * set, and its presence marks weaning as collected.
     */
    private var itemCria : ItemCria? = null
    /**
     * A non-null list, even an empty one, marks the zoosanitary step as collected.
     */
    private var medicamentosAplicados : List<MedicamentoAplicadoManejoControleReprodutivo>? = null

    /**
     * New identifications picked for the animal, one slot per kind; any non-null slot makes new
     * identifications count as collected.
     */
    private var novaIdentificacaoPadrao : WrapperIdentificacao? = null
    private var novaIdentificacaoFazenda : WrapperIdentificacao? = null
    private var novaIdentificacaoEletronica : WrapperIdentificacao? = null

    private var identificacaoPadraoSelecionada : WrapperIdentificacao? = null

    private var realizarAvaliacaoEscoreCorporalChecked: Boolean = false
    private var realizarAvaliacaoGinecologicaChecked: Boolean = false
    private var realizarProtocoloChecked: Boolean = false
    private var realizarInseminacaoChecked: Boolean = false
    private var realizarDiagnosticoChecked: Boolean = false


    /**
     * Shared list that getFilterSpinnerMenu clears and refills, so a caller keeping the returned
     * reference sees it change on the next call.
     */
    val optionsList : MutableList<OptionsMenuManejoReprodutivo> = ArrayList()

    fun getMesesGestacao(): Int? = mesesGestacao

    /**
     * Flattens each localidade into a wrapper with codigo, id, nome and the name of its
     * setorFazenda; an empty localidades list gives an empty result.
     */
    fun getWrapperLocalidades(): List<WrapperLocalidade> =
        mutableListOf<WrapperLocalidade>().apply {
            localidades.forEach {
                add(WrapperLocalidade(it.codigo, it.id, it.nome, it.setorFazenda.nome))
            }
        }

    /**
     * Returns the live list, so changes made by a caller affect later lookups in this store.
     */
    fun getLocalidades(): ArrayList<Localidade> = localidades

    fun getLocalidadesApartacaoAutomatica(): ArrayList<Localidade> = localidadesApartacaoAutomatica

    /**
     * Builds a new wrapper list from the current apartacao automatica list, keeping its order.
     */
    fun getLocalidadesApartacaoAutomaticaAsWrapper(): ArrayList<WrapperLocalidade> {
        val localidades = ArrayList<WrapperLocalidade>()
        getLocalidadesApartacaoAutomatica().forEach { localidade ->
            localidades.add(WrapperLocalidade(localidade))
        }
        return localidades
    }

    /**
     * Wraps every touro from getTourosForInseminacao, so a touro used in two inseminations appears
     * twice.
     */
    fun getTourosAsWrapperList(): ArrayList<WrapperTouro> {
        val wrapperTouros = ArrayList<WrapperTouro>()
        getTourosForInseminacao().forEach {
            wrapperTouros.add(WrapperTouro(it))
        }
        return wrapperTouros
    }

    /**
     * False when no session is loaded; otherwise both the general adicionarIdentificacoes flag and
     * the flag for the padrao kind must be true.
     */
    fun getIdentificacaoPadraoChecked(): Boolean {
        return if (manejoControleReprodutivo == null) false else {
            manejoControleReprodutivo!!.adicionarIdentificacoes
                && manejoControleReprodutivo!!.adicionarIdentificacaoPadrao
        }
    }

    fun getEstadoDiagnosticoColetado(): EstadoDiagnosticoReprodutivo? = estadoDiagnosticoColetado

    fun getCausaDescarteColetado(): CausaDescarte? = causaDescarteColetado

    fun getAlteracoesGinecologicas(): ArrayList<WrapperAlteracaoGinecologica> = alteracoesGinecologicas

    fun getUltimaGestacao(): Gestacao? = ultimaGestacao

    fun getIdentificacaoPadraoSelecionada(): WrapperIdentificacao? = identificacaoPadraoSelecionada

    fun getUltimoDiagnostico(): ItemDiagnostico? = ultimoDiagnostico

    fun getLocalidadeApartacao(): Localidade? = localidadeApartacao

    fun getLocalidadeAnimal(): Localidade? = animal?.localidade

    fun getParametroProdutivo(): ParametroProdutivo? = parametroProdutivo

    fun getTipoAvaliacaoGinecologica(): TipoAvaliacaoGinecologica? = tipoAvaliacaoGinecologica

    fun getManterUltimoDiagnostico(): Boolean = manterUltimoDiagnostico

    /**
     * Has a side effect: when the manejo does not run gestation diagnosis, the collected
     * diagnostic state is cleared before the test. The animal counts as cheia or inapta when the
     * diagnosis is CHEIA, when a discard cause was collected, or when the gynecological evaluation
     * is INAPTA; for example, a VAZIA diagnosis with a discard cause still returns true.
     */
    fun getMatrizCheiaOuInapta(): Boolean {
        if (manejoControleReprodutivo?.realizarDiagnosticoGestacao == false) {
            // Sem diagnostico de gestacao no manejo, o ultimo diagnostico coletado e descartado
            estadoDiagnosticoColetado = null
        }
        // A null manejo skips the clearing above, so a diagnosis already collected still counts
        // here.
        return getEstadoDiagnosticoColetado() == EstadoDiagnosticoReprodutivo.CHEIA
            || getCausaDescarteColetado() != null
            || getTipoAvaliacaoGinecologica() == TipoAvaliacaoGinecologica.INAPTA
    }

    fun getControleReprodutivo(): ControleReprodutivo? = controleReprodutivo

    fun getItemCria(): ItemCria? = itemCria

    fun getUltimaPesagem(): AnimalPesagem? = ultimaPesagem

    fun getPesoColetado(): Double? = pesoColetado

    fun getItemProtocoloColetado(): ItemProtocolo? = itemProtocoloColetado

    fun getTipoProtocoloReprodutivoColetado(): TipoProtocoloReprodutivo? = tipoProtocoloReprodutivoColetado

    fun getUltimaAplicacaoProtocolo(): AplicacaoProtocolo? = ultimaAplicacaoProtocolo

    fun getUltimaAplicacaoInseminacao(): AplicacaoInseminacao? = ultimaAplicacaoInseminacao

    fun getUltimaAvaliacaoEscoreCorporal(): AvaliacaoEscoreCorporal? = ultimaAvaliacaoEscoreCorporal

    fun getObterUltimaAvaliacaoEscoreCorporalConcluido(): Boolean = obterUltimaAvaliacaoEscoreCorporalConcluido

    fun getTouroColetado(): Touro? = touroColetado

    fun setTouroColetado(touro: Touro?) {
        touroColetado = touro
    }

    fun getAnimal(): Animal? = animal

    /**
     * Keys each inseminated touro by id, so repeated uses of one touro collapse into one entry;
     * three inseminations with two distinct touros give a map of size two. Needs a loaded session,
     * as the manejo is read with !!.
     */
    fun getTourosMap(): LongSparseArray<Touro> = LongSparseArray<Touro>().apply {
        for (item in manejoControleReprodutivo!!.listarInseminacoes(INSEMINACAO)) {
            put(item.touro.id, item.touro)
        }
    }

    /**
     * Unlike getTourosMap, keeps one entry per insemination item, in list order, duplicates
     * included.
     */
    fun getTourosForInseminacao(): List<Touro> {
        val touros = ArrayList<Touro>()
        for (item in manejoControleReprodutivo!!.listarInseminacoes(INSEMINACAO)) {
            touros.add(item.touro)
        }
        return touros
    }

    fun getRealizarAvaliacaoEscoreCorporalChecked(): Boolean {
        return realizarAvaliacaoEscoreCorporalChecked
    }

    fun getRealizarAvaliacaoGinecologicaChecked(): Boolean {
        return realizarAvaliacaoGinecologicaChecked
    }

    fun getCancelarAplicacaoProtocolo(): Boolean = cancelarAplicacaoProtocolo

    fun setCancelarAplicacaoProtocolo(cancelar: Boolean) {
        cancelarAplicacaoProtocolo = cancelar
    }

    fun getDialogFinalizarUltimaGestacaoExibido(): Boolean = dialogFinalizarUltimaGestacaoExibido

    fun setDialogFinalizarUltimaGestacaoExibido(exibido: Boolean) {
        dialogFinalizarUltimaGestacaoExibido = exibido
    }

    fun getRealizarProtocoloChecked(): Boolean {
        return realizarProtocoloChecked
    }

    fun getRealizarInseminacaoChecked(): Boolean {
        return realizarInseminacaoChecked
    }

    fun getRealizarDiagnosticoChecked(): Boolean {
        return realizarDiagnosticoChecked
    }

    /**
     * Same rule as getIdentificacaoPadraoChecked, using the eletronica flag.
     */
    fun getIdentificacaoEletronicaChecked(): Boolean {
        return if (manejoControleReprodutivo == null) false
        else {
            manejoControleReprodutivo!!.adicionarIdentificacoes
                && manejoControleReprodutivo!!.adicionarIdentificacaoEletronica
        }
    }

    /**
     * Same rule as getIdentificacaoPadraoChecked, using the fazenda flag.
     */
    fun getIdentificacaoFazendaChecked(): Boolean {
        return if (manejoControleReprodutivo == null) false
        else {
            manejoControleReprodutivo!!.adicionarIdentificacoes
                && manejoControleReprodutivo!!.adicionarIdentificacaoFazenda
        }
    }

    fun getNovaIdentificacaoPadrao(): WrapperIdentificacao? = novaIdentificacaoPadrao

    fun getNovaIdentificacaoEletronica(): WrapperIdentificacao? = novaIdentificacaoEletronica

    fun getNovaIdentificacaoFazenda(): WrapperIdentificacao? = novaIdentificacaoFazenda

    fun getUltimaAvaliacaoGinecologica(): AvaliacaoGinecologica? = ultimaAvaliacaoGinecologica

    fun getMarcarParaFinalizarGestacaoIniciada(): Boolean = marcarParaFinalizarGestacaoIniciada

    fun getManejoControleReprodutivo(): ManejoControleReprodutivo? = manejoControleReprodutivo

    private var instance: ManejoReprodutivoStore? = null

    fun get(dispatcher: Dispatcher?): ManejoReprodutivoStore {
        if (instance == null) {
            instance = dispatcher?.let { ManejoReprodutivoStore(it) }
        }

        return instance as ManejoReprodutivoStore
    }

    @Subscribe
    override fun onAction(action: Action?) {
        // A null action or an unknown type matches no branch and emits nothing. Every branch reads
        // its payload with unchecked casts, so a missing key or a value of another type throws
        // here.
        when (action?.type) {
            "action_iniciar_coleta" -> {
                // Session start: replaces the manejo, identification lists, productive parameter
                // and localidades, and resets both device addresses and the apartacao target.
                val data = action.data?.get("extra_mapa") as Map<String, Any?>

                manejoControleReprodutivo = data["extra_manejo_controle_reprodutivo"] as ManejoControleReprodutivo
                identificacoes = data["extra_identificacoes"] as MutableList<WrapperIdentificacao>
                reidentificacoes =data["extra_reidentificacoes"] as MutableList<WrapperIdentificacao>
                parametroProdutivo = data["extra_parametro_reprodutivo"] as ParametroProdutivo
                localidades = (data["extra_localidades"] as ArrayList<Localidade>)
                addressDeviceBastao = defaultAddressDevice
                addressDeviceBalanca = defaultAddressDevice
                localidadeApartacao = null
                // Must run after manejoControleReprodutivo is assigned above, because it reads the
                // manejo's itens to drop the identifications of animals already collected.
                removerIdentificacoesColetadas()
                emitirIniciarColetaFinishChangeEvent()
            }
            "action_obter_informacoes_animal" -> {
                val data = action.data?.get("extra_mapa") as Map<String, Any?>

                // The animal is required, so its localidade is captured right away as the
                // reference that podeColetarAnimal uses later.
                animal = data["extra_animal"] as Animal
                localidadeAnimal = animal?.localidade
                ultimaPesagem = data["extra_ultima_pesagem"] as AnimalPesagem?

                manejoControleReprodutivo!!.apply {
                    // The branches below run in the scope of the manejo, so the realizar flags are
                    // its own. Reproductive records load only when at least one of the five
                    // reproductive steps is enabled; otherwise only the weaning record can load.
                    if (realizaManejoReprodutivo(this)) {
                        controleReprodutivo = data["extra_controle_reprodutivo"] as ControleReprodutivo
                        // A ultima gestacao e obtida quando o manejo realiza
                        // diagnostico de gestacao, protocolo ou inseminacao
                        if (realizarDiagnosticoGestacao || realizarProtocolo || realizarInseminacao) {
                            // Each record cast in these branches must be present and non-null in
                            // the map, as the cast is to a non-null type; a record marked
                            // persistente false is then treated as absent.
                            ultimaGestacao = data["extra_gestacao"] as Gestacao
                            if (ultimaGestacao?.persistente == false) {
                                ultimaGestacao = null
                            }
                        }
                        if (realizarAvaliacaoEscoreCorporal) {
                            // The collected score starts from the manejo's default, so
                            // dadosAvaliacaoEscoreCorporalColetados is already true before the
                            // user picks a score.
                            escoreCorporalColetado  = getDefaultEscoreCorporal()
                            ultimaAvaliacaoEscoreCorporal = data["extra_avaliacao_escore_corporal"] as AvaliacaoEscoreCorporal
                            if (ultimaAvaliacaoEscoreCorporal?.persistente == false) {
                                ultimaAvaliacaoEscoreCorporal = null
                            }
                        }
                        if (realizarAvaliacaoGinecologica) {
                            ultimaAvaliacaoGinecologica = data["extra_avaliacao_ginecologica"] as AvaliacaoGinecologica
                            if (ultimaAvaliacaoGinecologica?.persistente == false) {
                                ultimaAvaliacaoGinecologica = null
                            }
                        }
                        if (realizarProtocolo) {
                            ultimaAplicacaoProtocolo = data["extra_aplicacao_protocolo"] as AplicacaoProtocolo
                            if (ultimaAplicacaoProtocolo?.persistente == false) {
                                ultimaAplicacaoProtocolo = null
                            }
                        }
                        if (realizarInseminacao) {
                            ultimaAplicacaoInseminacao = data["extra_aplicacao_inseminacao"] as AplicacaoInseminacao
                            if (ultimaAplicacaoInseminacao?.persistente == false) {
                                ultimaAplicacaoInseminacao = null
                            }
                        }
                    } else {
                        if (realizarDesmama) {
                            itemCria = data["extra_item_cria"] as ItemCria
                            if (itemCria?.persistente == false) {
                                itemCria = null
                            }
                        }
                    }
                }
                emitirObterInformacoesAnimalFinishChangeEvent()
            }
            "action_confirmar_pesagem" -> {
                (action.data?.get("extra_pesagem") as Peso?)?.apply {
                    pesoColetado = toDouble()
                }
                emitirConfirmarPesagemFinishChangeEvent()
            }
            "action_marcar_para_finalizar_gestacao_iniciada" -> {
                marcarParaFinalizarGestacaoIniciada = true
                emitirMarcarParaFinalizarGestacaoIniciadaFinishChangeEvent()
            }
            "action_ajustar_desmama_animal_idade_maior_que_12_meses" -> {
                ajustarDesmamaAnimalIdadeMaiorQue12Meses = action.data?.get("extra_boolean") as Boolean
                emitirAjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent()
            }
            "action_setar_address_device_bastao" -> {
                // Both device address actions expect a non-null String, because the cast is to a
                // non-null type.
                addressDeviceBastao = action.data?.get("extra_address_device") as String
                emitirSetarAddressDeviceBastaoFinalizadoChangeEvent()
            }
            "action_setar_address_device_balanca" -> {
                addressDeviceBalanca = action.data?.get("extra_address_device") as String
                emitirSetarAddressDeviceBalancaFinalizadoChangeEvent()
            }
            "action_coletar_localidade_apartacao" -> {
                localidadeApartacao = action.data?.get("extra_apartacao_localidade") as Localidade
                emitirLocalidadeApartacaoAlteradoChangeEvent()
            }
            "action_coletar_avaliacao_escore_corporal" -> {
                escoreCorporalColetado = action.data?.get("extra_escore_corporal") as EscoreCorporal
                emitirColetarAvaliacaoEscoreCorporalChangeEvent()
            }
            "action_coletar_avaliacao_ginecologica" -> {
                // The gynecological type is replaced while the alteracoes list is cleared and
                // refilled in place, so any reference obtained from getAlteracoesGinecologicas
                // stays valid and sees the new selection.
                val data = action.data?.get("extra_mapa") as Map<String, Any>

                tipoAvaliacaoGinecologica = data["extra_tipo_avaliacao_ginecologica"] as TipoAvaliacaoGinecologica
                val alteracoesSelecionadas = (data["extra_alteracoes_ginecologicas"] as MutableList<WrapperAlteracaoGinecologica>)
                getAlteracoesGinecologicas().clear()
                getAlteracoesGinecologicas().addAll(alteracoesSelecionadas)
                emitirColetarAvaliacaoGinecologicaChangeEvent()
            }
            "action_coletar_diagnostico_gestacao" -> {
                val data = action.data?.get("extra_mapa") as Map<String, Any>

                estadoDiagnosticoColetado = data["extra_diagnostico_estado"] as EstadoDiagnosticoReprodutivo
                // Verifica se e necessario salvar a causa do descarte
                if (data["extra_diagnostico_descartar"] as Boolean) {
                    causaDescarteColetado = data["extra_diagnostico_causa_descarte"] as CausaDescarte
                }
                // The map must carry a non-null Int here even for a VAZIA diagnosis, because a
                // null value fails this cast.
                mesesGestacao = data["extra_diagnostico_meses_gestacao"] as Int
                emitirDiagnosticoGestacaoColetadoChangeEvent()
            }
            "action_manter_ultima_avaliacao_escore_corporal" -> {
                manterUltimaAvaliacaoEscoreCorporal = action.data?.get("extra_boolean") as Boolean
                emitirManterUltimaAvaliacaoEscoreCorporalChangeEvent()
            }
            "action_cancelar_avaliacao_escore_corporal" -> {
                // Clearing the score makes dadosAvaliacaoEscoreCorporalColetados false, so the
                // score is left out of the output map.
                escoreCorporalColetado = null
                emitirCancelarAvaliacaoEscoreCorporalChangeEvent()
            }
            "action_coletar_localidade_apartacao_automatica" -> {
                // Looks the id up in the session localidades, not in the apartacao automatica
                // list; when no id matches, localidadeApartacao becomes null, which marks
                // apartacao as not collected.
                val data = action.data?.get("extra_apartacao_localidade") as WrapperLocalidade
                var apartacaoLocalidade: Localidade? = null

                for (localidade in localidades) {
                    if (localidade.id == data.localidadeId) {
                        apartacaoLocalidade = localidade
                        break
                    }
                }

                localidadeApartacao = apartacaoLocalidade
                emitirColetarLocalidadeApartacaoAutomaticaChangeEvent()
            }
            "action_manter_ultimo_diagnostico" -> {
                manterUltimoDiagnostico = action.data?.get("extra_boolean") as Boolean
                // Keeping the last diagnosis wipes any diagnosis and gestation change collected
                // for this animal; passing false leaves those fields untouched.
                if (manterUltimoDiagnostico) {
                    estadoDiagnosticoReprodutivo = null
                    estadoDiagnosticoColetado = null
                    causaDescarteColetado = null
                    mesesGestacao = null
                    ultimaGestacao = null
                    ultimaGestacaoEstagio = null
                    ultimaGestacaoStatus = null
                    ultimaGestacaoDataInicio = null
                    ultimaGestacaoDataFim = null
                }
                emitirManterUltimoDiagnosticoChangeEvent()
            }
            "action_descartar_diagnostico_gestacao" -> {
                // Same clearing as keeping the last diagnosis, without setting
                // manterUltimoDiagnostico, so podeColetarAnimal will again require a diagnosis
                // when the manejo runs one.
                estadoDiagnosticoReprodutivo = null
                estadoDiagnosticoColetado = null
                causaDescarteColetado = null
                mesesGestacao = null
                ultimaGestacao = null
                ultimaGestacaoEstagio = null
                ultimaGestacaoStatus = null
                ultimaGestacaoDataInicio = null
                ultimaGestacaoDataFim = null
                emitirDiagnosticoGestacaoDescartadoChangeEvent()
            }
            "action_iniciar_aba_itens" -> emitirIniciarAbaItensChangeEvent()
            "action_iniciar_aba_resumo" -> emitirIniciarAbaResumoChangeEvent()
            "action_setar_novas_identificacoes" -> {
                val data = action.data?.get("extra_identificacoes") as ArrayList<WrapperIdentificacao>
                // Each identification fills the slot for its tipo, and any tipo other than
                // ELETRONICO or FAZENDA goes to the padrao slot; a later entry of the same kind
                // overwrites an earlier one. Each one is also removed from the offered
                // reidentificacoes.
                for (identificacao in data) {
                    when (identificacao.tipo) {
                        TipoIdentificacao.ELETRONICO -> {
                            novaIdentificacaoEletronica = identificacao
                        }
                        TipoIdentificacao.FAZENDA -> {
                            novaIdentificacaoFazenda = identificacao
                        }
                        else -> novaIdentificacaoPadrao = identificacao
                    }
                    removerReidentificacao(identificacao)
                }
                emitirSetarNovasIdentificacoesSuccessChangeEvent()
            }
            "action_aplicar_medicamentos" -> {
                val data = action.data?.get("extra_mapa") as Map<String, Any>
                medicamentosAplicados = data["extra_medicamentos_aplicados"] as List<MedicamentoAplicadoManejoControleReprodutivo>

                emitirAplicarMedicamentosSuccessChangeEvent()
            }
            "action_processar_apartacao_automatica" -> {
                val data = action.data?.get("extra_mapa") as Map<String, Any>

                localidadesApartacaoAutomatica = data["extra_localidades"] as ArrayList<Localidade>
                // The first localidade suggested becomes the apartacao target; an empty list sets
                // it to null.
                localidadeApartacao = localidadesApartacaoAutomatica.firstOrNull()

                emitirProcessarApartacaoAutomaticoSuccessChangeEvent()
            }
            "action_coletar_aplicacao_item_protocolo" -> {
                val data = action.data?.get("extra_mapa") as Map<String, Any>

                itemProtocoloColetado = data["extra_item_protocolo"] as ItemProtocolo
                diaManejoMeta = data["extra_dia_manejo_meta"] as DiaManejoProtocolo
                diaManejoReal = data["extra_dia_manejo_real"] as DiaManejoProtocolo
                // Both protocol type fields become PROTOCOLADAS, and limparColetaProtocolo is what
                // sets them back.
                tipoProtocoloReprodutivo = TipoProtocoloReprodutivo.PROTOCOLADAS
                tipoProtocoloReprodutivoColetado = TipoProtocoloReprodutivo.PROTOCOLADAS
                emitirColetarAplicacaoItemProtocoloSuccessChangeEvent()
            }
            "action_coletar_wrapper_localidade" -> {
                val data = action.data?.get("extra_wrapper_localidade") as WrapperLocalidade

                // Unlike the automatic lookup, an id with no match leaves the previous
                // localidadeApartacao in place.
                for (chave in localidades) {
                    if (chave.id == data.localidadeId) {
                        localidadeApartacao = chave
                        break
                    }
                }

                emitirColetarLocalidadeProtocoloDivergenteChangeEvent()
            }
            "action_coletar_aplicacao_inseminacao" -> {
                val data = action.data?.get("extra_touro") as Touro

                touroColetado = data
                emitirColetarAplicacaoInseminacaoChangeEvent()
            }
            "action_adicionar_item" -> {
                val data = action.data?.get("extra_mapa") as Map<String, Any>

                // The incoming manejo already holds the new item, and the current animal's
                // identification numbers are then taken out of the available list.
                manejoControleReprodutivo = data["extra_manejo_controle_reprodutivo"] as ManejoControleReprodutivo
                animal?.apply { removerIdentificacao(this) }
                emitirAdicionarItemSuccessChangeEvent()
            }
            "action_remover_item" -> {
                val data = action.data?.get("extra_mapa") as Map<String, Any>

                manejoControleReprodutivo = data["extra_manejo_controle_reprodutivo"] as ManejoControleReprodutivo
                // Identifications of the removed item are appended to the available list as given,
                // one by one.
                val identificacoesEnviadas = data["extra_identificacoes"] as ArrayList<WrapperIdentificacao>
                for (identificacao in identificacoesEnviadas) {
                    adicionarIdentificacao(identificacao)
                }

                emitirRemoverItemSuccessChangeEvent()
            }
            "action_setar_identificacao_selecionada" -> {
                identificacaoPadraoSelecionada = action.data?.get("extra_identificacao") as WrapperIdentificacao
                emitirSetarIdentificacaoSelecionadaFinishChangeEvent()
            }
            "action_finalizar_ultima_gestacao_por_tempo" -> {
                // Marks the last gestation as finished now, with status FINALIZADA and the stage
                // sent in the action; these fields feed dadosUltimaGestacaoModificados.
                marcarParaFinalizarGestacaoIniciada = true
                ultimaGestacaoDataFim = Date()
                ultimaGestacaoStatus = StatusGestacao.FINALIZADA
                ultimaGestacaoEstagio = action.data?.get("extra_ultima_gestacao_estagio") as EstagioGestacao
                emitirFinalizarUltimaGestacaoPorTempoChangeEvent()
            }
            "action_ultima_protocolo" -> ultimaAplicacaoProtocolo = null
            "action_limpar_animal_coletado" -> {
                limparColeta()
                emitirLimparColetaEvent()
            }
            "action_limpar_protocolo_coletado" -> limparColetaProtocolo()
            "action_navigation_selected" -> {
                // Relays the navigation choice as an event type declared by
                // ManejoControleReprodutivoStore, not by this store.
                val action = action.data?.get("extra_navigation_action") as NavigationBarSelectedAction
                dispatcher.emitChange(ManejoControleReprodutivoStore.NavigationBarItemSelected(action))
            }
        }
    }

    /**
     * NUMERACAO is always first, then one entry per enabled step in the fixed order below; for
     * example, with only apartacao and pesagem enabled the list is NUMERACAO, APARTACAO, PESO.
     * With no session loaded only NUMERACAO is added.
     */
    fun getFilterSpinnerMenu(): List<OptionsMenuManejoReprodutivo> {
        optionsList.clear()
        optionsList.add(OptionsMenuManejoReprodutivo.NUMERACAO)
        if(manejoControleReprodutivo?.realizarApartacao == true) optionsList.add(OptionsMenuManejoReprodutivo.APARTACAO)
        if(manejoControleReprodutivo?.realizarPesagem == true) optionsList.add(OptionsMenuManejoReprodutivo.PESO)
        if(manejoControleReprodutivo?.realizarInseminacao == true) optionsList.add(OptionsMenuManejoReprodutivo.INSEMINCACAO)
        if(manejoControleReprodutivo?.realizarDiagnosticoGestacao == true) optionsList.add(OptionsMenuManejoReprodutivo.DIAGNOSTICO)

        return optionsList
    }

    fun existeEstoqueParaSemen(produto: Produto): Boolean {
        return true
    }

    /**
     * Wraps a copy of the available identifications, so later changes to the store's list do not
     * alter the wrapper's list.
     */
    fun getWrapperIdentificacoesDisponiveis() = WrapperIdentificacoes(ArrayList(getIdentificacoes()))

    /**
     * Builds a map keyed by localidade id from the session list in list order; when two
     * localidades share an id, the later one wins.
     */
    private fun getMapLocalidades(): Map<Long, Localidade> {
        val mapLocalidades = LinkedHashMap<Long, Localidade>()
        if (mapLocalidades.size != localidades.size) {
            mapLocalidades.clear()
            for (localidade in localidades) {
                mapLocalidades[localidade.id] = localidade
            }
        }
        return mapLocalidades
    }

    /**
     * Builds one row per item of the manejo, skipping items with no animal and items whose
     * animal's localidade id is not in the session localidades. Requires a loaded session with
     * non-null alteracoes, both read with !!.
     */
    fun carregarAbaItens(): ArrayList<WrapperItemManejoControleReprodutivo> {
        val itens = ArrayList<WrapperItemManejoControleReprodutivo>()
        val alteracoes = manejoControleReprodutivo!!.alteracoes
        for (item in manejoControleReprodutivo!!.itens) {
            val animal = item.animal ?: continue
            val localidade = getMapLocalidades()[animal.localidade.id]
            if (localidade != null) {
                itens.add(WrapperItemManejoControleReprodutivo(item, alteracoes!!, localidade, item.animal.numeracaoPadrao))
            }
        }
        return itens
    }

    /**
     * True once the session holds at least one item.
     */
    fun podeFinalizarColeta(): Boolean {
        return !manejoControleReprodutivo!!.itens.isEmpty()
    }

    /**
     * False when no animal is loaded; otherwise true when the manejo runs weaning, apartacao or
     * weighing.
     */
    fun mostrarColetaLocalidade() = animal?.let {
        manejoControleReprodutivo!!.run {
            realizarDesmama || realizarApartacao || realizarPesagem
        }
    } ?: false

    /**
     * False when no animal is loaded; otherwise true when the manejo runs weaning or weighing.
     */
    fun mostrarColetaPeso() = animal?.let {
        manejoControleReprodutivo!!.run {
            realizarDesmama || realizarPesagem
        }
    } ?: false

    fun getIdentificacoes(): MutableList<WrapperIdentificacao> = identificacoes

    fun getReidentificacoes(): List<WrapperIdentificacao> = reidentificacoes

    /**
     * False without a session or an animal. Each enabled step must have its data collected,
     * checked in the order below, and each failed check returns false straight out of the
     * function.
     */
    fun podeColetarAnimal(): Boolean {
        return manejoControleReprodutivo?.let {
            if (animal == null) return false
            if (it.realizarAvaliacaoGinecologica && !dadosAvaliacaoGinecologicaColetados()) return false
            if (it.realizarDesmama && !dadosDesmamaColetados()) return false
            if (it.realizarPesagem && !dadosPesagemColetados()) return false
            // A missing apartacao target is still accepted while the animal's localidade equals
            // the one captured when it was loaded.
            if (it.realizarApartacao && !dadosApartacaoColetados()) {
                if (animal!!.localidade != localidadeAnimal) return false
            }
            if (it.realizarZoosanitario && !dadosZoosanitarioColetados()) return false
            // When diagnosis is enabled the answer is final at this point: true if the last
            // diagnosis is kept, otherwise whether the diagnosis is complete.
            if (it.realizarDiagnosticoGestacao) {
                // verifica se e para manter o ultimo diagnostico
                if (manterUltimoDiagnostico) return true
                return dadosDiagnosticoColetados()
            }
            true
        } ?: false
    }

    /**
     * Resets the per-animal state so the next animal starts fresh, while the session fields,
     * identification lists and device addresses are kept. ultimaAvaliacaoGinecologica,
     * alteracoesGinecologicas and ultimaAplicacaoInseminacao are not reset here, so they keep
     * their values until another action writes them.
     */
    private fun limparColeta() {
        animal = null
        controleReprodutivo = null
        ultimaPesagem = null
        pesoColetado = null
        medicamentosAplicados = null
        itemCria = null
        ultimaGestacao = null
        ultimaGestacaoDataInicio = null
        ultimaGestacaoDataFim = null
        ultimaGestacaoEstagio = null
        ultimaGestacaoStatus = null
        ultimaAvaliacaoEscoreCorporal = null
        obterUltimaAvaliacaoEscoreCorporalConcluido = false
        manterUltimaAvaliacaoEscoreCorporal = true
        escoreCorporalColetado = null
        tipoAvaliacaoGinecologica = null
        ultimaAplicacaoProtocolo = null
        itemProtocoloColetado = null
        tipoProtocoloReprodutivo = TipoProtocoloReprodutivo.NAO_PROTOCOLADAS
        tipoProtocoloReprodutivoColetado = null
        diaManejoMeta = null
        diaManejoReal = null
        aplicacaoProtocoloInterrompido = false
        cancelarAplicacaoProtocolo = false
        dialogFinalizarUltimaGestacaoExibido = false
        touroColetado = null
        estadoDiagnosticoReprodutivo = null
        causaDescarteColetado = null
        mesesGestacao = null
        manterUltimoDiagnostico = false
        identificacaoPadraoSelecionada = null
        ajustarDesmamaAnimalIdadeMaiorQue12Meses = false
        marcarParaFinalizarGestacaoIniciada = false
        localidadeApartacao = null
        estadoDiagnosticoColetado = null
        novaIdentificacaoEletronica = null
        novaIdentificacaoPadrao = null
        novaIdentificacaoFazenda = null
    }

    /**
     * Unlike limparColeta, this sets tipoProtocoloReprodutivoColetado to NAO_PROTOCOLADAS instead
     * of null.
     */
    private fun limparColetaProtocolo() {
        itemProtocoloColetado = null
        tipoProtocoloReprodutivo = TipoProtocoloReprodutivo.NAO_PROTOCOLADAS
        tipoProtocoloReprodutivoColetado = TipoProtocoloReprodutivo.NAO_PROTOCOLADAS
        diaManejoMeta = null
        diaManejoReal = null
    }

    private fun adicionarIdentificacao(identificacao: WrapperIdentificacao) {
        identificacoes.add(identificacao)
    }

    /**
     * Matches on numero alone, so every available entry with that number is removed, whatever its
     * tipo.
     */
    private fun removerIdentificacao(animal: Animal) {
        animal.identificacoes.forEach { identificacao ->
            getIdentificacoes().removeAll { it.numero == identificacao.identificacao.numero }
        }
    }

    /**
     * Takes out the identifications of each animal already present in the session items; needs a
     * loaded session.
     */
    private fun removerIdentificacoesColetadas() {
        if (!getManejoControleReprodutivo()!!.itens.isNullOrEmpty()) {
            getManejoControleReprodutivo()!!.itens.forEach {
                removerIdentificacao(it.animal)
            }
        }
    }


    /**
     * Removes only the first entry matching both numero and tipo; breaking right after removeAt
     * also keeps the loop from indexing past the shortened list.
     */
    private fun removerReidentificacao(identificacao: WrapperIdentificacao) {
        for (i in reidentificacoes.indices) {
            if (reidentificacoes[i].numero == identificacao.numero
                    && reidentificacoes[i].tipo == identificacao.tipo) {
                reidentificacoes.removeAt(i)
                break
            }
        }
    }

    /**
     * Each emit helper below wraps one emitChange call with its own marker event.
     */
    private fun emitirIniciarColetaFinishChangeEvent() {
        dispatcher.emitChange(IniciarColetaFinishChangeEvent())
    }

    private fun emitirSetarAddressDeviceBastaoFinalizadoChangeEvent() {
        dispatcher.emitChange(SetarAddressDeviceBastaoFinalizadoChangeEvent())
    }

    private fun emitirSetarAddressDeviceBalancaFinalizadoChangeEvent() {
        dispatcher.emitChange(SetarAddressDeviceBalancaFinalizadoChangeEvent())
    }

    private fun emitirObterInformacoesAnimalFinishChangeEvent() {
        dispatcher.emitChange(ObterInformacoesAnimalFinishChangeEvent())
    }

    private fun emitirSetarIdentificacaoSelecionadaFinishChangeEvent() {
        dispatcher.emitChange(SetarIdentificacaoSelecionadaFinishChangeEvent())
    }

    private fun emitirDiagnosticoGestacaoDescartadoChangeEvent() {
        dispatcher.emitChange(DiagnosticoGestacaoDescartadoChangeEvent())
    }

    private fun emitirDiagnosticoGestacaoColetadoChangeEvent() {
        dispatcher.emitChange(DiagnosticoGestacaoColetadoChangeEvent())
    }

    private fun emitirManterUltimaAvaliacaoEscoreCorporalChangeEvent() {
        dispatcher.emitChange(ManterUltimaAvaliacaoEscoreCorporalChangeEvent())
    }

    private fun emitirColetarAvaliacaoEscoreCorporalChangeEvent() {
        dispatcher.emitChange(ColetarAvaliacaoEscoreCorporalChangeEvent())
    }

    private fun emitirCancelarAvaliacaoEscoreCorporalChangeEvent() {
        dispatcher.emitChange(CancelarAvaliacaoEscoreCorporalChangeEvent())
    }

    private fun emitirColetarAvaliacaoGinecologicaChangeEvent() {
        dispatcher.emitChange(ColetarAvaliacaoGinecologicaSuccessChangeEvent())
    }

    private fun emitirColetarAplicacaoItemProtocoloSuccessChangeEvent() {
        dispatcher.emitChange(ColetarAplicacaoItemProtocoloSuccessChangeEvent())
    }

    private fun emitirColetarAplicacaoInseminacaoChangeEvent() {
        dispatcher.emitChange(ColetarAplicacaoInseminacaoChangeEvent())
    }

    private fun emitirConfirmarPesagemFinishChangeEvent() {
        dispatcher.emitChange(ConfirmarPesagemFinishChangeEvent())
    }

    private fun emitirLocalidadeApartacaoAlteradoChangeEvent() {
        dispatcher.emitChange(LocalidadeApartacaoAlteradoChangeEvent())
    }

    private fun emitirAdicionarItemSuccessChangeEvent() {
        dispatcher.emitChange(AdicionarItemSuccessChangeEvent())
    }

    private fun emitirIniciarAbaItensChangeEvent() {
        dispatcher.emitChange(IniciarAbaItensChangeEvent())
    }

    private fun emitirIniciarAbaResumoChangeEvent() {
        dispatcher.emitChange(IniciarAbaResumoChangeEvent())
    }

    private fun emitirRemoverItemSuccessChangeEvent() {
        dispatcher.emitChange(RemoverItemSuccessChangeEvent())
    }

    private fun emitirRemoverItemErrorChangeEvent() {
        dispatcher.emitChange(RemoverItemErrorChangeEvent())
    }

    private fun emitirSetarNovasIdentificacoesSuccessChangeEvent() {
        dispatcher.emitChange(SetarNovasIdentificacoesSuccessChangeEvent())
    }

    private fun emitirColetarLocalidadeProtocoloDivergenteChangeEvent() {
        dispatcher.emitChange(ColetarLocalidadeProtocoloDivergenteChangeEvent())
    }

    private fun emitirFinalizarUltimaGestacaoPorTempoChangeEvent() {
        dispatcher.emitChange(FinalizarUltimaGestacaoPorTempoChangeEvent())
    }

    private fun emitirManterUltimoDiagnosticoChangeEvent() {
        dispatcher.emitChange(ManterUltimoDiagnosticoChangeEvent())
    }

    private fun emitirProcessarApartacaoAutomaticoSuccessChangeEvent() {
        dispatcher.emitChange(ProcessarApartacaoAutomaticoSuccessChangeEvent())
    }

    private fun emitirColetarLocalidadeApartacaoAutomaticaChangeEvent() {
        dispatcher.emitChange(ColetarLocalidadeApartacaoAutomaticaChangeEvent())
    }

    private fun emitirAplicarMedicamentosSuccessChangeEvent() {
        dispatcher.emitChange(AplicarMedicamentosSuccessChangeEvent())
    }

    private fun emitirAjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent() {
        dispatcher.emitChange(AjustarDesmamaAnimalIdadeMaiorQue12MesesFinishChangeEvent())
    }

    private fun emitirLimparColetaEvent() {
        dispatcher.emitChange(LimparColetaEvent())
    }

    private fun emitirMarcarParaFinalizarGestacaoIniciadaFinishChangeEvent() {
        dispatcher.emitChange(MarcarParaFinalizarGestacaoIniciadaFinishChangeEvent())
    }

    /**
     * True when any one of the five reproductive steps is enabled; weaning, weighing, apartacao
     * and zoosanitary steps do not count.
     */
    fun realizaManejoReprodutivo(manejo: ManejoControleReprodutivo): Boolean {
        return manejo.run {
            realizarProtocolo || realizarAvaliacaoEscoreCorporal || realizarAvaliacaoGinecologica
                    || realizarInseminacao || realizarDiagnosticoGestacao
        }
    }

    /**
     * The store has no single default change event and reports changes only through the emit
     * helpers.
     */
    override fun changeEvent(): StoreChangeEvent? = null

    /**
     * Always writes the manejo, the animal (which must be loaded, as it is read with !!) and one
     * coletado boolean per step, and adds the detail keys only for steps whose check passes.
     * Because this is a map, a key written twice keeps the last value, which matters for
     * extra_ultima_gestacao_estagio below.
     */
    fun montarMapaItemManejoControleReprodutivo(): MutableMap<String, Any?> = hashMapOf<String, Any?>().apply {
        put("extra_manejo_controle_reprodutivo", manejoControleReprodutivo)
        put("extra_animal", animal!!)

        // Diagnostico de gestacao
        put("extra_diagnostico_coletado", dadosDiagnosticoColetados())
        // This first write of the gestation stage may be null; the protocol and insemination
        // sections overwrite it only with non-null stages, and the last-gestation section writes
        // it again at the end.
        if (dadosDiagnosticoColetados()) {
            put("extra_finaliza_gestacao_iniciada", marcarParaFinalizarGestacaoIniciada)
            put("extra_diagnostico_estado", estadoDiagnosticoColetado)
            put("extra_ultima_gestacao_estagio", ultimaGestacaoEstagio)
            put("extra_diagnostico_meses_gestacao", mesesGestacao)
            put("extra_diagnostico_causa_descarte", causaDescarteColetado)
        }

        // Escore Corporal
        put("extra_avaliacao_escore_corporal_coletado", dadosAvaliacaoEscoreCorporalColetados())
        if (dadosAvaliacaoEscoreCorporalColetados()) {
            put("extra_avaliacao_escore_corporal_manter", manterUltimaAvaliacaoEscoreCorporal)
            put("extra_escore_corporal", escoreCorporalColetado)
        }

        // Avaliacao ginecologica
        put("extra_avaliacao_ginecologica_coletado", dadosAvaliacaoGinecologicaColetados())
        if (dadosAvaliacaoGinecologicaColetados()) {
            put("extra_tipo_avaliacao_ginecologica", tipoAvaliacaoGinecologica)
            put("extra_alteracoes_ginecologicas", alteracoesGinecologicas)
        }

        // Protocolo
        put("extra_protocolo_coletado", dadosProtocoloColetados())
        if (dadosProtocoloColetados()) {
            put("extra_item_protocolo", itemProtocoloColetado)
            put("extra_dia_manejo_meta", diaManejoMeta)
            put("extra_dia_manejo_real", diaManejoReal)
            put("extra_tipo_protocolo_reprodutivo", tipoProtocoloReprodutivo)
            ultimaGestacaoEstagio?.let {
                put("extra_ultima_gestacao_estagio", it)
            }
        } else {
            // When no protocol was collected, the interrupted flag is written instead of the
            // protocol details.
            put("extra_aplicacao_protocolo_matriz_interrompido", aplicacaoProtocoloInterrompido)
        }

        // Inseminacao
        put("extra_inseminacao_coletado", dadosInseminacaoColetados())
        if (dadosInseminacaoColetados()) {
            put("extra_touro", touroColetado)
            put("extra_marcar_para_finalizar_gestacao_iniciada", marcarParaFinalizarGestacaoIniciada)
            ultimaGestacaoEstagio?.let {
                put("extra_ultima_gestacao_estagio", it)
            }
        }

        // Modificacoes na ultima gestacao
        put("extra_ultima_gestacao_atualizado", dadosUltimaGestacaoModificados())
        // Reached only when diagnosis, last gestation and all four change fields are set, so the
        // !! below cannot meet null. The start and end written are the gestation's own
        // mesInicioGestacao and mesFimGestacao, not the start and end fields of this store.
        if (dadosUltimaGestacaoModificados()) {
            ultimaGestacao!!.let {
                put("extra_ultima_gestacao", it)
                put("extra_ultima_gestacao_data_inicio", it.mesInicioGestacao)
                put("extra_ultima_gestacao_data_fim", it.mesFimGestacao)
                put("extra_ultima_gestacao_estagio", ultimaGestacaoEstagio)
                put("extra_ultima_gestacao_status", it.statusGestacao)
            }
        }

        // Desmama
        put("extra_desmama_coletado", dadosDesmamaColetados())
        if (dadosDesmamaColetados()) {
            // With the adjustment on, the date is the birth date plus seven months through
            // LocalDate; for example, a birth in month 3 gives a weaning date in month 10 of the
            // same year. Without it, the current date is used.
            val data: Date =
                if (ajustarDesmamaAnimalIdadeMaiorQue12Meses) LocalDate(getAnimal()!!.dataNascimento).plusMonths(7).toDate()
                else Date()
            put("action_ajustar_desmama_animal_idade_maior_que_12_meses", ajustarDesmamaAnimalIdadeMaiorQue12Meses)
            put("extra_data_desmama", data)
        }

        // Pesagem
        put("extra_pesagem_coletado", dadosPesagemColetados())
        if (dadosPesagemColetados()) {
            put("extra_pesagem_peso", pesoColetado)
        }

        // Apartacao
        put("extra_apartacao_coletado", dadosApartacaoColetados())
        if (dadosApartacaoColetados()) {
            put("extra_apartacao_localidade", localidadeApartacao)
        }

        // Zoosanitario
        put("extra_realizar_zoosanitario", dadosZoosanitarioColetados())
        if (dadosZoosanitarioColetados()) {
            put("extra_medicamentos_aplicados", medicamentosAplicados)
        }

        // Novas identificacoes
        put("extra_novas_identificacoes_coletado", dadosIdentificacoesColetados())
        if (dadosIdentificacoesColetados()) {
            // Collects the non-null new identifications in the fixed order padrao, eletronica,
            // fazenda, so one to three entries are written.
            mutableListOf<WrapperIdentificacao>().apply {
                novaIdentificacaoPadrao?.let { add(it) }
                novaIdentificacaoEletronica?.let { add(it) }
                novaIdentificacaoFazenda?.let { add(it) }
            }.also {
                put("extra_novas_identificacoes", it)
            }
        }
    }

    /**
     * A CHEIA diagnosis needs mesesGestacao, so CHEIA with 3 months passes while CHEIA with null
     * does not; VAZIA always passes, and no state or any other state fails.
     */
    private fun dadosDiagnosticoColetados(): Boolean {
        return when (estadoDiagnosticoColetado) {
            EstadoDiagnosticoReprodutivo.CHEIA -> mesesGestacao != null
            EstadoDiagnosticoReprodutivo.VAZIA -> true
            else -> false
        }
    }

    private fun dadosAvaliacaoEscoreCorporalColetados(): Boolean {
        return escoreCorporalColetado != null
    }

    /**
     * APTA is enough on its own; any other type needs at least one alteracao, and a null type
     * fails.
     */
    private fun dadosAvaliacaoGinecologicaColetados(): Boolean {
        return (tipoAvaliacaoGinecologica?.let {
            it == TipoAvaliacaoGinecologica.APTA || !alteracoesGinecologicas.isEmpty()
        }) ?: false
    }

    private fun dadosProtocoloColetados(): Boolean {
        return itemProtocoloColetado != null
    }

    private fun dadosInseminacaoColetados(): Boolean {
        return touroColetado != null
    }

    /**
     * All five conditions must hold, starting with a complete diagnosis; any missing piece leaves
     * the last gestation out of the output map.
     */
    private fun dadosUltimaGestacaoModificados(): Boolean {
        if (!dadosDiagnosticoColetados()) return false
        if (ultimaGestacao == null) return false
        if (ultimaGestacaoDataInicio == null) return false
        if (ultimaGestacaoDataFim == null) return false
        if (ultimaGestacaoEstagio == null) return false
        if (ultimaGestacaoStatus == null) return false
        return true
    }

    private fun dadosDesmamaColetados(): Boolean {
        return itemCria != null
    }

    private fun dadosPesagemColetados(): Boolean {
        return pesoColetado != null
    }

    private fun dadosApartacaoColetados(): Boolean {
        return localidadeApartacao != null
    }

    private fun dadosZoosanitarioColetados(): Boolean {
        return medicamentosAplicados != null
    }

    private fun dadosIdentificacoesColetados(): Boolean {
        return novaIdentificacaoPadrao != null
            || novaIdentificacaoEletronica != null
            || novaIdentificacaoFazenda != null
    }

    /**
     * The private constructor is handed to SingletonHolder as a constructor reference taking the
     * Dispatcher.
     */
    companion object : SingletonHolder<ManejoReprodutivoStore, Dispatcher>(::ManejoReprodutivoStore) {
        private const val defaultAddressDevice = ""
        /**
         * The value passed to listarInseminacoes by both touro getters.
         */
        private const val INSEMINACAO = 2
    }

    /**
     * Readable by anyone but written only by this class, through the device address actions and
     * the session start reset.
     */
    var addressDeviceBastao: String = defaultAddressDevice
        private set

    var addressDeviceBalanca: String = defaultAddressDevice
        private set

    val dispositivos : ArrayList<WrapperDispositivo> = ArrayList()
}
