/*
 * Runs the screen for one entrada, driven by EntradaStore events that the @Subscribe methods
 * handle. initDependencies binds a dispatcher, actions creator and store to one new Otto Bus and
 * calls creator.inicializar(). When the store reports initialisation, updateUI loads the
 * registration, collection or initial fragment based on the store's current entrada. Finishing and
 * removing the entrada run in background services started with resultReceiver, and their outcome
 * returns through onReceiveResult. The finish button and the options menu both read the store's
 * entrada, so they are re-evaluated when the store posts ConsistirBotaoFinalizarChangeEvent.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.barcode.LiveBarcodeScanningActivity;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.helper.EntradaHelper;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizaEntradaService;
import br.com.pelmedor.bovitech.service.RemoveEntradaService;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.ErrorDialogWithTable;
import br.com.pelmedor.bovitech.view.fragment.EntradaCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.EntradaColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.EntradaFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EntradaActivity extends BioxBaseActivity<EntradaStore, EntradaActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    private FloatingActionButton fabFinalizar;
    /**
     * Created in onCreate and passed to both services as the "receiver" extra. This activity is
     * attached as its callback only between onResume and onPause.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_entrada;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_entrada;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The success codes of both services close the screen, each with its own message. The
        // error codes of both services share one branch.
        switch (resultCode) {
            case FinalizaEntradaService.EVENT_RESULT:
                finalizarActivity("Entrada finalizada!");
                break;
            case FinalizaEntradaService.EVENT_ERROR:
            case RemoveEntradaService.EVENT_ERROR:
                hideProgressDialog();
                // The error bundle must carry an "error" string, because requireNonNull throws
                // otherwise. It must also carry an "animais" list, because showError calls isEmpty
                // on it.
                showError(Objects.requireNonNull(resultData.getString("error")), (List<Map<String, Object>>) resultData.getSerializable("animais"));
                break;
            case RemoveEntradaService.EVENT_RESULT:
                finalizarActivity("Entrada excluída!");
                break;
        }
    }

    /**
     * An empty list shows the message as a toast. A non-empty list shows only the table dialog, so
     * the message text is not displayed in that case.
     */
    public void showError(String message, List<Map<String, Object>> animais) {
        if (animais.isEmpty())
            BioxToastUtils.showErrorToast(this, Objects.requireNonNull(message));
        else
            showErrorDialogWithTable(animais);
    }

    public void showErrorDialogWithTable(List<Map<String, Object>> animais) {
        ErrorDialogWithTable dialog = new ErrorDialogWithTable(animais);
        dialog.show(getSupportFragmentManager(), "errorDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        fabFinalizar = findViewById(R.id.fab_finalizar);
        // Tapping the button only opens a confirmation dialog, and antesDeFinalizar still checks
        // the entrada after confirmation.
        fabFinalizar.setOnClickListener(it -> abrirConfirmacaoFinalizacaoDialog());
        resultReceiver = new BioxResultReceiver(new Handler());

    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        // The loading placeholder stays until a store event loads a content fragment.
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
        // concluirInicializacaoChange handles the store's InicializarChangeEvent by calling
        // updateUI.
        creator.inicializar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_entrada, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items open a confirmation dialog, and every branch returns super's result.
        if (item.getItemId() == R.id.action_remover) {
            abrirConfirmacaoExcluirEntradaDialog();
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.action_desistir) {
            abrirrConfirmacaoDesistirEstornoEntradaDialog();
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Remover is shown only when an entrada exists and is persistent.
        boolean visible = store.getEntrada() != null && store.getEntrada().getPersistente();
        menu.findItem(R.id.action_remover).setVisible(visible);
        // Desistir is shown only when an entrada exists and its estorno flag is non-null and true.
        // A null entrada or a null flag both give false.
        boolean isEntradaEstorno = store.getEntrada() != null && store.getEntrada().getEstorno() != null ? store.getEntrada().getEstorno() : false;
        menu.findItem(R.id.action_desistir).setVisible(isEntradaEstorno);
        return super.onPrepareOptionsMenu(menu);
    }

    @Subscribe
    public void entradaRemovidaChange(EntradaStore.EntradaRemovidaChangeEvent storeChangeEvent) {
        hideProgressDialog();
        onBackPressed();
        BioxToastUtils.showRemoveItemSuccess(EntradaActivity.this);
    }

    /**
     * While the registration fragment is open, the finish button is hidden regardless of how many
     * items the entrada has.
     */
    @Subscribe
    public void onAbrirCadastroChange(EntradaStore.AbrirCadastroChangeEvent event) {
        abrirFragmentoPorEstado(Estado.CADASTRO);
        fabFinalizar.hide();
    }

    @Subscribe
    public void onAbrirEntradaPorTipoChange(EntradaStore.AbrirEntradaPorTipoChangeEvent event) {
        abrirFragmentoPorEstado(store.getEntrada().getEstado());
    }

    @Subscribe
    public void onAbrirEntradaRastreadosChange(EntradaStore.AbrirEntradaRastreadosChangeEvent event) {
        transitionToActivity(CompraRastreadoActivity.class);
    }

    @Subscribe
    public void concluirInicializacaoChange(EntradaStore.InicializarChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void antesDeFinalizarChange(EntradaStore.AntesDeFinalizarChangeEvent event) {
        antesDeFinalizar();
    }

    @Subscribe
    public void consistirBotaoFinalizarChange(EntradaStore.ConsistirBotaoFinalizarChangeEvent event) {
        consistirBotaoFinalizar();
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the remover and desistir
        // items follow the entrada's current flags.
        invalidateOptionsMenu();
    }

    @Subscribe
    public void salvarCadastroChange(EntradaStore.SalvarCadastroChangeEvent event) {
        loadContentFragment(EntradaColetaFragment.newInstance());
    }

    private void abrirConfirmacaoExcluirEntradaDialog() {
        BioxDialog alertDialog = new BioxDialog();
        alertDialog.setTitle(getString(R.string.dialog_excluir_entrada_title));
        alertDialog.setMessage(getString(R.string.dialog_excluir_entrada_message));
        alertDialog.setNegativeButton(getString(R.string.button_cancel), null);
        // The dialog is dismissed before removal starts, so the progress dialog shown by
        // antesDeExcluir is the only one left on screen.
        alertDialog.setPositiveButton(getString(R.string.button_excluir), v -> {
            alertDialog.dismiss();
            antesDeExcluir();
        });
        alertDialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirrConfirmacaoDesistirEstornoEntradaDialog() {
        BioxDialog alertDialog = new BioxDialog();
        alertDialog.setTitle(getString(R.string.dialog_desistir_estorno_title));
        alertDialog.setMessage(getString(R.string.dialog_desistir_estorno_message));
        alertDialog.setNegativeButton(getString(R.string.button_cancel), null);
        alertDialog.setPositiveButton(getString(R.string.button_desistir), v -> {
            alertDialog.dismiss();
            desistirEstornoEntrada();
        });
        alertDialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * The confirmation itself does not check the entrada; antesDeFinalizar may still reject the
     * finish with a toast.
     */
    private void abrirConfirmacaoFinalizacaoDialog() {
        BioxDialog alertDialog = new BioxDialog();
        alertDialog.setTitle(getString(R.string.dialog_finalizar_entrada_title));
        alertDialog.setMessage(getString(R.string.dialog_finalizar_entrada_message));
        alertDialog.setNegativeButton(getString(R.string.button_cancel), null);
        alertDialog.setPositiveButton(getString(R.string.button_finalizar), v -> {
            alertDialog.dismiss();
            antesDeFinalizar();
        });
        alertDialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * A persistent entrada is an unfinished one that is being resumed. It gets its state's
     * fragment, a finish-button check and a warning. Any other entrada starts at EntradaFragment.
     */
    private void updateUI() {
        if (store.getEntrada().getPersistente()) {
            abrirFragmentoPorEstado(store.getEntrada().getEstado());
            consistirBotaoFinalizar();
            BioxToastUtils.showWarningToast(this, "A última entrada não foi concluída!");
        } else {
            loadContentFragment(EntradaFragment.newInstance());
        }
    }

    /**
     * For NASCIMENTO or INCLUSAO, only the item count decides: zero items hides the button. For
     * example, when the first item is added, the button was hidden, so the hint toast appears once
     * and the button shows. For any other type, the button stays hidden while
     * Util.podeInserirMacho or Util.podeInserirFemea returns true, and the hint toast repeats on
     * every call that shows the button.
     */
    private void consistirBotaoFinalizar() {
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) || store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            if (store.getEntrada().getItens().isEmpty()) {
                fabFinalizar.hide();
            } else {
                if (fabFinalizar.isOrWillBeHidden()) {
                    BioxToastUtils.showInfoToast(this, "Você pode utilizar o botão no canto direito inferior da tela para finalizar!");
                }
                fabFinalizar.show();
            }
        } else {
            if (Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada())) {
                fabFinalizar.hide();
            } else {
                fabFinalizar.show();
                BioxToastUtils.showInfoToast(this, "Você pode utilizar o botão no canto direito inferior da tela para finalizar!");
            }
        }
    }

    private void abrirFragmentoPorEstado(Estado estado) {
        // An entrada with no items always opens registration. For example, an entrada whose estado
        // is not CADASTRO but has an empty item list still gets EntradaCadastroFragment.
        if (estado.equals(Estado.CADASTRO) || store.getEntrada().getItens().isEmpty()) {
            loadContentFragment(EntradaCadastroFragment.newInstance());
        } else {
            loadContentFragment(EntradaColetaFragment.newInstance());
        }
    }

    private void antesDeExcluir() {
        // The progress dialog stays up until onReceiveResult hides it, in either the error branch
        // or through finalizarActivity.
        showProgressDialog();
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, RemoveEntradaService.class);
        intent.putExtra("receiver", resultReceiver);
        startService(intent);
    }

    private void desistirEstornoEntrada() {
        showProgressDialog();
        // This path uses no service. The progress dialog is hidden in
        // onDesistirEstornoFinalizadoChange.
        EntradaHelper.desistirEstorno(dispatcher, store.getEntrada());
    }

    @Subscribe
    public void onDesistirEstornoFinalizadoChange(EntradaStore.DesistirEstornoFinalizadoChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Estorno não realizado. A entrada voltou ao seu estado original.");
        onBackPressed();
    }

    @Subscribe
    public void onAbrirTransferenciaChange(EntradaStore.AbrirTransferenciaChangeEvent event) {
    }

    /**
     * The same checks run whether the call comes from the confirmation dialog or directly from
     * AntesDeFinalizarChangeEvent. Unlike consistirBotaoFinalizar, the podeInserir check applies
     * to every tipo here, NASCIMENTO and INCLUSAO included.
     */
    private void antesDeFinalizar() {
        boolean beyondLimit = Util.podeInserirMacho(store.getEntrada()) || Util.podeInserirFemea(store.getEntrada()) ? true : false;
        // The empty-items error takes priority. For example, an entrada with no items gets "Maneje
        // animais" even when beyondLimit is true.
        if (store.getEntrada().getItens().isEmpty()) {
            BioxToastUtils.showErrorToast(this, "Maneje animais para finalizar!");
        } else {
            if (beyondLimit) {
                BioxToastUtils.showErrorToast(this, "Você está quase lá. Maneje mais alguns animais antes de finalizar");
            } else {
                showProgressDialog();
                Intent intent = new Intent(Intent.ACTION_SYNC, null, this, FinalizaEntradaService.class);
                intent.putExtra("receiver", resultReceiver);
                startService(intent);
            }
        }
    }

    /**
     * Hides the progress dialog before leaving, since the dialog was opened before the service
     * started.
     */
    private void finalizarActivity(String message) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(EntradaActivity.this, message);
        onBackPressed();
    }

    @Subscribe
    public void onAbrirBarcodeScannerChangeEvent(EntradaStore.AbrirBarcodeScannerChangeEvent event) {
        Intent intent = new Intent(this, LiveBarcodeScanningActivity.class);
        startActivity(intent);
    }
}
