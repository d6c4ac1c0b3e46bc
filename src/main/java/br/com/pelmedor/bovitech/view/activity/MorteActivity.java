/*
 * Runs the death-recording screen, with its dispatcher, action creator and store sharing a new
 * Otto Bus. initDependencies asks the creator to initialize, and the @Subscribe methods respond to
 * store events by loading MorteColetaFragment or by opening the finalize confirmation dialog.
 * Finalizing and deleting run as background services, started with an Intent that carries
 * resultReceiver. onReceiveResult maps the services' result codes to either a success toast and
 * closing the screen, or an error toast. The bottom navigation item's title decides whether the
 * next step counts as COLETAR or FINALIZAR.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.MorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizaMorteService;
import br.com.pelmedor.bovitech.service.RemoveMorteService;
import br.com.pelmedor.bovitech.store.MorteStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.MorteColetaFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import static br.com.pelmedor.bovitech.store.MorteStore.NavigationBarSelectedAction.COLETAR;
import static br.com.pelmedor.bovitech.store.MorteStore.NavigationBarSelectedAction.FINALIZAR;

public class MorteActivity extends BioxBaseActivity<MorteStore, MorteActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    private static final String TAG = "MorteActivity";

    private BottomNavigationView bottomNavigationView;
    /**
     * Built in onCreate and passed to both services as the "receiver" extra; this activity is its
     * target only from onResume to onPause.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Unknown codes are ignored, and both services' error codes share one branch: the progress
        // dialog is hidden and the bundle's "error" string is shown.
        switch (resultCode) {
            case FinalizaMorteService.EVENT_RESULT:
                this.depoisDeFinalizar();
                break;
            case RemoveMorteService.EVENT_RESULT:
                this.finalizarActivity("Morte excluída!");
                break;
            case FinalizaMorteService.EVENT_ERROR:
            case RemoveMorteService.EVENT_ERROR:
                this.hideProgressDialog();
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the calling thread's Looper, which is the main thread here
        // because onCreate runs on it.
        this.resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the target on pause keeps service results from calling into an activity that is
        // no longer in the foreground.
        resultReceiver.setReceiver(null);
    }

    @Override
    protected void initDependencies() {
        // Each activity instance builds its dispatcher on a fresh Bus, and the creator and store
        // are obtained for that dispatcher.
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = MorteActionsCreator.get(dispatcher);
        this.store = MorteStore.get(dispatcher);

        // The loading content shown in setUpInitialContent stays until
        // onIniciarFinishedChangeEvent loads the fragment.
        this.creator.inicializarMorte();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Only the "next" item forwards an action; returning true for every item
                        // still lets the bar mark the tapped item as selected.
                        if (item.getItemId() == R.id.action_navigation_next) {
                            creator.onNavigationBarItemSelected(getNavigationBarCurrentAction());
                        }

                        return true;
                    }
                });

        showLoadingContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_morte, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_excluir) {
            confimarExcluirMorte();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete is offered only when a morte is loaded and getPersistente is true; a null morte
        // hides it. salvarCadastroChange calls invalidateOptionsMenu so this check runs again
        // after a save.
        if (store.getMorte() != null && store.getMorte().getPersistente()) {
            menu.findItem(R.id.action_excluir).setVisible(true);
        } else {
            menu.findItem(R.id.action_excluir).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Subscribe
    public void onIniciarFinishedChangeEvent(MorteStore.InicializarChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onNavigationBarStatusChangeEvent(MorteStore.NavigationBarItemSelected event) {

        // COLETAR is ignored here, so any other action, in practice FINALIZAR, opens the
        // confirmation dialog.
        if (event.getSelectedAction().equals(COLETAR)) {
            return;
        }

        String titulo = getString(R.string.dialog_finalizar_morte_title);
        String message = getString(R.string.dialog_finalizar_morte_message);
        String btnCancelar = getString(R.string.button_cancel);
        String btnFinalizar = getString(R.string.button_finalizar);

        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(titulo);
        dialog.setMessage(message);
        dialog.setNegativeButton(btnCancelar, null);
        dialog.setPositiveButton(btnFinalizar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before validation, so an empty-item toast from
                // antesDeFinalizar shows with no dialog left on screen.
                dialog.dismiss();
                antesDeFinalizar();
            }
        });

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);

    }

    @Subscribe
    public void salvarCadastroChange(MorteStore.SalvarCadastroChangeEvent event) {
        // A new fragment instance replaces the current content, and invalidateOptionsMenu then
        // re-evaluates whether delete should be visible.
        loadContentFragment(MorteColetaFragment.newInstance());

        invalidateOptionsMenu();
    }

    private void updateUI() {
        loadContentFragment(MorteColetaFragment.newInstance());
    }

    private void confimarExcluirMorte() {
        String message = getString(R.string.dialog_confirma_exclusao_message_macho, "Lançamento de Mortes");
        String btnCancelar = getString(R.string.button_cancel);
        String btnExcluir = getString(R.string.button_excluir);

        BioxDialog dialog = new BioxDialog();
        dialog.setMessage(message);
        dialog.setNegativeButton(btnCancelar, null);
        dialog.setPositiveButton(btnExcluir, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                proseguirExcluirMorte();
            }
        });

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void proseguirExcluirMorte() {
        this.showProgressDialog();

        // The data URI is null, and the "receiver" extra is the channel that the result codes
        // handled in onReceiveResult come back on.
        final Intent intent = new Intent(Intent.ACTION_SYNC, null, this, RemoveMorteService.class);
        intent.putExtra("receiver", resultReceiver);
        this.startService(intent);
    }

    private void antesDeFinalizar() {
        // An empty item list stops here with an info toast, before the progress dialog is shown or
        // any service is started.
        if (store.getMorte().getItens().isEmpty()) {
            String message = "Informe uma morte para finalizar o lançamento de mortes!";
            BioxToastUtils.showInfoToast(this, message);
            return;
        }

        this.showProgressDialog();

        final Intent intent = new Intent(Intent.ACTION_SYNC, null, this, FinalizaMorteService.class);
        intent.putExtra("receiver", resultReceiver);
        this.startService(intent);
    }

    private void depoisDeFinalizar() {
        this.hideProgressDialog();

        String message = "Morte finalizada com sucesso!";
        BioxToastUtils.showSuccessToast(this, message);

        // After a successful finalization the screen closes as if Back were pressed.
        this.onBackPressed();
    }

    public void setNavigationVisible(boolean visible) {
        // isShown is false if this view or any ancestor is hidden, and visibility changes only
        // when it differs from the request.
        if (bottomNavigationView.isShown() && !visible) {
            bottomNavigationView.setVisibility(View.GONE);
        } else if (!bottomNavigationView.isShown() && visible) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationTitle(String title) {
        bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle(title);
    }

    public MorteStore.NavigationBarSelectedAction getNavigationBarCurrentAction() {
        // The action is derived by comparing the item title with the enum name, so a title of
        // exactly "COLETAR" gives COLETAR and any other title gives FINALIZAR. For that reason
        // setNavigationTitle must use COLETAR.name() verbatim to put the bar into collect mode.
        if (bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).getTitle().toString().equals(COLETAR.name())) {
            return COLETAR;
        }
        return FINALIZAR;
    }

    private void finalizarActivity(String message) {
        hideProgressDialog();

        BioxToastUtils.showSuccessToast(this, message);

        onBackPressed();
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_morte;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_morte;
    }

}
