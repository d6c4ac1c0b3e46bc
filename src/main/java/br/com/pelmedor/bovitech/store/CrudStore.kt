/*
 * A generic base store keeps CRUD screen state for one entity type: the record currently being
 * edited, and all loaded records keyed by id. The class is its own Comparator, and subclasses
 * define compare, which decides the order in which entidades is read. The emitir methods wrap
 * dispatcher.emitChange, and each one sends a dedicated inner event class so listeners can tell
 * the outcomes apart by type.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.valriza.domain.Entidade
import java.util.Comparator

abstract class CrudStore<E : Entidade<E>>(dispatcher: Dispatcher) : Store(dispatcher), Comparator<E> {

    /**
     * The map holds one entry per id, so repeated ids overwrite each other. For example, setting
     * records with ids 1, 2 and 1 keeps two entries, and the second record with id 1 wins.
     */
    private val entidadesById = HashMap<Long, E>()
    var entidade: E? = null
    /**
     * Each read builds a fresh list sorted by compare, which costs O(n log n). Changing the
     * returned list does not change the map.
     */
    var entidades
        get() = entidadesById.values.sortedWith(this)
        set(value) {
            entidadesById.clear()

            for (entidade in value) {
                entidadesById.put(entidade.getId(), entidade)
            }
        }

    /**
     * Inserts the entity, or replaces the one with the same id, without clearing the others.
     */
    fun updateEntidade(entidade: E) {
        entidadesById.put(entidade.getId(), entidade)
    }

    /**
     * No single generic event is returned. Each outcome is sent explicitly through one of the
     * emitir methods below.
     */
    protected override fun changeEvent(): Store.StoreChangeEvent? {
        return null
    }

    fun emitirInicializarSuccessChangeEvent() {
        dispatcher.emitChange(InicializarSuccessChangeEvent())
    }

    fun emitirInicializarErrorChangeEvent(mensagem: String) {
        dispatcher.emitChange(InicializarErrorChangeEvent(mensagem))
    }

    fun emitirSalvarChangeEvent(entidade: E) {
        dispatcher.emitChange(SalvarSuccessChangeEvent(entidade))
    }

    fun emitirFalhaAoSalvarChangeEvent(mensagem: String) {
        dispatcher.emitChange(SalvarErrorChangeEvent(mensagem))
    }

    fun emitirEditarChangeEvent() {
        dispatcher.emitChange(EditarChangeEvent())
    }

    fun emitirNovoChangeEvent() {
        dispatcher.emitChange(NovoChangeEvent())
    }

    fun emitirConfirmarExcluirChangeEvent() {
        dispatcher.emitChange(ConfirmarExcluirChangeEvent())
    }

    fun emitirExcluidoSuccessChangeEvent() {
        dispatcher.emitChange(ExcluidoSuccessChangeEvent())
    }

    fun emitirExcluidoErrorChangeEvent(message: String) {
        dispatcher.emitChange(ExcluidoErrorChangeEvent(message))
    }

    fun emitirRecuperadoSuccessChangeEvent() {
        dispatcher.emitChange(RecuperadoSuccessChangeEvent())
    }

    fun emitirRecuperadoErrorChangeEvent(message: String) {
        dispatcher.emitChange(RecuperadoErrorChangeEvent(message))
    }

    fun emitirAtualizarDadosChangeEvent() {
        dispatcher.emitChange(AtualizarDadosChangeEvent())
    }

    fun emitirConfirmacaoSairSemSalvarChangeEvent() {
        dispatcher.emitChange(ConfirmacaoSairSemSalvarChangeEvent())
    }

    fun emitirSairSemSalvarChangeEvent() {
        dispatcher.emitChange(SairSemSalvarChangeEvent())
    }

    open inner class InicializarSuccessChangeEvent : Store.StoreChangeEvent

    open inner class InicializarErrorChangeEvent(val mensagem: String) : Store.StoreChangeEvent

    /**
     * Keeps only the id, read when the event is created, and not the entity itself.
     */
    open inner class SalvarSuccessChangeEvent(entidade: E) : Store.StoreChangeEvent {
        val entidadeID: Long = entidade.getId()
    }

    open inner class SalvarErrorChangeEvent(val mensagem: String) : Store.StoreChangeEvent

    open inner class EditarChangeEvent : Store.StoreChangeEvent

    open inner class NovoChangeEvent : Store.StoreChangeEvent

    open inner class ConfirmarExcluirChangeEvent : Store.StoreChangeEvent

    open inner class ExcluidoSuccessChangeEvent : Store.StoreChangeEvent

    open inner class ExcluidoErrorChangeEvent(val message: String) : Store.StoreChangeEvent

    open inner class RecuperadoSuccessChangeEvent : Store.StoreChangeEvent

    open inner class RecuperadoErrorChangeEvent(val message: String) : Store.StoreChangeEvent

    open inner class AtualizarDadosChangeEvent() : Store.StoreChangeEvent

    open inner class ConfirmacaoSairSemSalvarChangeEvent : Store.StoreChangeEvent

    open inner class SairSemSalvarChangeEvent : Store.StoreChangeEvent

}
