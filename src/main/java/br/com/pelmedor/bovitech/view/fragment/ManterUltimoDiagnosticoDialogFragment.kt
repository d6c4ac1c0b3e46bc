/*
 * Shows a dialog whose message describes a cow's last diagnosis, built from two arguments, with
 * two buttons that each return a Boolean. newInstance stores both values in the arguments Bundle,
 * onCreate reads them back into fields, and onCreateView uses those fields to build the message
 * and wire the buttons. btn_manter sends true and btn_alterar sends false under
 * EXTRA_MANTER_ULTIMO_DIAGNOSTICO to the target fragment's onActivityResult with RESULT_OK, then
 * the dialog closes.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.util.BioxTextUtils
import java.util.Locale

class ManterUltimoDiagnosticoDialogFragment : DialogFragment() {

	companion object {
		@JvmField
		val EXTRA_MANTER_ULTIMO_DIAGNOSTICO = "extra_manter_diagnostico"

		private const val EXTRA_MESES_GESTANTE = "extra_meses_gestante"

		private const val EXTRA_DIAS_DESDE_ULTIMO_DIAGNOSTICO = "extra_dias_desde_ultimo_diagnostico"

		private const val DIALOG_TAG = "ManterUltimoDiagnosticoDialogFragment"

		@JvmStatic
		@JvmOverloads
		fun newInstance(mesesDeGestacao: Int = -1, diasDesdeUltimoDiagnostico: Int = -1): ManterUltimoDiagnosticoDialogFragment {
			val fragment = ManterUltimoDiagnosticoDialogFragment()
			val arguments = Bundle(2)
			arguments.putInt(EXTRA_MESES_GESTANTE, mesesDeGestacao)
			arguments.putInt(EXTRA_DIAS_DESDE_ULTIMO_DIAGNOSTICO, diasDesdeUltimoDiagnostico)
			fragment.arguments = arguments
			return fragment
		}
	}

	private var mesesDeGestacao: Int = -1
	private var diasDesdeUltimoDiagnostico: Int = -1

	private val estagioGestacao : String
		get() = if (mesesDeGestacao == -1) "VAZIA" else "CHEIA"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			mesesDeGestacao = it.getInt(EXTRA_MESES_GESTANTE, -1)
			diasDesdeUltimoDiagnostico = it.getInt(EXTRA_DIAS_DESDE_ULTIMO_DIAGNOSTICO, -1)
		}
	}

	override fun onStart() {
		super.onStart()
		dialog?.window?.let { window ->
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val rootView = inflater.inflate(R.layout.dialog_manter_ultimo_diagnostico, container, false)

		val tvDialogMessage = rootView.findViewById<TextView>(R.id.dialog_message)
		rootView.findViewById<Button>(R.id.btn_alterar).setOnClickListener {
			sendResultBack(false)
		}
		rootView.findViewById<Button>(R.id.btn_manter).setOnClickListener {
			sendResultBack(true)
		}

		val strDias = getStrDias(diasDesdeUltimoDiagnostico)
		// Only the first part is lowercased. For example, months -1 and days -1 give "matriz
		// diagnosticada como vazia !", while months 3 and days 5 give "matriz diagnosticada como
		// cheia há " followed by the plural text and "!".
		tvDialogMessage.text = "matriz diagnosticada como $estagioGestacao".lowercase(Locale.getDefault()) + " $strDias"

		return rootView
	}

	fun abrir(fragmentManager: FragmentManager?) {
		fragmentManager?.let {
			// The tag lookup stops a second copy from opening if abrir is called again while the
			// dialog is still shown.
			if (it.findFragmentByTag(DIALOG_TAG) == null) {
				show(it, DIALOG_TAG)
			}
		}
	}

	private fun sendResultBack(manterUltimoDiagnostico: Boolean) {
		val data = Intent()
		data.putExtra(EXTRA_MANTER_ULTIMO_DIAGNOSTICO, manterUltimoDiagnostico)
		// If no target fragment was set, the choice is dropped, but the dialog is still dismissed.
		targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
		dismiss()
	}

	private fun getStrDias(quantidadeDias: Int) =
		if (quantidadeDias == -1)
			"!"
		else {
			"há ${BioxTextUtils.getQuantityStringZero(context?.resources, R.plurals.dias_desde_ultimo_diagnostico, R.string.dias_desde_ultimo_diagnostico_zero_string, quantidadeDias)}!"
		}
}
