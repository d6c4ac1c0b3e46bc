/*
 * Obtains a new Cidade from CidadeDao.criar on a background thread and dispatches it directly as
 * "action_novo" under "extra_entidade", without wrapping it in a result map or a success flag.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class CrudCidadeNovoTask extends AsyncTask<Void, Void, Cidade> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CrudCidadeNovoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Cidade doInBackground(Void... params) {
        CidadeDao cidadeDao = SingletonCache.getInstance(CidadeDaoSugar.class);
        // There is no try/catch here, so an exception from criar is not turned into a failure
        // result the way the other Cidade tasks do it.
        return cidadeDao.criar();
    }

    @Override
    protected void onPostExecute(Cidade cidade) {
        super.onPostExecute(cidade);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        // If the dispatcher was collected, the new entity is simply dropped.
        if(dispatcher == null) {
            return;
        }
        dispatcher.dispatch("action_novo", "extra_entidade", cidade);
    }
}
