/*
 * Checks that CrudTouroStore offers a semen as unavailable once a loaded semen-type bull already
 * holds it. The test builds the store's start-up payload by hand as a map of named extras. It
 * sends that payload as one action through a Dispatcher built on an Otto bus, then reads the
 * store's wrapped semen list. The store must be registered before the dispatch, and it is
 * unregistered in a finally block so a failing dispatch does not leave the shared instance
 * subscribed.
 */
package br.com.pelmedor.bovitech.store;

import static org.junit.Assert.assertEquals;

import com.squareup.otto.Bus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.Touro;
import br.com.pelmedor.bovitech.domain.type.TipoTouro;
import br.com.pelmedor.bovitech.model.WrapperSemen;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrudTouroStoreTest {

    /**
     * Builds a bare Produto with only an id and a name, which is all the store needs to wrap it as
     * a semen option.
     */
    private static Produto semen(long id, String nome) {
        Produto produto = new Produto();
        produto.setId(id);
        produto.setNome(nome);
        return produto;
    }

    /** A semen already tied to a semen-type bull is offered as unavailable; the others stay available. */
    @Test
    public void semenJaVinculadoFicaIndisponivel() {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        // The store comes from a shared instance, and only registering it on the dispatcher lets
        // it receive the action below.
        CrudTouroStore store = CrudTouroStore.Companion.getInstance(dispatcher);
        dispatcher.register(store);
        Produto usado = semen(3L, "Semen A");
        Touro touro = new Touro();
        touro.setId(1L);
        touro.setNome("Bravo");
        touro.setTipoTouro(TipoTouro.SEMEN);
        touro.setSemen(usado);
        // All lists except semens and entities are empty, so the result depends only on the two
        // semens and on the one bull holding semen 3.
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("extra_sucesso", true);
        mapa.put("extra_produtores", Collections.emptyList());
        mapa.put("extra_fazendas", Collections.emptyList());
        mapa.put("extra_semens", Arrays.asList(usado, semen(5L, "Semen B")));
        mapa.put("extra_dispositivos", new ArrayList<>());
        mapa.put("extra_identificacoes", new ArrayList<>());
        mapa.put("extra_entidades", Collections.singletonList(touro));
        try {
            dispatcher.dispatch("action_iniciar", "extra_mapa", mapa);
        } finally {
            dispatcher.unregister(store);
        }

        // The assertions rely on the wrappers keeping the order of extra_semens: index 0 is semen
        // 3, held by the bull and so unavailable, and index 1 is semen 5, which is free.
        List<WrapperSemen> semens = store.getWrapperSemen();
        assertEquals(false, semens.get(0).getDisponivel());
        assertEquals(true, semens.get(1).getDisponivel());
    }
}
