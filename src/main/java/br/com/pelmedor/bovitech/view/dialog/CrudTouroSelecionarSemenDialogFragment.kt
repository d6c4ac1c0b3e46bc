/*
 * Shows a list of semen items handed in through the fragment arguments and reports the one the
 * user taps back to the target fragment. newInstance stores the list in the argument bundle, the
 * lazy semens property reads it back, and onCreateView gives it to the adapter. A tap on an item
 * goes through the adapter listener to finishDialog, which sends RESULT_OK with that item and then
 * dismisses. The cancel button sends RESULT_CANCELED with an empty Intent instead. Either result
 * reaches someone only when the caller has set a target fragment; without one the dialog simply
 * closes.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperSemen
import br.com.pelmedor.bovitech.view.adapter.WrapperSemenAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperSemenListener
import br.com.pelmedor.bovitech.view.custom.WrappedHeightRecyclerView
import kotlin.jvm.JvmStatic

/**
 * Dialog para seleção de sêmen.
 */
class CrudTouroSelecionarSemenDialogFragment : DialogFragment() {
    companion object {
        /**
         * Key under which the chosen item travels in the result Intent; it is public so the
         * receiving fragment can read it back.
         */
        const val EXTRA_SELECTED_SEMEN = "extra_selected_semen"
        private const val DIALOG_TAG = "CrudTouroSelecionarSemenDialogFragment"
        private const val EXTRA_ALL_SEMEN_LIST = "extra_all_semen_list"

        @JvmStatic
        fun newInstance(semens: ArrayList<WrapperSemen>): CrudTouroSelecionarSemenDialogFragment = CrudTouroSelecionarSemenDialogFragment().apply {
            this.arguments = Bundle(1).apply {
                // The list is kept in the arguments rather than in a field, so it is still there
                // when the system recreates the fragment.
                this.putParcelableArrayList(EXTRA_ALL_SEMEN_LIST, semens)
            }
        }
    }

    //Lista de sêmens recebida nos argumentos
    private val semens by lazy {
        // With no arguments or no such key, this falls back to an empty list, and the dialog then
        // shows no items instead of failing.
        this.arguments?.getParcelableArrayList<WrapperSemen>(EXTRA_ALL_SEMEN_LIST) ?: arrayListOf()
    }
    /**
     * The adapter is built once and reused by every onCreateView; its listener closes the dialog
     * on the first item tapped.
     */
    private val semensAdapter by lazy {
        WrapperSemenAdapter(object : WrapperSemenListener {
            override fun onItemSelected(item: WrapperSemen) {
                finishDialog(item)
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Sets full screen width with height following the content; this is done in onStart, once
        // the dialog and its window exist.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_crud_touro_selecionar_semen, container, false).apply {
            //Recyclerview Todos Produtos
            this.findViewById<WrappedHeightRecyclerView>(R.id.todos_produtos_content).run {
                this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
                this.itemAnimator = DefaultItemAnimator()
                this.adapter = semensAdapter
            }

            //Adiciona todos os produtos recebidos na diálogo
            semensAdapter.updateElements(semens)

            this.findViewById<Button>(R.id.button_cancelar).setOnClickListener { cancelDialog() }
        }
    }

    fun abrir(fm: FragmentManager?) {
        // The tag lookup keeps repeated calls from stacking a second copy while one is already
        // showing; a null manager does nothing.
        fm?.let { if (it.findFragmentByTag(DIALOG_TAG) == null) show(it, DIALOG_TAG) }
    }

    /**
     * Método básico para finalizar o diálogo.
     * Ele irá gerar uma resposta para o fragment alvo.
     */
    private fun finishDialog(selectedProduct: WrapperSemen) {
        // The selected item goes under EXTRA_SELECTED_SEMEN; with no target fragment nothing is
        // delivered, but the dismiss below still runs.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_SELECTED_SEMEN, selectedProduct)
        })

        dismiss()
    }

    /**
     * Método básico para finalizar o diálogo.
     * Ele irá gerar uma resposta para o fragment alvo.
     */
    private fun cancelDialog() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())

        dismiss()
    }
}
