/*
 * Checks in the background whether a device identifier has already been recorded for an entry's
 * destination producer and farm. It then checks whether that identifier appears on any of the
 * entry's items. Both booleans go into a result map that is sent to a weakly held dispatcher,
 * which is skipped if it has been collected. params[0] must be the Entrada and params[1] the
 * identifier string.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VerificarIdentificacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public VerificarIdentificacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        final BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        final Map<String, Object> result = new HashMap<>();
        // This flag stays false unless the identifier is both already recorded and matched by an
        // item.
        boolean isCodigoDispositivoNaNF = false;

        final Entrada entrada = (Entrada) params[0];
        final Produtor produtor = entrada.getDestino();
        final Fazenda fazenda = entrada.getFazendaDestino();
        final String idDispositivo = (String) params[1];


        final boolean isNumeroCapturado = brincoDao.verificarIdentificacaoExistente(produtor, fazenda, idDispositivo);

        if (isNumeroCapturado) {
            // Each item is compared on its standard, electronic and farm identifiers, and a match
            // on any one of them is enough. The loop does not stop early, but later items cannot
            // reset the flag.
            for (ItemEntrada i : entrada.getItens()) {
                if (i.getIdentificacaoPadrao().equals(idDispositivo) ||
                        i.getIdentificacaoEletronica().equals(idDispositivo) ||
                        i.getIdentificacaoFazenda().equals(idDispositivo)) {
                    isCodigoDispositivoNaNF = true;
                }
            }
        }

        // extra_numeracao_coletada reports a match among the items, while extra-boolean carries
        // the raw DAO result. For example, an identifier that is recorded but on no item gives
        // false and true.
        result.put("extra_numeracao_coletada", isCodigoDispositivoNaNF);
        result.put("extra-boolean", isNumeroCapturado);

        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        final Dispatcher dispatcher = this.dispatcherWeakReference.get();
        if (dispatcher == null) return;

        dispatcher.dispatch("action_verificar_identificacao", "mapa", stringObjectMap);
    }
}
