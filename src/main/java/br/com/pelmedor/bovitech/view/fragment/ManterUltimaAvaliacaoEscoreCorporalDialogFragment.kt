/*
 * Asks whether to keep the last body condition score evaluation or change it. Each button sends
 * its choice to the target fragment as a boolean extra, always with RESULT_OK, and then closes the
 * dialog. abrir shows the dialog only when no fragment with the same tag is already present, so
 * repeated calls do not stack copies.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import br.com.pelmedor.bovitech.R

class ManterUltimaAvaliacaoEscoreCorporalDialogFragment : DialogFragment() {

    companion object {
        private const val DIALOG_TAG = "ManterUltimaAvaliacaoEscoreCorporalDialogFragment"
        const val EXTRA_MANTER_AVALIACAO_ESCORE_CORPORAL = "extra_manter_avaliacao_escore_corporal"

        @JvmStatic
        fun newInstance() = ManterUltimaAvaliacaoEscoreCorporalDialogFragment()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then. The width fills the screen and
        // the height wraps the content.
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.dialog_manter_ultima_avaliacao_escore_corporal, container, false)

        view.findViewById<Button>(R.id.btn_alterar).setOnClickListener {
            sendResultBack(false)
        }

        view.findViewById<Button>(R.id.btn_manter).setOnClickListener {
            sendResultBack(true)
        }

        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // With a null manager, or a dialog already showing under this tag, nothing happens.
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }

    /**
     * The caller must have set a target fragment. Without one, no result is delivered, but the
     * dialog is still dismissed. true means keep the evaluation and false means change it.
     */
    private fun sendResultBack(manterAvaliacao: Boolean) {
        val intent = Intent()
        intent.putExtra(EXTRA_MANTER_AVALIACAO_ESCORE_CORPORAL, manterAvaliacao)

        this.targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)

        dismiss()
    }
}
