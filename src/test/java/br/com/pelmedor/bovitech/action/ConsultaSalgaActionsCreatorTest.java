/*
 * Checks the salt query's listing against a real Sugar database. The test saves a sector, a
 * pasture and two finished supplementations on that pasture. It then runs iniciar through a
 * Dispatcher on a new Bus while idling the main looper, and reads the first entry the store lists.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.orm.SugarContext;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.SetorFazenda;
import br.com.pelmedor.bovitech.domain.SetorFazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.pelmedor.bovitech.model.WrapperConsultaSalga;
import br.com.pelmedor.bovitech.store.ConsultaSalgaStore;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsultaSalgaActionsCreatorTest {

    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        SugarContext.terminate();
    }

    /**
     * The salt query lists each supplemented pasture with its consumption: 200 kg put
     * out before the latest salga, for 50 head, over one day, is 4 kg/head/day.
     */
    @Test
    public void listaOPastoSuplementadoComSeuConsumo() throws Exception {
        // Producer and farm are never saved; only their ids and the current statics are set, and
        // the saved rows refer to them.
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Produtor.produtorCorrente = produtor;
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        Fazenda.fazendaCorrente = fazenda;
        SetorFazenda setor = new SetorFazenda();
        setor.setNome("Setor A");
        setor.setFazenda(fazenda);
        // The sector and pasture are saved so they have ids the supplementations can point to; the
        // pasture's name is what the listing shows.
        setor = SingletonCache.getInstance(SetorFazendaDaoSugar.class).salvar(setor);
        Localidade localidade = new Localidade();
        localidade.setNome("Pasto 1");
        localidade.setSetorFazenda(setor);
        localidade = SingletonCache.getInstance(LocalidadeDaoSugar.class).salvar(localidade);
        SuplementacaoDaoSugar dao = SingletonCache.getInstance(SuplementacaoDaoSugar.class);
        // Order matters: the 200 kg supplementation is saved first and the 100 kg one last. That
        // makes the 100 kg one the latest and the 200 kg one the salga before it, which the listed
        // consumption comes from.
        for (double abastecida : new double[]{200d, 100d}) {
            Suplementacao salga = new Suplementacao();
            salga.setProdutor(produtor);
            salga.setFazenda(fazenda);
            salga.setLocalidade(localidade);
            salga.setEstado(EstadoSuplementacao.LANCAMENTO_FINALIZADO);
            salga.setQuantidadeAnimais(50);
            salga.setQuantidadeAbastecida(abastecida);
            dao.salvar(salga);
            // The 10 ms pause puts the second save clearly after the first.
            Thread.sleep(10);
        }

        Dispatcher dispatcher = Dispatcher.get(new Bus());
        ConsultaSalgaStore store = ConsultaSalgaStore.Companion.getInstance(dispatcher);
        dispatcher.register(store);
        try {
            Job job = ConsultaSalgaActionsCreator.Companion.getInstance(dispatcher).iniciar();
            // Polls without a time limit; isActive turns false once the job completes or is
            // cancelled.
            while (job.isActive()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } finally {
            dispatcher.unregister(store);
        }

        // Only one pasture exists, so it is expected as the first entry.
        WrapperConsultaSalga wrapper = store.getListaWrapperConsultaSalga().get(0);
        assertEquals("Pasto 1", wrapper.getNomeLocalidade());
        // Compared as a double with a tolerance of 0.001.
        assertEquals(4d, wrapper.getConsumo(), 0.001);
    }
}
