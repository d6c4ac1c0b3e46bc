/*
 * Tab fragment typed on ControleReprodutivoGenericStore and
 * ControleReprodutivoGenericActionsCreator through BioxBaseFragment. It also serves as the
 * positive and negative button listener of a tab dialog. Instances come only from newInstance,
 * which sets no arguments Bundle, so the fragment carries no per-instance input.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Dialog
import android.view.View

import br.com.pelmedor.bovitech.action.ControleReprodutivoGenericActionsCreator
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore

import com.krllus.tabdialog.iface.INegativeButtonDialogListener
import com.krllus.tabdialog.iface.IPositiveButtonDialogListener

import kotlin.jvm.JvmStatic

class ControleReprodutivoAvaliacaoGinecologicaTabFragment : BioxBaseFragment<ControleReprodutivoGenericStore, ControleReprodutivoGenericActionsCreator>(), IPositiveButtonDialogListener, INegativeButtonDialogListener {

    companion object {
        @JvmStatic
        fun newInstance(): ControleReprodutivoAvaliacaoGinecologicaTabFragment {
            return ControleReprodutivoAvaliacaoGinecologicaTabFragment()
        }
    }

    override fun initDependencies() {
        TODO("not implemented")
    }

    override fun setUpCustomViews(rootView: View) {
        TODO("not implemented")
    }

    override fun setUpLayoutListeners() {
        TODO("not implemented")
    }

    override fun updateUI() {
        TODO("not implemented")
    }

    override fun getFragmentLayout(): Int {
        TODO("not implemented")
    }

    override fun onPositiveButtonClicked(requestCode: Int, dialog: Dialog?) {
        TODO("not implemented")
    }

    override fun onNegativeButtonClicked(requestCode: Int, dialog: Dialog?) {
        TODO("not implemented")
    }
}
