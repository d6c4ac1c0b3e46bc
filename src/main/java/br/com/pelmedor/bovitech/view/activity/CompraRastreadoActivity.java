/*
 * Runs the multi-step screen for recording a purchase of tracked cattle: choose the purchase type,
 * optionally import an animal extract, fill in the registration, collect animals, then finalize.
 * initDependencies builds the store and starts loading, and the store's change events reach the
 * @Subscribe handlers. Those handlers swap the single content fragment and retitle the bottom
 * 'next' item to name the step that follows. The 'next' item acts according to the class of the
 * fragment on screen. Upload, finalize and remove run in services, and their outcomes come back
 * through three result receivers into onReceiveResult.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.helper.EntradaHelper;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.CompraRastreadoUploadExtratoService;
import br.com.pelmedor.bovitech.service.FinalizaCompraRastreadoService;
import br.com.pelmedor.bovitech.service.RemoveCompraRastreadoService;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoCadastroFragment;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoColetaFragment;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoFragment;
import br.com.pelmedor.bovitech.view.fragment.CompraRastreadoImportacaoExtratoFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the receiver callback so that all three result receivers deliver into
 * onReceiveResult.
 */
public class CompraRastreadoActivity extends BioxBaseActivity<CompraRastreadoStore, CompraRastreadoActionsCreator>
implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Kinds of purchase the user can choose, and getNome gives the display label. The chosen value
     * is saved as Gson JSON in the PREFERENCE_TIPO_COMPRA file when the user leaves the type
     * screen.
     */
    public enum TipoCompra {

        EXTRATO_BND("Extrato BND"),
        FAZENDA_RASTREADA("Fazenda Rastreada");

        private String nome;

        public String getNome() {
            return nome;
        }

        TipoCompra(String nome) {
            this.nome = nome;
        }

    }

    /**
     * SharedPreferences file and key that hold the chosen purchase type as JSON.
     * removerSharedPreferences deletes the key when a new purchase starts.
     */
    public static final String PREFERENCE_TIPO_COMPRA = "br.com.pelmedor.berrante.PREFERENCE_TIPO_COMPRA";
    public static final String PREFERENCE_TIPO_COMPRA_KEY = "tipo_compra-key";

    /**
     * File and key for the saved extract, which recuperarExtratoSharedPreferences reads back as a
     * JSON map of maps.
     */
    public static final String PREFERENCE_EXTRATO = "br.com.pelmedor.berrante.PREFERENCE_EXTRATO";
    public static final String PREFERENCE_EXTRATO_KEY = "extrato-key";

    /**
     * One receiver per service: extract upload, finalize, and remove. All three share
     * onReceiveResult, which tells them apart only by result code.
     */
    private BioxResultReceiver uploadExtratoResultReceiver;
    private BioxResultReceiver finalizaResultReceiver;
    private BioxResultReceiver resultReceiver;

    private BottomNavigationView bottomNavigationView;

    @Override
    protected void initDependencies() {
        // A new Otto bus is passed to Dispatcher.get on each creation, and the creator and the
        // store are both obtained from that same dispatcher.
        dispatcher = Dispatcher.get(new Bus());
        creator = CompraRastreadoActionsCreator.get(dispatcher);
        store = CompraRastreadoStore.get(dispatcher);
        // Starts loading the entry. The outcome arrives as InicializarSuccessChangeEvent or
        // InicializarErrorChangeEvent, each handled by one of the two onInicializarChange
        // overloads.
        creator.inicializar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each Handler is created here on the main thread, so it is bound to the main looper.
        uploadExtratoResultReceiver = new BioxResultReceiver(new Handler());
        finalizaResultReceiver = new BioxResultReceiver(new Handler());
        resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes this activity the callback of all three receivers while it is resumed. onPause
        // sets them back to null, so the link holds only between onResume and onPause.
        uploadExtratoResultReceiver.setReceiver(this);
        finalizaResultReceiver.setReceiver(this);
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        uploadExtratoResultReceiver.setReceiver(null);
        finalizaResultReceiver.setReceiver(null);
        resultReceiver.setReceiver(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_compra_rastreado, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches still fall through to the superclass call, and its return value is passed
        // on.
        if (item.getItemId() == R.id.action_remover) {
            abrirConfirmacaoRemoverEntradaDialog();
        } else if (item.getItemId() == R.id.action_desistir) {
            abrirrConfirmacaoDesistirEstornoEntradaDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Remove is offered only for an entry that is already persisted.
        boolean mostrarMenuRemover = store.getEntrada() != null && store.getEntrada().getPersistente();
        menu.findItem(R.id.action_remover).setVisible(mostrarMenuRemover);

        // Give-up is offered only when the estorno flag is true, and a null flag counts as false.
        boolean mostrarMenuDesistir = store.getEntrada() != null && (store.getEntrada().getEstorno() != null ? store.getEntrada().getEstorno() : false);
        menu.findItem(R.id.action_desistir).setVisible(mostrarMenuDesistir);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        // The 'next' item acts on the first fragment in the fragment manager, taken as the step on
        // screen; with no fragment, nothing happens. The listener always returns true, so the
        // tapped item stays selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> {

                    if (item.getItemId() == R.id.action_navigation_next) {

                        Fragment fragment = null;
                        getSupportFragmentManager().getFragments();
                        if (!getSupportFragmentManager().getFragments().isEmpty()) {
                            fragment = getSupportFragmentManager().getFragments().get(0);
                        }
                        if (fragment != null) {
                            if (fragment instanceof CompraRastreadoFragment) {
                                // Saves the chosen type as JSON before moving on. EXTRATO_BND then
                                // goes to extract import and FAZENDA_RASTREADA goes to
                                // registration.
                                String json = new Gson().toJson(store.getTipoCompra());

                                SharedPreferences.Editor editor = getSharedPreferences(PREFERENCE_TIPO_COMPRA, MODE_PRIVATE).edit();
                                editor.putString(PREFERENCE_TIPO_COMPRA_KEY, json);
                                editor.apply();

                                if (store.getTipoCompra().equals(TipoCompra.EXTRATO_BND)) {
                                    abrirImportacaoExtrato();
                                } else {
                                    abrirCadastro();
                                }
                            } else if (fragment instanceof CompraRastreadoImportacaoExtratoFragment) {
                                // Moving on from import needs a non-empty extract map in the
                                // store. A persisted entry that already has items skips
                                // registration and goes straight to collection; any other entry
                                // goes to registration.
                                if (store.getMapaExtrato() != null && !store.getMapaExtrato().isEmpty()) {
                                    if (store.getEntrada().getPersistente() && !store.getEntrada().getItens().isEmpty()) {
                                        abrirColeta();
                                    } else {
                                        abrirCadastro();
                                    }
                                } else {
                                    BioxToastUtils.showInfoToast(this, "Escolha um extrato de animais vivos para continuar!");
                                }
                            } else if (fragment instanceof CompraRastreadoCadastroFragment) {
                                // Registration does not move on here. The move to collection
                                // happens in onCadastroSalvoComSucessoChange when the store posts
                                // that event.
                                creator.consistirCadastro();
                            } else if (fragment instanceof CompraRastreadoColetaFragment) {
                                // On the collection step, the 'next' item finalizes the purchase.
                                finalizar();
                            }
                        }
                    }

                    return true;
                });

        // The bottom bar stays hidden and the loading view stays up until an initialization
        // outcome arrives. onAbrirCadastroChange and onAbrirImportacaoExtratoChange show the bar
        // again.
        setNavigationVisibility(false);

        showLoadingContent();
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_compra_rastreado;
    }

    @Subscribe
    public void onSetarTipoCompraChange(CompraRastreadoStore.SetarTipoCompraChangeEvent changeEvent) {
        // Retitles 'next' after the step the chosen type leads to, but only for a new entry. For a
        // persisted entry, the resume path in updateUI sets the titles.
        if (!store.getEntrada().getPersistente()) {
            MenuItem menuItemAvancar = bottomNavigationView.getMenu().findItem(R.id.action_navigation_next);
            if (store.getTipoCompra().equals(TipoCompra.EXTRATO_BND)) {
                menuItemAvancar.setTitle("Extrato");
            } else {
                menuItemAvancar.setTitle("Cadastro");
            }
        }
    }

    @Subscribe
    public void onAbrirCadastroChange(CompraRastreadoStore.AbrirCadastroChangeEvent changeEvent) {
        // abrirCadastro sets this same title again. invalidateOptionsMenu then re-runs
        // onPrepareOptionsMenu, so the remove and give-up items follow the entry's current state.
        bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle("Coleta");
        setNavigationVisibility(true);
        abrirCadastro();
        invalidateOptionsMenu();
    }

    @Subscribe
    public void onAbrirImportacaoExtratoChange(CompraRastreadoStore.AbrirImportacaoExtratoChangeEvent changeEvent) {
        // abrirImportacaoExtrato overwrites this title with 'Coleta' or 'Cadastro', depending on
        // whether the entry is persisted and has items.
        bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle("Coleta");
        setNavigationVisibility(true);
        abrirImportacaoExtrato();
        invalidateOptionsMenu();
    }

    @Subscribe
    public void onCadastroSalvoComSucessoChange(CompraRastreadoStore.CadastroSalvoComSucessoChangeEvent changeEvent) {
        abrirColeta();
    }

    @Subscribe
    public void onInicializarChange(CompraRastreadoStore.InicializarSuccessChangeEvent changeEvent) {
        updateUI();
    }

    @Subscribe
    public void onInicializarChange(CompraRastreadoStore.InicializarErrorChangeEvent changeEvent) {
        // When initialization fails, the store's message is shown and the screen closes.
        BioxToastUtils.showErrorToast(this, changeEvent.getErrorMessage());
        finish();
    }

    @Subscribe
    public void onStartUploadExtratoServiceChange(CompraRastreadoStore.StartUploadExtratoServiceChangeEvent changeEvent) {
        startUploadExtratoService();
    }

    @Subscribe
    public void onCarregamentoExtratoRealizadoChange(CompraRastreadoStore.CarregamentoExtratoRealizadoChangeEvent changeEvent) {
        // Extract loading is finished, so the loading view shown in setUpInitialContent is
        // removed.
        hideLoadingContent();
    }

    @Subscribe
    public void onShowProgressDialogChange(CompraRastreadoStore.ShowProgressDialogChangeEvent changeEvent) {
        showProgressDialog();
    }

    @Subscribe
    public void onCancelarRemocaoEntidadeChange(CompraRastreadoStore.CancelarRemocaoEntidadeChangeEvent cancelarRemocaoEntidadeChangeEvent) {
        BioxToastUtils.showErrorToast(this, "Exclusão não realizada!");
    }

    @Subscribe
    public void onRemoverEntidadeChange(CompraRastreadoStore.RemoverEntidadeChangeEvent removerEntidadeChangeEvent) {
        hideProgressDialog();

        BioxToastUtils.showSuccessToast(this, "A compra foi excluída com sucesso!");
        // Leaves the screen after the store reports the removal.
        onBackPressed();
    }

    /**
     * Chooses the opening screen after initialization. A persisted entry is resumed: TRANSFERENCIA
     * maps to FAZENDA_RASTREADA, and every other type maps to EXTRATO_BND. For RASTREADO, the
     * saved extract is reloaded first, and if none was saved the import screen opens. After that,
     * an entry still in state CADASTRO or with no items reopens registration, and any other entry
     * reopens collection. Example: a RASTREADO entry in a later state, with three items and a
     * saved extract, loads the extract and opens collection.
     */
    private void updateUI() {
        if (store.getEntrada().getPersistente()) {
            recuperarTipoCompraSharedPreferences(store.getEntrada().getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA) ? TipoCompra.FAZENDA_RASTREADA : TipoCompra.EXTRATO_BND);
            if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)) {
                HashMap<String, Map<String, Object>> mapHashMap = recuperarExtratoSharedPreferences();
                if (mapHashMap == null) {
                    abrirImportacaoExtrato();
                } else {
                    creator.carregarExtrato(mapHashMap);
                    if (store.getEntrada().getEstado().equals(Estado.CADASTRO) || store.getEntrada().getItens().isEmpty()) {
                        abrirCadastro();
                    } else {
                        abrirColeta();
                    }
                }
            } else {
                if (store.getEntrada().getEstado().equals(Estado.CADASTRO) || store.getEntrada().getItens().isEmpty()) {
                    abrirCadastro();
                } else {
                    abrirColeta();
                }
            }
            // Shown for every persisted entry, whichever screen was opened.
            BioxToastUtils.showInfoToast(this, "A última compra de rastreado não foi concluída.");
        } else {
            // A new purchase clears the type and extract left by an earlier one (saved, and in the
            // store, which outlives the screen) so they are not reused.
            removerSharedPreferences();
            creator.limparExtrato();
            loadContentFragment(CompraRastreadoFragment.newInstance());
        }
    }

    private void finalizar() {
        // Finishing needs at least one collected item; otherwise only a hint is shown.
        if (store.getEntrada().getItens().isEmpty()) {
            BioxToastUtils.showInfoToast(this, "Maneje animais para finalizar!");
        } else {
            BioxDialog dialog = new BioxDialog();
            dialog.setTitle(getString(R.string.dialog_finalizar_comprarastreados_title));
            dialog.setMessage(getString(R.string.dialog_finalizar_comprarastreados_message));
            dialog.setNegativeButton(getString(R.string.button_cancel), null);
            dialog.setPositiveButton(getString(R.string.button_finalizar), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    // After confirmation, the progress dialog stays up until
                    // FinalizaCompraRastreadoService answers through finalizaResultReceiver, which
                    // onReceiveResult handles.
                    showProgressDialog();

                    Intent intent = new Intent(Intent.ACTION_SYNC, null, CompraRastreadoActivity.this, FinalizaCompraRastreadoService.class);
                    intent.putExtra("receiver", finalizaResultReceiver);
                    startService(intent);
                }
            });
            dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
        }
    }

    /**
     * Reads no preference: it passes the type chosen in updateUI to creator.setarTipoCompra.
     */
    private void recuperarTipoCompraSharedPreferences(TipoCompra tipoCompra) {
        creator.setarTipoCompra(tipoCompra);
    }

    /**
     * Parses the saved extract with a TypeToken so Gson builds a HashMap of string-keyed maps
     * instead of working from an erased raw type. updateUI treats a null result as no saved
     * extract.
     */
    private HashMap<String, Map<String, Object>> recuperarExtratoSharedPreferences() {
        SharedPreferences preferences = getSharedPreferences(PREFERENCE_EXTRATO, MODE_PRIVATE);

        String json = preferences.getString(PREFERENCE_EXTRATO_KEY, "");

        Type type = new TypeToken<HashMap<String, Map<String, Object>>>(){}.getType();

        return new Gson().fromJson(json, type);
    }

    private void abrirImportacaoExtrato() {
        MenuItem menuItemAvancar = bottomNavigationView.getMenu().findItem(R.id.action_navigation_next);
        // The title names where 'next' goes from the import step, matching the import branch of
        // the navigation listener: collection for a persisted entry with items, registration
        // otherwise.
        if (store.getEntrada().getPersistente() && !store.getEntrada().getItens().isEmpty()) {
            menuItemAvancar.setTitle("Coleta");
        } else {
            menuItemAvancar.setTitle("Cadastro");
        }
        CompraRastreadoImportacaoExtratoFragment fragment = CompraRastreadoImportacaoExtratoFragment.newInstance();
        loadContentFragment(fragment);
    }

    private void abrirCadastro() {
        bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle("Coleta");
        CompraRastreadoCadastroFragment fragment = CompraRastreadoCadastroFragment.newInstance();
        loadContentFragment(fragment);
    }

    private void abrirColeta() {
        bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle("Finalizar");
        CompraRastreadoColetaFragment fragment = CompraRastreadoColetaFragment.newInstance();
        loadContentFragment(fragment);
    }

    private void startUploadExtratoService() {
        // The store's URI travels as the intent's data, and the result comes back through
        // uploadExtratoResultReceiver.
        Intent intent = new Intent(Intent.ACTION_SYNC, store.getUri(), this, CompraRastreadoUploadExtratoService.class);
        intent.putExtra("receiver", uploadExtratoResultReceiver);
        startService(intent);
    }

    /**
     * Receives results from all three services. Java requires case labels to differ, so each code
     * identifies the service that replied, and any other code is ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case CompraRastreadoUploadExtratoService.EVENT_SUCESSO:

                // The upload result is a SparseArray stored under 'extra_mapa'. The map sits at
                // EXTRA_MAPA_RESULTADO and is passed to the creator unchanged, through unchecked
                // casts.
                SparseArray<Object> uploadResult = (SparseArray<Object>) resultData.get("extra_mapa");

                Map<String, Map<String, Object>> mapaExtrato = (Map<String, Map<String, Object>>) uploadResult.get(CompraRastreadoUploadExtratoService.EXTRA_MAPA_RESULTADO);

                creator.carregarExtrato(mapaExtrato);

                break;

            case CompraRastreadoUploadExtratoService.EVENT_ERRO:

                String errorMessage = resultData.getString("erro");
                // An upload failure is passed to the creator instead of being shown here.
                creator.informarFalhaCarregamentoExtrato(errorMessage);
                break;

            case FinalizaCompraRastreadoService.EVENT_RESULT:
                finalizarActivity("Compra finalizada!");
                break;

            case FinalizaCompraRastreadoService.EVENT_ERROR:
                // A service error closes the progress dialog and shows the message stored under
                // 'error', leaving the user on the screen.
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;

            case RemoveCompraRastreadoService.EVENT_RESULT:
                finalizarActivity("Compra removida!");
                break;

            case RemoveCompraRastreadoService.EVENT_ERROR:
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, resultData.getString("error"));
                break;
        }
    }

    /**
     * Shared success path for finalize and remove: close the progress dialog, show the given
     * message, and go back.
     */
    private void finalizarActivity(String smsSucesso) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, smsSucesso);
        onBackPressed();
    }

    /**
     * Removes both keys. apply writes to disk asynchronously, but reads in this process see the
     * removal at once.
     */
    private void removerSharedPreferences() {
        SharedPreferences.Editor editor1 = getSharedPreferences(PREFERENCE_EXTRATO, MODE_PRIVATE).edit();
        editor1.remove(PREFERENCE_EXTRATO_KEY);
        editor1.apply();

        SharedPreferences.Editor editor2 = getSharedPreferences(PREFERENCE_TIPO_COMPRA, MODE_PRIVATE).edit();
        editor2.remove(PREFERENCE_TIPO_COMPRA_KEY);
        editor2.apply();
    }

    private void abrirConfirmacaoRemoverEntradaDialog() {
        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_excluir_compra_rastreados_title));
        dialog.setMessage(getString(R.string.dialog_excluir_compra_rastreados_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_excluir), view -> {
            dialog.dismiss();
            antesDeRemover();
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirrConfirmacaoDesistirEstornoEntradaDialog() {
        BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_desistir_estorno_title));
        dialog.setMessage(getString(R.string.dialog_desistir_estorno_message));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_desistir), view -> {
            dialog.dismiss();
            desistirEstornoEntrada();
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void desistirEstornoEntrada() {
        // The progress dialog stays up until onDesistirEstornoFinalizadoChange closes it.
        showProgressDialog();
        EntradaHelper.desistirEstorno(dispatcher, store.getEntrada());
    }

    @Subscribe
    public void onDesistirEstornoFinalizadoChange(CompraRastreadoStore.DesistirEstornoFinalizadoChangeEvent desistirEstornoFinalizadoChangeEvent) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(this, "Estorno não realizado. A compra voltou ao seu estado original.");
        onBackPressed();
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.compra_rastreado_titulo;
    }

    /**
     * Changes visibility only when it differs from the requested state. isShown also takes
     * ancestors into account, so a bar hidden by a parent is still set VISIBLE when requested.
     */
    public void setNavigationVisibility(boolean visibility) {
        boolean isVisable = bottomNavigationView.isShown();

        if (isVisable && !visibility) {
            bottomNavigationView.setVisibility(View.GONE);
        } else if (!isVisable && visibility){
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts RemoveCompraRastreadoService with the general resultReceiver, and success or failure
     * arrives in onReceiveResult.
     */
    private void antesDeRemover() {
        showProgressDialog();
        Intent intent = new Intent(Intent.ACTION_SYNC, null, this, RemoveCompraRastreadoService.class);
        intent.putExtra("receiver", resultReceiver);
        startService(intent);
    }

}
