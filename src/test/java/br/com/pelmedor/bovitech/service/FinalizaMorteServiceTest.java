/*
 * Exercises FinalizaMorteService end to end without the Banco rule. The test opens Sugar itself
 * and writes three records: a SISBOV ear tag, an animal wearing it under an ATIVO identification,
 * and a morte in COLETA with one drowning item. It then primes a NewMorteStore with that morte and
 * calls the IntentService's onHandleIntent directly. The result comes back through a
 * ResultReceiver stored in the intent. The assertions check the success message, the concluded
 * morte, the animal's cause and exit date, the now inactive identification and a single death
 * notice row.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.ComunicadoMorteAnimal;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemMorte;
import br.com.pelmedor.bovitech.domain.Morte;
import br.com.pelmedor.bovitech.domain.MorteDao;
import br.com.pelmedor.bovitech.domain.MorteDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.store.NewMorteStore;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalizaMorteServiceTest {

    /**
     * Before each test, DomainContext gets the Robolectric application and Sugar is initialised on
     * it, so the DAOs below have a database.
     */
    @Before
    public void abrirBanco() {
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        // Closes the Sugar context opened in abrirBanco after each test.
        SugarContext.terminate();
    }

    /** Finalizar on the Morte screen: the morte is concluded and its animal leaves with the cause. */
    @Test
    public void concluiAMorteEBaixaOAnimal() {
        // Producer and farm are built in memory with fixed ids and are not saved by this test.
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);

        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        Brinco brinco = brincoDao.criar();
        brinco.setProdutor(produtor);
        brinco.setFazenda(fazenda);
        // The tag number equals the animal's numeracaoPadrao below, tying tag, animal and
        // identification together.
        brinco.setNumero("10535000000001");
        brinco.setTipo(TipoIdentificacao.SISBOV);
        // The tag starts as UTILIZADO since the animal below wears it.
        brinco.setStatus(StatusBrinco.UTILIZADO);
        brinco = brincoDao.salvar(brinco);

        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        Animal animal = animalDao.criar();
        animal.setProdutor(produtor);
        animal.setFazenda(fazenda);
        animal.setNumeracaoPadrao("10535000000001");
        animal.setIdentificacaoPadrao(brinco);
        animal.setSexo(Sexo.FEMEA);
        animal = animalDao.salvar(animal);
        // An ATIVO identification links animal and tag; the last checks expect finalising to turn
        // it INATIVO.
        IdentificacaoAnimal identificacao = new IdentificacaoAnimal();
        identificacao.setAnimal(animal);
        identificacao.setIdentificacao(brinco);
        identificacao.setStatus(StatusIdentificacaoAnimal.ATIVO);
        identificacao.setDataAtivacao(new Date());
        // Saved through SugarRecord directly rather than through a DAO.
        identificacao.save();

        MorteDao morteDao = SingletonCache.getInstance(MorteDaoSugar.class);
        Morte morte = morteDao.criar();
        morte.setOrigem(produtor);
        morte.setFazendaOrigem(fazenda);
        // COLETA is the state before finalising; CONCLUIDA is expected afterwards.
        morte.setEstado(EstadoMorte.COLETA);
        morte.setData(new Date());
        ItemMorte item = new ItemMorte();
        item.setAnimal(animal);
        item.setData(new Date());
        item.setCausaMorte(CausaMorte.AFOGADA);
        morte.addItens(item);
        // Only the item is saved explicitly; the morte is reread by id when the store is started.
        morteDao.salvarItemMorte(item);

        // A fresh Bus and Dispatcher serve this test alone. The store is started with the reread
        // morte and an empty identification list, then unregistered. The service run afterwards is
        // expected to act on that same morte, as the assertions show.
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        NewMorteStore store = NewMorteStore.get(dispatcher);
        dispatcher.register(store);
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("extra_MORTE", morteDao.obterPorId(morte.getId()));
        inicio.put("extra_identificacoes", new ArrayList<>());
        dispatcher.dispatch("action_iniciar", "extra_mapa", inicio);
        dispatcher.unregister(store);

        // A one-slot array lets the anonymous receiver pass its Bundle out to the test.
        final Bundle[] resultado = new Bundle[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalizaMorteService.class);
        // With a null handler, ResultReceiver.send calls onReceiveResult directly on the sending
        // thread, so resultado[0] is set by the time onHandleIntent returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                resultado[0] = resultData;
            }
        });
        // onHandleIntent is called on the test thread instead of going through startService, so
        // the work is done before the assertions run.
        Robolectric.buildIntentService(FinalizaMorteService.class, intent).create().get().onHandleIntent(intent);

        assertEquals("Morte finalizada com sucesso!", resultado[0].getString("result"));
        assertEquals(EstadoMorte.CONCLUIDA, morteDao.obterPorId(morte.getId()).getEstado());
        Animal baixado = animalDao.obterPorId(animal.getId());
        assertEquals(CausaMorte.AFOGADA, baixado.getCausaMorte());
        assertNotNull(baixado.getDataSaida());
        // get(0) reads the identification created above, the animal's first.
        assertEquals(StatusIdentificacaoAnimal.INATIVO, baixado.getIdentificacoes().get(0).getStatus());
        // One death notice row for the single dead animal.
        assertEquals(1, SugarRecord.count(ComunicadoMorteAnimal.class));
    }
}
