/*
 * Rain collection screen that builds its own Otto Bus, Dispatcher, actions creator and store. On
 * the first resume it calls creator.iniciar(). Once the store posts IniciarFinishChangeEvent, it
 * loads ColetaChuvaFragment as the content.
 */
package br.com.pelmedor.bovitech.view.activity

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ColetaChuvaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.ColetaChuvaStore
import br.com.pelmedor.bovitech.view.fragment.ColetaChuvaFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

class ColetaChuvaActivity : BioxBaseActivity<ColetaChuvaStore, ColetaChuvaActionsCreator>() {

    /**
     * Keeps iniciar from running again on later resumes of the same instance; a recreated activity
     * starts at false again.
     */
    private var initialized = false

    override fun initDependencies() {
        val bus = Bus()
        dispatcher = Dispatcher.get(bus)
        creator = ColetaChuvaActionsCreator.getInstance(dispatcher)
        store = ColetaChuvaStore.getInstance(dispatcher)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            creator.iniciar()
        }
    }

    /**
     * Otto calls this method; each event loads a fresh fragment instance.
     */
    @Subscribe
    fun onIniciarFinishChangeEvent(event: ColetaChuvaStore.IniciarFinishChangeEvent) {
        updateUI()
    }

    private fun updateUI() {
        loadContentFragment(ColetaChuvaFragment.newInstance())
    }

    override fun getToolbarTitleResource(): Int =
        R.string.title_activity_coleta_chuva
}
