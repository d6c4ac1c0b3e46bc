/*
 * Shows a Spinner listing every EscoreCorporal constant and preselects the one given to
 * newInstance. Data flows from the arguments Bundle into defaultEscoreCorporal, then into the
 * spinner in updateUI. The positive button sends the spinner's choice to
 * ManejoReprodutivoActionsCreator.coletarEscoreCorporal. The negative button opens a BioxDialog
 * whose discard action calls cancelarColetaEscoreCorporal. The lateinit spinner must be set in
 * setUpCustomViews before updateUI or either button callback runs.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Spinner

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ManejoReprodutivoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal
import br.com.pelmedor.bovitech.store.ManejoReprodutivoStore
import br.com.pelmedor.bovitech.view.adapter.spinner.EscoreCorporalSpinnerAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialog

import com.krllus.tabdialog.iface.INegativeButtonDialogListener
import com.krllus.tabdialog.iface.IPositiveButtonDialogListener
import com.squareup.otto.Bus

import kotlin.jvm.JvmStatic

private const val EXTRA_SELECTED_ESCORE_CORPORAL_STRING = "extra_selected_escore_corporal_string"

class ControleReprodutivoEscoreCorporalTabFragment : BioxBaseFragment<ManejoReprodutivoStore, ManejoReprodutivoActionsCreator>(), IPositiveButtonDialogListener, INegativeButtonDialogListener {

    private lateinit var spinnerEscoreCorporal: Spinner
    private val spinnerEscoreCorporalAdapter: EscoreCorporalSpinnerAdapter by lazy { EscoreCorporalSpinnerAdapter() }
    /**
     * This is resolved once, on first use. A missing Bundle or key yields BOA, while a stored name
     * that matches no constant makes valueOf throw IllegalArgumentException.
     */
    private val defaultEscoreCorporal: EscoreCorporal by lazy {
        EscoreCorporal.valueOf(arguments?.getString(EXTRA_SELECTED_ESCORE_CORPORAL_STRING)
                ?: EscoreCorporal.BOA.name)
    }

    companion object {
        @JvmStatic
        fun newInstance(escoreCorporal: EscoreCorporal): ControleReprodutivoEscoreCorporalTabFragment {
            val fragment = ControleReprodutivoEscoreCorporalTabFragment()
            val extras = Bundle(1)
            // The enum is stored by name, so BOA becomes the string "BOA", and
            // defaultEscoreCorporal turns it back with valueOf.
            extras.putString(EXTRA_SELECTED_ESCORE_CORPORAL_STRING, escoreCorporal.name)
            fragment.arguments = extras
            return fragment
        }
    }

    override fun initDependencies() {
        // The dispatcher is assigned first because both the creator and the store are obtained
        // from it.
        dispatcher = Dispatcher.get(Bus())
        creator = ManejoReprodutivoActionsCreator.getInstance(dispatcher)
        store = ManejoReprodutivoStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        spinnerEscoreCorporal = rootView.findViewById(R.id.spinner_escore_corporal)

        spinnerEscoreCorporal.adapter = spinnerEscoreCorporalAdapter

        // The adapter receives the constants in the order values() returns them, which is
        // declaration order.
        val escoreCorporal = mutableListOf<EscoreCorporal>()
        escoreCorporal.addAll(EscoreCorporal.values())

        spinnerEscoreCorporalAdapter.updateElements(escoreCorporal)
    }

    override fun setUpLayoutListeners() {
        updateUI()
    }

    override fun updateUI() {
        // If the store holds no controle reprodutivo, the spinner keeps its current selection.
        // Otherwise the selection comes from the fragment arguments, not from the store.
        if (store.getControleReprodutivo() == null) return

        spinnerEscoreCorporal.setSelection(spinnerEscoreCorporalAdapter.getPosition(defaultEscoreCorporal))
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_tab_controle_reprodutivo_escore_corporal
    }

    override fun onPositiveButtonClicked(requestCode: Int, dialog: Dialog?) {
        // The cast relies on the adapter's items being EscoreCorporal. The value reaches the
        // creator before the tab dialog closes.
        creator.coletarEscoreCorporal(spinnerEscoreCorporal.selectedItem as EscoreCorporal)
        dialog?.dismiss()
    }

    override fun onNegativeButtonClicked(requestCode: Int, dialog: Dialog?) {
        val bioxDialog = BioxDialog()
        bioxDialog.setTitle(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_escore_corporal_title))
        bioxDialog.setMessage(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_escore_corporal_message))
        bioxDialog.setNegativeButton(getString(R.string.button_cancel), null)
        // Only this discard button cancels the collection and closes the tab dialog, and only if
        // that dialog is still showing. The cancel button has a null listener.
        bioxDialog.setPositiveButton(getString(R.string.button_descartar)) {
            creator.cancelarColetaEscoreCorporal()
            if (dialog != null && dialog.isShowing) dialog.dismiss()
        }
        // Without a FragmentManager, no confirmation appears.
        fragmentManager?.let { bioxDialog.show(it, BioxDialog.DIALOG_TAG) }
    }
}
