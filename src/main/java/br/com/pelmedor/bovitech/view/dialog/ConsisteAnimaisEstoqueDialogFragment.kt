/*
 * Shows a read-only list of WrapperAnimal items in an untitled dialog that closes on OK. The
 * caller assigns animais and shows the dialog. onCreateDialog removes the title bar, and
 * onCreateView sets up a vertical list backed by one lazily built adapter, filling it only when
 * animais is assigned. OK reports RESULT_OK with an empty Intent to the target fragment, then
 * dismisses. onStart widens the window to full screen width.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.view.custom.WrappedHeightRecyclerView

class ConsisteAnimaisEstoqueDialogFragment : DialogFragment() {
    companion object {
        const val DIALOG_TAG = "ConsisteAnimaisEstoqueDialogFragment"
        const val EXTRA_ANIMAL_SELECIONADO = "extra_animal_selecionado"
    }

    /**
     * Must be assigned before the view is created. If the fragment is recreated by the system it
     * is not assigned, and the list is shown empty.
     */
    lateinit var animais: ArrayList<WrapperAnimal>

    /**
     * Created on first access in onCreateView, so the same adapter instance serves both the
     * RecyclerView binding and the updateElements call.
     */
    private val animaisAdapter by lazy {
        WrapperAnimalAdapter( object: WrapperAnimalListener {
            // a seleção de um animal não tem ação neste dialog
            override fun onItemSelected(item: WrapperAnimal) {
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is added, which is why this is done
        // here and not in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(
                R.layout.dialog_consiste_animais_estoque,
                container,
                false
        )

        val animalRecyclerView: WrappedHeightRecyclerView = v.findViewById(R.id.animais_content)

        animalRecyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
        )
        animalRecyclerView.itemAnimator = DefaultItemAnimator()
        animalRecyclerView.adapter = animaisAdapter

        // Checked because reading an unassigned lateinit property throws. When animais is unset,
        // the list stays empty instead of crashing.
        if (::animais.isInitialized) {
            animaisAdapter.updateElements(animais)
        }

        val button: Button = v.findViewById(R.id.button_ok)
        button.setOnClickListener {
            finishDialog()
        }

        return v
    }

    override fun onStart() {
        super.onStart()

        val window: Window? = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // método que finaliza o dialog
    private fun finishDialog() {
        val i = Intent()
        // When no target fragment is set, nothing is delivered, but dismiss still closes the
        // dialog.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, i)
        dismiss()
    }
}
