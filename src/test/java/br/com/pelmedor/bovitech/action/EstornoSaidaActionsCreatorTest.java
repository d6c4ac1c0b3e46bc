/*
 * Tests the reversal of an exit. The first test saves a PROPRIEDADE exit in COLETA and concludes
 * it through the DAO, then lets the creator list reversible exits. It reverses the first one, runs
 * EstornoSaidaService, and expects the success reply and a state other than CONCLUIDA. The second
 * builds a CONCLUIDA exit with one item for a tagged animal and reverses it the same way. It then
 * dispatches the start action for the new-exit store with the exit reloaded, and expects
 * RemoveSaidaService to report removal.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.service.EstornoSaidaService;
import br.com.pelmedor.bovitech.service.RemoveSaidaService;
import br.com.pelmedor.bovitech.store.EstornoSaidaStore;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished exit from the list and reverse it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstornoSaidaActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void estornaASaidaEscolhida() {
        banco.fazenda();
        SaidaDaoSugar dao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = dao.criar();
        saida.setOrigem(Produtor.produtorCorrente);
        saida.setFazendaOrigem(Fazenda.fazendaCorrente);
        saida.setTipoSaida(TipoSaida.PROPRIEDADE);
        saida.setEstado(EstadoSaida.COLETA);
        // The exit is saved first and then concluded by the DAO, so it reaches its concluded state
        // through concluir and not a setter.
        Long id = dao.concluir(dao.salvar(saida)).getId();

        EstornoSaidaStore store = banco.registrar(EstornoSaidaStore.get(banco.dispatcher));
        EstornoSaidaActionsCreator creator = EstornoSaidaActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        Banco.idle();
        // Rows are maps with the exit under the "saida" key, and get(0) throws if nothing was
        // listed.
        creator.estornar((Saida) store.getSaidas().get(0).get("saida"));

        assertEquals("Estorno realizado com sucesso!", Banco.servico(EstornoSaidaService.class).getString("result"));
        // Only asserts that the state left CONCLUIDA, not which state it took.
        assertNotEquals(EstadoSaida.CONCLUIDA, SugarRecord.findById(Saida.class, id).getEstado());
    }

    /** A concluded exit (as the server sends it, its animal still tagged) is reversed and then deleted. */
    @Test
    public void saidaEstornadaComAnimalIdentificadoEExcluida() {
        banco.fazenda();
        SaidaDaoSugar dao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = dao.criar();
        saida.setOrigem(Produtor.produtorCorrente);
        saida.setFazendaOrigem(Fazenda.fazendaCorrente);
        saida.setTipoSaida(TipoSaida.PROPRIEDADE);
        // Unlike the first test, the state here is set directly and not through concluir.
        saida.setEstado(EstadoSaida.CONCLUIDA);
        saida.setData(new Date());
        ItemSaida item = new ItemSaida();
        item.setAnimal(banco.animal("10535000000047"));
        saida.addItens(item);
        // addItens runs before salvarItemSaida, so the item already belongs to the exit when it is
        // saved.
        dao.salvarItemSaida(item);

        EstornoSaidaStore store = banco.registrar(EstornoSaidaStore.get(banco.dispatcher));
        EstornoSaidaActionsCreator.get(banco.dispatcher).iniciar();
        Banco.idle();
        EstornoSaidaActionsCreator.get(banco.dispatcher).estornar((Saida) store.getSaidas().get(0).get("saida"));
        // The reversal reply is not checked here, because this test is about the deletion that
        // follows.
        Banco.servico(EstornoSaidaService.class);
        banco.registrar(NewSaidaStore.get(banco.dispatcher));
        // The map holds only the exit under "extra_SAIDA", reloaded by id so that it reflects the
        // reversal.
        banco.dispatcher.dispatch("action_iniciar", "extra_mapa", Collections.singletonMap("extra_SAIDA", dao.obterPorId(saida.getId())));

        assertEquals("Saída removida com sucesso!", Banco.servico(RemoveSaidaService.class).getString("result"));
    }
}
