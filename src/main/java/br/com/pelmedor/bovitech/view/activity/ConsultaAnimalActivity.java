/*
 * Opens the animal lookup screen, optionally preset with a SISBOV number taken from the launching
 * intent. The creator's initialization request is answered by
 * ConsultaAnimalStore.InicializarChangeEvent, which calls carregarFragment. When a number was
 * given, it is first sent to the creator and the fragment loads 2000 ms later; otherwise the
 * fragment loads at once. Pressing back reports RESULT_OK to a caller that started this screen for
 * a result.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;
import android.os.Handler;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ConsultaAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.ConsultaAnimalStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.view.fragment.ConsultaAnimalFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ConsultaAnimalActivity extends BioxBaseActivity<ConsultaAnimalStore, ConsultaAnimalActionsCreator> {

    /**
     * Intent extra key for the optional SISBOV number read in onCreate.
     */
    public static final String EXTRA_NUMERO_SISBOV = "EXTRA_NUMERO_SISBOV";

    /**
     * Stays null when the intent lacks the extra, which makes carregarFragment load the fragment
     * without delay.
     */
    private String numeroSisbov;

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when the activity was started for a result, and before finishing,
        // which hands the result to the caller.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            numeroSisbov = getIntent().getStringExtra(EXTRA_NUMERO_SISBOV);
        }
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        showLoadingContent();
    }

    /**
     * Dependencies
     */
    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = ConsultaAnimalActionsCreator.get(dispatcher);
        store = ConsultaAnimalStore.get(dispatcher);

        // Completion arrives as InicializarChangeEvent, and onInicializarFinishedChangeEvent
        // reacts by loading the fragment.
        creator.inicializar();
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(ConsultaAnimalStore.InicializarChangeEvent event) {
        carregarFragment();
    }

    /**
     * Activity metodos
     */
    private void carregarFragment() {
        final ConsultaAnimalFragment fragment = ConsultaAnimalFragment.newInstance();

        // Both null and empty numbers skip the preset and the delay.
        if (!BioxTextUtils.isNullOrEmpty(numeroSisbov)) {
            creator.setarNumeroSisbov(numeroSisbov);
            // The number is passed to the creator before the 2000 ms wait starts, so it is
            // requested before the fragment is added.
            new Handler().postDelayed(() -> loadContentFragment(fragment), 2000);
        } else {
            loadContentFragment(fragment);
        }
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_consulta_animal;
    }
}
