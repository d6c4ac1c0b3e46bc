/*
 * Removes ingredients from a manufactured product on a background thread, then recalculates its
 * batch volume, state and consistency. The argument map selects the mode.
 * extra_clean_all_ingredients or extra_delete_ingredients removes every item, and
 * extra_selected_ingredient_id removes the first item whose product id matches. The two command
 * flags are kept in fields because onPostExecute uses them to pick the action name. Clean takes
 * precedence over delete, and the single-ingredient action is the fallback.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDao;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RemoverIngredientTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;
    /**
     * Written in doInBackground and read in onPostExecute. Both flags are defaulted to FALSE so
     * the unboxing there never meets null.
     */
    private Boolean			  commandClean;
    private Boolean			  commandDelete;

    public RemoverIngredientTask(Dispatcher dispatcher) {
		this.dispatcherWeakReference = new WeakReference<>(dispatcher);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> doInBackground(Object... params) {

        ProdutoFabricado produtoFabricado;
        Long             idIngredient;
        Boolean          saved = false;

		Map<String, Object> 		  resultado = new HashMap<String, Object>();
        Map<String, Object> 		  arguments = (Map<String, Object>) params[0];

        produtoFabricado = (ProdutoFabricado) arguments.get("extra_produto_fabricado");
        idIngredient     = (Long) arguments.get("extra_selected_ingredient_id");
        commandClean     = (Boolean) arguments.get("extra_clean_all_ingredients");    //Remove todos os ingredientes
        commandDelete    = (Boolean) arguments.get("extra_delete_ingredients");       //Remove todos os ingredientes e volta para edicao

        // Absent flags default to false, so a map holding only an ingredient id runs just the
        // single-item removal.
        if (commandClean == null) commandClean = Boolean.FALSE;
        if (commandDelete == null) commandDelete = Boolean.FALSE;

        // -- remove todos os ingredientes --
        if ( (commandClean != null && commandClean) || (commandDelete != null && commandDelete) ) {
            if ( produtoFabricado != null ) saved = produtoFabricado.removeAllItens();
        }

        //-- remove um ingrediente especifico --
        if (idIngredient != null && produtoFabricado != null) {

            // The break after the first match means at most one item with that product id is
            // removed per run.
            for (ItemProdutoFabricado item : produtoFabricado.getItens()) {
                if( item.getProduto().getId().equals(idIngredient) ) {
                    saved = produtoFabricado.removeItens(item);
                    break;
                }
            }
        }

        // saved reflects the last removal attempted. When nothing was removed, the product is
        // returned untouched.
        if ( saved ) {
            // -- atualiza volumes, estado e consistencia --
            produtoFabricado.updateVolumeBatida();

            int numberOfItens = produtoFabricado.getItens().size();

            if (commandDelete != null && commandDelete) { //deleta todos os ingredientes
                produtoFabricado.setEstadoProdutoFabricado(EstadoProdutoFabricado.EDITANDO_INGREDIENTES);
            } else {
                // The state becomes BATIDA_PENDENTE only when the DAO allows the product to be
                // removed and more than one item remains. For example, with one item left the
                // state goes back to EDITANDO_INGREDIENTES even if the DAO check passes.
                produtoFabricado.setEstadoProdutoFabricado( ((getProdutoFabricadoDao().podeRemoverProdutoFabricado(produtoFabricado)) && (numberOfItens > 1)) ? EstadoProdutoFabricado.BATIDA_PENDENTE : EstadoProdutoFabricado.EDITANDO_INGREDIENTES );
            }

            // consistindo returns the product to hand back, so its result replaces the local
            // reference that is put in the map.
            produtoFabricado = produtoFabricado.consistindo();
        }

        resultado.put("extra_produto_fabricado", produtoFabricado);
        // saved_status lets the receiver tell a no-op from a change, since the product is returned
        // in both cases.
        resultado.put("saved_status"           , saved);

		return resultado;
	}

	@Override
	protected void onPostExecute(Map<String, Object> params) {
		super.onPostExecute(params);

		Dispatcher dispatcher = dispatcherWeakReference.get();
		if (dispatcher == null) return;

        if (commandClean) {
            dispatcher.dispatch("clean_ingredients", "extra_mapa", params);
        } else if (commandDelete) {
            dispatcher.dispatch("remove_ingredients", "extra_mapa", params);
        } else {
            dispatcher.dispatch("remove_ingredient", "extra_mapa", params);
        }
	}

    private ProdutoFabricadoDao getProdutoFabricadoDao() {
        return SingletonCache.getInstance(ProdutoFabricadoDaoSugar.class);
    }
}
