/*
 * Shows a message with up to four optional info lines and asks the user to pick a localidade from
 * a spinner. newInstance packs every input into the arguments Bundle, onCreate reads them back
 * into fields, and onCreateView fills the views, hides empty info lines, loads the localidades and
 * preselects the animal's current one. Pressing OK with nothing selected shows an error toast and
 * keeps the dialog open. Otherwise the choice goes to the target fragment as a RESULT_OK Intent
 * and the dialog closes.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperLocalidade
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.showView
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeNothingSelectedSpinnerAdapter
import kotlin.jvm.JvmStatic

class ManejoReprodutivoColetaNaoRealizadaDialogFragment : DialogFragment() {

    private var localidades: ArrayList<WrapperLocalidade> = arrayListOf()

    private var mensagem: String = ""
    private var info1: String = ""
    private var info2: String = ""
    private var info3: String = ""
    private var info4: String = ""

    private var localidadeAnimalCorrente: WrapperLocalidade? = null

    private lateinit var spnLocalidade: Spinner
    /**
     * Lazy, so the adapter is built on first use, after onCreateView has assigned spnLocalidade.
     * Any earlier access would hit the unset lateinit field and throw.
     */
    private val spnLocalidadeAdapter by lazy {
        LocalidadeNothingSelectedSpinnerAdapter(
            spnLocalidade
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list and empty strings, and the current localidade stays
        // null.
        localidades = arguments?.getParcelableArrayList(EXTRA_LOCALIDADES) ?: arrayListOf()

        mensagem = arguments?.getString(EXTRA_MENSAGEM) ?: ""
        info1 = arguments?.getString(EXTRA_INFO1) ?: ""
        info2 = arguments?.getString(EXTRA_INFO2) ?: ""
        info3 = arguments?.getString(EXTRA_INFO3) ?: ""
        info4 = arguments?.getString(EXTRA_INFO4) ?: ""

        localidadeAnimalCorrente =
            arguments?.getParcelable(EXTRA_LOCALIDADE_ANIMAL_CORRENTE)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then. It stretches the dialog to
        // full width and keeps its height to its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_manejo_reprodutivo_coleta_protocolo_nao_realizado, container, false)

        val tvMessage: TextView = view.findViewById(R.id.dialog_message)
        val tvInfo1: TextView = view.findViewById(R.id.dialog_info1)
        val tvInfo2: TextView = view.findViewById(R.id.dialog_info2)
        val tvInfo3: TextView = view.findViewById(R.id.dialog_info3)
        val tvInfo4: TextView = view.findViewById(R.id.dialog_info4)

        spnLocalidade = view.findViewById(R.id.spn_localidade_apartacao_content)
        spnLocalidade.adapter = spnLocalidadeAdapter

        val btnOk: Button = view.findViewById(R.id.button_ok)
        btnOk.setOnClickListener {
            // A null item is the adapter's "nothing selected" state. The listener returns early,
            // so no result is sent and the dialog stays on screen.
            val localidade = spnLocalidadeAdapter.selectedDataItem
            if (localidade == null) {
                BioxToastUtils.showErrorToast(it.context, "selecione uma localidade para continuar")
                return@setOnClickListener
            }
            sendResultBack(localidade)
        }

        tvMessage.text = mensagem
        tvInfo1.text = info1
        tvInfo2.text = info2
        tvInfo3.text = info3
        tvInfo4.text = info4

        // Each info line's visibility depends on its own text. A line given as null or "" in
        // newInstance reaches here empty.
        tvInfo1.showView { info1.isNotEmpty() }
        tvInfo2.showView { info2.isNotEmpty() }
        tvInfo3.showView { info3.isNotEmpty() }
        tvInfo4.showView { info4.isNotEmpty() }

        // The elements are loaded before the selection is set, so getSpinnerPosition can find the
        // current localidade among them.
        spnLocalidadeAdapter.updateElements(localidades)
        spnLocalidade.setSelection(spnLocalidadeAdapter.getSpinnerPosition(localidadeAnimalCorrente))

        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        fragmentManager?.let {
            // The tag check stops a second copy from being shown while one is already in the
            // manager. A null manager does nothing.
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                this.show(it, DIALOG_TAG)
            }
        }
    }

    private fun sendResultBack(localidade: WrapperLocalidade){
        val intent = Intent()
        intent.putExtra(EXTRA_SELECTED_LOCALIDADE_APARTACAO, localidade)
        // The result is passed straight to the target fragment with the request code it was given.
        // If no target is set, nothing is delivered, but the dialog is still dismissed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    companion object {

        /**
         * Public so the receiver can read the chosen WrapperLocalidade from the result Intent.
         */
        const val EXTRA_SELECTED_LOCALIDADE_APARTACAO = "extra_selected_localidade_apartacao"

        private const val EXTRA_LOCALIDADES = "extra_localidadese"
        private const val EXTRA_LOCALIDADE_ANIMAL_CORRENTE = "extra_localidade_animal_corrente"

        private const val EXTRA_MENSAGEM = "extra_mensagem"
        private const val EXTRA_INFO1 = "extra_info1"
        private const val EXTRA_INFO2 = "extra_info2"
        private const val EXTRA_INFO3 = "extra_info3"
        private const val EXTRA_INFO4 = "extra_info4"
        private const val DIALOG_TAG = "ManejoReprodutivoColetaNaoRealizadaDialogFragment"

        @JvmStatic
        fun newInstance(
            mensagem : String,
            info1 : String? = "",
            info2 : String? = "",
            info3 : String? = "",
            info4 : String? = "",
            localidades: ArrayList<WrapperLocalidade>,
            wrapperLocalidadeAnimalCorrente: WrapperLocalidade) = ManejoReprodutivoColetaNaoRealizadaDialogFragment().apply{
            // The info values may be null. putString stores the null, getString returns it, and
            // onCreate turns it into "", which hides that line.
            arguments = Bundle(6).apply {
                putString(EXTRA_MENSAGEM, mensagem)
                putString(EXTRA_INFO1, info1)
                putString(EXTRA_INFO2, info2)
                putString(EXTRA_INFO3, info3)
                putString(EXTRA_INFO4, info4)
                putParcelableArrayList(EXTRA_LOCALIDADES, localidades)
                putParcelable(EXTRA_LOCALIDADE_ANIMAL_CORRENTE, wrapperLocalidadeAnimalCorrente)
            }
        }
    }
}
