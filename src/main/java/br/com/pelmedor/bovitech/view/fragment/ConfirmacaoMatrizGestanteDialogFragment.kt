/*
 * A full-width yes/cancel confirmation dialog. Both buttons report to the target fragment through
 * onActivityResult with RESULT_OK, passing EXTRA_APLICAR as true for yes and false for cancel, so
 * the caller must read the extra to tell them apart. The dialog then dismisses itself. abrir shows
 * it only when no fragment with its tag is already present.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R

class ConfirmacaoMatrizGestanteDialogFragment : DialogFragment() {

    companion object {
        private val DIALOG_TAG = "ConfirmacaoMatrizGestanteDialogFragment"
        /**
         * Boolean extra carrying the user's choice; cancel does not change the result code, only
         * this value.
         */
        const val EXTRA_APLICAR = "extra_aplicar"

        @JvmStatic
        fun newInstance(): ConfirmacaoMatrizGestanteDialogFragment {
            val args = Bundle(2)
            val fragment = ConfirmacaoMatrizGestanteDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        //Make dialog full width
        if (dialog != null) {
            val window = dialog.window
            // Setting the window to MATCH_PARENT width after the dialog starts overrides the
            // default narrower dialog width.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_confirmacao_matriz_gestante, container, false)

        view.findViewById<Button>(R.id.btn_cancelar).setOnClickListener({ finalizar(false) })
        view.findViewById<Button>(R.id.btn_sim).setOnClickListener({ finalizar(true) })

        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        // A null manager or an existing dialog with the same tag means nothing is shown, which
        // stops repeated taps from stacking copies.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG)
        }
    }

    private fun finalizar(aplicar: Boolean) {
        val intent = Intent()
        intent.putExtra(EXTRA_APLICAR, aplicar)

        // Without a target fragment, the choice is not delivered anywhere, but the dialog is still
        // dismissed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }
}
