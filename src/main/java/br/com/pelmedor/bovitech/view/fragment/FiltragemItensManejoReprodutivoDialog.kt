/*
 * Shows a dialog where the user picks one kind of filter for reproductive-management items, then
 * fills in the inputs for that kind and sends them back to the fragment that opened it. onCreate
 * gets the dispatcher and the store, and onCreateView binds every view. onViewCreated then loads
 * the three spinners from the store and sets up both buttons. The selector button sets the filtro
 * field and reveals the matching panel. The filter button reads that field and all the inputs into
 * an Intent, hands it to the target fragment's onActivityResult and closes the dialog.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.Peso
import br.com.pelmedor.bovitech.model.OptionsMenuManejoReprodutivo
import br.com.pelmedor.bovitech.store.ManejoReprodutivoStore
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.view.adapter.ManejoControleReprodutivoWrapperItemRecyclerViewAdapter.Filtro
import br.com.pelmedor.bovitech.view.adapter.spinner.FilterOptionsManejoReprodutivoSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.InseminacaoSpinnerAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter

import com.squareup.otto.Bus

class FiltragemItensManejoReprodutivoDialog : DialogFragment() {
    /**
     * Stays null until the selector button matches a menu option, so the "filtro" extra is null if
     * the user never presses it.
     */
    private var filtro: Filtro? = null
    private lateinit var spinnerMenuOptions: Spinner
    private lateinit var spinnerLocalidade: Spinner
    private lateinit var spinnerInseminacao: Spinner
    private lateinit var rbVazia: RadioButton
    private lateinit var rbCheia: RadioButton

    private lateinit var panelInsemincacao: LinearLayout
    private lateinit var panelLocalidade: LinearLayout
    private lateinit var panelPeso: LinearLayout

    private lateinit var tipoPesquisa: RadioGroup
    private lateinit var tipoDiagnostico: RadioGroup
    private lateinit var tipoNumeracao: RadioGroup

    private lateinit var edtPesquisa: EditText
    private lateinit var edtPesoInicial: EditText
    private lateinit var edtPesoFinal: EditText
    private lateinit var btnFiltrar: Button
    private lateinit var btnSelector: Button
    /**
     * Used both to show the dialog and to look it up in abrir, which keeps one copy per
     * FragmentManager.
     */
    private val DIALOG_TAG = "filtragemItensManejoReprodutivo"

    private lateinit var manejoReprodutivoStore: ManejoReprodutivoStore
    private lateinit var dispatcher: Dispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()
    }

    /**
     * Runs from onCreate so the store is ready before onViewCreated reads the spinner data from
     * it.
     */
    private fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        manejoReprodutivoStore = ManejoReprodutivoStore.getInstance(dispatcher)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_filtragem_itens_manejo_reprodutivo, container, false)

        // Sets the minimum width to 90% of the screen width, for example 972 px on a screen 1080
        // px wide.
        view.minimumWidth = (resources.displayMetrics.widthPixels * 0.90).toInt()

        rbCheia = view.findViewById(R.id.radio_cheia)
        rbVazia = view.findViewById(R.id.radio_vazia)

        tipoPesquisa = view.findViewById(R.id.radio_tipo_pesquisa)
        tipoNumeracao = view.findViewById(R.id.radio_tipo_numeracao)
        tipoDiagnostico = view.findViewById(R.id.radio_tipo_diagnostico)

        spinnerMenuOptions = view.findViewById(R.id.spinner_menu_options)
        panelInsemincacao = view.findViewById(R.id.panel_inseminacao)
        spinnerInseminacao = view.findViewById(R.id.spinner_inseminacao)
        panelLocalidade = view.findViewById(R.id.panel_localidade)
        panelPeso = view.findViewById(R.id.panel_peso)
        spinnerLocalidade = view.findViewById(R.id.spinner_localidade)
        edtPesoInicial = view.findViewById(R.id.edt_peso_inicial)
        edtPesoFinal = view.findViewById(R.id.edt_peso_final)
        edtPesquisa = view.findViewById(R.id.edt_pesquisa)
        btnFiltrar = view.findViewById(R.id.btn_filtrar)
        btnSelector = view.findViewById(R.id.button_selector)

        // The title is removed here, before the dialog window gets its content view, which
        // requestWindowFeature requires.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(requireView(), savedInstanceState)

        val spinnerAdapter = FilterOptionsManejoReprodutivoSpinnerAdapter()
        spinnerAdapter.updateElements(manejoReprodutivoStore.getFilterSpinnerMenu())
        spinnerMenuOptions.adapter = spinnerAdapter

        // Hides the search-type group and shows only the panel for the current option. Panels
        // revealed by earlier clicks stay visible, since nothing here hides them again.
        btnSelector.setOnClickListener {
            val op = spinnerMenuOptions.selectedItem
            tipoPesquisa.visibility = View.GONE
            when(op) {
                OptionsMenuManejoReprodutivo.NUMERACAO -> {
                    filtro = Filtro.NUMERACAO
                    tipoNumeracao.visibility = View.VISIBLE
                }
                OptionsMenuManejoReprodutivo.APARTACAO -> {
                    filtro = Filtro.LOCALIDADE
                    panelLocalidade.visibility = View.VISIBLE
                    // Adds 64 px of bottom padding to separate the shown panel from the filter
                    // button. The inseminação branch does the same.
                    panelLocalidade.setPadding(0, 0, 0, 64)
                }
                OptionsMenuManejoReprodutivo.PESO -> {
                    filtro = Filtro.PESO
                    panelPeso.visibility = View.VISIBLE
                }
                OptionsMenuManejoReprodutivo.INSEMINCACAO -> {
                    filtro = Filtro.INSEMINACAO
                    panelInsemincacao.visibility = View.VISIBLE
                    panelInsemincacao.setPadding(0, 0, 0, 64)
                }
                OptionsMenuManejoReprodutivo.DIAGNOSTICO -> {
                    filtro = Filtro.DIAGNOSTICO
                    tipoDiagnostico.visibility = View.VISIBLE
                }
            }
            // The filter button appears only after a selector press, even when the selected option
            // matches none of the branches.
            btnFiltrar.visibility = View.VISIBLE
        }

        // Holds the string "null" until a radio is checked. Any checked id other than radio_cheia
        // gives "VAZIA". The filter click lambda captures this variable, so it reads the latest
        // choice.
        var diagnostico = "null"
        tipoDiagnostico.setOnCheckedChangeListener { group, checkedId ->
            diagnostico = if (checkedId == R.id.radio_cheia) {
                "CHEIA"
            } else {
                "VAZIA"
            }
        }


        // Both spinners are filled once, when the view is created. Later changes in the store
        // don't reach them.
        val inseminacaoAdapter = InseminacaoSpinnerAdapter()
        inseminacaoAdapter.updateElements(manejoReprodutivoStore.getTourosForInseminacao())
        spinnerInseminacao.adapter = inseminacaoAdapter

        val localidadeAdapter = LocalidadeBioxSpinnerAdapter()
        localidadeAdapter.updateElements(manejoReprodutivoStore.getLocalidades())
        spinnerLocalidade.adapter = localidadeAdapter

        btnFiltrar.setOnClickListener {
            val returnIntent = Intent()

            returnIntent.putExtra("filtrado", 1)
            returnIntent.putExtra("filtro", filtro)
            // Localidade is cast with ?, like touro, so an empty localidade spinner sends a null
            // extra.
            returnIntent.putExtra("localidade", spinnerLocalidade.selectedItem as? Localidade)
            // The safe cast gives null when the spinner is empty or its item is not a Touro, so
            // the extra may be null.
            returnIntent.putExtra("touro", spinnerInseminacao.selectedItem as? Touro)
            returnIntent.putExtra("diagnostico", diagnostico)

            // A blank start weight becomes Peso(0) and a blank end weight becomes Peso(2000), so
            // leaving a field empty sets that end of the range to these bounds. Non-blank text is
            // trimmed of every character up to and including a space.
            val peso1 = if (!BioxTextUtils.isNullOrEmpty(edtPesoInicial.text.toString())) {
                Peso(edtPesoInicial.text.toString().trim { it <= ' ' })
            } else {
                Peso(0)
            }
            returnIntent.putExtra("pesoInicial", peso1)

            val peso2 = if (!BioxTextUtils.isNullOrEmpty(edtPesoFinal.text.toString())) {
                Peso(edtPesoFinal.text.toString().trim { it <= ' ' })
            } else {
                Peso(2000)
            }
            returnIntent.putExtra("pesoFinal", peso2)

            // The search text is sent exactly as typed, without trimming. A blank field sends an
            // empty string.
            val pesquisa = if (!BioxTextUtils.isNullOrEmpty(edtPesquisa.text.toString())) {
                edtPesquisa.text.toString()
            } else {
                ""
            }
            returnIntent.putExtra("pesquisa", pesquisa)

            // Calls the target's onActivityResult directly with the request code set on this
            // dialog. A target fragment must be set before showing the dialog, or the !! throws
            // here.
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, returnIntent)
            dismiss()
        }

        // Clears both weight fields each time the view is created, so earlier values aren't shown
        // again.
        edtPesoInicial?.setText(null)
        edtPesoFinal?.setText(null)
    }

    /**
     * Shows the dialog only if no fragment with DIALOG_TAG is already in the manager, so repeated
     * calls don't stack copies.
     */
    fun abrir(fm: FragmentManager) {
        val dialog = fm.findFragmentByTag(DIALOG_TAG)
        if (dialog == null) {
            this.show(fm, DIALOG_TAG)
        }
    }
}
