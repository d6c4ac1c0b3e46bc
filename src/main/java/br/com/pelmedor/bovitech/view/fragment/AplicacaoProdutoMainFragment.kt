/*
 * A screen for applying a quantity of the currently selected product. It reads product data and
 * quantity limits from ProdutoStore, sends quantity changes and the final application through
 * ProdutoActionsCreator, and redraws whenever the store posts a QuantidadeBatidasChangeEvent on
 * the bus. The description field trains AutoCompleteService in the background on the store's
 * existing descriptions. Each text change then starts a delayed search whose result replaces the
 * suggestion adapter. setUpLayoutListeners reads store and creator, so initDependencies must have
 * set them before it runs.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ProdutoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.model.Word
import br.com.pelmedor.bovitech.model.WordAutocompleteResult
import br.com.pelmedor.bovitech.model.WordType
import br.com.pelmedor.bovitech.service.AutoCompleteService
import br.com.pelmedor.bovitech.store.ProdutoStore
import br.com.pelmedor.bovitech.util.afterTextChanged
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.view.adapter.AplicacaoProdutoAutocompleteAdapter
import br.com.pelmedor.bovitech.view.custom.CustomAutoCompleteTextView
import br.com.pelmedor.bovitech.view.dialog.BioxDialog

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AplicacaoProdutoMainFragment : BioxToolbarBaseFragment<ProdutoStore, ProdutoActionsCreator>() {
	private lateinit var txtProductName: TextView
	private lateinit var expansionLayoutProduto: LinearLayoutCompat
	private lateinit var iconeArrowAplicacao: ImageView
	private lateinit var txtEstoqueMinimo: TextView
	private lateinit var txtVolumeEmbalagem: TextView
	private lateinit var txtSaldoRestante: TextView
	private lateinit var edtQuantidade: EditText
	private lateinit var btnMoreProduct: ImageButton
	private lateinit var btnLessProduct: ImageButton
	private lateinit var btnAplicar: Button
	private lateinit var autoCompleteTextView: CustomAutoCompleteTextView
	private lateinit var adapter: AplicacaoProdutoAutocompleteAdapter
	/**
	 * Background training of the autocomplete service; it is cancelled before each relaunch and
	 * again in onDestroy.
	 */
	private var trainJob: Job? = null
	/**
	 * The pending delayed search; every text change cancels it before possibly starting a new one.
	 */
	private var searchJob: Job? = null
	/**
	 * The latest text typed, compared after the delay so that only the newest text is searched.
	 */
	private var previousSearch: String? = null
	/**
	 * The word clicked last; the first PALAVRA click is only stored here and does not change the
	 * text.
	 */
	private var previousSelectedWord: Word? = null

	override fun setUpCustomViews(rootView: View) {
		txtProductName = rootView.findViewById(R.id.product_name)
		txtEstoqueMinimo = rootView.findViewById(R.id.estoque_minimo_content)
		txtVolumeEmbalagem = rootView.findViewById(R.id.volume_embalagem_content)
		iconeArrowAplicacao = rootView.findViewById(R.id.ic_arrow_aplicacao)
		expansionLayoutProduto = rootView.findViewById(R.id.expansionLayoutProduto)
		txtSaldoRestante = rootView.findViewById(R.id.saldo_content)
		edtQuantidade = rootView.findViewById(R.id.quantidade)
		autoCompleteTextView = rootView.findViewById(R.id.aplicacao_description)
		btnMoreProduct = rootView.findViewById(R.id.button_more)
		btnLessProduct = rootView.findViewById(R.id.button_less)
		btnAplicar = rootView.findViewById(R.id.button_aplicar)
	}

	override fun setUpLayoutListeners() {

		iconeArrowAplicacao.setOnClickListener {
			if (expansionLayoutProduto.visibility == View.VISIBLE) {
				expansionLayoutProduto.visibility = View.GONE
				iconeArrowAplicacao.setImageResource(R.drawable.ic_down_arrow)
			} else {
				expansionLayoutProduto.visibility = View.VISIBLE
				iconeArrowAplicacao.setImageResource(R.drawable.ic_up_arrow)
			}
		}

		// On losing focus, empty text becomes "0" and is parsed into the multiplier. "2.5" gives
		// 2.5, while text that does not parse gives 0.0 but stays displayed.
		edtQuantidade.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				edtQuantidade.selectAll()
			} else {
				val newQuantidade = edtQuantidade.text
						.toString().let { if (it == "") "0" else it }
				edtQuantidade.setText(newQuantidade)
				creator.setMultiplicador(newQuantidade.toDoubleOrNull() ?: 0.0)
				hideKeyboard()
			}
		}

		BioxTextUtils.addAllCapsFilter(autoCompleteTextView)
		addOnAutoCompleteTextViewTextChangedObserver(autoCompleteTextView)
		addOnAutoCompleteTextViewItemClickedSubscriber(autoCompleteTextView)

		btnLessProduct.setOnClickListener {
			creator.buttonDecreaseMultiplicadorByOne()
		}

		btnMoreProduct.setOnClickListener {
			creator.buttonIncreaseMultiplicadorByOne()
		}

		btnAplicar.setOnClickListener {
			finalizar()
		}

		// Cancelling first keeps a repeated setup from running two trainings at once.
		trainJob?.cancel()
		trainJob = GlobalScope.launch {
			AutoCompleteService.instance
					.train(store.getDescricoesAplicacao())
		}
	}

	override fun initDependencies() {
		dispatcher = Dispatcher.get(Bus())
		creator = ProdutoActionsCreator.get(dispatcher)
		store = ProdutoStore.get(dispatcher)
	}

	override fun onResume() {
		super.onResume()
		updateUI()
	}

	override fun onDestroy() {
		super.onDestroy()
		trainJob?.cancel()
		searchJob?.cancel()
	}

	/**
	 * Remaining stock is computed in volume units and shown in packages, truncated. For example,
	 * multiplier 3, package volume 2.0 and saldo 10.0 give 6.0 used, 4.0 left, shown as "2
	 * EMBALAGENS".
	 */
	override fun updateUI() {
		val currentSelectedProduto = store.currentSelectedProduto
		val currentMultiplier = store.currentMultiplier
		val quantidadeEmbalagensUtilizado = currentMultiplier * currentSelectedProduto.volumeEmbalagem
		val sEstoqueMinimo = String.format(Locale.getDefault(), "%d embalagens",
				currentSelectedProduto.estoqueMinimo.toInt())
		val sVolumeEmbalagem = String.format(Locale.getDefault(), "%.01f %s",
				currentSelectedProduto.volumeEmbalagem, currentSelectedProduto.unidadeMedida)

		val saldoRestante = store.getSaldoCurrentSelectedProduto() - quantidadeEmbalagensUtilizado
		val sSaldoRestante = String.format(Locale.getDefault(), "%d EMBALAGENS",
				(saldoRestante / currentSelectedProduto.volumeEmbalagem).toInt())

		txtProductName.text = currentSelectedProduto.nome
		txtEstoqueMinimo.text = sEstoqueMinimo
		txtVolumeEmbalagem.text = sVolumeEmbalagem
		txtSaldoRestante.text = sSaldoRestante
		edtQuantidade.setText(BioxUtils.convertQuantidadeBatidasText(currentMultiplier))

		btnMoreProduct.isEnabled = store.isMoreProductEnabled
		btnLessProduct.isEnabled = store.isLessProductEnabled
		// The quantity field stays editable while either button can still change the amount.
		edtQuantidade.isEnabled = store.isLessProductEnabled || store.isMoreProductEnabled

		btnAplicar.isEnabled = store.isAplicarEnabled
	}

	override fun getFragmentLayout(): Int {
		return R.layout.fragment_aplicacao_produto_main
	}

	/**
	 * The Otto bus calls this when the store posts the event, so the screen redraws after every
	 * quantity change.
	 */
	@Subscribe
	fun onQuantidadeBatidasChangeEvent(event: ProdutoStore.QuantidadeBatidasChangeEvent) {
		updateUI()
	}

	private fun addOnAutoCompleteTextViewTextChangedObserver(autoCompleteTextView: CustomAutoCompleteTextView) {
		autoCompleteTextView.afterTextChanged {
			// Texts shorter than MIN_LENGTH_TO_START return early, after recording the text and
			// cancelling any pending search.
			previousSearch = it
			searchJob?.cancel()
			if (it.length < MIN_LENGTH_TO_START) return@afterTextChanged
			// The job waits DELAY_IN_MILLIS and then checks whether newer text has arrived. Typing
			// "ab" and then "abc" within 500 ms cancels the first job, so only "abc" is searched.
			searchJob = GlobalScope.launch(Dispatchers.Main) {
				delay(DELAY_IN_MILLIS)
				// Only search if the text did not change during the delay
				if (previousSearch == it) {
					// async has no dispatcher of its own, so it inherits Main from the enclosing
					// launch; the awaited result is then handled on Main.
					val searchResult = async { AutoCompleteService.instance.search(it) }
					launch(Dispatchers.Main) { processAutoCompleteSearch(searchResult.await()) }
				}
			}
		}
	}

	/**
	 * A new adapter is built for every result, but only while the fragment has a context;
	 * otherwise the previous adapter is set again. The dropdown is hidden only when the first
	 * suggestion equals the typed text exactly, for example "VACINA" and "VACINA".
	 */
	internal fun processAutoCompleteSearch(searchResult: WordAutocompleteResult) {
		val wordList = searchResult.list
		context?.let { adapter = AplicacaoProdutoAutocompleteAdapter(it, wordList) }
		autoCompleteTextView.setAdapter(adapter)
		val userDescription = autoCompleteTextView.text.toString()
		if (wordList.isNotEmpty() && userDescription == wordList[0].text) {
			autoCompleteTextView.dismissDropDown()
		} else {
			autoCompleteTextView.showDropDown()
		}
	}

	private fun addOnAutoCompleteTextViewItemClickedSubscriber(autoCompleteTextView: CustomAutoCompleteTextView) {
		// For PALAVRA, each click after the first appends the word to the text held before
		// editing. For example, "APLICAR " plus "VACINA" gives "APLICAR VACINA", with the cursor
		// at the end. FRASE only closes the dropdown, and other types do nothing before the word
		// is recorded.
		autoCompleteTextView.setOnItemClickListener { _, _, i, _ ->
			val clickedWord: Word? = adapter.getItem(i)
			val currentUserInput = autoCompleteTextView.beforeEditText
			clickedWord?.let {
				when (it.wordType) {
					WordType.PALAVRA -> {
						if (previousSelectedWord == null) {
							previousSelectedWord = clickedWord
							return@setOnItemClickListener
						} else {
							val newDescription = "${currentUserInput!!.trim()} ${it.text}".trim()
							autoCompleteTextView.setText(newDescription)
							autoCompleteTextView.setSelection(newDescription.length)
						}
					}
					WordType.FRASE -> autoCompleteTextView.dismissDropDown()
					else -> { }
				}
			}
			previousSelectedWord = clickedWord
		}
	}

	/**
	 * Throws if no product is selected. The multiplier is truncated for the message, so 3.7 shows
	 * as "03". The description is lowercased and stripped of leading and trailing characters at or
	 * below a space.
	 */
	private fun finalizar() {
		val currentSelectedProduto = store.currentSelectedProduto
		if (currentSelectedProduto == null) {
			throw kotlin.RuntimeException("Produto está indisponivel no momento.")
		}

		val dialog = BioxDialog()

		val message = String.format(Locale.getDefault(), "Finalizar aplicação de %02d embalagens do produto %s?",
				store.getCurrentMultiplier().toInt(),
				currentSelectedProduto.nome)

		val description = autoCompleteTextView.text
				.toString().let { if (it == "") "" else it }
				.toLowerCase(Locale.getDefault())
				.trim { it <= ' ' }

		dialog.setTitle("Aplicar Produto")
		dialog.setMessage(message)
		dialog.setNegativeButton(getString(R.string.button_cancel), null)
		dialog.setPositiveButton(getString(R.string.button_continuar)) { _ ->
			dialog.dismiss()
			// Product id and multiplier are read again from the store when the button is pressed,
			// not when the dialog was built.
			creator.finalizarAplicacaoProduto(store.currentSelectedProduto.id,
					store.currentMultiplier, description)
		}
		// The dialog is shown only while the fragment has a fragment manager.
		fragmentManager?.let { dialog.show(it, BioxDialog.DIALOG_TAG) }
	}

	override fun getToolbarTitleResourceId(): Int {
		return R.string.title_activity_aplicacao_produtos
	}

	companion object {

		/**
		 * Texts of 0 or 1 characters never start a search.
		 */
		const val MIN_LENGTH_TO_START = 2

		/**
		 * The debounce wait, in milliseconds, before a search is run.
		 */
		private const val DELAY_IN_MILLIS = 500L

		fun newInstance(): AplicacaoProdutoMainFragment {
			return AplicacaoProdutoMainFragment()
		}
	}
}
