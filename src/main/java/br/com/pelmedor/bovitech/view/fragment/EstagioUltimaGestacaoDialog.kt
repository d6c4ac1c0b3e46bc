/*
 * Asks the user for the outcome of the last gestation through a radio group and returns the choice
 * to the target fragment's onActivityResult. newInstance stores a string resource id in the
 * arguments, and onCreate resolves it into the title. The OK button sends the chosen
 * EstagioGestacao name under EXTRA_ESTAGIO_ULTIMA_GESTACAO with RESULT_OK, so a target fragment
 * must be set before the dialog is shown. abrir shows the dialog only when no fragment with its
 * tag is already present.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao

import kotlin.jvm.JvmStatic

@Suppress("JoinDeclarationAndAssignment")
class EstagioUltimaGestacaoDialog : DialogFragment() {

    /**
     * Set only when arguments exist, and newInstance always supplies them; an instance built
     * without arguments throws at title.text.
     */
    private lateinit var dialogTitle: String

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            dialogTitle = getString(arguments!!.getInt(DIALOG_TITLE))
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_estagio_gestacao, container, false)

        val title: TextView
        val radioGroup: RadioGroup
        val buttonOk: Button

        title = rootView.findViewById(R.id.estagio_gestacao_title)
        radioGroup = rootView.findViewById(R.id.estagio_gestacao_radio_group)
        buttonOk = rootView.findViewById(R.id.button_ok)

        buttonOk.setOnClickListener {
            // -1 means no option is checked, so the tap is ignored and the dialog stays open.
            if (radioGroup.checkedRadioButtonId == -1) {
                return@setOnClickListener
            }

            val intent = Intent()

            // Any checked id other than the four listed maps to PARIU.
            val estagioGestacao = when(radioGroup.checkedRadioButtonId) {
                R.id.radio_button_estagio_gestacao_aborto -> EstagioGestacao.ABORTADO
                R.id.radio_button_estagio_gestacao_absorcao -> EstagioGestacao.REABSORVIDO
                R.id.radio_button_estagio_gestacao_falha_diagnostico -> EstagioGestacao.FALHA_DIAGNOSTICO
                R.id.radio_button_estagio_gestacao_sem_concepcao -> EstagioGestacao.FALHA_CONCEPCAO
                else -> EstagioGestacao.PARIU
            }
            // The enum's name is sent, so the receiver has to convert the string back with
            // valueOf.
            intent.putExtra(EXTRA_ESTAGIO_ULTIMA_GESTACAO, estagioGestacao.name)
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        }

        title.text = dialogTitle

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog?.window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is resized here to fill the screen width, with its height wrapping
        // the content.
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun abrir(fragmentManager: FragmentManager?) {
        // The tag check keeps repeated calls from stacking a second copy, and a null manager makes
        // the call do nothing.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(
                        DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG)
        }
    }

    companion object {

        private const val DIALOG_TITLE = "extra_dialog_title"
        private const val DIALOG_TAG = "EstagioUltimaGestacaoDialog"

        const val EXTRA_ESTAGIO_ULTIMA_GESTACAO = "extra_estagio_ultima_gestacao"

        @JvmStatic
        fun newInstance(
                @StringRes titleID: Int = R.string.dialog_estagio_gestacao_title): EstagioUltimaGestacaoDialog {

            val dialog = EstagioUltimaGestacaoDialog()

            // The capacity of 1 fits the single title entry.
            val args = Bundle(1)
            args.putInt(DIALOG_TITLE, titleID)

            dialog.arguments = args
            return dialog
        }
    }
}
