/*
 * Finds an entry (Entrada) whose state is not CONCLUIDA and whose destination matches the static
 * Produtor.produtorCorrente and Fazenda.fazendaCorrente, or creates one if there is none. The work
 * runs off the UI thread, and the entry is dispatched as "obter-entrada-nao-concluida". The query
 * depends on those two static values being set before execute.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ObterEntradaNaoConcluidaTask extends AsyncTask<Void, Void, Entrada> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterEntradaNaoConcluidaTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Entrada doInBackground(final Void... params) {
        final EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        // A null ordering argument is passed, so when several entries qualify, which one comes
        // first is not set by this code.
        List<Entrada> entradas = new ArrayList<>(entradaDao.listar(null,
                "estado != ? and destino = ? and fazendaDestino = ?",
                Estado.CONCLUIDA,
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente));

        final Entrada entrada;

        // With no open entry, a new one comes from criar.
        if (entradas.isEmpty()) {
            entrada = entradaDao.criar();
        } else {
            entrada = entradas.get(0);
        }


        // A null from either branch leads to a second criar call; the dispatched value is null
        // only if that call also returns null.
        return entrada == null ? entradaDao.criar() : entrada;
    }

    @Override
    protected void onPostExecute(final Entrada entrada) {
        super.onPostExecute(entrada);
        // If the dispatcher has been collected, the entry is dropped without being dispatched.
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("obter-entrada-nao-concluida", "entidade", entrada);
    }
}
