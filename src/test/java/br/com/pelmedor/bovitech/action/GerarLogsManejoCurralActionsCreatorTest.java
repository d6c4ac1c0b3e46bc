package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.service.GerarLogsManejoCurralService;
import br.com.pelmedor.bovitech.store.GerarLogsManejoCurralStore;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.util.SingletonCache;

/** Pick a finished pen handling and write its sync log again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GerarLogsManejoCurralActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void geraNovamenteOLogDoManejo() {
        banco.fazenda();
        ManejoCurralDaoSugar dao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        ManejoCurral manejo = dao.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(Fazenda.fazendaCorrente);
        manejo.setEstado(EstadoManejoCurral.CONCLUIDA);
        Long id = dao.salvar(manejo).getId();
        SugarRecord.deleteAll(Atualizacao.class);

        GerarLogsManejoCurralStore store = banco.registrar(GerarLogsManejoCurralStore.get(banco.dispatcher));
        GerarLogsManejoCurralActionsCreator creator = GerarLogsManejoCurralActionsCreator.Companion.get(banco.dispatcher);
        Banco.esperar(creator.listar());
        creator.estornar(store.getManejos().get(0));

        assertEquals("geração de logs realizada com sucesso!", Banco.servico(GerarLogsManejoCurralService.class).getString("result"));
        assertEquals(1, SugarRecord.count(Atualizacao.class, "PROCESSO = ? and ENTIDADE_ID = ?", "ManejoCurral_finalizar", id.toString()));
    }
}
