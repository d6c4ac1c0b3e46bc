/*
 * Asks whether a default numbering should be used, and returns the choice to the target fragment
 * as two boolean extras. onViewCreated binds the views and labels the switch as SISBOV or
 * Berrante, depending on whether the current farm takes part in SISBOV. It wires Cancel to
 * RESULT_CANCELED and OK to RESULT_OK. Both buttons notify the target first and then dismiss the
 * dialog.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Fazenda

class CadastroNumeracaoPadraoDialogFragment : DialogFragment() {
    /**
     * These are bound in onViewCreated; because they are lateinit, reading any of them earlier
     * throws.
     */
    private lateinit var txtTiposLabel: TextView
    private lateinit var switchNumeracaoPadrao: SwitchCompat
    private lateinit var groupCriterios: Group
    private lateinit var btnCancel: Button
    private lateinit var btnOk: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_cadastro_numeracao_padrao, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        txtTiposLabel = view.findViewById(R.id.txt_tipos_title)
        switchNumeracaoPadrao = view.findViewById(R.id.switch_numeracao_padrao)
        groupCriterios = view.findViewById(R.id.group_criterios_pesquisa_numeracao_padrao)
        btnCancel = view.findViewById(R.id.button_cancelar)
        btnOk = view.findViewById(R.id.button_ok)

        // The flag is read from the shared Fazenda.fazendaCorrente when the view is built, and OK
        // reads it again. The label and the returned flags agree only while that value does not
        // change in between.
        if (Fazenda.fazendaCorrente.participaSisbov) {
            switchNumeracaoPadrao.text = getString(R.string.entrada_animais_identificacao_sisbov_label)
        } else {
            switchNumeracaoPadrao.text = getString(R.string.entrada_animais_identificacao_berrante_label)
        }

        btnCancel.setOnClickListener {
            val intent = Intent()
            // The empty Intent carries neither extra; with no target fragment, only the dismiss
            // happens.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
            dismiss()
        }

        btnOk.setOnClickListener {
            val intent = Intent()
            val numeracaoPadrao = switchNumeracaoPadrao.isChecked
            // Numeração padrão marcada: SISBOV se a fazenda participa, senão Berrante
            val numeracaoSisbovPadrao = numeracaoPadrao && Fazenda.fazendaCorrente.participaSisbov
            // Example: with the switch off, both extras are false whatever the farm, and the two
            // extras are never true at the same time.
            intent.putExtra("extra_tipo_sisbov", numeracaoSisbovPadrao)
            intent.putExtra("extra_tipo_berrante", numeracaoPadrao && !numeracaoSisbovPadrao)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        }

        updateUI()
    }

    private fun updateUI() {
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun abrir(fm: FragmentManager) {
        if (fm.findFragmentByTag(DIALOG_TAG) == null) {
            show(fm, DIALOG_TAG)
        }
    }

    companion object {
        /**
         * The fully qualified class name is the tag, so abrir ignores calls while an instance is
         * still in the manager.
         */
        private val DIALOG_TAG = CadastroNumeracaoPadraoDialogFragment::class.java.name

        @JvmStatic
        fun novaInstancia() = CadastroNumeracaoPadraoDialogFragment()
    }
}
