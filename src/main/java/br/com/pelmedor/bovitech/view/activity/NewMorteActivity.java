/*
 * Runs a death-recording flow, with its dispatcher, action creator and store sharing a new Otto
 * Bus. initDependencies starts the creator, and the store events it subscribes to load
 * NewMorteColetaFragment and show or hide the finalize button according to store.podeFinalizar.
 * Before finalizing, animals are checked against stock: an empty mismatch list starts
 * FinalizaMorteService, and a non-empty one opens a dialog listing the animals. Deletion runs
 * through RemoveMorteService, and giving up the reversal runs through MorteHelper on the
 * dispatcher. Service results come back through resultReceiver, which targets this activity only
 * from onResume to onPause.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.NewMorteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.helper.MorteHelper;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizaMorteService;
import br.com.pelmedor.bovitech.service.RemoveMorteService;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ConsisteAnimaisEstoqueDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;
import br.com.pelmedor.bovitech.view.fragment.NewMorteColetaFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Objects;

public class NewMorteActivity extends BioxBaseActivity<NewMorteStore, NewMorteActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Set to true on any user interaction and never reset in this class.
     */
    public boolean userIsInteracting;
    public boolean podeFinalizar;
    public boolean mostrarFinalizar;
    private BioxResultReceiver resultReceiver;

    /**
     * Shown or hidden by fillBotaoFinalizar; clicking it only opens a confirmation dialog.
     */
    private FloatingActionButton fabFinalizar;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case FinalizaMorteService.EVENT_RESULT:
                this.depoisDeFinalizar();
                break;
            case RemoveMorteService.EVENT_RESULT:
                this.finalizarActivity();
                break;
            case FinalizaMorteService.EVENT_ERROR:
                // Objects.requireNonNull throws a NullPointerException if the result bundle
                // carries no "error" string.
                BioxToastUtils.showErrorToast(this, Objects.requireNonNull(resultData.getString("error")));
                break;
            case RemoveMorteService.EVENT_ERROR:
                this.hideProgressDialog();
                BioxToastUtils.showErrorToast(this, Objects.requireNonNull(resultData.getString("error")));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById returns null until a layout is set, so the button must be present once
        // super.onCreate has returned.
        this.fabFinalizar = findViewById(R.id.fab_finalizar);
        this.fabFinalizar.setOnClickListener(view -> abrirConfirmacaoFinalizacaoDialog());
        this.resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resultReceiver.setReceiver(null);
    }

    @Override
    protected void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = NewMorteActionsCreator.get(dispatcher);
        this.store = NewMorteStore.get(dispatcher);

        // Loading content stays until onIniciarFinishChangeEvent replaces it.
        this.creator.iniciar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_morte, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_excluir) {
            abrirConfirmacaoExcluirDialog();
        } else if (item.getItemId() == R.id.action_desistir) {
            // Offers the choice to give up the reversal, which is handled by desistirEstorno and
            // onDesistirEstornoFinalizadoChange.
            abrirrConfirmacaoDesistirEstornoEntradaDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete is visible only for a loaded morte whose getPersistente is true; a null morte
        // hides it.
        if (store.getMorte() != null && store.getMorte().getPersistente()) {
            menu.findItem(R.id.action_excluir).setVisible(true);
        } else {
            menu.findItem(R.id.action_excluir).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Called for every touch, key or trackball event the activity receives, before it is
        // dispatched.
        userIsInteracting = true;
    }

    @Subscribe
    public void onIniciarFinishChangeEvent(NewMorteStore.IniciarFinishChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onRequestAdicionarItemFinishChangeEvent(NewMorteStore.RequestAdicionarItemFinishChangeEvent event) {
        fillBotaoFinalizar();
    }

    @Subscribe
    public void onRequestRemoverItemFinishChangeEvent(NewMorteStore.RequestRemoverItemFinishChangeEvent event) {
        fillBotaoFinalizar();
    }

    /**
     * The button's visibility mirrors store.podeFinalizar. It is re-evaluated after each item add
     * or remove, and after initialization when the morte is persistent.
     */
    private void fillBotaoFinalizar() {
        if (store.podeFinalizar()) {
            fabFinalizar.show();
        } else {
            fabFinalizar.hide();
        }
    }

    @Subscribe
    public void finalizarMorteChange(NewMorteStore.FinalizarMorteChangeEvent event) {
        // Animals that fail the stock check come back as wrappers; only an empty list lets
        // finalization proceed to the service.
        ArrayList<WrapperAnimal> wrappers = store.conferirAnimaisEstoque();
        if (wrappers.isEmpty()) {
            showProgressDialog();

            final Intent intent = new Intent(Intent.ACTION_SYNC, null, this, FinalizaMorteService.class);
            intent.putExtra("receiver", resultReceiver);
            this.startService(intent);
        } else {
            ConsisteAnimaisEstoqueDialogFragment dialog = new ConsisteAnimaisEstoqueDialogFragment();
            dialog.setAnimais(wrappers);
            dialog.show(getSupportFragmentManager(), "ConsisteAnimaisEstoqueDialogFragment");
        }
    }

    private void updateUI() {
        abrirFragmentoPorEstado();

        // For a persistent morte, the user is told the last one was not concluded. For a
        // non-persistent one, the finalize button keeps its layout visibility until an item is
        // added or removed.
        if (store.getMorte().getPersistente()) {
            String message = "A última morte não foi concluída!";
            BioxToastUtils.showInfoToast(this, message);
            fillBotaoFinalizar();
        }
    }

    private void abrirFragmentoPorEstado() {
        NewMorteColetaFragment fragment = NewMorteColetaFragment.newInstance();
        loadContentFragment(fragment);
    }

    private void abrirConfirmacaoExcluirDialog() {
        String message = getString(R.string.dialog_confirma_exclusao_message_femea, "morte");
        String btnCancelar = getString(R.string.button_cancel);
        String btnExcluir = getString(R.string.button_excluir);

        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirma_exclusao_title));
        dialog.setMessage(message);
        // The dialog is dismissed first so the progress dialog started by proccessRemoverMorte is
        // the only one on screen.
        dialog.setPositiveButton(btnExcluir, v -> {
            dialog.dismiss();
            proccessRemoverMorte();
        });
        dialog.setNegativeButton(btnCancelar, null);
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirrConfirmacaoDesistirEstornoEntradaDialog() {
        final String titulo = getString(R.string.dialog_desistir_estorno_title);
        final String message = getString(R.string.dialog_desistir_estorno_message);
        final String btnCancelar = getString(R.string.button_cancel);
        final String btnDesistir = getString(R.string.button_desistir);

        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(titulo);
        dialog.setMessage(message);
        dialog.setNegativeButton(btnCancelar, null);
        dialog.setPositiveButton(btnDesistir, v -> {

            dialog.dismiss();
            desistirEstorno();
        });

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirConfirmacaoFinalizacaoDialog() {
        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_finalizar_morte_title));
        dialog.setMessage(getString(R.string.dialog_finalizar_morte_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_finalizar), v -> {
            dialog.dismiss();
            // Finalization goes through the creator rather than straight to the service; the
            // service is started only from finalizarMorteChange, after the stock check.
            creator.antesDeFinalizar();
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void depoisDeFinalizar() {
        hideProgressDialog();

        String message = "Morte finalizada!";
        BioxToastUtils.showSuccessToast(this, message);

        onBackPressed();
    }

    public void proccessRemoverMorte() {
        showProgressDialog();

        final Intent intent = new Intent(Intent.ACTION_SYNC, null, this, RemoveMorteService.class);
        intent.putExtra("receiver", resultReceiver);
        this.startService(intent);
    }

    private void desistirEstorno() {
        this.showProgressDialog();
        // The progress dialog stays up until onDesistirEstornoFinalizadoChange hides it and closes
        // the screen.
        MorteHelper.desistirEstorno(dispatcher, store.getMorte());
    }

    @Subscribe
    public void onDesistirEstornoFinalizadoChange(NewMorteStore.DesistirEstornoFinalizadoChangeEvent event) {
        hideProgressDialog();
        String message = "Estorno não realizado. A morte voltou ao seu estado original.";
        BioxToastUtils.showSuccessToast(this, message);
        onBackPressed();
    }

    private void finalizarActivity() {
        hideProgressDialog();
        String message = "Morte excluída!";
        BioxToastUtils.showSuccessToast(this, message);
        onBackPressed();
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_new_morte;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_morte;
    }
}
