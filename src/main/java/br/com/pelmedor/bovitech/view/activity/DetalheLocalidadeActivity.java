/*
 * Shows the detail of one localidade, using the shared estoque-por-localidade store and creator.
 * The detail is loaded once, on the first resume, and meanwhile a loading view is shown. Each load
 * event replaces the content with a new DetalheLocalidadeFragment. An AbrirConsultaAnimal event
 * opens ConsultaAnimalActivity with a shared-element transition, passing the animal's sisbov
 * number.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EstoquePorLocalidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.EstoquePorLocalidadeStore;
import br.com.pelmedor.bovitech.util.TransitionHelper;
import br.com.pelmedor.bovitech.view.fragment.DetalheLocalidadeFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class DetalheLocalidadeActivity extends BioxBaseActivity<EstoquePorLocalidadeStore, EstoquePorLocalidadeActionsCreator> {
    private static final int REQUEST_CONSULTA_ANIMAL = 123;

    /**
     * Set on the first onResume, so later resumes do not start the load again.
     */
    private boolean isResume = false;

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = EstoquePorLocalidadeActionsCreator.Companion.getInstance(dispatcher);
        store = EstoquePorLocalidadeStore.get(dispatcher);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isResume) {
            // Resumes after the first, such as coming back from ConsultaAnimalActivity, skip this,
            // so the detail shown is not reloaded.
            creator.inicializarDetalheLocalidade();
            isResume = true;
        }
    }

    @Subscribe
    public void onDetalheCategoriaStoreChange(EstoquePorLocalidadeStore.CarregarAnimaisParaDetalhamentoLocalidadeChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void abrirConsultaAnimalChange(EstoquePorLocalidadeStore.AbrirConsultaAnimalChangeEvent event) {
        // The transition participants come from TransitionHelper. The sisbov number goes in the
        // "EXTRA_NUMERO_SISBOV" extra, and the activity starts with request code 123.
        Pair<View, String> [] pares = TransitionHelper.createSafeTransitionParticipants(this, true);

        Intent intent = new Intent(this, ConsultaAnimalActivity.class);
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pares);
        intent.putExtra("EXTRA_NUMERO_SISBOV", event.sisbov);
        startActivityForResult(intent, REQUEST_CONSULTA_ANIMAL, activityOptions.toBundle());
    }

    private void updateUI() {
        // Every load event creates a new fragment instance and loads it as content, in place of
        // the loading view.
        DetalheLocalidadeFragment mDetalheFragment = DetalheLocalidadeFragment.newInstance();
        loadContentFragment(mDetalheFragment);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_detalhe_localidade;
    }
}
