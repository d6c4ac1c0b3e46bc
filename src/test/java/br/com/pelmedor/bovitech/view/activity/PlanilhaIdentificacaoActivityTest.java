/*
 * Builds a farm that joins SISBOV, with a city, a manufacturer, a used SISBOV tag and a sheet
 * holding one item for that tag. The screen is then driven through Relatorio's helpers. A tap on
 * the batch row and on the sheet's open button leads to a viewer intent, whose PDF is checked for
 * the title and the tag. A long press selects the sheet, the share action runs the PDF service,
 * and the chooser's subject and first attachment are read.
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
import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.FabricanteDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemPlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.service.GerarPlanilhasIdentificacaoPdfService;
import br.com.pelmedor.bovitech.view.fragment.DetalheLoteDePlanilhasFragment;
import br.com.valriza.domain.util.SingletonCache;

/** An ear-tag batch's identification sheet, opened in the viewer, then selected and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlanilhaIdentificacaoActivityTest {

    /**
     * Each test gets a new Banco, which holds the farm this test builds on.
     */
    @Rule
    public final Banco banco = new Banco();

    @Test
    public void planilhaAbertaECompartilhada() throws Exception {
        // true marks the farm as taking part in SISBOV; the helper also gives it a city and makes
        // it the current farm.
        Fazenda fazenda = Relatorio.fazenda(banco, true);
        Fabricante fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).criar();
        fabricante.setNome("CERTIFICADORA");
        fabricante.setTipoFabricante(TipoFabricante.OUTROS);
        fabricante.setLinhas(20);
        fabricante = SingletonCache.getInstance(FabricanteDaoSugar.class).salvar(fabricante);
        Brinco brinco = new Brinco();
        brinco.setProdutor(Produtor.produtorCorrente);
        brinco.setFazenda(fazenda);
        brinco.setNumero("10535000000040");
        brinco.setTipo(TipoIdentificacao.SISBOV);
        brinco.setStatus(StatusBrinco.UTILIZADO);
        // The saved tag is kept so the sheet's item refers to the stored record.
        brinco = SingletonCache.getInstance(BrincoDaoSugar.class).salvar(brinco);
        PlanilhaIdentificacaoDaoSugar dao = SingletonCache.getInstance(PlanilhaIdentificacaoDaoSugar.class);
        PlanilhaIdentificacao planilha = dao.criar();
        planilha.setProdutor(Produtor.produtorCorrente);
        planilha.setFazenda(fazenda);
        planilha.setFabricante(fabricante);
        // Sheet 1 of batch 7.
        planilha.setNumero(1L);
        planilha.setLote(7L);
        planilha.setData(new Date());
        planilha.setManejoInicial("000040");
        planilha.setManejoFinal("000040");
        ItemPlanilhaIdentificacao item = new ItemPlanilhaIdentificacao();
        item.setPlanilhaIdentificacao(planilha);
        item.setBrinco(brinco);
        item.setRaca(Raca.NELORE);
        item.setSexo(Sexo.FEMEA);
        item.setIdade(10);
        item.setDataNascimento(new Date());
        item.setDataIdentificacao(new Date());
        // addItens links the item on the sheet side, and setPlanilhaIdentificacao links it on the
        // item side; the DAO then saves the item.
        planilha.addItens(item);
        dao.salvarItemPlanilhaIdentificacao(item);

        // The batch list, then the batch's sheets; the sheet's button writes it and opens the viewer.
        PlanilhaIdentificacaoActivity tela = banco.abrir(PlanilhaIdentificacaoActivity.class);
        // A plain tap (false) on the only batch opens its list of sheets.
        Relatorio.tocarLinha(tela, R.id.planilhas_recycler_view, 0, false);
        Relatorio.tocar(tela, R.id.planilhas_recycler_view, 0, R.id.btn_abrir);
        // Waits up to 30 s for the viewer intent, checks it is a PDF view, and reads the text of
        // every page.
        String pdf = Relatorio.visualizado(tela);
        assertTrue(pdf, pdf.contains("PLANILHA DE IDENTIFICAÇÃO") && pdf.contains("10535000000040"));

        // A long press selects the sheet; the action mode's share item writes the selected PDFs.
        Relatorio.tocarLinha(tela, R.id.planilhas_recycler_view, 0, true);
        DetalheLoteDePlanilhasFragment lote = (DetalheLoteDePlanilhasFragment) tela.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        // The menu handler is called directly with no action mode, as if the share item had been
        // tapped.
        lote.onActionItemClicked(null, new RoboMenuItem(R.id.action_share));
        // Checks the started service is declared in the manifest, then runs it by hand.
        Relatorio.executar(tela, GerarPlanilhasIdentificacaoPdfService.class);

        // email[0] is the chooser's subject and email[1] the text of the first PDF attached.
        String[] email = Relatorio.compartilhado(tela);
        assertEquals("Planilha Identificação - CRIADOR MODELO", email[0]);
        assertTrue(email[1], email[1].contains("10535000000040"));
    }
}
