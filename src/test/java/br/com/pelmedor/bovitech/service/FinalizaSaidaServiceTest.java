/*
 * Exercises FinalizaSaidaService for a saída to a slaughterhouse without the Banco rule; the test
 * opens and closes Sugar itself. It saves a buyer, a SISBOV ear tag and an animal wearing it under
 * an ATIVO identification. It also saves a stock row for the animal and a saída in EMBARQUE with
 * one weighed item. It then starts NewSaidaStore by calling onAction with an action_iniciar Action
 * instead of going through dispatcher registration. It runs onHandleIntent directly with a
 * ResultReceiver in the intent. The checks cover the message, the concluded saída, the buyer name
 * on the animal, the inactive identification and an empty stock table.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.action.Action;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Frigorifico;
import br.com.pelmedor.bovitech.domain.FrigorificoDaoSugar;
import br.com.pelmedor.bovitech.domain.IdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.valriza.domain.DomainContext;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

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
public class FinalizaSaidaServiceTest {

    @Before
    public void abrirBanco() {
        // Each test gets DomainContext pointed at the Robolectric application and Sugar
        // initialised on it before any DAO is used.
        DomainContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void fecharBanco() {
        // Closes the Sugar context opened in abrirBanco after each test.
        SugarContext.terminate();
    }

    /** Saída to a slaughterhouse: finalising concludes it and the boarded animal leaves to the buyer. */
    @Test
    public void concluiASaidaEBaixaOAnimalEmbarcado() {
        // Producer and farm are built in memory with fixed ids and are not saved by this test.
        Produtor produtor = new Produtor();
        produtor.setId(100001L);
        Fazenda fazenda = new Fazenda();
        fazenda.setId(200001L);
        // The buyer is saved so the saída can reference it; its name is what the animal's buyer
        // field must show afterwards.
        Frigorifico frigorifico = new Frigorifico();
        frigorifico.setNome("FRIGORIFICO TESTE");
        frigorifico.setCnpjCpf("11144477735");
        frigorifico = SingletonCache.getInstance(FrigorificoDaoSugar.class).salvar(frigorifico);

        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);
        Brinco brinco = brincoDao.criar();
        brinco.setProdutor(produtor);
        brinco.setFazenda(fazenda);
        // The tag number equals the animal's numeracaoPadrao, tying tag, animal, identification
        // and stock row together.
        brinco.setNumero("10535000000003");
        brinco.setTipo(TipoIdentificacao.SISBOV);
        brinco.setStatus(StatusBrinco.UTILIZADO);
        brinco = brincoDao.salvar(brinco);
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        Animal animal = animalDao.criar();
        animal.setProdutor(produtor);
        animal.setFazenda(fazenda);
        animal.setNumeracaoPadrao("10535000000003");
        animal.setIdentificacaoPadrao(brinco);
        animal.setSexo(Sexo.MACHO);
        animal = animalDao.salvar(animal);
        // An ATIVO identification that the last checks expect to turn INATIVO once the animal
        // leaves.
        IdentificacaoAnimal identificacao = new IdentificacaoAnimal();
        identificacao.setAnimal(animal);
        identificacao.setIdentificacao(brinco);
        identificacao.setStatus(StatusIdentificacaoAnimal.ATIVO);
        identificacao.setDataAtivacao(new Date());
        identificacao.save();
        // A stock row for the animal; the final assertion expects no Estoque row to remain after
        // finalising.
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        Estoque estoque = estoqueDao.criar();
        estoque.setProdutor(produtor);
        estoque.setFazenda(fazenda);
        estoque.setAnimal(animal);
        // The stock row's sisbov copies the animal's number, 10535000000003.
        estoque.setSisbov(animal.getNumeracaoPadrao());
        estoqueDao.salvar(estoque);

        SaidaDao saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = saidaDao.criar();
        saida.setOrigem(produtor);
        saida.setFazendaOrigem(fazenda);
        // FRIGORIFICO type plus a saved slaughterhouse is the case whose name the animal's buyer
        // field is checked against.
        saida.setTipoSaida(TipoSaida.FRIGORIFICO);
        saida.setFrigorifico(frigorifico);
        // EMBARQUE is the state before finalising; CONCLUIDA is expected afterwards.
        saida.setEstado(EstadoSaida.EMBARQUE);
        saida.setData(new Date());
        ItemSaida item = new ItemSaida();
        item.setAnimal(animal);
        item.setPeso(450d);
        saida.addItens(item);
        // Here the whole saída is saved through salvar, unlike the morte test, which saves only
        // its item.
        saidaDao.salvar(saida);

        // The Saída screen starts NewSaidaStore with the record InicializarSaidaTask returns.
        HashMap<String, Object> inicio = new HashMap<>();
        inicio.put("extra_SAIDA", saidaDao.obterPorId(saida.getId()));
        inicio.put("extra_localidades", new ArrayList<>());
        HashMap<String, Object> dados = new HashMap<>();
        dados.put("extra_mapa", inicio);
        // The store's onAction is called directly, with the start map wrapped under extra_mapa
        // inside the action data; no dispatcher registration is involved.
        NewSaidaStore.get(Dispatcher.get(new Bus())).onAction(new Action("action_iniciar", dados));

        // A one-slot array lets the anonymous receiver pass its Bundle out to the test.
        final Bundle[] resultado = new Bundle[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalizaSaidaService.class);
        // A null handler makes onReceiveResult run on the sending thread, so the result is present
        // when onHandleIntent returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                resultado[0] = resultData;
            }
        });
        // Handles the intent on the test thread, so the database holds the final state when
        // asserted.
        Robolectric.buildIntentService(FinalizaSaidaService.class, intent).create().get().onHandleIntent(intent);

        assertEquals("Saída finalizada com sucesso!", resultado[0].getString("result"));
        assertEquals(EstadoSaida.CONCLUIDA, saidaDao.obterPorId(saida.getId()).getEstado());
        Animal embarcado = animalDao.obterPorId(animal.getId());
        // The animal's buyer name is the slaughterhouse's name.
        assertEquals("FRIGORIFICO TESTE", embarcado.getNomeComprador());
        assertEquals(StatusIdentificacaoAnimal.INATIVO, embarcado.getIdentificacoes().get(0).getStatus());
        // Zero rows: the stock row created above is gone after finalising.
        assertEquals(0, SugarRecord.count(Estoque.class));
    }
}
