/*
 * Finds the exit record for the current producer and farm that is not yet concluded, or makes a
 * new one, and dispatches it. The query matches records whose estado is not CONCLUIDA and whose
 * origem and fazendaOrigem equal the static Produtor.produtorCorrente and Fazenda.fazendaCorrente.
 * Those statics therefore need to hold the intended producer and farm before execute.
 * onPostExecute sends the entity under "entidade".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class ObterSaidaNaoConcluidaTask extends AsyncTask<Void, Void, Saida> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterSaidaNaoConcluidaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Saida doInBackground(Void... voids) {
        SaidaDao saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = saidaDao.obter(
                "estado != ? and origem = ? and fazendaOrigem = ?",
                EstadoSaida.CONCLUIDA,
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente);
        // When nothing matches, the DAO's newly created record is returned, so the receiver gets
        // that record instead of null.
        if (saida == null) {
            return saidaDao.criar();
        }

        return saida;
    }

    @Override
    protected void onPostExecute(Saida saida) {
        super.onPostExecute(saida);

        // If the dispatcher has been collected meanwhile, the found or created record is not
        // delivered.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("obter-saida-nao-concluida", "entidade", saida);
    }
}
