/*
 * Checks the reversal of a tracked purchase. A concluded RASTREADO entrada is saved and the store
 * is registered. The creator first loads the reversible purchases, then reverses the first one.
 * The reversal's reply comes from EstornoCompraRastreadoService, run through Banco.servico. The
 * test expects the success text under "result" and the saved entrada in state ESTORNADA.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.service.EstornoCompraRastreadoService;
import br.com.pelmedor.bovitech.store.EstornoCompraRastreadoStore;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished purchase of tracked animals and reverse it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstornoCompraRastreadoActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void estornaACompraEscolhida() {
        banco.fazenda();
        EntradaDaoSugar dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada compra = dao.criar();
        compra.setOrigem(Produtor.produtorCorrente);
        compra.setDestino(Produtor.produtorCorrente);
        compra.setTipoEntrada(TipoEntrada.RASTREADO);
        compra.setEstado(Estado.CONCLUIDA);
        compra.setData(new java.util.Date());
        // Only the id is kept, and the row is reloaded at the end so the state read is what the
        // database holds.
        Long id = dao.salvar(compra).getId();

        EstornoCompraRastreadoStore store = banco.registrar(EstornoCompraRastreadoStore.get(banco.dispatcher));
        EstornoCompraRastreadoActionsCreator creator = EstornoCompraRastreadoActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        // Loading must finish before the list is read, and with no reversible purchase get(0)
        // throws.
        Banco.idle();
        creator.estornar(store.getEntradas().get(0));
        // The service is run here and its reply bundle read, so the state check below comes after
        // it.
        Bundle resposta = Banco.servico(EstornoCompraRastreadoService.class);

        assertEquals("Estorno realizado com sucesso!", resposta.getString("result"));
        assertEquals(Estado.ESTORNADA, SugarRecord.findById(Entrada.class, id).getEstado());
    }
}
