package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.ParametroProdutivo;
import br.com.pelmedor.bovitech.domain.type.TipoMeses;
import br.com.pelmedor.bovitech.store.ParametroProdutivoStore;

/** Job 49: the farm's production parameters, saved and found again when the screen reopens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParametroProdutivoActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void salvaEReabreOParametroDaFazenda() {
        banco.fazenda();
        ParametroProdutivoStore store = banco.registrar(ParametroProdutivoStore.get(banco.dispatcher));
        ParametroProdutivoActionsCreator creator = ParametroProdutivoActionsCreator.get(banco.dispatcher);
        creator.inicializar();
        Banco.idle();
        ParametroProdutivo parametro = store.getParametroProdutivo();
        parametro.setInicioSeca(TipoMeses.MAIO);
        parametro.setFinalSeca(TipoMeses.OUTUBRO);
        parametro.setGmdaBoi(new BigDecimal("0.750"));
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("parametro-produtivo", parametro);
        creator.salvar(mapa);
        Banco.idle();
        assertTrue(store.getParametroProdutivo().getPersistente());

        creator.inicializar();
        Banco.idle();
        assertTrue(store.getParametroProdutivo().getPersistente());
        assertEquals(TipoMeses.OUTUBRO, store.getParametroProdutivo().getFinalSeca());
        assertEquals(0, new BigDecimal("0.75").compareTo(store.getParametroProdutivo().getGmdaBoi()));
    }
}
