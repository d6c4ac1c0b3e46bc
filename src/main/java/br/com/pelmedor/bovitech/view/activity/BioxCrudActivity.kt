package br.com.pelmedor.bovitech.view.activity

import android.app.Activity
import android.os.Bundle

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudActionsCreator
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.view.dialog.BioxDialog
import br.com.pelmedor.bovitech.view.listener.CrudActivityInterface
import br.com.valriza.domain.Entidade

abstract class BioxCrudActivity<S : CrudStore<E>, C : CrudActionsCreator<E>, E : Entidade<E>>
		: BioxBaseActivity<S, C>(), CrudActivityInterface<E> {

	private var shouldReturnResult: Boolean = false

	override fun onBackPressed() {
		if (shouldReturnResult) {
			setResult(Activity.RESULT_CANCELED)
			finish()
			return
		}

		if (supportFragmentManager.backStackEntryCount == 0) {
			super.onBackPressed()
			return
		}

		supportFragmentManager.popBackStackImmediate()

		abrirListagemFragment()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		shouldReturnResult = intent.getBooleanExtra(getExtraStringCriarNovaEntidade(), false)
	}

	abstract fun getExtraStringCriarNovaEntidade(): String

	abstract fun getExtraStringEntidadeId(): String

	abstract fun abrirListagemFragment()

	abstract fun abrirCadastroFragment()

	abstract fun getDialogExcluirMessage(entidade: E): String

	/**
	 * Método que pega a mensagem do dialog para recuperação de uma entidade
	 *
	 * @param entidade
	 * Entidade a ser recuperada
	 *
	 * @return String
	 * Mensagem a ser mostrada no dialog de recuperação
	 */
	abstract fun getDialogRecuperarMessage(entidade: E): String

	/**
	 * Método que abre o dialog de confirmação de exclusão. Usamos esse dialog para
	 * excluir, inclusive para recuperar registros.
	 *
	 * @param entidade
	 * Entidade que será excluida o recuperada dependendo do status
	 */
	open fun abrirConfirmacaoExcluirDialog(entidade: E) {

		val dialog = BioxDialog()

		if (entidade.excluido) {
			dialog.setTitle("Recuperação")
			dialog.setMessage(getDialogRecuperarMessage(entidade))
		} else {
			dialog.setTitle("Excluir")
			dialog.setMessage(getDialogExcluirMessage(entidade))
		}

		dialog.setNegativeButton(getString(R.string.button_cancel), null)
		dialog.setPositiveButton(getString(R.string.button_continuar)) { _ ->
			dialog.dismiss()
			showProgressDialog()

			if (entidade.excluido) {
				creator.recuperar(entidade)
			} else {
				creator.excluir(entidade)
			}
		}

		dialog.show(supportFragmentManager, BioxDialog.DIALOG_TAG)
	}

	/**
	 * Método que verifica se o ID passado como extra é válido ou não
	 *
	 * @param entidadeID
	 * ID da entidade passado como extra
	 *
	 * @return boolean
	 * True ou False dependendo se o ID é válido ou não
	 */
	fun isEntidadeIdValid(entidadeID: Long?): Boolean {
		return entidadeID != null && entidadeID != -1L
	}
	
	/**
	 * Getter da variável que verifica de o resultado da activity deve ser retornardo
	 *
	 * @return Boolean
	 * True ou False se a activity deve ou não retornar um resultado.
	 */
	fun shouldReturnResult(): Boolean {
		return shouldReturnResult
	}

}
