/*
 * Runs the reproductive-control query screen. It sets up a dispatcher, a store and an action
 * creator, shows a filter fragment, and on a store event checks the store's filter values and
 * starts one of three background services with them. The filter state lives in
 * ConsultaControleReprodutivoStore. The activity only reads it, turning date strings into
 * LocalDate values and checked items into id or enum lists. Services answer through a
 * BioxResultReceiver, and the result code chooses which result fragment is loaded and which
 * creator call follows. Otto @Subscribe methods react to store change events and show or hide the
 * bottom navigation bar according to whether the filter is valid.
 */
package br.com.pelmedor.bovitech.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.transition.Fade
import android.view.View
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.CausaDescarte
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.model.filter.FiltroGeraisConsultaReprodutivo
import br.com.pelmedor.bovitech.model.filter.FiltroMatrizGestacaoConsultaReprodutivo
import br.com.pelmedor.bovitech.model.filter.FiltroNascimentosConsultaReprodutivo
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoListarService
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoMatrizGestacaoService
import br.com.pelmedor.bovitech.service.ConsultaControleReprodutivoNascimentosService
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoFiltroFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoInseminacoesFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoListaFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoProtocoloRessincronizacoesFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaControleReprodutivoProtocolosAbertosFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.util.ArrayList
import org.joda.time.LocalDate

/**
 * The generic base class supplies the store, creator, dispatcher, progress dialog and
 * fragment-loading helpers used below. ReceiverInterface makes this activity the target of service
 * results through onReceiveResult.
 */
class ConsultaControleReprodutivoActivity : BioxBaseActivity<ConsultaControleReprodutivoStore, ConsultaControleReprodutivoActionsCreator>(), BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Created in onCreate and handed to every startService call below. The activity is set as its
     * receiver only between onResume and onPause.
     */
    private lateinit var resultReceiver: BioxResultReceiver
    /**
     * Assigned in setUpInitialContent. setNavigationVisibility, setNavigationTitle and
     * getNavigationBarCurrentAction read it, so calling them before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun getActivityLayoutResource(): Int =
        R.layout.activity_consulta_controle_reprodutivo

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_consulta_controle_reprodutivo

    /**
     * Every handled code first hides the progress dialog shown in onListarAnimaisRequested. A code
     * not listed here is ignored, and the dialog stays up.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            1 -> {
                hideProgressDialog()
                // Picks the result fragment from the store flags, in priority order. Example:
                // protocol filter on but ressincronizações off, with the inseminação filter on,
                // gives the inseminações fragment. With none of these set, the plain listing is
                // shown.
                if (store.protocoloReprodutivoUsarFiltro && store.protocoloReprodutivoRessincronizacoes) {
                    abrirProtocoloRessincronizacoesFragment()
                } else if (store.inseminacaoUsarFiltro) {
                    abrirInseminacoesFragment()
                } else {
                    abrirListagemFragment()
                }
                // The header is refreshed after the fragment swap has been requested, so it
                // reflects the newly loaded results.
                creator.atualizarHeader()
            }
            888 -> {
                hideProgressDialog()
                abrirListagemFragment()
                creator.atualizarHeader()
            }
            8888 -> {
                hideProgressDialog()
                abrirListagemFragment()
                creator.atualizarHeader()
            }
            -1 -> {
                hideProgressDialog()
                val errorMessage = resultData?.getString("error_message")
                BioxToastUtils.showErrorToast(this, "Whoops! Aconteceu algum erro ao listar os itens.")
            }
            42 -> {
                hideProgressDialog()
                // Signals the end of listing to the creator without loading any fragment.
                creator.serviceListarFinished()
            }
            11 -> {
                hideProgressDialog()
                // The elvis return leaves onReceiveResult when the bundle is null or has no list
                // under that key. In that case the creator is not called, although the dialog has
                // already been hidden.
                creator.updateCoreListComplete(resultData?.getParcelableArrayList("extra_animal_full_list") ?: return)
            }
            999 -> {
                hideProgressDialog()
                creator.updateCoreListComplete(resultData?.getParcelableArrayList("extra_animal_full_list") ?: return)
            }
            9999 -> {
                hideProgressDialog()
                creator.updateCoreListComplete(resultData?.getParcelableArrayList("extra_animal_full_list") ?: return)
            }
            -777 -> {
                hideProgressDialog()
                val errorMessage = resultData?.getString("error_message")
                // A fixed message is shown. The bundle text read above is not passed to the toast.
                BioxToastUtils.showErrorToast(this, "Falha na consulta de nascimentos.")
            }
            -7777 -> {
                hideProgressDialog()
                val errorMessage = resultData?.getString("error_message")
                BioxToastUtils.showErrorToast(this, "Falha na consulta de nascimentos.")
            }
        }
    }

    /**
     * After the default back handling, this pops the tagged fragment if one is still found. It
     * then reopens the filter, which abrirFiltroFragment skips if a filter or list fragment is
     * still attached, and resyncs the bar with the filter's validity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            supportFragmentManager.popBackStack()
        }
        abrirFiltroFragment()
        setNavigationVisibility(store.isSelectedFilterValid())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Handler takes the looper of the thread running onCreate, which is the main thread.
        resultReceiver = BioxResultReceiver(Handler())
    }

    override fun setUpWindowAnimations() {
        // The excluded targets keep the toolbar and the system bar backgrounds out of the fade, so
        // only the content fades on enter and exit.
        val slide = Fade()
        slide.excludeTarget(R.id.activity_app_bar_layout, true) // The ToolBar
        slide.excludeTarget(android.R.id.statusBarBackground, true)
        slide.excludeTarget(android.R.id.navigationBarBackground, true)

        window.enterTransition = slide
        window.exitTransition = slide
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and detaching in onPause ties result delivery to this activity to the
        // resumed state.
        resultReceiver.setReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        resultReceiver.setReceiver(null)
    }

    override fun setUpInitialContent() {
        super.setUpInitialContent()
        bottomNavigationView = findViewById(R.id.navigation)
        // BottomNavigationView calls the reselected listener when the item that is already
        // selected is tapped again. Only the next action is handled, and the creator receives
        // PESQUISAR or VOLTAR, worked out from the item's current title.
        bottomNavigationView.setOnNavigationItemReselectedListener { item ->
            when (item.itemId) {
                R.id.action_navigation_next -> {
                    creator.onNavigationBarItemSelected(getNavigationBarCurrentAction())
                }
            }
        }
        showLoadingContent()
    }

    override fun initDependencies() {
        // A fresh Bus is wrapped on each call, and the store and creator are fetched through
        // getInstance with that dispatcher. inicializar starts a chain: the InicializarChangeEvent
        // subscriber clears the filters, and the LimparFiltrosChangeEvent subscriber then opens
        // the filter fragment.
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
        creator.inicializar()
    }

    @Subscribe
    fun onInicializarChangeEvent(event: ConsultaControleReprodutivoStore.InicializarChangeEvent) {
        // Clearing the filters leads to LimparFiltrosChangeEvent, handled just below, which opens
        // the filter screen.
        creator.limparFiltros()
    }

    @Subscribe
    fun onLimparStoreChangeEvent(event: ConsultaControleReprodutivoStore.LimparFiltrosChangeEvent) {
        // Opens the filter screen unless a filter or list fragment is already attached, then shows
        // the bar only if the store reports a valid selection.
        abrirFiltroFragment()
        setNavigationVisibility(store.isSelectedFilterValid())
    }

    @Subscribe
    fun onAbrirProtocoloRessincronizacoesChangeEvent(event: ConsultaControleReprodutivoStore.AbrirProtocoloRessincronizacoesChangeEvent) {
        abrirProtocoloRessincronizacoesFragment()
    }

    @Subscribe
    fun onAbrirProtocolosAbertosChangeEvent(event: ConsultaControleReprodutivoStore.AbrirProtocolosAbertosChangeEvent) {
        abrirProtocolosAbertosFragment()
    }

    @Subscribe
    fun onFiltroUpdateSuccessChangeEvent(e: ConsultaControleReprodutivoStore.FiltroUpdateSuccessChangeEvent) {
        // Runs after each filter change, so the search bar appears or disappears as the selection
        // becomes valid or invalid.
        setNavigationVisibility(store.isSelectedFilterValid())
    }

    @Subscribe
    fun onUpdateCoreListFinishedChangeEvent(e: ConsultaControleReprodutivoStore.UpdateCoreListFinishedChangeEvent) {
        // Forwards completion to the creator, the same call that result code 42 makes.
        creator.serviceListarFinished()
    }

    /**
     * Triggered by UpdateIdadePesoRangesChangeEvent. It shows the progress dialog, converts and
     * checks the date ranges group by group, builds the selection lists, and starts one service.
     * The first failed check dismisses the dialog with a warning and returns before any service
     * starts. The checks run in order: contagem, pesagem, parição, nascimento, diagnóstico,
     * protocolo, inseminação.
     */
    @Subscribe
    fun onListarAnimaisRequested(event: ConsultaControleReprodutivoStore.UpdateIdadePesoRangesChangeEvent) {
        showProgressDialog()

        // tipoFiltro holds one value, so at most one of these three flags is true.
        // contadoNaoContado reaches only the FiltroGeraisConsultaReprodutivo objects, while the
        // listing builder receives only contado and naoContado.
        val contadoNaoContado: Boolean = store.tipoFiltro === ConsultaControleReprodutivoStore.TipoContagemAnimalFiltro.ATIVOS
        val contado: Boolean = store.tipoFiltro === ConsultaControleReprodutivoStore.TipoContagemAnimalFiltro.CONTADOS
        val naoContado: Boolean = store.tipoFiltro === ConsultaControleReprodutivoStore.TipoContagemAnimalFiltro.NAO_CONTADOS
        var contagemInicioLocalDate: LocalDate? = null
        var contagemFimLocalDate: LocalDate? = null
        var pesagemInicioLocalDate: LocalDate? = null
        var pesagemFimLocalDate: LocalDate? = null
        var paricaoInicioLocalDate: LocalDate? = null
        var paricaoFimLocalDate: LocalDate? = null
        var nascimentoInicioLocalDate: LocalDate? = null
        var nascimentoFimLocalDate: LocalDate? = null
        var diagnosticoInicio: LocalDate? = null
        var diagnosticoFim: LocalDate? = null
        var protocoloInicio: LocalDate? = null
        var protocoloFim: LocalDate? = null
        var inseminacaoInicio: LocalDate? = null
        var inseminacaoFim: LocalDate? = null

        // Every date field follows the same pattern: a null or empty string leaves the LocalDate
        // null, and otherwise converterData's result is passed to the Joda LocalDate constructor.
        if (!BioxTextUtils.isNullOrEmpty(store.strDataContagemInicio)) {
            val dataContagemInicio = BioxDateUtils.converterData(store.strDataContagemInicio)
            contagemInicioLocalDate = LocalDate(dataContagemInicio)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.strDataContagemFim)) {
            val dataContagemFim = BioxDateUtils.converterData(store.strDataContagemFim)
            contagemFimLocalDate = LocalDate(dataContagemFim)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.strDataPesagemInicio)) {
            val dataPesagemInicio = BioxDateUtils.converterData(store.strDataPesagemInicio)
            pesagemInicioLocalDate = LocalDate(dataPesagemInicio)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.strDataPesagemFim)) {
            val dataPesagemFim = BioxDateUtils.converterData(store.strDataPesagemFim)
            pesagemFimLocalDate = LocalDate(dataPesagemFim)
        }

        // A complete counting period is required only for CONTADOS or NAO_CONTADOS, and ATIVOS
        // skips this check. Weighing dates must be both set or both empty. Example: start 01/02
        // with no end date gives the missing-end warning.
        if ((contagemInicioLocalDate == null || contagemFimLocalDate == null) && (naoContado || contado)) {
            dismissProgressDialogAndShowWarning("Defina o período da contagem!")
            return
        } else if (pesagemInicioLocalDate != null && pesagemFimLocalDate == null) {
            dismissProgressDialogAndShowWarning("Defina a data de fim para a pesagem!")
            return
        } else if (pesagemFimLocalDate != null && pesagemInicioLocalDate == null) {
            dismissProgressDialogAndShowWarning("Defina a data de início para a pesagem!")
            return
        }

        // Causes are matched by id through CausaDescarte.getById. The destructuring relies on each
        // item's component order: id, displayName, isMarcado.
        val matrizSelecionadas = ArrayList<CausaDescarte>()
        val selected = store.matrizGestacaoCausasDescarte
        for ((id, displayName, isMarcado) in selected) {
            if (isMarcado) {
                val causaDescarte = CausaDescarte.getById(id)
                matrizSelecionadas.add(causaDescarte)
            }
        }
        // An empty selection is widened to every CausaDescarte value, so checking nothing filters
        // the same as checking everything.
        if (matrizSelecionadas.isEmpty()) {
            matrizSelecionadas.addAll(CausaDescarte.values())
        }

        if (!BioxTextUtils.isNullOrEmpty(store.paricaoParidasDataInicial)) {
            val dataParicaoInicial = BioxDateUtils.converterData(store.paricaoParidasDataInicial)
            paricaoInicioLocalDate = LocalDate(dataParicaoInicial)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.paricaoParidasDataFinal)) {
            val dataParicaoFinal = BioxDateUtils.converterData(store.paricaoParidasDataFinal)
            paricaoFimLocalDate = LocalDate(dataParicaoFinal)
        }

        // As with weighing, a parição period with only one end set is rejected, and both ends
        // empty is allowed.
        if (paricaoInicioLocalDate != null && paricaoFimLocalDate == null) {
            dismissProgressDialogAndShowWarning("Defina a data de fim para a parição!")
            return
        } else if (paricaoFimLocalDate != null && paricaoInicioLocalDate == null) {
            dismissProgressDialogAndShowWarning("Defina a data de início para a parição!")
            return
        }

        val rackSelecionadas = ArrayList<Raca>()
        val racaSelecionadas = store.getNascimentoRacas()
        for (checkableDisplayData in racaSelecionadas) {
            if (checkableDisplayData.marcado) {
                // Races are resolved from the display text through Raca.obterPorDescricao, not by
                // id as the causes are.
                rackSelecionadas.add(Raca.obterPorDescricao(checkableDisplayData.displayName))
            }
        }
        // The same fallback applies: no race checked means all Raca values are sent.
        if (rackSelecionadas.isEmpty()) {
            rackSelecionadas.addAll(Raca.values())
        }
        if (!BioxTextUtils.isNullOrEmpty(store.nascimentoDataInicial)) {
            val dataNascimentoInicial = BioxDateUtils.converterData(store.nascimentoDataInicial)
            nascimentoInicioLocalDate = LocalDate(dataNascimentoInicial)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.nascimentoDataFinal)) {
            val dataNascimentoFinal = BioxDateUtils.converterData(store.nascimentoDataFinal)
            nascimentoFimLocalDate = LocalDate(dataNascimentoFinal)
        }
        if (nascimentoInicioLocalDate != null && nascimentoFimLocalDate == null) {
            dismissProgressDialogAndShowWarning("Defina a data de fim para a nascimento!")
            return
        } else if (nascimentoFimLocalDate != null && nascimentoInicioLocalDate == null) {
            dismissProgressDialogAndShowWarning("Defina a data de início para a nascimento!")
            return
        }
        val diagnosticoSelecionadas = ArrayList<CausaDescarte>()
        val selectedDiagnostico = store.getDiagnosticoGestacaoCausasDescarte()
        for ((id, displayName, isMarcado) in selectedDiagnostico) {
            if (isMarcado) {
                val causaDescarte = CausaDescarte.getById(id)
                diagnosticoSelecionadas.add(causaDescarte)
            }
        }
        // Diagnosis causes get the same "none checked means all" widening as the matrix causes
        // above.
        if (diagnosticoSelecionadas.isEmpty()) {
            diagnosticoSelecionadas.addAll(CausaDescarte.values())
        }
        if (!BioxTextUtils.isNullOrEmpty(store.diagnosticoGestacaoDataInicial)) {
            val dataDiagnosticoInicial = BioxDateUtils.converterData(store.diagnosticoGestacaoDataInicial)
            diagnosticoInicio = LocalDate(dataDiagnosticoInicial)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.diagnosticoGestacaoDataFinal)) {
            val dataDiagnosticoFinal = BioxDateUtils.converterData(store.diagnosticoGestacaoDataFinal)
            diagnosticoFim = LocalDate(dataDiagnosticoFinal)
        }
        if (diagnosticoInicio != null && diagnosticoFim == null) {
            dismissProgressDialogAndShowWarning("Defina a data de fim para o diagnóstico!")
            return
        } else if (diagnosticoFim != null && diagnosticoInicio == null) {
            dismissProgressDialogAndShowWarning("Defina a data de início para a diagnóstico!")
            return
        }
        // Protocol ids have no fallback, so an empty selection is passed on as an empty list. The
        // same holds for bulls, localidades and produtores below.
        val protocoloSelecionadas = ArrayList<Long>()
        val selectedProtocolo = store.protocoloReprodutivoProtocolos
        for ((id, _, isMarcado) in selectedProtocolo) {
            if (isMarcado) {
                protocoloSelecionadas.add(id)
            }
        }
        if (!BioxTextUtils.isNullOrEmpty(store.protocoloReprodutivoDataInicial)) {
            val dataProtocoloInicial = BioxDateUtils.converterData(store.protocoloReprodutivoDataInicial)
            protocoloInicio = LocalDate(dataProtocoloInicial)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.protocoloReprodutivoDataFinal)) {
            val dataProtocoloFinal = BioxDateUtils.converterData(store.protocoloReprodutivoDataFinal)
            protocoloFim = LocalDate(dataProtocoloFinal)
        }
        if (protocoloInicio != null && protocoloFim == null) {
            dismissProgressDialogAndShowWarning("Defina a data de fim para o protocolo reprodutivo!")
            return
        } else if (protocoloFim != null && protocoloInicio == null) {
            dismissProgressDialogAndShowWarning("Defina a data de início para o protocolo reprodutivo!")
            return
        }
        val inseminacaoSelecionadas = ArrayList<Long>()
        val selectedInseminacao = store.inseminacaoTouros
        for ((id, _, isMarcado) in selectedInseminacao) {
            if (isMarcado) {
                inseminacaoSelecionadas.add(id)
            }
        }
        if (!BioxTextUtils.isNullOrEmpty(store.inseminacaoDataInicial)) {
            val dataInseminacaoInicial = BioxDateUtils.converterData(store.inseminacaoDataInicial)
            inseminacaoInicio = LocalDate(dataInseminacaoInicial)
        }
        if (!BioxTextUtils.isNullOrEmpty(store.inseminacaoDataFinal)) {
            val dataInseminacaoFinal = BioxDateUtils.converterData(store.inseminacaoDataFinal)
            inseminacaoFim = LocalDate(dataInseminacaoFinal)
        }
        if (inseminacaoInicio != null && inseminacaoFim == null) {
            dismissProgressDialogAndShowWarning("Defina a data de fim para a inseminação!")
            return
        } else if (inseminacaoFim != null && inseminacaoInicio == null) {
            dismissProgressDialogAndShowWarning("Defina a data de início para a inseminação!")
            return
        }

        // Marked localidade and produtor ids go to both the general filter objects and the listing
        // builder.
        val localidadeSelecionadas = ArrayList<Long>()
        val selectedLocalidades = store.getFiltroLocalidades()
        for ((id, _, isMarcado) in selectedLocalidades) {
            if (isMarcado) {
                localidadeSelecionadas.add(id)
            }
        }

        val produtorSelecionadas = ArrayList<Long>()
        val selectedProdutores = store.getFiltroProdutores()
        for ((id, _, isMarcado) in selectedProdutores) {
            if (isMarcado) {
                produtorSelecionadas.add(id)
            }
        }

        // Assigned exactly once in whichever branch below runs, and checked after the branches to
        // report a service that did not start.
        val isServiceStarted: Boolean

        // Only one service runs, chosen in priority order. Example: with both the nascimento and
        // matriz/gestação filters on, only the nascimentos service starts and the matrix selection
        // is not sent.
        if (store.nascimentoUsarFiltro) {
            // Joins the birth-specific fields with a FiltroGeraisConsultaReprodutivo block built
            // from the same arguments as in the matriz branch. A change to the shared arguments
            // has to be made in both places.
            val filtroNascimentos = FiltroNascimentosConsultaReprodutivo(
                    store.nascimentoMachos,
                    store.nascimentoFemeas,
                    rackSelecionadas,
                    nascimentoInicioLocalDate,
                    nascimentoFimLocalDate,
                    FiltroGeraisConsultaReprodutivo(
                            Produtor.produtorCorrente.id,
                            Fazenda.fazendaCorrente.id,
                            contadoNaoContado,
                            contado,
                            naoContado,
                            store.naoBND,
                            contagemInicioLocalDate,
                            contagemFimLocalDate,
                            store.idadeMinima,
                            store.idadeMaxima,
                            store.pesoMinimo,
                            store.pesoMaximo,
                            pesagemInicioLocalDate,
                            pesagemFimLocalDate,
                            localidadeSelecionadas,
                            produtorSelecionadas
                    )
            )

            // The current producer and farm ids are passed both to the builder and inside the
            // general filter.
            val builder = ConsultaControleReprodutivoNascimentosService.Builder(this, Produtor.produtorCorrente.id, Fazenda.fazendaCorrente.id)
                    .setFilter(filtroNascimentos)
            isServiceStarted = builder.startService(resultReceiver)
        } else if (store.matrizAndGestacaoUsarFiltro) {
            // Combines the discarded flag and the cause list, already widened to all causes when
            // none are checked, with the shared general filter block.
            val filtroMatrizGestacao = FiltroMatrizGestacaoConsultaReprodutivo(
                    store.matrizAndGestacaoDescartadas,
                    matrizSelecionadas,
                    FiltroGeraisConsultaReprodutivo(
                            Produtor.produtorCorrente.id,
                            Fazenda.fazendaCorrente.id,
                            contadoNaoContado,
                            contado,
                            naoContado,
                            store.naoBND,
                            contagemInicioLocalDate,
                            contagemFimLocalDate,
                            store.idadeMinima,
                            store.idadeMaxima,
                            store.pesoMinimo,
                            store.pesoMaximo,
                            pesagemInicioLocalDate,
                            pesagemFimLocalDate,
                            localidadeSelecionadas,
                            produtorSelecionadas
                    )
            )
            val builder = ConsultaControleReprodutivoMatrizGestacaoService.Builder(this, Produtor.produtorCorrente.id, Fazenda.fazendaCorrente.id)
                    .setFilter(filtroMatrizGestacao)
            isServiceStarted = builder.startService(resultReceiver)
        } else {
            // Receives every filter group together with its usarFiltro flag, and the builder is
            // left to apply only the active groups. In this branch nascimentoUsarFiltro and
            // matrizAndGestacaoUsarFiltro are always false, because either one would have chosen
            // an earlier branch.
            val filtroConsultaControleReprodutivo = ConsultaControleReprodutivoListarService.Builder(this, Produtor.produtorCorrente.id, Fazenda.fazendaCorrente.id)
                    .setContadoNaoContado(contado, naoContado)
                    .setNaoBnd(store.naoBND)
                    .setDataContagemInicioFim(contagemInicioLocalDate, contagemFimLocalDate)
                    .setIdades(store.idadeMinima, store.idadeMaxima)
                    .setPesos(store.pesoMinimo, store.pesoMaximo)
                    .setDataPesagemInicioFim(pesagemInicioLocalDate, pesagemFimLocalDate)
                    .setFiltroMatrizGestacao(store.matrizAndGestacaoUsarFiltro, store.matrizAndGestacaoDescartadas, matrizSelecionadas)
                    .setFiltroParicao(store.paricaoUsarFiltro, store.paricaoParidas, store.paricaoPrevisaoParto, paricaoInicioLocalDate, paricaoFimLocalDate)
                    .setFiltroCategoriaMatriz(store.categoriaPorPartoUsarFiltro)
                    .setFiltroNascimento(store.nascimentoUsarFiltro, store.nascimentoMachos, store.nascimentoFemeas, rackSelecionadas, nascimentoInicioLocalDate, nascimentoFimLocalDate)
                    .setFiltroDiagnostico(store.diagnosticoGestacaoUsarFiltro, store.diagnosticoGestacaoDescartadas, diagnosticoSelecionadas, diagnosticoInicio, diagnosticoFim)
                    .setFiltroProtocoloReprodutivo(store.protocoloReprodutivoUsarFiltro, store.protocoloReprodutivoRessincronizacoes, protocoloSelecionadas, protocoloInicio, protocoloFim)
                    .setFiltroInseminacao(store.inseminacaoUsarFiltro, inseminacaoSelecionadas, inseminacaoInicio, inseminacaoFim)
                    .setFiltroLocalidades(localidadeSelecionadas)
                    .setFiltroProdutores(produtorSelecionadas)

            isServiceStarted = filtroConsultaControleReprodutivo.startService(resultReceiver)
        }

        // When a builder reports false, the dialog is hidden here. Otherwise it stays up until
        // onReceiveResult handles the service's code.
        if (!isServiceStarted) {
            hideProgressDialog()
            BioxToastUtils.showErrorToast(this, "pesquisa selecionada, não implementada")
        }
    }

    /**
     * Returns early when a filter or list fragment is already attached, so the filter screen is
     * not loaded again over an existing one.
     */
    private fun abrirFiltroFragment() {
        for (f in supportFragmentManager.fragments) {
            if (f is ConsultaControleReprodutivoFiltroFragment || f is ConsultaControleReprodutivoListaFragment) {
                return
            }
        }
        super.loadContentFragment(ConsultaControleReprodutivoFiltroFragment.newInstance())
    }

    /**
     * Each result opener hides the dialog and pops the fragment found under FRAGMENT_TAG, if any,
     * before loading its own fragment with the second argument set to true.
     */
    private fun abrirListagemFragment() {
        hideProgressDialog()
        if (supportFragmentManager.findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            supportFragmentManager.popBackStack()
        }
        super.loadContentFragment(ConsultaControleReprodutivoListaFragment.newInstance(), true)
    }

    /**
     * Reached from result code 1 when the inseminação filter is active and the
     * protocolo-with-ressincronizações case does not apply.
     */
    private fun abrirInseminacoesFragment() {
        hideProgressDialog()
        if (supportFragmentManager.findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            supportFragmentManager.popBackStack()
        }
        super.loadContentFragment(ConsultaControleReprodutivoInseminacoesFragment.newInstance(), true)
    }

    /**
     * Reached from result code 1 when both protocol flags are set, and also from the store's
     * AbrirProtocoloRessincronizacoesChangeEvent.
     */
    private fun abrirProtocoloRessincronizacoesFragment() {
        hideProgressDialog()
        if (supportFragmentManager.findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            supportFragmentManager.popBackStack()
        }
        super.loadContentFragment(ConsultaControleReprodutivoProtocoloRessincronizacoesFragment.newInstance(), true)
    }

    /**
     * Reached only from AbrirProtocolosAbertosChangeEvent, never from a service result code.
     */
    private fun abrirProtocolosAbertosFragment() {
        hideProgressDialog()
        if (supportFragmentManager.findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            supportFragmentManager.popBackStack()
        }
        super.loadContentFragment(ConsultaControleReprodutivoProtocolosAbertosFragment.newInstance(), true)
    }

    /**
     * Shared exit path for the validation checks, so the dialog never stays up after a warning.
     */
    private fun dismissProgressDialogAndShowWarning(errorMessage: String) {
        hideProgressDialog()
        BioxToastUtils.showWarningToast(this, errorMessage)
    }

    /**
     * Compares the item title with PESQUISAR.toString(). Any other title, including one set
     * through setNavigationTitle with different text, maps to VOLTAR.
     */
    private fun getNavigationBarCurrentAction(): ConsultaControleReprodutivoStore.NavigationBarSelectedAction {
        val menuItem = bottomNavigationView.menu.findItem(R.id.action_navigation_next)
        return if (menuItem.title == ConsultaControleReprodutivoStore.NavigationBarSelectedAction.PESQUISAR.toString()) {
            ConsultaControleReprodutivoStore.NavigationBarSelectedAction.PESQUISAR
        } else {
            ConsultaControleReprodutivoStore.NavigationBarSelectedAction.VOLTAR
        }
    }

    /**
     * isShown is also false when an ancestor is hidden or the view is detached, and in that case a
     * true argument sets VISIBLE again. The visibility changes only when the current state differs
     * from the one requested.
     */
    fun setNavigationVisibility(visible: Boolean) {
        if (bottomNavigationView.isShown && !visible) {
            bottomNavigationView.visibility = View.GONE
        } else if (!bottomNavigationView.isShown && visible) {
            bottomNavigationView.visibility = View.VISIBLE
        }
    }

    /**
     * Assumes the menu contains action_navigation_next. The title set here decides which action
     * getNavigationBarCurrentAction reports on the next reselection.
     */
    fun setNavigationTitle(title: String) {
        bottomNavigationView.menu.findItem(R.id.action_navigation_next).title = title
    }

    /**
     * The static flag is cleared before stopService. Only the listing service is addressed, and
     * the nascimentos and matriz/gestação services are not stopped by this method.
     */
    fun killService() {
        ConsultaControleReprodutivoListarService.shouldContinue = false
        stopService(Intent(this, ConsultaControleReprodutivoListarService::class.java))
    }
}
