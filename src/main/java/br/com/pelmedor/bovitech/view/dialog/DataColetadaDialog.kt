/*
 * Shows a three-button dialog with no data of its own. It reports which button was pressed to the
 * target fragment through onActivityResult and then closes. Cancel sends RESULT_CANCELED, the
 * alterar button sends RESULT_OK and remove sends result code 4. Each sends an empty Intent, so
 * the result code is the only thing passed.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import kotlin.jvm.JvmStatic

class DataColetadaDialog : DialogFragment() {
    companion object {
        private const val DIALOG_TAG = "DataColetadaDialog"

        @JvmStatic
        fun newInstance(): DataColetadaDialog = DataColetadaDialog()
    }

    private lateinit var info1: TextView
    private lateinit var info2: TextView

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_data_coletada, container, false).apply {
            info1 = this.findViewById(R.id.info1)
            info2 = this.findViewById(R.id.info2)
            this.findViewById<Button>(R.id.button_cancelar).setOnClickListener { cancelar() }
            this.findViewById<Button>(R.id.button_remover).setOnClickListener { remover() }
            // The button_alterar button is wired to confirmar, so pressing it yields RESULT_OK.
            this.findViewById<Button>(R.id.button_alterar).setOnClickListener { confirmar() }
        }
    }

    fun abrir(fm: FragmentManager?) {
        // A dialog with this tag that is already showing blocks a second show; a null manager does
        // nothing.
        fm?.let { if (it.findFragmentByTag(DIALOG_TAG) == null) show(it, DIALOG_TAG) }
    }

    private fun cancelar() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())
        dismiss()
    }

    private fun remover() {
        // Code 4 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the target must check for
        // 4 explicitly to tell this choice apart.
        targetFragment?.onActivityResult(targetRequestCode, 4, Intent())
        dismiss()
    }

    private fun confirmar() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
        dismiss()
    }
}
