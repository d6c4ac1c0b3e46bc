/*
 * On every intent, sets the evolution flag in MapaAnimalStore to false and then to true; the
 * intent's contents are never read.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.MapaAnimalStore;

import com.squareup.otto.Bus;

public class EstornoEntradaRemoveAnimalService extends IntentService {
    private MapaAnimalStore mapaAnimalStore;

    public EstornoEntradaRemoveAnimalService() {
		super(EstornoEntradaRemoveAnimalService.class.getName());
		Dispatcher dispatcher = Dispatcher.get(new Bus());
		// The store is looked up once, at construction, through a Dispatcher over a new Bus.
		mapaAnimalStore = MapaAnimalStore.get(dispatcher);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
        // The two calls always run in this order, leaving the flag true after each intent.
        mapaAnimalStore.setEvolucaoRealizada(false);
        mapaAnimalStore.setEvolucaoRealizada(true);
    }
}
