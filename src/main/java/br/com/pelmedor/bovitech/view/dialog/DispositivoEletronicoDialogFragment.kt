/*
 * A dialog that shows a list of WrapperDispositivo items and lets the user toggle them.
 * newInstance stores the list in the fragment arguments, where a lazy property reads it back.
 * onCreateView binds it to a RecyclerView through the adapter, whose connect and disconnect
 * callbacks set each item's checked flag. OK delivers the list to the target fragment with
 * RESULT_OK, Cancel delivers RESULT_CANCELED with an empty Intent, and both then dismiss. A result
 * arrives only if the caller set a target fragment before the dialog was shown.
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
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperDispositivo
import br.com.pelmedor.bovitech.view.adapter.WrapperDispositivoAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperDispositivoListener
import br.com.pelmedor.bovitech.view.custom.WrappedHeightRecyclerView

class DispositivoEletronicoDialogFragment : DialogFragment() {

    /**
     * Falls back to an empty list when arguments or the key are missing, so the dialog shows no
     * rows instead of failing.
     */
    private val dispositivos: ArrayList<WrapperDispositivo> by lazy {
        arguments?.getParcelableArrayList(EXTRA_ALL_DISPOSITIVO_LIST) ?: arrayListOf()
    }

    private val dispositivosAdapter: WrapperDispositivoAdapter by lazy {
        WrapperDispositivoAdapter(object : WrapperDispositivoListener {
            override fun onConectar(dispositivo: WrapperDispositivo) {
                conectarDispositivo(dispositivo)
            }

            override fun onDesconectar(dispositivo: WrapperDispositivo) {
                desconectarDispositivo(dispositivo)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Done in onStart because the dialog window exists by then; it makes the dialog span the
        // screen width while its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_dispositivo_eletronico, container, false)

        val recyclerView = view.findViewById<WrappedHeightRecyclerView>(R.id.dispositivos_content)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false))
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        recyclerView.setAdapter(dispositivosAdapter)

        dispositivosAdapter.updateElements(dispositivos)

        val ok = view.findViewById<Button>(R.id.button_ok)
        ok.setOnClickListener { onClick() }

        val cancelar = view.findViewById<Button>(R.id.button_cancelar)
        cancelar.setOnClickListener { onClickCancel() }

        return view
    }

    /**
     * The tag lookup keeps repeated calls from stacking a second copy of the dialog, and a null
     * manager makes the call do nothing.
     */
    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }

    internal fun conectarDispositivo(dispositivo: WrapperDispositivo) {
        // Only the flag changes here; the caller sees it only after OK returns the list.
        dispositivo.checked = true
    }

    internal fun desconectarDispositivo(dispositivo: WrapperDispositivo) {
        dispositivo.checked = false
    }

    private fun onClick() {
        val resultado = Intent()
        // Returns the whole list under the same key used for the arguments, so the caller reads
        // the result the same way it supplied the input.
        resultado.putExtra(EXTRA_ALL_DISPOSITIVO_LIST, dispositivos)
        val targetFragment = getTargetFragment()
        // Calls onActivityResult directly, so with no target fragment the result is dropped while
        // the dialog still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, resultado)
        dismiss()
    }

    private fun onClickCancel() {
        val targetFragment = getTargetFragment()
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())
        dismiss()
    }

    companion object {

        private const val DIALOG_TAG = "DispositivoEletronicoDialogFragment"

        const val EXTRA_ALL_DISPOSITIVO_LIST = "extra_all_dispositivo_list"

        @JvmStatic
        fun newInstance(dispositivos: ArrayList<WrapperDispositivo>): DispositivoEletronicoDialogFragment {
            val fragment = DispositivoEletronicoDialogFragment()
            val bundle = Bundle(1).apply {
                putParcelableArrayList(EXTRA_ALL_DISPOSITIVO_LIST, dispositivos)
            }
            fragment.setArguments(bundle)
            return fragment
        }

    }
}
