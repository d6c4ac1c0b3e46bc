/*
 * Lets the user pick a produtor and a fazenda before entering the app, and shows a welcome line
 * with the user's full name. The creator, the store and this screen share one dispatcher. Spinner
 * picks go to the creator rather than being applied on the spot. Each store change event then
 * calls updateUI, which redraws both spinners from the store and restores the stored selections.
 * The access button sends the store's current pair to the creator, and the success event replaces
 * this screen with DrawerActivity, while the error event shows a toast.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.GlobalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.store.GlobalStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.spinner.FazendaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.ProdutorSpinnerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DefinicaoContextoActivity extends BioxBaseStoreActivity<GlobalStore, GlobalActionsCreator>  {

    private AppCompatImageView logoBerrante;
    private Group groupLoading;
    private Group groupProdutorFazenda;
    private TextView txtUsuario;
    private Spinner spinnerProdutor;
    private Spinner spinnerFazenda;
    private ProdutorSpinnerAdapter adapterProdutor;
    private FazendaSpinnerAdapter adapterFazenda;
    /**
     * Both listeners are kept in fields so updateUI can detach them while it sets a selection and
     * attach the same instances again afterwards.
     */
    private AdapterView.OnItemSelectedListener listenerProdutor;
    private AdapterView.OnItemSelectedListener listenerFazenda;
    private Button btnAcessar;

    @Override
    protected void initDependencies() {
        // Each call wraps a new Bus, and the creator and store are both obtained for that
        // dispatcher. The initial load started on the next lines ends up as an
        // InicializarDefinicaoContextoChangeEvent.
        dispatcher = Dispatcher.get(new Bus());
        creator = GlobalActionsCreator.get(dispatcher);
        store = GlobalStore.get(dispatcher);
        creator.inicializarDefinicaoContexto();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Passing zero for both animation resources turns off the exit animation when going back.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);

        // setupLayout must run first, because setupLayoutListeners uses the view fields it fills
        // and also reads the store.
        setupLayout();
        setupLayoutListeners();
        fixSharedTransitionElements();
    }

    @Subscribe
    public void inicializarChange(GlobalStore.InicializarDefinicaoContextoChangeEvent event) {
        // The initial load and both selection events end the same way: redraw from the store, then
        // swap the loading group for the form.
        updateUI();
        showProgress(false);
    }

    @Subscribe
    public void onProdutorSelectedChangeEvent(GlobalStore.SelecionarProdutorChangeEvent event) {
        updateUI();
        showProgress(false);
    }

    @Subscribe
    public void onFazendaSelectedChangeEvent(GlobalStore.SelecionarFazendaChangeEvent event) {
        updateUI();
        showProgress(false);
    }

    @Subscribe
    public void onFinalizarDefinirContextoSuccessChangeEvent(GlobalStore.FinalizarDefinirContextoSuccessChangeEvent event) {
        showProgress(false);

        // finish() removes this screen, so pressing back in DrawerActivity does not return here;
        // the zero transition skips the animation.
        Intent intent = new Intent(this, DrawerActivity.class);
        startActivity(intent);
        finish();

        overridePendingTransition(0, 0);
    }

    @Subscribe
    public void onFinalizarDefinirContextoErrorChangeEvent(GlobalStore.FinalizarDefinirContextoErrorChangeEvent event) {
        showProgress(false);
        // Only the loading state is cleared, so the form stays on screen and the user can press
        // the button again.
        BioxToastUtils.showErrorToast(this, event.getErrorMessage());
    }

    private void setupLayout() {
        logoBerrante = findViewById(R.id.logo_berrante);
        groupLoading = findViewById(R.id.definicao_contexto_loading_group);
        groupProdutorFazenda = findViewById( R.id.definicao_contexto_produtor_fazenda_group);
        txtUsuario = findViewById(R.id.txt_usuario);
        spinnerProdutor = findViewById(R.id.produtor_spinner);
        spinnerFazenda = findViewById(R.id.fazenda_spinner);
        btnAcessar = findViewById(R.id.btn_acessar);
    }

    private void setupLayoutListeners() {
        adapterProdutor = new ProdutorSpinnerAdapter();
        // The produtor adapter is filled with whatever the store already holds, so the spinner has
        // items before the first change event arrives.
        adapterProdutor.updateElements(store.getProdutores());
        spinnerProdutor.setAdapter(adapterProdutor);
        listenerProdutor = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The pick is only forwarded to the creator. The spinner and store agree again
                // once SelecionarProdutorChangeEvent triggers updateUI.
                Produtor produtor = adapterProdutor.getItem(position);
                creator.onProdutorSelected(produtor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        adapterFazenda = new FazendaSpinnerAdapter(true);
        spinnerFazenda.setAdapter(adapterFazenda);
        listenerFazenda = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Fazenda fazenda = adapterFazenda.getItem(position);
                creator.onFazendaSelected(fazenda);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        spinnerProdutor.setOnItemSelectedListener(listenerProdutor);
        spinnerFazenda.setOnItemSelectedListener(listenerFazenda);

        btnAcessar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                definir();
            }
        });

        updateUI();
        // The form stays hidden behind the loading group until one of the change events calls
        // showProgress(false).
        showProgress(true);
    }

    private void fixSharedTransitionElements() {
        // The enter transition waits for the logo. Both Glide callbacks resume it, so a failed
        // load does not leave it postponed, and returning false lets Glide carry on with its
        // default handling of the target.
        supportPostponeEnterTransition();

        Glide
            .with(this)
            .load(R.mipmap.ic_berrante_gestao_foreground)
            .centerCrop()
            .dontAnimate()
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    supportStartPostponedEnterTransition();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    supportStartPostponedEnterTransition();
                    return false;
                }
            })
            .into(logoBerrante);
    }

    private void updateUI() {
        // The user's full name from the store is formatted into the welcome_message string
        // resource.
        String mensagemBemVindo = getString(R.string.welcome_message, store.getNomeCompletoUsuario());
        txtUsuario.setText(mensagemBemVindo);

        List<Produtor> produtores = store.getProdutores();
        adapterProdutor.updateElements(produtores);
        adapterProdutor.getFilter().filter("");
        Produtor produtorSelected = store.getSelectedProdutor();
        // The selection is restored only if the store's selected produtor equals an element of the
        // new list. A null or missing selection leaves the spinner position as it was.
        for (Produtor produtor : produtores) {
            if(produtor.equals(produtorSelected)) {
                // Restaura a seleção sem disparar o listener
                spinnerProdutor.setOnItemSelectedListener(null);
                spinnerProdutor.setSelection(adapterProdutor.getPosition(produtor));
                spinnerProdutor.setOnItemSelectedListener(listenerProdutor);
                break;
            }
        }

        List<Fazenda> fazendas = store.getFazendas();
        adapterFazenda.updateElements(fazendas);
        adapterFazenda.getFilter().filter("");
        Fazenda fazendaSelected = store.getSelectedFazenda();
        for (Fazenda fazenda : fazendas) {
            if(fazenda.equals(fazendaSelected)) {
                // This uses the same detach, set and reattach steps as the produtor spinner, so
                // restoring the fazenda does not go back to the creator as a new pick.
                spinnerFazenda.setOnItemSelectedListener(null);
                spinnerFazenda.setSelection(adapterFazenda.getPosition(fazenda));
                spinnerFazenda.setOnItemSelectedListener(listenerFazenda);
                break;
            }
        }
    }

    private void showProgress(boolean loading) {
        // The two groups are always opposite, so the loading indicator and the form are never
        // visible together.
        groupLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        groupProdutorFazenda.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private void definir() {
        // The selection is read from the store, not from the spinners. Both values must be
        // non-null, or only an info toast is shown and nothing is sent.
        Produtor produtor = store.getSelectedProdutor();
        Fazenda fazenda = store.getSelectedFazenda();

        if(produtor != null && fazenda != null) {
            creator.finalizarDefinicaoContexto(produtor, fazenda);
        } else {
            String message = "Para continuar, selecione um produtor e uma fazenda!";
            BioxToastUtils.showInfoToast(this, message);
        }
    }

    @Override
    protected void setUpWindowAnimations() {

    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_definicao_contexto;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.app_name;
    }
}
