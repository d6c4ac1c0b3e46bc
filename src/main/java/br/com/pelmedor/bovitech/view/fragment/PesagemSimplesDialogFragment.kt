/*
 * Asks for a weight typed as text and returns it both as the raw string and as an integer to the
 * target fragment through onActivityResult with RESULT_OK. The IME "go" action and the OK button
 * both run finish. A -1 from BioxNumberUtils.convertStringToInteger counts as invalid: an error
 * toast is shown and the dialog stays open so the value can be corrected. After the listeners are
 * set, the soft keyboard is requested for the weight field.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.util.BioxNumberUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils

class PesagemSimplesDialogFragment : DialogFragment() {

	companion object {
		@JvmStatic
		fun newInstance() = PesagemSimplesDialogFragment()

		const val EXTRA_PESO_STR = "extra_peso_str"

		const val EXTRA_PESO = "extra_peso"

		private const val DIALOG_TAG = "PesagemSimplesDialogFragment"
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(R.layout.fragment_pesagem_simples_dialog, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setUpCustomViews(view)
		// setUpCustomViews must run first, because the listeners use the lateinit view fields it
		// assigns.
		setUpLayoutListeners()
	}

	private lateinit var edtPeso: EditText
	private lateinit var btnOk: Button

	fun setUpCustomViews(rootView: View) {
		edtPeso = rootView.findViewById(R.id.peso_content)
		btnOk = rootView.findViewById(R.id.button_ok)
	}

	fun setUpLayoutListeners() {
		edtPeso.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_GO) {
				finish()
				// Returning true consumes the "go" action, so the IME does no default handling of
				// its own; other actions return false and keep their default behaviour.
				return@setOnEditorActionListener true
			}
			return@setOnEditorActionListener false
		}

		btnOk.setOnClickListener {
			finish()
		}

		updateUI()
	}

	private fun finish() {
		val pesoStr = edtPeso.text.toString()
		val pesoInt = BioxNumberUtils.convertStringToInteger(pesoStr)
		// For example, text that the converter maps to -1 shows the error toast, and nothing is
		// sent back.
		if (pesoInt == -1) {
			BioxToastUtils.showErrorToast(context, getString(R.string.error_peso_invalido))
		} else {
			val data = Intent()
			data.putExtra(EXTRA_PESO_STR, pesoStr)
			data.putExtra(EXTRA_PESO, pesoInt!!)
			// Both extras go out in the same Intent, so the receiver can display the typed text
			// and still compute with the number.
			targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
			dismiss()
		}
	}

	private fun updateUI() {
		showSoftKeyboard(edtPeso)
	}

	override fun onStart() {
		super.onStart()
		dialog?.window?.let {
			it.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT)
		}
	}

	fun abrir(fm: FragmentManager) {
		if (fm.findFragmentByTag(DIALOG_TAG) == null) {
			show(fm, DIALOG_TAG)
		}
	}

	// Delayed so the dialog window is attached before the keyboard is requested
	private fun showSoftKeyboard(view: View) {
		Handler().postDelayed({
			// If the field cannot take focus, no keyboard is requested.
			if (view.requestFocus()) {
				(context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
			}
		}, 500)
	}
}
