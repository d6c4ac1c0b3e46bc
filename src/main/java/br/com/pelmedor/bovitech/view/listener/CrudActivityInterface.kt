/*
 * Declares one handler per CrudStore<E> event type, with success and error outcomes as separate
 * methods, so an implementer must handle every listed event kind.
 */
package br.com.pelmedor.bovitech.view.listener

import br.com.pelmedor.bovitech.store.CrudStore
import br.com.valriza.domain.Entidade

/**
 * The bound E : Entidade<E> ties every event parameter to a CrudStore of the same entity type.
 */
interface  CrudActivityInterface<E:Entidade<E>> {

    fun inicializarSuccessChange(event: CrudStore<E>.InicializarSuccessChangeEvent)

    fun inicializarErrorChange(event: CrudStore<E>.InicializarErrorChangeEvent)

    fun recuperarSuccessChange(event:CrudStore<E>.RecuperadoSuccessChangeEvent)

    fun recuperarErrorChange(event:CrudStore<E>.RecuperadoErrorChangeEvent)

    fun excluirSuccessChange(event:CrudStore<E>.ExcluidoSuccessChangeEvent)

    fun excluirErrorChange(event: CrudStore<E>.ExcluidoErrorChangeEvent)

    fun onConfirmarExcluir(event: CrudStore<E>.ConfirmarExcluirChangeEvent)

    fun onSairSemSalvar(event:CrudStore<E>.SairSemSalvarChangeEvent)

    fun onNovo(event: CrudStore<E>.NovoChangeEvent)

    /**
     * Saving has only a success event here; no save error handler is declared.
     */
    fun onSalvar(event:CrudStore<E>.SalvarSuccessChangeEvent)

    fun onEditar(event:CrudStore<E>.EditarChangeEvent)

}
