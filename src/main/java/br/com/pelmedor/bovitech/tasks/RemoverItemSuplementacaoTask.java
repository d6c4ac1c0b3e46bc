/*
 * Removes one supplementation item off the UI thread. It detaches the item from its Suplementacao
 * and deletes it through the DAO when the detach succeeds, clearing the localidade once no items
 * remain. The supplementation is then saved in every case that reaches the save, and the outcome
 * goes to a weakly held dispatcher.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemSuplementacao;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RemoverItemSuplementacaoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public RemoverItemSuplementacaoTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final Map<String, Object> resultado = new HashMap<>();
        boolean sucesso = false;

        // Cast outside the try: a wrong argument type fails the task rather than reporting an
        // error in the map.
        final ItemSuplementacao itemSuplementacao = (ItemSuplementacao) params[0];

        final Suplementacao suplementacao = itemSuplementacao.getSuplementacao();

        try {

            final boolean removeuItem = suplementacao.removeItens(itemSuplementacao);

            if (removeuItem) {
                this.getSuplementacaoDao().removerItemSuplementacao(itemSuplementacao);

                // Removing the last item (or having a null list) clears the localidade before the
                // save below persists it.
                if (suplementacao.getItens() == null || suplementacao.getItens().isEmpty()) {
                    suplementacao.setLocalidade(null);
                }
            }

            // Runs even when removeItens returned false, so sucesso reflects only that no
            // exception was thrown, not that an item was removed.
            this.getSuplementacaoDao().salvar(suplementacao);

            sucesso = true;
        } catch (Exception e) {
            // This key is present only on failure; successful results lack it.
            resultado.put("extra_error_message", "erro ao remover item de suplementacao");

            BioxCrashUtils.logException("remover item suplementacao", e);
        }

        resultado.put("extra_sucesso", sucesso);
        resultado.put("extra_suplementacao", suplementacao);

        return resultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) return;

        dispatcher.dispatch("action_remover_item_suplementacao", "extra_mapa", resultado);
    }

    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }
}
