/*
 * Shows a full-screen dialog where the user builds one separation rule (apartação) for a
 * reproductive management by adding criteria, picks a location, and returns the result to the
 * target fragment. newInstance packs the management id, farm id, the already existing separations
 * and four feature flags into the arguments. onCreate reads the existing list, and onCreateView
 * binds the views, wires the listeners, fills the spinner adapters and starts loading locations in
 * the background. Each added criterion is written into the single wrapperApartacao, and the
 * criteria list is rebuilt from that wrapper. Saving checks for at least one criterion, a chosen
 * location and no duplicate before sending a copy back and dismissing.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.LocalidadeDao
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo
import br.com.pelmedor.bovitech.model.CriterioApartacao
import br.com.pelmedor.bovitech.model.EstadoDiagnosticoApartacao
import br.com.pelmedor.bovitech.model.WrapperApartacao
import br.com.pelmedor.bovitech.model.WrapperCriterioApartacao
import br.com.pelmedor.bovitech.model.WrapperLocalidade
import br.com.pelmedor.bovitech.util.BioxNumberUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.util.InputFilterPeso
import br.com.pelmedor.bovitech.view.adapter.CriteriosAdicionadosAdapter
import br.com.pelmedor.bovitech.view.adapter.CriteriosAdicionadosListener
import br.com.pelmedor.bovitech.view.adapter.spinner.CategoriaApartacaoSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.CategoriaMatrizSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.EstadoDiagnosticoApartacaoBioxSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeNothingSelectedSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.TipoApartacaoProtocoloReprodutivoSpinnerAdapter
import br.com.valriza.domain.util.SingletonCache
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Dialog state lives in the lazy adapters, the shared wrapperApartacao and the lateinit views
 * bound in setUpLayout, so any code touching views must run after onCreateView has called
 * setUpLayout.
 */
class ManejoReprodutivoApartacaoAdicionarDialogFragment : DialogFragment() {

    /**
     * Holds only the criterion categories allowed by the argument flags;
     * initCategoriaApartacaoAdapter fills it, and its selection drives which input group and
     * adapter are shown.
     */
    private val adapterCategoriaApartacao by lazy {
        CategoriaApartacaoSpinnerAdapter()
    }
    /**
     * Offers EstadoDiagnosticoApartacao values, which the add button maps onto an
     * EstadoDiagnosticoReprodutivo plus the discard flag rather than storing them directly.
     */
    private val adapterEstadoDiagnostico by lazy {
        EstadoDiagnosticoApartacaoBioxSpinnerAdapter()
    }
    private val adapterCategoriaMatriz by lazy {
        CategoriaMatrizSpinnerAdapter()
    }
    private val adapterRacaCria by lazy {
        RacaSpinnerAdapter()
    }
    private val adapterSexoCria by lazy {
        SexoBioxSpinnerAdapter()
    }
    /**
     * The initial and final age spinners each get their own adapter instance, although
     * initIdadeAdapter hands both the same month range.
     */
    private val adapterIdadeInicialCria by lazy {
        IdadeSpinnerAdapter()
    }
    private val adapterIdadeFinalCria by lazy {
        IdadeSpinnerAdapter()
    }
    private val adapterTipoApartacaoProtocoloReprodutivo by lazy {
        TipoApartacaoProtocoloReprodutivoSpinnerAdapter()
    }
    /**
     * The remove callback first clears the criterion's fields in wrapperApartacao and only then
     * refreshes, because updateCriteriosList rebuilds the rows from the wrapper.
     */
    private val adapterCriteriosAdicionados by lazy {
        CriteriosAdicionadosAdapter(object : CriteriosAdicionadosListener {
            override fun onRemoverItemSelected(criterioAdicionado: WrapperCriterioApartacao) {
                removeCriterio(criterioAdicionado)
                updateCriteriosList()
            }
        })
    }
    /**
     * Reads the lateinit localidadeSpinner when first accessed, so the first access must come
     * after setUpLayout assigns that view; setUpLayout assigns the spinner before it sets this
     * adapter on it.
     */
    internal val adapterLocalidade by lazy {
        LocalidadeNothingSelectedSpinnerAdapter(spinner = localidadeSpinner)
    }

    /**
     * The one object that accumulates every added criterion; it starts with localidade -1, and the
     * chosen location is set only on the copy built in processSalvar.
     */
    private val wrapperApartacao by lazy {
        WrapperApartacao(manejoReprodutivoID, -1, "fake_nome_localidade", "fake_nome_setor")
    }

    /**
     * Falls back to -1 only when there are no arguments at all.
     */
    private val manejoReprodutivoID by lazy {
        arguments?.getLong(EXTRA_MANEJO_REPRODUTIVO) ?: -1L
    }
    /**
     * -1 means no location is chosen; the location spinner listener updates it and processSalvar
     * refuses to save while it is -1.
     */
    private var currentSelectedLocalidade = -1L
    /**
     * Null when there are no arguments, in which case initLocalidadeAdapter loads an empty
     * location list.
     */
    internal val fazendaId by lazy { arguments?.getLong(EXTRA_FAZENDA_ID) }

    /**
     * These four flags default to true when arguments are missing; each false flag removes one
     * criterion from the category spinner, and desmama works the other way, removing
     * CATEGORIA_MATRIZ and switching the weight labels to calf labels.
     */
    private val realizarDiagnostico by lazy {
        arguments?.getBoolean(EXTRA_REALIZAR_DIAGNOSTICO) ?: true
    }
    private val realizarProtocolo by lazy {
        arguments?.getBoolean(EXTRA_REALIZAR_PROTOCOLO_REPRODUTIVO) ?: true
    }
    private val realizarPesagem by lazy {
        arguments?.getBoolean(EXTRA_REALIZAR_PESAGEM) ?: true
    }
    private val desmama by lazy {
        arguments?.getBoolean(EXTRA_DESMAMA) ?: true
    }

    /**
     * Existing separations, used only by processSalvar to reject a new one with the same content.
     */
    private lateinit var apartacoes: ArrayList<WrapperApartacao>

    private lateinit var salvar: Button

    /**
     * The three groups are mutually exclusive; the showGroup methods make exactly one of them
     * visible.
     */
    private lateinit var groupSpinner: Group
    private lateinit var groupInput: Group
    private lateinit var groupIdade: Group

    private lateinit var categoriaApartacaoSpinner: Spinner
    private lateinit var contentITitle: TextView
    /**
     * This one spinner serves several criteria; its adapter is swapped per category, so the add
     * button must cast its selectedItem to the type that matches the current category.
     */
    private lateinit var contentISpinner: Spinner

    private lateinit var contentIITitle: TextView
    private lateinit var contentIIEditText: EditText

    private lateinit var contentIIITitle: TextView
    private lateinit var contentIIIEditText: EditText

    private lateinit var idadeInicialTitle: TextView
    private lateinit var idadeInicialSpinner: Spinner

    private lateinit var idadeFinalTitle: TextView
    private lateinit var idadeFinalSpinner: Spinner

    private lateinit var adicionarCriterio: Button
    private lateinit var criteriosAdicionadosRecyclerView: RecyclerView
    private lateinit var criteriosAdicionadosLabel: TextView

    private lateinit var localidadeSpinner: Spinner

    /**
     * Resolved from SingletonCache on every read instead of being stored in a field.
     */
    internal val localidadeDao: LocalidadeDao
        get() = SingletonCache.getInstance(LocalidadeDaoSugar::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Works together with the MATCH_PARENT window size set in onStart to make the dialog full
        // screen.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)

        arguments?.apply {
            // A missing list becomes an empty list, so the duplicate check in processSalvar then
            // finds nothing.
            apartacoes = getParcelableArrayList(EXTRA_WRAPPER_APARTACAO_LIST) ?: arrayListOf()
        }
    }

    override fun onStart() {
        super.onStart()

        // Sized in onStart because the dialog window is available only once the dialog is shown.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_manejo_reprodutivo_criterios_apartacao, container, false)

        // Order matters: setUpLayout assigns the lateinit views that the listeners, the adapter
        // inits and updateUI all use.
        setUpToolbar(view.findViewById(R.id.toolbar))
        setUpLayout(view = view)
        setUpLayoutListeners()

        initCategoriaApartacaoAdapter()
        initEstadoDiagnosticoAdapter()
        initCategoriaMatrizAdapter()
        initRacaAdapter()
        initSexoAdapter()
        initIdadeAdapter()
        initTipoApartacaoProtocoloReprodutivoAdapter()
        // The returned Job is not kept; locations reach the spinner later, on the main thread.
        initLocalidadeAdapter()

        // Starts with an empty wrapper, so the criteria list and its label begin hidden.
        updateUI()

        return view
    }

    private fun setUpToolbar(toolbar: Toolbar) {
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_close)
            // Closing from the toolbar dismisses without sending any result to the target
            // fragment.
            setNavigationOnClickListener { dismiss() }
            title = getString(R.string.dialog_cadastro_apartacao_title)
        }
    }

    private fun setUpLayout(view: View) {
        categoriaApartacaoSpinner = view.findViewById(R.id.categoria_apartacao_spinner)
        categoriaApartacaoSpinner.adapter = adapterCategoriaApartacao

        groupSpinner = view.findViewById(R.id.group_spinner)
        contentITitle = view.findViewById(R.id.content_I_title)
        contentISpinner = view.findViewById(R.id.content_I_spinner)

        groupInput = view.findViewById(R.id.group_input)
        contentIITitle = view.findViewById(R.id.content_II_title)
        contentIIEditText = view.findViewById(R.id.content_II_edittext)

        contentIIITitle = view.findViewById(R.id.content_III_title)
        contentIIIEditText = view.findViewById(R.id.content_III_edittext)

        groupIdade = view.findViewById(R.id.group_idade)
        idadeInicialTitle = view.findViewById(R.id.spinner_idade_inicial_title)
        idadeInicialSpinner = view.findViewById(R.id.spinner_idade_inicial_content)
        idadeFinalTitle = view.findViewById(R.id.spinner_idade_final_title)
        idadeFinalSpinner = view.findViewById(R.id.spinner_idade_final_content)

        adicionarCriterio = view.findViewById(R.id.adicionar_criterio)
        criteriosAdicionadosLabel = view.findViewById(R.id.criterios_adicionados_label)
        criteriosAdicionadosRecyclerView = view.findViewById(R.id.criterios_adicionados_recycler_view)
        criteriosAdicionadosRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        criteriosAdicionadosRecyclerView.adapter = adapterCriteriosAdicionados

        localidadeSpinner = view.findViewById(R.id.localidade_spinner)
        // First access of adapterLocalidade happens here, after localidadeSpinner has been
        // assigned.
        localidadeSpinner.adapter = adapterLocalidade

        salvar = view.findViewById(R.id.button_salvar)
    }

    private fun setUpLayoutListeners() {
        categoriaApartacaoSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Each branch shows one input group and points the shared views at the adapter or
            // labels for that criterion; setting a new adapter on contentISpinner also replaces
            // its current selection.
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                val currentValue = parentView.selectedItem

                if (currentValue == CriterioApartacao.RESULTADO_DIAGNOSTICO) {
                    showGroupSpinner()
                    contentITitle.setText(getString(R.string.criterio_apartacao_resultado_diagnostico))
                    contentISpinner.adapter = adapterEstadoDiagnostico

                } else if (currentValue == CriterioApartacao.CATEGORIA_MATRIZ) {
                    showGroupSpinner()
                    contentITitle.setText(getString(R.string.criterio_apartacao_categoria_matriz_por_parto))
                    contentISpinner.adapter = adapterCategoriaMatriz

                } else if (currentValue == CriterioApartacao.PESO_MATRIZ) {
                    showGroupInput()

                    // With desmama the labels name calf weights, but the add button still stores
                    // the values in pesoInicialMatriz and pesoFinalMatriz.
                    if (desmama) {
                        contentIITitle.setText(getString(R.string.criterio_apartacao_peso_inicial_cria_label))
                        contentIIITitle.setText(getString(R.string.criterio_apartacao_peso_final_cria_label))
                    } else {
                        contentIITitle.setText(getString(R.string.criterio_apartacao_peso_inicial_matriz_label))
                        contentIIITitle.setText(getString(R.string.criterio_apartacao_peso_final_matriz_label))
                    }

                    // Both fields are cleared whenever this category is chosen, so earlier input
                    // never carries over.
                    contentIIEditText.setText(null)
                    contentIIEditText.filters = arrayOf(InputFilterPeso(3, 2))

                    contentIIIEditText.setText(null)
                    contentIIIEditText.filters = arrayOf(InputFilterPeso(3, 2))

                    contentIIEditText.requestFocus()

                } else if (currentValue == CriterioApartacao.RACA_CRIA) {
                    showGroupSpinner()
                    contentITitle.setText(getString(R.string.caracteristicas_raca_label))
                    contentISpinner.adapter = adapterRacaCria

                } else if (currentValue == CriterioApartacao.SEXO_CRIA) {
                    showGroupSpinner()
                    contentITitle.setText(getString(R.string.caracteristicas_sexo_label))
                    contentISpinner.adapter = adapterSexoCria

                } else if (currentValue == CriterioApartacao.IDADE_CRIA) {
                    showGroupIdade()

                    idadeInicialTitle.setText(getString(R.string.criterio_apartacao_idade_inicial_cria_label))
                    idadeInicialSpinner.adapter = adapterIdadeInicialCria

                    idadeFinalTitle.setText(getString(R.string.criterio_apartacao_idade_final_cria_label))
                    idadeFinalSpinner.adapter = adapterIdadeFinalCria

                    // For the age branch focus goes to the initial age spinner, since there is no
                    // text field to focus.
                    idadeInicialSpinner.requestFocus()

                } else if (currentValue == CriterioApartacao.PROTOCOLO_REPRODUTIVO) {
                    showGroupSpinner()
                    contentITitle.setText(getString(R.string.criterio_apartacao_tipo_apartacao_protocolo_reprodutivo))
                    contentISpinner.adapter = adapterTipoApartacaoProtocoloReprodutivo

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        adicionarCriterio.setOnClickListener {
            // Each branch overwrites the wrapper fields for its category, so adding the same
            // category twice replaces the earlier value instead of listing a second entry.
            when (categoriaApartacaoSpinner.selectedItem as CriterioApartacao) {
                CriterioApartacao.CATEGORIA_MATRIZ -> {
                    wrapperApartacao.categoriaMatriz = contentISpinner.selectedItem as CategoriaMatriz
                }
                CriterioApartacao.RESULTADO_DIAGNOSTICO -> {
                    // VAZIA_DESCARTADA has no state of its own: for example it is stored as
                    // estadoDiagnostico VAZIA with matrizDescartada true, while plain VAZIA stores
                    // false.
                    when (contentISpinner.selectedItem as EstadoDiagnosticoApartacao) {
                        EstadoDiagnosticoApartacao.CHEIA -> {
                            wrapperApartacao.estadoDiagnostico = EstadoDiagnosticoReprodutivo.CHEIA
                            wrapperApartacao.matrizDescartada = false
                        }
                        EstadoDiagnosticoApartacao.VAZIA -> {
                            wrapperApartacao.estadoDiagnostico = EstadoDiagnosticoReprodutivo.VAZIA
                            wrapperApartacao.matrizDescartada = false
                        }
                        EstadoDiagnosticoApartacao.VAZIA_DESCARTADA -> {
                            wrapperApartacao.estadoDiagnostico = EstadoDiagnosticoReprodutivo.VAZIA
                            wrapperApartacao.matrizDescartada = true
                        }
                    }
                }
                CriterioApartacao.PROTOCOLO_REPRODUTIVO -> {
                    wrapperApartacao.tipoProtocoloReprodutivo = contentISpinner.selectedItem as TipoProtocoloReprodutivo
                }
                CriterioApartacao.PESO_MATRIZ -> {
                    val pesoInicialString = contentIIEditText.text.toString()
                    // Emptiness is checked before parsing so that each missing field gets its own
                    // error message.
                    if (BioxTextUtils.isNullOrEmpty(pesoInicialString)) {
                        BioxToastUtils.showErrorToast(context, getString(R.string.error_peso_minimo_null_or_empty))
                        return@setOnClickListener
                    }

                    val pesoFinalString = contentIIIEditText.text.toString()
                    if (BioxTextUtils.isNullOrEmpty(pesoFinalString)) {
                        BioxToastUtils.showErrorToast(context, getString(R.string.error_peso_maximo_null_or_empty))
                        return@setOnClickListener
                    }

                    val pesoInicial: Double = BioxNumberUtils.convertStringToDouble(pesoInicialString)
                    val pesoFinal: Double = BioxNumberUtils.convertStringToDouble(pesoFinalString)

                    // Rejects only when both weights are negative; for example -1 and 5 pass this
                    // check and go on to the range check.
                    if (pesoInicial < 0.0 && pesoFinal < 0.0) {
                        BioxToastUtils.showErrorToast(context, getString(R.string.error_peso_valores_invalidos))
                        return@setOnClickListener
                    }

                    // Equal weights are rejected: 300 and 300 fails, while 250 and 300 is stored.
                    if (pesoInicial >= pesoFinal) {
                        BioxToastUtils.showErrorToast(context, getString(R.string.error_peso_minimo_maior_peso_maximo))
                        return@setOnClickListener
                    }

                    wrapperApartacao.pesoInicialMatriz = pesoInicial
                    wrapperApartacao.pesoFinalMatriz = pesoFinal

                    // Clearing the fields after a successful add leaves them ready for a new
                    // range.
                    contentIIEditText.setText(null)
                    contentIIIEditText.setText(null)

                    contentIIEditText.requestFocus()
                }
                CriterioApartacao.RACA_CRIA -> {
                    wrapperApartacao.racaCria = contentISpinner.selectedItem as Raca
                }
                CriterioApartacao.SEXO_CRIA -> {
                    wrapperApartacao.sexoCria = contentISpinner.selectedItem as Sexo
                }
                CriterioApartacao.IDADE_CRIA -> {
                    val idadeInicial = idadeInicialSpinner.selectedItem as Int
                    val idadeFinal = idadeFinalSpinner.selectedItem as Int

                    // As with weight, this fails only when both ages are negative.
                    if (idadeInicial < 0 && idadeFinal < 0) {
                        BioxToastUtils.showErrorToast(context, getString(R.string.error_idade_valores_invalidos))
                        return@setOnClickListener
                    }

                    // Unlike weight, equal ages pass: 12 and 12 is stored as a one-month range,
                    // while 12 and 6 is rejected.
                    if (idadeInicial > idadeFinal) {
                        BioxToastUtils.showErrorToast(context, getString(R.string.error_idade_mimina_maior_idade_maxima))
                        return@setOnClickListener
                    }

                    wrapperApartacao.idadeInicialCria = idadeInicial
                    wrapperApartacao.idadeFinalCria = idadeFinal

                    contentIIEditText.setText(null)
                    contentIIIEditText.setText(null)

                    contentIIEditText.requestFocus()
                }
            }

            // Reached only when no validation returned early, and rebuilds the visible list from
            // the updated wrapper.
            updateCriteriosList()
        }

        localidadeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                // A null selectedDataItem maps back to -1, which keeps saving blocked until a real
                // location is chosen.
                currentSelectedLocalidade = adapterLocalidade.selectedDataItem?.localidadeId ?: -1L
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        salvar.setOnClickListener {
            processSalvar()
        }
    }

    private fun updateUI() {
        updateCriteriosList()
    }

    private fun showGroupSpinner() {
        groupSpinner.visibility = View.VISIBLE
        groupInput.visibility = View.GONE
        groupIdade.visibility = View.GONE
    }

    private fun showGroupInput() {
        groupSpinner.visibility = View.GONE
        groupInput.visibility = View.VISIBLE
        groupIdade.visibility = View.GONE
    }

    private fun showGroupIdade() {
        groupSpinner.visibility = View.GONE
        groupInput.visibility = View.GONE
        groupIdade.visibility = View.VISIBLE
    }

    private fun initCategoriaApartacaoAdapter() {
        // Starts from every CriterioApartacao and removes the disabled ones; for example with all
        // flags true and desmama true, every criterion except CATEGORIA_MATRIZ remains.
        val values = ArrayList(EnumSet.allOf(CriterioApartacao::class.java))
        if (!realizarDiagnostico) values.remove(CriterioApartacao.RESULTADO_DIAGNOSTICO)
        if (!realizarProtocolo) values.remove(CriterioApartacao.PROTOCOLO_REPRODUTIVO)
        if (!realizarPesagem) values.remove(CriterioApartacao.PESO_MATRIZ)
        if (desmama) values.remove(CriterioApartacao.CATEGORIA_MATRIZ)
        adapterCategoriaApartacao.updateElements(values)
    }

    private fun initEstadoDiagnosticoAdapter() {
        val values = ArrayList(EnumSet.allOf(EstadoDiagnosticoApartacao::class.java))
        adapterEstadoDiagnostico.updateElements(values)
    }

    private fun initCategoriaMatrizAdapter() {
        val values = ArrayList(EnumSet.allOf(CategoriaMatriz::class.java))
        adapterCategoriaMatriz.updateElements(values)
    }

    private fun initTipoApartacaoProtocoloReprodutivoAdapter() {
        val values = ArrayList(EnumSet.allOf(TipoProtocoloReprodutivo::class.java))
        adapterTipoApartacaoProtocoloReprodutivo.updateElements(values)
    }

    private fun initRacaAdapter() {
        val values = ArrayList(EnumSet.allOf(Raca::class.java))
        adapterRacaCria.updateElements(values)
    }

    private fun initSexoAdapter() {
        val values = ArrayList(EnumSet.allOf(Sexo::class.java))
        adapterSexoCria.updateElements(values)
    }

    private fun initIdadeAdapter() {
        // The range includes both ends, so the spinners offer every month from the minimum to the
        // birth maximum.
        val values = ArrayList((BioxUtils.ANIMAL_AGE_MONTHS_MIN..BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO).toList())
        adapterIdadeInicialCria.updateElements(values)
        adapterIdadeFinalCria.updateElements(values)
    }

    /**
     * Runs the DAO query on the Default dispatcher, wraps each location, then updates the adapter
     * from a Main dispatcher child so the spinner is only touched on the main thread.
     */
    private fun initLocalidadeAdapter(): Job =
        GlobalScope.launch(Dispatchers.Default) {
            val localidades = async {
                // With no farm id the query is skipped and orEmpty gives an empty list.
                val filteredLocalidades = fazendaId?.let { id -> localidadeDao.listarLocalidadesFazenda(id) }.orEmpty()

                // Cria o wrapper das localidades
                filteredLocalidades.map { WrapperLocalidade(it) }
            }

            launch(Dispatchers.Main) { adapterLocalidade.updateElements(localidades.await().toMutableList()) }
        }

    private fun processSalvar() {
        // The wrapper's criteria list is the same list shown on screen, so an empty screen list
        // means nothing to save.
        if (wrapperApartacao.asCriterioApartacaoList().isEmpty()) {
            BioxToastUtils.showInfoToast(context, "Adicione um critério para continuar.")
            return
        }

        if (currentSelectedLocalidade == -1L) {
            BioxToastUtils.showInfoToast(context, "Selecione uma localidade para salvar.")
            return
        }

        // The saved object is the wrapper copied with the chosen location; wrapperApartacao keeps
        // its own localidadeID.
        val copy = wrapperApartacao.copy(localidadeID = currentSelectedLocalidade)

        var hasApartacao = false
        // Linear scan that stops at the first existing separation with the same content as the
        // copy.
        for (wrapper in apartacoes) {
            if (wrapper.hasSameContent(other = copy)) {
                hasApartacao = true
                break
            }
        }

        if (hasApartacao) BioxToastUtils.showInfoToast(context, "Apartação já existente.")
        else finishDialog(apartacao = copy)
    }

    private fun finishDialog(apartacao: WrapperApartacao) {
        // The result goes to the target fragment's onActivityResult with RESULT_OK under
        // EXTRA_WRAPPER_APARTACAO; with no target fragment the dialog just closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra(EXTRA_WRAPPER_APARTACAO, apartacao))
        dismiss()
    }

    /**
     * Clears only the fields for the item's criterion type and does not refresh the list, so
     * callers must call updateCriteriosList afterwards.
     */
    fun removeCriterio(item: WrapperCriterioApartacao) {
        when (item.type) {
            CriterioApartacao.CATEGORIA_MATRIZ -> {
                wrapperApartacao.categoriaMatriz = null
            }
            CriterioApartacao.RESULTADO_DIAGNOSTICO -> {
                wrapperApartacao.estadoDiagnostico = null
                // The discard flag is reset too, so removing a diagnosis leaves no flag behind for
                // a later add.
                wrapperApartacao.matrizDescartada = false
            }
            CriterioApartacao.PROTOCOLO_REPRODUTIVO -> {
                wrapperApartacao.tipoProtocoloReprodutivo = null
            }
            CriterioApartacao.PESO_MATRIZ -> {
                wrapperApartacao.pesoInicialMatriz = null
                wrapperApartacao.pesoFinalMatriz = null
            }
            CriterioApartacao.RACA_CRIA -> {
                wrapperApartacao.racaCria = null
            }
            CriterioApartacao.SEXO_CRIA -> {
                wrapperApartacao.sexoCria = null
            }
            CriterioApartacao.IDADE_CRIA -> {
                wrapperApartacao.idadeInicialCria = null
                wrapperApartacao.idadeFinalCria = null
            }
        }
    }

    /**
     * Rebuilds the rows from the wrapper and hides the list and its label together whenever there
     * are no criteria.
     */
    fun updateCriteriosList() {
        adapterCriteriosAdicionados.updateElements(wrapperApartacao.asCriterioApartacaoList())
        criteriosAdicionadosRecyclerView.visibility = if (adapterCriteriosAdicionados.itemCount == 0) View.GONE else View.VISIBLE
        criteriosAdicionadosLabel.visibility = criteriosAdicionadosRecyclerView.visibility
    }

    fun abrir(fragmentManager: FragmentManager?) {
        // The tag lookup keeps a second copy from opening while one is already attached, and a
        // null manager does nothing.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) show(fragmentManager, DIALOG_TAG)
    }

    companion object {

        /**
         * Tag under which abrir shows the dialog and looks for an open one.
         */
        private val DIALOG_TAG = javaClass.simpleName

        private const val EXTRA_FAZENDA_ID = "extra_fazenda_id"
        private const val EXTRA_MANEJO_REPRODUTIVO = "extra_manejo_reprodutivo_id"
        private const val EXTRA_WRAPPER_APARTACAO_LIST = "extra_wrapper_apartacoes_list"
        /**
         * Public key the target fragment uses to read the returned WrapperApartacao.
         */
        const val EXTRA_WRAPPER_APARTACAO = "extra_wrapper_apartacao"

        private const val EXTRA_REALIZAR_DIAGNOSTICO = "extra_realizar_diagnostico"
        private const val EXTRA_REALIZAR_PROTOCOLO_REPRODUTIVO = "extra_realizar_protocolo_reprodutivo"
        private const val EXTRA_REALIZAR_PESAGEM = "extra_realizar_pesagem"
        private const val EXTRA_DESMAMA = "extra_desmama"

        @JvmStatic
        fun newInstance(
            manejoReprodutivo: ManejoControleReprodutivo,
            apartacoes: ArrayList<WrapperApartacao>,
        ) = ManejoReprodutivoApartacaoAdicionarDialogFragment().apply {
            val args = Bundle(6)

            // The farm id comes from the management's farm and later limits which locations are
            // loaded.
            args.putLong(EXTRA_MANEJO_REPRODUTIVO, manejoReprodutivo.id)
            args.putLong(EXTRA_FAZENDA_ID, manejoReprodutivo.fazenda.id)

            args.putParcelableArrayList(EXTRA_WRAPPER_APARTACAO_LIST, apartacoes)

            // Each management flag is stored under its own key and later decides which criterion
            // categories the dialog offers.
            args.putBoolean(EXTRA_REALIZAR_DIAGNOSTICO, manejoReprodutivo.realizarDiagnosticoGestacao)
            args.putBoolean(EXTRA_REALIZAR_PROTOCOLO_REPRODUTIVO, manejoReprodutivo.realizarProtocolo)
            args.putBoolean(EXTRA_REALIZAR_PESAGEM, manejoReprodutivo.realizarPesagem)
            args.putBoolean(EXTRA_DESMAMA, manejoReprodutivo.realizarDesmama)

            arguments = args
        }
    }
}
