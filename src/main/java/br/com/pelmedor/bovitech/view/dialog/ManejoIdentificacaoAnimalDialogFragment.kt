/*
 * Shows a dialog that collects up to three identification numbers for an animal during a corral
 * handling (padrao, eletronica and fazenda). Each number is typed, picked from an autocomplete
 * list, or read from a Bastao reader into whichever field has focus. novaInstancia packs the
 * options into arguments and onCreate reads them back. onViewCreated binds the views and attaches
 * the reader listeners, then setUpLayoutListeners and updateUI show only the requested fields and
 * wire their search listeners. Each field keeps its choice in its own wrapper, and the chosen
 * wrappers go back in "extra_novas_identificacoes" through the target fragment's onActivityResult,
 * either on Coletar or one second after an eletronico number is set in auto-collect mode.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.BrincoDao
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.EstoqueDao
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ManejoCurral
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.DispositivoManager
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin
import br.com.dordedex.bastaospp.Bastao
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Must be created through novaInstancia: onCreate only reads state when arguments are present, so
 * without them manejoCurral stays uninitialized and novasIdentificacoes stays null, and later
 * steps that use them fail.
 */
class ManejoIdentificacaoAnimalDialogFragment : DialogFragment() {
    /**
     * Reader device looked up by the name "bastao"; it is null when the lookup throws or yields
     * nothing, and every reader step is skipped in that case.
     */
    private var bastao: Bastao? = null

    /**
     * Taken from the arguments; its produtor and fazenda scope the availability checks for new
     * eletronico and fazenda numbers.
     */
    internal lateinit var manejoCurral: ManejoCurral

    /**
     * Which of the three fields are shown; a false flag hides the field and also drops it from the
     * podeColetar requirement.
     */
    private var identificacaoPadrao = false
    private var identificacaoEletronica = false
    private var identificacaoFazenda = false
    /**
     * True only when novaInstancia allowed it; it hides Coletar and makes a chosen eletronico
     * number send the result on its own.
     */
    private var autoColetar = false

    /**
     * Existing numbers that feed the three autocomplete adapters; it must be non-null whenever any
     * field is shown, since each setup method dereferences it with !!.
     */
    private var wrapperIdentificacoes: WrapperIdentificacoes? = null
    /**
     * Current choice per field, null while nothing is selected; set by item clicks, single filter
     * results or accepted new numbers, and cleared by the clear buttons or onCleaning.
     */
    private var wrapperIdentificacaoPadrao: WrapperIdentificacao? = null
    private var wrapperIdentificacaoEletronica: WrapperIdentificacao? = null
    private var wrapperIdentificacaoFazenda: WrapperIdentificacao? = null

    /**
     * Result list, created in onCreate; the Coletar and auto-collect paths append the chosen
     * wrappers to it in padrao, eletronica, fazenda order before sending it.
     */
    private var novasIdentificacoes: ArrayList<WrapperIdentificacao>? = null

    /**
     * Main-thread handler that only ever holds the delayed auto-collect task, so removing all its
     * callbacks cancels a pending automatic result; Cancelar and onDestroyView both do that.
     */
    private val autoColetarHandler = Handler(Looper.getMainLooper())

    /**
     * Created only when the matching field is shown; the item click handlers read the picked
     * wrapper from them by position.
     */
    private var adapterNumeroPadrao: IdentificacaoAutoCompleteAdapter? = null
    private var adapterNumeroEletronico: IdentificacaoAutoCompleteAdapter? = null
    private var adapterNumeroFazenda: IdentificacaoAutoCompleteAdapter? = null

    // presentation variables
    private lateinit var bluetoothConnectedImageView: ImageView
    private lateinit var bluetoothDisconnectedImageView: ImageView

    private lateinit var txtNumeracaoPadraoLabel: TextView
    private lateinit var btnLimparNumeroPadrao: Button
    private lateinit var searchNumeroPadrao: IdentificacaoAutoCompleteViewKotlin
    private lateinit var btnFiltrarSearchPadrao: Button

    private lateinit var txtNumeracaoEletronicaLabel: TextView
    private lateinit var btnLimparNumeroEletronico: Button
    private lateinit var searchNumeroEletronico: IdentificacaoAutoCompleteViewKotlin

    private lateinit var txtNumeracaoFazendaLabel: TextView
    private lateinit var btnLimparNumeroFazenda: Button
    private lateinit var searchNumeroFazenda: IdentificacaoAutoCompleteViewKotlin
    private lateinit var btnFiltrarSearchFazenda: Button

    private lateinit var btnColetar: Button
    private lateinit var btnCancelar: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // The lookup is wrapped in try so that a missing or failing device leaves the dialog
            // usable by typing alone.
            bastao = try {
                DispositivoManager.getDispositivo("bastao") as Bastao?
            } catch (e: java.lang.Exception) {
                null
            }

            // Keys match those written by novaInstancia; "extra_boolean" carries the auto-collect
            // flag computed there, not a raw option.
            autoColetar = requireArguments().getBoolean("extra_boolean")
            manejoCurral = requireArguments().getSerializable("manejo") as ManejoCurral
            identificacaoPadrao = requireArguments().getBoolean("extra_identificacao_padrao", false)
            identificacaoEletronica = requireArguments().getBoolean("extra_identificacao_eletronica", false)
            identificacaoFazenda = requireArguments().getBoolean("extra_identificacao_fazenda", false)
            wrapperIdentificacoes = requireArguments().getParcelable("extra_identificacoes")

            novasIdentificacoes = ArrayList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_identificacao_animal,
            container, false
        )
    }

    /**
     * Order matters: views must be bound before the reader listener sets the Bluetooth icon and
     * before setUpLayoutListeners, which calls updateUI, touches any lateinit view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpCustomViews(view)

        setupBastaoListener()
        setUpLayoutListeners()
    }

    /**
     * Only looks up views and adds the all-caps filter to the three number fields; visibility,
     * listeners and adapters are set later through updateUI.
     */
    fun setUpCustomViews(rootView: View) {
        //BASTÃO
        bluetoothConnectedImageView = rootView.findViewById(R.id.bluetooth_connected_img_view)
        bluetoothDisconnectedImageView = rootView.findViewById(R.id.bluetooth_disconnected_img_view)

        //PADRAO
        txtNumeracaoPadraoLabel = rootView.findViewById(R.id.txt_search_label)
        btnLimparNumeroPadrao = rootView.findViewById(R.id.btn_limpar_numero_padrao)
        searchNumeroPadrao =
            rootView.findViewById(R.id.search_numero_padrao)
        btnFiltrarSearchPadrao = rootView.findViewById(R.id.btn_filtrar_search_padrao)
        BioxTextUtils.addAllCapsFilter(searchNumeroPadrao)

        //ELETRONICO
        txtNumeracaoEletronicaLabel = rootView.findViewById(R.id.txt_eletronico_label)
        btnLimparNumeroEletronico = rootView.findViewById(R.id.btn_limpar_numero_eletronico)
        searchNumeroEletronico =
            rootView.findViewById(R.id.search_numero_eletronico)
        BioxTextUtils.addAllCapsFilter(searchNumeroEletronico)

        //FAZENDA
        txtNumeracaoFazendaLabel = rootView.findViewById(R.id.txt_fazenda_label)
        btnLimparNumeroFazenda = rootView.findViewById(R.id.btn_limpar_numero_fazenda)
        searchNumeroFazenda =
            rootView.findViewById(R.id.search_numero_fazenda)
        btnFiltrarSearchFazenda = rootView.findViewById(R.id.btn_filtrar_search_fazenda)
        BioxTextUtils.addAllCapsFilter(searchNumeroFazenda)

        btnColetar = rootView.findViewById(R.id.button_coletar)
        btnCancelar = rootView.findViewById(R.id.button_cancelar)
    }

    /**
     * Wires the two buttons and then runs updateUI, so this is where the fields are first shown,
     * hidden and focused.
     */
    fun setUpLayoutListeners() {
        // Appends each non-null choice, detaches the reader and hands RESULT_OK to the target
        // fragment; with no target set, nothing is delivered but the dialog still closes.
        btnColetar.setOnClickListener {
            val intent = Intent()
            if (wrapperIdentificacaoPadrao != null) {
                novasIdentificacoes!!.add(wrapperIdentificacaoPadrao!!)
            }
            if (wrapperIdentificacaoEletronica != null) {
                novasIdentificacoes!!.add(wrapperIdentificacaoEletronica!!)
            }
            if (wrapperIdentificacaoFazenda != null) {
                novasIdentificacoes!!.add(wrapperIdentificacaoFazenda!!)
            }
            intent.putExtra("extra_novas_identificacoes", novasIdentificacoes)
            setupBastaoOffListener()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        }
        btnCancelar.setOnClickListener {
            val intent = Intent()
            // Drops a pending auto-collect so that a delayed RESULT_OK cannot follow this
            // RESULT_CANCELED.
            autoColetarHandler.removeCallbacksAndMessages(null)
            setupBastaoOffListener()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
            dismiss()
        }
        updateUI()
    }

    /**
     * Clears all four reader callbacks so that readings and connection events stop reaching this
     * dialog once it closes; Coletar, Cancelar and auto-collect each call it before dismiss.
     */
    private fun setupBastaoOffListener() {
        if (bastao != null) {
            bastao?.setOnLeituraBastaoListener(null)
            bastao?.setOnSerialConnectErrorListener(null)
            bastao?.setOnSerialConnectListener(null)
            bastao?.setOnSerialReadListener(null)
        }
    }

    private fun setupBastaoListener() {
        if (bastao != null) {
            // A reading goes to whichever EditText holds focus. Padrao and eletronico readings are
            // handled. A reading while the fazenda field is focused matches no branch and is
            // ignored. With no focused EditText, a warning toast is shown.
            bastao?.setOnLeituraBastaoListener {
                val focusedView = view?.findFocus() as? EditText
                val focusedViewId = focusedView?.id
                if (focusedView != null) {
                    when (focusedViewId) {
                        R.id.search_numero_padrao -> {
                            // Padrao readings of 14 characters or fewer pass unchecked, and longer
                            // ones pass only when validarNumeroSrbipa accepts them. For example,
                            // 15 characters starting with "076" pass, while 16 characters show the
                            // warning and clear the field.
                            if (it.toString().length > 14 && !validarNumeroSrbipa(it.toString())) {
                                BioxToastUtils.showWarningToast(context, "Numeração padrão inválida!")
                                limparSearchNumeroPadrao()
                                return@setOnLeituraBastaoListener
                            }
                            // realizarFiltragem is raised before every programmatic text or filter
                            // call in this class and lowered whenever a field is left without a
                            // choice.
                            searchNumeroPadrao.realizarFiltragem = true
                            searchNumeroPadrao.setText(it)
                        }

                        R.id.search_numero_eletronico -> {
                            // Accepts only readings of exactly 15 characters that do not start
                            // with "076". A 14-character reading, or a 15-character one starting
                            // with "076", shows the warning and leaves the field unchanged.
                            if (!(it.toString().length == 15 && !it.toString().startsWith("076"))) {
                                BioxToastUtils.showWarningToast(
                                    context,
                                    "Numeração eletrônica inválida!"
                                )
                                return@setOnLeituraBastaoListener
                            }
                            searchNumeroEletronico.realizarFiltragem = true
                            searchNumeroEletronico.setText(it)
                        }
                    }
                } else {
                    println("focusedView: $focusedView e focusedViewId: $focusedViewId")
                    BioxToastUtils.showWarningToast(context, "Nenhum campo está ativo!")
                }
            }
            bastao?.setOnSerialConnectErrorListener {
                enabledImageBluetooth(isEnabled = false)
            }
            bastao?.setOnSerialConnectListener {
                enabledImageBluetooth(isEnabled = true)
            }
            // Sets the icon from the current connection state right away instead of waiting for a
            // connect or error callback.
            enabledImageBluetooth(bastao!!.isConnected)
        }
    }

    /**
     * Exactly one of the two Bluetooth icons is visible; INVISIBLE keeps the hidden icon's space
     * in the layout.
     */
    private fun enabledImageBluetooth(isEnabled: Boolean) {
        if (isEnabled) {
            bluetoothConnectedImageView.visibility = View.VISIBLE
            bluetoothDisconnectedImageView.visibility = View.INVISIBLE
        } else {
            bluetoothConnectedImageView.visibility = View.INVISIBLE
            bluetoothDisconnectedImageView.visibility = View.VISIBLE
        }
    }

    /**
     * Stretches the dialog window to full width with its height fitted to the content; the
     * dialog's window is available by onStart, so the size is applied here.
     */
    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setLayout(width, height)
    }

    /**
     * Cancels a pending auto-collect so that it cannot call onActivityResult and dismiss after the
     * view is gone.
     */
    override fun onDestroyView() {
        autoColetarHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Refreshes every field and the Coletar state, then picks the initial focus: padrao with the
     * keyboard, else eletronico without it, else fazenda.
     */
    private fun updateUI() {
        fillIdentificacaoPadrao()
        fillIdentificacaoEletronica()
        fillIdentificacaoFazenda()
        fillBotaoIdentificar()

        if (identificacaoPadrao) {
            searchNumeroPadrao.requestFocus()
            showSoftKeyboard(searchNumeroPadrao)
        } else {
            if (identificacaoEletronica) {
                searchNumeroEletronico.requestFocus()
            } else {
                searchNumeroFazenda.requestFocus()
            }
        }
    }

    /**
     * Shows or hides the padrao label, clear button, field and filter button together; listeners
     * and the adapter are set up only when the field is shown.
     */
    private fun fillIdentificacaoPadrao() {
        if (identificacaoPadrao) {
            txtNumeracaoPadraoLabel.visibility = View.VISIBLE
            btnLimparNumeroPadrao.visibility = View.VISIBLE
            searchNumeroPadrao.visibility = View.VISIBLE
            btnFiltrarSearchPadrao.visibility = View.VISIBLE
            setupSearchIdentificacaoPadraoListener()
        } else {
            txtNumeracaoPadraoLabel.visibility = View.GONE
            btnLimparNumeroPadrao.visibility = View.GONE
            searchNumeroPadrao.visibility = View.GONE
            btnFiltrarSearchPadrao.visibility = View.GONE
        }
    }

    /**
     * The eletronico field has no filter button, so only three views are toggled.
     */
    private fun fillIdentificacaoEletronica() {
        if (identificacaoEletronica) {
            txtNumeracaoEletronicaLabel.visibility = View.VISIBLE
            btnLimparNumeroEletronico.visibility = View.VISIBLE
            searchNumeroEletronico.visibility = View.VISIBLE
            setupSearchIdentificacaoEletronicaListener()
        } else {
            txtNumeracaoEletronicaLabel.visibility = View.GONE
            btnLimparNumeroEletronico.visibility = View.GONE
            searchNumeroEletronico.visibility = View.GONE
        }
    }

    private fun fillIdentificacaoFazenda() {
        if (identificacaoFazenda) {
            txtNumeracaoFazendaLabel.visibility = View.VISIBLE
            btnLimparNumeroFazenda.visibility = View.VISIBLE
            searchNumeroFazenda.visibility = View.VISIBLE
            btnFiltrarSearchFazenda.visibility = View.VISIBLE
            setupSearchIdentificacaoFazendaListener()
        } else {
            txtNumeracaoFazendaLabel.visibility = View.GONE
            btnLimparNumeroFazenda.visibility = View.GONE
            searchNumeroFazenda.visibility = View.GONE
            btnFiltrarSearchFazenda.visibility = View.GONE
        }
    }

    /**
     * True when every shown field has a choice, and hidden fields are ignored, so with all three
     * flags false it is always true. For example, padrao and fazenda shown with only padrao chosen
     * gives false.
     */
    private val podeColetar: Boolean
        get() {
            if (identificacaoPadrao && wrapperIdentificacaoPadrao == null) {
                return false
            }
            if (identificacaoEletronica && wrapperIdentificacaoEletronica == null) {
                return false
            }
            return !(identificacaoFazenda && wrapperIdentificacaoFazenda == null)
        }

    /**
     * Re-evaluated after each selection change; in auto-collect mode Coletar is still enabled or
     * disabled but stays invisible, because finishAutoColetar sends the result instead.
     */
    private fun fillBotaoIdentificar() {
        btnColetar.isEnabled = podeColetar
        if (autoColetar) {
            btnColetar.visibility = View.INVISIBLE
        } else {
            btnColetar.visibility = View.VISIBLE
        }
    }

    private fun setupSearchIdentificacaoPadraoListener() {
        searchNumeroPadrao.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNumeroPadrao.realizarFiltragem = true
                searchNumeroPadrao.performFiltering(searchNumeroPadrao.text, 1)
                searchNumeroEletronico.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        btnLimparNumeroPadrao.setOnClickListener { limparSearchNumeroPadrao() }
        searchNumeroPadrao.setOnItemClickListener { _, _, position, _ ->
            onItemClickListenerNumeracaoPadrao(
                position
            )
        }
        searchNumeroPadrao.setListener(object :
            IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            // The wrapper handed in becomes the padrao choice, just as an item click would.
            override fun onFilterCompleteUniqueItem(
                wrapperIdentificacao: WrapperIdentificacao,
                isFromFilter: Boolean
            ) {
                searchNumeroPadrao.dismissDropDown()
                wrapperIdentificacaoPadrao = wrapperIdentificacao
                updateUINumeracaoPadrao()
            }

            // Acts only when something was selected, so clearing an already empty field does not
            // re-run the focus and keyboard steps of updateUINumeracaoPadrao.
            override fun onCleaning() {
                if (wrapperIdentificacaoPadrao != null) {
                    wrapperIdentificacaoPadrao = null
                    updateUINumeracaoPadrao()
                }
            }

            // Padrao numbers cannot be created here: with no match, only a toast is shown and the
            // current choice stays as it was.
            override fun onFilterCompleteEmptyItem() {
                BioxToastUtils.showInfoToast(
                    activity,
                    getString(R.string.manejo_identificacao_nao_encontrada)
                )
            }

            override fun onDiscardi() {}
        })
        adapterNumeroPadrao =
            IdentificacaoAutoCompleteAdapter(
                requireActivity()
            )
        searchNumeroPadrao.setAdapter(adapterNumeroPadrao)
        // Loads the padrao numbers into the new adapter; wrapperIdentificacoes must be non-null at
        // this point.
        adapterNumeroPadrao!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesPadrao())

        // Uses the same length rule as the reader path, but an invalid number only warns and keeps
        // the text instead of clearing it.
        btnFiltrarSearchPadrao.setOnClickListener {
            if (searchNumeroPadrao.text.toString().length > 14) {
                if (!validarNumeroSrbipa(searchNumeroPadrao.text.toString())) {
                    BioxToastUtils.showWarningToast(context, "Numeração padrão inválida!")
                    return@setOnClickListener
                }
            }
            searchNumeroPadrao.realizarFiltragem = true
            searchNumeroPadrao.performFiltering(searchNumeroPadrao.text, 1)
        }
    }

    /**
     * True for any length under 15, or for exactly 15 starting with "076". For example, "12345" is
     * true, a 15-character number starting "123" is false, and anything of 16 or more characters
     * is false.
     */
    private fun validarNumeroSrbipa(numero: String): Boolean {
        return numero.length < 15 || (numero.length == 15 && numero.startsWith("076"))
    }

    private fun setupSearchIdentificacaoEletronicaListener() {
        searchNumeroEletronico.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNumeroEletronico.realizarFiltragem = true
                searchNumeroEletronico.performFiltering(searchNumeroEletronico.text, 1)
                // Focus moves on to the fazenda field, the next one in the form.
                searchNumeroFazenda.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        btnLimparNumeroEletronico.setOnClickListener { limparSearchNumeroEletronico() }
        searchNumeroEletronico.setOnItemClickListener { _, _, position, _ ->
            onItemClickListenerNumeracaoEletronica(
                position
            )
        }
        searchNumeroEletronico.setListener(object :
            IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            override fun onFilterCompleteUniqueItem(
                wrapperIdentificacao: WrapperIdentificacao,
                isFromFilter: Boolean
            ) {
                searchNumeroEletronico.dismissDropDown()
                wrapperIdentificacaoEletronica = wrapperIdentificacao
                updateUINumeracaoEletronica()
            }

            override fun onCleaning() {
                if (wrapperIdentificacaoEletronica != null) {
                    wrapperIdentificacaoEletronica = null
                    updateUINumeracaoEletronica()
                }
            }

            // With no match, typed text can still become a new eletronico identification if it is
            // all digits, exactly 15 long and unused according to
            // consistirIdentificacaoEletronica. For example, "12345" fails the format check and is
            // cleared with an error toast, while a free 15-digit number becomes a wrapper. Empty
            // text skips all of this but still refreshes Coletar.
            override fun onFilterCompleteEmptyItem() {
                if (!BioxTextUtils.isNullOrEmpty(searchNumeroEletronico.text.toString())) {
                    val strNumero = searchNumeroEletronico.text.toString()
                    if (strNumero.matches("^[0-9]*$".toRegex()) && strNumero.length == 15) {
                        if (consistirIdentificacaoEletronica(strNumero)) {
                            wrapperIdentificacaoEletronica =
                                WrapperIdentificacao(null, searchNumeroEletronico.text.toString(), TipoIdentificacao.ELETRONICO, false)
                        } else {
                            limparSearchNumeroEletronico()
                            BioxToastUtils.showInfoToast(
                                activity,
                                getString(R.string.numeracao_indisponivel)
                            )
                        }
                    } else {
                        limparSearchNumeroEletronico()
                        BioxToastUtils.showErrorToast(
                            activity,
                            getString(R.string.numeracao_invalida_15_digitos)
                        )
                    }
                    updateUINumeracaoEletronica()
                }
                fillBotaoIdentificar()
            }

            override fun onDiscardi() {}
        })
        adapterNumeroEletronico =
            IdentificacaoAutoCompleteAdapter(
                requireActivity()
            )
        searchNumeroEletronico.setAdapter(adapterNumeroEletronico)
        // Loads the eletronico numbers; as with padrao, wrapperIdentificacoes must be non-null
        // here.
        adapterNumeroEletronico!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesEletronicas())
    }

    private fun setupSearchIdentificacaoFazendaListener() {
        searchNumeroFazenda.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNumeroFazenda.realizarFiltragem = true
                searchNumeroFazenda.performFiltering(searchNumeroFazenda.text, 1)
                // Focus moves to Coletar, since fazenda is the last field.
                btnColetar.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        btnLimparNumeroFazenda.setOnClickListener { limparSearchNumeroFazenda() }
        searchNumeroFazenda.setOnItemClickListener { _, _, position, _ ->
            onItemClickListenerNumeracaoFazenda(
                position
            )
        }
        searchNumeroFazenda.setListener(object :
            IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            override fun onFilterCompleteUniqueItem(
                wrapperIdentificacao: WrapperIdentificacao,
                isFromFilter: Boolean
            ) {
                searchNumeroFazenda.dismissDropDown()
                wrapperIdentificacaoFazenda = wrapperIdentificacao
                updateUINumeracaoFazenda()
            }

            override fun onCleaning() {
                if (wrapperIdentificacaoFazenda != null) {
                    wrapperIdentificacaoFazenda = null
                    updateUINumeracaoFazenda()
                }
            }

            // Unlike eletronico, a new fazenda number has no format check: any non-empty text is
            // accepted if consistirIdentificacaoFazenda finds it unused, and otherwise the field
            // is cleared with a toast.
            override fun onFilterCompleteEmptyItem() {
                if (!BioxTextUtils.isNullOrEmpty(searchNumeroFazenda.text.toString())) {
                    val strNumero = searchNumeroFazenda.text.toString()
                    if (consistirIdentificacaoFazenda(strNumero)) {
                        wrapperIdentificacaoFazenda =
                            WrapperIdentificacao(null, searchNumeroFazenda.text.toString(), TipoIdentificacao.FAZENDA, false)
                    } else {
                        limparSearchNumeroFazenda()
                        BioxToastUtils.showInfoToast(
                            activity,
                            getString(R.string.numeracao_indisponivel)
                        )
                    }
                    updateUINumeracaoFazenda()
                }
                fillBotaoIdentificar()
            }

            override fun onDiscardi() {}
        })
        adapterNumeroFazenda =
            IdentificacaoAutoCompleteAdapter(
                requireActivity()
            )
        searchNumeroFazenda.setAdapter(adapterNumeroFazenda)
        adapterNumeroFazenda!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesFazenda())

        btnFiltrarSearchFazenda.setOnClickListener {
            searchNumeroFazenda.realizarFiltragem = true
            searchNumeroFazenda.performFiltering(searchNumeroFazenda.text, 1)
        }
    }

    /**
     * Reads the wrapper at the tapped position from the padrao adapter; updateUINumeracaoPadrao
     * then moves focus to the eletronico field.
     */
    private fun onItemClickListenerNumeracaoPadrao(posicao: Int) {
        wrapperIdentificacaoPadrao = adapterNumeroPadrao!!.getItem(posicao)
        updateUINumeracaoPadrao()
    }

    private fun onItemClickListenerNumeracaoEletronica(posicao: Int) {
        // Stores the pick and, as on the padrao path, refreshes the background and Coletar state.
        wrapperIdentificacaoEletronica = adapterNumeroEletronico!!.getItem(posicao)
        updateUINumeracaoEletronica()
    }

    /**
     * Unlike padrao, a fazenda pick leaves focus where it is.
     */
    private fun onItemClickListenerNumeracaoFazenda(posicao: Int) {
        wrapperIdentificacaoFazenda = adapterNumeroFazenda!!.getItem(posicao)
        updateUINumeracaoFazenda()
    }

    /**
     * A null choice restores the transparent background, refocuses the field, turns filtering off
     * and raises the keyboard for retyping. A set choice switches to the edit_text_no_disable
     * background and moves focus to the eletronico field. Both branches end by refreshing Coletar.
     */
    private fun updateUINumeracaoPadrao() {
        if (wrapperIdentificacaoPadrao == null) {
            searchNumeroPadrao.background = ContextCompat.getDrawable(
                searchNumeroPadrao.context,
                R.drawable.edit_text_transparent
            )
            searchNumeroPadrao.requestFocus()
            searchNumeroPadrao.realizarFiltragem = false
            showSoftKeyboard(searchNumeroPadrao)
            fillBotaoIdentificar()
        } else {
            searchNumeroPadrao.background = ContextCompat.getDrawable(
                searchNumeroPadrao.context,
                R.drawable.edit_text_no_disable
            )
            searchNumeroEletronico.requestFocus()
            fillBotaoIdentificar()
        }
    }

    /**
     * Works like the padrao version but never raises the keyboard; a set choice in auto-collect
     * mode also schedules finishAutoColetar, which is the only place auto-collect starts.
     */
    private fun updateUINumeracaoEletronica() {
        if (wrapperIdentificacaoEletronica == null) {
            searchNumeroEletronico.background = ContextCompat.getDrawable(
                searchNumeroEletronico.context,
                R.drawable.edit_text_transparent
            )
            searchNumeroEletronico.requestFocus()
            searchNumeroEletronico.realizarFiltragem = false
            fillBotaoIdentificar()
        } else {
            searchNumeroEletronico.background = ContextCompat.getDrawable(
                searchNumeroEletronico.context,
                R.drawable.edit_text_no_disable
            )
            if (autoColetar) {
                finishAutoColetar()
            }
            fillBotaoIdentificar()
        }
    }

    /**
     * A set fazenda choice only changes the background, since no field follows it.
     */
    private fun updateUINumeracaoFazenda() {
        if (wrapperIdentificacaoFazenda == null) {
            searchNumeroFazenda.background = ContextCompat.getDrawable(
                searchNumeroFazenda.context,
                R.drawable.edit_text_transparent
            )
            searchNumeroFazenda.requestFocus()
            searchNumeroFazenda.realizarFiltragem = false
            fillBotaoIdentificar()
            showSoftKeyboard(searchNumeroFazenda)
        } else {
            searchNumeroFazenda.background = ContextCompat.getDrawable(
                searchNumeroFazenda.context,
                R.drawable.edit_text_no_disable
            )
            fillBotaoIdentificar()
        }
    }

    /**
     * Clears text and choice, then refreshes, which refocuses the field and raises the keyboard;
     * the reader path calls this on an invalid padrao reading.
     */
    private fun limparSearchNumeroPadrao() {
        searchNumeroPadrao.setText(null)
        wrapperIdentificacaoPadrao = null
        updateUINumeracaoPadrao()
    }

    /**
     * Also used when a new eletronico number is rejected, leaving the field empty and focused.
     */
    private fun limparSearchNumeroEletronico() {
        searchNumeroEletronico.setText(null)
        wrapperIdentificacaoEletronica = null
        updateUINumeracaoEletronica()
    }

    private fun limparSearchNumeroFazenda() {
        searchNumeroFazenda.setText(null)
        wrapperIdentificacaoFazenda = null
        updateUINumeracaoFazenda()
    }

    /**
     * Shows the dialog only when fm holds no fragment tagged DIALOG_TAG, so repeated calls do not
     * stack copies.
     */
    fun abrir(fm: FragmentManager) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG)
        }
    }

    /**
     * Empty text is rejected without querying; otherwise runBlocking waits on the calling thread
     * until consistirIdentificacao returns.
     */
    private fun consistirIdentificacaoEletronica(strNumero: String): Boolean {
        var isValida = !BioxTextUtils.isNullOrEmpty(strNumero)
        if (isValida) {
            runBlocking {
                isValida = consistirIdentificacao(
                    manejoCurral.produtor,
                    manejoCurral.fazenda,
                    strNumero,
                    TipoIdentificacao.ELETRONICO
                )
            }
        }
        return isValida
    }

    /**
     * Same as the eletronico check, but queries with TipoIdentificacao.FAZENDA.
     */
    private fun consistirIdentificacaoFazenda(strNumero: String): Boolean {
        var isValida = !BioxTextUtils.isNullOrEmpty(strNumero)
        if (isValida) {
            runBlocking {
                isValida = consistirIdentificacao(
                    manejoCurral.produtor,
                    manejoCurral.fazenda,
                    strNumero,
                    TipoIdentificacao.FAZENDA
                )
            }
        }
        return isValida
    }

    // The number is available only if no animal, ear tag or stock item already uses it
    suspend fun consistirIdentificacao(
        produtor: Produtor,
        fazenda: Fazenda,
        strNumero: String,
        tipo: TipoIdentificacao
    ): Boolean {
        // The checks run one after another inside coroutineScope, and && short-circuits, so a
        // number already used by an animal is never looked up in the brinco or estoque DAOs.
        return coroutineScope {
            !animalDao.existeIdentificacao(produtor, fazenda, strNumero, tipo) &&
                !brincoDao.existeIdentificacao(produtor, fazenda, strNumero, tipo) &&
                !estoqueDao.existeIdentificacao(produtor, fazenda, strNumero, tipo)
        }
    }

    /**
     * Restarts the 1000 ms delay on each call, so several eletronico choices in quick succession
     * send only one result, timed from the last. For example, choices at 0 ms and 600 ms deliver
     * at 1600 ms. The delayed task then builds and sends the same result as Coletar.
     */
    private fun finishAutoColetar() {
        autoColetarHandler.removeCallbacksAndMessages(null)
        autoColetarHandler.postDelayed({
            val intent = Intent()
            if (wrapperIdentificacaoPadrao != null) {
                novasIdentificacoes!!.add(wrapperIdentificacaoPadrao!!)
            }
            if (wrapperIdentificacaoEletronica != null) {
                novasIdentificacoes!!.add(wrapperIdentificacaoEletronica!!)
            }
            if (wrapperIdentificacaoFazenda != null) {
                novasIdentificacoes!!.add(wrapperIdentificacaoFazenda!!)
            }
            intent.putExtra("extra_novas_identificacoes", novasIdentificacoes)
            setupBastaoOffListener()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        }, 1000)
    }

    /**
     * Fetched from SingletonCache on every access rather than stored in the fragment; the animal
     * and estoque DAOs below work the same way.
     */
    internal val brincoDao: BrincoDao
        get() {
            return SingletonCache.getInstance(BrincoDaoSugar::class.java)
        }
    internal val animalDao: AnimalDao
        get() {
            return SingletonCache.getInstance(AnimalDaoSugar::class.java)
        }
    internal val estoqueDao: EstoqueDao
        get() {
            return SingletonCache.getInstance(EstoqueDaoSugar::class.java)
        }

    /**
     * Waits 500 ms, then shows the keyboard only if the view accepted focus and the fragment still
     * has a context.
     */
    private fun showSoftKeyboard(view: View) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (view.requestFocus()) {
                val imm: InputMethodManager? =
                    this@ManejoIdentificacaoAnimalDialogFragment.context?.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as? InputMethodManager
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 500)
    }

    companion object {
        /**
         * abrir looks fragments up by this tag, which is taken from the class name of
         * EntradaIdentificacaoAnimalDialogFragment.
         */
        private val DIALOG_TAG = EntradaIdentificacaoAnimalDialogFragment::class.java.getName()

        /**
         * Builds the arguments that onCreate reads. Auto-collect is on only when manejoCurral
         * allows it and neither padrao nor fazenda is requested. For example, eletronico alone
         * with autoColetarIdentificacao true gives true, while adding padrao gives false. Since
         * only an eletronico choice triggers auto-collect, that field is what ends such a dialog.
         */
        @JvmStatic
        fun novaInstancia(
            manejoCurral: ManejoCurral,
            identificacaoPadrao: Boolean,
            identificacaoEletronica: Boolean,
            identificacaoFazenda: Boolean,
            wrapperIdentificacoes: WrapperIdentificacoes?
        ): ManejoIdentificacaoAnimalDialogFragment {
            val args = Bundle()
            args.putSerializable("manejo", manejoCurral)
            args.putBoolean("extra_identificacao_padrao", identificacaoPadrao)
            args.putBoolean("extra_identificacao_eletronica", identificacaoEletronica)
            args.putBoolean("extra_identificacao_fazenda", identificacaoFazenda)
            args.putParcelable("extra_identificacoes", wrapperIdentificacoes)
            val autoColetar =
                manejoCurral.autoColetarIdentificacao && !identificacaoFazenda && !identificacaoPadrao
            args.putBoolean("extra_boolean", autoColetar)
            val fragment = ManejoIdentificacaoAnimalDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
