/*
 * Shows a dialog that collects up to three identification numbers (standard, electronic and farm)
 * and returns them to the fragment that opened it. Boolean arguments decide which fields are
 * shown, and only shown fields get listeners and suggestion adapters. Each field resolves to a
 * WrapperIdentificacao in one of two ways: the user picks a suggestion, or typed text is checked
 * against the record's items and the brinco, animal and estoque DAOs. The collect button is
 * enabled only when every shown field is resolved, and collecting sends the resolved wrappers
 * through targetFragment.onActivityResult and dismisses. The stick reader fills the electronic
 * field and drives the bluetooth icons, and its listeners are cleared before the dialog closes.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.BrincoDao
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento
import br.com.pelmedor.bovitech.domain.EstoqueDao
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.StatusBrinco
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperIdentificacoes
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.DispositivoManager
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin
import br.com.dordedex.bastaospp.Bastao
import br.com.dordedex.domain.type.TipoDispositivo
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.jvm.JvmStatic
import kotlin.text.Regex

/**
 * The three wrapperIdentificacao fields hold the current selection per field, and podeColetar and
 * the result list are derived from them. onCreate must read the arguments before onViewCreated
 * binds the views and wires the listeners.
 */
class ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment : DialogFragment() {
    private lateinit var txtNumeracaoPadraoLabel: TextView

    private lateinit var txtNumeracaoEletronicaLabel: TextView

    private lateinit var txtNumeracaoFazendaLabel: TextView

    /**
     * Chosen by the caller. A false flag hides the matching field and makes podeColetar ignore it.
     */
    private var identificacaoPadrao: Boolean = false
    private var identificacaoEletronica: Boolean = false
    private var identificacaoFazenda: Boolean = false
    /**
     * Source of the suggestion lists. It is dereferenced with !! when a shown field is set up, so
     * it must be non-null whenever any flag is true.
     */
    private var wrapperIdentificacoes: WrapperIdentificacoes? = null

    private lateinit var bluetoothConnectedImageView: ImageView
    private lateinit var bluetoothDisconnectedImageView: ImageView

    // dispositivos disponiveis
    private var dispositivos: ArrayList<WrapperDispositivo>? = null

    private lateinit var toggleBrincoAutomatico: ToggleButton
    private lateinit var searchNumeroFazenda: IdentificacaoAutoCompleteViewKotlin
    private lateinit var searchNumeroPadrao: IdentificacaoAutoCompleteViewKotlin
    private lateinit var searchNumeroEletronico: IdentificacaoAutoCompleteViewKotlin

    private lateinit var btnLimparNumeroFazenda: Button
    private lateinit var btnFiltrarSearchFazenda: Button
    private lateinit var btnLimparNumeroPadrao: Button
    private lateinit var btnFiltrarSearchPadrao: Button
    private lateinit var btnLimparNumeroEletronico: Button
    private lateinit var btnColetar: Button
    private lateinit var btnCancelar: Button

    /**
     * Its itens are searched for numbers already taken inside this record, which prevents the same
     * tag from being used twice in one birth control.
     */
    lateinit var controleReprodutivoNascimento: ControleReprodutivoNascimento
    /**
     * In auto mode the collect button is hidden, and the dialog closes on its own once the
     * electronic number resolves.
     */
    private var autoColetar: Boolean = false
    /**
     * When true, a standard number that is found nowhere may still be accepted as a new BERRANTE
     * number, as long as the record does not already use it.
     */
    private var criarNumeracaoCria: Boolean = false

    /**
     * Every use is null-safe, so the dialog also works without a reader.
     */
    private var bastao: Bastao? = null

    private var adapterNumeroFazenda: IdentificacaoAutoCompleteAdapter? = null
    private var adapterNumeroPadrao: IdentificacaoAutoCompleteAdapter? = null
    private var adapterNumeroEletronico: IdentificacaoAutoCompleteAdapter? = null

    /**
     * A null value means the field is unresolved. Only non-null values are added to the result
     * list.
     */
    private var wrapperIdentificacaoFazenda: WrapperIdentificacao? = null
    private var wrapperIdentificacaoPadrao: WrapperIdentificacao? = null
    private var wrapperIdentificacaoEletronica: WrapperIdentificacao? = null

    private var toggleListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Created in onCreate and filled only at the moment of closing, in a fixed order: standard,
     * then electronic, then farm.
     */
    private var novasIdentificacoes: ArrayList<WrapperIdentificacao>? = null

    /**
     * Lazy, so it is created on first use. It carries the one-second delayed auto-collect and is
     * emptied by onDestroyView and by the cancel button.
     */
    private val handlerAutoColetar by lazy { Handler() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Any exception, such as no device registered under that key or an object that is not
            // a Bastao, leaves bastao null instead of failing the dialog.
            bastao = try {
                DispositivoManager.getDispositivo("bastao") as Bastao
            } catch (e: Exception) {
                null
            }
            // Stored under this generic key by novaInstancia, from
            // controleReprodutivoNascimento.getAutoColetarIdentificacao().
            autoColetar = requireArguments().getBoolean("extra-boolean")
            controleReprodutivoNascimento = requireArguments().getSerializable("extra_controle_reprodutivo_nascimento") as ControleReprodutivoNascimento
            identificacaoPadrao = requireArguments().getBoolean("extra_identificacao_padrao_cria")
            identificacaoEletronica = requireArguments().getBoolean("extra_identificacao_eletronica_cria")
            identificacaoFazenda = requireArguments().getBoolean("extra_identificacao_fazenda_cria")
            wrapperIdentificacoes = requireArguments().getParcelable("extra_identificacoes")
            dispositivos = requireArguments().getParcelableArrayList("extra_dispositivos")
            // A fresh list for each creation, so results from an earlier instance do not carry
            // over.
            novasIdentificacoes = ArrayList()
            // Defaults to false when the key is missing.
            criarNumeracaoCria = requireArguments().getBoolean("extra_criar_numeracao_cria", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_identificacao_cria,
                container, false)
    }

    /**
     * The order matters. Views must be bound before setupBastaoListener touches the bluetooth
     * icons, and setUpLayoutListeners ends with updateUI, which needs every view bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpCustomViews(view)
        setupBastaoListener()
        setUpLayoutListeners()
    }

    override fun onDestroyView() {
        // Drops a pending auto-collect, so it cannot call targetFragment or dismiss after the view
        // is gone.
        handlerAutoColetar.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Binds every view used later. Each search field also gets the all-caps filter from
     * BioxTextUtils.
     */
    fun setUpCustomViews(rootView: View) {
        bluetoothConnectedImageView = rootView.findViewById(R.id.bluetooth_connected_img_view)
        bluetoothDisconnectedImageView = rootView.findViewById(R.id.bluetooth_disconnected_img_view)

        toggleBrincoAutomatico = rootView.findViewById(R.id.toogle_brinco_automatico)

        txtNumeracaoPadraoLabel = rootView.findViewById(R.id.txt_search_label)

        btnLimparNumeroPadrao = rootView.findViewById(R.id.btn_limpar_numero_padrao)

        searchNumeroPadrao = rootView.findViewById(R.id.search_numero_padrao)
        btnFiltrarSearchPadrao = rootView.findViewById(R.id.btn_filtrar_search_padrao)

        BioxTextUtils.addAllCapsFilter(searchNumeroPadrao)

        txtNumeracaoEletronicaLabel = rootView.findViewById(R.id.txt_eletronico_label)
        btnLimparNumeroEletronico = rootView.findViewById(R.id.btn_limpar_numero_eletronico)

        searchNumeroEletronico = rootView.findViewById(R.id.search_numero_eletronico)

        BioxTextUtils.addAllCapsFilter(searchNumeroEletronico)

        txtNumeracaoFazendaLabel = rootView.findViewById(R.id.txt_fazenda_label)

        btnLimparNumeroFazenda = rootView.findViewById(R.id.btn_limpar_numero_fazenda)
        searchNumeroFazenda = rootView.findViewById(R.id.search_numero_fazenda)
        btnFiltrarSearchFazenda = rootView.findViewById(R.id.btn_filtrar_search_fazenda)

        BioxTextUtils.addAllCapsFilter(searchNumeroFazenda)

        btnColetar = rootView.findViewById(R.id.button_coletar)
        btnCancelar = rootView.findViewById(R.id.btn_cancelar)
    }

    fun setUpLayoutListeners() {
        // Adds the resolved wrappers in order and skips null ones. For example, with only the
        // electronic and farm fields enabled and both resolved, the list has two entries:
        // electronic, then farm.
        btnColetar.setOnClickListener {
            val intent = Intent()

            wrapperIdentificacaoPadrao?.let { novasIdentificacoes!!.add(it) }

            wrapperIdentificacaoEletronica?.let { novasIdentificacoes!!.add(it) }

            wrapperIdentificacaoFazenda?.let { novasIdentificacoes!!.add(it) }

            intent.putExtra("extra_novas_identificacoes", novasIdentificacoes)

            // Detaches the reader before dismissing, so later reads no longer write into this
            // dialog's views.
            setupBastaoOffListener()

            // If no target fragment was set, nothing is delivered, but the dialog still closes.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK,
                    intent)
            dismiss()
        }

        // Clears any pending auto-collect first, so a delayed RESULT_OK cannot follow the
        // RESULT_CANCELED sent here.
        btnCancelar.setOnClickListener {
            val intent = Intent()
            handlerAutoColetar.removeCallbacksAndMessages(null)
            setupBastaoOffListener()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED,
                    intent)
            dismiss()
        }
        // Runs last, after both buttons have listeners, because it configures the fields and the
        // button state.
        updateUI()
    }

    /**
     * Clears all four reader listeners, including the serial read listener, which this class never
     * sets.
     */
    private fun setupBastaoOffListener() {
        bastao?.setOnLeituraBastaoListener(null)
        bastao?.setOnSerialConnectErrorListener(null)
        bastao?.setOnSerialConnectListener(null)
        bastao?.setOnSerialReadListener(null)
    }

    /**
     * Each reading is written into the electronic field. realizarFiltragem is set first, the same
     * flag the search actions set before filtering.
     */
    private fun setupBastaoListener() {
        bastao?.setOnLeituraBastaoListener { s ->
            searchNumeroEletronico.realizarFiltragem = true
            searchNumeroEletronico.setText(s)
        }
        bastao?.setOnSerialConnectErrorListener { enabledImageBluetooth(false) }
        bastao?.setOnSerialConnectListener { enabledImageBluetooth(true) }

        // Sets the initial icon state from the current connection. Without a reader, both icons
        // keep their layout defaults.
        bastao?.let { enabledImageBluetooth(it.isConnected()) }
    }

    /**
     * Exactly one of the two icons is visible. INVISIBLE keeps the hidden icon's space in the
     * layout.
     */
    private fun enabledImageBluetooth(enabled: Boolean) {
        if (enabled) {
            bluetoothConnectedImageView.visibility = View.VISIBLE
            bluetoothDisconnectedImageView.visibility = View.INVISIBLE
        } else {
            bluetoothConnectedImageView.visibility = View.INVISIBLE
            bluetoothDisconnectedImageView.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to the full screen width and keeps its height fitted to the
        // content.
        dialog?.also { dialog ->
            dialog
                    .window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Returns the first device whose type is BASTAO, or null if none matches. dispositivos must
     * not be null here.
     */
    val wrapperBastao: WrapperDispositivo?
        get() {
            return dispositivos!!.find { it.dispositivo.tipo == TipoDispositivo.BASTAO }
        }

    /**
     * Configures the three fields first, then computes the button state, and finally focuses the
     * standard field and opens the keyboard for it.
     */
    private fun updateUI() {
        fillIdentificacaoPadrao()
        fillIdentificacaoEletronica()
        fillIdentificacaoFazenda()
        fillBotaoIdentificar()

        searchNumeroPadrao.requestFocus()
        showSoftKeyboard(searchNumeroPadrao)
    }

    /**
     * Listeners and the adapter are wired only when the field is shown, so a hidden field never
     * receives suggestions.
     */
    private fun fillIdentificacaoPadrao() {
        if (identificacaoPadrao) {
            toggleBrincoAutomatico.visibility = View.VISIBLE
            txtNumeracaoPadraoLabel.visibility = View.VISIBLE
            btnLimparNumeroPadrao.visibility = View.VISIBLE
            searchNumeroPadrao.visibility = View.VISIBLE
            btnFiltrarSearchPadrao.visibility = View.VISIBLE
            setupSearchIdentificacaoPadraoListener()
        } else {
            toggleBrincoAutomatico.visibility = View.GONE
            txtNumeracaoPadraoLabel.visibility = View.GONE
            btnLimparNumeroPadrao.visibility = View.GONE
            searchNumeroPadrao.visibility = View.GONE
            btnFiltrarSearchPadrao.visibility = View.GONE
        }
    }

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
     * Each enabled field must have a wrapper, and disabled fields are ignored. For example, with
     * standard and electronic enabled and only standard resolved, the result is false. With all
     * three flags false, the result is true.
     */
    private val podeColetar: Boolean
        get() {
            if (identificacaoPadrao && wrapperIdentificacaoPadrao == null)
                return false

            if (identificacaoEletronica && wrapperIdentificacaoEletronica == null)
                return false

            if (identificacaoFazenda && wrapperIdentificacaoFazenda == null)
                return false

            return true
        }

    /**
     * The enabled state is always recomputed. In auto mode the button is INVISIBLE, which keeps
     * its space, and closing goes through finishAutoColetar instead.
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
        // Kept in a field so the same listener instance stays attached to the toggle.
        toggleListener = CompoundButton.OnCheckedChangeListener { _, isChecked -> sugerirBrincoAutomaticamente(isChecked) }
        toggleBrincoAutomatico.setOnCheckedChangeListener(toggleListener)

        // The IME search action filters the typed text and then moves focus to the electronic
        // field. It returns true to consume the action; any other action returns false and gets
        // the default handling.
        searchNumeroPadrao.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH
                -> {
                    searchNumeroPadrao.realizarFiltragem = true
                    searchNumeroPadrao.performFiltering(searchNumeroPadrao.text, 1)
                    searchNumeroEletronico.requestFocus()
                    true
                }
                else -> false
            }
        }
        btnLimparNumeroPadrao.setOnClickListener { limparSearchNumeroPadrao() }
        searchNumeroPadrao.setOnItemClickListener { _, _, position, _ -> onItemClickListenerNumeracaoPadrao(position) }

        searchNumeroPadrao.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            // The match reported by the view becomes the selection as it is. confirmarNumeracao is
            // not used.
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {
                searchNumeroPadrao.dismissDropDown()
                wrapperIdentificacaoPadrao = wrapperIdentificacao
                updateUINumeracaoPadrao()
            }

            // The checks run in this order: invalid characters clear the field; an existing brinco
            // (validarNumeracaoPadrao) clears it as in use; an available BERRANTE tag is accepted;
            // otherwise, with criarNumeracaoCria, a number already in the record is rejected and
            // any other number is accepted as new; and without criarNumeracaoCria the number is
            // rejected as unregistered. For example, with criarNumeracaoCria true, "A12", no
            // brinco found and no record item using it, the result is a BERRANTE wrapper plus a
            // warning toast.
            override fun onFilterCompleteEmptyItem() {
                if (!BioxTextUtils.isNullOrEmpty(searchNumeroPadrao.text.toString())) {
                    val padrao: String = searchNumeroPadrao.text.toString()
                    if (!validaNumeracao(padrao)) {
                        limparSearchNumeroPadrao()
                        BioxToastUtils.showInfoToast(activity, getString(R.string.entrada_numeracao_invalida))
                    } else if (validarNumeracaoPadrao(padrao)) {
                        limparSearchNumeroPadrao()
                        BioxToastUtils.showInfoToast(activity, getString(R.string.numeracao_em_uso))
                    } else if (consistirIdentificacaoBerrante(padrao)) {
                        wrapperIdentificacaoPadrao = WrapperIdentificacao(null, padrao, TipoIdentificacao.BERRANTE, false)
                    } else {
                        if (criarNumeracaoCria && validarNumeracoesColetadas(padrao)) {
                            limparSearchNumeroPadrao()
                            BioxToastUtils.showWarningToast(activity, getString(R.string.numeracao_em_uso))
                        } else if (criarNumeracaoCria) {
                            wrapperIdentificacaoPadrao = WrapperIdentificacao(null, padrao, TipoIdentificacao.BERRANTE, false)
                            BioxToastUtils.showWarningToast(activity, getString(R.string.numeracao_sera_cadastrada))
                        } else {
                            limparSearchNumeroPadrao()
                            BioxToastUtils.showInfoToast(activity, getString(R.string.numeracao_nao_cadastrada))
                        }
                    }

                    // Repaints the field. If the number was rejected, this also puts focus back on
                    // it and reopens the keyboard.
                    updateUINumeracaoPadrao()
                }
                // Runs even when the text is empty, so the button state always follows the latest
                // filtering result.
                fillBotaoIdentificar()
            }

            // Acts only when a selection existed. This avoids refocusing and reopening the
            // keyboard on every clear of an already empty field.
            override fun onCleaning() {
                if (wrapperIdentificacaoPadrao != null) {
                    wrapperIdentificacaoPadrao = null
                    updateUINumeracaoPadrao()
                }
            }

            override fun onDiscardi() {
            }
        })

        adapterNumeroPadrao = IdentificacaoAutoCompleteAdapter(requireContext())
        searchNumeroPadrao.setAdapter(adapterNumeroPadrao)
        // The standard field's suggestions come from the standard list in wrapperIdentificacoes.
        adapterNumeroPadrao!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesPadrao())

        // Filters the current text on demand, the same way as the IME search action.
        btnFiltrarSearchPadrao.setOnClickListener { searchNumeroPadrao.apply { realizarFiltragem = true; performFiltering(text, 1) } }
    }

    /**
     * True when any item of this record already has this standard number. The comparison is an
     * exact string match.
     */
    private fun validarNumeracoesColetadas(numeracao: String): Boolean {
        return controleReprodutivoNascimento.itens.map { it.identificacaoPadrao }.contains(numeracao)
    }

    /**
     * Only switching the toggle on does anything. Switching it off leaves the field as it is.
     */
    private fun sugerirBrincoAutomaticamente(ligado: Boolean) {
        if (ligado) {
            sugerirIdentificacaoPadrao()
        }
    }

    /**
     * Filters the field with the numero of the first entry in the standard list. The entry is not
     * removed here, so toggling again suggests the same first entry.
     */
    private fun sugerirIdentificacaoPadrao() {
        if (wrapperIdentificacoes!!.getListaIdentificacoesPadrao().isEmpty()) {
            // With an empty list, a toast is shown and the field is left untouched.
            BioxToastUtils.showInfoToast(context, "Não há mais brincos disponíveis!")
            return
        }

        val identificacao = wrapperIdentificacoes!!.getListaIdentificacoesPadrao().get(0)

        searchNumeroPadrao.apply {
            realizarFiltragem = true

            performFiltering(identificacao.numero, 1)
        }
    }

    private fun setupSearchIdentificacaoEletronicaListener() {
        searchNumeroEletronico.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchNumeroEletronico.realizarFiltragem = true
                    searchNumeroEletronico.performFiltering(searchNumeroEletronico.text, 1)
                    // Focus moves on to the farm field.
                    searchNumeroFazenda.requestFocus()
                    true
                }
                else -> false
            }
        }
        btnLimparNumeroEletronico.setOnClickListener { limparSearchNumeroEletronico() }
        searchNumeroEletronico.setOnItemClickListener { _, _, position, _ -> onItemClickListenerNumeracaoEletronica(position) }
        searchNumeroEletronico.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {
                searchNumeroEletronico.dismissDropDown()
                wrapperIdentificacaoEletronica = wrapperIdentificacao
                updateUINumeracaoEletronica()
            }

            // Typed text is accepted only if it is alphanumeric, exactly 15 characters long, and
            // not used by any item of this record. No DAO is consulted. For example,
            // "982000123456789" passes the format check, while a 14-character entry is cleared
            // with the 15-digit error.
            override fun onFilterCompleteEmptyItem() {
                if (!BioxTextUtils.isNullOrEmpty(searchNumeroEletronico.text.toString())) {
                    val tempIdentificacaoLength: Int = searchNumeroEletronico.text.toString().length
                    if (validaNumeracao(searchNumeroEletronico.text.toString()) && tempIdentificacaoLength == 15) {
                        if (possoAdicionarNumeracaoEletronica(searchNumeroEletronico.text.toString())) {
                            wrapperIdentificacaoEletronica = WrapperIdentificacao(
                                    null, searchNumeroEletronico.text.toString(), TipoIdentificacao.ELETRONICO, false)
                        } else {
                            limparSearchNumeroEletronico()
                            BioxToastUtils.showInfoToast(activity, getString(R.string.numeracao_indisponivel))
                        }
                    } else {
                        limparSearchNumeroEletronico()
                        BioxToastUtils.showErrorToast(activity, getString(R.string.numeracao_invalida_15_digitos))
                    }
                    // When a wrapper was created here in auto mode, this call schedules the
                    // automatic close.
                    updateUINumeracaoEletronica()
                }
                fillBotaoIdentificar()
            }

            override fun onCleaning() {
                if (wrapperIdentificacaoEletronica != null) {
                    wrapperIdentificacaoEletronica = null
                    updateUINumeracaoEletronica()
                }
            }

            override fun onDiscardi() {
            }
        })

        adapterNumeroEletronico = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroEletronico.setAdapter(adapterNumeroEletronico)
        // The electronic field's suggestions come from the electronic list in
        // wrapperIdentificacoes.
        adapterNumeroEletronico!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesEletronicas())
    }

    private fun setupSearchIdentificacaoFazendaListener() {
        searchNumeroFazenda.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchNumeroFazenda.realizarFiltragem = true
                    searchNumeroFazenda.performFiltering(searchNumeroFazenda.text, 1)
                    // The farm field is the last one, so the IME search action moves focus to the
                    // collect button.
                    btnColetar.requestFocus()
                    true
                }
                else -> false
            }
        }
        btnLimparNumeroFazenda.setOnClickListener { limparSearchNumeroFazenda() }
        searchNumeroFazenda.setOnItemClickListener { _, _, position, _ ->
            onItemClickListenerNumeracaoFazenda(position)
        }
        searchNumeroFazenda.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {
                searchNumeroFazenda.dismissDropDown()
                wrapperIdentificacaoFazenda = wrapperIdentificacao
                updateUINumeracaoFazenda()
            }

            // Typed text must be alphanumeric and must pass possoAdicionarNumeracaoFazenda, which
            // checks the record and then the database. Otherwise the field is cleared with the
            // matching toast.
            override fun onFilterCompleteEmptyItem() {
                if (!BioxTextUtils.isNullOrEmpty(searchNumeroFazenda.text.toString())) {
                    if (!validaNumeracao(searchNumeroFazenda.text.toString())) {
                        limparSearchNumeroFazenda()
                        BioxToastUtils.showInfoToast(activity, getString(R.string.entrada_numeracao_invalida))
                    } else if (possoAdicionarNumeracaoFazenda(searchNumeroFazenda.text.toString())) {
                        wrapperIdentificacaoFazenda = WrapperIdentificacao(
                                null, searchNumeroFazenda.text.toString(), TipoIdentificacao.FAZENDA, false)
                    } else {
                        limparSearchNumeroFazenda()
                        BioxToastUtils.showInfoToast(activity, getString(R.string.numeracao_indisponivel))
                    }
                    updateUINumeracaoFazenda()
                }
                fillBotaoIdentificar()
            }

            override fun onCleaning() {
                if (wrapperIdentificacaoFazenda != null) {
                    wrapperIdentificacaoFazenda = null
                    updateUINumeracaoFazenda()
                }
            }

            override fun onDiscardi() {
            }
        })
        adapterNumeroFazenda = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroFazenda.setAdapter(adapterNumeroFazenda)
        // The farm field's suggestions come from the farm list in wrapperIdentificacoes.
        adapterNumeroFazenda!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesFazenda())

        btnFiltrarSearchFazenda.setOnClickListener { searchNumeroFazenda.apply { realizarFiltragem = true; performFiltering(text, 1) } }
    }

    /**
     * Accepts one or more ASCII letters or digits only. For example, "AB12" passes, while "AB-12"
     * and "AB 12" fail. An empty string also fails, but every caller checks for empty text first.
     */
    private fun validaNumeracao(string: String): Boolean {
        val pattern = Regex("^[0-9a-zA-Z]+$")
        return pattern.matches(string)
    }

    /**
     * Rejects the number if any record item already uses it. Otherwise it rejects the number only
     * when a FAZENDA brinco with status UTILIZADO and the same number exists for the current
     * producer and farm.
     */
    private fun possoAdicionarNumeracaoFazenda(numeracao: String): Boolean {
        controleReprodutivoNascimento.itens.forEach {
            if (it.identificacaoFazenda.equals(numeracao)) {
                return false
            }
        }
        return getBrincoDao().obter("produtor = ? and fazenda = ? " +
                "and tipo = ? and status = ? and numero = ?",
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente, TipoIdentificacao.FAZENDA,
                StatusBrinco.UTILIZADO, numeracao) == null
    }

    /**
     * Checks only this record's items. There is no database lookup for electronic numbers.
     */
    private fun possoAdicionarNumeracaoEletronica(numeracao: String): Boolean {
        controleReprodutivoNascimento.itens.forEach {
            if (it.identificacaoEletronica.equals(numeracao))
                return false
        }
        return true
    }

    /**
     * True means a brinco with this number already exists for the current producer and farm, and
     * the caller treats that as a number in use.
     */
    private fun validarNumeracaoPadrao(numeracao: String): Boolean {
        return getBrincoDao().obterBrinco(Produtor.produtorCorrente,
                Fazenda.fazendaCorrente, numeracao) != null
    }

    /**
     * The clicked row's item from the adapter becomes the selection.
     */
    private fun onItemClickListenerNumeracaoPadrao(posicao: Int) {
        wrapperIdentificacaoPadrao = adapterNumeroPadrao!!.getItem(posicao)
        updateUINumeracaoPadrao()
    }

    private fun onItemClickListenerNumeracaoEletronica(posicao: Int) {
        wrapperIdentificacaoEletronica = adapterNumeroEletronico!!.getItem(posicao)
        updateUINumeracaoEletronica()
    }

    private fun onItemClickListenerNumeracaoFazenda(posicao: Int) {
        wrapperIdentificacaoFazenda = adapterNumeroFazenda!!.getItem(posicao)
        updateUINumeracaoFazenda()
    }

    /**
     * Without a selection, the field goes back to the transparent background, takes focus, resets
     * realizarFiltragem and opens the keyboard. With a selection, it gets the no-disable
     * background.
     */
    private fun updateUINumeracaoPadrao() {
        if (wrapperIdentificacaoPadrao == null) {
            searchNumeroPadrao.background = ContextCompat.getDrawable(searchNumeroPadrao.context, R.drawable.edit_text_transparent)
            searchNumeroPadrao.requestFocus()
            searchNumeroPadrao.realizarFiltragem = false
            showSoftKeyboard(searchNumeroPadrao)
        } else {
            searchNumeroPadrao.background = ContextCompat.getDrawable(searchNumeroPadrao.context, R.drawable.edit_text_no_disable)
        }
        fillBotaoIdentificar()
    }

    /**
     * Unlike the other two fields, this one opens no keyboard. It is the only field whose
     * resolution triggers auto-collect.
     */
    private fun updateUINumeracaoEletronica() {
        if (wrapperIdentificacaoEletronica == null) {
            searchNumeroEletronico.background = ContextCompat.getDrawable(searchNumeroEletronico.context, R.drawable.edit_text_transparent)
            searchNumeroEletronico.requestFocus()
            searchNumeroEletronico.realizarFiltragem = false
        } else {
            searchNumeroEletronico.background = ContextCompat.getDrawable(searchNumeroEletronico.context, R.drawable.edit_text_no_disable)

            if (autoColetar) {
                finishAutoColetar()
            }
        }
        fillBotaoIdentificar()
    }

    private fun updateUINumeracaoFazenda() {
        if (wrapperIdentificacaoFazenda == null) {
            searchNumeroFazenda.background = ContextCompat.getDrawable(searchNumeroFazenda.context, R.drawable.edit_text_transparent)
            searchNumeroFazenda.requestFocus()
            searchNumeroFazenda.realizarFiltragem = false
            showSoftKeyboard(searchNumeroFazenda)
        } else {
            searchNumeroFazenda.background = ContextCompat.getDrawable(searchNumeroFazenda.context, R.drawable.edit_text_no_disable)
        }
        fillBotaoIdentificar()
    }

    /**
     * Clears the text and the selection together, then repaints the field, which refocuses it and
     * recomputes the button.
     */
    private fun limparSearchNumeroPadrao() {
        searchNumeroPadrao.setText(null)
        wrapperIdentificacaoPadrao = null
        updateUINumeracaoPadrao()
    }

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
     * Skips show when a fragment with the same tag is already in the manager, so repeated calls do
     * not stack dialogs.
     */
    fun abrir(fm: FragmentManager) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG)
        }
    }

    /**
     * Empty text gives false without a query. Otherwise runBlocking blocks the calling thread
     * until the lookup returns.
     */
    private fun consistirIdentificacaoBerrante(strNumero: String): Boolean {
        var existeFazenda = !BioxTextUtils.isNullOrEmpty(strNumero)
        if (existeFazenda) {
            runBlocking {
                existeFazenda = consistirIdentificacao(Produtor.produtorCorrente,
                        Fazenda.fazendaCorrente, strNumero, TipoIdentificacao.BERRANTE)
            }
        }

        return existeFazenda
    }

    /**
     * Consiste a identificação informada.
     *
     * @param strNumero Numero da identificação que vai ser validada.
     * @param tipo      Tipo de identificação que será validada.
     * @return True se a identificação pode ser usada, false caso contrário.
     */
    private suspend fun consistirIdentificacao(produtor: Produtor, fazenda: Fazenda,
                                               strNumero: String, tipo: TipoIdentificacao): Boolean {
        // coroutineScope switches no dispatcher, so the query runs on the thread that entered
        // runBlocking.
        return coroutineScope {
            verificarPodeIdentificar(produtor, fazenda, strNumero, tipo)
        }
    }

    /**
     * Verifica se a identificação está disponível para uso.
     *
     * @param strNumero Numero da identificação que vai ser validada.
     * @param tipo      Tipo de identificação que será validada.
     * @return True se pode ser identificado, false caso contrário.
     */
    internal fun verificarPodeIdentificar(produtor: Produtor, fazenda: Fazenda,
                                          strNumero: String, tipo: TipoIdentificacao): Boolean {
        // BERRANTE and SISBOV tags must also have status DISPONIVEL. Other types match whatever
        // their status.
        val query = if (tipo === TipoIdentificacao.BERRANTE || tipo === TipoIdentificacao.SISBOV) {
            "produtor = ? and fazenda = ? and numero = ? and tipo = ? and status = 'DISPONIVEL'"
        } else {
            "produtor = ? and fazenda = ? and numero = ? and tipo = ?"
        }
        var brinco = getBrincoDao().obter(query, produtor, fazenda, strNumero, tipo)

        // A found brinco that belongs to an active animal counts only if that animal has an
        // estoque record. For example, an available tag on an active animal without estoque gives
        // false; if no active animal has the tag, the result is true.
        if (brinco != null) {
            val animal = getAnimalDao().obterAnimalPorIdentificacao(produtor, fazenda, tipo,
                    StatusIdentificacaoAnimal.ATIVO, strNumero)
            if (animal != null) {
                val estoque = getEstoqueDao().obter("animal", animal)
                if (estoque == null)
                    brinco = null
            }
        }

        return brinco != null
    }

    /**
     * Cancels any pending run before posting a new one, so several resolutions within one second
     * leave only the last run. The wrappers are read when the runnable executes, not when it is
     * posted.
     */
    private fun finishAutoColetar() {
        handlerAutoColetar.removeCallbacksAndMessages(null)
        handlerAutoColetar.postDelayed({
            val intent = Intent()

            wrapperIdentificacaoPadrao?.let { novasIdentificacoes!!.add(it) }

            wrapperIdentificacaoEletronica?.let { novasIdentificacoes!!.add(it) }

            wrapperIdentificacaoFazenda?.let { novasIdentificacoes!!.add(it) }

            // The same result is built as with the collect button.
            intent.putExtra("extra_novas_identificacoes", novasIdentificacoes)

            setupBastaoOffListener()

            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK,
                    intent)
            dismiss()
        }, 1000L)
    }

    /**
     * Each DAO comes from SingletonCache, keyed by its implementation class.
     */
    private fun getBrincoDao(): BrincoDao {
        return SingletonCache.getInstance(BrincoDaoSugar::class.java)
    }

    private fun getAnimalDao(): AnimalDao {
        return SingletonCache.getInstance(AnimalDaoSugar::class.java)
    }

    private fun getEstoqueDao(): EstoqueDao {
        return SingletonCache.getInstance(EstoqueDaoSugar::class.java)
    }

    /**
     * Exibe o teclado do celular para a view informada.
     */
    private fun showSoftKeyboard(view: View) {
        // Waits 500 ms and then opens the keyboard only if the view accepts focus. If the fragment
        // has no context by then, nothing happens.
        Handler().postDelayed(Runnable {
            if (view.requestFocus()) {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager?
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 500)
    }

    companion object {

        /**
         * The class name serves as the fragment tag that abrir checks.
         */
        private val DIALOG_TAG = ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment::class.java.name

        /**
         * The argument keys must match those read in onCreate. autoColetar is not a parameter; it
         * is taken from the record itself.
         */
        @JvmStatic
        fun novaInstancia(controleReprodutivoNascimento: ControleReprodutivoNascimento,
                          identificacaoPadrao: Boolean,
                          identificacaoEletronica: Boolean,
                          identificacaoFazenda: Boolean,
                          wrapperIdentificacoes: WrapperIdentificacoes?,
                          dispositivos: ArrayList<WrapperDispositivo>?, criarNumeracaoCria: Boolean): ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment {
            val argumentos = Bundle()
            argumentos.putSerializable("extra_controle_reprodutivo_nascimento", controleReprodutivoNascimento)
            argumentos.putBoolean("extra_identificacao_padrao_cria", identificacaoPadrao)
            argumentos.putBoolean("extra_identificacao_eletronica_cria", identificacaoEletronica)
            argumentos.putBoolean("extra_identificacao_fazenda_cria", identificacaoFazenda)
            argumentos.putParcelable("extra_identificacoes", wrapperIdentificacoes)
            argumentos.putParcelableArrayList("extra_dispositivos", dispositivos)
            argumentos.putBoolean("extra-boolean", controleReprodutivoNascimento.getAutoColetarIdentificacao())
            argumentos.putBoolean("extra_criar_numeracao_cria", criarNumeracaoCria)

            val fragment = ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment()
            fragment.arguments = argumentos

            return fragment
        }
    }
}
