/*
 * Rain query screen that creates an Otto Bus, a Dispatcher, and its actions creator and store.
 * creator.iniciar() runs only on the first onResume. When the store posts
 * IniciarFinishChangeEvent, ConsultaChuvaFragment is loaded into the content area.
 */
package br.com.pelmedor.bovitech.view.activity

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ConsultaChuvaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ConsultaChuvaStore
import br.com.pelmedor.bovitech.view.fragment.ConsultaChuvaFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class ConsultaChuvaActivity : BioxBaseActivity<ConsultaChuvaStore, ConsultaChuvaActionsCreator>() {

    /**
     * Stops iniciar from repeating on later resumes; the flag is a plain field, so recreation
     * resets it.
     */
    private var initialized = false

    override fun initDependencies() {
        val bus = Bus()
        dispatcher = Dispatcher.get(bus)
        creator = ConsultaChuvaActionsCreator.getInstance(dispatcher)
        store = ConsultaChuvaStore.getInstance(dispatcher)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            creator.iniciar()
        }
    }

    /**
     * Otto calls this method; every event loads a new fragment instance.
     */
    @Subscribe
    fun onIniciarFinishChangeEvent(event: ConsultaChuvaStore.IniciarFinishChangeEvent) {
        updateUI()
    }

    private fun updateUI() {
        loadContentFragment(ConsultaChuvaFragment.newInstance())
    }

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_consulta_chuva
}
