/*
 * Drives FinalizaEntradaService against the database that the Banco rule prepares. Each test
 * builds an inclusão entrada in COLETA_DADOS with one ItemEntrada. It registers EntradaStore on
 * the rule's dispatcher and primes it by dispatching inicializarDefinicaoContexto with the entrada
 * reread from the DAO. Only after that does it run the service through Banco.servico. The first
 * test checks the success path: the entrada is concluded, and one animal, its weighing and one
 * stock row exist. The second gives the item a number that an animal created beforehand already
 * uses, then checks that EntradaActivity keeps its error table dialog across a recreate.
 */
package br.com.pelmedor.bovitech.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EntradaDao;
import br.com.pelmedor.bovitech.domain.EntradaDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.view.activity.EntradaActivity;
import br.com.pelmedor.bovitech.view.dialog.ErrorDialogWithTable;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FinalizaEntradaServiceTest {

    /**
     * Rule instance shared by both test methods; they take from it the farm, the dispatcher, store
     * registration, the service runner and idle.
     */
    @Rule
    public final Banco banco = new Banco();

    /** Entrada (inclusão): finalising creates the collected animal, with its weighing, in stock. */
    @Test
    public void concluiAEntradaEColocaOAnimalNoEstoque() {
        Fazenda fazenda = banco.fazenda();
        EntradaDao dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        // The entrada itself goes through no salvar call in this test; the assertions later reread
        // it through obterPorId(entrada.getId()).
        Entrada entrada = dao.criar();
        // Origin and destination both point to the current producer and to the farm from the rule.
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(fazenda);
        entrada.setTipoEntrada(TipoEntrada.INCLUSAO);
        // COLETA_DADOS is the state before finalising; the first test expects CONCLUIDA
        // afterwards.
        entrada.setEstado(Estado.COLETA_DADOS);
        entrada.setData(new Date());
        ItemEntrada item = new ItemEntrada();
        // This number is the key the assertions use to find the created animal through
        // numeracaoPadrao.
        item.setIdentificacaoPadrao("000123");
        item.setTipoIdentificacaoPadrao(TipoIdentificacao.FAZENDA);
        item.setSexo(Sexo.FEMEA);
        item.setRaca(Raca.ABERDEEN_ANGUS);
        item.setIdadeIdentificacao(12);
        item.setDataIdentificacao(new Date());
        // The weight is given as text; the assertion reads it back as the double 310 on the
        // animal's first weighing, within 0.001.
        item.setPeso("310");
        // The item is linked to the entrada before salvarItemEntrada writes it.
        entrada.addItens(item);
        dao.salvarItemEntrada(item);

        Map<String, Object> mapa = new HashMap<>();
        // The map holds a fresh read from the DAO rather than the object built above, so the store
        // gets what was stored.
        mapa.put("entrada", dao.obterPorId(entrada.getId()));
        // Registration comes before the dispatch, so the store is listening when
        // inicializarDefinicaoContexto arrives with the map under the key mapa.
        banco.registrar(EntradaStore.get(banco.dispatcher));
        banco.dispatcher.dispatch("inicializarDefinicaoContexto", "mapa", mapa);

        // The service runs once the store holds the entrada; its answer Bundle must have no error
        // string on this path.
        Bundle resposta = Banco.servico(FinalizaEntradaService.class);

        assertEquals(null, resposta.getString("error"));
        assertEquals(Estado.CONCLUIDA, dao.obterPorId(entrada.getId()).getEstado());
        // Selects animals whose numeracaoPadrao equals 000123; exactly one shows that the single
        // item became a single animal.
        List<Animal> animais = SingletonCache.getInstance(AnimalDaoSugar.class).listar(null, "numeracaoPadrao = ?", "000123");
        assertEquals(1, animais.size());
        assertEquals(Sexo.FEMEA, animais.get(0).getSexo());
        assertEquals(310d, animais.get(0).getPesagens().get(0).getPeso(), 0.001);
        assertEquals(1, SugarRecord.count(Estoque.class));
    }

    /** A collected number already active in stock stops the entrada; its table of numbers stays up when the screen rotates. */
    @Test
    public void tabelaDeNumerosRepetidosSobreviveARotacao() {
        Fazenda fazenda = banco.fazenda();
        // An existing animal with the same number 000123 that the item collects; this repeat is
        // what the entrada must refuse.
        banco.animal("000123");
        EntradaDao dao = SingletonCache.getInstance(EntradaDaoSugar.class);
        Entrada entrada = dao.criar();
        entrada.setOrigem(Produtor.produtorCorrente);
        entrada.setFazendaOrigem(fazenda);
        entrada.setDestino(Produtor.produtorCorrente);
        entrada.setFazendaDestino(fazenda);
        entrada.setTipoEntrada(TipoEntrada.INCLUSAO);
        entrada.setEstado(Estado.COLETA_DADOS);
        entrada.setData(new Date());
        // Unlike the first test, no weight is set; the item matters here only for its repeated
        // number.
        ItemEntrada item = new ItemEntrada();
        item.setIdentificacaoPadrao("000123");
        item.setTipoIdentificacaoPadrao(TipoIdentificacao.FAZENDA);
        item.setSexo(Sexo.FEMEA);
        item.setRaca(Raca.ABERDEEN_ANGUS);
        item.setIdadeIdentificacao(12);
        item.setDataIdentificacao(new Date());
        entrada.addItens(item);
        dao.salvarItemEntrada(item);
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("entrada", dao.obterPorId(entrada.getId()));
        banco.registrar(EntradaStore.get(banco.dispatcher));
        banco.dispatcher.dispatch("inicializarDefinicaoContexto", "mapa", mapa);
        // resposta is not asserted on; it becomes the payload handed to the screen below.
        Bundle resposta = Banco.servico(FinalizaEntradaService.class);

        // The screen gets the service's answer through its receiver and shows the table; the screen then rotates.
        ActivityController<EntradaActivity> tela = Robolectric.buildActivity(EntradaActivity.class).setup();
        // Feeds the answer to the activity as an EVENT_ERROR result, so the activity builds its
        // table dialog from this Bundle.
        tela.get().onReceiveResult(FinalizaEntradaService.EVENT_ERROR, resposta);
        // Idling after each step lets pending work run before the next step and before the checks.
        Banco.idle();
        // recreate tears the activity down and builds a new one, as a rotation does; the checks
        // then read the new instance's fragment manager.
        tela.recreate();
        Banco.idle();

        // Looks the fragment up by the tag errorDialog and checks both its type and, on the next
        // line, that its dialog is showing.
        assertTrue(tela.get().getSupportFragmentManager().findFragmentByTag("errorDialog") instanceof ErrorDialogWithTable);
        assertTrue(((ErrorDialogWithTable) tela.get().getSupportFragmentManager().findFragmentByTag("errorDialog")).getDialog().isShowing());
        // Takes the activity through the rest of its lifecycle so it is not left running after the
        // test.
        tela.pause().stop().destroy();
    }
}
