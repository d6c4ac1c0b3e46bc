/*
 * Collects up to three identification numbers (padrão, eletrônica, fazenda) for an animal in an
 * Entrada and hands them back to a target fragment as a list of WrapperIdentificacao.
 * novaInstancia packs the flags, the Entrada and the candidate lists into arguments; onCreate
 * reads them back, and onViewCreated binds the views, attaches the bastão reader and then shows
 * and wires only the enabled fields. Each field keeps its chosen wrapper in its own property. The
 * wrapper is either picked from the autocomplete adapter or, for eletrônica and fazenda, built
 * from typed text once the DAOs confirm the number is free. The Coletar button stays disabled
 * until every enabled field has a wrapper, and in auto-collect mode a confirmed electronic number
 * closes the dialog by itself after one second.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import android.widget.Button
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
import br.com.pelmedor.bovitech.domain.Entrada
import br.com.pelmedor.bovitech.domain.EstoqueDao
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar
import br.com.pelmedor.bovitech.domain.Fazenda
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

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Dialog whose result goes to targetFragment through onActivityResult under the extra
 * "extra_novas_identificacoes"; its state comes from the arguments that novaInstancia builds and
 * onCreate reads.
 */
class EntradaIdentificacaoAnimalDialogFragment : DialogFragment() {

    internal lateinit var entrada: Entrada

    /**
     * Read from the "extra-boolean" argument, which novaInstancia sets only when the Entrada asks
     * for auto-collect and the padrão and fazenda fields are both disabled; it hides Coletar and
     * lets a confirmed electronic number finish the dialog.
     */
    private var autoColetar = false
    /**
     * Stays null when DispositivoManager has no device under "bastao" or returns something that is
     * not a Bastao; every use goes through ?. so the dialog then works by typing alone.
     */
    private var bastao: Bastao? = null
    /**
     * Main-looper handler shared by finishAutoColetar, onDestroyView and Cancelar, so clearing its
     * queue cancels any pending auto-finish.
     */
    private val handlerAutoColetar = Handler(Looper.getMainLooper())

    /**
     * Candidate lists for the three adapters, read from the arguments; each enabled field's setup
     * method takes its list from here.
     */
    private var wrapperIdentificacoes: WrapperIdentificacoes? = null
    /**
     * Current selection for each field, null while nothing valid is chosen; podeColetar and the
     * result list read only these three.
     */
    private var wrapperIdentificacaoPadrao: WrapperIdentificacao? = null
    private var wrapperIdentificacaoEletronica: WrapperIdentificacao? = null
    private var wrapperIdentificacaoFazenda: WrapperIdentificacao? = null

    /**
     * Result list, filled from the three selections just before the result is sent.
     */
    private lateinit var novasIdentificacoes: ArrayList<WrapperIdentificacao>

    /**
     * Which fields are shown and required, taken from the arguments; a false flag hides the field
     * and leaves its selection out of podeColetar.
     */
    private var identificacaoPadrao: Boolean = false
    private var identificacaoEletronica: Boolean = false
    private var identificacaoFazenda: Boolean = false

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

    private lateinit var adapterNumeroPadrao: IdentificacaoAutoCompleteAdapter
    private lateinit var adapterNumeroEletronico: IdentificacaoAutoCompleteAdapter
    private lateinit var adapterNumeroFazenda: IdentificacaoAutoCompleteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {

            // A failed lookup or cast lands in the catch, leaving bastao null.
            try {
                val bastaoDispositivo = DispositivoManager.getDispositivo("bastao")
                bastao = bastaoDispositivo as Bastao
            } catch (e: Exception) {
                // Sem bastão disponível, o diálogo segue sem leitura automática
            }

            autoColetar = requireArguments().getBoolean("extra-boolean")

            entrada = requireArguments().getSerializable("entrada") as Entrada
            identificacaoPadrao = requireArguments().getBoolean("extra_identificacao_padrao", false)
            identificacaoEletronica = requireArguments().getBoolean("extra_identificacao_eletronica", false)
            identificacaoFazenda = requireArguments().getBoolean("extra_identificacao_fazenda", false)
            wrapperIdentificacoes = requireArguments().getParcelable("extra_identificacoes")

            novasIdentificacoes = ArrayList()

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_identificacao_animal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the views must be bound before the bastão listener calls
        // enabledImageBluetooth or touches searchNumeroEletronico, and setUpLayoutListeners ends
        // in updateUI, which reads the flags and wrappers set in onCreate.
        setUpCustomViews(view)
        setupBastaoListener()
        setUpLayoutListeners()

    }

    override fun onDestroyView() {
        // Drops a pending auto-finish, so the runnable cannot call dismiss or targetFragment after
        // the view is gone.
        handlerAutoColetar.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back press or a touch outside closes the dialog without going through Cancelar, so the
        // bastão callbacks are detached here too.
        setupBastaoOffListener()
        super.onCancel(dialog)
    }

    /**
     * Binds the views of all three fields whatever the flags say; visibility is decided later in
     * the fill methods. The all-caps filter makes typed letters upper case before they are
     * matched.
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

        // Adds the selections in the fixed order padrão, eletrônica, fazenda and skips null ones;
        // with only eletrônica enabled the list holds one item. The button is enabled only while
        // podeColetar is true, so every enabled field contributes.
        btnColetar.setOnClickListener {view ->

            val intent = Intent()

            wrapperIdentificacaoPadrao?.let { novasIdentificacoes.add(it) }
            wrapperIdentificacaoEletronica?.let { novasIdentificacoes.add(it) }
            wrapperIdentificacaoFazenda?.let { novasIdentificacoes.add(it) }

            intent.putExtra("extra_novas_identificacoes", novasIdentificacoes)

            // Detaching the bastão before dismissing stops later reads from writing into a closed
            // dialog.
            setupBastaoOffListener()

            // With no target fragment the result is dropped, but the dialog still closes.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()

        }

        btnCancelar.setOnClickListener {view ->

            val intent = Intent()

            // Cancels a pending auto-finish so it cannot send RESULT_OK after the RESULT_CANCELED
            // below.
            handlerAutoColetar.removeCallbacksAndMessages(null)
            setupBastaoOffListener()

            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
            dismiss()

        }

        // Runs after the click listeners, so field setup and the first button state come last.
        updateUI()

    }

    /**
     * Clears all four bastão callbacks, the serial read one included, so the device keeps no
     * callback into this fragment.
     */
    private fun setupBastaoOffListener() {

        bastao?.apply {
            setOnLeituraBastaoListener(null)
            setOnSerialConnectErrorListener(null)
            setOnSerialConnectListener(null)
            setOnSerialReadListener(null)
        }

    }

    /**
     * A bastão read always goes to the electronic field, even when that field is hidden;
     * realizarFiltragem is switched on before setText so it is already on when the view receives
     * the number. The connect and connect-error callbacks swap the two Bluetooth icons, and the
     * current isConnected state is applied at once so the icons are right before any event
     * arrives.
     */
    private fun setupBastaoListener() {

        bastao?.apply {

            setOnLeituraBastaoListener { numeroRecebido ->
                searchNumeroEletronico.realizarFiltragem = true
                searchNumeroEletronico.setText(numeroRecebido)
            }

            setOnSerialConnectErrorListener { enabledImageBluetooth(false) }

            setOnSerialConnectListener { enabledImageBluetooth(true) }

            enabledImageBluetooth(isConnected)
        }

    }

    /**
     * Exactly one of the two icons is visible at a time; INVISIBLE keeps the hidden icon's space
     * in the layout.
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


    /**
     * Widens the window to the full screen width in onStart, once the dialog window exists; the
     * height follows the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(width, height)
        }
    }

    /**
     * Each fill method shows or hides its field and, when shown, installs its listeners and
     * adapter. fillBotaoIdentificar then runs with all selections still null, so Coletar starts
     * disabled whenever at least one field is enabled and enabled when none is. After that the
     * padrão field is asked for focus and the keyboard.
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
     * A shown field gets its label, clear button, search box and filter button; a hidden one uses
     * GONE so it takes no space. Listeners are installed only for a shown field.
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
     * The electronic field has no filter button; its filtering comes from the keyboard search
     * action or from a bastão read.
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
     * False as soon as an enabled field lacks a selection. Example: padrão and eletrônica enabled
     * with only padrão chosen fails the second check and gives false; with no field enabled all
     * three checks pass and it gives true.
     */
    private val podeColetar: Boolean
        get() {

            if (identificacaoPadrao && wrapperIdentificacaoPadrao == null) return false

            if (identificacaoEletronica && wrapperIdentificacaoEletronica == null) return false

            return !(identificacaoFazenda && wrapperIdentificacaoFazenda == null)

        }

    /**
     * Called after every selection change so the button follows podeColetar; in auto-collect mode
     * the button is INVISIBLE, but its enabled state is still kept up to date.
     */
    private fun fillBotaoIdentificar() {

        val podeColetar = podeColetar
        btnColetar.isEnabled = podeColetar

        if (autoColetar) {
            btnColetar.visibility = View.INVISIBLE
        } else {
            btnColetar.visibility = View.VISIBLE
        }

    }

    private fun setupSearchIdentificacaoPadraoListener() {

        // Keyboard search turns filtering on, filters the current text and moves focus to the
        // electronic field. Returning true consumes the action, and any other action is left to
        // the default handling.
        searchNumeroPadrao.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                searchNumeroPadrao.realizarFiltragem = true
                searchNumeroPadrao.performFiltering(searchNumeroPadrao.text, 1)
                searchNumeroEletronico.requestFocus()

                return@setOnEditorActionListener true

            }

            return@setOnEditorActionListener false
        }

        btnLimparNumeroPadrao.setOnClickListener {view -> limparSearchNumeroPadrao() }

        // Picking from the dropdown takes the adapter item at that position as the selection.
        searchNumeroPadrao.setOnItemClickListener { adapterView, view, posicao, l -> onItemClickListenerNumeracaoPadrao(posicao) }

        // The view reports a single match, no match, or that it was cleared. A single match
        // becomes the selection, while no match only shows a toast, since padrão numbers are never
        // created here.
        searchNumeroPadrao.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener{

            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {

                searchNumeroPadrao.dismissDropDown()
                wrapperIdentificacaoPadrao = wrapperIdentificacao

                updateUINumeracaoPadrao()

            }

            override fun onFilterCompleteEmptyItem() {
                BioxToastUtils.showInfoToast(activity, getString(R.string.entrada_identificacao_nao_encontrada))
            }

            override fun onDiscardi() {}

            // Acts only when something was selected, so clearing an empty field does not move
            // focus or reopen the keyboard.
            override fun onCleaning() {

                if (wrapperIdentificacaoPadrao != null){

                    wrapperIdentificacaoPadrao = null
                    updateUINumeracaoPadrao()

                }

            }
        })

        // A new adapter is created each time this setup runs and is loaded with the padrão
        // candidates; the dropdown and the item-click lookup both read from it.
        adapterNumeroPadrao = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroPadrao.setAdapter(adapterNumeroPadrao)

        adapterNumeroPadrao.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesPadrao())

        // Same filtering as the keyboard search action, but focus stays on the field.
        btnFiltrarSearchPadrao.setOnClickListener { view ->

            searchNumeroPadrao.realizarFiltragem = true
            searchNumeroPadrao.performFiltering(searchNumeroPadrao.text, 1)

        }

    }

    private fun setupSearchIdentificacaoEletronicaListener() {

        searchNumeroEletronico.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                searchNumeroEletronico.realizarFiltragem = true
                searchNumeroEletronico.performFiltering(searchNumeroEletronico.text, 1)
                // Keyboard search on the electronic field moves on to the fazenda field.
                searchNumeroFazenda.requestFocus()

                return@setOnEditorActionListener true

            }

            return@setOnEditorActionListener false
        }

        btnLimparNumeroEletronico.setOnClickListener {view -> limparSearchNumeroEletronico() }

        searchNumeroEletronico.setOnItemClickListener { adapterView, view, posicao, l -> onItemClickListenerNumeracaoEletronica(posicao) }

        searchNumeroEletronico.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener{

            // A single match from the list is taken as it is, and updateUINumeracaoEletronica may
            // then start the auto-finish.
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {

                searchNumeroEletronico.dismissDropDown()
                wrapperIdentificacaoEletronica = wrapperIdentificacao

                updateUINumeracaoEletronica()

            }

            // With no match, the typed text may be a new tag number. It must be digits only and
            // exactly 15 long: "12345" fails the length test, is cleared and shows the 15-digit
            // error, while a 15-digit number goes on to the DAOs. A free number becomes a new
            // wrapper with a null id and type ELETRONICO, and a number already in use is cleared
            // with an unavailable toast. Empty text skips all of this and only refreshes the
            // button.
            override fun onFilterCompleteEmptyItem() {

                if (!BioxTextUtils.isNullOrEmpty(searchNumeroEletronico.text.toString())){

                    val strNumero = searchNumeroEletronico.text.toString()

                    // The regex accepts only digits, and empty text never reaches it because of
                    // the check above.
                    if (strNumero.matches("^[0-9]*$".toRegex()) && strNumero.length == 15){

                        val isNumeracaoDisponivel = consistirIdentificacaoEletronica(strNumero)

                        if (isNumeracaoDisponivel){
                            wrapperIdentificacaoEletronica = WrapperIdentificacao(id = null, numero = searchNumeroEletronico.text.toString(), tipo = TipoIdentificacao.ELETRONICO)
                        }else{

                            limparSearchNumeroEletronico()
                            BioxToastUtils.showInfoToast(activity, getString(R.string.numeracao_indisponivel))

                        }

                    }else{

                        limparSearchNumeroEletronico()
                        BioxToastUtils.showErrorToast(activity, getString(R.string.numeracao_invalida_15_digitos))
                    }

                    updateUINumeracaoEletronica()

                }

                fillBotaoIdentificar()

            }

            override fun onDiscardi() {}

            override fun onCleaning() {

                if (wrapperIdentificacaoEletronica != null){

                    wrapperIdentificacaoEletronica = null
                    updateUINumeracaoEletronica()
                }

            }
        })

        adapterNumeroEletronico = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroEletronico.setAdapter(adapterNumeroEletronico)

        // Loads the electronic candidates; like the other fields, this setup runs only when the
        // field is enabled.
        adapterNumeroEletronico.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesEletronicas())

    }

    private fun setupSearchIdentificacaoFazendaListener() {

        searchNumeroFazenda.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                searchNumeroFazenda.realizarFiltragem = true
                searchNumeroFazenda.performFiltering(searchNumeroFazenda.text, 1)
                // This is the last field, so keyboard search hands focus to Coletar.
                btnColetar.requestFocus()

                return@setOnEditorActionListener true

            }

            return@setOnEditorActionListener false
        }

        btnLimparNumeroFazenda.setOnClickListener {view -> limparSearchNumeroFazenda() }

        searchNumeroFazenda.setOnItemClickListener { adapterView, view, posicao, l -> onItemClickListenerNumeracaoFazenda(posicao) }

        searchNumeroFazenda.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener{

            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {

                searchNumeroFazenda.dismissDropDown()
                wrapperIdentificacaoFazenda = wrapperIdentificacao

                updateUINumeracaoFazenda()

            }

            // Same flow as the electronic field but with no format check: any non-empty text is
            // checked only for availability, and a free number becomes a new wrapper of type
            // FAZENDA with a null id.
            override fun onFilterCompleteEmptyItem() {

                if (!BioxTextUtils.isNullOrEmpty(searchNumeroFazenda.text.toString())){

                    val strNumero = searchNumeroFazenda.text.toString()
                    val isNumeracaoDisponivel = consistirIdentificacaoFazenda(strNumero)

                    if (isNumeracaoDisponivel){
                        wrapperIdentificacaoFazenda = WrapperIdentificacao(id = null, numero = searchNumeroFazenda.text.toString(), tipo = TipoIdentificacao.FAZENDA)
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

                if (wrapperIdentificacaoFazenda != null){

                    wrapperIdentificacaoFazenda = null
                    updateUINumeracaoFazenda()

                }
            }
        })

        adapterNumeroFazenda = IdentificacaoAutoCompleteAdapter(requireActivity())
        searchNumeroFazenda.setAdapter(adapterNumeroFazenda)

        adapterNumeroFazenda.updateElements(wrapperIdentificacoes!!.getListaIdentificacoesFazenda())

        btnFiltrarSearchFazenda.setOnClickListener { view ->

            searchNumeroFazenda.realizarFiltragem = true
            searchNumeroFazenda.performFiltering(searchNumeroFazenda.text, 1)

        }

    }

    /**
     * Takes the adapter entry at the tapped position. The adapter is the one created in the
     * matching setup method, so this only runs for an enabled field; the same holds for the other
     * two item handlers.
     */
    private fun onItemClickListenerNumeracaoPadrao(posicao: Int) {

        wrapperIdentificacaoPadrao = adapterNumeroPadrao.getItem(posicao)
        updateUINumeracaoPadrao()

    }

    private fun onItemClickListenerNumeracaoEletronica(posicao: Int) {
        wrapperIdentificacaoEletronica = adapterNumeroEletronico.getItem(posicao)
        updateUINumeracaoEletronica()
    }

    private fun onItemClickListenerNumeracaoFazenda(posicao: Int) {
        wrapperIdentificacaoFazenda = adapterNumeroFazenda.getItem(posicao)
        updateUINumeracaoFazenda()
    }

    /**
     * With no selection the field gets a transparent background, takes focus back, turns filtering
     * off and shows the keyboard. With a selection it switches to the edit_text_no_disable
     * background. Both paths refresh the Coletar button.
     */
    private fun updateUINumeracaoPadrao() {

        if (wrapperIdentificacaoPadrao == null){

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
     * Works like the padrão version but does not reopen the keyboard when cleared. A non-null
     * selection in auto-collect mode schedules finishAutoColetar, whether it came from the list,
     * from the bastão or from a newly checked number.
     */
    private fun updateUINumeracaoEletronica() {

        if (wrapperIdentificacaoEletronica == null){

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

    /**
     * Same handling as the padrão version, applied to the fazenda field.
     */
    private fun updateUINumeracaoFazenda() {

        if (wrapperIdentificacaoFazenda == null) {

            searchNumeroFazenda.background = ContextCompat.getDrawable(searchNumeroFazenda.context, R.drawable.edit_text_transparent)
            searchNumeroFazenda.requestFocus()
            searchNumeroFazenda.realizarFiltragem = false
            showSoftKeyboard(searchNumeroFazenda)
            fillBotaoIdentificar()

        } else {

            searchNumeroFazenda.background = ContextCompat.getDrawable(searchNumeroFazenda.context, R.drawable.edit_text_no_disable)

            fillBotaoIdentificar()

        }
    }

    /**
     * Empties the text and the selection, then restyles the field and refreshes the button through
     * the matching updateUI method; the other two clear methods work the same way.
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
     * Shows the dialog only when no fragment with this class's name as its tag is already in the
     * manager, so repeated calls do not stack copies.
     */
    fun abrir(fm: FragmentManager) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG)
        }
    }

    /**
     * Empty text returns false without any query. Otherwise runBlocking waits on the calling
     * thread for consistirIdentificacao against the Entrada's destino and fazendaDestino, and the
     * result is true only when the number is free.
     */
    private fun consistirIdentificacaoEletronica(strNumero :String): Boolean {

        var possuiNumero = Ref.BooleanRef()
        possuiNumero.element = !BioxTextUtils.isNullOrEmpty(strNumero)

        if (possuiNumero.element){
            runBlocking {
                possuiNumero.element = consistirIdentificacao(entrada.destino, entrada.fazendaDestino, strNumero, TipoIdentificacao.ELETRONICO)
            }
        }

        return possuiNumero.element

    }

    /**
     * Same check as the electronic version, for type FAZENDA.
     */
    private fun consistirIdentificacaoFazenda(strNumero :String): Boolean {

        var possuiNumero = Ref.BooleanRef()
        possuiNumero.element = !BioxTextUtils.isNullOrEmpty(strNumero)

        if (possuiNumero.element){
            runBlocking {
                possuiNumero.element = consistirIdentificacao(entrada.destino, entrada.fazendaDestino, strNumero, TipoIdentificacao.FAZENDA)
            }
        }

        return possuiNumero.element

    }

    // Verifica se a numeração informada ainda não está em uso
    internal suspend fun consistirIdentificacao(produtor: Produtor, fazenda: Fazenda, strNumero: String, tipo: TipoIdentificacao): Boolean = coroutineScope {

        // Runs the three lookups one after another. The number counts as free only when the
        // brinco, animal and estoque DAOs all report false; for example, a number found only in
        // estoque gives false.
        val emUsoBrinco = brincoDao.existeIdentificacao(produtor, fazenda, strNumero, tipo)
        val emUsoAnimal = animalDao.existeIdentificacao(produtor, fazenda, strNumero, tipo)
        val emUsoEstoque = estoqueDao.existeIdentificacao(produtor, fazenda, strNumero, tipo)

        !emUsoBrinco && !emUsoAnimal && !emUsoEstoque

    }

    /**
     * Earlier callbacks are removed first, so only the latest selection schedules a finish and the
     * one-second wait restarts on each new electronic selection. The runnable builds the same
     * result as Coletar, detaches the bastão and dismisses.
     */
    private fun finishAutoColetar(){

        val handler = handlerAutoColetar
        handler.removeCallbacksAndMessages(null)
        val runnable = Runnable {

            val intent = Intent()

            wrapperIdentificacaoPadrao?.apply { novasIdentificacoes.add(this) }
            wrapperIdentificacaoEletronica?.apply { novasIdentificacoes.add(this) }
            wrapperIdentificacaoFazenda?.apply { novasIdentificacoes.add(this) }

            intent.putExtra("extra_novas_identificacoes", novasIdentificacoes)

            setupBastaoOffListener()

            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()

        }

        // The finish runs 1000 ms after the last confirmed electronic selection.
        handler.postDelayed(runnable, 1000)

    }

    /**
     * Each DAO is fetched from SingletonCache on every access instead of being kept in a field.
     */
    internal val brincoDao: BrincoDao
        get() = SingletonCache.getInstance(BrincoDaoSugar::class.java)

    internal val animalDao: AnimalDao
        get() = SingletonCache.getInstance(AnimalDaoSugar::class.java)

    internal val estoqueDao: EstoqueDao
        get() = SingletonCache.getInstance(EstoqueDaoSugar::class.java)

    /**
     * Posts with a 500 ms delay, asks for focus again and shows the keyboard only if focus was
     * granted. The context is null once the fragment is detached, and then nothing is shown.
     */
    private fun showSoftKeyboard(view: View) {

        Handler(Looper.getMainLooper()).postDelayed({

            if (view.requestFocus()) {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }

        }, 500)

    }

    companion object {

        /**
         * The class name serves as the fragment tag that abrir checks.
         */
        private val DIALOG_TAG: String = EntradaIdentificacaoAnimalDialogFragment::class.java.name

        /**
         * Builds the argument Bundle that onCreate reads back under the same keys; the flags and
         * the candidate lists are stored as given.
         */
        @JvmStatic
        fun novaInstancia(
                entrada: Entrada,
                identificacaoPadrao: Boolean,
                identificacaoEletronica: Boolean,
                identificacaoFazenda: Boolean,
                wrapperIdentificacoes: WrapperIdentificacoes?): EntradaIdentificacaoAnimalDialogFragment {

            val args = Bundle()
            args.putSerializable("entrada", entrada)

            args.putBoolean("extra_identificacao_padrao", identificacaoPadrao)
            args.putBoolean("extra_identificacao_eletronica", identificacaoEletronica)
            args.putBoolean("extra_identificacao_fazenda", identificacaoFazenda)
            args.putParcelable("extra_identificacoes", wrapperIdentificacoes)

            // Auto-collect is on only when the Entrada asks for it and neither padrão nor fazenda
            // is enabled. With autoColetarIdentificacao true and only eletrônica enabled this
            // gives true; with padrão also enabled it gives false.
            args.putBoolean("extra-boolean", entrada.autoColetarIdentificacao && (!identificacaoFazenda && !identificacaoPadrao))

            val fragment = EntradaIdentificacaoAnimalDialogFragment()
            fragment.arguments = args

            return fragment
        }

    }

}
