/*
 * Guides an exit (saída) through a registration screen and a collection screen, with a finalise
 * button and menu actions to delete it or give up a reversal. Store events arriving over the Otto
 * bus choose the fragment. On start, the saída's state and item lists decide; saving the
 * registration then switches to collection. Finalisation and deletion run in FinalizaSaidaService
 * and RemoveSaidaService, which report back through a BioxResultReceiver attached to this activity
 * between onResume and onPause. Each long step shows the progress dialog, and every success or
 * error handler hides it again.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SaidaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.helper.SaidaHelper;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizaSaidaService;
import br.com.pelmedor.bovitech.service.RemoveSaidaService;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ConsisteAnimaisEstoqueDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;
import br.com.pelmedor.bovitech.view.fragment.SaidaCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.SaidaColetaFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Objects;

public class SaidaActivity extends BioxBaseActivity<NewSaidaStore, SaidaActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {
    /**
     * Set to true by onUserInteraction and not cleared anywhere in this class.
     */
    public boolean userIsInteracting;
    public boolean mostrarFinalizar;
    /**
     * Tracks the finalise button: true after ShowFabFinalizarChangeEvent, false after
     * HideFabFinalizarChangeEvent.
     */
    public boolean podeFinalizar;
    private FloatingActionButton fabFinalizar;
    /**
     * Passed to both services under the "receiver" extra so their results reach onReceiveResult.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle data) {
        // Both services share this callback, so the result and error codes of each are told apart
        // here.
        switch (resultCode) {
            // saída excluída
            case RemoveSaidaService.EVENT_RESULT:
                this.finalizarActivity();
                break;
            // saída finalizada
            case FinalizaSaidaService.EVENT_RESULT:
                this.depoisDeFinalizar();
                break;
            // erros de finalização ou exclusão
            case FinalizaSaidaService.EVENT_ERROR:
            case RemoveSaidaService.EVENT_ERROR:
                this.hideProgressDialog();
                // A missing "error" extra throws NullPointerException here instead of showing an
                // empty toast.
                final String message = Objects.requireNonNull(data.getString("error"));
                BioxToastUtils.showErrorToast(this,message);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fabFinalizar = findViewById(R.id.fab_finalizar);
        // The button only opens a confirmation dialog; finalising starts after the user confirms.
        fabFinalizar.setOnClickListener(v -> {
            abrirConfirmacaoFinalizacaoDialog();
        });

        // A Handler created in onCreate is tied to the main thread's looper, so service results
        // are delivered on the UI thread.
        resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_saida;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_saida;
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver points at this activity only while it is resumed; onPause clears it again.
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
        creator = SaidaActionsCreator.get(dispatcher);
        store = NewSaidaStore.get(dispatcher);
        // Completion arrives as IniciarFinishChangeEvent, which calls updateUI to pick the first
        // fragment.
        creator.iniciar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_saida, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_abrir_cadastro:
                // Hides the finalise button before swapping in the registration fragment, the same
                // as onAbrirCadastroChangeEvent does.
                this.fabFinalizar.hide();
                loadContentFragment(SaidaCadastroFragment.newInstance());
                break;
            case R.id.action_excluir:
                abrirConfirmacaoExcluirDialog();
                break;
            case R.id.action_desistir:
                abrirrConfirmacaoDesistirEstornoEntradaDialog();
                break;
            default:
                break;
        }

        // Always defers to the superclass, even for items handled above, so its return value is
        // what the framework gets.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // < ACTION_EXCLUIR >

        if (this.store.getSaida() != null && this.store.getSaida().getPersistente()) {
            // Delete is offered only for a saída that exists and is persisted; a null saída hides
            // it.
            menu.findItem(R.id.action_excluir).setVisible(true);
        } else {
            menu.findItem(R.id.action_excluir).setVisible(false);
        }

        // < ACTION_DESISTIR >

        final boolean desistirEstornoVisible = this.store.getSaida() != null && this.store.getSaida().getEstorno() != null ? this.store.getSaida().getEstorno() : false;
        // Visible only when getEstorno() is Boolean true. A null saída or a null estorno falls
        // back to false and hides the item.
        menu.findItem(R.id.action_desistir).setVisible(desistirEstornoVisible);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userIsInteracting = true;
    }

    @Subscribe
    public void onAbrirCadastroChangeEvent(NewSaidaStore.AbrirCadastroChangeEvent event) {
        this.fabFinalizar.hide();
        loadContentFragment(SaidaCadastroFragment.newInstance());
    }

    @Subscribe
    public void onAbrirColetaChangeEvent(NewSaidaStore.AbrirColetaChangeEvent event) {
        // Moving to collection first saves the registration; the collection fragment is loaded
        // only in onSalvarChange.
        showProgressDialog();
        creator.salvarCadastro(store.getSaida());
    }

    @Subscribe
    public void onSalvarChange(NewSaidaStore.RequestSalvarCadastroFinishChangeEvent event) {
        hideProgressDialog();
        // Rebuilds the menu so onPrepareOptionsMenu checks the delete item's visibility again
        // against the saved saída.
        invalidateOptionsMenu();
        loadContentFragment(SaidaColetaFragment.newInstance());
    }

    @Subscribe
    public void onIniciarFinishChangeEvent(NewSaidaStore.IniciarFinishChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onShowFabFinalizarChangeEvent(NewSaidaStore.ShowFabFinalizarChangeEvent event) {
        this.fabFinalizar.show();
        this.podeFinalizar = true;
    }

    @Subscribe
    public void onHideFabFinalizarChangeEvent(NewSaidaStore.HideFabFinalizarChangeEvent event) {
        this.fabFinalizar.hide();
        this.podeFinalizar = false;
    }

    @Subscribe
    public void finalizarSaidaChange(NewSaidaStore.FinalizarSaidaChangeEvent event) {
        // An empty list lets finalisation go ahead. Otherwise the listed animals are shown in a
        // dialog and no service is started.
        ArrayList<WrapperAnimal> animais = this.store.conferirAnimaisEstoque();

        if (animais.isEmpty()) {
            this.showProgressDialog();

            // An explicit intent to the service; the receiver extra below is how its result or
            // error comes back.
            Intent intent = new Intent(Intent.ACTION_SYNC, null, this, FinalizaSaidaService.class);

            intent.putExtra("receiver", resultReceiver);
            startService(intent);
        } else {
            ConsisteAnimaisEstoqueDialogFragment consisteAnimaisEstoqueDialogFragment = new ConsisteAnimaisEstoqueDialogFragment();
            consisteAnimaisEstoqueDialogFragment.setAnimais(animais);
            consisteAnimaisEstoqueDialogFragment.show(getSupportFragmentManager(), "ConsisteAnimaisEstoqueDialogFragment");
        }
    }

    private void updateUI() {
        // Expects the store to hold a saída by the time IniciarFinishChangeEvent arrives, since
        // getEstado is called on it without a check.
        abrirFragmentoPorEstado(this.store.getSaida().getEstado());

        if (this.store.getSaida().getPersistente()) {
            // A persisted saída at start means an earlier one is being resumed, so the user is
            // told it was not completed.
            BioxToastUtils.showInfoToast(this, "A última saída não foi concluída!");
        }
    }

    private void abrirFragmentoPorEstado(EstadoSaida estado) {
        // Registration is shown for state CADASTRO, or for any state when both the item list and
        // the refuse list are empty. For example, a non-CADASTRO saída with one item opens
        // collection, while one with no items of either kind reopens registration.
        if (estado.equals(EstadoSaida.CADASTRO) || (this.store.getSaida().getItens().isEmpty() && this.store.getSaida().getItensRefugo().isEmpty())) {
            loadContentFragment(SaidaCadastroFragment.newInstance());
        } else {
            loadContentFragment(SaidaColetaFragment.newInstance());
        }
    }

    private void abrirConfirmacaoExcluirDialog() {
        final BioxDialog dialog = new BioxDialog();

        dialog.setTitle(getString(R.string.dialog_confirma_exclusao_title));
        // The string resource takes "saida" as its format argument.
        dialog.setMessage(getString(R.string.dialog_confirma_exclusao_message_femea, "saida"));

        dialog.setPositiveButton(getString(R.string.button_excluir), v -> {
            dialog.dismiss();
            proccessRemoverSaida();
        });

        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirrConfirmacaoDesistirEstornoEntradaDialog() {
        final BioxDialog dialog = new BioxDialog();

        dialog.setTitle(getString(R.string.dialog_desistir_estorno_title));
        dialog.setMessage(getString(R.string.dialog_desistir_estorno_message));

        dialog.setNegativeButton(getString(R.string.button_cancel), null);

        dialog.setPositiveButton(getString(R.string.button_desistir), v -> {
            dialog.dismiss();
            desistirEstorno();
        });

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void desistirEstorno() {
        this.showProgressDialog();
        // SaidaHelper posts through this activity's dispatcher. The progress dialog stays up until
        // DesistirEstornoFinalizadoChangeEvent hides it.
        SaidaHelper.desistirEstorno(this.dispatcher, store.getSaida());
    }

    @Subscribe
    public void onDesistirEstornoFinalizadoChange(NewSaidaStore.DesistirEstornoFinalizadoChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Estorno não realizado. A saída voltou ao seu estado original.");
        this.onBackPressed();
    }

    private void abrirConfirmacaoFinalizacaoDialog() {
        final BioxDialog dialog = new BioxDialog();

        dialog.setTitle(getString(R.string.dialog_finalizar_saida_title));
        dialog.setMessage(getString(R.string.dialog_finalizar_saida_message));

        dialog.setNegativeButton(getString(R.string.button_cancel), null);

        dialog.setPositiveButton(getString(R.string.button_finalizar), v -> {
            dialog.dismiss();
            // Confirming only calls antesDeFinalizar; the finalise service itself is started from
            // finalizarSaidaChange after the stock check passes.
            creator.antesDeFinalizar();
        });

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void depoisDeFinalizar() {
        this.hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Saída finalizada!");

        // After a successful finalisation the screen closes by going back.
        this.onBackPressed();
    }

    /**
     * Called from the delete confirmation dialog. The service's result returns as
     * RemoveSaidaService.EVENT_RESULT or EVENT_ERROR.
     */
    public void proccessRemoverSaida() {
        this.showProgressDialog();

        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, RemoveSaidaService.class);
        intent.putExtra("receiver", resultReceiver);

        startService(intent);
    }

    private void finalizarActivity() {
        this.hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Saída excluída!");

        // After a successful deletion the screen closes by going back, the same as after
        // finalising.
        this.onBackPressed();
    }
}
