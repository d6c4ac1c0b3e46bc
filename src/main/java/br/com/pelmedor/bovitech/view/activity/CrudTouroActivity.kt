/*
 * Runs the create, edit and list screens for Touro records. Work is requested from the actions
 * creator, the store publishes change events on the Otto bus, and the @Subscribe handlers here
 * swap fragments, show toasts or finish. The first resume triggers initialization. Its success
 * event either opens the list or, when a result must go back to the caller, edits the id from the
 * intent or starts a new record. Back presses go through the creator, and the real back navigation
 * happens only when the store answers with SairSemSalvarChangeEvent.
 */
package br.com.pelmedor.bovitech.view.activity

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudTouroActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.store.CrudTouroStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment
import br.com.pelmedor.bovitech.view.fragment.CrudTouroEditFragment
import br.com.pelmedor.bovitech.view.fragment.CrudTouroListFragment

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class CrudTouroActivity : BioxCrudActivity<CrudTouroStore,CrudTouroActionsCreator, Touro>() {

    /**
     * Makes creator.iniciar() run on the first onResume only, so later resumes do not initialize
     * again.
     */
    private var initialized: Boolean = false

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_crud_touro

    override fun initDependencies() {
        // Store and creator are built on the same dispatcher, so the creator's actions reach this
        // store and the store's events reach this activity's handlers.
        dispatcher = Dispatcher.get(Bus())
        store = CrudTouroStore.getInstance(dispatcher)
        creator = CrudTouroActionsCreator.getInstance(dispatcher)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            creator.iniciar()
        }
    }

    public override fun onBackPressed() {
        // Super is not called here; leaving is decided through the creator and completed in
        // onSairSemSalvar.
        creator.confirmarSairSemSalvar()
    }

    @Subscribe
    override fun inicializarSuccessChange(event: CrudStore<Touro>.InicializarSuccessChangeEvent) {
        if (shouldReturnResult()) {
            // A missing extra yields -1, so an id of 7 leads to editar(7), while no extra or 0
            // leads to novo().
            val touroId = intent.getLongExtra(getExtraStringEntidadeId(), -1)
            if (touroId > 0) {
                creator.editar(touroId)
            } else {
                creator.novo()
            }
        } else {
            abrirListagemFragment()
        }
    }

    @Subscribe
    override fun inicializarErrorChange(event: CrudStore<Touro>.InicializarErrorChangeEvent) {
        BioxToastUtils.showErrorToast(this, event.mensagem)
    }

    @Subscribe
    override fun onNovo(event: CrudStore<Touro>.NovoChangeEvent) {
        abrirCadastroFragment()
    }

    @Subscribe
    override fun onEditar(event: CrudStore<Touro>.EditarChangeEvent) {
        abrirCadastroFragment()
    }

    @Subscribe
    fun onEditarErrorChangeEvent(event: CrudTouroStore.EditarErrorChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, event.message)
    }

    @Subscribe
    override fun onSalvar(event: CrudStore<Touro>.SalvarSuccessChangeEvent) {
        if (shouldReturnResult()) {
            val touroId = event.entidadeID
            val data = Intent()
            // A valid saved id is returned under EXTRA_TOURO_ID with RESULT_OK; otherwise the
            // caller gets RESULT_CANCELED with no data.
            if (isEntidadeIdValid(touroId)) {
                data.putExtra(getExtraStringEntidadeId(), touroId)
                setResult(Activity.RESULT_OK, data)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
        abrirListagemFragment()
    }

    @Subscribe
    override fun onConfirmarExcluir(event: CrudStore<Touro>.ConfirmarExcluirChangeEvent) {
        // The entity to delete is read from the store rather than the event; if the store holds
        // none, no dialog is shown.
        val touro = store.entidade
        if (touro != null) {
            abrirConfirmacaoExcluirDialog(touro)
        }
    }

    @Subscribe
    override fun onSairSemSalvar(event: CrudStore<Touro>.SairSemSalvarChangeEvent) {
        // This is the actual back navigation, reached only after the creator has let the store
        // confirm leaving.
        super.onBackPressed()
    }

    @Subscribe
    override fun excluirSuccessChange(event: CrudStore<Touro>.ExcluidoSuccessChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(this, "Touro excuído!")
    }

    @Subscribe
    override fun excluirErrorChange(event: CrudStore<Touro>.ExcluidoErrorChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, "Erro ao excluir touro.")
    }

    @Subscribe
    override fun recuperarSuccessChange(event: CrudStore<Touro>.RecuperadoSuccessChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(this, "Touro recuperado!")
    }

    @Subscribe
    override fun recuperarErrorChange(event: CrudStore<Touro>.RecuperadoErrorChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar touro.")
    }

    override fun getExtraStringCriarNovaEntidade(): String {
        return EXTRA_CREATE_NEW_TOURO
    }

    override fun getExtraStringEntidadeId(): String {
        return EXTRA_TOURO_ID
    }

    override fun getDialogRecuperarMessage(entidade: Touro): String {
        return "Recuperar touro ${entidade.nome}?"
    }

    override fun getDialogExcluirMessage(entidade: Touro): String {
        return "Excluir touro ${entidade.nome}?"
    }

    override fun abrirListagemFragment() {
        // Returns without loading anything if the list or edit fragment is already attached, so
        // repeated success events do not add a second list.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is CrudTouroListFragment || fragment is CrudTouroEditFragment) {
                return
            }
        }

        loadContentFragment(CrudTouroListFragment.newInstance(), false)
    }

    override fun abrirCadastroFragment() {
        // Any fragment under the shared tag is popped first, so opening the edit screen again does
        // not stack another entry; the edit fragment is loaded with the flag true, the list with
        // false.
        if (supportFragmentManager.findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            supportFragmentManager.popBackStack()
        }
        loadContentFragment(CrudTouroEditFragment.newInstance(), true)
    }

    companion object {

        /**
         * These are the keys handed out by getExtraStringCriarNovaEntidade and
         * getExtraStringEntidadeId; callers must use these exact strings.
         */
        const val EXTRA_CREATE_NEW_TOURO = "extra_create_new_touro"
        const val EXTRA_TOURO_ID = "extra_touro_id"
    }
}
