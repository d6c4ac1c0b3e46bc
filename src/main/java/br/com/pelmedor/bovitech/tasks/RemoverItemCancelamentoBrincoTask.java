/*
 * Removes one item from a tag-cancellation record on a background thread and dispatches
 * remover-item. The dispatcher arrives as params[0] and the item as params[1]. The item is first
 * removed from its cancellation in memory, and only when that succeeds is it deleted through the
 * DAO. The result carries the outcome, the cancellation and the item's tag number.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDao;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.Map;

public class RemoverItemCancelamentoBrincoTask extends AsyncTask<Object, Void, Map<String, Object>> {

	/**
	 * Assigned in doInBackground from params[0] and used in onPostExecute, which runs afterwards.
	 */
	private Dispatcher dispatcher;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override	
	protected Map<String, Object> doInBackground(Object... params) {
		CancelamentoBrincoDao dao = SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class);

		dispatcher = (Dispatcher) params[0];

		Map<String, Object> resultado = new HashMap<String, Object>();
		
	    ItemCancelamentoBrinco item = (ItemCancelamentoBrinco) params[1];
	    
	    CancelamentoBrinco cancelamento = item.getCancelamentoBrinco();
	    
	    boolean removido = cancelamento.removeItens(item);
	    
	    // A DAO failure adds mensagem but leaves removido true, because removido already records
	    // the in-memory removal.
	    if (removido) {
	        try {
	        	dao.removerItemCancelamentoBrinco(item);
	        } catch (Exception e) {
	        	resultado.put("mensagem", e.getMessage());
				BioxCrashUtils.logException("remover item cancelamento brinco", e);
	        }
	    }
	    
	    resultado.put("removido", removido);
	    resultado.put("cancelamento-brinco", cancelamento);
	    resultado.put("numero-sisbov", item.getBrinco().getNumero());
	    
		return resultado;
	}

	@Override
	protected void onPostExecute(Map<String, Object> params) {
		super.onPostExecute(params);

		dispatcher.dispatch("remover-item", "mapa", params);
	}

}
