/*
 * Edits a Pluviometro's name and location and drives its save through the actions creator and the
 * store by way of Otto bus events. Tapping Save validates both fields and passes them to
 * atualizarDadosEntidade. The store's AtualizarDadosChangeEvent then triggers onSalvar with the
 * store's entity under a progress dialog, and the success or error event hides that dialog and
 * either leaves the screen or shows the message. A separate store event asks the user to confirm
 * leaving without saving. The fields are lateinit, so setUpCustomViews must bind them before
 * setUpLayoutListeners or updateUI touches them.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudPluviometroActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.store.CrudPluviometroStore
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.dialog.BioxDialog
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.util.HashMap

class CrudPluviometroEditFragment : BioxBaseFragment<CrudPluviometroStore, CrudPluviometroActionsCreator>() {

    //region UI
    private lateinit var edtNome: EditText
    private lateinit var edtLocalizacao: EditText
    //endregion

    //region Override parent Methods
    override fun getFragmentLayout(): Int = R.layout.fragment_crud_edit_pluviometro

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the Save item never appears.
        setHasOptionsMenu(true)
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = CrudPluviometroActionsCreator.getInstance(dispatcher)
        store = CrudPluviometroStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        edtNome = rootView.findViewById<View>(R.id.pluviometro_nome_content) as EditText
        edtLocalizacao = rootView.findViewById<View>(R.id.pluviometro_localizacao_content) as EditText
    }

    override fun setUpLayoutListeners() {
        BioxTextUtils.addAllCapsFilter(edtNome)
        BioxTextUtils.addAllCapsFilter(edtLocalizacao)

        updateUI()
    }
    //endregion

    //region Bus Events
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_crud_edit_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_salvar -> atualizarDadosEntidade()
        }
        // The base result is returned even when Save was handled here.
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onSalvarSuccessChangeEvent(event: CrudStore<Pluviometro>.SalvarSuccessChangeEvent) {
        hideProgressDialog()
        hideKeyboard()

        BioxToastUtils.showSuccessToast(context, "Pluviômetro salvo!")
        // Leaves the edit screen by popping the activity's back stack, and this step is skipped
        // when the fragment has no activity.
        activity?.supportFragmentManager?.popBackStack()
    }

    @Subscribe
    fun onSalvarErrorChangeEvent(event: CrudStore<Pluviometro>.SalvarErrorChangeEvent) {
        hideProgressDialog()
        hideKeyboard()
        BioxToastUtils.showErrorToast(context, event.mensagem)
    }

    @Subscribe
    fun onAtualizarDadosFinishedChangeEvent(event: CrudStore<Pluviometro>.AtualizarDadosChangeEvent) {
        // When the store holds no entity, nothing happens: no progress dialog appears and no save
        // is called.
        store.entidade?.let {
            showProgressDialog()
            creator.onSalvar(it)
        }

    }

    @Subscribe
    fun onConfirmarSairSemSalvarChangeEvent(event: CrudStore<Pluviometro>.ConfirmacaoSairSemSalvarChangeEvent) {
        abrirConfirmarSairSemSalvar()
    }
    //endregion

    //region Block 7 - Apply Data
    private fun fillMain() {
        store.entidade?.let { entidade ->
            if(entidade.persistente) {
                edtNome.setText(entidade.nome)
                edtLocalizacao.setText(entidade.localizacao)
            }
        }
    }

    override fun updateUI() {
        fillMain()
    }
    //endregion

    //region Block 8 - Compiler Pack
    private fun abrirConfirmarSairSemSalvar() {
        val dialog = BioxDialog()
        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar))
        dialog.setNegativeButton(getString(R.string.button_cancel), null)
        // The dialog closes before sairSemSalvar is sent.
        dialog.setPositiveButton(getString(R.string.button_sair)) {
            dialog.dismiss()

            creator.sairSemSalvar()
        }
        // With no fragment manager the dialog is skipped, so sairSemSalvar never runs.
        if(fragmentManager != null)
            dialog.show(fragmentManager!!, BioxDialog.DIALOG_TAG)
    }

    private fun atualizarDadosEntidade() {
        // Trimming every char up to the space drops leading and trailing spaces and control
        // characters, so "  Sede \t" becomes "Sede" and an entry of only blanks counts as empty.
        val nome = edtNome.text.toString().trim { it <= ' ' }
        // Name is checked first. When it is empty the method returns without checking location, so
        // at most one field shows an error at a time.
        if(BioxTextUtils.isNullOrEmpty(nome)) {
            edtNome.error = ERROR_PLUVIOMETRO_NOME_VAZIO
            return
        }

        val localizacao = edtLocalizacao.text.toString().trim { it <= ' ' }
        if(BioxTextUtils.isNullOrEmpty(localizacao)) {
            edtLocalizacao.error = ERROR_PLUVIOMETRO_LOCALIZACAO_VAZIO
            return
        }

        // Reached only when both trimmed fields are non-empty. The keys are plain literals, not
        // shared constants.
        val params = HashMap<String, Any>()
        params["extra_nome"] = nome
        params["extra_localizacao"] = localizacao
        creator.atualizarDadosEntidade(params)
    }
    //endregion

    //region Block 9 - Companion Object
    companion object {
        fun newInstance() = CrudPluviometroEditFragment()
    }
    //endregion

}
