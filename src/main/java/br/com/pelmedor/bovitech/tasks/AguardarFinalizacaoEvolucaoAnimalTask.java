package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;

public class AguardarFinalizacaoEvolucaoAnimalTask extends AsyncTask<Object, Void, Void> {

    private static final long MILLIS_TO_WAIT = 1000L;

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AguardarFinalizacaoEvolucaoAnimalTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            Thread.sleep(MILLIS_TO_WAIT);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) return;

        dispatcher.dispatch("aguardar-finalizacao-evolucao-animal");
    }
}
