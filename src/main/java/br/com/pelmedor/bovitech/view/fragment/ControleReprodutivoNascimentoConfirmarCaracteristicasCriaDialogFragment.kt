/*
 * Shows a dialog where the user confirms or changes a newborn's breed, sex and age in months, and
 * hands the chosen values back to the target fragment. newInstance puts the starting values and
 * one show flag per field into the arguments. onCreate copies them into mRaca, mSexo, mIdade and
 * the confirm flags. onCreateView hides rows whose flag is false, fills and preselects the
 * spinners, and wires listeners that overwrite the fields. On OK, all three current values,
 * including hidden ones, go back with RESULT_OK under the same EXTRA_ keys before the dialog
 * dismisses.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.annotation.SuppressLint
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.pelmedor.bovitech.view.adapter.spinner.IdadeSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.SexoBioxSpinnerAdapter

class ControleReprodutivoNascimentoConfirmarCaracteristicasCriaDialogFragment : DialogFragment() {

    /**
     * Current selections. They start from the arguments and are replaced only by spinner
     * listeners, so a hidden field is returned with the value it came in with.
     */
    private var mRaca: Raca? = null
    private var mSexo: Sexo? = null
    private var mIdade: Int? = null

    /**
     * When a flag is false, both the label and the spinner for that field are set to GONE.
     */
    private var confirmRaca: Boolean = false
    private var confirmSexo: Boolean = false
    private var confirmIdade: Boolean = false

    private var spinnerRaca: Spinner? = null
    private var spinnerSexo: Spinner? = null
    private var spinnerIdade: Spinner? = null

    private var adapterRaca: RacaSpinnerAdapter? = null
    private var adapterSexo: SexoBioxSpinnerAdapter? = null
    private var adapterIdade: IdadeSpinnerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mRaca = arguments!!.getSerializable(EXTRA_RACA) as Raca
        mSexo = arguments!!.getSerializable(EXTRA_SEXO) as Sexo
        // Bundle.getInt yields 0 when the key is absent.
        mIdade = arguments!!.getInt(EXTRA_IDADE)

        // A missing flag defaults to true, so the field is shown unless the caller turns it off.
        confirmRaca = arguments!!.getBoolean(EXTRA_CONFIRMAR_RACA, true)
        confirmSexo = arguments!!.getBoolean(EXTRA_CONFIRMAR_SEXO, true)
        confirmIdade = arguments!!.getBoolean(EXTRA_CONFIRMAR_IDADE, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_controle_reprodutivo_nascimento_confirmacao_caracteristicas_cria, container, false)

        val txtRaca: TextView = view.findViewById(R.id.txt_raca)
        val txtSexo: TextView = view.findViewById(R.id.txt_sexo)
        val txtIdade: TextView = view.findViewById(R.id.txt_idade)

        spinnerRaca = view.findViewById(R.id.raca_spinner)
        spinnerSexo = view.findViewById(R.id.sexo_spinner)
        spinnerIdade = view.findViewById(R.id.idade_spinner)

        val btnOk = view.findViewById<Button>(R.id.btn_confirma)

        txtRaca.visibility = if (confirmRaca) View.VISIBLE else View.GONE
        txtSexo.visibility = if (confirmSexo) View.VISIBLE else View.GONE
        txtIdade.visibility = if (confirmIdade) View.VISIBLE else View.GONE

        // Hiding a spinner only changes its visibility; its field is still written to the result.
        spinnerRaca!!.visibility = if (confirmRaca) View.VISIBLE else View.GONE
        spinnerSexo!!.visibility = if (confirmSexo) View.VISIBLE else View.GONE
        spinnerIdade!!.visibility = if (confirmIdade) View.VISIBLE else View.GONE

        // Each selection, whether by the user or by the setSelection calls below, replaces mRaca
        // with the spinner's current item.
        spinnerRaca!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                mRaca = parent.selectedItem as Raca
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spinnerSexo!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                mSexo = parent.selectedItem as Sexo
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spinnerIdade!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                mIdade = parent.selectedItem as Int
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The result is built from the stored fields, not read back from the spinners at click
        // time.
        btnOk.setOnClickListener {
            val intent = Intent()
            intent.putExtra(EXTRA_RACA, mRaca)
            intent.putExtra(EXTRA_SEXO, mSexo)
            intent.putExtra(EXTRA_IDADE, mIdade)

            // A target fragment must have been set before showing, because the result is delivered
            // by calling its onActivityResult directly.
            targetFragment!!.onActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                intent
            )

            dismiss()
        }

        // Must run before the getPosition calls below, because it creates the adapters they use.
        initSpinners()

        // Moves each spinner to the position its adapter reports for the incoming value.
        spinnerRaca!!.setSelection(adapterRaca!!.getPosition(mRaca), true)
        spinnerSexo!!.setSelection(adapterSexo!!.getPosition(mSexo), true)
        spinnerIdade!!.setSelection(adapterIdade!!.getPosition(mIdade), true)

        // Removes the dialog's title bar.
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // full width, height wrapping the content
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        // apply the size to the dialog window
        if (dialog != null) {
            // Width and height are applied in onStart because the dialog window exists by then.
            dialog!!.window?.setLayout(width, height)
        }

    }

    /**
     * Fills the spinners: all Raca and all Sexo enum values in declaration order, and every whole
     * age in months between the two BioxUtils bounds.
     */
    private fun initSpinners() {
        // Spinner adapter raça
        adapterRaca = RacaSpinnerAdapter()
        adapterRaca!!.updateElements(ArrayList(listOf(*Raca.values())))
        spinnerRaca!!.adapter = adapterRaca

        // Spinner adapter sexo
        adapterSexo = SexoBioxSpinnerAdapter()
        adapterSexo!!.updateElements(ArrayList(listOf(*Sexo.values())))
        spinnerSexo!!.adapter = adapterSexo

        // Spinner adapter idade
        val listIdade: MutableList<Int> = ArrayList()
        // The range is inclusive at both ends; for example, bounds of 0 and 12 would give 13
        // entries, 0 through 12.
        for (i in BioxUtils.ANIMAL_AGE_MONTHS_MIN..BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO) {
            listIdade.add(i)
        }
        adapterIdade = IdadeSpinnerAdapter()
        adapterIdade!!.updateElements(ArrayList(listIdade))
        spinnerIdade!!.adapter = adapterIdade

        // set spinner idade selected value from animal data
        spinnerIdade!!.setSelection(adapterIdade!!.getPosition(mIdade), true)
    }

    /**
     * The tag lookup keeps a second copy from being shown while one is still attached to the
     * manager.
     */
    @SuppressLint("CommitTransaction")
    fun abrir(fm: FragmentManager) {
        if (fm.findFragmentByTag(TAG) == null) {
            show(fm, TAG)
        }
    }

    companion object {

        /**
         * Tag used by abrir to detect an open instance.
         */
        private val TAG =
            ControleReprodutivoNascimentoConfirmarCaracteristicasCriaDialogFragment::class.java.simpleName

        const val EXTRA_RACA: String = "extra_raca"
        const val EXTRA_SEXO: String = "extra_sexo"
        const val EXTRA_IDADE: String = "extra_idade"
        const val EXTRA_CONFIRMAR_RACA: String = "extra_confirmar_raca"
        const val EXTRA_CONFIRMAR_SEXO: String = "extra_confirmar_sexo"
        const val EXTRA_CONFIRMAR_IDADE: String = "extra_confirmar_idade"

        /**
         * raca and sexo are stored as given, even when null, while idade is unwrapped with !!, so
         * callers must pass a non-null age.
         */
        @JvmStatic
        fun newInstance(
            raca: Raca?,
            confirmarRaca: Boolean,
            sexo: Sexo?,
            confirmarSexo: Boolean,
            idade: Int?,
            confirmarIdade: Boolean
        ): ControleReprodutivoNascimentoConfirmarCaracteristicasCriaDialogFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_RACA, raca)
            args.putBoolean(EXTRA_CONFIRMAR_RACA, confirmarRaca)
            args.putSerializable(EXTRA_SEXO, sexo)
            args.putBoolean(EXTRA_CONFIRMAR_SEXO, confirmarSexo)
            args.putInt(EXTRA_IDADE, idade!!)
            args.putBoolean(EXTRA_CONFIRMAR_IDADE, confirmarIdade)
            val fragment =
                ControleReprodutivoNascimentoConfirmarCaracteristicasCriaDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
