/*
 * Lists the WrapperTouro items passed in through the arguments and forwards the one tapped to the
 * actions creator's setarPaiCriaEscolhidoManualmente. onCreate reads the list into touros.
 * setUpLayoutListeners configures the RecyclerView, hands the list to the adapter and calls
 * updateUI, so it must run after onCreate has assigned the lateinit field. The negative-button
 * callback dismisses the dialog it receives.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.model.WrapperTouro
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore
import br.com.pelmedor.bovitech.view.adapter.WrapperTouroAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperTouroListener
import com.krllus.tabdialog.iface.INegativeButtonDialogListener
import com.krllus.tabdialog.iface.IPositiveButtonDialogListener
import com.squareup.otto.Bus
import java.util.ArrayList

class TourosTabCRNFragment : BioxBaseFragment<ControleReprodutivoNascimentoStore, ControleReprodutivoNascimentoActionsCreator>(),
	IPositiveButtonDialogListener,
	INegativeButtonDialogListener {

	companion object {
		@JvmStatic
		fun newInstance(touros: ArrayList<WrapperTouro?>): TourosTabCRNFragment =
			TourosTabCRNFragment().apply {
				val arguments = Bundle(1)
				arguments.putParcelableArrayList(EXTRA_TOUROS, touros)
				this.arguments = arguments
			}

		const val EXTRA_SELECTED_TOURO = "extra_selected_touro"

		private const val EXTRA_TOUROS = "extra_touros"

		private const val DIALOG_TAG = "TourosTabCRNFragment"
	}

	/**
	 * The adapter is built on first use, inside setUpLayoutListeners, and its listener routes
	 * every selected item to finishDialog.
	 */
	private val adapterTouro: WrapperTouroAdapter by lazy {
		WrapperTouroAdapter(
			object : WrapperTouroListener {
				override fun onItemSelected(item: WrapperTouro) {
					finishDialog(item)
				}
			})
	}

	private lateinit var touros: List<WrapperTouro>

	private lateinit var cardTabTouro: CardView
	private lateinit var recyclerView: RecyclerView
	private lateinit var emptyContainer: CardView
	private lateinit var emptyContent: TextView

	override fun getFragmentLayout(): Int = R.layout.fragment_tab_touros_crn

	override fun setUpCustomViews(rootView: View) {
		cardTabTouro = rootView.findViewById(R.id.card_tab_touros)
		recyclerView = rootView.findViewById(R.id.recycler_view)
		emptyContainer = rootView.findViewById(R.id.empty_card_view_container)
		emptyContent = rootView.findViewById(R.id.empty_card_view_content)
	}

	override fun initDependencies() {
		// The creator and the store both receive the same dispatcher instance, which is built
		// around a newly constructed Otto Bus.
		dispatcher = Dispatcher.get(Bus())
		creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher)
		store = ControleReprodutivoNascimentoStore.get(dispatcher)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// If there are no arguments or no list under the key, an empty list is used, and updateUI
		// then shows the empty card.
		touros = arguments?.getParcelableArrayList(EXTRA_TOUROS) ?: ArrayList()
	}

	override fun setUpLayoutListeners() {
		with(recyclerView) {
			layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
			itemAnimator = DefaultItemAnimator()
			// The divider decoration is added only when the drawable resolves; otherwise the list
			// has no dividers.
			context.getDrawable(R.drawable.divider)?.let {
				val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
				itemDecoration.setDrawable(it)
				addItemDecoration(itemDecoration)
			}
			adapter = adapterTouro
		}

		adapterTouro.updateElements(touros)

		updateUI()
	}

	override fun onPositiveButtonClicked(requestCode: Int, dialog: Dialog) {}

	override fun onNegativeButtonClicked(requestCode: Int, dialog: Dialog) {
		// The isShowing check means a dialog that is already closed is not dismissed again.
		if (dialog.isShowing) {
			dialog.dismiss()
		}
	}

	fun finishDialog(wrapperTouro: WrapperTouro) {
		// creator is nullable here, so when it is null the selection has no effect.
		creator?.setarPaiCriaEscolhidoManualmente(wrapperTouro)
	}

	override fun updateUI() {
		// A non-empty list leaves every view's visibility as the layout set it; only the empty
		// case hides the list card and shows the message.
		if (touros.isEmpty()) {
			cardTabTouro.visibility = if (touros.isEmpty()) View.GONE else View.VISIBLE
			emptyContainer.visibility = if (touros.isEmpty()) View.VISIBLE else View.GONE
			emptyContent.text = "Não há touros"
		}
	}
}
