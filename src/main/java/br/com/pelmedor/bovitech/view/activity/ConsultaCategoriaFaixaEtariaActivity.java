/*
 * Shows the age-band category lookup, with its data prepared by
 * InicializaCategoriaFaixaEtariaService instead of a store event. onCreate builds a result
 * receiver and starts the service with it and the store's consulta flag. The service reports back
 * through onReceiveResult, which shows or hides a progress dialog. It loads the fragment on
 * success or on the consulta result. Going back restores the consulta flag and clears the sector
 * and locality filters in the store.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CategoriaFaixaEtariaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.InicializaCategoriaFaixaEtariaService;
import br.com.pelmedor.bovitech.store.CategoriaFaixaEtariaStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.fragment.ConsultaCategoriaFaixaEtariaFragment;

import com.squareup.otto.Bus;

public class ConsultaCategoriaFaixaEtariaActivity extends BioxBaseActivity<CategoriaFaixaEtariaStore, CategoriaFaixaEtariaActionsCreator>
        implements BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Built in onCreate before inicializar so the service intent can carry it; this activity is
     * set as its listener only between onResume and onPause.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultReceiver = new BioxResultReceiver(new Handler());
        inicializar();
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
        dispatcher = Dispatcher.get(new Bus());
        store = CategoriaFaixaEtariaStore.get(dispatcher);
        creator = CategoriaFaixaEtariaActionsCreator.get(dispatcher);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed: the consulta flag read by inicializar goes back to true,
        // and both filters are reset with null.
        store.setConsulta(true);
        store.inicializarFiltroSetores(null);
        store.inicializarFiltroLocalidades(null);
    }

    /**
     * Activity metodos
     */

    private void inicializar() {
        Intent intent = new Intent(this, InicializaCategoriaFaixaEtariaService.class);
        Bundle params = new Bundle();
        intent.putExtra("receiver", resultReceiver);
        intent.putExtras(params);
        // The service gets the store's current consulta flag; the EVENT_CONSULTA result later sets
        // it to false.
        intent.putExtra("isConsulta", store.isConsulta());
        startService(intent);
    }

    private void abrirFragment() {
        loadContentFragment(ConsultaCategoriaFaixaEtariaFragment.newInstance());
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_consulta_categoria_faixa_etaria;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Runs for every result code, so a code that matches no case leaves only the loading view.
        showLoadingContent();

        switch (resultCode) {
            case InicializaCategoriaFaixaEtariaService.EVENT_INICIAR:
                showProgressDialog("Aguarde, isso pode demorar...", "Estamos analisando os dados dos animais da fazenda.");
                break;
            case InicializaCategoriaFaixaEtariaService.EVENT_SUCESSO:
                hideProgressDialog();
                abrirFragment();
                break;
            case InicializaCategoriaFaixaEtariaService.EVENT_ERRO:
                hideProgressDialog();
                // The error text is read from the "erro" entry of resultData and cast to String.
                BioxToastUtils.showErrorToast(this, (String) resultData.get("erro"));
                break;
            case InicializaCategoriaFaixaEtariaService.EVENT_CONSULTA:
                // Loads the fragment without touching the progress dialog, then clears the
                // consulta flag.
                abrirFragment();
                store.setConsulta(false);
                break;
        }
    }
}
