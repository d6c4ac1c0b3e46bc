/*
 * Shows a list of WrapperApartacao items in a full-width dialog, lets the user remove entries and
 * returns the remaining list to the target fragment. newInstance puts the list in the arguments,
 * onCreate reads it into a list that the adapter callback, updateUI and finishDialog all share.
 * Each removal refreshes the adapter, and the dialog finishes when the list becomes empty or OK is
 * pressed. abrir shows the dialog only if no dialog with the same tag is already present.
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
import br.com.pelmedor.bovitech.model.WrapperApartacao
import br.com.pelmedor.bovitech.view.adapter.WrapperApartacaoAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperApartacaoListener
import java.util.ArrayList

class ManejoReprodutivoApartacaoVisualizarDialogFragment: DialogFragment() {
    /**
     * Assigned only in onCreate when arguments is non-null, so without arguments any later access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var apartacoes: MutableList<WrapperApartacao>
    private val adapterApartacoes: WrapperApartacaoAdapter by lazy {
        WrapperApartacaoAdapter(object: WrapperApartacaoListener {
            override fun onItemApartacaoSelected(apartacao: WrapperApartacao) {}
            // Removes from the shared list before refreshing, so removing the last item also
            // closes the dialog through updateUI.
            override fun onItemApartacaoRemoved(element: WrapperApartacao) {
                apartacoes.remove(element)
                updateUI()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing key falls back to an empty list, which makes the first updateUI close the
            // dialog at once.
            apartacoes = getParcelableArrayList<WrapperApartacao>(EXTRA_WRAPPER_APARTACOES_LIST) ?: ArrayList<WrapperApartacao>()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart so the dialog window already exists; width fills the screen
        // while height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lista_apartacoes_dialog, container, false)

        view.findViewById<RecyclerView>(R.id.itens).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            context.getDrawable(R.drawable.divider)?.also { d ->
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(d)
                })
            }
            adapter = adapterApartacoes
        }

        view.findViewById<Button>(R.id.button_ok).setOnClickListener { finishDialog() }

        // This first refresh fills the adapter from the list read in onCreate.
        updateUI()

        return view
    }

    fun updateUI() {
        adapterApartacoes.updateElements(apartacoes)

        // Close the dialog once no items are left
        if (adapterApartacoes.getItemCount() == 0) {
            finishDialog()
        }
    }

    private fun finishDialog() {
        Intent().also { intent ->
            intent.putExtra(EXTRA_WRAPPER_APARTACOES_LIST, ArrayList<WrapperApartacao>(apartacoes))
            // A new ArrayList is sent so the result holds a copy of the list at this moment. With
            // no target fragment nothing is delivered, but the dialog still closes.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }

        dismiss()
    }

    fun abrir(fragmentManager: FragmentManager?) {
        // A null manager does nothing, and the tag lookup keeps repeated calls from stacking a
        // second copy of the dialog.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG)
        }
    }

    companion object {
        const val EXTRA_WRAPPER_APARTACOES_LIST = "extra_wrapper_apartacoes_list"

        private const val DIALOG_TAG = "ManejoReprodutivoApartacaoVisualizarDialogFragment"

        @JvmStatic
        fun newInstance(apartacoes: ArrayList<WrapperApartacao>): ManejoReprodutivoApartacaoVisualizarDialogFragment =
            ManejoReprodutivoApartacaoVisualizarDialogFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelableArrayList(EXTRA_WRAPPER_APARTACOES_LIST, apartacoes)
                }
            }
    }
}
