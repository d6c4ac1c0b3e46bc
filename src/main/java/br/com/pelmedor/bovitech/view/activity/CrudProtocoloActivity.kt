/*
 * Handles protocol records through the same flux cycle as the rain gauge screen. The action
 * creator dispatches to a store on a bus-backed dispatcher, and @Subscribe handlers here switch
 * between list and edit fragments. Here, initialization is sent from the first onResume, guarded
 * by a flag, instead of from initDependencies. The deletion dialog comes from the base class. An
 * extra handler closes the progress dialog and shows the message when editing fails.
 */
package br.com.pelmedor.bovitech.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudProtocoloActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.store.CrudProtocoloStore
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment
import br.com.pelmedor.bovitech.view.fragment.CrudProtocoloEditFragment
import br.com.pelmedor.bovitech.view.fragment.CrudProtocoloListFragment

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class CrudProtocoloActivity : BioxCrudActivity<CrudProtocoloStore, CrudProtocoloActionsCreator, Protocolo>() {

    /**
     * Keeps iniciar from running again each time onResume fires, for example after returning from
     * another activity. The field lives on the instance, so a recreated activity starts with false
     * and initializes again.
     */
    private var initialized: Boolean = false

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_crud_protocolo

    override fun getExtraStringCriarNovaEntidade(): String =
        EXTRA_CREATE_NEW_PROTOCOLO

    override fun getExtraStringEntidadeId(): String =
        EXTRA_PROTOCOLO_ID

    /**
     * Only wiring happens here; the first action is sent later from onResume.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        store = CrudProtocoloStore.getInstance(dispatcher)
        creator = CrudProtocoloActionsCreator.getInstance(dispatcher)
    }

    override fun onResume() {
        super.onResume()

        if (!initialized) {
            initialized = true
            creator!!.iniciar()
        }
    }

    override fun onBackPressed() {
        creator!!.confirmarSairSemSalvar()
    }

    /**
     * On a touch-down outside the focused EditText's global visible rect, focus is cleared and the
     * keyboard hidden. The event still always reaches super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getDialogRecuperarMessage(entidade: Protocolo): String {
        return "Recuperar protocolo ${entidade.nome}?"
    }

    override fun getDialogExcluirMessage(entidade: Protocolo): String {
        return "Excluir protocolo ${entidade.nome}?"
    }

    /**
     * Loads the list only when neither the list nor the edit fragment is already present, so
     * repeated success events cannot stack lists.
     */
    override fun abrirListagemFragment() {
        var carregar = true
        val fragments = supportFragmentManager.fragments
        for (frag in fragments) {
            if (frag is CrudProtocoloListFragment || frag is CrudProtocoloEditFragment) {
                carregar = false
                break
            }
        }
        if (carregar)
            loadContentFragment(CrudProtocoloListFragment.newInstance(), false)
    }

    /**
     * Pops one back-stack entry when a fragment with the shared tag exists, then loads the edit
     * form with true.
     */
    override fun abrirCadastroFragment() {
        val fragment = supportFragmentManager
                .findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG)
        if (fragment != null) {
            supportFragmentManager.popBackStack()
        }
        loadContentFragment(CrudProtocoloEditFragment.newInstance(), true)
    }

    @Subscribe
    override fun inicializarSuccessChange(event: CrudStore<Protocolo>.InicializarSuccessChangeEvent) {
        if (shouldReturnResult()) {
            val protocoloID = intent.getLongExtra(EXTRA_PROTOCOLO_ID, -1)
            if (protocoloID > 0) {
                creator!!.editar(protocoloID)
            } else {
                creator!!.novo()
            }
        } else {
            abrirListagemFragment()
        }
    }

    @Subscribe
    override fun inicializarErrorChange(event: CrudStore<Protocolo>.InicializarErrorChangeEvent) {
        BioxToastUtils.showErrorToast(this, event.mensagem)
    }

    @Subscribe
    override fun onNovo(event: CrudStore<Protocolo>.NovoChangeEvent) {
        abrirCadastroFragment()
    }

    @Subscribe
    override fun onEditar(event: CrudStore<Protocolo>.EditarChangeEvent) {
        abrirCadastroFragment()
    }

    @Subscribe
    override fun onSalvar(event: CrudStore<Protocolo>.SalvarSuccessChangeEvent) {
        // In result mode a valid id goes back as RESULT_OK under the same extra key, otherwise
        // RESULT_CANCELED. The list check still runs after finish().
        if (shouldReturnResult()) {
            val entidadeID = event.entidadeID
            val returnIntent = Intent()
            if (isEntidadeIdValid(entidadeID)) {
                returnIntent.putExtra(getExtraStringEntidadeId(), entidadeID)
                setResult(Activity.RESULT_OK, returnIntent)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
        abrirListagemFragment()
    }

    @Subscribe
    override fun onConfirmarExcluir(event: CrudStore<Protocolo>.ConfirmarExcluirChangeEvent) {
        // A null store entity means no confirmation dialog is opened.
        val entity = store!!.entidade
        if (entity != null) {
            abrirConfirmacaoExcluirDialog(entity)
        }
    }

    @Subscribe
    override fun onSairSemSalvar(event: CrudStore<Protocolo>.SairSemSalvarChangeEvent) {
        // Goes to the superclass to skip this class's override, which would only ask the creator
        // again.
        super.onBackPressed()
    }

    @Subscribe
    override fun excluirSuccessChange(event: CrudStore<Protocolo>.ExcluidoSuccessChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(this, "Protocolo excuído!")
    }

    @Subscribe
    override fun excluirErrorChange(event: CrudStore<Protocolo>.ExcluidoErrorChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, "Erro ao excluir protocolo.")
    }

    @Subscribe
    override fun recuperarSuccessChange(event: CrudStore<Protocolo>.RecuperadoSuccessChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(this, "Protocolo recuperado!")
    }

    @Subscribe
    override fun recuperarErrorChange(event: CrudStore<Protocolo>.RecuperadoErrorChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar protocolo.")
    }

    @Subscribe
    fun onEditarErrorChangeEvent(event: CrudProtocoloStore.EditarErrorChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, event.errorMessage)
    }

    companion object {

        /**
         * The id key is read at initialization and written into the result intent on save.
         */
        const val EXTRA_CREATE_NEW_PROTOCOLO = "extra_create_new_protocolo"
        const val EXTRA_PROTOCOLO_ID = "extra_protocolo_id"
    }
}
