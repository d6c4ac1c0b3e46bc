/*
 * Asks whether to repeat the last salt application at a location, showing the location name and
 * the products from the last application. newInstance puts the location and product list into the
 * arguments, and both are read lazily with fallbacks when they are missing. Both buttons report
 * RESULT_OK to the target fragment. Continue returns the products, and cancel returns an empty
 * list, so the caller tells the two apart by whether the list is empty.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperLocalidade
import br.com.pelmedor.bovitech.model.WrapperProduto
import java.io.Serializable

class SuplementacaoRepetirUltimaSalgaDialogFragment : DialogFragment() {

    /**
     * Falls back to an empty list, so the message and the continue button still work without this
     * argument.
     */
    private val produtos by lazy { arguments?.getParcelableArrayList<WrapperProduto>(EXTRA_LAST_USED_PRODUCTS) ?: ArrayList() }
    /**
     * When no location was passed, a dummy item from WrapperLocalidade.getDummyItem is used, so
     * nomeLocalidade can be read without a null check.
     */
    private val localidade by lazy { arguments?.getParcelable<WrapperLocalidade>(EXTRA_WRAPPER_LOCALIDADE) ?: WrapperLocalidade.getDummyItem("") }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.dialog_suplementacao_ultima_salga, container, false).apply {

        val message1 = "Repetir a última salga no \n${localidade.nomeLocalidade}?"
        // With products A and B this builds "Última aplicação:\n• A\n• B"; with no products only
        // the prefix remains.
        val message2 = produtos.joinToString("\n", "Última aplicação:\n") { "• ${it.nomeProduto}" }

        findViewById<TextView>(R.id.dialog_message_top).text = message1
        findViewById<TextView>(R.id.dialog_message_middle).text = message2
        // Cancel still reports RESULT_OK, but with an empty list, which the caller reads as
        // "nothing to repeat".
        findViewById<Button>(R.id.button_cancelar).setOnClickListener { finishDialog(ArrayList()) }
        findViewById<Button>(R.id.button_continuar).setOnClickListener { finishDialog(produtos) }

    }

    fun abrir(fragmentManager: FragmentManager?) {
        if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG)
        }
    }

    private fun finishDialog(selectedProducts: ArrayList<WrapperProduto>) {
        with(Intent()) {
            // The cast makes the list go through putExtra's Serializable overload, so the caller
            // reads it back as a Serializable under EXTRA_WRAPPER_SELECTED_PRODUCTS.
            putExtra(EXTRA_WRAPPER_SELECTED_PRODUCTS, selectedProducts as Serializable)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, this)
        }
        dismiss()
    }

    companion object {
        private val DIALOG_TAG = SuplementacaoRepetirUltimaSalgaDialogFragment::class.java.simpleName
        private const val EXTRA_WRAPPER_LOCALIDADE = "extra_wrapper_localidade"
        private const val EXTRA_LAST_USED_PRODUCTS = "extra_last_used_products"
        /**
         * Public so the receiving fragment can read the result with the same key; the two input
         * keys are private because only newInstance writes them.
         */
        const val EXTRA_WRAPPER_SELECTED_PRODUCTS = "extra_wrapper_selected_products"

        @JvmStatic
        fun newInstance(wrapperLocalidade: WrapperLocalidade, lastUsedProducts: ArrayList<WrapperProduto>) =
                SuplementacaoRepetirUltimaSalgaDialogFragment().apply {
                    arguments = Bundle(2).apply {
                        putParcelable(EXTRA_WRAPPER_LOCALIDADE, wrapperLocalidade)
                        putParcelableArrayList(EXTRA_LAST_USED_PRODUCTS, lastUsedProducts)
                    }
                }
    }

}
