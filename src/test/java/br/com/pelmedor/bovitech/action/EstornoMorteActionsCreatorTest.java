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
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.service.EstornoMorteService;
import br.com.pelmedor.bovitech.store.EstornoMorteStore;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished death from the list and reverse it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EstornoMorteActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void estornaAMorteEscolhida() {
        banco.fazenda();
        MorteDaoSugar dao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = dao.criar();
        morte.setOrigem(Produtor.produtorCorrente);
        morte.setFazendaOrigem(Fazenda.fazendaCorrente);
        morte.setEstado(EstadoMorte.CONCLUIDA);
        Long id = dao.salvar(morte).getId();

        EstornoMorteStore store = banco.registrar(EstornoMorteStore.get(banco.dispatcher));
        EstornoMorteActionsCreator creator = EstornoMorteActionsCreator.get(banco.dispatcher);
        creator.iniciar();
        Banco.idle();
        creator.estornar((Morte) store.getMortes().get(0).get("morte"));
        Bundle resposta = Banco.servico(EstornoMorteService.class);

        assertEquals("Estorno realizado com sucesso!", resposta.getString("result"));
        assertEquals(EstadoMorte.ESTORNO, SugarRecord.findById(Morte.class, id).getEstado());
    }
}
