/*
 * Runs a manejo session. It wires a dispatcher, store and action creator, shows the registration
 * or collection fragment that fits the store's state, and shows or hides a finish button.
 * Finishing and deleting each pass from a confirmation dialog to the action creator, then back
 * through a store event, before this activity starts FinalizaManejoService or
 * ExcluirManejoAnimalService. Both services reply through one shared result receiver that is
 * attached to the activity between onResume and onPause. Each reply hides the progress dialog and
 * shows a toast, and a success also leaves the screen.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.ExcluirManejoAnimalService;
import br.com.pelmedor.bovitech.service.FinalizaManejoService;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ConsisteAnimaisEstoqueDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.WrapperAnimal;
import br.com.pelmedor.bovitech.view.fragment.ManejoCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.ManejoColetaFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Objects;

public class ManejoActivity
    extends BioxBaseActivity<ManejoStore, ManejoActionsCreator>
    implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Sent to both services as the "receiver" extra, so their replies come back to
     * onReceiveResult; its target is set in onResume and cleared in onPause.
     */
    private BioxResultReceiver resultReceiver;
    private FloatingActionButton fabFinalizar;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Codes from both services share one switch, and every branch hides the progress dialog
        // shown before that service started. In the finish error branch, the "erro" string may be
        // null and is passed on as is. In the delete error branch, a missing "erro" throws
        // NullPointerException.
        switch (resultCode) {
            case FinalizaManejoService.EVENT_RESULT:
                finalizarManejoSuccess();
                break;
            case FinalizaManejoService.EVENT_ERROR:
                String message = resultData.getString("erro");
                finalizarManejoError(message);
                break;
            case ExcluirManejoAnimalService.EVENT_RESULT:
                hideProgressDialog();
                BioxToastUtils.showSuccessToast(this, "Manejo excluído!");
                onBackPressed();
                break;
            case ExcluirManejoAnimalService.EVENT_ERROR:
                hideProgressDialog();
                String errorMessage = Objects.requireNonNull(resultData.getString("erro"));
                BioxToastUtils.showErrorToast(this, errorMessage);
                break;
        }
    }

    @Override
    protected void initDependencies() {
        // The creator and the store are built on the same dispatcher so that the creator's actions
        // reach the store. inicializar runs last, after the store exists, and its result returns
        // as InicializarChangeEvent.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoActionsCreator.get(dispatcher);
        store = ManejoStore.get(dispatcher);
        creator.inicializar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Handler made with no arguments binds to the current thread's Looper; onCreate runs on
        // the main thread, so service replies are delivered where UI calls are allowed.
        resultReceiver = new BioxResultReceiver(new Handler());

        fabFinalizar = findViewById(R.id.fab_finalizar);
        // The button opens a confirmation dialog and does not finish directly.
        fabFinalizar.setOnClickListener(v -> abrirConfirmacaoFinalizacaoDialog());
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
    public void setUpInitialContent() {
        super.setUpInitialContent();
        // The loading view stays up until InicializarChangeEvent reaches updateUI.
        showLoadingContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manejo_animal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        // Deletion is not started here, only the confirmation dialog; the item still goes on to
        // super.
        if (itemId == R.id.action_excluir) {
            abrirConfirmacaoExcluirManejo();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemExcluir = menu.findItem(R.id.action_excluir);
        // Delete is offered only for a stored session that is persistent. The null check covers
        // the time before initialization fills the store.
        menuItemExcluir.setVisible(
            store.getManejoCurral() != null
                && store.getManejoCurral().getPersistente());
        return super.onPrepareOptionsMenu(menu);
    }

    @Subscribe
    public void concluirInicializacaoChange(final ManejoStore.InicializarChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void antesDeFinalizarChange(final ManejoStore.AntesDeFinalizarChangeEvent event) {
        // Reached after the confirm button calls creator.antesDeFinalizar and the store answers
        // with this event.
        antesDeFinalizar();
    }

    @Subscribe
    public void finalizarChange(final ManejoStore.FinalizarChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Manejo finalizado!");
        onBackPressed();
    }

    @Subscribe
    public void consistirBotaoFinalizarChange(final ManejoStore.ConsistirBotaoFinalizarChangeEvent event) {
        consistirBotaoFinalizar();
    }

    @Subscribe
    public void onConfirmarExclusaoManejoAnimalChange(final ManejoStore.ConfirmarExclusaoManejoAnimalChangeEvent event) {
        // Reached once the creator has confirmed deletion; this starts the exclusion service.
        excluirManejoAnimal();
    }

    @Subscribe
    public void onCancelarExclusaoManejoAnimalChange(final ManejoStore.CancelarExclusaoManejoAnimalChangeEvent event) {
        BioxToastUtils.showInfoToast(this, "Manejo não foi excluído!");
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_manejo;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_manejo;
    }

    private void updateUI() {
        // Assumes initialization has set getManejoCurral, since it is dereferenced without a
        // check. A persistent session is one still open from before, which triggers the warning.
        abrirFragmentoPorEstado(store.getManejoCurral().getEstado());
        if (store.getManejoCurral().getPersistente()) {
            BioxToastUtils.showWarningToast(this, "O último manejo não foi concluído!");
        }
    }

    private void consistirBotaoFinalizar() {
        // The button shows only in COLETA_DADOS with at least one item. For example, COLETA_DADOS
        // with an empty list hides it.
        if (store.getManejoCurral().getEstado().equals(EstadoManejoCurral.COLETA_DADOS)
            && !store.getManejoCurral().getItens().isEmpty()) {
            fabFinalizar.show();
        } else {
            fabFinalizar.hide();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // This decides by fragment type, not by state. Attaching ManejoCadastroFragment always
        // hides the button, while ManejoColetaFragment shows it once items exist.
        if (fragment instanceof ManejoColetaFragment
            && !store.getManejoCurral().getItens().isEmpty()) {
            fabFinalizar.show();
        } else {
            fabFinalizar.hide();
        }
    }

    private void abrirFragmentoPorEstado(final EstadoManejoCurral estado) {
        // The collection fragment needs both a state other than CADASTRO and a non-empty item
        // list. For example, a session in COLETA_DADOS with zero items falls back to the
        // registration fragment.
        if (!estado.equals(EstadoManejoCurral.CADASTRO) && !store.getManejoCurral().getItens().isEmpty()) {
            loadContentFragment(ManejoColetaFragment.newInstance());
        } else {
            loadContentFragment(ManejoCadastroFragment.newInstance());
        }
    }

    private void antesDeFinalizar() {
        // A non-empty result lists the animals that conferirAnimaisEstoque flagged; they are shown
        // in a dialog and no finish starts. An empty result with no items gives only a warning.
        ArrayList<WrapperAnimal> wrappersAnimais = store.conferirAnimaisEstoque();

        if (wrappersAnimais.isEmpty()) {
            if (store.getManejoCurral().getItens().isEmpty()) {
                BioxToastUtils.showWarningToast(this, "Maneje animais para finalizar!");
            } else {
                showProgressDialog();
                // An explicit component intent targets the service. The progress dialog opened
                // just before is hidden by the matching branch in onReceiveResult.
                Intent intent = new Intent(Intent.ACTION_SYNC, null, this, FinalizaManejoService.class);
                intent.putExtra("receiver", resultReceiver);
                startService(intent);
            }
        } else {
            final ConsisteAnimaisEstoqueDialogFragment dialogFragment = new ConsisteAnimaisEstoqueDialogFragment();
            dialogFragment.setAnimais(wrappersAnimais);
            dialogFragment.show(getSupportFragmentManager(), "ConsisteAnimaisEstoqueDialogFragment");
        }
    }

    private void abrirConfirmacaoFinalizacaoDialog() {
        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_finalizar_manejo_title));
        dialog.setMessage(getString(R.string.dialog_finalizar_manejo_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        // The dialog is dismissed first; the creator then dispatches an action whose store event
        // comes back to antesDeFinalizar.
        dialog.setPositiveButton(getString(R.string.button_finalizar), v -> {
            dialog.dismiss();
            creator.antesDeFinalizar();
        });

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);

    }

    /**
     * Called from onReceiveResult on the finish service's EVENT_RESULT.
     */
    public void finalizarManejoSuccess() {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Manejo finalizado!");
        onBackPressed();
    }

    public void finalizarManejoError(String message) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(this, message);
    }

    private void abrirConfirmacaoExcluirManejo() {
        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirm_excluir_manejo_title));
        dialog.setMessage(getString(R.string.dialog_confirm_excluir_manejo_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_excluir), v -> {
            dialog.dismiss();
            // The creator's confirmation returns as ConfirmarExclusaoManejoAnimalChangeEvent,
            // which leads to excluirManejoAnimal.
            creator.confirmarExclusaoManejoAnimal();
        });

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);

    }

    private void excluirManejoAnimal() {
        // The progress dialog stays up until onReceiveResult gets EVENT_RESULT or EVENT_ERROR from
        // ExcluirManejoAnimalService.
        showProgressDialog();
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, ExcluirManejoAnimalService.class);
        intent.putExtra("receiver", resultReceiver);
        startService(intent);
    }

}
