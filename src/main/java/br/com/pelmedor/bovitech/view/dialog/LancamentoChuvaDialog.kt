/*
 * Shows a dialog where the user enters an integer quantity for a given calendar day and sends it
 * back to a target fragment. newInstance stores the day, an initial quantity and a persistence
 * flag in the fragment arguments, and lazy properties read them back. onCreateView shows the
 * formatted date, prefills the field when the quantity is positive, and opens the keyboard.
 * Confirming checks the input and calls the target's onActivityResult with code 5 when persistent
 * or RESULT_OK otherwise. Cancelling sends RESULT_CANCELED, and both paths dismiss the dialog.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.databinding.DialogLancamentoChuvaBinding
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxTextUtils
import com.prolificinteractive.materialcalendarview.CalendarDay

/**
 *
 * Crie uma nova instância deste fragmento usando o
 * método factory: [LancamentoChuvaDialog.newInstance].
 */
class LancamentoChuvaDialog : DialogFragment() {
    private lateinit var binding: DialogLancamentoChuvaBinding

    /**
     * Read lazily from the arguments on first access, so the arguments must be set (as newInstance
     * does) before onCreateView reads it.
     */
    private val data: CalendarDay? by lazy {
        arguments?.getParcelable(EXTRA_DATA)
    }

    private val quantidade: Int? by lazy {
        arguments?.getInt(EXTRA_QUANTIDADE)
    }

    /**
     * Defaults to false when the key is absent, and is null when there are no arguments;
     * confirmarDialog treats null like false.
     */
    private val persistente: Boolean? by lazy {
        arguments?.getBoolean(EXTRA_PERSISTENTE, false)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the dialog fills the screen
        // width and its height wraps the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = DialogLancamentoChuvaBinding.inflate(inflater, container, false)

        binding.dataInfo.text = "Data: ".plus(BioxDateUtils.formatarData(data?.date))

        // Only a positive quantity is prefilled, so passing 0 to newInstance leaves the field
        // blank for the user to type.
        if (quantidade!! > 0) {
            binding.quantidadeContent.setText(quantidade.toString())
        }

        binding.buttonConfirmar.setOnClickListener {
            confirmarDialog()
        }

        binding.buttonCancelar.setOnClickListener {
            cancelarDialog()
        }

        binding.quantidadeContent.requestFocus()

        abrirTeclado(binding.quantidadeContent)

        return binding.root
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // The empty lambda returns Unit, which is non-null, so show runs only when no fragment
            // with DIALOG_TAG is attached; a null manager does nothing.
            it.findFragmentByTag(DIALOG_TAG)?.let { dialog ->
            } ?: show(it, DIALOG_TAG)
        }
    }

    private fun confirmarDialog() {
        val quantidadeValue: String =
            binding.quantidadeContent.text.toString().trim { it <= ' ' }
        if (BioxTextUtils.isNullOrEmpty(quantidadeValue)) {
            binding.quantidadeContent.error = ERROR_QUANTIDADE_INVALIDA
            return
        }
        // Checked after the empty check; "0" and "00" both parse to 0 and show this error.
        if (quantidadeValue.toInt() == 0) {
            binding.quantidadeContent.error = ERROR_QUANTIDADE_ZERO_INVALIDA
            return
        }

        val intent = Intent()
        intent.putExtra(EXTRA_QUANTIDADE, quantidadeValue.toInt())
        // The result goes straight to targetFragment, so without a target nothing is delivered,
        // but the dialog is still dismissed.
        if (persistente == true) {
            // Código de resultado 5: lançamento persistente
            targetFragment?.onActivityResult(
                targetRequestCode,
                5,
                intent
            )
        } else {
            targetFragment?.onActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                intent
            )
        }
        dismiss()
    }

    private fun cancelarDialog() {
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_CANCELED,
            Intent()
        )
        dismiss()
    }

    private fun abrirTeclado(view: View) {
        // Coloca o teclado para aparecer na tela
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (view.requestFocus()) {
                    // context is null if the fragment has detached before the delay ends, and the
                    // null-safe chain then skips showing the keyboard.
                    val imm: InputMethodManager? =
                        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }, 300
        )
    }

    companion object {
        /**
         * Used by abrir to detect an instance that is already showing.
         */
        private const val DIALOG_TAG = "LancamentoChuvaDialog"

        const val ERROR_QUANTIDADE_INVALIDA = "Quantidade inválida!"
        const val ERROR_QUANTIDADE_ZERO_INVALIDA = "Digite um valor maior que 0."

        const val EXTRA_DATA = "extra_data"
        /**
         * Used both as an input argument key and as the key of the quantity in the result intent.
         */
        const val EXTRA_QUANTIDADE = "extra_quantidade"
        const val EXTRA_PERSISTENTE = "extra_persistente"

        /**
         * Utilize este método de fábrica para criar uma nova instância deste
         * fragmento usando os parâmetros fornecidos.
         *
         * @return Uma nova instância de fragmento de LancamentoChuvaDialog.
         */
        @JvmStatic
        fun newInstance(
            persistente: Boolean,
            date: CalendarDay,
            quantidade: Int
        ): LancamentoChuvaDialog {
            val fragment = LancamentoChuvaDialog()
            val args = Bundle(1)
            args.putParcelable(EXTRA_DATA, date)
            args.putInt(EXTRA_QUANTIDADE, quantidade)
            args.putBoolean(EXTRA_PERSISTENTE, persistente)

            fragment.arguments = args
            return fragment
        }
    }
}
