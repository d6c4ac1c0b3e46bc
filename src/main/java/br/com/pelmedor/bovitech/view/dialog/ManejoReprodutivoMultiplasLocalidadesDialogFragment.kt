/*
 * Shows a full-width dialog that lists the localidades passed in through the fragment arguments
 * and returns the one the user taps to the target fragment. newInstance packs the list into the
 * arguments, onCreate reads it back, and onCreateView builds the list and hands the items to the
 * adapter. A tap goes through the adapter listener to finishDialog, which reports RESULT_OK with
 * the item; the cancel button reports RESULT_CANCELED instead, and both then dismiss.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperLocalidade
import br.com.pelmedor.bovitech.view.adapter.WrapperLocalidadeAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperLocalidadeListener

class ManejoReprodutivoMultiplasLocalidadesDialogFragment : DialogFragment() {

    private lateinit var localidades: List<WrapperLocalidade>

    /**
     * This is built on first use in onCreateView, and its listener is the only route from a tapped
     * row to finishDialog.
     */
    private val adapterLocalidade: WrapperLocalidadeAdapter by lazy {
        WrapperLocalidadeAdapter(object : WrapperLocalidadeListener {
            override fun onItemSelected(item: WrapperLocalidade) {
                finishDialog(item)
            }
        })
    }

    companion object {
        /**
         * The caller reads the chosen WrapperLocalidade from the result Intent under this key.
         */
        const val EXTRA_SELECTED_LOCALIDADE = "extra_selected_localidade"
        private const val EXTRA_LOCALIDADES = "extra_localidades"
        private const val DIALOG_TAG: String = "ManejoReprodutivoMultiplasLocalidadesDialogFragment"

        @JvmStatic
        fun newInstance(localidades: ArrayList<WrapperLocalidade>) = ManejoReprodutivoMultiplasLocalidadesDialogFragment().apply {
            arguments = Bundle(1).apply {
                putParcelableArrayList(EXTRA_LOCALIDADES, localidades)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the list falls back to empty, so the dialog shows no rows and can only
        // be cancelled.
        localidades = arguments?.getParcelableArrayList(EXTRA_LOCALIDADES) ?: arrayListOf()
    }

    override fun onStart() {
        super.onStart()
        // The dialog spans the full screen width, and its height follows the list content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_manejo_reprodutivo_apartacao_automatica_multiplas_localidades, container, false)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            (context.getDrawable(R.drawable.divider)?.let {
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                        .apply { setDrawable(it) }
            })?.let {
                addItemDecoration(it)
            }
            adapter = adapterLocalidade
        }
        view.findViewById<Button>(R.id.button_cancelar).setOnClickListener { cancelDialog() }
        adapterLocalidade.updateElements(localidades)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // The tag check stops a second copy from opening while one with this tag is already in
            // the manager; a null manager does nothing.
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }

    private fun finishDialog(localidade: WrapperLocalidade) {
        val intent = Intent().apply { putExtra(EXTRA_SELECTED_LOCALIDADE, localidade) }
        // With no target fragment set, the result is dropped, but the dialog is still dismissed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    private fun cancelDialog() {
        // An empty Intent is sent, so on cancel the caller gets no selected item.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())
        dismiss()
    }
}
