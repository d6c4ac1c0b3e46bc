/*
 * Shows a dialog for a gynecological evaluation. The user picks one of three ratings with radio
 * buttons and, except for the fit rating, ticks one or more findings, where "other" needs a typed
 * description. The radio listener keeps the chosen rating in `avaliacao` and shows or hides the
 * findings area. The OK button checks the input, builds a list of findings and returns it, with
 * the rating, to the target fragment through `onActivityResult`. Callers open the dialog with
 * `abrir` and read the two `EXTRA_*` keys from the result Intent.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.TipoAlteracaoGinecologica
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica
import br.com.pelmedor.bovitech.model.WrapperAlteracaoGinecologica
import br.com.pelmedor.bovitech.util.removeAccents
import br.com.pelmedor.bovitech.util.showView
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.custom.CheckBiox

class ManejoReprodutivoAvaliacaoGinecologicaDialogFragment : DialogFragment() {

    private lateinit var radioGroup: RadioGroup
    private lateinit var dividerMiddle: View
    private lateinit var dividerBottom: View
    private lateinit var scroll: ScrollView
    private lateinit var chkUteroImaturo: CheckBiox
    private lateinit var chkInfeccaoUterina: CheckBiox
    private lateinit var chkNeoplasiaUterina: CheckBiox
    private lateinit var chkMalformacaoUtero: CheckBiox
    private lateinit var chkNeoplasiaOvario: CheckBiox
    private lateinit var chkMalformacaoOvario: CheckBiox
    private lateinit var chkCistoOvarianos: CheckBiox
    private lateinit var chkOutro: CheckBiox
    private lateinit var edtOutroDescricao: EditText

    /**
     * Rating chosen by the radio listener. It stays null until the first radio check, and
     * `finishDialog` does nothing while it is null.
     */
    private var avaliacao: TipoAvaliacaoGinecologica? = null

    //<editor-fold desc="Setup">
    companion object {
        /**
         * The Intent extra under this key holds the enum constant's `name`, not its description,
         * so the receiver can rebuild the constant with `valueOf`.
         */
        const val EXTRA_AVALIACAO_GINECOLOGICA = "extra_avaliacao_ginecologica"
        const val EXTRA_ALTERACOES_GINECOLOGICAS = "extra_alteracoes_ginecologicas"
        /**
         * `abrir` uses this tag to spot a copy of the dialog that is already showing.
         */
        private const val DIALOG_TAG = "ManejoReprodutivoAvaliacaoGinecologicaDialogFragment"

        @JvmStatic
        fun newInstance() = ManejoReprodutivoAvaliacaoGinecologicaDialogFragment()
    }

    override fun onStart() {
        super.onStart()
        // Sets the dialog to full width with content height. This is done in onStart because the
        // dialog window exists by then.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_manejo_reprodutivo_avaliacao_ginecologica, container, false)
        radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        // This listener uses views that are only found further down. The first programmatic check
        // runs at the end of onCreateView, after every view is bound.
        radioGroup.setOnCheckedChangeListener { _, i: Int ->
            when (i) {
                // The fit rating hides the findings area and unticks "other". The other boxes keep
                // their ticks, but the OK handler ignores them for this rating.
                R.id.radio_tipo_avaliacao_apta -> {
                    avaliacao = TipoAvaliacaoGinecologica.APTA
                    dividerMiddle.visibility = View.GONE
                    dividerBottom.visibility = View.GONE
                    scroll.visibility = View.GONE
                    chkOutro.visibility = View.GONE
                    // Unticking "other" on every rating change clears its hidden description
                    // requirement, so a leftover tick can't block OK.
                    chkOutro.isChecked = false
                }
                R.id.radio_tipo_avaliacao_apta_restricao -> {
                    avaliacao = TipoAvaliacaoGinecologica.APTA_COM_RESTRICAO
                    dividerMiddle.visibility = View.VISIBLE
                    dividerBottom.visibility = View.VISIBLE
                    scroll.visibility = View.VISIBLE
                    chkOutro.visibility = View.VISIBLE
                    chkOutro.isChecked = false
                }
                R.id.radio_tipo_avaliacao_inapto -> {
                    avaliacao = TipoAvaliacaoGinecologica.INAPTA
                    dividerMiddle.visibility = View.VISIBLE
                    dividerBottom.visibility = View.VISIBLE
                    scroll.visibility = View.VISIBLE
                    chkOutro.visibility = View.VISIBLE
                    chkOutro.isChecked = false
                }
            }
        }
        view.findViewById<RadioButton>(R.id.radio_tipo_avaliacao_apta).text = TipoAvaliacaoGinecologica.APTA.descricao
        view.findViewById<RadioButton>(R.id.radio_tipo_avaliacao_apta_restricao).text = TipoAvaliacaoGinecologica.APTA_COM_RESTRICAO.descricao
        view.findViewById<RadioButton>(R.id.radio_tipo_avaliacao_inapto).text = TipoAvaliacaoGinecologica.INAPTA.descricao
        dividerMiddle = view.findViewById(R.id.divider_middle)
        dividerBottom = view.findViewById(R.id.divider_bottom)
        scroll = view.findViewById(R.id.scroll)
        chkUteroImaturo = view.findViewById<CheckBiox>(R.id.check_op_01).apply { text = TipoAlteracaoGinecologica.UTERO_IMATURO.description }
        chkInfeccaoUterina = view.findViewById<CheckBiox>(R.id.check_op_02).apply { text = TipoAlteracaoGinecologica.INFECCAO_UTERINA.description }
        chkNeoplasiaUterina = view.findViewById<CheckBiox>(R.id.check_op_03).apply { text = TipoAlteracaoGinecologica.NEOPLASIAS_UTERINAS.description }
        chkMalformacaoUtero = view.findViewById<CheckBiox>(R.id.check_op_04).apply { text = TipoAlteracaoGinecologica.MALFORMACAO_UTERO.description }
        chkNeoplasiaOvario = view.findViewById<CheckBiox>(R.id.check_op_05).apply { text = TipoAlteracaoGinecologica.NEOPLASIAS_OVARIANAS.description }
        chkMalformacaoOvario = view.findViewById<CheckBiox>(R.id.check_op_06).apply { text = TipoAlteracaoGinecologica.MALFORMACAO_OVARIOS.description }
        chkCistoOvarianos = view.findViewById<CheckBiox>(R.id.check_op_07).apply { text = TipoAlteracaoGinecologica.CISTOS_OVARIANOS.description }
        chkOutro = view.findViewById<CheckBiox>(R.id.check_outros).apply {
            text = TipoAlteracaoGinecologica.OUTROS.description
            // Shows the description field only while "other" is ticked.
            setOnCheckedChangeListener { _, isChecked -> edtOutroDescricao.showView { isChecked } }
        }
        edtOutroDescricao = view.findViewById(R.id.check_outros_description)
        // Limits the "other" description to 50 characters.
        BioxTextUtils.addLengthInputFilter(edtOutroDescricao, 50)
        view.findViewById<Button>(R.id.button_ok).apply {
            setOnClickListener {
                val outroChecked = chkOutro.isChecked
                // The description has its accents removed before it is checked and stored, so the
                // accent-free text is what reaches the result.
                val outroValue = edtOutroDescricao.text.toString().removeAccents()
                // This check comes before the findings are collected. "Other" ticked with a blank
                // description stops here, whatever else is ticked.
                if (outroChecked && BioxTextUtils.isNullOrEmpty(outroValue)) {
                    BioxToastUtils.showErrorToast(this.context, "forneça uma descrição")
                    return@setOnClickListener
                }
                val alteracoes = arrayListOf<WrapperAlteracaoGinecologica>()
                // Findings are read only for the two restricted or unfit ratings. They are added
                // in the order of the checkboxes on screen. Example: unfit with uterine infection
                // and "other" = "lesao" ticked gives two wrappers, INFECCAO_UTERINA and then
                // OUTROS carrying "lesao".
                if (avaliacao != TipoAvaliacaoGinecologica.APTA) {
                    if (chkUteroImaturo.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.UTERO_IMATURO))
                    if (chkInfeccaoUterina.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.INFECCAO_UTERINA))
                    if (chkNeoplasiaUterina.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.NEOPLASIAS_UTERINAS))
                    if (chkMalformacaoUtero.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.MALFORMACAO_UTERO))
                    if (chkNeoplasiaOvario.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.NEOPLASIAS_OVARIANAS))
                    if (chkMalformacaoOvario.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.MALFORMACAO_OVARIOS))
                    if (chkCistoOvarianos.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.CISTOS_OVARIANOS))
                    if (chkOutro.isChecked)
                        alteracoes.add(WrapperAlteracaoGinecologica(TipoAlteracaoGinecologica.OUTROS, outroValue))
                }
                // Every rating except fit needs at least one finding. A fit rating always passes
                // with an empty list.
                if (avaliacao != TipoAvaliacaoGinecologica.APTA && alteracoes.isEmpty()) {
                    BioxToastUtils.showErrorToast(this.context, "selecione pelo menos uma alteração")
                    return@setOnClickListener
                }
                finishDialog(avaliacao, alteracoes)
            }
        }
        // Selects the fit rating at startup. This fires the listener, which sets `avaliacao` and
        // hides the findings area.
        radioGroup.check(R.id.radio_tipo_avaliacao_apta)
        // Asks for a dialog window with no title bar.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return view
    }
    //</editor-fold>

    //<editor-fold desc="Controle de navegação">
    fun abrir(fragmentManager: FragmentManager?) {
        // Does nothing when the manager is null or a dialog with the same tag is already attached,
        // so repeated taps don't stack dialogs.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(fragmentManager, DIALOG_TAG)
        }
    }

    private fun finishDialog(avaliacao: TipoAvaliacaoGinecologica?, alteracoes: ArrayList<WrapperAlteracaoGinecologica>?) {
        // With no rating, the dialog stays open and nothing is sent.
        if (avaliacao == null) return
        val intent = Intent().apply {
            putExtra(EXTRA_AVALIACAO_GINECOLOGICA, avaliacao.name)
            putParcelableArrayListExtra(EXTRA_ALTERACOES_GINECOLOGICAS, alteracoes)
        }
        // The result goes straight to the target fragment's `onActivityResult` with RESULT_OK.
        // With no target fragment set, nothing is delivered, but the dialog is still dismissed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        this.dismiss()
    }
    //</editor-fold>
}
