/*
 * Exercises the entrada reversal in two phases through the dispatcher. The test saves one
 * concluded NORMAL entrada, lets the creator load the reversal list, then asks for the
 * pre-reversal checks on the first listed item. When the store posts its checks-passed event,
 * onAntesDeEstornar plays the screen's part and requests the reversal of the store's current
 * entrada. The test ends by reloading the row and expecting ESTORNADA.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished entrada on the reversal screen; once its checks pass it is reversed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntradaActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    /** As EstornoEntradaActivity: once the checks pass, the reversal itself. */
    @Subscribe
    public void onAntesDeEstornar(EntradaStore.AntesDeEstornarChangeEvent event) {
        // Reads the entrada from the store, not the event, so the store must still hold the one
        // picked in antesDeEstornarEntrada.
        EntradaActionsCreator.get(banco.dispatcher).estornarEntrada(EntradaStore.get(banco.dispatcher).getEntrada());
    }

    @Test
    public void estornaAEntradaEscolhida() {
        banco.fazenda();
        EntradaDaoSugar dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setTipoEntrada(TipoEntrada.NORMAL);
        entrada.setEstado(Estado.CONCLUIDA);
        entrada.setData(new Date());
        // The id is kept to reload the row after the reversal.
        Long id = dao.salvar(entrada).getId();

        EntradaStore store = banco.registrar(EntradaStore.get(banco.dispatcher));
        banco.registrar(this);
        EntradaActionsCreator creator = EntradaActionsCreator.get(banco.dispatcher);
        creator.inicializarEstorno();
        // The list must be loaded before the next line reads the first map of getMapaEntrada, and
        // an empty list would throw there.
        Banco.idle();
        creator.antesDeEstornarEntrada((Entrada) store.getMapaEntrada().get(0).get("entrada"));
        // This wait covers both the checks and the reversal that this test's subscriber chains
        // onto them.
        Banco.idle();

        assertEquals(Estado.ESTORNADA, SugarRecord.findById(Entrada.class, id).getEstado());
    }
}
