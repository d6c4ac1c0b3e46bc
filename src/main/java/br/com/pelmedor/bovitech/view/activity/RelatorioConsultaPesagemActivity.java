/*
 * Drives the weighing-report screen. It builds the report store and creator on a new dispatcher
 * and starts their initialisation at once. It shows a loading placeholder until the store posts
 * InicializarChangeEvent, then loads the report fragment. When the store posts
 * AbrirConsultaAnimalChangeEvent, it opens ConsultaAnimalActivity for that event's SISBOV number
 * with a scene transition, under request code 321.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.RelatorioConsultaPesagemActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.RelatorioConsultaPesagemStore;
import br.com.pelmedor.bovitech.util.TransitionHelper;
import br.com.pelmedor.bovitech.view.fragment.RelatorioConsultaPesagemFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class RelatorioConsultaPesagemActivity extends BioxBaseActivity<RelatorioConsultaPesagemStore, RelatorioConsultaPesagemActionsCreator> {
    /**
     * Request code passed to startActivityForResult when the animal lookup is opened.
     */
    private static final int REQUEST_CONSULTA_ANIMAL = 321;

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_pesagem_animal;
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        this.creator = RelatorioConsultaPesagemActionsCreator.get(this.dispatcher);
        this.store = RelatorioConsultaPesagemStore.get(this.dispatcher);
        // Initialisation starts as soon as the dependencies exist; its completion arrives as
        // InicializarChangeEvent and replaces the loading content set in setUpInitialContent.
        this.creator.inicializar();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Subscribe
    public void inicializarChange(RelatorioConsultaPesagemStore.InicializarChangeEvent event) {
        abrirFragmento();
    }

    @Subscribe
    public void abrirConsultaAnimalChange(RelatorioConsultaPesagemStore.AbrirConsultaAnimalChangeEvent event) {
        // The shared-element pairs come from TransitionHelper and feed the scene transition
        // options built below.
        Pair<View, String>[] participants = TransitionHelper.createSafeTransitionParticipants(this, true);
        Intent intent = new Intent(this, ConsultaAnimalActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, participants);
        // The SISBOV number carried by the event travels to the lookup screen under the key
        // EXTRA_NUMERO_SISBOV.
        intent.putExtra("EXTRA_NUMERO_SISBOV", event.getSisbov());
        startActivityForResult(intent, REQUEST_CONSULTA_ANIMAL, options.toBundle());
    }

    private void abrirFragmento() {
        loadContentFragment(RelatorioConsultaPesagemFragment.novaInstancia());
    }
}
