/*
 * Shows a list of WrapperTouro in a RecyclerView, lets the user remove entries, and returns the
 * remaining list to the target fragment. onCreate reads the list from the arguments. The adapter's
 * remove callback deletes the item from inseminacoes and calls updateUI, which pushes the list to
 * the adapter and finishes the dialog once nothing is left. Both the OK button and an emptied list
 * run finishDialog, which sends RESULT_OK with a copy of what remains and then dismisses.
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperTouro
import br.com.pelmedor.bovitech.view.adapter.WrapperInseminacaoAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperInseminacaoListener

/**
 * DialogFragment para visualizar os itens de inseminação em um manejo reprodutivo.
 */
class ManejoReprodutivoInseminacaoVisualizarDialogFragment : DialogFragment() {

    /**
     * The adapter callback changes this list in place; it is assigned in onCreate only when
     * arguments exist.
     */
    lateinit var inseminacoes: MutableList<WrapperTouro>

    private val adapterInseminacoes by lazy { WrapperInseminacaoAdapter(object : WrapperInseminacaoListener {
        // Selecting a row does nothing here; only removals change state.
        override fun onInseminacaoSelected(inseminacao: WrapperTouro) = Unit
        override fun onInseminacaoRemoved(inseminacao: WrapperTouro) {
            // remove drops the first element equal to the given item; if there is no match, the
            // list stays the same, but updateUI still runs.
            inseminacoes.remove(inseminacao)
            updateUI()
        }
    }) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            inseminacoes = it.getParcelableArrayList<WrapperTouro>(EXTRA_WRAPPER_INSEMINACOES_LIST)
                ?: ArrayList()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_lista_inseminacoes_dialog, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.itens)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.itemAnimator = DefaultItemAnimator()

        // The divider is added only if the drawable resolves; if it is null, the list has no
        // separators.
        val divisor = recyclerView.context.getDrawable(R.drawable.divider)
        divisor?.let {
            val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(it)
            recyclerView.addItemDecoration(itemDecoration)
        }
        recyclerView.adapter = adapterInseminacoes

        view.findViewById<Button>(R.id.button_ok).setOnClickListener { finishDialog() }

        // If the list starts out empty, this closes the dialog at once, returning RESULT_OK with
        // an empty list before the view is shown.
        updateUI()

        return view
    }

    fun updateUI() {
        adapterInseminacoes.updateElements(inseminacoes)

        // Example: with one item, removing it leaves itemCount at 0, so finishDialog returns an
        // empty list and dismisses.
        if (adapterInseminacoes.itemCount == 0) {
            finishDialog()
        }
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.apply {
            if (findFragmentByTag(DIALOG_TAG) == null) {
                show(this, DIALOG_TAG)
            }
        }
    }

    private fun finishDialog() {
        val intent = Intent()
        // The list is copied into a new ArrayList, so later changes to inseminacoes do not affect
        // the intent that was sent.
        intent.putExtra(EXTRA_WRAPPER_INSEMINACOES_LIST, ArrayList<WrapperTouro>(inseminacoes))
        targetFragment?.onActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                intent
        )
        dismiss()
    }

    private fun cancelDialog() {
        targetFragment?.onActivityResult(
                targetRequestCode,
                Activity.RESULT_CANCELED,
                Intent()
        )
        dismiss()
    }

    companion object {
        /**
         * The same key is used for the input arguments and the result intent, so the caller reads
         * the remaining list back under this name.
         */
        const val EXTRA_WRAPPER_INSEMINACOES_LIST = "extra_wrapper_inseminacaoes_list"

        @JvmStatic
        fun newInstance(inseminacoes: ArrayList<WrapperTouro>) =
                ManejoReprodutivoInseminacaoVisualizarDialogFragment().apply {
                    arguments = Bundle(1).apply {
                        putParcelableArrayList(EXTRA_WRAPPER_INSEMINACOES_LIST, inseminacoes)
                    }
                }

        /**
         * abrir uses this tag to find an instance that is already showing.
         */
        private const val DIALOG_TAG = "ManejoReprodutivoInseminacaoVisualizarDialogFragment"
    }
}
