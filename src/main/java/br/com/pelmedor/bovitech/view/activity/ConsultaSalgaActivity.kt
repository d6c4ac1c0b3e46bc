/*
 * Builds the dispatcher, action creator and store for the salting query screen, then swaps the
 * content fragment whenever the store reports a change. Startup is asynchronous: the creator is
 * asked to start the activity, and the store's resulting event loads the main query fragment. Two
 * later store events open the locality detail and the product detail fragments over it.
 */
package br.com.pelmedor.bovitech.view.activity

import android.os.Handler
import android.os.Looper

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaSalgaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ConsultaSalgaStore
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaSalgaDetalheLocalidadeFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaSalgaDetalheProdutoFragment
import br.com.pelmedor.bovitech.view.fragment.ConsultaSalgaFragment

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class ConsultaSalgaActivity : BioxBaseActivity<ConsultaSalgaStore, ConsultaSalgaActionsCreator>() {

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_consulta_salga

    /**
     * The dispatcher must exist before the creator and store, since both are obtained with it and
     * so share the same bus. The start request is posted to the main looper 100 ms later instead
     * of being called inline, so it runs only after this method has returned.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = ConsultaSalgaActionsCreator.getInstance(dispatcher)
        store = ConsultaSalgaStore.getInstance(dispatcher)

        // Starts the activity flow after a short delay
        Handler(Looper.getMainLooper()).postDelayed({ creator!!.iniciarActivity() }, 100)
    }

    /**
     * Runs when the store publishes the start event on the shared bus. This handler is what puts
     * the first content fragment on screen; nothing else in this file loads it.
     */
    @Subscribe
    fun onIniciarActivityChangeEvent(event: ConsultaSalgaStore.IniciarActivityChangeEvent) {
        loadContentFragment(ConsultaSalgaFragment.newInstance())
    }

    @Subscribe
    fun onAbrirDetalheLocalidadeFinishChangeEvent(event: ConsultaSalgaStore.AbrirDetalheLocalidadeFinishChangeEvent) {
        loadContentFragment(ConsultaSalgaDetalheLocalidadeFragment.newInstance(), true)
    }

    @Subscribe
    fun onAbrirDetalheProdutosFinishChangeEvent(event: ConsultaSalgaStore.AbrirDetalheProdutoFinishChangeEvent) {
        loadContentFragment(ConsultaSalgaDetalheProdutoFragment.newInstance(), true)
    }
}
