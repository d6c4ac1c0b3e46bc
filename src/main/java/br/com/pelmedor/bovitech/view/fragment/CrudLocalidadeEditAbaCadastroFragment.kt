/*
 * Edits a Localidade's name and farm sector on one tab, using a dispatcher, store and action
 * creator that talk over an Otto Bus. User input goes out as creator calls, and store changes come
 * back as @Subscribe events that refresh the views. Saving takes two steps: the save menu item
 * checks the fields and sends the name through atualizarDadosEntidade, and the store's
 * AtualizarDadosChangeEvent then triggers salvar. The add button is enabled only when a name and a
 * sector are present, and it opens the item dialog. setUpCustomViews must run before
 * setUpLayoutListeners, because the listeners dereference the views with !!.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudLocalidadeActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.SetorFazenda
import br.com.pelmedor.bovitech.store.CrudLocalidadeStore
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.afterTextChanged
import br.com.pelmedor.bovitech.view.adapter.SetorAutoCompleteAdapter
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CrudLocalidadeEditAbaCadastroFragment : BioxBaseFragment<CrudLocalidadeStore, CrudLocalidadeActionsCreator>() {

    /**
     * Holds both the selected SetorFazenda (via setTabela) and the visible sector name.
     */
    private var setorSearch: TabelaAutoCompleteView? = null
    private var setorSearchAdapter: SetorAutoCompleteAdapter? = null

    var edtNome: EditText? = null

    private var btnAddForrageira: Button? = null

    override fun getFragmentLayout(): Int = R.layout.fragment_crud_edit_localidade_aba_cadastro

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, and the save action would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun initDependencies() {
        // The creator and the store are built from the same dispatcher instance, so the creator's
        // actions and the store's events flow through it.
        dispatcher = Dispatcher.get(Bus())
        creator = CrudLocalidadeActionsCreator.get(dispatcher)
        store = CrudLocalidadeStore.get(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        edtNome = rootView.findViewById(R.id.edt_nome)
        setorSearch = rootView.findViewById(R.id.setor_search)
        btnAddForrageira = rootView.findViewById(R.id.btn_adicionar)
    }

    override fun setUpLayoutListeners() {
        BioxTextUtils.addAllCapsFilter(edtNome)
        // Each edit re-evaluates the add button on the main thread. The name typed so far decides
        // it for entities that are not yet persistent.
        edtNome?.afterTextChanged {
            GlobalScope.launch(Dispatchers.Main) {
                edtNome!!.text.toString().trim { it <= ' ' }
                fillBtnAdicionarForrageira()
            }
        }

        // The cast assumes the adapter only offers SetorFazenda items. The creator records the
        // choice, and the store's AtualizarSetorChangeEvent then fills the field through
        // updateSelectedSetor.
        setorSearch!!.setOnItemClickListener { parent, view, position, id ->
            val setor = parent.getItemAtPosition(position) as SetorFazenda
            creator.updateSelectedSetor(setor)
            GlobalScope.launch(Dispatchers.Main) { fillBtnAdicionarForrageira() }
        }

        // context!! requires the fragment to be attached when listeners are set up.
        setorSearchAdapter = SetorAutoCompleteAdapter(context!!)
        setorSearch!!.setAdapter(setorSearchAdapter)

        btnAddForrageira!!.setOnClickListener { abrirCadastroItemLocalidadeDialog() }

        // Syncs the views with whatever the store already holds before any event arrives.
        updateUI()
    }

    /**
     * For a persistent entity the stored name counts, and for a new one the typed text counts.
     * Both cases also need a sector in the entity. Example: a new entity with "  " typed trims to
     * blank, so the button stays disabled.
     */
    fun fillBtnAdicionarForrageira() {
        val enable: Boolean
        if (store!!.entidade?.persistente!!) {
            enable = !store!!.entidade?.nome!!.isBlank() && store!!.entidade?.setorFazenda != null
        } else {
            enable = !edtNome!!.text.toString().trim { it <= ' ' }.isBlank() && store!!.entidade?.setorFazenda != null
        }
        btnAddForrageira!!.isEnabled = enable
    }

    override fun updateUI() {
        // Refreshes the sector suggestions before filling fields, and requires store.setores to be
        // non-null.
        setorSearchAdapter!!.updateElements(store!!.setores!!)

        val entidade = store!!.entidade
        if (entidade != null && entidade.persistente) {
            edtNome!!.setText(entidade.getNome())
            // Assumes a persistent entity always carries a sector. The button is then enabled
            // without checking the name.
            setarSetorInternamente(entidade.setorFazenda!!)
            btnAddForrageira!!.isEnabled = true
        } else {
            btnAddForrageira!!.isEnabled = entidade != null && !edtNome!!.text.toString().trim { it <= ' ' }.isBlank() && entidade.setorFazenda != null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_crud_edit_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_salvar) {
            // Only the save item is handled here. The superclass result is returned in every case.
            atualizarDadosEntidade()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Success and error both just close the progress dialog and keyboard, with no other feedback.
     */
    @Subscribe
    fun onSalvarSuccessChange(event: CrudStore<Localidade>.SalvarSuccessChangeEvent?) {
        hideProgressDialog()
        hideKeyboard()
    }

    @Subscribe
    fun onSalvarErrorChange(event: CrudStore<Localidade>.SalvarErrorChangeEvent?) {
        hideProgressDialog()
        hideKeyboard()
    }

    @Subscribe
    fun onObterSetorFazendaSuccessChangeEvent(event: CrudLocalidadeStore.ObterSetorFazendaSuccessChangeEvent?) = setarSetorInternamente(store!!.setorFazenda!!)

    @Subscribe
    fun onObterSetorFazendaErrorChangeEvent(event: CrudLocalidadeStore.ObterSetorFazendaErrorChangeEvent) {
        BioxToastUtils.showErrorToast(context, event.errorMessage)
    }

    @Subscribe
    fun updateSelectedSetor(event: CrudLocalidadeStore.AtualizarSetorChangeEvent?) = setarSetorInternamente(store!!.setorFazenda!!)

    @Subscribe
    fun onAtualizarDadosFinishedChangeEvent(event: CrudStore<Localidade>.AtualizarDadosChangeEvent?) {
        // Second half of saving: it runs once the store has applied the name change, then sends
        // the updated entity to be persisted.
        showProgressDialog()
        creator.salvar(store!!.entidade)
    }

    @Subscribe
    fun onAdicionadoItemLocalidadeSuccessChangeEvent(event: CrudLocalidadeStore.AdicionarItemLocalidadeSuccess?) {
        hideProgressDialog()
        updateUI()
    }

    @Subscribe
    fun onAdicionarItemLocalidadeErrorChangeEvent(event: CrudLocalidadeStore.AdicionarItemLocalidadeError?) {
        hideProgressDialog()
        updateUI()
    }

    @Subscribe
    fun onRemoverItemLocalidadeSuccessChangeEvent(event: CrudLocalidadeStore.RemoverItemLocalizacaoSuccess?) {
        hideProgressDialog()
        updateUI()
    }

    @Subscribe
    fun onRemoverItemLocalidadeErrorChangeEvent(event: CrudLocalidadeStore.RemoverItemLocalizacaoError?) {
        hideProgressDialog()
        updateUI()
    }

    private fun setarSetorInternamente(setor: SetorFazenda) {
        setorSearch!!.setTabela(setor)
        setorSearch!!.setText(setor.nome)
        // Hiding is posted to the main thread so it runs after the text update.
        GlobalScope.launch(Dispatchers.Main) { hideKeyboard() }
    }

    private fun abrirCadastroItemLocalidadeDialog() {
        // Rechecks the views because the button may still be enabled from an earlier state. On
        // failure it disables the button and shows a hint.
        val nomeLocalidade = edtNome!!.text.toString().trim { it <= ' ' }
        val nomeSetor = setorSearch!!.text.toString().trim { it <= ' ' }
        if (nomeLocalidade.isBlank() || nomeSetor.isBlank()) {
            btnAddForrageira!!.isEnabled = false
            BioxToastUtils.showInfoToast(activity, "Informe nome e setor da localidade!")
            return
        }

        val fragment = CadastroItemLocalidadeDialogFragment.novaInstancia()
        // The dialog gets this fragment as target with request code 1, so it can reach back here.
        fragment.setTargetFragment(this, 1)
        fragment.abrir(fragmentManager)
    }

    /**
     * Checks the name, then the store's sector, then the entity's items, and stops at the first
     * failure. Example: a name typed but no sector chosen marks the sector field and sends
     * nothing.
     */
    private fun atualizarDadosEntidade() {
        val nome = edtNome!!.text.toString().trim { it <= ' ' }
        if (BioxTextUtils.isNullOrEmpty(nome)) {
            edtNome!!.error = ERROR_LOCALIDADE_NOME_VAZIO
            return

        } else
            if (store!!.setorFazenda == null) {
                setorSearch!!.error = ERROR_SETOR_VAZIO
                return

            } else
                if (store!!.entidade?.getItens()?.isEmpty()!!) {
                    BioxToastUtils.showErrorToast(activity, ERROR_FORRAGEIRAS_VAZIO)
                    return
                }

        // Only the trimmed name travels in the map, because the sector and items are already in
        // the store.
        val changes = HashMap<String, Any>()
        changes["extra_localidade_nome"] = nome

        creator.atualizarDadosEntidade(changes)
    }

    companion object {

        private const val ERROR_LOCALIDADE_NOME_VAZIO = "Obrigatório nome"
        private const val ERROR_SETOR_VAZIO = "Obrigatório Setor"
        private const val ERROR_FORRAGEIRAS_VAZIO = "Obrigatório pelo menos uma forrageira."

        @JvmStatic
        fun newInstance() = CrudLocalidadeEditAbaCadastroFragment()
    }
}
