/*
 * Dialog with three switches that choose which kinds of identification to add. The three booleans
 * hold the choices: each switch listener copies its new state into one boolean and calls updateUI,
 * which writes all three back to the switches. OK packs the booleans into Intent extras and
 * delivers them with RESULT_OK through the target fragment's onActivityResult, while Cancel
 * delivers RESULT_CANCELED with an empty Intent. Both buttons then dismiss the dialog. The dialog
 * should be opened through abrir, which shows it under a fixed tag only when no fragment with that
 * tag is already attached.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import br.com.pelmedor.bovitech.R

class AdicionaIdentificacoesDialogFragment : DialogFragment() {

    /**
     * These start as false and are the values the switches are reset to on every updateUI call.
     */
    private var identificacaoPadrao: Boolean = false
    private var identificacaoEletronica: Boolean = false
    private var identificacaoFazenda: Boolean = false

    private lateinit var switchIdentificacaoPadrao: SwitchCompat
    private lateinit var switchIdentificacaoEletronica: SwitchCompat
    private lateinit var switchIdentificacaoFazenda: SwitchCompat
    private lateinit var groupCriterios : Group
    private lateinit var btnCancel: Button
    private lateinit var btnOk: Button


    /**
     * The listeners are kept as fields so that updateUI can detach them and reattach the same
     * instances.
     */
    private lateinit var switchIdentificacaoPadraoListener: CompoundButton.OnCheckedChangeListener
    private lateinit var switchIdentificacaoEletronicaListener: CompoundButton.OnCheckedChangeListener
    private lateinit var switchIdentificacaoFazendaListener: CompoundButton.OnCheckedChangeListener

    companion object {
        private val DIALOG_TAG: String = AdicionaIdentificacoesDialogFragment::class.java.name

        @JvmStatic
        fun novaInstancia(): AdicionaIdentificacoesDialogFragment {
            return AdicionaIdentificacoesDialogFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_adiciona_identificacoes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        switchIdentificacaoPadrao = view.findViewById(R.id.switch_identificacao_padrao)
        switchIdentificacaoEletronica = view.findViewById(R.id.switch_identificacao_eletronica)
        switchIdentificacaoFazenda = view.findViewById(R.id.switch_identificacao_fazenda)
        groupCriterios = view.findViewById(R.id.group_criterios_pesquisa_numeracao_padrao)
        btnCancel = view.findViewById(R.id.button_cancelar)
        btnOk = view.findViewById(R.id.button_ok)

        switchIdentificacaoPadraoListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            identificacaoPadrao = isChecked
            updateUI()
        }

        switchIdentificacaoEletronicaListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            identificacaoEletronica = isChecked
            updateUI()
        }

        switchIdentificacaoFazendaListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            identificacaoFazenda = isChecked
            updateUI()
        }

        btnCancel.setOnClickListener {
            // If no target fragment was set, nothing is notified, but the dialog is still
            // dismissed.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())
            dismiss()
        }

        btnOk.setOnClickListener {
            finalizar()
        }

        // The first call sets every switch from the false defaults and attaches the listeners,
        // which were not attached to the switches before this point.
        updateUI()
    }

    private fun finalizar() {
        val data = Intent()

        // The receiving fragment must read these same extra keys; all three values are always
        // sent, including the false ones.
        data.putExtra("extra_adiciona_identificacao_padrao", identificacaoPadrao)
        data.putExtra("extra_adiciona_identificacao_eletronica", identificacaoEletronica)
        data.putExtra("extra_adiciona_identificacao_fazenda", identificacaoFazenda)

        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)

        dismiss()
    }

    private fun updateUI() {
        // The listener is detached before the state is set, so this programmatic change does not
        // fire it and re-enter updateUI.
        switchIdentificacaoPadrao.setOnCheckedChangeListener(null)
        switchIdentificacaoPadrao.isChecked = identificacaoPadrao
        switchIdentificacaoPadrao.setOnCheckedChangeListener(switchIdentificacaoPadraoListener)

        switchIdentificacaoEletronica.setOnCheckedChangeListener(null)
        switchIdentificacaoEletronica.isChecked = identificacaoEletronica
        switchIdentificacaoEletronica.setOnCheckedChangeListener(switchIdentificacaoEletronicaListener)

        switchIdentificacaoFazenda.setOnCheckedChangeListener(null)
        switchIdentificacaoFazenda.isChecked = identificacaoFazenda
        switchIdentificacaoFazenda.setOnCheckedChangeListener(switchIdentificacaoFazendaListener)
    }


    override fun onStart() {
        super.onStart()
        // The window is resized in onStart because the dialog and its window exist by then. It
        // spans the full screen width and wraps its content vertically.
        val dialog = dialog
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun abrir(fragmentManager: FragmentManager?) {
        // A null manager does nothing. If a fragment is already attached under DIALOG_TAG, for
        // example from a double tap, no second copy is shown.
        fragmentManager?.let {
            if (it.findFragmentByTag(DIALOG_TAG) == null) {
                show(it, DIALOG_TAG)
            }
        }
    }
}
