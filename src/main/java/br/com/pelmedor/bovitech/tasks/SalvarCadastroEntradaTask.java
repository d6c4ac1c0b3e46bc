/*
 * Saves an Entrada on a background thread. When the entry has items and its date falls on a
 * different calendar day from the stored version, each item's identification date is first reset
 * to the new entry date. The dispatcher comes in as params[0] and is held strongly until
 * onPostExecute.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class SalvarCadastroEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Set in doInBackground and used without a null check in onPostExecute.
     */
    private Dispatcher dispatcher;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final EntradaDao entradaDao = new EntradaDaoSugar();

        this.dispatcher = (Dispatcher) params[0];
        final Map<String, Object> parametros = (Map<String, Object>) params[1];

        final Map<String, Object> resultado = new HashMap<>();

        final Entrada entrada = (Entrada) parametros.get("entrada");

        // An entry with no items skips the stored-version lookup entirely.
        if (!entrada.getItens().isEmpty()) {

            // Requires a stored Entrada with this id; if none exists this is null and the next
            // line throws, with no catch in this task.
            Entrada entradaAntiga = entradaDao.obterPorId(entrada.getId());

            // Comparing LocalDate values ignores time of day: 10:00 and 18:00 on the same day
            // compare equal, so the items keep their dates.
            final LocalDate dataAntiga = new LocalDate(entradaAntiga.getData());
            final LocalDate dataNova = new LocalDate(entrada.getData());

            if (dataAntiga.compareTo(dataNova) != 0) {

                for (final ItemEntrada itemEntrada : entrada.getItens()) {
                    itemEntrada.setDataIdentificacao(entrada.getData());
                }
            }
        }

        final Entrada entradaPersistida = entradaDao.salvar(entrada);

        resultado.put("entrada", entradaPersistida);

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        this.dispatcher.dispatch("salvar-cadastro", "mapa", resultado);
    }
}
