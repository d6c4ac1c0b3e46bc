/*
 * Lets the user pick one touro from a full-width dialog and delivers the pick to the target
 * fragment through onActivityResult. The list travels from newInstance through the fragment
 * arguments to onCreate, and onCreateView passes it to the adapter. A row tap reaches finishDialog
 * through the adapter listener and reports RESULT_OK with the touro; the cancel button reports
 * RESULT_CANCELED, and either path then dismisses the dialog.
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
import br.com.pelmedor.bovitech.model.WrapperTouro
import br.com.pelmedor.bovitech.view.adapter.WrapperTouroAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperTouroListener

class ManejoReprodutivoMultiplosTourosDialogFragment : DialogFragment() {

    private lateinit var touros: List<WrapperTouro>

    /**
     * This is created lazily on first access in onCreateView; its listener ties row taps to
     * finishDialog.
     */
    private val adapterTouro: WrapperTouroAdapter by lazy {
        WrapperTouroAdapter(object : WrapperTouroListener {
            override fun onItemSelected(item: WrapperTouro) {
                finishDialog(item)
            }
        })
    }

    companion object {
        /**
         * This is the public key for the selected WrapperTouro in the Intent passed to the
         * target's onActivityResult.
         */
        const val EXTRA_SELECTED_TOURO = "extra_selected_touro"
        private const val EXTRA_TOUROS = "extra_touros"
        private const val DIALOG_TAG: String = "ManejoReprodutivoMultiplosTourosDialogFragment"

        @JvmStatic
        fun newInstance(touros: ArrayList<WrapperTouro>) = ManejoReprodutivoMultiplosTourosDialogFragment().apply {
            arguments = Bundle(1).apply {
                putParcelableArrayList(EXTRA_TOUROS, touros)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, which leaves only the cancel action.
        touros = arguments?.getParcelableArrayList(EXTRA_TOUROS) ?: arrayListOf()
    }

    override fun onStart() {
        super.onStart()
        // The window is widened to the screen width, while its height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_manejo_reprodutivo_apartacao_automatica_multiplos_touros, container, false)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            (context.getDrawable(R.drawable.divider)?.let {
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                        .apply { setDrawable(it) }
            })?.let {
                addItemDecoration(it)
            }
            adapter = adapterTouro
        }
        view.findViewById<Button>(R.id.button_cancelar).setOnClickListener { cancelDialog() }
        adapterTouro.updateElements(touros)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // A dialog is shown only if none with DIALOG_TAG is already in the manager, which
            // avoids stacked duplicates; passing null skips showing.
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }

    private fun finishDialog(localidade: WrapperTouro) {
        val intent = Intent().apply { putExtra(EXTRA_SELECTED_TOURO, localidade) }
        // The touro is sent under EXTRA_SELECTED_TOURO with the request code the target was
        // registered with; with no target nothing is delivered.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    private fun cancelDialog() {
        // The cancel result carries no extras.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())
        dismiss()
    }
}
