/*
 * Finds the death record for the current producer and farm that is not yet concluded, or makes a
 * new one, and dispatches it. The query matches records whose estado is not CONCLUIDA and whose
 * origem and fazendaOrigem equal the static Produtor.produtorCorrente and Fazenda.fazendaCorrente.
 * Those statics therefore need to hold the intended producer and farm before execute.
 * onPostExecute sends the entity under "entidade".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;

public class ObterMorteNaoConcluidaTask extends AsyncTask<Void, Void, Morte> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterMorteNaoConcluidaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Morte doInBackground(Void... voids) {

        MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = morteDao.obter(
                "estado != ? and origem = ? and fazendaOrigem = ?",
                EstadoMorte.CONCLUIDA,
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente);
        // When nothing matches, the DAO's newly created record is returned, so the receiver gets
        // that record instead of null.
        if (morte == null) {
            return morteDao.criar();
        }

        return morte;
    }

    @Override
    protected void onPostExecute(Morte morte) {
        super.onPostExecute(morte);

        // If the dispatcher has been collected meanwhile, the found or created record is not
        // delivered.
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("obter-morte-nao-concluida", "entidade", morte);

    }
}
