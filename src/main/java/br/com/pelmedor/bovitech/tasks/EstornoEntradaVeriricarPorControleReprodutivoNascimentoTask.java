/*
 * Decides off the main thread whether an Entrada about to be reversed is free of reproductive
 * records. It takes a map in params[0] holding the entry and an operation type. It checks first
 * for a birth control record tied to the entry, then for a reproductive control on any of its
 * animals at the entry's destination producer and farm. The entry, the unchanged operation type
 * and the flag are dispatched as "action_verificar_existencia_controle_reprodutivo_nascimento"
 * with key "mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class EstornoEntradaVeriricarPorControleReprodutivoNascimentoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public EstornoEntradaVeriricarPorControleReprodutivoNascimentoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        EntradaControleReprodutivoNascimentoDaoSugar entradaControleReprodutivoNascimentoDao = SingletonCache.getInstance(EntradaControleReprodutivoNascimentoDaoSugar.class);
        ControleReprodutivoDao controleReprodutivoDao = SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);

        Map<String, Object> retorno = new HashMap<>();
        Map<String, Object> args = (Map<String, Object>) params[0];

        Entrada entrada = (Entrada) args.get("entrada");

        // true only when the entry has no birth record and none of its animals has a reproductive control
        Boolean semControleNascimento = entradaControleReprodutivoNascimentoDao.getCRNascimentoRelatedToEntrada(entrada) == null;

        if (semControleNascimento) {

            // Runs only when no birth record was found and stops at the first animal with a
            // control, so an entry with no items keeps the flag true.
            for (ItemEntrada itemEntrada : entrada.getItens()) {

                // Each animal is reloaded by the id on its item, one query per item, before the
                // check.
                Animal animal = animalDao.obterPorId(itemEntrada.getAnimal().getId());

                if (controleReprodutivoDao.verificarSeTemControleReprodutivo(entrada.getDestino(), entrada.getFazendaDestino(), animal)) {
                    semControleNascimento = false;
                    break;
                }
            }
        }

        retorno.put("entrada", entrada);
        // Passed through as given; null when the caller left it out.
        retorno.put("extra_tipo_operacao", args.get("extra_tipo_operacao"));
        retorno.put("extra_controle_reprodutivo_nascimento", semControleNascimento);

        return retorno;
    }

    @Override
    protected void onPostExecute(Map<String, Object> retorno) {
        super.onPostExecute(retorno);

        Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_verificar_existencia_controle_reprodutivo_nascimento", "mapa", retorno);
    }
}
