/*
 * A dialog that lets the user pick one WrapperTouro from a list passed in its arguments and
 * reports the choice to its target fragment. newInstance packs the list and two ids into the
 * arguments; onCreate reads the list back, and onCreateView finds the views, wires the spinner and
 * buttons, and fills the spinner adapter. The spinner listener keeps selectedInseminacao current.
 * The add button sends RESULT_OK with that item, cancel sends RESULT_CANCELED, and both then
 * dismiss. abrir shows the dialog only when no fragment with its tag is already present.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.model.WrapperTouro
import br.com.pelmedor.bovitech.view.adapter.spinner.WrapperInseminacaoSpinnerAdapter

/**
 * These keys are private to this file, so only newInstance and onCreate use them to write and read
 * the arguments.
 */
private const val EXTRA_MANEJO_REPRODUTIVO_ID = "extra_manejo_reprodutivo_id"
private const val EXTRA_WRAPPER_INSEMINACOES_LIST = "extra_wrapper_inseminacoes_list"
private const val EXTRA_FAZENDA_ID = "extra_fazenda_id"

class ManejoReprodutivoInseminacaoAdicionarDialogFragment : DialogFragment() {
    private val spinnerInseminacaoAdapter by lazy { WrapperInseminacaoSpinnerAdapter() }

    /**
     * This is assigned in onCreate only when arguments exist, so the dialog must be built through
     * newInstance before onCreateView reads it.
     */
    private lateinit var inseminacoes: List<WrapperTouro>

    /**
     * This stays null until the spinner reports a selection; in that case finishDialog sends
     * RESULT_OK with an intent that has no extra.
     */
    private var selectedInseminacao: WrapperTouro? = null

    private lateinit var spinnerInseminacao: Spinner
    private lateinit var btnAdicionar: Button
    private lateinit var btnCancel: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the list is missing, an empty list is used instead, so the spinner shows no items
            // rather than failing.
            inseminacoes = it.getParcelableArrayList<WrapperTouro>(EXTRA_WRAPPER_INSEMINACOES_LIST)
                ?: ArrayList()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after the dialog is created, so the layout is set here: full
        // width, and height that fits the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_manejo_reprodutivo_inseminacao_adicionar, container, false)
        // Order matters: setUpListeners uses the lateinit views that setUpView assigns, and
        // updateUI fills the adapter that setUpListeners attaches.
        setUpView(view)
        setUpListeners()
        updateUI()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    private fun setUpView(root: View) {
        spinnerInseminacao = root.findViewById(R.id.touro_content)
        btnAdicionar = root.findViewById(R.id.button_adicionar)
        btnCancel = root.findViewById(R.id.button_cancelar)
    }

    private fun setUpListeners() {
        spinnerInseminacao.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The cast assumes every adapter item is a WrapperTouro; parent.selectedItem is
                // the item at the reported position.
                selectedInseminacao = parent.selectedItem as WrapperTouro
            }

            // Clearing the selection leaves the last chosen item in place.
            override fun onNothingSelected(parent: AdapterView<*>){
            }
        }
        spinnerInseminacao.adapter = spinnerInseminacaoAdapter

        btnAdicionar.setOnClickListener { finishDialog() }

        btnCancel.setOnClickListener { cancelDialog() }
        updateUI()
    }

    private fun updateUI() {
        spinnerInseminacaoAdapter.updateElements(inseminacoes)
    }

    /**
     * A null manager does nothing. The tag lookup stops repeated calls, such as double taps, from
     * stacking two copies of the dialog.
     */
    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.apply {
            if (findFragmentByTag(DIALOG_TAG) == null) {
                show(this, DIALOG_TAG)
            }
        }
    }

    /**
     * The result goes straight into the target fragment's onActivityResult. With no target
     * fragment set, nothing is delivered, but the dialog still closes.
     */
    private fun finishDialog() {
        val intent = Intent()
        selectedInseminacao?.let {
            intent.putExtra(EXTRA_WRAPPER_INSEMINACAO, it)
        }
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
        private val DIALOG_TAG = javaClass.simpleName

        /**
         * The caller reads the chosen WrapperTouro from the result intent under this key.
         */
        const val EXTRA_WRAPPER_INSEMINACAO = "extra_wrapper_inseminacao"

        @JvmStatic
        fun newInstance(manejoReprodutivo: ManejoControleReprodutivo, inseminacoes: ArrayList<WrapperTouro>) =
                ManejoReprodutivoInseminacaoAdicionarDialogFragment().apply {
                    // The bundle is sized for its three entries: the manejo id, the id of its
                    // fazenda, and the list of choices.
                    arguments = Bundle(3).apply {
                        putLong(EXTRA_MANEJO_REPRODUTIVO_ID, manejoReprodutivo.id)
                        putLong(EXTRA_FAZENDA_ID, manejoReprodutivo.fazenda.id)
                        putParcelableArrayList(EXTRA_WRAPPER_INSEMINACOES_LIST, inseminacoes)
                    }
                }
    }
}
