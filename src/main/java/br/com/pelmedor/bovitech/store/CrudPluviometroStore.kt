/*
 * Keeps rain-gauge (Pluviometro) records for CRUD screens by reacting to actions delivered to
 * onAction through Otto's @Subscribe. Each action carries its payload in action.data, usually as a
 * nested map under "extra_mapa" with a success flag, the entity and an error message. Each handler
 * updates the inherited state in CrudStore, meaning the entidade being edited and the map of
 * entidades by id, and then emits the matching change event through the dispatcher. The store
 * writes state before it emits, so listeners see the new values when they handle the event.
 */
package br.com.pelmedor.bovitech.store

import br.com.pelmedor.bovitech.action.Action
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.util.SingletonHolder
import com.squareup.otto.Subscribe

class CrudPluviometroStore private constructor(dispatcher: Dispatcher) : CrudStore<Pluviometro>(dispatcher) {

    /**
     * Orders the list returned by entidades alphabetically by nome, for example "Açude" before
     * "Sede", using String.compareTo, which is case-sensitive and not locale-aware.
     */
    override fun compare(first: Pluviometro, second: Pluviometro): Int {
        return first.nome.compareTo(second.nome)
    }

    @Subscribe
    @Suppress("UNCHECKED_CAST")
    override fun onAction(action: Action?) {
        // Action types not listed below fall through the when and are ignored. If a key is missing
        // or holds the wrong type, the unchecked casts in the branches throw.
        if (action == null) return

        when (action.type) {

            "action_iniciar" -> {
                // A successful load replaces the whole id map, so records that are absent from the
                // new list are dropped.
                val map = action.data["extra_mapa"] as Map<String, Any>
                val sucesso = map.get("extra_sucesso") as Boolean
                if (sucesso) {
                    entidades = map.get("extra_entidades") as List<Pluviometro>
                    emitirInicializarSuccessChangeEvent()
                } else {
                    emitirInicializarErrorChangeEvent(map.get("extra_mensagem") as String)
                }
            }

            "action_novo" -> {
                // Unlike the other branches, this one reads the entity straight from action.data
                // and not from the "extra_mapa" map.
                entidade = action.data["extra_entidade"] as Pluviometro
                emitirNovoChangeEvent()
            }

            "action_editar" -> {
                val map = action.data["extra_mapa"] as Map<String, Any>
                val sucesso = map.get("extra_sucesso") as Boolean
                if (sucesso) {
                    entidade = map.get("extra_entidade") as Pluviometro
                    emitirEditarChangeEvent()
                } else {
                    emitirEditarErrorChangeEvent(map.get("extra_mensagem") as String)
                }
            }

            "action_salvar" -> {
                val map = action.data["extra_mapa"] as Map<String, Any>
                val salvar = map.get("extra_sucesso") as Boolean
                if (salvar) {
                    val pluviometro = map.get("extra_entidade") as Pluviometro
                    // The map is written before the event is emitted, so listeners that read
                    // entidades already see the saved record.
                    updateEntidade(pluviometro)
                    emitirSalvarChangeEvent(pluviometro)
                } else {
                    emitirFalhaAoSalvarChangeEvent(map.get("extra_mensagem") as String)
                }
            }

            "action_confirmar_excluir" -> {
                val map = action.data["extra_mapa"] as Map<String, Any>
                entidade = map.get("extra_entidade") as Pluviometro
                emitirConfirmarExcluirChangeEvent()
            }
            "action_excluir" -> {
                val map = action.data["extra_mapa"] as Map<String, Any>
                val sucesso = map.get("extra_sucesso") as Boolean
                if (sucesso) {
                    val pluviometro = map.get("extra_entidade") as Pluviometro
                    // The returned entity replaces the entry with the same id, so the record stays
                    // in the map and the list keeps showing it.
                    updateEntidade(pluviometro)
                    emitirExcluidoSuccessChangeEvent()
                } else {
                    emitirExcluidoErrorChangeEvent(map.get("extra_mensagem") as String)
                }
            }


            "action_recuperar" -> {
                val map = action.data["extra_mapa"] as Map<String, Any>
                val sucesso = map.get("extra_sucesso") as Boolean
                if (sucesso) {
                    val pluviometro = map.get("extra_entidade") as Pluviometro
                    updateEntidade(pluviometro)
                    emitirRecuperadoSuccessChangeEvent()
                } else {
                    emitirRecuperadoErrorChangeEvent(map.get("extra_mensagem") as String)
                }
            }
            "action_obter_por_id" -> {
                val map = action.data["extra_mapa"] as Map<String, Any>
                // Loading by id reuses the edit event, so listeners handle it the same way as
                // "action_editar".
                entidade = (map.get("extra_entidade") as Pluviometro)
                emitirEditarChangeEvent()
            }

            "action_atualizar_dados_entidade" -> {
                val map = action.data["extra_mapa"] as Map<String, Any>
                val nome = map.get("extra_nome") as String?
                val localizacao = map.get("extra_localizacao") as String?

                entidade?.let {
                    // These fields change the shared entidade object in place. If entidade is
                    // null, nothing is changed, but the update event is still emitted.
                    it.nome = nome
                    it.localizacao = localizacao
                    entidade = it
                }
                emitirAtualizarDadosChangeEvent()
            }
            "action_confirmar_sair_sem_salvar" -> emitirConfirmacaoSairSemSalvarChangeEvent()
            "action_sair_sem_salvar" -> emitirSairSemSalvarChangeEvent()
        }
    }

    private fun emitirEditarErrorChangeEvent(errorMessage: String) {
        dispatcher.emitChange(EditarErrorChangeEvent(errorMessage))
    }

    /**
     * EditarErrorChangeEvent is a nested class and not inner like the CrudStore events, so it
     * holds only the message and no reference to the store.
     */
    class EditarErrorChangeEvent(val errorMessage: String) : StoreChangeEvent

    /**
     * The private constructor is passed to SingletonHolder, so code outside the class obtains the
     * store through the companion object and cannot construct it directly.
     */
    companion object : SingletonHolder<CrudPluviometroStore, Dispatcher>(::CrudPluviometroStore)
}
