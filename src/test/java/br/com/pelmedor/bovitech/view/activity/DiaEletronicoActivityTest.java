/*
 * Seeds a finished PROPRIEDADE saída holding one animal, opens DiaEletronicoActivity and generates
 * the Anexo XI with the "Não liberados" filter. It then checks the viewed PDF text, selects the
 * saída and shares it by e-mail. Tapping, reading the viewed text, running GerarDIAPdfService and
 * reading the shared message all go through the Relatorio helpers.
 */
package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Date;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.service.GerarDIAPdfService;
import br.com.pelmedor.bovitech.view.fragment.DiaEletronicoFragment;
import br.com.valriza.domain.util.SingletonCache;

/** A finished saída's Anexo XI, opened in the viewer, then selected and shared by e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiaEletronicoActivityTest {

    @Rule
    public final Banco banco = new Banco();

    @Test
    public void anexoXIAbertoECompartilhado() throws Exception {
        Fazenda fazenda = Relatorio.fazenda(banco, true);
        SaidaDaoSugar dao = SingletonCache.getInstance(SaidaDaoSugar.class);
        Saida saida = dao.criar();
        saida.setOrigem(Produtor.produtorCorrente);
        saida.setFazendaOrigem(fazenda);
        // Origin and destination are the same producer and the same farm.
        saida.setProdutorDestino(Produtor.produtorCorrente);
        saida.setFazendaDestino(fazenda);
        saida.setTipoSaida(TipoSaida.PROPRIEDADE);
        // The saída is CONCLUIDA, because only a finished saída gets its Anexo XI here.
        saida.setEstado(EstadoSaida.CONCLUIDA);
        saida.setData(new Date());
        Animal animal = banco.animal("10535000000049");
        animal.setDataNascimento(new Date());
        ItemSaida item = new ItemSaida();
        // The animal is saved first, and the saved instance is what the item refers to.
        item.setAnimal(SingletonCache.getInstance(AnimalDaoSugar.class).salvar(animal));
        // The animal weighs 450 on the item.
        item.setPeso(450d);
        saida.addItens(item);
        dao.salvarItemSaida(item);

        // "Não liberados" ticked: the animal, with no slaughter release date, is listed under that filter.
        DiaEletronicoActivity tela = banco.abrir(DiaEletronicoActivity.class);
        Relatorio.tocar(tela, 0, R.id.check_nao_liberados);
        Relatorio.tocar(tela, 0, R.id.btn_abrir);
        String pdf = Relatorio.visualizado(tela);
        // The assertion message is the PDF text itself, so a failure shows what was generated.
        assertTrue(pdf, pdf.contains("ANEXO XI") && pdf.contains("Filtro: Não liberados") && pdf.contains("10535000000049"));

        // A long press selects the saída; the action mode's share item writes the selected PDFs.
        Relatorio.tocarLinha(tela, R.id.recycler_view, 0, true);
        DiaEletronicoFragment lista = (DiaEletronicoFragment) tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        // The share item is sent straight to the fragment's action-mode handler, with no action
        // mode object and a fake menu item.
        lista.onActionItemClicked(null, new RoboMenuItem(R.id.action_share));
        // The PDF service the share starts is run in line before the e-mail is read.
        Relatorio.executar(tela, GerarDIAPdfService.class);

        // The shared message comes back as its subject followed by its body.
        String[] email = Relatorio.compartilhado(tela);
        // The subject is "Anexo XI - " followed by the producer's name.
        assertEquals("Anexo XI - CRIADOR MODELO", email[0]);
        assertTrue(email[1], email[1].contains("Filtro: Não liberados") && email[1].contains("10535000000049"));
    }
}
