/*
 * Shows a checkable list of EntidadeMarcada items and returns the user's choice to the fragment
 * that opened it. newInstance stores the list in the arguments. The adapter callback and the clear
 * button change the marcado flag on that same list in place and keep a "Selecionados" counter in
 * sync with it. OK sends the changed list back through the target fragment's onActivityResult with
 * RESULT_OK, and cancel sends RESULT_CANCELED with an empty Intent. Both then close the dialog.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.animation.AnimationUtils
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.EntidadeMarcada
import br.com.pelmedor.bovitech.view.adapter.EntidadeMarcadaAdapter
import java.util.Locale

class PluviometroDialog : DialogFragment() {

    /**
     * Read from the arguments once and then cached, so the callback, the clear button and
     * confirmar all work on one list instance; flags set while the dialog is open are what
     * confirmar returns.
     */
    private val entidades by lazy { arguments?.getParcelableArrayList<EntidadeMarcada>(EXTRA_ENTIDADES) }

    private lateinit var selecionados: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: EntidadeMarcadaAdapter

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the dialog takes the full
        // screen width and its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.dialog_entidade_selector, container, false).apply {

        findViewById<TextView>(R.id.dialog_title).text = getString(R.string.consulta_chuva_pluviometro_spinner_titulo)
        // Clears every flag in the shared list and rebinds the adapter so the checkboxes redraw;
        // the counter is hidden rather than set to zero.
        findViewById<ImageButton>(R.id.limpar_itens_selecionados).setOnClickListener {
            entidades!!.forEach { it.marcado = false }
            recyclerAdapter.updateElements(entidades)
            selecionados.visibility = View.GONE
        }

        selecionados = findViewById(R.id.quantidade_itens_selecionados)
        recyclerView = findViewById(R.id.recycler_view)

        // For each item it sets marcado only where the destructured first component equals the
        // item's id, then counts every flagged item in the same pass; e.g. with 3 items of which 2
        // end up flagged the counter reads "Selecionados: 2 de 3" and is visible, and at 0 it is
        // hidden.
        recyclerAdapter = EntidadeMarcadaAdapter { (id), marcado ->
            var selected = 0

            entidades!!.forEach {
                if (id == it.id) {
                    it.marcado = marcado
                }
                if (it.marcado) {
                    selected++
                }
            }

            selecionados.visibility = if (selected > 0) View.VISIBLE else View.GONE
            selecionados.text = String.format(Locale.getDefault(), "Selecionados: %d de %d", selected, recyclerAdapter.itemCount)
        }
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)
        recyclerView.context.getDrawable(R.drawable.divider)?.let {
            val dividerItemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
            dividerItemDecoration.setDrawable(it)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }
        recyclerView.adapter = recyclerAdapter

        findViewById<Button>(R.id.button_cancelar).setOnClickListener { cancelar() }
        findViewById<Button>(R.id.button_ok).setOnClickListener { confirmar() }

        recyclerAdapter.updateElements(entidades)
    }

    /**
     * Does nothing when the manager is null or a fragment with this tag is already there, so
     * repeated calls never stack two copies.
     */
    fun abrir(fragmentManager: FragmentManager?) {
        if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG)
        }
    }

    /**
     * The extra carries the list whose flags were changed in place, under the same EXTRA_ENTIDADES
     * key used for input; with no target fragment no result is delivered, but the dialog still
     * closes.
     */
    private fun confirmar() {
        with(Intent()) {
            putParcelableArrayListExtra(EXTRA_ENTIDADES, entidades)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, this)
            dismiss()
        }
    }

    /**
     * Sends an empty Intent, so the caller keeps its own copy of the selection.
     */
    private fun cancelar() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())
        dismiss()
    }

    companion object {
        const val EXTRA_ENTIDADES = "extra_entidades"
        private val DIALOG_TAG = PluviometroDialog::class.java.simpleName

        /**
         * Puts the list into the arguments under EXTRA_ENTIDADES, so the lazy entidades property
         * can read it back after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(entidades: ArrayList<EntidadeMarcada>) =
                PluviometroDialog().apply {
                    arguments = Bundle(1).apply {
                        putParcelableArrayList(EXTRA_ENTIDADES, entidades)
                    }
                }
    }

}
