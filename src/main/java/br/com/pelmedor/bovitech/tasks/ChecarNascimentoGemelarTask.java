/*
 * Counts, on a background thread, the items of a birth record whose matrix has the same id as a
 * given animal. The count is dispatched as "action_quantidade_coletas_matriz_lancada" under
 * "extra_quantidade". params must hold the record at index 0 and the Animal at index 1.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.ItemControleReprodutivoNascimento;

import java.lang.ref.WeakReference;

public class ChecarNascimentoGemelarTask extends AsyncTask<Object, Void, Integer> {

    /**
     * A weak reference, so the task does not keep the dispatcher alive. If it has been collected,
     * the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ChecarNascimentoGemelarTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Integer doInBackground(Object ... params) {
        Integer quantidadeCadastrado = 0;
        ControleReprodutivoNascimento nascimento = (ControleReprodutivoNascimento) params[0];
        Animal matriz = (Animal) params[1];

        for(ItemControleReprodutivoNascimento item : nascimento.getItens()) {
            // Ids are compared with equals, so each item's matrix and its id must be non-null.
            // Example: three items with two matching ids gives 2. No matches gives 0.
            if(!item.getMatriz().getId().equals(matriz.getId())) {
                continue;
            }

            quantidadeCadastrado += 1;
        }

        return quantidadeCadastrado;
    }

    @Override
    protected void onPostExecute(Integer quantidade) {
        super.onPostExecute(quantidade);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_quantidade_coletas_matriz_lancada", "extra_quantidade", quantidade);
    }
}
