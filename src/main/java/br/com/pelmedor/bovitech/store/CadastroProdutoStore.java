/*
 * Keeps the ProdutoFabricado from the last save action and turns two action types into change
 * events. An initialization action produces InicializacaoChangeEvent directly. A save action
 * carries a nested map with the product, a "salvou" flag and an optional error; the store records
 * the product, then emits a success event or an error event holding that message. Only the first
 * get call creates the instance, so its dispatcher is used for every later emit.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;

import com.squareup.otto.Subscribe;

import java.util.Map;

public class CadastroProdutoStore extends Store {

    private static CadastroProdutoStore instance;
    private ProdutoFabricado produtoFabricado;

    private CadastroProdutoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static CadastroProdutoStore get(Dispatcher dispatcher) {
        if(instance == null) {
            instance = new CadastroProdutoStore(dispatcher);
        }
        return instance;
    }

    public ProdutoFabricado getProdutoFabricado() {
        return produtoFabricado;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case "action_inicializar_cadastro_produto": {
                emitirInicializacaoFinishedEvent();
                break;
            }
            case "action_salvar_cadastro_produto": {
                // The payload is nested: action data holds a map under "extra_mapa", whose entries
                // carry the product, the "salvou" flag and "extra_error".
                final Map<String, Object> data = (Map<String, Object>) action.getData().get("extra_mapa");
                // Stored before the flag is checked, so getProdutoFabricado returns the submitted
                // product after failure as well as success.
                produtoFabricado = (ProdutoFabricado) data.get("extra_produto_fabricado");
                // Unboxing requires "salvou" to be present as a Boolean; a missing entry throws a
                // NullPointerException here.
                if((boolean) data.get("salvou")) {
                    emitirSalvarProdutoSuccessChangeEvent();
                } else {
                    emitirSalvarProdutoErrorChangeEvent((String) data.get("extra_error"));
                }
                break;
            }
        }
    }

    private void emitirSalvarProdutoSuccessChangeEvent() {
        dispatcher.emitChange(new SalvarProdutoSuccessChangeEvent());
    }

    private void emitirSalvarProdutoErrorChangeEvent(String error) {
        dispatcher.emitChange(new SalvarProdutoErrorChangeEvent(error));
    }

    private void emitirInicializacaoFinishedEvent() {
        dispatcher.emitChange(new InicializacaoChangeEvent());
    }

    @Override
    StoreChangeEvent changeEvent() {
        return null;
    }

    /**
     * The event classes are inner (non-static), so each instance is tied to the store that created
     * it.
     */
    public class SalvarProdutoSuccessChangeEvent implements StoreChangeEvent {

    }

    public class SalvarProdutoErrorChangeEvent implements StoreChangeEvent {

        private String errorMessage;

        SalvarProdutoErrorChangeEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public class InicializacaoChangeEvent implements StoreChangeEvent {

    }

}
