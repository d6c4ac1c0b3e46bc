/*
 * Drives the animal count screen. After wiring the store and creator to a fresh bus, it
 * initializes. Initialization leads to clearing the filters, which then opens the filter fragment.
 * ConsultaContagemAnimaisService results come into onReceiveResult, covering header totals,
 * partial and complete lists, errors and completion. Every result closes the filter's progress
 * dialog, and each payload goes to the creator. A header result switches to the list fragment. A
 * store event opens ConsultaAnimalActivity for a chosen animal. Back navigation clears the list
 * and returns to the filter.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ContagemAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.service.ConsultaContagemAnimaisService;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.TransitionHelper;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.ContagemAnimalFragmentFilter;
import br.com.pelmedor.bovitech.view.fragment.ContagemAnimalFragmentList;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ContagemAnimalActivity
        extends BioxBaseActivity<ContagemAnimalStore, ContagemAnimalActionsCreator>
        implements BioxBaseResultReceiver.ReceiverInterface {

    private static final String TAG = "ContagemAnimalActivity";
    /**
     * Request code used when opening animal details. onActivityResult only delegates to super, so
     * that result is not handled here.
     */
    private static final int RESQUEST_CONSULTA_DETALHES_ANIMAL = 99;

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_contagem_animal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Every branch first hides the progress dialog, but only if the filter fragment is the
        // current one.
        switch (resultCode) {
            case ConsultaContagemAnimaisService.EVENT_UPDATE_HEADER:
                hideCurrentFragmentProgressbar();
                // getInt returns 0 when a key is missing, so absent totals show as zero.
                Integer totalMachos = resultData.getInt("header_total_machos", 0);
                Integer totalFemeas = resultData.getInt("header_total_femeas", 0);
                // The list fragment is loaded before the creator gets the totals, so the totals
                // arrive with the list already on screen.
                abrirListagemFragment();
                creator.atualizarHeader(totalMachos, totalFemeas);
                break;
            case ConsultaContagemAnimaisService.EVENT_LIST_CORE_PARTIAL:
                hideCurrentFragmentProgressbar();
                // Partial results carry the total to process, how many are done, and the latest
                // slice. For example, 40 done of 120 means 80 remain.
                Integer totalElementosAParaserProcessado = resultData.getInt("extra_total_elementos", 0);
                Integer processados = resultData.getInt("extra_total_processado", 0);
                // getParcelableArrayList gives a raw list, or null when the key is absent. It is
                // passed on unchecked.
                ArrayList partialData = resultData.getParcelableArrayList("extra_partial_list");
                creator.updateCoreListaParcial(partialData, totalElementosAParaserProcessado, processados);
                break;
            case ConsultaContagemAnimaisService.EVENT_LIST_CORE_COMPLETE:
                hideCurrentFragmentProgressbar();
                // The complete list is read under "animal_full_map", a different key from the
                // partial batches.
                ArrayList fullData = resultData.getParcelableArrayList("animal_full_map");
                creator.updateCoreListaComplete(fullData);
                break;
            case ConsultaContagemAnimaisService.EVENT_LIST_DATA_PARTIAL:
                hideCurrentFragmentProgressbar();
                Integer totalElementos = resultData.getInt("extra_total_elementos", 0);
                Integer totalProcessado = resultData.getInt("extra_total_processado", 0);
                ArrayList animaisPartial = resultData.getParcelableArrayList("extra_partial_list");
                creator.updateDataListaPartial(animaisPartial, totalElementos, totalProcessado);
                break;
            case ConsultaContagemAnimaisService.EVENT_LIST_DATA_COMPLETE:
                hideCurrentFragmentProgressbar();
                ArrayList animais = resultData.getParcelableArrayList("animal_full_map");
                creator.updateDataListaComplete(animais);
                break;
            case ConsultaContagemAnimaisService.EVENT_ERROR:
                hideCurrentFragmentProgressbar();
                // Logs the service's message, shows a generic error toast, and stops the service.
                Log.e(TAG, resultData.getString("error_message"));
                BioxToastUtils.showErrorToast(this, "Falha ao consultar contagem animal.");
                killContagemService();
                break;
            // Last case, so it needs no break. Completion is only forwarded to the creator.
            case ConsultaContagemAnimaisService.EVENT_SERVICE_FINISHED:
                hideCurrentFragmentProgressbar();
                creator.serviceFinished();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, any tagged fragment is popped. The list is then
        // cleared, and the filter is shown unless a list or filter fragment is still attached.
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }
        creator.limparLista();
        abrirFiltroFragment();
    }

    @Override
    protected void initDependencies() {
        Bus bus = new Bus();
        dispatcher = Dispatcher.get(bus);
        // Initialization starts during dependency setup. Its store event runs the chain in the
        // handlers below.
        creator = ContagemAnimalActionsCreator.get(dispatcher);
        store = ContagemAnimalStore.get(dispatcher);
        creator.inicializar();
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();
        showLoadingContent();
    }

    @Subscribe
    public void inicializarChange(ContagemAnimalStore.InicializarChangeEvent __){
        // First step of the startup chain: InicializarChangeEvent leads to limparFiltros, whose
        // LimparFiltroChangeEvent then opens the filter.
        creator.limparFiltros();
    }

    @Subscribe
    public void finishingInicializar(ContagemAnimalStore.LimparFiltroChangeEvent __){
        abrirFiltroFragment();
    }

    @Subscribe
    public void abrirConsultaAnimalChange(ContagemAnimalStore.AbrirConsultaAnimalChangeEvent event){
        // Shared-element participants for the scene transition into the details screen.
        Pair<View, String>[] transitions =
                TransitionHelper.createSafeTransitionParticipants(this, true);

        Intent abrirDetalhesAnimal = new Intent(this, ConsultaAnimalActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(this, transitions);

        // The selected animal's SISBOV number is the only extra passed to the details screen.
        abrirDetalhesAnimal.putExtra("EXTRA_NUMERO_SISBOV", event.getSisbov());
        startActivityForResult(
                abrirDetalhesAnimal, RESQUEST_CONSULTA_DETALHES_ANIMAL, options.toBundle());
    }

    void abrirListagemFragment() {
        // Pops an existing tagged fragment first, so repeated header results do not stack list
        // fragments.
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }
        loadContentFragment(
                ContagemAnimalFragmentList.newInstance(), true);
    }

    void abrirFiltroFragment(){
        // Scans all attached fragments. If a list or filter fragment is already there, nothing is
        // loaded, so the filter is never duplicated.
        for(Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ContagemAnimalFragmentList || f instanceof ContagemAnimalFragmentFilter) {
                return;
            }
        }
        loadContentFragment(ContagemAnimalFragmentFilter.newInstance());
    }

    private void hideCurrentFragmentProgressbar() {
        // Only the filter fragment owns the dialog. Any other current fragment is left untouched.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        if (currentFragment instanceof ContagemAnimalFragmentFilter) {
            ((ContagemAnimalFragmentFilter) currentFragment).hideDialog();
        }
    }

    public void killContagemService(){
        // Clears the service's static shouldContinue flag before asking Android to stop the
        // service.
        ConsultaContagemAnimaisService.shouldContinue = false;
        stopService(new Intent(this, ConsultaContagemAnimaisService.class));
    }
}
