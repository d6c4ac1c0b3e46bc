/*
 * Singleton store that keeps the last ParametroProdutivo received through the dispatcher. Both
 * handled actions read it under key "parametro-produtivo" from the map stored at "mapa", replace
 * the field and emit their own change event. Subscribers then fetch the value with
 * getParametroProdutivo.
 */
package br.com.pelmedor.bovitech.store;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;

import com.squareup.otto.Subscribe;

import java.util.Map;

public class ParametroProdutivoStore extends Store {

    /**
     * Non-static inner classes, so each event instance holds a reference to this store.
     */
    public class InicializarChangeEvent implements StoreChangeEvent { }
    public class SalvarChangeEvent implements StoreChangeEvent { }

    private static ParametroProdutivoStore instance;
    private ParametroProdutivo parametroProdutivo;


    protected ParametroProdutivoStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The first call's dispatcher is kept; later calls return the same instance.
     */
    public static ParametroProdutivoStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ParametroProdutivoStore(dispatcher);
        }
        return instance;
    }

    /**
     * Null until one of the two actions has been handled.
     */
    public ParametroProdutivo getParametroProdutivo() {
        return parametroProdutivo;
    }

    @Override
    StoreChangeEvent changeEvent() {
        // Returns null; changes are announced only by the two events below.
        return null;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "inicializarDefinicaoContexto":
                Map<String, Object> mapa = (Map)action.getData().get("mapa");
                parametroProdutivo = (ParametroProdutivo)mapa.get("parametro-produtivo");
                emitirInicializarChangeEvent();
                break;
            case "salvar":
                // Same lookup as the initializing case, written as one expression.
                parametroProdutivo = (ParametroProdutivo)((Map)action.getData().get("mapa")).get("parametro-produtivo");
                emitirSalvarChangeEvent();
                break;
        }
    }

    private void emitirInicializarChangeEvent(){ dispatcher.emitChange(new InicializarChangeEvent()); }
    private void emitirSalvarChangeEvent(){ dispatcher.emitChange(new SalvarChangeEvent()); }
}
