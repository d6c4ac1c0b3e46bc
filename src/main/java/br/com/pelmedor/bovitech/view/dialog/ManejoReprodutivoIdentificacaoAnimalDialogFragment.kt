/*
 * Collects up to three identifications (padrão, eletrônica, fazenda) for an animal in a
 * reproductive-control manejo and returns the chosen ones to the target fragment through
 * onActivityResult. novaInstancia packs the inputs into arguments, and onCreate unpacks them.
 * onViewCreated binds the views, attaches the Bastao reader, wires the buttons and runs updateUI,
 * which gives each enabled field its adapter and listeners. Each field's pick sits in its own
 * nullable wrapper, and Coletar is enabled only when every enabled field has one. Hand-typed
 * electronic or fazenda numbers are checked for reuse through the animal and brinco DAOs before
 * they are accepted.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Animal
import br.com.pelmedor.bovitech.domain.AnimalDao
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar
import br.com.pelmedor.bovitech.domain.BrincoDao
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar
import br.com.pelmedor.bovitech.domain.EstoqueDao
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.domain.type.TipoManejoAnimal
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

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Build it with novaInstancia, because onCreate reads all its state from arguments. The result
 * reaches the caller only through targetFragment; without a target fragment, the ?. calls drop it
 * silently.
 */
class ManejoReprodutivoIdentificacaoAnimalDialogFragment : DialogFragment() {

    /**
     * Candidate identifications. Each enabled field loads its adapter from the matching list, so
     * this must be non-null whenever any field is enabled.
     */
    private var wrapperIdentificacoes: WrapperIdentificacoes? = null
    /**
     * The current manejo. Its id goes into every duplicate check, and its produtor and fazenda
     * scope the animal lookup.
     */
    internal lateinit var manejoControleReprodutivo: ManejoControleReprodutivo
    /**
     * Stick reader from DispositivoManager, or null when none is available. Every use goes through
     * ?.let, so a missing stick only turns off scanning and the connection icons.
     */
    private var bastao: Bastao? = null

    /**
     * The current pick for each field; null means nothing is chosen yet. It is set by list taps,
     * unique filter matches or accepted new numbers, and cleared by the clear buttons and
     * onCleaning.
     */
    private var wrapperIdentificacaoPadrao: WrapperIdentificacao? = null
    private var wrapperIdentificacaoEletronica: WrapperIdentificacao? = null
    private var wrapperIdentificacaoFazenda: WrapperIdentificacao? = null
    /**
     * Result list sent back under extra_novas_identificacoes. It is created once in onCreate, and
     * submissions only append to it; nothing clears it.
     */
    private var novasIdentificacoes: ArrayList<WrapperIdentificacao>? = null

    /**
     * True only when the manejo auto-collects and neither padrão nor fazenda is requested (see
     * novaInstancia). It hides Coletar and submits on its own once an electronic pick exists.
     */
    private var autoColetar: Boolean = false
    /**
     * These three switches decide which field groups are shown and required. They are read from
     * the arguments and default to false.
     */
    private var identificacaoPadrao: Boolean = false
    private var identificacaoEletronica: Boolean = false
    private var identificacaoFazenda: Boolean = false

    /**
     * Two icons for the stick's connection state; enabledImageBluetooth keeps exactly one of them
     * visible.
     */
    private lateinit var bluetoothConnectedImageView: ImageView
    private lateinit var bluetoothDisconnectedImageView: ImageView

    private lateinit var searchNumeroPadrao: IdentificacaoAutoCompleteViewKotlin
    private lateinit var searchNumeroEletronico: IdentificacaoAutoCompleteViewKotlin
    private lateinit var searchNumeroFazenda: IdentificacaoAutoCompleteViewKotlin
    private lateinit var txtNumeracaoPadraoLabel: TextView
    private lateinit var txtNumeracaoEletronicaLabel: TextView
    private lateinit var txtNumeracaoFazendaLabel: TextView
    private lateinit var btnFiltrarSearchPadrao: Button
    private lateinit var btnFiltrarSearchFazenda: Button

    private lateinit var btnColetar: Button
    private lateinit var btnCancelar: Button
    private lateinit var btnLimparNumeroPadrao: Button
    private lateinit var btnLimparNumeroEletronico: Button
    private lateinit var btnLimparNumeroFazenda: Button

    /**
     * Created only for groups that are shown, and null for hidden ones.
     */
    private var adapterNumeroPadrao: IdentificacaoAutoCompleteAdapter? = null
    private var adapterNumeroEletronico: IdentificacaoAutoCompleteAdapter? = null
    private var adapterNumeroFazenda: IdentificacaoAutoCompleteAdapter? = null

    /**
     * Device wrappers passed in by the caller; only getWrapperBastao reads them.
     */
    private var dispositivos: ArrayList<WrapperDispositivo>? = null

    /**
     * Bound to the main looper, so the delayed auto submission runs on the UI thread. Its pending
     * messages are removed on cancel and before each reschedule.
     */
    private val handlerAutoColetar = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            try {
                // A missing device or one of another type makes the cast throw, and a null result
                // throws too. Every such case leaves bastao null.
                this.bastao = DispositivoManager.getDispositivo("bastao") as Bastao
            } catch (e: Exception) {
                this.bastao = null
            }
            // Defaults to false. novaInstancia fills this key from the manejo flag and the field
            // switches.
            this.autoColetar = requireArguments().getBoolean("extra_boolean")
            this.manejoControleReprodutivo = requireArguments().getSerializable(
                "extra_manejo_controle_reprodutivo"
            ) as ManejoControleReprodutivo
            this.identificacaoPadrao = requireArguments().getBoolean(
                "extra_identificacao_padrao",false)
            this.identificacaoEletronica = requireArguments().getBoolean(
                "extra_identificacao_eletronica",false)
            this.identificacaoFazenda = requireArguments().getBoolean(
                "extra_identificacao_fazenda",false)
            this.wrapperIdentificacoes = requireArguments().getParcelable("extra_identificacoes")
            this.dispositivos = requireArguments().getParcelableArrayList(
                "extra_dispositivos")
            // Starts empty; only Coletar and finishAutoColetar add to it.
            novasIdentificacoes = ArrayList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_identificacao_animal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters. Views must be bound before the stick listener sets the icons, and
        // setUpLayoutListeners ends with updateUI, which uses every view.
        setUpCustomViews(view)
        setupBastaoListener()
        setUpLayoutListeners()
    }

    /**
     * Only binds the views and adds the all-caps filter to the three inputs. Visibility and
     * listeners are set later, in updateUI.
     */
    fun setUpCustomViews(rootView: View) {
        bluetoothConnectedImageView = rootView.findViewById(R.id.bluetooth_connected_img_view)
        bluetoothDisconnectedImageView = rootView.findViewById(R.id.bluetooth_disconnected_img_view)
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
        btnCancelar = rootView.findViewById(R.id.button_cancelar)
    }

    fun setUpLayoutListeners() {
        // Adds only the picks that exist, in padrão, eletrônica, fazenda order. It then detaches
        // the stick, returns RESULT_OK and dismisses. Enablement follows getPodeColetar, so each
        // enabled field contributes one entry.
        btnColetar.setOnClickListener {
            val result = Intent()
            if (wrapperIdentificacaoPadrao != null){
                novasIdentificacoes!!.add(wrapperIdentificacaoPadrao!!)
            }
            if (wrapperIdentificacaoEletronica != null){
                novasIdentificacoes!!.add(wrapperIdentificacaoEletronica!!)
            }
            if (wrapperIdentificacaoFazenda != null){
                novasIdentificacoes!!.add(wrapperIdentificacaoFazenda!!)
            }
            result.putExtra("extra_novas_identificacoes", novasIdentificacoes)
            setupBastaoOffListener()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
            dismiss()
        }
        btnCancelar.setOnClickListener {
            val result = Intent()
            // Drops any pending auto submission, so a RESULT_OK cannot follow this
            // RESULT_CANCELED.
            handlerAutoColetar.removeCallbacksAndMessages(null)
            setupBastaoOffListener()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, result)
            dismiss()
        }
        updateUI()
    }

      /**
       * Unhooks all four stick callbacks, so the stick stops calling into this dialog's views once
       * it closes.
       */
      private fun setupBastaoOffListener() {
        this.bastao?.let {
            it.setOnLeituraBastaoListener(null)
            it.setOnSerialConnectErrorListener(null)
            it.setOnSerialConnectListener(null)
            it.setOnSerialReadListener(null)
        }
    }

    /**
     * Each scan goes to the electronic field. realizarFiltragem is raised before setText, the same
     * order the search actions use before filtering. The icons start from isConnected and then
     * follow connect and connect-error events.
     */
    private fun setupBastaoListener() {
        this.bastao?.let {
            it.setOnLeituraBastaoListener { leitura ->
                searchNumeroEletronico.realizarFiltragem = true
                searchNumeroEletronico.setText(leitura)
            }
            it.setOnSerialConnectErrorListener { enabledImageBluetooth(false) }
            it.setOnSerialConnectListener { enabledImageBluetooth(true) }
            enabledImageBluetooth(it.isConnected)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the hidden icon in the layout.
     */
    private fun enabledImageBluetooth(enabled: Boolean){
        if (enabled){
            bluetoothConnectedImageView.visibility = View.VISIBLE
            bluetoothDisconnectedImageView.visibility = View.INVISIBLE
        }else{
            bluetoothConnectedImageView.visibility = View.INVISIBLE
            bluetoothDisconnectedImageView.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. The dialog spans the screen
        // width and wraps its height.
        val dialog = dialog
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns the first device of type BASTAO, or null if there is none. dispositivos must be
     * non-null, or the !! throws.
     */
    fun getWrapperBastao(): WrapperDispositivo? {
        for (dispositivo in dispositivos!!) {
            if (dispositivo.tipo == TipoDispositivo.BASTAO) {
                return dispositivo
            }
        }
        return null
    }

    /**
     * Runs once, from setUpLayoutListeners. Focus goes to the padrão field; when that group is
     * GONE, the focus request fails and showSoftKeyboard shows nothing.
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
     * Listeners and the adapter are created only for a visible group. For a hidden group, the
     * adapter stays null and its list in wrapperIdentificacoes is never read.
     */
    private fun fillIdentificacaoPadrao(){
        if (identificacaoPadrao){
            txtNumeracaoPadraoLabel.visibility = View.VISIBLE
            btnLimparNumeroPadrao.visibility = View.VISIBLE
            searchNumeroPadrao.visibility = View.VISIBLE
            btnFiltrarSearchPadrao.visibility = View.VISIBLE
            setupSearchIdentificacaoPadraoListener()
        }else{
            txtNumeracaoPadraoLabel.visibility = View.GONE
            btnLimparNumeroPadrao.visibility = View.GONE
            searchNumeroPadrao.visibility = View.GONE
            btnFiltrarSearchPadrao.visibility = View.GONE
        }
    }

    /**
     * Unlike padrão and fazenda, this field has no filter button. Searching happens through the
     * keyboard action or a stick scan.
     */
    private fun fillIdentificacaoEletronica(){
        if (identificacaoEletronica){
            txtNumeracaoEletronicaLabel.visibility = View.VISIBLE
            btnLimparNumeroEletronico.visibility = View.VISIBLE
            searchNumeroEletronico.visibility = View.VISIBLE
            setupSearchIdentificacaoEletronicaListener()
        }else{
            txtNumeracaoEletronicaLabel.visibility = View.GONE
            btnLimparNumeroEletronico.visibility = View.GONE
            searchNumeroEletronico.visibility = View.GONE
        }
    }

    private fun fillIdentificacaoFazenda(){
        if (identificacaoFazenda){
            txtNumeracaoFazendaLabel.visibility = View.VISIBLE
            btnLimparNumeroFazenda.visibility = View.VISIBLE
            searchNumeroFazenda.visibility = View.VISIBLE
            btnFiltrarSearchFazenda.visibility = View.VISIBLE
            setupSearchIdentificacaoFazendaListener()
        }else{
            txtNumeracaoFazendaLabel.visibility = View.GONE
            btnLimparNumeroFazenda.visibility = View.GONE
            searchNumeroFazenda.visibility = View.GONE
            btnFiltrarSearchFazenda.visibility = View.GONE
        }
    }

    /**
     * A field blocks only if it is enabled and still unpicked. Example: padrão and eletrônica
     * enabled, only padrão picked → false; a disabled, unpicked fazenda is ignored. With no field
     * enabled, it returns true.
     */
    private fun getPodeColetar() : Boolean{
        if (identificacaoPadrao && wrapperIdentificacaoPadrao == null){
            return false
        }
        if (identificacaoEletronica && wrapperIdentificacaoEletronica == null){
            return false
        }
        if (identificacaoFazenda && wrapperIdentificacaoFazenda == null){
            return false
        }
        return true
    }

    /**
     * Refreshed after every pick change. In auto mode the button stays hidden, but its enabled
     * state still follows getPodeColetar.
     */
    private fun fillBotaoIdentificar() {
        val podeColetar = getPodeColetar()
        btnColetar.isEnabled = podeColetar
        if (autoColetar){
            btnColetar.visibility = View.INVISIBLE
        }else{
            btnColetar.visibility = View.VISIBLE
        }
    }

    private fun setupSearchIdentificacaoPadraoListener() {
        // The keyboard search action filters the typed text and moves focus to the electronic
        // field. The other two setups continue the chain to fazenda and then to Coletar.
        searchNumeroPadrao.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNumeroPadrao.realizarFiltragem = true
                searchNumeroPadrao.performFiltering(searchNumeroPadrao.text, 1)
                searchNumeroEletronico.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        btnLimparNumeroPadrao.setOnClickListener { _: View -> limparSearchNumeroPadrao() }
        searchNumeroPadrao.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long -> onItemClickListenerNumeracaoPadrao(position) }
        searchNumeroPadrao.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            // A single match becomes the pick at once; confirmarNumeracao is not used here.
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {
                searchNumeroPadrao.dismissDropDown()
                wrapperIdentificacaoPadrao = wrapperIdentificacao
                updateUINumeracaoPadrao()
            }
            // Padrão never creates a new identification. An unmatched entry leaves the pick
            // unchanged and only shows a not-found toast.
            override fun onFilterCompleteEmptyItem() {
                searchNumeroPadrao.realizarFiltragem = false
                BioxToastUtils.showInfoToast(activity, getString(R.string.manejo_identificacao_nao_encontrada))
            }
            override fun onDiscardi() {}
            // Reacts only when a pick exists, so the refocus and keyboard in
            // updateUINumeracaoPadrao do not run on every clearing.
            override fun onCleaning() {
                if (wrapperIdentificacaoPadrao != null) {
                    wrapperIdentificacaoPadrao = null
                    updateUINumeracaoPadrao()
                }
            }
        })
        adapterNumeroPadrao = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroPadrao.setAdapter(adapterNumeroPadrao)
        // Requires wrapperIdentificacoes to be non-null whenever this group is shown.
        adapterNumeroPadrao!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesPadrao())
        btnFiltrarSearchPadrao.setOnClickListener { _: View ->
            searchNumeroPadrao.realizarFiltragem = true
            searchNumeroPadrao.performFiltering(searchNumeroPadrao.text, 1)
        }
    }

    private fun setupSearchIdentificacaoEletronicaListener() {
        searchNumeroEletronico.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNumeroEletronico.realizarFiltragem = true
                searchNumeroEletronico.performFiltering(searchNumeroEletronico.text, 1)
                searchNumeroFazenda.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        btnLimparNumeroEletronico.setOnClickListener { _: View -> limparSearchNumeroEletronico() }
        searchNumeroEletronico.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long -> onItemClickListenerNumeracaoEletronica(position) }
        searchNumeroEletronico.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {
                searchNumeroEletronico.dismissDropDown()
                wrapperIdentificacaoEletronica = wrapperIdentificacao
                updateUINumeracaoEletronica()
            }
            // An unmatched electronic number can become a new identification if it is exactly 15
            // ASCII digits and unused. Example: 982000123456789 passes the format test and goes to
            // the duplicate check, while 14 digits or any letter clears the field with an error
            // toast. Empty text skips all this and only refreshes the button.
            override fun onFilterCompleteEmptyItem() {
                searchNumeroEletronico.realizarFiltragem = false
                if (!BioxTextUtils.isNullOrEmpty(searchNumeroEletronico.text.toString())) {
                    val strNumero: String = searchNumeroEletronico.text.toString()
                    if (strNumero.matches("^[0-9]*$".toRegex()) && strNumero.length == 15){
                        //consistir duplicidade
                        if (consistirIdentificacaoEletronica(strNumero)){
                            // The typed text becomes a new ELETRONICO wrapper with a null first
                            // argument. It is returned to the caller alongside list picks.
                            wrapperIdentificacaoEletronica = WrapperIdentificacao(null, searchNumeroEletronico.text.toString(), TipoIdentificacao.ELETRONICO, false)
                        }else{
                            limparSearchNumeroEletronico()
                            BioxToastUtils.showInfoToast(activity, getString(R.string.numeracao_indisponivel))
                        }
                    }else{
                        limparSearchNumeroEletronico()
                        BioxToastUtils.showErrorToast(activity, getString(R.string.numeracao_invalida_15_digitos))
                    }
                    // Refreshes background and focus after either outcome. When a new wrapper was
                    // accepted in auto mode, this call starts the delayed submission.
                    updateUINumeracaoEletronica()
                }
                fillBotaoIdentificar()
            }

            override fun onDiscardi() {}
            override fun onCleaning() {
                if (wrapperIdentificacaoEletronica != null) {
                    wrapperIdentificacaoEletronica = null
                    updateUINumeracaoEletronica()
                }
            }
        })
        adapterNumeroEletronico = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroEletronico.setAdapter(adapterNumeroEletronico)
        adapterNumeroEletronico!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesEletronicas())
    }

    private fun setupSearchIdentificacaoFazendaListener() {
        searchNumeroFazenda.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNumeroFazenda.realizarFiltragem = true
                searchNumeroFazenda.performFiltering(searchNumeroFazenda.text, 1)
                btnColetar.requestFocus()
                return@setOnEditorActionListener true
            }
            false
        }
        btnLimparNumeroFazenda.setOnClickListener { _: View -> limparSearchNumeroFazenda() }
        searchNumeroFazenda.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long -> onItemClickListenerNumeracaoFazenda(position) }
        searchNumeroFazenda.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {
                searchNumeroFazenda.dismissDropDown()
                wrapperIdentificacaoFazenda = wrapperIdentificacao
                updateUINumeracaoFazenda()
            }
            // Same flow as the electronic field but with no format rule. Any non-empty text that
            // no active animal or FAZENDA-type brinco uses is accepted.
            override fun onFilterCompleteEmptyItem() {
                searchNumeroFazenda.realizarFiltragem = false
                if (!BioxTextUtils.isNullOrEmpty(searchNumeroFazenda.text.toString())) {
                    val strNumero: String = searchNumeroFazenda.text.toString()
                    if (consistirIdentificacaoFazenda(strNumero)){
                        wrapperIdentificacaoFazenda = WrapperIdentificacao(null, searchNumeroFazenda.text.toString(), TipoIdentificacao.FAZENDA, false)
                    }else{
                        limparSearchNumeroFazenda()
                        BioxToastUtils.showInfoToast(activity, getString(R.string.numeracao_indisponivel))
                    }
                    updateUINumeracaoFazenda()
                }
                fillBotaoIdentificar()
            }
            override fun onDiscardi() {}
            override fun onCleaning() {
                if (wrapperIdentificacaoFazenda != null) {
                    wrapperIdentificacaoFazenda = null
                    updateUINumeracaoFazenda()
                }
            }
        })
        adapterNumeroFazenda = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroFazenda.setAdapter(adapterNumeroFazenda)
        adapterNumeroFazenda!!.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesFazenda())
        btnFiltrarSearchFazenda.setOnClickListener { _: View ->
            searchNumeroFazenda.realizarFiltragem = true
            searchNumeroFazenda.performFiltering(searchNumeroFazenda.text, 1)
        }
    }

    /**
     * Takes the adapter's item at the tapped position. The adapter is assigned in the setup method
     * before any tap can reach this.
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
     * A null pick gets the plain background, focus, reset filtering and the keyboard, so the user
     * can retype. A non-null pick gets the edit_text_no_disable background to mark the field as
     * chosen. Both branches refresh Coletar.
     */
    private fun updateUINumeracaoPadrao() {
        if (wrapperIdentificacaoPadrao == null) {
            searchNumeroPadrao.background = ContextCompat.getDrawable(searchNumeroPadrao.context, R.drawable.edit_text_transparent)
            searchNumeroPadrao.requestFocus()
            searchNumeroPadrao.realizarFiltragem = false
            showSoftKeyboard(searchNumeroPadrao)
            fillBotaoIdentificar()
        }else{
            searchNumeroPadrao.background = ContextCompat.getDrawable(searchNumeroPadrao.context, R.drawable.edit_text_no_disable)
            fillBotaoIdentificar()
        }
    }

    /**
     * Differs from the other two fields: the null branch opens no keyboard, and a non-null pick in
     * auto mode schedules finishAutoColetar.
     */
    private fun updateUINumeracaoEletronica() {
        if (wrapperIdentificacaoEletronica == null) {
            searchNumeroEletronico.background = ContextCompat.getDrawable(searchNumeroEletronico.context, R.drawable.edit_text_transparent)
            searchNumeroEletronico.requestFocus()
            searchNumeroEletronico.realizarFiltragem = false
            fillBotaoIdentificar()
        }else{
            searchNumeroEletronico.background = ContextCompat.getDrawable(searchNumeroEletronico.context, R.drawable.edit_text_no_disable)
            if (autoColetar){
                finishAutoColetar()
            }
            fillBotaoIdentificar()
        }
    }

    private fun updateUINumeracaoFazenda() {
        if (wrapperIdentificacaoFazenda == null) {
            searchNumeroFazenda.background = ContextCompat.getDrawable(searchNumeroFazenda.context, R.drawable.edit_text_transparent)
            searchNumeroFazenda.requestFocus()
            searchNumeroFazenda.realizarFiltragem = false
            showSoftKeyboard(searchNumeroFazenda)
            fillBotaoIdentificar()
        }else{
            searchNumeroFazenda.background = ContextCompat.getDrawable(searchNumeroFazenda.context, R.drawable.edit_text_no_disable)
            fillBotaoIdentificar()
        }
    }

    /**
     * Clears text, pick and UI together. The electronic and fazenda checks reuse these methods to
     * reject a number.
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
     * Shows the dialog only if the manager holds no fragment with this tag, so repeated calls open
     * a single dialog.
     */
    fun abrir(fm: FragmentManager) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG)
        }
    }

    /**
     * Returns true when the number is free, and false for empty text without querying. Otherwise
     * it first looks for an active animal with this identification under the manejo's produtor and
     * fazenda ids, each null when missing. If none is found, it looks for active, not-returned
     * brincos with this number for reproductive control. Any hit gives false. The current manejo
     * id goes to both queries as a one-element list.
     */
    private fun consistirIdentificacaoEletronica(strNumero: String): Boolean{
        var retorno = !BioxTextUtils.isNullOrEmpty(strNumero)
        if (retorno) {
            // runBlocking holds the calling thread until the queries finish, so the verdict is
            // ready before the empty-item callback goes on.
            runBlocking {
                val idsManejo: MutableList<Long> = ArrayList()
                idsManejo.add(manejoControleReprodutivo.id)
                val animalList = getAnimalDao().recuperarAtivosByIdentificacao(
                    manejoControleReprodutivo.produtor?.id,
                    manejoControleReprodutivo.fazenda?.id,
                    strNumero, idsManejo)
                var animal: Animal? = null
                if (!(animalList.isEmpty())) {
                    animal = animalList.first()
                }
                if (animal != null) {
                    retorno = false
                }else{
                    val listaBrinco =  getBrincoDao().recuperarAtivosNaoDevolvidoComManejoByNumero(
                        strNumero, idsManejo, false, TipoManejoAnimal.MANEJO_REPRODUTIVO_CONTROLE.tipo)
                    if (listaBrinco.isNotEmpty()) {
                        retorno = false
                    }
                }
            }
        }
        return retorno
    }

    /**
     * Unlike the electronic check, this one requires the manejo's produtor and fazenda to be
     * non-null, because the !! throws otherwise. It also filters brincos by identification type.
     */
    private fun consistirIdentificacaoFazenda(strNumero: String): Boolean{
        // Empty text returns false without querying, so an empty field never counts as available.
        var retorno = !BioxTextUtils.isNullOrEmpty(strNumero)
        if (retorno) {
            runBlocking {
                // runBlocking waits for the suspend check and copies its verdict into retorno.
                retorno = consistirIdentificacao(
                    manejoControleReprodutivo.produtor!!,
                    manejoControleReprodutivo.fazenda!!, strNumero, TipoIdentificacao.FAZENDA)
            }
        }
        return retorno
    }

    /**
     * Returns false if an active animal with this identification exists for the produtor and
     * fazenda. If not, it returns false when an active, not-returned brinco of the given tipo has
     * this number for reproductive control, and true otherwise. Example: no animal and no FAZENDA
     * brinco for the number → true.
     */
    internal suspend fun consistirIdentificacao(produtor: Produtor, fazenda: Fazenda, strNumero: String, tipo: TipoIdentificacao): Boolean{
        return coroutineScope {
            var retorno = true
            val idsManejo: MutableList<Long> = ArrayList()
            idsManejo.add(manejoControleReprodutivo.id)
            val animalList = getAnimalDao()!!.recuperarAtivosByIdentificacao( produtor.id, fazenda.id, strNumero, idsManejo)
            var animal: Animal? = null
            if (!(animalList.isEmpty())) {
                animal = animalList.first()
            }
            if (animal != null) {
                retorno = false
            } else {
                var listaBrinco = getBrincoDao()!!.recuperarAtivosNaoDevolvidoComManejoByNumeroIdentificacaoByTipo(strNumero, idsManejo, false, tipo, TipoManejoAnimal.MANEJO_REPRODUTIVO_CONTROLE.tipo)
                if (listaBrinco.isNotEmpty()) {
                    retorno = false
                }
            }
            retorno
        }
    }

    /**
     * The suppression covers targetFragment and onActivityResult, which AndroidX marks deprecated.
     */
    @Suppress("DEPRECATION")
    private fun finishAutoColetar(){
        // Clearing first keeps at most one submission pending; a new pick within the second
        // restarts the 1000 ms wait.
        handlerAutoColetar.removeCallbacksAndMessages(null)
        // After 1000 ms it builds the same result as Coletar and dismisses. Picks are read when
        // the callback fires, not when it is scheduled, so a field cleared during the wait is left
        // out of the result.
        handlerAutoColetar.postDelayed({
            val result = Intent()
            if (wrapperIdentificacaoPadrao != null){
                novasIdentificacoes!!.add(wrapperIdentificacaoPadrao!!)
            }
            if (wrapperIdentificacaoEletronica != null){
                novasIdentificacoes!!.add(wrapperIdentificacaoEletronica!!)
            }
            if (wrapperIdentificacaoFazenda != null){
                novasIdentificacoes!!.add(wrapperIdentificacaoFazenda!!)
            }
            result.putExtra("extra_novas_identificacoes", novasIdentificacoes)
            setupBastaoOffListener()
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
            dismiss()
        }, 1000)
    }

    /**
     * Each call fetches the DAO from SingletonCache instead of keeping it in a field.
     */
    internal fun getBrincoDao(): BrincoDao {
        return SingletonCache.getInstance(BrincoDaoSugar::class.java)
    }

    internal fun getAnimalDao(): AnimalDao {
        return SingletonCache.getInstance(AnimalDaoSugar::class.java)
    }
    internal fun getEstoqueDao(): EstoqueDao {
        return SingletonCache.getInstance(EstoqueDaoSugar::class.java)
    }

    /**
     * Waits 500 ms on a Handler bound to the calling thread's looper, then requests focus again.
     * The keyboard is shown only if focus is granted. A null context after detach makes the call
     * do nothing.
     */
    private fun showSoftKeyboard(view: View) {
        Handler().postDelayed({
            if (view.requestFocus()) {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 500)
    }

    companion object {
        /**
         * The class name serves as the tag that abrir uses to detect an open instance.
         */
        private val DIALOG_TAG = ManejoReprodutivoIdentificacaoAnimalDialogFragment::class.java.name

        @JvmStatic
        fun novaInstancia(manejoControleReprodutivo: ManejoControleReprodutivo, identificacaoPadrao: Boolean, identificacaoEletronica: Boolean, identificacaoFazenda: Boolean,
                          wrapperIdentificacoes: WrapperIdentificacoes?, dispositivos: ArrayList<WrapperDispositivo>?): ManejoReprodutivoIdentificacaoAnimalDialogFragment {
            // These keys must match the ones read in onCreate.
            val args = Bundle().apply {
                putSerializable("extra_manejo_controle_reprodutivo", manejoControleReprodutivo)
                putBoolean("extra_identificacao_padrao", identificacaoPadrao)
                putBoolean("extra_identificacao_eletronica", identificacaoEletronica)
                putBoolean("extra_identificacao_fazenda", identificacaoFazenda)
                putParcelable("extra_identificacoes", wrapperIdentificacoes)
                putParcelableArrayList("extra_dispositivos", dispositivos)
                // Auto mode needs the manejo flag with no padrão or fazenda field. Example: flag
                // true with eletrônica only → true; flag true with fazenda also on → false. The
                // electronic switch is not part of the formula, but auto submission only starts
                // from an electronic pick.
                putBoolean("extra_boolean", manejoControleReprodutivo.autoColetarIdentificacao && !identificacaoFazenda && !identificacaoPadrao)
            }
            val fragment = ManejoReprodutivoIdentificacaoAnimalDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
