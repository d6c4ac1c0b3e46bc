/*
 * Drives the create, edit, list, delete and recover screens for rain gauges. Flux-style actions go
 * from the action creator through a bus-backed dispatcher to the store, and the store's events
 * come back to the @Subscribe handlers here. Initialization starts inside initDependencies, and
 * its success event decides the first screen. Opened for a result, the activity goes straight to
 * the edit form and finishes with the saved id; otherwise it shows the list. The back press and
 * delete or recover confirmations go through the creator. A progress dialog stays open until one
 * of the four delete or recover result handlers closes it.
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
import br.com.pelmedor.bovitech.action.CrudPluviometroActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.store.CrudPluviometroStore
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.dialog.BioxDialog
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment
import br.com.pelmedor.bovitech.view.fragment.CrudPluviometroEditFragment
import br.com.pelmedor.bovitech.view.fragment.CrudPluviometroListFragment

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class CrudPluviometroActivity : BioxCrudActivity<CrudPluviometroStore, CrudPluviometroActionsCreator, Pluviometro>() {

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_crud_pluviometro

    override fun getExtraStringCriarNovaEntidade(): String =
        EXTRA_CREATE_NEW_PLUVIOMETRO

    override fun getExtraStringEntidadeId(): String =
        EXTRA_PLUVIOMETRO_ID

    /**
     * The store and creator are obtained with the same dispatcher, so the creator's actions reach
     * this store. Initialization is requested at once, not deferred to onResume as on the protocol
     * screen.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        store = CrudPluviometroStore.getInstance(dispatcher)
        creator = CrudPluviometroActionsCreator.getInstance(dispatcher)

        // Start initialization
        creator!!.onIniciar()
    }

    /**
     * Back does not navigate directly. The creator is asked to confirm leaving unsaved, and real
     * navigation happens only when the store answers with SairSemSalvarChangeEvent.
     */
    override fun onBackPressed() {
        creator!!.confirmarSairSemSalvar()
    }

    /**
     * On a touch-down outside the focused EditText's global visible rect, focus is cleared and the
     * soft keyboard hidden. For example, with the field at (0,100)-(720,220), a touch at raw y=400
     * falls outside and closes the keyboard. The event is always passed to super afterwards, so
     * the touch is still delivered normally.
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

    override fun getDialogRecuperarMessage(entidade: Pluviometro): String {
        return "Recuperar pluviômetro ${entidade.nome}?"
    }

    override fun getDialogExcluirMessage(entidade: Pluviometro): String {
        return "Excluir pluviômetro ${entidade.nome}?"
    }

    /**
     * The list is loaded only if neither the list nor the edit fragment is currently present. A
     * second success event therefore adds no duplicate list, and no list is loaded while the edit
     * form is showing.
     */
    override fun abrirListagemFragment() {
        var carregar = true
        val fragments = supportFragmentManager.fragments
        for (frag in fragments) {
            if (frag is CrudPluviometroListFragment || frag is CrudPluviometroEditFragment) {
                carregar = false
                break
            }
        }
        if (carregar) {
            loadContentFragment(CrudPluviometroListFragment.newInstance(), false)
        }
    }

    /**
     * If a fragment with the shared tag exists, one back-stack entry is popped before the edit
     * fragment is loaded with true. Opening edit from new or from edit therefore follows the same
     * path.
     */
    override fun abrirCadastroFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG)
        if (fragment != null) {
            supportFragmentManager.popBackStack()
        }
        loadContentFragment(CrudPluviometroEditFragment.newInstance(), true)
    }

    @Subscribe
    override fun inicializarSuccessChange(event: CrudStore<Pluviometro>.InicializarSuccessChangeEvent) {
        // In result mode the id extra picks the form. An id of 7 gives onEditar(7), while a
        // missing extra (default -1) or 0 gives a new entity. Outside result mode the list is
        // shown.
        if (shouldReturnResult()) {
            val pluviometroID = intent.getLongExtra(EXTRA_PLUVIOMETRO_ID, -1)
            if (pluviometroID > 0) {
                creator!!.onEditar(pluviometroID)
            } else {
                creator!!.novo()
            }
        } else {
            abrirListagemFragment()
        }
    }

    @Subscribe
    override fun inicializarErrorChange(event: CrudStore<Pluviometro>.InicializarErrorChangeEvent) {
        BioxToastUtils.showErrorToast(this, event.mensagem)
    }

    @Subscribe
    override fun onNovo(event: CrudStore<Pluviometro>.NovoChangeEvent) {
        abrirCadastroFragment()
    }

    @Subscribe
    override fun onEditar(event: CrudStore<Pluviometro>.EditarChangeEvent) {
        abrirCadastroFragment()
    }

    @Subscribe
    override fun onSalvar(event: CrudStore<Pluviometro>.SalvarSuccessChangeEvent) {
        // In result mode a valid id is returned as RESULT_OK under the same extra key used to read
        // it; otherwise RESULT_CANCELED is set. The list check below still runs after finish().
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
    override fun onConfirmarExcluir(event: CrudStore<Pluviometro>.ConfirmarExcluirChangeEvent) {
        // The entity to confirm is read from the store, not from the event. A null entity shows no
        // dialog.
        val pluviometro = store!!.entidade
        if (pluviometro != null) {
            abrirConfirmacaoExcluirDialog(pluviometro)
        }
    }

    override fun abrirConfirmacaoExcluirDialog(pluviometro: Pluviometro) {
        val dialog = BioxDialog()
        // The excluido flag decides both the dialog text and, on confirm, whether recover or
        // delete is requested. An already deleted gauge is offered recovery.
        val excluido = pluviometro.excluido
        if (excluido) {
            dialog.setTitle("Recuperação")
            dialog.setMessage(getDialogRecuperarMessage(pluviometro))
        } else {
            dialog.setTitle("Exclusão")
            dialog.setMessage(getDialogExcluirMessage(pluviometro))
        }
        dialog.setNegativeButton(getString(R.string.button_cancel), null)
        dialog.setPositiveButton(getString(R.string.button_continuar)) {
            dialog.dismiss()
            // The progress dialog opened here is closed only by the four success or error handlers
            // below, so each of them must call hideProgressDialog.
            showProgressDialog()
            val excluido1 = pluviometro.excluido
            if (excluido1) {
                creator!!.onRecuperar(pluviometro)
            } else {
                creator!!.onExcluir(pluviometro)
            }
        }

        dialog.show(supportFragmentManager, BioxDialog.DIALOG_TAG)
    }

    @Subscribe
    override fun onSairSemSalvar(event: CrudStore<Pluviometro>.SairSemSalvarChangeEvent) {
        // Calls the superclass directly because this class's own onBackPressed would ask the
        // creator again instead of leaving.
        super.onBackPressed()
    }

    @Subscribe
    override fun excluirSuccessChange(event: CrudStore<Pluviometro>.ExcluidoSuccessChangeEvent) {
        // All four delete and recover outcomes do the same three steps: show the list if absent,
        // close the progress dialog, and toast the result.
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(this, "Pluviômetro excuído!")
    }

    @Subscribe
    override fun excluirErrorChange(event: CrudStore<Pluviometro>.ExcluidoErrorChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, "Erro ao excluir pluviômetro.")
    }

    @Subscribe
    override fun recuperarSuccessChange(event: CrudStore<Pluviometro>.RecuperadoSuccessChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(this, "Pluviômetro recuperado!")
    }

    @Subscribe
    override fun recuperarErrorChange(event: CrudStore<Pluviometro>.RecuperadoErrorChangeEvent) {
        abrirListagemFragment()
        hideProgressDialog()
        BioxToastUtils.showErrorToast(this, "Erro ao recuperar pluviômetro.")
    }

    companion object {

        /**
         * These intent extra keys are returned by the getExtraString overrides. The id key is read
         * in inicializarSuccessChange and written back to the caller in onSalvar.
         */
        const val EXTRA_CREATE_NEW_PLUVIOMETRO = "extra_create_new_pluviometro"
        const val EXTRA_PLUVIOMETRO_ID = "extra_pluviometro_id"
    }
}
