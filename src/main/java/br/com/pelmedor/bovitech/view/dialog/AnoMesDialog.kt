/*
 * Lets the user pick one year-month entry from a list passed in at creation, and returns that
 * choice to the target fragment. newInstance puts the WrapperAnoMes list in the arguments.
 * onCreateView builds a vertical RecyclerView with a slide animation and an optional divider, then
 * hands the list to the adapter. The adapter's selection callback runs confirmar, which sends
 * RESULT_OK with the item and dismisses. Nothing is sent to the target until an item is chosen.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperAnoMes
import br.com.pelmedor.bovitech.view.adapter.AnoMesRecyclerViewAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperAnoMesListener

class AnoMesDialog : DialogFragment() {
    companion object {
        const val EXTRA_LISTA = "extra_lista"
        private const val DIALOG_TAG = "AnoMesDialog"

        @JvmStatic
        fun newInstance(entidades: ArrayList<WrapperAnoMes>) = AnoMesDialog().apply {
            arguments = Bundle(1).apply {
                putParcelableArrayList(EXTRA_LISTA, entidades)
            }
        }
    }

    private lateinit var recyclerView: RecyclerView

    /**
     * This is null when the dialog has no arguments or no list under EXTRA_LISTA, and the value
     * goes to the adapter unchanged.
     */
    private val elementos by lazy {
        arguments?.getParcelableArrayList<WrapperAnoMes>(EXTRA_LISTA)
    }

    /**
     * Built on first use in onCreateView; its listener turns each selection into one confirmar
     * call.
     */
    private val recyclerAdapter by lazy {
        AnoMesRecyclerViewAdapter(object : WrapperAnoMesListener {
            override fun onItemSelected(item: WrapperAnoMes) {
                confirmar(item)
            }
        })
    }

    private fun confirmar(anoMes: WrapperAnoMes) {
        val intent = Intent().apply {
            // The chosen item travels as a Parcelable extra under the key "extra_entidade", which
            // is the key the target has to read it from.
            putExtra("extra_entidade", anoMes)
        }

        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Unlike the alert-style dialogs, the width also wraps the content, so the window is only
        // as wide as the title and rows need.
        dialog?.window?.setLayout(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_ano_mes_selector, container, false)

        view.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.consulta_chuva_ano_mes_spinner_titulo)
        recyclerView = view.findViewById(R.id.recycler_view)
        // Layout Manager
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)

        // Layout Animation
        recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)

        // Divisor
        val divider = recyclerView.context.getDrawable(R.drawable.divider)
        // getDrawable can return null, and in that case the list is shown without dividers.
        divider?.let {
            val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(it)
            recyclerView.addItemDecoration(itemDecoration)
        }

        // Adapter
        recyclerView.adapter = recyclerAdapter
        recyclerAdapter.submitList(elementos)

        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // This is the same duplicate guard as the other dialogs, keyed on "AnoMesDialog".
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }
}
