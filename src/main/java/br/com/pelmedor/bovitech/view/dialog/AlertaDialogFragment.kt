/*
 * Shows a modal alert with a title and message taken from its arguments, and reports the OK tap to
 * the target fragment. newInstance stores both strings in the arguments Bundle, and the lazy
 * properties read them when onCreateView first fills the text views. The OK button calls okDialog,
 * which sends RESULT_OK and then dismisses. abrir shows the dialog only when no fragment with the
 * same tag is already in the manager.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R

class AlertaDialogFragment : DialogFragment() {

    /**
     * Read once, on first access; missing arguments or a missing key give an empty string rather
     * than null.
     */
    private val title by lazy {
        arguments?.getString(EXTRA_TITLE) ?: ""
    }
    private val mensagem by lazy {
        arguments?.getString(EXTRA_MENSAGEM) ?: ""
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists, stretching it to the full screen width while the
        // height follows the content.
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_alerta, container, false)

        rootView.findViewById<TextView>(R.id.dialog_title).text = title
        rootView.findViewById<TextView>(R.id.dialog_mensagem).text = mensagem
        rootView.findViewById<Button>(R.id.button_ok).setOnClickListener {
            okDialog()
        }

        // Touches outside the window no longer dismiss the dialog, so a tap has to land on the OK
        // button to close it.
        dialog?.setCanceledOnTouchOutside(false)
        return rootView
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // A null manager, or a fragment already tagged "AlertaDialogFragment", makes the call
            // do nothing, so repeated calls do not stack dialogs.
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }

    private fun okDialog() {
        val intent = Intent()
        // The empty Intent carries no data, and the request code is the one given with
        // setTargetFragment; without a target, only the dismiss happens.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    companion object {
        private const val DIALOG_TAG = "AlertaDialogFragment"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_MENSAGEM = "extra_mensagem"

        @JvmStatic
        fun newInstance(title: String, mensagem: String) = AlertaDialogFragment().apply {
            arguments = Bundle(1).apply {
                putString(EXTRA_TITLE, title);
                putString(EXTRA_MENSAGEM, mensagem)
            }
        }
    }
}
