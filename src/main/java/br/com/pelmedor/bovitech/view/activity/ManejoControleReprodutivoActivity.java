/*
 * Runs a reproductive-control manejo session. It wires a dispatcher, store and action creator,
 * starts on the registration fragment and moves to the collection fragment once the store has
 * items outside CADASTRO or reports a saved registration. A bottom navigation item drives
 * progress, and its current title decides whether it means collect or finish. Finishing checks
 * stock consistency, then starts FinalizarManejoControleReprodutivoService through its Builder.
 * The service reply arrives in onReceiveResult and is forwarded to the creator, not handled here.
 * Removal goes through creator.removerColeta. Store events for save, finish and removal results
 * are handled by subscribers that hide the progress dialog and show toasts; success on finish or
 * removal leaves the screen.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoControleReprodutivoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoControleReprodutivo;
import br.com.pelmedor.bovitech.domain.type.NavigationBarSelectedAction;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizarManejoControleReprodutivoService;
import br.com.pelmedor.bovitech.store.ManejoControleReprodutivoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ConsisteAnimaisEstoqueDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;
import br.com.pelmedor.bovitech.view.fragment.ManejoControleReprodutivoCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.ManejoControleReprodutivoColetaFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ManejoControleReprodutivoActivity
    extends BioxBaseActivity<ManejoControleReprodutivoStore, ManejoControleReprodutivoActionsCreator>
    implements BioxBaseResultReceiver.ReceiverInterface {
    private static final String TAG = ManejoControleReprodutivoActivity.class.getSimpleName();
    /**
     * Toast texts used by the store event subscribers below.
     */
    private static final String SUCCESS_FINALIZAR_COLETA = "Manejo controle reprodutivo finalizado.";
    private static final String SUCCESS_REMOVER_COLETA = "Manejo controle reprodutivo removido.";
    private static final String ERROR_SALVAR_COLETA = "Erro ao salvar o cadastro, tente novamente.";
    private static final String ERROR_FINALIZAR_COLETA = "Erro ao finalizar o manejo controle reprodutivo.";
    private static final String ERROR_REMOVER_COLETA = "Erro ao remover o manejo controle reprodutivo.";
    private BottomNavigationView bottomNavigationView;
    /**
     * Passed to the finish service's builder; its target is attached in onResume and detached in
     * onPause.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // A finish reply counts only when it carries a bundle. The session object is read under
        // "extra_manejo_controle_reprodutivo" and handed to the creator, so the success toast and
        // navigation come from a later store event, not from here.
        if (resultCode == FinalizarManejoControleReprodutivoService.EVENT_SERVICE_FINISHED && resultData != null) {
            hideProgressDialog();
            ManejoControleReprodutivo manejoControleReprodutivo = (ManejoControleReprodutivo) resultData.getSerializable(
                "extra_manejo_controle_reprodutivo"
            );
            creator.coletaFinalizadaSuccess(manejoControleReprodutivo);
        } else if (resultCode == FinalizarManejoControleReprodutivoService.EVENT_ERROR) {
            hideProgressDialog();
            // The error text is read from the "error_message" key and passed to the creator
            // unchanged, even if it is null.
            String erro = resultData.getString("error_message");
            creator.coletaFinalizadaError(erro);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading view is hidden on every resume, not just after initialization.
        hideLoadingContent();
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resultReceiver.setReceiver(null);
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        store = ManejoControleReprodutivoStore.get(dispatcher);
        creator = ManejoControleReprodutivoActionsCreator.get(dispatcher);

        // Runs after the store exists so that its InicializarChangeEvent is received and triggers
        // updateUI.
        creator.inicializar();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        bottomNavigationView = findViewById(R.id.navigation);
        // Only action_navigation_next acts; it reports the action implied by the item's current
        // title. Returning true for every item lets the selection go through.
        bottomNavigationView.setOnNavigationItemSelectedListener(
            item -> {
                final int itemId = item.getItemId();
                if (itemId == R.id.action_navigation_next) {
                    creator.onNavigationBarItemSelected(getNavigationBarCurrentAction());
                }
                return true;
            }
        );

        showLoadingContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manejo_controle_reprodutivo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        // Opens a confirmation first; removal itself starts only from the dialog's positive
        // button.
        if (itemId == R.id.action_excluir) {
            confirmarExcluirManejoControleReprodutivo();
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(final ManejoControleReprodutivoStore.InicializarChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onControleReprodutivoSalvarCadastroSuccessChangeEvent(
        final ManejoControleReprodutivoStore.ManejoControleReprodutivoSalvarCadastroSuccessChangeEvent event
    ) {
        // A successful registration save switches to the collection fragment.
        loadContentFragment(ManejoControleReprodutivoColetaFragment.newInstance());
    }

    @Subscribe
    public void onControleReprodutivoSalvarCadastroErrorChangeEvent(
        final ManejoControleReprodutivoStore.ManejoControleReprodutivoSalvarCadastroErrorChangeEvent event
    ) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, ERROR_SALVAR_COLETA);
    }

    @Subscribe
    public void onControleReprodutivoFinalizarSuccessChangeEvent(
        final ManejoControleReprodutivoStore.ManejoControleReprodutivoFinalizarSuccessChangeEvent event
    ) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, SUCCESS_FINALIZAR_COLETA);
        onBackPressed();
    }

    @Subscribe
    public void onControleReprodutivoFinalizarErrorChangeEvent(
        final ManejoControleReprodutivoStore.ManejoControleReprodutivoFinalizarErrorChangeEvent event
    ) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, ERROR_FINALIZAR_COLETA);
    }

    @Subscribe
    public void onControleReprodutivoRemoverSuccessChangeEvent(
        final ManejoControleReprodutivoStore.ManejoControleReprodutivoRemoverSuccessChangeEvent event
    ) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, SUCCESS_REMOVER_COLETA);
        onBackPressed();
    }

    @Subscribe
    public void onControleReprodutivoRemoverErrorChangeEvent(
        final ManejoControleReprodutivoStore.ManejoControleReprodutivoRemoverErrorChangeEvent event
    ) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, ERROR_REMOVER_COLETA);
    }

    @Subscribe
    public void onNavigationBarStatusChangeEvent(final ManejoControleReprodutivoStore.NavigationBarItemSelected event) {
        // Any action other than COLETAR, which from getNavigationBarCurrentAction means FINALIZAR,
        // opens a finish confirmation. COLETAR does nothing in this subscriber.
        if (!event.getSelectedAction().equals(NavigationBarSelectedAction.COLETAR)) {
            BioxDialog dialog = new BioxDialog();
            dialog.setTitle(getString(R.string.dialog_manejo_controle_reprodutivo_finalizar_title));

            dialog.setNegativeButton(getText(R.string.button_cancel), null);
            dialog.setPositiveButton(
                getText(R.string.button_finalizar),
                v -> {
                    // Finishing runs before the dialog is dismissed; handleFinalizarColeta may
                    // show another dialog or a progress dialog.
                    handleFinalizarColeta();
                    dialog.dismiss();
                }
            );
            dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
        }
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_controle_reprodutivo;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_manejo_reprodutivo;
    }

    private void confirmarExcluirManejoControleReprodutivo() {
        BioxDialog dialog = new BioxDialog();
        // The fixed text "Manejo Controle Reprodutivo" fills the format argument of the string
        // resource.
        dialog.setMessage(
            getString(R.string.dialog_confirma_exclusao_message_macho, "Manejo Controle Reprodutivo")
        );

        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(
            getString(R.string.button_excluir),
            v -> {
                proseguirExcluirManejoControleReprodutivo();
                dialog.dismiss();
            }
        );

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    public void updateUI() {
        ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
        // The CADASTRO constant comes first in the equals call, so a null estadoColeta counts as
        // "not CADASTRO". The collection fragment also needs items. For example, a state other
        // than CADASTRO with zero items loads the registration fragment.
        if (
            !EstadoManejoControleReprodutivo.CADASTRO.equals(manejoControleReprodutivo.getEstadoColeta()) &&
            !manejoControleReprodutivo.getItens().isEmpty()
        ) {
            loadContentFragment(ManejoControleReprodutivoColetaFragment.newInstance());
        } else {
            loadContentFragment(ManejoControleReprodutivoCadastroFragment.newInstance());
        }
    }

    private void proseguirExcluirManejoControleReprodutivo() {
        showProgressDialog();
        // The session goes into the map under "extra_manejo_controle_reprodutivo". The progress
        // dialog is hidden by the removal success or error subscriber.
        Map<String, Object> dados = new HashMap<>();
        dados.put("extra_manejo_controle_reprodutivo", store.getManejoControleReprodutivo());
        creator.removerColeta(dados);
    }

    private void handleFinalizarColeta() {
        // There are three outcomes: flagged animals are shown in a dialog, a session that
        // podeFinalizarColeta rejects gets a hint, and otherwise the finish service starts.
        ArrayList<WrapperAnimal> wrappersAnimais = store.conferirAnimaisEstoque();

        //se não houver animal com problema então irá finalizar a coleta até aqui
        if (wrappersAnimais.isEmpty()) {
            // The progress dialog opens before podeFinalizarColeta is checked and is hidden again
            // when that check fails.
            showProgressDialog();
            if (store.podeFinalizarColeta()) {
                ManejoControleReprodutivo manejoControleReprodutivo = store.getManejoControleReprodutivo();
                FinalizarManejoControleReprodutivoService
                    .Builder builder = new FinalizarManejoControleReprodutivoService.Builder(this);
                // The builder carries the session and starts the service with resultReceiver, so
                // the reply lands in onReceiveResult.
                builder.manejoControleReprodutivo(manejoControleReprodutivo).startService(resultReceiver);
            } else {
                hideProgressDialog();
                BioxToastUtils.showInfoToast(this, "adicione animais antes de finalizar");
            }
        } else {
            final ConsisteAnimaisEstoqueDialogFragment dialogFragment = new ConsisteAnimaisEstoqueDialogFragment();
            dialogFragment.setAnimais(wrappersAnimais);
            dialogFragment.show(getSupportFragmentManager(), "ConsisteAnimaisEstoqueDialogFragment");
        }
    }

    public void setNavigationVisible(boolean isVisible) {
        // isShown is false when the view or any ancestor is hidden or detached, so visibility is
        // changed only when it differs from what was asked. For example, false while shown gives
        // GONE, and true while hidden gives VISIBLE.
        if (bottomNavigationView.isShown() && !isVisible) {
            bottomNavigationView.setVisibility(View.GONE);
        } else if (!bottomNavigationView.isShown() && isVisible) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationTitle(String title) {
        // The title set here is what getNavigationBarCurrentAction later reads to pick the action.
        bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle(title);
    }

    public NavigationBarSelectedAction getNavigationBarCurrentAction() {
        MenuItem menuItem = bottomNavigationView.getMenu().findItem(R.id.action_navigation_next);
        // The title must equal the enum name exactly. For example, "COLETAR" gives COLETAR, while
        // "Coletar" or any other text gives FINALIZAR.
        if (menuItem.getTitle().toString().equals(NavigationBarSelectedAction.COLETAR.name())) {
            return NavigationBarSelectedAction.COLETAR;
        } else {
            return NavigationBarSelectedAction.FINALIZAR;
        }
    }
}
