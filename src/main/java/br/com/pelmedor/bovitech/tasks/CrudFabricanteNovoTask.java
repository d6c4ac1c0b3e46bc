/*
 * Obtains a new Fabricante from FabricanteDao.criar on a background thread, optionally sets its
 * TipoFabricante, and dispatches it directly as "action_novo" under "extra_entidade" without a
 * result map.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDao;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class CrudFabricanteNovoTask extends AsyncTask<TipoFabricante, Void, Fabricante> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudFabricanteNovoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Fabricante doInBackground(TipoFabricante... params) {
        FabricanteDao fabricanteDao = SingletonCache.getInstance(FabricanteDaoSugar.class);
        TipoFabricante tipoFabricante = null;
        // execute() with no arguments yields an empty array, so the tipo is optional; only the
        // first argument is read.
        if(params.length > 0) {
            tipoFabricante = params[0];
        }
        Fabricante fabricante = fabricanteDao.criar();
        // A missing or null tipo leaves the value criar gave the new Fabricante unchanged.
        if(tipoFabricante != null) {
            fabricante.setTipoFabricante(tipoFabricante);
        }
        // There is no try/catch, so an exception from criar is not reported through the
        // dispatcher.
        return fabricante;
    }

    @Override
    protected void onPostExecute(Fabricante fabricante) {
        super.onPostExecute(fabricante);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null) {
            // A collected dispatcher means the new entity is discarded.
            return;
        }
        dispatcher.dispatch("action_novo", "extra_entidade", fabricante);
    }
}
