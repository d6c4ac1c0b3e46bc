/*
 * Adds an ItemEntrada to its Entrada in the background; on success it moves the Entrada to
 * COLETA_DADOS and saves the item. If the Entrada does zoosanitary handling, each batch
 * ItemZoosanitario from the input map is then added and saved one by one, skipping any the Entrada
 * rejects. The result is dispatched as "adicionar-item" with key "mapa". The dispatcher is held
 * weakly, and the result is dropped if it is gone.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemZoosanitario;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdicionarItemEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public AdicionarItemEntradaTask(
            Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        EntradaDao entradaDao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Map<String, Object> dados = (Map<String, Object>) params[0];

        Map<String, Object> result = new HashMap<>();
        ItemEntrada itemEntrada = (ItemEntrada) dados.get("item");
        ArrayList<ItemZoosanitario> itensZoosanitarios = (ArrayList<ItemZoosanitario>) dados.get("zoosanitarios");
        Entrada entrada = itemEntrada.getEntrada();
        // The adicionado flag is always put in the result. The entrada, item and nome-sisbov
        // entries are added only on success, so consumers must check the flag first.
        Boolean adicionado = entrada.addItens(itemEntrada);

        if(adicionado){
            entrada.setEstado(Estado.COLETA_DADOS);
            entradaDao.salvarItemEntrada(itemEntrada);

            //zoosanitários em lote
            if(entrada.getRealizaZoosanitario()) {
                for (ItemZoosanitario itemZoosanitario : itensZoosanitarios) {
                    //adiciono o item zoosanitario a entrada
                    if (!entrada.addItemZoosanitarios(itemZoosanitario))
                        continue;

                    //salvo o item zoosanitário
                    entradaDao.salvarItemZoosanitario(itemZoosanitario);
                }
            }
            result.put("entrada", entrada);
            result.put("item", itemEntrada);
            result.put("nome-sisbov", itemEntrada.getIdentificacaoPadrao());
        }

        result.put("adicionado", adicionado);
        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        final Dispatcher dispatcher = dispatcherWeakReference.get();
        if(dispatcher == null){
            return;
        }
        dispatcher.dispatch("adicionar-item", "mapa", result);
    }
}
