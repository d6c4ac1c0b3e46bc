/*
 * Shows a confirmation dialog whose only action is an OK button. Callers open it through abrir,
 * which shows it under a fixed tag only when the fragment manager holds no fragment with that tag,
 * so repeated calls do not stack copies. Pressing OK reports RESULT_OK with an empty Intent to the
 * target fragment under its request code and then dismisses the dialog. onStart stretches the
 * window to full width.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import br.com.pelmedor.bovitech.R

class ConfirmacaoCriarNumeracaoCriaDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun novaInstancia(): ConfirmacaoCriarNumeracaoCriaDialogFragment = ConfirmacaoCriarNumeracaoCriaDialogFragment()

        /**
         * The fully qualified class name is the tag, so abrir finds only instances of this dialog.
         */
        private val DIALOG_TAG: String = ConfirmacaoCriarNumeracaoCriaDialogFragment::class.java.name
    }

    private lateinit var btnOk: Button


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
                R.layout.dialog_confirmacao_criar_numeracao_cria,
                container,
                false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnOk = view.findViewById(R.id.button_ok)
        btnOk.setOnClickListener {
            // If no target fragment is set, no result is delivered, but the dialog is still
            // dismissed.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())

            dismiss()
        }
    }


    override fun onStart() {
        super.onStart()

        val window: Window? = dialog?.window
        // Set in onStart, once the dialog's window exists, so the dialog spans the screen width
        // and fits its content's height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    fun abrir(fm: FragmentManager) {
        // se o dialog não existir, cria-o
        if (fm.findFragmentByTag(DIALOG_TAG) == null)
            show(fm, DIALOG_TAG)
    }

}
