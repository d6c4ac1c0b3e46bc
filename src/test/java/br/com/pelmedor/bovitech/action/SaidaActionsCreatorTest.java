package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.service.FinalizaSaidaService;
import br.com.pelmedor.bovitech.store.NewSaidaStore;

/** Job 19: an exit to another property, registered, saved for collection and finished. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaidaActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void cadastraEFinalizaASaida() {
        Fazenda destino = banco.fazenda();
        NewSaidaStore store = banco.registrar(NewSaidaStore.get(banco.dispatcher));
        SaidaActionsCreator creator = SaidaActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        Banco.idle();
        creator.setTipoPropriedadeChecked();
        creator.setProdutor(Produtor.produtorCorrente);
        creator.setFazenda(destino);
        creator.setDataSaida(new Date());
        creator.salvarCadastro(store.getSaida());
        Banco.idle();
        Saida salva = SugarRecord.listAll(Saida.class).get(0);
        assertEquals(EstadoSaida.COLETA, salva.getEstado());
        assertEquals(TipoSaida.PROPRIEDADE, salva.getTipoSaida());

        assertEquals("Saída finalizada com sucesso!", Banco.servico(FinalizaSaidaService.class).getString("result"));
        assertEquals(EstadoSaida.CONCLUIDA, SugarRecord.findById(Saida.class, salva.getId()).getEstado());
    }
}
