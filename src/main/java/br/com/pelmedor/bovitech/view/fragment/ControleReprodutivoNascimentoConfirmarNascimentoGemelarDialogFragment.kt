/*
 * Shows a dialog with one switch asking whether twins should be registered, and reports the answer
 * to the target fragment. onViewCreated first looks up the switch and button, then wires their
 * listeners. The switch always starts unchecked, and each toggle copies its state into
 * lancarGemeos. On OK, that flag goes back under EXTRA_BOOLEAN with RESULT_OK, but only when a
 * target fragment is set; the dialog dismisses either way.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R

class ControleReprodutivoNascimentoConfirmarNascimentoGemelarDialogFragment : DialogFragment() {

    /**
     * Assigned in setUpCustomViews, which must run before setUpLayoutListeners touches them.
     */
    private lateinit var switchLancarGemeos: Switch
    private lateinit var btnOk: Button

    /**
     * Mirrors the switch and is the value returned on OK.
     */
    private var lancarGemeos = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_controle_reprodutivo_nascimento_confirmar_nascimento_gemelar_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpCustomViews(view)
        setUpLayoutListeners()
    }

    fun setUpCustomViews(rootView: View) {
        switchLancarGemeos = rootView.findViewById(R.id.switch_lancar_gemeos)
        btnOk = rootView.findViewById(R.id.button_ok)
    }

    fun setUpLayoutListeners() {
        // The listener is removed before forcing the switch off, so the reset does not go through
        // a listener, and lancarGemeos stays false to match.
        switchLancarGemeos.setOnCheckedChangeListener(null)
        switchLancarGemeos.isChecked = false
        switchLancarGemeos.setOnCheckedChangeListener { _, isChecked ->
            lancarGemeos = isChecked
        }

        btnOk.setOnClickListener {
            val intent = Intent()

            intent.putExtra(EXTRA_BOOLEAN, lancarGemeos)

            // With no target fragment, the answer is dropped but the dialog still closes.
            if (targetFragment != null) {
                targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            }

            dismiss()
        }

        updateUI()
    }

    override fun onStart() {
        super.onStart()

        // full width, height wrapping the content
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        // apply the size to the dialog window
        if (dialog != null) {
            dialog!!.window?.setLayout(width, height)
        }

    }

    @SuppressLint("CommitTransaction")
    fun abrir(fm: FragmentManager) {
        // Shows the dialog only if no fragment with this tag is already in the manager.
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG)
        }
    }

    private fun updateUI() {

    }

    companion object {

        const val EXTRA_BOOLEAN: String = "extra_boolean"

        /**
         * Tag used by abrir to detect an already open instance.
         */
        private val DIALOG_TAG = "PesagemAutomaticaDialogFragment"

        @JvmStatic
        fun newInstance(

        ): ControleReprodutivoNascimentoConfirmarNascimentoGemelarDialogFragment {
            // Carries no values; the dialog reads no arguments.
            val args = Bundle()

            val fragment = ControleReprodutivoNascimentoConfirmarNascimentoGemelarDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
