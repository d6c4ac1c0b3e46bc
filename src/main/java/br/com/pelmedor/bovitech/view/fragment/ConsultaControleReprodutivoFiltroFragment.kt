/*
 * Edits the filters of the reproductive control query and keeps the form in step with
 * ConsultaControleReprodutivoStore. setUpLayoutListeners turns each check, radio choice and tap
 * into a creator call. Other taps open a date picker or entity selection dialog aimed back at this
 * fragment with a request code. The store answers through events received with @Subscribe, and
 * each handler calls updateUI, which rereads every value from the store and redraws the whole
 * form. onActivityResult routes picker and dialog results by request code to the matching creator
 * call. The age and weight ranges stay in their seek bars until a PESQUISAR navigation event sends
 * them to the creator.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.pelmedor.bovitech.model.EntidadeMarcada
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaControleReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore.TipoContagemAnimalFiltro
import br.com.pelmedor.bovitech.store.ConsultaControleReprodutivoStore.TipoFiltroReprodutivo
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.util.showView
import br.com.pelmedor.bovitech.view.custom.BioxRadioButton
import br.com.pelmedor.bovitech.view.custom.BioxRadioGroup
import br.com.pelmedor.bovitech.view.custom.CheckBiox
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import org.florescu.android.rangeseekbar.RangeSeekBar

private const val WARNING_CANCELADO_PELO_USUARIO = "cancelado pelo usuário"
//region request_codes
private const val REQUEST_PRODUTORES_MARCADOS = 20
private const val REQUEST_LOCALIDADES_MARCADOS = 21
private const val REQUEST_PROTOCOLOS_MARCADOS = 22
private const val REQUEST_TOUROS_MARCADOS = 23

private const val REQUEST_PARICAO_DATA_INICIAL = 110
private const val REQUEST_PARICAO_DATA_FINAL = 111

private const val REQUEST_NASCIMENTOS_RACAS = 120
private const val REQUEST_NASCIMENTOS_DATA_INICIAL = 121
private const val REQUEST_NASCIMENTOS_DATA_FINAL = 122

private const val REQUEST_PROTOCOLO_REPRODUTIVO_PROTOCOLOS = 140
private const val REQUEST_PROTOCOLO_REPRODUTIVO_DATA_INICIAL = 141
private const val REQUEST_PROTOCOLO_REPRODUTIVO_DATA_FINAL = 142

private const val REQUEST_MATRIZ_GESTACAO_CAUSA_DESCARTE = 100

private const val REQUEST_INSEMINACAO_TOUROS = 150
private const val REQUEST_INSEMINACAO_DATA_INICIAL = 151
private const val REQUEST_INSEMINACAO_DATA_FINAL = 152

private const val REQUEST_DIAGNOSTICO_GESTACAO_CAUSA_DESCARTE = 130
private const val REQUEST_DIAGNOSTICO_GESTACAO_DATA_INICIAL = 131
private const val REQUEST_DIAGNOSTICO_GESTACAO_DATA_FINAL = 132

private const val REQUEST_CONTAGEM_DATE_INICIO = 1
private const val REQUEST_CONTAGEM_DATE_FIM = 2

private const val REQUEST_PESAGEM_DATA_INICIO = 3
private const val REQUEST_PESAGEM_DATA_FIM = 4
//endregion request_codes

class ConsultaControleReprodutivoFiltroFragment : BioxBaseFragment<ConsultaControleReprodutivoStore, ConsultaControleReprodutivoActionsCreator>() {

    /**
     * Tapping this arrow toggles filtroReprodutivoExpansionLayoutContent; its image follows the
     * content's visibility.
     */
    private lateinit var iconReprodutivoExpansionHeaderIndicator: ImageView
    private lateinit var filtroReprodutivoExpansionLayoutContent: LinearLayoutCompat

    /**
     * Holds one radio button per TipoFiltroReprodutivo. Its change listener sends the chosen type
     * to the creator, and updateUI writes the store's type back into it.
     */
    private lateinit var filtroReprodutivoRadioGroup: BioxRadioGroup

    // Matriz Gestacao
    private lateinit var filtroReprodutivoMatrizRadioButton: BioxRadioButton
    /**
     * Extra Matriz Gestação options, shown by updateUI according to
     * store.matrizAndGestacaoUsarFiltro.
     */
    private lateinit var filtroReprodutivoMatrizConstraint: ConstraintLayout
    private lateinit var filtroReprodutivoMatrizGroup: Group
    private lateinit var filtroReprodutivoMatrizDescarte: CheckBiox
    /**
     * Opens the discard cause selector under request 100; updateUI ties its visibility to
     * store.matrizAndGestacaoDescartadas.
     */
    private lateinit var filtroReprodutivoMatrizCausasDescarte: Button

    // Paricao
    private lateinit var filtroReprodutivoParicaoRadioButton: BioxRadioButton
    /**
     * Extra parição options, shown according to store.paricaoUsarFiltro.
     */
    private lateinit var filtroReprodutivoParicaoConstraint: ConstraintLayout
    /**
     * updateUI shows this only while paridas is checked and previsão de parto is not.
     */
    private lateinit var filtroReprodutivoParicaoGroup: Group
    private lateinit var filtroReprodutivoParicaoParidas: CheckBiox
    private lateinit var filtroReprodutivoParicaoPrevisaoParto: CheckBiox
    /**
     * Shows store.paricaoParidasDataInicial as stored; a tap opens the start picker under request
     * 110, and the final field below uses 111.
     */
    private lateinit var filtroReprodutivoParicaoDataInicial: TextView
    private lateinit var filtroReprodutivoParicaoDataFinal: TextView

    // Categoria Parto
    // NÃO TEM CONSTRAINT POIS NAO TEM FILTROS EXTRAS
    private lateinit var filtroReprodutivoCategoriaRadioButton: BioxRadioButton

    // Nascimento
    private lateinit var filtroReprodutivoNascimentoRadioButton: BioxRadioButton
    /**
     * Extra birth options, shown according to store.nascimentoUsarFiltro.
     */
    private lateinit var filtroReprodutivoNascimentoConstraint: ConstraintLayout
    private lateinit var filtroReprodutivoNascimentoGroup: Group
    private lateinit var filtroReprodutivoNascimentoMachos: CheckBiox
    private lateinit var filtroReprodutivoNascimentoFemeas: CheckBiox
    /**
     * Opens the breed selector under request 120.
     */
    private lateinit var filtroReprodutivoNascimentoRacas: Button
    private lateinit var filtroReprodutivoNascimentoDataInicial: TextView
    private lateinit var filtroReprodutivoNascimentoDataFinal: TextView

    // Diagnostico Gestacao
    private lateinit var filtroReprodutivoDiagnosticoRadioButton: BioxRadioButton
    /**
     * Extra diagnosis options, shown according to store.diagnosticoGestacaoUsarFiltro.
     */
    private lateinit var filtroReprodutivoDiagnosticoConstraint: ConstraintLayout
    /**
     * Shown by updateUI only while store.diagnosticoGestacaoDescartadas is true.
     */
    private lateinit var filtroReprodutivoDiagnosticoGroup: Group
    private lateinit var filtroReprodutivoDiagnosticoDescarte: CheckBiox
    private lateinit var filtroReprodutivoDiagnosticoCausasDescarte: Button
    private lateinit var filtroReprodutivoDiagnosticoDataInicial: TextView
    private lateinit var filtroReprodutivoDiagnosticoDataFinal: TextView

    // Protocolo Reprodutivo
    private lateinit var filtroProtocoloReprodutivoRadioButton: BioxRadioButton
    /**
     * Extra protocol options, shown according to store.protocoloReprodutivoUsarFiltro.
     */
    private lateinit var filtroProtocoloReprodutivoConstraint: ConstraintLayout
    private lateinit var filtroProtocoloReprodutivoGroup: Group
    private lateinit var filtroProtocoloReprodutivoRessincronizacoes: CheckBiox
    /**
     * Opens the protocol selector under request 140.
     */
    private lateinit var filtroProtocoloReprodutivoProtocolos: Button
    private lateinit var filtroProtocoloReprodutivoDataInicial: TextView
    private lateinit var filtroProtocoloReprodutivoDataFinal: TextView

    // Inseminacao
    private lateinit var filtroInseminacaoRadioButton: BioxRadioButton
    /**
     * Extra insemination options, shown according to store.inseminacaoUsarFiltro.
     */
    private lateinit var filtroInseminacaoConstraint: ConstraintLayout
    private lateinit var filtroInseminacaoGroup: Group
    /**
     * Opens the bull selector under request 150.
     */
    private lateinit var filtroInseminacaoTouros: Button
    private lateinit var filtroInseminacaoDataInicial: TextView
    private lateinit var filtroInseminacaoDataFinal: TextView

    /**
     * General filter section, opened and closed by iconFiltrosExpansionLayout.
     */
    private lateinit var filtrosExpansionLayoutGeral: LinearLayoutCompat
    private lateinit var iconFiltrosExpansionLayout: ImageView
    /**
     * Counting type choice: ativos, contados or não contados. The chosen type also decides whether
     * the counting period label and dates are visible.
     */
    private lateinit var tipoFiltro: BioxRadioGroup
    /**
     * Sent to creator.atualizarIsNaoBND on every change and set from store.naoBND in updateUI.
     */
    private lateinit var checkNaoBnd: CheckBiox
    /**
     * The counting period label and both date fields are hidden for ATIVOS and shown for the other
     * two counting types.
     */
    private lateinit var txtPeriodoContagem: TextView
    private lateinit var txtPeriodoContagemInicio: TextView
    private lateinit var txtPeriodoContagemFim: TextView
    /**
     * Bounded by BioxUtils.ANIMAL_AGE_MONTHS_MIN and ANIMAL_AGE_MONTHS_MAX in
     * setUpLayoutListeners. The selection is read only when the PESQUISAR event arrives.
     */
    private lateinit var rsbIdade: RangeSeekBar<Int>
    /**
     * Each of the four age buttons moves one end of rsbIdade by 1.
     */
    private lateinit var btnIdadeMinMore: Button
    private lateinit var btnIdadeMinLess: Button
    private lateinit var btnIdadeMaxMore: Button
    private lateinit var btnIdadeMaxLess: Button
    /**
     * Bounded by BioxUtils.ANIMAL_PESO_MIN and ANIMAL_PESO_MAX and, like rsbIdade, read only on
     * PESQUISAR.
     */
    private lateinit var rsbPeso: RangeSeekBar<Int>
    /**
     * Each of the four weight buttons moves one end of rsbPeso by 1.
     */
    private lateinit var btnPesoMinMore: Button
    private lateinit var btnPesoMinLess: Button
    private lateinit var btnPesoMaxMore: Button
    private lateinit var btnPesoMaxLess: Button
    /**
     * Label of the weighing period. Unlike the counting period, updateUI never hides it.
     */
    private lateinit var txtPeriodoPesagem : TextView
    private lateinit var txtPeriodoPesagemInicio: TextView
    private lateinit var txtPeriodoPesagemFim: TextView
    /**
     * Opens the producer selector under request 20.
     */
    private lateinit var btnProdutores: Button
    /**
     * Opens the location selector under request 21.
     */
    private lateinit var btnLocalidades: Button

    /**
     * lateinit and assigned only in onCreateOptionsMenu, so it must not be read before the menu
     * exists.
     */
    private lateinit var menuLimparFiltros: MenuItem

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_consulta_controle_reprodutivo_filtro
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Same setup as the list fragment: a new Bus for Dispatcher.get, then the store and creator
     * from getInstance with that dispatcher.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        store = ConsultaControleReprodutivoStore.getInstance(dispatcher)
        creator = ConsultaControleReprodutivoActionsCreator.getInstance(dispatcher)
    }

    /**
     * Every lateinit view field is assigned here. This must run before setUpLayoutListeners,
     * because those listeners and updateUI dereference all of these fields.
     */
    override fun setUpCustomViews(rootView: View) {
        iconReprodutivoExpansionHeaderIndicator = rootView.findViewById(R.id.icon_reprodutivo_expansion_header_indicator)
        filtroReprodutivoExpansionLayoutContent = rootView.findViewById(R.id.filtro_reprodutivo_expansion_layout_content)

        filtroReprodutivoRadioGroup = rootView.findViewById(R.id.radio_filtro_reprodutivo)

        // Matriz Gestacao
        filtroReprodutivoMatrizRadioButton = rootView.findViewById(R.id.filtro_reprodutivo_matrizgestacao_main_checkbox)
        filtroReprodutivoMatrizConstraint = rootView.findViewById(R.id.filtro_reprodutivo_matrizgestacao_constraint)
        filtroReprodutivoMatrizGroup = rootView.findViewById(R.id.filtro_reprodutivo_matrizgestacao_group)
        filtroReprodutivoMatrizDescarte = rootView.findViewById(R.id.filtro_reprodutivo_matrizgestacao_descartes_checkbox)
        filtroReprodutivoMatrizCausasDescarte = rootView.findViewById(R.id.filtro_reprodutivo_matrizgestacao_causadescarte_button)

        // Paricao
        filtroReprodutivoParicaoRadioButton = rootView.findViewById(R.id.filtro_reprodutivo_paricao_main_checkbox)
        filtroReprodutivoParicaoConstraint = rootView.findViewById(R.id.filtro_reprodutivo_paricao_contraint)
        filtroReprodutivoParicaoGroup = rootView.findViewById(R.id.filtro_reprodutivo_paricao_group)
        filtroReprodutivoParicaoParidas = rootView.findViewById(R.id.filtro_reprodutivo_paricao_paridas_checkbox)
        filtroReprodutivoParicaoPrevisaoParto = rootView.findViewById(R.id.filtro_reprodutivo_paricao_previsaoparto_checkbox)
        filtroReprodutivoParicaoDataInicial = rootView.findViewById(R.id.filtro_reprodutivo_paricao_periodoparto_datainicial)
        filtroReprodutivoParicaoDataFinal = rootView.findViewById(R.id.filtro_reprodutivo_paricao_periodoparto_datafinal)

        // Categoria Parto
        filtroReprodutivoCategoriaRadioButton = rootView.findViewById(R.id.filtro_reprodutivo_categoriaparto_main_checkbox)

        // Nascimento
        filtroReprodutivoNascimentoRadioButton = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_main_check)
        filtroReprodutivoNascimentoConstraint = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_constraint)
        filtroReprodutivoNascimentoGroup = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_group)
        filtroReprodutivoNascimentoMachos = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_machos_check)
        filtroReprodutivoNascimentoFemeas = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_femeas_check)
        filtroReprodutivoNascimentoRacas = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_racas_button)
        filtroReprodutivoNascimentoDataInicial = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_datanascimento_datainicial)
        filtroReprodutivoNascimentoDataFinal = rootView.findViewById(R.id.filtro_reprodutivo_nascimento_datanascimento_datafinal)

        // Diagnostico Gestacao
        filtroReprodutivoDiagnosticoRadioButton = rootView.findViewById(R.id.filtro_reprodutivo_diagnostico_main_check)
        filtroReprodutivoDiagnosticoConstraint = rootView.findViewById(R.id.filtro_reprodutivo_diagnostico_constraint)
        filtroReprodutivoDiagnosticoGroup = rootView.findViewById(R.id.filtro_reprodutivo_diagnostico_group)
        filtroReprodutivoDiagnosticoDescarte = rootView.findViewById(R.id.filtro_reprodutivo_diagnostico_descartes_checkbox)
        filtroReprodutivoDiagnosticoCausasDescarte = rootView.findViewById(R.id.filtro_reprodutivo_diagnostico_causadescarte_button)
        filtroReprodutivoDiagnosticoDataInicial = rootView.findViewById(R.id.filtro_reprodutivo_diagnostico_datadiagnostico_datainicial)
        filtroReprodutivoDiagnosticoDataFinal = rootView.findViewById(R.id.filtro_reprodutivo_diagnostico_datadiagnostico_datafinal)

        // Protocolo Reprodutivo
        filtroProtocoloReprodutivoRadioButton = rootView.findViewById(R.id.filtro_protocolo_reprodutivo_main_check)
        filtroProtocoloReprodutivoConstraint = rootView.findViewById(R.id.filtro_protocolo_reprodutivo_constraint)
        filtroProtocoloReprodutivoGroup = rootView.findViewById(R.id.filtro_protocolo_reprodutivo_group)
        filtroProtocoloReprodutivoRessincronizacoes = rootView.findViewById(R.id.filtro_protocolo_reprodutivo_ressincronizacoes_checkbox)
        filtroProtocoloReprodutivoProtocolos = rootView.findViewById(R.id.filtro_protocolo_reprodutivo_protocolos_button)
        filtroProtocoloReprodutivoDataInicial = rootView.findViewById(R.id.filtro_protocolo_reprodutivo_datainicial)
        filtroProtocoloReprodutivoDataFinal = rootView.findViewById(R.id.filtro_protocolo_reprodutivo_datafinal)

        // Inseminacao
        filtroInseminacaoRadioButton = rootView.findViewById(R.id.filtro_inseminacao_main_check)
        filtroInseminacaoConstraint = rootView.findViewById(R.id.filtro_inseminacao_constraint)
        filtroInseminacaoGroup = rootView.findViewById(R.id.filtro_inseminacao_group)
        filtroInseminacaoTouros = rootView.findViewById(R.id.filtro_inseminacao_touros_button)
        filtroInseminacaoDataInicial = rootView.findViewById(R.id.filtro_inseminacao_datainicial)
        filtroInseminacaoDataFinal = rootView.findViewById(R.id.filtro_inseminacao_datafinal)

        filtrosExpansionLayoutGeral = rootView.findViewById(R.id.filtros_expansion_layout_geral)
        iconFiltrosExpansionLayout = rootView.findViewById(R.id.icon_filtros_expansion_layout)
        tipoFiltro = rootView.findViewById(R.id.radio_tipo_filtro)
        checkNaoBnd = rootView.findViewById(R.id.checkBox_nao_bnd)
        txtPeriodoContagem = rootView.findViewById(R.id.txt_periodo_contagem)
        txtPeriodoContagemInicio = rootView.findViewById(R.id.txt_periodo_contagem_inicio)
        txtPeriodoContagemFim = rootView.findViewById(R.id.txt_periodo_contagem_fim)
        rsbIdade = rootView.findViewById(R.id.rsb_idade)
        btnIdadeMinMore = rootView.findViewById(R.id.button_idade_min_plus)
        btnIdadeMinLess = rootView.findViewById(R.id.button_idade_min_minus)
        btnIdadeMaxMore = rootView.findViewById(R.id.button_idade_max_plus)
        btnIdadeMaxLess = rootView.findViewById(R.id.button_idade_max_minus)
        rsbPeso = rootView.findViewById(R.id.rsb_peso)
        btnPesoMinMore = rootView.findViewById(R.id.button_peso_min_plus)
        btnPesoMinLess = rootView.findViewById(R.id.button_peso_min_minus)
        btnPesoMaxMore = rootView.findViewById(R.id.button_peso_max_plus)
        btnPesoMaxLess = rootView.findViewById(R.id.button_peso_max_minus)
        txtPeriodoPesagem = rootView.findViewById(R.id.txt_periodo_pesagem)
        txtPeriodoPesagemInicio = rootView.findViewById(R.id.txt_periodo_pesagem_inicio)
        txtPeriodoPesagemFim = rootView.findViewById(R.id.txt_periodo_pesagem_fim)
        btnProdutores = rootView.findViewById(R.id.btn_produtores)
        btnLocalidades = rootView.findViewById(R.id.btn_localidades)
    }

    override fun setUpLayoutListeners() {

        // Maps the checked radio ID to a TipoFiltroReprodutivo. Any other ID, such as -1, returns
        // before the creator call. Every known branch assigns a value, so this listener never
        // passes null even though the variable is nullable.
        filtroReprodutivoRadioGroup.setOnCheckedChangeListener { _, checkedId ->

            var tipoFiltroReprodutivo: TipoFiltroReprodutivo? = null

            when (checkedId) {
                br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_matrizgestacao_main_checkbox -> {
                    tipoFiltroReprodutivo = TipoFiltroReprodutivo.MATRIZ_GESTACAO
                }
                br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_paricao_main_checkbox -> {
                    tipoFiltroReprodutivo = TipoFiltroReprodutivo.PARICAO
                }
                br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_categoriaparto_main_checkbox -> {
                    tipoFiltroReprodutivo = TipoFiltroReprodutivo.CATEGORIA_PARTO
                }
                br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_nascimento_main_check -> {
                    tipoFiltroReprodutivo = TipoFiltroReprodutivo.NASCIMENTO
                }
                br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_diagnostico_main_check -> {
                    tipoFiltroReprodutivo = TipoFiltroReprodutivo.DIAGNOSTICO_GESTACAO
                }
                br.com.pelmedor.bovitech.R.id.filtro_protocolo_reprodutivo_main_check -> {
                    tipoFiltroReprodutivo = TipoFiltroReprodutivo.PROTOCOLO_REPRODUTIVO
                }
                br.com.pelmedor.bovitech.R.id.filtro_inseminacao_main_check -> {
                    tipoFiltroReprodutivo = TipoFiltroReprodutivo.INSEMINACAO
                }
                else -> return@setOnCheckedChangeListener
            }

            creator.selectFiltro(tipoFiltroReprodutivo)
        }

        // The seek bar bounds are set before updateUI and before any +/- button can move a
        // selection.
        rsbIdade.setRangeValues(BioxUtils.ANIMAL_AGE_MONTHS_MIN, BioxUtils.ANIMAL_AGE_MONTHS_MAX)
        rsbPeso.setRangeValues(BioxUtils.ANIMAL_PESO_MIN, BioxUtils.ANIMAL_PESO_MAX)

        // Unknown IDs return early; the three known ones go to creator.atualizarTipoContagem.
        tipoFiltro.setOnCheckedChangeListener { _, checkedId ->

            val tipoContagemAnimalFiltro = when (checkedId) {
                br.com.pelmedor.bovitech.R.id.radio_ativos -> TipoContagemAnimalFiltro.ATIVOS
                br.com.pelmedor.bovitech.R.id.radio_contados -> TipoContagemAnimalFiltro.CONTADOS
                br.com.pelmedor.bovitech.R.id.radio_nao_contados -> TipoContagemAnimalFiltro.NAO_CONTADOS
                else -> return@setOnCheckedChangeListener
            }

            creator.atualizarTipoContagem(tipoContagemAnimalFiltro)
        }

        checkNaoBnd.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarIsNaoBND(isChecked)
        }

        // Both counting period fields open date pickers. Opening the start picker first sets the
        // stored end date to an empty string.
        txtPeriodoContagemInicio.setOnClickListener {
            abrirDatePickerPeriodoContagemInicio()
        }

        txtPeriodoContagemFim.setOnClickListener {
            abrirDatePickerPeriodoContagemFim()
        }

        // Each tap moves one end by exactly 1; a selected minimum of 12 becomes 13. The change
        // stays in the seek bar until onNavigationBarItemSelectedChangeEvent sends it.
        btnIdadeMinMore.setOnClickListener {
            rsbIdade.selectedMinValue = rsbIdade.selectedMinValue + 1
        }

        btnIdadeMinLess.setOnClickListener {
            rsbIdade.selectedMinValue = rsbIdade.selectedMinValue - 1
        }

        btnIdadeMaxMore.setOnClickListener {
            rsbIdade.selectedMaxValue = rsbIdade.selectedMaxValue + 1
        }

        btnIdadeMaxLess.setOnClickListener {
            rsbIdade.selectedMaxValue = rsbIdade.selectedMaxValue - 1
        }

        txtPeriodoPesagemInicio.setOnClickListener {
            abrirDatePickerPeriodoPesagemInicio()
        }

        txtPeriodoPesagemFim.setOnClickListener {
            abrirDatePickerPeriodoPesagemFim()
        }

        // Weight buttons use the same one-unit step as the age buttons and also reach the store
        // only on PESQUISAR.
        btnPesoMinMore.setOnClickListener {
            rsbPeso.selectedMinValue = rsbPeso.selectedMinValue + 1
        }

        btnPesoMinLess.setOnClickListener {
            rsbPeso.selectedMinValue = rsbPeso.selectedMinValue - 1
        }

        btnPesoMaxMore.setOnClickListener {
            rsbPeso.selectedMaxValue = rsbPeso.selectedMaxValue + 1
        }

        btnPesoMaxLess.setOnClickListener {
            rsbPeso.selectedMaxValue = rsbPeso.selectedMaxValue - 1
        }

        // Matriz Gestacao Layout

        /** Descartes */
        filtroReprodutivoMatrizDescarte.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarFiltroMatrizGestacaoDescarte(isChecked)
        }

        /** Causas Descarte */
        filtroReprodutivoMatrizCausasDescarte.setOnClickListener {
            // The chosen causes come back to onActivityResult under request 100.
            abrirMatrizGestacaoCausasDescarte()
        }

        // Paricao Layout
        /** Paridas */
        filtroReprodutivoParicaoParidas.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarFiltroParicaoParidas(isChecked)
        }

        /** Previsao parto */
        filtroReprodutivoParicaoPrevisaoParto.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarFiltroParicaoPrevisaoParto(isChecked)
        }

        /** Data Inicial */
        filtroReprodutivoParicaoDataInicial.setOnClickListener {
            // Start and end parição pickers return with requests 110 and 111.
            abrirDatePickerParicaoDataInicial()
        }

        /** Data Final */
        filtroReprodutivoParicaoDataFinal.setOnClickListener {
            abrirDatePickerParicaoDataFinal()
        }

        // Nascimento Layout
        /** Machos */
        filtroReprodutivoNascimentoMachos.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarFiltroNascimentoMachos(isChecked)
        }

        /** Femeas */
        filtroReprodutivoNascimentoFemeas.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarFiltroNascimentoFemeas(isChecked)
        }

        /** Raças */
        filtroReprodutivoNascimentoRacas.setOnClickListener {
            // The chosen breeds come back under request 120.
            abrirNascimentoRacaDialog()
        }

        /** Data Inicial */
        filtroReprodutivoNascimentoDataInicial.setOnClickListener {
            // Birth start and end pickers return with requests 121 and 122.
            abrirDatePickerNascimentoInicial()
        }

        /** Data Final */
        filtroReprodutivoNascimentoDataFinal.setOnClickListener {
            abrirDatePickerNascimentoFinal()
        }

        /** Diagnostico de Gestacao Layout **/

        /** Descartes */
        filtroReprodutivoDiagnosticoDescarte.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarFiltroDiagnosticoDescarte(isChecked)
        }

        /** Causas Descarte */
        filtroReprodutivoDiagnosticoCausasDescarte.setOnClickListener {
            // The chosen diagnosis discard causes come back under request 130, separate from the
            // matriz causes under 100.
            abrirDiagnosticoGestacaoCausasDescarte()
        }

        /** Data Inicial */
        filtroReprodutivoDiagnosticoDataInicial.setOnClickListener {
            // Diagnosis start and end pickers return with requests 131 and 132.
            abrirDatePickerDiagnosticoGestacaoInicial()
        }

        /** Data Final */
        filtroReprodutivoDiagnosticoDataFinal.setOnClickListener {
            abrirDatePickerDiagnosticoGestacaoFinal()
        }

        /** Protocolo Reprodutivo Layout **/

        /** Ressincronizacao */
        filtroProtocoloReprodutivoRessincronizacoes.setOnCheckedChangeListener { _, isChecked ->
            creator.atualizarFiltroProtocoloReprodutivoRessincronizacoes(isChecked)
        }

        /** Protocolos */
        filtroProtocoloReprodutivoProtocolos.setOnClickListener {
            // The chosen protocols come back under request 140.
            abrirProtocoloReprodutivoProtocolos()
        }

        /** Data Inicial */
        filtroProtocoloReprodutivoDataInicial.setOnClickListener {
            // Protocol start and end pickers return with requests 141 and 142.
            abrirDatePickerProtocoloReprodutivoInicial()
        }

        /** Data Final */
        filtroProtocoloReprodutivoDataFinal.setOnClickListener {
            abrirDatePickerProtocoloReprodutivoFinal()
        }

        /** Inseminacao Layout **/

        /** Touros */
        filtroInseminacaoTouros.setOnClickListener {
            // The chosen bulls come back under request 150.
            abrirInseminacaoTouros()
        }

        /** Data Inicial */
        filtroInseminacaoDataInicial.setOnClickListener {
            // Insemination start and end pickers return with requests 151 and 152.
            abrirDatePickerInseminacaoInicial()
        }

        /** Data Final */
        filtroInseminacaoDataFinal.setOnClickListener {
            abrirDatePickerInseminacaoFinal()
        }

        // The chosen locations come back under request 21.
        btnLocalidades.setOnClickListener {
            abrirLocalidadesDialog()
        }

        // The chosen producers come back under request 20.
        btnProdutores.setOnClickListener {
            abrirProdutoresDialog()
        }

        // ##############################################
        // LAYOUT EXPANSION LISTENERS
        // ##############################################

        iconReprodutivoExpansionHeaderIndicator.setOnClickListener {
            // If the section is VISIBLE, it becomes GONE with a down arrow. Any other visibility,
            // INVISIBLE included, becomes VISIBLE with an up arrow.
            if (filtroReprodutivoExpansionLayoutContent.visibility == View.VISIBLE) {
                filtroReprodutivoExpansionLayoutContent.visibility = View.GONE
                iconReprodutivoExpansionHeaderIndicator.setImageResource(R.drawable.ic_down_arrow)
            } else {
                filtroReprodutivoExpansionLayoutContent.visibility = View.VISIBLE
                iconReprodutivoExpansionHeaderIndicator.setImageResource(R.drawable.ic_up_arrow)
            }
        }

        // Same toggle for the general filter section and its own arrow.
        iconFiltrosExpansionLayout.setOnClickListener {
            if (filtrosExpansionLayoutGeral.visibility == View.VISIBLE) {
                filtrosExpansionLayoutGeral.visibility = View.GONE
                iconFiltrosExpansionLayout.setImageResource(R.drawable.ic_down_arrow)
            } else {
                filtrosExpansionLayoutGeral.visibility = View.VISIBLE
                iconFiltrosExpansionLayout.setImageResource(R.drawable.ic_up_arrow)
            }
        }

        // Fills the form from the store once every listener is attached.
        updateUI()
    }

    /**
     * Setup and every event handler below call this as their only way from store state back to the
     * form. A new filter field needs a line here to stay in step with the store.
     */
    override fun updateUI() {
        val tipoFiltroReprodutivo = store.tipoFiltroReprodutivo
        // Covers every TipoFiltroReprodutivo and is the reverse of the ID-to-type mapping in
        // setUpLayoutListeners. NENHUM gives -1, which is not one of the radio IDs listed here.
        val radioIcFilter = when (tipoFiltroReprodutivo) {
            TipoFiltroReprodutivo.NENHUM -> -1
            TipoFiltroReprodutivo.MATRIZ_GESTACAO -> br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_matrizgestacao_main_checkbox
            TipoFiltroReprodutivo.PARICAO -> br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_paricao_main_checkbox
            TipoFiltroReprodutivo.CATEGORIA_PARTO -> br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_categoriaparto_main_checkbox
            TipoFiltroReprodutivo.NASCIMENTO -> br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_nascimento_main_check
            TipoFiltroReprodutivo.DIAGNOSTICO_GESTACAO -> br.com.pelmedor.bovitech.R.id.filtro_reprodutivo_diagnostico_main_check
            TipoFiltroReprodutivo.PROTOCOLO_REPRODUTIVO -> br.com.pelmedor.bovitech.R.id.filtro_protocolo_reprodutivo_main_check
            TipoFiltroReprodutivo.INSEMINACAO -> br.com.pelmedor.bovitech.R.id.filtro_inseminacao_main_check
        }

        filtroReprodutivoRadioGroup.check(radioIcFilter, false)

        // Each block's visibility comes only from its own UsarFiltro flag in the store, not from
        // which radio button was just checked.
        filtroReprodutivoMatrizConstraint.showView {
            store.matrizAndGestacaoUsarFiltro
        }
        filtroReprodutivoParicaoConstraint.showView {
            store.paricaoUsarFiltro
        }
        filtroReprodutivoNascimentoConstraint.showView {
            store.nascimentoUsarFiltro
        }
        filtroReprodutivoDiagnosticoConstraint.showView {
            store.diagnosticoGestacaoUsarFiltro
        }
        filtroProtocoloReprodutivoConstraint.showView {
            store.protocoloReprodutivoUsarFiltro
        }
        filtroInseminacaoConstraint.showView {
            store.inseminacaoUsarFiltro
        }

        // Matriz Gestacao
        filtroReprodutivoMatrizDescarte.setChecked(store.matrizAndGestacaoDescartadas, false)
        // The cause button follows the same store flag as the checkbox above it, so an unchecked
        // Descartadas also hides the cause button.
        filtroReprodutivoMatrizCausasDescarte.showView {
            store.matrizAndGestacaoDescartadas
        }

        // Paricao
        filtroReprodutivoParicaoParidas.setChecked(store.paricaoParidas, false)
        filtroReprodutivoParicaoPrevisaoParto.setChecked(store.paricaoPrevisaoParto, false)
        // Date strings are shown exactly as the store holds them; no formatting happens here.
        filtroReprodutivoParicaoDataInicial.text = store.paricaoParidasDataInicial
        filtroReprodutivoParicaoDataFinal.text = store.paricaoParidasDataFinal
        // For example, paridas true with previsão de parto false shows the group. Both true, or
        // paridas false, hides it.
        filtroReprodutivoParicaoGroup.showView {
            store.paricaoParidas && !store.paricaoPrevisaoParto
        }

        // Nascimento
        filtroReprodutivoNascimentoMachos.setChecked(store.nascimentoMachos, false)
        filtroReprodutivoNascimentoFemeas.setChecked(store.nascimentoFemeas, false)
        filtroReprodutivoNascimentoDataInicial.text = store.nascimentoDataInicial
        filtroReprodutivoNascimentoDataFinal.text = store.nascimentoDataFinal

        // Diagnostico Gestacao
        filtroReprodutivoDiagnosticoDescarte.setChecked(store.diagnosticoGestacaoDescartadas, false)
        filtroReprodutivoDiagnosticoDataInicial.text = store.diagnosticoGestacaoDataInicial
        filtroReprodutivoDiagnosticoDataFinal.text = store.diagnosticoGestacaoDataFinal
        // Follows the same flag as the diagnosis discard checkbox just set above.
        filtroReprodutivoDiagnosticoGroup.showView {
            store.diagnosticoGestacaoDescartadas
        }

        // Protocolo Reprodutivo
        filtroProtocoloReprodutivoRessincronizacoes.setChecked(store.protocoloReprodutivoRessincronizacoes, false)
        filtroProtocoloReprodutivoDataInicial.text = store.protocoloReprodutivoDataInicial
        filtroProtocoloReprodutivoDataFinal.text = store.protocoloReprodutivoDataFinal

        // Inseminacao
        filtroInseminacaoDataInicial.text = store.inseminacaoDataInicial
        filtroInseminacaoDataFinal.text = store.inseminacaoDataFinal

        val tipoContagem = store.tipoFiltro
        // Covers every TipoContagemAnimalFiltro. CONTADOS and NAO_CONTADOS check their radio
        // button and show the counting period views. ATIVOS checks its radio button and hides them
        // with GONE.
        val (tipoContagemId, periodoContagemVisibility) = when (tipoContagem) {
            TipoContagemAnimalFiltro.CONTADOS -> Pair(R.id.radio_contados, View.VISIBLE)
            TipoContagemAnimalFiltro.NAO_CONTADOS -> Pair(R.id.radio_nao_contados, View.VISIBLE)
            TipoContagemAnimalFiltro.ATIVOS -> Pair(R.id.radio_ativos, View.GONE)
        }
        tipoFiltro.check(tipoContagemId, false)
        txtPeriodoContagem.visibility = periodoContagemVisibility
        txtPeriodoContagemInicio.visibility = periodoContagemVisibility
        txtPeriodoContagemFim.visibility = periodoContagemVisibility
        checkNaoBnd.setChecked(store.naoBND, false)

        // Counting dates are written even while hidden for ATIVOS, so they are already current
        // when another counting type is chosen.
        txtPeriodoContagemInicio.text = store.strDataContagemInicio
        txtPeriodoContagemFim.text = store.strDataContagemFim

        // Weighing dates are written on every refresh, whatever counting type is chosen.
        txtPeriodoPesagemInicio.text = store.strDataPesagemInicio
        txtPeriodoPesagemFim.text = store.strDataPesagemFim
    }

    /**
     * This is the only place menuLimparFiltros is assigned.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_manejo_em_lote_filtro, menu)
        menuLimparFiltros = menu.findItem(R.id.action_limpar_filtros)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Clearing goes to the creator, and returning true consumes the tap. The form redraws when
        // LimparFiltrosChangeEvent arrives, and other items go to the superclass.
        if (item.itemId == R.id.action_limpar_filtros) {
            creator.limparFiltros()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onFiltroUpdateSuccessChangeEvent(e: ConsultaControleReprodutivoStore.FiltroUpdateSuccessChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onFiltroUpdateErrorChangeEvent(e: ConsultaControleReprodutivoStore.FiltroUpdateErrorChangeEvent) {
        // Shows the store's error message, then redraws from store state so each widget shows the
        // store's value again.
        BioxToastUtils.showErrorToast(context, e.errorMessage)
        updateUI()
    }

    @Subscribe
    fun onLimparFiltrosChangeEvent(event: ConsultaControleReprodutivoStore.LimparFiltrosChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onPeriodoContagemInicioChangeEvent(event: ConsultaControleReprodutivoStore.PeriodoContagemInicioChangeEvent) {
        // After a new counting start date, the form refreshes and focus moves to the end date
        // field.
        updateUI()
        txtPeriodoContagemFim.requestFocus()
    }

    @Subscribe
    fun onPeriodoContagemFimChangeEvent(event: ConsultaControleReprodutivoStore.PeriodoContagemFimChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onPeriodoPesagemInicioChangeEvent(event: ConsultaControleReprodutivoStore.PeriodoPesagemInicioChangeEvent) {
        // Same sequence for the weighing period: refresh, then focus on the end date field.
        updateUI()
        txtPeriodoPesagemFim.requestFocus()
    }

    @Subscribe
    fun onPeriodoPesagemFimChangeEvent(event: ConsultaControleReprodutivoStore.PeriodoPesagemFimChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onNavigationBarItemSelectedChangeEvent(event: ConsultaControleReprodutivoStore.NavigationBarItemSelected) {
        // Only PESQUISAR continues; every other navigation action returns without sending
        // anything.
        if (event.selectedAction != ConsultaControleReprodutivoStore.NavigationBarSelectedAction.PESQUISAR) {
            return
        }

        // Reads both seek bars at search time. For example, age 6 to 24 and weight 200 to 450
        // reach creator.atualizarIdadePesoRanges as (6, 24, 200, 450).
        val idadeMin = rsbIdade.selectedMinValue
        val idadeMax = rsbIdade.selectedMaxValue
        val pesoMin = rsbPeso.selectedMinValue
        val pesoMax = rsbPeso.selectedMaxValue

        creator.atualizarIdadePesoRanges(idadeMin, idadeMax, pesoMin, pesoMax)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // At most one of these is set. The error comes only inside RESULT_OK when data or its
        // extra is missing, and the warning only for RESULT_CANCELED. Any other result code, or an
        // OK result with an unlisted request code, shows nothing.
        var errorMessage: String? = null
        var warningMessage: String? = null

        when (resultCode) {
            Activity.RESULT_OK -> {
                // Each number must equal the request code that an abrir method passes to
                // setTargetFragment. Selection dialogs return a Parcelable list under
                // extra_result_list, and date pickers return a string under extra_data_result.
                when (requestCode) {

                    // From abrirInseminacaoTouros. A null Intent and a missing extra both reach
                    // the error branch through the safe call.
                    150 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroTouros(list)
                        } else {
                            errorMessage = "falha ao atualizar touros"
                        }
                    }

                    151 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            // The action name and extra key here must stay the same strings that
                            // the store expects for this field.
                            creator.atualizarFiltroData(dataString, "update_inseminacao_datainicial", "extra_datainicial")
                        } else {
                            errorMessage = "falha ao setar data inicial da inseminação"
                        }
                    }

                    // From abrirDatePickerInseminacaoFinal; sends the end-date action name and
                    // extra key.
                    152 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroData(dataString, "update_inseminacao_datafim", "extra_datafinal")
                        } else {
                            errorMessage = "falha ao setar data final da inseminação"
                        }
                    }

                    // From abrirProtocoloReprodutivoProtocolos.
                    140 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroProtocolos(list)
                        } else {
                            errorMessage = "falha ao atualizar protocolos"
                        }
                    }

                    141 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            // The action name and extra key must match the ones the store expects
                            // for this field.
                            creator.atualizarFiltroData(dataString, "update_protocolo_reprodutivo_datainicial", "extra_datainicial")
                        } else {
                            errorMessage = "falha ao setar data inicial do protocolo reprodutivo"
                        }
                    }

                    // From abrirDatePickerProtocoloReprodutivoFinal; sends the end-date action
                    // name and extra key.
                    142 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroData(dataString, "update_protocolo_reprodutivo_datafim", "extra_datafinal")
                        } else {
                            errorMessage = "falha ao setar data final do protocolo reprodutivo"
                        }
                    }

                    // From abrirDiagnosticoGestacaoCausasDescarte. It uses a different creator
                    // call from the matriz causes under 100.
                    130 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroDiagnosticoCausasDescarte(list)
                        } else {
                            errorMessage = "falha ao atualizar causas de descarte"
                        }
                    }

                    // Diagnosis dates (131 start, 132 end) use dedicated creator methods rather
                    // than atualizarFiltroData.
                    131 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroDiagnosticoDataInicial(dataString)
                        } else {
                            errorMessage = "falha ao setar data de inicio da gestação"
                        }
                    }

                    132 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroDiagnosticoDataFinal(dataString)
                        } else {
                            errorMessage = "falha ao setar data de fim da gestação"
                        }
                    }

                    // From abrirNascimentoRacaDialog.
                    120 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroNascimentoRacas(list)
                        } else {
                            errorMessage = "falha ao atualizar raças"
                        }
                    }

                    // From the birth pickers: 121 for start, 122 for end.
                    121 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroNascimentoDataInicial(dataString)
                        } else {
                            errorMessage = "falha ao setar data de inicio do nascimento"
                        }
                    }

                    122 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroNascimentoDataFinal(dataString)
                        } else {
                            errorMessage = "falha ao setar data de fim do nascimento"
                        }
                    }

                    // From the parição pickers: 110 for start, 111 for end.
                    110 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroParicaoDataInicial(dataString)
                        } else {
                            errorMessage = "falha ao setar data de inicio da parição"
                        }
                    }

                    111 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarFiltroParicaoDataFinal(dataString)
                        } else {
                            errorMessage = "falha ao setar data de fim da parição"
                        }
                    }

                    // From abrirMatrizGestacaoCausasDescarte.
                    100 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroMatrizGestacaoCausasDescarte(list)
                        } else {
                            errorMessage = "falha ao atualizar causas de descarte"
                        }
                    }

                    // From the weighing pickers: 3 for start, 4 for end.
                    3 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarPesagemDataInicio(dataString)
                        } else {
                            errorMessage = "falha ao setar data de inicio da pesagem"
                        }
                    }

                    4 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarPesagemDataFim(dataString)
                        } else {
                            errorMessage = "falha ao setar data de fim da pesagem"
                        }
                    }

                    // From abrirLocalidadesDialog.
                    21 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroLocalidades(list)
                        } else {
                            errorMessage = "falha ao atualizar localidades selecionadas"
                        }
                    }

                    // 22 calls the same creator method as 140, and 23 below calls the same one as
                    // 150.
                    22 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroProtocolos(list)
                        } else {
                            errorMessage = "falha ao atualizar protocolos selecionados"
                        }
                    }

                    23 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroTouros(list)
                        } else {
                            errorMessage = "falha ao atualizar touros selecionados"
                        }
                    }

                    // From abrirProdutoresDialog.
                    20 -> {
                        val list = data?.getParcelableArrayListExtra<EntidadeMarcada>("extra_result_list")
                        if (list != null) {
                            creator.atualizarFiltroProdutores(list)
                        } else {
                            errorMessage = "falha ao atualizar produtores selecionados"
                        }
                    }

                    // From the counting pickers: 1 for start, 2 for end.
                    1 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarContagemDataInicio(dataString)
                        } else {
                            errorMessage = "falha ao setar data de inicio da contagem"
                        }
                    }

                    2 -> {
                        val dataString = data?.getStringExtra("extra_data_result")
                        if (dataString != null) {
                            creator.atualizarContagemDataFim(dataString)
                        } else {
                            errorMessage = "falha ao setar data de fim da contagem"
                        }
                    }
                }
            }
            // Cancelling any picker or dialog only sets the warning; this method makes no creator
            // call then.
            Activity.RESULT_CANCELED -> {
                warningMessage = "cancelado pelo usuário"
            }
        }

        if (errorMessage != null) {
            BioxToastUtils.showErrorToast(context, errorMessage)
        }

        if (warningMessage != null) {
            BioxToastUtils.showWarningToast(context, warningMessage)
        }
    }

    /**
     * The selector starts with the store's current matriz discard causes. Target fragment and code
     * 100 route the chosen list back to onActivityResult.
     */
    private fun abrirMatrizGestacaoCausasDescarte() {
        val title = getString(R.string.dialog_entidade_selector_causas_descarte_title)
        val dialogFragment = SelecioneEntidadesDialogFragment.newInstance(title, store.matrizGestacaoCausasDescarte)
        dialogFragment.setTargetFragment(this, 100)
        dialogFragment.abrir(fragmentManager)
    }

    /**
     * Sets the stored end date to an empty string first, then opens on the current start date. If
     * converterData returns null, the picker receives null instead of a time.
     */
    private fun abrirDatePickerParicaoDataInicial() {
        creator.atualizarFiltroParicaoDataFinal("")
        val date = BioxDateUtils.converterData(store.paricaoParidasDataInicial)
        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Parição Inicial")
        datePicker.setTargetFragment(this, 110)
        datePicker.abrir(fragmentManager)
    }

    private fun abrirDatePickerParicaoDataFinal() {
        // The end picker opens on the stored start date and uses restringir = true, unlike the
        // start picker. The same pairing is used for birth, diagnosis, count and weighing.
        val date = BioxDateUtils.converterData(store.paricaoParidasDataInicial)
        val datePicker = GenericDatePickerFragment.novaInstancia(true, date?.time, null, "Data Parição Final")
        datePicker.setTargetFragment(this, 111)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Starts with store.getNascimentoRacas() and returns under 120.
     */
    private fun abrirNascimentoRacaDialog() {
        val title = getString(R.string.dialog_entidade_selector_racas_title)
        val dialogFragment = SelecioneEntidadesDialogFragment.newInstance(title, store.getNascimentoRacas())
        dialogFragment.setTargetFragment(this, 120)
        dialogFragment.abrir(fragmentManager)
    }

    /**
     * Same sequence as the parição start picker: the end date is set to an empty string, then the
     * picker opens on the stored start date and answers with 121.
     */
    private fun abrirDatePickerNascimentoInicial() {
        creator.atualizarFiltroNascimentoDataFinal("")
        val date = BioxDateUtils.converterData(store.nascimentoDataInicial)
        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Nascimento Inicial")
        datePicker.setTargetFragment(this, 121)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Answers with 122.
     */
    private fun abrirDatePickerNascimentoFinal() {
        val date = BioxDateUtils.converterData(store.nascimentoDataInicial)
        val datePicker = GenericDatePickerFragment.novaInstancia(true, date?.time, null, "Data Nascimento Final")
        datePicker.setTargetFragment(this, 122)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Starts with store.getDiagnosticoGestacaoCausasDescarte() and returns under 130.
     */
    private fun abrirDiagnosticoGestacaoCausasDescarte() {
        val title = getString(R.string.dialog_entidade_selector_causas_descarte_title)
        val dialogFragment = SelecioneEntidadesDialogFragment.newInstance(title, store.getDiagnosticoGestacaoCausasDescarte())
        dialogFragment.setTargetFragment(this, 130)
        dialogFragment.abrir(fragmentManager)
    }

    /**
     * Sets the diagnosis end date to an empty string, then opens on the stored start date and
     * answers with 131.
     */
    private fun abrirDatePickerDiagnosticoGestacaoInicial() {
        creator.atualizarFiltroDiagnosticoDataFinal("")
        val date = BioxDateUtils.converterData(store.diagnosticoGestacaoDataInicial)
        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Diagnóstico Inicial")
        datePicker.setTargetFragment(this, 131)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Answers with 132.
     */
    private fun abrirDatePickerDiagnosticoGestacaoFinal() {
        val date = BioxDateUtils.converterData(store.diagnosticoGestacaoDataInicial)
        val datePicker = GenericDatePickerFragment.novaInstancia(true, date?.time, null, "Data Diagnóstico Final")
        datePicker.setTargetFragment(this, 132)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Starts with store.protocoloReprodutivoProtocolos and returns under 140.
     */
    private fun abrirProtocoloReprodutivoProtocolos() {
        val title = getString(R.string.dialog_entidade_selector_protocolos_title)
        val dialogFragment = SelecioneEntidadesDialogFragment.newInstance(title, store.protocoloReprodutivoProtocolos)
        dialogFragment.setTargetFragment(this, 140)
        dialogFragment.abrir(fragmentManager)
    }

    private fun abrirDatePickerProtocoloReprodutivoInicial() {
        // Choosing a new protocol start date first clears the protocol end date. Insemination
        // pickers clear nothing before opening and open on their own stored date.
        creator.atualizarFiltroData("", "update_protocolo_reprodutivo_datafim", "extra_datafinal")
        val date = BioxDateUtils.converterData(store.protocoloReprodutivoDataInicial)

        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Inicial Protocolo")

        datePicker.setTargetFragment(this, 141)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Answers with 142.
     */
    private fun abrirDatePickerProtocoloReprodutivoFinal() {
        val date = BioxDateUtils.converterData(store.protocoloReprodutivoDataInicial)

        val datePicker = GenericDatePickerFragment.novaInstancia(true, date?.time, null, "Data Final Protocolo")

        datePicker.setTargetFragment(this, 142)
        datePicker.abrir(fragmentManager)
    }

    private fun abrirInseminacaoTouros() {
        val title = getString(R.string.dialog_entidade_selector_touros_title)
        val dialogFragment = SelecioneEntidadesDialogFragment.newInstance(title, store.inseminacaoTouros)
        dialogFragment.setTargetFragment(this, 150)
        dialogFragment.abrir(fragmentManager)
    }

    private fun abrirDatePickerInseminacaoInicial() {
        val date = BioxDateUtils.converterData(store.inseminacaoDataInicial)

        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Inicial Inseminação")

        datePicker.setTargetFragment(this, 151)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Answers with 152.
     */
    private fun abrirDatePickerInseminacaoFinal() {
        val date = BioxDateUtils.converterData(store.inseminacaoDataFinal)

        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Final Inseminação")

        datePicker.setTargetFragment(this, 152)
        datePicker.abrir(fragmentManager)

    }

    /**
     * Calls atualizarContagemDataFim with an empty string, then opens on the stored counting start
     * date under code 1.
     */
    private fun abrirDatePickerPeriodoContagemInicio() {
        creator.atualizarContagemDataFim("")
        val date = BioxDateUtils.converterData(store.strDataContagemInicio)
        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Contagem Inicial")
        datePicker.setTargetFragment(this, 1)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Answers with 2.
     */
    private fun abrirDatePickerPeriodoContagemFim() {
        val date = BioxDateUtils.converterData(store.strDataContagemInicio)
        val datePicker = GenericDatePickerFragment.novaInstancia(true, date?.time, null, "Data Contagem Final")
        datePicker.setTargetFragment(this, 2)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Calls atualizarPesagemDataFim with an empty string, then opens on the stored weighing start
     * date under code 3.
     */
    private fun abrirDatePickerPeriodoPesagemInicio() {
        creator.atualizarPesagemDataFim("")
        val date = BioxDateUtils.converterData(store.strDataPesagemInicio)
        val datePicker = GenericDatePickerFragment.novaInstancia(false, date?.time, null, "Data Pesagem Inicial")
        datePicker.setTargetFragment(this, 3)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Answers with 4.
     */
    private fun abrirDatePickerPeriodoPesagemFim() {
        val date = BioxDateUtils.converterData(store.strDataPesagemInicio)
        val datePicker = GenericDatePickerFragment.novaInstancia(true, date?.time, null, "Data Pesagem Final")
        datePicker.setTargetFragment(this, 4)
        datePicker.abrir(fragmentManager)
    }

    /**
     * Starts with store.getFiltroLocalidades() and returns under 21.
     */
    private fun abrirLocalidadesDialog() {
        val title = getString(R.string.dialog_entidade_selector_localidade_title)
        val dialogFragment = SelecioneEntidadesDialogFragment.newInstance(title, store.getFiltroLocalidades())
        dialogFragment.setTargetFragment(this, 21)
        dialogFragment.abrir(fragmentManager)
    }

    /**
     * Starts with store.getFiltroProdutores() and returns under 20.
     */
    private fun abrirProdutoresDialog() {
        val title = getString(R.string.dialog_entidade_selector_produtor_title)
        val dialogFragment = SelecioneEntidadesDialogFragment.newInstance(title, store.getFiltroProdutores())
        dialogFragment.setTargetFragment(this, 20)
        dialogFragment.abrir(fragmentManager)
    }

    /**
     * Takes no arguments; the fragment reads all of its filter state from the store.
     */
    companion object {
        fun newInstance(): ConsultaControleReprodutivoFiltroFragment {
            return ConsultaControleReprodutivoFiltroFragment()
        }
    }

}
