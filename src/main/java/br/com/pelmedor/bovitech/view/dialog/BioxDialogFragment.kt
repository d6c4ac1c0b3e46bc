/*
 * Shows a title and message in the dialog_biox layout and reports an OK tap to the target
 * fragment. It follows the same flow as the alert dialog: arguments, lazy read, then a result to
 * the target. newInstance stores the two strings and onCreateView writes them into the text views.
 * okDialog sends RESULT_OK with an empty Intent before dismissing.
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

class BioxDialogFragment : DialogFragment() {
    /**
     * These string literals match EXTRA_TITLE and EXTRA_MENSAGEM in the companion, so they must
     * change together with those constants or the text will come back empty.
     */
    private val title by lazy {
        arguments?.getString("extra_title") ?: ""
    }
    private val mensagem by lazy {
        arguments?.getString("extra_mensagem") ?: ""
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_biox, container, false)

        view.findViewById<TextView>(R.id.dialog_title).text = title
        view.findViewById<TextView>(R.id.dialog_mensagem).text = mensagem
        view.findViewById<Button>(R.id.button_ok).setOnClickListener {
            okDialog()
        }

        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // The tag "BioxDialogFragment" differs from the alert's tag, so an open alert does not
            // stop this dialog from showing.
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }

    private fun okDialog() {
        val intent = Intent()
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    companion object {
        private const val EXTRA_MENSAGEM = "extra_mensagem"
        private const val EXTRA_TITLE = "extra_title"
        private const val DIALOG_TAG = "BioxDialogFragment"

        @JvmStatic
        fun newInstance(title: String, mensagem: String) = BioxDialogFragment().apply {
            arguments = Bundle(1).apply {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_MENSAGEM, mensagem)
            }
        }
    }
}
