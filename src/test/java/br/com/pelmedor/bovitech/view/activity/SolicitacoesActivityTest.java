/*
 * Each test builds a record by hand through the DAOs, then hands it to its store through the
 * rule's dispatcher, the way the screen does. It runs the finishing service, opens the matching
 * request list, taps Abrir on its first row, and checks the text that Relatorio.visualizado
 * returns for the ear tag number and the detail that was set. The store has to be registered
 * before the dispatch, and the dispatch has to come before the service.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.CancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.CancelamentoBrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.ItemManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurral;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.domain.type.MotivoCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.Status;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.service.FinalizaCancelamentoBrincoService;
import br.com.pelmedor.bovitech.service.FinalizaManejoService;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.pelmedor.bovitech.store.ManejoStore;
import br.com.valriza.domain.util.SingletonCache;

/** The requests filed by a finished handling or ear-tag cancellation, written as PDFs and opened in the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SolicitacoesActivityTest {

    @Rule
    public final Banco banco = new Banco();

    /** A handling that changed one animal's sex, finished as the Manejo screen does it. */
    @Test
    public void solicitacaoDeAlteracaoAnimal() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, true);
        Animal animal = banco.animal("10535000000047");
        ManejoCurralDaoSugar dao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        // The handling starts in COLETA_DADOS with alteracaoAnimal set, so it is a handling that
        // alters animals.
        ManejoCurral manejo = dao.criar();
        manejo.setProdutor(Produtor.produtorCorrente);
        manejo.setFazenda(fazenda);
        manejo.setData(new Date());
        manejo.setEstado(EstadoManejoCurral.COLETA_DADOS);
        manejo.setAlteracaoAnimal(true);
        // The saved instance returned by salvar is kept, because its id is what obterPorId uses
        // below.
        manejo = dao.salvar(manejo);
        ItemManejoCurral item = new ItemManejoCurral();
        item.setAnimal(animal);
        item.setRaca(Raca.ABERDEEN_ANGUS);
        item.setSexo(Sexo.FEMEA);
        // Only the sex is flagged as changed, with race and age left false, so the request is
        // expected to carry the female sex that the final check looks for.
        item.setAlterouSexo(true);
        item.setAlterouRaca(false);
        item.setAlterouIdade(false);
        manejo.addItens(item);
        // addItens only links the item to the handling in memory; the item is written through the
        // DAO separately.
        dao.salvarItemManejo(item);
        Map<String, Object> mapa = new HashMap<>();
        // The handling is re-read by its id, so the store receives it as it was saved, together
        // with its item.
        mapa.put("manejo", dao.obterPorId(manejo.getId()));
        // The store is registered on the dispatcher before the action is sent, so that the
        // "inicializarConsultaProdutos" action reaches it.
        banco.registrar(ManejoStore.get(banco.dispatcher));
        banco.dispatcher.dispatch("inicializarConsultaProdutos", "mapa", mapa);
        // Runs FinalizaManejoService, the finishing step the Manejo screen triggers, which is what
        // should produce the request listed below.
        Banco.servico(FinalizaManejoService.class);

        SolicitacaoAlteracaoAnimalActivity tela = banco.abrir(SolicitacaoAlteracaoAnimalActivity.class);
        // Row 0 is opened because this test creates only one handling.
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        // The PDF text is the failure message, so a failing run shows what the document held.
        assertTrue(pdf, pdf.contains("10535000000047") && pdf.contains(Sexo.FEMEA.getDescricao()));
    }

    /** An ear tag lost from stock, cancelled as the Cancelamento de brinco screen does it. */
    @Test
    public void solicitacaoDeCancelamentoDeBrinco() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, true);
        Brinco brinco = new Brinco();
        brinco.setProdutor(Produtor.produtorCorrente);
        brinco.setFazenda(fazenda);
        brinco.setNumero("10535000000048");
        brinco.setTipo(TipoIdentificacao.SISBOV);
        brinco.setStatus(StatusBrinco.DISPONIVEL);
        // The brinco is reassigned to the instance salvar returns, so the item below references
        // the stored ear tag.
        brinco = SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
        CancelamentoBrincoDaoSugar dao = SingletonCache.getInstance(CancelamentoBrincoDaoSugar.class);
        CancelamentoBrinco cancelamento = dao.criar();
        cancelamento.setProdutor(Produtor.produtorCorrente);
        cancelamento.setFazenda(fazenda);
        // The cancellation starts ABERTO and holds one item, a SISBOV ear tag that is DISPONIVEL
        // and cancelled for PERDA_ESTOQUE.
        cancelamento.setStatus(Status.ABERTO);
        cancelamento.setData(new Date());
        ItemCancelamentoBrinco item = new ItemCancelamentoBrinco();
        item.setCancelamentoBrinco(cancelamento);
        item.setBrinco(brinco);
        item.setMotivo(MotivoCancelamentoBrinco.PERDA_ESTOQUE);
        cancelamento.addItens(item);
        dao.salvarItemCancelamentoBrinco(item);
        // These are the three entries the "inicializar" action is given here: custom is false, the
        // cancellation itself, and an empty list of ear tag numbers.
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("custom", false);
        inicio.put("cancelamento-brinco", cancelamento);
        inicio.put("brincos", new ArrayList<String>());
        banco.registrar(CancelamentoBrincoStore.get(banco.dispatcher));
        banco.dispatcher.dispatch("inicializar", "mapa", inicio);
        // The service runs after the store is initialised, as it does when the Cancelamento de
        // brinco screen finishes.
        Banco.servico(FinalizaCancelamentoBrincoService.class);

        SolicitacaoCancelamentoBrincoActivity tela = banco.abrir(SolicitacaoCancelamentoBrincoActivity.class);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);

        String pdf = Relatorio.visualizado(tela);
        // Both the number and the motive's description must appear; the motive is looked up
        // through getDescricao, just as the sex is in the first test.
        assertTrue(pdf, pdf.contains("10535000000048") && pdf.contains(MotivoCancelamentoBrinco.PERDA_ESTOQUE.getDescricao()));
    }
}
