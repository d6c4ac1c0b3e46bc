/*
 * Lets the user pick an EstadoCria from a spinner and, through the tab dialog's two buttons, send
 * a lancarParicao action to the creator. The positive button sends the selected EstadoCria with
 * EXTRA_ACAO set to true, then closes the dialog. The negative button first asks for confirmation,
 * and only after the user confirms does it send EXTRA_ACAO false with no state. The spinner must
 * be bound in setUpCustomViews before setUpLayoutListeners builds the adapter, and updateUI needs
 * that adapter, because all three rely on non-null assertions.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Spinner
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ControleReprodutivoNascimentoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.type.EstadoCria
import br.com.pelmedor.bovitech.store.ControleReprodutivoNascimentoStore
import br.com.pelmedor.bovitech.view.adapter.spinner.EstadoCriaSpinnerAdapter
import br.com.pelmedor.bovitech.view.dialog.BioxDialog
import com.krllus.tabdialog.iface.INegativeButtonDialogListener
import com.krllus.tabdialog.iface.IPositiveButtonDialogListener
import com.squareup.otto.Bus
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

class ControleReprodutivoNascimentoTabFragmentCopy : BioxBaseFragment<ControleReprodutivoNascimentoStore, ControleReprodutivoNascimentoActionsCreator>(), IPositiveButtonDialogListener, INegativeButtonDialogListener {

    //region UI
    private var spnEstadoCria: Spinner? = null
    //endregion

    //region Adapters and Layout
    private var adapter: EstadoCriaSpinnerAdapter? = null
    //endregion

    //region Override parent Methods
    override fun getFragmentLayout(): Int = R.layout.fragment_tab_controle_reprodutivo_nascimento

    override fun setUpCustomViews(rootView: View) {

        spnEstadoCria = rootView.findViewById<View>(R.id.spn_estado_cria) as Spinner?
    }

    override fun initDependencies() {
        // Each call wraps a new Otto Bus, and the creator and store are both handed this same
        // dispatcher.
        dispatcher = Dispatcher.get(Bus())
        creator = ControleReprodutivoNascimentoActionsCreator.get(dispatcher)
        store = ControleReprodutivoNascimentoStore.get(dispatcher)
    }

    override fun setUpLayoutListeners() {
        // The adapter must exist before updateUI runs, since updateUI asserts it is non-null.
        adapter = EstadoCriaSpinnerAdapter()
        spnEstadoCria!!.adapter = adapter

        updateUI()
    }
    //endregion

    //region Actions
    private fun checkPositiveButton(dialog: Dialog?) {
        val intent = Intent()
        val estadoCria = adapter!!.getItem(spnEstadoCria!!.selectedItemPosition)
        intent.putExtra(EXTRA_ESTADO_CRIA, estadoCria)

        val params = HashMap<String, Any>()
        params[EXTRA_ACAO] = true
        // Throws if the adapter returned null for the selected position, and in that case
        // lancarParicao is never called.
        params[EXTRA_ESTADO_CRIA] = estadoCria!!
        creator!!.lancarParicao(params)

        // The tab dialog closes only after the action is sent, and the dismiss is skipped if the
        // dialog is already hidden.
        if (dialog != null && dialog.isShowing)
            dialog.dismiss()

    }

    override fun onNegativeButtonClicked(requestCode: Int, dialog: Dialog) {
        checkNegativeButtonButton(dialog)
    }
    override fun onPositiveButtonClicked(requestCode: Int, dialog: Dialog) {
        checkPositiveButton(dialog)
    }

    private fun checkNegativeButtonButton(dialog: Dialog?) {
        val descarteDialog = BioxDialog()
        descarteDialog.setTitle(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_nascimento_title))
        descarteDialog.setMessage(getString(R.string.dialog_confirma_descarte_controle_reprodutivo_nascimento_message))
        // Cancel sends nothing and leaves the tab dialog open.
        descarteDialog.setNegativeButton(getString(R.string.button_cancel), null)
        descarteDialog.setPositiveButton(getString(R.string.button_descartar)) {

            val params = HashMap<String, Any>()
            // Unlike the positive path, no EstadoCria goes into the map, only EXTRA_ACAO false.
            params[EXTRA_ACAO] = false
            creator!!.lancarParicao(params)

            if (dialog != null && dialog.isShowing)
                dialog.dismiss()
        }

        // With no fragment manager the confirmation is never shown, so nothing is sent and the tab
        // dialog stays open.
        if(fragmentManager != null)
            descarteDialog.show(fragmentManager!!, BioxDialog.DIALOG_TAG)
    }
    //endregion

    //region Block 7 - Apply Data
    override fun updateUI() {
        val estadosCria = EstadoCria.values()
        // Spreads values() into a list in declaration order. With three constants, spinner
        // positions 0 to 2 map to them in that order, and the positive button reads the choice
        // back by that position.
        val listEstadoCria = ArrayList(Arrays.asList(*estadosCria))
        adapter!!.updateElements(listEstadoCria)
    }
    //endregion

    //region Block 8 - Compiler Pack
    companion object {
        fun newInstance() = ControleReprodutivoNascimentoTabFragmentCopy()

        //region Entity Key for Intents
        const val EXTRA_ACAO = "extra_acao"
        /**
         * These keys are shared with the action parameter map. EXTRA_ACAO true marks the positive
         * path, and false marks the confirmed negative path.
         */
        const val EXTRA_ESTADO_CRIA = "extra_estado_cria"
        //endregion
    }
    //endregion

}
